/*
 * Shows a popup holding one delete label: a tap elsewhere on the inflated root dismisses the
 * popup, and callers attach their own action to the label through setOnDeleteClickListener.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnobex.tymy.R;

public class PopupDelete extends SimplePopup {
    public final TextView deleteText;

    public PopupDelete(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_delete, null);
        deleteText = view.findViewById(R.id.tv_delete);
        setContentView(view);
        view.setOnClickListener(this::onDeleteClick);
    }

    private void onDeleteClick(View view) {
        dismiss();
    }

    /**
     * Only the label gets this listener; taps on the rest of the root still just close the popup.
     */
    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteText.setOnClickListener(listener);
    }
}
