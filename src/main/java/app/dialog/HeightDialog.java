/*
 * A bottom sheet listing heights from 140 to 230 in steps of one, each shown as a number followed
 * by "CM". A tapped row goes to the listener and the dialog closes. After the list is filled, any
 * preset height is looked up and, if present, reported to the listener at once without closing.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.juyuan.HeightAdapter;

import java.util.ArrayList;

public class HeightDialog extends BaseDialog {
    private OnHeightSelectListener listener;

    @Override
    public int getLayoutId() { return R.layout.dialog_common; }

    public HeightDialog(@NonNull Context context) {
        super(context);
    }

    private HeightAdapter adapter;
    private ArrayList<String> heights ;

    @Override
    public void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        viewHelper.setText(R.id.titile_tv, "选择身高");
        // The adapter receives this list itself, so rows added by populateHeights show after
        // notifyDataSetChanged.
        heights = new ArrayList<>();
        adapter = new HeightAdapter(R.layout.item_common, heights);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        populateHeights();
    }

    /**
     * RecyclerView点击事件处理
     *
     * @param adapter   RecyclerView的适配器，处理数据和视图显示
     * @param view      被点击的视图项
     * @param position  被点击项的位置索引
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position maps straight into heights: position 0 is "140CM" and position 90 is
        // "230CM".
        listener.onHeightSelected(heights.get(position));
        dismiss();
    }

    public interface OnHeightSelectListener {
        /**
         * The parameter carries a height string such as "175CM".
         */
        void onHeightSelected(String channel);
    }

    public void setListener(OnHeightSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 添加身高
     */
    private void populateHeights() {
        // The inclusive bounds give 91 entries.
        for (int i = 140; i <= 230; i++) {
            heights.add(String.valueOf(i) + "CM");
        }
        adapter.notifyDataSetChanged();
        // Runs only when setSelectedHeight was called before this point; a value set later is not
        // looked up here.
        if(selectedHeight != null){
            selectMatchingHeight();
        }
    }

    /**
     * 选中身高
     */
    private void selectMatchingHeight() {
        for (int i = 0; i < heights.size(); i++) {
            // Matching is exact string equality, so the preset must include the "CM" suffix:
            // "170CM" matches, while "170" matches nothing.
            if (selectedHeight.equals(heights.get(i))) {
                listener.onHeightSelected(heights.get(i)); // 触发回调
            }
        }
    }

    private String selectedHeight;
    public void setSelectedHeight(String selectedHeight) {
        this.selectedHeight = selectedHeight;
    }
}
