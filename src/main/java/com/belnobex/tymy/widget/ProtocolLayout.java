/*
 * Builds the agreement row in code: init adds a check box and a text view whose spanned text comes
 * from buildText. buildText appends the two titles in book-title marks and puts a LinkSpan over
 * each, so a tap logs an analytics event and calls openPage with a URL read from MmkvStore, with a
 * default under RetrofitClient.baseUrl. openPage starts UserAgreementActivity with the URL and
 * title as the "protocol" and "title" extras. The check box starts unticked, and isRead and
 * setRead read and write it directly.
 */
package com.belnobex.tymy.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.UserAgreementActivity;

import analytics.UmengAnalyticsReporter;
import app.api2.RetrofitClient;
import app.util.MmkvStore;

/**
 * The agreement row of the sign-in screens: a check box and the text "我已阅读并同意《用户协议》和
 * 《隐私政策》", whose two titles open UserAgreementActivity on the matching page (same URLs and
 * titles as ProtocolDialog). Sign-in goes on only once isRead() is true.
 */
public class ProtocolLayout extends LinearLayout {

    public CheckBox checkBox;
    public TextView textView;

    public ProtocolLayout(Context context) {
        super(context);
        init(context);
    }

    public ProtocolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProtocolLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each of the three constructors calls init, so the children exist however the view is
     * created, including from XML.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        checkBox = new CheckBox(context);
        checkBox.setChecked(false);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextSize(12f);
        textView.setTextColor(Color.parseColor("#999999"));
        // Without LinkMovementMethod the ClickableSpans would not receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that LinkMovementMethod paints over a
        // tapped span.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(buildText(context), TextView.BufferType.SPANNABLE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public final CharSequence buildText(Context context) {
        String agreement = "《" + context.getString(R.string.user_center_user_agreement) + "》";
        String policy = "《" + context.getString(R.string.user_center_user_conceal) + "》";
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意");
        // start records where the agreement title begins, so the span covers exactly its
        // characters, marks included; the seven-character prefix puts it at index 7.
        int start = builder.length();
        builder.append(agreement);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the title, such as "和", out of
        // the link.
        builder.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                UmengAnalyticsReporter.reportSimple("用户协议查看", 1322);
                // The stored "urlPact" value is used when present, otherwise the default page
                // under baseUrl.
                openPage(widget.getContext(),
                        MmkvStore.getStringOr("urlPact", RetrofitClient.baseUrl + "/privacy/tymy/user.html"),
                        widget.getContext().getString(R.string.user_center_user_agreement));
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("和");
        // Reset after "和" so the second span covers only the policy title.
        start = builder.length();
        builder.append(policy);
        builder.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                UmengAnalyticsReporter.reportSimple("隐私政策查看", 1321);
                // The timestamp makes each fallback URL distinct, so a cached copy is not reused.
                openPage(widget.getContext(),
                        MmkvStore.getStringOr("urlPolicy", RetrofitClient.baseUrl + "/privacy/tymy/policy.html?version=" + System.currentTimeMillis()),
                        widget.getContext().getString(R.string.user_center_user_conceal));
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static void openPage(Context context, String url, String title) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("protocol", url);
        intent.putExtra("title", title);
        // A context that is not an activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * True once the user ticked the box (or setRead(true) was called).
     */
    public boolean isRead() {
        return checkBox.isChecked();
    }

    public void setRead(boolean read) {
        checkBox.setChecked(read);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Link colour, with the underline removed.
     */
    public abstract static class LinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the standard link colour and underline first; the two lines after
            // override both.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#29D2CD"));
            ds.setUnderlineText(false);
        }
    }
}
