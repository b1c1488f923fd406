/*
 * Shows another user's profile to the signed-in user and runs the unlock and payment flows built
 * around it. requestDetail fetches a DetailBean; DetailLoadConsumer stores it in detailBean, and
 * handleDetailAction then rebinds only the parts named by the action code, so most screen updates
 * are a new request followed by a dispatch. Private chat (65), social account (66) and paid album
 * (67) unlocks pass through handleUnlock, showFreeUnlockDialog or showPayUnlockDialog, then
 * PayDialog. They end in checkPaidContent, whose consumer requests the detail again with a
 * matching action. Methods throughout read detailBean (the viewed user) and userInfo (the current
 * user, looked up by the stored uid). disposables, created in initViews, must exist before
 * initData issues the first request.
 */
package com.belnobex.tymy.activity;

import app.util.ActivityUtils;

import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import org.greenrobot.eventbus.EventBus;

import app.channel.ChannelUtil;

import app.util2.ClipboardHelper;


import app.dialog2.AutoDismissDialog;
import app.dialog2.LoadingDialog;
import app.dialog2.OverlayDialog;
import app.dialog2.ShareDialog;
import app.dialog2.UploadProgressDialog;

import app.widget.AppBarStateListener;
import app.widget.ClickThrottle;
import app.widget.ProgressCallback;

import app.subscriber.ApiCallback;

import com.bumptech.glide.request.RequestOptions;

import app.payment.PaymentHelper;

import app.player.AudioPlayer;
import app.player.PlayerListener;

import app.chat2.TimeFormatter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.user.UserManager;

import app.util.BrandUtil;
import app.util.FileUtils2;
import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util.PictureSelectorHelper;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;
import app.util.UrlHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.juyuan.MemorandumActivity;
import com.belnobex.tymy.adapter.AlbumAdapter;
import com.belnobex.tymy.adapter.AppraiseAdapter;
import com.belnobex.tymy.adapter.ViewPageAdapter;
import com.belnobex.tymy.audio.exception.AppException;
import com.belnobex.tymy.bean.AddBalckList;
import com.belnobex.tymy.bean.CheckPopupsBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.GlobalBean;
import com.belnobex.tymy.bean.HomeInfo;
import com.belnobex.tymy.bean.LookInfo;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.ResponseOrder;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserCenter;
import com.belnobex.tymy.bean.UserCollectBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.CheckPopupBean;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.CityFragment;
import com.belnobex.tymy.fragment.PersonalDynamicFragment;
import com.belnobex.tymy.fragment.PersonalInfoFragment;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.widget.AppraiseDialog;
import com.belnobex.tymy.widget.DisplayAccountDialog;
import com.belnobex.tymy.widget.FemaleStatusDialog;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.MoreDialog;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.PayVideoDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;
import com.belnobex.tymy.widget.PersonalPhotoGridDecoration;
import com.belnobex.tymy.widget.VerifyDialog;
import com.belnobex.tymy.widget.ViewPagerFixed;
import com.belnobex.tymy.widget.juyuan.LabelItemView;
import com.belnobex.tymy.widget.juyuan.ShapeIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * Implements PlayerListener so AudioPlayer can report back to this screen. onStopped restores the
 * voice icon and duration text, onSeek rewrites the duration label from the playback position, and
 * the other callbacks are left empty. playVoice registers the activity as the listener each time
 * it starts a new source.
 */
public class PersonalDetailsActivity extends BaseActivity implements PlayerListener {
    public FrameLayout flSoundPlay;
    public DisplayAccountDialog accountDialog;
    /**
     * Vertical offset for the play button. initViews computes it as three quarters of the screen
     * width plus 60 dp in pixels, and showPlayGuide copies it onto the guide's play icon so the
     * highlight sits over the real button. It stays 0 when the screen width is not positive, and
     * the guide then keeps its layout margin.
     */
    public int playTopMargin;
    public AppraiseAdapter appraiseAdapter;
    /**
     * Avatar URL from the launching intent's "url" extra, passed through UrlHelper.toFullUrl. When
     * it is empty, refreshDetailBlock fills it from the loaded user's avatar and loads that. When
     * it is present, the header shows an image before the detail request returns.
     */
    public String avatarUrl;
    /**
     * Flag carried back to the opener in the AddBalckList event posted by onBackPressed. It starts
     * false in onCreate and becomes true in initData when startCode is 115. The blacklist
     * consumers set it true after adding and false after removing.
     */
    public boolean hasAppraised;
    public int listMaxHeight;
    public ImageView ivVerify;
    public TextView tvLikeNum;
    public ImageView ivVip;
    /**
     * Entrance value sent with analytics. initData copies the intent's eventCode into both this
     * field and entranceCode, then maps -4 to 1 here only. For example, eventCode -4 gives
     * eventEntrance 1, while entranceCode, which goes to fetchDetailByLocation, stays -4.
     */
    public int eventEntrance;
    public AlbumAdapter albumAdapter;
    public PayVideoDialog payVideoDialog;
    public LoadingDialog loadingDialog;
    public PayDialog payDialog;
    public int topHeight;
    public MainDialog applyViewDialog;
    /**
     * Voice length read from the viewed user in refreshDetailBlock. onStopped formats it back into
     * tvSound, so the label returns to the full length after playback ends, even though onSeek
     * rewrote it while playing.
     */
    public int audioDuration;
    public TextView tvDistance;
    public AutoDismissDialog applySentDialog;
    public ImageView ivLike;
    public MainDialog blackAddDialog;
    public ImageView ivSoundPlay;
    /**
     * Fields annotated with BindView are assigned by ButterKnife.bind in onCreate, right after
     * setContentView. They are null before that call, which is why initViews, initData and
     * initListeners all run after it.
     */
    @BindView(R.id.li_infoBag)
    public LabelItemView liInfoBag;
    @BindView(R.id.li_infoHeart)
    public LabelItemView liInfoHeart;
    @BindView(R.id.li_infoPerson)
    public LabelItemView liInfoPerson;
    @BindView(R.id.li_user_id)
    public LabelItemView liUserId;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.fl_top)
    public FrameLayout mFlTop;
    @BindView(R.id.iv_account)
    public ImageView mIvAccount;
    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.iv_share)
    public ImageView mIvShare;
    @BindView(R.id.layout_album_mask)
    public LinearLayout mLayoutAlbumMask;
    @BindView(R.id.layout_black)
    public TextView mLayoutBlack;
    @BindView(R.id.layout_content)
    public View mLayoutContent;
    @BindView(R.id.layout_limit)
    public View mLayoutLimit;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
    @BindView(R.id.ll_account)
    public LinearLayout mLlAccount;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_viewPagerContent)
    public LinearLayout mLlViewPagerContent;
    @BindView(R.id.radioGroup)
    public RadioGroup mRadioGroup;
    @BindView(R.id.rb_dynamic)
    public RadioButton mRbDynamic;
    @BindView(R.id.rb_info)
    public RadioButton mRbInfo;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.rl_appraise)
    public View mRlAppraise;
    @BindView(R.id.rv_appraise)
    public RecyclerView mRvAppraise;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.tv_album)
    public TextView mTvAlbum;
    @BindView(R.id.tv_album_tip)
    public TextView mTvAlbumTip;
    @BindView(R.id.bt_apply_view)
    public Button mTvApplyView;
    @BindView(R.id.tv_appraise)
    public TextView mTvAppraise;
    @BindView(R.id.tv_impress)
    public TextView mTvImpress;
    @BindView(R.id.tv_limit_tip)
    public TextView mTvLimitTip;
    @BindView(R.id.tv_no_photo)
    public TextView mTvNoPhoto;
    @BindView(R.id.bt_pay_album)
    public Button mTvPayAlbum;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.viewPager)
    public ViewPagerFixed mViewPager;
    /**
     * Like the other unannotated view fields, this is not bound by ButterKnife. createHeaderView
     * assigns it from the inflated header layout, so it is only usable after initViews has run.
     */
    public FrameLayout flVideo;
    public LinearLayout llLike;
    /**
     * Code passed by the opener under "startCode", -1 when absent. 115 sets hasAppraised in
     * initData. 116 adds extra analytics in the unlock dialogs and in UnlockResultConsumer.
     * onBackPressed posts AddBalckList only when the value is neither -1 nor 116.
     */
    public int startCode;
    /**
     * Latest profile of the viewed user. Each DetailLoadConsumer replaces it whole before
     * dispatching. Many methods dereference its parts without null checks, so they rely on a
     * successful first load.
     */
    public DetailBean detailBean;
    public PersonalDetailPayDialog memberDialog;
    public TextView tvLocation;
    public ImageView ivVideo;
    /**
     * The signed-in user, fetched from UserManager by the uid stored under "uid" in MmkvStore;
     * this is not the profile being viewed. It is reloaded after payments, member and verify
     * results, appraisals and the ".UserCenter" broadcast. Its gender, VIP and verify fields
     * choose which unlock path is offered.
     */
    public UserInfo userInfo;
    public UploadProgressDialog uploadProgressDialog;
    public TextView tvProfession;
    public AppraiseDialog appraiseDialog;
    /**
     * Set in onCreate; reportStayTime subtracts it from the current time when the page is
     * destroyed.
     */
    public long enterTime;
    @BindView(R.id.shapeIndicatorView)
    public ShapeIndicatorView shapeIndicatorView;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.tv_photo_num)
    public TextView tvPhotoNum;
    public int dynamicNum;
    public TextView tvLoginLabel;
    public ShareDialog shareDialog;
    public VerifyDialog verifyDialog;
    public int entranceCode;
    public PersonalDetailPayDialog memberDialog2;
    public Snackbar snackbar;
    public TextView tvSound;
    public OverlayDialog lookCountDialog;
    public View onlineStatusView;
    /**
     * Holds the subscription of each request method here so onDestroy can dispose them together.
     * It is created in initViews, which runs before initData issues the first requestDetail and
     * subscribes the favorite subject.
     */
    public CompositeDisposable disposables;
    public MoreDialog moreDialog;
    public PersonalDetailPayDialog freeUnlockDialog;
    public PersonalInfoFragment fragment;
    public FemaleStatusDialog femaleStatusDialog;
    public PersonalDetailPayDialog payUnlockDialog;
    /**
     * Created lazily by showPayUnlockDialog, which sets its payType and unlockText before each
     * showing. The handler therefore acts for the unlock shown last.
     */
    public PayActionHandler payActionHandler;
    public ImageView ivAvatarHead;
    /**
     * Carries favorite toggles as bundles of uid and status. initData subscribes requestFavorite
     * to it through a 500 ms throttleWithTimeout.
     */
    public PublishSubject<Bundle> detailSubject;
    public String voiceUrl;
    public TextView tvNickName;
    public TextView tvAge;
    public PersonalDynamicFragment dynamicFragment;
    /**
     * Header height, 100 dp in pixels until initViews replaces it with the screen width.
     * initListeners takes 60 percent of it as the toolbar fade distance, and showGoddessVideoGuide
     * sizes the guide's content to it.
     */
    public int headerHeight = ScreenUtils2.dpToPx(100.0F);
    /**
     * Set in onCreate when BrandUtil reports the switch off. initData reads it before showing the
     * account button for gender 0 users.
     */
    public boolean isAccountHidden = false;
    //延时点击评价入口
    public Runnable scrollToAppraiseRunnable = new Runnable() {
        @Override
        public void run() {
            TextView appraiseView = PersonalDetailsActivity.this.mTvAppraise;
            // callOnClick routes this through onViewClicked's tv_appraise branch, which shows a
            // toast instead if the detail has not loaded yet. onDestroy removes the pending post.
            if (appraiseView != null) {
                appraiseView.callOnClick();
            }
        }
    };
    /**
     * Handles taps on album photos from AlbumAdapter. A tap logs one or two analytics events. Once
     * the detail with its payment info and user is loaded, the tap opens AlbumPreviewActivity with
     * request code 50, whose OK result reloads the current user and refreshes the album through
     * action 82.
     */
    public final AlbumAdapter.PhotoActionListener albumListener = new AlbumAdapter.PhotoActionListener() {
        @Override
        public void onItemClick(ArrayList<PhotoInfo> data, int position) {
            // Photos of type 1 get an extra analytics event before the common one.
            if (data.get(position).getType() == 1) {
                PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u7ea2\u5305\u7167\u7247", 3008);
            }
            PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u70b9\u51fb\u67e5\u770b\u76f8\u518c\u7167\u7247",
                    3004);
            DetailBean bean = PersonalDetailsActivity.this.detailBean;
            if (bean != null && bean.getPaymentInfo() != null
                    && PersonalDetailsActivity.this.detailBean.getUserInfo() != null) {
                DetailBean.PaymentInfoBean paymentInfo = PersonalDetailsActivity.this.detailBean.getPaymentInfo();
                UserInfo detailUser = PersonalDetailsActivity.this.detailBean.getUserInfo();
                // The viewed uid is passed twice, once narrowed to int and once as the long from
                // UserInfo, together with the photo coin fee, the tapped position and the avatar.
                AlbumPreviewActivity.startForView(PersonalDetailsActivity.this, 50, data, (int) detailUser.getUid(),
                        position, paymentInfo.getPhoto().getCoinFee(), detailUser.getUid(), detailUser.getAvatar());
            }
        }

        @Override
        public void onPhotosChanged(List<PhotoInfo> currentData) {}
    };
    /**
     * Error handler shared by every requestDetail call. It closes the loading dialog that
     * requestDetail opened and shows the server message, or a fallback text when the message is
     * empty.
     */
    public ApiCallback detailErrorCallback = new ApiCallback(this, "/z3/orug/bgcpfa") {
        @Override
        public void onError(ForestException forestException) {
            forestException.printStackTrace();
            PersonalDetailsActivity.this.dismissLoadingDialog();
            String msg = forestException.getMessage();
            ToastUtil.showToastBottom(App.getInstance(),
                    TextUtils.isEmpty(msg) ? "\u65e0\u6cd5\u67e5\u770b\u7528\u6237\u8be6\u60c5" : msg);
        }
    };
    /**
     * Registered in initData for the ".UserCenter" action and unregistered in onDestroy. It
     * replaces userInfo with the user in the broadcast's parcel, so later unlock checks read the
     * updated state.
     */
    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserCenter userCenter = intent.getParcelableExtra("userCenter");
            PersonalDetailsActivity.this.userInfo = userCenter.getUserInfo();
        }
    };
    /**
     * Callbacks from the account dialog. Report opens PersonalDetailReportActivity for the viewed
     * uid (narrowed to int). A request forwards the typed content to sendAccountRequest.
     */
    public DisplayAccountDialog.AccountListener accountListener = new DisplayAccountDialog.AccountListener() {
        @Override
        public void onReport() {
            Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
            intent.putExtra("uid", (int) PersonalDetailsActivity.this.detailBean.getUserInfo().getUid());
            PersonalDetailsActivity.this.startActivity(intent);
        }

        @Override
        public void onRequest(String content) {
            PersonalDetailsActivity.sendAccountRequestFor(PersonalDetailsActivity.this, content);
        }
    };
    /**
     * Callbacks for the view-count dialog. Confirming opens MemberCenterActivity with request code
     * 52 and the viewed uid. An OK result refreshes the detail with action 83; another result may
     * show this dialog again.
     */
    public ProgressCallback lookCountListener = new ProgressCallback() {
        @Override
        public void onProgress(int position) {
            Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            DetailBean bean = PersonalDetailsActivity.this.detailBean;
            if (bean != null) {
                intent.putExtra("buidCode", bean.getUserInfo().getUid());
            }
            PersonalDetailsActivity.this.startActivityForResult(intent, 52);
            PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u6b21\u6570\u5f39\u7a97-\u5f00\u901a\u4f1a\u5458",
                    6263);
        }

        @Override
        public void cancel() {
            PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u6b21\u6570\u5f39\u7a97-\u53d6\u6d88",
                    6262);
            DetailBean bean = PersonalDetailsActivity.this.detailBean;
            if (bean != null) {
                LookInfo lookInfo = bean.getLookInfo();
                // Cancelling closes the page only when no free views remain. With one or more
                // views left, the user keeps browsing.
                if (lookInfo != null && lookInfo.getUseDetailCount() <= 0) {
                    PersonalDetailsActivity.this.finish();
                }
            }
        }
    };

    /**
     * Called after an appraisal is submitted. It reloads the current user and requests the detail
     * with action 87, which makes handleDetailAction rebind only the appraisal tabs.
     */
    private void onAppraised() {
        userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        requestDetail((int) detailBean.getUserInfo().getUid(), 87);
    }

    /**
     * PayDialog result for unlock orders. Male users first get result analytics, split by VIP
     * state. Then, on PaymentHelper.successCode, the action picks the content type passed to
     * checkPaidContent: 65 and 66 use 5, 67 uses 3, and any other action does nothing further.
     */
    private void onPayResult(int action, int payType, int result, String tradeNo) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", result);
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                reportMaleEventWithMap("detail_pay_view_single_pay_result", map);
                trackEventWithParams("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u652f\u4ed8\u7ed3\u679c",
                        80407, map);
            } else {
                reportMaleEventWithMap("detail_vip_pay_view_pay_result", map);
                trackEventWithParams("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u652f\u4ed8\u7ed3\u679c-\u4f1a\u5458\u8d85\u6b21\u6570",
                        80411, map);
            }
        }
        if (result == PaymentHelper.successCode) {
            switch (action) {
                case 65:
                    reportMaleEvent(userInfo.getIsNew() == 1 ? "new_male_detail_private_pay_success"
                            : "male_detail_private_pay_success");
                    trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97-\u652f\u4ed8\u6210\u529f", 6210);
                    checkPaidContent(detailBean.getUserInfo().getUid(), 5, tradeNo, action);
                    break;
                case 66:
                    reportMaleEvent(userInfo.getIsNew() == 1 ? "new_male_detail_account_pay_success"
                            : "male_detail_account_pay_success");
                    trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u4ed8\u8d39\u67e5\u770b-\u652f\u4ed8\u6210\u529f",
                            6250);
                    checkPaidContent(detailBean.getUserInfo().getUid(), 5, tradeNo, action);
                    break;
                case 67:
                    reportMaleEvent(userInfo.getIsNew() == 1 ? "new_male_detail_album_pay_success"
                            : "male_detail_album_pay_success");
                    trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c\u5f39\u7a97-\u4ed8\u8d39\u67e5\u770b-\u652f\u4ed8\u6210\u529f",
                            6230);
                    checkPaidContent(detailBean.getUserInfo().getUid(), 3, tradeNo, action);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Buys the verification video. The order (type and fee from the goddess-video payment entry,
     * plus the viewed uid) and its result handler are set only when payDialog is first created
     * here; a later call just shows the existing dialog.
     */
    private void onPayVideoClick(DetailBean.PaymentInfoBean.ContactBean bean, View view) {
        if (payDialog == null) {
            payDialog = new PayDialog(this, disposables);
            RequestOrder order = new RequestOrder();
            order.setType(bean.getType());
            order.setTitle("\u8ba4\u8bc1\u89c6\u9891\u67e5\u770b");
            order.setBuid((int) detailBean.getUserInfo().getUid());
            order.setAmount(bean.getCoinFee());
            payDialog.setOrder(order, (type, result, tradeNo) -> onVideoPayResult(type, result, tradeNo));
        }
        payDialog.show();
    }

    /**
     * Opens a single-image preview of the avatar, using the blurred URL as the first image when
     * one exists and the plain avatar otherwise. Without loaded detail, a toast is shown instead.
     */
    private void onAvatarClick(View view) {
        DetailBean bean = detailBean;
        if (bean != null && bean.getUserInfo() != null) {
            trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u5934\u50cf", 3405);
            UserInfo detailUser = detailBean.getUserInfo();
            AlbumPreviewActivity.startSingleUrl(this,
                    TextUtils.isEmpty(detailUser.getBlurAvatar()) ? detailUser.getAvatar() : detailUser.getBlurAvatar(),
                    detailUser.getAvatar());
            return;
        }
        ToastUtil.showToastBottom(App.getInstance(),
                "\u83b7\u53d6\u7528\u6237\u8be6\u60c5\u5931\u8d25\uff0c\u65e0\u6cd5\u64cd\u4f5c");
    }

    /**
     * 检查弹窗的回调
     */
    private void handleCheckPopup(CheckPopupBean bean) throws Exception {
        // An isPopup of 1 asks the user to bind a phone first. Any other value continues to the
        // chat unlock (65). The loading dialog opened by requestContactCheck is closed in both
        // cases.
        if (bean.getIsPopup() == 1) {
            showBindPhoneDialog();
        } else {
            handleUnlock(65);
        }
        dismissLoadingDialog();
    }

    /**
     * On success, marks the video as shown in the cached lookInfo, so playVideo opens the preview
     * directly next time without a new request. It then opens the preview now.
     */
    private void onVideoPayResult(int type, int result, String tradeNo) {
        if (result == PaymentHelper.successCode) {
            detailBean.getLookInfo().setVideoUseShowStatus(1);
            AlbumPreviewActivity.startFromUrl(this, detailBean.getVideo().getVideoUrl());
        }
    }

    /**
     * 检查支付结果
     */
    private void onPayDismiss(int action, DialogInterface dialog) {
        ResponseOrder order = PaymentHelper.pendingOrder;
        // Runs when the pay dialog closes. If PaymentHelper still holds a trade number, the same
        // content-type rule as onPayResult applies (3 for album, 5 otherwise). The number is
        // cleared afterwards so a second dismissal does not query the same trade again.
        if (order != null && !TextUtils.isEmpty(order.getTradeNo())) {
            if (action == 67) {
                checkPaidContent((int) detailBean.getUserInfo().getUid(), 3, PaymentHelper.pendingOrder.getTradeNo(),
                        action);
            } else {
                checkPaidContent((int) detailBean.getUserInfo().getUid(), 5, PaymentHelper.pendingOrder.getTradeNo(),
                        action);
            }
            PaymentHelper.pendingOrder.setTradeNo(null);
        }
    }

    /**
     * 检查失败的错误回调
     */
    private void onCheckPopupError(Throwable throwable) throws Exception {
        // A failed popup check is treated like isPopup 0: the chat unlock goes ahead and the
        // loading dialog closes.
        handleUnlock(65);
        dismissLoadingDialog();
    }

    /**
     * Tapping the highlighted play icon in the guide triggers the real play button, then removes
     * the overlay.
     */
    private void onPlayGuideClick(View guideView, View clickedView) {
        mIvPlay.callOnClick();
        mFlContent.removeView(guideView);
    }

    /**
     * Closing the video guide removes it. When the task game switch is 1, it chains into the
     * one-time play guide, so the two guides can appear one after the other.
     */
    private void onVideoGuideClick(View guideView, View clickedView) {
        mFlContent.removeView(guideView);
        DetailBean bean = detailBean;
        if (bean != null && bean.getTaskGameSwitch() == 1) {
            showPlayGuide();
        }
    }

    /**
     * Like-button handler. With CityFragment.genderType 1, it toggles the favorite using the state
     * stored in the view's tag. Otherwise it forwards the tap to the account button, whose
     * onViewClicked branch does the favorite toggle for that gender value.
     */
    private void onFavoriteClick(View view) {
        if (CityFragment.genderType == 1) {
            UmengAnalyticsReporter.reportSimple("\u7528\u6237\u8be6\u60c5-\u5973-\u559c\u6b22\u6309\u952e", 3500);
            UmengAnalyticsReporter.onEvent(this, "detail_female_like_click");
            onFavoriteToggle(view.getTag());
        } else {
            mLlAccount.callOnClick();
        }
    }

    private void handleInviteResult(FavoriteBean result) throws Exception {
        dismissLoadingDialog();
        if (result.todo_publish != 1) {
            ToastUtil.showToastBottom(this, "\u9080\u8bf7\u6210\u529f");
        }
    }

    /**
     * A new MainDialog is built on each call. Confirming opens BindPhoneActivity, and cancelling
     * does nothing.
     */
    public final void showBindPhoneDialog() {
        MainDialog dialog = new MainDialog(this);
        dialog.showTitle(getString(R.string.bind_phone_title));
        dialog.showContent(getString(R.string.bind_phone_hint));
        dialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                PersonalDetailsActivity.this.startActivity(new Intent(PersonalDetailsActivity.this,
                        BindPhoneActivity.class));
            }

            @Override
            public void cancel() {}
        });
        dialog.show();
    }

    /**
     * 免费解锁弹窗
     *
     * @param freeCount 剩余免费次数
     * @param action    65 私聊，66 社交账号，67 付费相册
     */
    public final void showFreeUnlockDialog(int freeCount, int action) {
        if (freeUnlockDialog == null) {
            freeUnlockDialog = new PersonalDetailPayDialog(this);
        }
        // The dialog is reused, but its callback is replaced on each call, so the buttons act on
        // the action passed in this time. Confirming spends a free use through requestOrderPay,
        // with payType 5 for chat and account and 3 for album; each button logs its own event.
        freeUnlockDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                if (action == 66) {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u5f39\u7a97-\u4f7f\u7528",
                            3302);
                    PersonalDetailsActivity activity = PersonalDetailsActivity.this;
                    PersonalDetailsActivity.requestOrderPayFor(activity, (int) activity.detailBean.getUserInfo().getUid(), 5, 66);
                } else if (action == 65) {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u79c1\u804a-\u5f39\u7a97-\u4f7f\u7528",
                            3202);
                    PersonalDetailsActivity activity = PersonalDetailsActivity.this;
                    PersonalDetailsActivity.requestOrderPayFor(activity, (int) activity.detailBean.getUserInfo().getUid(), 5, 65);
                } else if (action == 67) {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c-\u5f39\u7a97-\u4f7f\u7528",
                            3009);
                    PersonalDetailsActivity activity = PersonalDetailsActivity.this;
                    PersonalDetailsActivity.requestOrderPayFor(activity, (int) activity.detailBean.getUserInfo().getUid(), 3, 67);
                }
            }

            @Override
            public void cancel() {
                if (action == 66) {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u5f39\u7a97-\u53d6\u6d88",
                            3303);
                } else if (action == 65) {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u79c1\u804a-\u5f39\u7a97-\u53d6\u6d88",
                            3203);
                } else if (action == 67) {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c-\u5f39\u7a97-\u53d6\u6d88",
                            3010);
                }
            }
        });
        // The text selection below reads unlockDesc without a null check, so the loaded detail
        // must carry unlock descriptions.
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String tips;
        String unlockText;
        switch (action) {
            case 65:
                if (userInfo.getGender() == 0) {
                    unlockDesc.getUnlockChatMan();
                    unlockText = unlockDesc.getUnlockChatButton();
                } else {
                    unlockDesc.getUnlockChatWomanPower();
                    unlockText = unlockDesc.getUnlockChatButtonWoman();
                }
                if (startCode == 116) {
                    UmengAnalyticsReporter.reportSimple("\u70b9\u559c\u6b22\u7684\u7cfb\u7edf\u6d88\u606f-\u53bb\u770b\u770b-\u79c1\u804a\u5f39\u7a97",
                            3506);
                    UmengAnalyticsReporter.onEvent(this, "system_like_look_private_view");
                }
                tips = "\u89e3\u9501Ta\u7684\u79c1\u804a";
                break;
            case 66:
                unlockText = unlockDesc.getUnlockContactButton();
                // The hidden-account text is chosen when neither the QQ nor the WeChat status is
                // 1, or when accountStatus is 2. Otherwise the plain contact text is used.
                tips = detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1
                        ? unlockDesc.getUnlockContactHide()
                        : detailBean.getLookInfo().getAccountStatus() == 2 ? unlockDesc.getUnlockContactHide()
                        : unlockDesc.getUnlockContact();
                if (startCode == 116) {
                    UmengAnalyticsReporter.reportSimple("\u70b9\u559c\u6b22\u7684\u7cfb\u7edf\u6d88\u606f-\u53bb\u770b\u770b-\u793e\u4ea4\u8d26\u53f7\u5f39\u7a97",
                            3508);
                    UmengAnalyticsReporter.onEvent(this, "system_like_look_account_view");
                }
                UmengAnalyticsReporter.reportSimple("\u7528\u6237\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u89e3\u9501\u5f39\u7a97",
                        3503);
                UmengAnalyticsReporter.onEvent(this, "detail_account_unlock_view");
                break;
            case 67:
                tips = unlockDesc.getUnlockAlbum();
                unlockText = unlockDesc.getUnlockAlbumButton();
                break;
            // Unknown actions show an empty tip with a generic button label.
            default:
                tips = "";
                unlockText = "\u89e3\u9501";
                break;
        }
        // The fourth argument puts freeCount into a fixed sentence; for example, freeCount 3 puts
        // the number 3 into that line under the tip and button text.
        freeUnlockDialog.showTip(detailBean.getUserInfo().getAvatar(), tips, unlockText,
                "\u4f60\u4eca\u5929\u8fd8\u6709" + freeCount + "\u6b21\u514d\u8d39\u673a\u4f1a");
        if (freeUnlockDialog.isShowing()) {
            return;
        }
        freeUnlockDialog.show();
    }

    /**
     * Skips null dialogs, dialogs that are not showing, and any dismissal while the activity is
     * finishing. This lets dismissAllDialogs pass fields that were never created.
     */
    public final void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reports only when the current user is known and has gender 0. reportMaleEvent applies the
     * same check without extra parameters.
     */
    public final void reportMaleEventWithMap(String event, TreeMap<String, Object> map) {
        UserInfo info = userInfo;
        if (info != null && info.getGender() == 0) {
            UmengAnalyticsReporter.onEventObject(this, event, map);
        }
    }

    /**
     * The dialog is reused across uploads, so its progress is reset to 0 before showing.
     * UploadResultCallback then feeds it progress while it stays visible.
     */
    public void showUploadProgressDialog() {
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new UploadProgressDialog(this);
        }
        uploadProgressDialog.setProgress(0);
        uploadProgressDialog.show();
    }

    /**
     * Passes a fresh map because trackEventWithParams may add an is_vip entry to it.
     */
    public void trackEvent(String event, int eventId) {
        trackEventWithParams(event, eventId, new TreeMap<>());
    }

    /**
     * The dialog and its listener are created once, but the black status is refreshed on each
     * call. Values 1 and 3 are passed as "blacklisted", which makes the toggle offer removal
     * instead of adding.
     */
    public final void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog(this, new MoreDialog.MoreActionListener() {
                @Override
                public void onReport() {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u66f4\u591a\u64cd\u4f5c-\u533f\u540d\u4e3e\u62a5",
                            3403);
                    Intent intent = new Intent(PersonalDetailsActivity.this, PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) PersonalDetailsActivity.this.detailBean.getUserInfo().getUid());
                    PersonalDetailsActivity.this.startActivity(intent);
                }

                @Override
                public void onBlackToggle(boolean isBlack) {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u66f4\u591a\u64cd\u4f5c-\u62c9\u9ed1",
                            3402);
                    // A user already on the blacklist is removed straight away. Otherwise a
                    // confirmation dialog appears before addToBlacklist runs.
                    if (isBlack) {
                        PersonalDetailsActivity activity = PersonalDetailsActivity.this;
                        PersonalDetailsActivity.removeFromBlacklistFor(activity, (int) activity.detailBean.getUserInfo().getUid());
                    } else {
                        PersonalDetailsActivity activity = PersonalDetailsActivity.this;
                        PersonalDetailsActivity.showBlackAddDialogFor(activity, activity.mToolbar);
                    }
                }

                @Override
                public void onRemark() {
                    // Writing a remark needs VIP. VIP users open MemorandumActivity for the viewed
                    // account and uid; others see the member dialog.
                    if (PersonalDetailsActivity.this.userInfo.getIsVip() == 1) {
                        Intent intent = new Intent(PersonalDetailsActivity.this, MemorandumActivity.class);
                        intent.putExtra("to_user_yunid", PersonalDetailsActivity.this.detailBean.getYunInfo().getAccid());
                        intent.putExtra("to_user_id", (int) PersonalDetailsActivity.this.detailBean.getUserInfo().getUid());
                        PersonalDetailsActivity.this.startActivity(intent);
                    } else {
                        PersonalDetailsActivity.this.showMemberDialog();
                    }
                }

                @Override
                public void cancel() {
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u66f4\u591a\u64cd\u4f5c-\u53d6\u6d88",
                            3404);
                }
            });
        }
        moreDialog.setBlackStatus(detailBean.getHomeInfo().getBlackStatus() == 1
                || detailBean.getHomeInfo().getBlackStatus() == 3);
        if (moreDialog.isShowing()) {
            return;
        }
        moreDialog.show();
    }

    /**
     * 检测用户详情是否可查看
     */
    public final boolean checkDetailVisible() {
        // Returns false when the profile content must stay hidden, which stops the initial bind in
        // handleDetailAction before the appraisal tabs and album. Without home info, nothing is
        // changed and false is returned.
        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo == null) {
            return false;
        }
        UserInfo detailUser = detailBean.getUserInfo();
        // Black status 2 shows the block text chosen by the viewed user's gender, hides navigation
        // and content, clears the app bar scroll flags so the header stays fixed, and returns
        // false.
        if (homeInfo.getBlackStatus() == 2) {
            if (detailUser.getGender() == 0) {
                mLayoutBlack.setText("\u4f60\u5df2\u88ab\u62c9\u9ed1\uff0c\u65e0\u6cd5\u67e5\u770b\u4ed6\u7684\u8d44\u6599");
            } else {
                mLayoutBlack.setText("\u4f60\u5df2\u88ab\u62c9\u9ed1\uff0c\u65e0\u6cd5\u67e5\u770b\u5979\u7684\u8d44\u6599");
            }
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
            return false;
        }
        // Statuses other than 1, 2 and 3 go through the privacy checks. Privacy 4 closes the page.
        // Privacy 3 with showDetailStatus 0 shows the same tip ApplyViewConsumer sets after a
        // request and hides the apply button; with 1 it shows the apply button. Any other
        // combination shows the navigation bar and returns true.
        if (homeInfo.getBlackStatus() != 3 && homeInfo.getBlackStatus() != 1) {
            if (detailUser.getPrivacyStatus() == 4) {
                ToastUtil.showToastBottom(App.getInstance(), "\u8be5\u7528\u6237\u5df2\u9690\u8eab");
                finish();
                return false;
            }
            if (detailUser.getPrivacyStatus() == 3) {
                int showDetailStatus = homeInfo.getShowDetailStatus();
                if (showDetailStatus == 0) {
                    mLayoutLimit.setVisibility(View.VISIBLE);
                    mTvLimitTip.setText("\u5df2\u53d1\u9001\u7533\u8bf7\uff0c\u5bf9\u65b9\u786e\u8ba4\u540e\u4f60\u4f1a\u6536\u5230\u6d88\u606f\u63d0\u9192");
                    mTvApplyView.setVisibility(View.GONE);
                    mLayoutNavi.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.GONE);
                    mLlViewPagerContent.setVisibility(View.GONE);
                    ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                    return false;
                }
                if (showDetailStatus == 1) {
                    mLayoutLimit.setVisibility(View.VISIBLE);
                    String pronoun;
                    if (detailUser.getGender() == 1) {
                        pronoun = "\u5979";
                    } else {
                        pronoun = "\u4ed6";
                    }
                    // The pronoun is picked from the viewed user's gender (1 gives one form, every
                    // other value the other) and used twice in the format.
                    mTvLimitTip.setText(String.format("%s\u8bbe\u7f6e\u4e86\u9650\u5236\uff0c\u67e5\u770b\u8d44\u6599\u9700\u8981\u8bf7\u6c42%s\u7684\u540c\u610f",
                            pronoun, pronoun));
                    mTvApplyView.setVisibility(View.VISIBLE);
                    mLayoutNavi.setVisibility(View.GONE);
                    mLayoutContent.setVisibility(View.GONE);
                    mLlViewPagerContent.setVisibility(View.GONE);
                    ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
                    return false;
                }
            }
            mLayoutNavi.setVisibility(View.VISIBLE);
            return true;
        }
        // Reached only for black status 1 or 3. The block layout is shown, the app bar frozen and
        // a toast raised, and true is returned, so handleDetailAction still binds the appraisal
        // tabs and album behind the covering layout.
        if (detailUser.getGender() == 0) {
            mLayoutBlack.setText("\u5bf9\u65b9\u5df2\u88ab\u4f60\u62c9\u9ed1\uff0c\u65e0\u6cd5\u67e5\u770b\u4ed6\u7684\u8d44\u6599");
        } else {
            mLayoutBlack.setText("\u5bf9\u65b9\u5df2\u88ab\u4f60\u62c9\u9ed1\uff0c\u65e0\u6cd5\u67e5\u770b\u5979\u7684\u8d44\u6599");
        }
        mLayoutBlack.setVisibility(View.VISIBLE);
        mLayoutNavi.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.GONE);
        mLlViewPagerContent.setVisibility(View.GONE);
        ((AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams()).setScrollFlags(0);
        ToastUtil.showToastBottom(this, "\u8be5\u7528\u6237\u5df2\u88ab\u4f60\u62c9\u9ed1");
        return true;
    }

    /**
     * 请求用户详情后的处理
     *
     * @param action 81 初次进入，82 刷新相册，83 刷新自己的资料，85 私聊，86 社交账号，87 刷新评价
     */
    public final void handleDetailAction(int action) {
        // Action 84 is used after unlocks and some activity results. It has no case here and
        // reaches default, so that refresh only replaces detailBean without rebinding any views.
        switch (action) {
            // Initial load. The info and dynamic fragments, album tip, video, header block and
            // badges are bound before the visibility check, so the header is filled even for a
            // blocked or restricted profile.
            case 81:
                {
                    PersonalInfoFragment infoFragment = fragment;
                    if (infoFragment != null) {
                        infoFragment.bindDetail(detailBean);
                    }
                    if (detailBean.getUserInfo() != null) {
                        dynamicFragment.initUserId((int) detailBean.getUserInfo().getUid());
                    }
                    bindAlbumTip();
                    bindVideo();
                    refreshDetailBlock();
                    bindBadges();
                    if (!checkDetailVisible()) {
                        return;
                    }
                    refreshAppraiseTabs();
                    bindAlbum();
                    break;
                }
            case 82:
                bindAlbum();
                return;
            // Action 83 only reloads the current user. The new detailBean has already been stored
            // by the consumer, but no views are rebound.
            case 83:
                userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
                break;
            case 85:
                openChatAfterUnlock();
                break;
            case 86:
                {
                    // Same decision as the 66 branch of handleUnlock. A hidden account (status 2),
                    // or no QQ or WeChat, leads to chat; otherwise the contact dialog opens with
                    // the freshly loaded contact info.
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        openChatAfterUnlock();
                        break;
                    }
                    if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                        openChatAfterUnlock();
                        break;
                    }
                    LookInfo.ContactInfoBean contactInfo = detailBean.getLookInfo().getContactInfo();
                    UserInfo detailUser = detailBean.getUserInfo();
                    showAccountDialog(NameFormatUtil.formatName(detailUser.getNickname()), detailUser.getAvatar(),
                            contactInfo.getWeixin(), contactInfo.getQq());
                    break;
                }
            case 87:
                bindAppraiseTabs(detailBean);
                break;
            default:
                break;
        }
    }

    /**
     * Each call shows the loading dialog. On success, DetailLoadConsumer stores the bean,
     * dispatches the action and closes the dialog; on failure, detailErrorCallback closes it.
     * Overlapping calls share one loading dialog, and each reply replaces detailBean when it
     * arrives.
     */
    public void requestDetail(int uid, int action) {
        showLoadingDialog("\u52a0\u8f7d\u4e2d...");
        Disposable disposable = ApiService.getInstance().fetchDetailByLocation(uid, entranceCode)
                .subscribe(new DetailLoadConsumer(this, action), detailErrorCallback);
        disposables.add(disposable);
    }

    /**
     * Closes each listed dialog through dismissDialog, which skips fields that are null or not
     * showing. onDestroy calls this before the window goes away.
     */
    public final void dismissAllDialogs() {
        dismissDialog(applyViewDialog);
        dismissDialog(applySentDialog);
        dismissDialog(freeUnlockDialog);
        dismissDialog(payUnlockDialog);
        dismissDialog(verifyDialog);
        dismissDialog(payDialog);
        dismissDialog(accountDialog);
        dismissDialog(lookCountDialog);
        dismissDialog(blackAddDialog);
        dismissDialog(moreDialog);
        dismissDialog(shareDialog);
        dismissDialog(loadingDialog);
        dismissDialog(uploadProgressDialog);
        dismissDialog(memberDialog2);
    }

    /**
     * Shown once while the stored flag remains. The flag is written before the overlay is
     * inflated, so even a guide dismissed early will not come back.
     */
    public final void showPlayGuide() {
        if (MmkvStore.getBoolean("isPersonalPlay", false)) {
            return;
        }
        MmkvStore.putBoolean("isPersonalPlay", true);
        View guideView = LayoutInflater.from(this).inflate(R.layout.high_light_personal_details, mFlContent, false);
        View playView = guideView.findViewById(R.id.iv_play);
        if (playTopMargin != 0) {
            ((RelativeLayout.LayoutParams) playView.getLayoutParams()).topMargin = playTopMargin;
        }
        // Tapping the highlighted icon plays the voice and removes the overlay. Tapping anywhere
        // else only removes it.
        playView.setOnClickListener(view -> onPlayGuideClick(guideView, view));
        guideView.setOnClickListener(view -> onPlayGuideDismiss(guideView, view));
        mFlContent.addView(guideView);
    }

    /**
     * Sets up data after initViews has created the header and disposables. If the current user
     * cannot be found, a toast is shown and the method stops, so no detail request is made and the
     * appraise adapter is not created.
     */
    public final void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".UserCenter");
        registerReceiver(userCenterReceiver, intentFilter);
        //喜欢状态的变化做节流后再请求
        detailSubject = PublishSubject.create();
        // throttleWithTimeout emits only after 500 ms without a new item, so a burst of taps
        // becomes one request. For example, three taps 200 ms apart produce a single
        // requestFavorite call 500 ms after the last tap, carrying that tap's bundle.
        Disposable detailSubscribe = detailSubject
                .throttleWithTimeout(500L, TimeUnit.MILLISECONDS).subscribe(this::requestFavorite);
        disposables.add(detailSubscribe);
        UserInfo info = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
        userInfo = info;
        if (info == null) {
            ToastUtil.showToastBottom(App.getInstance(), "\u6570\u636e\u9519\u8bef");
            return;
        }
        // Gender 0 users see the account button and other users do not. onCreate may hide it again
        // afterwards when the brand switch is off.
        if (info.getGender() == 0) {
            if (!isAccountHidden) {
                mLlAccount.setVisibility(View.VISIBLE);
            }
        } else {
            mLlAccount.setVisibility(View.GONE);
        }
        appraiseAdapter = new AppraiseAdapter();
        mRvAppraise.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvAppraise.setAdapter(appraiseAdapter);
        // Launch extras come from startForResult. url and name prefill the header before the
        // request returns. With no url, the default avatar goes into both avatar views, and the
        // toolbar one starts fully transparent.
        Intent intent = getIntent();
        avatarUrl = intent.getStringExtra("url");
        avatarUrl = UrlHelper.toFullUrl(avatarUrl);
        String name = NameFormatUtil.formatName(intent.getStringExtra("name"));
        if (!TextUtils.isEmpty(name)) {
            setTitleName(name);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatar(avatarUrl);
        } else {
            RequestBuilder<Drawable> builder = Glide.with(this).load(R.mipmap.default_avatar)
                    .apply(ImageLoader.getDefaultAvatarOptions());
            DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
            builder.apply(RequestOptions.diskCacheStrategyOf(strategy)).into(ivAvatarHead);
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setImageAlpha(0);
            Glide.with(this).load(R.mipmap.default_avatar).apply(ImageLoader.getDefaultAvatarOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(strategy)).into(mIvAvatar);
        }
        int eventCode = intent.getIntExtra("eventCode", 0);
        eventEntrance = eventCode;
        entranceCode = eventCode;
        if (eventCode == -4) {
            eventEntrance = 1;
        }
        int uid = intent.getIntExtra("uid", 0);
        UmengAnalyticsReporter.reportWithEntrance("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b", 3001, eventEntrance, uid);
        requestDetail(uid, 81);
        // First open of the day for a male user. The flag on MainActivity is cleared, the login
        // city is reported, and today's date is stored under a key suffixed with the uid.
        if (userInfo.getGender() == 0 && MainActivity.isTodayFirstOpen) {
            MainActivity.isTodayFirstOpen = false;
            ApiService.getInstance().reportLoginCity(userInfo.getGender());
            MmkvStore.putString("isTodayFirst" + userInfo.getUid(), MainActivity.todayDate);
        }
        // With the mIsAppraise extra, the appraise entry is clicked 1 s later. If the detail has
        // not arrived by then, onViewClicked shows a toast instead.
        if (intent.getBooleanExtra("mIsAppraise", false)) {
            mLlContent.postDelayed(scrollToAppraiseRunnable, 1000L);
        }
        startCode = intent.getIntExtra("startCode", -1);
        if (startCode == 115) {
            hasAppraised = true;
        }
    }

    /**
     * 刷新详情页面显示
     */
    public final void refreshDetailBlock() {
        UserInfo detailUser = detailBean.getUserInfo();
        if (detailUser == null) {
            return;
        }
        // A viewed user with gender 1 and verifyStatus 0 triggers the warning snackbar.
        if (detailUser.getGender() == 1 && detailUser.getVerifyStatus() == 0) {
            showUnverifiedSnackbar();
        }
        setTitleName(NameFormatUtil.formatName(detailUser.getNickname()));
        dynamicNum = detailUser.getDynamicNum();
        if (dynamicNum > 0) {
            mRbDynamic.setText("\u52a8\u6001 " + dynamicNum);
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        // The view-count dialog shows for a male, non-VIP current user whose lookStatus is not 1
        // and who has at most 4 views left. For example, 3 left shows it and 5 left does not.
        if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1 && lookInfo != null
                && lookInfo.getLookStatus() != 1) {
            int useDetailCount = lookInfo.getUseDetailCount();
            if (useDetailCount <= 4) {
                showLookCountDialog(lookInfo.getDetailCount(), useDetailCount);
            }
        }
        if (detailBean.getTaskGameSwitch() == 1) {
            mIvPlay.setVisibility(View.VISIBLE);
        } else {
            mIvPlay.setVisibility(View.GONE);
        }
        tvAge.setText(detailUser.getAge() + "\u5c81");
        HomeInfo homeInfo = detailBean.getHomeInfo();
        // Online users get the online marker. Otherwise a non-empty login label is shown in its
        // place.
        if (homeInfo.getOnlineStatus() == 1) {
            onlineStatusView.setVisibility(View.VISIBLE);
        } else {
            onlineStatusView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(detailUser.getLoginLabel())) {
                tvLoginLabel.setText(detailUser.getLoginLabel());
                tvLoginLabel.setVisibility(View.VISIBLE);
            }
        }
        boolean locationStatus = detailUser.getLocationStatus() == 1;
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = detailUser.getAvatar();
            loadAvatar(avatarUrl);
        }
        // For gender 1, the distance falls back to a fixed text when location sharing is off or
        // the server distance equals a fixed placeholder string. The account button, voice URL and
        // voice length are also bound. For other genders, the distance is hidden without location
        // and the account button is restyled as a like button.
        if (detailUser.getGender() == 1) {
            if (locationStatus && !"\u672a\u77e5".equals(homeInfo.getDistance())) {
                tvDistance.setText(" \u00b7 " + homeInfo.getDistance());
            } else {
                tvDistance.setText(" \u00b7 \u8ddd\u79bb\u672a\u77e5");
            }
            bindAccountInfo(detailBean);
            voiceUrl = detailUser.getVoice();
            if (!TextUtils.isEmpty(voiceUrl)) {
                audioDuration = detailUser.getVoiceDuration();
                tvSound.setText(TimeFormatter.formatVoiceDuration(audioDuration));
            }
        } else {
            if (locationStatus) {
                tvDistance.setText(" \u00b7 " + homeInfo.getDistance());
            } else {
                tvDistance.setVisibility(View.GONE);
            }
            mIvAccount.setImageResource(R.mipmap.personal_detail_like);
            mTvAccount.setText(R.string.personal_detail_navi_unlike);
        }
        if (!TextUtils.isEmpty(detailBean.getHomeInfo().getCityName())) {
            tvLocation.setText(" \u00b7 " + detailBean.getHomeInfo().getCityName());
        }
        if (!TextUtils.isEmpty(detailUser.getProfession())) {
            tvProfession.setText(" \u00b7 " + detailUser.getProfession());
        }
        List<PhotoInfo> photoList = detailBean.getPhotoList();
        if (photoList != null && !photoList.isEmpty()) {
            mTvAlbum.setText("\u76f8\u518c\uff08" + photoList.size() + "\uff09");
        }
        // The like button shows favoriteStatus 1 as favorited and any other value as not.
        updateFavoriteView(homeInfo.getFavoriteStatus() == 1);
        if (liUserId != null) {
            // The user id label and its click handler both use showId; the click copies that text
            // to the clipboard.
            String[] labels = {String.valueOf("" + detailUser.getShowId())};
            liUserId.setLabels(labels);
        }
        liUserId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ClipboardHelper(PersonalDetailsActivity.this.getApplicationContext(),
                        String.valueOf("" + detailUser.getShowId())).copyToClipboard();
            }
        });
        if (liInfoPerson != null) {
            String[] labels = {String.valueOf(detailUser.getAge()) + "\u5c81", detailUser.getHeight(),
                    detailUser.getWeight(), detailUser.getConstellation()};
            liInfoPerson.setLabels(labels);
        }
        // The bag labels collect the first meet city when it has a name, the profession, and, when
        // blind-date info exists, its income name. The heart labels are updated only when that
        // info exists.
        List<String> bagLabels = new ArrayList<>();
        List<UserInfo.MeetCityListBean> meetCityList = detailUser.getMeetCityList();
        if (meetCityList != null && meetCityList.size() > 0) {
            UserInfo.MeetCityListBean cityBean = meetCityList.get(0);
            if (cityBean != null && !TextUtils.isEmpty(cityBean.getCityName())) {
                bagLabels.add(cityBean.getCityName());
            }
        }
        bagLabels.add(detailUser.getProfession());
        if (detailBean.getBlindDateInfo() != null) {
            bagLabels.add(detailBean.getBlindDateInfo().getIncome().getName());
            String[] heartLabels = {detailBean.getBlindDateInfo().getMarriage().getName(),
                    detailBean.getBlindDateInfo().getMarriageTime().getName()};
            liInfoHeart.setLabels(heartLabels);
        }
        liInfoBag.setLabels(bagLabels);
    }

    /**
     * Before the title is set, the IM SDK's FriendService is asked whether the viewed account is a
     * friend. A non-empty friend alias then replaces the given name in both the header and the
     * toolbar.
     */
    public final void setTitleName(String name) {
        DetailBean bean = detailBean;
        if (bean != null && bean.getYunInfo() != null && !TextUtils.isEmpty(detailBean.getYunInfo().getAccid())) {
            String accid = detailBean.getYunInfo().getAccid();
            if (NIMClient.getService(FriendService.class).isMyFriend(accid)) {
                Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(accid);
                //好友有备注时显示备注
                if (!TextUtils.isEmpty(friend.getAlias())) {
                    name = NameFormatUtil.formatName(friend.getAlias());
                }
            }
        }
        tvNickName.setText(name);
        mTvTitle.setText(name);
    }

    /**
     * Requires loaded detail. The dialog is created once with argument 6 and is shown only if it
     * is not already visible.
     */
    public final void showVerifyDialog() {
        if (detailBean == null) {
            return;
        }
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }
        if (verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
    }

    /**
     * Sends the content for the viewed uid. On success, SendRequestConsumer shows a toast and
     * closes the loading dialog. On failure, the dialog is closed and the server or fallback
     * message is shown.
     */
    public final void sendAccountRequest(String content) {
        showLoadingDialog("\u53d1\u9001\u4e2d...");
        Disposable disposable = ApiService.getInstance().sendUserContent((int) detailBean.getUserInfo().getUid(), content)
                .subscribe(new SendRequestConsumer(this), new ApiCallback("/z3/orug/mgsb-xrscpxc") {
            @Override
            public void onError(ForestException forestException) {
                PersonalDetailsActivity.this.dismissLoadingDialog();
                String msg = forestException.getMessage();
                ToastUtil.showToastBottom(App.getInstance(),
                        TextUtils.isEmpty(msg) ? "\u53d1\u9001\u793e\u4ea4\u5e10\u53f7\u5931\u8d25" : msg);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Builds the page. The inflated header goes in at index 0 of the content column, the header
     * image is squared to the screen width, and the play button is offset from it. For a 1080 px
     * wide screen, headerHeight becomes 1080 and playTopMargin becomes 810 plus 60 dp in pixels.
     */
    public final void initViews() {
        mLlContent.addView(createHeaderView(), 0);
        int screenWidth = ScreenUtils2.getScreenWidth();
        if (screenWidth > 0) {
            FrameLayout.LayoutParams headParams = (FrameLayout.LayoutParams) ivAvatarHead.getLayoutParams();
            headerHeight = screenWidth;
            headParams.height = screenWidth;
            playTopMargin = (int) (screenWidth * 0.75 + ScreenUtils2.dpToPx(60.0F));
            ((FrameLayout.LayoutParams) mIvPlay.getLayoutParams()).topMargin = playTopMargin;
        }
        // Created here rather than in initData because both requestDetail and the favorite subject
        // subscription add to it there.
        disposables = new CompositeDisposable();
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycler.addItemDecoration(new PersonalPhotoGridDecoration());
        mRecycler.setHasFixedSize(true);
        albumAdapter = new AlbumAdapter(this, albumListener);
        mRecycler.setAdapter(albumAdapter);
        List<String> titleName = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        titleName.add("\u52a8\u6001");
        titleName.add("\u8d44\u6599");
        // Two custom tabs are added. Index 0 is the dynamic page and index 1 the info page,
        // matching fragmentList, and tab 1 starts in the selected style.
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab));
        fragment = PersonalInfoFragment.newInstance();
        dynamicFragment = PersonalDynamicFragment.newInstance();
        fragmentList.add(dynamicFragment);
        fragmentList.add(fragment);
        for (int i = 0; i < titleName.size(); i++) {
            TextView textView = tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
            textView.setText(titleName.get(i));
            if (i == 1) {
                textView.setTextAppearance(this, R.style.tab_select_style);
            } else {
                textView.setTextAppearance(this, R.style.tab_normal_style);
            }
        }
        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), fragmentList));
        shapeIndicatorView.setupWithTabLayout(tablayout);
        shapeIndicatorView.setupWithViewPager(mViewPager);
        // Posted so the page switch runs after the adapter has been attached; the pager opens on
        // the info page without animation.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                PersonalDetailsActivity.this.mViewPager.setCurrentItem(1, false);
            }
        });
        // Selecting a tab restyles its label and moves the pager, and the pager's listener in
        // initListeners selects the tab back. Selecting the current tab goes to onTabReselected,
        // which does nothing, so the two listeners settle rather than loop.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab);
                }
                ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_name))
                        .setTextAppearance(PersonalDetailsActivity.this, R.style.tab_select_style);
                PersonalDetailsActivity.this.mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab);
                }
                ((TextView) tab.getCustomView().findViewById(R.id.tv_tab_name))
                        .setTextAppearance(PersonalDetailsActivity.this, R.style.tab_normal_style);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * One loading dialog is reused. Each call replaces its hint text; requestContactCheck passes
     * null.
     */
    @Override
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setHintText(message);
        loadingDialog.show();
    }

    /**
     * 认证和会员标志
     */
    public final void bindBadges() {
        UserInfo detailUser = detailBean.getUserInfo();
        if (detailUser == null) {
            return;
        }
        // Gender 1 shows a verification icon. Unverified users get the plain icon with no click
        // handler; verified users get the goddess or face badge, which opens the status dialog on
        // tap. Other genders hide the icon. The VIP crown is shown for isVip 1 and left untouched
        // otherwise.
        if (detailUser.getGender() == 1) {
            ivVerify.setVisibility(View.VISIBLE);
            if (detailUser.getVerifyStatus() == 0) {
                ivVerify.setImageResource(R.mipmap.icon_no_verify);
            } else {
                if (detailUser.getGoddessStatus() == 1) {
                    Glide.with(this).load(R.drawable.ic_goddess_certification_badge).into(ivVerify);
                } else {
                    ivVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                }
                ivVerify.setOnClickListener(view -> onVerifyClick(view));
            }
        } else {
            ivVerify.setVisibility(View.GONE);
        }
        if (detailUser.getIsVip() == 1) {
            ivVip.setImageResource(R.mipmap.icon_diadema);
            ivVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If nothing is playing, the voice URL becomes the source, this activity becomes the listener
     * and the playing icon is shown. If audio is playing, the idle icon returns. togglePlayback is
     * called in both cases.
     */
    public final void playVoice() {
        if (!AudioPlayer.getInstance().isPlaying2()) {
            AudioPlayer.getInstance().setDataSource2(voiceUrl);
            Glide.with(this).load(R.mipmap.sound_play).into(ivSoundPlay);
            AudioPlayer.getInstance().setListener(this);
        } else {
            Glide.with(this).load(R.mipmap.personal_detail_sound_play).into(ivSoundPlay);
        }
        AudioPlayer.getInstance().togglePlayback();
    }

    /**
     * Stay time is in whole seconds by integer division, so 90500 ms reports 90. Entrance values
     * 1, 2 and 3 each choose their own event; other values are not reported.
     */
    public final void reportStayTime() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("stay_time", (System.currentTimeMillis() - enterTime) / 1000L);
        map.put("entrance", eventEntrance);
        DetailBean bean = detailBean;
        if (bean != null && bean.getUserInfo() != null) {
            map.put("buid", detailBean.getUserInfo().getUid());
        }
        int entrance = eventEntrance;
        if (entrance != 1) {
            if (entrance != 2) {
                if (entrance == 3) {
                    UmengAnalyticsReporter.reportEvent("\u6d88\u606f-\u67e5\u770b\u4ed6\u4eba\u8d44\u6599\u9875\u9762\u505c\u7559", 7202,
                            map);
                }
            } else {
                UmengAnalyticsReporter.reportEvent("\u7ea6\u4f1a-\u67e5\u770b\u4ed6\u4eba\u8d44\u6599\u9875\u9762\u505c\u7559", 7102,
                        map);
            }
        } else {
            UmengAnalyticsReporter.reportEvent("\u9996\u9875-\u67e5\u770b\u4ed6\u4eba\u8d44\u6599\u9875\u9762\u505c\u7559", 7002, map);
        }
    }

    public final void showShareDialog(GlobalBean.ShareConfigBean shareConfigBean) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareConfig(shareConfigBean);
        if (shareDialog.isShowing()) {
            return;
        }
        shareDialog.show();
    }

    /**
     * Inflates the header and caches its child views in fields. flSoundPlay and flVideo get their
     * click handlers here, and the avatar and like views get theirs in initListeners. Any method
     * that touches these fields must run after this one.
     */
    public final View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.include_personal_detail_female, mLlContent, false);
        ivVerify = header.findViewById(R.id.iv_verify);
        flSoundPlay = header.findViewById(R.id.fl_soundPlay);
        ivSoundPlay = header.findViewById(R.id.iv_soundPlay);
        tvSound = header.findViewById(R.id.tv_sound);
        flVideo = header.findViewById(R.id.fl_video);
        ivVideo = header.findViewById(R.id.iv_video);
        flSoundPlay.setOnClickListener(this::onVoiceClick);
        flVideo.setOnClickListener(this::onVideoClick);
        tvLoginLabel = header.findViewById(R.id.tv_loginLabel);
        ivVip = header.findViewById(R.id.iv_vip);
        llLike = header.findViewById(R.id.ll_like);
        ivLike = header.findViewById(R.id.iv_like);
        tvLikeNum = header.findViewById(R.id.tv_likeNum);
        tvLocation = header.findViewById(R.id.tv_location);
        tvProfession = header.findViewById(R.id.tv_profession);
        tvDistance = header.findViewById(R.id.tv_distance);
        tvAge = header.findViewById(R.id.tv_age);
        tvNickName = header.findViewById(R.id.nick_name);
        onlineStatusView = header.findViewById(R.id.online_status);
        ivAvatarHead = header.findViewById(R.id.head_photo);
        return header;
    }

    /**
     * Sends uid through ApiService.blockUser. On success, BlacklistRemoveConsumer sets the cached
     * black status to 0; errors show the server or fallback message.
     */
    public final void removeFromBlacklist(int uid) {
        Disposable disposable = ApiService.getInstance().blockUser(uid)
                .subscribe(new BlacklistRemoveConsumer(this), new ApiCallback("/z3/jmgn/hapxi-bga") {
            @Override
            public void onError(ForestException forestException) {
                String errMsg = forestException.getMessage();
                ToastUtil.showToastBottom(App.getInstance(),
                        TextUtils.isEmpty(errMsg)
                        ? "\u89e3\u9664\u9ed1\u540d\u5355\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : errMsg);
            }
        });
        disposables.add(disposable);
    }

    /**
     * The dialog keeps the nickname and avatar from its first creation, and later calls only
     * update the accounts. Type 1 is WeChat only, 2 QQ only, 3 both and 4 neither. For example,
     * WeChat status 1 with QQ 0 gives 1, and WeChat 0 with QQ 1 gives 2.
     */
    public final void showAccountDialog(String nickName, String avatar, String accountWx, String accountQq) {
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountListener, nickName, avatar);
        }
        UserInfo detailUser = detailBean.getUserInfo();
        boolean hasWeixin = detailUser.getWeixinStatus() == 1;
        boolean hasQq = detailUser.getQqStatus() == 1;
        //1 仅微信，2 仅QQ，3 都有，4 都没有
        int accountType = 1;
        if (hasWeixin && hasQq) {
            accountType = 3;
        } else if (!hasWeixin) {
            accountType = hasQq ? 2 : 4;
        }
        DetailBean bean = detailBean;
        String unlockDesc = bean != null && bean.getUnlockDesc() != null
                ? detailBean.getUnlockDesc().getUnlockContactAfter() : null;
        accountDialog.setAccount(accountType, accountWx, accountQq, unlockDesc);
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    /**
     * Called by AudioPlayer when playback stops. The check skips updates once the activity has
     * finished, and Glide is given the application context here rather than the activity.
     */
    @Override
    public void onStopped() {
        if (!ActivityUtils.isActivityFinished(this)) {
            Glide.with(App.getInstance()).load(R.mipmap.personal_detail_sound_play).into(ivSoundPlay);
            tvSound.setText(TimeFormatter.formatVoiceDuration(audioDuration));
        }
    }

    /**
     * Sends a play invite of type 0 for the given uid. handleInviteResult closes the loading
     * dialog on success, and the error callback closes it on failure.
     */
    public final void requestPlay(long userBuid) {
        showLoadingDialog("");
        Disposable disposable = ApiService.getInstance().fetchFavoriteTask(String.valueOf(userBuid), 0)
                .subscribe(this::handleInviteResult, new ApiCallback("/z3/cpmi-vpugm/fszfcg") {
            @Override
            public void onError(ForestException forestException) {
                PersonalDetailsActivity.this.dismissLoadingDialog();
                String msg = forestException.getMessage();
                ToastUtil.showToastBottom(App.getInstance(),
                        TextUtils.isEmpty(msg) ? "\u9080\u8bf7\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : msg);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 使用免费次数解锁
     *
     * @param action 65 私聊，66 社交账号，67 付费相册
     */
    public final void requestOrderPay(int buid, int payType, int action) {
        // lookType is 2 for account, 1 for chat and 0 for album. The server reply goes to
        // UnlockResultConsumer, which refreshes the detail and continues the unlock.
        int lookType = action == 66 ? 2 : action == 65 ? 1 : 0;
        Disposable disposable = ApiService.getInstance().fetchDetailByLookType(buid, payType, lookType)
                .subscribe(new UnlockResultConsumer(this, action), new ApiCallback("/z3/orug/bgcpfa-zfk-arri") {
            @Override
            public void onError(ForestException forestException) {
                String msg = forestException.getMessage();
                ToastUtil.showToastBottom(App.getInstance(),
                        TextUtils.isEmpty(msg)
                        ? "\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : msg);
            }
        });
        disposables.add(disposable);
    }

    /**
     * Fills a fresh order on each call: the album fee for 67 and the contact fee otherwise, plus
     * lookType 1 for chat, 2 for account and 0 for album. The result, dismiss and pay-type
     * callbacks are rebound each time so they act on this action, even though the dialog itself is
     * reused.
     */
    public final void showOrderPayDialog(int action, int orderType, String title) {
        if (payDialog == null) {
            payDialog = new PayDialog(this, disposables);
        }
        RequestOrder order = new RequestOrder();
        order.setType(orderType);
        order.setTitle(title);
        order.setBuid((int) detailBean.getUserInfo().getUid());
        DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
        order.setAmount(action == 67 ? paymentInfo.getAlbum().getCoinFee()
                : paymentInfo.getContact().getCoinFee());
        int lookType = 0;
        if (action != 65) {
            if (action == 66) {
                lookType = 2;
            }
        } else {
            lookType = 1;
        }
        order.setLookType(lookType);
        payDialog.setOrder(order, (payType, result, tradeNo) -> onPayResult(action, payType, result, tradeNo));
        payDialog.setOnDismissListener(dialog -> onPayDismiss(action, dialog));
        payDialog.setPayTypeCallback(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                TreeMap<String, Object> map = new TreeMap<>();
                // Pay-type position 0 maps to alipay, 1 to wepay and 2 to wallet. Other positions
                // send the event without a pay_type entry.
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            map.put("pay_type", "wallet");
                        }
                    } else {
                        map.put("pay_type", "wepay");
                    }
                } else {
                    map.put("pay_type", "alipay");
                }
                switch (action) {
                    case 65:
                        PersonalDetailsActivity.this.trackEventWithParams("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97-\u786e\u8ba4\u652f\u4ed8",
                                6205, map);
                        break;
                    case 66:
                        PersonalDetailsActivity.this.trackEventWithParams("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u786e\u8ba4\u652f\u4ed8",
                                6245, map);
                        break;
                    case 67:
                        PersonalDetailsActivity.this.trackEventWithParams("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c\u5f39\u7a97-\u786e\u8ba4\u652f\u4ed8",
                                6225, map);
                        break;
                    default:
                        break;
                }
                if (PersonalDetailsActivity.this.userInfo.getGender() == 0) {
                    if (PersonalDetailsActivity.this.userInfo.getIsVip() == 0) {
                        PersonalDetailsActivity.reportMaleEventFor(PersonalDetailsActivity.this,
                                "detail_pay_view_single_pay_confirm");
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u786e\u8ba4\u652f\u4ed8",
                                80406);
                    } else {
                        PersonalDetailsActivity.reportMaleEventFor(PersonalDetailsActivity.this,
                                "detail_vip_pay_view_pay_confirm");
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u786e\u8ba4\u652f\u4ed8-\u4f1a\u5458\u8d85\u6b21\u6570",
                                80410);
                    }
                }
            }

            @Override
            public void cancel() {
                switch (action) {
                    case 65:
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97-\u7b2c\u4e8c\u6b65\u53d6\u6d88",
                                6206);
                        break;
                    case 66:
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u7b2c\u4e8c\u6b65\u53d6\u6d88",
                                6246);
                        break;
                    case 67:
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c\u5f39\u7a97-\u7b2c\u4e8c\u6b65\u53d6\u6d88",
                                6226);
                        break;
                    default:
                        break;
                }
            }
        });
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only resultCode -1 (Activity.RESULT_OK) drives refreshes. 17 refreshes with action 83
        // when content comes back; 153 reloads the current user; 188 uploads the picked photo; 373
        // and 51 reload the user, refresh with 84 and update an appraise dialog; 49 and 52 refresh
        // with 83; 50 reloads the user and refreshes the album with 82.
        if (resultCode == -1) {
            if (requestCode != 17) {
                if (requestCode != 153) {
                    if (requestCode != 188) {
                        if (requestCode != 373) {
                            switch (requestCode) {
                                case 49:
                                case 52:
                                    trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u6b21\u6570\u5f39\u7a97-\u652f\u4ed8\u6210\u529f",
                                            6265);
                                    requestDetail(getIntent().getIntExtra("uid", 0), 83);
                                    return;
                                case 50:
                                    userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
                                    requestDetail(getIntent().getIntExtra("uid", 0), 82);
                                    return;
                                case 51:
                                    break;
                                default:
                                    return;
                            }
                        }
                        userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
                        requestDetail(getIntent().getIntExtra("uid", 0), 84);
                        AppraiseDialog dialog = appraiseDialog;
                        if (dialog != null) {
                            dialog.setUserInfo(userInfo);
                        }
                    } else {
                        // Only the first picked item is uploaded, and the picker allows one. The
                        // upload callback then sends the resulting URL to applyViewDetail.
                        List<LocalMedia> list = PictureSelector.obtainSelectorList(intent);
                        if (list != null && !list.isEmpty()) {
                            showUploadProgressDialog();
                            String path = FileUtils2.getMediaPath(list.get(0));
                            UploadManager.create(new UploadResultCallback(this)).upload(UploadFileType.DETAIL, path);
                        }
                    }
                } else if (resultCode == -1) {
                    userInfo = UserManager.getInstance().getCurrentUser();
                }
            } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("content"))) {
                requestDetail(getIntent().getIntExtra("uid", 0), 83);
            }
        } else if (requestCode == 52 && userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
            // A non-OK return from the member center (request 52) by a male non-VIP user with no
            // views left shows the non-cancelable view-count dialog again. Its cancel button then
            // closes the page, because no views remain.
            DetailBean bean = detailBean;
            if (bean != null) {
                LookInfo lookInfo = bean.getLookInfo();
                if (lookInfo != null) {
                    int useDetailCount = lookInfo.getUseDetailCount();
                    if (useDetailCount <= 0) {
                        showLookCountDialog(lookInfo.getDetailCount(), useDetailCount);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        int code = this.startCode;
        // Unless the page was opened without a start code or with 116, it posts AddBalckList with
        // the start code and hasAppraised for subscribers on the default EventBus.
        if (code != -1 && code != 116) {
            EventBus.getDefault().post(new AddBalckList(this.startCode, hasAppraised));
        }
        trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u8fd4\u56de", 3304);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. ButterKnife binds before initViews builds the header and
        // disposables; initData starts the first request; initListeners needs the header views and
        // the headerHeight set by initViews. The brand switch check runs last and hides the
        // account button after initData may have shown it.
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        hasAppraised = false;
        enterTime = System.currentTimeMillis();
        setContentView(R.layout.activity_personal_details);
        ButterKnife.bind(this);
        listMaxHeight = ScreenUtils2.getScreenHeight() - ScreenUtils2.spToPx(400.0F);
        topHeight = getResources().getDimensionPixelSize(R.dimen.top_height);
        initViews();
        initData();
        initListeners();
        if (!BrandUtil.isWxSwitchOn()) {
            isAccountHidden = true;
            mLlAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Stay time is reported first, while detailBean is still available. Then the dialogs are
        // closed, the shared AudioPlayer is released, the delayed appraise click is cancelled,
        // pending requests are disposed, the receiver is unregistered and UploadManager is
        // released.
        reportStayTime();
        dismissAllDialogs();
        AudioPlayer.getInstance().release();
        LinearLayout contentLayout = this.mLlContent;
        if (contentLayout != null) {
            contentLayout.removeCallbacks(scrollToAppraiseRunnable);
        }
        CompositeDisposable container = disposables;
        if (container != null && !container.isDisposed()) {
            disposables.dispose();
        }
        unregisterReceiver(userCenterReceiver);
        UploadManager.release();
        super.onDestroy();
        App.removeActivity(this);
    }

    @Override
    public void onResume() {
        // Reapplies the title on return, so a friend alias changed elsewhere replaces the plain
        // nickname.
        super.onResume();
        DetailBean bean = detailBean;
        if (bean != null && bean.getUserInfo() != null && !TextUtils.isEmpty(detailBean.getUserInfo().getNickname())) {
            setTitleName(detailBean.getUserInfo().getNickname());
        }
    }

    @Override
    public void onStop() {
        // Playback stops whenever the page is hidden, and the onStopped callback then resets the
        // voice label.
        super.onStop();
        AudioPlayer.getInstance().stop();
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_share,
            R.id.iv_more,
            R.id.ll_account,
            R.id.ll_chat,
            R.id.tv_appraise,
            R.id.bt_pay_album,
            R.id.bt_apply_view,
            R.id.iv_play})
    public void onViewClicked(View view) {
        // A tap on the same view id within ClickThrottle's window is dropped. Back works without
        // data; every other button needs the detail and its user, or a toast is shown.
        if (ClickThrottle.isRapidClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }
        DetailBean bean = detailBean;
        if (bean != null && bean.getUserInfo() != null) {
            switch (id) {
                case R.id.bt_apply_view:
                    showApplyViewDialog();
                    break;
                case R.id.bt_pay_album:
                    {
                        trackEvent("\u9996\u9875\u8fdb\u5165\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c", 3007);
                        LookInfo lookInfo = detailBean.getLookInfo();
                        UserInfo detailUser = detailBean.getUserInfo();
                        DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
                        if (lookInfo != null && detailUser != null && paymentInfo != null) {
                            // Album unlock. A verified female user, or a VIP, with free views left
                            // gets the free-unlock dialog; everyone else gets the pay dialog with
                            // the album fee. Missing look, user or payment info makes the tap do
                            // nothing.
                            int useLookCount = lookInfo.getUseLookCount();
                            if (useLookCount > 0 && userInfo.getGender() == 1
                                    && userInfo.getVerifyStatus() > 0) {
                                showFreeUnlockDialog(useLookCount, 67);
                                return;
                            }
                            if (userInfo.getIsVip() == 1 && useLookCount > 0) {
                                showFreeUnlockDialog(useLookCount, 67);
                                return;
                            }
                            showPayUnlockDialog(paymentInfo.getAlbum().getCoinFee(), 67);
                            break;
                        }
                        return;
                    }
                case R.id.head_photo:
                    {
                        trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u5934\u50cf", 3405);
                        UserInfo detailUser = detailBean.getUserInfo();
                        AlbumPreviewActivity.startSingleUrl(this,
                                TextUtils.isEmpty(detailUser.getBlurAvatar()) ? detailUser.getAvatar()
                                : detailUser.getBlurAvatar(), detailUser.getAvatar());
                        break;
                    }
                case R.id.iv_more:
                    trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u66f4\u591a\u64cd\u4f5c", 3401);
                    showMoreDialog();
                    break;
                case R.id.iv_play:
                    trackEvent("\u7528\u6237\u8be6\u60c5-\u70b9\u73a9", 3601);
                    requestPlay(detailBean.getUserInfo().getUid());
                    break;
                case R.id.iv_share:
                    trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5206\u4eab", 3305);
                    shareDetail();
                    break;
                case R.id.ll_account:
                    // With genderType 1, this button unlocks the social account. Otherwise it acts
                    // as the like button and toggles the favorite from its tag.
                    if (CityFragment.genderType == 1) {
                        UmengAnalyticsReporter.reportSimple("\u7528\u6237\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7\u6309\u952e", 3502);
                        UmengAnalyticsReporter.onEvent(this, "detail_account_click");
                        handleUnlock(66);
                        break;
                    }
                    UmengAnalyticsReporter.reportSimple("\u7528\u6237\u8be6\u60c5-\u7537-\u559c\u6b22\u6309\u952e", 3501);
                    UmengAnalyticsReporter.onEvent(this, "detail_male_like_click");
                    onFavoriteToggle(view.getTag());
                    break;
                case R.id.ll_chat:
                    trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u79c1\u804a", 3201);
                    // A female current user must be fully verified (status 2) to chat. An empty
                    // account triggers the phone check first, and its result then runs the chat
                    // unlock.
                    if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                        showVerifyDialog();
                        return;
                    }
                    if (TextUtils.isEmpty(userInfo.getAccount())) {
                        requestContactCheck();
                        break;
                    }
                    handleUnlock(65);
                    break;
                case R.id.tv_appraise:
                    {
                        trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u8bc4\u4ef7", 3101);
                        DetailBean current = detailBean;
                        if (current != null && current.getUserInfo() != null && detailBean.getHomeInfo() != null) {
                            // Appraise status 2 shows a toast, and the appraise dialog opens
                            // whenever detail and home info exist.
                            if (detailBean.getHomeInfo().getAppraiseStatus() == 2) {
                                ToastUtil.showToastBottom(App.getInstance(),
                                        "\u4f60\u8fd8\u6ca1\u6709\u89e3\u9501\u8fc7ta\u7684\u79c1\u804a\uff0c\u65e0\u6cd5\u8bc4\u4ef7");
                            }
                            showAppraiseDialog();
                        }
                        break;
                    }
                default:
                    break;
            }
            return;
        }
        ToastUtil.showToastBottom(App.getInstance(),
                "\u83b7\u53d6\u7528\u6237\u8be6\u60c5\u5931\u8d25\uff0c\u65e0\u6cd5\u64cd\u4f5c");
    }

    public final void bindAlbumTip() {
        DetailBean bean = detailBean;
        if (bean == null) {
            return;
        }
        UserInfo detailUser = bean.getUserInfo();
        if (detailUser == null) {
            return;
        }
        // Sets the paid-album tip and the empty-album text with the pronoun for the viewed user's
        // gender, where 1 gives one form and every other value the other.
        if (detailUser.getGender() == 1) {
            mTvAlbumTip.setText("\u5979\u8bbe\u7f6e\u4e86\u4ed8\u8d39\u76f8\u518c");
            mTvNoPhoto.setText(getString(R.string.user_album_empty, "\u5979"));
        } else {
            mTvAlbumTip.setText("\u4ed6\u8bbe\u7f6e\u4e86\u4ed8\u8d39\u76f8\u518c");
            mTvNoPhoto.setText(getString(R.string.user_album_empty, "\u4ed6"));
        }
    }

    public final void bindAlbum() {
        List<PhotoInfo> photoList = detailBean.getPhotoList();
        // With photos, the adapter receives them. When lookInfo exists, albumUseShowStatus 1 shows
        // the album plainly, while any other value overlays the mask with the photo count and
        // album fee; the wording differs for female current users. Without look info, the mask is
        // left as it was. Without photos, the empty text replaces the list.
        if (photoList != null && !photoList.isEmpty()) {
            mTvNoPhoto.setVisibility(View.GONE);
            albumAdapter.setData(photoList);
            LookInfo lookInfo = detailBean.getLookInfo();
            if (lookInfo == null) {
                return;
            }
            if (lookInfo.getAlbumUseShowStatus() == 1) {
                mLayoutAlbumMask.setVisibility(View.GONE);
                mRecycler.setVisibility(View.VISIBLE);
            } else {
                mLayoutAlbumMask.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
                tvPhotoNum.setText("\u6709" + photoList.size() + "\u5f20\u7167\u7247");
                mTvPayAlbum.setText(String.format(Locale.CHINESE,
                        userInfo.getGender() == 1 ? "\u89e3\u9501\u76f8\u518c(%s\u91d1\u5e01)"
                        : "\u89e3\u9501\u76f8\u518c(%s\u91d1\u5e01)\uff0c\u4f1a\u5458\u514d\u8d39",
                        detailBean.getPaymentInfo().getAlbum().getCoinFee()));
                mLayoutAlbumMask.setGravity(Gravity.CENTER);
            }
            return;
        }
        mTvNoPhoto.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.GONE);
        mLayoutAlbumMask.setVisibility(View.GONE);
    }

    public final void initListeners() {
        // Wires the collapsing header and the pager. maxOffset is 60 percent of headerHeight, 648
        // px for a 1080 px header. Offsets up to it blend the toolbar from transparent to white
        // and the title to black; for example, offset 324 gives fraction 0.5. Beyond it, both stay
        // solid and the icons switch to dark.
        int maxOffset = (int) (headerHeight * 0.6);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener(maxOffset) {
            @Override
            public void onScrollProgress(int offset) {
                if (offset <= maxOffset) {
                    //滑动过程中标题栏渐变
                    float fraction = (float) offset / maxOffset;
                    PersonalDetailsActivity.this.mIvBack.setImageResource(R.mipmap.btn_fanhui);
                    PersonalDetailsActivity.this.mIvMore.setImageResource(R.mipmap.brn_gengduo);
                    PersonalDetailsActivity activity1 = PersonalDetailsActivity.this;
                    activity1.mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(activity1, R.color.white), fraction));
                    PersonalDetailsActivity activity2 = PersonalDetailsActivity.this;
                    activity2.mTvTitle.setTextColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(activity2, R.color.black), fraction));
                } else {
                    PersonalDetailsActivity.this.mIvBack.setImageResource(R.mipmap.arrow_left_black);
                    PersonalDetailsActivity.this.mIvMore.setImageResource(R.mipmap.btn_detail_more);
                    PersonalDetailsActivity activity1 = PersonalDetailsActivity.this;
                    activity1.mToolbar.setBackgroundColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(activity1, R.color.white), 1.0F));
                    PersonalDetailsActivity activity2 = PersonalDetailsActivity.this;
                    activity2.mTvTitle.setTextColor(ColorUtils.blendARGB(0,
                            ContextCompat.getColor(activity2, R.color.black), 1.0F));
                }
                //头像渐变
                if (offset <= 255) {
                    // The toolbar avatar's alpha follows the offset, clamped to 255, the top of
                    // setImageAlpha's range. The avatar is fully opaque from offset 255 on, after
                    // loadAvatar started it at 0.
                    PersonalDetailsActivity.this.mIvAvatar.setImageAlpha(offset);
                } else {
                    PersonalDetailsActivity.this.mIvAvatar.setImageAlpha(255);
                }
            }

            @Override
            public void onStateChanged(AppBarStateListener.State state) {}
        });
        ivAvatarHead.setOnClickListener(view -> onAvatarClick(view));
        llLike.setOnClickListener(view -> onFavoriteClick(view));
        // Page changes select the matching tab and radio button, and scrolling moves the tab
        // indicator, which keeps the three controls in step.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PersonalDetailsActivity.this.tablayout.getTabAt(position).select();
                if (position != 0) {
                    if (position == 1) {
                        PersonalDetailsActivity.this.mRadioGroup.check(R.id.rb_info);
                    }
                } else {
                    PersonalDetailsActivity.this.mRadioGroup.check(R.id.rb_dynamic);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PersonalDetailsActivity.this.tablayout.setScrollPosition(position, positionOffset, true, true);
            }
        });
    }

    public final void bindVideo() {
        // Shows the video entry only when a video with a non-empty URL exists. It then loads the
        // cover and offers the one-time video guide.
        if (flVideo != null) {
            DetailBean bean = detailBean;
            if (bean != null && bean.getVideo() != null) {
                DetailBean.VideoBean video = detailBean.getVideo();
                if (TextUtils.isEmpty(video.getVideoUrl())) {
                    return;
                }
                flVideo.setVisibility(View.VISIBLE);
                Glide.with(this).load(video.getVideoBgimg()).apply(ImageLoader.getDefaultRoundedOptions()).into(ivVideo);
                showGoddessVideoGuide(video.getVideoBgimg());
            }
        }
    }

    /**
     * 展示评价标签
     */
    public void bindAppraiseTabs(DetailBean bean) {
        if (bean == null) {
            return;
        }
        // Only tabs with a positive count are shown, and an empty result hides both the section
        // and the list. For example, counts 3, 0 and 1 leave two tabs.
        List<DetailBean.CommentTab> commentTabs = bean.getCommentTab();
        List<DetailBean.CommentTab> list = new ArrayList<>();
        if (commentTabs != null && !commentTabs.isEmpty()) {
            for (DetailBean.CommentTab tab : commentTabs) {
                if (tab.getNum() > 0) {
                    list.add(tab);
                }
            }
        }
        if (list.isEmpty()) {
            mRlAppraise.setVisibility(View.GONE);
            mRvAppraise.setVisibility(View.GONE);
        } else {
            mRlAppraise.setVisibility(View.VISIBLE);
            mRvAppraise.setVisibility(View.VISIBLE);
            appraiseAdapter.setNewData(list);
        }
    }

    /**
     * 申请查看详情
     */
    public final void showApplyViewDialog() {
        // Created once. Confirming opens the picker (request 188); onActivityResult uploads the
        // photo, and UploadResultCallback passes its URL to applyViewDetail, which sends the view
        // request.
        if (applyViewDialog == null) {
            applyViewDialog = new MainDialog(this);
            applyViewDialog.showTitle("\u9700\u8981\u7ed9\u5bf9\u65b9\u53d1\u4e00\u5f20\u4f60\u7684\u7167\u7247\uff0c\u5bf9\u65b9\u540c\u610f\u540e\u624d\u80fd\u67e5\u770b");
            applyViewDialog.setConfirmText("\u9009\u62e9\u7167\u7247");
            applyViewDialog.setCancelable(true);
            applyViewDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int position) {
                    PersonalDetailsActivity.openPhotoPickerFor(PersonalDetailsActivity.this);
                }

                @Override
                public void cancel() {}
            });
        }
        if (applyViewDialog.isShowing()) {
            return;
        }
        applyViewDialog.show();
    }

    /**
     * 支付完成后查询付费内容
     */
    public final void checkPaidContent(long ownerId, int contentType, String tradeNo, int action) {
        // The consumer ignores the returned bean and requests the detail again with the action's
        // follow-up code. Errors whose message equals one fixed server text are silent; others
        // show that message or a fallback.
        Disposable disposable = ApiService.getInstance().fetchDetailByOrder(ownerId, contentType, tradeNo)
                .subscribe(new PaidContentConsumer(this, action), new ApiCallback("/z3/orug/bgcpfa-kpe-arri") {
            @Override
            public void onError(ForestException forestException) {
                String msg = forestException.getMessage();
                if (!"\u8bf7\u6c42\u4e0d\u5408\u6cd5".equals(msg)) {
                    ToastUtil.showToastBottom(App.getInstance(),
                            TextUtils.isEmpty(msg) ? "\u67e5\u770b\u4ed8\u8d39\u8d44\u6599\u5931\u8d25" : msg);
                }
            }
        });
        disposables.add(disposable);
    }

    public final void refreshAppraiseTabs() {
        if (detailBean.getUserInfo() == null) {
            return;
        }
        bindAppraiseTabs(detailBean);
    }

    public final void checkChatPopups(long uid) {
        // The popup data goes straight to openChat through handleCheckPopups. Errors are only
        // printed, so after a failure the user stays on this page without notice.
        Disposable disposable = ApiService.getInstance().fetchCheckPopups(uid)
                .subscribe(this::handleCheckPopups, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    public final void showAppraiseDialog() {
        // Created once with the first detail, then given the current detail on each call.
        // Submitting calls onAppraised, which reloads the appraisal tabs.
        if (detailBean == null) {
            return;
        }
        if (appraiseDialog == null) {
            appraiseDialog = new AppraiseDialog(this, detailBean);
            appraiseDialog.setOnSubmitListener(() -> onAppraised());
        }
        appraiseDialog.setDetail(detailBean);
        if (appraiseDialog.isShowing()) {
            return;
        }
        appraiseDialog.show();
    }

    public final void reportMaleEvent(String event) {
        UserInfo info = userInfo;
        if (info != null && info.getGender() == 0) {
            UmengAnalyticsReporter.onEvent(this, event);
        }
    }

    /**
     * 打开私聊页面
     */
    public final void openChat(CheckPopupsBean bean) {
        // Passes the IM account, name, uid, VIP state and the popup data as JSON. It also requests
        // the detail with action 84, so the cached state catches up with the unlock while the chat
        // is open.
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(bean));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        requestDetail(getIntent().getIntExtra("uid", 0), 84);
        startActivity(intent);
    }

    public final void openPhotoPicker() {
        // Single-image picker with camera, preview, crop and compress engines from
        // PictureSelectorHelper. Videos are limited by the second caps, and the result returns
        // with request code 188.
        PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine()).setRequestedOrientation(1)
                .setSelectorUIStyle(PictureSelectorHelper.getSelectorStyle()).setMaxSelectNum(1).setMinSelectNum(1)
                .setImageSpanCount(4).isDisplayCamera(true).isPreviewImage(true).isPreviewVideo(true)
                .isSelectZoomAnim(true).isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.getPermissionDescriptionListener(true))
                .setCropEngine(PictureSelectorHelper.getCropEngine(false, 97))
                .setCompressEngine(PictureSelectorHelper.getCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16).setRecordVideoMaxSecond(15).forResult(188);
    }

    public void trackEventWithParams(String event, int eventId, TreeMap<String, Object> map) {
        // Adds is_vip for male current users, then reports with the entrance and the viewed uid,
        // or 0 before any detail has loaded. The caller's map is modified in place.
        UserInfo info = userInfo;
        if (info != null && info.getGender() == 0) {
            map.put("is_vip", userInfo.getIsVip());
        }
        DetailBean bean = detailBean;
        if (bean != null) {
            UmengAnalyticsReporter.reportWithExtras(event, eventId, eventEntrance, bean.getUserInfo().getUid(), map);
        } else {
            UmengAnalyticsReporter.reportWithExtras(event, eventId, eventEntrance, 0L, map);
        }
    }

    public final void onFavoriteToggle(Object tag) {
        // The tag holds the favorited state last drawn by updateFavoriteView; a null tag means
        // nothing has been drawn yet, and the tap is ignored. The bundle carries the server
        // favoriteStatus before the change. requestFavorite uses it to choose the request, and
        // FavoriteResultConsumer draws the new state on success.
        if (tag == null) {
            return;
        }
        boolean isFavorited = (Boolean) tag;
        if (isFavorited) {
            trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u53d6\u6d88\u5173\u6ce8", 3003);
        } else {
            trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5173\u6ce8", 3002);
        }
        if (detailBean == null) {
            return;
        }
        updateFavoriteView(isFavorited);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) detailBean.getUserInfo().getUid());
        bundle.putInt("status", detailBean.getHomeInfo().getFavoriteStatus());
        detailSubject.onNext(bundle);
    }

    public void showFemaleStatusDialog() {
        // Data is set only when the dialog is first built; later calls just show it.
        if (detailBean == null) {
            return;
        }
        if (femaleStatusDialog == null) {
            femaleStatusDialog = new FemaleStatusDialog(this);
            UserInfo detailUser = detailBean.getUserInfo();
            femaleStatusDialog.setData(detailUser.getAvatar(), detailUser.getNickname(), detailUser.getGoddessStatus());
        }
        femaleStatusDialog.show();
    }

    /**
     * 付费解锁弹窗
     *
     * @param coinFee 解锁所需金币
     * @param action  65 私聊，66 社交账号，67 付费相册
     */
    public final void showPayUnlockDialog(int coinFee, int action) {
        // Stores the action in payActionHandler so the dialog buttons can continue the flow, and
        // logs the view event. It then chooses the content text and the layout from the current
        // user's gender, VIP and verify state.
        if (payActionHandler == null) {
            payActionHandler = new PayActionHandler();
        }
        payActionHandler.setPayType(action);
        switch (action) {
            case 65:
                reportMaleEvent(userInfo.getIsNew() == 1 ? "new_male_detail_private_view" : "male_detail_private_view");
                trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97", 6201);
                break;
            case 66:
                reportMaleEvent(userInfo.getIsNew() == 1 ? "new_male_detail_account_view" : "male_detail_account_view");
                trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7\u5f39\u7a97", 6241);
                break;
            case 67:
                reportMaleEvent(userInfo.getIsNew() == 1 ? "new_male_detail_album_view" : "male_detail_album_view");
                trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c", 6221);
                break;
            default:
                break;
        }
        if (payUnlockDialog == null) {
            payUnlockDialog = new PersonalDetailPayDialog(this);
        }
        payUnlockDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                // Position 1 is the pay-now button. For other positions the current user decides:
                // male non-VIP users open the member center, male VIPs pay directly, unverified
                // female users go to verification, VIP females pay, and other females open the
                // member center.
                if (position == 1) {
                    PersonalDetailsActivity.getPayActionHandler(PersonalDetailsActivity.this).payNow();
                    if (PersonalDetailsActivity.this.userInfo.getGender() == 0) {
                        PersonalDetailsActivity.reportMaleEventFor(PersonalDetailsActivity.this, "detail_pay_view_pay");
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u4ed8\u8d39\u9886\u53d6",
                                80403);
                    }
                } else if (PersonalDetailsActivity.this.userInfo.getGender() == 0) {
                    if (PersonalDetailsActivity.this.userInfo.getIsVip() == 0) {
                        PersonalDetailsActivity.reportMaleEventFor(PersonalDetailsActivity.this, "detail_pay_view_open");
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u4f1a\u5458\u514d\u8d39",
                                80402);
                        PersonalDetailsActivity.getPayActionHandler(PersonalDetailsActivity.this).openMemberFree();
                    } else {
                        PersonalDetailsActivity.reportMaleEventFor(PersonalDetailsActivity.this, "detail_vip_pay_view_pay");
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u4f1a\u5458\u8d85\u6b21\u6570-\u76f4\u63a5\u8054\u7cfb",
                                80409);
                        PersonalDetailsActivity.getPayActionHandler(PersonalDetailsActivity.this).payNow();
                    }
                } else if (PersonalDetailsActivity.this.userInfo.getVerifyStatus() == 0) {
                    PersonalDetailsActivity.getPayActionHandler(PersonalDetailsActivity.this).openVerify();
                } else if (PersonalDetailsActivity.this.userInfo.getIsVip() == 1) {
                    PersonalDetailsActivity.getPayActionHandler(PersonalDetailsActivity.this).payNow();
                } else {
                    PersonalDetailsActivity.getPayActionHandler(PersonalDetailsActivity.this).openMemberFree();
                }
            }

            @Override
            public void cancel() {
                switch (action) {
                    case 65:
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97-\u53d6\u6d88",
                                6202);
                        break;
                    case 66:
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u53d6\u6d88",
                                6242);
                        break;
                    case 67:
                        PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c\u5f39\u7a97-\u53d6\u6d88",
                                6222);
                        break;
                    default:
                        break;
                }
            }
        });
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String verifyTip = "";
        String content;
        // Content text: chat uses the male or female wording; account uses the hidden text when no
        // QQ or WeChat status is 1 or when accountStatus is 2; album has its own text.
        switch (action) {
            case 65:
                if (userInfo.getGender() == 0) {
                    content = unlockDesc.getUnlockChatMan();
                    break;
                }
                content = unlockDesc.getUnlockChatWoman();
                break;
            case 66:
                if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    content = unlockDesc.getUnlockContactHide();
                    break;
                }
                if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    content = unlockDesc.getUnlockContactHide();
                    break;
                }
                content = unlockDesc.getUnlockContact();
                break;
            case 67:
                content = unlockDesc.getUnlockAlbum();
                break;
            default:
                content = "";
                break;
        }
        payActionHandler.setUnlockText(content);
        // Male non-VIP users see the VIP offer plus a pay button showing the fee, and male VIPs
        // see only the pay button. Unverified females see a verify prompt with a fixed button
        // text, which the server's verify text replaces for chat. Verified females get a
        // chat-specific layout for 65 and a generic one with the formatted fee otherwise.
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                switch (action) {
                    case 65:
                        payUnlockDialog.showVipTip(detailBean.getUserInfo().getAvatar(), content, unlockDesc.getUnlockChatVip(),
                                unlockDesc.getUnlockChatVipButton(),
                                unlockDesc.getUnlockChatButton() + "\uff08" + coinFee + "\u91d1\u5e01\uff09");
                        break;
                    case 66:
                        payUnlockDialog.showVipTip(detailBean.getUserInfo().getAvatar(), content, unlockDesc.getUnlockContactVip(),
                                unlockDesc.getUnlockContactVipButton(),
                                unlockDesc.getUnlockContactButton() + "\uff08" + coinFee + "\u91d1\u5e01\uff09");
                        break;
                    case 67:
                        payUnlockDialog.showVipTip(detailBean.getUserInfo().getAvatar(), content, unlockDesc.getUnlockAlbumVip(),
                                unlockDesc.getUnlockAlbumVipButton(),
                                unlockDesc.getUnlockAlbumButton() + "\uff08" + coinFee + "\u91d1\u5e01\uff09");
                        break;
                    default:
                        break;
                }
                reportMaleEvent("detail_pay_view");
                trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97", 80401);
            } else {
                switch (action) {
                    case 65:
                        payUnlockDialog.showTip(detailBean.getUserInfo().getAvatar(), content,
                                unlockDesc.getUnlockChatButton() + "\uff08" + coinFee + "\u91d1\u5e01\uff09", null);
                        break;
                    case 66:
                        payUnlockDialog.showTip(detailBean.getUserInfo().getAvatar(), content,
                                unlockDesc.getUnlockContactButton() + "\uff08" + coinFee + "\u91d1\u5e01\uff09", null);
                        break;
                    case 67:
                        payUnlockDialog.showTip(detailBean.getUserInfo().getAvatar(), content,
                                unlockDesc.getUnlockAlbumButton() + "\uff08" + coinFee + "\u91d1\u5e01\uff09", null);
                        break;
                    default:
                        break;
                }
                reportMaleEvent("detail_vip_pay_view");
                trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u5f15\u5bfc\u5168\u90e8\u4ed8\u8d39\u5f39\u7a97-\u4f1a\u5458\u8d85\u6b21\u6570",
                        80408);
            }
        } else if (userInfo.getVerifyStatus() == 0) {
            String buttonText = "5\u79d2\u53bb\u8ba4\u8bc1";
            if (action != 65) {
                if (action == 67) {
                    verifyTip = "\u53ea\u6709\u8ba4\u8bc1\u5973\u58eb\u53ef\u89e3\u9501\u76f8\u518c";
                }
            } else {
                verifyTip = unlockDesc.getUnlockChatVerify();
                buttonText = unlockDesc.getUnlockChatVerifyButton();
            }
            payUnlockDialog.showVerifyTip(detailBean.getUserInfo().getAvatar(), content, buttonText, verifyTip);
        } else if (action == 65) {
            if (userInfo.getIsVip() == 1) {
                payUnlockDialog.showTip(detailBean.getUserInfo().getAvatar(), unlockDesc.getUnlockChatWomanPay(),
                        unlockDesc.getUnlockChatButtonWoman() + "\uff08" + coinFee + "\u91d1\u5e01\uff09", null);
            } else {
                payUnlockDialog.showVipTip(detailBean.getUserInfo().getAvatar(), content, unlockDesc.getUnlockChatVip(),
                        unlockDesc.getUnlockChatVipButton(),
                        unlockDesc.getUnlockChatButton() + "\uff08" + coinFee + "\u91d1\u5e01\uff09");
            }
        } else {
            payUnlockDialog.showTip(detailBean.getUserInfo().getAvatar(),
                    "\u4f60\u4eca\u5929\u7684\u514d\u8d39\u673a\u4f1a\u5df2\u7528\u5b8c\n\u662f\u5426\u7ee7\u7eed\u89e3\u9501\uff1f",
                    String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), coinFee), null);
        }
        if (payUnlockDialog.isShowing()) {
            return;
        }
        payUnlockDialog.show();
    }

    public final void showApplySentDialog() {
        // Created once and shown after ApplyViewConsumer reports that the request was sent.
        if (applySentDialog == null) {
            applySentDialog = new AutoDismissDialog(this);
        }
        if (applySentDialog.isShowing()) {
            return;
        }
        applySentDialog.show();
    }

    /**
     * 私聊前检测是否需要绑定手机号
     */
    public final void requestContactCheck() {
        // Opens the loading dialog with a null hint. handleCheckPopup and onCheckPopupError both
        // close it, then continue to phone binding or the chat unlock.
        showLoadingDialog(null);
        Disposable disposable = ApiService.getInstance().fetchCheckPopup()
                .subscribe(this::handleCheckPopup, this::onCheckPopupError);
        disposables.add(disposable);
    }

    public final void applyViewDetail(int uid, String photoUrl) {
        // Sends the uploaded photo URL as a view request for uid. ApplyViewConsumer then shows the
        // sent dialog and hides the apply button.
        Disposable disposable = ApiService.getInstance().setUserPhoto(uid, photoUrl)
                .subscribe(new ApplyViewConsumer(this), new ApiCallback("/z3/orug/bgcpfa-pkkae") {
            @Override
            public void onError(ForestException forestException) {
                String msg = forestException.getMessage();
                ToastUtil.showToastBottom(App.getInstance(),
                        TextUtils.isEmpty(msg) ? "\u7533\u8bf7\u67e5\u770b\u7528\u6237\u8be6\u60c5\u5931\u8d25"
                        : msg);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 对方未认证时的提示条
     */
    public final void showUnverifiedSnackbar() {
        String message;
        String actionText;
        // One distribution channel gets its own wording, and all others share the default. The bar
        // stays for 6500 ms unless its action button dismisses it first.
        if ("huawei".equals(ChannelUtil.getChannel(this))) {
            message = "\u5979\u8fd8\u6ca1\u8fdb\u884c\u771f\u4eba\u8ba4\u8bc1\uff0c\u8bf7\u6ce8\u610f\u8fa9\u522b\u3002";
            actionText = "\u597d\u7684";
        } else {
            message = "\u8be5\u7528\u6237\u672a\u7ecf\u8fc7\u5e73\u53f0\u8ba4\u8bc1\uff0c\u8bf7\u8c28\u614e\u4ea4\u6d41\uff0c\u4ee5\u9632\u8bc8\u9a97";
            actionText = "\u77e5\u9053\u4e86";
        }
        snackbar = Snackbar.make(findViewById(R.id.myCoordinatorLayout), message, 6500)
                .setAction(actionText, new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (PersonalDetailsActivity.getSnackbar(PersonalDetailsActivity.this) != null
                        && !PersonalDetailsActivity.this.isFinishing()) {
                    PersonalDetailsActivity.getSnackbar(PersonalDetailsActivity.this).dismiss();
                }
            }
        });
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.red_82FB3F4E));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(-1);
        textView.setTextSize(2, 12.0F);
        textView.setPadding(0, 0, 0, 0);
        textView.setSingleLine(true);
        TextView actionView = snackbarView.findViewById(R.id.snackbar_action);
        actionView.setTextColor(getResources().getColor(R.color.color_CEAA61));
        actionView.setBackgroundResource(R.drawable.shape_white_bg);
        ViewGroup.LayoutParams layoutParams = actionView.getLayoutParams();
        layoutParams.width = ScreenUtil.dip2px(61.0F);
        layoutParams.height = ScreenUtil.dip2px(23.0F);
        actionView.setLayoutParams(layoutParams);
        actionView.setPadding(ScreenUtil.dip2px(12.0F), ScreenUtil.dip2px(3.0F), ScreenUtil.dip2px(12.0F),
                ScreenUtil.dip2px(3.0F));
        actionView.setTextSize(2, 12.0F);
        snackbar.show();
    }

    public final void loadAvatar(String url) {
        // Loads the URL into the header image and into the toolbar avatar, both with full disk
        // caching. The toolbar avatar starts fully transparent so initListeners can fade it in as
        // the header collapses.
        RequestBuilder<Drawable> builder = Glide.with(this).load(url).apply(ImageLoader.getDefaultAvatarOptions());
        DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
        builder.apply(RequestOptions.diskCacheStrategyOf(strategy)).into(ivAvatarHead);
        mIvAvatar.setVisibility(View.VISIBLE);
        mIvAvatar.setImageAlpha(0);
        Glide.with(this).load(url).apply(ImageLoader.getDefaultAvatarOptions()).apply(RequestOptions.diskCacheStrategyOf(strategy))
                .into(mIvAvatar);
    }

    public final void playVideo() {
        // Unlocked videos (videoUseShowStatus 1) open directly in preview. Otherwise a pay dialog
        // is built once with the avatar and the goddess-video fee, and paying goes through
        // onPayVideoClick.
        DetailBean bean = detailBean;
        if (bean == null) {
            return;
        }
        if (bean.getLookInfo().getVideoUseShowStatus() == 1) {
            AlbumPreviewActivity.startFromUrl(this, detailBean.getVideo().getVideoUrl());
            return;
        }
        if (payVideoDialog == null) {
            payVideoDialog = new PayVideoDialog(this);
            DetailBean.PaymentInfoBean.ContactBean goddessVideo = detailBean.getPaymentInfo().getGoddessVideo();
            payVideoDialog.setData(detailBean.getUserInfo().getAvatar(), goddessVideo.getCoinFee(),
                    view -> onPayVideoClick(goddessVideo, view));
        }
        payVideoDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    public final void shareDetail() {
        // Requests share settings with an empty map. On success, ShareConfigConsumer shows the
        // share dialog; errors are ignored.
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        Disposable disposable = ApiService.getInstance().fetchShareConfig(map)
                .subscribe(new ShareConfigConsumer(this), new ApiCallback("/z3/jmgn/mopng-xrsdfv") {
            @Override
            public void onError(ForestException forestException) {}
        });
        disposables.add(disposable);
    }

    public void dismissUploadProgressDialog() {
        Dialog dialog = uploadProgressDialog;
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            uploadProgressDialog.dismiss();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(false).transparentStatusBar()
                .statusBarDarkFont(true).navigationBarEnable(false).init();
    }

    public final void showBlackAddDialog(View view) {
        // Created once. Confirming blacklists the viewed uid through addToBlacklist.
        if (blackAddDialog == null) {
            blackAddDialog = new MainDialog(this);
            blackAddDialog.showTitle(getString(R.string.black_add_content));
            blackAddDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int position) {
                    PersonalDetailsActivity activity = PersonalDetailsActivity.this;
                    PersonalDetailsActivity.addToBlacklistFor(activity, (int) activity.detailBean.getUserInfo().getUid());
                }

                @Override
                public void cancel() {}
            });
        }
        blackAddDialog.show();
    }

    public final void updateFavoriteView(boolean isFavorited) {
        // The tag written here is read back by onFavoriteToggle. When CityFragment.genderType is
        // 0, the account button gets the same tag and styling and is then hidden.
        llLike.setTag(isFavorited);
        if (isFavorited) {
            ivLike.setImageResource(R.mipmap.icon_follow_s);
            tvLikeNum.setText(R.string.personal_detail_navi_like);
        } else {
            ivLike.setImageResource(R.mipmap.icon_follow_n);
            tvLikeNum.setText(R.string.personal_detail_navi_unlike);
        }
        if (CityFragment.genderType == 0) {
            mLlAccount.setTag(isFavorited);
            if (isFavorited) {
                mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
                mTvAccount.setText(R.string.personal_detail_navi_like);
            } else {
                mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_like_bg);
                mTvAccount.setText(R.string.personal_detail_navi_unlike);
            }
            mLlAccount.setVisibility(View.GONE);
        }
    }

    /**
     * 根据联系方式的查看状态处理解锁
     *
     * @param action 65 私聊，66 社交账号
     */
    public void handleUnlock(int action) {
        DetailBean bean = detailBean;
        if (bean == null) {
            return;
        }
        LookInfo lookInfo = bean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        // contactShowStatus 1 or 2 goes straight to chat, or, for the account action, to the
        // contact dialog, which gets contact details only at status 1 (status 2 passes nulls).
        // Status 3 offers free uses, status 4 requires payment, and other values do nothing.
        int contactShowStatus = lookInfo.getContactShowStatus();
        if (contactShowStatus != 1 && contactShowStatus != 2) {
            if (contactShowStatus != 3) {
                if (contactShowStatus == 4) {
                    // At status 4, female current users who are not fully verified (status 2) are
                    // sent to verification before any pay dialog.
                    if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                        showVerifyDialog();
                        return;
                    }
                    showPayUnlockDialog(detailBean.getPaymentInfo().getContact().getCoinFee(), action);
                }
            } else {
                // For a female current user with more than 4 free uses left, a chat unlock (65) is
                // requested at once without a dialog, whatever action was asked. Otherwise the
                // free-unlock dialog shows the remaining count.
                int useLookCount = lookInfo.getUseLookCount();
                if (userInfo.getGender() == 1 && useLookCount > 4) {
                    trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u79c1\u804a-\u5f39\u7a97-\u4f7f\u7528", 3202);
                    requestOrderPay((int) detailBean.getUserInfo().getUid(), 5, 65);
                } else {
                    showFreeUnlockDialog(useLookCount, action);
                }
            }
        } else if (action == 65) {
            openChatAfterUnlock();
        } else if (action == 66) {
            if (detailBean.getLookInfo().getAccountStatus() == 2) {
                openChatAfterUnlock();
            } else if (detailBean.getUserInfo().getQqStatus() != 1 && detailBean.getUserInfo().getWeixinStatus() != 1) {
                openChatAfterUnlock();
            } else {
                UserInfo detailUser = detailBean.getUserInfo();
                if (detailUser != null) {
                    showAccountDialog(NameFormatUtil.formatName(detailUser.getNickname()), detailUser.getAvatar(),
                            contactShowStatus == 1 ? detailBean.getLookInfo().getContactInfo().getWeixin() : null,
                            contactShowStatus == 1 ? detailBean.getLookInfo().getContactInfo().getQq() : null);
                }
            }
        }
    }

    public final void requestFavorite(Bundle bundle) {
        // Called by the throttled subject. status 1 picks the request whose success sets the
        // favorite to 0; any other status picks the one whose success sets it to 1.
        // FavoriteResultConsumer receives the same status, and the fallback error text depends on
        // it too.
        int uid = bundle.getInt("uid");
        int status = bundle.getInt("status");
        Observable<FavoriteBean> observable;
        String path;
        if (status == 1) {
            observable = ApiService.getInstance().fetchFavoriteStatus(uid);
            path = "/z3/jmgn/dpzrnfcg-bga";
        } else {
            observable = ApiService.getInstance().fetchFavorite(uid);
            path = "/z3/jmgn/dpzrnfcg";
        }
        Disposable disposable = observable.subscribe(new FavoriteResultConsumer(this, status), new ApiCallback(path) {
            @Override
            public void onError(ForestException forestException) {
                String errMsg = forestException.getMessage();
                App app = App.getInstance();
                if (TextUtils.isEmpty(errMsg)) {
                    if (status == 1) {
                        errMsg = "\u53d6\u6d88\u559c\u6b22\u5931\u8d25";
                    } else {
                        errMsg = "\u6dfb\u52a0\u559c\u6b22\u5931\u8d25";
                    }
                }
                ToastUtil.showToastBottom(app, errMsg);
            }
        });
        disposables.add(disposable);
    }

    public final void showAccountButton(String accountType, boolean visible) {
        // When visible, the type "QQ" switches the label and icon to QQ, and any other type keeps
        // the layout's defaults. When hidden, it shows a fixed label, white text, the WeChat icon
        // and the unliked background.
        if (visible) {
            if ("QQ".equals(accountType)) {
                mTvAccount.setText("\u5979\u7684QQ");
                mIvAccount.setImageResource(R.mipmap.personal_detail_qq);
            }
        } else {
            mTvAccount.setText("\u5df2\u9690\u85cf");
            mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.white));
            mIvAccount.setImageResource(R.mipmap.personal_detail_wechat);
            mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
        }
    }

    public void showMemberDialog() {
        // Built once with fixed texts. The callback is rebound on each call and opens
        // MemberCenterActivity with request 153, whose OK result reloads the current user.
        if (memberDialog == null) {
            memberDialog = new PersonalDetailPayDialog(this);
            memberDialog.showMemberTip(detailBean.getUserInfo().getAvatar(),
                    "\u6210\u4e3a\u4f1a\u5458\uff0c\u89e3\u9501\u5907\u6ce8\u7279\u6743\uff01",
                    "\u7acb\u5373\u89e3\u9501", "");
        }
        memberDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
                intent.putExtra("eventCode", 51);
                PersonalDetailsActivity.this.startActivityForResult(intent, 153);
            }

            @Override
            public void cancel() {}
        });
        memberDialog.show();
    }

    public final void showGoddessVideoGuide(String url) {
        // Shown once while the stored flag remains. The guide is inflated without a parent, and
        // its content area is sized to headerHeight so the highlighted cover lines up with the
        // square header. Tapping it removes it and may chain to the play guide.
        if (MmkvStore.getBoolean("isShowGoddessVideoGuide", false)) {
            return;
        }
        MmkvStore.putBoolean("isShowGoddessVideoGuide", true);
        View guideView = LayoutInflater.from(this).inflate(R.layout.high_light_goddess_video, null);
        FrameLayout contentLayout = guideView.findViewById(R.id.fl_content);
        ImageView videoView = guideView.findViewById(R.id.iv_video);
        Glide.with(this).load(url).apply(ImageLoader.getDefaultRoundedOptions()).into(videoView);
        ((FrameLayout.LayoutParams) contentLayout.getLayoutParams()).height = headerHeight;
        guideView.setOnClickListener(view -> onVideoGuideClick(guideView, view));
        mFlContent.addView(guideView);
    }

    public final void addToBlacklist(int uid) {
        // When ret is 0, BlacklistAddConsumer sets the cached black status to 1 and hasAppraised
        // to true; errors show the server or fallback message.
        Disposable disposable = ApiService.getInstance().fetchUserAction(uid)
                .subscribe(new BlacklistAddConsumer(this), new ApiCallback("/z3/jmgn/hapxi") {
            @Override
            public void onError(ForestException forestException) {
                String errMsg = forestException.getMessage();
                ToastUtil.showToastBottom(App.getInstance(),
                        TextUtils.isEmpty(errMsg) ? "\u62c9\u9ed1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : errMsg);
            }
        });
        disposables.add(disposable);
    }

    /**
     * 非会员查看次数提示
     *
     * @param detailCount    每天可免费查看的人数
     * @param useDetailCount 剩余查看次数
     */
    public final void showLookCountDialog(int detailCount, int useDetailCount) {
        if (lookCountDialog == null) {
            lookCountDialog = new OverlayDialog(this);
            lookCountDialog.setCallback(lookCountListener);
            lookCountDialog.setConfirmText("\u6210\u4e3a\u4f1a\u5458");
            lookCountDialog.setCancelable(false);
        }
        trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u67e5\u770b\u6b21\u6570\u5f39\u7a97", 6261);
        // With views left, the count is colored. The span starts at index 12, the length of the
        // fixed prefix, and covers as many characters as the count has digits: 3 spans 12 to 13
        // and 10 spans 12 to 14. Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. At zero, the used-up
        // variant and its text are shown.
        if (useDetailCount > 0) {
            SpannableString string = new SpannableString("\u4f60\u4eca\u5929\u514d\u8d39\u7684\u67e5\u770b\u6b21\u6570\u8fd8\u5269"
                    + useDetailCount + "\u6b21\uff0c\u975e\u4f1a\u5458\u7528\u6237\u6bcf\u5929\u53ea\u80fd\u514d\u8d39\u67e5\u770b"
                    + detailCount + "\u4f4d\u5973\u58eb");
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_CEAA61)), 12,
                    String.valueOf(useDetailCount).length() + 12, 18);
            lookCountDialog.showTitle(string);
            lookCountDialog.setCountUsedUp(false);
        } else {
            lookCountDialog.setCountUsedUp(true);
            lookCountDialog.showTitle("\u4f60\u4eca\u5929\u514d\u8d39\u7684\u67e5\u770b\u6b21\u6570\u5df2\u7528\u5b8c\u975e\u4f1a\u5458\u7528\u6237\u6bcf\u5929\u53ea\u80fd\u514d\u8d39\u67e5\u770b"
                    + detailCount + "\u4f4d\u5973\u58eb");
        }
        if (lookCountDialog.isShowing()) {
            return;
        }
        lookCountDialog.show();
    }

    /**
     * 女性用户的社交账号按钮
     */
    public final void bindAccountInfo(DetailBean bean) {
        LookInfo lookInfo = bean.getLookInfo();
        UserInfo detailUser = bean.getUserInfo();
        // Runs only for gender 1. WeChat is checked before QQ. Either account with accountStatus
        // 2, or neither account, shows the hidden state.
        if (detailUser != null && lookInfo != null && detailUser.getGender() == 1) {
            int accountStatus = lookInfo.getAccountStatus();
            if (detailUser.getWeixinStatus() == 1) {
                if (accountStatus == 2) {
                    showAccountButton("", false);
                } else {
                    showAccountButton("\u5fae\u4fe1", true);
                }
            } else if (detailUser.getQqStatus() == 1) {
                if (accountStatus == 2) {
                    showAccountButton("", false);
                } else {
                    showAccountButton("QQ", true);
                }
            } else {
                showAccountButton("", false);
            }
        }
    }

    /**
     * Opens the profile of uid for a result; requestCode is also its startCode, which onBackPressed
     * posts back to the opener.
     */
    public static void startForResult(Activity activity, String url, String name, int uid, int eventCode,
            int requestCode) {
        Intent intent = new Intent(activity, PersonalDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("startCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static forwarders such as this let listeners and consumers call instance members through an
     * activity reference.
     */
    public static void reportMaleEventFor(PersonalDetailsActivity activity, String event) {
        activity.reportMaleEvent(event);
    }

    public static void requestOrderPayFor(PersonalDetailsActivity activity, int buid, int payType, int action) {
        activity.requestOrderPay(buid, payType, action);
    }

    public static void handleDetailActionFor(PersonalDetailsActivity activity, int action) {
        activity.handleDetailAction(action);
    }

    public static void updateFavoriteViewFor(PersonalDetailsActivity activity, boolean isFavorited) {
        activity.updateFavoriteView(isFavorited);
    }

    public static Snackbar getSnackbar(PersonalDetailsActivity activity) {
        return activity.snackbar;
    }

    public static void showShareDialogFor(PersonalDetailsActivity activity, GlobalBean.ShareConfigBean bean) {
        activity.showShareDialog(bean);
    }

    public static UploadProgressDialog getUploadProgressDialog(PersonalDetailsActivity activity) {
        return activity.uploadProgressDialog;
    }

    public static void openChatAfterUnlockFor(PersonalDetailsActivity activity) {
        activity.openChatAfterUnlock();
    }

    public static void sendAccountRequestFor(PersonalDetailsActivity activity, String content) {
        activity.sendAccountRequest(content);
    }

    private void onVideoClick(View view) {
        playVideo();
    }

    public static void addToBlacklistFor(PersonalDetailsActivity activity, int uid) {
        activity.addToBlacklist(uid);
    }

    private void onVerifyClick(View view) {
        showFemaleStatusDialog();
    }

    public static void showBlackAddDialogFor(PersonalDetailsActivity activity, View view) {
        activity.showBlackAddDialog(view);
    }

    public static PayActionHandler getPayActionHandler(PersonalDetailsActivity activity) {
        return activity.payActionHandler;
    }

    /**
     * Returns the value it stores, so a caller can use the assignment as an expression.
     */
    public static boolean setHasAppraised(PersonalDetailsActivity activity, boolean value) {
        activity.hasAppraised = value;
        return value;
    }

    private void onPlayGuideDismiss(View guideView, View clickedView) {
        mFlContent.removeView(guideView);
    }

    private void onVoiceClick(View view) {
        playVoice();
    }

    public static int getStartCode(PersonalDetailsActivity activity) {
        return activity.startCode;
    }

    private void handleCheckPopups(CheckPopupsBean bean) throws Exception {
        openChat(bean);
    }

    public static void removeFromBlacklistFor(PersonalDetailsActivity activity, int uid) {
        activity.removeFromBlacklist(uid);
    }

    public static void showOrderPayDialogFor(PersonalDetailsActivity activity, int action, int orderType, String title) {
        activity.showOrderPayDialog(action, orderType, title);
    }

    public static void applyViewDetailFor(PersonalDetailsActivity activity, int uid, String photoUrl) {
        activity.applyViewDetail(uid, photoUrl);
    }

    public static void showAccountDialogFor(PersonalDetailsActivity activity, String nickName, String avatar,
            String accountWx, String accountQq) {
        activity.showAccountDialog(nickName, avatar, accountWx, accountQq);
    }

    public static void showApplySentDialogFor(PersonalDetailsActivity activity) {
        activity.showApplySentDialog();
    }

    public static void openPhotoPickerFor(PersonalDetailsActivity activity) {
        activity.openPhotoPicker();
    }

    @Override
    public void onPrepared() {}

    @Override
    public void onPaused() {}

    @Override
    public void onError(AppException e) {}

    @Override
    public void onSeek(long position) {
        // The position is divided by 1000 before formatting, so 65000 becomes 65.
        tvSound.setText(TimeFormatter.formatVoiceDuration((int) (position / 1000L)));
    }

    @Override
    public void onStarted() {}

    public final void openChatAfterUnlock() {
        // Every path that ends in a chat goes through the popup check first, using the viewed uid.
        checkChatPopups(detailBean.getUserInfo().getUid());
    }

    /**
     * The consumers hold the activity weakly, so a pending request does not keep a closed page
     * reachable. A cleared reference or a null config means nothing is shown.
     */
    public static class ShareConfigConsumer implements Consumer<GlobalBean.ShareConfigBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public ShareConfigConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(GlobalBean.ShareConfigBean bean) {
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                if (bean == null) {
                    return;
                }
                PersonalDetailsActivity.showShareDialogFor(activity, bean);
            }
        }
    }

    /**
     * Inner class tied to this activity. showPayUnlockDialog sets payType (65, 66 or 67) and
     * unlockText, and the pay dialog buttons call one of the three actions below.
     */
    public class PayActionHandler {
        public int payType;
        public String unlockText;

        public PayActionHandler() {}

        public void openMemberFree() {
            // Opens the member center with request 49, the action as rechargeCode and the viewed
            // uid; an OK result refreshes the detail with action 83.
            Intent intent = new Intent(PersonalDetailsActivity.this, MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", payType);
            DetailBean bean = PersonalDetailsActivity.this.detailBean;
            if (bean != null) {
                intent.putExtra("buidCode", bean.getUserInfo().getUid());
            }
            PersonalDetailsActivity.this.startActivityForResult(intent, 49);
            switch (payType) {
                case 65:
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97-\u4f1a\u5458\u514d\u8d39\u79c1\u804a",
                            6204);
                    break;
                case 66:
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u4f1a\u5458\u514d\u8d39\u67e5\u770b",
                            6244);
                    break;
                case 67:
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c\u5f39\u7a97-\u4f1a\u5458\u514d\u8d39\u67e5\u770b",
                            6224);
                    break;
                default:
                    break;
            }
        }

        public void payNow() {
            // Order type 3 for album and 5 for chat or account, matching the content types later
            // used by checkPaidContent. It then opens the pay dialog with the stored unlock text
            // as its title.
            int type = payType;
            int orderType = type == 67 ? 3 : 5;
            PersonalDetailsActivity.showOrderPayDialogFor(PersonalDetailsActivity.this, type, orderType, unlockText);
            switch (payType) {
                case 65:
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u89e3\u9501\u79c1\u804a\u5f39\u7a97-\u4ed8\u8d39\u67e5\u770b",
                            6203);
                    break;
                case 66:
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u4ed8\u8d39\u67e5\u770b",
                            6243);
                    break;
                case 67:
                    PersonalDetailsActivity.this.trackEvent("\u4e2a\u4eba\u8be6\u60c5-\u4ed8\u8d39\u76f8\u518c\u5f39\u7a97-\u4ed8\u8d39\u67e5\u770b",
                            6223);
                    break;
                default:
                    break;
            }
        }

        public void openVerify() {
            // Request 51; an OK result reloads the user and refreshes the detail with action 84.
            Intent intent = new Intent(PersonalDetailsActivity.this, VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            PersonalDetailsActivity.this.startActivityForResult(intent, 51);
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setUnlockText(String text) {
            unlockText = text;
        }
    }

    public static class SendRequestConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public SendRequestConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            // The toast is shown even when the activity is gone; only closing the loading dialog
            // needs the activity.
            ToastUtil.showToastCenter(App.getInstance(), "\u53d1\u9001\u6210\u529f");
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                activityRef.get().dismissLoadingDialog();
            }
        }
    }

    public static class ApplyViewConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public ApplyViewConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            // Shows the sent dialog, switches the limit tip to the waiting text, and hides the
            // apply button so the request cannot be sent twice from this screen.
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                PersonalDetailsActivity.showApplySentDialogFor(activity);
                activity.mTvLimitTip.setText("\u5df2\u53d1\u9001\u7533\u8bf7\uff0c\u5bf9\u65b9\u786e\u8ba4\u540e\u4f60\u4f1a\u6536\u5230\u6d88\u606f\u63d0\u9192");
                activity.mTvApplyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner class that still holds a weak reference, like the static consumers. The paid-content
     * reply itself is not read; the follow-up detail request with 86, 85 or 82 drives the account
     * dialog, the chat or the album refresh.
     */
    public class PaidContentConsumer implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int action;

        public PaidContentConsumer(PersonalDetailsActivity activity, int action) {
            activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        @Override
        public void accept(DetailBean bean) {
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                int code = action;
                if (code == 66) {
                    activity.requestDetail(activity.getIntent().getIntExtra("uid", 0), 86);
                } else if (code == 65) {
                    activity.requestDetail(activity.getIntent().getIntExtra("uid", 0), 85);
                } else if (code == 67) {
                    activity.requestDetail(activity.getIntent().getIntExtra("uid", 0), 82);
                }
            }
        }
    }

    public static class UnlockResultConsumer implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int action;

        public UnlockResultConsumer(PersonalDetailsActivity activity, int action) {
            activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        @Override
        public void accept(DetailBean bean) {
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // Handles a free-use unlock. Chat refreshes with 84, copies the contact info from
                // the reply into the cached detail, and opens chat. Account runs the same hidden
                // and no-account checks as handleUnlock against the cached detail, then shows the
                // contact info from the reply. Album refreshes with 82.
                switch (action) {
                    case 65:
                        if (PersonalDetailsActivity.getStartCode(activity) == 116) {
                            UmengAnalyticsReporter.reportSimple("\u70b9\u559c\u6b22\u7684\u7cfb\u7edf\u6d88\u606f-\u53bb\u770b\u770b-\u79c1\u804a\u5f39\u7a97-\u89e3\u9501\u6210\u529f",
                                    3507);
                            UmengAnalyticsReporter.onEvent(activity, "system_like_look_private_success");
                        }
                        activity.requestDetail(activity.getIntent().getIntExtra("uid", 0), 84);
                        activity.detailBean.getLookInfo().setContactInfo(bean.getLookInfo().getContactInfo());
                        PersonalDetailsActivity.openChatAfterUnlockFor(activity);
                        break;
                    case 66:
                        {
                            if (PersonalDetailsActivity.getStartCode(activity) == 116) {
                                UmengAnalyticsReporter.reportSimple("\u70b9\u559c\u6b22\u7684\u7cfb\u7edf\u6d88\u606f-\u53bb\u770b\u770b-\u793e\u4ea4\u8d26\u53f7\u5f39\u7a97-\u89e3\u9501\u6210\u529f",
                                        3509);
                                UmengAnalyticsReporter.onEvent(activity, "system_like_look_account_success");
                            }
                            UmengAnalyticsReporter.reportSimple("\u7528\u6237\u8be6\u60c5-\u793e\u4ea4\u8d26\u53f7-\u89e3\u9501\u6210\u529f",
                                    3504);
                            UmengAnalyticsReporter.onEvent(activity, "detail_account_unlock_success");
                            activity.requestDetail(activity.getIntent().getIntExtra("uid", 0), 84);
                            if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {
                                PersonalDetailsActivity.openChatAfterUnlockFor(activity);
                                break;
                            }
                            if (activity.detailBean.getUserInfo().getQqStatus() != 1
                                    && activity.detailBean.getUserInfo().getWeixinStatus() != 1) {
                                PersonalDetailsActivity.openChatAfterUnlockFor(activity);
                                break;
                            }
                            LookInfo.ContactInfoBean contactInfo = bean.getLookInfo().getContactInfo();
                            UserInfo detailUser = activity.detailBean.getUserInfo();
                            PersonalDetailsActivity.showAccountDialogFor(activity,
                                    NameFormatUtil.formatName(detailUser.getNickname()), detailUser.getAvatar(),
                                    contactInfo.getWeixin(), contactInfo.getQq());
                            break;
                        }
                    case 67:
                        activity.requestDetail(activity.getIntent().getIntExtra("uid", 0), 82);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static class BlacklistRemoveConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public BlacklistRemoveConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            // ret 0 counts as success: hasAppraised becomes false and the cached black status 0.
            // Other values show a failure toast.
            if (result.getRet() == 0) {
                WeakReference<PersonalDetailsActivity> reference = activityRef;
                if (reference != null && reference.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    PersonalDetailsActivity.setHasAppraised(activity, false);
                    activity.detailBean.getHomeInfo().setBlackStatus(0);
                    ToastUtil.showToastBottom(App.getInstance(),
                            "\u5df2\u5c06\u5bf9\u65b9\u79fb\u51fa\u9ed1\u540d\u5355");
                }
            } else {
                ToastUtil.showToastBottom(App.getInstance(),
                        "\u79fb\u51fa\u9ed1\u540d\u5355\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        }
    }

    public static class BlacklistAddConsumer implements Consumer<ResultObject> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public BlacklistAddConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) {
            if (result.getRet() == 0) {
                WeakReference<PersonalDetailsActivity> reference = activityRef;
                if (reference != null && reference.get() != null) {
                    PersonalDetailsActivity activity = activityRef.get();
                    PersonalDetailsActivity.setHasAppraised(activity, true);
                    activity.detailBean.getHomeInfo().setBlackStatus(1);
                    ToastUtil.showToastBottom(App.getInstance(), "\u62c9\u9ed1\u6210\u529f");
                }
            } else {
                ToastUtil.showToastBottom(App.getInstance(), "\u62c9\u9ed1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        }
    }

    public static class FavoriteResultConsumer implements Consumer<FavoriteBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int status;

        public FavoriteResultConsumer(PersonalDetailsActivity activity, int status) {
            activityRef = new WeakReference<>(activity);
            this.status = status;
        }

        @Override
        public void accept(FavoriteBean bean) {
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                DetailBean detail = activity.detailBean;
                if (detail != null) {
                    // status is the state before the request. After a cancel (1) it becomes 0;
                    // anything else becomes 1. The new state is saved with UserManager.saveCollect.
                    if (status == 1) {
                        detail.getHomeInfo().setFavoriteStatus(0);
                    } else {
                        detail.getHomeInfo().setFavoriteStatus(1);
                    }
                    UserCollectBean collectBean = new UserCollectBean();
                    collectBean.setUid(activity.detailBean.getUserInfo().getUid());
                    collectBean.setFavoriteStatus(activity.detailBean.getHomeInfo().getFavoriteStatus());
                    UserManager.getInstance().saveCollect(collectBean);
                }
                // The like view is redrawn even when no detail is cached; a status other than 1
                // means the request added a favorite.
                PersonalDetailsActivity.updateFavoriteViewFor(activity, status != 1);
            }
        }
    }

    public static class DetailLoadConsumer implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int action;

        public DetailLoadConsumer(PersonalDetailsActivity activity, int action) {
            activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        @Override
        public void accept(DetailBean bean) {
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // Stores the bean before dispatching so handleDetailAction reads the new data,
                // then closes the loading dialog.
                activity.detailBean = bean;
                PersonalDetailsActivity.handleDetailActionFor(activity, action);
                activity.dismissLoadingDialog();
            }
        }
    }

    public static class UploadResultCallback implements UploadCallback {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public UploadResultCallback(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                UploadProgressDialog dialog = PersonalDetailsActivity.getUploadProgressDialog(activityRef.get());
                // Progress updates reach only a dialog that is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> list, int count) {
            WeakReference<PersonalDetailsActivity> reference = activityRef;
            if (reference != null && reference.get() != null) {
                PersonalDetailsActivity activity = activityRef.get();
                // An empty list counts as a failed upload. Otherwise the first URL is sent as a
                // view request for the viewed uid, and the progress dialog closes.
                if (list.isEmpty()) {
                    activity.dismissUploadProgressDialog();
                    ToastUtil.showToastBottom(App.getInstance(),
                            "\u4e0a\u4f20\u7167\u7247\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                    return;
                }
                PersonalDetailsActivity.applyViewDetailFor(activityRef.get(), (int) activity.detailBean.getUserInfo().getUid(),
                        list.get(0).getUrl());
                activity.dismissUploadProgressDialog();
            }
        }
    }
}
