/*
 * Receives upload results as an OSSImageBean list with a type, plus progress updates.
 */
package app.api2;

import com.belnobex.tymy.bean.OSSImageBean;

import java.util.List;

public interface UploadCallback {
    void onSuccess(List<OSSImageBean> list, int type);
    void onProgress(int progress);
}
