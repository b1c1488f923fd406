/*
 * Lets the user edit a short self-introduction and returns it to the calling screen as an activity
 * result. onCreate fills the field with any earlier text passed in the starting Intent. A counter
 * beside the field tracks its length as the user types. On confirm, the trimmed text is returned.
 * ButterKnife.bind fills the view fields and must run after setContentView and before any field is
 * used; taps on the back image and the right button both arrive in onViewClicked.
 */
package com.belnobex.tymy.activity;

import app.util2.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;

public class EditIntroduceActivity extends BaseActivity {


    /**
     * These fields are assigned during ButterKnife.bind and are null before it runs and after
     * unbind.
     */
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.activity_base_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_introduce);
        ButterKnife.bind(this);
        // Adjust-pan keeps the window size fixed and shifts the content so that the focused field
        // stays above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTxtTitle.setText("关于我");
        btnRight.setText("确定");

        Intent intent = getIntent();
        if(intent != null) {
            String oldIntroduce = intent.getStringExtra("user_info_introduce");
            // If the extra is missing or empty, the field and counter keep their layout defaults.
            if(TextUtils.isEmpty(oldIntroduce) == false) {
                etContent.setText(oldIntroduce);
                // The counter is set by hand here because the TextWatcher is attached only later
                // in setupListeners, so this setText does not reach it. For example, an earlier
                // text of 12 characters shows 12/30.
                tvFontCount.setText(oldIntroduce.length() + "/30");
            }
        }


        setupListeners();
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();

                break;
            case R.id.btn_right:
                // Leading and trailing spaces are removed, so input made only of spaces counts as
                // empty: a toast appears and the screen stays open.
                String edit_introduce = etContent.getText().toString().trim();
                if(TextUtils.isEmpty(edit_introduce)) {
                    ToastUtil.showToastBottom(this ,"您还没有介绍自己哦");
                    return;
                }

                Intent intent = new Intent();
                // The result uses a different extra key from the one used to pass the earlier text
                // in, so the caller must read this one.
                intent.putExtra("edit_user_introduce",edit_introduce);
                // The result is set before finish, so it is in place when the caller receives it.
                setResult(RESULT_OK ,intent);
                finish();
                break;
        }
    }

    public final void setupListeners(){
        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, including surrounding spaces. For example, " hi " shows
                // 4/30 while confirm returns "hi".
                tvFontCount.setText(s.length() + "/30");
            }
        });

        // Keep the parent from intercepting touches while the text field is being dragged
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // The action is masked so that pointer-index bits from multi-touch events do not
                // hide the plain action value.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the EditText itself, so cursor placement and
                // scrolling inside the field still work.
                return false;
            }
        });
    }
}
