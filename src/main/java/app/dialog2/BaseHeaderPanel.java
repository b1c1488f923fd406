/*
 * Base for panels that stack a header bar, an optional divider, a subclass-supplied body and an
 * optional footer in one vertical layout. createContent() drives the build: createHeadView()
 * inflates a header with left and right buttons and a tip text, and that tip text becomes the
 * center view that receives any title set earlier. Header button taps go through one listener,
 * which calls onDismissed() and then onLeftClick() or onRightClick(); these hooks do nothing
 * unless overridden. Title and color setters write straight to a view when it exists and otherwise
 * keep the value in a field.
 */
package app.dialog2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnobex.tymy.R;

import app.widget.ThrottledClickListener;

/**
 * 滚轴选择器基类
 */
public abstract class BaseHeaderPanel<V extends View> extends BaseDialog<View> {

    public CharSequence cancelText;
    public CharSequence okText;
    public boolean showDivider = true;
    public int dividerColor = 0xffd8d8d8;
    /**
     * The divider thickness is passed directly as a layout height, so it is in pixels.
     */
    public int dividerHeight = 1;
    public int headColor;
    public int headHeight = 40;
    public int textSize = 15;
    public boolean showHeader = true;
    public View headView;
    public View footerView;
    public CharSequence title = "";
    public TextView titleText;
    public TextView subtitleText;
    public int titleColor = 0xffffffff;
    public int subtitleColor = 0xffffffff;
    public int textColor = 0xff000000;
    public int leftTextColor = 0xffffffff;
    public int rightTextColor = 0;
    public TextView leftButton;
    public TextView rightButton;
    public int paddingLeft = 0;
    public int paddingTop = 0;
    /**
     * 0 is a fully transparent ARGB color, so by default the root layout draws no background
     * behind its children.
     */
    public int backgroundColor = 0;

    public TextView tipText;
    public View centerView;

    public BaseHeaderPanel(Activity activity){
        super(activity);
        this.headColor = 0xffffffff;
        // Button labels default to the platform's cancel and OK strings.
        this.cancelText = getContext().getApplicationContext().getString(android.R.string.cancel);
        this.okText = getContext().getApplicationContext().getString(android.R.string.ok);
    }


    /**
     * Once a TextView is the center view, the text goes straight to it and the title field keeps
     * its older value; before that, the text is only stored.
     */
    public void setTitle(CharSequence title) {
        if (this.centerView instanceof TextView) {
            ((TextView)this.centerView).setText(title);
        } else {
            this.title = title;
        }
    }


    public void setCenterView(View centerView) {
        this.centerView = centerView;
        // Reapplies a title stored before the center view existed. Example: setTitle("Size")
        // called before the header is built stores it; createHeadView() then passes tipText here,
        // and tipText shows "Size". With the default empty title, nothing is applied.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }


    public @Nullable
    View createHeadView(){
        // A preset headView is returned as is, without the button wiring below.
        if (this.headView != null) {
            return this.headView;
        }
        View headView=  LayoutInflater.from(getContext()).inflate(R.layout.view_wheelview_head, null);
        this.leftButton = headView.findViewById(R.id.btn_left);
        this.rightButton = headView.findViewById(R.id.btn_right);
        this.tipText = headView.findViewById(R.id.tv_tip);
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);
        this.setCenterView(tipText);
        return headView;
    }

    public ThrottledClickListener clickListener = new ThrottledClickListener() {
        @Override
        public void onThrottledClick(View v) {
            // onDismissed() runs before the left or right hook, for both buttons.
            BaseHeaderPanel.this.onDismissed();
            int id = v.getId();
            if (id == R.id.btn_left) {
                BaseHeaderPanel.this.onLeftClick();
            } else if (id == R.id.btn_right) {
                BaseHeaderPanel.this.onRightClick();
            }

        }
    };

    public void onLeftClick(){

    }

    public void onRightClick(){

    }

    public void setTitleColor(@ColorInt int color) {
        if (this.titleText != null) {
            this.titleText.setTextColor(color);
        } else {
            this.titleColor = color;
        }
    }

    public void setSubtitleColor(@ColorInt int color) {
        if (this.subtitleText != null) {
            this.subtitleText.setTextColor(color);
        } else {
            this.subtitleColor = color;
        }
    }

    @Override
    public final View createContent() {
        LinearLayout rootView = new LinearLayout(activityRef.get());
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(backgroundColor);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        rootView.setPadding(0, 0, 0, 0);
        rootView.setClipToPadding(false);
        View headView = createHeadView();
        if (headView != null) {
            rootView.addView(headView);
        }
        if (showDivider) {
            View lineView = new View(activityRef.get());
            lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
            lineView.setBackgroundColor(dividerColor);
            rootView.addView(lineView);
        }

        // A height of 0 with weight 1 makes the body fill whatever height the header, divider and
        // footer leave.
        rootView.addView(createBodyView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View footerView = getFooterView();
        if (footerView != null) {
            rootView.addView(footerView);
        }
        return rootView;
    }


    public void setHeadColor(@ColorInt int headColor) {
        this.headColor = headColor;
    }


    /**
     * Returns footerView, or null when none is set; subclasses can override it to supply one.
     */
    public @Nullable
    View getFooterView(){
        if (this.footerView != null) {
            return this.footerView;
        }else{
            return null;
        }
    }

    public abstract @NonNull V createBodyView();

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

}
