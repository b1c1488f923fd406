/*
 * Shows the user's task list, loaded from the API on every resume and flattened by toTaskList into
 * section header rows, novice tasks (viewType 1), daily tasks (viewType 2) and one trailing empty
 * row. The click listener stores the tapped row in currentTask, which the later steps read:
 * claimReward for status 2, or handleTaskAction for status 1, which either opens another screen or
 * finishes with a numeric type result. Network results arrive through static callbacks holding
 * weak references. Each subscription is added to the inherited disposables collection, and errors
 * from loading and claiming share errorHandler.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.TaskListAdapter;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.TaskListBean;
import com.belnobex.tymy.bean.respond.CheckPublishBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.dialog2.TaskDialog;

import app.api2.ApiService;

import app.subscriber.ApiCallback;

public class TaskListActivity extends BaseActivity {
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /**
     * Created in initView; bindItemClick attaches its listener to this field, so initView must run
     * first.
     */
    public TaskListAdapter adapter;
    /**
     * Set only by TaskClaimCallback; onBackPressed turns it into RESULT_OK with no extras.
     */
    public boolean rewardClaimed;
    /**
     * Read by the claim callback when the response arrives, not copied when the request is made.
     */
    public TaskListBean.ListBean currentTask; //当前选择的Task
    /**
     * Built on the first right-button tap and reused on later taps.
     */
    public TaskDialog loadingDialog;

    /**
     * Launches with startActivity, so the results set by onBackPressed and finishWithType do not
     * reach a caller started this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be bound before initView sets their text, and initView must
        // create the adapter before bindItemClick uses it.
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        initView();
        bindItemClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes statuses after returning from any screen this activity opened.
        loadTaskList(); //加载数据
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                showLoading();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (rewardClaimed) {
            // Without a claimed reward the activity keeps Android's default result,
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    public final void initView() {
        mTvTitle.setText("任务列表");
        mTvRight.setText("任务说明");

        adapter = new TaskListAdapter(); //初始化适配器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter); //设置适配器
    }

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new TaskDialog(this);
        }
        loadingDialog.show();
    }

    public final void loadTaskList() { //加载任务列表
        // The API bean is flattened by toTaskList before the callback replaces the adapter data.
        Disposable subscribe = ApiService.getInstance().fetchTaskList()
                .map(this::toTaskList).subscribe(new TaskListLoadCallback(this), errorHandler);
        disposables.add(subscribe);
    }

    //内存泄露处理的类
    public static class TaskListLoadCallback implements Consumer<List<TaskListBean.ListBean>> {
        /**
         * Weak so a pending request does not keep a finished activity alive; if it has been
         * collected, the result is dropped.
         */
        public WeakReference<TaskListActivity> activityRef;

        public TaskListLoadCallback(TaskListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<TaskListBean.ListBean> taskListBeans) throws Exception {
            if (activityRef == null || activityRef.get() == null) return;
            TaskListActivity activity = activityRef.get();
            activity.dismissProgress();
            // Replaces the whole list rather than merging with the previous rows.
            activity.adapter.setNewData(taskListBeans);
        }
    }

    /**
     * Example: 2 novice and 3 daily tasks give [header, n1, n2, header, d1, d2, d3, footer], 8
     * rows; with both lists empty only the footer remains. Header and footer rows use itemType 1,
     * which the click listener ignores. data must be non-null, and the task objects themselves are
     * modified, not copied.
     */
    public final List<TaskListBean.ListBean> toTaskList(TaskListBean data) {
        List<TaskListBean.ListBean> taskList = new ArrayList<>(); //新建集合

        List<TaskListBean.ListBean> noviceList = data.getNoviceList(); //判断新手任务是否为空
        if (noviceList != null && !noviceList.isEmpty()) {
            TaskListBean.ListBean header = new TaskListBean.ListBean(); //不为空添加头部
            header.setTitle("新手任务");
            header.setItemType(1);
            taskList.add(header);
            for (TaskListBean.ListBean task : noviceList) {
                // viewType later chooses the branch in handleTaskAction and is sent to the server
                // by claimReward.
                task.setViewType(1); //设置任务类型
                taskList.add(task);
            }
        }

        List<TaskListBean.ListBean> dailyList = data.getDailyList(); //判断日常任务是否为空
        if (dailyList != null && !dailyList.isEmpty()) {
            TaskListBean.ListBean header = new TaskListBean.ListBean();
            header.setTitle("每日任务");
            header.setItemType(1);
            taskList.add(header);
            for (TaskListBean.ListBean task : dailyList) {
                task.setViewType(2); //设置类型
                taskList.add(task); //添加子任务
            }
        }

        // Added unconditionally, even when neither section exists.
        TaskListBean.ListBean footer = new TaskListBean.ListBean();    //末尾添加空标题项
        footer.setTitle("");
        footer.setItemType(1);
        taskList.add(footer);
        return taskList;
    }

    public final void bindItemClick() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> { //设置点击事件
            // Only the row's action button reacts; other child clicks are ignored.
            if (view.getId() != R.id.tv_button) return;
            currentTask = (TaskListBean.ListBean) this.adapter.getData().get(position);
            // Rows with itemType other than 0, such as headers and the footer, do nothing.
            if (currentTask.getItemType() != 0) return;
            // Only statuses 2 and 1 act; status 3, set after a successful claim, makes further
            // taps do nothing.
            if (currentTask.getStatus() == 2) {
                //领取奖励
                claimReward((TextView) view);
            } else if (currentTask.getStatus() == 1) {
                //处理去完成任务
                handleTaskAction();
            }
        });
    }

    public final void handleTaskAction() { //处理事件
        // Anything other than viewType 1 falls to the daily branch; types with no case do nothing
        // in either branch.
        if (currentTask.getViewType() == 1) { //新手任务
            Intent intent;
            switch (currentTask.getType()) {
                case 1:
                case 2:
                case 3:
                    // Types 1 to 3 all open the same edit screen with identical extras.
                    intent = new Intent(this, NewEditInfoActivity.class);
                    intent.putExtra("gender", 1);
                    intent.putExtra("isUpdateInfo", true);
                    startActivity(intent);
                    break;
                case 4:
                    // Closes this screen and hands the caller the code through finishWithType.
                    finishWithType(65);
                    break;
                case 5:
                    intent = new Intent(this, VerifyActivity.class);
                    startActivity(intent);
                    break;
                case 6:
                    MyDynamicActivity.start(TaskListActivity.this);
                    break;
                case 7:
                    intent = new Intent(this, VerifyActivity.class);
                    intent.putExtra("eventCode", 2);
                    startActivity(intent);
                    break;
            }
        } else { //日常任务
            switch (currentTask.getType()) {
                case 5:
                    finishWithType(67);
                    break;
                case 4:
                case 6:
                    finishWithType(66);
                    break;
                case 1: //发布动态
                    // Publishing first asks the server for the fee, and only then opens the
                    // publish screen.
                    checkPublish();
                    break;
            }
        }
    }

    public final void claimReward(TextView textView) { //领取奖励
        // The progress is dismissed by TaskClaimCallback on success or by errorHandler on failure.
        showProgress("");
        // The server is told the section (viewType) and the task type, not a task id.
        Disposable subscribe = ApiService.getInstance().clickTask(currentTask.getViewType(),
                currentTask.getType())
                .subscribe(new TaskClaimCallback(this, textView)
                        , errorHandler);
        disposables.add(subscribe);
    }

    /**
     * Updates the tapped button in place instead of reloading, and marks the reward as claimed for
     * the back-press result.
     */
    public static class TaskClaimCallback implements Consumer<ResultObject> {
        public WeakReference<TaskListActivity> activityRef;
        /**
         * Held strongly, unlike the activity, so the button stays reachable until the callback is
         * released.
         */
        public TextView textView;

        public TaskClaimCallback(TaskListActivity activity, TextView textView) {
            this.activityRef = new WeakReference<>(activity);
            this.textView = textView;
        }

        @Override
        public void accept(ResultObject resultObject) throws Exception {
            if (activityRef == null || activityRef.get() == null) return;
            TaskListActivity activity = activityRef.get();
            // Set before the UI changes so that a later back press reports RESULT_OK.
            activity.rewardClaimed = true;
            activity.dismissProgress();
            textView.setText("已领取");
            textView.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
            textView.setBackgroundResource(R.drawable.shape_task_status_complete);
            // Keeps the in-memory row consistent with the new button look, so the listener ignores
            // later taps on it.
            activity.currentTask.setStatus(3);
        }
    }

    /**
     * A field initializer, so it exists before onCreate and can be passed by both loadTaskList and
     * claimReward; an empty error message is replaced by a default toast text.
     */
    public ApiCallback errorHandler = new ApiCallback("/z3/cpmi/afmc") { //错误处理
        @Override
        public void onError(ForestException e) {
            dismissProgress();
            ToastUtil.showToastBottom(TaskListActivity.this,
                    TextUtils.isEmpty(e.getMessage()) ? "服务器开小差了" : e.getMessage());
        }
    };

    public final void checkPublish() { //检查发布
        showProgress("");
        Disposable subscribe = ApiService.getInstance().checkContentPublish(1)
                .subscribe(this::handleCheckPublish, new ApiCallback("/z3/kapyp/jmgn-bespufx") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgress();
                        startPublishDynamic(120);
                    }
                });
        disposables.add(subscribe);
    }

    private void handleCheckPublish(CheckPublishBean checkPublishBean) throws Exception {
        dismissProgress();
        // The server's coin value becomes the publish screen's fee.
        startPublishDynamic(checkPublishBean.getCoin());
    }

    public final void startPublishDynamic(int coin) {
        Intent intent = new Intent(this, PublishDynamicActivity.class);
        intent.putExtra("fee", coin);
        // Started for a result under request code 1001; the list itself is refreshed by onResume
        // when the user returns.
        startActivityForResult(intent, 1001);
    }

    /**
     * Unlike the reward path in onBackPressed, this result always carries a type extra, e.g. 65,
     * 66 or 67 from handleTaskAction.
     */
    public final void finishWithType(int type) { //关闭
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }
}
