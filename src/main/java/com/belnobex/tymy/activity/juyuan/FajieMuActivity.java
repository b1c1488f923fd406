/*
 * Collects the details of one meeting post (theme, wanted partner type, date, time slot, head
 * count, comment and hide switches) plus up to six images or one video, then sends them to the
 * server. onCreate builds the fixed option lists, the photo grid and the pickers, in that order.
 * Picked media go from onActivityResult to UploadManager, and UploadListener writes the uploaded
 * results back into the shared photos list. submitPublish validates the form and calls
 * publishMeeting; PublishCallback either closes the page or, when the reply says payment is due,
 * opens the pay dialog. The pay dialog leads to payPublish, a PayDialog order and onPayResult.
 */
package com.belnobex.tymy.activity.juyuan;

import analytics.UmengAnalyticsReporter;

import app.dialog.CalendarDialog2;
import app.dialog.CommonListDialog;

import app.util.FileUtils2;
import app.util.MmkvStore;
import app.util.PictureSelectorHelper;
import app.util2.ToastUtil;

import app.payment.PaymentHelper;

import app.survey.profile.SurveyProfile;

import app.util2.ClickFilter;
import app.util2.DateUtil;

import app.dialog2.UploadProgressDialog;

import app.widget.ProgressCallback;

import app.api2.ApiService;
import com.tencent.qcloud.tim.uikit.juyuan.GlideEngine;
import app.api2.UploadCallback;
import app.api2.UploadManager;

import app.compress.VideoCompressor;

import app.subscriber.ApiCallback;

import app.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.AlbumPreviewActivity;
import com.belnobex.tymy.activity.BaseActivity;
import com.belnobex.tymy.activity.FaceAuthenticationActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.NewEditInfoActivity;
import com.belnobex.tymy.adapter.WithPictureAdapter;
import com.belnobex.tymy.adapter.juyuan.TagAdapter1;
import com.belnobex.tymy.bean.OSSImageBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.PublishBean;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UploadFileType;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.juyuan.DuixiangTypeBean;
import com.belnobex.tymy.bean.juyuan.PlazaTypeBean;
import com.belnobex.tymy.bean.juyuan.TimeTypeBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.widget.MainDialog;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * 发节目页面 - 用于用户发布约聚活动/节目
 * 功能包括：选择节目主题、期望对象、时间（日期+时间段）、邀约人数、
 *           费用类型（AA/发起者自付/参与者支付）、是否公开评论/隐藏、
 *           图片/视频上传、付费发布
 */
public class FajieMuActivity extends BaseActivity implements WithPictureAdapter.OnPictureActionListener {

    // ==================== UI 控件区 ====================
    @BindView(R.id.back_img) public LinearLayout backImg;           // 返回按钮
    @BindView(R.id.tv_login) public TextView tvLogin;               // 提交发布按钮
    @BindView(R.id.tv_coin) public TextView tvCoin;                 // 费用提示（金币）
    @BindView(R.id.title_text) public TextView titleText;           // 页面标题
    @BindView(R.id.zhuti_tv) public TextView zhutiTv;              // 主题（未使用）
    @BindView(R.id.duixiang_tv) public TextView duixiangTv;         // 期望对象（未使用）
    @BindView(R.id.invite_tv) public TextView inviteTv;             // 邀约人数显示
    @BindView(R.id.payment_tv) public TextView paymentTv;           // 费用类型显示
    @BindView(R.id.recycler_cb1) public RecyclerView recyclerCb1;   // 节目主题列表（单选）
    @BindView(R.id.recycler_cb2) public RecyclerView recyclerCb2;   // 期望对象列表（单选）
    @BindView(R.id.time_tv1) public TextView timeTv1;              // 日期显示
    @BindView(R.id.time_tv2) public TextView timeTv2;              // 时间段显示
    @BindView(R.id.pinglun_view) public Switch pinglunView;         // 评论开关
    @BindView(R.id.yincang_view) public Switch yincangView;         // 隐藏开关
    @BindView(R.id.time_view1) public LinearLayout timeView1;       // 日期容器
    @BindView(R.id.time_view2) public LinearLayout timeView2;       // 时间段容器
    @BindView(R.id.duixiang_view) public LinearLayout duixiangView; // 期望对象容器（未使用）
    @BindView(R.id.invite_view) public LinearLayout inviteView;     // 邀约人数容器
    @BindView(R.id.payment_view) public LinearLayout paymentView;   // 费用类型容器
    @BindView(R.id.recycler_view) public RecyclerView recyclerView; // 图片/视频列表
    @BindView(R.id.top_view) public RelativeLayout topView;         // 顶部布局（未使用）

    // ==================== 数据模型区 ====================
    public UserInfo userInfo;                                       // 当前登录用户信息
    /**
     * Filled by initData with the strings "1" to "5"; submitPublish later runs Integer.parseInt on
     * whichever one is shown in inviteTv.
     */
    public ArrayList<String> inviteOptions;                         // 邀约人数选项列表
    /**
     * Holds the three cost-split labels; paymentDialog shows them, and the chosen label is only
     * written into paymentTv.
     */
    public ArrayList<String> inviteTypes;                           // 费用类型选项（AA制等）
    /**
     * initData replaces this instance before initRecyclerViews builds plazaAdapter, so the adapter
     * and onPlazaSelected both read the list built there.
     */
    public ArrayList<PlazaTypeBean> plazas = new ArrayList<>();    // 节目主题列表数据
    /**
     * The seven time slots with ids 0 to 6; timeDialog is built from this list, so initData must
     * run before initPickers.
     */
    public ArrayList<TimeTypeBean> timeTypes;                       // 时间段选项列表
    public ArrayList<DuixiangTypeBean> duixiangs = new ArrayList<>();             // 期望对象列表数据
    public ArrayList<DuixiangTypeBean> selectedDuixiangs = new ArrayList<>();     // 已选期望对象（备用）

    // ==================== 适配器与图片选择 ====================
    public WithPictureAdapter pictureAdapter;               // 图片/视频列表适配器
    /**
     * Shared list behind pictureAdapter. While hasAddButton is true, its last element is the
     * placeholder whose host is "add"; uploaded items are added in front of it, and every count of
     * real media subtracts one for it.
     */
    public List<PhotoInfo> photos = new ArrayList<>();      // 已选图片/视频列表
    /**
     * Scratch buffer reused by onDeleteClick and UploadListener to rebuild photos in a new order;
     * it is cleared before each use.
     */
    public List<PhotoInfo> tempPhotos = new ArrayList<>();  // 临时图片列表（上传后替换）
    /**
     * True while the "add" placeholder is in photos. It turns false once six items are present or
     * a video has been uploaded, and true again after any delete.
     */
    public boolean hasAddButton = true;                     // 是否已展示"添加"按钮
    /**
     * Starts as "all" and is set to image or video after each pick, so later picks through
     * openPicker offer only that type; onDeleteClick resets it to "all" when the list is empty
     * again.
     */
    public int mimeType = SelectMimeType.ofAll();           // 当前选择模式（图片/视频/全部）
    /**
     * Empty until a video upload succeeds and empty again after the video is deleted;
     * submitPublish always sends it, so an empty value means no video.
     */
    public String videoUrl = "";                            // 视频 URL（视频上传成功后赋值）

    // ==================== 选项选择控件区 ====================
    public TagAdapter1 plazaAdapter;                        // 节目主题标签适配器（单选）
    public TagAdapter1 duixiangAdapter;                     // 期望对象标签适配器（单选）
    public CommonListDialog inviteDialog;                   // 邀约人数选择弹窗
    public CommonListDialog paymentDialog;                  // 费用类型选择弹窗
    public CommonListDialog timeDialog;                     // 时间段选择弹窗
    public CalendarDialog2 timePicker;                      // 日期选择弹窗（日历）

    // ==================== 选中值 ====================
    public PlazaTypeBean selectedPlaza;                     // 已选节目主题
    public DuixiangTypeBean selectedDuixiang;               // 已选期望对象
    /**
     * Set only by timeDialog's callback; submitPublish reads its id once timeTv2 is non-empty.
     */
    public TimeTypeBean selectedTime;                       // 已选时间段
    /**
     * Raw value from the calendar callback; submitPublish passes it through DateUtil.toTimestamp
     * and Long.parseLong.
     */
    public String timeValue;                                // 日期值
    /**
     * Read from the "fee" extra with 0 as the default; it is only shown in the tvCoin hint text.
     */
    public int fee;                                         // 费用（从 Intent 获取）

    /**
     * Created on first use by showTipDialog and reused afterwards.
     */
    public MainDialog tipDialog;

    // ==================== 付费发布相关弹窗 ====================
    public PersonalDetailPayDialog payDialog;

    /**
     * 显示提示弹窗
     */
    public void showTipDialog() {
        // The dialog and its callback are built only once; later calls just show it again.
        if (tipDialog == null) {
            tipDialog = new MainDialog(this);
            tipDialog.showTitle("温馨提示");
            tipDialog.showContent("你当前为隐藏用户，男性用户将无法查看你上传头像审核通过后将重新开放");
            tipDialog.setConfirmText("立即完善");
            tipDialog.setCallback(new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    // The confirm button leads to the profile editor with the user's gender and
                    // isUpdateInfo set to true.
                    Intent editIntent = new Intent(FajieMuActivity.this, NewEditInfoActivity.class);
                    editIntent.putExtra("gender", getUserInfo(FajieMuActivity.this).getGender());
                    editIntent.putExtra("isUpdateInfo", true);
                    startActivity(editIntent);
                }

                @Override
                public void cancel() {
                }
            });
        }
        tipDialog.show();
    }

    /**
     * 显示发布付费弹窗
     *
     * @param payType    用户性别（0=男性）
     * @param publishBean 发布响应数据
     * @param plazaId    节目主题ID
     */
    public final void showPublishPayDialog(int payType, PublishBean publishBean, int plazaId) {
        // The price text is the same in every branch (pay label plus the coin count from
        // paymentInfo); only the hint differs. For payType 0 a non-VIP gets the VIP hint. For any
        // other payType an unverified user (status not 2) gets the verify hint, a verified non-VIP
        // gets the VIP hint, and a verified VIP gets no hint.
        StringBuilder hint = new StringBuilder();
        String payText;
        if (payType == 0) {
            // 男性用户
            payText = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "金币)";
            // 非VIP则提示VIP权益
            if (userInfo.getIsVip() == 0) {
                hint.append(getResources().getString(R.string.vip_to_publish));
            }
        } else {
            if (userInfo.getVerifyStatus() != 2) {
                // 未认证，提示认证
                hint.append(getResources().getString(R.string.verify_to_publish));
                payText = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "金币)";
            } else {
                if (userInfo.getIsVip() == 0) {
                    payText = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "金币)";
                    hint.append(getResources().getString(R.string.vip_to_publish));
                } else {
                    payText = getResources().getString(R.string.pay_to_publish) + "(" + publishBean.getPaymentInfo().getCoin() + "金币)";
                }
            }
        }

        UmengAnalyticsReporter.reportSimple("发布节目弹窗", 6301);
        if (payType == 0) {
            UmengAnalyticsReporter.onEvent(this, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_view" : "male_publish_dynamic_view");
        }
        // One PersonalDetailPayDialog is reused, so repeated server replies do not stack dialogs.
        if (payDialog == null) {
            payDialog = new PersonalDetailPayDialog(this);
        }
        payDialog.showConfirm("发个节目", hint.toString(), payText,
                (payType == 0 ? "让更多女士主动联系你" : "让更多男士主动联系你"));
        // The callback is replaced on every call, even when the dialog is already showing, so the
        // pay button always uses the latest publishBean and plazaId.
        payDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // Progress 1 is the single-payment button; any other value is the membership
                // route.
                if (progress == 1) {
                    // 单次付费发布
                    UmengAnalyticsReporter.reportSimple("发布动态弹窗-付费领取", 80503);
                    UmengAnalyticsReporter.onEvent(FajieMuActivity.this, "publish_dynamic_pay_view_pay");
                    payPublish(publishBean, plazaId);
                } else {
                    // Only payType 1 is sent to face verification first when not verified; payType
                    // 0 always goes straight to the member center.
                    if (payType == 1) {
                        if (getUserInfo(FajieMuActivity.this).getVerifyStatus() != 2) {
                            // 未认证
                            FaceAuthenticationActivity.start(FajieMuActivity.this);
                            return;
                        }
                    }
                    UmengAnalyticsReporter.reportSimple("发布动态弹窗-成为会员", 80502);
                    UmengAnalyticsReporter.onEvent(FajieMuActivity.this, "publish_dynamic_pay_view_open");
                    Intent memberIntent = new Intent(FajieMuActivity.this, MemberCenterActivity.class);
                    memberIntent.putExtra("eventCode", 10);
                    memberIntent.putExtra("rechargeCode", 88);
                    startActivity(memberIntent);
                }
            }

            @Override
            public void cancel() {
                UmengAnalyticsReporter.reportSimple("发布动态弹窗-取消", 6302);
            }
        });
        // When the dialog is already visible, the reports below and show() are skipped, so the
        // view event is counted once per display.
        if (payDialog.isShowing()) {
            return;
        }
        UmengAnalyticsReporter.reportSimple("发布动态弹窗-引导付费弹窗", 80501);
        UmengAnalyticsReporter.onEvent(this, "publish_dynamic_pay_view");
        payDialog.show();
    }

    /**
     * 执行单次付费发布
     *
     * @param publishBean 发布响应数据
     * @param plazaId     节目主题ID
     */
    public final void payPublish(PublishBean publishBean, int plazaId) {
        // Builds an order from the server's paymentInfo (type and coin amount) plus the plaza id,
        // then lets PayDialog run the payment with the activity's disposables; the outcome arrives
        // in onPayResult.
        UmengAnalyticsReporter.reportSimple("发布动态弹窗-付费发布", 6303);
        RequestOrder order = new RequestOrder();
        order.setTitle("解锁节目发布权限（次）");
        order.setType(publishBean.getPaymentInfo().getType());
        order.setAmount(publishBean.getPaymentInfo().getCoin());
        order.setPlazaId(plazaId);

        PayDialog payDialog = new PayDialog(this, disposables);
        payDialog.setOrder(order, (com1, com2, com3) -> onPayResult(com1, com2, com3));
        payDialog.setPayListener(new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                UmengAnalyticsReporter.reportSimple("发布动态-单次-确认支付", 80507);
                UmengAnalyticsReporter.onEvent(FajieMuActivity.this, "publish_dynamic_pay_view_single_pay_confirm");
                UmengAnalyticsReporter.reportSimple("发布动态弹窗-确认支付", 6305);
            }

            @Override
            public void cancel() {
                UmengAnalyticsReporter.reportSimple("发布动态弹窗-第二步取消", 6306);
            }
        });
        payDialog.show();
    }

    /**
     * 支付结果回调
     *
     * @param resultCode 结果码
     */
    private void onPayResult(int orderId, int resultCode, String message) {
        // The result code is reported for every outcome. Only PaymentHelper.successCode sets
        // result 1 and closes the page; any other code leaves the form open, so the user can try
        // again.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("result", resultCode);
        UmengAnalyticsReporter.reportEvent("发布动态-单次-支付成功/支付失败", 80506, params);
        UmengAnalyticsReporter.onEventObject(this, "publish_dynamic_pay_view_single_pay_result", params);
        if (resultCode == PaymentHelper.successCode) {
            // The male-only success events are sent only when userInfo is present and its gender
            // is 0.
            if (userInfo != null && userInfo.getGender() == 0) {
                UmengAnalyticsReporter.onEvent(this, userInfo.getIsNew() == 1 ? "new_male_publish_dynamic_pay_success" : "male_publish_dynamic_pay_success");
            }
            UmengAnalyticsReporter.reportSimple("发布动态弹窗-支付成功", 6310);
            setResult(1);
            finish();
        }
    }

    // ==================== 图片选择回调 ====================

    /**
     * 图片/视频点击回调（点击"添加"按钮或预览已选图片）
     *
     * @param photoInfo 被点击的图片信息
     * @param position 位置
     */
    @Override
    public void onPictureClick(PhotoInfo photoInfo, int position) {
        // The "add" placeholder opens the picker for the remaining slots. photos.size() already
        // counts the placeholder, so with 2 media plus the placeholder the limit is 6 - 3 + 1 = 4,
        // which keeps the total at six.
        if (photoInfo.getHost().equals("add")) {
            // 点击"添加"按钮，打开图片选择器
            openPicker(6 - photos.size() + 1, 909);
        } else {
            // 预览已选图片
            ArrayList<PhotoInfo> previewList = new ArrayList<>();
            // The number of real media, which is the list size minus the placeholder if one is
            // present.
            int count = photos.size() - (hasAddButton ? 1 : 0);
            // A video is always the first item, so the preview gets just that one video entry.
            // Otherwise each real image is previewed, with the full URL built from host plus url.
            if (photos.get(0).getFileType().equals("video")) {
                PhotoInfo videoPhoto = new PhotoInfo();
                videoPhoto.setFileType("video");
                videoPhoto.setUrl(photos.get(0).getHost() + photos.get(0).getUrl());
                previewList.add(videoPhoto);
                AlbumPreviewActivity.startPreview(this, previewList, position);
            } else {
                for (int i = 0; i < count; i++) {
                    PhotoInfo preview = new PhotoInfo();
                    preview.setUrl(photos.get(i).getHost() + photos.get(i).getUrl());
                    previewList.add(preview);
                }
                AlbumPreviewActivity.startPreview(this, previewList, position);
            }
        }
    }

    // ==================== 页面初始化 ====================

    /**
     * 初始化 RecyclerView（标签选器和图片列表）
     */
    public final void initRecyclerViews() {
        // The hint text shows fee as it was read in onCreate, which runs before this method.
        tvCoin.setText("会员免费，非会员需支付" + fee + "金币");
        titleText.setText("发节目");

        // 节目主题列表（4列单选）
        plazaAdapter = new TagAdapter1<>(R.layout.item_tag_checkbox_obj, plazas);
        recyclerCb1.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerCb1.setAdapter(plazaAdapter);
        // Single choice: the tapped item becomes the selection and the adapter redraws by name.
        plazaAdapter.setOnItemClickListener((adapter, view, position) -> onPlazaSelected(adapter, view, position));

        // 期望对象列表（4列单选）
        duixiangAdapter = new TagAdapter1<>(R.layout.item_tag_checkbox_obj, duixiangs);
        recyclerCb2.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerCb2.setAdapter(duixiangAdapter);
        // Works like the theme grid, but for the partner-type list.
        duixiangAdapter.setOnItemClickListener((adapter, view, position) -> onDuixiangSelected(adapter, view, position));

        // 图片列表（带缩略图）
        pictureAdapter = new WithPictureAdapter(this, R.layout.item_with_picture, photos, 0);
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.setListener(this);
    }

    /**
     * 节目主题选择回调（单选，选中后更新列表）
     */
    private void onPlazaSelected(BaseQuickAdapter adapter, View view, int position) {
        // Both the bean (for its id at submit time) and its name (for adapter highlighting) are
        // stored; a second tap on another item simply replaces both.
        selectedPlaza = plazas.get(position);
        plazaAdapter.setSelectedName(plazas.get(position).getPlazaName());
        adapter.notifyDataSetChanged();
    }

    /**
     * 期望对象选择回调（单选，选中后更新列表）
     */
    private void onDuixiangSelected(BaseQuickAdapter adapter, View view, int position) {
        // Stores the bean for submitPublish's duixiangId and the name for the adapter's highlight.
        selectedDuixiang = duixiangs.get(position);
        duixiangAdapter.setSelectedName(duixiangs.get(position).getDuixiangName());
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化图片列表（添加一个"添加"按钮占位）
     */
    public final void initPhotoList() {
        // Three-column vertical grid; the placeholder added here is the only item until the first
        // upload.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        PhotoInfo addButton = new PhotoInfo();
        addButton.setHost("add");
        photos.add(addButton);
        hasAddButton = true;
    }

    /**
     * 初始化选择弹窗（日期、时间段、邀约人数）
     */
    public final void initPickers() {
        // 日期选择器（日历）
        timePicker = new CalendarDialog2(this);
        // The calendar reports a display string and a raw value, which are kept separately in
        // timeTv1 and timeValue.
        timePicker.setDateListener((formatted, timestamp) -> onTimeSelected(formatted, timestamp));

        // 时间段选择器（列表弹窗）
        timeDialog = new CommonListDialog<TimeTypeBean>(this, timeTypes, 1);
        timeDialog.setCallback(new CommonListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object obj) {
                // The selected object is cast back to TimeTypeBean, matching the list this dialog
                // was built with.
                selectedTime = (TimeTypeBean) obj;
                timeTv2.setText(selectedTime.getTimeName());
            }
        });

        // 邀约人数选择弹窗
        inviteDialog = new CommonListDialog<String>(this, inviteOptions, 3);
        inviteDialog.setCallback(new CommonListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object obj) {
                // The chosen count string is shown as is; submitPublish later reads it back from
                // inviteTv.
                inviteTv.setText((String) obj);
            }
        });

        // 费用类型选择弹窗
        paymentDialog = new CommonListDialog<String>(this, inviteTypes, 3);
        paymentDialog.setCallback(new CommonListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object obj) {
                paymentTv.setText((String) obj);
            }
        });
    }

    /**
     * 日期选择完成后回调
     */
    private void onTimeSelected(String formatted, String timestamp) {
        timeTv1.setText(formatted);
        timeValue = timestamp;
    }

    // ==================== 媒体选择 ====================

    /**
     * 打开图片/视频选择器
     *
     * @param maxCount  最大选择数
     * @param requestCode 请求码
     */
    public final void openPicker(int maxCount, int requestCode) {
        // The type filter comes from mimeType, so after an image pick only images are offered and
        // after a video only videos. The album hides videos longer than 16 seconds and recording
        // stops at 15; results come back to onActivityResult under requestCode.
        PictureSelector.create(this)
                .openGallery(mimeType)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setSelectorUIStyle(PictureSelectorHelper.createPictureStyle())
                .setMaxSelectNum(maxCount)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isSelectZoomAnim(true)
                .isMaxSelectEnabledMask(true)
                .setPermissionDescriptionListener(PictureSelectorHelper.createPermissionDescriptionListener(true))
                .setCropEngine(PictureSelectorHelper.createCropEngine(false, 97))
                .setCompressEngine(PictureSelectorHelper.createCompressEngine(true, 100))
                .setFilterVideoMaxSecond(16)
                .setRecordVideoMaxSecond(15)
                .forResult(requestCode);
    }

    /**
     * 选择结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 909 is the request code passed by onPictureClick to openPicker.
        if (requestCode == 909) {
            List<LocalMedia> selectedList = com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(intent);
            // An empty selection does nothing.
            if (selectedList.size() > 0) {
                ArrayList<String> pathList = new ArrayList<>(selectedList.size());
                for (LocalMedia media : selectedList) {
                    // The first video met ends the loop and is uploaded by itself. Any images
                    // collected earlier in the same selection are dropped.
                    if (media.getMimeType().contains("video")) {
                        // 视频仅支持 mp4 格式
                        if (!"video/mp4".equals(media.getMimeType())) {
                            // A video in any other container format cancels the whole selection
                            // without uploading.
                            ToastUtil.showToastBottom(App.getInstance(), "视频仅支持mp4，请重选");
                            return;
                        }
                        // 切换到视频选择模式
                        mimeType = SelectMimeType.ofVideo();
                        // The path goes to uploadVideo, which compresses before uploading.
                        uploadVideo(FileUtils2.getMediaPath(media));
                        return;
                    }
                    // 图片大小不足 150KB 时提示
                    if (media.getSize() < 150 * 1024) {
                        // Images under 150 * 1024 = 153600 bytes only trigger a warning; they are
                        // still added and uploaded.
                        ToastUtil.showToastResId(this, R.string.min_photo_hint);
                    }
                    // 切换到图片选择模式
                    mimeType = SelectMimeType.ofImage();
                    // The mode switch happens per image, so the next picker call offers images
                    // only.
                    pathList.add(FileUtils2.getMediaPath(media));
                }
                // All chosen images go up in one uploadFiles call, whose progress and results
                // arrive in UploadListener.
                showLoading();
                // 上传图片到 OSS
                UploadManager.with(new UploadListener(this))
                        .uploadFiles(UploadFileType.MEET, pathList);
            }
        }
    }

    // ==================== 点击事件处理 ====================

    @OnClick({2131361914, 2131363645, 2131362098, 2131363121, 2131363122, 2131362297, 2131362800, 2131363315})
    public void onClick(View v) {
        // Each branch matches one of the ids in the @OnClick annotation above; ids with no branch
        // do nothing here.
        switch (v.getId()) {
            case R.id.back_img:
                // 返回
                finish();
                break;
            case R.id.tv_login:
                // 提交发布（防抖）
                if (!ClickFilter.isFastClick()) {
                    // ClickFilter drops rapid repeat taps so one tap sends at most one publish
                    // request.
                    submitPublish();
                }
                break;
            case R.id.invite_tv:
                // 邀约人数选择
                if (inviteDialog == null) return;
                // The guard only returns when the dialog has not been built; after onCreate it
                // always exists.
                inviteDialog.show();
                break;
            case R.id.payment_tv:
                // 费用类型选择
                if (paymentDialog == null) return;
                paymentDialog.show();
                break;
            case R.id.time_view1:
                // 日期选择
                timePicker.show();
                break;
            case R.id.time_view2:
                // 时间段选择
                if (timeDialog == null) return;
                timeDialog.show();
                break;
        }
    }

    // ==================== 视频上传 ====================

    /**
     * 视频压缩并上传（使用 RxJava 在后台线程压缩）
     *
     * @param localPath 本地视频路径
     */
    public final void uploadVideo(String localPath) {
        // An empty path stops here with a retry toast and no upload.
        if (TextUtils.isEmpty(localPath)) {
            ToastUtil.showToastBottom(this, "上传失败，请重试");
            return;
        }
        showLoading();
        // The progress dialog's hint is changed while the file is compressed.
        progressDialog.setHintText("视频处理中");
        // subscribeOn puts the just/map chain, including compression, on the io scheduler, and
        // observeOn brings the result back to the main thread before the upload starts.
        Disposable disposable = io.reactivex.Observable.just(localPath)
                .map(path -> compressVideo(path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String compressedPath) throws Exception {
                        // A new UploadListener receives the upload's progress and result, exactly
                        // as with images.
                        UploadManager.with(new UploadListener(FajieMuActivity.this))
                                .uploadFile(UploadFileType.MEET, compressedPath);
                    }
                }, new ApiCallback("视频压缩失败") {
                    // A failed compression is not shown as an error; the original file is uploaded
                    // instead.
                    @Override
                    public void onError(ForestException e) {
                        // 压缩失败，直接上传原始文件
                        UploadManager.with(new UploadListener(FajieMuActivity.this))
                                .uploadFile(UploadFileType.MEET, localPath);
                    }
                });
        // Tracked in disposables together with the other requests of this activity.
        disposables.add(disposable);
    }

    /**
     * 压缩视频文件
     *
     * @param inputPath 输入路径
     * @return 压缩后文件路径
     * @throws Exception 压缩异常
     */
    private String compressVideo(String inputPath) throws Exception {
        // Only forwards to compressFile and returns its output path.
        return compressFile(inputPath);
    }

    /**
     * 压缩视频文件到输出目录
     *
     * @param inputPath 输入路径
     * @return 输出文件路径
     * @throws Exception 压缩异常
     */
    public final String compressFile(String inputPath) throws Exception {
        // Writes into the directory from FileUtils2.getStorageDir and returns the path
        // VideoCompressor.compress gives back.
        String outputPath = FileUtils2.getStorageDir(this);
        return VideoCompressor.getInstance(this).compress(inputPath, outputPath);
    }

    // ==================== 图片/视频删除 ====================

    /**
     * 图片/视频删除回调
     */
    @Override
    public void onDeleteClick(PhotoInfo photoInfo) {
        // The removed item is matched by the object itself.
        photos.remove(photoInfo);
        // Deleting the video also clears videoUrl, so submitPublish no longer sends it.
        if ("video".equals(photoInfo.getFileType())) {
            videoUrl = "";
        }
        // When the list was full, it is rebuilt through tempPhotos with a new placeholder at the
        // end. For example, deleting one of six images leaves five images plus "add".
        if (!hasAddButton) {
            // 恢复"添加"按钮
            tempPhotos.clear();
            // Copies the items that remain, in their order, before the placeholder is added at the
            // end.
            for (int i = 0; i < photos.size(); i++) {
                tempPhotos.add(photos.get(i));
            }
            PhotoInfo addButton = new PhotoInfo();
            addButton.setHost("add");
            tempPhotos.add(addButton);
            photos.clear();
            photos.addAll(tempPhotos);
            hasAddButton = true;
        }
        // Once only the placeholder is left, the picker is allowed to offer images and videos
        // again.
        if (photos.size() == 1 && "add".equals(photos.get(0).getHost())) {
            mimeType = SelectMimeType.ofAll();
        }
        // The adapter shares the photos list, so a redraw is enough to show the change.
        pictureAdapter.notifyDataSetChanged();
    }

    // ==================== 提交发布 ====================

    /**
     * 提交发布节目
     * 1. 校验表单（主题、期望对象、时间、人数）
     * 2. 提取选中信息封装请求
     * 3. 收集图片URL列表
     * 4. 调用 API 发布
     * 5. 根据响应判断是否需要付费
     */
    public final void submitPublish() {
        // Hidden users get the tip dialog and no request is sent.
        if (SurveyProfile.hiddenUser) {
            showTipDialog();
            return;
        }
        // 校验节目主题
        if (selectedPlaza == null) {
            ToastUtil.showToastBottom(this, "请选择节目主题");
            return;
        }
        // 校验期望对象
        if (selectedDuixiang == null) {
            ToastUtil.showToastBottom(this, "请选择期望对象");
            return;
        }
        // The id is read once here and passed to publishMeeting further down.
        int duixiangId = selectedDuixiang.getDuixiangId();
        // 校验日期
        if (TextUtils.isEmpty(timeTv1.getText().toString().trim())) {
            // The toast reuses the view's hint text after "请", so it matches whatever the layout
            // prompts.
            ToastUtil.showToastBottom(this, "请" + timeTv1.getHint().toString());
            return;
        }
        // 校验时间段
        if (TextUtils.isEmpty(timeTv2.getText().toString().trim())) {
            ToastUtil.showToastBottom(this, "请" + timeTv2.getHint().toString());
            return;
        }
        // This is one of the strings "1" to "5" that inviteDialog put into the view.
        String inviteCount = inviteTv.getText().toString().trim();
        // 校验邀约人数
        if (TextUtils.isEmpty(inviteCount)) {
            ToastUtil.showToastBottom(this, "请选择邀约人数");
            return;
        }
        // Switch 选中时传0，未选中时传1
        int isComment = !pinglunView.isChecked() ? 1 : 0;
        // A checked switch is sent as 0 and an unchecked one as 1, the same as for the comment
        // switch just above.
        int isHidden = !yincangView.isChecked() ? 1 : 0;
        // 拼接图片URL
        StringBuilder urlBuilder = new StringBuilder();
        // The placeholder is left out of the count. The imgBlurUrl of each real item is then
        // joined with commas and no trailing comma, e.g. three images give "a,b,c". For a video
        // this value is its thumbnail path.
        int imageCount = photos.size() - (hasAddButton ? 1 : 0);
        for (int i = 0; i < imageCount; i++) {
            if (i == imageCount - 1) {
                urlBuilder.append(photos.get(i).getImgBlurUrl());
            } else {
                urlBuilder.append(photos.get(i).getImgBlurUrl()).append(",");
            }
        }
        // The button stays disabled until PublishCallback or onError enables it again, so no
        // second request can start in between.
        showLoading("");
        tvLogin.setEnabled(false);
        // Converts the calendar value before Long.parseLong turns it into the date argument.
        String publishTime = DateUtil.toTimestamp(timeValue);
        // The reply goes to PublishCallback, which holds the activity only weakly; errors go to
        // the ApiCallback below.
        Disposable disposable = ApiService.getInstance().publishMeeting(
                selectedPlaza.getPlazaId(),          // 节目主题ID
                duixiangId,                           // 期望对象ID
                Long.parseLong(publishTime),         // 日期时间戳
                selectedTime.getTimeId(),            // 时间段ID
                Integer.parseInt(inviteCount),        // 邀约人数
                urlBuilder.toString().trim(),         // 图片地址（逗号分隔）
                videoUrl,                             // 视频URL
                isComment,
                isHidden)
                .subscribe(new PublishCallback(this), new ApiCallback("/z3/kapyp/bespufx") {
            @Override
            public void onError(ForestException e) {
                // On failure the button is enabled again, the loading state is cleared and the
                // server's message is shown.
                tvLogin.setEnabled(true);
                hideLoading();
                ToastUtil.showToastBottom(App.getInstance(), e.getMessage());
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Fits the layout to the system windows, keeps the input above the keyboard, and uses dark
        // status-bar text.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    // ==================== 静态访问方法 ====================

    public static void startPayPublish(FajieMuActivity activity, PublishBean publishBean, int plazaId) {
        // Static accessors like this one let the static nested callbacks reach instance members
        // through an activity reference they were handed.
        activity.payPublish(publishBean, plazaId);
    }

    public static WithPictureAdapter getPhotoAdapter(FajieMuActivity activity) {
        return activity.pictureAdapter;
    }

    public static int getMimeType(FajieMuActivity activity) {
        return activity.mimeType;
    }

    public static boolean isAddButtonShown(FajieMuActivity activity) {
        return activity.hasAddButton;
    }

    public static List getTempPhotos(FajieMuActivity activity) {
        return activity.tempPhotos;
    }

    public static TimeTypeBean getSelectedTime(FajieMuActivity activity) {
        return activity.selectedTime;
    }

    public static TimeTypeBean setSelectedTime(FajieMuActivity activity, TimeTypeBean timeTypeBean) {
        activity.selectedTime = timeTypeBean;
        return timeTypeBean;
    }

    public static List getPhotos(FajieMuActivity activity) {
        return activity.photos;
    }

    public static boolean setAddButtonShown(FajieMuActivity activity, boolean shown) {
        activity.hasAddButton = shown;
        return shown;
    }

    public static UserInfo getUserInfo(FajieMuActivity activity) {
        return activity.userInfo;
    }

    public static void startPublishPayDialog(FajieMuActivity activity, int payType, PublishBean publishBean, int plazaId) {
        activity.showPublishPayDialog(payType, publishBean, plazaId);
    }

    public static String getVideoUrl(FajieMuActivity activity) {
        return activity.videoUrl;
    }

    public static String setVideoUrl(FajieMuActivity activity, String url) {
        activity.videoUrl = url;
        return url;
    }

    // ==================== 内部类 ====================

    /**
     * 发布节目结果处理
     * 弱引用 Activity 避免内存泄漏
     */
    public static class PublishCallback implements Consumer<PublishBean> {
        /**
         * The weak reference lets the activity be collected while a request is still running; the
         * check below then drops late replies.
         */
        public WeakReference<FajieMuActivity> wActivity;

        public PublishCallback(FajieMuActivity activity) {
            wActivity = new WeakReference<>(activity);
        }

        @Override
        public void accept(PublishBean publishBean) {
            // Returns without doing anything when the activity has already been collected.
            if (wActivity == null || wActivity.get() == null) {
                return;
            }
            FajieMuActivity activity = wActivity.get();
            // Loading and the submit button are reset before either outcome, so the form stays
            // usable if the pay dialog is dismissed.
            activity.hideLoading();
            activity.tvLogin.setEnabled(true);
            // Pay 1 means the post needs payment: the user's gender is passed as payType, and the
            // plazaId comes from the reply rather than from the form.
            if (publishBean.getPay() == 1) {
                // 需要付费
                startPublishPayDialog(activity, getUserInfo(activity).getGender(), publishBean, publishBean.getPlazaId());
            } else {
                // 发布成功
                UmengAnalyticsReporter.reportSimple("发布动态成功", 4145);
                // Result 1 tells the caller the post went through; the toast uses the application
                // context because the activity is closing.
                activity.setResult(1);
                activity.finish();
                ToastUtil.showToastCenter(App.getInstance(), activity.getResources().getString(R.string.publish_suceess));
            }
        }
    }

    /**
     * 图片上传监听器
     * 弱引用 Activity 防止内存泄漏
     * 上传完成后用返回结果更新图片列表
     */
    public static class UploadListener implements UploadCallback {
        /**
         * Held weakly, like PublishCallback; each upload gets its own listener instance.
         */
        public WeakReference<FajieMuActivity> wActivity;

        public UploadListener(FajieMuActivity activity) {
            wActivity = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int index) {
            // Progress is only shown while the progress dialog exists and is visible.
            if (wActivity == null || wActivity.get() == null) {
                return;
            }
            UploadProgressDialog progressDialog = wActivity.get().progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(index);
            }
        }

        @Override
        public void onSuccess(List<OSSImageBean> imageList, int failCount) {
            // Late results for an activity that is gone are dropped.
            if (wActivity == null || wActivity.get() == null) {
                return;
            }
            FajieMuActivity activity = wActivity.get();
            // Null or empty results count as full failure: loading is hidden and nothing in the
            // list changes.
            if (imageList == null || imageList.isEmpty()) {
                activity.dismissLoading();
                ToastUtil.showToastBottom(App.getInstance(), "上传图片失败，请重试");
            } else {
                // Partial failure only adds a toast; the successful items are still added.
                if (failCount > 0) {
                    ToastUtil.showToastBottom(App.getInstance(), String.format(Locale.CHINESE, "有%d张图片上传失败", failCount));
                }
                activity.dismissLoading();

                // 移除"添加"按钮
                if ((isAddButtonShown(activity) && getPhotos(activity).size() + imageList.size() == 7) || getMimeType(activity) == SelectMimeType.ofVideo()) {
                    // Removes the last element, which is the placeholder. This happens when six
                    // real items would be present, e.g. 4 images plus "add" (size 5) plus 2
                    // uploads = 7, or always after a video. hasAddButton turns false, so later
                    // counts skip no placeholder.
                    getPhotos(activity).remove(getPhotos(activity).get(getPhotos(activity).size() - 1));
                    setAddButtonShown(activity, false);
                }

                // 根据上传结果生成新的列表项
                getTempPhotos(activity).clear();
                // New entries go first, then the existing items, so the placeholder stays last.
                // Adding 2 images to [a, b, add] gives [n1, n2, a, b, add].
                for (int i = 0; i < imageList.size(); i++) {
                    OSSImageBean imageBean = imageList.get(i);
                    PhotoInfo photoInfo = new PhotoInfo();
                    // In video mode, videoUrl is saved and the grid shows a thumbnail path made
                    // from it: everything before the last dot plus ".png", prefixed with
                    // "thumbnail/", so "x/clip.mp4" becomes "thumbnail/x/clip.png".
                    if (getMimeType(activity) == SelectMimeType.ofVideo()) {
                        // 视频上传成功，保存 videoUrl，并设置封面缩略图
                        setVideoUrl(activity, imageBean.getUrl());
                        String thumbName = getVideoUrl(activity).substring(0, getVideoUrl(activity).lastIndexOf(".")) + ".png";
                        photoInfo.setImgBlurUrl("thumbnail/" + thumbName);
                    } else {
                        photoInfo.setImgBlurUrl(imageBean.getUrl());
                    }
                    // Host is empty for uploaded items, so preview URLs become host plus path,
                    // which is just the path.
                    photoInfo.setHost("");
                    String fileType = "";
                    // Only video items get the file type "video", which onPictureClick and
                    // onDeleteClick check.
                    if (getMimeType(activity) == SelectMimeType.ofVideo()) {
                        fileType = "video";
                    }
                    photoInfo.setFileType(fileType);
                    // url holds the path returned by the upload, while imgBlurUrl holds what
                    // submitPublish sends.
                    photoInfo.setUrl(imageBean.getPath());
                    getTempPhotos(activity).add(photoInfo);
                }
                // 追加原有列表项
                for (int i = 0; i < getPhotos(activity).size(); i++) {
                    getTempPhotos(activity).add(getPhotos(activity).get(i));
                }
                // photos is cleared and refilled instead of replaced, because the adapter and the
                // static accessors hold this same list object.
                getPhotos(activity).clear();
                getPhotos(activity).addAll(getTempPhotos(activity));
                getPhotoAdapter(activity).notifyDataSetChanged();
            }
        }
    }

    // ==================== 初始化数据 ====================

    /**
     * 初始化所有本地数据（时间段、邀约人数、费用类型、节目主题、期望对象）
     */
    public final void initData() {
        // 时间段列表
        timeTypes = new ArrayList<>();
        // Time slot ids 0 to 6 are the values sent as the time id in publishMeeting.
        TimeTypeBean t1 = new TimeTypeBean(); t1.setTimeId(0); t1.setTimeName("凌晨");
        TimeTypeBean t2 = new TimeTypeBean(); t2.setTimeId(1); t2.setTimeName("上午");
        TimeTypeBean t3 = new TimeTypeBean(); t3.setTimeId(2); t3.setTimeName("中午");
        TimeTypeBean t4 = new TimeTypeBean(); t4.setTimeId(3); t4.setTimeName("下午");
        TimeTypeBean t5 = new TimeTypeBean(); t5.setTimeId(4); t5.setTimeName("晚上");
        TimeTypeBean t6 = new TimeTypeBean(); t6.setTimeId(5); t6.setTimeName("通宵");
        TimeTypeBean t7 = new TimeTypeBean(); t7.setTimeId(6); t7.setTimeName("一整天");
        timeTypes.add(t1); timeTypes.add(t2); timeTypes.add(t3);
        timeTypes.add(t4); timeTypes.add(t5); timeTypes.add(t6); timeTypes.add(t7);

        // 邀约人数选项
        inviteOptions = new ArrayList<>();
        // The labels are numeric strings because submitPublish parses the chosen one with
        // Integer.parseInt.
        inviteOptions.add("1"); inviteOptions.add("2"); inviteOptions.add("3");
        inviteOptions.add("4"); inviteOptions.add("5");

        // 费用类型
        inviteTypes = new ArrayList<>();
        inviteTypes.add("AA制"); inviteTypes.add("发起者自付"); inviteTypes.add("参与者支付");

        // 节目主题列表
        plazas = new ArrayList<>();
        // Theme ids 1 to 8 are sent as the plaza id; the names also act as the selection key in
        // plazaAdapter.
        PlazaTypeBean p1 = new PlazaTypeBean(); p1.setPlazaId(1); p1.setPlazaName("社交聚会");
        PlazaTypeBean p2 = new PlazaTypeBean(); p2.setPlazaId(2); p2.setPlazaName("我是吃货");
        PlazaTypeBean p3 = new PlazaTypeBean(); p3.setPlazaId(3); p3.setPlazaName("看电影");
        PlazaTypeBean p4 = new PlazaTypeBean(); p4.setPlazaId(4); p4.setPlazaName("玩游戏");
        PlazaTypeBean p5 = new PlazaTypeBean(); p5.setPlazaId(5); p5.setPlazaName("休闲旅行");
        PlazaTypeBean p6 = new PlazaTypeBean(); p6.setPlazaId(6); p6.setPlazaName("陪我购物");
        PlazaTypeBean p7 = new PlazaTypeBean(); p7.setPlazaId(7); p7.setPlazaName("下午茶");
        PlazaTypeBean p8 = new PlazaTypeBean(); p8.setPlazaId(8); p8.setPlazaName("图书馆");
        plazas.add(p1); plazas.add(p2); plazas.add(p3); plazas.add(p4);
        plazas.add(p5); plazas.add(p6); plazas.add(p7); plazas.add(p8);

        // 期望对象列表
        DuixiangTypeBean d1 = new DuixiangTypeBean(); d1.setDuixiangId(1); d1.setDuixiangName("看脸"); d1.setOpt(false);
        // Partner type ids 1 to 6; every item starts with opt set to false. They are appended to
        // the list created at field declaration, which duixiangAdapter later uses.
        DuixiangTypeBean d2 = new DuixiangTypeBean(); d2.setDuixiangId(2); d2.setDuixiangName("有趣"); d2.setOpt(false);
        DuixiangTypeBean d3 = new DuixiangTypeBean(); d3.setDuixiangId(3); d3.setDuixiangName("大方"); d3.setOpt(false);
        DuixiangTypeBean d4 = new DuixiangTypeBean(); d4.setDuixiangId(4); d4.setDuixiangName("关爱我"); d4.setOpt(false);
        DuixiangTypeBean d5 = new DuixiangTypeBean(); d5.setDuixiangId(5); d5.setDuixiangName("看感觉"); d5.setOpt(false);
        DuixiangTypeBean d6 = new DuixiangTypeBean(); d6.setDuixiangId(6); d6.setDuixiangName("无所谓"); d6.setOpt(false);
        duixiangs.add(d1); duixiangs.add(d2); duixiangs.add(d3);
        duixiangs.add(d4); duixiangs.add(d5); duixiangs.add(d6);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fajiemu);
        ButterKnife.bind(this);
        // Without the extra, fee is 0.
        fee = getIntent().getIntExtra("fee", 0);
        // The user is looked up by the uid stored in MmkvStore, with 0 as the default.
        userInfo = UserManager.getInstance().getUserInfo(MmkvStore.getLong("uid", 0L));
        // Must run first, because the adapters and dialogs built below read these lists.
        initData();
        // Sets the grid layout and adds the placeholder before the adapter is attached.
        initPhotoList();
        // Creates the tag adapters and the picture adapter, and shows the fee from the intent.
        initRecyclerViews();
        // Builds the dialogs from the lists made by initData; onClick's null checks depend on this
        // having run.
        initPickers();
    }

}
