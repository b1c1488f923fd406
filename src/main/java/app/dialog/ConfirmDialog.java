/*
 * Shows a confirm/cancel dialog built by hand from the dialog_confirm layout instead of
 * BaseDialog. Confirm starts the given activity class, passing bundle as extras when present, then
 * cancels the dialog; cancel only cancels it. Back presses and outside taps are disabled, so with
 * a null cls confirm does nothing and only cancel closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belnobex.tymy.R;

public class ConfirmDialog {
    public Context context;
    public void showConfirmDialog(Context context, String title, String content,  Class<?> cls, Bundle bundle) {
        this.context = context;
        // A new Dialog is created on every call, so repeated calls show separate dialogs.
        final Dialog dialog = new Dialog(context);
        dialog.getWindow();

        // Must come before setContentView below; requesting a window feature after content is
        // added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default window background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        TextView titleTv = (TextView) root.findViewById(R.id.tv_title);
        titleTv.setText(title);
        TextView contentTv = (TextView) root.findViewById(R.id.tv_content);
        contentTv.setText(content);
        TextView confirmTv = (TextView) root.findViewById(R.id.tv_confirm);
        confirmTv.setText("确定");
        confirmTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(cls != null) {
                    Intent intent = new Intent(context, cls);
                    if(bundle != null){
                        intent.putExtras(bundle);
                    }
                    // The dialog is cancelled only after the launch is requested, and only in the
                    // non-null cls branch.
                    context.startActivity(intent);
                    dialog.cancel();
                }
            }
        });

        TextView cancelTv = (TextView) root.findViewById(R.id.tv_cancel);
        cancelTv.setText("取消");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
