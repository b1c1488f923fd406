/*
 * Shows the list of applications for the id passed in the "plazaId" intent extra in a
 * RecyclerView, and opens a one-to-one chat with an applicant when their row is tapped. onCreate
 * binds the views, then initView reads plazaId and builds the adapter over the shared applyList,
 * then loadApplyList fetches the data. The result comes back through a consumer that holds the
 * activity weakly and calls showApplyList. A tapped row first fetches popup data for that
 * applicant's uid, and only on success starts ChatMessageActivity with that data serialized as
 * JSON. Every subscription goes into compositeDisposable.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.ApplyListAdapter;
import com.belnobex.tymy.bean.ApplyListResponseBean;
import com.belnobex.tymy.bean.CheckPopupsBean;
import com.belnobex.tymy.comment.CustomLinearLayoutManager;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import app.subscriber.ApiCallback;

import app.api2.ApiService;

public class ApplyDetailActivity extends BaseActivity {
    @BindView(R.id.ic_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.prl_apply_list)
    public RecyclerView prlApplyList;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    /**
     * The same list object the adapter was built with. showApplyList changes its contents in place
     * so the adapter keeps seeing it.
     */
    public List<ApplyListResponseBean> applyList = new ArrayList<>();
    public ApplyListAdapter adapter;

    /**
     * Stays -1 only if getIntent() returns null. Otherwise initView sets it to the extra, or 0
     * when the extra is absent.
     */
    public int plazaId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, because binding looks up views in
        // the inflated layout.
        setContentView(R.layout.activity_apply_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initView();
        // Must follow initView, which sets plazaId and creates the adapter that showApplyList
        // notifies.
        loadApplyList(plazaId);
    }


    public final void loadApplyList(int plazaId) {
        // Wrapping the id in Observable.just means the request is made inside flatMap when
        // subscribe runs. The list goes to ApplyListConsumer. Errors go to the ApiCallback
        // subclass, whose onError shows the exception message as a bottom toast.
        Disposable disposable = Observable.just(plazaId)
                .flatMap(integer -> ApiService.getInstance().fetchApplyList(integer))
                .subscribe(
                        new ApplyListConsumer(this),
                        new ApiCallback("/z3/kapyp/pkkae-afmc") {
                            @Override
                            public void onError(ForestException e) {
                                ToastUtil.showToastBottom(ApplyDetailActivity.this, e.getMessage());
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * A static class, so it holds no hidden reference to the activity. The WeakReference lets a
     * finished activity be collected while the request is still pending. A result that arrives
     * after that is dropped.
     */
    public static class ApplyListConsumer implements Consumer<List<ApplyListResponseBean>> {
        public WeakReference<ApplyDetailActivity> activityRef;

        public ApplyListConsumer(ApplyDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(List<ApplyListResponseBean> orderListResponseBeans) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showApplyList(orderListResponseBeans);
            }
        }
    }

    public final void initView() {
        if (getIntent() != null)
            plazaId = getIntent().getIntExtra("plazaId", 0);
        txtTitle.setText(R.string.apply_detail);
        setupRecyclerView();
    }


    /**
     * Replaces the contents of applyList and refreshes the adapter, then toggles the empty-state
     * view. For example, 0 results show llAppointmentNodatas and 3 results hide it.
     * llAppointmentList is never changed here.
     */
    public void showApplyList(List<ApplyListResponseBean> applyListResponseBeans) {
        if (applyListResponseBeans.size() >= 0) {
            applyList.clear();
            applyList.addAll(applyListResponseBeans);
            adapter.notifyDataSetChanged();
        }
        if (applyList.size() == 0) {
            llAppointmentNodatas.setVisibility(View.VISIBLE);
        } else {
            llAppointmentNodatas.setVisibility(View.GONE);
        }
    }



    public final void setupRecyclerView() {
        // A vertical CustomLinearLayoutManager with scrolling enabled. The adapter gets the
        // applyList reference itself, so later clear/addAll calls show up after
        // notifyDataSetChanged.
        final CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setScrollEnabled(true);
        prlApplyList.setLayoutManager(linearLayoutManager);
        adapter = new ApplyListAdapter(this, R.layout.item_apply_list, applyList);
        prlApplyList.setAdapter(adapter);

        adapter.setListener(new ApplyListAdapter.ItemClickListener() {
            @Override
            public void onItemSelected(ApplyListResponseBean bean) {
//                开始聊天
                checkPopupsThenChat(bean);
            }
        });
    }

    public final void checkPopupsThenChat(final ApplyListResponseBean bean) {
        // Keyed by the applicant's uid. The chat opens only from the success consumer, so a failed
        // or disposed request leaves the user on this screen.
        Disposable disposable = ApiService.getInstance().fetchCheckPopups(bean.getUserInfo().getUid())
                .subscribe(new Consumer<CheckPopupsBean>() {
                    @Override
                    public void accept(CheckPopupsBean popups) throws Exception {
                        startChat(popups, bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the check fails, the chat is not opened.
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Passes the applicant's accid as the chat session id, plus their nickname, uid and VIP flag.
     * The popups object goes as a fastjson string under "chattimes", and the session type goes as
     * P2P under the key "SessionTypeEnum".
     */
    public final void startChat(CheckPopupsBean popups, ApplyListResponseBean bean) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", bean.getYunInfo().getAccid());
        intent.putExtra("name", bean.getUserInfo().getNickname());
        intent.putExtra("uid", bean.getUserInfo().getUid());
        intent.putExtra("vipstatus", bean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(popups));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    /**
     * Tapping iv_image, the toolbar's back image, closes this screen.
     */
    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        finish();
    }
}
