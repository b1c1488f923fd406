/*
 * Lets the user change their password. The save button reads the three EditItemView fields.
 * validateInputs checks them in a fixed order and shows a bottom toast for the first failure, and
 * only input that passes every check reaches submitPasswordChange. That method subscribes to
 * ApiService.changePassword and adds the Disposable to the inherited disposables collection. On
 * success, PasswordChangeCallback shows a toast and finishes the activity through a weak
 * reference; on error, the message is shown as a toast. ButterKnife must bind the views in
 * onCreate before the title and back arrow are set.
 */
package com.belnobex.tymy.activity;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.EditItemView;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these fields through the generated
     * ChangePasswordActivity_ViewBinding, which is why they are not private. They stay null until
     * onCreate binds them and are nulled again by unbind.
     */
    @BindView(R.id.original_pwd)
    public EditItemView mOriginalPwd;
    @BindView(R.id.new_pwd)
    public EditItemView mNewPwd;
    @BindView(R.id.confirm_pwd)
    public EditItemView mConfirmPwd;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_title)
    public TextView mTxtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // This must come after setContentView, because binding looks the views up in the inflated
        // layout. Without it, the title and arrow calls below would hit null fields.
        ButterKnife.bind(this);
        mTxtTitle.setText("修改密码");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        // The header's back image is shown here; its clicks reach onViewClicked, which calls
        // onBackPressed.
        mIvImage.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_save, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Each field is read once and passed on as a final, so validation and submission
                // see the same text.
                final String originalPwd = mOriginalPwd.getText();
                final String pwd = mNewPwd.getText();
                final String confirmPwd = mConfirmPwd.getText();
                
                // The request is sent only when every check passes; a failed check has already
                // shown its own toast.
                if (validateInputs(originalPwd, pwd, confirmPwd)) {
                    submitPasswordChange(originalPwd, pwd, confirmPwd);
                }
                break;
            case R.id.iv_image:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * 校验输入
     */
    public final boolean validateInputs(String originalPwd, String pwd, String confirmPwd) {
        // Checks run in order and stop at the first failure, so each tap shows at most one toast.
        // TextUtils.isEmpty treats both null and zero-length text as empty.
        if (TextUtils.isEmpty(originalPwd)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入当前账号密码");
            return false;
        }
        
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入新密码");
            return false;
        }
        
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.showToastBottom(App.getInstance(), "请输入确认密码");
            return false;
        }
        
        // Only the new password's length is checked, from 6 to 16 inclusive: 5 characters fails, 6
        // and 16 pass, 17 fails. The confirm value needs no length check of its own, because it
        // must equal the new one.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtil.showToastBottom(getApplicationContext(), "密码为6-16位字母或数字");
            return false;
        }
        
        // This runs after the length check. For example, new "abc" with confirm "abcd" shows the
        // length toast, not the mismatch toast.
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.showToastBottom(getApplicationContext(), "两次输入密码不一致");
            return false;
        }
        
        return true;
    }

    /**
     * 提交密码修改
     */
    public final void submitPasswordChange(String originalPwd, String pwd, String confirmPwd) {
        // Subscribing starts the request. The success consumer is a static class that holds the
        // activity only weakly, so a response that arrives after the screen is gone only shows the
        // toast.
        Disposable disposable = ApiService.getInstance()
                .changePassword(0, originalPwd, pwd, confirmPwd)
                .subscribe(new PasswordChangeCallback(this),
                        new ApiCallback("/z3/jmgn/xopsvg-kpmmtb") {
                            @Override
                            public void onError(ForestException e) {
                                // Falls back to a fixed failure message when the exception carries
                                // no text.
                                String msg = e.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? "修改密码失败" : msg);
                            }
                        });
        // The Disposable is added to the inherited collection so this subscription is kept
        // together with the others held there.
        disposables.add(disposable);
    }

    /**
     * 密码修改成功回调
     */
    public static class PasswordChangeCallback implements Consumer<ResultObject> {
        
        /**
         * The reference is weak so a pending request does not keep a closed activity alive; get()
         * may return null once the activity is collected.
         */
        public WeakReference<ChangePasswordActivity> activityRef;
        
        public PasswordChangeCallback(ChangePasswordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void accept(ResultObject resultObject) {
            // The toast uses the application instance, so it shows even when the activity is gone;
            // only the finish call depends on the reference.
            ToastUtil.showToastBottom(App.getInstance(), "修改密码成功");
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }
    }
}
