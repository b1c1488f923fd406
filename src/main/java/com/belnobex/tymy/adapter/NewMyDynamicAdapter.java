/*
 * Binds each AppointmentInfo row of a RecyclerView list: a day/month date header and relative
 * time, the post text, a media area, and like and comment buttons. convert runs bindDate,
 * bindContent and bindActions in that order, then wires the row click to itemClickListener. The
 * media area shows either a single cover image with a play icon when the post has a video, or a
 * paged image carousel with a counter and indicator. Liking sends a like or unlike request based
 * on the row's current status and updates the row only on success. Commenting is gated by
 * currentUser: same-gender posts of type 1 are refused, gender 0 without VIP gets a membership
 * popup whose texts are fetched once and cached in popupConfig, and gender 1 without verify status
 * 2 gets a VerifyDialog. The constructor computes shared static sizes once through initSizes and
 * reads the user snapshot that reloadCurrentUser later refreshes.
 */
package com.belnobex.tymy.adapter;

import analytics.UmengAnalyticsReporter;

import app.user.UserManager;

import app.util2.ImageLoader;
import app.util.MmkvStore;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;
import app.util.ColorTextHelper;

import app.subscriber.ApiCallback;

import app.im.NimHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.emoji.ScreenUtil;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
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

import app.widget.DialogCallback;
import app.widget.SafeClickListener;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.chat2.TimeFormatter;

import app.util2.DateUtil;

import app.api2.ApiService;

import com.bumptech.glide.Priority;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import app.widget.ProgressCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewMyDynamicAdapter extends BaseQuickAdapter<AppointmentInfo, BaseViewHolder> {
    public int viewType;
    public VerifyDialog verifyDialog;
    public Activity activity;
    public Fragment fragment;
    public boolean loaded = false;
    /**
     * Card width in pixels: screen width minus 16dp on each side. The constructor sets it before
     * calling initSizes, which reads it.
     */
    public int itemWidth = 0;
    /**
     * Set through setOnItemClickListener before rows can be tapped; the row click in convert calls
     * it with no null check.
     */
    public OnItemClickListener2 itemClickListener;
    /**
     * Created lazily by showCommentDialog and then reused for every later membership prompt.
     */
    public PersonalDetailPayDialog payDialog;
    /**
     * Snapshot of the signed-in user, looked up by the uid stored in MmkvStore. The comment gating
     * reads its uid, gender, VIP flag and verify status.
     */
    public UserInfo currentUser;
    /**
     * Null until the popup config request succeeds. After that, fetchPopupAndComment reuses it and
     * makes no further request.
     */
    public PlazaPopupConfigBean popupConfig;

    public NewMyDynamicAdapter(Activity activity, Fragment fragment, @LayoutRes int layoutResId, int viewType) {
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
        this.viewType = viewType;
        // Falls back to uid 0 when the key is missing.
        long uid = MmkvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(uid);
        // Example: a 1080px screen at density 3 gives dip2px(16) = 48, so itemWidth = 1080 - 96 =
        // 984.
        itemWidth = ScreenUtils2.getScreenWidth() -  ScreenUtil.dip2px(16.0F) * 2;
        // Must come after itemWidth is assigned. The static sizes are only written while they are
        // zero, so the first adapter built fixes them for every later instance.
        initSizes();
    }

    /**
     * 重新获取当前用户信息
     */
    public void reloadCurrentUser() {
        // Same lookup as the constructor. Without it, gender, VIP and verify changes made
        // elsewhere are not seen by the comment click gating.
        long uid = MmkvStore.getLong("uid", 0L);
        currentUser = UserManager.getInstance().getUser(uid);
    }

    /**
     * Shows the membership prompt for commenting, with texts from popupConfig when available.
     * Confirming opens MemberCenterActivity with eventCode 9 and the post owner's uid, using
     * request code 108. The launch goes through the fragment when one was given, so the result is
     * delivered there rather than to the activity.
     */
    public final void showCommentDialog(String img ,long uid) {
        if(null==payDialog){
            payDialog=new PersonalDetailPayDialog(activity);
        }
        String desc;
        String vipBtn;
        String hint;
        // Both the config and its desc block must be present to use server texts. Individual desc
        // strings can still be null and are passed through unchanged.
        if(popupConfig!= null && popupConfig.getDesc() != null){
            PlazaPopupConfigBean.DescBean desc2 = popupConfig.getDesc();
            desc=desc2.getDynamicCommentMan();
            vipBtn=desc2.getDynamicCommentVipButton();
            hint=desc2.getDynamicCommentVip();
        }
        else{
            // Built-in fallback texts. They are used when the config request failed or returned no
            // desc.
            desc="开通会员后才可以发布评论";
            vipBtn="开通会员，解锁更多权益";
            hint="会员无限制评论他人动态喔！";
        }
        payDialog.showHintWithTriangle(
                img,
                desc,
                vipBtn,
                hint

        );
        // 设置点击事件
        payDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int pos) {
                Intent intent = new Intent(activity, MemberCenterActivity.class);
                UmengAnalyticsReporter.reportSimple("约会广播评论弹窗-去开通", 6352);
                intent.putExtra("eventCode", 9);
                intent.putExtra("buidCode", uid);
                // With no fragment, the activity receives onActivityResult for request code 108.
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
     * 显示预览大图
     */
    private void openPhotoPreview(String videoUrl, View v) {
        //预览大图
        try {
            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
            // Reads the URL list that bindPhotoView stored under this key. If the tag is missing,
            // the cast or loop throws and the catch below turns the tap into a no-op.
            List<String> urls = (List<String>) v.getTag(R.id.iv_photo1);
            for (String url : urls) {
                PhotoInfo photoInfo = new PhotoInfo();
                // When a video URL is given, every entry becomes a video entry pointing at that
                // same URL. For example, 3 image URLs plus a video give 3 identical video entries,
                // and the image URLs are ignored.
                if (!TextUtils.isEmpty(videoUrl)) {
                    photoInfo.setUrl(videoUrl);
                    photoInfo.setFileType("video");
                } else {
                    photoInfo.setUrl(url);
                }
                photoInfos.add(photoInfo);
            }
            // The start index is the plain tag that bindPhotoView set, which is 0 when called from
            // bindMedia.
            AlbumPreviewActivity.startPreview(activity, photoInfos, (Integer) v.getTag());
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Glide.with throws for a destroyed activity, so recycling is skipped without an activity
        // and each clear is guarded by the destroyed check.
        if (activity == null) return;
        // getView returns null for ids the inflated layout lacks, which is why each view is
        // null-checked below.
        ImageView[] ivs = {holder.getView(R.id.iv_photo1), holder.getView(R.id.iv_photo2), holder.getView(R.id.iv_photo3),
                holder.getView(R.id.iv_photo4), holder.getView(R.id.iv_photo5),holder.getView(R.id.iv_photo6)};
        for (ImageView iv : ivs) {
            if (iv != null && !NimHelper.isActivityDestroyed(activity)) {
                Glide.with(activity).clear(iv); // 停止请求图片
            }
        }
    }


    @Override
    public void convert(BaseViewHolder holder, AppointmentInfo item) {
        // Order matters only in that bindActions reads views bindContent does not touch. The three
        // binders are independent and each resets the views it owns because holders are recycled.
        bindDate(holder,item);
        bindContent(holder,item);
        bindActions(holder,item);
        holder.getView(R.id.ll_item).setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // The position is read at click time, so it reflects moves since binding. It may
                // be RecyclerView.NO_POSITION (-1) if the row was removed.
                itemClickListener.onItemClick(item.getPlazaInfo().getPlazaId(),holder.getAdapterPosition());
            }
        });
    }


    /**
     * 初始化图片尺寸
     */
    public final void initSizes() {
        // Each group is computed only while its fields are still zero. Because the fields are
        // static, later adapters with a different itemWidth do not overwrite them.
        if (sScreenWidth == 0) {
            sScreenWidth = itemWidth;
            sContentWidth = sScreenWidth  ;
        }
        if (sPhotoWidth == 0) {
            // Example with itemWidth 984, dpToPx(5) = 15 and dpToPx(48) = 144: (984 - 30 - 144) /
            // 2 = 405 for both width and height.
            sPhotoWidth = (itemWidth - ScreenUtils2.dpToPx(5.0F) * 2 - ScreenUtils2.dpToPx(48.0F)) / 2;
            sPhotoHeight = (itemWidth - ScreenUtils2.dpToPx(5.0F) * 2 - ScreenUtils2.dpToPx(48.0F)) / 2;
        }
        if (sBigImageSize == 0) {
            // With itemWidth 984: big = (int) 854.1 = 854, small = (int) 647.47 = 647, side = 984
            // - 647 - 15 = 322, offset = (854 - 15) / 2 = 419.
            sBigImageSize = (int) (itemWidth * 0.868);
            sSmallImageSize = (int) (itemWidth * 0.658);
            sSideImageWidth = itemWidth - sSmallImageSize - ScreenUtils2.dpToPx(5.0F);
            sImageOffset = (sBigImageSize - ScreenUtils2.dpToPx(5.0F)) / 2;
        }
        if (sGridSpacing == 0) {
            // Same base as the photo size but split three ways: (984 - 30 - 144) / 3 = 270 in the
            // example above.
            sGridSpacing = (itemWidth - ScreenUtils2.dpToPx(5.0F)*2 - ScreenUtils2.dpToPx(48.0F)) / 3;
        }

    }
    // 绘制轮播图
    public final void bindContent(BaseViewHolder holder, AppointmentInfo item) {
        //相册
        FrameLayout fl_photos = holder.getView(R.id.fl_photos);
        //描述
        TextView tv_itemTwo_introduce = holder.getView(R.id.tv_itemTwo_introduce);
        // Empty or null text collapses the description so no blank line remains.
        if (TextUtils.isEmpty(item.getPlazaInfo().getContent())) {
            tv_itemTwo_introduce.setVisibility(View.GONE);
        } else {
            tv_itemTwo_introduce.setVisibility(View.VISIBLE);
            tv_itemTwo_introduce.setText(item.getPlazaInfo().getContent());
        }
        List<String> photos = item.getPlazaInfo().getImgList();
        // A null or empty image list hides the whole media area, even when the post has a video
        // URL.
        if (photos != null && photos.size() > 0) {
            RoundFrameLayout fl_banner = holder.getView(R.id.fl_banner);
            RoundFrameLayout fl_photo1 = holder.getView(R.id.fl_photo1);
            // Both containers are hidden first because a recycled holder may still show the
            // previous row's layout.
            fl_banner.setVisibility(View.GONE);
            fl_photo1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getPlazaInfo().getVideo())) {//展示预览图或视频
                fl_photos.setVisibility(View.VISIBLE);
                // The list travels through the view tag and is read back immediately for
                // bindMedia. The carousel container stays hidden in this branch.
                fl_photos.setTag(photos);
                bindMedia((List<String>) fl_photos.getTag(), item.getPlazaInfo().getVideo(), holder);
            } else {
                fl_photos.setVisibility(View.VISIBLE);
                fl_banner.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = fl_photos.getLayoutParams();
                // Makes the carousel square, as tall as the card is wide.
                params.height = itemWidth;
                fl_photos.setLayoutParams(params);
                TextView tv_pic_index = holder.getView(R.id.tv_pic_index);
                // Starts at "1/N" to match the freshly set pager adapter, which opens on the first
                // page.
                tv_pic_index.setText("1/" + photos.size());
                ViewPager viewPager = holder.getView(R.id.viewPager);
                viewPager.setAdapter(new MyAdapter(photos, activity));
                MagicIndicator magicIndicator = holder.getView(R.id.magic_indicator);
                if (photos.size() > 1) {
                    magicIndicator.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the indicator's space, so single-image rows
                    // keep the same height.
                    magicIndicator.setVisibility(View.INVISIBLE);
                }
                ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(activity);
                scaleCircleNavigator.setCircleCount(photos.size());
                scaleCircleNavigator.setNormalCircleColor(activity.getResources().getColor(R.color.color_4Dffffff));
                scaleCircleNavigator.setSelectedCircleColor(Color.WHITE);
                magicIndicator.setNavigator(scaleCircleNavigator);
                // Clearing must happen before ViewPagerHelper.bind, which adds its own listener.
                // Otherwise a recycled pager keeps listeners from earlier rows that update stale
                // counters.
                viewPager.clearOnPageChangeListeners();
                ViewPagerHelper.bind(magicIndicator, viewPager);
                //设置事件
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions are zero-based. Selecting position 2 of 5 shows "3/5".
                        tv_pic_index.setText((position + 1) + "/" + photos.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                TextView tv_look_big_pic = holder.getView(R.id.tv_look_big_pic);
                tv_look_big_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The current page becomes the preview's start index, clamped into
                            // range. With 4 photos, a stray 7 becomes 3 and -1 becomes 0.
                            int position = viewPager.getCurrentItem();
                            ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
                            for (String photo : photos) {
                                PhotoInfo photoInfo = new PhotoInfo();
                                photoInfo.setUrl(photo);
                                photoInfos.add(photoInfo);
                            }

                            if (position < 0) {
                                position = 0;
                            }
                            if (position >= photos.size()) {
                                position = photos.size() - 1;
                            }
                            AlbumPreviewActivity.startPreview(activity, photoInfos, position);
                        } catch (Exception e) {
                        }
                    }
                });

            }
        } else {
            fl_photos.setVisibility(View.GONE);
        }
    }

    public final void bindMedia(List<String> medias, String video, BaseViewHolder holder) {
        // Captured at bind time. The adapter position stored on the frame can go stale if rows
        // move before a tap.
        final int position = holder.getLayoutPosition();
        FrameLayout views = holder.getView(R.id.fl_photo1);
        views.setTag(holder.getLayoutPosition());
        // Stores the frame on the item view under the fl_photo1 key, next to the position and
        // count tags set on the frame itself.
        holder.itemView.setTag(R.id.fl_photo1, views);
        ImageView[] photoViews = {
                holder.getView(R.id.iv_photo1),
        };

        // 先隐藏所有图片views，根据数量再显示
        for (int i = 0; i < 1; i++) {
            photoViews[i].setVisibility(View.GONE);
        }

        // The frame's fl_photo1 tag holds the media count.
        views.setTag(R.id.fl_photo1, medias.size());
        // Toggles the play icon by whether a video URL is present. From bindContent this method is
        // only reached with a non-empty video.
        holder.setGone(R.id.iv_video, !TextUtils.isEmpty(video));

        // 只展示第一张图片并设置点击监听器
        String photoUrl = medias.get(0);

        ImageView imageView = bindPhotoView(views, photoViews[0], 0, medias, video);
        imageView.setTag(R.id.iv_item_photo, photoUrl);
        final Activity activity = this.activity;
        // The tag was set to this same string object just above, so in practice the load depends
        // on the activity being present and not destroyed.
        if (activity != null && imageView.getTag(R.id.iv_item_photo) != null && photoUrl == imageView.getTag(R.id.iv_item_photo) && !NimHelper.isActivityDestroyed(activity)) {
            // By default a view's pivot is its center, so this compares half the view height with
            // 200px. A 300px-tall view gives 150 and HIGH priority. A view not yet laid out has
            // pivot 0 and also gets HIGH.
            if (imageView.getPivotY() < 200) {
                ImageLoader.loadImageWithListener(activity, photoUrl, imageView, Priority.HIGH);
            } else {
                ImageLoader.loadImageWithListener(activity, photoUrl, imageView, Priority.NORMAL);

            }
        }
    }

    /**
     * Stores what openPhotoPreview reads back: the index as the plain tag and the URL list under
     * iv_photo1. The click lambda captures the video URL.
     */
    public final ImageView bindPhotoView(FrameLayout gridLayout, ImageView photoView, int index, List<String> list, String video) {
        gridLayout.setVisibility(View.VISIBLE);
        photoView.setTag(index);
        photoView.setVisibility(View.VISIBLE);
        photoView.setTag(R.id.iv_photo1, list);
        photoView.setOnClickListener(v -> {
            openPhotoPreview(video, v);
        });
        return photoView;
    }

    /**
     * 绑定点赞和评论按钮
     */
    public final void bindActions(BaseViewHolder holder, AppointmentInfo item) {
        LinearLayout rl_itemThree_give = holder.getView(R.id.rl_itemThree_give);
        LinearLayout rl_itemThree_discuss = holder.getView(R.id.rl_itemThree_discuss);

        ImageView iv_itemThree_give = holder.getView(R.id.iv_itemThree_give);
        ImageView iv_itemThree_discuss = holder.getView(R.id.iv_itemThree_discuss);

        TextView tv_itemThree_give = holder.getView(R.id.tv_itemThree_give);
        TextView tv_itemThree_discuss = holder.getView(R.id.tv_itemThree_discuss);

        rl_itemThree_give.setVisibility(View.VISIBLE);
        rl_itemThree_discuss.setVisibility(View.VISIBLE);

        // 点赞状态
        if (item.getPlazaInfo().getLikeStatus() == 1) {
            iv_itemThree_give.setImageResource(R.mipmap.btn_dianzan_per);
        } else {
            iv_itemThree_give.setImageResource(R.mipmap.btn_dianzan);
        }
        // A count of zero or below shows the label text instead of a number.
        tv_itemThree_give.setText(item.getPlazaInfo().getLikeNum() > 0 ? String.valueOf(item.getPlazaInfo().getLikeNum()) : "赞");
        // 评论状态
        bindCommentButton(holder, item.getPlazaInfo());

        // 点赞点击事件
        rl_itemThree_give.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View v) {
                // The like/unlike choice is made when the click runs, from the status stored on
                // the item, so it follows earlier successful toggles. Type 3 posts send 1 as the
                // second argument and all other types send 0.
                Observable.just(item.getPlazaInfo().getPlazaId())
                        .flatMap(plazaId -> {
                                Observable<ResultObject<GiveLikeBean>> request = null;
                                if (item.getPlazaInfo().getLikeStatus() == 1) {
                                    //已赞,取消赞
                                    UmengAnalyticsReporter.reportWithEntrance("约会-取消点赞", 4132, 0, item.getUserInfo().getUid());
                                    request = ApiService.getInstance().updatePlazaLike(plazaId, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                                } else {
                                    //未赞
                                    UmengAnalyticsReporter.reportWithEntrance("约会-点赞", 4131, 0, item.getUserInfo().getUid());
                                    request = ApiService.getInstance().likePlaza(plazaId, item.getPlazaInfo().getType() == 3 ? 1 : 0);
                                }
                                return request;
                        })
                        .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                                       @Override
                                       public void accept(ResultObject<GiveLikeBean> t1) throws Exception {
                                           // On ret 0 the count comes from the server, while the
                                           // status is flipped locally. Example: status 1 with
                                           // like_num 4 returns shows "4", sets status 0 and shows
                                           // the plain icon.
                                           if (t1.getRet() == 0) {
                                               int liketNum = t1.getData().getLike_num();
                                               item.getPlazaInfo().setLikeNum(liketNum);
                                               tv_itemThree_give.setText(liketNum > 0 ? "" + liketNum : "赞");
                                               int status = item.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1;
                                               item.getPlazaInfo().setLikeStatus(status);
                                               if (item.getPlazaInfo().getLikeStatus() == 1) {
                                                   iv_itemThree_give.setImageResource(R.mipmap.btn_dianzan_per);
                                               } else {
                                                   iv_itemThree_give.setImageResource(R.mipmap.btn_dianzan);
                                               }
                                           } else {
                                               // A failure with an empty message shows nothing.
                                               String msg = t1.getMsg();
                                               if (TextUtils.isEmpty(msg)) {
                                                   return;
                                               }
                                               ToastUtil.showToastBottom(App.getInstance(), msg);
                                           }
                                       }
                                   }
                                , new ApiCallback("/z3/kapyp/afig") {
                                    @Override
                                    public void onError(ForestException e1) {
                                        e1.printStackTrace();
                                        // Network or API errors surface the exception message as a
                                        // bottom toast.
                                        ToastUtil.showToastBottom(App.getInstance(), e1.getMessage());

                                    }
                                });
            }
        });

        // 评论点击事件
        rl_itemThree_discuss.setOnClickListener(new SafeClickListener(activity) {
            @Override
            public void onValidClick(View v) {


                // The event is reported on every tap, before any of the gates below.
                UmengAnalyticsReporter.reportWithEntrance("约会-评论",4133,0
                        ,item.getUserInfo().getUid());
                // 不可以评论同性动态。
                if (item.getUserInfo().getUid() != currentUser.getUid()) {
                    if (item.getPlazaInfo().getType() == 1 && item.getUserInfo().getGender() == currentUser.getGender()) {
                        // The toast depends on the current user's gender: 0 shows the male string
                        // and 1 shows the female string.
                        if (currentUser.getGender() == 0) {
                            ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_man));
                        } else {
                            ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.cannot_comment_other_woman));
                        }
                        return;
                    }
                }

                // Gender 0 without VIP never reaches the input dialog and gets the membership
                // prompt instead.
                if (currentUser.getGender() == 0 && currentUser.getIsVip() == 0) {
                    // 男性非会员，弹出提示
                    UmengAnalyticsReporter.reportSimple("约会广播评论弹窗",6351);
                    // Passes the post owner's avatar and uid, which end up in the prompt image and
                    // the MemberCenterActivity extras.
                    NewMyDynamicAdapter.this.fetchPopupAndComment(item.getUserInfo().getAvatar(),item.getUserInfo().getUid());
                    return;
                }

                // Gender 1 needs verify status 2 to comment. The dialog is created once per
                // adapter, bound to the fragment, and reused.
                if (currentUser.getGender() == 1 && currentUser.getVerifyStatus() != 2) {
                    // 女性认证弹窗
                    if (verifyDialog == null) {
                        verifyDialog = new VerifyDialog(fragment, 9);
                    }
                    verifyDialog.show();
                    return;
                }

                //满足条件弹出评论输入框
                showCommentInputDialog(tv_itemThree_discuss, iv_itemThree_discuss, item, holder);
            }
        });
    }


    /**
     * On request failure the membership prompt still shows, using the built-in texts, because
     * popupConfig stays null.
     */
    public final void fetchPopupAndComment( String img ,long uid) {
        //会员弹窗弹出时，使用缓存数据，不需要请求接口
        if (popupConfig != null) {
            showCommentDialog(img,uid);
        } else {
            ApiService.getInstance().fetchPlazaPopupConfig()
                    .subscribe(new Consumer<PlazaPopupConfigBean>() {
                        @Override
                        public void accept(PlazaPopupConfigBean bean) throws Exception {
                            applyPopupConfig(img ,uid ,bean);
                        }
                    }, new ApiCallback("/z3/kapyp/vgc-krkjk-xrsdfv") {
                        @Override
                        public void onError(ForestException e) {
                            e.printStackTrace();
                            showCommentDialog(img ,uid);
                        }
                    });
        }
    }

    private void applyPopupConfig(String img  ,long uid ,PlazaPopupConfigBean bean) throws Exception {
        // Caching here means later taps skip the request entirely.
        popupConfig = bean;
        showCommentDialog(img  ,uid);
    }

    /**
     * 绑定评论按钮状态
     */
    public final void bindCommentButton(BaseViewHolder holder, PlazaInfo plazaInfo) {
        LinearLayout rl_itemThree_discuss = holder.getView(R.id.rl_itemThree_discuss);
        ImageView iv_itemThree_discuss = holder.getView(R.id.iv_itemThree_discuss);
        TextView tv_itemThree_discuss = holder.getView(R.id.tv_itemThree_discuss);
        // Comment status 0 means comments are closed. Disabling the container stops the comment
        // click listener from running.
        if (plazaInfo.getCommentStatus() == 0) {
            // 评论已关闭
            tv_itemThree_discuss.setText(R.string.comments_close);
            iv_itemThree_discuss.setImageResource(R.mipmap.btn_pinglun_close);
            rl_itemThree_discuss.setEnabled(false);
        } else {
            // 评论已开启
            int commentNum = plazaInfo.getCommentNum();
            // An open post with zero comments shows the label text instead of a count.
            tv_itemThree_discuss.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");

            // 根据评论状态设置图标
            if (plazaInfo.getIsComment() == 1) {
                iv_itemThree_discuss.setImageResource(R.mipmap.btn_pinglun_num);
            } else {
                iv_itemThree_discuss.setImageResource(R.mipmap.btn_pinglun);
            }

            // Re-enabled explicitly because a recycled holder may carry the disabled state from a
            // closed post.
            rl_itemThree_discuss.setEnabled(true);
        }
    }

    /**
     * 显示评论输入弹框
     */
    public final void showCommentInputDialog(TextView tv_itemThree_discuss, ImageView iv_itemThree_discuss,
                                        AppointmentInfo item, BaseViewHolder holder) {
        // A new dialog is created on each tap, and its send callback captures this row's item and
        // views.
        InputTextMsgDialog dialog = new InputTextMsgDialog(activity, R.style.dialog_center);
        dialog.show();
        dialog.setCallback(
                new InputTextMsgDialog.OnSendListener() {
                    @Override
                    public void onSend(String text) {
                        // 内容安全检测
                        if(ColorTextHelper.isAvailable(
                                activity,
                                text,
                                "发布失败，评论含有违规信息！")){
                            return ;
                        }
                        Map<String, Object> bodyMap = new HashMap<>();
                        bodyMap.put("content", text);
                        // Sends the plaza id, the text, 0, and the same type-3 flag the like
                        // requests use.
                        ApiService.getInstance().commentPlaza(
                                        item.getPlazaInfo().getPlazaId(),
                                        text,
                                        0,
                                        item.getPlazaInfo().getType() == 3 ? 1 : 0
                                )
                                .subscribe(new Consumer<ResultObject<GiveLikeBean>>() {
                                               @Override
                                               public void accept(ResultObject<GiveLikeBean> t1) throws Exception {
                                                   // On success the server's count is stored and
                                                   // isComment is set to 1, so a rebind shows the
                                                   // commented icon.
                                                   if (t1.getRet() == 0) {
                                                       int commentNum = t1.getData().getComment_num();
                                                       item.getPlazaInfo().setCommentNum(commentNum);
                                                       item.getPlazaInfo().setIsComment(1);
                                                       tv_itemThree_discuss.setText(commentNum > 0 ? String.valueOf(commentNum) : "评论");
                                                       iv_itemThree_discuss.setImageResource(R.mipmap.btn_pinglun_num);
                                                   } else {
                                                       String msg = t1.getMsg();
                                                       if (TextUtils.isEmpty(msg)) {
                                                           return;
                                                       }
                                                       ToastUtil.showToastBottom(App.getInstance(), msg);
                                                   }
                                               }
                                           },
                                        new ApiCallback("/z3/kapyp/xruugsc") {
                                            @Override
                                            public void onError(ForestException e) {
                                                // The base handler runs first, then the message is
                                                // shown as a bottom toast.
                                                super.onError(e);

                                                ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
                                            }
                                        });
                        // The dialog is dismissed right after the request is started, without
                        // waiting for its result.
                        dialog.dismiss();

                    }
                }
        );

    }

    /**
     * 绑定日期显示
     */
    public final void bindDate(BaseViewHolder holder, AppointmentInfo item) {
        TextView tv_date_day = holder.getView(R.id.tv_date_day);
        TextView tv_date_month = holder.getView(R.id.tv_date_month);

        // createTime is in seconds. Multiplying by the long 1000L keeps the product in long
        // arithmetic, so n seconds becomes n × 1000 milliseconds without int overflow.
        tv_date_day.setText(String.valueOf(DateUtil.getDayOfMonth(item.getPlazaInfo().getCreateTime() * 1000L)));
        // The month number gets the 月 suffix. The day is shown as a bare number.
        tv_date_month.setText(DateUtil.getMonthOf(item.getPlazaInfo().getCreateTime() * 1000L) + "月");

        // The distance view is always hidden for these rows.
        holder.setGone(R.id.tv_distance, false);
        holder.setText(R.id.tv_itemone_time, TimeFormatter.formatRelative(item.getPlazaInfo().getCreateTime() * 1000L));
    }

    public NewMyDynamicAdapter setOnItemClickListener(OnItemClickListener2 onItemClickListener2) {
        itemClickListener = onItemClickListener2;
        // Returns the adapter so the call can be chained after construction.
        return this;
    }

    // 静态变量用于按比例计算尺寸
    public static int sScreenWidth;
    /**
     * All of these static sizes are shared by every instance and written only by initSizes while
     * still zero, so they keep the first adapter's values for the life of the process.
     */
    public static int sBigImageSize;
    public static int sSmallImageSize;
    public static int sImageOffset;
    public static int sContentWidth;
    public static int sSideImageWidth;
    public static int sGridSpacing;

    public static int sPhotoWidth;
    public static int sPhotoHeight;

    /**
     * Receives the post's plaza id and the row's adapter position at click time.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int plazaId , int position);

    }
}
