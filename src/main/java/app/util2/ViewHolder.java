package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ViewClickHandler;
import app.listener.ViewLongClickHandler;

public class ViewHolder implements View.OnClickListener, View.OnLongClickListener {
  public View itemView;
  public SparseArray<View> views;
  public ViewClickHandler clickListener;
  public ViewLongClickHandler longClickListener;
  /**
   * The dialogs' handler, told through onViewClick; used in place of clickListener when set.
   */
  public app.view.ViewClickHandler viewClickHandler;

  public ViewHolder(View itemView) {
    this.itemView = itemView;
    views = new SparseArray<>();
  }

  public String getTextOf(int viewId) {
    View view = findView(viewId);
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    // Returns null when the id is missing or the view is not a TextView.
    return null;
  }

  public TextView setTextOf(int viewId, CharSequence value) {
    TextView view = (TextView) findView(viewId);
    if (view != null) {
      view.setText(value);
    }
    return view;
  }

  public Handler handler = new Handler(Looper.getMainLooper());
  /**
   * This is shared by every view bound to this holder. A click on any of them within 500 ms of the
   * last accepted click is dropped.
   */
  public long lastClickTime = 0;

  @Override
  public void onClick(View view) {
    if (viewClickHandler != null) {
      // Same 500 ms guard as for clickListener.
      if (System.currentTimeMillis() - lastClickTime < 500) {
        return;
      }
      lastClickTime = System.currentTimeMillis();
      viewClickHandler.onViewClick(view);
      return;
    }
    if (clickListener != null) {
      // Ignore clicks within 500 ms of the previous one
      if (System.currentTimeMillis() - lastClickTime < 500) {
        return;
      }
      lastClickTime = System.currentTimeMillis();
      clickListener.onClick(view);
    }
  }

  @Override
  public boolean onLongClick(View view) {
    if (longClickListener != null) {
      longClickListener.onLongClick(view);
    }
    // Always consumed, even with no listener, so no normal click follows a long press.
    return true;
  }

  public <T extends View> T findView(int viewId) {
    View view = views.get(viewId);
    // Found views are cached. An id that is not found is stored as null and searched again on
    // every call.
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }

    // Unchecked cast, so a wrong type fails with ClassCastException at the caller.
    return (T) view;
  }

  public void setClickListener(ViewClickHandler clickListener, int... viewIds) {
    // One listener serves all ids. A later call replaces it for views bound earlier too.
    this.clickListener = clickListener;

    for (int viewId : viewIds) {
      View view = findView(viewId);
      view.setOnClickListener(this);
    }
  }

  public RecyclerView bindLayoutManager(int viewId, RecyclerView.LayoutManager layoutManager) {
    View view = findView(viewId);
    if (view instanceof RecyclerView)
      ((RecyclerView) view).setLayoutManager(layoutManager);
    return (RecyclerView) view;
  }

  public TextView getTextView(int viewId) {
    return findView(viewId);
  }


  /**
   * Same as setTextOf, the name the dialogs use.
   */
  public TextView setText(int viewId, CharSequence value) {
    return setTextOf(viewId, value);
  }

  /**
   * Same as getTextOf, the name the dialogs use.
   */
  public String getText(int viewId) {
    return getTextOf(viewId);
  }

  /**
   * Same as bindLayoutManager, the name the dialogs use.
   */
  public RecyclerView setLayoutManager(int viewId, RecyclerView.LayoutManager layoutManager) {
    return bindLayoutManager(viewId, layoutManager);
  }

  /**
   * Same as setClickListener, the name the dialogs use.
   */
  public void setOnClickListeners(ViewClickHandler clickListener, int... viewIds) {
    setClickListener(clickListener, viewIds);
  }

  /**
   * Binds the given views to a handler that takes clicks as onViewClick. One handler serves all
   * ids, with the same 500 ms guard as setClickListener.
   */
  public void setOnClickListeners(app.view.ViewClickHandler handler, int... viewIds) {
    this.viewClickHandler = handler;
    for (int viewId : viewIds) {
      View view = findView(viewId);
      view.setOnClickListener(this);
    }
  }

}
