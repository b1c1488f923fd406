// Stand-in for OpenInstall (vendor jar, not on Maven Central): receives the install data (or null) and an
// error (or null) from OpenInstall.getInstall.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppInstallListener {
    void onInstallFinish(AppData appData, Error error);
}
