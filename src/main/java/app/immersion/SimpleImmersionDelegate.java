/*
 * A lighter delegate that calls the owner's loadData whenever the fragment is prepared and
 * user-visible and has immersion enabled. onActivityCreated marks it prepared. Hidden-state and
 * configuration changes simply re-run the same check, so loadData can run many times.
 */
package app.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SimpleImmersionDelegate {
    public Fragment fragment;
    public boolean isPrepared;
    public SimpleImmersionOwner owner;

    /**
     * Throws IllegalArgumentException unless the fragment implements SimpleImmersionOwner.
     */
    public SimpleImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof SimpleImmersionOwner) {
            this.owner = (SimpleImmersionOwner) fragment;
        } else {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        this.isPrepared = true;
        lazyLoad();
    }

    public void onDetach() {
        this.fragment = null;
        this.owner = null;
    }

    public void setUserVisible(boolean visible) {
        if (fragment != null) {
            fragment.setUserVisibleHint(visible);
        }
    }

    public void onHiddenChanged(boolean hidden) {
        lazyLoad();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lazyLoad();
    }

    /**
     * Before onActivityCreated, or after onDetach nulls the fragment, this does nothing.
     */
    public final void lazyLoad() {
        if (fragment != null && isPrepared && fragment.getUserVisibleHint()) {
            if (owner.isImmersionEnabled()) {
                owner.loadData();
            }
        }
    }
}
