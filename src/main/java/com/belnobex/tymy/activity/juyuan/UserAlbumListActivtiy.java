/*
 * Shows a user's photo album in a four-column grid built from the DetailBean passed in the
 * launching Intent. onCreate builds the grid and attaches drag support through an ItemTouchHelper.
 * subscribePhotos then listens for reordered lists and fills the adapter from detailBean. Each
 * reorder from the adapter goes into photoSubject and is debounced for one second before reaching
 * onPhotosLoaded; it also sets refreshed. Tapping a photo opens AlbumPreviewActivity with request
 * code 50, and an OK result from it refetches the detail, which DetailConsumer stores before it
 * re-fills the grid.
 */
package com.belnobex.tymy.activity.juyuan;

import io.reactivex.disposables.Disposable;

import app.util.Logger;
import app.util.MmkvStore;
import app.util2.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.adapter.juyuan.UserAlbumAdapter;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.listener.SimpleItemTouchHelperCallback;
import com.belnobex.tymy.widget.GridDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.functions.Consumer;

import app.api2.ApiService;

import app.subscriber.ApiCallback;

import app.user.UserManager;

public class UserAlbumListActivtiy extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_album)
    public RecyclerView mRecycler;

    public UserAlbumAdapter adapter;

    // 基础的用户信息
    public UserInfo userInfo;

    // 用于存储用户的详细信息
    public DetailBean detailBean;

    // 用于更新相册的图片
    public PublishSubject<List<PhotoInfo>> photoSubject;

    // 相册是否被更新
    public boolean refreshed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_album_list);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Returns null when the extra is absent, and refreshPhotos then returns early, leaving
            // the grid empty.
            detailBean = getIntent().getParcelableExtra("user_detail_info");
        }
        mTvTitle.setText("相册");


        // Created before the adapter exists, because the adapter's reorder callback pushes into
        // it.
        photoSubject = PublishSubject.create();
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecycler.setLayoutManager(manager);
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.addItemDecoration(new GridDecoration());
        mRecycler.setHasFixedSize(true);
        // adapterListener is a field initialiser, so it is already set when onCreate runs.
        this.adapter = new UserAlbumAdapter(this, adapterListener);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mRecycler);
        adapter.setItemTouchHelper(touchHelper);
        mRecycler.setAdapter(adapter);
        // Runs last because refreshPhotos needs the adapter to be built and attached.
        subscribePhotos();
    }


    public final void subscribePhotos() {
        // throttleWithTimeout passes a list on only after a full second with no newer one. For
        // example, reorders at 0 s, 0.5 s and 2 s deliver the 0.5 s list at 1.5 s and the 2 s list
        // at 3 s.
        Disposable disposable = photoSubject.throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribe(
                        this::onPhotosLoaded,
                        new ApiCallback("")
                );
        // Kept in the inherited compositeDisposable, alongside the detail request from
        // loadUserDetail.
        compositeDisposable.add(disposable);
        Logger.logDebug("UserAlbumListActivtiy", "");
        refreshPhotos();
    }

    public final void onPhotosLoaded(List<PhotoInfo> photos) {

    }


    public UserAlbumAdapter.PhotoActionListener adapterListener = new UserAlbumAdapter.PhotoActionListener() {
        @Override
        public void onAddClick() {

        }

        /**
         * 相册被重新排序的时候的事件
         * */
        @Override
        public void onPhotosReordered(List<PhotoInfo> photoInfoList) {
            // Every drag-reorder pushes the whole new list; only the debounced result reaches
            // onPhotosLoaded.
            photoSubject.onNext(photoInfoList);
            refreshed = true;
        }

        /**
         * 点击图片后的回调事件
         * */
        @Override
        public void onPhotoClick(ArrayList<PhotoInfo> photos, int index) {
            // The preview needs the fee and the owner's uid and avatar, so a tap does nothing
            // until all three parts of the detail are loaded.
            if (detailBean == null || detailBean.getPaymentInfo() == null || detailBean.getUserInfo() == null) {
                return;
            }
            DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
            UserInfo userInfo = detailBean.getUserInfo();
            // Request code 50 makes onActivityResult reload the user detail when the preview
            // returns OK. The uid is passed twice: once cast to int and once as returned.
            AlbumPreviewActivity.startForView(
                    UserAlbumListActivtiy.this,
                    50,
                    photos,
                    (int)userInfo.getUid(),
                    index,
                    paymentInfo.getPhoto().getCoinFee(),
                    userInfo.getUid(),
                    userInfo.getAvatar()
            );
        }

    };


    /**
     * 刷新相册信息
     * */
    public final void refreshPhotos() {
        if (detailBean == null) {
            return;
        }
        // Reads from whichever DetailBean is current, so calling this after DetailConsumer
        // replaces detailBean shows the refetched album.
        List<PhotoInfo> photoInfoList = detailBean.getPhotoList();
        if (adapter != null) {
            adapter.setData(photoInfoList);
        }
    }

    /**
     * 刷新相册或用户信息
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Code 22 only re-reads the DetailBean already held; it does not refetch from the server.
        if (requestCode == 22) {

            refreshPhotos();
            refreshed = true;
        }
        if (requestCode == 50) {
            // 更新显示用户本人的信息
            UserManager manager = UserManager.getInstance();
            // Looks up the stored uid, defaulting to 0 when none is saved.
            userInfo = manager.getUserInfo(MmkvStore.getLong("uid", 0L));
            // Fetches the detail for the Intent's "uid" extra, defaulting to 0. The 82 is stored
            // in DetailConsumer.
            loadUserDetail(getIntent().getIntExtra("uid", 0), 82);
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports OK, whether or not refreshed was set.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        this.onBackPressed();
    }

    public final void initView() {
        refreshPhotos();
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished activity alive. If
     * the activity is gone, the result is dropped.
     */
    public static class DetailConsumer implements Consumer<DetailBean> {
        public WeakReference<UserAlbumListActivtiy> activityRef;
        public int requestCode;
        public DetailConsumer(UserAlbumListActivtiy activity, int requestCode) {
            this.activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (activityRef != null && activityRef.get() != null) {
                UserAlbumListActivtiy fragment = activityRef.get();
                // Assigned before initView, because refreshPhotos reads detailBean.
                fragment.detailBean = detailBean;
                fragment.initView();
                fragment.hideLoading();
            }
        }
    }

    // 加载用户的详情界面
    public void loadUserDetail(final int uid, int requestCode) {
        // Hidden again by either DetailConsumer on success or detailErrorCallback on failure.
        showLoading("加载中...");
        Disposable disposable = ApiService.getInstance().fetchDetailByLocation(uid, 0)
                .subscribe(
                        new DetailConsumer(this, requestCode),
                        detailErrorCallback
                );
        compositeDisposable.add(disposable);
    }

    /** 获取用户的详情界面出错 **/
    public final ApiCallback detailErrorCallback = new ApiCallback(this, "/z3/orug/bgcpfa") {
        @Override
        public void onError(ForestException exception) {
            exception.printStackTrace();
            UserAlbumListActivtiy.this.hideLoading();
            String msg = exception.getMessage();
            // Shows the server's message when there is one, otherwise a fixed fallback text.
            ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(msg) ? "无法查看用户详情" : msg);
        }
    };


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarDarkFont(true)   //状态栏字体是深色
                .navigationBarEnable(false)   //是否能修改底部导航栏颜色
                .init();
    }
}
