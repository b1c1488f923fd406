/*
 * Copies the stored text to the system clipboard as plain text labelled "text" and confirms the
 * copy with a toast at the bottom of the screen.
 */
package app.util2;

import app.util2.ToastUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
  public Context context;
  public String text;
  public ClipboardManager clipboardManager;
  public ClipData clipData;

  public ClipboardHelper(Context context, String text) {
    this.context = context;
    this.text = text;
  }

  /**
   * The clipboard service is looked up on each call, so context must be non-null when this runs.
   */
  public void copyToClipboard() {
    clipboardManager =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipData = ClipData.newPlainText("text", text);
    clipboardManager.setPrimaryClip(clipData);
    ToastUtil.showToastBottom(context, "用户ID已复制");
  }
}
