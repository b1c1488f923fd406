/*
 * Shows a dialog with two options and reports which one was tapped, together with the type given
 * to show(int), once the storage, camera and microphone permissions are granted. Every tap goes
 * through isPermission. On grant, it calls the listener if one is set. On denial, it shows a
 * prompt to open the app settings instead. Call show(int) rather than show() so that type is set;
 * otherwise the callback receives whatever value was stored last, 0 at first.
 */
package com.tencent.qcloud.tim.uikit.juyuan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.belnobex.tymy.R;
import com.tencent.qcloud.tim.uikit.utils.PermissionHelper;

public class MoreItmeDialog extends Dialog {

    public OnMoreItmeDialogOnClick onMoreItmeDialogOnClick;
    /**
     * Returned unchanged as the second argument of the callback.
     */
    public int type;

    public void setOnMoreItmeDialogOnClick(OnMoreItmeDialogOnClick onMoreItmeDialogOnClick) {
        this.onMoreItmeDialogOnClick = onMoreItmeDialogOnClick;
    }

    public MoreItmeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_moreitem);

        findViewById(R.id.dilaogtext_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The first option reports index 0 and the second reports 1.
              isPermission(0);
            }
        });
        findViewById(R.id.dilaogtext_view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isPermission(1);
            }
        });

    }

    public interface OnMoreItmeDialogOnClick {
        /**
         * @param type 点击的选项，0 或 1
         * @param moreitmetype  调用 show(int) 时传入的类型
         */
        void onMoreItmeDialogOnClick(int type, int moreitmetype);
    }
    private void isPermission(final int index) {
        // Nothing reaches the listener on denial, and the dialog is not dismissed here either way.
        PermissionHelper.requestGroup(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                if(null!=onMoreItmeDialogOnClick){
                    onMoreItmeDialogOnClick.onMoreItmeDialogOnClick(index,type);
                }
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                // 权限被拒绝，提示用户打开App设置界面授权

                PermissionHelper.showOpenAppSettingDialog("");

            }
        }, "STORAGE", "CAMERA", "MICROPHONE");
    }

    public void show(int type) {
        this.type = type;
        show();
    }
}
