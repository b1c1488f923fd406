/*
 * Shows one album photo in a zoomable PhotoView and picks, from the photo's look, type and fire
 * flags, which image to load and which overlay to show. Arguments from newInstance are read in
 * onCreate, createView binds the views and runs loadImage and setupPhotoView, and every photo load
 * ends in a PhotoLoadTarget that hides the spinner and may start the countdown. A long press on an
 * unseen burn-after-reading photo saves its URL in currentUrl and passes its id to the attached
 * RefreshCallback. onEvent takes a replacement PhotoInfo and reloads. The countdown ending or a
 * tap marks the photo as looked and reruns loadImage.
 */
package com.belnobex.tymy.fragment;

import app.constant.AppPaths;
import app.util.BrandUtil;
import app.util2.ImageLoader;
import app.util.Logger;
import analytics.UmengAnalyticsReporter;
import app.widget.RefreshCallback;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.widget.CircleTextProgressbar;
import com.belnobex.tymy.widget.NumberAnimTextView;

import java.lang.ref.WeakReference;

public class AlbumPhotoFragment extends BaseAlbumFragment {

    private static final String TAG = "AlbumPhotoFragment";

    @BindView(R.id.photo_view)
    public PhotoView mPhotoView;
    @BindView(R.id.progressbar)
    public CircleTextProgressbar mProgressbar;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.layout_mask)
    public View mLayoutMask;
    @BindView(R.id.layout_red_envelope)
    public LinearLayout mLayoutRedEnvelope;
    @BindView(R.id.tv_money)
    public NumberAnimTextView mTvMoney;
    @BindView(R.id.ll_type)
    public LinearLayout mLlType;
    @BindView(R.id.iv_type)
    public ImageView mIvType;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_tip)
    public TextView mTvTip;
    @BindView(R.id.layout_loading)
    public ProgressBar mLayoutLoading;
    @BindView(R.id.tv_vip)
    public TextView mTvVip;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;

    /**
     * Read from the "show_type" argument; value 2 turns on the look, type and fire checks in
     * loadImage, the long press and the money animation, and any other value always shows the full
     * image.
     */
    public int showType;

    /**
     * Replaced by onEvent and then written back into the arguments, so a fragment rebuilt later
     * reads the latest state in onCreate.
     */
    public PhotoInfo photoInfo;
    /**
     * Chosen once in onCreate and applied to every main photo load; the avatar head loads use
     * their own options.
     */
    public RequestOptions imageOptions;

    /**
     * Set in onAttach and cleared in onDetach, so click and long-press callbacks rely on the
     * fragment being attached.
     */
    public RefreshCallback listener;
    public UserInfo userInfo;

    /**
     * Released in onDestroyView after the Glide request is cleared and the progress bar is
     * stopped, because unbinding leaves the bound view fields null.
     */
    public Unbinder unbinder;

    //红包金额
    public float fee;
    public String headUrl;
    /**
     * Set only by onEvent; while false, a type 1 photo stays behind the red envelope and a long
     * press does not start the reveal.
     */
    public boolean alreadyPaid;

    /**
     * Copied from the preview activity's buid in onCreate and sent with the send-red-envelope
     * analytics event.
     */
    public long previewId;

    /**
     * Holds the photo URL captured at long press; onCountdownEnd and the tap handler put it back
     * into photoInfo before reloading.
     */
    public String currentUrl;


    public AlbumPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AlbumPhotoFragment.
     */
    public static AlbumPhotoFragment newInstance(
            PhotoInfo photo,
            int showType,
            UserInfo userInfo,
            float fee,
            String headUrl) {
        // Packs every value under the keys that onCreate reads back; onEvent later overwrites only
        // "photo".
        AlbumPhotoFragment fragment = new AlbumPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("photo", photo);
        args.putParcelable("user", userInfo);
        args.putInt("show_type", showType);
        args.putFloat("fee", fee);
        args.putString("head", headUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Binding comes before loadImage and setupPhotoView because both touch the bound views
        // straight away.
        View view = inflater.inflate(R.layout.fragment_album_photo, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadImage();
        setupPhotoView();
        return view;
    }

    public final void loadImage() {

        // Skips loading while the fragment has no activity, since Glide.with(this) needs one.
        if (getActivity() == null) return;

        // Any showType other than 2 loads the full URL, with the narrow URL as a thumbnail shown
        // until the full image arrives, and ignores the look, type and fire flags.
        if (showType != 2) {
            mLayoutLoading.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(photoInfo.getUrl())
                    .thumbnail(Glide.with(this).load(photoInfo.getImgNarrowUrl()))
                    .apply(imageOptions)
                    .into(new PhotoLoadTarget(mPhotoView, this, -1));
            return;
        }

        int isLook = photoInfo.getIsLook();
        int type = photoInfo.getType();
        int fire = photoInfo.getFire();

        // Photo already looked at: with BrandUtil enabled it loads the narrow image; otherwise it
        // shows the blurred image with the burned label and a tip chosen by gender, VIP flag and
        // verify status.
        if (isLook == 1) {
            //已看过
            if (BrandUtil.isEnabled()) {
                mLayoutLoading.setVisibility(View.VISIBLE);
                if (showType != 2) {
                    Glide.with(this)
                            .load(photoInfo.getUrl())
                            .thumbnail(Glide.with(this).load(photoInfo.getImgNarrowUrl()))
                            .apply(imageOptions)
                            .into(new PhotoLoadTarget(mPhotoView, this, -1));
                } else {
                    Glide.with(this)
                            .load(photoInfo.getImgNarrowUrl())
                            .apply(imageOptions)
                            .into(new PhotoLoadTarget(mPhotoView, this, -1));
                }
            } else {
                mLayoutLoading.setVisibility(View.VISIBLE);
                // The thumbnail loads the same blurred URL at 0.2 of the target size, so a 1000 px
                // target first gets a 200 px preview.
                Glide.with(this)
                        .load(photoInfo.getImgBlurUrl())
                        .thumbnail(Glide.with(this).load(photoInfo.getImgBlurUrl())
                                .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                        .apply(imageOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));


                mTvType.setText("照片已焚毁");
                mLlType.setVisibility(View.VISIBLE);

                mLayoutMask.setBackgroundColor(AppPaths.TRANSPARENT_COLOR_4);
                mLayoutMask.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.album_preview_gone);
                // These checks match the ones in onViewClicked for tv_vip, so the button text set
                // here matches the callback that a click triggers.
                if (userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
                    UmengAnalyticsReporter.reportSimple("阅后即焚-引导付费弹窗", 80201);
                    UmengAnalyticsReporter.onEvent(activity, "fire_pay_view");
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText("会员可延长查看时间长达6秒");

                    mTvVip.setVisibility(View.VISIBLE);
                    mTvVip.setText("开通会员");
                } else if (userInfo.getGender() == 1) {
                    if (userInfo.getVerifyStatus() != 2) {
                        //未认证
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText("会员可延长查看时间长达6秒");

                        mTvVip.setVisibility(View.VISIBLE);
                        mTvVip.setText("马上去认证");
                    } else {
                        //已认证
                        if (userInfo.getIsVip() != 1) {
                            //未开通会员
                            mTvTip.setVisibility(View.VISIBLE);
                            mTvTip.setText("会员可延长查看时间长达6秒");

                            mTvVip.setVisibility(View.VISIBLE);
                            mTvVip.setText("开通会员");
                        } else {
                            //已开通
                            mTvTip.setVisibility(View.GONE);
                            mTvVip.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mTvTip.setVisibility(View.GONE);
                    mTvVip.setVisibility(View.GONE);
                }
            }
            return;
        }


        // A type 1 photo that has not been paid for stays blurred under the red envelope overlay,
        // which shows the sender avatar and the fee.
        if (type == 1 && !alreadyPaid) {
            mLayoutLoading.setVisibility(View.VISIBLE);
            Glide.with(this).load(photoInfo.getImgBlurUrl())
                    .thumbnail(Glide.with(this).load(photoInfo.getImgBlurUrl())
                            .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                    .apply(imageOptions)
                    .into(new PhotoLoadTarget(mPhotoView, this, -1));

            Glide.with(this).load(headUrl)
                    .apply(ImageLoader.getDefaultAvatarOptions()).into(mIvHead);

            mLayoutRedEnvelope.setVisibility(View.VISIBLE);
            // The cast drops the fraction, so a fee of 9.9 shows as 9; the text counts up from "0"
            // when startAnim runs.
            mTvMoney.setNumberString("0", String.valueOf((int) fee));

            mLayoutMask.setBackgroundColor(AppPaths.TRANSPARENT_COLOR_2);
            mLayoutMask.setVisibility(View.VISIBLE);
            return;
        }

        // Unseen burn-after-reading photo: without BrandUtil it stays blurred with a hold-to-view
        // prompt, and the countdown length is set here but only started by PhotoLoadTarget after a
        // load with loadType 0 or 2.
        if (fire == 1) {
            //未看过模糊处理
            if (BrandUtil.isEnabled()) {
                mLayoutLoading.setVisibility(View.VISIBLE);
                if (showType != 2) {
                    Glide.with(this)
                            .load(photoInfo.getUrl())
                            .thumbnail(Glide.with(this).load(photoInfo.getImgNarrowUrl()))
                            .apply(imageOptions)
                            .into(new PhotoLoadTarget(mPhotoView, this, -1));
                } else {
                    Glide.with(this)
                            .load(photoInfo.getImgNarrowUrl())
                            .apply(imageOptions)
                            .into(new PhotoLoadTarget(mPhotoView, this, -1));
                }
            } else {
                mLayoutLoading.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(photoInfo.getImgBlurUrl())
                        .thumbnail(Glide.with(this).load(photoInfo.getImgBlurUrl())
                                .apply(RequestOptions.sizeMultiplierOf(0.2f)))
                        .apply(imageOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, -1));
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mTvType.setText("阅后即焚照片");
                mLlType.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.mipmap.album_preview_fire);
                mTvTip.setVisibility(View.VISIBLE);
                mTvTip.setText("按住屏幕查看");
                mLayoutMask.setBackgroundColor(AppPaths.TRANSPARENT_COLOR_1);
                mLayoutMask.setVisibility(View.VISIBLE);

                // Gender 0 needs only the VIP flag for the longer countdown, while other genders
                // need both VIP and verify status 2; both pairs keep 100 ms per unit of max,
                // 6000/60 and 2000/20.
                if (userInfo.getGender() == 0) {
                    mProgressbar.setTimeMillis(userInfo.getIsVip() == 1
                            ? 6000L
                            : 2000L);
                    mProgressbar.setMax(userInfo.getIsVip() == 1
                            ? 60
                            : 20);
                } else {
                    if (userInfo.getIsVip() == 1 && userInfo.getVerifyStatus() == 2) {
                        mProgressbar.setTimeMillis(6000L);
                        mProgressbar.setMax(60);
                    } else {
                        mProgressbar.setTimeMillis(2000L);
                        mProgressbar.setMax(20);
                    }
                }

                mProgressbar.setCountdownProgressListener(0, this::onCountdownEnd);
            }
            return;
        }

        // An ordinary photo, or a type 1 photo with alreadyPaid set, loads in full and the mask is
        // hidden.
        mLayoutLoading.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(photoInfo.getUrl())
                .thumbnail(Glide.with(this).load(photoInfo.getImgNarrowUrl()))
                .apply(imageOptions)
                .into(new PhotoLoadTarget(mPhotoView, this, -1));
        mLayoutMask.setVisibility(View.GONE);
    }

    /**
     * 倒计时进度回调
     */
    private void onCountdownEnd(int index, int progress) {
        // Acts only when the progress reaches zero or less; it marks the photo as looked and
        // restores the URL saved at long press, so loadImage takes the looked branch.
        if (progress <= 0) {
            //倒数结束后显示照片
            setPagingEnabled(true);
            photoInfo.setIsLook(1);
            photoInfo.setUrl(currentUrl);
            loadImage();
        }
    }

    /**
     * Glide target for the main photo. The fragment is held through a WeakReference, so a pending
     * load does not keep it from being garbage collected.
     */
    public static class PhotoLoadTarget extends ImageViewTarget<Drawable> {

        public WeakReference<AlbumPhotoFragment> fragmentRef;
        /**
         * -1 only hides the spinner; 0 also hides the mask and starts the countdown when fire is
         * 1; 2 hides the mask and always starts the countdown.
         */
        public int loadType;

        public PhotoLoadTarget(ImageView imageView, AlbumPhotoFragment fragment, int loadType) {
            super(imageView);
            this.fragmentRef = new WeakReference<>(fragment);
            this.loadType = loadType;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // A failed load still has to hide the spinner, or it would stay visible over the error
            // image.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().mLayoutLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void setResource(@Nullable Drawable resource) {
            // A null resource leaves both the view and the spinner unchanged.
            if (resource != null) {
                PhotoView imageView = (PhotoView) getView();
                imageView.setImageDrawable(resource);
                if (fragmentRef != null && fragmentRef.get() != null) {
                    AlbumPhotoFragment fragment = fragmentRef.get();
                    fragment.mLayoutLoading.setVisibility(View.GONE);
                    switch (loadType) {
                        case 0:
                            fragment.mLayoutMask.setVisibility(View.GONE);
                            if (fragment.photoInfo.getFire() == 1) {
                                fragment.mProgressbar.start();
                            }
                            break;
                        case 2:
                            fragment.mLayoutMask.setVisibility(View.GONE);
                            fragment.mProgressbar.start();
                            break;
                    }
                }
            }
        }

    }

    /**
     * 长按图片的时候
     */
    private boolean onPhotoLongPress(View v) {
        // Paging is turned off while the photo is pressed; a tap or the countdown reaching zero
        // turns it back on.
        setPagingEnabled(false);
        if (showType == 2 && null != photoInfo) {
            int isLook = photoInfo.getIsLook();
            int fire = photoInfo.getFire();
            // Reveals only an unseen burn-after-reading photo that is not a type 1 photo still
            // waiting for payment; the photo id is cast to int for the callback.
            if (isLook != 1 && fire == 1 && (photoInfo.getType() != 1 || alreadyPaid)) {
                if (null != mLlType) {
                    mLlType.setVisibility(View.GONE);
                }
                currentUrl = photoInfo.getUrl();
                if (null != listener) {
                    listener.onIndexChanged((int) photoInfo.getPhotoId());
                }
                return true;
            } else {
                // For any other showType 2 photo the press still returns true so it is consumed,
                // and a running countdown is stopped.
                if (null != mProgressbar) {
                    mProgressbar.stop();
                }
                return true;
            }
        }
        // For other show types the press is not consumed.
        return false;
    }

    public final void setupPhotoView() {
        if (mPhotoView == null) {
            return;
        }
        mPhotoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                setPagingEnabled(true);
                // A tap on a burn-after-reading photo marks it looked and reloads only when stop()
                // returns true; after that, every tap still calls onBackPressed on the activity.
                if (photoInfo.getFire() == 1) {
                    if (mProgressbar != null && mProgressbar.stop()) {
                        photoInfo.setIsLook(1);
                        photoInfo.setUrl(currentUrl);
                        loadImage();
                    }
                }
                Activity activity = getActivity();
                if (activity == null) return;

                activity.onBackPressed();
            }
        });
        mPhotoView.setOnLongClickListener(this::onPhotoLongPress);

        // Same check as in setUserVisibleHint, so the money animation starts whichever of the two
        // runs after the views are bound.
        if (showType == 2 && photoInfo.getType() == 1 && photoInfo.getIsLook() != 1) {
            mTvMoney.startAnim();//金额加载动画
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement RefreshCallback; any other context makes attach fail
        // with a RuntimeException.
        if (context instanceof RefreshCallback) {
            listener = (RefreshCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            photoInfo = args.getParcelable("photo");
            showType = args.getInt("show_type");
            userInfo = args.getParcelable("user");
            fee = args.getFloat("fee");
            headUrl = args.getString("head");
        }

        // Photos with isHead 1 use the default avatar options; others show the load-failure icon
        // on error and skip Glide's memory cache.
        if (photoInfo != null && photoInfo.getIsHead() == 1) {
            imageOptions = ImageLoader.getDefaultAvatarOptions();
        } else {
            imageOptions = RequestOptions
                    .errorOf(R.mipmap.icon_jzsb)
                    .skipMemoryCache(true);
        }

        // The inherited activity field is used here rather than getActivity().
        if (activity instanceof AlbumPreviewActivity) {
            previewId = ((AlbumPreviewActivity) activity).buid;
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroyView() {
        // Clears the Glide request before the content tree is taken apart; any exception in these
        // two calls is caught and ignored.
        try {
            if (null != mPhotoView) {
                Glide.with(this).clear(mPhotoView);
                recycleView(mFlContent);
            }
        } catch (Exception ignored) {

        }
        // Stopped before unbinding, while mProgressbar still points to the bound view.
        if (mProgressbar != null) {
            mProgressbar.stop();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick({R.id.send_red_envelope, R.id.tv_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the photo id to the host as onRefreshStart after the analytics event is sent.
            case R.id.send_red_envelope:
                UmengAnalyticsReporter.reportWithEntrance("红包相片弹窗-发红包", 6283, 1, previewId);
                listener.onRefreshStart((int) photoInfo.getPhotoId());
                break;
            case R.id.tv_vip:
                //开通会员
                if(userInfo.getGender() == 0 && userInfo.getIsVip() != 1) {
                    listener.onRefresh();
                } else if(userInfo.getGender() == 1) {
                    if(userInfo.getVerifyStatus() != 2) {
                        listener.onRefreshEnd();
                    } else if(userInfo.getIsVip() != 1) {
                        listener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Walks the tree depth first, removing drawable callbacks and emptying each ViewGroup once its
     * children are done; AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException.
     */
    public final void recycleView(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleView(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.logDebug(TAG, "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);

        super.setUserVisibleHint(isVisibleToUser);

        //由于setUserVisibleHint会在createView方法之前调用
        //获取view之后需要手动加载一次动画
        if (isVisibleToUser) {
            if (showType == 2 && photoInfo.getType() == 1 && photoInfo.getIsLook() != 1) {
                mTvMoney.startAnim();//金额加载动画
            }
        }
    }

    public final void setPagingEnabled(boolean pagingEnabled) {
        // Only works inside AlbumPreviewActivity; in any other host the pager is left as it is.
        if (activity instanceof AlbumPreviewActivity) {
            ((AlbumPreviewActivity) activity)
                    .mViewPager.setPagerEnabled(pagingEnabled);
        }
    }

    @Override
    public void onEvent(int type, Bundle bundle) {
        // Both values are replaced before the switch, so a bundle without "photoInfo" leaves
        // photoInfo null for every type.
        photoInfo = bundle.getParcelable("photoInfo");
        alreadyPaid = bundle.getBoolean("alreadyPaid", false);
        switch (type) {
            case 0:
                if (null == photoInfo) {
                    return;
                }
                if (getActivity() == null) return;

                int isShow = photoInfo.getIsShow();
                mLayoutRedEnvelope.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.VISIBLE);

                // An isShow of 0 loads a bundled image resource instead of the photo URL; loadType
                // 0 lets the target hide the mask and start the countdown only for fire photos.
                Glide.with(this)
                        .load(isShow == 0 ? R.mipmap.icon_mgnr : photoInfo.getUrl())
                        .apply(imageOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, 0));
                break;
            case 1:
                loadImage();
                break;
            case 2:
                if (null == photoInfo) {
                    return;
                }
                if (getActivity() == null) return;

                // Marking the photo as looked before loading means a later loadImage takes the
                // looked branch, while loadType 2 hides the mask and starts the countdown.
                photoInfo.setIsLook(1);
                int isShowTwo = photoInfo.getIsShow();
                mLayoutLoading.setVisibility(View.VISIBLE);

                Glide.with(this)
                        .load(isShowTwo == 0 ? R.mipmap.icon_mgnr : photoInfo.getUrl())
                        .apply(imageOptions)
                        .into(new PhotoLoadTarget(mPhotoView, this, 2));
                break;
        }

        // Stores the new PhotoInfo under "photo" so onCreate picks it up if the fragment is
        // created again from its arguments.
        Bundle args = getArguments();
        if (args != null) {
            if (photoInfo != null) {
                args.putParcelable("photo", photoInfo);
            }
        }
    }
}
