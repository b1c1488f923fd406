/*
 * A bottom sheet of weights from 30 to 120 inclusive, each a number followed by "KG". A tapped
 * weight is reported to the listener before the dialog closes. initViews fills the list once; if a
 * preset weight was stored before then, the matching entry is sent to the listener straight away
 * while the dialog stays open.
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
import com.belnobex.tymy.adapter.juyuan.WeightAdapter;

import java.util.ArrayList;

public class WeightDialog extends BaseDialog {
    private OnWeightSelectListener listener;
    private WeightAdapter adapter;
    private ArrayList<String> weights;

    @Override
    public int getLayoutId() { return R.layout.dialog_common; }

    public WeightDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        viewHelper.setText(R.id.titile_tv, "选择体重");
        // This list is the adapter's data, so filling it in populateWeights and notifying is
        // enough to show the rows.
        weights = new ArrayList<>();
        adapter = new WeightAdapter(R.layout.item_common, weights);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        populateWeights();
    }

    /**
     * RecyclerView点击事件处理
     *
     * @param adapter   RecyclerView的适配器，处理数据和视图显示
     * @param view      被点击的视图项
     * @param position  被点击项的位置索引
     */

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Index 0 is "30KG" and index 90 is "120KG", matching the adapter's order.
        listener.onWeightSelected(weights.get(position));
        dismiss();
    }


    public interface OnWeightSelectListener {
        void onWeightSelected(String weight);
    }

    public void setListener(OnWeightSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Null means no preset; it is set through setSelectedWeight and read only inside
     * populateWeights.
     */
    private String selectedWeight;

    public void setSelectedWeight(String selectedWeight) {
        this.selectedWeight = selectedWeight;
    }


    /**
     * 填充体重数据
     */
    private void populateWeights() {
        // 91 entries in all, one per whole kilogram.
        for (int i = 30; i <= 120; i++) {
            weights.add(String.valueOf(i) + "KG");
        }
        adapter.notifyDataSetChanged();
        // A value stored after populateWeights has run is not looked up.
        if(selectedWeight != null){
            selectMatchingWeight();
        }
    }

    /**
     * 选择与当前选中体重匹配的列表项
     * 触发回调函数，通知外部组件或处理逻辑体重已选中
     */
    private void selectMatchingWeight() {
        for (int i = 0; i < weights.size(); i++) {
            // This is an exact string comparison: "65KG" matches, while "65" or "65kg" does not.
            if (selectedWeight.equals(weights.get(i))) {
                listener.onWeightSelected(weights.get(i));
            }
        }
    }
}
