/*
 * Shows one of two list fragments, chosen by the boolean "isLikeMine" extra. The title follows the
 * same choice. In the non-"isLikeMine" case, the title depends on the current user's gender,
 * looked up by the uid in MmkvStore. Pressing back returns RESULT_OK only when dataChanged is
 * true. The field starts false and is only read in this class.
 */
package com.belnobex.tymy.activity.juyuan;

import app.user.UserManager;

import app.util.MmkvStore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.fragment.LoveListFragment1;
import com.belnobex.tymy.fragment.LoveListFragment2;

public class MyLoveListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    public boolean dataChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylovelist);
        ButterKnife.bind(this);

        boolean isLikeMine = getIntent().getBooleanExtra("isLikeMine", false);
        // Defaults to 0 when no uid is stored.
        long userId = MmkvStore.getLong("uid", 0L);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(userId);
        if (isLikeMine) {
            tvTitle.setText("喜欢我的");
        } else {
            // Gender 1 selects one title. Any other value selects the other.
            if (userInfo.getGender() == 1) {
                tvTitle.setText("心动男生");
            } else {
                tvTitle.setText("心动女生");
            }
        }

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment already sits in frameLayout.
        beginTransaction.replace(R.id.frameLayout, isLikeMine ? new LoveListFragment1() : new LoveListFragment2());
        beginTransaction.commit();

    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // Goes through onBackPressed rather than finish, so the result logic below runs.
                onBackPressed();
                break;
            default:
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

    @Override
    public void onBackPressed() {
        if (dataChanged) {
            // The result is set before super.onBackPressed, which finishes the activity and
            // delivers the result.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
