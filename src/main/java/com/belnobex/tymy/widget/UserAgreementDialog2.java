/*
 * Consent dialog on BaseDialog2 that shows a protocol text in which two bracketed spans open the
 * privacy policy and user agreement pages, plus confirm and cancel buttons. BaseDialog2 gets the
 * layout from getLayoutId and wires views through initViews; each button closes the dialog and
 * then reports to the ProgressCallback, onProgress(0) for confirm and cancel() otherwise. The
 * callback must be set through setCallback before a tap, or taps only close the dialog.
 */
package com.belnobex.tymy.widget;

import analytics.UmengAnalyticsReporter;
import app.api2.RetrofitClient;
import app.dialog2.BaseDialog2;
import app.util.MmkvStore;
import app.widget.ProgressCallback;
import app.widget.ThrottledClickListener;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.UserAgreementActivity;

public class UserAgreementDialog2 extends BaseDialog2 {

    @BindView(R.id.bt_confirm)
    public Button mConfirm;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.bt_cancel)
    public View mCancel;

    public ProgressCallback callback;

    public UserAgreementDialog2(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_agreement;
    }

    @Override
    public void initViews() {
        // One throttled listener serves both buttons; it dismisses first, and any view id other
        // than bt_confirm counts as cancel.
        ThrottledClickListener listener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                dismiss();
                if (callback != null) {
                    if (v.getId() == R.id.bt_confirm) {
                        callback.onProgress(0);
                    } else {
                        callback.cancel();
                    }
                }
            }
        };
        mCancel.setOnClickListener(listener);
        mConfirm.setOnClickListener(listener);
        setupAgreementText();
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    public final void setupAgreementText() {
        String text = activity.getString(R.string.login_protocol2);
        SpannableString spannableString = new SpannableString(text);
        // Both spans are placed relative to the first "《": privacy covers six characters starting
        // there, and the agreement covers six starting seven characters later. With "《" at index
        // 10, privacy is 10–15, index 16 is left plain, and the agreement is 17–22. If the text
        // has no "《", indexOf returns -1 and setSpan throws IndexOutOfBoundsException.
        int indexOfPrivacy = text.indexOf("《");
        spannableString.setSpan(
                new ForegroundColorSpan(activity.getResources().getColor(R.color.themeColor)),
                indexOfPrivacy, indexOfPrivacy + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.themeColor)), indexOfPrivacy + 7, indexOfPrivacy + 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The clickable spans share ranges with the colour spans, so each link keeps the theme
        // colour.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengAnalyticsReporter.reportSimple("隐私政策查看",1321);
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                // The policy URL is read from MMKV under "urlPolicy", falling back to the API base
                // URL plus a fixed path when no value is stored.
                intent.putExtra("protocol", MmkvStore.getStringOr("urlPolicy", RetrofitClient.baseUrl + "/privacy/crazycall/policy.html"));
                intent.putExtra("title", activity.getString(R.string.user_center_user_conceal));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The underline is removed, so only the colour span marks the link.
                ds.setUnderlineText(false);
            }
        }, indexOfPrivacy, indexOfPrivacy + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UmengAnalyticsReporter.reportSimple("用户协议查看",1322);
                Intent intent = new Intent(activity, UserAgreementActivity.class);
                // The agreement URL is read from MMKV under "urlPact", with the same kind of
                // fallback to the base URL.
                intent.putExtra("protocol", MmkvStore.getStringOr("urlPact", RetrofitClient.baseUrl + "/privacy/crazycall/user.html"));
                intent.putExtra("title", activity.getString(R.string.user_center_user_agreement));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, indexOfPrivacy + 7, indexOfPrivacy + 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvTitle.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the text
        // is only coloured.
        mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
