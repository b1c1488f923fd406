/*
 * Delays loadData until the fragment is both visible to the user and past onActivityCreated, and
 * runs it once unless forced. Both callbacks call lazyLoad, so either arrival order works.
 * super.onActivityCreated runs BaseFragment's initData before lazyLoad.
 */
package com.belnobex.tymy.fragment;

import android.os.Bundle;

public abstract class BaseAlbumFragment extends BaseFragment {

  public boolean activityCreated;
  public boolean userVisible;
  public boolean dataLoaded;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    activityCreated = true;
    lazyLoad();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = isVisibleToUser;
    lazyLoad();
  }

  public boolean lazyLoad() {
    return tryLoad(false);
  }

  /**
   * Example: the hint arrives first, so that call returns false, and onActivityCreated then loads.
   * With force set to true it reloads, but both flags must still be true.
   */
  public boolean tryLoad(boolean force) {
    if (userVisible && activityCreated && (!dataLoaded || force)) {
      loadData();
      dataLoaded = true;
      return true;
    } else {
      return false;
    }
  }

  public abstract void loadData();

  public abstract void onEvent(int code, Bundle param);

}
