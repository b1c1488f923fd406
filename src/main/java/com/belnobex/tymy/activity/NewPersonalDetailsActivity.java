/*
 * Shows another user's profile and gates paid actions on it. loadDetail fetches a DetailBean, and
 * DetailLoadConsumer stores it in detailBean before calling handleAction with the action code the
 * request was made with, so each later reload can refresh only the part that changed. The header,
 * album banner, info tags, follow state, block state and paged post list are all drawn from
 * detailBean, checked against the viewer's own myUserInfo. Chat (type 65), contact account (66)
 * and album (67) unlocks pass through free-use, pay, member-center or verification dialogs, and
 * each success path ends in another loadDetail. initView must run before initData, because it
 * creates the lists and the CompositeDisposable that initData and every request add to.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.util.BrandUtil;
import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;
import app.util.UrlHelper;

import app.util2.ClipboardHelper;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.juyuan.MemorandumActivity;
import com.belnobex.tymy.adapter.FlowInfoAdapter;
import com.belnobex.tymy.adapter.NewAlbumAdapter;
import com.belnobex.tymy.adapter.NewDynamicAdapter;
import com.belnobex.tymy.adapter.banner.DetailAlbumBanAdapter;
import com.belnobex.tymy.bean.AddBalckList;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.bean.CheckPopupsBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.FlowUserInfoBean;
import com.belnobex.tymy.bean.HomeInfo;
import com.belnobex.tymy.bean.LookInfo;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.ResponseOrder;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserCenter;
import com.belnobex.tymy.bean.UserCollectBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.CheckPopupBean;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.CityFragment;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.widget.AppraiseDialog;
import com.belnobex.tymy.widget.DisplayAccountDialog;
import com.belnobex.tymy.widget.FemaleStatusDialog;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.MoreDialog;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;
import com.belnobex.tymy.widget.PersonalPhotoGridDecoration;
import com.belnobex.tymy.widget.VerifyDialog;
import com.belnobex.tymy.widget.flowlayout.FlowLayoutManager;
import com.belnobex.tymy.widget.flowlayout.SpaceItemDecoration;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import app.widget.AppBarStateListener;
import app.widget.ClickThrottle;
import app.widget.ProgressCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.dialog2.LoadMoreFooterView;
import app.dialog2.LoadingDialog;
import app.dialog2.OverlayDialog;
import app.dialog2.ShareDialog;
import app.dialog2.UploadProgressDialog;

import app.api2.ApiService;
import app.api2.UploadManager;

import org.greenrobot.eventbus.EventBus;
import app.channel.ChannelUtil;
import app.user.UserManager;
import app.payment.PaymentHelper;

public class NewPersonalDetailsActivity extends BaseActivity
        implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them.
     * REQUEST_MEMBER_DIALOG is also checked when the result is not OK, to show the view-count
     * dialog again.
     */
    private static final int REQUEST_MEMBER_CENTER = 49;
    private static final int REQUEST_VERIFY_CENTER = 51;
    private static final int REQUEST_MEMBER_DIALOG = 52;
    private static final int REQUEST_MEMBER_FOR_UNLOCK = 153;
    private static final int EDIT_REMARK = 17;

    /**
     * Action codes passed to loadDetail and dispatched by handleAction once the new detail
     * arrives. ACTION_LOAD_SOCIAL and UNLOCK_FREE_CHAT have no case there, so they only replace
     * detailBean without redrawing.
     */
    private static final int ACTION_DETAIL_LOAD = 81;
    private static final int ACTION_DETAIL_LOAD_PAYMENT = 82;
    private static final int ACTION_CHAT = 83;
    private static final int ACTION_LOAD_SOCIAL = 84;

    /**
     * Also action codes for loadDetail. UnlockViewConsumer picks them after a paid unlock so the
     * refreshed detail opens the chat or the account dialog.
     */
    private static final int UNLOCK_REQUEST_CHAT = 85;
    private static final int UNLOCK_REQUEST_ACCOUNT = 86;

    /**
     * Used by reloadUserInfo after an appraisal. handleAction has no case for it, so the reload
     * only refreshes the stored detail.
     */
    private static final int UNLOCK_FREE_CHAT = 87;

    /**
     * onDynamicsLoaded keeps load-more enabled only when a page returns strictly more than this
     * many posts; a page of exactly 5 turns it off.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * Seeded from the "url" intent extra. fillUserInfo loads the server avatar only while this is
     * still empty, and showAvatarBanner uses it as the first banner page.
     */
    public String avatarUrl;
    /**
     * Adapter position of the last tapped post, set by the listener in 设置动态点击监听 and used to read
     * that post's type.
     */
    public int dynamicIndex;
    public PersonalDetailPayDialog unlockDialog;
    public PayDialog payDialog;
    /**
     * onFavoriteClicked pushes a bundle here. initData subscribes with throttleWithTimeout(500
     * ms), so only the last tap in a burst reaches onFavoriteRequest.
     */
    public PublishSubject<Bundle> favoriteSubject;
    public PersonalDetailPayDialog vipPayDialog;
    public DetailAlbumBanAdapter albumBannerAdapter;
    public Snackbar snackbar;
    public VerifyDialog verifyDialog;
    /**
     * Entrance reported to analytics. It equals the "eventCode" extra, except that -4 is reported
     * as 1; trackStayTime chooses its event from it.
     */
    public int entranceCode;
    public OverlayDialog lookCountDialog;
    public FemaleStatusDialog femaleStatusDialog;
    public MainDialog blackListDialog;
    @BindView(R.id.cdl_coordinator)
    public CoordinatorLayout cdlCoordinator;
    @BindView(R.id.fl_dynamic)
    public FrameLayout flDynamic;
    @BindView(R.id.fl_top_bar)
    public FrameLayout flTopBar;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.banner_view)
    public Banner mBannerView;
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
    @BindView(R.id.iv_like)
    public ImageView mIvLike;
    @BindView(R.id.iv_more)
    public ImageView mIvMore;
    @BindView(R.id.iv_verify)
    public ImageView mIvVerify;
    @BindView(R.id.iv_video_start)
    public ImageView mIvVideoStart;
    @BindView(R.id.iv_vip)
    public ImageView mIvVip;
    @BindView(R.id.layout_album_mask)
    public LinearLayout mLayoutAlbumMask;
    @BindView(R.id.layout_black)
    public TextView mLayoutBlack;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
    @BindView(R.id.ll_account)
    public LinearLayout mLlAccount;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_like)
    public LinearLayout mLlLike;
    @BindView(R.id.ll_user_info)
    public LinearLayout mLlUserInfo;
    @BindView(R.id.ll_viewPagerContent)
    public LinearLayout mLlViewPagerContent;
    @BindView(R.id.nick_name)
    public TextView mNickName;
    @BindView(R.id.online_status)
    public View mOnlineStatus;
    @BindView(R.id.pm_recyclerView)
    public PullLoadMoreRecyclerView mPmRecyclerView;
    @BindView(R.id.rv_album_scroll)
    public RecyclerView mRvAlbumScroll;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_account)
    public TextView mTvAccount;
    @BindView(R.id.tv_album_tip)
    public TextView mTvAlbumTip;
    @BindView(R.id.tv_likeNum)
    public TextView mTvLikeNum;
    @BindView(R.id.bt_pay_album)
    public Button mTvPayAlbum;
    @BindView(R.id.tv_personal_dynamic)
    public TextView mTvPersonalDynamic;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_user_age)
    public TextView mTvUserAge;
    @BindView(R.id.tv_user_city)
    public TextView mTvUserCity;
    @BindView(R.id.tv_user_description)
    public TextView mTvUserDescription;
    @BindView(R.id.tv_user_distance)
    public TextView mTvUserDistance;
    @BindView(R.id.tv_user_education)
    public TextView mTvUserEducation;
    @BindView(R.id.tv_user_emtion)
    public TextView mTvUserEmtion;
    @BindView(R.id.tv_user_height)
    public TextView mTvUserHeight;
    @BindView(R.id.tv_user_horoscope)
    public TextView mTvUserHoroscope;
    @BindView(R.id.tv_user_id)
    public TextView mTvUserId;
    @BindView(R.id.tv_user_income)
    public TextView mTvUserIncome;
    @BindView(R.id.tv_user_location_city)
    public TextView mTvUserLocationCity;
    @BindView(R.id.tv_user_profession)
    public TextView mTvUserProfession;
    @BindView(R.id.tv_user_weight)
    public TextView mTvUserWeight;
    @BindView(R.id.nsl_dynamic)
    public NestedScrollView nslDynamic;
    public DisplayAccountDialog accountDialog;
    public int dynamicType;
    public PersonalDetailPayDialog memberOpenDialog;
    /**
     * Target user id from the intent. updateBlackStatus compares it with the viewer's uid to hide
     * the more button and bottom bar on one's own profile.
     */
    public int uid;
    /**
     * Created lazily by showUnlockDialog. That method rewrites payType and the unlock label before
     * each showing, so the buttons act on the latest unlock type.
     */
    public PayDialogActions dialogActions;
    public UploadProgressDialog presenter;
    public List<FlowUserInfoBean> flowUserInfos;
    /**
     * Holds the plaza id from the last post tap, despite its name; dynamicIndex holds the
     * position.
     */
    public int dynamicPosition;
    @BindView(R.id.rv_user_info)
    public RecyclerView rvUserInfo;
    @BindView(R.id.tv_photo_num)
    public TextView tvPhotoNum;
    public PersonalDetailPayDialog unlockPayDialog;
    /**
     * Shared by the banner and the thumbnail adapter. showAvatarBanner may set a single avatar
     * entry first, and updateAlbum keeps whatever sits at index 0 in front of the server photos.
     */
    public List<PhotoInfo> photoList;
    /**
     * Source code from the intent, -1 when absent. 115 marks fromNotice, 116 adds analytics events
     * in the unlock flows, and onBackPressed posts its event only for values other than -1 and
     * 116.
     */
    public int startCode;
    /**
     * Stays 0 until the first detail load. initLastId then stores the target uid here once and
     * starts paging; every fetchAppointmentInfos call passes it.
     */
    public int lastAppointmentId;
    public FlowInfoAdapter flowInfoAdapter;
    public NewDynamicAdapter dynamicAdapter;
    public MoreDialog moreDialog;
    public AppraiseDialog appraiseDialog;
    public DetailBean detailBean;
    public ShareDialog loadingDialog;
    /**
     * Raw "eventCode" extra, sent unchanged to fetchDetailByLocation on every loadDetail.
     */
    public int eventCode;
    public long enterTime;
    /**
     * Sent with the AddBalckList event on back. It is set by startCode 115 and by a successful
     * block, and cleared by a successful unblock.
     */
    public boolean fromNotice;
    public CompositeDisposable disposables;
    public LoadingDialog progressDialog;
    public UserInfo myUserInfo;
    public NewAlbumAdapter albumAdapter;
    /**
     * 100 dp in pixels. initAppBar uses 60% of it as the scroll distance over which the toolbar
     * fades in.
     */
    public int scrollThreshold = ScreenUtils2.dpToPx(100.0F);
    /**
     * True when the brand switch is off. initData checks it so it does not reveal the account
     * button that onCreate and onResume hide.
     */
    public boolean accountHidden = false;
    /**
     * One-based page of the post list. onLoadMore pre-increments it, and a failed later page rolls
     * it back so the same page is retried.
     */
    public int pageIndex = 1;
    /**
     * Posted one second after creation when the "mIsAppraise" extra is true. It calls
     * loadDynamics, which opens the appraise dialog. onDestroy removes it so it cannot fire on a
     * torn-down screen.
     */
    public Runnable loadDynamicRunnable = new Runnable() {
        @Override
        public void run() {
            loadDynamics();
        }
    };
    public final NewAlbumAdapter.PhotoActionListener albumClickListener =
            new NewAlbumAdapter.PhotoActionListener() {

                // Thumbnail taps move the banner. The code adds one to the adapter position, so
                // thumbnail 2 selects banner item 3; updateAlbum uses the same shift.
                @Override
                public void onPhotoClick(ArrayList<PhotoInfo> photos, int pos) {
                    if (mBannerView != null) {
                        mBannerView.setCurrentItem(pos + 1);
                    }
                }

                @Override
                public void onPhotosChanged(List<PhotoInfo> photos) {
                }
            };
    /**
     * Shared failure handler for every loadDetail. It hides the loading dialog and toasts the
     * server message, or a fixed "cannot view user detail" text when the message is empty.
     */
    public ApiCallback detailErrorCallback = new ApiCallback(this, "/z3/orug/bgcpfa") {
        @Override
        public void onFailure(ForestException e) {
            e.printStackTrace();
            dismissLoading();
            String msg = e.getMessage();
            ToastUtil.showToastBottom(App.getInstance(),
                    TextUtils.isEmpty(msg) ? "无法查看用户详情" : msg);
        }
    };
    /**
     * Replaces myUserInfo whenever the ".UserCenter" broadcast arrives, so later gender, VIP and
     * verification checks use the fresh profile. initData registers it and onDestroy unregisters
     * it.
     */
    public BroadcastReceiver userCenterReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            UserCenter userCenter = intent.getParcelableExtra("userCenter");
            myUserInfo = userCenter.getUserInfo();
        }

    };
    /**
     * Callbacks from the contact-account dialog: report opens the report screen for the shown
     * user, and send forwards the typed account to sendSocialAccount.
     */
    public DisplayAccountDialog.OnAccountActionListener accountDialogListener =
            new DisplayAccountDialog.OnAccountActionListener() {

                @Override
                public void onReport() {
                    Intent intent = new Intent(NewPersonalDetailsActivity.this,
                            PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) detailBean.getUserInfo()
                            .getUid());
                    startActivity(intent);
                }

                @Override
                public void onSendAccount(String content) {
                    sendSocialAccount(content);
                }
            };
    /**
     * Attached to the view-count dialog. Confirm opens the member center with
     * REQUEST_MEMBER_DIALOG. Cancel closes this screen once no free detail views remain
     * (useDetailCount <= 0), so a viewer without views cannot stay on the profile.
     */
    public ProgressCallback memberDialogListener = new ProgressCallback() {

        @Override
        public void onProgress(int type) {
            Intent intent = new Intent(NewPersonalDetailsActivity.this,
                    MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo()
                        .getUid());
            }
            startActivityForResult(intent, REQUEST_MEMBER_DIALOG);
            trackClick("个人详情-查看次数弹窗-开通会员", 6263);
        }

        // Cancel only tracks while views remain, e.g. with 2 left the dialog closes and the
        // profile stays open.
        @Override
        public void cancel() {
            trackClick("个人详情-查看次数弹窗-取消", 6262);
            if (detailBean != null) {
                LookInfo lookInfo = detailBean.getLookInfo();
                if (lookInfo != null && lookInfo.getUseDetailCount() <= 0) {
                    finish();
                }
            }
        }

    };

    /**
     * Writes every extra that initData reads: "url" for the avatar, "name" for the nickname,
     * "uid", "eventCode", "mIsAppraise" to open the appraise dialog after one second, and
     * "startCode".
     */
    public static void startDetail(
            Context context,
            String url,
            String nickname,
            int uid,
            int eventCode,
            boolean appraise,
            int codeFrom) {
        Intent intent = new Intent(context, NewPersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("mIsAppraise", appraise);
        intent.putExtra("startCode", codeFrom);
        intent.putExtra("url", url);
        intent.putExtra("name", nickname);
        context.startActivity(intent);
    }

    /**
     * Convenience overload with appraise set to false and an explicit start code.
     */
    public static void startWithCode(
            Context context,
            String url,
            String nickname,
            int uid,
            int eventCode,
            int code) {
        startDetail(context, url, nickname, uid, eventCode, false, code);
    }

    /**
     * Convenience overload with start code -1, which onBackPressed treats as not posting the
     * AddBalckList event.
     */
    public static void startWithoutCode(
            Context context,
            String url,
            String nickname,
            int uid,
            int eventCode,
            boolean appraise) {
        startDetail(context, url, nickname, uid, eventCode, appraise, -1);
    }

    /**
     * Simplest entry: no appraise dialog and start code -1.
     */
    public static void startSimple(
            Context context,
            String url,
            String nickname,
            int uid,
            int eventCode) {
        startWithoutCode(context, url, nickname, uid, eventCode, false);
    }

    /**
     * Same extras as startDetail, but started for a result so the caller gets control back under
     * its own request code.
     */
    public static void startDetailForResult(
            Activity activity,
            String url,
            String nickname,
            int uid,
            int entrance,
            boolean appraise,
            int codeFrom,
            int requestCode) {
        Intent intent = new Intent(activity, NewPersonalDetailsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("eventCode", entrance);
        intent.putExtra("mIsAppraise", appraise);
        intent.putExtra("startCode", codeFrom);
        intent.putExtra("url", url);
        intent.putExtra("name", nickname);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The order matters: initView builds the lists and the disposable container, initData uses
     * them to register streams and start the first load, and initAppBar hooks scroll handling onto
     * the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        fromNotice = false;
        // Start of the visit; trackStayTime subtracts it in onDestroy to report seconds spent on
        // the page.
        enterTime = System.currentTimeMillis();
        setContentView(R.layout.activity_new_personal_details);
        ButterKnife.bind(this);
        initView();
        initData();
        initAppBar();
        // Runs after initData, so the brand switch has the last word on the account button,
        // overriding the gender-based visibility set there.
        if (!BrandUtil.isWxSwitchOn()) {
            accountHidden = true;
            mLlAccount.setVisibility(View.GONE);
        } else {
            accountHidden = false;
            mLlAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the banner, thumbnail strip, tag flow list and post list. Its lists and disposables
     * must exist before initData subscribes to anything.
     */
    public final void initView() {
        flowUserInfos = new ArrayList<>();
        photoList = new ArrayList<>();
        disposables = new CompositeDisposable();
        albumBannerAdapter = new DetailAlbumBanAdapter(photoList, this);
        mBannerView.setAdapter(albumBannerAdapter);
        mBannerView.setIndicator(new CircleIndicator(this));
        mBannerView.setLoopTime(3000L);
        mBannerView.isAutoLoop(false);
        // A banner tap opens the full-screen album preview through onBannerClick.
        mBannerView.setOnBannerListener((data, position) -> onBannerClick(data, position));
        mBannerView.addOnPageChangeListener(new OnPageChangeListener() {

            // Keeps the thumbnail highlight in step with the banner and shows the play icon only
            // when the current item's file type is "video".
            @Override
            public void onPageSelected(int position) {
                if (albumAdapter != null) {
                    albumAdapter.setSelectedPosition(position);
                    if ("video".equals(photoList.get(position).getFileType())) {
                        mIvVideoStart.setVisibility(View.VISIBLE);
                    } else {
                        mIvVideoStart.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置相册列表
        mRvAlbumScroll.setLayoutManager(new LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false));
        // Horizontal thumbnail strip under the banner; fixed size because item changes do not
        // resize the list.
        mRvAlbumScroll.addItemDecoration(new PersonalPhotoGridDecoration());
        mRvAlbumScroll.setHasFixedSize(true);
        albumAdapter = new NewAlbumAdapter(this, albumClickListener);
        mRvAlbumScroll.setAdapter(albumAdapter);
        //流布局
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Tag chips for horoscope, meet cities, education, marriage, income and profession,
        // wrapped by FlowLayoutManager with 5 dp spacing.
        rvUserInfo.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dp2px(this, 5.0F)));
        rvUserInfo.setLayoutManager(flowLayoutManager);
        flowInfoAdapter = new FlowInfoAdapter(this);
        rvUserInfo.setAdapter(flowInfoAdapter);
        initDynamicList();
    }

    @OnClick({R.id.ll_account, R.id.iv_back, R.id.iv_more, R.id.bt_pay_album, R.id.ll_chat})
    public void onViewClicked(View view) {
        // Rapid repeat taps on the same view id are dropped, so a double tap cannot open two
        // dialogs or send two requests.
        if (ClickThrottle.isRapidClick(view.getId())) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }
        // Back works without data, but every other button needs the loaded detail and toasts a
        // failure message instead.
        if (detailBean == null || detailBean.getUserInfo() == null) {
            ToastUtil.showToastBottom(App.getInstance(), "获取用户详情失败，无法操作");
            return;
        }
        switch (id) {
            // Album unlock. A verified female viewer with free uses, or a VIP with free uses, gets
            // the free-use dialog. Anyone else gets the paid dialog priced at the album coin fee;
            // for example a non-VIP male viewer with 3 free uses still pays.
            case R.id.bt_pay_album: {
                trackClick("首页进入个人详情-付费相册", 3007);
                LookInfo lookInfo = detailBean.getLookInfo();
                UserInfo userInfo = detailBean.getUserInfo();
                DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
                if (lookInfo != null && userInfo != null && paymentInfo != null) {
                    int freeTimes = lookInfo.getUseLookCount();
                    if (freeTimes > 0 && myUserInfo.getGender() == 1
                            && myUserInfo.getVerifyStatus() > 0) {
                        showFreeUseDialog(freeTimes, 67);
                        return;
                    }
                    if (myUserInfo.getIsVip() == 1 && freeTimes > 0) {
                        showFreeUseDialog(freeTimes, 67);
                        return;
                    }
                    // Reached when no free path applies. The fee comes from the album payment
                    // info, and 67 marks the album type.
                    showUnlockDialog(paymentInfo.getAlbum()
                            .getCoinFee(), 67);
                }
                break;
            }
            case R.id.head_photo: {
                trackClick("个人详情-查看头像", 3405);
                UserInfo userInfo = detailBean.getUserInfo();
                AlbumPreviewActivity.startSingleUrl(this,
                        TextUtils.isEmpty(userInfo.getBlurAvatar()) ? userInfo.getAvatar()
                                : userInfo.getBlurAvatar(), userInfo.getAvatar());
                break;
            }
            case R.id.iv_more:
                trackClick("个人详情-更多操作", 3401);
                showMoreDialog();
                break;
            // When CityFragment.genderType is 1 this button unlocks the contact account (66).
            // Otherwise it acts as a like button, toggling by the follow state stored in its tag.
            case R.id.ll_account:
                if (CityFragment.genderType == 1) {
                    UmengAnalyticsReporter.reportSimple("用户详情-社交账号按键", 3502);
                    UmengAnalyticsReporter.onEvent(this, "detail_account_click");
                    checkContactUnlock(66);
                    break;
                }
                UmengAnalyticsReporter.reportSimple("用户详情-男-喜欢按键", 3501);
                UmengAnalyticsReporter.onEvent(this, "detail_male_like_click");
                onFavoriteClicked(view.getTag());
                break;
            // Private chat. A female viewer whose verifyStatus is not 2 must verify first. A
            // viewer with an empty account string goes through the phone-binding check. Everyone
            // else goes straight to the chat unlock (65).
            case R.id.ll_chat:
                trackClick("个人详情-私聊", 3201);
                if (myUserInfo.getGender() == 1 && myUserInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                if (TextUtils.isEmpty(myUserInfo.getAccount())) {
                    requestContactUnlock();
                    break;
                }
                checkContactUnlock(65);
                break;
            default:
                break;
        }
    }

    /** 加载头像 */
    public final void loadAvatar(String url) {
        // Starts fully transparent; the app-bar listener raises the alpha as the page scrolls, so
        // the round avatar fades in on the collapsed header.
        mIvAvatar.setVisibility(View.VISIBLE);
        mIvAvatar.setImageAlpha(0);
        Glide.with(this)
                .load(url)
                .apply(ImageLoader.getDefaultAvatarOptions())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(mIvAvatar);
    }

    /**
     * Fades the toolbar in as the header collapses. The fade runs over 60% of 100 dp; on a screen
     * where 100 dp is 300 px that gives 180 px.
     */
    public final void initAppBar() {
        // Scroll past this many pixels switches the bar to fully opaque with dark icons.
        int threshold = (int) (scrollThreshold * 0.6);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener(threshold) {

            @Override
            public void onScrollProgress(int scrollY) {
                // Below the threshold the toolbar and title blend from transparent by scrollY /
                // threshold, e.g. 90 / 180 gives 0.5, with the light icons kept.
                if (scrollY <= threshold) {
                    float percentage = (float) scrollY / threshold;
                    flTopBar.setBackgroundResource(R.mipmap.person_detail_top_bg);
                    mIvBack.setImageResource(R.mipmap.btn_fanhui);
                    mIvMore.setImageResource(R.mipmap.brn_gengduo);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(
                            0,
                            ContextCompat.getColor(NewPersonalDetailsActivity.this, R.color.white),
                            percentage));
                    mTvTitle.setTextColor(ColorUtils.blendARGB(
                            0,
                            ContextCompat.getColor(NewPersonalDetailsActivity.this, R.color.black),
                            percentage));
                } else {
                    flTopBar.setBackgroundResource(R.color.transparent);
                    mIvBack.setImageResource(R.mipmap.arrow_left_black);
                    mIvMore.setImageResource(R.mipmap.btn_detail_more);
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(
                            0,
                            ContextCompat.getColor(NewPersonalDetailsActivity.this, R.color.white),
                            1.0f));
                    mTvTitle.setTextColor(ColorUtils.blendARGB(
                            0,
                            ContextCompat.getColor(NewPersonalDetailsActivity.this, R.color.black),
                            1.0f));
                }
                // Avatar alpha follows scroll pixels directly and is capped at 255, so the avatar
                // is opaque after 255 px of scroll.
                if (scrollY <= 255) {
                    mIvAvatar.setImageAlpha(scrollY);
                } else {
                    mIvAvatar.setImageAlpha(255);
                }
            }

            @Override
            public void onStateChanged(AppBarStateListener.State state) {

            }

        });
        // The like row reacts differently by genderType; see onLikeClicked.
        mLlLike.setOnClickListener(view -> onLikeClicked(view));
    }

    /**
     * With genderType 1 this toggles favorite using the row's tag. Otherwise it forwards to the
     * account button, whose handler toggles favorite using that button's own tag, set by
     * updateFollowState only for genderType 0.
     */
    private void onLikeClicked(View view) {
        if (CityFragment.genderType == 1) {
            UmengAnalyticsReporter.reportSimple("用户详情-女-喜欢按键", 3500);
            UmengAnalyticsReporter.onEvent(this, "detail_female_like_click");
            onFavoriteClicked(view.getTag());
        } else {
            mLlAccount.callOnClick();
        }
    }

    /** 详情加载完成后按请求来源刷新界面 */
    public final void handleAction(int actionType) {
        // Called by DetailLoadConsumer after detailBean is replaced and before the loading dialog
        // is dismissed, so every case sees the fresh detail.
        switch (actionType) {
            // Full render after a normal load. initLastId starts the post list only the first
            // time, so reloads do not reset paging.
            case ACTION_DETAIL_LOAD:
                if (detailBean.getUserInfo() != null) {
                    initLastId((int) detailBean.getUserInfo()
                            .getUid());
                }
                updateAlbumTip();
                fillUserInfo();
                updateVerifyIcons();
                updateBlackStatus();
                updateAlbum(false);
                break;
            // After an album payment only the album is redrawn, and the banner goes back to the
            // thumbnail that was selected.
            case ACTION_DETAIL_LOAD_PAYMENT:
                updateAlbum(true);
                return;
            // Reloads the viewer from local storage by the stored uid, so VIP or remark changes
            // made elsewhere apply.
            case ACTION_CHAT:
                myUserInfo = UserManager.getInstance()
                        .getUser(MmkvStore.getLong("uid", 0L));
                break;
            case UNLOCK_REQUEST_CHAT:
                openChat();
                break;
            // After a contact unlock the chat opens instead of the account dialog when the account
            // is hidden (status 2) or neither QQ nor WeChat is flagged; otherwise the dialog shows
            // the returned contact info.
            case UNLOCK_REQUEST_ACCOUNT: {
                if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    openChat();
                    break;
                }
                if (detailBean.getUserInfo().getQqStatus() != 1
                        && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    openChat();
                    break;
                }
                LookInfo.ContactInfoBean contactInfo = detailBean.getLookInfo().getContactInfo();
                UserInfo userInfo = detailBean.getUserInfo();
                showAccountDialog(NameFormatUtil.format(userInfo.getNickname()), userInfo.getAvatar(),
                        contactInfo.getWeixin(), contactInfo.getQq());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only the first call sets the id and loads page pageIndex, because lastAppointmentId stays
     * nonzero afterwards.
     */
    public final void initLastId(int uid) {
        if (lastAppointmentId == 0) {
            lastAppointmentId = uid;
            loadDynamicPage(pageIndex);
        }
    }

    /**
     * Badges: only gender-1 profiles show the verify icon. Unverified ones get the plain icon
     * without a click handler; verified ones get the goddess or verify icon, which opens the
     * status dialog.
     */
    public final void updateVerifyIcons() {
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getGender() == 1) {
            mIvVerify.setVisibility(View.VISIBLE);
            if (userInfo.getVerifyStatus() == 0) {
                mIvVerify.setImageResource(R.mipmap.icon_no_verify);
            } else {
                if (userInfo.getGoddessStatus() == 1) {
                    mIvVerify.setImageResource(R.mipmap.ic_detail_goddness);
                } else {
                    mIvVerify.setImageResource(R.mipmap.ic_detail_verify);
                }
                mIvVerify.setOnClickListener(view -> onVerifyClicked(view));
            }
        } else {
            mIvVerify.setVisibility(View.GONE);
        }
        // The VIP crown is only made visible here, never hidden, so it relies on the layout's
        // initial visibility for non-VIP users.
        if (userInfo.getIsVip() == 1) {
            mIvVip.setImageResource(R.mipmap.icon_diadema);
            mIvVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Block and privacy handling. The avatar-only banner is set first, then either a block notice
     * replaces the profile or the normal content is shown and the album rebuilt.
     */
    public final void updateBlackStatus() {
        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo == null) {
            return;
        }
        UserInfo userInfo = detailBean.getUserInfo();
        showAvatarBanner();
        // Status 2 means the viewer was blocked by this user. The notice text is chosen by gender,
        // and scroll flags are cleared so the header no longer collapses.
        if (homeInfo.getBlackStatus() == 2) {
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText("你已被拉黑，无法查看他的资料");
            } else {
                mLayoutBlack.setText("你已被拉黑，无法查看她的资料");
            }
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLlUserInfo.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                    mAppBarLayout.getChildAt(0)
                            .getLayoutParams();
            params.setScrollFlags(0);
        } else if (homeInfo.getBlackStatus() == 3 || homeInfo.getBlackStatus() == 1) {
            if (userInfo.getGender() == 0) {
                mLayoutBlack.setText("对方已被你拉黑，无法查看他的资料");
            } else {
                mLayoutBlack.setText("对方已被你拉黑，无法查看她的资料");
            }
            mLayoutBlack.setVisibility(View.VISIBLE);
            mLayoutNavi.setVisibility(View.GONE);
            mLlUserInfo.setVisibility(View.GONE);
            mLlViewPagerContent.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                    mAppBarLayout.getChildAt(0)
                            .getLayoutParams();
            params.setScrollFlags(0);
            ToastUtil.showToastBottom(this, "该用户已被你拉黑");
        } else {
            // Privacy 4 shows a hidden-user toast and closes the screen. Privacy 3 returns early
            // and leaves the layout's default visibility as it is.
            if (userInfo.getPrivacyStatus() == 4) {
                ToastUtil.showToastBottom(App.getInstance(), "该用户已隐身");
                finish();
                return;
            }
            if (userInfo.getPrivacyStatus() == 3) {
                return;
            }
            mLayoutBlack.setVisibility(View.GONE);
            // On one's own profile the more button and the bottom action bar are hidden.
            if (uid == myUserInfo.getUid()) {
                mIvMore.setVisibility(View.GONE);
                mLayoutNavi.setVisibility(View.GONE);
            } else {
                mIvMore.setVisibility(View.VISIBLE);
                mLayoutNavi.setVisibility(View.VISIBLE);
            }
            mLlUserInfo.setVisibility(View.VISIBLE);
            mLlViewPagerContent.setVisibility(View.VISIBLE);
            updateAlbum(false);
        }
    }

    private void onVerifyClicked(View view) {
        showFemaleStatusDialog();
    }

    /**
     * The dialog is built once from the first loaded detail; later reloads reuse it without
     * resetting its avatar, name or status.
     */
    public void showFemaleStatusDialog() {
        if (detailBean == null) {
            return;
        }
        if (femaleStatusDialog == null) {
            femaleStatusDialog = new FemaleStatusDialog(this);
            UserInfo userInfo = detailBean.getUserInfo();
            femaleStatusDialog.setData(userInfo.getAvatar(), userInfo.getNickname(),
                    userInfo.getGoddessStatus());
        }
        femaleStatusDialog.show();
    }

    /**
     * Built once. Confirm blocks the current detail's user through addToBlacklist.
     */
    public final void showBlacklistDialog(View view) {
        if (blackListDialog == null) {
            blackListDialog = new MainDialog(this);
            blackListDialog.showTitle(getString(R.string.black_add_content));
            blackListDialog.setCallback(new ProgressCallback() {

                @Override
                public void onProgress(int type) {
                    addToBlacklist((int) detailBean.getUserInfo()
                            .getUid());
                }

                @Override
                public void cancel() {
                }
            });
        }
        blackListDialog.show();
    }

    /**
     * Asks the server whether to prompt for phone binding before the chat unlock; the result
     * handlers dismiss the loading dialog.
     */
    public final void requestContactUnlock() {
        showLoading(null);
        Disposable disposable = ApiService.getInstance()
                .fetchCheckPopup()
                .subscribe(bean -> onBindPhoneChecked(bean), e -> onUnlockContactError(e));
        disposables.add(disposable);
    }

    /**
     * When a popup is requested the bind-phone dialog shows and the chat unlock does not run on
     * this tap.
     */
    private void onBindPhoneChecked(CheckPopupBean bean) throws Exception {
        if (bean.getIsPopup() == 1) {
            showBindPhoneDialog();
        } else {
            checkContactUnlock(65);
        }
        dismissLoading();
    }

    /**
     * On a failed check the chat unlock goes ahead rather than blocking the viewer.
     */
    private void onUnlockContactError(Throwable e) throws Exception {
        checkContactUnlock(65);
        dismissLoading();
    }

    /**
     * Stores the state in the like row's tag so the next tap knows whether to follow or unfollow,
     * and switches the heart icon.
     */
    public final void updateFollowState(boolean isFavorite) {
        mLlLike.setTag(isFavorite);
        if (isFavorite) {
            mIvLike.setImageResource(R.mipmap.icon_follow_s);
        } else {
            mIvLike.setImageResource(R.mipmap.icon_follow_n);
        }
        // For genderType 0 the account button mirrors the like state as text and background, then
        // is hidden.
        if (CityFragment.genderType == 0) {
            mLlAccount.setTag(isFavorite);
            if (isFavorite) {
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
     * A null tag means fillUserInfo has not run yet, so the tap is ignored.
     */
    public final void onFavoriteClicked(Object tag) {
        if (tag == null) {
            return;
        }
        boolean isFollow = (boolean) tag;
        if (isFollow) {
            trackClick("个人详情-取消关注", 3003);
        } else {
            trackClick("个人详情-关注", 3002);
        }
        if (detailBean == null) {
            return;
        }
        // Re-applies the current state to the views; the flipped state is only drawn when
        // FavoriteConsumer receives the server reply.
        updateFollowState(isFollow);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) detailBean.getUserInfo()
                .getUid());
        bundle.putInt("status", detailBean.getHomeInfo()
                .getFavoriteStatus());
        favoriteSubject.onNext(bundle);
    }

    /**
     * Debounced favorite request. Status 1 (already liked) calls fetchFavoriteStatus to remove the
     * like; any other status calls fetchFavorite to add it. The failure toast uses the server
     * message, or a remove-failed or add-failed text.
     */
    public final void onFavoriteRequest(Bundle b) {
        int uid = b.getInt("uid");
        int status = b.getInt("status");
        Observable<FavoriteBean> observable;
        String api;
        // Status is the server favorite state at the time of the tap, not the target state.
        if (status == 1) {
            observable = ApiService.getInstance()
                    .fetchFavoriteStatus(uid);
            api = "/z3/jmgn/dpzrnfcg-bga";
        } else {
            observable = ApiService.getInstance()
                    .fetchFavorite(uid);
            api = "/z3/jmgn/dpzrnfcg";
        }
        Disposable disposable = observable.subscribe(new FavoriteConsumer(this, status),
                new ApiCallback(api) {

                    @Override
                    public void onFailure(ForestException e) {
                        String msg = e.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? (status
                                == 1 ? "取消喜欢失败" : "添加喜欢失败") : msg);
                    }

                });
        disposables.add(disposable);
    }

    /**
     * Fills the header, info row and tags from detailBean. Unverified female profiles trigger the
     * warning snackbar first.
     */
    public final void fillUserInfo() {
        UserInfo user = detailBean.getUserInfo();
        if (user == null) {
            return;
        }
        // Gender 1 with verifyStatus 0 is an unverified female profile, which gets the caution
        // snackbar.
        if (user.getGender() == 1 && user.getVerifyStatus() == 0) {
            //未认证女生，需要提示
            showVerifyWarning();
        }
        setNickname(NameFormatUtil.format(user.getNickname()));
        mTvLikeNum.setText(user.getFavorNum() + "喜欢");
        // Male viewers without VIP and without lookStatus 1 see the view-count dialog when 4 or
        // fewer free views remain, e.g. 3 left out of 5.
        LookInfo lookInfo = detailBean.getLookInfo();
        //免费次数提示
        if (myUserInfo.getGender() == 0 && myUserInfo.getIsVip() != 1 && lookInfo != null
                && lookInfo.getLookStatus() != 1) {
            int remainCount = lookInfo.getUseDetailCount();
            if (remainCount <= 4) {
                showFreeCountDialog(lookInfo.getDetailCount(), remainCount);
            }
        }
        HomeInfo homeInfo = detailBean.getHomeInfo();
        if (homeInfo.getOnlineStatus() == 1) {
            mOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            mOnlineStatus.setVisibility(View.GONE);
        }
        mTvUserId.setText("ID：" + String.valueOf(user.getShowId()));
        // Distance is shown only when location is enabled and the server value is not "未知"
        // (unknown); otherwise a fixed unknown-distance text is used.
        boolean isLocationValid = user.getLocationStatus() == 1;
        if (isLocationValid && !"未知".equals(homeInfo.getDistance())) {
            mTvUserDistance.setText(homeInfo.getDistance());
        } else {
            mTvUserDistance.setText("距离未知");
        }
        if (!TextUtils.isEmpty(detailBean.getHomeInfo()
                .getCityName())) {
            mTvUserCity.setText(" · " + detailBean.getHomeInfo()
                    .getCityName());
        }
        mTvUserAge.setText(" · " + user.getAge() + "岁");
        if (!TextUtils.isEmpty(user.getHeight())) {
            mTvUserHeight.setText(" · " + user.getHeight());
        }
        if (!TextUtils.isEmpty(user.getWeight())) {
            mTvUserWeight.setText(" · " + user.getWeight());
        }
        if (!TextUtils.isEmpty(user.getSignature())) {
            mTvUserDescription.setVisibility(View.VISIBLE);
            mTvUserDescription.setText("“" + user.getSignature() + "”");
        }
        if (flowUserInfos == null) {
            flowUserInfos = new ArrayList<>();
        }
        // Tags are rebuilt from scratch on each call, so a reload does not duplicate chips.
        flowUserInfos.clear();
        if (!TextUtils.isEmpty(user.getConstellation())) {
            FlowUserInfoBean infoBean = new FlowUserInfoBean();
            infoBean.setResourceId(R.mipmap.info_horoscope);
            infoBean.setInfoName(user.getConstellation());
            flowUserInfos.add(infoBean);
            mTvUserHoroscope.setVisibility(View.VISIBLE);
            mTvUserHoroscope.setText(user.getConstellation());
        }
        // Every meet city becomes a tag, while the separate city label shows only the first one.
        List<UserInfo.MeetCityListBean> cityListBeans = user.getMeetCityList();
        if (cityListBeans != null && cityListBeans.size() > 0) {
            for (int i = 0; i < cityListBeans.size(); i++) {
                FlowUserInfoBean infoBean = new FlowUserInfoBean();
                infoBean.setResourceId(R.mipmap.info_location);
                infoBean.setInfoName(cityListBeans.get(i).getCityName());
                flowUserInfos.add(infoBean);
            }
            UserInfo.MeetCityListBean bean = cityListBeans.get(0);
            if (bean != null && !TextUtils.isEmpty(bean.getCityName())) {
                mTvUserLocationCity.setVisibility(View.VISIBLE);
                mTvUserLocationCity.setText(bean.getCityName());
            }
        }
        // Education, marriage and income come from blind-date info. Each needs its object and a
        // non-empty name before a tag is added.
        if (detailBean.getBlindDateInfo() != null
                && detailBean.getBlindDateInfo()
                .getEducation() != null
                && !TextUtils.isEmpty(detailBean.getBlindDateInfo()
                .getEducation()
                .getName())) {
            FlowUserInfoBean infoBean = new FlowUserInfoBean();
            infoBean.setResourceId(R.mipmap.info_education);
            infoBean.setInfoName(detailBean.getBlindDateInfo()
                    .getEducation()
                    .getName());
            flowUserInfos.add(infoBean);
            mTvUserEducation.setVisibility(View.VISIBLE);
            mTvUserEducation.setText(detailBean.getBlindDateInfo()
                    .getEducation()
                    .getName());
        }
        if (detailBean.getBlindDateInfo() != null
                && detailBean.getBlindDateInfo().getMarriage() != null
                && !TextUtils.isEmpty(detailBean.getBlindDateInfo().getMarriage()
                .getName())) {
            FlowUserInfoBean infoBean = new FlowUserInfoBean();
            infoBean.setResourceId(R.mipmap.info_emtion);
            infoBean.setInfoName(detailBean.getBlindDateInfo().getMarriage()
                    .getName());
            flowUserInfos.add(infoBean);
            mTvUserEmtion.setVisibility(View.VISIBLE);
            mTvUserEmtion.setText(
                    detailBean.getBlindDateInfo().getMarriage().getName());
        }
        if (detailBean.getBlindDateInfo() != null
                && detailBean.getBlindDateInfo().getIncome() != null
                && !TextUtils.isEmpty(detailBean.getBlindDateInfo().getIncome()
                .getName())) {
            FlowUserInfoBean infoBean = new FlowUserInfoBean();
            infoBean.setResourceId(R.mipmap.info_income);
            infoBean.setInfoName(detailBean.getBlindDateInfo().getIncome()
                    .getName());
            flowUserInfos.add(infoBean);
            mTvUserIncome.setVisibility(View.VISIBLE);
            mTvUserIncome.setText(detailBean.getBlindDateInfo().getIncome()
                    .getName());
        }
        if (!TextUtils.isEmpty(user.getProfession())) {
            FlowUserInfoBean infoBean = new FlowUserInfoBean();
            infoBean.setResourceId(R.mipmap.info_profession);
            infoBean.setInfoName(user.getProfession());
            flowUserInfos.add(infoBean);
            mTvUserProfession.setVisibility(View.VISIBLE);
            mTvUserProfession.setText(user.getProfession());
        }
        if (flowInfoAdapter != null) {
            flowInfoAdapter.setNewData(flowUserInfos);
        }
        //头像
        if (TextUtils.isEmpty(avatarUrl)) {
            // Only loaded when the launcher passed no avatar URL, so the intent's avatar is not
            // replaced after it has faded in.
            avatarUrl = user.getAvatar();
            loadAvatar(avatarUrl);
        }
        //社交账号
        if (user.getGender() == 1) {
            // Gender-1 profiles show their contact account label; others show the like icon and
            // text.
            updateAccountLabel(detailBean);
        } else {
            mIvAccount.setImageResource(R.mipmap.personal_detail_like);
            mTvAccount.setText(R.string.personal_detail_navi_unlike);
        }
        // Follow state comes from the server favorite status: 1 means already liked.
        updateFollowState(homeInfo.getFavoriteStatus() == 1 ? true : false);
        //点击复制id
        mTvUserId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the ID copies the shown id, not the internal uid, to the clipboard.
                ClipboardHelper clipboardHelper = new ClipboardHelper(
                        getApplicationContext(),
                        String.valueOf("" + user.getShowId()));
                clipboardHelper.copyToClipboard();
            }
        });
    }

    /**
     * Rebuilds the banner and thumbnails from the server photos. An empty list hides both the
     * thumbnails and the unlock mask.
     */
    public final void updateAlbum(boolean isAvatar) {
        if (detailBean.getPhotoList() == null || detailBean.getPhotoList()
                .isEmpty()) {
            mRvAlbumScroll.setVisibility(View.GONE);
            mLayoutAlbumMask.setVisibility(View.GONE);
            return;
        }
        // Keeps the current first photo, usually the avatar placeholder, and appends server photos
        // with a different URL. For example, [A] with server [A, B, C] gives [A, B, C], and with
        // server [B, C] also gives [A, B, C].
        if (photoList.size() > 0) {
            PhotoInfo holderPhoto = photoList.get(0);
            List<PhotoInfo> holderPhotos = new ArrayList<>();
            holderPhotos.add(holderPhoto);
            for (int i = 0; i < detailBean.getPhotoList().size(); i++) {
                if (!((PhotoInfo) detailBean.getPhotoList().get(i)).getUrl().equals(holderPhoto.getUrl())) {
                    holderPhotos.add((PhotoInfo) detailBean.getPhotoList().get(i));
                }
            }
            photoList = holderPhotos;
        } else {
            photoList = detailBean.getPhotoList();
        }
        // The selection is read before the data is replaced, so a payment refresh can return the
        // banner to the same item.
        int selected = albumAdapter.getSelectedPosition();

        mBannerView.setDatas(photoList);
        albumAdapter.setData(photoList);
        // Banner items are shifted by one from thumbnail positions, as in albumClickListener; the
        // bounds check keeps the index within the banner's count.
        if (isAvatar && selected < mBannerView.getItemCount()) {
            mBannerView.setCurrentItem(selected + 1);
        }

        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        // Status 1 means the album is viewable, so thumbnails show and the banner adapter stops
        // blurring. Any other value shows the mask with photo count and price, and the banner
        // stays in blurred mode.
        int albumShowStatus = lookInfo.getAlbumUseShowStatus();
        if (albumShowStatus == 1) {
            mLayoutAlbumMask.setVisibility(View.GONE);
            mRvAlbumScroll.setVisibility(View.VISIBLE);
            if (albumBannerAdapter != null) {
                albumBannerAdapter.setOriginalMode(false);
            }
        } else {
            mLayoutAlbumMask.setVisibility(View.VISIBLE);
            mRvAlbumScroll.setVisibility(View.GONE);
            tvPhotoNum.setText("有" + photoList.size() + "张照片");
            // Gender-1 viewers get only the coin price; others also see that members unlock for
            // free.
            String pay = String.format(Locale.CHINESE,
                    myUserInfo.getGender() == 1
                            ? "解锁相册(%s金币)"
                            : "解锁相册(%s金币)，会员免费",
                    detailBean.getPaymentInfo().getAlbum().getCoinFee());
            mTvPayAlbum.setText(pay);
            mLayoutAlbumMask.setGravity(Gravity.CENTER);
            if (albumBannerAdapter != null) {
                albumBannerAdapter.setOriginalMode(true);
            }
        }
    }

    /**
     * Registers the profile-update receiver and the debounced favorite stream, reads the viewer
     * and the launch extras, then starts the first detail load.
     */
    public final void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".UserCenter");
        // Registered as not exported, so only broadcasts from within the app reach it; onDestroy
        // unregisters it.
        registerReceiver(userCenterReceiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
        // Taps feed this subject; throttleWithTimeout emits a bundle only after 500 ms without a
        // newer one, so quick double taps send one request.
        favoriteSubject = PublishSubject.create();
        Disposable disposable = favoriteSubject.throttleWithTimeout(500L, TimeUnit.MILLISECONDS)
                .subscribe(bundle -> onFavoriteRequest(bundle));
        disposables.add(disposable);
        myUserInfo = UserManager.getInstance()
                .getUser(MmkvStore.getLong("uid", 0L));
        // Without a stored viewer nothing else runs: no extras are read and no detail is
        // requested.
        if (myUserInfo == null) {
            ToastUtil.showToastBottom(App.getInstance(), "数据错误");
            return;
        }
        if (myUserInfo.getGender() == 0) {
            if (!accountHidden) {
                mLlAccount.setVisibility(View.VISIBLE);
            }
        } else {
            mLlAccount.setVisibility(View.GONE);
        }
        final Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // The extra may hold a relative path; UrlHelper turns it into a full URL before it is used
        // for the avatar and the banner.
        avatarUrl = UrlHelper.toFullUrl(url);
        String nickName = intent.getStringExtra("name");
        nickName = NameFormatUtil.format(nickName);
        if (!TextUtils.isEmpty(nickName)) {
            setNickname(nickName);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatar(avatarUrl);
            showAvatarBanner();
        } else {
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setImageAlpha(0);
            Glide.with(this)
                    .load(R.mipmap.default_avatar)
                    .apply(ImageLoader.getDefaultAvatarOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(mIvAvatar);
        }
        // -4 is mapped to entrance 1 for analytics, while eventCode keeps -4 for the detail API.
        entranceCode = intent.getIntExtra("eventCode", 0);
        eventCode = entranceCode;
        if (eventCode == -4) {
            entranceCode = 1;
        }
        uid = intent.getIntExtra("uid", 0);
        UmengAnalyticsReporter.reportWithEntrance("个人详情-查看", 3001, entranceCode, uid);
        loadDetail(uid, ACTION_DETAIL_LOAD);
        // For male viewers on the first view of the day, reports the login city once, clears the
        // static flag and stores today's date under a per-user key so it is not repeated.
        if (myUserInfo.getGender() == 0 && MainActivity.isTodayFirst) {
            MainActivity.isTodayFirst = false;
            ApiService.getInstance()
                    .reportLoginCity(myUserInfo.getGender());
            MmkvStore.putString("isTodayFirst" + myUserInfo.getUid(),
                    MainActivity.todayDate);
        }
        // The appraise dialog is delayed one second so the first detail request has time to fill
        // detailBean, which loadDynamics requires.
        if (intent.getBooleanExtra("mIsAppraise", false)) {
            mLlContent.postDelayed(loadDynamicRunnable, 1000L);
        }
        // Defaults to -1 so onBackPressed skips its event when the launcher gave no code.
        startCode = intent.getIntExtra("startCode", -1);
        if (startCode == 115) {
            fromNotice = true;
        }
    }

    /**
     * Single entry for every detail reload. The loading hint is shown, and DetailLoadConsumer
     * later stores the bean and runs handleAction with actionType.
     */
    public void loadDetail(int buid, int actionType) {
        showLoading("加载中...");
        Disposable disposable = ApiService.getInstance()
                .fetchDetailByLocation(buid, eventCode)
                .subscribe(new DetailLoadConsumer(this, actionType), detailErrorCallback);
        disposables.add(disposable);
    }

    /** 调用支付弹窗 */
    public final void showPayDialog(int unlockType, int source, String unlockTip) {
        // Reused pay dialog. Its order and all its listeners are replaced on each call, so
        // callbacks always refer to the current unlock type.
        if (payDialog == null) {
            payDialog = new PayDialog(this, disposables);
        }
        RequestOrder order = new RequestOrder();
        order.setType(source);
        order.setTitle(unlockTip);
        order.setBuid((int) detailBean.getUserInfo()
                .getUid());
        DetailBean.PaymentInfoBean payment = detailBean.getPaymentInfo();
        // The album type (67) is priced from the album fee; chat and account both use the contact
        // fee.
        order.setAmount(unlockType == 67
                ? payment.getAlbum()
                .getCoinFee()
                : payment.getContact()
                        .getCoinFee());
        int lookType = 0;
        // lookType tells the server what is bought: 1 for chat (65), 2 for account (66), 0 for
        // album.
        switch (unlockType) {
            case 65:
                lookType = 1;
                break;
            case 66:
                lookType = 2;
                break;
            default:
                break;
        }
        order.setLookType(lookType);
        // The result callback forwards to onPayResult with this unlock type, which queries the
        // paid detail on success.
        payDialog.setOrder(order, (payType, result, tradeNo) -> {
            onPayResult(unlockType, payType, result, tradeNo);
        });
        // On dismiss, a pending order that still has a trade number is checked, covering payments
        // finished in an outside app.
        payDialog.setOnDismissListener((dialog) -> {
            onPayDialogDismiss(unlockType, dialog);
        });
        // Tracking only: progress 0, 1 and 2 map to the chosen pay method, and male viewers get an
        // extra event split by VIP state.
        payDialog.setPayListener(new ProgressCallback() {

            @Override
            public void onProgress(int progress) {
                TreeMap<String, Object> eventMap = new TreeMap<>();
                switch (progress) {
                    case 0:
                        eventMap.put("pay_type", "alipay");
                        break;
                    case 1:
                        eventMap.put("pay_type", "wepay");
                        break;
                    case 2:
                        eventMap.put("pay_type", "wallet");
                        break;
                    default:
                }
                switch (unlockType) {
                    case 65:
                        trackClickWithMap("个人详情-解锁私聊弹窗-确认支付",
                                6205, eventMap);
                        break;
                    case 66:
                        trackClickWithMap("个人详情-社交账号-确认支付", 6245, eventMap);
                        break;
                    case 67:
                        trackClickWithMap("个人详情-付费相册弹窗-确认支付", 6225, eventMap);
                        break;
                    default:
                }
                if (myUserInfo.getGender() == 0) {
                    if (myUserInfo.getIsVip() == 0) {
                        trackEvent("detail_pay_view_single_pay_confirm");
                        trackClick("个人详情-引导全部付费弹窗-确认支付", 80406);
                    } else {
                        trackEvent("detail_vip_pay_view_pay_confirm");
                        trackClick("个人详情-引导全部付费弹窗-确认支付-会员超次数",
                                80410);
                    }
                }
            }

            @Override
            public void cancel() {
                switch (unlockType) {
                    case 65:
                        trackClick("个人详情-解锁私聊弹窗-第二步取消",
                                6206);
                        break;
                    case 66:
                        trackClick("个人详情-社交账号-第二步取消",
                                6246);
                        break;
                    case 67:
                        trackClick("个人详情-付费相册弹窗-第二步取消",
                                6226);
                        break;
                    default:
                }
            }

        });
        // Skips show when already visible; the new order and listeners are still applied.
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    /**
     * Reports the pay result for male viewers, then on success calls lookPayInfo with the trade
     * number: source 5 for chat and account, 3 for album, matching payUnlock.
     */
    private void onPayResult(int type, int payType, int status, String tradeNo) {
        TreeMap<String, Object> eventMap = new TreeMap<>();
        eventMap.put("result", status);
        if (myUserInfo.getGender() == 0) {
            if (myUserInfo.getIsVip() == 0) {
                trackEventWithMap("detail_pay_view_single_pay_result",
                        eventMap);
                trackClickWithMap("个人详情-引导全部付费弹窗-支付结果", 80407, eventMap);
            } else {
                trackEventWithMap("detail_vip_pay_view_pay_result",
                        eventMap);
                trackClickWithMap("个人详情-引导全部付费弹窗-支付结果-会员超次数", 80411, eventMap);
            }
        }
        // Only a status equal to PaymentHelper.successCode triggers the follow-up query; other
        // results are tracked only.
        if (status == PaymentHelper.successCode) {
            switch (type) {
                case 65:
                    trackEvent(myUserInfo.getIsNew() == 1
                            ? "new_male_detail_private_pay_success"
                            : "male_detail_private_pay_success");
                    trackClick("个人详情-解锁私聊弹窗-支付成功", 6210);
                    lookPayInfo(detailBean.getUserInfo()
                            .getUid(), 5, tradeNo, type);
                    break;
                case 66:
                    trackEvent(myUserInfo.getIsNew() == 1
                            ? "new_male_detail_account_pay_success"
                            : "male_detail_account_pay_success");
                    trackClick("个人详情-社交账号-付费查看-支付成功", 6250);
                    lookPayInfo(detailBean.getUserInfo()
                            .getUid(), 5, tradeNo, type);
                    break;
                case 67:
                    trackEvent(myUserInfo.getIsNew() == 1
                            ? "new_male_detail_album_pay_success"
                            : "male_detail_album_pay_success");
                    trackClick("个人详情-付费相册弹窗-付费查看-支付成功", 6230);
                    lookPayInfo(detailBean.getUserInfo()
                            .getUid(), 3, tradeNo, type);
                    break;
                default:
            }
        }
    }

    /**
     * Remark is a member feature. Confirm opens the member center with REQUEST_MEMBER_FOR_UNLOCK,
     * whose OK result reloads myUserInfo.
     */
    public void showMemberDialog() {
        if (memberOpenDialog == null) {
            memberOpenDialog = new PersonalDetailPayDialog(this);
            memberOpenDialog.showHintWithTriangle(detailBean.getUserInfo()
                    .getAvatar(), "成为会员，解锁备注特权！", "立即解锁", "");
        }
        memberOpenDialog.setCallback(new ProgressCallback() {

            @Override
            public void onProgress(int result) {
                Intent intent = new Intent(NewPersonalDetailsActivity.this,
                        MemberCenterActivity.class);
                intent.putExtra("eventCode", 51);
                startActivityForResult(intent, REQUEST_MEMBER_FOR_UNLOCK);
            }

            @Override
            public void cancel() {
            }

        });
        memberOpenDialog.show();
    }

    /**
     * Fetches popup counts for the chat and then opens it through startChat; failures are only
     * printed, so the chat does not open.
     */
    public final void loadUserDetail(long uid) {
        Disposable disposable = ApiService.getInstance()
                .fetchCheckPopups(uid)
                .subscribe(bean -> onPopupChecked(bean), e -> e.printStackTrace());
        disposables.add(disposable);
    }

    private void onPopupChecked(CheckPopupsBean bean) throws Exception {
        startChat(bean);
    }

    /**
     * Handles payments confirmed while the dialog was open but not yet queried. The album uses
     * source 3, the others 5.
     */
    private void onPayDialogDismiss(int type, DialogInterface dialog) {
        ResponseOrder order = PaymentHelper.pendingOrder;
        if (order != null && !TextUtils.isEmpty(order.getTradeNo())) {
            if (type == 67) {
                lookPayInfo((int) detailBean.getUserInfo()
                        .getUid(), 3, PaymentHelper.pendingOrder
                        .getTradeNo(), type);
            } else {
                lookPayInfo((int) detailBean.getUserInfo()
                        .getUid(), 5, PaymentHelper.pendingOrder
                        .getTradeNo(), type);
            }
            // Clearing the trade number stops a later dismissal from querying the same order
            // again.
            PaymentHelper.pendingOrder.setTradeNo(null);
        }
    }

    /**
     * On success BlockConsumer marks the user as blocked locally; failures toast the server
     * message or a retry text.
     */
    public final void addToBlacklist(int buid) {
        Disposable disposable = ApiService.getInstance()
                .fetchUserAction(buid)
                .subscribe(new BlockConsumer(this), new ApiCallback("/z3/jmgn/hapxi") {

                    @Override
                    public void onFailure(ForestException e) {
                        String msg = e.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(),
                                TextUtils.isEmpty(msg) ? "拉黑失败，请重试" : msg);
                    }

                });
        disposables.add(disposable);
    }

    /**
     * Uses a free unlock and passes the response to UnlockResultConsumer.
     */
    public final void requestUserInfoByType(int uid, int source, int unlockType) {
        // Maps unlock type to the API's look type: 66 → 2, 65 → 1, anything else (album 67) → 0.
        int unlockResult = unlockType == 66 ? 2 : unlockType == 65 ? 1 : 0;
        Disposable disposable = ApiService.getInstance()
                .fetchDetailByLookType(uid, source, unlockResult)
                .subscribe(new UnlockResultConsumer(this, unlockType),
                        new ApiCallback("/z3/orug/bgcpfa-zfk-arri") {

                            @Override
                            public void onFailure(ForestException e) {
                                String msg = e.getMessage();
                                ToastUtil.showToastBottom(App.getInstance(),
                                        TextUtils.isEmpty(msg) ? "获取用户信息失败，请重试" : msg);
                            }

                        });
        disposables.add(disposable);
    }

    /**
     * Despite its name this opens the appraise dialog. Appraise status 2 toasts that chat was
     * never unlocked, and the dialog opens anyway.
     */
    public final void loadDynamics() {
        if (detailBean == null || detailBean.getUserInfo() == null
                || detailBean.getHomeInfo() == null) {
            return;
        }
        if (detailBean.getHomeInfo()
                .getAppraiseStatus() == 2) {
            ToastUtil.showToastBottom(App.getInstance(), "你还没有解锁过ta的私聊，无法评价");
        }
        showAppraiseDialog();
    }

    /**
     * Loads one page of this user's posts and feeds DynamicLoadConsumer.
     */
    public final void loadDynamicPage(int page) {
        Disposable disposable = ApiService.getInstance()
                .fetchAppointmentInfos(page, lastAppointmentId, 2)
                .subscribe(new DynamicLoadConsumer(), new ApiCallback("/z3/jmgn/kapyp-paa-afmc") {

                    @Override
                    public void onFailure(ForestException e) {
                        // Rolls back only a later page that is still the latest one asked for;
                        // e.g. failing page 3 while pageIndex is 3 sets it to 2. Page 1 is never
                        // rolled back.
                        if (page > 1 && page == pageIndex) {
                            pageIndex--;
                        }
                        ToastUtil.showToastBottom(NewPersonalDetailsActivity.this,
                                e.getMessage());
                        // The load-more spinner is reset after 1.5 s so the toast is seen before
                        // the footer returns.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                //加载失败，加载动画重置
                                mPmRecyclerView.setPullLoadMoreCompleted();
                            }

                        }, 1500L);
                    }

                });
        disposables.add(disposable);
    }

    /**
     * Post list with pull-to-refresh off. Load-more stays off until a page shows there is more.
     */
    public final void initDynamicList() {
        mPmRecyclerView.setRefreshing(false);
        mPmRecyclerView.getSwipeRefreshLayout()
                .setEnabled(false);
        // Push loading is enabled later by onDynamicsLoaded only for pages larger than PAGE_SIZE.
        mPmRecyclerView.setPushRefreshEnable(false);
        mPmRecyclerView.setLinearLayout();
        mPmRecyclerView.setOnPullLoadMoreListener(this);
        dynamicAdapter = new NewDynamicAdapter(
                this,
                null,
                R.layout.item_new_dynamic,
                0);
        View emptyView = LayoutInflater.from(this)
                .inflate(R.layout.item_no_dynamic_tips, mPmRecyclerView, false);
        View footView = LayoutInflater.from(this)
                .inflate(R.layout.item_personal_detail_footer, mPmRecyclerView, false);
        // Footer and empty view are attached before the adapter is set, so an empty list shows the
        // he/she-has-no-posts text.
        dynamicAdapter.addFooterView(footView);
        TextView tvEmptyTips = emptyView.findViewById(R.id.tv_nodata_tips);
        if (CityFragment.genderType == 1) {
            mTvPersonalDynamic.setText("她的动态");
            tvEmptyTips.setText("她有点懒，还没有发动态");
        } else {
            mTvPersonalDynamic.setText("他的动态");
            tvEmptyTips.setText("他有点懒，还没有发动态");
        }
        dynamicAdapter.setEmptyView(emptyView);
        mPmRecyclerView.setAdapter(dynamicAdapter);
        设置动态点击监听();
        dynamicAdapter.setLoadMoreView(new LoadMoreFooterView());
    }

    /**
     * Page 1 replaces the list and later pages append to it. An empty page stops the spinner and
     * disables further loading.
     */
    public void onDynamicsLoaded(List<AppointmentInfo> infos) {
        int size = infos.size();
        if (size > 0) {
            if (pageIndex == 1) {
                dynamicAdapter.setNewData(infos);
            } else {
                dynamicAdapter.addData(infos);
            }
            mPmRecyclerView.setPullLoadMoreCompleted();
            // Example: a page of 6 keeps load-more on, a page of 5 turns it off.
            mPmRecyclerView.setPushRefreshEnable(infos.size() > PAGE_SIZE);
        } else {
            mPmRecyclerView.setPullLoadMoreCompleted();
            mPmRecyclerView.setPushRefreshEnable(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Pre-increments so the new value is both requested and remembered for rollback on
        // failure.
        loadDynamicPage(++pageIndex);
    }

    /**
     * Copies the list so the preview gets its own ArrayList. Photo type 1 adds an extra tracking
     * event.
     */
    private void onBannerClick(Object data, int position) {
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        photos.addAll(photoList);
        if (photos.get(position).getType() == 1) {
            trackClick("个人详情-红包照片", 3008);
        }
        trackClick("个人详情-点击查看相册照片", 3004);
        if (detailBean != null && detailBean.getPaymentInfo() != null
                && detailBean.getUserInfo() != null) {
            DetailBean.PaymentInfoBean payment = detailBean.getPaymentInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            // Preview opens with request code 50; onActivityResult reloads the viewer and the
            // detail with the payment action when it returns OK.
            AlbumPreviewActivity.startForView(
                    this,
                    50, photos,
                    (int) userInfo.getUid(), position, payment.getPhoto().getCoinFee(),
                    userInfo.getUid(), userInfo.getAvatar());
        }
    }

    /**
     * Pull-to-refresh is disabled in initDynamicList, so nothing is done here.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Caution snackbar for unverified profiles. One distribution channel gets shorter wording; all
     * get a custom red background and a styled action button.
     */
    public final void showVerifyWarning() {
        String tip, btnContent;
        if ("huawei".equals(ChannelUtil.getChannel(this))) {
            tip = "她还没进行真人认证，请注意辩别。";
            btnContent = "好的";
        } else {
            tip = "该用户未经过平台认证，请谨慎交流，以防诈骗";
            btnContent = "知道了";
        }
        View contentView;
        // Duration is given in milliseconds (6.5 s). The action dismisses only while the screen is
        // not finishing.
        snackbar = Snackbar.make(findViewById(R.id.myCoordinatorLayout),
                tip, 6500)
                .setAction(btnContent, new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View v) {
                        if (snackbar != null && !isFinishing()) {
                            snackbar.dismiss();
                        }
                    }
                });
        contentView = snackbar.getView();
        //设置Snackbar的背景颜色
        contentView.setBackgroundColor(getResources().getColor(R.color.red_82FB3F4E));
        // Snackbar's own text and action views are looked up by id to restyle them: white
        // single-line text at 12 sp, and a 61 × 25 dp button.
        TextView tvSnackbarText = contentView.findViewById(
                com.belnobex.tymy.R.id.snackbar_text);
        tvSnackbarText.setTextColor(Color.WHITE);
        tvSnackbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        tvSnackbarText.setPadding(0, 0, 0, 0);
        tvSnackbarText.setSingleLine(true);
        //更改Snackbar的按钮字体颜色和背景
        TextView tvSnackbarAction = contentView.findViewById(
                com.belnobex.tymy.R.id.snackbar_action);
        tvSnackbarAction.setTextColor(getResources().getColor(R.color.color_CEAA61));
        tvSnackbarAction.setBackgroundResource(R.drawable.shape_white_bg);
        ViewGroup.LayoutParams lp = tvSnackbarAction.getLayoutParams();
        lp.width = ScreenUtil.dip2px(61.0F);
        lp.height = ScreenUtil.dip2px(25.0F);
        tvSnackbarAction.setLayoutParams(lp);
        tvSnackbarAction.setPadding(ScreenUtil.dip2px(12.0F),
                ScreenUtil.dip2px(3.0F),
                ScreenUtil.dip2px(12.0F),
                ScreenUtil.dip2px(3.0F));
        tvSnackbarAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        snackbar.show();
    }

    /**
     * Paid-album tip worded for her or him by the profile's gender.
     */
    public final void updateAlbumTip() {
        if (detailBean == null) {
            return;
        }
        UserInfo userInfo = detailBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (userInfo.getGender() == 1) {
            mTvAlbumTip.setText("她设置了付费相册");
        } else {
            mTvAlbumTip.setText("他设置了付费相册");
        }
    }

    /**
     * Paid unlock dialog for chat (65), account (66) or album (67). It tracks the view, rebuilds
     * the callback, picks a message from the server unlock texts, then chooses a layout by viewer
     * gender, VIP and verification.
     */
    public final void showUnlockDialog(int coinFee, int netCode) {
        if (dialogActions == null) {
            dialogActions = new PayDialogActions();
        }
        dialogActions.setPayType(netCode);
        switch (netCode) {
            case 65:
                trackEvent(myUserInfo.getIsNew() == 1
                        ? "new_male_detail_private_view"
                        : "male_detail_private_view");
                trackClick("个人详情-解锁私聊弹窗", 6201);
                break;
            case 66:
                trackEvent(myUserInfo.getIsNew() == 1
                        ? "new_male_detail_account_view"
                        : "male_detail_account_view");
                trackClick("个人详情-社交账号弹窗", 6241);
                break;
            case 67:
                trackEvent(myUserInfo.getIsNew() == 1
                        ? "new_male_detail_album_view"
                        : "male_detail_album_view");
                trackClick("个人详情-付费相册", 6221);
                break;
            default:
                break;
        }
        if (unlockDialog == null) {
            unlockDialog = new PersonalDetailPayDialog(this);
        }
        // The callback is replaced on every call because the dialog instance is reused across
        // unlock types.
        unlockDialog.setCallback(new ProgressCallback() {

            @Override
            public void onProgress(int which) {
                // Button 1 always pays. Any other button: male non-VIP → member center, male VIP →
                // pay, female unverified → verify, female VIP → pay, otherwise member center.
                if (which == 1) {
                    dialogActions.payUnlock();
                    if (myUserInfo.getGender() == 0) {
                        trackEvent("detail_pay_view_pay");
                        trackClick("个人详情-引导全部付费弹窗-付费领取",
                                80403);
                    }
                } else if (myUserInfo.getGender() == 0) {
                    if (myUserInfo.getIsVip() == 0) {
                        trackEvent("detail_pay_view_open");
                        trackClick("个人详情-引导全部付费弹窗-会员免费",
                                80402);
                        dialogActions.openMemberCenter();
                    } else {
                        trackEvent("detail_vip_pay_view_pay");
                        trackClick("个人详情-引导全部付费弹窗-会员超次数-直接联系",
                                80409);
                        dialogActions.payUnlock();
                    }
                } else if (myUserInfo.getVerifyStatus() == 0) {
                    dialogActions.openVerify();
                } else if (myUserInfo.getIsVip() == 1) {
                    dialogActions.payUnlock();
                } else {
                    dialogActions.openMemberCenter();
                }
            }

            @Override
            public void cancel() {
                switch (netCode) {
                    case 65:
                        trackClick("个人详情-解锁私聊弹窗-取消",
                                6202);
                        break;
                    case 66:
                        trackClick("个人详情-社交账号-取消",
                                6242);
                        break;
                    case 67:
                        trackClick("个人详情-付费相册弹窗-取消",
                                6222);
                        break;
                    default:
                }
            }

        });
        // For the account type the hidden text is used when no QQ or WeChat is flagged or the
        // account is hidden (status 2).
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String tip = "";
        String message;
        switch (netCode) {
            case 65:
                if (myUserInfo.getGender() == 0) {
                    message = unlockDesc.getUnlockChatMan();
                } else {
                    message = unlockDesc.getUnlockChatWoman();
                }
                break;
            case 66:
                if (detailBean.getUserInfo().getQqStatus() != 1
                        && detailBean.getUserInfo().getWeixinStatus() != 1) {
                    message = unlockDesc.getUnlockContactHide();
                } else if (detailBean.getLookInfo().getAccountStatus() == 2) {
                    message = unlockDesc.getUnlockContactHide();
                } else {
                    message = unlockDesc.getUnlockContact();
                }
                break;
            case 67:
                message = unlockDesc.getUnlockAlbum();
                break;
            default:
                message = "";
                break;
        }
        dialogActions.setUnlockLabel(message);
        // Male viewers: non-VIP get member and pay buttons with the coin fee, e.g. "…（30金币）"; VIP
        // get a single pay button.
        if (myUserInfo.getGender() == 0) {
            if (myUserInfo.getIsVip() == 0) {
                switch (netCode) {
                    case 65:
                        unlockDialog.showTwoButtons(detailBean.getUserInfo()
                                        .getAvatar(), message, unlockDesc.getUnlockChatVip(),
                                unlockDesc.getUnlockChatVipButton(),
                                unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）");
                        break;
                    case 66:
                        unlockDialog.showTwoButtons(detailBean.getUserInfo()
                                        .getAvatar(), message, unlockDesc.getUnlockContactVip(),
                                unlockDesc.getUnlockContactVipButton(),
                                unlockDesc.getUnlockContactButton() + "（" + coinFee + "金币）");
                        break;
                    case 67:
                        unlockDialog.showTwoButtons(detailBean.getUserInfo()
                                        .getAvatar(),
                                message,
                                unlockDesc.getUnlockAlbumVip(),
                                unlockDesc.getUnlockAlbumVipButton(),
                                unlockDesc.getUnlockAlbumButton() + "（" + coinFee + "金币）");
                        break;
                    default:
                        break;
                }
                trackEvent("detail_pay_view");
                trackClick("个人详情-引导全部付费弹窗", 80401);
            } else {
                switch (netCode) {
                    case 65:
                        unlockDialog.showConfirm(detailBean.getUserInfo()
                                        .getAvatar(), message,
                                unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）",
                                null);
                        break;
                    case 66:
                        unlockDialog.showConfirm(detailBean.getUserInfo()
                                        .getAvatar(), message,
                                unlockDesc.getUnlockContactButton() + "（" + coinFee + "金币）",
                                null);
                        break;
                    case 67:
                        unlockDialog.showConfirm(detailBean.getUserInfo()
                                        .getAvatar(), message,
                                unlockDesc.getUnlockAlbumButton() + "（" + coinFee + "金币）",
                                null);
                        break;
                    default:
                        break;
                }
                trackEvent("detail_vip_pay_view");
                trackClick("个人详情-引导全部付费弹窗-会员超次数", 80408);
            }
        } else if (myUserInfo.getVerifyStatus() == 0) {
            // Unverified female viewers get a verify prompt. Chat takes its tip and button from
            // the server texts, album uses a fixed verified-only tip, and account has no tip.
            String btnText = "5秒去认证";
            if (netCode != 65) {
                if (netCode == 67) {
                    tip = "只有认证女士可解锁相册";
                }
            } else {
                tip = unlockDesc.getUnlockChatVerify();
                btnText = unlockDesc.getUnlockChatVerifyButton();
            }
            unlockDialog.showHint(detailBean.getUserInfo()
                    .getAvatar(), message, btnText, tip);
        } else if (netCode == 65) {
            // Verified female viewers unlocking chat: VIP see a direct pay confirm, others see
            // member and pay options.
            if (myUserInfo.getIsVip() == 1) {
                unlockDialog.showConfirm(detailBean.getUserInfo()
                                .getAvatar(),
                        unlockDesc.getUnlockChatWomanPay(),
                        unlockDesc.getUnlockChatButtonWoman() + "（" + coinFee + "金币）",
                        null);
            } else {
                unlockDialog.showTwoButtons(detailBean.getUserInfo()
                                .getAvatar(),
                        message,
                        unlockDesc.getUnlockChatVip(),
                        unlockDesc.getUnlockChatVipButton(),
                        unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）");
            }
        } else {
            // Remaining cases (verified female, account or album) show an out-of-free-chances text
            // with the fee formatted into a string resource.
            unlockDialog.showConfirm(detailBean.getUserInfo()
                            .getAvatar(),
                    "你今天的免费机会已用完\n是否继续解锁？",
                    String.format(Locale.CHINESE,
                            getString(R.string.dialog_personal_detail_chat_pay),
                            coinFee),
                    null);
        }
        // Content is refreshed even when already visible; show is called only once.
        if (unlockDialog.isShowing()) {
            return;
        }
        unlockDialog.show();
    }

    /**
     * Built once, cannot be dismissed by back, and wired to memberDialogListener. The text changes
     * between views left and views used up.
     */
    public final void showFreeCountDialog(int maxCount, int freeCount) {
        if (lookCountDialog == null) {
            lookCountDialog = new OverlayDialog(this);
            lookCountDialog.setCallback(memberDialogListener);
            lookCountDialog.setConfirmText("成为会员");
            lookCountDialog.setCancelable(false);
        }
        trackClick("个人详情-查看次数弹窗", 6261);
        // With views left, the count is coloured. The fixed prefix is 12 characters, so the span
        // covers [12, 12 + digits): 3 gives 12–13 and 10 gives 12–14.
        if (freeCount > 0) {
            SpannableString message = new SpannableString(
                    "你今天免费的查看次数还剩" + freeCount + "次，非会员用户每天只能免费查看"
                            + maxCount + "位女士");
            // If the prefix text changes, the 12 offset must change with it.
            message.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.color_CEAA61)),
                    12,
                    String.valueOf(freeCount).length() + 12,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lookCountDialog.setContent(message);
            lookCountDialog.setCountUsedUp(false);
        } else {
            lookCountDialog.setCountUsedUp(true);
            lookCountDialog.setContent("你今天免费的查看次数已用完非会员用户每天只能免费查看"
                    + maxCount + "位女士");
        }
        if (lookCountDialog.isShowing()) {
            return;
        }
        lookCountDialog.show();
    }

    /**
     * Created once, so its nickname and avatar stay from the first call; account data is set on
     * every call.
     */
    public final void showAccountDialog(String nickname, String avatar, String wechat,
                                        String qq) {
        if (accountDialog == null) {
            accountDialog = new DisplayAccountDialog(this, accountDialogListener, nickname,
                    avatar);
        }
        UserInfo user = detailBean.getUserInfo();
        // Type code: 3 for WeChat and QQ, 1 for WeChat only, 2 for QQ only, 4 for neither.
        int accountType;
        boolean isWX = user.getWeixinStatus() == 1;
        boolean isQQ = user.getQqStatus() == 1;
        if (isWX && isQQ) {
            accountType = 3;
        } else {
            if (isWX) {
                accountType = 1;
            } else {
                accountType = isQQ ? 2 : 4;
            }
        }
        String unlockDesc = null;
        if (detailBean != null && detailBean.getUnlockDesc() != null) {
            unlockDesc = detailBean.getUnlockDesc()
                    .getUnlockContactAfter();
        }
        accountDialog.setAccountData(accountType, wechat, qq, unlockDesc);
        if (accountDialog.isShowing()) {
            return;
        }
        accountDialog.show();
    }

    /**
     * Reapplies the brand switch and the nickname on return, so friend alias changes made
     * elsewhere appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!BrandUtil.isWxSwitchOn()) {
            accountHidden = true;
            mLlAccount.setVisibility(View.GONE);
        } else {
            accountHidden = false;
            mLlAccount.setVisibility(View.VISIBLE);
        }
        // setNickname prefers the friend alias, so it is reapplied whenever a nickname exists.
        if (detailBean != null && detailBean.getUserInfo() != null && !TextUtils.isEmpty(
                detailBean.getUserInfo().getNickname())) {
            setNickname(detailBean.getUserInfo().getNickname());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reports stay time first, then closes dialogs and cancels pending work before the activity
     * goes away.
     */
    @Override
    public void onDestroy() {
        trackStayTime();
        // Open dialogs are dismissed so none outlives the activity window.
        dismissDialogs();
        if (mLlContent != null) {
            mLlContent.removeCallbacks(loadDynamicRunnable);
        }
        // Disposing cancels in-flight requests, so consumers are not called after destruction.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        unregisterReceiver(userCenterReceiver);
        UploadManager.clear();
        super.onDestroy();
        App.removeActivity(this);
    }

    /**
     * Every lazily created dialog is closed here; dismissSafely skips ones never created or not
     * showing.
     */
    public final void dismissDialogs() {
        dismissSafely(unlockPayDialog);
        dismissSafely(unlockDialog);
        dismissSafely(verifyDialog);
        dismissSafely(payDialog);
        dismissSafely(accountDialog);
        dismissSafely(lookCountDialog);
        dismissSafely(blackListDialog);
        dismissSafely(moreDialog);
        dismissSafely(loadingDialog);
        dismissSafely(progressDialog);
        dismissSafely(presenter);
        dismissSafely(vipPayDialog);
    }

    /**
     * Reports whole seconds on the page, e.g. 95 400 ms gives 95. Only entrances 1, 2 and 3 (home,
     * dating, messages) are reported.
     */
    public final void trackStayTime() {
        TreeMap<String, Object> map = new TreeMap<>();
        long time = (System.currentTimeMillis() - enterTime) / 1000L;
        map.put("stay_time", time);
        map.put("entrance", entranceCode);
        if (detailBean != null && detailBean.getUserInfo() != null) {
            map.put("buid", detailBean.getUserInfo()
                    .getUid());
        }
        switch (entranceCode) {
            case 1:
                UmengAnalyticsReporter.reportEvent("首页-查看他人资料页面停留", 7002, map);
                break;
            case 2:
                UmengAnalyticsReporter.reportEvent("约会-查看他人资料页面停留", 7102, map);
                break;
            case 3:
                UmengAnalyticsReporter.reportEvent("消息-查看他人资料页面停留", 7202, map);
                break;
            default:
        }
    }

    /** @param name 显示名，如 QQ */
    public final void setAccountLabel(String name, boolean isOpen) {
        // Open with "QQ" switches to the QQ label and icon; an open WeChat account keeps the
        // layout's default label.
        if (isOpen) {
            if ("QQ".equals(name)) {
                mTvAccount.setText("她的QQ");
                mIvAccount.setImageResource(R.mipmap.personal_detail_qq);
            }
        } else {//已隐藏
            // Hidden or missing accounts show white "已隐藏" (hidden) text with the WeChat icon and
            // the unlike-style background.
            mTvAccount.setText("已隐藏");
            mTvAccount.setTextColor(ContextCompat.getColor(this, R.color.white));
            mIvAccount.setImageResource(R.mipmap.personal_detail_wechat);
            mLlAccount.setBackgroundResource(R.drawable.shape_personal_detail_unlike_bg);
        }
    }

    /**
     * One loading dialog is reused; each call sets its hint text.
     */
    @Override
    public void showLoading(String hint) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.setHintText(hint);
    }

    /**
     * Checks for showing and not finishing, so it can be called from any result handler without an
     * error after the screen starts closing.
     */
    @Override
    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Transparent status bar with dark icons, so the header image runs under it.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Removes the block through the blockUser request. On success UnblockConsumer resets the local
     * status to 0.
     */
    public final void removeFromBlacklist(int buid) {
        Disposable disposable = ApiService.getInstance()
                .blockUser(buid)
                .subscribe(new UnblockConsumer(this), new ApiCallback("/z3/jmgn/hapxi-bga") {

                    @Override
                    public void onFailure(ForestException e) {
                        String msg = e.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(),
                                TextUtils.isEmpty(msg) ? "解除黑名单失败，请重试" : msg);
                    }

                });
        disposables.add(disposable);
    }

    /**
     * Built once with report, block, remark and cancel actions; the block state is refreshed from
     * detailBean before each showing.
     */
    public final void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog(this, new MoreDialog.OnMoreActionListener() {

                @Override
                public void onReport() {
                    trackClick("个人详情-更多操作-匿名举报",
                            3403);
                    Intent intent = new Intent(NewPersonalDetailsActivity.this,
                            PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) detailBean.getUserInfo()
                            .getUid());
                    startActivity(intent);
                }

                @Override
                public void onBlacklist(boolean blacklisted) {
                    trackClick("个人详情-更多操作-拉黑", 3402);
                    if (blacklisted) {
                        removeFromBlacklist((int) detailBean.getUserInfo()
                                .getUid());
                    } else {
                        showBlacklistDialog(mToolbar);
                    }
                }

                // Remark needs VIP and opens the memo screen with the chat account id and uid;
                // others get the member prompt.
                @Override
                public void onRemark() {
                    if (myUserInfo.getIsVip() == 1) {
                        Intent intent = new Intent(NewPersonalDetailsActivity.this,
                                MemorandumActivity.class);
                        intent.putExtra("to_user_yunid", detailBean.getYunInfo()
                                .getAccid());
                        intent.putExtra("to_user_id", (int) detailBean.getUserInfo()
                                .getUid());
                        startActivity(intent);
                    } else {
                        showMemberDialog();
                    }
                }

                @Override
                public void cancel() {
                    trackClick("个人详情-更多操作-取消",
                            3404);
                }

            });
        }
        // Status 1 or 3 means the viewer blocked this user, so the dialog offers unblock.
        moreDialog.setBlacklisted(
                detailBean.getHomeInfo().getBlackStatus() == 1
                        || detailBean.getHomeInfo().getBlackStatus() == 3);
        if (moreDialog.isShowing()) {
            return;
        }
        moreDialog.show();
    }

    /**
     * Button actions of the unlock dialog. payType and unlockLabel are set by showUnlockDialog
     * before it is shown.
     */
    public class PayDialogActions {

        public int payType;
        public String unlockLabel;

        public PayDialogActions() {
        }

        /**
         * Opens the member center with payType as the recharge code; the OK result reloads detail
         * under ACTION_CHAT.
         */
        public void openMemberCenter() {
            Intent intent = new Intent(NewPersonalDetailsActivity.this,
                    MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", payType);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo()
                        .getUid());
            }
            startActivityForResult(intent, REQUEST_MEMBER_CENTER);
            switch (payType) {
                case 65:
                    trackClick("个人详情-解锁私聊弹窗-会员免费私聊", 6204);
                    break;
                case 66:
                    trackClick("个人详情-社交账号-会员免费查看", 6244);
                    break;
                case 67:
                    trackClick("个人详情-付费相册弹窗-会员免费查看", 6224);
                    break;
                default:
            }
        }

        /**
         * Album payments use source 3, chat and account use 5, matching the follow-up query in
         * onPayResult.
         */
        public void payUnlock() {
            int source = payType == 67 ? 3 : 5;
            showPayDialog(payType, source, unlockLabel);
            switch (payType) {
                case 65:
                    trackClick("个人详情-解锁私聊弹窗-付费查看", 6203);
                    break;
                case 66:
                    trackClick("个人详情-社交账号-付费查看", 6243);
                    break;
                case 67:
                    trackClick("个人详情-付费相册弹窗-付费查看", 6223);
                    break;
                default:
            }
        }

        /**
         * Verification result comes back under REQUEST_VERIFY_CENTER, which reloads the viewer and
         * the detail.
         */
        public void openVerify() {
            Intent intent = new Intent(NewPersonalDetailsActivity.this,
                    VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            startActivityForResult(intent, REQUEST_VERIFY_CENTER);
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setUnlockLabel(String unlockLabel) {
            this.unlockLabel = unlockLabel;
        }

    }

    /** 使用免费次数解锁的确认弹窗 */
    public final void showFreeUseDialog(int freeTimes, int type) {
        // Reused confirm dialog for spending a free use. Confirm calls requestUserInfoByType with
        // source 3 for album and 5 otherwise.
        if (unlockPayDialog == null) {
            unlockPayDialog = new PersonalDetailPayDialog(this);
        }
        unlockPayDialog.setCallback(new ProgressCallback() {

            @Override
            public void onProgress(int progress) {
                if (type == 66) {
                    trackClick("个人详情-社交账号-弹窗-使用", 3302);
                    requestUserInfoByType((int) detailBean.getUserInfo()
                            .getUid(), 5, 66);
                } else if (type == 65) {
                    trackClick("个人详情-私聊-弹窗-使用", 3202);
                    requestUserInfoByType((int) detailBean.getUserInfo()
                            .getUid(), 5, 65);
                } else if (type == 67) {
                    trackClick("个人详情-付费相册-弹窗-使用", 3009);
                    requestUserInfoByType((int) detailBean.getUserInfo()
                            .getUid(), 3, 67);
                }
            }

            @Override
            public void cancel() {
                if (type == 66) {
                    trackClick("个人详情-社交账号-弹窗-取消", 3303);
                } else if (type == 65) {
                    trackClick("个人详情-私聊-弹窗-取消", 3203);
                } else if (type == 67) {
                    trackClick("个人详情-付费相册-弹窗-取消", 3010);
                }
            }

        });
        // Chat text depends on viewer gender and falls back to a fixed "unlock chat" text when
        // empty. Account text uses the hidden variant when no account is available or it is
        // hidden.
        DetailBean.UnlockDescBean unlockDesc = detailBean.getUnlockDesc();
        String buttonText, unlockDescription;
        switch (type) {
            case 65:
                if (myUserInfo.getGender() == 0) {
                    unlockDescription = unlockDesc.getUnlockChatMan();
                    buttonText = unlockDesc.getUnlockChatButton();
                } else {
                    unlockDescription = unlockDesc.getUnlockChatWomanPower();
                    buttonText = unlockDesc.getUnlockChatButtonWoman();
                }
                if (startCode == 116) {
                    UmengAnalyticsReporter.reportSimple("点喜欢的系统消息-去看看-私聊弹窗", 3506);
                    UmengAnalyticsReporter.onEvent(this, "system_like_look_private_view");
                }
                if (TextUtils.isEmpty(unlockDescription)) {
                    unlockDescription = "解锁Ta的私聊";
                }
                break;
            case 66:
                buttonText = unlockDesc.getUnlockContactButton();
                if (detailBean.getUserInfo()
                        .getQqStatus() != 1
                        && detailBean.getUserInfo()
                        .getWeixinStatus() != 1) {
                    unlockDescription = unlockDesc.getUnlockContactHide();
                } else {
                    if (detailBean.getLookInfo()
                            .getAccountStatus() == 2) {
                        unlockDescription = unlockDesc.getUnlockContactHide();
                    } else {
                        unlockDescription = unlockDesc.getUnlockContact();
                    }
                }
                if (startCode == 116) {
                    UmengAnalyticsReporter.reportSimple("点喜欢的系统消息-去看看-社交账号弹窗", 3508);
                    UmengAnalyticsReporter.onEvent(this, "system_like_look_account_view");
                }
                UmengAnalyticsReporter.reportSimple("用户详情-社交账号-解锁弹窗", 3503);
                UmengAnalyticsReporter.onEvent(this, "detail_account_unlock_view");
                break;
            case 67:
                unlockDescription = unlockDesc.getUnlockAlbum();
                buttonText = unlockDesc.getUnlockAlbumButton();
                break;
            default:
                unlockDescription = "";
                buttonText = "解锁";
                break;
        }
        // The subtitle shows the remaining free uses, e.g. 2 gives "你今天还有2次免费机会".
        unlockPayDialog.showConfirm(detailBean.getUserInfo()
                .getAvatar(), unlockDescription, buttonText, "你今天还有" + freeTimes + "次免费机会");
        if (unlockPayDialog.isShowing()) {
            return;
        }
        unlockPayDialog.show();
    }

    /**
     * Needs a loaded detail; the dialog is built once with code 6 and not shown twice.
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
     * Null and not-showing dialogs are skipped, so callers need not check.
     */
    public final void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Non-OK results stop early, except a cancelled member dialog for a male non-VIP with no views
     * left, which shows the count dialog again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_MEMBER_DIALOG && myUserInfo.getGender() == 0
                    && myUserInfo.getIsVip() != 1) {
                if (detailBean != null) {
                    LookInfo lookInfo = detailBean.getLookInfo();
                    if (lookInfo != null) {
                        int useDetailCount = lookInfo.getUseDetailCount();
                        if (useDetailCount <= 0) {
                            showFreeCountDialog(lookInfo.getDetailCount(), useDetailCount);
                        }
                    }
                }
            }
            return;
        }
        // OK results refresh the viewer and detail with an action that matches the screen that
        // returned.
        switch (requestCode) {
            case REQUEST_MEMBER_FOR_UNLOCK:
                if (resultCode == RESULT_OK) {
                    myUserInfo = UserManager.getInstance()
                            .getCurrentUser();
                }
                break;
            // 50 is the album preview; the payment action redraws only the album.
            case 50:
                myUserInfo = UserManager.getInstance()
                        .getUser(MmkvStore.getLong("uid", 0L));
                loadDetail(getIntent().getIntExtra("uid", 0), ACTION_DETAIL_LOAD_PAYMENT);
                break;
            // 373 shares the verification branch; the appraise dialog also gets the refreshed
            // viewer.
            case REQUEST_VERIFY_CENTER:
            case 373:
                myUserInfo = UserManager.getInstance()
                        .getUser(MmkvStore.getLong("uid", 0L));
                loadDetail(getIntent().getIntExtra("uid", 0), ACTION_LOAD_SOCIAL);
                if (appraiseDialog != null) {
                    appraiseDialog.setCurrentUser(myUserInfo);
                }
                break;
            // A remark edit reloads only when content came back; ACTION_CHAT reloads the viewer.
            case EDIT_REMARK:
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("content"))) {
                    loadDetail(getIntent().getIntExtra("uid", 0), ACTION_CHAT);
                }
                break;
            // Both member paths track success and reload with ACTION_CHAT.
            case REQUEST_MEMBER_CENTER:
            case REQUEST_MEMBER_DIALOG:
                trackClick("个人详情-查看次数弹窗-支付成功", 6265);
                loadDetail(getIntent().getIntExtra("uid", 0), ACTION_CHAT);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the chat with the account id, name, uid, VIP flag and popup data as JSON.
     */
    public final void startChat(CheckPopupsBean bean) {
        Intent intent = new Intent(this, ChatMessageActivity.class);
        intent.putExtra("sessionId", detailBean.getYunInfo().getAccid());
        intent.putExtra("name", detailBean.getYunInfo().getName());
        intent.putExtra("uid", detailBean.getUserInfo().getUid());
        intent.putExtra("vipstatus", detailBean.getUserInfo().getIsVip());
        intent.putExtra("chattimes", JSON.toJSONString(bean));
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        // A background detail reload is started before opening the chat, so the profile is current
        // on return.
        loadDetail(getIntent().getIntExtra("uid", 0), ACTION_LOAD_SOCIAL);
        startActivity(intent);
    }

    /**
     * Shows the friend alias when the chat account is a friend with a non-empty alias, otherwise
     * the given name, in both header and toolbar.
     */
    public final void setNickname(String nickname) {
        if (detailBean != null && detailBean.getYunInfo() != null
                && !TextUtils.isEmpty(detailBean.getYunInfo().getAccid())) {
            String accid = detailBean.getYunInfo().getAccid();
            // Needs a loaded detail with an account id; before that the passed name is used.
            if (NIMClient.getService(FriendService.class).isMyFriend(accid)) {
                Friend friend = NIMClient.getService(FriendService.class)
                        .getFriendByAccount(accid);
                if (!TextUtils.isEmpty(friend.getAlias())) {
                    nickname = NameFormatUtil.format(friend.getAlias());
                }
            }
        }
        mNickName.setText(nickname);
        mTvTitle.setText(nickname);
    }

    /**
     * Posts the start code and fromNotice to listeners unless the code is -1 or 116.
     */
    @Override
    public void onBackPressed() {
        if (startCode != -1 && startCode != 116) {
            EventBus.getDefault().post(new AddBalckList(startCode, fromNotice));
        }
        trackClick("个人详情-返回", 3304);
        super.onBackPressed();
    }

    /**
     * Sends the typed account to the profile user. Success toasts and hides loading; failure hides
     * loading and toasts the message.
     */
    public final void sendSocialAccount(String account) {
        showLoading("发送中...");
        Disposable disposable = ApiService.getInstance()
                .sendUserContent((int) detailBean.getUserInfo()
                        .getUid(), account)
                .subscribe(new SendSocialConsumer(this), new ApiCallback("/z3/orug/mgsb-xrscpxc") {

                    @Override
                    public void onFailure(ForestException e) {
                        dismissLoading();
                        String msg = e.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(),
                                TextUtils.isEmpty(msg) ? "发送社交帐号失败" : msg);
                    }

                });
        disposables.add(disposable);
    }

    /**
     * Chat opens only after the popup check in loadUserDetail succeeds.
     */
    public final void openChat() {
        loadUserDetail(detailBean.getUserInfo()
                .getUid());
    }

    /**
     * Replaces the banner with a single image of the avatar, so a picture shows before the album
     * loads.
     */
    public final void showAvatarBanner() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            photoList.clear();
            PhotoInfo photo = new PhotoInfo();
            photo.setImgNarrowUrl(avatarUrl);
            photo.setUrl(avatarUrl);
            photo.setFileType("image");
            // This field value marks the entry built here; updateAlbum keeps it first when
            // merging.
            photo.setMySelf(100);
            photoList.add(photo);
            mBannerView.setDatas(photoList);
        }
    }

    /**
     * Built once from the first detail; updateData refreshes it on each show, and an appraisal
     * triggers a reload.
     */
    public final void showAppraiseDialog() {
        if (detailBean == null) {
            return;
        }
        if (appraiseDialog == null) {
            appraiseDialog = new AppraiseDialog(this, detailBean);
            // After an appraisal the viewer and detail are reloaded so the appraise status is
            // current.
            appraiseDialog.setAppraiseListener(() -> {
                reloadUserInfo();
            });
        }
        appraiseDialog.updateData(detailBean);
        if (appraiseDialog.isShowing()) {
            return;
        }
        appraiseDialog.show();
    }

    /**
     * UNLOCK_FREE_CHAT has no case in handleAction, so this only refreshes detailBean.
     */
    private void reloadUserInfo() {
        myUserInfo = UserManager.getInstance()
                .getUser(MmkvStore.getLong("uid", 0L));
        loadDetail((int) detailBean.getUserInfo()
                .getUid(), UNLOCK_FREE_CHAT);
    }

    /**
     * Event helpers report only for viewers whose gender is 0.
     */
    public final void trackEventWithMap(String flagId, TreeMap<String, Object> params) {
        if (myUserInfo != null && myUserInfo.getGender() == 0) {
            UmengAnalyticsReporter.onEventObject(this, flagId, params);
        }
    }

    public final void trackEvent(String flagId) {
        if (myUserInfo != null && myUserInfo.getGender() == 0) {
            UmengAnalyticsReporter.onEvent(this, flagId);
        }
    }

    /**
     * Forwards with an empty map, so is_vip is still attached for gender-0 viewers.
     */
    public void trackClick(String viewName, int event) {
        trackClickWithMap(viewName, event, new TreeMap<>());
    }

    /**
     * Adds is_vip for gender-0 viewers; buid falls back to 0 before a detail is loaded.
     */
    public void trackClickWithMap(String eventName, int event, TreeMap<String, Object> map) {
        if (myUserInfo != null && myUserInfo.getGender() == 0) {
            map.put("is_vip", myUserInfo.getIsVip());
        }
        if (detailBean != null) {
            UmengAnalyticsReporter.reportWithExtras(eventName, event, entranceCode,
                    detailBean.getUserInfo()
                            .getUid(), map);
        } else {
            UmengAnalyticsReporter.reportWithExtras(eventName, event, entranceCode, 0L, map);
        }
    }

    /**
     * Only gender-1 profiles. WeChat is checked before QQ, and a hidden account (status 2) shows
     * the hidden label.
     */
    public final void updateAccountLabel(DetailBean detail) {
        LookInfo info = detail.getLookInfo();
        UserInfo user = detail.getUserInfo();
        if (user == null || info == null) {
            return;
        }
        if (user.getGender() != 1) {
            return;
        }
        int accountStatus = info.getAccountStatus();
        // Example: WeChat flagged and account status 2 shows the hidden label even if QQ is also
        // flagged.
        if (user.getWeixinStatus() == 1) {
            if (accountStatus == 2) {
                setAccountLabel("", false);
            } else {
                setAccountLabel("微信", true);
            }
        } else if (user.getQqStatus() == 1) {
            if (accountStatus == 2) {
                setAccountLabel("", false);
            } else {
                setAccountLabel("QQ", true);
            }
        } else {
            setAccountLabel("", false);
        }
    }

    /**
     * Routes chat or account unlock by contactShowStatus: 1 or 2 already unlocked, 3 free uses
     * left, 4 payment needed.
     */
    public void checkContactUnlock(int source) {
        final DetailBean bean = detailBean;
        if (bean == null) {
            return;
        }
        LookInfo info = bean.getLookInfo();
        if (info == null) {
            return;
        }
        // Status 1 passes the contact values to the dialog; status 2 passes null, so the dialog
        // opens without them.
        final int unlockStatus = info.getContactShowStatus();
        switch (unlockStatus) {
            case 1:
            case 2:
                if (source == 65) {
                    openChat();
                } else if (source == 66) {
                    if (detailBean.getLookInfo()
                            .getAccountStatus() == 2) {
                        openChat();
                    } else if (detailBean.getUserInfo()
                            .getQqStatus() != 1
                            && detailBean.getUserInfo()
                            .getWeixinStatus() != 1) {
                        openChat();
                    } else {
                        UserInfo userInfo = detailBean.getUserInfo();
                        if (userInfo != null) {
                            showAccountDialog(NameFormatUtil.format(userInfo.getNickname()),
                                    userInfo.getAvatar(),
                                    unlockStatus == 1 ? detailBean.getLookInfo().getContactInfo().getWeixin() : null,
                                    unlockStatus == 1 ? detailBean.getLookInfo().getContactInfo().getQq() : null);
                        }
                    }
                }
                break;
            // A female viewer with more than 4 free uses unlocks at once with chat type 65,
            // whichever source was tapped; others confirm in the free-use dialog.
            case 3:
                int times = info.getUseLookCount();
                if (myUserInfo.getGender() == 1 && times > 4) {
                    trackClick("个人详情-私聊-弹窗-使用", 3202);
                    requestUserInfoByType((int) detailBean.getUserInfo()
                            .getUid(), 5, 65);
                } else {
                    showFreeUseDialog(times, source);
                }
                break;
            // Payment path, priced at the contact fee. A female viewer without verifyStatus 2
            // verifies first.
            case 4:
                if (myUserInfo.getGender() == 1 && myUserInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                showUnlockDialog(detailBean.getPaymentInfo()
                        .getContact()
                        .getCoinFee(), source);
                break;
            default:
                break;
        }
    }

    /**
     * Checks a paid order by trade number; on success UnlockViewConsumer reloads with the action
     * for showType.
     */
    public final void lookPayInfo(long uid, int type, String orderNo, int showType) {
        Disposable disposable = ApiService.getInstance()
                .fetchDetailByOrder(uid, type, orderNo)
                .subscribe(new UnlockViewConsumer(this, showType), new ApiCallback(
                        "/z3/orug/bgcpfa-kpe-arri") {

                    @Override
                    public void onFailure(ForestException e) {
                        String msg = e.getMessage();
                        // A server reply of "请求不合法" (invalid request) is not shown; other failures
                        // toast the message or a fixed text.
                        if (!"请求不合法".equals(msg)) {
                            ToastUtil.showToastBottom(App.getInstance(),
                                    TextUtils.isEmpty(msg) ? "查看付费资料失败" : msg);
                        }
                    }

                });
        disposables.add(disposable);
    }

    /**
     * Post taps open the detail screen with the plaza id and the post's type; position -1 is
     * ignored.
     */
    public final void 设置动态点击监听() {
        dynamicAdapter.setItemActionListener(new NewDynamicAdapter.OnItemActionListener() {

            @Override
            public void onItemAction(int plazaId, int position) {
                dynamicPosition = plazaId;
                dynamicIndex = position;
                if (position != -1) {
                    dynamicType = ((AppointmentInfo) dynamicAdapter.getData()
                            .get(dynamicIndex))
                            .getPlazaInfo()
                            .getType();
                    Intent intent = new Intent(NewPersonalDetailsActivity.this,
                            DynamicDetailActivity.class);
                    intent.putExtra("plazaId", plazaId);
                    intent.putExtra("type", dynamicType);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    /**
     * A new dialog is built each time. Confirm opens the phone binding screen, and cancel does
     * nothing.
     */
    public final void showBindPhoneDialog() {
        MainDialog bindPhoneDialog = new MainDialog(this);
        bindPhoneDialog.showTitle(getString(R.string.bind_phone_title));
        bindPhoneDialog.showContent(getString(R.string.bind_phone_hint));
        bindPhoneDialog.setCallback(new ProgressCallback() {

            @Override
            public void onProgress(int which) {
                Intent intent = new Intent(NewPersonalDetailsActivity.this,
                        BindPhoneActivity.class);
                startActivity(intent);
            }

            @Override
            public void cancel() {
            }

        });
        bindPhoneDialog.show();
    }

    /**
     * Static with a weak reference, so a pending send does not keep a destroyed activity alive;
     * the toast shows even if the screen is gone.
     */
    public static class SendSocialConsumer implements Consumer<ResultObject> {
        public WeakReference<NewPersonalDetailsActivity> activityRef;

        public SendSocialConsumer(NewPersonalDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            ToastUtil.showToastCenter(App.getInstance(), "发送成功");
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissLoading();
            }
        }
    }

    /**
     * Maps the paid unlock type to a reload action: account → UNLOCK_REQUEST_ACCOUNT, chat →
     * UNLOCK_REQUEST_CHAT, album → ACTION_DETAIL_LOAD_PAYMENT.
     */
    public class UnlockViewConsumer implements Consumer<DetailBean> {
        public WeakReference<NewPersonalDetailsActivity> activityRef;
        public int unlockType;

        public UnlockViewConsumer(NewPersonalDetailsActivity activity, int unlockType) {
            this.activityRef = new WeakReference<>(activity);
            this.unlockType = unlockType;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                NewPersonalDetailsActivity activity = activityRef.get();
                if (unlockType == 66) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0),
                            UNLOCK_REQUEST_ACCOUNT);
                } else if (unlockType == 65) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0),
                            UNLOCK_REQUEST_CHAT);
                } else if (unlockType == 67) {
                    activity.loadDetail(activity.getIntent().getIntExtra("uid", 0),
                            ACTION_DETAIL_LOAD_PAYMENT);
                }
            }
        }
    }

    /**
     * Handles a free unlock. Each branch starts a background reload, then acts on the current
     * detailBean, which the reload has not replaced yet.
     */
    public static class UnlockResultConsumer implements Consumer<DetailBean> {
        public WeakReference<NewPersonalDetailsActivity> activityRef;
        public int unlockType;

        public UnlockResultConsumer(NewPersonalDetailsActivity activity, int unlockType) {
            this.activityRef = new WeakReference<>(activity);
            this.unlockType = unlockType;
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef != null && activityRef.get() != null) {
                NewPersonalDetailsActivity activity = activityRef.get();
                switch (unlockType) {
                    case 65:
                        if (activity.startCode == 116) {
                            UmengAnalyticsReporter.reportSimple("点喜欢的系统消息-去看看-私聊弹窗-解锁成功",
                                    3507);
                            UmengAnalyticsReporter.onEvent(activity, "system_like_look_private_success");
                        }
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0), ACTION_LOAD_SOCIAL);
                        // Copies the returned contact info into the current detail before opening
                        // the chat, so it is present without waiting for the reload.
                        activity.detailBean.getLookInfo().setContactInfo(bean.getLookInfo().getContactInfo());
                        activity.openChat();
                        break;
                    case 66:
                        if (activity.startCode == 116) {
                            UmengAnalyticsReporter.reportSimple("点喜欢的系统消息-去看看-社交账号弹窗-解锁成功",
                                    3509);
                            UmengAnalyticsReporter.onEvent(activity, "system_like_look_account_success");
                        }
                        UmengAnalyticsReporter.reportSimple("用户详情-社交账号-解锁成功", 3504);
                        UmengAnalyticsReporter.onEvent(activity, "detail_account_unlock_success");
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0),
                                ACTION_LOAD_SOCIAL);
                        // Account hidden (status 2) or no QQ or WeChat opens the chat; otherwise
                        // the dialog shows the contact info just returned.
                        if (activity.detailBean.getLookInfo().getAccountStatus() == 2) {
                            activity.openChat();
                        } else {
                            if (activity.detailBean.getUserInfo().getQqStatus() == 1
                                    || activity.detailBean.getUserInfo().getWeixinStatus() == 1) {
                                LookInfo.ContactInfoBean contactInfo = bean.getLookInfo()
                                        .getContactInfo();
                                UserInfo userInfo = activity.detailBean.getUserInfo();
                                activity.showAccountDialog(NameFormatUtil.format(userInfo.getNickname()),
                                        userInfo.getAvatar(), contactInfo.getWeixin(),
                                        contactInfo.getQq());
                            } else {
                                activity.openChat();
                            }
                        }
                        break;
                    case 67:
                        activity.loadDetail(activity.getIntent().getIntExtra("uid", 0),
                                ACTION_DETAIL_LOAD_PAYMENT);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * ret 0 is success. The local block status is reset to 0 so the more dialog offers block
     * again.
     */
    public static class UnblockConsumer implements Consumer<ResultObject> {

        public WeakReference<NewPersonalDetailsActivity> activityRef;

        public UnblockConsumer(NewPersonalDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    NewPersonalDetailsActivity activity = activityRef.get();
                    activity.fromNotice = false;
                    activity.detailBean.getHomeInfo().setBlackStatus(0);
                    ToastUtil.showToastBottom(App.getInstance(), "已将对方移出黑名单");
                }
            } else {
                ToastUtil.showToastBottom(App.getInstance(), "移出黑名单失败，请重试");
            }
        }
    }

    /**
     * On success the status is set to 1 and fromNotice is raised for the back event; other ret
     * values toast a retry message.
     */
    public static class BlockConsumer implements Consumer<ResultObject> {
        public WeakReference<NewPersonalDetailsActivity> activityRef;

        public BlockConsumer(NewPersonalDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (resultObject.getRet() == 0) {
                if (activityRef != null && activityRef.get() != null) {
                    NewPersonalDetailsActivity activity = activityRef.get();
                    activity.fromNotice = true;
                    activity.detailBean.getHomeInfo().setBlackStatus(1);
                    ToastUtil.showToastBottom(App.getInstance(), "拉黑成功");
                }
            } else {
                ToastUtil.showToastBottom(App.getInstance(), "拉黑失败，请重试");
            }
        }
    }

    /**
     * favoriteType is the status before the request. 1 becomes unliked, anything else becomes
     * liked, and the new count and status are stored locally.
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {
        public WeakReference<NewPersonalDetailsActivity> activityRef;
        public int favoriteType;

        public FavoriteConsumer(NewPersonalDetailsActivity activity, int favoriteType) {
            activityRef = new WeakReference<>(activity);
            this.favoriteType = favoriteType;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef != null && activityRef.get() != null) {
                NewPersonalDetailsActivity activity = activityRef.get();
                if (activity.detailBean != null) {
                    if (favoriteType == 1) {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(0);
                    } else {
                        activity.detailBean.getHomeInfo().setFavoriteStatus(1);
                    }
                    activity.mTvLikeNum.setText(favoriteBean.favorNum + "喜欢");
                    UserCollectBean bean = new UserCollectBean();
                    bean.setUid(activity.detailBean.getUserInfo().getUid());
                    bean.setFavoriteStatus(activity.detailBean.getHomeInfo().getFavoriteStatus());
                    UserManager.getInstance()
                            .saveCollect(bean);
                }
                activity.updateFollowState(favoriteType == 1 ? false : true);
            }
        }
    }

    /**
     * Stores the new detail on the activity, runs the requested action, then hides the loading
     * dialog.
     */
    public static class DetailLoadConsumer implements Consumer<DetailBean> {
        public WeakReference<NewPersonalDetailsActivity> activityRef;
        public int nextAction;

        public DetailLoadConsumer(NewPersonalDetailsActivity activity, int nextAction) {
            this.activityRef = new WeakReference<>(activity);
            this.nextAction = nextAction;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                NewPersonalDetailsActivity activity = activityRef.get();
                activity.detailBean = detailBean;
                activity.handleAction(nextAction);
                activity.dismissLoading();
            }
        }
    }

    /**
     * Inner class that forwards each page of posts to onDynamicsLoaded.
     */
    public class DynamicLoadConsumer implements Consumer<List<AppointmentInfo>> {

        public DynamicLoadConsumer() {
        }

        @Override
        public void accept(List<AppointmentInfo> value) throws Exception {
            onDynamicsLoaded(value);
        }

    }
}
