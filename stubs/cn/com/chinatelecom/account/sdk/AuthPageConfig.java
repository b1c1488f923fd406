// Stand-in for the China Telecom one-key sign-in SDK (vendor jar, not on Maven Central): layout and view ids
// for the carrier's auth page. That page never opens here, so the builder ignores them.
package cn.com.chinatelecom.account.sdk;

import android.view.View;

public class AuthPageConfig {

    private AuthPageConfig() {
    }

    public static class Builder {
        public Builder setAuthActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setAuthActivityViewIds(int... viewIds) {
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) {
            return this;
        }

        public Builder setPrivacyDialogViewIds(int... viewIds) {
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setWebviewActivityViewIds(int... viewIds) {
            return this;
        }

        public Builder setExtendView1(int viewId, View.OnClickListener listener) {
            return this;
        }

        public Builder setExtendView2(int viewId, View.OnClickListener listener) {
            return this;
        }

        public Builder setExtendView3(int viewId, View.OnClickListener listener) {
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
