package com.belnobex.tymy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnobex.tymy.R;
import com.belnobex.tymy.widget.LollipopFixedWebView;

/**
 * Shows an agreement or policy page: the "title" extra in the bar and the "protocol" extra's URL
 * in the WebView. The back image closes the screen.
 */
public class UserAgreementActivity extends BaseActivity {
    public ImageView mIvImage;
    public TextView mTxtTitle;
    public LollipopFixedWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);
        mTxtTitle.setText(getIntent().getStringExtra("title"));
        // Links inside the page open in the same view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("protocol");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
