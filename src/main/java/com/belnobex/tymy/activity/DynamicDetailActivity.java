/*
 * Shows one plaza post (a dynamic, a program or an official broadcast) with its author, media,
 * likes and comments, and lets the viewer like, comment, join, invite, report, toggle comments or
 * delete it. onCreate reads the post id and list type from the intent and calls
 * loadAppointmentInfo. The response reaches AppointmentLoadConsumer, which marks the post as the
 * viewer's own (type 1) or someone else's (type 2), and showAppointment then stores userInfo,
 * plazaInfo and appointmentInfo before the bind methods read them. Liking, commenting and adapter
 * callbacks refetch through setPlazaIdAndReload, and AppointmentTypeConsumer carries the earlier
 * type over. Each request's Disposable is added to the activity's disposables container, and
 * setResult(3) or resultChanged tells the caller what changed when the screen closes.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import app.util.ColorTextHelper;
import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import app.im.NimHelper;

import app.api2.ApiService;

import app.survey.profile.SurveyProfile;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.chat2.TimeFormatter;

import app.dialog2.GuestExpiredDialog;
import app.dialog2.RoundedCornerTransform;

import app.widget.ProgressCallback;
import app.widget.SafeClickListener;
import app.widget.ThrottledClickListener;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Observable;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.user.UserManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.AppointmentDiscussAdapter;
import com.belnobex.tymy.adapter.AppoointmentGiveAdapter;
import com.belnobex.tymy.adapter.MyAdapter;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.LikeListBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.PlazaInfo;
import com.belnobex.tymy.bean.PlazaPopupConfigBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.GiveLikeBean;
import com.belnobex.tymy.comment.CustomLinearLayoutManager;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.InputTextMsgDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;
import com.belnobex.tymy.widget.RoundFrameLayout;
import com.belnobex.tymy.widget.ScaleCircleNavigator;
import com.belnobex.tymy.widget.VerifyDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Most fields are views bound by ButterKnife in onCreate. The plain fields hold the loaded post
 * and its author, the viewer, dialogs built on first use, and pixel sizes that initImageSizes
 * derives from the screen width.
 */
public class DynamicDetailActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.iv_image)
    public ImageView ivImage;
    @BindView(R.id.iv_item_verify)
    public ImageView ivItemVerify;
    @BindView(R.id.tv_itemone_userName)
    public TextView tvUserName;
    @BindView(R.id.tv_itemone_time)
    public TextView tvPublishTime;
    @BindView(R.id.iv_itemone_userIcon)
    public ImageView ivUserIcon;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.iv_gender)
    public ImageView ivGender;
    @BindView(R.id.tv_user_age)
    public TextView tvUserAge;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    @BindView(R.id.tv_distance)
    public TextView mTvDistance;
    @BindView(R.id.ll_gender)
    public LinearLayout llGender;
    @BindView(R.id.view_online)
    public View viewOnline;
    @BindView(R.id.iv_item_authority)
    public ImageView mIvAuthority;
    @BindView(R.id.tv_itemTwo_introduce)
    public TextView tvIntroduce;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_play)
    public TextView mTvPlay;
    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.tv_pic_index)
    public TextView tvPicIndex;
    @BindView(R.id.iv_video)
    public ImageView mIvVideo;
    @BindView(R.id.fl_photos)
    public FrameLayout flPhotos;
    @BindView(R.id.fl_banner)
    public RoundFrameLayout flBanner;
    @BindView(R.id.iv_itemone_tip)
    public ImageView ivItemoneTip;
    /**
     * Despite its name this is the comment button row; refreshActionButtons disables it while the
     * post's comments are closed.
     */
    @BindView(R.id.rl_itemThree_discuss)
    public LinearLayout llComment;
    @BindView(R.id.rl_itemfive)
    public LinearLayout llCommentList;
    @BindView(R.id.iv_itemThree_discuss)
    public ImageView ivComment;
    @BindView(R.id.tv_itemThree_discuss)
    public TextView tvComment;
    @BindView(R.id.rl_itemThree_give)
    public LinearLayout llPraise;
    @BindView(R.id.iv_itemThree_give)
    public ImageView ivPraise;
    @BindView(R.id.tv_itemThree_give)
    public TextView tvPraise;
    @BindView(R.id.rl_itemfour)
    public LinearLayout llPraiselist;
    @BindView(R.id.rl_itemfour_give)
    public RecyclerView rePraiselist;
    @BindView(R.id.tv_itemfour_tips)
    public TextView tvItemfourTips;
    @BindView(R.id.tv_itemfour_more)
    public TextView tvItemfourMore;
    @BindView(R.id.tv_praise_count)
    public TextView tvPraiseCount;
    @BindView(R.id.ll_comment_empty)
    public LinearLayout llCommentEmpty;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.rl_itemfive_discuss)
    public RecyclerView reCommentList;
    @BindView(R.id.partake_count)
    public TextView partakeCount;
    @BindView(R.id.baoming_view)
    public LinearLayout baomingView;
    @BindView(R.id.fl_photo1)
    public FrameLayout flPhoto1;
    @BindView(R.id.iv_photo1)
    public ImageView ivPhoto1;
    @BindView(R.id.ll_appointment_nodatas)
    public LinearLayout llAppointmentNodatas;
    @BindView(R.id.ll_appointment_list)
    public LinearLayout llAppointmentList;
    /**
     * Built on the first comment attempt and reused after that, so its send listener is attached
     * once.
     */
    public InputTextMsgDialog inputDialog;
    /**
     * The logged-in viewer, looked up by loginUid. Ownership and gender checks compare it against
     * userInfo, and onActivityResult replaces it after the member-center flow so later VIP checks
     * see the new state.
     */
    public UserInfo currentUser;
    public PlazaPopupConfigBean popupConfig;
    public PersonalDetailPayDialog payDialog;
    public VerifyDialog verifyDialog;
    /**
     * Set after a successful member-center result; onBackPressed turns it into RESULT_OK. The
     * delete path clears it so its own result code survives.
     */
    public boolean resultChanged;
    /**
     * Post id from the intent, 0 when the extra is missing; setPlazaIdAndReload overwrites it
     * before refetching.
     */
    public int plazaId;
    /**
     * The post's author, not the viewer; it stays null until the first successful load, which is
     * why click handlers check it.
     */
    public UserInfo userInfo;
    public PlazaInfo plazaInfo;
    /**
     * Its type is set on the client: 1 when the viewer wrote the post, 2 otherwise. Menu, like,
     * comment and like-list behaviour all branch on it.
     */
    public AppointmentInfo appointmentInfo;
    public GuestExpiredDialog touristDialog;
    /**
     * Screen width minus 15 dp on each side, recomputed on every initImageSizes call; the banner
     * height and single-photo size are derived from it.
     */
    public int contentWidth;
    public VideoView videoView;
    public int photoHeight;
    public int indicatorOffset;
    public int photoSpacing;
    public int photoBannerHeight;
    public int photoThumbHeight;
    /**
     * Image URLs of the current post, taken from plazaInfo by bindContent. Preview and page-index
     * code read it, so it is null until a post with images is bound.
     */
    public List<String> photoUrls;
    public int photoThumbWidth;
    public int photoGap;
    public int avatarSize;
    public int itemPadding;
    /**
     * The intent's "type" extra, default 0. Value 3 hides the menu icon, makes the fetch send 1 as
     * its second argument, and is passed on to the comment adapter.
     */
    public int appointmentType;
    /**
     * Viewer id read from MmkvStore under "uid", 0 when absent; it is used to find currentUser and
     * to detect the viewer's own posts.
     */
    public long loginUid;
    public AppointmentDiscussAdapter commentAdapter;
    /**
     * Created on the first showMoreMenu call and reused; reportText and deleteText point into its
     * layout.
     */
    public PopupWindow popupWindow;
    public TextView reportText, deleteText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate runs, so anything the base class does
        // in onCreate already sees the bound views.
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        plazaId = getIntent().getIntExtra("plazaId", 0);
        appointmentType = getIntent().getIntExtra("type", 0);

        // For list type 3 the top-right more-menu icon is hidden, so the report, delete and
        // comment-toggle menu cannot be opened.
        if (appointmentType == 3) {
            ivItemoneTip.setVisibility(View.GONE);
        }
        loginUid = MmkvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(loginUid);
        // Data arrives asynchronously; until it does, userInfo and plazaInfo are null and most
        // click handlers return early.
        loadAppointmentInfo();
    }

    @OnClick({R.id.iv_image, R.id.ll_comment, R.id.rl_itemThree_give, R.id.iv_itemone_tip, R.id.tv_itemfour_tips,
            R.id.iv_itemone_userIcon, R.id.rl_itemThree_discuss, R.id.tv_play, R.id.tv_look_big_pic})
    public void onViewClicked(View view) {
        // Dispatches every ButterKnife-bound click. The avatar, like, comment, like-list and play
        // branches depend on data that only exists after showAppointment has run.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.iv_itemone_tip:
                //右上角弹窗菜单点击
                showMoreMenu(view);
                break;
            case R.id.iv_itemone_userIcon:
                // Ignores avatar taps until the post has loaded.
                if (userInfo == null || plazaInfo == null)
                    return;
                if (plazaInfo.getType() == 3) {
                    ToastUtil.showToastBottom(App.getInstance(), getResources().getString(R.string.this_is_official_broadcast));
                    return;
                }
                // Profiles open only across genders. The viewer's own post gets a "this is your
                // own program" or "your own dynamic" toast, and another same-gender author gets a
                // refusal chosen by the viewer's gender.
                if (userInfo.getGender() == currentUser.getGender()) {
                    if (userInfo.getUid() == loginUid) {
                        String message;
                        if (plazaInfo.getType() == 1) {
                            message = "这是自己发布的节目哟~";
                        } else {
                            message = "这是自己发布的动态哟~";
                        }
                        ToastUtil.showToastCenter(App.getInstance(), message);
                    } else {
                        if (currentUser.getGender() == 1) {
                            ToastUtil.showToastCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                        } else {
                            ToastUtil.showToastCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                        }
                    }
                    return;
                }

                NewPersonalDetailsActivity.startSimple(this, userInfo.getAvatar(), userInfo.getNickname(),
                        (int) userInfo.getUid(), 7);
                break;
            case R.id.rl_itemThree_give://点赞
                onLikeClicked();
                break;
            case R.id.ll_comment:
            case R.id.rl_itemThree_discuss:
                onCommentClicked();
                break;
            case R.id.tv_itemfour_tips://查看所有点赞用户
                Intent mIntent = new Intent(this, GiveListActivity.class);
                // Passes the full like list, not just the seven avatars that setupPraiseList
                // shows.
                mIntent.putParcelableArrayListExtra("give_list", (ArrayList) plazaInfo.getLikeList());
                startActivity(mIntent);
                break;
            case R.id.tv_look_big_pic:
                // The pager index is clamped into the photo range; with 3 photos an index of 5
                // becomes 2. Any exception, for example when photoUrls is still null, is caught
                // and the tap does nothing.
                try {
                    int currentIndex = mViewPager.getCurrentItem();
                    ArrayList<PhotoInfo> list = new ArrayList<>();
                    for (String url : photoUrls) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setUrl(url);
                        list.add(photoInfo);
                    }
                    if (currentIndex < 0)
                        currentIndex = 0;
                    if (currentIndex >= photoUrls.size())
                        currentIndex = photoUrls.size() - 1;
                    AlbumPreviewActivity.startPreview(this, list, currentIndex);
                } catch (Exception ex) {
                }
                break;
            case R.id.tv_play://约会邀约
                // Invites the post's author, not the viewer.
                if (userInfo != null) {
                    inviteUser(userInfo.getUid());
                }
                break;
        }

    }

    /**
     * 邀约他人
     */
    public final void inviteUser(long toUid) {
        // Shows a loading indicator, which both the success and error paths dismiss. A blank error
        // message falls back to a generic "invite failed, please retry" toast.
        showLoading("");
        Disposable d = ApiService.getInstance().fetchFavoriteTask(String.valueOf(toUid), 0)
                .subscribe(mFavoriteBean -> onInviteResult(mFavoriteBean), new ApiCallback("/z3/cpmi-vpugm/fszfcg") {
                    @Override
                    public void onError(ForestException exception) {
                        dismissLoading();
                        String message = exception.getMessage();
                        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "邀请失败，请重试" : message);
                    }
                });

        disposables.add(d);
    }

    private void onInviteResult(FavoriteBean responseData) throws Exception {
        dismissLoading();
        if (responseData.todo_publish != 1) {
            ToastUtil.showToastBottom(this, "邀请成功");
        }
    }

    /**
     * 获取约会信息
     */
    public final void loadAppointmentInfo() {
        // Initial load. Type 3 lists fetch with 1 as the second argument, all others with 0. On
        // error, showAppointment(null) shows the deleted-post state and the server message appears
        // as a toast.
        Disposable disposable =
                ApiService.getInstance().fetchAppointments(plazaId, appointmentType == 3 ? 1 : 0)
                        .subscribe(new AppointmentLoadConsumer(this),
                                new ApiCallback("/z3/kapyp/bgcpfa") {
                                    @Override
                                    public void onError(ForestException exception) {
                                        showAppointment(null);
                                        ToastUtil.showToastBottom(DynamicDetailActivity.this, exception.getMessage());
                                    }
                                });
        disposables.add(disposable);
    }

    /**
     * AppointmentInfo请求成功的回调
     */
    public static class AppointmentLoadConsumer implements Consumer<AppointmentInfo> {
        /**
         * A static class holding the activity weakly, so a pending response does not keep a
         * finished activity reachable; accept returns quietly once the activity has been
         * collected.
         */
        public WeakReference<DynamicDetailActivity> activityRef;

        public AppointmentLoadConsumer(DynamicDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo responseData) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            DynamicDetailActivity activity = activityRef.get();
            if (responseData != null) {
                // Marks ownership on the response: 1 when the author's uid equals the viewer's,
                // otherwise 2. Later reloads copy this value instead of recomputing it.
                int type = responseData.getUserInfo().getUid() == activity.currentUser.getUid() ? 1 : 2;
                responseData.setType(type);
                PlazaInfo plaza = responseData.getPlazaInfo();
                // Sizes are computed only for posts with at least one image, before
                // showAppointment binds the media that uses contentWidth.
                if (plaza != null && plaza.getImgList() != null && plaza.getImgList().size() > 0) {
                    activity.initImageSizes(responseData.getPlazaInfo().getImgList().size());
                }
            }
            // A null response is still forwarded, so showAppointment can show the deleted or empty
            // state.
            activity.showAppointment(responseData);
        }
    }

    /**
     * 约会数据展示到页面
     */
    public final void showAppointment(AppointmentInfo responseData) {
        // A null response means there is no post to show: the title switches to the deleted text
        // and the no-data layout replaces the content.
        if (responseData == null) {
            txtTitle.setText(getResources().getString(R.string.broadcast_detail_delete));
            llAppointmentNodatas.setVisibility(View.VISIBLE);
            llAppointmentList.setVisibility(View.GONE);
            return;
        }

        llAppointmentNodatas.setVisibility(View.GONE);
        llAppointmentList.setVisibility(View.VISIBLE);

        // These three fields must be assigned before the bind calls below, since each of them
        // reads the fields rather than the response.
        userInfo = responseData.getUserInfo();
        this.appointmentInfo = responseData;
        this.plazaInfo = responseData.getPlazaInfo();

        // The play/invite button appears only when the response's task-game switch is 1.
        mTvPlay.setVisibility(responseData.getTaskGameSwitch() == 1 ? View.VISIBLE : View.GONE);
        // Post type picks the title: 1 is a program, 3 an official broadcast that also shows the
        // authority badge and hides distance, anything else a dynamic.
        switch (plazaInfo.getType()) {
            case 1:
                txtTitle.setText(getResources().getString(R.string.broadcast_detail));
                break;
            case 3:
                mIvAuthority.setVisibility(View.VISIBLE);
                mTvDistance.setVisibility(View.GONE);
                txtTitle.setText(getResources().getString(R.string.broadcast));
                break;
            default:
                txtTitle.setText(getResources().getString(R.string.dynamic_detail));
                break;
        }

        loadUserBadgeInfo();
        bindApplyButton();
        bindContent();
        refreshActionButtons();
        //点赞列表
        if (appointmentInfo.getType() == 1 && plazaInfo.getLikeList() != null && plazaInfo.getLikeList().size() > 0) {
            llPraiselist.setVisibility(View.VISIBLE);
            setupPraiseList();
        } else {
            llPraiselist.setVisibility(View.GONE);
        }
        //评论列表
        if (appointmentInfo.getType() != 3 && plazaInfo.getCommentList() != null && plazaInfo.getCommentList().size() > 0) {
            tvCommentCount.setText("全部评论（" + plazaInfo.getCommentList().size() + "）");
            llCommentEmpty.setVisibility(View.GONE);
            reCommentList.setVisibility(View.VISIBLE);
            setupCommentList();
        } else {
            tvCommentCount.setText("全部评论（0）");
            llCommentEmpty.setVisibility(View.VISIBLE);
            reCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * 用户信息
     */
    public final void loadUserBadgeInfo() {
        // Broadcasts hide the age and gender badge. Gender 1 gets the female colours and label,
        // any other value the male ones.
        if (appointmentInfo.getPlazaInfo().getType() == 3) {
            llGender.setVisibility(View.GONE);
        } else {
            llGender.setVisibility(View.VISIBLE);
            tvUserAge.setText(String.valueOf(userInfo.getAge()));
            if (userInfo.getGender() == 1) {
                llGender.setBackgroundResource(R.drawable.female_age_bg);
                ivGender.setImageResource(R.mipmap.female_lebal);
                tvUserAge.setTextColor(getResources().getColor(R.color.color_ff70a0));
            } else {
                llGender.setBackgroundResource(R.drawable.male_age_bg);
                ivGender.setImageResource(R.mipmap.male_lebal);
                tvUserAge.setTextColor(getResources().getColor(R.color.color_74CDF5));
            }
            //判断是否是Vip
            if (userInfo.getIsVip() == 1) {
                ivVip.setVisibility(View.VISIBLE);
                ivVip.setImageResource(R.mipmap.icon_diadema);
            }
            //判断是否是女神认证、是否是真人认证
            if (userInfo.getGender() == 1) {
                if (userInfo.getGoddessStatus() == 1) {//女神认证
                    ivItemVerify.setVisibility(View.VISIBLE);
                    Glide.with(this).load(R.drawable.ic_goddess_certification_badge).into(ivItemVerify);
                } else if (userInfo.getVerifyStatus() != 0) {//真人认证
                    ivItemVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                    ivItemVerify.setVisibility(View.VISIBLE);
                }

            }

        }
        // The location line is the meeting city, followed by "·" and the author's distance when
        // one is given, the author is someone else and the post is not a broadcast; for example
        // "CityName·2.5km", or just "CityName" on your own post.
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(plazaInfo.getMeetCityName())) {
            address.append(plazaInfo.getMeetCityName());
        }

        if (!TextUtils.isEmpty(userInfo.getDistance()) && userInfo.getUid() != loginUid && plazaInfo.getType() != 3) {//不为空并且不是自己
            address.append("·").append(userInfo.getDistance());
        }
        mTvLocation.setText(address.toString());
        tvUserName.setText(NameFormatUtil.format(userInfo.getNickname()));
        // createTime is in seconds and is scaled to milliseconds for the relative-time formatter.
        tvPublishTime.setText(TimeFormatter.formatRelative(this.plazaInfo.getCreateTime() * 1000L));

        // Loads the avatar with the default avatar options plus a 5-pixel rounded-corner
        // transform.
        Glide.with(this).load(userInfo.getAvatar()).apply(ImageLoader.getDefaultAvatarOptions()).apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(5))).into(ivUserIcon);

        // The online dot follows online_status: visible only for 1.
        if (userInfo.getOnline_status() == 1) {
            viewOnline.setVisibility(View.VISIBLE);
        } else {
            viewOnline.setVisibility(View.GONE);
        }

    }

    /**
     * 动态详情
     */
    public final void bindContent() {
        // Empty content hides the text block instead of leaving a blank line.
        if (TextUtils.isEmpty(plazaInfo.getContent())) {
            tvIntroduce.setVisibility(View.GONE);
        } else {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(plazaInfo.getContent());
        }

        photoUrls = plazaInfo.getImgList();

        // A video is shown only when the post also has at least one image; with no images the
        // whole media area is hidden, video or not.
        if (photoUrls != null && photoUrls.size() > 0) {
            flBanner.setVisibility(View.GONE);
            flPhoto1.setVisibility(View.GONE);
            // With a video, both the banner and the single-photo frame are hidden first, and
            // bindPhotos then shows the frame for the player and tiles.
            if (!TextUtils.isEmpty(plazaInfo.getVideo())) {
                flPhotos.setVisibility(View.VISIBLE);
                flPhotos.setTag(photoUrls);
                bindPhotos((List<String>) flPhotos.getTag(), plazaInfo.getVideo());
            } else {
                flPhotos.setVisibility(View.VISIBLE);
                flBanner.setVisibility(View.VISIBLE);
                // Without a video the photos sit in a square pager whose height equals
                // contentWidth, so initImageSizes must already have run.
                ViewGroup.LayoutParams params = flPhotos.getLayoutParams();
                params.height = contentWidth;
                flPhotos.setLayoutParams(params);
                // The counter starts on the first page, e.g. "1/4".
                tvPicIndex.setText("1/" + photoUrls.size());
                //这里是添加照片
                MyAdapter pagerAdapter = new MyAdapter(photoUrls, this);
                pagerAdapter.setListener(new MyAdapter.PicClickListener() {
                    @Override
                    public void onPicClick() {
                        try {


                            int currentIndex = mViewPager.getCurrentItem();
                            ArrayList<PhotoInfo> list = new ArrayList<>();
                            for (String url : photoUrls) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setUrl(url);
                                list.add(photoInfo);
                            }
                            if (currentIndex < 0)
                                currentIndex = 0;
                            if (currentIndex >= photoUrls.size())
                                currentIndex = photoUrls.size() - 1;

                            AlbumPreviewActivity.startPreview(DynamicDetailActivity.this, list, currentIndex);
                        } catch (Exception ex) {
                        }

                    }
                });
                mViewPager.setAdapter(pagerAdapter);
                // A single photo keeps the indicator INVISIBLE rather than GONE, so the layout
                // keeps its space.
                if (photoUrls.size() > 1) {
                    magicIndicator.setVisibility(View.VISIBLE);
                } else {
                    magicIndicator.setVisibility(View.INVISIBLE);
                }

                // One indicator circle per photo, translucent white for the others and solid white
                // for the current page; ViewPagerHelper keeps it in step with swipes.
                ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
                scaleCircleNavigator.setCircleCount(photoUrls.size());
                scaleCircleNavigator.setNormalCircleColor(getResources().getColor(R.color.color_4Dffffff));
                scaleCircleNavigator.setSelectedCircleColor(Color.WHITE);
                magicIndicator.setNavigator(scaleCircleNavigator);
                ViewPagerHelper.bind(magicIndicator, mViewPager);

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Pages are zero-based, so selecting page 2 of 5 shows "3/5".
                        tvPicIndex.setText((i + 1) + "/" + photoUrls.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

            }

        } else {
            // No images: the whole media area is hidden.
            flPhotos.setVisibility(View.GONE);
        }

    }

    /**
     * 获取图片的尺寸
     */
    public final void initImageSizes(int size) {
        // Example: on a 1080 px wide screen where 15 dp and 5 dp are 45 px and 15 px and 48 dp is
        // 144 px, contentWidth = 1080 − 90 = 990.
        contentWidth = ScreenUtils2.getScreenWidth() - ScreenUtil.dip2px(15) * 2;
        // Each group is computed once, while its field is still 0. With contentWidth 990,
        // photoHeight = 702 and photoThumbWidth = 547 after the int casts truncate.
        if (photoHeight == 0) {
            photoHeight = (int) (contentWidth * 0.71);
            photoThumbWidth = (int) (contentWidth * 0.553);
        }
        // (990 − 30 − 144) / 2 = 408 for both values in the same example.
        if (avatarSize == 0) {
            avatarSize = (contentWidth - ScreenUtils2.dpToPx(5) * 2 - ScreenUtils2.dpToPx(48)) / 2;
            itemPadding = (contentWidth - ScreenUtils2.dpToPx(5) * 2 - ScreenUtils2.dpToPx(48)) / 2;
        }
        // With 990: banner height 859, thumb height 651, gap 990 − 651 − 15 = 324, and indicator
        // offset (859 − 15) / 2 = 422.
        if (photoBannerHeight == 0) {
            photoBannerHeight = (int) (contentWidth * 0.868);
            photoThumbHeight = (int) (contentWidth * 0.658);
            photoGap = contentWidth - photoThumbHeight - ScreenUtils2.dpToPx(5);
            indicatorOffset = (photoBannerHeight - ScreenUtils2.dpToPx(5)) / 2;
        }
        if (photoSpacing == 0) {
            // 816 / 3 = 272 in the same example.
            photoSpacing = (contentWidth - ScreenUtils2.dpToPx(5) * 2 - ScreenUtils2.dpToPx(48)) / 3;
        }
    }


    /**
     * 显示更多操作弹框
     */
    public final void showMoreMenu(View v) {
        // The popup and its two text views are built once; their texts and visibility are
        // refreshed on every call below.
        if (popupWindow == null) {
            @SuppressLint("InflateParams") View root = LinearLayout.inflate(this, R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(root);
            popupWindow.setWidth(ScreenUtils2.dpToPx(75));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            // The explicit background drawable, together with outside-touchable and focusable,
            // makes the popup a normal dismissible dropdown.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            reportText = root.findViewById(R.id.tv_ppw_text);
            deleteText = root.findViewById(R.id.tv_ppw_delete);
        }
        // The owner sees delete plus a comment toggle whose label names the action to take: closed
        // comments (status 0) offer "allow commenting", open ones "no commenting". Everyone else
        // sees only anonymous reporting.
        if (appointmentInfo != null && appointmentInfo.getType() == 1) {
            deleteText.setText(appointmentInfo.getPlazaInfo().getType() == 1 ? "删除节目" : "删除动态");
            deleteText.setVisibility(View.VISIBLE);
            if (plazaInfo.getCommentStatus() == 0) {
                reportText.setText(R.string.allow_commenting);
            } else {
                reportText.setText(R.string.no_commenting);
            }
        } else {
            deleteText.setVisibility(View.GONE);
            reportText.setText(R.string.anonymous_reporting);
        }
        // Opens below the icon, shifted 50 dp left.
        popupWindow.showAsDropDown(v, -ScreenUtils2.dpToPx(50), 0);
        // The interceptor consumes ACTION_OUTSIDE events and passes every other event on to the
        // popup's normal handling.
        popupWindow.setTouchInterceptor((v1, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE);

        //允许/禁止评论，或举报
        reportText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The popup is dismissed before any work, so a failing request leaves no menu
                // open.
                popupWindow.dismiss();
                // Nothing to toggle or report until the post has loaded.
                if (appointmentInfo == null) {
                    return;
                }
                // Ownership here is checked from uids directly rather than from the stored type.
                if (appointmentInfo.getUserInfo().getUid() == currentUser.getUid()) {
                    // The label is disabled while the request runs, and every outcome re-enables
                    // it, so repeated taps cannot send overlapping toggles.
                    reportText.setEnabled(false);
                    Disposable d = ApiService.getInstance()
                            .updatePlazaType(plazaInfo.getPlazaId(), appointmentInfo.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0)
                            .subscribe(new Consumer<ResultObject>() {
                                           @Override
                                           public void accept(ResultObject mResultObject) throws Exception {
                                               // The toast reads the status before the local flip:
                                               // status 0 announces that comments are now open, and
                                               // it then becomes 1 before refreshActionButtons
                                               // redraws the comment button.
                                               if (mResultObject.getRet() == 0) {
                                                   ToastUtil.showToastBottom(App.getInstance(),
                                                           plazaInfo.getCommentStatus() == 0 ?
                                                                   getResources().getString(R.string.has_open_comments) :
                                                                   getResources().getString(R.string.has_close_comments));
                                                   plazaInfo.setCommentStatus(plazaInfo.getCommentStatus() == 0 ? 1 : 0);
                                                   refreshActionButtons();
                                               } else {
                                                   ToastUtil.showToastBottom(App.getInstance(),mResultObject.getMsg());
                                               }
                                               reportText.setEnabled(true);
                                           }
                                       },
                                    new ApiCallback("/z3/kapyp/xruugsc-mgc") {
                                        @Override
                                        public void onError(ForestException exception) {
                                            super.onError(exception);
                                            ToastUtil.showToastBottom(App.getInstance(), exception.getMessage());
                                            reportText.setEnabled(true);
                                        }
                                    });
                    disposables.add(d);
                } else {
                    // Non-owners go to the report screen with the author's uid and the post id.
                    Intent intent = new Intent(DynamicDetailActivity.this, PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) userInfo.getUid());
                    intent.putExtra("plazaId", plazaInfo.getPlazaId());
                    startActivity(intent);
                }

            }
        });

        //删除
        deleteText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                popupWindow.dismiss();
                // Any response that reaches the consumer is treated as a completed deletion; only
                // the error callback shows a failure toast.
                Disposable d = ApiService.getInstance()
                        .fetchPlazaDetail(appointmentInfo.getPlazaInfo().getPlazaId())
                        .subscribe(new Consumer<ResultObject>() {
                                       @Override
                                       public void accept(ResultObject mResultObject) throws Exception {
                                           ToastUtil.showToastBottom(App.getInstance(),
                                                   appointmentInfo.getPlazaInfo().getType() == 1 ? "删除节目成功" : "删除动态成功");
                                           // Result code 3 tells the caller the post was deleted.
                                           // resultChanged is cleared so onBackPressed keeps this
                                           // code.
                                           setResult(3);
                                           resultChanged = false;
                                           onBackPressed();
                                       }
                                   },
                                new ApiCallback("/z3/kapyp/bga") {
                                    @Override
                                    public void onError(ForestException exception) {
                                        super.onError(exception);
                                        ToastUtil.showToastBottom(App.getInstance(), exception.getMessage());
                                    }
                                });
                disposables.add(d);
            }
        });

    }

    /**
     * 评论动态
     */
    public final void showCommentInput() {
        // Reuses an existing dialog, whose listener still uses this activity's current post
        // fields.
        if (inputDialog != null) {
            inputDialog.show();
            return;
        }
        inputDialog = new InputTextMsgDialog(this, R.style.dialog_center);
        inputDialog.show();
        inputDialog.setOnSendListener(new InputTextMsgDialog.OnSendListener() {
            @Override
            public void onSend(String content) {
                // When the helper returns true for the content, the send stops there; the helper
                // receives the violation message "发布失败，评论含有违规信息！".
                if (ColorTextHelper.isAvailable(DynamicDetailActivity.this, content,
                        "发布失败，评论含有违规信息！"))
                    return;
                Map<String, String> params = new HashMap<>();
                params.put("content", content);

                // The last argument is 1 for official broadcasts and 0 otherwise, the same rule
                // the like calls use.
                Disposable d = ApiService.getInstance()
                        .commentPlaza(plazaInfo.getPlazaId(), content, 0, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject>() {
                                       @Override
                                       public void accept(ResultObject mResultObject) throws Exception {
                                           if (mResultObject.getRet() == 0) {
                                               // A successful comment refetches the whole post so
                                               // the count and list match the server.
                                               setPlazaIdAndReload(plazaInfo.getPlazaId());
                                           } else {
                                               String msg = mResultObject.getMsg();
                                               if (TextUtils.isEmpty(msg)) {
                                                   return;
                                               }
                                               ToastUtil.showToastBottom(App.getInstance(), msg);
                                           }
                                       }
                                   },
                                new ApiCallback("/z3/kapyp/xruugsc") {
                                    @Override
                                    public void onError(ForestException exception) {
                                        super.onError(exception);
                                        ToastUtil.showToastBottom(App.getInstance(), exception.getMessage());
                                    }
                                });
                disposables.add(d);

                // The dialog closes as soon as the request is sent, without waiting for the
                // result.
                inputDialog.dismiss();
            }
        });
    }

    /**
     * 更新约会显示
     */
    public final void setPlazaIdAndReload(int plazaId) {
        // Used after likes, comments and adapter actions. The id is stored first because
        // loadAppointmentDetail reads the field.
        this.plazaId = plazaId;
        loadAppointmentDetail();
    }

    /**
     * 获取约会数据
     */
    public final void loadAppointmentDetail() {
        // Same request as loadAppointmentInfo, but errors only show a toast and leave the current
        // content in place instead of switching to the deleted state.
        Disposable disposable =
                ApiService.getInstance().fetchAppointments(plazaId, appointmentType == 3 ? 1 : 0)
                        .subscribe(new AppointmentTypeConsumer(this),
                                new ApiCallback("/z3/kapyp/bgcpfa") {
                                    @Override
                                    public void onError(ForestException exception) {
                                        ToastUtil.showToastBottom(DynamicDetailActivity.this, exception.getMessage());
                                    }
                                });
        disposables.add(disposable);
    }

    /**
     * AppointmentInfo请求成功的回调
     */
    public static class AppointmentTypeConsumer implements Consumer<AppointmentInfo> {
        public WeakReference<DynamicDetailActivity> activityRef;

        public AppointmentTypeConsumer(DynamicDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AppointmentInfo responseData) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            DynamicDetailActivity activity = activityRef.get();
            if (responseData != null) {
                // Copies the owner/other type from the loaded post, since refetched data carries
                // none. A null response is ignored, and initImageSizes is not called again.
                responseData.setType(activity.appointmentInfo.getType());
                activity.showAppointment(responseData);
            }
        }

    }

    /**
     * 去点赞/取消点赞
     */
    public final void onLikeClicked() {
        // The click is reported to analytics with the author's uid before the null check, so a tap
        // before loading is still counted.
        if (userInfo != null) {
            UmengAnalyticsReporter.reportWithEntrance("点击点赞", 125, 0, userInfo.getUid());
        }
        if (plazaInfo == null) {
            return;
        }
        // The request is chosen inside flatMap from the current likeStatus: 1 calls
        // updatePlazaLike to take the like back, anything else calls likePlaza.
        Disposable disposable = Observable.just(plazaInfo.getPlazaId())
                .flatMap(integer -> requestLike(integer))
                .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                    @Override
                    public void accept(ResultObject<GiveLikeBean> responseData) throws Exception {
                        if (responseData.getRet() == 0) {
                            // The owner refetches so the like-avatar strip updates. Other viewers
                            // update the counter and icon locally: a like_num of 0 shows "赞", and
                            // likeStatus flips between 0 and 1.
                            if (appointmentInfo.getType() == 1) {//点赞列表
                                setPlazaIdAndReload(plazaInfo.getPlazaId());
                            } else {
                                int likeNum = responseData.getData().getLike_num();
                                tvPraise.setText(likeNum > 0 ? likeNum + "" : "赞");
                                int likeStatus = plazaInfo.getLikeStatus() == 1 ? 0 : 1;
                                plazaInfo.setLikeStatus(likeStatus);
                                if (plazaInfo.getLikeStatus() == 1) {
                                    ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
                                } else {
                                    ivPraise.setImageResource(R.mipmap.btn_dianzan);
                                }
                            }
                        } else {
                            String msg = responseData.getMsg();
                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }
                            ToastUtil.showToastBottom(App.getInstance(), msg);
                        }
                    }
                }, new ApiCallback("/z3/kapyp/afig") {
                    @Override
                    public void onError(ForestException exception) {
                        super.onError(exception);
                        ToastUtil.showToastBottom(App.getInstance(), exception.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Picks the endpoint from likeStatus at the moment the tap is processed, and sends 1 as the
     * second argument only for official broadcasts.
     */
    private Observable<ResultObject<GiveLikeBean>> requestLike(Integer plazaId) throws Exception {
        int likeStatus = plazaInfo.getLikeStatus();
        return likeStatus == 1 ?
                ApiService.getInstance().updatePlazaLike(plazaId, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0) :
                ApiService.getInstance().likePlaza(plazaId, appointmentInfo.getPlazaInfo().getType() == 3 ? 1 : 0);
    }

    /**
     * 响应评论操作
     * 判断用户是男性还是女性
     * 男性检验VIP
     * 女性检验认证
     */
    public final void onCommentClicked() {
        // The checks run in order: data loaded, comments open, same-gender rule for programs, then
        // VIP for gender 0 and verification for gender 1; only a viewer who passes all of them
        // reaches the input dialog.
        if (userInfo == null || plazaInfo == null) {
            return;
        }
        // A comment status of 0 means comments are closed.
        if (plazaInfo.getCommentStatus() == 0) {
            ToastUtil.showToastBottom(this, "此动态已关闭评论");
            return;
        }
        UmengAnalyticsReporter.reportWithEntrance("点击评论", 126, 0, userInfo.getUid());

        // Applies only to other people's programs (viewer type 2, post type 1): a same-gender
        // author blocks commenting, with the refusal text chosen by the viewer's gender.
        if (appointmentInfo.getType() == 2 && plazaInfo.getType() == 1) {
            if (userInfo != null && (userInfo.getGender() == currentUser.getGender())) {
                if (currentUser.getGender() == 0) {
                    ToastUtil.showToastCenter(App.getInstance(), getResources().getString(R.string.cannot_comment_other_man));
                } else {
                    ToastUtil.showToastCenter(App.getInstance(), getResources().getString(R.string.cannot_comment_other_woman));
                }
                return;
            }
        }

        // A gender-0 viewer without VIP gets the membership pitch instead of the input box.
        if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {

            ensureCommentPermission();

            return;
        }

        // A gender-1 viewer needs verifyStatus 2; any other value opens the verification dialog,
        // created once with argument 9.
        if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {

            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog(this, 9);
            }
            verifyDialog.show();

            return;
        }

        showCommentInput();
    }

    /**
     * 获取评论权限
     */
    public final void ensureCommentPermission() {
        // The popup configuration is fetched at most once per activity after a success. A failed
        // fetch still shows the dialog with built-in texts, and a later tap tries again.
        if (popupConfig != null) {
            showCommentDialog();
            return;
        }
        Disposable d = ApiService.getInstance()
                .fetchPlazaPopupConfig()
                .subscribe(mPlazaPopupConfigBean -> onPopupConfigLoaded(mPlazaPopupConfigBean), new ApiCallback("/z3/kapyp/vgc-krkjk-xrsdfv") {
                    @Override
                    public void onError(ForestException exception) {
                        showCommentDialog();
                    }
                });
        disposables.add(d);
    }

    private void onPopupConfigLoaded(PlazaPopupConfigBean responseData) throws Exception {
        popupConfig = responseData;
        showCommentDialog();
    }

    /**
     * 显示开通会员才可评论的弹窗
     */
    public void showCommentDialog() {
        UmengAnalyticsReporter.reportSimple("约会广播评论弹窗", 6351);
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        String titleContent;
        String commentButton;
        String commentTitle;

        // Server texts are used only when the config and its desc are both present; otherwise the
        // three built-in Chinese strings apply.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean desc = popupConfig.getDesc();
            titleContent = desc.getDynamicCommentMan();
            commentButton = desc.getDynamicCommentVipButton();
            commentTitle = desc.getDynamicCommentVip();
        } else {
            titleContent = "开通会员后才可以发布评论";
            commentButton = "开通会员，解锁更多权益";
            commentTitle = "会员无限制评论他人动态喔！";
        }
        // The dialog shows the post author's avatar next to the pitch texts.
        payDialog.showHintWithTriangle(userInfo.getAvatar(), titleContent, commentButton, commentTitle);
        payDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // Confirming opens the member center with request code 108, the same code
                // onActivityResult handles, passing event code 9 and the author's uid.
                Intent intent = new Intent(DynamicDetailActivity.this, MemberCenterActivity.class);
                UmengAnalyticsReporter.reportSimple("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", appointmentInfo.getUserInfo().getUid());
                startActivityForResult(intent, 108);
            }

            @Override
            public void cancel() {
                UmengAnalyticsReporter.reportSimple("约会广播评论弹窗-取消", 6353);

            }
        });
        payDialog.show();

    }

    /**
     * 显示过期弹窗
     */
    public void showTouristExpiredDialog() {
        // Built on first use with a fixed message and reused; only the praise-list click in this
        // class shows it.
        if (touristDialog == null) {
            touristDialog =
                    new GuestExpiredDialog(this, "你的游客体验期已过期\n成为会员立即恢复所有权限");
        }
        touristDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request codes 373 or 108 is handled; other results are ignored.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 373:
            case 108:
                // Marks the screen so closing it returns RESULT_OK.
                resultChanged = true;
                if (data != null) {
                    // Prefers the user sent back under "data" and falls back to UserManager when
                    // the extra or the intent is missing.
                    currentUser = data.getParcelableExtra("data");
                    if (currentUser == null) {
                        currentUser = UserManager.getInstance().getUser(loginUid);
                    }
                } else {
                    currentUser = UserManager.getInstance().getUser(loginUid);
                }
                // The comment adapter got the viewer at construction time, so it is handed the
                // updated one.
                if (commentAdapter != null) {
                    commentAdapter.setUserInfo(currentUser);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK only when a member-center result arrived. The delete path clears the flag
        // first so its code 3 is not overwritten.
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the player before the activity goes away.
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }

    /**
     * 显示约会类型操作按钮
     */
    public final void bindApplyButton() {
        // The join button exists only on programs (type 1) and shows "已参加" when already applied,
        // otherwise "参加活动".
        if (appointmentInfo.getPlazaInfo().getType() == 1) {
            baomingView.setVisibility(View.VISIBLE);
            if (appointmentInfo.getPlazaInfo().getIsApply() == 1) {
                partakeCount.setText("已参加");
            } else {
                partakeCount.setText("参加活动");
            }
            // The listener is replaced on every bind, so it reads the latest appointmentInfo.
            baomingView.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onValidClick(View v) {
                    // Already applied: a toast only, no request.
                    if (appointmentInfo.getPlazaInfo().getIsApply() == 1) {
                        ToastUtil.showToastBottom(DynamicDetailActivity.this, "已经报名过了");
                    } else {
                        Disposable d = Observable.just(appointmentInfo.getPlazaInfo().getPlazaId())
                                .flatMap(this::fetchRecords)
                                .subscribe(new Consumer<ResultObject>() {
                                               @Override
                                               public void accept(ResultObject mResultObject) throws Exception {
                                                   if (mResultObject.getRet() == 0) {
                                                       // Success is recorded locally so a second tap hits
                                                       // the "already applied" branch without refetching.
                                                       appointmentInfo.getPlazaInfo().setIsApply(1);
                                                       partakeCount.setText("已参加");
                                                   } else {
                                                       String msg = mResultObject.getMsg();
                                                       if (TextUtils.isEmpty(msg)) {
                                                           return;
                                                       }
                                                       ToastUtil.showToastBottom(App.getInstance(), msg);
                                                   }
                                               }
                                           },
                                        new ApiCallback("/z3/kapyp/afig") {
                                            @Override
                                            public void onError(ForestException exception) {
                                                exception.printStackTrace();
                                                ToastUtil.showToastBottom(App.getInstance(), exception.getMessage());
                                            }
                                        });
                        disposables.add(d);
                    }
                }

                // Wraps the join request so it can be used as a flatMap mapper.
                private Observable<ResultObject> fetchRecords(Integer integer) throws Exception {
                    return ApiService.getInstance().submitPlaza(integer);
                }
            });
        } else {
            baomingView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置视频视图
     */
    public void playVideo(String videoUrl) {
        // Only one player lives in the single-photo frame: the previous one is released and
        // removed before a new one is added.
        if (videoView != null) {
            videoView.release();
            flPhoto1.removeView(videoView);
        }
        videoView = new VideoView(this);
        // The new player is muted, loops, and has a fully transparent background, and it starts
        // right after being added to the frame.
        videoView.setMute(true);
        videoView.setLooping(true);
        videoView.setPlayerBackgroundColor(0x00000000);
        videoView.setScreenScaleType(5);
        videoView.setUrl(videoUrl);
        flPhoto1.addView(videoView);
        videoView.start();
    }

    /**
     * sampleImages holds the single tile view ivPhoto1.
     */
    public final void bindPhotos(List<String> photos, String videoUrl) {
        ImageView[] sampleImages = {ivPhoto1};

        // A video starts playing at once and shows the video badge; without one the badge is
        // hidden.
        if (!TextUtils.isEmpty(videoUrl)) {
            playVideo(videoUrl);
            mIvVideo.setVisibility(View.VISIBLE);
        } else {
            mIvVideo.setVisibility(View.GONE);
        }
        // Exactly one photo and no video takes the single-photo path, which sizes the frame after
        // the bitmap loads.
        if (TextUtils.isEmpty(videoUrl) && photos.size() == 1) {
            loadSinglePhoto(photos.get(0), flPhoto1, sampleImages[0]);
        } else {
            // Otherwise photo i is bound to sampleImages[i], its URL stored as a tag and loaded
            // with the error placeholder, skipping the load once the activity is destroyed.
            for (int i = 0; i < photos.size(); i++) {
                String photoUrl = photos.get(i);
                ImageView pth = bindPhotoView(sampleImages[i], i, photos, videoUrl);
                pth.setTag(R.id.iv_item_photo, photoUrl);
                if (pth.getTag(R.id.iv_item_photo) == null)
                    continue;
                if (photoUrl != ((String) pth.getTag(R.id.iv_item_photo)) || NimHelper.isActivityDestroyed(this))
                    continue;
                Glide.with(this).load(photoUrl).apply(RequestOptions.errorOf(R.mipmap.icon_jzsb)).into(pth);
            }
        }
    }

    /**
     * Makes the frame and tile visible, tags the tile with its index and the whole list for
     * previewPhotos, and sets the click to open the preview.
     */
    public final ImageView bindPhotoView(ImageView pth, int index, List<String> finalPhotos, String videoUrl) {
        flPhoto1.setVisibility(View.VISIBLE);
        pth.setTag(index);
        pth.setVisibility(View.VISIBLE);
        pth.setTag(R.id.iv_photo1, finalPhotos);
        pth.setOnClickListener(v -> previewPhotos(videoUrl, v));
        return pth;
    }

    /**
     * 预览图片
     */
    private void previewPhotos(String videoUrl, View v) {
        // Any exception, such as a missing tag, is caught and the tap does nothing.
        try {

            ArrayList<PhotoInfo> list = new ArrayList<>();
            List<String> mPhotos = (List<String>) v.getTag(R.id.iv_photo1);
            for (String url : mPhotos) {
                PhotoInfo photoInfo = new PhotoInfo();
                // With a video, every entry becomes the video URL marked as "video", one per
                // photo; 2 photos and a video give two video entries.
                if (!TextUtils.isEmpty(videoUrl)) {
                    photoInfo.setUrl(videoUrl);
                    photoInfo.setFileType("video");
                } else
                    photoInfo.setUrl(url);
                list.add(photoInfo);
            }

            // The index tag from bindPhotoView picks the starting item.
            int currentIndex = (int) v.getTag();

            AlbumPreviewActivity.startPreview(this, list, currentIndex);
        } catch (Exception ex) {
        }

    }

    /**
     * content must be laid out in a RelativeLayout, because its params are cast to
     * RelativeLayout.LayoutParams once the bitmap arrives.
     */
    public final void loadSinglePhoto(String photoUrl, FrameLayout content, ImageView iv) {
        iv.setTag(R.id.iv_item_photo, photoUrl);
        // Clears any old bitmap so a previous image does not show while the new one loads.
        iv.setImageBitmap(null);

        // The load is skipped once the activity is destroyed.
        if (!NimHelper.isActivityDestroyed(this) && iv.getTag(R.id.iv_item_photo) != null
                && photoUrl == ((String) iv.getTag(R.id.iv_item_photo))) {
            Glide.with(this)
                    .asBitmap()
                    .load(photoUrl)
                    .transform(new RoundedCornerTransform(5))
                    .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
                            content.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.VISIBLE);
                            // Sized from contentWidth like photoThumbWidth and photoHeight: with
                            // 990 the frame becomes 547 by 702 px.
                            params.width = (int) (contentWidth * 0.553);
                            params.height = (int) (contentWidth * 0.71);
                            content.setLayoutParams(params);
                            iv.setImageBitmap(resource);
                        }
                    });
        }

        // The click listener is set even when the load was skipped.
        iv.setOnClickListener(v -> previewSinglePhoto(photoUrl, v));
    }

    /**
     * Opens the preview with just this photo at index 0, ignoring any failure.
     */
    private void previewSinglePhoto(String photoUrl, View v) {
        try {

            ArrayList<PhotoInfo> list = new ArrayList<>();

            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setUrl(photoUrl);
            list.add(photoInfo);

            AlbumPreviewActivity.startPreview(this, list, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * 更新动态评论列表
     */
    public final void setupCommentList() {
        // A new adapter is built on each bind with the current comments, post id, viewer and post
        // type; sharing disposables lets its requests be tracked with the activity's own.
        commentAdapter = new AppointmentDiscussAdapter(this,
                R.layout.item_appoinment_discuss,
                plazaInfo.getCommentList(), plazaInfo.getPlazaId(), disposables, appointmentType, currentUser, plazaInfo.getType());
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setScrollEnabled(true);
        reCommentList.setLayoutManager(manager);
        reCommentList.setAdapter(commentAdapter);
        // The adapter's success callback refetches the whole post.
        commentAdapter.setCallback(new AppointmentDiscussAdapter.OnSuccessListener() {
            @Override
            public void onSuccess() {
                setPlazaIdAndReload(plazaInfo.getPlazaId());
            }
        });
    }

    /**
     * Redraws the like and comment buttons from plazaInfo, both after binding and after the owner
     * toggles comments.
     */
    public final void refreshActionButtons() {
        if (plazaInfo.getLikeStatus() == 1) {
            ivPraise.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            ivPraise.setImageResource(R.mipmap.btn_dianzan);
        }
        // A like count of 0 shows "赞" instead of a number.
        String temp = plazaInfo.getLikeNum() > 0 ? plazaInfo.getLikeNum() + "" : "赞";
        tvPraise.setText(temp);

        // Status 0 means closed: the closed label and icon show and the row is disabled. Otherwise
        // the comment count shows, with a different icon when isComment is 1.
        if (plazaInfo.getCommentStatus() == 0) {
            tvComment.setText(R.string.comments_close);
            ivComment.setImageResource(R.mipmap.btn_pinglun_close);
            llComment.setEnabled(false);
        } else {
            int commentNum = plazaInfo.getCommentNum();
            String commentNumRe = commentNum + "";
            tvComment.setText(commentNumRe);
            if (plazaInfo.getIsComment() == 1) {
                ivComment.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                ivComment.setImageResource(R.mipmap.btn_pinglun);
            }
            llComment.setEnabled(true);
        }
    }

    /**
     * 点赞列表
     */
    public final void setupPraiseList() {
        // Shows at most seven avatars. With 10 likes the first seven are copied, the "view all"
        // and "more" links appear, and the header reads "全部点赞（10）".
        List<LikeListBean> datasLike = new ArrayList<>();
        //点赞列表最多展示7个
        if (plazaInfo.getLikeList().size() > 7) {
            for (int i = 0; i < 7; i++) {
                datasLike.add(plazaInfo.getLikeList().get(i));
            }
            tvItemfourTips.setVisibility(View.VISIBLE);
            tvItemfourMore.setVisibility(View.VISIBLE);
        } else {
            datasLike.addAll(plazaInfo.getLikeList());
            tvItemfourTips.setVisibility(View.GONE);
            tvItemfourMore.setVisibility(View.GONE);
        }
        tvPraiseCount.setText("全部点赞（" + plazaInfo.getLikeList().size() + "）");

        BaseQuickAdapter<LikeListBean, BaseViewHolder> praiseAdapter = new AppoointmentGiveAdapter(
                this, R.layout.item_appoinment_user_ic, datasLike, datasLike.size());
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        manager.setSmoothScrollbarEnabled(true);
        rePraiselist.setLayoutManager(manager);
        rePraiselist.setAdapter(praiseAdapter);
        praiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the owner sees this strip. Once the guest period has expired, the tourist
                // dialog replaces any profile navigation.
                if (userInfo != null) {
                    if (plazaInfo == null) {
                        return;
                    }
                    if (appointmentInfo.getType() == 1 && SurveyProfile.guestExpired) {
                        showTouristExpiredDialog();
                        return;
                    }
                    // Compares the liker's gender with the post author's; a same-gender liker gets
                    // a refusal toast instead of the profile.
                    if (plazaInfo.getLikeList().get(position).getGender() == userInfo.getGender()) {
                        if (userInfo.getGender() == 1) {
                            ToastUtil.showToastCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_ms_info));
                        } else {
                            ToastUtil.showToastCenter(App.getInstance(), getResources().getString(R.string.sorry_to_see_other_men_info));
                        }
                    } else {
                        // Positions match because the shown data holds the first seven likes in
                        // their original order.
                        LikeListBean listBean = (LikeListBean) adapter.getData().get(position);
                        NewPersonalDetailsActivity.startSimple(DynamicDetailActivity.this, listBean.getAvatar(), listBean.getNickname(), listBean.getUid(), 7);
                    }
                }
            }
        });
    }
}
