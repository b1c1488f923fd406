/*
 * Lets a user enter an invitation code, or obtain one from a free-code screen or by opening
 * membership, and moves on to MainActivity once a code is accepted or the user is found to be VIP.
 * The confirm button trims the field and sends it to submitInviteCode through checkCode. The
 * free-code screen result and requestFreeCode both fill the same field, and requestFreeCode then
 * clicks confirm, so it also ends in checkCode. Returning from the member screen with RESULT_OK
 * triggers fetchUserCenter, whose weakly held callback checks the VIP flag. Every subscription
 * goes into compositeDisposable.
 */
package com.belnobex.tymy.activity

import analytics.UmengAnalyticsReporter
import app.api2.ApiService
import app.login.LocationHelper
import app.util.MmkvStore
import app.util2.ToastUtil
import app.widget.SimpleTextWatcher
import app.widget.ThrottledClickListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.belnobex.tymy.App
import com.belnobex.tymy.R
import com.belnobex.tymy.activity.juyuan.InvitationCodeActivity2
import com.belnobex.tymy.bean.UserCenter
import com.belnobex.tymy.exception.ForestException
import com.belnobex.tymy.widget.ApplyInvitaionCodeDialog
import com.belnobex.tymy.widget.MainDialog
import io.reactivex.functions.Consumer
import app.subscriber.ApiCallback
import java.lang.ref.WeakReference
import java.util.TreeMap

/**
 * Invitation code entry screen with free/VIP requirement flow.
 */
class InvitationCodeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they must
     * stay distinct so each result reaches its own branch.
     */
    private val memberRequestCode = 49
    private val freeCodeRequestCode = 89
    private var pendingCode: String = ""

    private val disposableHolder: LocationHelper by lazy {
        LocationHelper()
    }

    /**
     * Created on first access; bindListeners touches it to attach the confirm listener, so that is
     * when the dialog is built.
     */
    private val applyDialog: ApplyInvitaionCodeDialog by lazy {
        ApplyInvitaionCodeDialog(this)
    }

    private val successDialog: MainDialog by lazy {
        MainDialog(this).apply {
            showTitle("已成功提交")
            showContent("我们会尽快处理你的申请，若通过审核，你可以在当前页面查收")
        }
    }

    /**
     * Only RESULT_OK results act. The member screen leads to a VIP recheck. The free-code screen
     * returns a code under the free_invite_code extra, which replaces the field text without
     * submitting it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                memberRequestCode -> fetchUserCenter()
                freeCodeRequestCode -> {
                    val code = data?.getStringExtra("free_invite_code")
                    findViewById<EditText>(R.id.et_code).text = SpannableStringBuilder(code)
                }
            }
        }
    }

    /**
     * Views are matched against findViewById lookups, so only the two image views registered in
     * bindListeners are handled; any other view falls through without effect.
     */
    override fun onClick(view: View) {
        when (view) {
            findViewById<ImageView>(R.id.iv_apple) -> {
                UmengAnalyticsReporter.reportSimple("邀请码-免费申请-点击马上申请", 1017)
                val intent = Intent(this, InvitationCodeActivity2::class.java)
                startActivityForResult(intent, freeCodeRequestCode)
            }

            findViewById<ImageView>(R.id.iv_open) -> {
                UmengAnalyticsReporter.reportSimple("邀请码-开通会员", 1019)
                val intent = Intent(this, MemberCenterActivity::class.java)
                intent.putExtra("eventCode", 6)
                startActivityForResult(intent, memberRequestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindListeners, which looks up views from it.
        setContentView(R.layout.activity_invitationcode1)
        UmengAnalyticsReporter.reportSimple("输入邀请码页", 120)
        bindListeners()
        UmengAnalyticsReporter.onEventObject(
            this,
            "perfect_info_view_two",
            mapOf("gender" to "男")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        disposableHolder.release()
    }

    private fun bindListeners() {
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                UmengAnalyticsReporter.reportSimple("填入邀请码", 4)
                UmengAnalyticsReporter.reportSimple("邀请码-确认", 1016)
                // Whitespace-only input trims to empty and is rejected before showLoading, so the
                // indicator only opens when a request is sent; checkCode hides it on both
                // outcomes.
                val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastBottom(this@InvitationCodeActivity, "请输入邀请码")
                    return
                }
                showLoading(null)
                checkCode(code)
            }
        })

        findViewById<ImageView>(R.id.iv_apple).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)

        findViewById<EditText>(R.id.et_code).setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                UmengAnalyticsReporter.reportSimple("邀请码-他人邀请码输入框", 1014)
            }
            // Returning false leaves the touch unconsumed, so the EditText still handles focus and
            // cursor; only ACTION_DOWN is reported, once per touch.
            false
        })

        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val input = editable.toString()
                // Fires on every change while the text has at least 16 characters, so typing a
                // 17th character reports again; shorter input is never reported.
                if (input.length >= 16) {
                    UmengAnalyticsReporter.reportSimple("邀请码-他人邀请码输入框输入", 1015)
                }
            }
        })

        applyDialog.setConfirmListener { cityName, channelType ->
            val payload = TreeMap<String, Any>(Comparator { o1, o2 -> o1.compareTo(o2) })
            payload["cityName"] = cityName
            payload["chnnelType"] = channelType
            payload["type"] = "0"

            // A successful submission chains into requestFreeCode; an error shows the server
            // message or a fallback text.
            val disposable = ApiService.getInstance()
                .postUserData(payload)
                .subscribe(
                    { requestFreeCode() },
                    object : ApiCallback("/z3/jmgn/pkkae-dngg-xrbg") {
                        override fun onError(exception: ForestException) {
                            val message = exception.message
                            ToastUtil.showToastBottom(
                                this@InvitationCodeActivity,
                                if (TextUtils.isEmpty(message)) "提交失败!" else message
                            )
                        }
                    }
                )
            compositeDisposable.add(disposable)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * A non-empty code is written into the field and the confirm button is clicked in code,
     * reusing its trim check, loading indicator and checkCode path. An empty code does nothing;
     * errors show the server message or a fallback.
     */
    fun requestFreeCode() {
        val disposable = ApiService.getInstance()
            .fetchReceiveFreeCode()
            .subscribe(
                { response ->
                    if (!TextUtils.isEmpty(response.inviteCode)) {
                        findViewById<EditText>(R.id.et_code).text =
                            SpannableStringBuilder(response.inviteCode)
                        findViewById<Button>(R.id.btn_confirm).callOnClick()
                    }
                },
                object : ApiCallback("/z3/jmgn/ngxgfzg-dngg-xrbg") {
                    override fun onError(exception: ForestException) {
                        val message = exception.message
                        ToastUtil.showToastBottom(
                            this@InvitationCodeActivity,
                            if (TextUtils.isEmpty(message)) "邀请码已经在路上，马上抵达" else message
                        )
                    }
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * The success consumer holds the activity weakly and hides the loading indicator itself, while
     * vipQueryCallback hides it on error.
     */
    fun fetchUserCenter() {
        showLoading("加载中...")
        val disposable = ApiService.getInstance()
            .fetchUserCenter()
            .subscribe(UserCenterCallback(this), vipQueryCallback)
        compositeDisposable.add(disposable)
    }

    /**
     * Applies the received user center response.
     */
    private fun onUserCenterLoaded(userCenter: UserCenter?) {
        // Only isVip equal to 1 counts; a null response or null user info takes the not-yet-VIP
        // branch. For a VIP user MainActivity is started before App.finishOthers is called with
        // its class.
        val isVip = userCenter?.userInfo?.isVip == 1
        if (isVip) {
            ToastUtil.showToastBottom(this, getString(R.string.vip_enter))
            MainActivity.start(this, true)
            App.finishOthers(this, MainActivity::class.java)
        } else {
            ToastUtil.showToastBottom(this, "会员开通中，请稍后重试！")
        }
    }

    /**
     * On success the indicator is hidden, MainActivity is started and App.finishOthers is called;
     * on error only the indicator is hidden and a message shown, leaving the screen open for
     * another try.
     */
    private fun checkCode(code: String) {
        val disposable = ApiService.getInstance()
            .submitInviteCode(code)
            .subscribe(
                {
                    hideLoading()
                    ToastUtil.showToastBottom(this, getString(R.string.invitation_code))
                    MainActivity.start(this, true)
                    App.finishOthers(this, MainActivity::class.java)
                },
                object : ApiCallback("/z3/jmgn/zgnfde-dngg-xrbg") {
                    override fun onError(exception: ForestException) {
                        hideLoading()
                        val message = exception.message
                        ToastUtil.showToastBottom(
                            this@InvitationCodeActivity,
                            if (TextUtils.isEmpty(message)) "查收验证码失败!" else message
                        )
                    }
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * One instance serves every fetchUserCenter call; it toasts with the application context
     * rather than the activity.
     */
    private val vipQueryCallback = object : ApiCallback("/z3/jmgn/xgscgn") {
        override fun onError(exception: ForestException) {
            hideLoading()
            val message = exception.message
            ToastUtil.showToastBottom(
                App.getInstance(),
                if (TextUtils.isEmpty(message)) "查询VIP信息失败，请重试" else message
            )
        }
    }

    companion object {
        fun start(context: Context) {
            // A missing registerPay entry reads as 0 and opens this screen; any other value opens
            // RegisterPayActivity instead.
            val targetClass = if (MmkvStore.getInt("registerPay", 0) == 0) {
                InvitationCodeActivity::class.java
            } else {
                RegisterPayActivity::class.java
            }
            context.startActivity(Intent(context, targetClass))
        }
    }

    /**
     * Holds the activity through a WeakReference, so a response arriving after the activity has
     * been collected is dropped instead of touching it.
     */
    class UserCenterCallback(activity: InvitationCodeActivity) : Consumer<UserCenter> {
        private val activityRef = WeakReference(activity)

        override fun accept(t: UserCenter?) {
            val activity = activityRef.get() ?: return
            // The result is applied before the indicator is hidden; if the activity is gone,
            // neither step runs.
            activity.onUserCenterLoaded(t)
            activity.hideLoading()
        }
    }
}
