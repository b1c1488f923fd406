/*
 * Lets the user edit a remark and a description for another user. On creation it reads the
 * target's ids from the intent and asks the server for the saved remark, which RemarkLoadHandler
 * writes into the two edit fields. Submitting sends the trimmed texts to the server. When that
 * succeeds, ResultHandler calls saveRemark, which checks the instant-messaging friend list. An
 * existing friend gets the alias directly. Anyone else is first added as a friend and then given
 * the alias. The screen closes only when the alias update succeeds.
 */
package com.belnobex.tymy.activity.juyuan;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.juyuan.RemarkInfoBean;
import com.belnobex.tymy.exception.ForestException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.api2.ApiService;

import io.reactivex.functions.Consumer;

public class MemorandumActivity extends BaseActivity {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.wangji_tv)
    public TextView wangjiTv;
    @BindView(R.id.top_view)
    public RelativeLayout topView;
    @BindView(R.id.edt_mobile)
    public EditText edtMobile;
    @BindView(R.id.edt_info)
    public EditText edtInfo;

    /**
     * toUserYunId identifies the user for the FriendService calls, while toUserId is sent to the
     * server API.
     */
    public String toUserYunId;
    public int toUserId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorandum);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // If the extras are missing, toUserId keeps 0 and toUserYunId stays null.
        if (intent != null) {
            toUserYunId = intent.getStringExtra("to_user_yunid");
            toUserId = intent.getIntExtra("to_user_id",0);
        }
        // Runs after ButterKnife.bind because the load handler writes into edtMobile and edtInfo.
        loadRemark();
    }

    @OnClick({R.id.back_img, R.id.wangji_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.wangji_tv: // 提交
                // edtMobile holds the remark that later becomes the friend alias, and edtInfo
                // holds the description. Both are trimmed, so " Tom " is sent as "Tom". Empty
                // fields are sent as empty strings.
                final String remark = edtMobile.getText().toString().trim();
                final String desc = edtInfo.getText().toString().trim();
                submitRemark(remark, desc);

                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    public final void loadRemark() {
        // A successful response goes to RemarkLoadHandler. Errors go to the ApiCallback override,
        // which hides the loading indicator and shows the exception message.
        Disposable disposable = ApiService.getInstance().fetchRemarkInfo(toUserId).subscribe(new RemarkLoadHandler(this), new ApiCallback("/z3/orug/vgc-ngupni") {
            @Override
            public void onError(ForestException e) {
                dismissLoading();
                ToastUtil.show(App.getInstance(), e.getMessage());
            }
        });
        // The subscription is kept in the inherited disposables collection alongside the screen's
        // other requests.
        disposables.add(disposable);
    }

    public final void submitRemark(final String remark, final String desc) {
        // The remark is captured in ResultHandler, so the alias set later is exactly the text sent
        // to the server, even if the field is edited while the request runs.
        Disposable subscribe = ApiService.getInstance().updateRemark(toUserId, remark, desc).subscribe(new ResultHandler(this,remark), new ApiCallback("/z3/orug/mgc-ngupni") {
            @Override
            public void onError(ForestException e) {
                dismissLoading();
                ToastUtil.show(App.getInstance(), e.getMessage());
            }
        });
        disposables.add(subscribe);
    }

    /**
     * Reached only from ResultHandler, that is, after the server accepted the update.
     */
    public final void saveRemark(String remark) {
        // 判断是否加过好友，没加过先加好友，加过直接修改备注名
        boolean myFriend = NIMClient.getService(FriendService.class).isMyFriend(toUserYunId);
        if (myFriend) {
            // 直接修改备注名
            updateFriendAlias(remark);
        }else {
            // 加好友，添加备注名
            addFriend2(remark);
        }

    }

    /**
     * 添加好友，添加备注名
     */
    public final void addFriend2(final String remark) {
        VerifyType verifyType = VerifyType.DIRECT_ADD; // 直接添加好友，无需验证
        String msg = "好友请求附言";
        // Adding the friend and setting the alias are two separate asynchronous calls, chained
        // through the onSuccess callback below.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(String.valueOf(toUserYunId), verifyType,msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The alias is set only after the add succeeds. On failure a message is
                        // shown and the screen stays open.
                        updateFriendAlias(remark);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure toast appends the numeric code from the SDK. The exception
                        // path shows the same text without a code.
                        ToastUtil.show(App.getInstance(), "备注名设置失败：" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.show(App.getInstance(), "备注名设置失败");
                    }
                });
    }

    public final void updateFriendAlias(String remark){
        // Only the alias field is placed in the map, so the description is stored on the server
        // alone.
        Map<FriendFieldEnum, Object> map = new HashMap<>();
        map.put(FriendFieldEnum.ALIAS, remark);
        NIMClient.getService(FriendService.class).updateFriendFields(String.valueOf(toUserYunId), map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // This is the only place the screen closes after a submit. On any failure the
                // edited text stays on screen.
                finish();
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show(App.getInstance(), "备注名设置失败：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.show(App.getInstance(), "备注名设置失败");
            }
        });
    }

    /**
     * A static class holding a weak reference, so a pending request does not keep the activity
     * alive. A result that arrives after the activity is collected is dropped.
     */
    public static class RemarkLoadHandler implements Consumer<RemarkInfoBean> {

        public WeakReference<MemorandumActivity> activityRef;

        public RemarkLoadHandler(MemorandumActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(RemarkInfoBean data) {
            if (activityRef != null && activityRef.get() != null) {
                MemorandumActivity activity = activityRef.get();
                activity.dismissLoading();
                // Fills the remark and description fields from the detail object in the response.
                activity.edtMobile.setText(data.getDetail().getRemark());
                activity.edtInfo.setText(data.getDetail().getDesc());
            }
        }
    }

    /**
     * Ignores the contents of the ResultObject. Any delivered success value triggers saveRemark
     * with the captured remark.
     */
    public static class ResultHandler implements Consumer<ResultObject> {

        public WeakReference<MemorandumActivity> activityRef;
        public String remark;

        public ResultHandler(MemorandumActivity activity,String remark) {
            this.activityRef = new WeakReference<>(activity);
            this.remark = remark;
        }

        @Override
        public void accept(ResultObject data) {
            if (activityRef != null && activityRef.get() != null) {
                MemorandumActivity activity = activityRef.get();
                activity.dismissLoading();
                activity.saveRemark(remark);
            }
        }
    }
}
