/*
 * Validates a password typed twice, submits it through changePassword, then reports success and
 * finishes with RESULT_OK. The isSetPasswd extra, read once in onCreate, picks both the title and
 * the success message: 0 means setting a password, any other value means changing one.
 * ResultHandler reaches the activity only through a WeakReference, and the request is added to
 * compositeDisposable.
 */
package com.belnobex.tymy.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.api2.ApiService
import app.util2.ToastUtil
import com.gyf.immersionbar.ImmersionBar
import com.belnobex.tymy.App
import com.belnobex.tymy.R
import com.belnobex.tymy.bean.ResultObject
import com.belnobex.tymy.exception.ForestException
import io.reactivex.functions.Consumer
import app.subscriber.ApiCallback
import java.lang.ref.WeakReference

/**
 * Activity used to set or change account password.
 */
class SetPasswordActivity : BaseActivity(), View.OnClickListener {

    /**
     * Toasts through the application context, then sets RESULT_OK and finishes, so the caller sees
     * OK only after a successful request; a collected activity makes it return early.
     */
    class ResultHandler(activity: SetPasswordActivity) : Consumer<ResultObject<*>> {
        private val activityRef = WeakReference(activity)

        override fun accept(data: ResultObject<*>) {
            val activity = activityRef.get() ?: return
            val msg = if (activity.setPasswordMode == 0) {
                "设置密码成功"
            } else {
                "修改密码成功"
            }
            ToastUtil.showToastBottom(App.getInstance(), msg)
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * Defaults to 0 when the extra is absent, which selects the set-password wording.
     */
    private var setPasswordMode: Int = 0

    override fun onClick(v: View) {
        when (v) {
            findViewById<ImageView>(R.id.iv_image) -> onBackPressed()
            findViewById<Button>(R.id.bt_comform) -> validateAndSubmit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        setPasswordMode = intent.getIntExtra("isSetPasswd", 0)

        val titleRes = if (setPasswordMode == 0) {
            R.string.set_password_set
        } else {
            R.string.set_change_set
        }
        findViewById<TextView>(R.id.txt_title).setText(titleRes)

        findViewById<ImageView>(R.id.iv_image).setOnClickListener(this)
        findViewById<Button>(R.id.bt_comform).setOnClickListener(this)
    }

    /**
     * An error only shows a toast and leaves the screen open; the activity finishes only through
     * ResultHandler.
     */
    private fun submitNewPassword(password: String, confirm: String) {
        val disposable = ApiService.getInstance()
            .changePassword(1, null, password, confirm)
            .subscribe(ResultHandler(this), object : ApiCallback("/z3/jmgn/xopsvg-kpmmtb") {
                override fun onError(exception: ForestException) {
                    val message = exception.message
                    ToastUtil.showToastBottom(
                        App.getInstance(),
                        if (TextUtils.isEmpty(message)) "设置密码失败" else message
                    )
                }
            })
        compositeDisposable.add(disposable)
    }

    private fun validateAndSubmit() {
        val password = findViewById<EditText>(R.id.et_password).text.toString().trim()
        val confirmPassword = findViewById<EditText>(R.id.et_password_again).text.toString().trim()

        // Checks run on trimmed text, in order, stopping at the first failure. For example, "
        // abc12 " trims to 5 characters and fails the length check, while "abcdef" against
        // "abcdeg" passes the length check and fails the match.
        when {
            TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) -> {
                ToastUtil.showToastBottom(this, "请输入密码")
            }

            password.length < 6 || confirmPassword.length < 6 -> {
                ToastUtil.showToastBottom(this, "密码不得少于6位")
            }

            confirmPassword != password -> {
                ToastUtil.showToastBottom(this, "两次输入的密码不一致")
            }

            else -> submitNewPassword(password, confirmPassword)
        }
    }

    override fun initImmersionBar() {
        // The superclass setup runs first, then this builder applies its own settings, including
        // keyboardEnable so the layout can respond to the soft keyboard.
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .keyboardMode(3)
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()
    }
}
