/*
 * A full-width, centred dialog fragment that asks the user to read the user agreement and privacy
 * policy. onViewCreated fills its text from buildProtocolText, where two clickable spans open
 * UserAgreementActivity with a URL and a title. The URL comes from MmkvStore, or from a path on
 * RetrofitClient.baseUrl when no URL is stored. Each button first runs its optional listener, set
 * through the chained setters, and then dismisses the dialog. onStart makes the window background
 * transparent, dims what lies behind to 0.3 and stretches the width to the screen.
 */
package com.belnobex.tymy.widget.dialog;

import analytics.UmengAnalyticsReporter;

import app.util.MmkvStore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.UserAgreementActivity;

import app.api2.RetrofitClient;

public class ProtocolDialog extends DialogFragment {

    /**
     * Found in onViewCreated; they are null until the view exists.
     */
    public TextView cancelButton, okButton, contentText;
    /**
     * Optional; a null listener is skipped and the dialog still closes.
     */
    public View.OnClickListener cancelListener, okListener;


    /**
     * The caller's listener runs first, then the dialog dismisses in every case.
     */
    private void onCancelClick(View view) {
        if (this.cancelListener != null) {
            cancelListener.onClick(view);
        }
        dismiss();
    }

    private void onOkClick(View view) {
        if (this.okListener != null) {
            okListener.onClick(view);
        }
        dismiss();
    }

    /**
     * An added instance is only shown again; otherwise it is removed and then added under
     * getTag(). Every commit allows state loss, so calling this after the activity has saved its
     * state does not throw.
     */
    public void showSafely(FragmentManager manager) {
        if (this.isAdded()) {
            manager.beginTransaction().show(this).commitAllowingStateLoss();
        } else {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            manager.beginTransaction().add(this, getTag()).commitAllowingStateLoss();
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getActivity().getWindow();
        // STYLE_NO_TITLE removes the title bar but keeps the given theme.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_protocol, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        //设置dialog的宽高
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = null;
        // Without a window, layoutParams stays null and the sizing below is skipped.
        if (window != null) {
            layoutParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (layoutParams != null) {
            layoutParams.dimAmount = 0.3f; // 背景灰度  0是没有灰度
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 屏幕宽度

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;// 对话框高度根据内容调整
            layoutParams.gravity = Gravity.CENTER; // 居中显示
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps outside the dialog do not close it, so it is left through one of the two buttons.
        getDialog().setCanceledOnTouchOutside(false);


        contentText = view.findViewById(R.id.textView);
        cancelButton = view.findViewById(R.id.tv_no);
        okButton = view.findViewById(R.id.tv_ok);


        // Without LinkMovementMethod, the ClickableSpans would draw but never receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Returns a builder whose spans depend on fixed offsets, so the prefix and separator text
        // must stay in step with those offsets.
        CharSequence sequence = buildProtocolText("《用户协议》", "《隐私政策》");

        contentText.setText(sequence, TextView.BufferType.SPANNABLE);

        cancelButton.setOnClickListener(this::onCancelClick);
        okButton.setOnClickListener(this::onOkClick);
    }

    public final SpannableStringBuilder buildProtocolText(String string1, String string2) {
        SpannableString spannableString = new SpannableString("我们非常重视保护您的个人信息和隐私，请您认真阅读并理解 ");
        spannableString.setSpan(null, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder result = new SpannableStringBuilder(spannableString);
        result.append(string1);
        result.append(" 和 ");
        result.append(string2);
        result.append("，以了解我们是如何规范地收集和使用您的个人信息。");

        ClickableSpan string1ClickListener = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UmengAnalyticsReporter.reportSimple("用户协议查看", 1322);
                Intent intent = new Intent(widget.getContext(), UserAgreementActivity.class);
                // The stored "urlPact" value takes precedence; the base-URL path is used only when
                // nothing is stored.
                intent.putExtra("protocol",  MmkvStore.getStringOr("urlPact", RetrofitClient.baseUrl+"/privacy/tymy/user.html"));
                intent.putExtra("title", widget.getContext().getString(R.string.user_center_user_agreement));
                widget.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#29D2CD"));
                ds.setUnderlineText(false);
            }
        };
        // The prefix is 28 characters and 《用户协议》 is 6, so the first link covers 28 to 34 and the
        // second covers 37 to 43.
        result.setSpan(string1ClickListener, spannableString.length(), spannableString.length() + string1.length(), 0);

        ClickableSpan string2ClickListener = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UmengAnalyticsReporter.reportSimple("隐私政策查看", 1321);
                Intent intent = new Intent(widget.getContext(), UserAgreementActivity.class);
                // The fallback URL carries the current time as a version parameter, so each tap
                // builds a different URL.
                intent.putExtra("protocol", MmkvStore.getStringOr("urlPolicy", RetrofitClient.baseUrl+"/privacy/tymy/policy.html?version=" + System.currentTimeMillis()));
                intent.putExtra("title", widget.getContext().getString(R.string.user_center_user_conceal));
                widget.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour is applied and the underline removed, matching the first link.
                ds.setColor(Color.parseColor("#29D2CD"));
                ds.setUnderlineText(false);
            }
        };
        // the 3 skips the " 和 " separator between the two links
        result.setSpan(string2ClickListener, spannableString.length() + string1.length() + 3, spannableString.length() + string1.length() + 3 + string2.length(), 0);
        // The notes appended from here sit after both spans, so they are plain, unclickable text.
        result.append("\n\n");
        result.append("1、为了保障平台安全及运营安全，我们会申请系统权限手机设备信息、日志信息用于安全风控；\n\n");
        result.append("2、为了基于您当前位置在对话列表显示距离信息，浏览同城社区信息或者经您选择在您发布的动态中显示位置信息，我们可能会申请位置权限；\n\n");
        result.append("3、GPS、相机、麦克风、相册等敏感权限均不会默认开启，只有经过明示授权才会为实现功能或者服务时使用，您均可以拒绝且不影响您继续使用甜颜觅友");

        return result;
    }

    /**
     * Returns this so that setters can be chained before the dialog is shown.
     */
    public ProtocolDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public ProtocolDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }
}
