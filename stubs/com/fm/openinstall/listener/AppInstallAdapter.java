// Stand-in for OpenInstall (vendor jar, not on Maven Central): listener that never hands null data to
// onInstall (null becomes an empty AppData).
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public abstract class AppInstallAdapter implements AppInstallListener {

    @Override
    public void onInstallFinish(AppData appData, Error error) {
        onInstall(appData == null ? new AppData() : appData);
    }

    public abstract void onInstall(AppData appData);
}
