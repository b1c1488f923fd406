/*
 * Callback that receives a file when it is ready; the file may be null.
 */
package app.callback;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * <p>描述：文件回调</p>
 *
 */
public interface FileCallback {
    void onFileReady(@Nullable File pdfFile);
}
