/*
 * Shows a full-screen pager of album photos and videos in one of three modes set by show_type: 0
 * is a plain preview, 1 is the user's own album with delete and fire (burn-after-reading)
 * controls, and 2 views the album of the user in view_uid, where red-packet photos are paid for
 * through a pay dialog. Static launchers put the list, start index and mode into the intent.
 * onCreate restores these from saved state or the intent, and initView builds one fragment per
 * item into the pager. The current page index in position is shared with nested listeners and
 * RxJava consumers, which reach the activity through weak references and static accessors. Each
 * edit sets dataChanged, and leaving through onBackPressed then saves the list and returns
 * RESULT_OK.
 */
package com.belnobex.tymy.activity;

import analytics.UmengAnalyticsReporter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.api2.ApiService;
import app.payment.PaymentHelper;
import app.util.BrandUtil;
import app.util.MmkvStore;
import app.util2.ToastUtil;
import app.util.UrlHelper;

import app.subscriber.ApiCallback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.adapter.AlbumPreviewAdapter;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.AlbumPhotoFragment;
import com.belnobex.tymy.fragment.AlbumVideoFragment;
import com.belnobex.tymy.fragment.BaseAlbumFragment;
import com.belnobex.tymy.fragment.NewMyAlbumFragment;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.PreviewViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.widget.ProgressCallback;
import app.widget.RefreshCallback;

import io.reactivex.functions.Consumer;

import app.user.UserManager;

/**
 * The RefreshCallback methods send page requests to the pay dialog, the member center, face
 * authentication or a photo reload.
 */
public class AlbumPreviewActivity extends BaseActivity implements RefreshCallback {
  @BindView(R.id.viewPager) public PreviewViewPager mViewPager;
  public List<BaseAlbumFragment> fragments;
  @BindView(R.id.picture_title) public TextView mPictureTitle;
  @BindView(R.id.layout_my_album) public FrameLayout mLayoutMyAlbum;
  @BindView(R.id.cb_fire) public CheckBox mCbFire;
  public AlbumPreviewAdapter<BaseAlbumFragment> adapter;
  /**
   * Only the launchers set it: 0 plain preview, 1 own album, 2 viewing with a fee. It is restored
   * from saved state on recreation.
   */
  public int showType; //展示页面类型
  public ArrayList<PhotoInfo> photoInfos;
  /**
   * Index of the current page in both photoInfos and fragments. A -1 from a launcher becomes 0 in
   * onCreate.
   */
  public int position;
  public int viewUid;
  public float fee;
  /**
   * Indexes of at most two non-video photos marked fire in own-album mode, rebuilt by
   * refreshFireList.
   */
  public List<Integer> fireIndexes = new ArrayList<>();
  public MainDialog mainDialog;
  public long buid;
  public String head;
  /**
   * Set by a fire change, a delete or a paid reload. onBackPressed returns RESULT_OK and saves
   * photos only when it is true.
   */
  public boolean dataChanged = false;
  /**
   * Order URL from a successful payment for a fire photo; onIndexChanged reuses it to load by URL.
   */
  public String paidPhotoUrl;
  public UserInfo userInfo;
  /**
   * Holds the network subscriptions so onDestroy can cancel them. It stays null when onCreate ends
   * early on an empty list.
   */
  public CompositeDisposable disposables;

  /**
   * Opens own-album mode 1 for a result, so the caller can reload after deletes or fire changes.
   */
  public static void startForResultFromMyAlbum(Activity activity, int requestCode, ArrayList<PhotoInfo> list, int position) {
    Intent intent = new Intent(activity, AlbumPreviewActivity.class);
    intent.putParcelableArrayListExtra("photoInfos", list);
    intent.putExtra("position", position);
    intent.putExtra("show_type", 1);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Viewing mode 2 carries the viewed user id, the price and the buid and head values for the pay
   * flow, and opens with a scene transition.
   */
  public static void startForView(Activity activity, int requestCode, ArrayList<PhotoInfo> list, int view_uid, int position, float fee, long buid, String head) {
    Intent intent = new Intent(activity, AlbumPreviewActivity.class);
    intent.putExtra("show_type", 2);
    intent.putParcelableArrayListExtra("photoInfos", list);
    intent.putExtra("view_uid", view_uid);
    intent.putExtra("position", position);
    intent.putExtra("fee", fee);
    intent.putExtra("buid", buid);
    intent.putExtra("head", head);
    activity.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
  }

  /**
   * Starts from the fragment so that the fragment's onActivityResult gets the result. Does nothing
   * when the fragment has no activity.
   */
  public static void startFromMyAlbum(NewMyAlbumFragment myAlbumFragment, int requestCode, ArrayList<PhotoInfo> list, int position) {
    FragmentActivity activity = myAlbumFragment.getActivity();
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(activity, AlbumPreviewActivity.class);
    intent.putParcelableArrayListExtra("photoInfos", list);
    intent.putExtra("position", position);
    intent.putExtra("show_type", 1);
    myAlbumFragment.startActivityForResult(intent, requestCode);
  }

  /**
   * Mode 0 is started without a result, so the caller never learns about dataChanged.
   */
  public static void startPreview(Activity activity, ArrayList<PhotoInfo> list, int position) {
    Intent intent = new Intent(activity, AlbumPreviewActivity.class);
    intent.putParcelableArrayListExtra("photoInfos", list);
    intent.putExtra("position", position);
    intent.putExtra("show_type", 0);
    activity.startActivity(intent);
  }

  /**
   * Wraps one URL as a head item. A path ending in .mp4 in any case, such as clip.MP4, becomes a
   * video and anything else a photo. A null url shows a toast and opens nothing.
   */
  public static void startSingleUrl(Activity activity, String imgNarrowUrl,String url) {
    if (url == null) {
      ToastUtil.showToastBottom(activity, "数据异常");
      return;
    }
    PhotoInfo info = new PhotoInfo();
    info.setUrl(url);
    info.setImgNarrowUrl(imgNarrowUrl);
    info.setIsHead(1);
    info.setFileType(url.toLowerCase().endsWith(".mp4") ? "video" : "photo");
    ArrayList<PhotoInfo> urls = new ArrayList<>(1);
    urls.add(info);
    startPreview(activity, urls, 0);
  }

  public static void startFromUrl(Activity activity, String head) {
    if (head == null) {
      ToastUtil.showToastBottom(activity, "数据异常");
      return;
    }
    // The head path is made a full URL before the .mp4 check, so the check runs on the full form.
    String url = UrlHelper.toFullUrl(head);
    PhotoInfo info = new PhotoInfo();
    info.setUrl(url);
    info.setFileType(url.toLowerCase().endsWith(".mp4") ? "video" : "photo");
    ArrayList<PhotoInfo> urls = new ArrayList<>(1);
    urls.add(info);
    startPreview(activity, urls, 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // FLAG_SECURE keeps the content out of screenshots and screen recordings.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    // Window features must be requested before setContentView, so this call has to stay above it.
    getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    getWindow().setEnterTransition(new Fade());
    setContentView(R.layout.activity_album_preview);
    ButterKnife.bind(this);
    // Saved state takes priority over the intent, so a recreated screen keeps the page the user
    // moved to and any items already removed from the list.
    if (savedInstanceState != null) {
      showType = savedInstanceState.getInt("show_type");
      photoInfos = savedInstanceState.getParcelableArrayList("photoInfos");
      position = savedInstanceState.getInt("position");
      viewUid = savedInstanceState.getInt("view_uid");
      fee = savedInstanceState.getFloat("fee");
      buid = savedInstanceState.getLong("buid");
      head = savedInstanceState.getString("head");
    } else {
      showType = getIntent().getIntExtra("show_type", 0);
      photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
      position = getIntent().getIntExtra("position", position);
      viewUid = getIntent().getIntExtra("view_uid", viewUid);
      fee = getIntent().getFloatExtra("fee", 0);
      buid = getIntent().getLongExtra("buid",0);
      head = getIntent().getStringExtra("head");
    }
    dataChanged = false;
    // Turns a -1 start index into 0 so the first get in initView has a valid index.
    if (position == -1) {
      position = 0;
    }
    // With nothing to show, the activity finishes before disposables and views are set up. This is
    // why onDestroy checks disposables for null.
    if (photoInfos == null || photoInfos.isEmpty()) {
      ToastUtil.showToastBottom(App.getInstance(), "没有可查看的照片");
      finish();
      return;
    }
    // Only own-album mode shows the delete and fire controls.
    if (showType == 1) {
      mLayoutMyAlbum.setVisibility(View.VISIBLE);
    }
    disposables = new CompositeDisposable();
    initView();
  }

  @OnClick({R.id.left_back, R.id.tv_del}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.left_back:
        onBackPressed();
        break;
      case R.id.tv_del:
        showDeleteDialog();
        break;
    }
  }

  /**
   * Uses the same keys as the launchers, so onCreate reads both sources the same way.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("show_type", showType);
    outState.putParcelableArrayList("photoInfos", photoInfos);
    outState.putInt("view_uid", viewUid);
    outState.putInt("position", position);
    outState.putFloat("fee", fee);
    outState.putLong("buid", buid);
    outState.putString("head", head);
  }

  //显示删除对话框
  public final void showDeleteDialog() {
    // The dialog is built once and reused. Its confirm callback reads position when pressed, so it
    // deletes the page shown at that moment, not the page shown when the dialog was built.
    if (mainDialog == null) {
      mainDialog = new MainDialog(this);
      mainDialog.setCallback(new ProgressCallback() {
        @Override public void cancel() {

        }

        @Override public void onProgress(int progress) {
          if (position != -1)
            deletePhoto((int) photoInfos.get(position).getPhotoId(), position);
        }
      });
    }
    if (position <= -1) {
      return;
    }
    PhotoInfo currentItem = photoInfos.get(position);
    currentItem.getMySelf();
    // Items without a URL cannot be deleted, so no dialog appears for them.
    if (TextUtils.isEmpty(currentItem.getUrl())) return;
    boolean isVideo = "video".equals(currentItem.getFileType());
    mainDialog.showTitle("确认删除该" + (isVideo?"视频" :"照片") + "吗？");
    mainDialog.setConfirmText("确认删除");
    // If the dialog is already showing, only its title and button text are updated.
    if (mainDialog.isShowing()) return;
    mainDialog.show();
  }

  /**
   * Collects indexes only in own-album mode and stops at two: with fire photos at 1, 4 and 6 the
   * list becomes [1, 4]. Videos never count even when marked fire.
   */
  public final void refreshFireList() {
    fireIndexes.clear();
    if (showType == 1) {
      for (int i = 0; i < photoInfos.size(); i++) {
        if (fireIndexes.size() == 2) return;
        if (photoInfos.get(i).getFire() == 1 && !"video".equals(photoInfos.get(i).getFileType())) {
          fireIndexes.add(i);
        }
      }
    }
  }

  /**
   * Sets the new fire value on the current photo before the server replies, so the page shows it
   * at once. The consumer keeps this same PhotoInfo, so the reply lands on it even if the user has
   * paged away. A failed call shows the server message or a default toast.
   */
  public final void setFire2(int photoId, int fire) {
    dataChanged = true;
    PhotoInfo photoInfo = photoInfos.get(position);
    photoInfo.setFire(fire);
    SetFireConsumer fireConsumer = new SetFireConsumer(this, fire);
    fireConsumer.photoInfo = photoInfo;
    Disposable call = ApiService.getInstance().updatePhotoSettings(photoId, -1, fire).subscribe(fireConsumer, new ApiCallback("/z3/jmgn/korcr-mgc") {
      @Override public void onError(ForestException e) {
        String message = e.getMessage();
        ToastUtil.showToastBottom(App.getInstance(), TextUtils.isEmpty(message) ? "设置失败":message);
      }
    });
    disposables.add(call);
  }

  /**
   * Sends the delete through deleteComment. On success, DeletePhotoConsumer removes the item at
   * the index captured here, not the page that is current when the reply arrives.
   */
  public final void deletePhoto(int photoId, int position) {
    Disposable call = ApiService.getInstance().deleteComment(photoId).subscribe(new DeletePhotoConsumer(this, position), new ApiCallback("/z3/jmgn/korcr-bga") {
      @Override
      public void onError(ForestException e) {
        ToastUtil.showToastBottom(App.getInstance(), "删除照片失败");
      }
    });
    disposables.add(call);
  }

  //删除成功后刷新列表，已审核照片少于4张时更新相册隐私设置
  public final void removePhoto(int index) {
    dataChanged = true;
    // The same index is removed from both lists. They stay aligned as long as buildFragments
    // skipped no item with isAdd equal to 1.
    fragments.remove(index);
    photoInfos.remove(index);
    // Clamps to the last page when the last item was removed: with three pages and index 2
    // removed, position becomes 1 and the title reads 2/2. Removing the only item gives -1, which
    // leads to the empty branch below.
    position = index > fragments.size() - 1 ? fragments.size() - 1 : index;
    mPictureTitle.setText(position + 1 + "/" + fragments.size());
    if (photoInfos.isEmpty()) {
      ToastUtil.showToastBottom(App.getInstance(), "没有可查看的照片");
      onBackPressed();
      return;
    }
    refreshFireList();
    updateFireCheckBox();
    // A new adapter is set instead of notifying the old one, so the pager rebuilds its pages from
    // the shortened list.
    adapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
    mViewPager.setAdapter(adapter);
    mViewPager.setCurrentItem(position);
    int reviewedCount = 0;
    for (PhotoInfo info : photoInfos) {
      if (info.getReviewStatus() == 1) {
        reviewedCount++;
      }
    }
    if (reviewedCount < 4 && userInfo.getPrivacyStatus() == 2) {
      requestPrivacyUpdate();
    }
  }

  /**
   * Opens the red-packet pay dialog for the given photo id.
   */
  @Override public void onRefreshStart(int photoId) {
    showRedPayDialog(photoId);
  }

  /**
   * Opens the member center with request code 51. If it returns RESULT_OK under that code,
   * onActivityResult closes this preview.
   */
  @Override public void onRefresh() {
    UmengAnalyticsReporter.reportSimple("阅后即焚-开通会员", 80202);
    UmengAnalyticsReporter.onEvent(this,"fire_pay_view_open");
    Intent intent = new Intent(this, MemberCenterActivity.class);
    intent.putExtra("eventCode", 2);
    intent.putExtra("buidCode", buid);
    startActivityForResult(intent, 51);
  }

  /**
   * Face authentication uses the same request code 51 as the member center, so either one
   * finishing with RESULT_OK closes the preview.
   */
  @Override public void onRefreshEnd() {
    Intent intent = new Intent(this, FaceAuthenticationActivity.class);
    intent.putExtra("eventCode", 2);
    startActivityForResult(intent, 51);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Leaves through onBackPressed rather than finish, so pending changes are still saved and
    // reported.
    if (resultCode == RESULT_OK && requestCode == 51) {
      onBackPressed();
    }
  }

  @Override public void onBackPressed() {
    // Without changes no result is set, so the caller gets the default RESULT_CANCELED.
    if (dataChanged) {
      setResult(RESULT_OK);
      UserManager.getInstance().savePhotos(photoInfos);
    }
    finish();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // disposables is null when onCreate returned early on an empty list.
    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  //设置相册保密了
  public final void requestPrivacyUpdate() {
    // Errors are ignored, so the local privacy status changes only when the server call succeeds.
    Disposable requestPrivacy = ApiService.getInstance().updatePrivacySettings(1, 0, -1, -1, -1, -1)
        .subscribe(objectResultObject -> setPrivacyAndSave(objectResultObject), throwable -> { });
    disposables.add(requestPrivacy);
  }

  /**
   * Sets privacy status 1 on the cached user and saves it through UserManager.
   */
  private void setPrivacyAndSave(ResultObject resultObject) throws Exception {
    userInfo.setPrivacyStatus(1);
    UserManager.getInstance().saveUser(userInfo);
  }

  /**
   * 初始化视图
   */
  public final void initView() {
    // Order matters here: fireIndexes must be filled before updateFireCheckBox runs, and userInfo
    // must be loaded before buildFragments, which passes it to each fragment.
    refreshFireList();
    userInfo = UserManager.getInstance().getUser(MmkvStore.getLong("uid", 0L));
    fragments = buildFragments();
    adapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
    mViewPager.setAdapter(adapter);
    // The page listener is attached only after the start page is set, so the title below is
    // written directly instead of by onPageSelected.
    mViewPager.setCurrentItem(position);
    photoInfos.get(position).getFire();
    if (showType == 1) {
      updateFireCheckBox();
    }
    mPictureTitle.setText(position + 1 + "/" + fragments.size());
    mViewPager.addOnPageChangeListener(new PhotoPageListener(this));
  }

  /**
   * Transparent status bar with dark icons and content drawn beneath it.
   */
  @Override public void initImmersionBar() {
    //设置共同沉浸式样式
    ImmersionBar.with(this).fitsSystemWindows(false).keyboardEnable(true).transparentStatusBar().statusBarDarkFont(true).navigationBarEnable(false).init();
  }

  /**
   * Items with isAdd equal to 1 get no page. Each other item gets a video or photo fragment by its
   * file type, and all of them share the mode, user, fee and head values.
   */
  public final List<BaseAlbumFragment> buildFragments() {
    List<BaseAlbumFragment> fragments = new ArrayList<>();
    for (PhotoInfo photoInfo : photoInfos) {
      if (photoInfo.getIsAdd() != 1) {
        if ("video".equals(photoInfo.getFileType())) {
          fragments.add(AlbumVideoFragment.newInstance(photoInfo, showType, userInfo, fee, head));
        } else {
          fragments.add(AlbumPhotoFragment.newInstance(photoInfo, showType, userInfo, fee, head));
        }
      }
    }
    return fragments;
  }

  /**
   * 显示红包支付提示框
   */
  public final void showRedPayDialog(int photoId) {
    // Analytics events are sent only for users with gender 0. The order uses type 4, the viewed
    // user id as buid and the fee as the amount. Its result goes to onPayResult, and the pay
    // listener only reports confirm and cancel clicks.
    if (userInfo != null && userInfo.getGender() == 0) {
      UmengAnalyticsReporter.reportWithEntrance("红包相片弹窗", 6282, 1, buid);
      UmengAnalyticsReporter.onEvent(this, userInfo.getIsNew()==1?"new_male_detail_red_view": "male_detail_red_view");
    }
    PayDialog newPayDialog = new PayDialog(this, disposables);
    RequestOrder order = new RequestOrder();
    order.setType(4);
    order.setBuid(viewUid);
    order.setTitle("红包照片");
    order.setAmount(fee);
    order.setPhotoId(photoId);
    newPayDialog.setOrder(order, (dialog, resultCode, url) -> AlbumPreviewActivity.this.onPayResult(newPayDialog, dialog, resultCode, url));
    newPayDialog.setPayListener(new ProgressCallback() {
      @Override public void cancel() {
        UmengAnalyticsReporter.reportWithEntrance("红包相片弹窗-取消", 6285, 1, buid);
      }

      @Override public void onProgress(int progress) {
        UmengAnalyticsReporter.reportWithEntrance("红包相片弹窗-确认支付", 6284, 1, buid);
      }
    });
    newPayDialog.show();
  }

  /**
   * Only success is handled, and otherwise the dialog stays open. A fire photo keeps the returned
   * URL in paidPhotoUrl and tells the current page through event 1 with alreadyPaid true. Any
   * other photo is fetched again through the order URL.
   */
  private void onPayResult(PayDialog newPayDialog, int dialog, int resultCode, String url) {
    if (resultCode == PaymentHelper.successCode) {
      if (userInfo != null && userInfo.getGender() == 0) {
        UmengAnalyticsReporter.onEvent(this, userInfo.getIsNew()==1?"new_male_detail_red_pay_success": "male_detail_red_pay_success");
      }
      UmengAnalyticsReporter.reportWithEntrance("红包相片弹窗-支付成功", 6287, 1, buid);
      ToastUtil.showToastBottom(App.getInstance(), "支付成功！");
      PhotoInfo photoInfo = photoInfos.get(position);
      if (photoInfo.getFire() == 1) {
        paidPhotoUrl = url;
        Bundle bundle = new Bundle();
        bundle.putParcelable("photoInfo", photoInfo);
        bundle.putBoolean("alreadyPaid", true);
        BaseAlbumFragment item = (BaseAlbumFragment) adapter.getItem(position);
        item.onEvent(1, bundle);
      } else {
        loadPhotoByUrl(viewUid, url);
      }
      newPayDialog.dismiss();
    }
  }

  /**
   * Fetches the detail with order type 4, the same type the payment order uses. DetailConsumer
   * applies the result.
   */
  public final void loadPhotoByUrl(int viewUid, String url) {
    Disposable disposable = ApiService.getInstance().fetchDetailByOrder(viewUid, 4, url).subscribe(new DetailConsumer(this), new ApiCallback("/z3/orug/bgcpfa-kpe-arri") {
      @Override public void onError(ForestException e) {
        ToastUtil.showToastBottom(App.getInstance(), "查看照片失败");
      }
    });
    disposables.add(disposable);
  }

  /**
   * When the current item has type 1 and a paid URL is stored, the photo reloads from that URL.
   * Otherwise currentItem is passed on as the photo id to loadPhotoById.
   */
  @Override public void onIndexChanged(int currentItem) {
    if (photoInfos.get(position).getType() == 1 && !TextUtils.isEmpty(paidPhotoUrl)) {
      //有地址直接加载
      loadPhotoByUrl(viewUid, paidPhotoUrl);
    } else {
      loadPhotoById(viewUid, currentItem);
    }
  }

  /**
   * Captures the current page in requestPosition, so the reply replaces the item that was on
   * screen when the request was sent.
   */
  public final void loadPhotoById(int viewUid, int photoId) {
    PaidPhotoConsumer paidConsumer = new PaidPhotoConsumer(this);
    paidConsumer.requestPosition = position;
    Disposable disposable = ApiService.getInstance().fetchPhotoDetail(viewUid, photoId).subscribe(paidConsumer, new ApiCallback("/z3/orug/pkkae-korcr") {
      @Override public void onError(ForestException e) {
        ToastUtil.showToastBottom(App.getInstance(), "查看照片失败");
      }
    });
    disposables.add(disposable);
  }

  /**
   * When BrandUtil.isEnabled is true, the checkbox is hidden and no listener is attached.
   * Otherwise the box shows only for non-video items whose type is not 1. Once two fire photos
   * exist it shows only on those two: with fireIndexes [1, 3], page 3 shows a checked box and page
   * 2 shows none.
   */
  public final void updateFireCheckBox() {
    if (BrandUtil.isEnabled()) {
      mCbFire.setVisibility(View.GONE);
      return;
    }
    PhotoInfo photoInfo = photoInfos.get(position);
    mLayoutMyAlbum.setVisibility(View.VISIBLE);
    //默认隐藏阅后即焚选项
    mCbFire.setVisibility(View.GONE);
    if (photoInfo.getType() != 1 && !"video".equals(photoInfo.getFileType())) {
      //视频不显示阅后即焚选项
      if (fireIndexes.size() >= 2) {
        for (Integer fireIndex : fireIndexes) {
          if (position == fireIndex) {
            mCbFire.setVisibility(View.VISIBLE);
            mCbFire.setChecked(photoInfo.getFire() == 1);
            break;
          }
        }
      } else {
        mCbFire.setVisibility(View.VISIBLE);
        mCbFire.setChecked(photoInfo.getFire() == 1);
      }
    }
    // A fresh listener replaces the old one on every call. The setChecked calls above can reach
    // the previous listener, which ignores them because they match the photo's fire value.
    mCbFire.setOnCheckedChangeListener(new FireCheckListener(this));
  }

  /**
   * These static accessors let the nested listeners and consumers reach activity state through
   * their weak references.
   */
  public static void refreshFireListOf(AlbumPreviewActivity activity) {
    activity.refreshFireList();
  }

  public static ArrayList<PhotoInfo> getPhotoInfos(AlbumPreviewActivity activity) {
    return activity.photoInfos;
  }

  public static int setPositionOf(AlbumPreviewActivity activity, int position) {
    activity.position = position;
    return position;
  }

  public static void removePhotoOf(AlbumPreviewActivity activity, int position) {
    activity.removePhoto(position);
  }

  public static List<BaseAlbumFragment> getFragments(AlbumPreviewActivity activity) {
    return activity.fragments;
  }

  public static void deletePhotoOf(AlbumPreviewActivity activity, int photoId, int position) {
    activity.deletePhoto(photoId, position);
  }

  public static boolean setDataChangedOf(AlbumPreviewActivity activity, boolean dataChanged) {
    activity.dataChanged = dataChanged;
    return dataChanged;
  }

  public static int getPositionOf(AlbumPreviewActivity activity) {
    return activity.position;
  }

  public static void setFireOf(AlbumPreviewActivity activity, int photoId, int fire) {
    activity.setFire2(photoId, fire);
  }

  public static int getShowTypeOf(AlbumPreviewActivity activity) {
    return activity.showType;
  }

  public static void updateFireCheckBoxOf(AlbumPreviewActivity activity) {
    activity.updateFireCheckBox();
  }

  public static AlbumPreviewAdapter<BaseAlbumFragment> getAdapterOf(AlbumPreviewActivity activity) {
    return activity.adapter;
  }

  /**
   * Turns taps on the fire checkbox into setFire2 calls for the current photo. It holds the
   * activity weakly, so the listener alone does not keep it alive.
   */
  public static class FireCheckListener implements CompoundButton.OnCheckedChangeListener {
    public WeakReference<AlbumPreviewActivity> activityRef;

    public FireCheckListener(AlbumPreviewActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (activityRef != null && activityRef.get() != null) {
        final AlbumPreviewActivity activity = activityRef.get();
        if (getPhotoInfos(activity).isEmpty()) {
          return;
        }
        // A -1 position is reset to 0 before the list is indexed.
        if (getPositionOf(activity) == -1) {
          setPositionOf(activity,0);
        }
        PhotoInfo photoInfo = getPhotoInfos(activity).get(getPositionOf(activity));
        //与当前状态相同直接返回
        if ((photoInfo.getFire() == 1) == isChecked)
          return;
        // Only real changes reach this point. isChecked true sends fire 1, and false sends 0.
        if (isChecked) {
          UmengAnalyticsReporter.reportSimple("个人中心-照片-设置阅后即焚", 6004);
        } else {
          UmengAnalyticsReporter.reportSimple("个人中心-照片-取消设置阅后即焚", 6005);
        }
        setFireOf(activity, (int) photoInfo.getPhotoId(), isChecked ? 1 : 0);
      }
    }
  }

  /**
   * Keeps position, the n/total title and, in own-album mode, the fire checkbox in step with the
   * visible page.
   */
  public static class PhotoPageListener implements ViewPager.OnPageChangeListener {
    public WeakReference<AlbumPreviewActivity> activityRef;

    public PhotoPageListener(AlbumPreviewActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
      if (activityRef != null && activityRef.get() != null) {
        AlbumPreviewActivity activity = activityRef.get();
        setPositionOf(activity, position);
        // The title is one-based: page index 0 of five reads 1/5.
        activity.mPictureTitle.setText(position + 1 + "/" + getFragments(activity).size());
        if (getShowTypeOf(activity) == 1) {
          updateFireCheckBoxOf(activity);
        }
      }
    }

    @Override public void onPageScrollStateChanged(int state) {
    }
  }

  /**
   * The int kept in the field named position is the fire value (0 or 1) from setFire2. On reply it
   * is applied to the photo the request was sent for.
   */
  public static class SetFireConsumer implements Consumer<ResultObject> {
    public WeakReference<AlbumPreviewActivity> activityRef;
    public int position;
    public PhotoInfo photoInfo;

    public SetFireConsumer(AlbumPreviewActivity activity, int position) {
      activityRef = new WeakReference<>(activity);
      this.position = position;
    }

    @Override public void accept(ResultObject objectResultObject) {
      if (activityRef != null && activityRef.get() != null) {
        setDataChangedOf(activityRef.get(), true);
        // Falls back to the current page only when no PhotoInfo was passed in.
        PhotoInfo target = photoInfo != null ? photoInfo : getPhotoInfos(activityRef.get()).get(getPositionOf(activityRef.get()));
        target.setFire(position);
        // Rebuilding fireIndexes after the reply bases the two-photo limit on confirmed values.
        // The checkbox itself is refreshed on the next page change or removal.
        refreshFireListOf(activityRef.get());
      }
    }
  }

  /**
   * Carries the index chosen when the delete was confirmed, so the removal hits that item even if
   * the user has paged since.
   */
  public static class DeletePhotoConsumer implements Consumer<ResultObject> {
    public WeakReference<AlbumPreviewActivity> activityRef;
    public int position;

    public DeletePhotoConsumer(AlbumPreviewActivity activity, int position) {
      activityRef = new WeakReference<>(activity);
      this.position = position;
    }

    @Override public void accept(ResultObject objectResultObject) {
      if (activityRef != null && activityRef.get() != null) {
        removePhotoOf(activityRef.get(), position);
      }
    }
  }

  public static class PaidPhotoConsumer implements Consumer<PhotoInfo> {
    public WeakReference<AlbumPreviewActivity> activityRef;
    /**
     * Stays -1 unless set. In that case accept uses the page that is current when the reply
     * arrives.
     */
    public int requestPosition = -1;

    public PaidPhotoConsumer(AlbumPreviewActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    /**
     * Replaces the photo at the position the request was sent for with the server copy and sends
     * event 2 to that page.
     */
    @Override public void accept(PhotoInfo photoInfo) {
      if (activityRef != null && activityRef.get() != null) {
        AlbumPreviewActivity activity = activityRef.get();
        setDataChangedOf(activity, true);
        int index = requestPosition >= 0 ? requestPosition : getPositionOf(activity);
        getPhotoInfos(activity).set(index, photoInfo);
        Bundle bundle = new Bundle();
        bundle.putParcelable("photoInfo", photoInfo);
        bundle.putBoolean("alreadyPaid", false);
        ((BaseAlbumFragment)getAdapterOf(activity).getItem(index)).onEvent(2, bundle);
      }
    }
  }

  public static class DetailConsumer implements Consumer<DetailBean> {
    public WeakReference<AlbumPreviewActivity> activityRef;

    public DetailConsumer(AlbumPreviewActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void accept(DetailBean detailBean) {
      if (activityRef != null && activityRef.get() != null) {
        AlbumPreviewActivity activity = activityRef.get();
        // Updates only the first item with type 1: it gets the new URL and type 0, event 0 goes to
        // the fragment at the current position, and the loop stops.
        for (PhotoInfo info : getPhotoInfos(activity)) {
          if (info.getType() == 1) {
            info.setUrl(detailBean.getUrl());
            info.setType(0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("photoInfo", info);
            bundle.putBoolean("alreadyPaid", true);
            ((BaseAlbumFragment)getAdapterOf(activity).getItem(getPositionOf(activity))).onEvent(0, bundle);
            return;
          }
        }
      }
    }
  }
}
