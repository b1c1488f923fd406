/*
 * Hosts SystemConversationFragment inside fl_system_msg under a title bar whose back button closes
 * the screen. The fragment is added only on first creation. On recreation the fragment manager
 * restores the existing one, so the guard prevents a second copy. The status bar uses dark icons
 * and the layout fits the system windows.
 */
package com.belnobex.tymy.activity.juyuan;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.message.system.conversation.SystemConversationFragment;

public class SystemNoticeActivity extends BaseActivity {

    @BindView(R.id.back_img)
    public LinearLayout backImg;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.fl_system_msg)
    public FrameLayout flSystemMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        ButterKnife.bind(this);
        // savedInstanceState is non-null after recreation, when the fragment is already restored.
        // Adding it again would stack two fragments in the container.
        if (savedInstanceState == null) {
            addConversationFragment();
        }
    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    public final void addConversationFragment(){
        SystemConversationFragment conversationFragment = SystemConversationFragment.newInstance("");
        // Uses add rather than replace, so it depends on the guard in onCreate to avoid
        // duplicates.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_system_msg,conversationFragment).commit();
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

}
