/*
 * Form for sending a red packet or, when started with type 1, coins. onCreate reads type and
 * inflates the layout. For type 1 it swaps the background, texts and button style and limits the
 * amount field to numbers. initImmersionBar picks a matching status bar color from the same field,
 * and the amount field is mirrored into a preview label as the user types.
 */
package com.belnobex.tymy.message.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;

public class SendRedpacketActivity extends BaseActivity {

    @BindView(R.id.ll_view)
    public RelativeLayout mLlView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    @BindView(R.id.tv_units)
    public TextView mTvUnits;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.btn_send)
    public Button mBtnSend;

    /**
     * Taken from the intent extra "type" and 0 when absent; only 1 changes anything, and any other
     * value keeps the layout's own look.
     */
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that initImmersionBar, which reads type, sees the value even
        // if it runs during that call.
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        ButterKnife.bind(this);
        if (type == 1) {
            mLlView.setBackgroundColor(ContextCompat.getColor(this, R.color.purple_8E11D5));
            mTvTitle.setText(R.string.send_coin_title);
            mTvType.setText(R.string.send_coin);
            mTvUnits.setText(R.string.send_coin_units);
            mBtnSend.setBackgroundResource(R.drawable.shape_coin_bt_bg);
            // The hint becomes "0", and TYPE_CLASS_NUMBER without flags limits input to digits,
            // with no decimal point or sign.
            mEtMoney.setHint("0");
            mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the label always shows the field's current text:
                // typing 2 then 5 shows "¥2" then "¥25", and clearing the field leaves "¥". The
                // text is not parsed or validated here.
                mTvMoney.setText("¥" + s.toString());
            }
        });

    }

    @OnClick({R.id.tv_back, R.id.btn_send})
    public void onClick(View view) {
        // Clicks on these views are bound but not handled.
    }

    @Override
    public void initImmersionBar() {
        int colorId;
        // Matches the type 1 background color set in onCreate; red is used for every other type.
        if (type == 1) {
            colorId = R.color.purple_8E11D5;
        } else {
            colorId = R.color.red_DD3232;
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarColor(colorId)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }
}
