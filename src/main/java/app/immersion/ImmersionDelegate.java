/*
 * Forwards a fragment's lifecycle callbacks to the same fragment's ImmersionOwner methods, and
 * mostly acts only while the fragment's user-visible hint is set. The host fragment must call the
 * matching delegate method from each of its own callbacks. Flags keep onCreateLazy and
 * initImmersion to one call each, and isActivityCreated holds back the hidden-state handling until
 * the activity exists. After onDetach clears both references, every method does nothing.
 */
package app.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ImmersionDelegate {
    public boolean isActivityCreated;
    public boolean isInitialized;
    public boolean isLazyLoaded;
    public Fragment fragment;
    public ImmersionOwner owner;

    /**
     * Throws IllegalArgumentException unless the fragment itself implements ImmersionOwner, so
     * owner and fragment are always the same object.
     */
    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof ImmersionOwner) {
            this.owner = (ImmersionOwner) fragment;
        } else {
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        this.isActivityCreated = true;
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.isImmersionEnabled()) {
                owner.loadData();
            }
            if (!this.isInitialized) {
                owner.initImmersion();
                this.isInitialized = true;
            }
        }
    }

    /**
     * Unlike onResume, this notifies the owner without checking the visible hint.
     */
    public void onPause() {
        if (fragment != null) {
            owner.onInvisible();
        }
    }

    public void onResume() {
        if (fragment != null && fragment.getUserVisibleHint()) {
            owner.onVisible();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (!this.isLazyLoaded) {
                owner.onCreateLazy();
                this.isLazyLoaded = true;
            }
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.isImmersionEnabled()) {
                owner.loadData();
            }
            owner.onVisible();
        }
    }

    /**
     * Later calls see a null fragment and return without touching the owner.
     */
    public void onDetach() {
        this.fragment = null;
        this.owner = null;
    }

    public void setUserVisible(boolean visible) {
        if (fragment != null) {
            this.fragment.setUserVisibleHint(visible);
        }
    }

    /**
     * Show or hide is chosen from the user-visible hint, and the hidden argument is not read. On
     * show, lazy creation runs even before onActivityCreated, but data loading, initialization and
     * onVisible wait for it.
     */
    public void onHiddenChanged(boolean hidden) {
        if (fragment != null) {
            if (fragment.getUserVisibleHint()) {
                //Show
                if (!this.isLazyLoaded) {
                    owner.onCreateLazy();
                    this.isLazyLoaded = true;
                }

                if (isActivityCreated && fragment.getUserVisibleHint()) {
                    if (owner.isImmersionEnabled()) {
                        owner.loadData();
                    }
                    if (!this.isInitialized) {
                        owner.initImmersion();
                        this.isInitialized = true;
                    }
                    owner.onVisible();
                }
            } else {
                //Hide
                if (isActivityCreated) {
                    owner.onInvisible();
                }
            }
        }
    }
}
