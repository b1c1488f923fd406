package app.api2;

import app.util.AppInfoUtils;
import app.util.DeviceUtils;
import app.util.MmkvStore;
import app.util2.ToastUtil;

import analytics.HuaweiAnalyticsReporter;
import analytics.UmengAnalyticsReporter;

import app.rx.RxSchedulers;
import app.api2.AppState;
import app.user.UserManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.belnobex.tymy.App;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.bean.ApkVersionBean;
import com.belnobex.tymy.bean.ApplyListResponseBean;
import com.belnobex.tymy.bean.AppointmentInfo;
import com.belnobex.tymy.bean.AuthenticateInfo;
import com.belnobex.tymy.bean.CheckPopupsBean;
import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.CoinBillBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.GlobalBean;
import com.belnobex.tymy.bean.GlobalTabBean;
import com.belnobex.tymy.bean.HCPayBean;
import com.belnobex.tymy.bean.HomeBannerBean;
import com.belnobex.tymy.bean.InviteUrlBean;
import com.belnobex.tymy.bean.LookListBean;
import com.belnobex.tymy.bean.MemberPrice;
import com.belnobex.tymy.bean.OSSInfo;
import com.belnobex.tymy.bean.PayWaySwitchBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.PlayListBean;
import com.belnobex.tymy.bean.PlazaPopupConfigBean;
import com.belnobex.tymy.bean.PublishBean;
import com.belnobex.tymy.bean.PushBean;
import com.belnobex.tymy.bean.ReportList;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.ResponseOrder;
import com.belnobex.tymy.bean.ResultArray;
import com.belnobex.tymy.bean.ResultObject;
import com.belnobex.tymy.bean.ShareRewardBean;
import com.belnobex.tymy.bean.SplashAdBean;
import com.belnobex.tymy.bean.TaskListBean;
import com.belnobex.tymy.bean.UpdataDataBean;
import com.belnobex.tymy.bean.UserBalanceBean;
import com.belnobex.tymy.bean.UserCenter;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.UsersBean;
import com.belnobex.tymy.bean.VerifyProgressBean;
import com.belnobex.tymy.bean.VisitorBean;
import com.belnobex.tymy.bean.Wallet;
import com.belnobex.tymy.bean.WechatQcodeBean;
import com.belnobex.tymy.bean.YunInfo;
import com.belnobex.tymy.bean.juyuan.BasicData;
import com.belnobex.tymy.bean.juyuan.CheckLookInfoBean;
import com.belnobex.tymy.bean.juyuan.LoveListBean;
import com.belnobex.tymy.bean.juyuan.MateRequireInfo;
import com.belnobex.tymy.bean.juyuan.RemarkInfoBean;
import com.belnobex.tymy.bean.juyuan.UserOtherInfo;
import com.belnobex.tymy.bean.juyuan.ViewSurplusBean;
import com.belnobex.tymy.bean.respond.ApplyPhotoBean;
import com.belnobex.tymy.bean.respond.AppointmentRespondBean;
import com.belnobex.tymy.bean.respond.AuthFaceidBean;
import com.belnobex.tymy.bean.respond.AuthenticateCallbackBean;
import com.belnobex.tymy.bean.respond.BannerListBean;
import com.belnobex.tymy.bean.respond.CheckAccountBean;
import com.belnobex.tymy.bean.respond.CheckPopupBean;
import com.belnobex.tymy.bean.respond.CheckPublishBean;
import com.belnobex.tymy.bean.respond.CheckVipDiscountStatusBean;
import com.belnobex.tymy.bean.respond.CityForestObjectBean;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.bean.respond.GiveLikeBean;
import com.belnobex.tymy.bean.respond.LoginBean;
import com.belnobex.tymy.bean.respond.ReceiveFreeCodeBean;
import com.belnobex.tymy.bean.respond.RegisterBean;
import com.belnobex.tymy.bean.respond.UploadRealPhotoBean;
import com.belnobex.tymy.bean.respond.UserAlbumBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.fragment.CityFragment;
import com.belnobex.tymy.message.chat.attachment.SystemMessageAttachment;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Inherits getApiService() from RetrofitClient, and every request here goes through that proxy.
 * The object is meant to be shared through getInstance(), because many methods reach the proxy
 * through the static instance field rather than through this.
 */
public class ApiService extends RetrofitClient {
    /**
     * Written once by getInstance() while holding the class lock. It is volatile, so a thread that
     * reads it outside the lock sees a fully constructed object. Methods that call
     * instance.getApiService() throw NullPointerException if they run before this is set.
     */
    public static volatile ApiService instance;
    /**
     * Computed once when the class is initialised and sent unchanged as the User-Agent header of
     * every request built by buildSignedHeaders.
     */
    public static final String userAgent = AppInfoUtils.getUserAgentEscaped();
    /**
     * Also fixed when the class loads, and sent as the version header on every request.
     */
    public static final String version = AppInfoUtils.getVersionName();
    /**
     * Put into the loginCityName parameter by several login and profile methods, and
     * buildSignedHeaders copies it over any loginCityName already in a map before signing. Until
     * something assigns it, requests carry this default text.
     */
    public static String cityName = "未知";
    /**
     * The coordinates are kept as strings. buildSignedHeaders sends them as headers only when
     * CityFragment.locationStatus is 0, and sends "0" in their place when they are empty.
     */
    public static String latitude = "0";
    public static String longitude = "0";
    /**
     * Sent as both the channel and the channelId header. The constructor replaces it through
     * setChannel, and buildSignedHeaders writes this same default back into the field whenever it
     * has become empty.
     */
    public static String channel = "tianyanmiyou";


    /**
     * Runs for each construction: it resolves the channel stored under "channel" in MmkvStore
     * through DeviceUtils.getChannel and overwrites the static channel. The static field is
     * shared, so the result affects the headers of every instance.
     */
    public ApiService() {
        setChannel(MmkvStore.getString("channel"));
    }

    public static ApiService getInstance() {
        // Double-checked locking. The check outside the lock skips synchronisation once the object
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null)
                    instance = new ApiService();
            }
        }
        return instance;
    }


    /**
     * 公共头参数获取（不带设备唯一标识）
     *
     * @param path       请求url
     * @param params     参数
     * @param needHeader 未使用
     * @return 头
     */
    public final HashMap<String, String> buildHeadersNoUniqueId(String path, TreeMap<String, Object> params, boolean needHeader) {
        // needHeader plays no part: the call always uses the current location fields (useLocation
        // true) and sends an empty unique header, so the device ID is left out.
        return buildSignedHeaders(path, params, true, false);
    }

    /**
     * 公共头参数获取
     *
     * @param uri    url
     * @param params 参数
     * @return 头
     */
    public final HashMap<String, String> buildRequestHeaders(String uri, TreeMap<String, Object> params) {
        // The default header builder for most calls in this class. Requests that must carry the
        // device ID call buildSignedHeaders with includeUnique true instead.
        return buildHeadersNoUniqueId(uri, params, true);
    }

    public Observable<Map<String, String>> fetchSettings() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // The map is empty, so the sign covers only the path followed by "&". parseMap throws
        // ForestException on a non-zero ret and otherwise hands back the data map without copying
        // it.
        return instance.getApiService()
                .getConfigMap(buildRequestHeaders("/z3/jmgn/tq-kjh-lnxrbg", treeMap))
                .map(object -> ApiService.this.parseMap(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 注册接口
     */
    public Observable<RegisterBean> registerUser(String avatar, String blurAvatar, String birthday, String nickname, int hobby, String profession, String meetCity, String weixin, String qq, String height, String weight, String signature, String tag, String avatarRequestId, String blurAvatarRequestId, String backgroundImage, String shape, String character, String meetScene) {
        // buildUserParams leaves out every optional field that is null, and leaves out hobby when
        // it is 0 or below, so those keys are neither signed nor sent.
        TreeMap<String, Object> treeMap = buildUserParams(avatar, blurAvatar, birthday, nickname, hobby, profession, meetCity, weixin, qq, height, weight, signature, tag, avatarRequestId, blurAvatarRequestId, backgroundImage, shape, character, meetScene);
        // Put into the map after it is built and before the headers are made, so the sign covers
        // updateLock just as the body does.
        treeMap.put("updateLock", 1);
        // Uses the same path as submitUserInfo, updateAvatar and updateNickname.
        // parseRegisterResult also fails when ret is 0 but no user info came back, and on success
        // it pushes the user into UserManager.
        return getApiService().updateUserInfo(buildRequestHeaders("/z3/jmgn/jkbpcg", treeMap), treeMap)
                .map(object -> ApiService.this.parseRegisterResult(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<PlayListBean.ListBean> fetchTaskUser(String taskId, int getUser) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("taskId", taskId);
        treeMap.put("getUser", getUser);
        // The signed map holds taskId and getUser. parsePlayListItem unwraps the reply into one
        // PlayListBean.ListBean rather than a list.
        return instance.getApiService().getPlayListDetail(buildRequestHeaders("/z3/cpmi-vpugm/bgcpfa", treeMap), taskId, 1)
                .map(object -> ApiService.this.parsePlayListItem(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<CheckLookInfoBean> fetchLookCheck(long uid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        // delay holds only a successful reply for 1.5 s, and parsing runs after it, so a non-zero
        // ret also surfaces 1.5 s late. An error from the request itself is not delayed, because
        // RxJava's delay does not delay errors by default.
        return getApiService().checkLookInfo(buildRequestHeaders("/z3/hafsb-bpcg/arri-fsdr", treeMap), uid)
                .delay(1500L, TimeUnit.MILLISECONDS)
                .map(object -> parseCheckLookInfo(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public void submitAck() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // Fire-and-forget: subscribe() gets no callbacks and nothing reads the reply, so a
        // non-zero ret goes unnoticed.
        getApiService().fetchAppSettings(buildRequestHeaders("/z3/jmgn/pbb-mopng-sju", treeMap))
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    public Observable<ResultObject> fetchPendingAudit() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // verifyResultC returns the whole ResultObject after the ret check, so subscribers get the
        // envelope rather than a bean.
        return instance.getApiService()
                .checkUserStatus(buildRequestHeaders("/z3/jmgn/jshfsb-jmgn-pxxrjsc", treeMap))
                .map(object -> ApiService.this.verifyResultC(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> fetchSortedList(String ids) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // The caller's ids string is signed and sent exactly as given. doOnNext with verifyVoidF
        // turns a non-zero ret into an error and, on success, lets the original ResultObject
        // through unchanged.
        treeMap.put("sort", ids);
        return instance.getApiService()
                .updatePhotoSort(buildRequestHeaders("/z3/jmgn/korcr-mrnc", treeMap), ids)
                .doOnNext(object -> ApiService.this.verifyVoidF(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> fetchByIncomeEducation(int income, int education) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("income", income);
        treeMap.put("education", education);
        // The same map that was signed is also sent as the request parameters, so income and
        // education reach the server exactly as they appear in the sign.
        return instance.getApiService()
                .registerUserOther(buildRequestHeaders("/z3/hafsb-bpcg/jkbpcg-upnnfpvg-fsdr", treeMap), treeMap)
                .map(object -> verifyResultF(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 发布约会
     */
    public Observable<PublishBean> publishMeeting(int category, int subType, long eventTime, int duration, int needCount, String cover, String video, int commentStatus, int genderFilter) {
        // Each argument goes into the map under the key the server receives, plus a constant
        // version of 1. The call below repeats the same values by position, so the map and the
        // argument list must be changed together or the sign will not describe what is sent.
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", category);
        treeMap.put("atype", subType);
        treeMap.put("meetDate", eventTime);
        treeMap.put("meetTime", duration);
        treeMap.put("meetNum", needCount);
        treeMap.put("img", cover);
        treeMap.put("commentStatus", commentStatus);
        treeMap.put("genderStatus", genderFilter);
        treeMap.put("version", 1);
        treeMap.put("video", video);
        return instance.getApiService()
                .publishPlaza(buildRequestHeaders("/z3/kapyp/kjhafmo", treeMap), category, subType, eventTime, duration, needCount, cover, video, commentStatus, genderFilter, 1)
                .map(object -> parsePublish(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取认证信息
     */
    public Observable<AuthenticateInfo> fetchAuthenticateInfo() {
        // null params make signRequest sign the path followed by "&", the same result as an empty
        // map.
        return instance.getApiService()
                .getAuthenticateInfo(buildRequestHeaders("/z3/pjcogscfxpcg/pjcogscfxpcg-bgcpfam", null))
                .map(object -> ApiService.this.parseAuthenticate(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<PlazaPopupConfigBean> fetchPlazaPopupConfig() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getPlazaPopupConfig(buildRequestHeaders("/z3/kapyp/vgc-krkjk-xrsdfv", treeMap))
                .map(object -> parsePlazaPopup(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取分享配置
     */
    public Observable<GlobalBean.ShareConfigBean> fetchShareConfig(TreeMap<String, Object> treeMap) {
        // The caller owns this map: it is signed and then sent as is, and buildSignedHeaders may
        // overwrite a loginCityName entry in it. parseShareConfig returns only the shareConfig
        // part of the GlobalBean reply, not the whole bean.
        return instance.getApiService()
                .getGlobalSettings(buildRequestHeaders("/z3/jmgn/mopng-xrsdfv", treeMap), treeMap)
                .map(object -> parseShareConfig(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Called by four of the login handlers in this class when the reply marks a new registration
     * (isRegister == 1).
     */
    public final void reportRegister(long uid) {
        // Both reporters receive the uid. The Umeng event carries it as a string under userid,
        // while the Huawei reporter takes the long value.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", String.valueOf(uid));
        UmengAnalyticsReporter.onEventObject(App.getInstance(), "__register", map);
        HuaweiAnalyticsReporter.logRegister(uid);
    }

    public Observable<AppointmentInfo> fetchAppointments(int plazaId, int appointType) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", plazaId);
        // appointType 0 selects the first detail endpoint and any other value selects the second.
        // Each branch signs its own path, and the path must stay paired with its endpoint for the
        // sign to describe the request that is sent.
        Observable<ResultObject<AppointmentInfo>> listApiObservable = appointType == 0 ? getApiService().getAppointmentDetail(buildRequestHeaders("/z3/kapyp/bgcpfa", treeMap), plazaId)
                : getApiService().getAppointmentInfo(buildRequestHeaders("/z3/kapyp/hnrpb-bgcpfa", treeMap), plazaId);
        return listApiObservable.map(object -> parseAppointment(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 聚合支付
     *
     * @param hcPayRespond 支付参数
     */

    public void startAggregatePay(Activity activity, HCPayBean.DataBean hcPayRespond) {
        // Each field is inserted between its tags by plain string concatenation of the bean's
        // getters, so a getter that returns null appears as the text null inside the XML.
        String str = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<AggregatePayRequest>\n" +
                "<MerchantNo>" + hcPayRespond.getMerchantNo() + "</MerchantNo>\n" +
                "<MerchantOrderNo>" + hcPayRespond.getMerchantOrderNo() + "</MerchantOrderNo>\n" +
                "<PayType>" + hcPayRespond.getPayType() + "</PayType>\n" +
                "<Amount>" + hcPayRespond.getAmount() + "</Amount>\n" +
                "<Subject>" + hcPayRespond.getSubject() + "</Subject>\n" +
                "<Desc>" + hcPayRespond.getDesc() + "</Desc>\n" +
                "<CompanyNo>" + hcPayRespond.getCompanyNo() + "</CompanyNo>\n" +
                "<RandomStr>" + hcPayRespond.getRandomStr() + "</RandomStr>\n" +
                "<AdviceUrl>" + hcPayRespond.getAdviceUrl() + "</AdviceUrl>\n" +
                "<SubAppid>" + hcPayRespond.getSubAppid() + "</SubAppid>\n" +
                "<UserId>" + hcPayRespond.getUserId() + "</UserId>\n" +
                "<SubMerchantType>" + hcPayRespond.getSubMerchantType() + "</SubMerchantType>\n" +
                "<PayWay>" + hcPayRespond.getPayWay() + "</PayWay>\n" +
                "<SignInfo>" + hcPayRespond.getSignInfo() + "</SignInfo>\n" +
                "</AggregatePayRequest>";
        // Gateway endpoint that receives the encoded request; the same encoded payload is also
        // embedded in the deep link below.
        String action = "https://paygw.yemadai.com/scan/v2/transReq";
        // NO_WRAP keeps the Base64 on a single line with no newlines, so the text can go into a
        // request field and into a URL query alike. getBytes() uses the platform default charset.
        String xmlBase64 = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        // Posted fire-and-forget before the deep link is opened. The app neither waits for nor
        // reads this reply before it launches the payment app.
        instance.getApiService()
                .requestDomain(action, xmlBase64)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
        try {
            // Builds a VIEW intent for the payment app's deep-link scheme. It carries a dopay URL
            // with the encoded request appended, and startActivity throws when no installed app
            // handles the scheme.
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("alipays://platformapi/startApp?appId=20000067&url=https://paygw.yemadai.com/scan/merchant/dopay?requestDomain=" + xmlBase64));
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception while launching shows a dialog. Its positive button opens the download
            // page through openAlipayDownload, and the negative button only closes the dialog.
            new AlertDialog.Builder(activity)
                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                    .setPositiveButton("立即安装", (d, w) -> openAlipayDownload(activity, d, w))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }


    /**
     * The parameter list matches DialogInterface.OnClickListener, so the dialog in
     * startAggregatePay can pass this as a lambda. dialog and which are ignored.
     */
    public static void openAlipayDownload(Activity activity, DialogInterface dialog, int which) {
        Uri uri = Uri.parse("https://d.alipay.com");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    public void reportLoginCity(int gender) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // Reads the static cityName at the moment of the call and sends it both in the signed map
        // and as a call argument. The request is fire-and-forget.
        treeMap.put("login_city", cityName);
        treeMap.put("gender", gender);
        instance.getApiService()
                .submitLoginCity(buildRequestHeaders("/z3/bgape/pxxrukpse-xopc", treeMap), cityName, gender)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }


    public Observable<Wallet> fetchWallet() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getWallet(buildRequestHeaders("/z3/jmgn/tpaagc", treeMap))
                .map(object -> ApiService.this.parseWalletInfo(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * 上传认证图片
     *
     * @param photoId
     * @return
     */
    public Observable<UploadRealPhotoBean> uploadRealPhoto(String photoId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // The signed map stores the caller's photoId under the key content, and the same string is
        // passed to the call unchanged. parseUploadPhoto casts the data to UploadRealPhotoBean.
        treeMap.put("content", photoId);
        return instance.getApiService()
                .uploadRealPhoto(buildRequestHeaders("/z3/jmgn/jkarpb-ngpa-korcr", treeMap), photoId)
                .map(object -> ApiService.this.parseUploadPhoto(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<ViewSurplusBean> fetchSurplusView(long uid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        // Same 1.5 s hold on a successful reply as fetchLookCheck, before parseViewSurplus checks
        // ret.
        return getApiService().getViewSurplus(buildRequestHeaders("/z3/hafsb-bpcg/arri-bgcpfa", treeMap), uid)
                .delay(1500L, TimeUnit.MILLISECONDS)
                .map(object -> parseViewSurplus(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * 获取微信码
     */
    public Observable<WechatQcodeBean> fetchWechatQcode() {
        return instance.getApiService()
                .getWechatQrcode(buildRequestHeaders("/z3/jmgn/vgc-tq-lnxrbg", null))
                .map(object -> parseWechatQcode(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 删除评论
     */
    public Observable<ResultObject> deletePlazaComment(int id, int commentId, int appointType) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", id);
        treeMap.put("commentId", commentId);
        // appointType 0 deletes through the comment endpoint and any other value through the reply
        // endpoint, each with its own signed path. There is no ret check, so subscribers must read
        // getRet() on the emitted result themselves.
        Observable<ResultObject> resultObjectObservable = appointType == 0 ? instance.getApiService().deletePlazaComment(buildRequestHeaders("/z3/kapyp/xruugsc-bga", treeMap), id, commentId)
                : instance.getApiService().deletePlazaReply(buildRequestHeaders("/z3/kapyp/hnrpb-xruugsc-bga", treeMap), id, commentId);
        return resultObjectObservable
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取邀请链接
     */
    public Observable<InviteUrlBean> fetchInviteUrl() {
        return instance.getApiService()
                .getInviteUrl(buildRequestHeaders("/z3/jmgn/mopng-jna", null))
                .map(object -> parseInviteUrl(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取备注信息
     *
     * @param uid
     * @return
     */
    public Observable<RemarkInfoBean> fetchRemarkInfo(int uid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        return instance.getApiService()
                .getRemarkInfo(buildRequestHeaders("/z3/orug/vgc-ngupni", treeMap), uid)
                .map(object -> ApiService.this.parseRemarkInfo(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 更新资料
     */
    public Observable<UserInfo> updateUserProfile(TreeMap<String, Object> treeMap) {
        // Writes the current static location and city into the caller's map before signing. Any
        // values already there are overwritten, and the caller's map is changed in place.
        treeMap.put("longitude", longitude);
        treeMap.put("latitude", latitude);
        treeMap.put("loginCityName", cityName);
        // Uses buildSignedHeaders with includeUnique true, so this request carries the device ID
        // in unique, unlike calls made through buildRequestHeaders. parseRegisterUser returns an
        // empty UserInfo instead of failing when the reply has no user info.
        return getApiService()
                .registerUserExtra(buildSignedHeaders("/z3/jmgn/xrukagcg", treeMap, true, true), treeMap)
                .map(object -> ApiService.this.parseRegisterUser(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查询认证进度
     */
    public Observable<VerifyProgressBean> fetchVerifyProgress() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getVerifyProgress(buildRequestHeaders("/z3/pjcogscfxpcg/zgnfde-knrvngmm", treeMap))
                .map(object -> ApiService.this.parseVerifyProgress(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<UsersBean> fetchUsers() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getUserList(buildRequestHeaders("/z3/orug/vgc-xopc-jmgnm", treeMap))
                .compose(RxSchedulers.applySchedulers())
                .map(object -> ApiService.this.parseUsers(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<Object> fetchPageData() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // page is an empty string rather than null, so signRequest keeps it and appends "&page="
        // to the signed text. The call receives the same empty string.
        treeMap.put("page", "");
        return instance.getApiService()
                .sendPage(buildRequestHeaders("/z3/jmgn/pxxrjsc-arv-rjc", treeMap), "")
                .map(object -> ApiService.this.parseRawDataB(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<LoginBean> loginWithWechat(String code, String inviteCode, int inviteType) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("code", code);
        treeMap.put("appid", "YOUR_WECHAT_APP_ID");
        // parentId is 0 when MmkvStore has nothing stored under that key.
        treeMap.put("parentId", MmkvStore.getInt("parentId", 0));
        treeMap.put("loginCityName", cityName);
        treeMap.put("checkOneself", 1);
        // inviteCode and type are added together, and only for a non-empty code. With null or ""
        // neither key is signed or sent.
        if (!TextUtils.isEmpty(inviteCode)) {
            treeMap.put("inviteCode", inviteCode);
            treeMap.put("type", inviteType);
        }
        // Signed with includeUnique true. handleLoginResponseB stores the token, user, YunInfo and
        // several flags before it emits the LoginBean.
        return instance.getApiService()
                .loginByQuickAuth(buildSignedHeaders("/z3/arvfs/tgfqfs", treeMap, true, true), treeMap)
                .map(object -> ApiService.this.handleLoginResponseB(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<MemberPrice> fetchMemberPrice() {
        return instance.getApiService()
                .getMemberPrice(buildRequestHeaders("/z3/jmgn/uguhgn-xgscgn", null))
                .map(object -> ApiService.this.parseMemberPrice(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 短信验证码接口
     *
     * @param phone   手机号码
     * @param code    短信验证码
     * @param account 用户id
     * @return 请求
     */
    public Observable<UserInfo> loginBySms(String phone, String code, long account) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("mobile", phone);
        treeMap.put("smsCode", code);
        // Only the ret of the reply is used. bindAccountUser loads the locally stored user for
        // account, sets its account to phone and saves it back, so the emitted UserInfo comes from
        // local storage.
        return instance.getApiService()
                .verifySmsCode(buildRequestHeaders("/z3/jmgn/hfsb-urhfag", treeMap), phone, code)
                .map(object -> ApiService.this.bindAccountUser(account, phone, object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<ResultObject> blockUser(int uid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        // verifyVoidK turns a non-zero ret into an error; on success the ResultObject is emitted
        // unchanged.
        return getApiService().blockUser(buildRequestHeaders("/z3/jmgn/hapxi-bga", treeMap), uid)
                .doOnNext(object -> ApiService.this.verifyVoidK(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 通过手机号查询用户ID
     *
     * @param mobile 手机号
     */
    public Observable<Long> fetchAccountByMobile(String mobile) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("mobile", mobile);
        treeMap.put("vipPay", 0);
        buildRequestHeaders("/z3/ngvfmcgn/xogxi-ngvfmcgn", treeMap);
        // vipPay is fixed at 0. parseUid reads the uid field of the FavoriteBean data and returns
        // it boxed as Long.
        return instance.getApiService()
                .payVip(buildRequestHeaders("/z3/ngvfmcgn/xogxi-ngvfmcgn", treeMap), mobile, 0L)
                .map(object -> ApiService.this.parseUid(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 通过账号+密码登录
     */
    public Observable<LoginBean> loginByPassword(String mobile, String password) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("mobile", mobile);
        // The password is put in the signed map as given, and the whole map is sent as the body.
        treeMap.put("passwd", password);
        treeMap.put("checkOneself", 1);
        treeMap.put("tcToTymy", 1);
        treeMap.put("loginCityName", cityName);
        // parseLoginSession stores the same session data as the other login handlers but never
        // calls reportRegister, so a login made here is not reported as a registration.
        return instance.getApiService()
                .loginByThirdParty(buildSignedHeaders("/z3/arvfs/urhfag", treeMap, true, true), treeMap)
                .map(object -> ApiService.this.parseLoginSession(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查看来访记录
     */
    public Observable<VisitorBean> fetchVisitors(int page, int pageSize) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("page", page);
        treeMap.put("pageSize", pageSize);
        // The call repeats page and pageSize by position; parseVisitor casts the data to
        // VisitorBean.
        return instance.getApiService()
                .getVisitorList(buildRequestHeaders("/z3/jmgn/zfmfcrn-afmc", treeMap), page, pageSize)
                .map(object -> ApiService.this.parseVisitor(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> verifyAccount(String account, String accountName, String idCard) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("account", account);
        treeMap.put("accountName", accountName);
        treeMap.put("idCard", idCard);
        // verifyVoidH turns a non-zero ret into an error; on success the ResultObject passes
        // through unchanged.
        return instance.getApiService()
                .submitRealNameAuth(buildRequestHeaders("/z3/jmgn/pafkpe-pxxrjsc", treeMap), account, accountName, idCard)
                .doOnNext(object -> ApiService.this.verifyVoidH(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * 数据埋点
     *
     * @param uid
     * @param type
     */
    public void reportAction(long uid, int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        treeMap.put("type", type);
        // Fire-and-forget: nothing reads the reply, and the call receives uid and type by
        // position, matching the signed map.
        getApiService().resetUserState(buildRequestHeaders("/z3/jmgn/mgc-bgape-xopc-cfkm", treeMap), uid, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    public Observable<CheckPublishBean> checkContentPublish(int atype) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // content is fixed to an empty string both in the signed map and in the call.
        // parseCheckPublishAlt casts the data to CheckPublishBean.
        treeMap.put("content", "");
        return instance.getApiService()
                .checkPublishContent(buildRequestHeaders("/z3/kapyp/jmgn-bespufx", treeMap), "")
                .map(object -> ApiService.this.parseCheckPublishAlt(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<ResultObject> sendMessage(long uid, String content) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        treeMap.put("content", content);
        // There is no map step, so the raw ResultObject is emitted and a non-zero ret reaches
        // subscribers as an ordinary item rather than an error.
        return instance.getApiService()
                .sendUserMessage(buildRequestHeaders("/z3/jmgn/jmgn-pkknpfmg", treeMap), uid, content)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 修改隐私设置，超出取值范围的参数不提交
     *
     * @param visiblePrivacy  privacyStatus：1~4
     * @param price           privacyStatus==2 时提交的 money
     * @param privacyLocation locationStatus：0/1
     * @param matchmaking     accountStatus：0/1
     * @param verifyEnabled   videoVerifyStatus：0/1
     * @param videoChatPrice  goddessVideoMoney
     * @return
     */
    public Observable<ResultObject> updatePrivacySettings(int visiblePrivacy, int price, int privacyLocation, int matchmaking, int verifyEnabled, int videoChatPrice) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // Values out of range are dropped rather than sent. For example, (2, 50, 1, 5, 0, 30)
        // yields privacyStatus=2, money=50, locationStatus=1, videoVerifyStatus=0 and
        // goddessVideoMoney=30, while accountStatus is left out because 5 is neither 0 nor 1.
        if (visiblePrivacy == 1 || visiblePrivacy == 2 || visiblePrivacy == 3 || visiblePrivacy == 4) {
            treeMap.put("privacyStatus", visiblePrivacy);
            // price is sent only together with status 2, and is ignored for 1, 3 and 4.
            if (visiblePrivacy == 2) {
                treeMap.put("money", price);
            }
        }
        if (privacyLocation == 0 || privacyLocation == 1) {
            treeMap.put("locationStatus", privacyLocation);
        }
        if (matchmaking == 0 || matchmaking == 1) {
            treeMap.put("accountStatus", matchmaking);
        }
        if (verifyEnabled == 0 || verifyEnabled == 1) {
            treeMap.put("videoVerifyStatus", verifyEnabled);
        }
        // Sent every time, with no range check.
        treeMap.put("goddessVideoMoney", videoChatPrice);
        // The filtered map is both signed and sent, so a key that was left out is missing from
        // both. verifyVoidL only checks ret.
        return getApiService().updateProfile(buildRequestHeaders("/z3/jmgn/knfzpxe", treeMap), treeMap)
                .doOnNext(object -> ApiService.this.verifyVoidL(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取系统消息
     */
    public Observable<List<SystemMessageAttachment>> fetchSystemMessages(int type, int page) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", type);
        treeMap.put("page", page);
        // parseArrayThree checks ret on the ResultArray and returns its list as sent.
        return instance.getApiService()
                .getSystemMessages(buildRequestHeaders("/z3/umv/afmc", treeMap), type, page)
                .map(object -> parseArrayThree(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<DetailBean> fetchUserDetail(long uid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        // parseUserDetail casts the data to DetailBean once ret is 0.
        return getApiService().getUserProfile(buildRequestHeaders("/z3/orug/xopc-bgcpfa", treeMap), uid)
                .map(object -> parseUserDetail(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取个人中心信息
     *
     * @return 请求
     */
    public Observable<UserCenter> fetchUserCenter() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("historyAccountNum", 1);
        // historyAccountNum is fixed at 1 in both the map and the call. parseUserCenter also
        // refreshes AppState.isSubscribed, the current user and the saved photos.
        return getApiService().getUserCenter(buildRequestHeaders("/z3/jmgn/xgscgn", treeMap), 1)
                .map(object -> parseUserCenter(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<List<UserInfo>> fetchBlockedUsers() {
        // null params, so the path plus "&" is signed. parseArrayFour unwraps a ResultArray
        // instead of a ResultObject.
        return getApiService().getUserInfoList(buildRequestHeaders("/z3/jmgn/hapxi-afmc", null))
                .map(array -> parseArrayFour(array))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * 获取任务列表
     */
    public Observable<TaskListBean> fetchTaskList() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // parseTaskList casts the data to TaskListBean.
        return getApiService().getTaskList(buildRequestHeaders("/z3/cpmi/afmc", treeMap))
                .map(object -> ApiService.this.parseTaskList(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> fetchCheckStatus() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // verifyResultI returns the envelope after the ret check.
        return instance.getApiService()
                .cancelVerify(buildRequestHeaders("/z3/pjcogscfxpcg/xruufc-zgnfde", treeMap))
                .map(object -> ApiService.this.verifyResultI(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<CheckVipDiscountStatusBean> checkVipDiscount() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // Same empty content string as checkContentPublish, sent to a different endpoint;
        // parseVipDiscount casts the result.
        treeMap.put("content", "");
        return instance.getApiService()
                .getVipDiscountStatus(buildRequestHeaders("/z3/jmgn/xogxi-zfk-bfmxrjsc-mcpcjm", treeMap), "")
                .map(object -> ApiService.this.parseVipDiscount(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查看详情接口，type 为 -4 时带上城市页的城市与位置
     *
     * @param uid
     * @return
     */
    public Observable<DetailBean> fetchDetailByLocation(int uid, int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        // This local cityName shadows the static field. It stays "0", as do lat and lon, for every
        // type other than -4.
        String cityName = "0";
        String lon = "0";
        String lat = "0";
        // For -4, meetCity becomes CityFragment.locationCode, and the coordinates come from
        // CityFragment.currentCity only when that code is "1". Code "1" therefore sends the
        // current city's latitude and longitude, and any other code sends "0" for both.
        if (type == -4) {
            if (CityFragment.locationCode.equals("1")) {
                lat = CityFragment.currentCity.getLatitude();
                lon = CityFragment.currentCity.getLongitude();
            }
            cityName = CityFragment.locationCode;
        }
        treeMap.put("meetCity", cityName);
        treeMap.put("latitude", lat);
        treeMap.put("longitude", lon);
        // The whole map is sent, so meetCity, latitude and longitude always go out. The headers
        // still carry the static coordinates from buildSignedHeaders, whatever this map holds.
        return getApiService().getDetailInfo(buildRequestHeaders("/z3/orug/bgcpfa", treeMap), treeMap)
                .map(object -> ApiService.this.parseDetailData(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 更新备注信息
     *
     * @param uid
     * @return
     */
    public Observable<ResultObject> updateRemark(int uid, String remark, String desc) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        treeMap.put("remark", remark);
        treeMap.put("desc", desc);
        return instance.getApiService()
                .updateRemark(buildRequestHeaders("/z3/orug/mgc-ngupni", treeMap), uid, remark, desc)
                .map(object -> ApiService.this.verifyResultA(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<Wallet> fetchWalletTransactions() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getWalletDetail(buildRequestHeaders("/z3/jmgn/tpaagc-ups", treeMap))
                .map(object -> ApiService.this.parseWalletC(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取face-id判断
     *
     * @param type
     * @return
     */
    public Observable<AuthFaceidBean> fetchAuthFaceid(int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", type);
        // parseAuthFaceidB and parseAuthFaceid, used by fetchAuthFaceidWithToken, both cast to
        // AuthFaceidBean after the same check.
        return getApiService().getFaceIdAuth(buildRequestHeaders("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb", treeMap), type)
                .map(object -> parseAuthFaceidB(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 创建订单
     *
     * @return 请求
     */
    public Observable<ResponseOrder> createOrder(RequestOrder requestOrder) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // Six order fields are copied from RequestOrder into the signed map and read again by
        // position for the call. The getters are called twice, so both reads must agree for the
        // sign to match.
        treeMap.put("type", requestOrder.getType());
        treeMap.put("key", requestOrder.getKey());
        treeMap.put("buid", requestOrder.getBuid());
        treeMap.put("photoId", requestOrder.getPhotoId());
        treeMap.put("amount", requestOrder.getAmount());
        treeMap.put("plazaId", requestOrder.getPlazaId());
        return instance.getApiService()
                .createAlbumPayOrder(buildRequestHeaders("/z3/kpeugsc/pafkpe-rnbgn", treeMap),
                        requestOrder.getType(),
                        requestOrder.getKey(),
                        requestOrder.getBuid(),
                        requestOrder.getPhotoId(),
                        requestOrder.getAmount(),
                        requestOrder.getPlazaId())
                .map(object -> ApiService.this.parseResponseOrder(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public void clearUnread() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // Fire-and-forget with an empty map; the reply is not inspected.
        getApiService().clearRecommendHistory(buildRequestHeaders("/z3/orug/jmg-arxpcfrs-mgpnxo-krtgn", treeMap))
                .compose(RxSchedulers.applySchedulers())
                .subscribe();

    }

    public Observable<Wallet> fetchWalletRecords() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getWalletRecords(buildRequestHeaders("/z3/jmgn/tfcobnpt-kpvg", treeMap))
                .map(object -> parseWalletE(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * 同步获取 OSS 信息
     *
     * @return oss 信息
     */
    public ResultObject<OSSInfo> fetchOssInfo() throws IOException {
        // Blocking: execute() runs the HTTP call on the calling thread, so this must be called off
        // the Android main thread. body() is null when the response is not successful, and an
        // IOException reaches the caller.
        return getApiService().getOssInfo(buildRequestHeaders("/z3/jmgn/rmm-vgcmcm", null))
                .execute()
                .body();
    }

    public Observable<List<PushBean>> fetchPushList() {
        // parseArrayTwo unwraps the ResultArray of PushBean.
        return instance.getApiService().getPushList(buildRequestHeaders("/z3/jmgn/kjmo-afmc", null))
                .map(array -> parseArrayTwo(array))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 更改状态
     *
     * @param type
     * @param status
     */
    public Observable<ResultObject> updatePostStatus(int type, int status) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", type);
        treeMap.put("status", status);
        // verifyVoidA turns a non-zero ret into an error and otherwise emits the envelope
        // unchanged.
        return instance.getApiService()
                .updateStatus(buildRequestHeaders("/z3/jmgn/kjmo-mgc", treeMap), type, status)
                .doOnNext(object -> ApiService.this.verifyVoidA(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 使用指定 token 获取face-id判断
     *
     * @param token 鉴权 token
     * @param type
     * @return
     */
    public Observable<AuthFaceidBean> fetchAuthFaceidWithToken(String token, int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", type);
        // The headers are built and signed with the stored token first.
        HashMap<String, String> headers = buildRequestHeaders("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb", treeMap);
        // The given token then replaces Authorization. The sign covers only the path, parameters
        // and timestamp, never headers, so it stays valid.
        headers.put("Authorization", "token " + token);

        return getApiService().getFaceIdAuth(headers, type)
                .map(object -> parseAuthFaceid(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * 获取约会数据列表
     */
    public Observable<AppointmentRespondBean> fetchAppointmentList(int ltype, int page, int gender, String meetCityName, int order) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("page", page);
        treeMap.put("gender", gender);
        treeMap.put("meetCityName", meetCityName);
        treeMap.put("order", order);
        treeMap.put("ltype", ltype);
        // ntype is fixed at 0 in both the map and the call.
        treeMap.put("ntype", 0);
        return getApiService().getAppointmentList(buildRequestHeaders("/z3/kapyp/kapyp-afmc", treeMap), page, gender, meetCityName, order, ltype, 0)
                .map(object -> parseAppointmentRespond(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<BasicData> fetchBasicData(String basicData) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("keys", basicData);
        // The caller's keys string is signed and sent unchanged; parseBasicData casts the data to
        // BasicData.
        return instance.getApiService()
                .getBasicData(buildRequestHeaders("/z3/hafsb-bpcg/vgc-hpmfx-bpcp", treeMap), basicData)
                .map(object -> ApiService.this.parseBasicData(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查询用户列表，hobby 仅在 type 为 11 时提交
     */
    public Observable<CityForestObjectBean> fetchCityForestList(int page, int gender, String meetCity, String keyword, int type, int hobby, String lat, String lon, int isOnline, int isOrde, String searchCity, int isVip, int defaultPage) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("page", page);
        treeMap.put("gender", gender);
        treeMap.put("meetCity", meetCity);
        treeMap.put("keyword", keyword);
        treeMap.put("type", type);
        treeMap.put("isOnline", isOnline);
        treeMap.put("isOrde", isOrde);
        treeMap.put("searchCity", searchCity);
        treeMap.put("isVip", isVip);
        treeMap.put("defaultPage", defaultPage);
        // hobby is always sent but is zeroed unless type is 11. For example, type 11 with hobby 3
        // sends 3, while type 2 with hobby 3 sends 0.
        int hobbyValue = 0;
        if (type == 11) {
            hobbyValue = hobby;
        }
        treeMap.put("hobby", hobbyValue);
        treeMap.put("version", 1);
        treeMap.put("latitude", lat);
        treeMap.put("longitude", lon);
        // hobbyValue rather than hobby goes to the call, and version 1 goes both ways, which keeps
        // the call in step with the signed map.
        return getApiService().searchCityForest(buildRequestHeaders("/z3/orug/afmc", treeMap), page, gender, meetCity, keyword, type, lat,
                        lon, isOnline, isOrde, searchCity, isVip, hobbyValue, defaultPage, 1)
                .map(object -> ApiService.this.parseCityForest(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 拉取推荐昵称列表
     *
     * @param id 性别
     * @return 请求
     */
    public Observable<List<String>> fetchNicknames(int id) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("gender", id);
        // The gender id is signed and passed; parseListSix returns the list of strings after the
        // ret check.
        return instance.getApiService()
                .getGenderOptions(buildRequestHeaders("/z3/jmgn/memcgu-aphga", treeMap), id)
                .map(object -> parseListSix(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<RegisterBean> submitUserInfo(TreeMap<String, Object> treeMap) {
        // The caller's map is signed and sent as is, with no updateLock added, unlike
        // registerUser. parseRegisterWithSave follows the same rules as parseRegisterResult.
        return getApiService()
                .updateUserInfo(buildRequestHeaders("/z3/jmgn/jkbpcg", treeMap), treeMap)
                .map(object -> parseRegisterWithSave(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 发送短信验证码接口
     *
     * @param mobile 手机号
     * @return 请求
     */
    public Observable<ResultObject> sendSmsCode(String mobile) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("mobile", mobile);
        // Signed with includeUnique true. A successful reply is held 1.5 s before verifyVoidD
        // checks ret.
        return instance.getApiService().sendSmsCode(buildSignedHeaders("/z3/arvfs/mgsb-arvfs-xrbg", treeMap, true, true), mobile)
                .delay(1500L, TimeUnit.MILLISECONDS)
                .doOnNext(object -> ApiService.this.verifyVoidD(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 拉取查看记录
     *
     * @param page
     * @param pagesize
     * @return 请求
     */
    public Observable<LookListBean> fetchLookList(int page, int pagesize) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("page", page);
        treeMap.put("pageSize", pagesize);
        // parseLookList casts the data to LookListBean.
        return instance.getApiService()
                .getLookList(buildRequestHeaders("/z3/jmgn/pxxrjsc-afmc", treeMap), page, pagesize)
                .map(object -> parseLookList(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查找约会
     *
     * @param page 分页
     * @param uid  用户id
     * @param type 类型
     * @return
     */
    public Observable<List<AppointmentInfo>> fetchAppointmentInfos(int page, int uid, int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("page", page);
        treeMap.put("uid", uid);
        treeMap.put("type", type);
        // parseArrayOne returns the list of AppointmentInfo from the ResultArray.
        return getApiService()
                .getAppointmentRecords(buildRequestHeaders("/z3/jmgn/kapyp-paa-afmc", treeMap), page, uid, type)
                .map(array -> parseArrayOne(array))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<ResultObject> fetchOwnStatus() {
        // Calls the logout endpoint with device-ID headers and a sign over the path plus "&". Only
        // subscribeOn(io) is applied, with no applySchedulers and no ret check, so subscribers get
        // the raw result on the io thread unless they add observeOn.
        return instance.getApiService().logout(buildSignedHeaders("/z3/arvfs/rjc", null, true, true))
                .subscribeOn(Schedulers.io());
    }


    public Observable<PublishBean> publishPost(String content, String cover, String video, int commentStatus, int genderFilter) {

        // Same key layout as publishMeeting minus the meeting fields; every map entry is also
        // passed to the call by position.
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("content", content);
        treeMap.put("img", cover);
        treeMap.put("commentStatus", commentStatus);
        treeMap.put("genderStatus", genderFilter);
        treeMap.put("version", 1);
        treeMap.put("video", video);
        return instance.getApiService().publishPlazaContent(buildRequestHeaders("/z3/kapyp/bespufx", treeMap), content, cover, video, commentStatus, genderFilter, 1)
                .map(object -> ApiService.this.parsePublishB(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param uid
     * @param img
     * @return
     */
    public Observable<ResultObject> setUserPhoto(int uid, String img) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        treeMap.put("img", img);
        // verifyVoidB only checks ret.
        return getApiService().sendUserImage(buildRequestHeaders("/z3/orug/bgcpfa-pkkae", treeMap), uid, img)
                .doOnNext(object -> ApiService.this.verifyVoidB(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param id    用户ID
     * @param extra 发送内容
     * @return
     */
    public Observable<ResultObject> sendUserContent(int id, String extra) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", id);
        treeMap.put("content", extra);
        return instance.getApiService()
                .sendMessage(buildRequestHeaders("/z3/orug/mgsb-xrscpxc", treeMap), id, extra)
                .map(object -> ApiService.this.verifyResultD(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * 验证码登录接口
     *
     * @param mobile   手机号码
     * @param password 密码
     * @param code     验证码
     * @return 请求
     */
    public Observable<LoginBean> loginByMobileCode(String mobile, String password, String code) {
        // Shares its path with loginByCode, but also signs and sends password. handleRegisterLogin
        // reports a registration before it saves the token.
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("mobile", mobile);
        treeMap.put("code", code);
        treeMap.put("password", password);
        treeMap.put("loginCityName", cityName);
        treeMap.put("checkOneself", 1);
        treeMap.put("parentId", MmkvStore.getInt("parentId", 0));
        treeMap.put("tcToTymy", 1);
        return instance.getApiService()
                .loginByMap(buildSignedHeaders("/z3/arvfs/mum", treeMap, true, true), treeMap)
                .map(object -> ApiService.this.handleRegisterLogin(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param uid
     * @param taskId
     * @return
     */
    public Observable<FavoriteBean> fetchFavoriteTask(String uid, int taskId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        treeMap.put("taskId", taskId);
        // The signed map itself is sent as the request parameters; parseFavoriteInfo casts the
        // data to FavoriteBean.
        return instance.getApiService()
                .removeFavorite(buildRequestHeaders("/z3/cpmi-vpugm/fszfcg", treeMap),
                        treeMap)
                .map(object -> ApiService.this.parseFavoriteInfo(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<LoveListBean> fetchFavoriteList(int page) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("page", page);

        // page is the only parameter, and the map is sent as is; parseLoveList casts to
        // LoveListBean.
        return instance.getApiService()
                .getLoveList(buildRequestHeaders("/z3/hafsb-bpcg/vgc-hafsb-bpcg-afmc",
                        treeMap), treeMap)
                .map(object -> ApiService.this.parseLoveList(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * md5签名方法
     *
     * @param path
     * @param treeMap
     * @param timestamp
     * @return
     */
    public final String signRequest(String path, TreeMap<String, Object> treeMap, long timestamp) {
        try {
            // The canonical text starts with the path. Entries follow in the map's key order,
            // which is String.compareTo order, so uppercase keys sort before lowercase ones
            // ("WeChat" comes before "appid").
            StringBuilder sb = new StringBuilder(path);
            if (treeMap != null && !treeMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
                    Object value = entry.getValue();
                    // A null value is skipped, key and all. Other values are appended through
                    // their toString, so Integer 1 gives "1", float 12.5f gives "12.5" and a
                    // nested map gives its {k=v} text.
                    if (value != null) {
                        sb.append("&");
                        sb.append(entry.getKey());
                        sb.append("=");
                        sb.append(value);
                    }
                }
            } else {
                // A null or empty map still adds one "&", so the path "/p" with no parameters is
                // signed as "/p&".
                sb.append("&");
            }
            // Uri.encode leaves only letters, digits and -_.!~*'() bare, and the replace calls
            // then encode !'()* as well, leaving -_.~ as the only bare punctuation. For example,
            // "/p&a=1&c=x y" becomes "%2Fp%26a%3D1%26c%3Dx%20y".
            String encoded = Uri.encode(sb.toString()).replace("!", "%21").replace("'", "%27").replace("(", "%28").replace(")", "%29").replace("*", "%2A");
            // The millisecond timestamp and a constant suffix are appended, so the same parameters
            // give a different sign each millisecond. buildSignedHeaders sends that same timestamp
            // as a header.
            String input = encoded + timestamp + "YOUR_SIGN_SECRET";
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // After Uri.encode the text is pure ASCII, with non-ASCII already percent-encoded, so
            // the default charset of getBytes() does not change the digest.
            byte[] digest = md5.digest(input.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 255 turns the signed byte into 0..255, so -1 becomes 255 and then "ff". A
                // one-digit result is zero-padded, so 10 becomes "a" and then "0a", and the whole
                // digest becomes a 32-character lowercase hex string.
                String str = Integer.toHexString(b & 255);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                hex.append(str);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }


    public Observable<MateRequireInfo> fetchMateRequire() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // The empty map is both signed and sent; parseMateRequire casts the data to
        // MateRequireInfo.
        return instance.getApiService()
                .getMateRequire(buildRequestHeaders("/z3/hafsb-bpcg/vgc-upcg-mgagxcfrs", treeMap), treeMap)
                .map(object -> parseMateRequire(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 认证校验，签名使用参数副本
     *
     * @return
     */
    public Observable<AuthenticateCallbackBean> verifyAuthenticate(TreeMap<String, Object> treeMap) {
        // The sign is computed on a copy, so buildSignedHeaders can rewrite loginCityName in the
        // copy without touching the caller's map, which is the one sent.
        TreeMap<String, Object> treeMap1 = new TreeMap<>(String::compareTo);
        treeMap1.putAll(treeMap);
        return instance.getApiService()
                .submitAuthCallback(buildRequestHeaders("/z3/pjcogscfxpcg/zgnfde-xpaahpxi", treeMap1), treeMap)
                .map(object -> ApiService.this.parseAuthenticateCallback(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<ResultObject> changePassword(int type, String oldPassword, String newPassword, String confirmPassword) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("passwdType", type);
        treeMap.put("oldPasswd", oldPassword);
        treeMap.put("newPasswd", newPassword);
        treeMap.put("checkNewPasswd", confirmPassword);
        // All four password fields are signed and passed by position; verifyVoidC only checks ret.
        return getApiService().changePassword(buildRequestHeaders("/z3/jmgn/xopsvg-kpmmtb", treeMap), type, oldPassword, newPassword, confirmPassword)
                .doOnNext(object -> ApiService.this.verifyVoidC(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param imei
     * @return
     */
    public Observable<ResultObject> reportImei(String imei) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("imei", imei);
        // A successful reply is held 1.5 s, then verifyImeiResult turns a non-zero ret into an
        // error.
        return instance.getApiService().reportImei(buildRequestHeaders("/z3/varhpa/pxcfzg", treeMap), imei)
                .delay(1500L, TimeUnit.MILLISECONDS)
                .doOnNext(object -> verifyImeiResult(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<CheckPopupBean> fetchCheckPopup() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // type and isCheck are both fixed at 1, in the map and in the call.
        treeMap.put("type", 1);
        treeMap.put("isCheck", 1);
        return instance.getApiService()
                .updatePopupCheck(buildRequestHeaders("/z3/jmgn/cnfvvgn-krkjk", treeMap), 1, 1)
                .compose(RxSchedulers.applySchedulers())
                .map(object -> ApiService.this.parseCheckPopup(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 交易
     *
     * @param requestOrder
     * @param appid
     * @return
     */
    public Observable<ResponseOrder> createOrderWithAppid(RequestOrder requestOrder, String appid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", requestOrder.getType());
        treeMap.put("key", requestOrder.getKey());
        treeMap.put("buid", requestOrder.getBuid());
        treeMap.put("photoId", requestOrder.getPhotoId());
        treeMap.put("amount", requestOrder.getAmount());
        // Differs from createOrder only by the appid entry, which is signed and passed between
        // amount and plazaId.
        treeMap.put("appid", appid);
        treeMap.put("plazaId", requestOrder.getPlazaId());
        return instance.getApiService()
                .createPayOrder(buildRequestHeaders("/z3/kpeugsc/tq-rnbgn", treeMap),
                        requestOrder.getType(),
                        requestOrder.getKey(),
                        requestOrder.getBuid(),
                        requestOrder.getPhotoId(),
                        requestOrder.getAmount(),
                        appid,
                        requestOrder.getPlazaId())
                .map(object -> ApiService.this.parseResponseOrderC(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<UpdataDataBean> fetchUpdateData() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // support is signed as the string "10", and the call gets the same String.valueOf(10), so
        // the two agree. parseUpdataData then updates the stored share settings.
        treeMap.put("support", String.valueOf(10));
        return instance.getApiService()
                .getUpdateData(buildRequestHeaders("/z3/varhpa/krk-jk", treeMap), String.valueOf(10))
                .map(object -> ApiService.this.parseUpdataData(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public void updateAuthInfo(TreeMap<String, Object> treeMap) {
        // Fire-and-forget: the caller's map is signed and sent, and the reply is not read.
        instance.getApiService()
                .submitFeedback(buildRequestHeaders("/z3/fu/pkk-xpaahpxi", treeMap), treeMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    public Observable<ReceiveFreeCodeBean> fetchReceiveFreeCode() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // The invite code is fixed to an empty string in the map and in the call;
        // parseReceiveFreeCode casts the reply.
        treeMap.put("inviteCode", "");
        return instance.getApiService()
                .receiveFreeCode(buildRequestHeaders("/z3/jmgn/ngxgfzg-dngg-xrbg", treeMap), "")
                .map(object -> parseReceiveFreeCode(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 组装资料参数，可选项为空时不提交
     *
     * @return
     */
    public final TreeMap<String, Object> buildUserParams(String avatar, String blurAvatar, String birthday, String nickname, int hobby, String profession, String meetCity, String weixin, String qq, String height, String weight, String signature, String tag, String avatarRequestId, String blurAvatarRequestId, String backgroundImage, String shape, String character, String meetScene) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // These four keys are always put, even when null. signRequest skips null values, so a null
        // avatar is left out of the sign.
        treeMap.put("avatar", avatar);
        treeMap.put("blurAvatar", blurAvatar);
        treeMap.put("birthday", birthday);
        treeMap.put("nickname", nickname);
        // hobby is added only when it is positive; 0 and negative values leave the key out.
        if (hobby > 0) {
            treeMap.put("hobby", hobby);
        }
        // From here on, each optional string is added only when it is non-null; an empty string
        // still counts as present and is sent.
        if (profession != null) {
            treeMap.put("profession", profession);
        }
        if (meetCity != null) {
            treeMap.put("meetCity", meetCity);
        }
        if (weixin != null) {
            treeMap.put("weixin", weixin);
        }
        if (qq != null) {
            treeMap.put("qq", qq);
        }
        if (height != null) {
            treeMap.put("height", height);
        }
        if (weight != null) {
            treeMap.put("weight", weight);
        }
        treeMap.put("signature", signature);
        // The coordinates are fixed to "0" here. The request headers take their location from the
        // static fields instead, and updateUserProfile overwrites these two keys with those
        // fields.
        treeMap.put("longitude", "0");
        treeMap.put("latitude", "0");
        // Reads the static cityName now. Because the key is present, buildSignedHeaders overwrites
        // it again with the value current at signing time.
        treeMap.put("loginCityName", cityName);
        treeMap.put("tag", tag);
        if (avatarRequestId != null) {
            treeMap.put("avatarRequestId", avatarRequestId);
        }
        if (blurAvatarRequestId != null) {
            treeMap.put("blurAvatarRequestId", blurAvatarRequestId);
        }
        if (backgroundImage != null) {
            treeMap.put("backgroundImage", backgroundImage);
        }
        if (shape != null) {
            treeMap.put("shape", shape);
        }
        if (character != null) {
            treeMap.put("character", character);
        }
        if (meetScene != null) {
            treeMap.put("meetScene", meetScene);
        }
        return treeMap;
    }

    /**
     * 上传错误日志
     *
     * @param type
     * @param requestUrl
     * @param error
     */
    public Observable<ResultObject> reportError(int type, String requestUrl, TreeMap<String, Object> error) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", type);
        treeMap.put("request_url", requestUrl);
        // The error map is stored as a single value, so the sign holds its toString text, for
        // example error={code=1}.
        treeMap.put("error", error);
        return instance.getApiService()
                .verifyDevice(buildRequestHeaders("/z3/hgopzfrn/arv", treeMap), treeMap)
                .map(object -> verifyErrorReportResult(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<FavoriteBean> fetchFavoriteStatus(int uid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        // parseFavoriteData casts the data to FavoriteBean.
        return getApiService()
                .removeFavoriteUser(buildRequestHeaders("/z3/jmgn/dpzrnfcg-bga",
                        treeMap), uid)
                .map(object -> ApiService.this.parseFavoriteData(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<Wallet> fetchWalletHistory() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getWalletSummary(buildRequestHeaders("/z3/jmgn/fsxrug-rzgnzfgt", treeMap))
                .map(object -> parseWallet(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 提交意见反馈
     *
     * @param content     反馈内容
     * @param contact     联系方式
     * @param screenshots 截图列表
     */
    public Observable<ResultObject> submitFeedback(String content, String contact, String screenshots) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("content", content);
        treeMap.put("contactInfo", contact);
        treeMap.put("imgList", screenshots);
        // verifyResultM checks ret and returns the envelope.
        return instance.getApiService()
                .submitFeedbackImages(buildRequestHeaders("/z3/dggbhpxi/kjhafmo", treeMap), content, contact, screenshots)
                .map(object -> verifyResultM(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 支付方式开关
     */
    public Observable<PayWaySwitchBean> fetchPayWaySwitch() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getPayWaySwitch(buildRequestHeaders("/z3/kpeugsc/kpe-tpe-mtfcxo", treeMap))
                .map(object -> ApiService.this.parsePayWaySwitch(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public void reportStartup() {
        getApiService()
                .getGlobalConfig(buildRequestHeaders("/z3/varhpa/fsbgq", null))
                .map(object -> parseGlobalConfig(object))
                .retry(2L, throwable -> ignoreError(throwable))
                .timeout(3L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    /**
     * 获取首页banner
     *
     * @return 请求
     */
    public Observable<HomeBannerBean> fetchHomeBanner() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getHomeBanner(buildRequestHeaders("/z3/orug/hpssgn", treeMap))
                .map(object -> parseHomeBanner(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public void sendEventLog(TreeMap<String, Object> treeMap) {
        instance.getApiService()
                .submitDeviceInfo(buildHeadersNoUniqueId("/z3/hgopzfrn/hgopzfrn", treeMap, false), treeMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    /**
     * 判断能否发布接口
     *
     * @return
     */
    public Observable<CheckPublishBean> checkPublishContent(int callback) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("content", "");
        // Sends the same request as checkContentPublish, with an empty content string, and parses
        // it through parseCheckPublish.
        return instance.getApiService()
                .checkPublishContent(buildRequestHeaders("/z3/kapyp/jmgn-bespufx", treeMap), "")
                .map(object -> ApiService.this.parseCheckPublish(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<List<String>> fetchUidStrings(long uid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        return instance.getApiService()
                .getUserMessageList(buildRequestHeaders("/z3/jmgn/jmgn-pkknpfmg-afmc", treeMap), uid)
                .map(object -> ApiService.this.parseListData(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResponseOrder> createPayOrder(int type, String key, String payType) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", type);
        treeMap.put("key", key);
        treeMap.put("payType", payType);
        return instance.getApiService()
                .createPayOrderByType(buildRequestHeaders("/z3/kpeugsc/tgh-rnbgn", treeMap), type, key, payType)
                .map(object -> parseResponseOrderD(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<FavoriteBean> fetchFavoriteBySearch(String searchCity) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("searchCity", searchCity);
        return getApiService()
                .getRecommendFavorite(buildRequestHeaders("/z3/orug/vgc-arxpcfrs-mgpnxo-krtgn", treeMap), treeMap)
                .map(object -> ApiService.this.parseFavoriteSimple(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> fetchOperateStatus() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .fetchUserNotice(buildRequestHeaders("/z3/jmgn/ngafgzg-tq-kjh", treeMap))
                .map(object -> passThrough(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取指定的头像详情
     *
     * @param uid     用户id
     * @param photoId 图片id
     */
    public Observable<PhotoInfo> fetchPhotoDetail(int uid, int photoId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        treeMap.put("photoId", photoId);
        return getApiService().applyPhotoAccess(buildRequestHeaders("/z3/orug/pkkae-korcr", treeMap), uid, photoId)
                .map(object -> parsePhotoInfo(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<List<CityForestListBean>> fetchCityForestByType(int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", type);
        return getApiService().getCityForestList(buildRequestHeaders("/z3/jmgn/dpzrnfcg-afmc", treeMap), type)
                .map(array -> parseArrayFive(array))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param weChat
     * @return
     */
    public Observable<ResultObject> checkWechatBind(String weChat) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("WeChat", weChat);
        // The single-entry map is both signed and sent; verifyResultE only checks ret.
        return instance.getApiService()
                .updateUserExtra(buildRequestHeaders("/z3/jmgn/pkkae-vrbbgmm", treeMap), treeMap)
                .map(object -> verifyResultE(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> resetPassword(String mobile, String password, String code) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("mobile", mobile);
        treeMap.put("code", code);
        treeMap.put("password", password);
        return instance.getApiService()
                .updateSettings(buildRequestHeaders("/z3/jmgn/ngcnfgzg-kpmmtrnb", treeMap), treeMap)
                .map(object -> verifyResultO(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 成功后从本地移除该 pid 对应的图片
     *
     * @return
     */
    public Observable<ResultObject> deleteComment(int id) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // The id is sent as pid. verifyVoidG deletes the local photo with that id only after a
        // zero ret, so a failed request leaves the local album as it was.
        treeMap.put("pid", id);
        return instance.getApiService()
                .deletePhoto(buildRequestHeaders("/z3/jmgn/korcr-bga", treeMap), id)
                .doOnNext(object -> ApiService.this.verifyVoidG(id, object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param amount
     * @return
     */
    public Observable<ResultObject> withdrawAmount(float amount) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // amount is a float, so it is signed through Float.toString; 12.5f signs as "12.5".
        treeMap.put("amount", amount);
        return instance.getApiService()
                .withdrawAmount(buildRequestHeaders("/z3/jmgn/mgsafshf-tfcobnpt", treeMap), amount)
                .map(object -> verifyResultP(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<ResultObject> requestVerifyCode(String phone) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("mobile", phone);
        return instance.getApiService()
                .sendBindSms(buildRequestHeaders("/z3/jmgn/mgsb-mum", treeMap), phone)
                .delay(1500L, TimeUnit.MILLISECONDS)
                .doOnNext(object -> ApiService.this.verifyVoidJ(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 更改状态
     *
     * @param id
     * @param type
     */
    public Observable<ResultObject> updatePlazaType(int id, int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", id);
        treeMap.put("type", type);
        return instance.getApiService()
                .togglePlazaState(buildRequestHeaders("/z3/kapyp/xruugsc-mgc", treeMap), id, type)
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<List<ApplyListResponseBean>> fetchApplyList(int id) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", id);
        // parseApplyList returns the list of ApplyListResponseBean.
        return getApiService().getApplyList(buildRequestHeaders("/z3/kapyp/pkkae-afmc", treeMap), id)
                .map(array -> parseApplyList(array))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject<GiveLikeBean>> likePlaza(int id, int appointType) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", id);
        // appointType 0 selects the first like endpoint and any other value the second, each with
        // its own signed path. The raw result is emitted without a ret check.
        Observable<ResultObject<GiveLikeBean>> observable = appointType == 0 ? instance.getApiService().giveLikePlaza(buildRequestHeaders("/z3/kapyp/afig", treeMap), id)
                : instance.getApiService()
                .getPlazaLikeInfo(buildRequestHeaders("/z3/kapyp/hnrpb-afig", treeMap), id);
        return observable.compose(RxSchedulers.applySchedulers());
    }

    /**
     * 提交人脸识别结果
     *
     * @param verifySign
     * @param result
     */
    public Observable<ResultObject> submitFaceVerify(String verifySign, int result, String orderId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // An empty or null verifySign is replaced by the literal text "null", so the key is always
        // present and signed; "" is sent as "null".
        treeMap.put("faceSign", TextUtils.isEmpty(verifySign) ? "null" : verifySign);
        treeMap.put("verifyStatus", result);
        treeMap.put("orderNo", orderId);
        // Signed with includeUnique true; verifyFaceResult checks ret.
        return getApiService()
                .submitVerifyInfo(buildSignedHeaders("/z3/pjcogscfxpcg/rsgmgad-xpaahpxi", treeMap, true, true), treeMap)
                .map(object -> verifyFaceResult(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<ResultObject> fetchPlazaDetail(int plazaId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", plazaId);
        return getApiService()
                .cancelPlaza(buildRequestHeaders("/z3/kapyp/bga", treeMap), plazaId)
                .map(object -> verifyPlazaResult(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<LoginBean> loginByAuthCode(String accessCode, String authCode) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("accessCode", accessCode);
        treeMap.put("authCode", authCode);
        treeMap.put("loginCityName", cityName);
        treeMap.put("parentId", MmkvStore.getInt("parentId", 0));
        treeMap.put("tcToTymy", 1);
        // Signed with the device ID. handleLoginResponse saves the token before it checks for user
        // info.
        return instance.getApiService()
                .registerAccount(buildSignedHeaders("/z3/arvfs/mgxngc-dngg", treeMap, true, true), treeMap)
                .map(object -> ApiService.this.handleLoginResponse(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取其他信息
     */
    public Observable<UserOtherInfo> fetchUserOtherInfo() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getUserOtherInfo(buildRequestHeaders("/z3/hafsb-bpcg/vgc-upnnfpvg-fsdr", treeMap), treeMap)
                .map(object -> parseUserOtherInfo(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> fetchUserAction(int userId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", userId);
        return getApiService().getUserInfo(buildRequestHeaders("/z3/jmgn/hapxi", treeMap), userId)
                .doOnNext(object -> ApiService.this.verifyVoidE(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 使用指定 token 提交人脸识别结果
     *
     * @param token        鉴权 token
     * @param faceSign
     * @param verifyStatus
     * @param orderNo
     * @return
     */
    public Observable<ResultObject> submitFaceVerifyWithAuth(String token, String faceSign, int verifyStatus,
                                                                String orderNo) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // The same "null" substitution as submitFaceVerify, so a call with "" signs faceSign=null.
        treeMap.put("faceSign", TextUtils.isEmpty(faceSign) ? "null" : faceSign);
        treeMap.put("verifyStatus", verifyStatus);
        treeMap.put("orderNo", orderNo);
        HashMap<String, String> headers = buildSignedHeaders("/z3/pjcogscfxpcg/rsgmgad-xpaahpxi", treeMap, true, true);
        // The caller's token replaces the stored one after signing; the sign does not cover
        // headers.
        headers.put("Authorization", "token " + token);
        return getApiService()
                .submitVerifyInfo(headers, treeMap)
                .compose(RxSchedulers.applySchedulers())
                .map(object -> ApiService.this.verifyResultH(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * 公共头参数获取（含鉴权信息与签名）
     *
     * @param path          请求url
     * @param params        参数
     * @param useLocation   是否使用当前定位（否则取参数中的经纬度）
     * @param includeUnique 是否带设备唯一标识
     * @return 头
     */
    public final HashMap<String, String> buildSignedHeaders(String path, TreeMap<String, Object> params, boolean useLocation, boolean includeUnique) {
        // One timestamp serves both the timestamp header and the sign, so the two always agree
        // within a request.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> headers = new HashMap<>();
        // The stored token is read on every call, so a token saved by a login handler is used by
        // the next request.
        headers.put("Authorization", "token " + MmkvStore.getString("token"));
        headers.put("User-Agent", userAgent);
        if (useLocation) {
            // locationStatus 0 sends the static coordinates, or "0" when one is empty, and any
            // other value sends "0" for both. For example, a latitude of "" with status 0 is sent
            // as "0".
            if (CityFragment.locationStatus == 0) {
                headers.put("longitude", TextUtils.isEmpty(longitude) ? "0" : longitude);
                headers.put("latitude", TextUtils.isEmpty(latitude) ? "0" : latitude);
            } else {
                headers.put("longitude", "0");
                headers.put("latitude", "0");
            }
            // Only an existing key is rewritten: a map that holds loginCityName gets the current
            // static cityName, or "" when it is null, before signing. The same map is then passed
            // to the call, so body and sign agree. Maps without the key are left alone.
            if (params != null && params.containsKey("loginCityName")) {
                params.put("loginCityName", cityName != null ? cityName : "");
            }
        } else if (params != null) {
            headers.put("longitude", (String) params.get("longitude"));
            headers.put("latitude", (String) params.get("latitude"));
        }
        headers.put("version", version);
        headers.put("union", "CF000001");
        // Restores the default into the static field itself, so later requests see it too.
        if (TextUtils.isEmpty(channel)) {
            channel = "tianyanmiyou";
        }
        headers.put("channel", channel);
        headers.put("channelId", channel);
        headers.put("phoneType", Build.MODEL);
        headers.put("timestamp", String.valueOf(timestamp));
        // Only includeUnique true puts DeviceUtils.getDeviceId() here; otherwise the header is
        // present but empty.
        if (includeUnique) {
            headers.put("unique", DeviceUtils.getDeviceId());
        } else {
            headers.put("unique", "");
        }
        headers.put("idfa", "0");
        headers.put("appid", "101");
        // shareId comes from a static field of MainActivity and is read on every call.
        headers.put("shareId", MainActivity.emptyText);
        // Computed last, after loginCityName may have been rewritten, so the sign covers the final
        // parameter values.
        headers.put("sign", signRequest(path, params, timestamp));
        return headers;
    }

    /**
     * 修改头像接口
     *
     * @param avatar            头像id
     * @param blurAvatar        模糊头像id
     * @param avatarRequestId   头像请求id
     * @param blurAvatarRequest 模糊头像请求id
     * @return 请求
     */
    public Observable<UserInfo> updateAvatar(String avatar, String blurAvatar, String avatarRequestId, String blurAvatarRequest) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("avatar", avatar);
        treeMap.put("blurAvatar", blurAvatar);
        treeMap.put("avatarRequestId", avatarRequestId);
        treeMap.put("blurAvatarRequestId", blurAvatarRequest);
        // The request ids may be null, and signRequest drops null values from the sign.
        // parseLoginUser reads the user from a LoginBean-shaped reply and updates UserManager.
        return getApiService().updateAvatar(buildRequestHeaders("/z3/jmgn/jkbpcg", treeMap), avatar, blurAvatar, avatarRequestId, blurAvatarRequest)
                .map(object -> ApiService.this.parseLoginUser(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取分享奖励
     *
     * @return 请求
     */
    public Observable<ShareRewardBean> fetchShareReward() {
        return instance.getApiService()
                .getShareReward(buildRequestHeaders("/z3/pxcfzfce/mopng-tq-mjxxgmm", null))
                .map(object -> parseShareReward(object))
                .compose(RxSchedulers.applySchedulers());
    }


    public Observable<Wallet> fetchWalletBalance() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService().getWalletCoin(buildRequestHeaders("/z3/jmgn/xrfs-hpapsxg", treeMap))
                .map(object -> parseWalletD(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> searchUsers(String minAge, String maxAge, String minHeight, String maxHeight, String minWeight, String maxWeight, String city, int income, int education, int marriage) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // The ranges go out as the caller's strings; the whole map is the body, and
        // verifyMateRequireResult only checks ret.
        treeMap.put("ageMin", minAge);
        treeMap.put("ageMax", maxAge);
        treeMap.put("heightMin", minHeight);
        treeMap.put("heightMax", maxHeight);
        treeMap.put("weightMin", minWeight);
        treeMap.put("weightMax", maxWeight);
        treeMap.put("city", city);
        treeMap.put("income", income);
        treeMap.put("education", education);
        treeMap.put("marriage", marriage);
        return instance.getApiService()
                .registerMate(buildRequestHeaders("/z3/hafsb-bpcg/jkbpcg-upcg-mgagxcfrs", treeMap), treeMap)
                .map(object -> verifyMateRequireResult(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<CheckPopupsBean> fetchCheckPopups(long buid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("buid", buid);
        // getFee is fixed at 1 in the map and in the call.
        treeMap.put("getFee", 1);
        return instance.getApiService().checkGetFee(buildRequestHeaders("/z3/jmgn/vgc-xopc-cfugm", treeMap), buid, 1)
                .map(object -> parseCheckPopups(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 创建订单（带 videoId 与 lookType）
     *
     * @return 请求
     */
    public Observable<ResponseOrder> createVideoLookOrder(RequestOrder requestOrder) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", requestOrder.getType());
        treeMap.put("key", requestOrder.getKey());
        treeMap.put("buid", requestOrder.getBuid());
        treeMap.put("photoId", requestOrder.getPhotoId());
        treeMap.put("amount", requestOrder.getAmount());
        treeMap.put("plazaId", requestOrder.getPlazaId());
        // Adds videoId and lookType to the six fields of createOrder, all signed and passed by
        // position.
        treeMap.put("videoId", requestOrder.getVideoId());
        treeMap.put("lookType", requestOrder.getLookType());
        return instance.getApiService()
                .createVideoPayOrder(buildRequestHeaders("/z3/kpeugsc/mgsafs-xrfs-rnbgn", treeMap),
                        requestOrder.getType(),
                        requestOrder.getKey(),
                        requestOrder.getBuid(),
                        requestOrder.getPhotoId(),
                        requestOrder.getAmount(),
                        requestOrder.getPlazaId(),
                        requestOrder.getVideoId(),
                        requestOrder.getLookType())
                .map(object -> parseResponseOrderB(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> updateMessageStatus(int msgId, int type, int status, String img) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("msgId", msgId);
        treeMap.put("type", type);
        treeMap.put("status", status);
        treeMap.put("img", img);
        // There is no ret check; the raw result reaches subscribers.
        return instance.getApiService().updateMessageStatus(buildRequestHeaders("/z3/umv/xopsvg", treeMap), msgId, type, status, img)
                .compose(RxSchedulers.applySchedulers());
    }


    public void reportUuid(String uuid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uuid", uuid);
        // Fire-and-forget: the uuid is signed and sent, and the reply is not read.
        instance.getApiService()
                .bindDeviceUuid(buildRequestHeaders("/z3/hgopzfrn/pxcfzpcfrs", treeMap), uuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    public void openBrowser(Context context, String url) {
        // Any exception while parsing or launching, such as no app handling the URL, ends in a
        // bottom toast instead of a crash.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToastBottom(context, "未检测到外部浏览器");
        }
    }

    /**
     * @param bigType
     * @param type
     */
    public Observable<ResultObject> clickTask(int bigType, int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("bigType", bigType);
        treeMap.put("type", type);
        // verifyTaskClickResult checks ret and returns the envelope.
        return getApiService().receiveTask(buildRequestHeaders("/z3/cpmi/ptpnb", treeMap), bigType, type)
                .map(object -> verifyTaskClickResult(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param type
     * @return
     */
    public Observable<List<String>> fetchReportList(int type) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", type);
        // The reply type is ReportList, so parseReportList builds the exception from ret and msg
        // rather than from the object.
        return getApiService().getReportList(buildRequestHeaders("/z3/ngkrnc/ngkrnc-afmc", treeMap), type)
                .map(list -> parseReportList(list))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param plazaId
     * @param appointType
     * @return
     */
    public Observable<ResultObject<GiveLikeBean>> updatePlazaLike(int plazaId, int appointType) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", plazaId);
        // appointType 0 selects the first endpoint and any other value the second; the raw result
        // is emitted unchecked.
        Observable<ResultObject<GiveLikeBean>> observable = appointType == 0 ? instance.getApiService().getPlazaLikeSummary(buildRequestHeaders("/z3/kapyp/ngurzg-afig", treeMap), plazaId)
                : instance.getApiService()
                .getPlazaLikeList(buildRequestHeaders("/z3/kapyp/ngurzg-hnrpb-afig", treeMap), plazaId);
        return observable
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 验证码登录
     *
     * @param mobile
     * @param code
     * @return
     */
    public Observable<LoginBean> loginByCode(String mobile, String code) {
        // Same path as loginByMobileCode but without password. handleCodeLogin reports a
        // registration before saving the token.
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("mobile", mobile);
        treeMap.put("code", code);
        treeMap.put("loginCityName", cityName);
        treeMap.put("checkOneself", 1);
        treeMap.put("parentId", MmkvStore.getInt("parentId", 0));
        treeMap.put("tcToTymy", 1);
        return instance.getApiService()
                .loginByMap(buildSignedHeaders("/z3/arvfs/mum", treeMap, true, true), treeMap)
                .map(object -> ApiService.this.handleCodeLogin(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<GlobalBean.ShareConfigBean> fetchShareSettings() {
        // The data here is the ShareConfigBean itself, so parseShareConfigDirect casts it
        // directly, unlike parseShareConfig.
        return instance.getApiService()
                .getShareConfig(buildRequestHeaders("/z3/pxcfzfce/mopng-rzgnzfgt", null))
                .map(object -> parseShareConfigDirect(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<Boolean> checkLogin(int id) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        // flag carries id. parseLoginGate stores the session state and emits whether oneselfSwitch
        // is 1; checkLoginDefault passes 0.
        treeMap.put("loginCityName", cityName);
        treeMap.put("flag", id);
        treeMap.put("checkOneself", 1);
        return instance.getApiService()
                .checkLogin(buildRequestHeaders("/z3/jmgn/xogxi-arvfs", treeMap), treeMap)
                .map(object -> ApiService.this.parseLoginGate(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取相册图片列表并保存到本地
     *
     * @return
     */
    public Observable<List<PhotoInfo>> fetchAlbum(String content) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("content", content);
        return instance.getApiService()
                .getUserAlbum(buildRequestHeaders("/z3/jmgn/pahju", treeMap), content)
                .map(object -> parsePhotoList(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 订单 hc
     *
     * @param requestOrder
     * @return
     */
    public Observable<HCPayBean> createHCPayOrder(RequestOrder requestOrder) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("type", requestOrder.getType());
        treeMap.put("key", requestOrder.getKey());
        treeMap.put("buid", requestOrder.getBuid());
        treeMap.put("photoId", requestOrder.getPhotoId());
        treeMap.put("amount", requestOrder.getAmount());
        treeMap.put("plazaId", requestOrder.getPlazaId());
        // ymdPayType is fixed to "ZFB" and is both signed and sent in the body; parseHCPay casts
        // to HCPayBean.
        treeMap.put("ymdPayType", "ZFB");
        return instance.getApiService()
                .createHcPay(buildRequestHeaders("/z3/kpeugsc/eub-rnbgn", treeMap), treeMap)
                .map(object -> parseHCPay(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<BannerListBean> fetchBannerList() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("u", "");
        return instance.getApiService()
                .getBannerList(buildRequestHeaders("/z3/hpssgn/afmc", treeMap), "")
                .map(object -> parseBannerList(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public void sendReportData(TreeMap<String, Object> treeMap) {
        // Fire-and-forget: the caller's map is signed and sent.
        instance.getApiService()
                .uploadDeviceInfo(buildRequestHeaders("/z3/hgopzfrn/nfmi-bgzfxg", treeMap), treeMap)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    public Observable<Object> postUserData(TreeMap<String, Object> treeMap) {
        return instance.getApiService()
                .applyInviteCode(buildRequestHeaders("/z3/jmgn/pkkae-dngg-xrbg",
                        treeMap), treeMap)
                .map(object -> ApiService.this.parseRawData(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param uid
     * @param type
     * @param contacts 订单号
     * @return
     */
    public Observable<DetailBean> fetchDetailByOrder(long uid, int type, String contacts) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        treeMap.put("type", type);
        treeMap.put("orderId", contacts);
        // contacts is sent as orderId, and a successful reply is held 1.5 s before parsing.
        return getApiService().getOrderDetail(buildRequestHeaders("/z3/orug/bgcpfa-kpe-arri", treeMap), uid, type, contacts)
                .delay(1500L, TimeUnit.MILLISECONDS)
                .map(object -> ApiService.this.parseDetailWithOrder(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param taskId
     * @return
     */
    public Observable<FavoriteBean> fetchTaskFavoriteState(String taskId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("taskId", taskId);
        return instance.getApiService()
                .completeTask(buildRequestHeaders("/z3/cpmi-vpug/ptpnb", treeMap), taskId)
                .map(object -> ApiService.this.parseFavoriteItem(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<FavoriteBean> fetchFavoriteState() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getFavoriteAll(buildRequestHeaders("/z3/jmgn/hpapsxg-mtfcxo-xrfs", treeMap))
                .map(object -> ApiService.this.parseFavoriteFive(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 按传入的接口路径查询账号信息
     *
     * @return 账号信息
     */
    public Observable<CheckAccountBean> checkAccount(String pcmdSignature, long url) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", url);
        // The given path both picks the endpoint and is signed. It must equal that literal path to
        // reach checkAccountStatus; any other path goes to checkPlazaAccount, signed with the path
        // given.
        Observable<ResultObject<CheckAccountBean>> objectApiObservable = "/z3/jmgn/xogxi-pxxrjsc".equals(pcmdSignature) ? instance.getApiService().
                checkAccountStatus(buildRequestHeaders(pcmdSignature, treeMap), url) :
                instance.getApiService().checkPlazaAccount(buildRequestHeaders(pcmdSignature, treeMap), url);
        return objectApiObservable.map(object -> parseCheckAccount(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * type 与 fire 仅在取值为 0 或 1 时提交
     *
     * @return
     */
    public Observable<ResultObject> updatePhotoSettings(int likestatus, int callback, int appointType) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("pid", likestatus);
        // type and fire are added only for 0 or 1. For example, (12, 1, 2) sends pid=12 and type=1
        // and leaves fire out.
        if (callback == 0 || callback == 1) {
            treeMap.put("type", callback);
        }
        if (appointType == 0 || appointType == 1) {
            treeMap.put("fire", appointType);
        }
        return instance.getApiService()
                .updatePhotoSettings(buildRequestHeaders("/z3/jmgn/korcr-mgc", treeMap), treeMap)
                .doOnNext(object -> ApiService.this.verifyPhotoUpdateResult(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 查询详情
     *
     * @param callback 用户id
     */
    public Observable<DetailBean> fetchDetailByLookType(long callback, int appointType, int ntype) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", callback);
        treeMap.put("type", appointType);
        treeMap.put("lookType", ntype);
        // All three values are signed and passed by position, and a successful reply is held 1.5 s
        // before parseDetail runs.
        return getApiService()
                .getLookDetail(buildRequestHeaders("/z3/orug/bgcpfa-zfk-arri", treeMap), callback, appointType, ntype)
                .delay(1500L, TimeUnit.MILLISECONDS)
                .map(object -> ApiService.this.parseDetail(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<SplashAdBean> fetchSplashAd() {
        return instance.getApiService()
                .getSplashAd(buildRequestHeaders("/z3/varhpa/pbz-mtfcxo", null))
                .map(object -> parseSplashAd(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param plazaId 约会ID
     */
    public Observable<ResultObject> submitPlaza(int plazaId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", plazaId);
        return instance.getApiService()
                .applyPlaza(buildRequestHeaders("/z3/kapyp/pkkae", treeMap), plazaId)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 提交邀请码
     *
     * @param inviterCode 邀请码
     * @return 请求
     */
    public Observable<ResultObject> submitInviteCode(String inviterCode) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("inviteCode", inviterCode);
        return instance.getApiService()
                .bindInviteCode(buildSignedHeaders("/z3/jmgn/zgnfde-dngg-xrbg", treeMap, true, true), inviterCode)
                .map(object -> verifyResultQ(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<CoinBillBean> fetchCoinBill(int page) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("page", page);
        return instance.getApiService()
                .getCoinBill(buildRequestHeaders("/z3/jmgn/xrfs-hfaa", treeMap), page)
                .map(object -> ApiService.this.parseCoinBill(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<GlobalTabBean> fetchGlobalTab() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getGlobalTab(buildRequestHeaders("/z3/varhpa/cph", treeMap))
                .map(object -> ApiService.this.parseGlobalTab(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 评论
     *
     * @param callback    约会ID
     * @param content
     * @param plazaId     用户id
     * @param appointType
     * @return
     */
    public Observable<ResultObject<GiveLikeBean>> commentPlaza(int callback, String content, int plazaId, int appointType) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("plazaId", callback);
        treeMap.put("content", content);
        treeMap.put("uid", plazaId);
        // appointType 0 comments through the first endpoint and any other value through the reply
        // endpoint. The raw result is emitted without a ret check.
        Observable<ResultObject<GiveLikeBean>> likeObservable = appointType == 0 ? instance.getApiService().commentPlaza(buildRequestHeaders("/z3/kapyp/xruugsc", treeMap), callback, content, plazaId)
                : instance.getApiService()
                .commentPlazaReply(buildRequestHeaders("/z3/kapyp/hnrpb-xruugsc", treeMap), callback, content, plazaId);
        return likeObservable
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 提交举报，备注与图片为空时不提交
     *
     * @return
     */
    public Observable<ResultObject> submitReport(int pid, int content, String remarks, String imgList) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("pid", pid);
        treeMap.put("content", content);
        // remarks and imgList are added only when non-empty. For example, remarks "" with imgList
        // "a.jpg" sends pid, content and imgList only.
        if (!TextUtils.isEmpty(remarks)) {
            treeMap.put("remarks", remarks);
        }
        if (!TextUtils.isEmpty(imgList)) {
            treeMap.put("imgList", imgList);
        }
        return instance.getApiService()
                .submitReport(buildRequestHeaders("/z3/ngkrnc/jmgn-ngkrnc", treeMap), treeMap)
                .map(object -> verifyReportResult(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<ResultObject> fetchTaskStatus(String key) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("taskId", key);
        // taskId is the only parameter, and the map is sent; verifyTaskStatusResult checks ret.
        return instance.getApiService()
                .addFavorite(buildRequestHeaders("/z3/cpmi-vpugm/copsim",
                        treeMap), treeMap)
                .map(object -> verifyTaskStatusResult(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 修改昵称接口
     *
     * @return 请求
     */
    public Observable<UserInfo> updateNickname(String name) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("nickname", name);
        // Same path as registerUser; parseNicknameUser updates UserManager with the returned user.
        return getApiService().updateNickname(buildRequestHeaders("/z3/jmgn/jkbpcg", treeMap), name)
                .map(object -> parseNicknameUser(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取用户余额
     *
     * @return
     */
    public Observable<UserBalanceBean> fetchUserBalance() {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        return instance.getApiService()
                .getUserBalance(buildRequestHeaders("/z3/jmgn/hpapsxg", treeMap))
                .compose(RxSchedulers.applySchedulers())
                .map(object -> ApiService.this.parseBalance(object))
                .compose(RxSchedulers.applySchedulers());
    }

    public Observable<FavoriteBean> fetchFavorite(int uid) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("uid", uid);
        // parseFavoriteDetail casts the data to FavoriteBean.
        return getApiService().getBlacklist(buildRequestHeaders("/z3/jmgn/dpzrnfcg", treeMap), uid)
                .map(object -> ApiService.this.parseFavoriteDetail(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * 获取APK 版本信息
     */
    public Observable<ApkVersionBean> fetchApkVersion() {
        return instance.getApiService()
                .getApkVersion(buildRequestHeaders("/z3/zgnmfrs/xogxi-zgnmfrs", null))
                .map(object -> ApiService.this.parseApkVersion(object))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * @param taskId
     * @return
     */
    public Observable<FavoriteBean> fetchTaskFavoriteCount(String taskId) {
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("taskId", taskId);
        // The map is sent as the body; parseFavoriteCount casts to FavoriteBean.
        return instance.getApiService()
                .queryFavorite(buildRequestHeaders("/z3/cpmi-vpug/vnpsc", treeMap), treeMap)
                .map(object -> ApiService.this.parseFavoriteCount(object))
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * The common shape of the parse helpers: a non-zero ret becomes a ForestException built from
     * the reply, and ret 0 returns getData() cast to the expected bean. Data of another type fails
     * with ClassCastException.
     */
    public static CheckPublishBean parseCheckPublish(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckPublishBean) object.getData();
    }

    /**
     * Used by fetchCityForestList.
     */
    public static CityForestObjectBean parseCityForest(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CityForestObjectBean) object.getData();
    }

    public static HomeBannerBean parseHomeBanner(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (HomeBannerBean) object.getData();
    }

    public static GlobalTabBean parseGlobalTab(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (GlobalTabBean) object.getData();
    }

    /**
     * Returns the envelope itself rather than its data, for callers such as updateRemark that only
     * need success.
     */
    public static ResultObject verifyResultA(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static ResultObject verifyResultH(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Used by verifyAuthenticate.
     */
    public static AuthenticateCallbackBean parseAuthenticateCallback(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AuthenticateCallbackBean) object.getData();
    }

    public static DetailBean parseDetail(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (DetailBean) object.getData();
    }

    public static Wallet parseWallet(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    /**
     * Success needs both ret 0 and non-null user info; a zero ret without user info still throws
     * ForestException. On success the user is pushed into UserManager before the RegisterBean is
     * returned.
     */
    public static RegisterBean parseRegisterResult(ResultObject object) throws Exception {
        if (object.getRet() == 0) {
            UserInfo userInfo = ((RegisterBean) object.getData()).getUserInfo();
            if (userInfo != null) {
                UserManager.getInstance().updateUser(userInfo);
                return (RegisterBean) object.getData();
            }
        }
        throw new ForestException(object);
    }

    public static CheckPopupBean parseCheckPopup(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckPopupBean) object.getData();
    }

    public static FavoriteBean parseFavoriteDetail(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    public static ResultObject verifyResultC(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static ResultObject verifyResultO(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * Used by fetchMemberPrice.
     */
    public static MemberPrice parseMemberPrice(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (MemberPrice) object.getData();
    }

    public static DetailBean parseUserDetail(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (DetailBean) object.getData();
    }

    /**
     * The ResultArray variant: the same ret check, returning the list as sent, which may be null.
     */
    public static <T> List<T> parseArrayOne(ResultArray<T> array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    public static FavoriteBean parseFavoriteData(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Returns nothing, so it is used with doOnNext, which leaves the item unchanged.
     */
    public static void verifyVoidA(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static ResultObject verifyResultE(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static ResultObject verifyResultF(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static FavoriteBean parseFavoriteSimple(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    /**
     * Returns the data as an uncast Object, so postUserData subscribers get whatever the converter
     * produced.
     */
    public static Object parseRawData(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object.getData();
    }

    /**
     * Casts through the raw List type, so element types are not checked here.
     */
    public static <T> List<T> parseListData(ResultObject<List<T>> object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (List) object.getData();
    }

    /**
     * Handler for loginByAuthCode.
     */
    private LoginBean handleLoginResponse(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean data = (LoginBean) object.getData();
        // The token is stored before the user-info check, so a reply without user info leaves the
        // new token saved while the call fails.
        MmkvStore.putString("token", data.getToken());
        UserInfo userInfo = data.getUserInfo();
        if (userInfo == null) {
            throw new ForestException(object);
        }
        // Only replies with isRegister 1 are reported, through reportRegister.
        if (data.getIsRegister() == 1) {
            reportRegister(userInfo.getUid());
        }
        YunInfo yunInfo = data.getYunInfo();
        // The YunInfo is stamped with the user's uid before it is saved, which links the two
        // stored records.
        yunInfo.setUid(userInfo.getUid());
        MmkvStore.putInt("registerPay", data.getRegisterPay());
        MmkvStore.putInt("wxSwitchOppo", data.getWxSwitchOppo());
        MmkvStore.putLong("uid", userInfo.getUid());
        UserManager.getInstance().saveUserInfo(userInfo);
        UserManager.getInstance().saveYunInfo(yunInfo);
        // Photos are saved with true, as in the other login handlers; parsePhotoList passes false.
        UserManager.getInstance().savePhotos(data.getPhotoInfos(), true);
        // Writes fixed flags, verifyStatus 1, VerifySteps 2 and isShowSuccess false; isShowSSearch
        // copies searchShow from the reply.
        MmkvStore.putInt("verifyStatus", 1);
        MmkvStore.putInt("VerifySteps", 2);
        MmkvStore.putBoolean("isShowSuccess", false);
        MmkvStore.putInt("isShowSSearch", data.getSearchShow());
        return data;
    }

    public static PlayListBean.ListBean parsePlayListItem(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PlayListBean.ListBean) object.getData();
    }

    public static LookListBean parseLookList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (LookListBean) object.getData();
    }

    /**
     * Used by fetchSettings; casts through the raw Map type.
     */
    public static <K, V> Map<K, V> parseMap(ResultObject<Map<K, V>> object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Map) object.getData();
    }

    /**
     * pid comes from the deleteComment closure. The local photo is deleted only after the ret
     * check passes.
     */
    public static void verifyVoidG(int pid, ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserManager.getInstance().deletePhoto(pid);
    }

    public static ResultObject verifyResultM(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static SplashAdBean parseSplashAd(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (SplashAdBean) object.getData();
    }

    public static MateRequireInfo parseMateRequire(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (MateRequireInfo) object.getData();
    }

    public static Wallet parseWalletInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    /**
     * Handler for loginByMobileCode. It reports a registration before saving the token; the keys
     * and values it stores match handleLoginResponse.
     */
    private LoginBean handleRegisterLogin(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean data = (LoginBean) object.getData();
        UserInfo userInfo = data.getUserInfo();
        if (data.getIsRegister() == 1) {
            reportRegister(userInfo.getUid());
        }
        MmkvStore.putString("token", data.getToken());
        YunInfo yunInfo = data.getYunInfo();
        yunInfo.setUid(userInfo.getUid());
        MmkvStore.putInt("registerPay", data.getRegisterPay());
        MmkvStore.putInt("wxSwitchOppo", data.getWxSwitchOppo());
        MmkvStore.putLong("uid", userInfo.getUid());
        UserManager.getInstance().saveUserInfo(userInfo);
        UserManager.getInstance().saveYunInfo(yunInfo);
        UserManager.getInstance().savePhotos(data.getPhotoInfos(), true);
        MmkvStore.putInt("verifyStatus", 1);
        MmkvStore.putInt("VerifySteps", 2);
        MmkvStore.putBoolean("isShowSuccess", false);
        MmkvStore.putInt("isShowSSearch", data.getSearchShow());
        return data;
    }

    public static UserOtherInfo parseUserOtherInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (UserOtherInfo) object.getData();
    }

    /**
     * Unlike parseRegisterResult, missing user info is not an error here: a new empty UserInfo is
     * returned and nothing is saved.
     */
    public static UserInfo parseRegisterUser(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        RegisterBean data = (RegisterBean) object.getData();
        UserInfo userInfo = data.getUserInfo();
        if (userInfo != null) {
            UserManager.getInstance().updateUser(userInfo);
            YunInfo yunInfo = data.getYunInfo();
            yunInfo.setUid(userInfo.getUid());
            UserManager.getInstance().saveYunInfo(yunInfo);
            return userInfo;
        }
        return new UserInfo();
    }

    public static ResultObject verifyResultP(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static AppointmentInfo parseAppointment(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AppointmentInfo) object.getData();
    }

    public static <T> List<T> parseArrayTwo(ResultArray<T> array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    public static ResultObject verifyResultI(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static FavoriteBean parseFavoriteInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    public static AppointmentRespondBean parseAppointmentRespond(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AppointmentRespondBean) object.getData();
    }

    public static CheckLookInfoBean parseCheckLookInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckLookInfoBean) object.getData();
    }

    public static ResultObject verifyResultQ(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static VerifyProgressBean parseVerifyProgress(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (VerifyProgressBean) object.getData();
    }

    public static <T> List<T> parseApplyList(ResultArray<T> array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    /**
     * Only the ret of the reply is checked. The stored user for uid gets account set and is saved
     * back, so no server data reaches the result.
     */
    public static UserInfo bindAccountUser(long uid, String account, ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserInfo info = UserManager.getInstance().getUserInfo(uid);
        info.setAccount(account);
        UserManager.getInstance().updateUser(info);
        return info;
    }

    public static ResultObject verifyTaskStatusResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static CheckAccountBean parseCheckAccount(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckAccountBean) object.getData();
    }

    /**
     * Used by fetchShareConfig; returns only the share part of the GlobalBean.
     */
    public static GlobalBean.ShareConfigBean parseShareConfig(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return ((GlobalBean) object.getData()).getShareConfig();
    }

    public static void verifyVoidE(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static FavoriteBean parseFavoriteItem(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    public static <T> List<T> parseArrayThree(ResultArray<T> array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    public static CheckVipDiscountStatusBean parseVipDiscount(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckVipDiscountStatusBean) object.getData();
    }

    /**
     * isSubscribed becomes true only when data, its subscribe info and a status of 1 are all
     * present, and false otherwise.
     */
    public static UserCenter parseUserCenter(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserCenter data = (UserCenter) object.getData();
        if (data != null && data.getSubscribeInfo() != null && data.getSubscribeInfo().getStatus() == 1) {
            AppState.isSubscribed = true;
        } else {
            AppState.isSubscribed = false;
        }
        UserInfo userInfo = data.getUserInfo();
        if (userInfo != null) {
            UserManager.getInstance().updateUser(userInfo);
        }
        // The photo list is saved with true only when it is non-null, so an absent list keeps the
        // stored photos.
        if (data.getPhotoList() != null) {
            UserManager.getInstance().savePhotos(data.getPhotoList(), true);
        }
        return data;
    }

    public static UserBalanceBean parseBalance(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (UserBalanceBean) object.getData();
    }

    public static FavoriteBean parseFavoriteCount(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    public static ResultObject verifyFaceResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static ResultObject verifyMateRequireResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static DetailBean parseDetailData(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (DetailBean) object.getData();
    }

    public static GlobalBean.ShareConfigBean parseShareConfigDirect(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (GlobalBean.ShareConfigBean) object.getData();
    }

    public static AuthFaceidBean parseAuthFaceid(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AuthFaceidBean) object.getData();
    }

    /**
     * Saves the album with false, where the login handlers pass true, before returning the list.
     */
    public static List<PhotoInfo> parsePhotoList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        List<PhotoInfo> photoList = ((UserAlbumBean) object.getData()).getPhotoList();
        UserManager.getInstance().savePhotos(photoList, false);
        return photoList;
    }

    /**
     * Used by submitUserInfo; the same rule as parseRegisterResult, needing ret 0 and user info.
     */
    public static RegisterBean parseRegisterWithSave(ResultObject object) throws Exception {
        if (object.getRet() == 0) {
            UserInfo userInfo = ((RegisterBean) object.getData()).getUserInfo();
            if (userInfo != null) {
                UserManager.getInstance().updateUser(userInfo);
                return (RegisterBean) object.getData();
            }
        }
        throw new ForestException(object);
    }

    public static ResponseOrder parseResponseOrder(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ResponseOrder) object.getData();
    }

    public static void verifyPhotoUpdateResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static ResponseOrder parseResponseOrderB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ResponseOrder) object.getData();
    }

    public static PublishBean parsePublish(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PublishBean) object.getData();
    }

    public static ShareRewardBean parseShareReward(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ShareRewardBean) object.getData();
    }

    public static InviteUrlBean parseInviteUrl(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (InviteUrlBean) object.getData();
    }

    public static TaskListBean parseTaskList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (TaskListBean) object.getData();
    }

    public static ResponseOrder parseResponseOrderC(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ResponseOrder) object.getData();
    }

    public static CheckPublishBean parseCheckPublishAlt(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckPublishBean) object.getData();
    }

    public static ApkVersionBean parseApkVersion(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ApkVersionBean) object.getData();
    }

    public static WechatQcodeBean parseWechatQcode(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (WechatQcodeBean) object.getData();
    }

    /**
     * 按活动开关中 type 为 10 的项保存朋友圈分享开关与文案
     */
    public static UpdataDataBean parseUpdataData(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        if (object.getData() != null) {
            // Walks the switches in order. Each entry that does not match writes false and "", and
            // the first entry with type 10 and open 1 writes true with its content and stops. So
            // [type 3, type 10 open 1] ends true, [type 10 open 0] ends false, and an empty list
            // writes nothing, leaving the old values.
            for (UpdataDataBean.ActivitySwitchBean bean : ((UpdataDataBean) object.getData()).getActivitySwitch()) {
                if (bean.getType() == 10 && bean.getOpen() == 1) {
                    MmkvStore.putBoolean("is_need_share_friend_circle", true);
                    MmkvStore.putString("share_friend_circle_txt", bean.getContent());
                    break;
                }
                MmkvStore.putBoolean("is_need_share_friend_circle", false);
                MmkvStore.putString("share_friend_circle_txt", "");
            }
        }
        return (UpdataDataBean) object.getData();
    }

    public static void verifyVoidD(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static FavoriteBean parseFavoriteFive(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (FavoriteBean) object.getData();
    }

    public static LoveListBean parseLoveList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (LoveListBean) object.getData();
    }

    /**
     * Handler for loginWithWechat. The token is saved first, as in handleLoginResponse, but no
     * user-info null check is made.
     */
    private LoginBean handleLoginResponseB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean data = (LoginBean) object.getData();
        MmkvStore.putString("token", data.getToken());
        UserInfo userInfo = data.getUserInfo();
        if (data.getIsRegister() == 1) {
            reportRegister(userInfo.getUid());
        }
        YunInfo yunInfo = data.getYunInfo();
        yunInfo.setUid(userInfo.getUid());
        MmkvStore.putInt("registerPay", data.getRegisterPay());
        MmkvStore.putInt("wxSwitchOppo", data.getWxSwitchOppo());
        MmkvStore.putLong("uid", userInfo.getUid());
        UserManager.getInstance().saveUserInfo(userInfo);
        UserManager.getInstance().saveYunInfo(yunInfo);
        UserManager.getInstance().savePhotos(data.getPhotoInfos(), true);
        MmkvStore.putInt("verifyStatus", 1);
        MmkvStore.putInt("VerifySteps", 2);
        MmkvStore.putBoolean("isShowSuccess", false);
        MmkvStore.putInt("isShowSSearch", data.getSearchShow());
        return data;
    }

    public static ResponseOrder parseResponseOrderD(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ResponseOrder) object.getData();
    }

    public static DetailBean parseDetailWithOrder(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (DetailBean) object.getData();
    }

    public static HCPayBean parseHCPay(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (HCPayBean) object.getData();
    }

    public static void verifyImeiResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static void verifyVoidF(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static PlazaPopupConfigBean parsePlazaPopup(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PlazaPopupConfigBean) object.getData();
    }

    /**
     * Handler for loginByCode, with the same ordering as handleRegisterLogin.
     */
    private LoginBean handleCodeLogin(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean data = (LoginBean) object.getData();
        UserInfo userInfo = data.getUserInfo();
        if (data.getIsRegister() == 1) {
            reportRegister(userInfo.getUid());
        }
        MmkvStore.putString("token", data.getToken());
        YunInfo yunInfo = data.getYunInfo();
        yunInfo.setUid(userInfo.getUid());
        MmkvStore.putInt("registerPay", data.getRegisterPay());
        MmkvStore.putInt("wxSwitchOppo", data.getWxSwitchOppo());
        MmkvStore.putLong("uid", userInfo.getUid());
        UserManager.getInstance().saveUserInfo(userInfo);
        UserManager.getInstance().saveYunInfo(yunInfo);
        UserManager.getInstance().savePhotos(data.getPhotoInfos(), true);
        MmkvStore.putInt("verifyStatus", 1);
        MmkvStore.putInt("VerifySteps", 2);
        MmkvStore.putBoolean("isShowSuccess", false);
        MmkvStore.putInt("isShowSSearch", data.getSearchShow());
        return data;
    }

    public static <T> List<T> parseArrayFour(ResultArray<T> array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    public static UploadRealPhotoBean parseUploadPhoto(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (UploadRealPhotoBean) object.getData();
    }

    /**
     * Used by updateAvatar: the data is read as a LoginBean, and its user goes to UserManager.
     */
    public static UserInfo parseLoginUser(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserInfo userInfo = ((LoginBean) object.getData()).getUserInfo();
        UserManager.getInstance().updateUser(userInfo);
        return userInfo;
    }

    public static ResultObject verifyTaskClickResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * ReportList is not a ResultObject, so the exception is built from ret and msg.
     */
    public static List<String> parseReportList(ReportList list) throws Exception {
        if (list.getRet() != 0) {
            throw new ForestException(list.getRet(), list.getMsg());
        }
        return list.getData();
    }

    public static PublishBean parsePublishB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PublishBean) object.getData();
    }

    public static UsersBean parseUsers(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (UsersBean) object.getData();
    }

    /**
     * Used by fetchAccountByMobile; reads the public uid field of the FavoriteBean data.
     */
    public static Long parseUid(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return ((FavoriteBean) object.getData()).uid;
    }

    public static AuthFaceidBean parseAuthFaceidB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AuthFaceidBean) object.getData();
    }

    public static Object parseRawDataB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object.getData();
    }

    public static ReceiveFreeCodeBean parseReceiveFreeCode(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ReceiveFreeCodeBean) object.getData();
    }

    /**
     * Handler for loginByPassword. It stores the same keys as the other login handlers but never
     * calls reportRegister.
     */
    public static LoginBean parseLoginSession(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean data = (LoginBean) object.getData();
        MmkvStore.putString("token", data.getToken());
        UserInfo userInfo = data.getUserInfo();
        YunInfo yunInfo = data.getYunInfo();
        yunInfo.setUid(userInfo.getUid());
        MmkvStore.putInt("registerPay", data.getRegisterPay());
        MmkvStore.putInt("wxSwitchOppo", data.getWxSwitchOppo());
        MmkvStore.putLong("uid", userInfo.getUid());
        UserManager.getInstance().saveUserInfo(userInfo);
        UserManager.getInstance().saveYunInfo(yunInfo);
        UserManager.getInstance().savePhotos(data.getPhotoInfos(), true);
        MmkvStore.putInt("verifyStatus", 1);
        MmkvStore.putInt("VerifySteps", 2);
        MmkvStore.putBoolean("isShowSuccess", false);
        MmkvStore.putInt("isShowSSearch", data.getSearchShow());
        return data;
    }

    /**
     * 保存登录状态，返回 oneselfSwitch 是否为 1
     */
    public static Boolean parseLoginGate(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        LoginBean data = (LoginBean) object.getData();
        String token = data.getToken();
        // An empty or missing token leaves the stored one in place rather than clearing it.
        if (!TextUtils.isEmpty(token)) {
            MmkvStore.putString("token", token);
        }
        UserInfo userInfo = data.getUserInfo();
        int touristStatus = data.getTouristStatus();
        // Both AppState flags are always overwritten: true only for the value 1 and false
        // otherwise.
        AppState.isTourist = touristStatus == 1;
        AppState.hidePop = data.getHidePop() == 1;
        UserInfo info = UserManager.getInstance().getCurrentUser();
        // Keeps the tag of the current local user when the new user info arrives without one of
        // its own. The local tag wins whenever it is non-null.
        if (userInfo != null && info != null && info.getTag() != null) {
            userInfo.setTag(info.getTag());
        }
        if (userInfo != null) {
            UserManager.getInstance().updateUser(userInfo);
        }
        YunInfo yunInfo = data.getYunInfo();
        // YunInfo is stored only when it has a non-empty accid, and it gets the uid only when user
        // info is present.
        if (yunInfo != null && !TextUtils.isEmpty(yunInfo.getAccid())) {
            if (userInfo != null) {
                yunInfo.setUid(userInfo.getUid());
            }
            UserManager.getInstance().updateYunInfo(yunInfo);
        }
        // The emitted Boolean is true only when oneselfSwitch is exactly 1.
        return data.getOneselfSwitch() == 1;
    }

    public static AuthenticateInfo parseAuthenticate(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (AuthenticateInfo) object.getData();
    }

    public static void verifyVoidB(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static CheckPopupsBean parseCheckPopups(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CheckPopupsBean) object.getData();
    }

    public static void verifyVoidH(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static VisitorBean parseVisitor(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (VisitorBean) object.getData();
    }

    public static PayWaySwitchBean parsePayWaySwitch(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (PayWaySwitchBean) object.getData();
    }

    public static <T> List<T> parseArrayFive(ResultArray<T> array) throws Exception {
        if (array.getRet() != 0) {
            throw new ForestException(array);
        }
        return array.getData();
    }

    public static Wallet parseWalletC(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    public static BasicData parseBasicData(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (BasicData) object.getData();
    }

    public static Wallet parseWalletD(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    public static void verifyVoidC(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static BannerListBean parseBannerList(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (BannerListBean) object.getData();
    }

    /**
     * Used by fetchPhotoDetail; returns the PhotoInfo inside the ApplyPhotoBean.
     */
    public static PhotoInfo parsePhotoInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return ((ApplyPhotoBean) object.getData()).getPhotoInfo();
    }

    public static ViewSurplusBean parseViewSurplus(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (ViewSurplusBean) object.getData();
    }

    public static Wallet parseWalletE(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (Wallet) object.getData();
    }

    /**
     * Used by updateNickname; the data is read as a LoginBean, as in parseLoginUser.
     */
    public static UserInfo parseNicknameUser(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        UserInfo userInfo = ((LoginBean) object.getData()).getUserInfo();
        UserManager.getInstance().updateUser(userInfo);
        return userInfo;
    }

    public static <T> List<T> parseListSix(ResultObject<List<T>> object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (List) object.getData();
    }

    public static void verifyVoidJ(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static void verifyVoidK(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }

    public static CoinBillBean parseCoinBill(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (CoinBillBean) object.getData();
    }

    public static ResultObject verifyErrorReportResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static RemarkInfoBean parseRemarkInfo(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return (RemarkInfoBean) object.getData();
    }

    public static ResultObject verifyReportResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    /**
     * 将全局配置写入本地存储
     */
    public static GlobalBean parseGlobalConfig(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        GlobalBean data = (GlobalBean) object.getData();
        MmkvStore.putString("urlPact", data.getUrlPact());
        MmkvStore.putString("urlPolicy", data.getUrlPolicy());
        MmkvStore.putString("urlMember", data.getUrlMember());
        MmkvStore.putInt("destroySwitchAli", data.getDestroySwitchAli());
        MmkvStore.putInt("destroySwitchXm", data.getDestroySwitchXm());
        MmkvStore.putInt("wxSwitchOppo", data.getWxSwitchOppo());
        MmkvStore.putInt("yingyongbaoAudit", data.getYingyongbaoAudit());
        MmkvStore.putInt("msgSwitchBlur", data.getBaffle());
        // The nickname lists become sets, so duplicates collapse and order is lost.
        if (data.getDefaultNickname() != null) {
            MmkvStore.putStringSet("man_nickname_list", new HashSet<>(data.getDefaultNickname().getMan()));
            MmkvStore.putStringSet("woman_nickname_list", new HashSet<>(data.getDefaultNickname().getWoman()));
        }
        if (!TextUtils.isEmpty(data.getChatTopContent())) {
            MmkvStore.putString("chat_top_content", data.getChatTopContent());
        }
        List<Integer> customerServiceUid = data.getCustomerServiceUid();
        // The ids are joined with commas, so [1, 2, 3] is stored as "1,2,3"; a null or empty list
        // keeps the previous value.
        if (customerServiceUid != null && customerServiceUid.size() > 0) {
            MmkvStore.putString("customerList", TextUtils.join(",", customerServiceUid));
        }
        GlobalBean.OssStsBean ossSts = data.getOssSts();
        if (ossSts != null) {
            MmkvStore.putString("endPoint", ossSts.getEndPoint());
            MmkvStore.putString("bucket", ossSts.getBucket());
        }
        List<GlobalBean.YunXinService> yunXinService = data.getYunXinService();
        // Only the first service entry is stored.
        if (yunXinService != null && !yunXinService.isEmpty()) {
            MmkvStore.putString("serviceId", yunXinService.get(0).getAccid());
            MmkvStore.putString("serviceTitle", yunXinService.get(0).getTitle());
        }
        // Tabs and avatars are stored as JSON text, which readers must parse back.
        MmkvStore.putString("indexTab", JSON.toJSONString(data.getIndexTab()));
        MmkvStore.putString("womanVerifyWx", data.getWomanVerifyWx());
        GlobalBean.ShareConfigBean shareConfig = data.getShareConfig();
        if (shareConfig != null) {
            MmkvStore.putString("shareConfig", JSON.toJSONString(shareConfig));
        }
        // The long literal makes the multiplication long, so the stored value is 1000 times the
        // reply's number, for example 86400 becomes 86400000.
        MmkvStore.putLong("clearChatTime", data.getClearChatTime() * 1000L);
        MmkvStore.putString("ossImageUrl", data.getOssImageUrl());
        MmkvStore.putString("defaultAvatar", data.getDefaultAvatar());
        MmkvStore.putString("defaultAvatars", JSON.toJSONString(data.getDefaultAvatars()));
        return data;
    }

    public static ResultObject verifyResultD(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static ResultObject verifyPlazaResult(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
        return object;
    }

    public static void verifyVoidL(ResultObject object) throws Exception {
        if (object.getRet() != 0) {
            throw new ForestException(object);
        }
    }


    /**
     * Used by fetchOperateStatus to emit the reply with no ret check.
     */
    public static ResultObject passThrough(ResultObject resultBean) throws Exception {
        return resultBean;
    }

    /**
     * Used as the retry predicate in reportStartup: returning true for every Throwable makes every
     * error retryable.
     */
    public static boolean ignoreError(Throwable it) throws Exception {
        return true;
    }

    /**
     * Replaces the shared static channel, so the change reaches the headers of every later
     * request.
     */
    public void setChannel(String channelName) {
        ApiService.channel = DeviceUtils.getChannel(channelName);
    }

    /**
     * Calls checkLogin with flag 0.
     */
    public Observable<Boolean> checkLoginDefault() {
        return checkLogin(0);
    }
}
