/*
 * A bottom sheet listing expected marriage time options fetched from the server rather than fixed.
 * The constructor sets the title and starts the request. MarriageTimeCallback holds the dialog
 * only weakly; it appends the returned MarriageTimeBean items to the shared marriageTimes list,
 * reports a preset id to the listener if one was given, then refreshes the adapter. A failed
 * request shows a toast with the error message or a fallback text. Tapping a row reports that bean
 * and closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.juyuan.OptionAdapter4;
import com.belnobex.tymy.bean.juyuan.BasicData;
import com.belnobex.tymy.bean.juyuan.MarriageTimeBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.api2.ApiService;
import io.reactivex.functions.Consumer;
import app.subscriber.ApiCallback;
import app.survey.profile.SurveyProfile;
import app.util2.ToastUtil;

public class MarriageTimeDialog extends BaseDialog {
    private OnTimeSelectListener listener;
    private OptionAdapter4 adapter;
    /**
     * Created in initViews and handed to the adapter; the callback adds to this same list, so it
     * must exist before the response is handled.
     */
    private ArrayList<MarriageTimeBean> marriageTimes;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    public MarriageTimeDialog(@NonNull Context context) {
        super(context);
        // 初始化数据
        viewHelper.setText(R.id.titile_tv, "请选择期望结婚时间");
        // The results are handled in MarriageTimeCallback and the error callback, not here.
        fetchMarriageTimes();
    }

    @Override
    public void initViews() {
        // 初始化对话框窗口属性
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        // 初始化 RecyclerView 和适配器
        marriageTimes = new ArrayList<>();
        adapter = new OptionAdapter4(R.layout.item_common, marriageTimes);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);

        // 设置 RecyclerView 的点击事件
        adapter.setOnItemClickListener(this::onItemClick);
    }

    /**
     * RecyclerView 的点击事件回调
     * @param adapter 当前适配器
     * @param view 点击的视图
     * @param position 点击的位置
     */

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        listener.onSelected(marriageTimes.get(position));
        dismiss();
    }

    /**
     * 定义定时选择监听器接口，提供选定时间的回调方法
     */

    public interface OnTimeSelectListener {
        void onSelected(MarriageTimeBean bean);
    }

    /**
     * 设置时间选择监听器
     * @param listener 监听器
     */

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }
    /**
     * Zero means no preset; the callback searches only when the value is above zero, so ids of
     * zero or less are never matched.
     */
    private int selectedId = 0;
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * 从服务器获取婚姻时间数据
     */
    private void fetchMarriageTimes() {
        // The first consumer handles the returned data and the second reports failures.
        ApiService.getInstance()
                .fetchBasicData(SurveyProfile.marriageTime)
                .subscribe(new MarriageTimeCallback(this), marriageTimeErrorCallback());

    }

    /**
     * Static and builds its own ApiCallback, so it holds no reference to the dialog; the toast
     * uses the app instance instead.
     */
    private static ApiCallback marriageTimeErrorCallback() {
        return new ApiCallback("/z3/hafsb-bpcg/vgc-hpmfx-bpcp") {
            @Override
            public void onError(ForestException exception) {
                String msg = exception.getMessage();
                // Falls back to a fixed text when the exception message is null or empty.
                ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "获取信息失败" : msg);
            }
        };
    }

    /**
     * 婚姻时间数据的回调类，负责将获取到的数据填充到时间列表中，并通知适配器更新
     */
    public static class MarriageTimeCallback implements Consumer<BasicData> {
        /**
         * The weak reference lets the dialog be collected if it goes away before the response;
         * accept then does nothing.
         */
        private WeakReference<MarriageTimeDialog> activityRef;

        public MarriageTimeCallback(MarriageTimeDialog activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(BasicData basicData) {
            // Skips all work when the dialog has already been collected.
            if (activityRef != null && activityRef.get() != null) {
                MarriageTimeDialog dialog = activityRef.get();

                // A missing body or a missing list ends the callback with nothing added and no
                // refresh.
                if (basicData == null || basicData.getMarriageTime() == null) {
                    return;
                }
                // 获取婚姻时间数据列表
                List<MarriageTimeBean> data = basicData.getMarriageTime();
                // 将获取的数据添加到时间列表中
                dialog.marriageTimes.addAll(data);
                // The preset is matched after the items are in the list, so the search sees the
                // new data; it runs before the adapter refresh.
                if(dialog.selectedId > 0){
                    dialog.selectMatchingItem();
                }
                dialog.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据选定的ID，查找并触发对应的时间选中事件
     */
    private void selectMatchingItem() {
        for (int i = 0; i < marriageTimes.size(); i++) {
            // Each bean whose id equals selectedId is reported. With selectedId 3 and items with
            // ids 1, 3 and 5, only the second is sent, and the dialog stays open.
            if (selectedId == marriageTimes.get(i).getId()) {
                listener.onSelected(marriageTimes.get(i)); // 触发回调
            }
        }
    }
}
