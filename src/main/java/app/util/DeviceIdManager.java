/*
 * Keeps one device identifier per process and stores it in two places: MmkvStore under the key
 * dervice_id, and a hidden file in a Documents folder. getInstance lazily builds a single
 * instance, whose constructor fixes the file path. getDeviceId returns the cached field, else the
 * stored value, else the file's first line. Only when all three are empty does it generate a
 * random UUID, and after any lookup it rewrites the file.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.belnobex.tymy.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public class DeviceIdManager {

    public String deviceId;
    /**
     * Static, but set by every construction; it stays null when neither Documents folder is
     * available, and then the read and the write each fail inside their own catch blocks.
     */
    public static String deviceIdFilePath;
    public static DeviceIdManager instance = null;

    /**
     * Only the first call uses its context; later calls return the same object whatever context
     * they pass.
     */
    public static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager(context);
                }
            }
        }
        return instance;
    }

    public DeviceIdManager(Context context) {
        File downloadDir;
        // With external storage mounted the public Documents folder is used; otherwise the
        // app-specific one, which getExternalFilesDir may return as null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        }
        if (downloadDir != null) {
            deviceIdFilePath = downloadDir.getAbsolutePath() + File.separator + ".yk_dev_id";
        }
    }

    public synchronized String getDeviceId() {

        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        try {
            // A new UUID is written back only to the store here; the file write below runs on
            // every uncached lookup, so a value found only in the store is copied to the file too.
            deviceId = MmkvStore.getStringOr("dervice_id", "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = readDeviceIdFile();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateUuid();
                MmkvStore.putString("dervice_id", deviceId);
            }
            writeDeviceIdFile(deviceId);
        } catch (Exception e){
            e.printStackTrace();
            // Only exceptions from the store calls reach this point, and they yield an empty
            // string; readDeviceIdFile and writeDeviceIdFile swallow their own errors.
            return "";
        }

        return deviceId;
    }

    public final String readDeviceIdFile() {
        BufferedReader bufferedReader = null;
        try {
            File file = new File(deviceIdFilePath);
            bufferedReader = new BufferedReader(new FileReader(file));
            // Only the first line is read; an empty file gives null, which getDeviceId treats as
            // missing.
            return bufferedReader.readLine();
        } catch (Exception e){
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void writeDeviceIdFile(String deviceId) {
        try {
            // Runtime permission checks apply from API 23 on; without the grant the write is
            // skipped silently.
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(App.getInstance(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            File file = new File(deviceIdFilePath);
            if (!file.exists()) file.createNewFile();
            // FileWriter truncates, so the file holds exactly the id with no trailing newline.
            FileWriter fileWriter = new FileWriter(file);
            try {
                fileWriter.write(deviceId);
                fileWriter.flush();
            } finally {
                fileWriter.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final String generateUuid() {
        return UUID.randomUUID().toString();
    }

}
