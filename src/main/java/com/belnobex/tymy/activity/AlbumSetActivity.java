/*
 * Lets the user pick one reviewed photo as the red-packet photo and saves that choice to the
 * server. onCreate reads the full photo list from the Intent, keeps only the photos that qualify,
 * and shows them in a four-column grid through AlbumSetAdapter. Tapping the confirm button takes
 * the adapter's selection and copies its type onto the matching entry of the full list. It then
 * calls updatePhotoSettings. On success, ResultConsumer stores the full list in UserManager,
 * returns RESULT_OK and closes the screen. On failure, a toast is shown and the screen closes with
 * no result set.
 */
package com.belnobex.tymy.activity;

import app.user.UserManager;

import app.util.BrandUtil;
import app.util2.ToastUtil;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.AlbumSetAdapter;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.GridDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import app.subscriber.ApiCallback;
import analytics.UmengAnalyticsReporter;
import app.api2.ApiService;
import io.reactivex.functions.Consumer;

public class AlbumSetActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView mBtnRight;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.tv_emptyContent)
    public TextView mTvEmptyContent;
    @BindView(R.id.empty_view)
    public LinearLayout mLlEmptyView;
    /**
     * Built over the filtered list only, so its selection always comes from qualifying photos.
     */
    public AlbumSetAdapter adapter;
    /**
     * The unfiltered list from the Intent, including photos hidden from the grid. It is updated in
     * place and, on success, handed whole to UserManager so that no entries are lost.
     */
    public ArrayList<PhotoInfo> photoInfos;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_set);
        ButterKnife.bind(this);
        mTxtTitle.setText("设置红包照片");
        mIvImage.setVisibility(View.VISIBLE);
        mBtnRight.setText("确定");
        mBtnRight.setVisibility(View.VISIBLE);
        // A missing extra ends the screen at once; the return stops the grid setup, which would
        // otherwise loop over a null list.
        photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
        if (photoInfos == null) {
            ToastUtil.showToastBottom(App.getInstance(), "数据异常");
            finish();
            return;
        }
        // The default hint from the layout stays unless BrandUtil.isEnabled() returns true.
        if (BrandUtil.isEnabled()) {
            mTvHint.setText("最多可设置一张，用户查看后你将获得收益");
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);
        ArrayList<PhotoInfo> list = new ArrayList<>();
        // A photo is kept only when getFire() is not 1 and getReviewStatus() is exactly 1. For
        // example, fire 0 with review 1 is shown, while fire 0 with review 0 or 2 is skipped.
        for (PhotoInfo photo : photoInfos) {
            if (photo.getFire() == 1 || photo.getReviewStatus() != 1) {
                continue;
            }
            list.add(photo);
        }
        // 添加无照片提示
        if (list.isEmpty()) {
            // The adapter is still attached below with the empty list, so the grid is simply blank
            // under the empty view.
            mTvEmptyContent.setText("没有可以设置的照片");
            mLlEmptyView.setVisibility(View.VISIBLE);
        }
        adapter = new AlbumSetAdapter(this, list, mRecycler);
        mRecycler.setAdapter(adapter);
    }

    @OnClick({R.id.iv_image, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.btn_right:
                UmengAnalyticsReporter.reportSimple("红包照片更新", 32);
                PhotoInfo photoInfo = adapter.getSelectedPhoto();
                // With nothing selected, the screen just goes back and sends no request.
                if (photoInfo == null) {
                    onBackPressed();
                    return;
                }
                // Matches on photoId and stops at the first hit, so only one entry in the full
                // list gets the new type.
                for (PhotoInfo photo : photoInfos) {
                    if (photo.getPhotoId() == photoInfo.getPhotoId()) {
                        photo.setType(photoInfo.getType());
                        break;
                    }
                }
                // The id is narrowed to int to fit the request signature.
                setRedPacketPhoto((int) photoInfo.getPhotoId(), photoInfo.getType());
                break;
            default:
                break;
        }
    }

    /**
     * Success is handled by ResultConsumer and failure by the ApiCallback override; the Disposable
     * goes into compositeDisposable so it is tracked with the activity.
     */
    public final void setRedPacketPhoto(int photoId, int type) {
        Disposable subscribe = ApiService.getInstance().updatePhotoSettings(photoId, type, -1)
                .subscribe(new ResultConsumer(this), new ApiCallback("/z3/jmgn/korcr-mgc") {
                    @Override
                    public void onError(ForestException throwable) {
                        ToastUtil.showToastBottom(App.getInstance(), "设置失败");
                        finish();
                    }
                });
        compositeDisposable.add(subscribe);
    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Fits content below the status bar with dark status-bar text, keeps the soft keyboard
        // hidden, and leaves the navigation bar alone.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * A static class holding a WeakReference, so a pending request does not keep the activity
     * alive. If the activity is already gone, the result is dropped and UserManager is not
     * updated.
     */
    public static class ResultConsumer implements Consumer<ResultObject> {

        public WeakReference<AlbumSetActivity> activityRef;

        public ResultConsumer(AlbumSetActivity albumSetActivity) {
            activityRef = new WeakReference<>(albumSetActivity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            // Stores the full, type-updated list, not the filtered grid list.
            UserManager.getInstance().setPhotoInfos(activityRef.get().photoInfos);
            activityRef.get().setResult(RESULT_OK);
            activityRef.get().finish();
        }
    }
}
