package com.belnobex.tymy.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the plain card layout (title, message, a row of buttons) shared by the small prompt
 * dialogs of this package, which create their views in code.
 */
public final class DialogViews {

    public static final int TEXT_DARK = Color.parseColor("#333333");
    public static final int TEXT_GREY = Color.parseColor("#999999");
    public static final int ACCENT = Color.parseColor("#29D2CD");

    private DialogViews() {
    }

    /**
     * A vertical white card with rounded corners and inner padding.
     */
    public static LinearLayout card(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ViewAttrs.dp(context, 20);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ViewAttrs.dp(context, 10));
        card.setBackground(background);
        return card;
    }

    public static TextView text(Context context, CharSequence text, float sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Adds a view under the previous ones, with a top margin.
     */
    public static <T extends View> T add(LinearLayout parent, T view, int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ViewAttrs.dp(parent.getContext(), topMarginDp);
        parent.addView(view, params);
        return view;
    }

    /**
     * A button-like text; filled buttons use the accent colour, the others a grey outline.
     */
    public static TextView button(Context context, CharSequence text, boolean filled) {
        TextView button = text(context, text, 15f, filled ? Color.WHITE : TEXT_GREY);
        int padding = ViewAttrs.dp(context, 10);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ViewAttrs.dp(context, 20));
        if (filled) {
            background.setColor(ACCENT);
        } else {
            background.setColor(Color.WHITE);
            background.setStroke(ViewAttrs.dp(context, 1), Color.parseColor("#DDDDDD"));
        }
        button.setBackground(background);
        return button;
    }

    /**
     * A horizontal row holding the given buttons with equal widths.
     */
    public static LinearLayout buttonRow(Context context, View... buttons) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int gap = ViewAttrs.dp(context, 6);
        for (View button : buttons) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = gap;
            params.rightMargin = gap;
            row.addView(button, params);
        }
        return row;
    }

    /**
     * A single-line text input with the given hint.
     */
    public static EditText input(Context context, CharSequence hint) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setTextSize(15f);
        input.setSingleLine(true);
        return input;
    }

    /**
     * A row of equal-width choices, each tagged with its value (labels null: the values as text);
     * a tap hands the value to the listener. Show the choice with {@link #markOptions}.
     */
    public static LinearLayout optionRow(Context context, int[] values, CharSequence[] labels, OnOptionListener listener) {
        TextView[] options = new TextView[values.length];
        int padding = ViewAttrs.dp(context, 10);
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            TextView option = text(context, labels == null ? String.valueOf(value) : labels[i], 14f, TEXT_DARK);
            option.setPadding(0, padding, 0, padding);
            option.setTag(value);
            option.setOnClickListener(v -> listener.onOption(value));
            options[i] = option;
        }
        return buttonRow(context, options);
    }

    /**
     * Marks the choice of an {@link #optionRow} whose tag equals the value.
     */
    public static void markOptions(LinearLayout row, int value) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView option = (TextView) row.getChildAt(i);
            mark(option, (int) option.getTag() == value);
        }
    }

    /**
     * A chosen option gets the accent colour and white text, the others a light grey.
     */
    public static void mark(TextView option, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ViewAttrs.dp(option.getContext(), 6));
        background.setColor(selected ? ACCENT : Color.parseColor("#F2F2F2"));
        option.setBackground(background);
        option.setTextColor(selected ? Color.WHITE : TEXT_DARK);
    }

    /**
     * Sets the card as the dialog's content on a transparent window of the given width (dp) and
     * gravity.
     */
    public static void install(Dialog dialog, View content, int widthDp, int gravity) {
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = widthDp <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewAttrs.dp(dialog.getContext(), widthDp);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public interface OnOptionListener {
        void onOption(int value);
    }
}
