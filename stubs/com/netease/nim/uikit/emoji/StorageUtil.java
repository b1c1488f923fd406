// Stand-in for the NetEase IM UIKit storage helper (com.netease.nim.uikit.emoji.StorageUtil).
package com.netease.nim.uikit.emoji;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /** The camera folder of the shared storage, ending with "/" (created when missing). */
    public static String getSystemImagePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
