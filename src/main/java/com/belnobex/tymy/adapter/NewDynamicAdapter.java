/*
 * Binds each plaza post (AppointmentInfo) into a list row through BaseQuickAdapter's convert: an
 * author header, the text with either a swipeable image pager or a single video cover, and like
 * and comment buttons. Row handlers call ApiService through RxJava and, when ret is 0, write the
 * server's counts and flags back into the item's PlazaInfo, so a later rebind of that row shows
 * the same state. The current user, read in the constructor, gates commenting, profile opening and
 * the more menu. One PopupWindow and lazily built pay and verify dialogs are shared by every row.
 * Layout sizes live in static fields set once from the first adapter's width, and recycled rows
 * have their Glide loads cleared.
 */
package com.belnobex.tymy.adapter;

import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.ScreenUtils2;
import app.util.ColorTextHelper;
import app.util.NameFormatUtil;
import app.util2.ToastUtil;

import app.subscriber.ApiCallback;

import app.im.NimHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api2.ApiService;
import app.chat2.TimeFormatter;
import app.dialog2.RoundedCornerTransform;
import io.reactivex.functions.Consumer;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import io.reactivex.Observable;
import app.widget.ProgressCallback;
import app.widget.SafeClickListener;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.activity.PersonalDetailReportActivity;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.PlazaInfo;
import com.belnobex.tymy.bean.PlazaPopupConfigBean;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.GiveLikeBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.InputTextMsgDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;
import com.belnobex.tymy.widget.RoundFrameLayout;
import com.belnobex.tymy.widget.ScaleCircleNavigator;
import com.belnobex.tymy.widget.VerifyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewDynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {

    /**
     * Static, so every adapter instance in the process shares them; computeSizes fills each group
     * only while it is still 0, so the first adapter's itemWidth decides the values for all later
     * ones.
     */
    public static int baseWidth = 0, twoPhotoSize = 0, videoWidth = 0, gridPhotoSize = 0, threePhotoSize = 0,
            videoLeftWidth = 0, videoRightWidth = 0, videoCoverOffset = 0, fullWidth = 0;
    public Activity activity;
    public Fragment fragment;
    /**
     * Loaded in the constructor and reloaded by refreshCurrentUser; the comment, avatar and
     * more-menu handlers compare its uid and gender with each post's author, so it must be
     * refreshed when the signed-in user changes.
     */
    public UserInfo currentUser;
    /**
     * Tracks whether the shared popupWindow is open: set in the more-button handler before
     * showMoreMenu and cleared by the popup's dismiss listener.
     */
    public boolean popupShowing = false;
    /**
     * Created on the first showMoreMenu call and reused for every row; reportText and deleteText
     * point into its content view.
     */
    public PopupWindow popupWindow;
    public TextView reportText;
    public TextView deleteText;
    /**
     * Row clicks call it without a null check, so it must be set through setItemActionListener
     * before rows can be tapped; the delete handler also only removes the row when it is non-null.
     */
    public OnItemActionListener itemActionListener;
    /**
     * Row content width: screen width minus 16dp padding on each side, set in the constructor
     * before computeSizes reads it.
     */
    public int itemWidth = 0;
    public int viewType;
    /**
     * Cached after the first successful fetchPlazaPopupConfig; while it is null, each pay-dialog
     * request fetches it again.
     */
    public PlazaPopupConfigBean popupConfig; // 付费弹窗配置
    public PersonalDetailPayDialog payDialog; // 付费弹窗
    /**
     * Built on the first comment attempt by an unverified user (gender 1) and reused afterwards.
     */
    public VerifyDialog verifyDialog;

    /**
     * 构造 Adapter
     *
     * @param activity 宿主 Activity
     * @param fragment 宿主 Fragment（可为空）
     * @param layoutResId Item 布局资源
     * @param viewType 列表类型
     */
    public NewDynamicAdapter(Activity activity, Fragment fragment, @LayoutRes int layoutResId, int viewType) {
        // The uid key defaults to 0L when nothing is stored, and that value is still passed to
        // UserManager to look up the current user.
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
        this.viewType = viewType;
        long current_uid = MmkvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(current_uid);
        // Worked example: on a 1080 px screen where 16dp is 48 px, itemWidth = 1080 - 96 = 984.
        this.itemWidth = ScreenUtils2.getScreenWidth() - ScreenUtil.dip2px(16) * 2;
        // Must come after itemWidth is set, since every size is derived from it.
        computeSizes();
    }

    /**
     * 绑定 Item 数据
     *
     * @param helper ViewHolder
     * @param item 广场实体
     */
    @Override
    public void convert(BaseViewHolder helper, AppointmentInfo item) {
        // Fills the header, then the text and media area, then the like and comment bar; each step
        // resets the views it owns, because the holder may still show a previous post.
        bindUserInfo(helper, item);
        bindContent(helper, item);
        bindLikeAndComment(helper, item);
        helper.getView(R.id.ll_item).setOnClickListener(new SafeClickListener(this.activity) {
            @Override
            public void onValidClick(View v) {
                // Passes the plaza id together with the holder's current adapter position, read at
                // click time, so the position stays correct after earlier rows are inserted or
                // removed.
                itemActionListener.onItemAction(item.getPlazaInfo().getPlazaId(), helper.getAdapterPosition());
            }
        });
    }

    /**
     * 刷新当前用户信息（供外部调用）
     */
    public void refreshCurrentUser() {
        // Re-reads the stored uid and reloads the user in the same way as the constructor; call it
        // after a login or profile change so later permission checks use the new state.
        long current_uid = MmkvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUserInfo(current_uid);
    }


    /**
     * Returns this so the adapter can be built and wired in one expression.
     */
    public NewDynamicAdapter setItemActionListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
        return this;
    }

    /**
     * 计算多宫格/视频等尺寸缓存
     */
    public final void computeSizes() {
        // Each group is filled only while its first field is 0, so a second adapter with a
        // different width keeps the first one's sizes.
        if (baseWidth == 0) {
            baseWidth = itemWidth;
            fullWidth = baseWidth;
        }
        if (twoPhotoSize == 0) {
            // Two side gaps of 5dp and 48dp are removed before halving. Example with itemWidth 984
            // and 3 px per dp: (984 - 30 - 144) / 2 = 405; gridPhotoSize gets the same value.
            twoPhotoSize = (itemWidth - ScreenUtils2.dpToPx(5) * 2 - ScreenUtils2.dpToPx(48)) / 2;
            gridPhotoSize = (itemWidth - ScreenUtils2.dpToPx(5) * 2 - ScreenUtils2.dpToPx(48)) / 2;
        }
        if (videoWidth == 0) {
            // The casts truncate. For 984: videoWidth = (int) 854.11 = 854, videoLeftWidth = (int)
            // 647.47 = 647, videoRightWidth = 984 - 647 - 15 = 322, and videoCoverOffset = (854 -
            // 15) / 2 = 419.
            videoWidth = (int) (itemWidth * 0.868);
            videoLeftWidth = (int) (itemWidth * 0.658);
            videoRightWidth = itemWidth - videoLeftWidth - ScreenUtils2.dpToPx(5);
            videoCoverOffset = (videoWidth - ScreenUtils2.dpToPx(5)) / 2;
        }
        if (threePhotoSize == 0) {
            // Same subtraction as the two-photo size, divided by three: (984 - 30 - 144) / 3 =
            // 270.
            threePhotoSize = (itemWidth - ScreenUtils2.dpToPx(5) * 2 - ScreenUtils2.dpToPx(48)) / 3;
        }
    }

    /**
     * 绑定点赞与评论按钮状态
     *
     * @param holder ViewHolder
     * @param item 广场实体
     */
    public final void bindLikeAndComment(BaseViewHolder holder, AppointmentInfo item) {
        final LinearLayout like = holder.getView(R.id.rl_itemThree_give);
        final LinearLayout discuss = holder.getView(R.id.rl_itemThree_discuss);
        final ImageView iv_like = holder.getView(R.id.iv_itemThree_give);
        final ImageView iv_discuss = holder.getView(R.id.iv_itemThree_discuss);
        final TextView likeNum = holder.getView(R.id.tv_itemThree_give);
        final TextView discussNum = holder.getView(R.id.tv_itemThree_discuss);
        // Forced visible on every bind so a recycled row always shows both buttons.
        like.setVisibility(View.VISIBLE);
        discuss.setVisibility(View.VISIBLE);
        int like_status = item.getPlazaInfo().getLikeStatus();
        // likeStatus 1 selects the highlighted icon; any other value shows the plain one.
        if (like_status == 1) {
            iv_like.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            iv_like.setImageResource(R.mipmap.btn_dianzan);
        }
        int like_num = item.getPlazaInfo().getLikeNum();
        // A count of 0 or less shows the word "赞" instead of a number.
        likeNum.setText(like_num > 0 ? like_num + "" : "赞");
        // Sets the comment button's text, icon and enabled state from the item; the click listener
        // below is attached whether or not the button ends up enabled.
        updateCommentButton(holder, item.getPlazaInfo());
        like.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // The flatMap reads likeStatus when the user taps, not when the row was bound, so
                // a status flipped by an earlier tap sends the opposite request. Type 3 posts pass
                // 1 as the second argument, all others pass 0.
                Observable.just(item.getPlazaInfo().getPlazaId()).flatMap(id -> {
                    int like_status = item.getPlazaInfo().getLikeStatus();
                    Observable<ResultObject<GiveLikeBean>> observable;
                    if (like_status == 1) {
                        UmengAnalyticsReporter.reportWithEntrance("约会-取消点赞", 4132, 0, item.getUserInfo().getUid());
                        observable = ApiService.getInstance().updatePlazaLike(id, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                    } else {
                        UmengAnalyticsReporter.reportWithEntrance("约会-点赞", 4131, 0, item.getUserInfo().getUid());
                        observable = ApiService.getInstance().likePlaza(id, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                    }
                    return observable;
                }).subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                    @Override
                    public void accept(ResultObject<GiveLikeBean> giveLikeBeanResultObject) throws Exception {
                        // When ret is 0 the server's like count replaces the local one and the
                        // local status is flipped, instead of being read from the response; the
                        // icon then follows the new status.
                        if (giveLikeBeanResultObject.getRet() == 0) {
                            int liked_num = giveLikeBeanResultObject.getData().getLike_num();
                            likeNum.setText(liked_num > 0 ? "" + liked_num : "赞");
                            item.getPlazaInfo().setLikeNum(liked_num);
                            int like_status = item.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1;
                            item.getPlazaInfo().setLikeStatus(like_status);
                            if (item.getPlazaInfo().getLikeStatus() == 1) {
                                iv_like.setImageResource(R.mipmap.btn_dianzan_per);
                            } else {
                                iv_like.setImageResource(R.mipmap.btn_dianzan);
                            }
                        } else {
                            String msg = giveLikeBeanResultObject.getMsg();
                            // A non-zero ret with an empty message fails silently, leaving the
                            // button unchanged.
                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }
                            ToastUtil.showToastBottom(App.getInstance(), msg);
                        }
                    }
                }, new ApiCallback("/z3/kapyp/afig") {
                    @Override
                    public void onFailure(ForestException we) {
                        // Network or parse failures show the exception message as a toast; the
                        // item and the views keep their previous state.
                        we.printStackTrace();
                        ToastUtil.showToastBottom(App.getInstance(), we.getMessage());
                    }
                });
            }
        });
        discuss.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                UmengAnalyticsReporter.reportWithEntrance("约会-评论", 4133, 0, item.getUserInfo().getUid());
                long userUid = item.getUserInfo().getUid();
                int userGender = item.getUserInfo().getGender();
                // Only for type 1 posts by someone else: a user cannot comment on a post by an
                // author of the same gender, and the toast text depends on the current user's
                // gender (0 or otherwise).
                if (userUid != currentUser.getUid() && item.getPlazaInfo().getType() == 1 && userGender == currentUser.getGender()) {
                    if (currentUser.getGender() == 0) {
                        ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_man));
                    } else {
                        ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_woman));
                    }
                    return;
                }
                // The checks run in order, and the first match returns: same-gender block, then a
                // non-VIP gender 0 user gets the membership pay dialog, then a gender 1 user whose
                // verifyStatus is not 2 gets the verify dialog; everyone else reaches the comment
                // input.
                if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
                    UmengAnalyticsReporter.reportSimple("约会广播评论弹窗", 6351);
                    checkAndShowPayDialog(item.getUserInfo().getAvatar(), item.getUserInfo().getUid());
                    return;
                }
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    if (verifyDialog == null) {
                        // Built with the fragment field, which may be null when the adapter was
                        // created for an Activity.
                        verifyDialog = new VerifyDialog(fragment, 9);
                    }
                    verifyDialog.show();
                    return;
                }
                showCommentInput(discussNum, iv_discuss, item, holder);
            }
        });
    }

    /**
     * 显示无限制评论付费弹窗
     *
     * @param left_avatar 对方头像
     * @param uid 对方UID
     */
    public final void showCommentPayDialog(String left_avatar, long uid) {
        // One dialog is reused; its texts and callback are replaced on every call, so the callback
        // always refers to the latest post's uid.
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(activity);
        }
        String title;
        String content;
        String center_btn;
        // Texts come from the cached server config when it has a desc block; otherwise the
        // built-in defaults are used, which is also what happens after the config fetch fails.
        if (popupConfig != null && popupConfig.getDesc() != null) {
            PlazaPopupConfigBean.DescBean descBean = popupConfig.getDesc();
            title = descBean.getDynamicCommentMan();
            center_btn = descBean.getDynamicCommentVipButton();
            content = descBean.getDynamicCommentVip();
        } else {
            title = "开通会员后才可以发布评论";
            center_btn = "开通会员，解锁更多权益";
            content = "会员无限制评论他人动态喔！";
        }
        payDialog.showHintWithTriangle(left_avatar, title, center_btn, content);
        payDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int percentage) {
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                UmengAnalyticsReporter.reportSimple("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", uid);
                // The request code 108 goes to the fragment when one was given, so the result
                // comes back to that fragment's onActivityResult rather than the activity's.
                if (fragment == null) {
                    activity.startActivityForResult(intent, 108);
                } else {
                    fragment.startActivityForResult(intent, 108);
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
     * 获取付费弹窗配置（已有则直接使用）后显示付费弹窗
     */
    public final void checkAndShowPayDialog(String left_avatar, long uid) {
        // With the config cached, the dialog opens at once with no request.
        if (popupConfig != null) {
            showCommentPayDialog(left_avatar, uid);
            return;
        }
        // On success the response is cached through applyConfigAndShow; on failure the dialog
        // still opens with the default texts, and nothing is cached, so the next attempt fetches
        // again.
        ApiService.getInstance().fetchPlazaPopupConfig().subscribe(new Consumer<PlazaPopupConfigBean>() {
            @Override
            public void accept(PlazaPopupConfigBean bean) {
                applyConfigAndShow(left_avatar, uid, bean);
            }
        }, new ApiCallback("/z3/kapyp/vgc-krkjk-xrsdfv") {
            @Override
            public void onFailure(ForestException we) {
                we.printStackTrace();
                showCommentPayDialog(left_avatar, uid);
            }
        });
    }

    /**
     * 应用后端配置并显示弹窗
     */
    private void applyConfigAndShow(String left_avatar, long uid, PlazaPopupConfigBean bean) {
        // Stores the config before showing, so showCommentPayDialog reads the new desc texts and
        // later calls skip the fetch.
        popupConfig = bean;
        showCommentPayDialog(left_avatar, uid);
    }

    /**
     * 更新评论按钮显示（文案+状态）
     */
    public final void updateCommentButton(BaseViewHolder holder, PlazaInfo plazaInfo) {
        final LinearLayout discuss = holder.getView(R.id.rl_itemThree_discuss);
        final ImageView iv_discuss = holder.getView(R.id.iv_itemThree_discuss);
        final TextView discussNum = holder.getView(R.id.tv_itemThree_discuss);
        // commentStatus 0 means comments are closed: the button shows the closed text and icon and
        // is disabled. Any other value enables it and shows the count, or "评论" when the count is 0
        // or less.
        int comment_status = plazaInfo.getCommentStatus();
        if (comment_status == 0) {
            discussNum.setText(R.string.comments_close);
            iv_discuss.setImageResource(R.mipmap.btn_pinglun_close);
            discuss.setEnabled(false);
        } else {
            int count = plazaInfo.getCommentNum();
            discussNum.setText(count > 0 ? count + "" : "评论");
            // isComment 1 picks the icon shown when the current user has already commented on this
            // post.
            if (plazaInfo.getIsComment() == 1) {
                iv_discuss.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                iv_discuss.setImageResource(R.mipmap.btn_pinglun);
            }
            discuss.setEnabled(true);
        }
    }

    /**
     * 弹出评论输入框并提交
     */
    public final void showCommentInput(TextView discussNum, ImageView imageView, AppointmentInfo item, BaseViewHolder holder) {
        // A new input dialog is created for each tap, and the send listener captures this item and
        // these views.
        InputTextMsgDialog mInputTextMsgDialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.setOnSendListener(new InputTextMsgDialog.OnSendListener() {
            @Override
            public void onSend(String content) {
                // When the check returns true the send is abandoned and the dialog stays open with
                // the text kept, so the user can edit it.
                if (ColorTextHelper.isAvailable(activity, content, "发布失败，评论含有违规信息！")) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("content", content);
                // The content is sent to commentPlaza; type 3 posts pass 1 as the last argument
                // and all others pass 0. The params map is built but not passed on.
                ApiService.getInstance().commentPlaza(item.getPlazaInfo().getPlazaId(), content, 0, item.getPlazaInfo().getType() == 3 ? 1 : 0).subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                    @Override
                    public void accept(ResultObject<GiveLikeBean> resultObject) {
                        // On success the server's comment count and isComment = 1 are written into
                        // the item, so a rebind keeps the "commented" icon.
                        if (resultObject.getRet() == 0) {
                            int comment_num = resultObject.getData().getComment_num();
                            discussNum.setText(comment_num > 0 ? comment_num + "" : "评论");
                            item.getPlazaInfo().setCommentNum(comment_num);
                            item.getPlazaInfo().setIsComment(1);
                            imageView.setImageResource(R.mipmap.btn_pinglun_num);
                        } else {
                            String msg = resultObject.getMsg();
                            if (TextUtils.isEmpty(msg)) {
                                return;
                            }
                            ToastUtil.showToastBottom(App.getInstance(), msg);
                        }

                    }
                }, new ApiCallback("/z3/kapyp/xruugsc") {
                    @Override
                    public void onFailure(ForestException we) {
                        super.onFailure(we);
                        ToastUtil.showToastBottom(App.getInstance(), we.getMessage());
                    }
                });
                // Dismissed right after the request is subscribed, without waiting for its result.
                mInputTextMsgDialog.dismiss();
            }
        });
    }

    /**
     * 绑定用户信息与标签（性别、VIP、认证等）
     */
    public final void bindUserInfo(BaseViewHolder helper, AppointmentInfo item) {
        final ImageView more = helper.getView(R.id.iv_itemone_tip);
        final ImageView userIcon = helper.getView(R.id.iv_itemone_userIcon);
        final LinearLayout llGender = helper.getView(R.id.ll_gender);
        final ImageView ivGender = helper.getView(R.id.iv_gender);
        final TextView location = helper.getView(R.id.tv_location);
        View view_online = helper.getView(R.id.view_online);

        // online_status 1 shows the online dot; every other value hides it, so a recycled row
        // never keeps an old dot.
        if (item.getUserInfo().getOnline_status() == 1) {
            view_online.setVisibility(View.VISIBLE);
        } else {
            view_online.setVisibility(View.GONE);
        }
        String address = "";
        // The address joins the meeting city and the distance with "·". For example city "A" and
        // distance "3km" give "A·3km"; with no city the text starts with "·".
        if (!TextUtils.isEmpty(item.getPlazaInfo().getMeetCityName())) {
            address = item.getPlazaInfo().getMeetCityName();
        }
        String distance = item.getUserInfo().getDistance();
        if (!TextUtils.isEmpty(distance)) {
            address = address + "·" + distance;
        }
        location.setText(address);
        TextView age = helper.getView(R.id.tv_user_age);
        age.setText(item.getUserInfo().getAge() + "");
        // These views are reset before the branches below, because a recycled holder may still
        // show the VIP, authority or distance state of an earlier post.
        helper.setGone(R.id.iv_item_authority, false);
        helper.setGone(R.id.tv_distance, false);
        helper.setImageDrawable(R.id.iv_vip, null);
        helper.setGone(R.id.iv_vip, false);
        // Type 3 items hide the more menu, gender badge, verify icon and self tag, and show the
        // authority icon instead.
        if (item.getType() == 3) {
            more.setVisibility(View.GONE);
            llGender.setVisibility(View.GONE);
            helper.setGone(R.id.iv_item_verify, false);
            helper.setGone(R.id.tv_item_self, false);
            helper.setGone(R.id.iv_item_authority, true);
        } else {
            more.setVisibility(View.VISIBLE);
            llGender.setVisibility(View.VISIBLE);
            // Gender 1 gets the female badge and pink age colour; any other value falls into the
            // male style.
            if (item.getUserInfo().getGender() == 1) {
                llGender.setBackgroundResource(R.drawable.female_age_bg);
                ivGender.setImageResource(R.mipmap.female_lebal);
                age.setTextColor(activity.getResources().getColor(R.color.color_ff70a0));
            } else {
                llGender.setBackgroundResource(R.drawable.male_age_bg);
                ivGender.setImageResource(R.mipmap.male_lebal);
                age.setTextColor(activity.getResources().getColor(R.color.color_74CDF5));
            }

            // For the user's own posts the self tag is shown and the VIP and verify badges stay
            // hidden.
            if (item.getUserInfo().getUid() == currentUser.getUid()) {
                helper.setGone(R.id.tv_item_self, true);
                helper.setGone(R.id.iv_item_verify, false);
            } else {
                if (item.getUserInfo().getIsVip() == 1) {
                    helper.setGone(R.id.iv_vip, true);
                    ImageView iv_vip = helper.getView(R.id.iv_vip);
                    iv_vip.setImageResource(R.mipmap.icon_diadema);
                }
                helper.setGone(R.id.tv_item_self, false);
                if (item.getUserInfo().getGender() == 0) {
                    helper.setGone(R.id.iv_item_verify, false);
                } else {
                    ImageView iv_item_verify = helper.getView(R.id.iv_item_verify);
                    // For gender 1 authors the goddess badge takes priority; otherwise
                    // verifyStatus 0 hides the icon and any other value shows the face badge.
                    if (item.getUserInfo().getGoddessStatus() == 1) {
                        iv_item_verify.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(R.drawable.ic_goddess_certification_badge).into(iv_item_verify);
                    } else if (item.getUserInfo().getVerifyStatus() == 0) {
                        iv_item_verify.setVisibility(View.GONE);
                    } else {
                        iv_item_verify.setImageResource(R.mipmap.ic_face_certification_badge);
                        iv_item_verify.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        helper.setText(R.id.tv_itemone_userName, NameFormatUtil.format(item.getUserInfo().getNickname()));
        // Glide loads are skipped once the host activity is destroyed.
        if (!NimHelper.isActivityDestroyed(activity)) {
            Glide.with(activity).load(item.getUserInfo().getAvatar()).apply(ImageLoader.getDefaultAvatarOptions()).apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(5))).into(userIcon);
        }
        helper.getView(R.id.iv_itemone_userIcon).setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View view) {
                // Type 3 posts never open a profile; the avatar tap only shows a toast.
                if (item.getType() == 3) {
                    ToastUtil.showToastBottom(App.getInstance(), activity.getResources().getString(R.string.this_is_official_broadcast));
                    return;
                }
                // Same-gender authors cannot be opened: one's own post gets a "your own post"
                // toast, worded by plaza type 1, and anyone else a refusal. Only opposite-gender
                // authors reach openPersonalDetail.
                if (item.getUserInfo().getGender() == currentUser.getGender()) {
                    if (item.getUserInfo().getUid() == currentUser.getUid()) {
                        String msg = item.getPlazaInfo().getType() == 1 ? "这是自己发布的节目哟~" : "这是自己发布的动态哟~";
                        ToastUtil.showToastCenter(App.getInstance(), msg);
                        return;
                    }
                    String msg = currentUser.getGender() == 1 ? activity.getResources().getString(R.string.sorry_to_see_other_ms_info) : activity.getResources().getString(R.string.sorry_to_see_other_men_info);
                    ToastUtil.showToastCenter(App.getInstance(), msg);
                    return;
                }
                openPersonalDetail(item.getUserInfo());
            }
        });
        // createTime is multiplied by 1000L, which forces long arithmetic, before relative
        // formatting.
        helper.setText(R.id.tv_itemone_time, TimeFormatter.formatRelative(item.getPlazaInfo().getCreateTime() * 1000L));
        more.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // Acts as a toggle: a second tap while the menu is open only dismisses it, and the
                // dismiss listener clears the flag.
                if (popupShowing) {
                    popupWindow.dismiss();
                } else {
                    popupShowing = true;
                    showMoreMenu(more, item, helper);
                }
            }
        });
    }

    /**
     * 展示更多菜单（举报/删除/评论开关）
     */
    public final void showMoreMenu(ImageView more, AppointmentInfo item, BaseViewHolder holder) {
        // The popup and its two text views are created once and reused for every row, so the text
        // and listeners below are set again on each call for the tapped item.
        if (popupWindow == null) {
            View view = LinearLayout.inflate(activity, R.layout.ppw_item_text_two, null);
            popupWindow = new PopupWindow(view);
            popupWindow.setWidth(ScreenUtils2.dpToPx(75));
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            reportText = view.findViewById(R.id.tv_ppw_text);
            deleteText = view.findViewById(R.id.tv_ppw_delete);
        }

        // For one's own post the first entry toggles comments (text chosen from the current
        // commentStatus) and delete is shown; for others it becomes an anonymous report entry and
        // delete is hidden.
        if (item.getUserInfo().getUid() == currentUser.getUid()) {
            deleteText.setText(item.getPlazaInfo().getType() == 1 ? "删除节目" : "删除动态");
            deleteText.setVisibility(View.VISIBLE);
            if (item.getPlazaInfo().getCommentStatus() == 0) {
                reportText.setText(R.string.allow_commenting);
            } else {
                reportText.setText(R.string.no_commenting);
            }
        } else {
            deleteText.setVisibility(View.GONE);
            reportText.setText(R.string.anonymous_reporting);
        }
        if (!NimHelper.isActivityDestroyed(activity)) {
            // Shown below the more icon, shifted 50dp to the left, and only while the activity is
            // alive.
            popupWindow.showAsDropDown(more, -ScreenUtils2.dpToPx(50), 0);
        }
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are consumed here, so they do not reach views behind the popup.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Keeps popupShowing in step however the popup closes, whether by an outside tap,
                // a menu action or a second tap on the more icon.
                popupShowing = false;
            }
        });
        reportText.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View view) {
                popupWindow.dismiss();
                if (item.getUserInfo().getUid() == currentUser.getUid()) {
                    // Disabled while the request is in flight so repeated taps cannot send several
                    // toggles; it is enabled again on success, on a non-zero ret and on failure.
                    reportText.setEnabled(false);
                    //切换评论开关状态
                    ApiService.getInstance().updatePlazaType(item.getPlazaInfo().getPlazaId(), item.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0).subscribe(new Consumer<ResultObject>() {
                        @Override
                        public void accept(ResultObject resultObject) {
                            if (resultObject.getRet() == 0) {
                                // The toast is chosen from the status before it is flipped: if it
                                // was 0 (closed) the request opened comments.
                                ToastUtil.showToastBottom(App.getInstance(), item.getPlazaInfo().getCommentStatus() == 0 ? activity.getResources().getString(R.string.has_open_comments) : activity.getResources().getString(R.string.has_close_comments));
                                item.getPlazaInfo().setCommentStatus(item.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0);
                                if (item.getPlazaInfo().getCommentStatus() == 0) {//0 表示评论已关闭
                                    reportText.setText(R.string.allow_commenting);
                                } else {
                                    reportText.setText(R.string.no_commenting);
                                }
                                // Refreshes the row's comment button so it matches the new status
                                // without rebinding the row.
                                updateCommentButton(holder, item.getPlazaInfo());
                            } else {
                                ToastUtil.showToastBottom(App.getInstance(), resultObject.getMsg());
                            }
                            reportText.setEnabled(true);
                        }
                    }, new ApiCallback("/z3/kapyp/xruugsc-mgc") {
                        @Override
                        public void onFailure(ForestException we) {
                            super.onFailure(we);
                            ToastUtil.showToastBottom(App.getInstance(), we.getMessage());
                            reportText.setEnabled(true);
                        }
                    });
                } else {
                    Intent intent = new Intent(activity, PersonalDetailReportActivity.class);//跳转到举报页面
                    // The author uid is passed as an int extra together with the plaza id.
                    intent.putExtra("uid", (int) item.getUserInfo().getUid());
                    intent.putExtra("plazaId", item.getPlazaInfo().getPlazaId());
                    activity.startActivity(intent);
                }
            }
        });
        deleteText.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View view) {
                popupWindow.dismiss();
                // Any successful response removes the row at the holder's current position, but
                // only when an item listener is set; the response body is not checked.
                ApiService.getInstance().fetchPlazaDetail(item.getPlazaInfo().getPlazaId()).subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject resultObject) {
                        if (itemActionListener != null) {
                            remove(holder.getAdapterPosition());
                            ToastUtil.showToastBottom(App.getInstance(), item.getPlazaInfo().getType() == 1 ? "删除节目成功" : "删除动态成功");
                        }
                    }
                }, new ApiCallback("/z3/kapyp/bga") {
                    @Override
                    public void onFailure(ForestException we) {
                        super.onFailure(we);
                        ToastUtil.showToastBottom(App.getInstance(), we.getMessage());
                    }
                });
            }
        });
    }

    /**
     * 打开个人资料页
     */
    public final void openPersonalDetail(UserInfo userInfo) {
        // Returns quietly when there is no host activity; otherwise the author's uid is passed to
        // the profile screen as an int.
        if (activity == null) {
            return;
        }
        NewPersonalDetailsActivity.startSimple(activity, userInfo.getAvatar(), userInfo.getNickname(), (int) userInfo.getUid(), 2);
    }

    /**
     * 绑定内容区域（文本、图片/视频等）
     */
    public final void bindContent(BaseViewHolder helper, AppointmentInfo item) {
        final FrameLayout fl_item_content = helper.getView(R.id.fl_photos);
        TextView tv = helper.getView(R.id.tv_itemTwo_introduce);
        // The text view is hidden for empty content so it takes no space.
        if (TextUtils.isEmpty(item.getPlazaInfo().getContent())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getPlazaInfo().getContent());
        }
        List<String> imgList = item.getPlazaInfo().getImgList();

        // Rows without images hide the whole media frame. With images, both the banner and the
        // single-photo frame are hidden first, and then only the matching one is shown.
        if (imgList != null && imgList.size() > 0) {
            RoundFrameLayout fl_banner = helper.getView(R.id.fl_banner);
            RoundFrameLayout fl_photo1 = helper.getView(R.id.fl_photo1);
            fl_banner.setVisibility(View.GONE);
            fl_photo1.setVisibility(View.GONE);
            // A non-empty video URL takes the single-cover path; the image list is stored as the
            // frame's tag and read back from it for bindVideo.
            if (!TextUtils.isEmpty(item.getPlazaInfo().getVideo())) {
                fl_item_content.setVisibility(View.VISIBLE);
                fl_item_content.setTag(imgList);
                bindVideo((List<String>)fl_item_content.getTag(), item.getPlazaInfo().getVideo(), helper);
            } else {
                fl_item_content.setVisibility(View.VISIBLE);
                fl_banner.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = fl_item_content.getLayoutParams();
                // Height is set to itemWidth, making the pager square (984 × 984 px in the width
                // example).
                params.height = itemWidth;
                fl_item_content.setLayoutParams(params);
                TextView tv_pic_index = helper.getView(R.id.tv_pic_index);
                // Starts at "1/n" because a new pager adapter is set below; onPageSelected updates
                // it later.
                tv_pic_index.setText("1/" + imgList.size());
                ViewPager banner_view_pager = helper.getView(R.id.viewPager);
                MyAdapter myAdapter = new MyAdapter(imgList, activity);
                myAdapter.setListener(new MyAdapter.PicClickListener() {
                    @Override
                    public void onPicClick() {
                        try {
                            int currentItem = banner_view_pager.getCurrentItem();
                            ArrayList<PhotoInfo> infos = new ArrayList<>();
                            for (String url : imgList) {
                                PhotoInfo info = new PhotoInfo();
                                info.setUrl(url);
                                infos.add(info);
                            }
                            // The pager index is clamped to 0..size-1 before opening the preview;
                            // with three images an index of 3 would become 2.
                            if (currentItem < 0) {
                                currentItem = 0;
                            }
                            if (currentItem >= imgList.size()) {
                                currentItem = imgList.size() - 1;
                            }
                            AlbumPreviewActivity.startPreview(activity, infos, currentItem);
                        } catch (Exception e) { }
                    }
                });
                banner_view_pager.setAdapter(myAdapter);
                MagicIndicator magicIndicator = helper.getView(R.id.magic_indicator);
                // With one image the dots are made INVISIBLE rather than GONE, so the layout keeps
                // the same height.
                if (imgList.size() > 1) {
                    magicIndicator.setVisibility(View.VISIBLE);
                } else {
                    magicIndicator.setVisibility(View.INVISIBLE);
                }
                ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(activity);
                circleNavigator.setCircleCount(imgList.size());
                circleNavigator.setNormalCircleColor(activity.getResources().getColor(R.color.color_4Dffffff)); // 设置未选中圆点颜色
                circleNavigator.setSelectedCircleColor(Color.WHITE); // 设置选中圆点颜色
                magicIndicator.setNavigator(circleNavigator);
                // The pager is recycled with the row, so old listeners are removed before binding
                // the indicator and adding the index listener; otherwise earlier rows' listeners
                // would keep updating this text.
                banner_view_pager.clearOnPageChangeListeners();
                ViewPagerHelper.bind(magicIndicator, banner_view_pager);
                banner_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Pages are 0-based and the label is 1-based: page 2 of 5 shows "3/5".
                        tv_pic_index.setText((position + 1) + "/" + imgList.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                TextView tv_look_big_pic = helper.getView(R.id.tv_look_big_pic);
                tv_look_big_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Same preview opening as tapping a picture: the whole list is passed
                            // and the current page, clamped into range, is where the preview
                            // starts.
                            int currentItem = banner_view_pager.getCurrentItem();
                            ArrayList<PhotoInfo> infos = new ArrayList<>();
                            for (String url : imgList) {
                                PhotoInfo info = new PhotoInfo();
                                info.setUrl(url);
                                infos.add(info);
                            }
                            if (currentItem < 0) {
                                currentItem = 0;
                            }
                            if (currentItem >= imgList.size()) {
                                currentItem = imgList.size() - 1;
                            }
                            AlbumPreviewActivity.startPreview(activity, infos, currentItem);
                        } catch (Exception e) { }
                    }
                });
            }
        } else {
            fl_item_content.setVisibility(View.GONE);
        }
    }

    /**
     * Receives row taps: the plaza id and the holder's adapter position at the moment of the tap.
     */
    public interface OnItemActionListener {
        void onItemAction(int plazaId, int pos);
    }


    /**
     * Shows the photo view and its frame, and stores the index under the default tag and the list
     * under R.id.iv_photo1; previewPhotos reads both back when the view is tapped.
     */
    public final ImageView bindPhotoView(FrameLayout parentLayout,ImageView ivItemPhoto, int index, List<String> imgList, String videoShow) {
        parentLayout.setVisibility(View.VISIBLE);
        ivItemPhoto.setTag(index);
        ivItemPhoto.setVisibility(View.VISIBLE);
        ivItemPhoto.setTag(R.id.iv_photo1, imgList);
        ivItemPhoto.setOnClickListener(v -> previewPhotos(videoShow, v));
        return ivItemPhoto;
    }


    /**
     * 预览图片/视频
     */
    private void previewPhotos(String videoShow, View v) {
        try {
            ArrayList<PhotoInfo> infos = new ArrayList<>();
            // The list comes from the tag set in bindPhotoView, so a tap uses the list of the post
            // last bound to this view.
            List<String> imgList = (List<String>) v.getTag(R.id.iv_photo1);
            for (String url : imgList) {
                PhotoInfo info = new PhotoInfo();
                // With a video, every entry gets the video URL and file type "video" instead of
                // the image URL, one entry per image; for a single cover that gives one video
                // entry.
                if (!TextUtils.isEmpty(videoShow)) {
                    info.setUrl(videoShow);
                    info.setFileType("video");
                } else {
                    info.setUrl(url);
                }
                infos.add(info);
            }
            // The start index is the Integer stored as the view's default tag by bindPhotoView.
            AlbumPreviewActivity.startPreview(activity, infos, (Integer) v.getTag());
        } catch (Exception e) {
        }
    }

    public final void bindVideo(List<String> imgList, String videoShow, BaseViewHolder helper) {
        helper.getLayoutPosition();
        FrameLayout frameLayout = helper.getView(R.id.fl_photo1);
        // The layout position is stored on the frame, and the frame on the item view under
        // R.id.fl_photo1, so both can be found from the row later.
        frameLayout.setTag(helper.getLayoutPosition());
        helper.itemView.setTag(R.id.fl_photo1, frameLayout);
        ImageView ivItemPhoto1 = helper.getView(R.id.iv_photo1);
        ImageView[] ivItemPhotos = new ImageView[]{ivItemPhoto1};
        for (int i = 0; i < ivItemPhotos.length; i++) {
            ivItemPhotos[i].setVisibility(View.GONE);
        }
        // Stores the image count under R.id.fl_photo1 on the frame, a different key from its
        // default tag holding the position.
        frameLayout.setTag(R.id.fl_photo1, imgList.size());
        // The play icon shows only for a non-empty video URL.
        helper.setGone(R.id.iv_video, !TextUtils.isEmpty(videoShow));
        // Needs a non-empty list; bindContent only calls this when imgList has at least one entry.
        String imgShow = imgList.get(0);
        ImageView ivItemPhoto = bindPhotoView(frameLayout,ivItemPhoto1, 0, imgList,videoShow);
        ivItemPhoto.setTag(R.id.iv_item_photo, imgShow);
        if (activity == null) {
            return;
        }

        // Guards against a recycled view: the load goes ahead only while the view's tag is still
        // this same string instance.
        if (ivItemPhoto.getTag(R.id.iv_item_photo) == null || imgShow != ivItemPhoto.getTag(R.id.iv_item_photo)) {
            return; // View实例已复用，忽略加载
        }
        if (!NimHelper.isActivityDestroyed(activity)) {
            // Views whose pivot Y is under 200 px get HIGH load priority; all others get NORMAL.
            if (ivItemPhoto.getPivotY() < 200) {
                ImageLoader.loadImageWithListener(activity, imgShow, ivItemPhoto, Priority.HIGH);
            } else {
                ImageLoader.loadImageWithListener(activity, imgShow, ivItemPhoto, Priority.NORMAL);
            }

        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (activity == null) {
            return;
        }
        ImageView ivItemPhoto1 = holder.getView(R.id.iv_photo1);
        ImageView ivItemPhoto2 = holder.getView(R.id.iv_photo2);
        ImageView ivItemPhoto3 = holder.getView(R.id.iv_photo3);
        ImageView ivItemPhoto4 = holder.getView(R.id.iv_photo4);
        ImageView ivItemPhoto5 = holder.getView(R.id.iv_photo5);
        ImageView ivItemPhoto6 = holder.getView(R.id.iv_photo6);
        // Each view is checked for null, so layouts that lack some of the six photo ids still
        // pass, and clearing is skipped once the activity is destroyed.
        if (ivItemPhoto1 != null) {
            if (!NimHelper.isActivityDestroyed(activity)) {
                Glide.with(activity).clear(ivItemPhoto1);
            }
        }
        if (ivItemPhoto2 != null) {
            if (!NimHelper.isActivityDestroyed(activity)) {
                Glide.with(activity).clear(ivItemPhoto2);
            }
        }
        if (ivItemPhoto3 != null) {
            if (!NimHelper.isActivityDestroyed(activity)) {
                Glide.with(activity).clear(ivItemPhoto3);
            }
        }
        if (ivItemPhoto4 != null) {
            if (!NimHelper.isActivityDestroyed(activity)) {
                Glide.with(activity).clear(ivItemPhoto4);
            }
        }
        if (ivItemPhoto5 != null) {
            if (!NimHelper.isActivityDestroyed(activity)) {
                Glide.with(activity).clear(ivItemPhoto5);
            }
        }
        if (ivItemPhoto6 != null) {
            if (!NimHelper.isActivityDestroyed(activity)) {
                Glide.with(activity).clear(ivItemPhoto6);
            }
        }
    }


}
