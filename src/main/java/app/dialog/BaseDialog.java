/*
 * Base for the app's dialogs: the constructor inflates the subclass's layout, wraps it in a
 * ViewHolder, then calls initData() and initViews() in that order. Because these hooks run inside
 * the super constructor, a subclass's field initializers run only after they return, so the hooks
 * cannot rely on those values, and an initializer would overwrite what a hook assigned.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belnobex.tymy.R;

import app.util2.ViewHolder;

public abstract class BaseDialog extends Dialog {

    public Context context;
    public AppCompatActivity activity;

    public Intent intent;
    public Bundle bundle;

    public ViewHolder viewHelper;
    public View rootView;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.UniversalDialogStyle2);
        // The context must be an AppCompatActivity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (AppCompatActivity) context;
        this.context = context;
        intent = new Intent();
        bundle = new Bundle();
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);

        setContentView(rootView);
        viewHelper = new ViewHolder(rootView);
        // Set before the hooks run, so a subclass can turn outside-touch cancel back on in
        // initViews.
        this.setCanceledOnTouchOutside(false);
        initData();
        initViews();
    }

    public abstract int getLayoutId();
    public void initData() {

    }

    public abstract void initViews();

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
