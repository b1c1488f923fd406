/*
 * Shows a generic list of items in a full-width dialog anchored at the bottom and reports the
 * tapped item. The constructor copies the items, builds a DialogCommonAdapter on
 * R.layout.item_common and attaches it to the recycler view. A tap passes the item to the callback
 * and then dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.juyuan.DialogCommonAdapter;

import java.util.ArrayList;

public class CommonListDialog<T> extends BaseDialog {

    public OnItemSelectedListener callback;
    public ArrayList<T> items;
    public BaseQuickAdapter adapter;

    public interface OnItemSelectedListener{
        void onItemSelected(Object obj);
    }

    public CommonListDialog(@NonNull Context context, @NonNull ArrayList<T> items, int selectedId){
        super(context);
        this.items = new ArrayList<>();
        this.items.addAll(items);

        adapter = new DialogCommonAdapter<T>(R.layout.item_common, items);

        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext())).setAdapter(adapter);

        // setCallback must be called before the first tap, because callback is used without a null
        // check. The item is delivered before dismiss() closes the dialog.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            callback.onItemSelected(items.get(position));

            dismiss();
        });
    }

    /**
     * 准备工作完毕，初始化视图
     */
    @Override
    public void initViews() {

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // Tapping outside the window cancels the dialog without calling the callback.
        setCanceledOnTouchOutside(true);
    }

    public void setCallback(OnItemSelectedListener callback){
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }
}
