/*
 * Shows a full-width bottom sheet listing seven fixed channel strings, reports the tapped one to a
 * listener, then closes. initViews sizes the window and binds a ChannelAdapter to the channels
 * list. It fills that list last, so the adapter already holds the same list object when it is
 * notified.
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
import com.belnobex.tymy.adapter.juyuan.ChannelAdapter;

import java.util.ArrayList;

public class ChannelDialog extends BaseDialog {
    /**
     * Set through setListener; onItemClick calls it without a null check, so it must be set before
     * any row is tapped.
     */
    private OnChannelSelectListener listener;

    @Override
    public int getLayoutId() { return R.layout.dialog_common; }

    public ChannelDialog(@NonNull Context context) {
        super(context);
    }

    private ChannelAdapter adapter;
    private ArrayList<String> channels ;

    @Override
    public void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        viewHelper.setText(R.id.titile_tv, "选择信息渠道");
        // The adapter is given this exact list, so entries added later in populateChannels reach
        // it without passing a new list.
        channels = new ArrayList<>();
        adapter = new ChannelAdapter(R.layout.item_common, channels);
        viewHelper.setLayoutManager(R.id.recycler_view, new LinearLayoutManager(getContext()))
                .setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        populateChannels();
    }

    /**
     * RecyclerView点击事件处理
     *
     * @param adapter   RecyclerView的适配器，处理数据和视图显示
     * @param view      被点击的视图项
     * @param position  被点击项的位置索引
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes channels directly because the adapter shows that list in the same
        // order; position 0 gives the first entry added.
        listener.onChannelSelected(channels.get(position));
        dismiss();
    }

    public interface OnChannelSelectListener {
        void onChannelSelected(String channel);
    }

    public void setListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 添加渠道选项
     */
    private void populateChannels() {
        channels.add("百度");
        channels.add("知乎");
        channels.add("朋友告知");
        channels.add("用过同类软件");
        channels.add("网上看到");
        channels.add("应用商店推荐");
        channels.add("其他");

        // Needed because the items are added after the adapter was attached; without it the rows
        // may not appear.
        adapter.notifyDataSetChanged();
    }


}
