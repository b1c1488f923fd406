/*
 * Binds each AppointmentInfo in a feed list to one row. Each row has a header with avatar, badges,
 * location and relative time, then the post text, then either a single scaled photo or a grid of
 * up to six images, then a bar for likes, comments and, for program posts, joining. convert runs
 * the three bind steps in order. The click handlers on a row send requests through ApiService and,
 * on success, patch the bound item and that row's views directly instead of rebinding. Many checks
 * compare the item's author with currentUser, which the constructor and refreshCurrentUser load
 * from the stored uid. Image sizes live in static fields computed once, and one popup, one pay
 * dialog and one verify dialog are created lazily and shared by all rows.
 */
package com.belnobex.tymy.adapter;

import app.user.UserManager;

import app.util.ColorTextHelper;
import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.NameFormatUtil;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import app.im.NimHelper;

import app.widget.ProgressCallback;
import app.widget.SafeClickListener;

import app.chat2.TimeFormatter;

import app.util2.DateUtil;

import app.dialog2.RoundedCornerTransform;

import app.api2.ApiService;

import analytics.UmengAnalyticsReporter;

import com.bumptech.glide.Priority;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.target.SimpleTarget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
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

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.activity.PersonalDetailReportActivity;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.PlazaInfo;
import com.belnobex.tymy.bean.PlazaPopupConfigBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.GiveLikeBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.InputTextMsgDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;
import com.belnobex.tymy.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态列表适配器
 */
public class DynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {
    /**
     * One popup is shared by every row and built on its first opening. Its two text views are kept
     * in the fields below, and their click listeners are replaced on each opening so they act on
     * the row that opened it.
     */
    public PopupWindow popupWindow;
    public TextView commentTextView, deleteTextView;

    /**
     * Created on first need by showPayDialog and reused after that.
     */
    public PersonalDetailPayDialog payDialog;
    /**
     * Cached after the first successful fetchPopupConfig. While it is null, showPayDialog falls
     * back to its built-in texts.
     */
    public PlazaPopupConfigBean popupConfig;
    /**
     * 请求提交验证
     */
    public VerifyDialog verifyDialog;

    public int viewType;
    public Fragment mFragment;
    public Activity mActivity;

    /**
     * 当前登陆用户
     */
    public UserInfo currentUser;
    /**
     * Set before the popup opens and cleared by the popup's dismiss listener. While it is true, a
     * tap on a tip icon only dismisses the popup.
     */
    public boolean isPopupShowing = false;

    /**
     * Receives row taps. The row handler in convert calls it without a null check, so it must be
     * set through setListener before any row can be tapped.
     */
    public OnActionListener listener;

    /**
     * Screen width minus a 15dp margin on each side, computed for each instance in the
     * constructor.
     */
    public int contentWidth = 0;
    /**
     * These sizes are static, so every adapter instance shares them. They are filled from the
     * contentWidth of the first instance that sees them at zero, and each group is recomputed only
     * while its guard field is still zero.
     */
    public static int singleImageHeight;   //单张图片的高度
    public static int doubleImageHeight;
    public static int doubleImageWidth;
    public static int singleImageWidth;
    public static int videoWidth;
    public static int videoHeight;

    public static int videoOffset;
    public static int tripleImageSize;
    public static int videoCenterOffset;

    /**
     * Reloads currentUser from the stored uid, which defaults to 0 when none is stored. Call it
     * after the signed-in user changes, because the ownership, gender, VIP and verify checks in
     * the bind and click code all read this field.
     */
    public void refreshCurrentUser(){
        long uid = MmkvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(uid);
    }

    public DynamicAdapter(Activity activity, Fragment fragment, @LayoutRes int layoutResId, int viewType) {
        super(layoutResId);
        this.mActivity = activity;
        this.mFragment = fragment;
        this.viewType = viewType;
        long uid = MmkvStore.getLong("uid", 0L);//获取当前登陆用户id
        currentUser = UserManager.getInstance().getUser(uid);

        // Example: on a 1080 px wide screen where 15dp converts to 45 px, this gives 1080 - 90 =
        // 990 px.
        contentWidth = ScreenUtils2.getScreenWidth() - ScreenUtil.dip2px(15) * 2;
        // Must come after the contentWidth assignment, because every static size is derived from
        // it.
        initImageSizes();
    }

    /**
     * 预计算图片尺寸
     */
    public final void initImageSizes() {
        // Worked example with contentWidth 990: the single photo is 990 * 0.71 = 702 px high and
        // 990 * 0.553 = 547 px wide, since the casts truncate.
        if (singleImageHeight == 0) {
            singleImageHeight = (int) (contentWidth * 0.71);
            singleImageWidth = (int) (contentWidth * 0.553);
        }

        if (doubleImageHeight == 0) {
            // Two 5dp gaps and a 48dp indent are taken off before halving. With 3 px per dp that
            // is (990 - 30 - 144) / 2 = 408 px, used for both width and height.
            doubleImageHeight = (contentWidth - ScreenUtils2.dpToPx(5f) * 2 - ScreenUtils2.dpToPx(48f)) / 2;
            doubleImageWidth = (contentWidth - ScreenUtils2.dpToPx(5f) * 2 - ScreenUtils2.dpToPx(48f)) / 2;
        }

        // In the same example the video is 859 px wide and 651 px high, videoOffset is 990 - 651 -
        // 15 = 324, and videoCenterOffset is (859 - 15) / 2 = 422.
        if (videoWidth == 0) {
            videoWidth = (int) (contentWidth * 0.868);
            videoHeight = (int) (contentWidth * 0.658);
            videoOffset = contentWidth - videoHeight - ScreenUtils2.dpToPx(5f);
            videoCenterOffset = (videoWidth - ScreenUtils2.dpToPx(5f)) / 2;
        }

        if (tripleImageSize == 0) {
            // Uses the same width budget as the two-photo case, split in three: 816 / 3 = 272 px
            // in the example, applied as both width and height of each square.
            tripleImageSize = (contentWidth - ScreenUtils2.dpToPx(5f) * 2 - ScreenUtils2.dpToPx(48f)) / 3;
        }
    }

    /**
     * Binds the header, then the text and photos, then the action bar. A tap anywhere on the row
     * reports the post's plazaId and the holder's adapter position, read at tap time so it stays
     * correct after rows are inserted or removed.
     */
    @Override
    public void convert(BaseViewHolder helper, AppointmentInfo item) {
        bindUserHeader(helper, item);
        bindContent(helper, item);
        bindActionButtons(helper, item);

        helper.getView(R.id.ll_item).setOnClickListener(new SafeClickListener(mActivity) {
            @Override
            public void onValidClick(View v) {
                listener.onItemAction(item.getPlazaInfo().getPlazaId(), helper.getAdapterPosition());
            }
        });


    }

    /**
     * 绑定用户信息（头像、昵称等）
     */
    public final void bindUserHeader(BaseViewHolder helper, final AppointmentInfo item) {
        //绑定用户头像
        final ImageView tipView = helper.getView(R.id.iv_itemone_tip);
        ImageView icon = helper.getView(R.id.iv_itemone_userIcon);
        TextView location = helper.getView(R.id.tv_location);
        // The location line joins city and distance with a middle dot. City "X" with distance
        // "2km" gives "X·2km", a missing distance leaves just the city, and both missing give an
        // empty line.
        String CityName = item.getPlazaInfo().getMeetCityName();
        if (!TextUtils.isEmpty(CityName)) {
            CityName = item.getPlazaInfo().getMeetCityName();
        } else {
            CityName = "";
        }
        String distance = item.getUserInfo().getDistance();
        if (!TextUtils.isEmpty(distance)) {
            distance = CityName + "·" + distance;
        } else {
            distance = CityName;
        }
        location.setText(distance);
        // Badges and labels are reset before the type checks because holders are reused, so a VIP
        // or authority mark from an earlier row would otherwise stay visible.
        helper.setGone(R.id.iv_item_authority, false);
        helper.setGone(R.id.tv_distance,false);
        helper.setImageDrawable(R.id.iv_vip, null);
        helper.setGone(R.id.iv_vip, false);
        // Type 3 items get no tip menu, no verify badge and no self label; they only show the
        // authority mark.
        if (item.getType() == 3) {
            tipView.setVisibility(View.GONE);
            helper.setGone(R.id.iv_item_verify, false);
            helper.setGone(R.id.tv_item_self, false);
            helper.setGone(R.id.iv_item_authority, true);
        } else {
            tipView.setVisibility(View.VISIBLE);
            // For the viewer's own post only the self label shows. For other authors the VIP mark
            // shows when isVip is 1, then a verify badge is chosen from gender and the verify
            // statuses; authors with gender 0 never get a badge.
            if (item.getUserInfo().getUid() == currentUser.getUid()) {
                helper.setGone(R.id.tv_item_self, true);
                helper.setGone(R.id.iv_item_verify, false);
            } else {
                if (item.getUserInfo().getIsVip() == 1) {
                    helper.setGone(R.id.iv_vip, true);
                    ((ImageView) helper.getView(R.id.iv_vip)).setImageResource(R.mipmap.icon_diadema);
                }
                helper.setGone(R.id.tv_item_self, false);
                if (item.getUserInfo().getGender() == 0) {
                    helper.setGone(R.id.iv_item_verify, false);
                } else {
                    ImageView ivVerify = helper.getView(R.id.iv_item_verify);

                    // Goddess status 1 wins over face verification. Otherwise any non-zero verify
                    // status shows the face badge, and status 0 hides the badge.
                    if (item.getUserInfo().getGoddessStatus() == 1) {
                        //女神认证图标
                        ivVerify.setVisibility(View.VISIBLE);
                        Glide.with(mActivity).load(R.drawable.ic_goddess_certification_badge).into(ivVerify);
                    } else {
                        if (item.getUserInfo().getVerifyStatus() == 0) {
                            ivVerify.setVisibility(View.GONE);
                        } else {
                            ivVerify.setImageResource(R.mipmap.ic_face_certification_badge);
                            ivVerify.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        //用户名
        helper.setText(R.id.tv_itemone_userName, NameFormatUtil.format(item.getUserInfo().getNickname()));

        // Skips the load once the activity is destroyed, because Glide rejects requests for a
        // destroyed activity.
        if (!NimHelper.isDestroyed(mActivity)) {
            Glide.with(mActivity).load(item.getUserInfo().getAvatar())
                .apply(ImageLoader.defaultOptions())
                .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(5)))
                .into(icon);
        }

        helper.getView(R.id.iv_itemone_userIcon).setOnClickListener(new SafeClickListener(mActivity) {
            @Override
            public void onValidClick(View v) {
                // Only an author of the other gender opens the profile. Type 3 items, the viewer's
                // own posts and same-gender authors each get a toast instead. The own-post text
                // depends on whether the post is a program (plaza type 1), and the same-gender
                // text on the viewer's gender.
                if (item.getType() == 3) {
                    ToastUtil.showToastBottom(App.getInstance(), mActivity.getResources().getString(R.string.this_is_official_broadcast));
                } else if (item.getUserInfo().getGender() == currentUser.getGender()) {
                    if (item.getUserInfo().getUid() == currentUser.getUid()) {
                        String text = item.getPlazaInfo().getType() == 1 ?
                                "这是自己发布的节目哟~" : "这是自己发布的动态哟~";
                        ToastUtil.showToastCenter(App.getInstance(), text);
                    } else {
                        if (currentUser.getGender() == 1) {
                            ToastUtil.showToastCenter(App.getInstance(), mActivity.getResources().getString(R.string.sorry_to_see_other_ms_info));
                        } else {
                            ToastUtil.showToastCenter(App.getInstance(), mActivity.getResources().getString(R.string.sorry_to_see_other_men_info));
                        }
                    }
                } else {
                    openUserDetail(item.getUserInfo());
                }
            }
        });
        //发布时间
        helper.setText(R.id.tv_itemone_time, TimeFormatter.formatRelative(item.getPlazaInfo().getCreateTime() * 1000L));

        // The post time shown above is createTime in seconds, multiplied by 1000L into
        // milliseconds as a long.
        tipView.setOnClickListener(new SafeClickListener(mActivity) {
            @Override
            public void onValidClick(View v) {
                // Dismissing fires the popup's dismiss listener, which clears the flag. Setting
                // the flag before opening means a quick second tap dismisses the popup instead of
                // opening it again.
                if (isPopupShowing) {
                    popupWindow.dismiss();
                    return;
                } else {
                    isPopupShowing = true;
                    openDeletePopup(tipView, item, helper);
                }
            }
        });
    }

    public final void openDeletePopup(final ImageView tipView, final AppointmentInfo item, final BaseViewHolder helper) {
        // The first call inflates the layout and configures a 75dp-wide, focusable window that an
        // outside touch can close. Later calls skip this and only change the texts, visibility and
        // listeners below.
        if (popupWindow == null) {
            final View contentView = LinearLayout.inflate(mActivity,
                R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(contentView);
            //重置宽
            popupWindow.setWidth(ScreenUtils2.dpToPx(75f));
            //重置高
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            //设置点击弹框外部弹框消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            commentTextView = (TextView) contentView.findViewById(R.id.tv_ppw_text);
            deleteTextView = (TextView) contentView.findViewById(R.id.tv_ppw_delete);
        }

        // The author sees a delete entry and a comment toggle whose text names the action. Status
        // 0 means comments are closed, as bindCommentCount shows, so it offers allow_commenting.
        // Other viewers see only the report entry in the same text view.
        if (item.getUserInfo().getUid() == currentUser.getUid()) {
            deleteTextView.setText(
                item.getPlazaInfo().getType() == 1 ?
                    "删除节目" : "删除动态");
            deleteTextView.setVisibility(View.VISIBLE);
            if (item.getPlazaInfo().getCommentStatus() == 0)
                commentTextView.setText(R.string.allow_commenting);
            else
                commentTextView.setText(R.string.no_commenting);
        } else {
            deleteTextView.setVisibility(View.GONE);
            commentTextView.setText(R.string.anonymous_reporting);
        }
        if (!NimHelper.isDestroyed(mActivity)) {
            // Shown 50dp to the left of the tip icon's left edge, and only while the activity is
            // still alive.
            popupWindow.showAsDropDown(tipView, -ScreenUtils2.dpToPx(50), 0);
        }
        // The interceptor, the dismiss listener and both click listeners are re-assigned on every
        // opening, so their closures refer to the item and holder of the row just tapped.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // 设置pop关闭监听，用于改变显示更多的状态
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isPopupShowing = false;
            }
        });

        commentTextView.setOnClickListener(new SafeClickListener(mActivity) {
            @Override
            public void onValidClick(View v) {
                popupWindow.dismiss();
                if (item.getUserInfo().getUid() == currentUser.getUid()) {
                    // Disabled until the request ends, on success or on error, so a second toggle
                    // cannot be sent while one is in flight.
                    commentTextView.setEnabled(false);
                    // Requests the opposite of the current status: 0 is sent as 1, and 1 as 0.
                    ApiService.getInstance().updatePlazaType(item.getPlazaInfo().getPlazaId(), item.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0)
                        .subscribe(new Consumer<ResultObject>() {
                            @Override
                            public void accept(ResultObject resultObject) throws Exception {
                                if (resultObject.getRet() == 0) {
                                    // The toast is chosen from the status before it is flipped
                                    // below. An item at 0 reports has_open_comments, then becomes
                                    // 1, and the popup text changes to no_commenting.
                                    int toastText = item.getPlazaInfo().getCommentStatus() == 0
                                        ? R.string.has_open_comments
                                        : R.string.has_close_comments;
                                    ToastUtil.showToastBottom(App.getInstance(), mActivity.getResources().getString(toastText));
                                    item.getPlazaInfo().setCommentStatus(item.getPlazaInfo().getCommentStatus() == 0
                                        ? 1
                                        : 0);

                                    if (item.getPlazaInfo().getCommentStatus() == 0) {
                                        commentTextView.setText(R.string.allow_commenting);
                                    } else {
                                        commentTextView.setText(R.string.no_commenting);
                                    }
                                    // Refreshes the row's comment button for the new status, and
                                    // disables it when comments are now closed.
                                    bindCommentCount(helper, item.getPlazaInfo());
                                } else {
                                    ToastUtil.showToastBottom(App.getInstance(), resultObject.getMsg());
                                }
                                commentTextView.setEnabled(true);
                            }
                        }, new ApiCallback("/z3/kapyp/xruugsc-mgc") {
                            @Override
                            public void onError(ForestException e) {
                                super.onError(e);
                                ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                                commentTextView.setEnabled(true);
                            }
                        });
                } else {
                    // Non-authors go to the report screen with the author's uid narrowed to int,
                    // plus the plazaId.
                    Intent intent = new Intent(mActivity, PersonalDetailReportActivity.class);
                    intent.putExtra("uid", (int) item.getUserInfo().getUid());
                    intent.putExtra("plazaId", item.getPlazaInfo().getPlazaId());
                    mActivity.startActivity(intent);
                }
            }
        });
        deleteTextView.setOnClickListener(new SafeClickListener(mActivity) {
            @Override
            public void onValidClick(View v) {
                popupWindow.dismiss();
                // On a success response the row is removed at the holder's current position, but
                // only while a listener is set. The toast text names a program or a post by plaza
                // type, and errors show the exception message.
                ApiService.getInstance().fetchPlazaDetail(item.getPlazaInfo().getPlazaId()).subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject resultObject) throws Exception {
                        if (listener != null) {
                            remove(helper.getAdapterPosition());
                            ToastUtil.showToastBottom(
                                App.getInstance(),
                                item.getPlazaInfo().getType() == 1 ?
                                    "删除节目成功" : "删除动态成功");
                        }
                    }
                }, new ApiCallback("/z3/kapyp/bga") {
                    @Override
                    public void onError(ForestException e) {
                        super.onError(e);
                        ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 绑定内容（文字、图片）
     */
    public final void bindContent(BaseViewHolder helper,
                             AppointmentInfo item) {
        RelativeLayout rlPhotos = helper.getView(R.id.rl_photos);
        TextView tvIntroduce = helper.getView(R.id.tv_itemTwo_introduce);

        // The text view is hidden when the content is null or empty.
        if (TextUtils.isEmpty(item.getPlazaInfo().getContent())) {
            tvIntroduce.setVisibility(View.GONE);
        } else {
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduce.setText(item.getPlazaInfo().getContent());
        }

        List<String> imgList = item.getPlazaInfo().getImgList();
        // The photo block, and with it any video marker bound inside bindPhotoGrid, is bound only
        // when at least one image exists. Otherwise the whole block is hidden.
        if (imgList != null && imgList.size() > 0) {
            rlPhotos.setVisibility(View.VISIBLE);
            // The list is kept as the layout's tag and read straight back for the grid call.
            rlPhotos.setTag(imgList);
            bindPhotoGrid((List<String>) rlPhotos.getTag(), item.getPlazaInfo().getVideo(), helper);
        } else {
            rlPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定照片网格布局（根据照片数量动态配置高度和点击事件）
     */
    public final void bindPhotoGrid(final List<String> imgList, final String videoUrl, BaseViewHolder helper) {
        helper.getLayoutPosition();
        FrameLayout frameLayout = helper.getView(R.id.fl_photo1);
        // The frame records the layout position, and the item view keeps a reference to the frame
        // under the same id.
        frameLayout.setTag(helper.getLayoutPosition());
        helper.itemView.setTag(R.id.fl_photo1, frameLayout);
        //九宫格布局
        ImageView iv_photo1 = helper.getView(R.id.iv_photo1);
        ImageView iv_photo2 = helper.getView(R.id.iv_photo2);
        ImageView iv_photo3 = helper.getView(R.id.iv_photo3);
        ImageView iv_photo4 = helper.getView(R.id.iv_photo4);
        ImageView iv_photo5 = helper.getView(R.id.iv_photo5);
        ImageView iv_photo6 = helper.getView(R.id.iv_photo6);
        ImageView[] imageViews = new ImageView[]{iv_photo1, iv_photo2, iv_photo3, iv_photo4, iv_photo5, iv_photo6};

        // All six slots are hidden first, because a recycled holder may still show slots from a
        // row with more images.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setVisibility(View.GONE);
        }

        // The image count stored here is read back in the single-photo load callback, which
        // resizes the frame only while this count is still 1.
        frameLayout.setTag(R.id.fl_photo1, imgList.size());

        //有视频绑定
        helper.setGone(R.id.iv_video, !TextUtils.isEmpty(videoUrl));

        //是否是单图无视频情况下
        if (TextUtils.isEmpty(videoUrl) && imgList.size() == 1) {
            // Exactly one image with no video uses the aspect-sized single layout. One image with
            // a video falls through to the grid path.
            bindSinglePhoto(imgList.get(0), frameLayout, iv_photo1);
            return;
        }

        for (int i = 0; i < imgList.size(); i++) {
            // Images after the sixth are neither shown nor loaded, but each visible slot still
            // carries the full list for previewPhotos.
            if (i < 6) {
                String url = imgList.get(i);
                ImageView imageView = bindPhotoItem(frameLayout, imageViews[i], i, imgList, videoUrl);
                imageView.setTag(R.id.iv_item_photo, url);

                final Object tag = imageView.getTag(R.id.iv_item_photo);
                if (mActivity != null && tag != null && url == tag) {
                    if (!NimHelper.isDestroyed(mActivity)) {
                        // Views whose pivotY is under 200 px load at high priority; the rest load
                        // at normal priority.
                        if (imageView.getPivotY() < 200) {
                            ImageLoader.loadImageWithListener(mActivity, url, imageView, Priority.HIGH);
                        } else {
                            ImageLoader.loadImageWithListener(mActivity, url, imageView, Priority.NORMAL);
                        }
                    }

                }
            }
        }
    }

    // 绑定单张照片
    public final void bindSinglePhoto(String url, final FrameLayout frameLayout, final ImageView imageView) {
        // Setting the URL tag and clearing the bitmap stop a recycled view from showing the
        // previous row's picture while the new one loads.
        imageView.setTag(R.id.iv_item_photo, url);
        imageView.setImageBitmap(null);

        if (!NimHelper.isDestroyed(mActivity)) {
            final Object tag = imageView.getTag(R.id.iv_item_photo);
            if (tag != null && url == tag) {
                // Loads into a custom target instead of the view, so the frame and image are made
                // visible and sized only once the bitmap arrives, with rounded corners and an
                // error placeholder.
                Glide.with(mActivity)
                    .asBitmap()
                    .load(url)
                    .transform(new RoundedCornerTransform(5))
                    .apply(RequestOptions.errorOf(R.mipmap.icon_jzsb))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Guards against a reused holder. If the frame now belongs to a row
                            // with a different image count, the bitmap is dropped; for example, a
                            // tag of 3 returns early and leaves the three-photo sizes untouched.
                            int tag = (int) frameLayout.getTag(R.id.fl_photo1);
                            if (tag != 1) return;

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                            frameLayout.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                            // Uses the same ratios as the static single sizes, recomputed from
                            // this instance's contentWidth.
                            layoutParams.width = (int) (contentWidth * 0.553);
                            layoutParams.height = (int) (contentWidth * 0.71);
                            frameLayout.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(resource);
                        }
                    });
            }
        }

        // 设置点击事件
        imageView.setOnClickListener(v -> previewSinglePhoto(url, v));
    }

    // 绑定多张照片的单个项
    public final ImageView bindPhotoItem(FrameLayout frameLayout, ImageView imageView, int position, List<String> imgList, String videoUrl) {
        // Slot 0 sits inside the frame, so its size is applied to the frame, which also becomes
        // visible. Slots 1 to 5 size their own image views.
        RelativeLayout.LayoutParams layoutParams;

        if (position == 0) {
            layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        }

        // The size depends only on the image count. A count of 1 reaches here only with a video
        // and uses the single sizes, 2 uses the double sizes, and three or more use the square
        // triple size.
        switch (imgList.size()) {
            case 1:
                layoutParams.width = singleImageWidth;
                layoutParams.height = singleImageHeight;
                break;
            case 2:
                layoutParams.width = doubleImageWidth;
                layoutParams.height = doubleImageHeight;
                break;
            default:
                layoutParams.width = layoutParams.height = tripleImageSize;
                break;
        }

        if (position == 0) {
            frameLayout.setLayoutParams(layoutParams);
        } else {
            imageView.setLayoutParams(layoutParams);
        }

        // The position tag becomes the preview's start index, and the list tag becomes the
        // preview's source in previewPhotos.
        imageView.setTag(position);
        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(R.id.iv_photo1, imgList);

        // 设置点击事件
        imageView.setOnClickListener(v -> previewPhotos(videoUrl, v));

        return imageView;
    }

    /**
     * Cancels Glide requests on all six grid views when a holder is recycled, so a late load
     * cannot fill a view that now belongs to another row.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder helper) {
        super.onViewRecycled(helper);
        if (mActivity == null) return;

        ImageView[] imageViews = {
                (ImageView) helper.getView(R.id.iv_photo1),
                (ImageView) helper.getView(R.id.iv_photo2),
                (ImageView) helper.getView(R.id.iv_photo3),
                (ImageView) helper.getView(R.id.iv_photo4),
                (ImageView) helper.getView(R.id.iv_photo5),
                (ImageView) helper.getView(R.id.iv_photo6)
        };

        for (ImageView imageview : imageViews) {
            if (imageview != null && !NimHelper.isDestroyed(mActivity)) {
                Glide.with(mActivity).clear(imageview);
            }
        }
    }

    /**
     * 绑定操作按钮（点赞、评论等）
     * 设置按钮显示状态（根据模块类型显示对应按钮）
     * 设置所有点击事件
     */
    public final void bindActionButtons(BaseViewHolder helper,
                                   final AppointmentInfo item) {
        final LinearLayout rl_like = helper.getView(R.id.rl_itemThree_give);
        final LinearLayout rl_discuss = helper.getView(R.id.rl_itemThree_discuss);
        final ImageView iv_like = helper.getView(R.id.iv_itemThree_give);
        final ImageView iv_discuss = helper.getView(R.id.iv_itemThree_discuss);
        final TextView tv_like = helper.getView(R.id.tv_itemThree_give);
        final TextView tv_discuss = helper.getView(R.id.tv_itemThree_discuss);
        final TextView like_msg = helper.getView(R.id.tv_play);

        // Both buttons are shown again on every bind; bindCommentCount below may still disable the
        // comment button.
        rl_like.setVisibility(View.VISIBLE);
        rl_discuss.setVisibility(View.VISIBLE);
        //节目模块区域
        final LinearLayoutCompat ll_program = helper.getView(R.id.ll_program);
        final LinearLayout baoming = helper.getView(R.id.baoming_view);
        // Program posts (plaza type 1) show the program block with type name, formatted meet date
        // plus time name, expected partner and head count, together with the join button.
        if (item.getPlazaInfo().getType() == 1) {
            ll_program.setVisibility(View.VISIBLE);
            baoming.setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_jiemu)).setText("#" + item.getPlazaInfo().getTypeName());
            ((TextView) helper.getView(R.id.icon_tv1))
                    .setText("时间：" + DateUtil.formatTimestamp(item.getPlazaInfo().getMeetDate()) + item.getPlazaInfo().getMeetTimeName());
            ((TextView) helper.getView(R.id.icon_tv2))
                    .setText("期望对象：" + item.getPlazaInfo().getAtypeName());
            ((TextView) helper.getView(R.id.icon_tv3))
                    .setText("邀约人数：" + item.getPlazaInfo().getMeetNum() + "人");
            final TextView partake_count = (TextView) helper.getView(R.id.partake_count);
            if (item.getPlazaInfo().getIsApply() == 1) {
                partake_count.setText("已参加");
            } else {
                partake_count.setText("参加活动");
            }
            baoming.setOnClickListener(new SafeClickListener(mActivity) {
                @Override
                public void onValidClick(View v) {
                    // An item already applied to only gets a toast. Otherwise submitPlaza is sent,
                    // and on ret 0 the item and its label switch to joined without a rebind. A
                    // failure with an empty message stays silent.
                    if (item.getPlazaInfo().getIsApply() == 1)
                        ToastUtil.showToastBottom(mActivity, "已经报名过了");
                    else
                        io.reactivex.Observable.just(item.getPlazaInfo().getPlazaId())
                            .flatMap(plazaId -> ApiService.getInstance().submitPlaza(plazaId))
                            .subscribe(new Consumer<ResultObject>() {
                                @Override
                                public void accept(ResultObject resultObject) throws Exception {
                                    if (resultObject.getRet() == 0) {
                                        item.getPlazaInfo().setIsApply(1);
                                        partake_count.setText("已参加");
                                    } else {
                                        String msg = resultObject.getMsg();
                                        if (TextUtils.isEmpty(msg)) return;
                                        ToastUtil.showToastBottom(App.getInstance(), msg);
                                    }
                                }
                            }, new ApiCallback("/z3/kapyp/afig") {
                                @Override
                                public void onError(ForestException e) {
                                    e.printStackTrace();
                                    ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                                }
                            });
                }
            });
        } else {
            ll_program.setVisibility(View.GONE);
            baoming.setVisibility(View.GONE);
        }

        // The invite entry shows only when taskGameSwitch is 1; tapping it goes to onInviteClick.
        if (item.getTaskGameSwitch() == 1) {
            like_msg.setVisibility(View.VISIBLE);
        } else {
            like_msg.setVisibility(View.GONE);
        }

        //点赞区域
        if (item.getPlazaInfo().getLikeStatus() == 1) {
            iv_like.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            iv_like.setImageResource(R.mipmap.btn_dianzan);
        }
        // Zero likes show the placeholder text instead of 0.
        tv_like.setText(item.getPlazaInfo().getLikeNum() > 0 ?
            String.valueOf(item.getPlazaInfo().getLikeNum()) : "赞");


        bindCommentCount(helper, item.getPlazaInfo());

        /**
         * 点赞事件
         */
        rl_like.setOnClickListener(new SafeClickListener(mActivity) {
            @Override
            public void onValidClick(View v) {
                // The unlike or like call is chosen from the status at tap time, after its
                // analytics event is reported. The second argument is 1 for type 3 posts and 0
                // otherwise.
                io.reactivex.Observable.just(item.getPlazaInfo().getPlazaId())
                    .flatMap(plazaId -> {
                        if (item.getPlazaInfo().getLikeStatus() == 1) {
                            UmengAnalyticsReporter.reportWithEntrance("约会-取消点赞", 4132, 0, item.getUserInfo().getUid());
                            return ApiService.getInstance().updatePlazaLike(plazaId, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                        } else {
                            UmengAnalyticsReporter.reportWithEntrance("约会-点赞", 4131, 0, item.getUserInfo().getUid());
                            return ApiService.getInstance().likePlaza(plazaId, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                        }
                    })
                    .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                        @Override
                        public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                            if (resultObject.getRet() == 0) {
                                // The count comes from the server response, while the status is
                                // flipped locally. A liked item (1) becomes 0 and gets the plain
                                // icon, and an unliked one becomes 1 with the pressed icon.
                                int num = resultObject.getData().getLike_num();
                                item.getPlazaInfo().setLikeNum(num);
                                tv_like.setText(num > 0 ? num + "" : "赞");
                                int status = item.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1;
                                item.getPlazaInfo().setLikeStatus(status);
                                if (item.getPlazaInfo().getLikeStatus() == 1) {
                                    iv_like.setImageResource(R.mipmap.btn_dianzan_per);
                                } else {
                                    iv_like.setImageResource(R.mipmap.btn_dianzan);
                                }
                            } else {

                                String msg = resultObject.getMsg();
                                if (TextUtils.isEmpty(msg)) return;
                                ToastUtil.showToastBottom(App.getInstance(), msg);
                            }
                        }
                    }, new ApiCallback("/z3/kapyp/afig") {
                        @Override
                        public void onError(ForestException e) {
                            e.printStackTrace();
                            ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                        }
                    });


            }
        });


        /**
         * 评论事件
         */
        rl_discuss.setOnClickListener(new SafeClickListener(mActivity) {
            @Override
            public void onValidClick(View v) {
                UmengAnalyticsReporter.reportWithEntrance("约会-评论", 4133, 0, item.getUserInfo().getUid());
                /**同性用户不能评论对方发布的节目**/
                if (item.getUserInfo().getUid() != currentUser.getUid() && item.getPlazaInfo().getType() == 1) {
                    if (item.getUserInfo().getGender() == currentUser.getGender()) {
                        if (currentUser.getGender() == 0) {
                            ToastUtil.showToastCenter(App.getInstance(), mActivity.getResources().getString(R.string.cannot_comment_other_man));
                        } else {
                            ToastUtil.showToastCenter(App.getInstance(), mActivity.getResources().getString(R.string.cannot_comment_other_woman));
                        }
                        return;
                    }
                }

                // Checks run in order. Gender 0 without VIP gets the membership dialog, gender 1
                // without verify status 2 gets the verify dialog, and everyone else gets the
                // comment input.
                if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
                    UmengAnalyticsReporter.reportSimple("约会广播评论弹窗", 6351);

                    fetchPopupConfig(item.getUserInfo().getAvatar(), item.getUserInfo().getUid());

                } else if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        // Created once with the fragment and code 9, then reused for later taps.
                        verifyDialog = new VerifyDialog(mFragment, 9);
                    }
                    verifyDialog.show();

                } else {
                    showCommentDialog(tv_discuss, iv_discuss, item, helper);
                }
            }
        });

        like_msg.setOnClickListener(v -> onInviteClick(item, v));


    }

    /**
     * 刷新评论数（绑定评论数显示）
     */
    public final void bindCommentCount(BaseViewHolder helper, PlazaInfo plazaModel) {
        final LinearLayout rl_discuss = helper.getView(R.id.rl_itemThree_discuss);
        final ImageView iv_discuss = helper.getView(R.id.iv_itemThree_discuss);
        final TextView tv_discuss = helper.getView(R.id.tv_itemThree_discuss);
        // Status 0 shows the closed label and icon and disables the button. Any other status shows
        // the count, or the placeholder at zero, with a distinct icon when the viewer has already
        // commented.
        if (plazaModel.getCommentStatus() == 0) {
            tv_discuss.setText(R.string.comments_close);
            iv_discuss.setImageResource(R.mipmap.btn_pinglun_close);
            rl_discuss.setEnabled(false);
        } else {
            int commentCount = plazaModel.getCommentNum();
            tv_discuss.setText(commentCount > 0 ? String.valueOf(commentCount) : "评论");
            if (plazaModel.getIsComment() == 1) {
                iv_discuss.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                iv_discuss.setImageResource(R.mipmap.btn_pinglun);
            }
            rl_discuss.setEnabled(true);
        }
    }

    /**
     * 预览多张照片
     */
    private void previewPhotos(final String videoUrl, View v) {
        // Any exception, such as a view without the expected tags, is caught and no preview opens.
        try {
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            // The list comes from the tag set in bindPhotoItem, and the tapped view's position tag
            // is the start index. With a video, every entry becomes the video URL marked as video,
            // so three images yield three video entries.
            List<String> imgList = (List<String>) v.getTag(R.id.iv_photo1);
            for (String img : imgList) {
                PhotoInfo mPhotoInfo = new PhotoInfo();
                if (!TextUtils.isEmpty(videoUrl)) {
                    mPhotoInfo.setUrl(videoUrl);
                    mPhotoInfo.setFileType("video");
                } else {
                    mPhotoInfo.setUrl(img);
                }
                photos.add(mPhotoInfo);
            }
            AlbumPreviewActivity
                    .startPreview(mActivity, photos, (Integer) v.getTag());
        } catch (Exception e) {
        }
    }

    /**
     * 预览单张照片
     */
    private void previewSinglePhoto(String url, View v) {
        // Builds a one-entry list and starts the preview at index 0; any exception is caught and
        // nothing opens.
        try {
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            PhotoInfo mPhotoInfo = new PhotoInfo();
            mPhotoInfo.setUrl(url);

            photos.add(mPhotoInfo);
            AlbumPreviewActivity
                    .startPreview(mActivity, photos, 0);
        } catch (Exception e) {
        }
    }

    /**
     * 点击用户头像
     */
    public final void openUserDetail(UserInfo userInfo) {
        // Opens the profile with avatar, nickname, uid narrowed to int and entry code 2. It does
        // nothing without an activity.
        if (mActivity == null) return;

        NewPersonalDetailsActivity.startSimple(mActivity, userInfo.getAvatar(),
            userInfo.getNickname(), (int) userInfo.getUid()
            , 2);
    }

    /**
     * 获取广播评论弹窗配置（文案）
     */
    public final void fetchPopupConfig(final String avatar, final long uid) {
        // The first call fetches the texts, and later calls reuse the cached config. An error
        // still shows the dialog, which then uses its fallback texts.
        if (popupConfig != null) {
            showPayDialog(avatar, uid);
            return;
        }
        ApiService.getInstance().fetchPlazaPopupConfig().subscribe(consumer -> {
            popupConfig = consumer;
            showPayDialog(avatar, uid);
        }, new ApiCallback("/z3/kapyp/vgc-krkjk-xrsdfv") {
            @Override
            public void onError(ForestException e) {
                e.printStackTrace();
                showPayDialog(avatar, uid);
            }
        });
    }

    public final void showPayDialog(String avatar, final long uid) {
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(mActivity);
        }

        String popupTip, popupTitle, popupContent;
        // The config texts are used only when both the config and its desc exist; otherwise the
        // three fixed texts below are used.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean desc = popupConfig.getDesc();
            popupTip = desc.getDynamicCommentMan();
            popupTitle = desc.getDynamicCommentVipButton();
            popupContent = desc.getDynamicCommentVip();
        } else {
            popupTip = "开通会员后才可以发布评论";
            popupTitle = "开通会员，解锁更多权益";
            popupContent = "会员无限制评论他人动态喔！";
        }

        payDialog.showHintWithTriangle(avatar, popupTip, popupTitle, popupContent);
        // The callback is replaced on each show, so the uid passed to the membership screen
        // belongs to the author of the latest tapped post.
        payDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                Intent intent = new Intent(mActivity, MemberCenterActivity.class);
                UmengAnalyticsReporter.reportSimple("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", uid);
                // Started from the fragment when one was given, so the result with request code
                // 108 is delivered to the fragment's onActivityResult.
                if (mFragment == null) {
                    mActivity.startActivityForResult(intent, 108);
                } else {
                    mFragment.startActivityForResult(intent, 108);
                }
            }

            @Override
            public void cancel() {
                UmengAnalyticsReporter.reportSimple("约会广播评论弹窗-取消", 6353);
            }
        });
        payDialog.show();
    }

    /**
     * 显示评论输入框（发布评论）
     */
    public final void showCommentDialog(final TextView tv_discuss,
                                   final ImageView iv_discuss, final AppointmentInfo item,
                                   BaseViewHolder holder) {
        // A new input dialog is created for every tap on the comment button.
        final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(mActivity,
                R.style.dialog_center);
        inputTextMsgDialog.show();
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(final String content) {

                // When the helper returns true, the text is not sent and the dialog stays open.
                if (ColorTextHelper.isAvailable(mActivity, content, "发布失败，评论含有违规信息！")) {
                    return;
                }

                final Map<String, String> param = new HashMap<>();
                param.put("content", content);
                // Sends the plazaId, the text, 0, and a flag that is 1 for type 3 posts. The
                // dialog is closed right after the request starts, not when it completes.
                ApiService.getInstance()
                    .commentPlaza(item.getPlazaInfo().getPlazaId(), content, 0, item.getPlazaInfo().getType() == 3 ? 1 : 0)
                    .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                        @Override
                        public void accept(ResultObject<GiveLikeBean> resultObject) throws Exception {
                            if (resultObject.getRet() == 0) {
                                // On success the server's count is stored and the item is marked
                                // as commented, so a later rebind keeps the commented icon.
                                int num = resultObject.getData().getComment_num();
                                item.getPlazaInfo().setCommentNum(num);
                                item.getPlazaInfo().setIsComment(1);
                                tv_discuss.setText(num > 0 ? num + "" : "评论");
                                iv_discuss.setImageResource(R.mipmap.btn_pinglun_num);
                            } else {
                                String msg = resultObject.getMsg();
                                if (TextUtils.isEmpty(msg)) return;
                                ToastUtil.showToastBottom(App.getInstance(), msg);
                            }
                        }
                    }, new ApiCallback("/z3/kapyp/xruugsc") {
                        @Override
                        public void onError(ForestException e) {
                            super.onError(e);
                            ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                        }
                    });
                inputTextMsgDialog.dismiss();
            }
        });

    }

    /**
     * 发送邀约请求
     */
    public final void requestInvite(long receiveUid) {
        // The loading indicator is shown only when the activity is a BaseActivity. Both the
        // success path, through showInviteResult, and the error path hide it again.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showLoading("");
        }
        ApiService.getInstance().fetchFavoriteTask(String.valueOf(receiveUid), 0)
            .subscribe(new Consumer<FavoriteBean>() {
                @Override
                public void accept(FavoriteBean favoriteBean) throws Exception {
                    showInviteResult(favoriteBean);
                }
            }, new ApiCallback("/z3/cpmi-vpugm/fszfcg") {
                @Override
                public void onError(ForestException e) {
                    if (mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).dismissLoading();
                    }
                    // A missing error message falls back to a fixed retry text.
                    String msg = e.getMessage();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "邀请失败，请重试";
                    }
                    ToastUtil.showToastBottom(App.getInstance(), msg);
                }
            });
    }

    /**
     * 显示邀请结果
     */
    private void showInviteResult(FavoriteBean favoriteBean) throws Exception {

        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissLoading();
        }
        if (favoriteBean.todo_publish != 1) {
            ToastUtil.showToastBottom(mActivity, "邀请成功");
        }

    }

    /**
     * 邀请点击
     */
    private void onInviteClick(AppointmentInfo item, View v) {
        // Invites the author of the tapped post through requestInvite.
        requestInvite(item.getUserInfo().getUid());
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public DynamicAdapter setListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnActionListener {
        /**
         * moduleId receives the post's plazaId, and position receives the holder's adapter
         * position at tap time.
         */
        void onItemAction(int moduleId, int position);
    }
}
