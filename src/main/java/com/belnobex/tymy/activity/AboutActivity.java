/*
 * Shows the About screen with a title and the version string, and routes clicks from six bound
 * views. Back calls onBackPressed. The agreement and privacy rows open UserAgreementActivity with
 * "protocol" (a URL) and "title" extras. The other three bound ids have no case and do nothing.
 */
package com.belnobex.tymy.activity;

import app.api2.RetrofitClient;
import app.util.AppInfoUtils;
import app.util.MmkvStore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnobex.tymy.R;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mTxtTitle.setText(R.string.user_center_about);
        // Prefixes the version name, for example "v 1.2.3".
        mTvContent.setText("v " + AppInfoUtils.getVersionName());
    }

    /**
     * AboutActivity_ViewBinding attaches a listener that forwards to this method for each of these
     * six ids.
     */
    @OnClick({R.id.imgv_back, R.id.layout_user_agreement, R.id.layout_user_conceal, R.id.layout_user_platform, R.id.layout_user_broadcast, R.id.layout_user_clean})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.layout_user_agreement:
                intent = new Intent(AboutActivity.this, UserAgreementActivity.class);
                // A URL stored under "urlPact" takes priority; otherwise baseUrl plus the fixed
                // path is used.
                intent.putExtra("protocol", MmkvStore.getStringOr("urlPact", RetrofitClient.baseUrl + "/privacy/tymy/user.html"));
                intent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent);
                break;
            case R.id.layout_user_conceal:
                intent = new Intent(AboutActivity.this, UserAgreementActivity.class);
                // Same pattern as above, with "urlPolicy" and the policy path.
                intent.putExtra("protocol", MmkvStore.getStringOr("urlPolicy", RetrofitClient.baseUrl + "/privacy/tymy/policy.html"));
                intent.putExtra("title", getString(R.string.user_center_user_conceal));
                startActivity(intent);
                break;
        }
    }
}
