/*
 * Declares the app's HTTP client surface as a Retrofit interface: Retrofit.create turns each
 * annotated method into a POST request against the server's base URL. Paths begin with a slash, so
 * Retrofit resolves them against the host and drops any path segment of the base URL. Nearly every
 * method takes the request headers as a per-call map, and sends its arguments as form fields
 * through @Field or @FieldMap. Responses are parsed by whatever converter the Retrofit instance
 * was built with, into ResultObject or ResultArray wrappers, a bare report list or a domain
 * response. Most methods return RxJava Observables; getOssInfo returns a Call, and requestDomain
 * takes its full URL from the caller.
 */
package app.api;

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
import com.belnobex.tymy.bean.PlayListBean;
import com.belnobex.tymy.bean.PlazaPopupConfigBean;
import com.belnobex.tymy.bean.PublishBean;
import com.belnobex.tymy.bean.PushBean;
import com.belnobex.tymy.bean.ReportList;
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
import com.belnobex.tymy.message.chat.attachment.SystemMessageAttachment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;

import app.api.DomainResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    //广场点赞
    @FormUrlEncoded
    @POST("/z3/kapyp/afig")
    Observable<ResultObject<GiveLikeBean>> giveLikePlaza(@HeaderMap Map<String, String> headerMap, @Field("plazaId") int plazaId);

    // 提交实名认证信息
    @FormUrlEncoded
    @POST("/z3/pjcogscfxpcg/rsgmgad-xpaahpxi")
    Observable<ResultObject> submitVerifyInfo(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/z3/kpeugsc/tq-rnbgn")
    Observable<ResultObject<ResponseOrder>> createPayOrder(@HeaderMap Map<String, String> headerMap,
                                                               @Field("type") int type,
                                                               @Field("key") String key,
                                                               @Field("buid") int buid,
                                                               @Field("photoId") int photoId,
                                                               @Field("amount") float amount,
                                                               @Field("appid") String s,
                                                               @Field("plazaId") int plazaId
    );

    // 获取城市相遇列表
    @FormUrlEncoded
    @POST("/z3/orug/afmc")
    Observable<ResultObject<CityForestObjectBean>> searchCityForest(@HeaderMap Map<String, String> headerMap, @Field("page") int page, @Field("gender") int gender,
                                                                        @Field("meetCity") String meetCity, @Field("keyword") String keyword, @Field("type") int type,
                                                                        @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("isOnline") int isOnline,
                                                                        @Field("isOrde") int isOrde, @Field("searchCity") String searchCity,
                                                                        @Field("isVip") int isVip, @Field("hobby") int hobby,
                                                                        @Field("defaultPage") int defaultPage, @Field("version") int version);


    /**
     * The caller builds the whole form body as a map. Retrofit rejects a null key or a null value
     * with IllegalArgumentException when the request is built. Each value is written through its
     * string form, and an empty map yields an empty form body rather than an error.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/knfzpxe")
    Observable<ResultObject> updateProfile(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * The long uid is sent as plain decimal digits. The response is read as CheckAccountBean.
     * checkPlazaAccount posts the same field and expects the same payload type, but under the
     * plaza path prefix, so the two calls reach different endpoints.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/xogxi-pxxrjsc")
    Observable<ResultObject<CheckAccountBean>> checkAccountStatus(@HeaderMap Map<String, String> headerMap, @Field("uid") long uid);

    //真人认证拍照
    @FormUrlEncoded
    @POST("/z3/jmgn/jkarpb-ngpa-korcr")
    Observable<ResultObject<UploadRealPhotoBean>> uploadRealPhoto(@HeaderMap Map<String, String> headerMap, @Field("content") String content);

    //删除广场回复
    @FormUrlEncoded
    @POST("/z3/kapyp/xruugsc-bga")
    Observable<ResultObject> deletePlazaComment(@HeaderMap Map<String, String> headerMap,
                                                   @Field("plazaId") int plazaId,
                                                   @Field("commentId") int commentId);

    //发送短信验证码
    @FormUrlEncoded
    @POST("/z3/arvfs/mgsb-arvfs-xrbg")
    Observable<ResultObject> sendSmsCode(@HeaderMap Map<String, String> headerMap, @Field("mobile") String mobile);

    //通过用户名（手机号）登陆
    @FormUrlEncoded
    @POST("/z3/arvfs/mum")
    Observable<ResultObject<LoginBean>> loginByMap(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    //提交实名认证回调
    @FormUrlEncoded
    @POST("/z3/pjcogscfxpcg/zgnfde-xpaahpxi")
    Observable<ResultObject<AuthenticateCallbackBean>> submitAuthCallback(@HeaderMap Map<String, String> headerMap, @FieldMap TreeMap<String, Object> params);

    //金币账单
    @FormUrlEncoded
    @POST("/z3/jmgn/xrfs-hfaa")
    Observable<ResultObject<CoinBillBean>> getCoinBill(@HeaderMap Map<String, String> headerMap, @Field("page") int page);

    /**
     * The Java parameter id is sent under the form field name "uid". The reply has no declared
     * payload type, so callers can only use the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/hapxi-bga")
    Observable<ResultObject> blockUser(@HeaderMap Map<String, String> headerMap,
                                       @Field("uid") int id);

    /**
     * Parameter names differ from the wire names: uid is sent as "buid" and type as "getFee". The
     * result is parsed as CheckPopupsBean.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/vgc-xopc-cfugm")
    Observable<ResultObject<CheckPopupsBean>> checkGetFee(@HeaderMap Map<String, String> headerMap, @Field("buid") long uid, @Field("getFee") int type);

    /**
     * The form body comes entirely from the caller's map. The path prefix here differs by one
     * letter from the one used by addFavorite and removeFavorite, so these are separate endpoints
     * and are not interchangeable.
     */
    @FormUrlEncoded
    @POST("/z3/cpmi-vpug/vnpsc")
    Observable<ResultObject<FavoriteBean>> queryFavorite(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * Same map-driven body as queryFavorite, posted to the plural-prefix path. Only the untyped
     * wrapper comes back.
     */
    @FormUrlEncoded
    @POST("/z3/cpmi-vpugm/copsim")
    Observable<ResultObject> addFavorite(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * Posts three int fields and an image string. If img is null, Retrofit leaves that field out
     * entirely instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/z3/umv/xopsvg")
    Observable<ResultObject> updateMessageStatus(@HeaderMap Map<String, String> headerMap,
                                                    @Field("msgId") int msgId,
                                                    @Field("type") int type,
                                                    @Field("status") int status,
                                                    @Field("img") String img);

    // 获取实名认证信息
    @POST("/z3/pjcogscfxpcg/pjcogscfxpcg-bgcpfam")
    Observable<ResultObject<AuthenticateInfo>> getAuthenticateInfo(@HeaderMap Map<String, String> headerMap);

    //上传头像
    @FormUrlEncoded
    @POST("/z3/jmgn/jkbpcg")
    Observable<ResultObject<LoginBean>> updateAvatar(@HeaderMap Map<String, String> headerMap,
                                                        @Field("avatar") String avatar,
                                                        @Field("blurAvatar") String blurAvatar,
                                                        @Field("avatarRequestId") String avatarRequestId,
                                                        @Field("blurAvatarRequestId") String blurAvatarRequestId);

    /**
     * The caller supplies every order parameter in the map. Map rules apply: null keys or values
     * throw before sending. The parsed payload is an HCPayBean.
     */
    @FormUrlEncoded
    @POST("/z3/kpeugsc/eub-rnbgn")
    Observable<ResultObject<HCPayBean>> createHcPay(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    //查询实名认证进度
    @POST("/z3/pjcogscfxpcg/zgnfde-knrvngmm")
    Observable<ResultObject<VerifyProgressBean>> getVerifyProgress(@HeaderMap Map<String, String> headerMap);

    //获取约见信息
    @FormUrlEncoded
    @POST("/z3/kapyp/hnrpb-bgcpfa")
    Observable<ResultObject<AppointmentInfo>> getAppointmentInfo(@HeaderMap Map<String, String> headerMap,
                                                                    @Field("plazaId") int plazaId);

    //移除收藏列表中的用户
    @FormUrlEncoded
    @POST("/z3/cpmi-vpugm/fszfcg")
    Observable<ResultObject<FavoriteBean>> removeFavorite(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    //取消广场信息
    @FormUrlEncoded
    @POST("/z3/kapyp/bga")
    Observable<ResultObject> cancelPlaza(@HeaderMap Map<String, String> headerMap,
                                            @Field("plazaId") int plazaId);

    //个人中心
    @FormUrlEncoded
    @POST("/z3/jmgn/xgscgn")
    Observable<ResultObject<UserCenter>> getUserCenter(@HeaderMap Map<String, String> headerMap, @Field("historyAccountNum") int historyAccountNum);

    //查看备注
    @FormUrlEncoded
    @POST("/z3/orug/vgc-ngupni")
    Observable<ResultObject<RemarkInfoBean>> getRemarkInfo(@HeaderMap Map<String, String> headerMap, @Field("uid") int uid);

    //提交实名认证
    @FormUrlEncoded
    @POST("/z3/jmgn/pafkpe-pxxrjsc")
    Observable<ResultObject> submitRealNameAuth(@HeaderMap Map<String, String> headerMap,
                                                   @Field("account") String account,
                                                   @Field("accountName") String accountName,
                                                   @Field("idCard") String idCard);

    //更新昵称
    @FormUrlEncoded
    @POST("/z3/jmgn/jkbpcg")
    Observable<ResultObject<LoginBean>> updateNickname(@HeaderMap Map<String, String> headerMap,
                                                          @Field("nickname") String nickname);

    //修改备注
    @FormUrlEncoded
    @POST("/z3/orug/mgc-ngupni")
    Observable<ResultObject> updateRemark(@HeaderMap Map<String, String> headerMap,
                                             @Field("uid") int uid,
                                             @Field("remark") String remark,
                                             @Field("desc") String desc);

    //保存设备uuid
    @FormUrlEncoded
    @POST("/z3/hgopzfrn/pxcfzpcfrs")
    Observable<ResultObject> bindDeviceUuid(@HeaderMap Map<String, String> headerMap,
                                               @Field("uuid") String imei);

    //回复
    @FormUrlEncoded
    @POST("/z3/orug/mgsb-xrscpxc")
    Observable<ResultObject> sendMessage(@HeaderMap Map<String, String> headerMap,
                                            @Field("uid") int id,
                                            @Field("content") String content);

    /**
     * Unlike the other order-creation calls, the payment method is sent as the string field
     * payType next to the int type. There is no buid, photoId or amount field.
     */
    @FormUrlEncoded
    @POST("/z3/kpeugsc/tgh-rnbgn")
    Observable<ResultObject<ResponseOrder>> createPayOrderByType(@HeaderMap Map<String, String> headerMap,
                                                                    @Field("type") int type,
                                                                    @Field("key") String key,
                                                                    @Field("payType") String payType);

    @POST("/z3/jmgn/vgc-tq-lnxrbg")
    Observable<ResultObject<WechatQcodeBean>> getWechatQrcode(@HeaderMap Map<String, String> headerMap);

    /**
     * Header-only POST. The reply is parsed through the ResultArray wrapper into PushBean elements
     * rather than a single object.
     */
    @POST("/z3/jmgn/kjmo-afmc")
    Observable<ResultArray<PushBean>> getPushList(@HeaderMap Map<String, String> headerMap);

    /**
     * Sends only the int type and receives a ResultArray of CityForestListBean. searchCityForest,
     * by contrast, returns a single CityForestObjectBean.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/dpzrnfcg-afmc")
    Observable<ResultArray<CityForestListBean>> getCityForestList(@HeaderMap Map<String, String> headerMap, @Field("type") int type);

    /**
     * Sends a long uid and an int type. Only the untyped wrapper comes back, so success can be
     * judged only from the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/mgc-bgape-xopc-cfkm")
    Observable<ResultObject> resetUserState(@HeaderMap Map<String, String> headerMap, @Field("uid") long uid, @Field("type") int type);

    //app版本
    @POST("/z3/zgnmfrs/xogxi-zgnmfrs")
    Observable<ResultObject<ApkVersionBean>> getApkVersion(@HeaderMap Map<String, String> headerMap);

    /**
     * Carries the same first six fields as createPayOrder except appid, and adds videoId and
     * lookType. amount follows the same float-to-text rule, for example 5f becomes "5.0".
     */
    @FormUrlEncoded
    @POST("/z3/kpeugsc/mgsafs-xrfs-rnbgn")
    Observable<ResultObject<ResponseOrder>> createVideoPayOrder(@HeaderMap Map<String, String> headerMap,
                                                                    @Field("type") int type,
                                                                    @Field("key") String key,
                                                                    @Field("buid") int buid,
                                                                    @Field("photoId") int photoId,
                                                                    @Field("amount") float amount,
                                                                    @Field("plazaId") int plazaId,
                                                                    @Field("videoId") int videoId,
                                                                    @Field("lookType") int lookType
    );

    /**
     * The whole new ordering travels as one string field named sort. Its format is built by the
     * caller and is not checked here.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/korcr-mrnc")
    Observable<ResultObject> updatePhotoSort(@HeaderMap Map<String, String> headerMap,
                                                @Field("sort") String sort);

    /**
     * Identifies the photo by the int field pid. Only the untyped wrapper is returned.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/korcr-bga")
    Observable<ResultObject> deletePhoto(@HeaderMap Map<String, String> headerMap,
                                            @Field("pid") int pid);

    //验证设备
    @FormUrlEncoded
    @POST("/z3/hgopzfrn/arv")
    Observable<ResultObject> verifyDevice(@HeaderMap Map<String, String> headerMap,
                                             @FieldMap Map<String, Object> params);

    /**
     * Header-only POST returning a GlobalTabBean payload.
     */
    @POST("/z3/varhpa/cph")
    Observable<ResultObject<GlobalTabBean>> getGlobalTab(@HeaderMap Map<String, String> headerMap);

    /**
     * Header-only POST. The plaza popup configuration is parsed as PlazaPopupConfigBean.
     */
    @POST("/z3/kapyp/vgc-krkjk-xrsdfv")
    Observable<ResultObject<PlazaPopupConfigBean>> getPlazaPopupConfig(@HeaderMap Map<String, String> headerMap);

    //获取我的收藏列表
    @POST("/z3/jmgn/hpapsxg-mtfcxo-xrfs")
    Observable<ResultObject<FavoriteBean>> getFavoriteAll(@HeaderMap Map<String, String> headerMap);

    //清空推荐用户
    @POST("/z3/orug/jmg-arxpcfrs-mgpnxo-krtgn")
    Observable<ResultObject> clearRecommendHistory(@HeaderMap Map<String, String> headerMap);

    ////获取支付方式列表
    @POST("/z3/kpeugsc/kpe-tpe-mtfcxo")
    Observable<ResultObject<PayWaySwitchBean>> getPayWaySwitch(@HeaderMap Map<String, String> headerMap);

    //根据key批量获取数字字典信息
    @FormUrlEncoded
    @POST("/z3/hafsb-bpcg/vgc-hpmfx-bpcp")
    Observable<ResultObject<BasicData>> getBasicData(@HeaderMap Map<String, String> headerMap, @Field("keys") String keys);

    /**
     * The long uid is sent as decimal text. The result is parsed as CheckLookInfoBean, and it
     * shares the path prefix used by getBasicData and getViewSurplus.
     */
    @FormUrlEncoded
    @POST("/z3/hafsb-bpcg/arri-fsdr")
    Observable<ResultObject<CheckLookInfoBean>> checkLookInfo(@HeaderMap Map<String, String> headerMap, @Field("uid") long uid);

    //开启/关闭广场信息
    @FormUrlEncoded
    @POST("/z3/kapyp/xruugsc-mgc")
    Observable<ResultObject> togglePlazaState(@HeaderMap Map<String, String> headerMap,@Field("plazaId") int plazaId, @Field("type") int type);

    /**
     * The map-driven form body follows the same null and empty rules as updateProfile, but it is
     * posted to a different user path.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/pkkae-vrbbgmm")
    Observable<ResultObject> updateUserExtra(@HeaderMap Map<String, String> headerMap,
                                                @FieldMap Map<String, Object> params);

    /**
     * Posts a caller-built map as the feedback body. submitFeedbackImages instead uses fixed
     * fields content, contactInfo and imgList on another path.
     */
    @FormUrlEncoded
    @POST("/z3/fu/pkk-xpaahpxi")
    Observable<ResultObject> submitFeedback(@HeaderMap Map<String, String> headerMap,
                                               @FieldMap Map<String, Object> params);
    // 首页轮播图
    @POST("/z3/orug/hpssgn")
    Observable<ResultObject<HomeBannerBean>> getHomeBanner(@HeaderMap Map<String, String> headerMap);
    //开通会员
    @FormUrlEncoded
    @POST("/z3/ngvfmcgn/xogxi-ngvfmcgn")
    Observable<ResultObject<FavoriteBean>> payVip(@HeaderMap Map<String, String> headerMap,
                                                     @Field("mobile") String mobile,
                                                     @Field("vipPay") long vipPay);
    //推荐用户列表
    @POST("/z3/orug/vgc-xopc-jmgnm")
    Observable<ResultObject<UsersBean>> getUserList(@HeaderMap Map<String, String> headerMap);

    //更新设置
    @FormUrlEncoded
    @POST("/z3/jmgn/ngcnfgzg-kpmmtrnb")
    Observable<ResultObject> updateSettings(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);


    //广场评论
    @FormUrlEncoded
    @POST("/z3/kapyp/xruugsc")
    Observable<ResultObject<GiveLikeBean>> commentPlaza(@HeaderMap Map<String, String> headerMap,
                                            @Field("plazaId") int plazaId,
                                            @Field("content") String content,
                                            @Field("uid") int uid);

    /**
     * Takes exactly the same three fields as commentPlaza, but posts them to a separate reply
     * path. Both parse a GiveLikeBean.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/hnrpb-xruugsc")
    Observable<ResultObject<GiveLikeBean>> commentPlazaReply(@HeaderMap Map<String, String> headerMap,
                                                                 @Field("plazaId") int plazaId,
                                                                 @Field("content") String content,
                                                                 @Field("uid") int uid);

    /**
     * Here page is sent as a String, unlike the int page fields elsewhere. The payload type is
     * Object, so its shape is whatever the converter produces.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/pxxrjsc-arv-rjc")
    Observable<ResultObject<Object>> sendPage(@HeaderMap Map<String, String> headerMap, @Field("page") String page);

    /**
     * The query is given entirely as a form map, and the result is parsed as UserOtherInfo.
     */
    @FormUrlEncoded
    @POST("/z3/hafsb-bpcg/vgc-upnnfpvg-fsdr")
    Observable<ResultObject<UserOtherInfo>> getUserOtherInfo(@HeaderMap Map<String, String> headerMap,
                                                                @FieldMap Map<String, Object> params);

    //获取别人隐私相册图片
    @FormUrlEncoded
    @POST("/z3/jmgn/pahju")
    Observable<ResultObject<UserAlbumBean>> getUserAlbum(@HeaderMap Map<String, String> headerMap, @Field("content") String content);

    /**
     * Identical to createPayOrder except that no appid field is sent. amount is written with
     * Float.toString under Retrofit's default conversion.
     */
    @FormUrlEncoded
    @POST("/z3/kpeugsc/pafkpe-rnbgn")
    Observable<ResultObject<ResponseOrder>> createAlbumPayOrder(@HeaderMap Map<String, String> headerMap,
                                                                   @Field("type") int type,
                                                                   @Field("key") String key,
                                                                   @Field("buid") int buid, @Field("photoId") int photoId,
                                                                   @Field("amount") float amount,
                                                                   @Field("plazaId") int plazaId);

    //验证短信验证码
    @FormUrlEncoded
    @POST("/z3/jmgn/hfsb-urhfag")
    Observable<ResultObject> verifySmsCode(
            @HeaderMap Map<String, String> headerMap, @Field("mobile") String mobile, @Field("smsCode") String smsCode);

    /**
     * Header-only POST returning a Wallet. getWalletRecords, getWalletCoin, getWallet and
     * getWalletSummary also return Wallet from different paths, so which Wallet fields are filled
     * depends on the endpoint's response.
     */
    @POST("/z3/jmgn/tpaagc-ups")
    Observable<ResultObject<Wallet>> getWalletDetail(@HeaderMap Map<String, String> headerMap);

    /**
     * Sends only the int type and parses an AuthFaceidBean.
     */
    @FormUrlEncoded
    @POST("/z3/pjcogscfxpcg/vgc-pjco-dpxgfb")
    Observable<ResultObject<AuthFaceidBean>> getFaceIdAuth(@HeaderMap Map<String, String> headerMap, @Field("type") int type);

    /**
     * taskId is a String field here, while receiveTask identifies tasks by int bigType and type.
     * The reply is parsed as FavoriteBean.
     */
    @FormUrlEncoded
    @POST("/z3/cpmi-vpug/ptpnb")
    Observable<ResultObject<FavoriteBean>> completeTask(@HeaderMap Map<String, String> headerMap,
                                                           @Field("taskId") String taskId);

    /**
     * The payload is parsed straight into the nested PlayListBean.ListBean type. getUser is sent
     * as a plain int.
     */
    @FormUrlEncoded
    @POST("/z3/cpmi-vpugm/bgcpfa")
    Observable<ResultObject<PlayListBean.ListBean>> getPlayListDetail(@HeaderMap Map<String, String> headerMap,
                                                                         @Field("taskId") String taskId,
                                                                         @Field("getUser") int getUser);

    /**
     * The login parameters are supplied as a map, and a LoginBean is returned as with the other
     * login calls. Null map entries throw before sending.
     */
    @FormUrlEncoded
    @POST("/z3/arvfs/urhfag")
    Observable<ResultObject<LoginBean>> loginByThirdParty(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * Sends a long uid with text content and returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/jmgn-pkknpfmg")
    Observable<ResultObject> sendUserMessage(@HeaderMap Map<String, String> headerMap,
                                         @Field("uid") long uid,
                                         @Field("content") String content);

    /**
     * Posts the same long uid field as sendUserMessage, to a path that extends sendUserMessage's
     * path. The payload is a list of strings.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/jmgn-pkknpfmg-afmc")
    Observable<ResultObject<List<String>>> getUserMessageList(@HeaderMap Map<String, String> headerMap,
                                                                 @Field("uid") long uid);

    //获取约见详情
    @FormUrlEncoded
    @POST("/z3/kapyp/bgcpfa")
    Observable<ResultObject<AppointmentInfo>> getAppointmentDetail(@HeaderMap Map<String, String> headerMap,
                                                                      @Field("plazaId") int plazaId);

    //获取分享配置
    @POST("/z3/pxcfzfce/mopng-rzgnzfgt")
    Observable<ResultObject<GlobalBean.ShareConfigBean>> getShareConfig(@HeaderMap Map<String, String> headerMap);

    //获取启动广告
    @POST("/z3/varhpa/pbz-mtfcxo")
    Observable<ResultObject<SplashAdBean>> getSplashAd(@HeaderMap Map<String, String> headerMap);

    //获取分享奖励
    @POST("/z3/pxcfzfce/mopng-tq-mjxxgmm")
    Observable<ResultObject<ShareRewardBean>> getShareReward(@HeaderMap Map<String, String> headerMap);

    //修改广场弹窗状态
    @FormUrlEncoded
    @POST("/z3/jmgn/cnfvvgn-krkjk")
    Observable<ResultObject<CheckPopupBean>> updatePopupCheck(@HeaderMap Map<String, String> headerMap,
                                                                 @Field("type") int type,
                                                                 @Field("isCheck") int isCheck);

    //相濡列表
    @FormUrlEncoded
    @POST("/z3/hafsb-bpcg/vgc-hafsb-bpcg-afmc")
    Observable<ResultObject<LoveListBean>> getLoveList(@HeaderMap Map<String, String> headerMap,
                                                          @FieldMap Map<String, Object> params);

    /**
     * Same field and payload type as checkAccountStatus, but on the plaza path prefix.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/xogxi-pxxrjsc")
    Observable<ResultObject<CheckAccountBean>> checkPlazaAccount(@HeaderMap Map<String, String> headerMap, @Field("uid") long uid);

    //获取推荐收藏列表
    @FormUrlEncoded
    @POST("/z3/orug/vgc-arxpcfrs-mgpnxo-krtgn")
    Observable<ResultObject<FavoriteBean>> getRecommendFavorite(@HeaderMap Map<String, String> headerMap,
                                                                   @FieldMap Map<String, Object> params);

    /**
     * Posts a caller-built map and parses a RegisterBean. The same payload type comes back from
     * registerMate, updateUserInfo and registerUserOther.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/xrukagcg")
    Observable<ResultObject<RegisterBean>> registerUserExtra(@HeaderMap Map<String, String> headerMap,
                                                                @FieldMap Map<String, Object> params);

    /**
     * Unlike the header-only getGlobalConfig, this call also posts a form map. Both parse into
     * GlobalBean.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/mopng-xrsdfv")
    Observable<ResultObject<GlobalBean>> getGlobalSettings(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    //系统消息
    @FormUrlEncoded
    @POST("/z3/umv/afmc")
    Observable<ResultArray<SystemMessageAttachment>> getSystemMessages(@HeaderMap Map<String, String> headerMap,
                                                                       @Field("type") int type,
                                                                       @Field("page") int page);

    /**
     * Sends one plazaId and parses a GiveLikeBean. getPlazaLikeInfo, getPlazaLikeList and
     * giveLikePlaza take the same field and payload type on separate paths.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/ngurzg-afig")
    Observable<ResultObject<GiveLikeBean>> getPlazaLikeSummary(@HeaderMap Map<String, String> headerMap, @Field("plazaId") int plazaId);


    //会员价格配置
    @POST("/z3/jmgn/uguhgn-xgscgn")
    Observable<ResultObject<MemberPrice>> getMemberPrice(@HeaderMap Map<String, String> headerMap);


    /**
     * Header-only POST whose reply has no declared payload type.
     */
    @POST("/z3/jmgn/pbb-mopng-sju")
    Observable<ResultObject> fetchAppSettings(@HeaderMap Map<String, String> headerMap);


    /**
     * Header-only POST returning a ResultArray of UserInfo elements.
     */
    @POST("/z3/jmgn/hapxi-afmc")
    Observable<ResultArray<UserInfo>> getUserInfoList(@HeaderMap Map<String, String> headerMap);


    //快捷登陆
    @FormUrlEncoded
    @POST("/z3/arvfs/tgfqfs")
    Observable<ResultObject<LoginBean>> loginByQuickAuth(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);


    //用户信息
    @FormUrlEncoded
    @POST("/z3/jmgn/hapxi")
    Observable<ResultObject> getUserInfo(@HeaderMap Map<String, String> headerMap, @Field("uid") int id);

    //获取手机短信验证码 绑定手机号
    @FormUrlEncoded
    @POST("/z3/jmgn/mgsb-mum")
    Observable<ResultObject> sendBindSms(@HeaderMap Map<String, String> headerMap,
                                            @Field("mobile") String mobile);

    /**
     * Header-only POST. The reply is parsed as Wallet, like the other wallet calls.
     */
    @POST("/z3/jmgn/tfcobnpt-kpvg")
    Observable<ResultObject<Wallet>> getWalletRecords(@HeaderMap Map<String, String> headerMap);

    //各种状态修改
    @FormUrlEncoded
    @POST("/z3/jmgn/kjmo-mgc")
    Observable<ResultObject> updateStatus(@HeaderMap Map<String, String> headerMap,
                                             @Field("type") int type,
                                             @Field("status") int status);

    /**
     * Header-only POST returning Wallet.
     */
    @POST("/z3/jmgn/xrfs-hpapsxg")
    Observable<ResultObject<Wallet>> getWalletCoin(@HeaderMap Map<String, String> headerMap);

    /**
     * The single amount field uses Retrofit's default string conversion of a float: 100.5f is sent
     * as "100.5" and 100f as "100.0". Only the untyped wrapper comes back.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/mgsafshf-tfcobnpt")
    Observable<ResultObject> withdrawAmount(@HeaderMap Map<String, String> headerMap,
                                               @Field("amount") float amount);

    /**
     * Header-only POST returning Wallet.
     */
    @POST("/z3/jmgn/tpaagc")
    Observable<ResultObject<Wallet>> getWallet(@HeaderMap Map<String, String> headerMap);

    //查看用户最后状态
    @POST("/z3/jmgn/jshfsb-jmgn-pxxrjsc")
    Observable<ResultObject> checkUserStatus(@HeaderMap Map<String, String> headerMap);

    //任务列表
    @POST("/z3/cpmi/afmc")
    Observable<ResultObject<TaskListBean>> getTaskList(@HeaderMap Map<String, String> headerMap);

    //领取任务
    @FormUrlEncoded
    @POST("/z3/cpmi/ptpnb")
    Observable<ResultObject> receiveTask(@HeaderMap Map<String, String> headerMap, @Field("bigType") int bigType, @Field("type") int type);

    /**
     * The payload is read as a plain string-to-string map instead of a bean.
     */
    @POST("/z3/jmgn/tq-kjh-lnxrbg")
    Observable<ResultObject<Map<String,String>>> getConfigMap(@HeaderMap Map<String, String> headerMap);

    /**
     * Posts one content string and parses CheckPublishBean. checkPublishContent uses the same
     * field and payload type on a different path.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/jmgn-kjhafmo")
    Observable<ResultObject<CheckPublishBean>> checkPublishResult(@HeaderMap Map<String, String> headerMap, @Field("content") String content);

    /**
     * imgList is a single string field, so any list of images must already be joined into one
     * value by the caller.
     */
    @FormUrlEncoded
    @POST("/z3/dggbhpxi/kjhafmo")
    Observable<ResultObject> submitFeedbackImages(@HeaderMap Map<String, String> headerMap,
                                                     @Field("content") String content,
                                                     @Field("contactInfo") String contactInfo,
                                                     @Field("imgList") String imgList);
    //使用邀请码获取免费资源（相识码）
    @FormUrlEncoded
    @POST("/z3/jmgn/ngxgfzg-dngg-xrbg")
    Observable<ResultObject<ReceiveFreeCodeBean>> receiveFreeCode(@HeaderMap Map<String, String> headerMap,
                                                                     @Field("inviteCode") String inviteCode);

    /**
     * Because the parameter is a TreeMap, Retrofit writes the fields in ascending key order. For
     * example, keys "b", "a", "c" are sent as a, b, c. The payload type is Object.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/pkkae-dngg-xrbg")
    Observable<ResultObject<Object>> applyInviteCode(@HeaderMap Map<String, String> headerMap,
                                                        @FieldMap TreeMap<String, Object> params);

    ////获取全局配置
    @POST("/z3/varhpa/fsbgq")
    Observable<ResultObject<GlobalBean>> getGlobalConfig(@HeaderMap Map<String, String> headerMap);

    /**
     * Sends one String field named support and parses an UpdataDataBean.
     */
    @FormUrlEncoded
    @POST("/z3/varhpa/krk-jk")
    Observable<ResultObject<UpdataDataBean>> getUpdateData(@HeaderMap Map<String, String> headerMap,
                                                              @Field("support") String support);

    /**
     * The Java parameter loginCity goes out under the snake-case field name "login_city", unlike
     * the camel-case names used elsewhere.
     */
    @FormUrlEncoded
    @POST("/z3/bgape/pxxrukpse-xopc")
    Observable<ResultObject> submitLoginCity(@HeaderMap Map<String, String> headerMap,
                                                @Field("login_city") String loginCity,
                                                @Field("gender") int gender);

    //获取约见记录
    @FormUrlEncoded
    @POST("/z3/jmgn/kapyp-paa-afmc")
    Observable<ResultArray<AppointmentInfo>> getAppointmentRecords(@HeaderMap Map<String, String> headerMap,
                                                                      @Field("page") int page,
                                                                      @Field("uid") int uid,
                                                                      @Field("type") int type);

    /**
     * Six fields select and sort the list. All of them except meetCityName are ints and are always
     * present. The result is parsed as AppointmentRespondBean.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/kapyp-afmc")
    Observable<ResultObject<AppointmentRespondBean>> getAppointmentList(@HeaderMap Map<String, String> headerMap,
                                                                           @Field("page") int page,
                                                                           @Field("gender") int gender,
                                                                           @Field("meetCityName") String meetCityName,
                                                                           @Field("order") int order,
                                                                           @Field("ltype") int ltype,
                                                                           @Field("ntype") int ntype);

    /**
     * Sends an int gender and parses a list of strings.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/memcgu-aphga")
    Observable<ResultObject<List<String>>> getGenderOptions(@HeaderMap Map<String, String> headerMap,@Field("gender") int gender);

    ////获取举报类型列表
    @FormUrlEncoded
    @POST("/z3/ngkrnc/ngkrnc-afmc")
    Observable<ReportList> getReportList(@HeaderMap Map<String, String> headerMap,@Field("type") int type);

    ////举报用户
    @FormUrlEncoded
    @POST("/z3/ngkrnc/jmgn-ngkrnc")
    Observable<ResultObject> submitReport(@HeaderMap Map<String, String> headerMap,@FieldMap Map<String,Object> params);

    /**
     * The device identifier travels as the single field imei. Only the untyped wrapper is
     * returned.
     */
    @FormUrlEncoded
    @POST("/z3/varhpa/pxcfzg")
    Observable<ResultObject> reportImei(@HeaderMap Map<String, String> headerMap,@Field("imei") String imei);


    /**
     * The form map drives registration, and the reply is parsed as LoginBean like the login calls.
     */
    @FormUrlEncoded
    @POST("/z3/arvfs/mgxngc-dngg")
    Observable<ResultObject<LoginBean>> registerAccount(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * Map-driven like registerAccount, and also returns LoginBean.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/xogxi-arvfs")
    Observable<ResultObject<LoginBean>> checkLogin(@HeaderMap Map<String, String> headerMap, @FieldMap Map<String, Object> params);

    /**
     * Carries content plus the same img, video, commentStatus, genderStatus and version fields
     * that publishPlaza sends. It omits the meeting fields and posts to another path. A null img
     * or video is dropped from the body.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/bespufx")
    Observable<ResultObject<PublishBean>> publishPlazaContent(@HeaderMap Map<String, String> headerMap,
                                                                 @Field("content") String content,
                                                                 @Field("img") String img,
                                                                 @Field("video") String video,
                                                                 @Field("commentStatus") int commentStatus,
                                                                 @Field("genderStatus") int genderStatus,
                                                                 @Field("version") int version);

    /**
     * Paged by the int fields page and pageSize. getLookList uses the same two fields on another
     * path.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/zfmfcrn-afmc")
    Observable<ResultObject<VisitorBean>> getVisitorList(@HeaderMap Map<String, String> headerMap,
                                                            @Field("page") int page,
                                                            @Field("pageSize") int pageSize);

    /**
     * Same paging fields as getVisitorList. The result is parsed as LookListBean.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/pxxrjsc-afmc")
    Observable<ResultObject<LookListBean>> getLookList(@HeaderMap Map<String, String> headerMap,
                                                          @Field("page") int page,
                                                          @Field("pageSize") int pageSize);

    //获取查看剩余次数
    @FormUrlEncoded
    @POST("/z3/hafsb-bpcg/arri-bgcpfa")
    Observable<ResultObject<ViewSurplusBean>> getViewSurplus(@HeaderMap Map<String, String> headerMap,
                                                                          @Field("uid") long uid);

    /**
     * The device data is given as a plain Map, so the order of the fields follows that map's
     * iteration order.
     */
    @FormUrlEncoded
    @POST("/z3/hgopzfrn/nfmi-bgzfxg")
    Observable<ResultObject> uploadDeviceInfo(@HeaderMap Map<String, String> headerMap,
                                                 @FieldMap Map<String,Object> params);

    /**
     * Takes a TreeMap, so the fields are written in ascending key order, unlike uploadDeviceInfo,
     * which follows its map's own ordering.
     */
    @FormUrlEncoded
    @POST("/z3/hgopzfrn/hgopzfrn")
    Observable<ResultObject> submitDeviceInfo(@HeaderMap Map<String, String> headerMap,
                                                 @FieldMap TreeMap<String,Object> params);

    /**
     * Sends one String field named u and parses a BannerListBean.
     */
    @FormUrlEncoded
    @POST("/z3/hpssgn/afmc")
    Observable<ResultObject<BannerListBean>> getBannerList(@HeaderMap Map<String, String> headerMap,@Field("u") String u);

    // 请求地址由调用方传入
    @FormUrlEncoded
    @POST
    Observable<DomainResponse> requestDomain(@Url String url, @Field("requestDomain") String platformKey);

    /**
     * Shares the plazaId field and the GiveLikeBean payload with the other plaza like calls, but
     * uses its own path.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/hnrpb-afig")
    Observable<ResultObject<GiveLikeBean>> getPlazaLikeInfo(@HeaderMap Map<String, String> headerMap, @Field("plazaId") int plazaId);

    /**
     * One of several detail calls that return DetailBean. This one keys the lookup with uid, type
     * and a String orderId.
     */
    @FormUrlEncoded
    @POST("/z3/orug/bgcpfa-kpe-arri")
    Observable<ResultObject<DetailBean>> getOrderDetail(@HeaderMap Map<String, String> headerMap,
                                                            @Field("uid") long uid,
                                                            @Field("type") int type,
                                                            @Field("orderId") String orderId
    );

    /**
     * Returns DetailBean like getOrderDetail, but takes lookType in place of orderId.
     */
    @FormUrlEncoded
    @POST("/z3/orug/bgcpfa-zfk-arri")
    Observable<ResultObject<DetailBean>> getLookDetail(@HeaderMap Map<String, String> headerMap,
                                                           @Field("uid") long uid,
                                                           @Field("type") int type,
                                                           @Field("lookType") int lookType);

    /**
     * The detail lookup's fields are supplied entirely by the caller's map, and the reply is
     * parsed as DetailBean.
     */
    @FormUrlEncoded
    @POST("/z3/orug/bgcpfa")
    Observable<ResultObject<DetailBean>> getDetailInfo(@HeaderMap Map<String, String> headerMap,
                                               @FieldMap Map<String,Object> params
    );

    /**
     * Header-only POST with an untyped reply.
     */
    @POST("/z3/pjcogscfxpcg/xruufc-zgnfde")
    Observable<ResultObject> cancelVerify(@HeaderMap Map<String, String> headerMap);

    /**
     * The Java parameter id is sent as "uid", and the reply is parsed as FavoriteBean.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/dpzrnfcg")
    Observable<ResultObject<FavoriteBean>> getBlacklist(@HeaderMap Map<String, String> headerMap,@Field("uid") int id);

    /**
     * Its path extends getBlacklist's path with a suffix. It takes the same single uid field and
     * payload type.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/dpzrnfcg-bga")
    Observable<ResultObject<FavoriteBean>> removeFavoriteUser(@HeaderMap Map<String, String> headerMap,@Field("uid") int id);

    /**
     * Sends a long uid and parses DetailBean, like the other detail calls under the same prefix.
     */
    @FormUrlEncoded
    @POST("/z3/orug/xopc-bgcpfa")
    Observable<ResultObject<DetailBean>> getUserProfile(@HeaderMap Map<String, String> headerMap,@Field("uid") long uid);


    /**
     * The photo settings are given as a form map, and only the untyped wrapper comes back.
     */
    @FormUrlEncoded
    @POST("/z3/jmgn/korcr-mgc")
    Observable<ResultObject> updatePhotoSettings(@HeaderMap Map<String, String> headerMap,@FieldMap Map<String,Object> params);


    //判断用户是否有权限查看图片
    @FormUrlEncoded
    @POST("/z3/orug/pkkae-korcr")
    Observable<ResultObject<ApplyPhotoBean>> applyPhotoAccess(@HeaderMap Map<String, String> headerMap,@Field("uid") int id,@Field("photoId") int photoId);

    /**
     * Map-driven, and returns RegisterBean.
     */
    @FormUrlEncoded
    @POST("/z3/hafsb-bpcg/jkbpcg-upcg-mgagxcfrs")
    Observable<ResultObject<RegisterBean>> registerMate(@HeaderMap Map<String, String> headerMap,@FieldMap Map<String,Object> params);

    //注册
    @FormUrlEncoded
    @POST("/z3/jmgn/jkbpcg")
    Observable<ResultObject<RegisterBean>> updateUserInfo(@HeaderMap Map<String, String> headerMap,@FieldMap Map<String,Object> params);


    /**
     * Map-driven, and returns RegisterBean.
     */
    @FormUrlEncoded
    @POST("/z3/hafsb-bpcg/jkbpcg-upnnfpvg-fsdr")
    Observable<ResultObject<RegisterBean>> registerUserOther(@HeaderMap Map<String, String> headerMap,@FieldMap Map<String,Object> params);


    /**
     * Sends id as "uid" together with an img string. A null img is omitted from the body.
     */
    @FormUrlEncoded
    @POST("/z3/orug/bgcpfa-pkkae")
    Observable<ResultObject> sendUserImage(@HeaderMap Map<String, String> headerMap,@Field("uid") int id,@Field("img") String img);

    /**
     * The caller's map is posted, and the result is parsed as MateRequireInfo.
     */
    @FormUrlEncoded
    @POST("/z3/hafsb-bpcg/vgc-upcg-mgagxcfrs")
    Observable<ResultObject<MateRequireInfo>> getMateRequire(@HeaderMap Map<String, String> headerMap,@FieldMap Map<String,Object> params);

    /**
     * Header-only POST with an untyped reply.
     */
    @POST("/z3/jmgn/ngafgzg-tq-kjh")
    Observable<ResultObject> fetchUserNotice(@HeaderMap Map<String, String> headerMap);

    //登出
    @POST("/z3/arvfs/rjc")
    Observable<ResultObject> logout(@HeaderMap Map<String, String> headerMap);

    //用户是否开启过折扣获取
    @FormUrlEncoded
    @POST("/z3/jmgn/xogxi-zfk-bfmxrjsc-mcpcjm")
    Observable<ResultObject<CheckVipDiscountStatusBean>> getVipDiscountStatus(@HeaderMap Map<String, String> headerMap,
                                                                                 @Field("content") String content);

    /**
     * Sends the single plazaId field and returns only the untyped wrapper.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/pkkae")
    Observable<ResultObject> applyPlaza(@HeaderMap Map<String, String> headerMap,@Field("plazaId") int plazaId);


    /**
     * Same single plazaId field and GiveLikeBean payload as the other plaza like calls, on its own
     * path.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/ngurzg-hnrpb-afig")
    Observable<ResultObject<GiveLikeBean>> getPlazaLikeList(@HeaderMap Map<String, String> headerMap, @Field("plazaId") int plazaId);

    /**
     * 检测当前用户是否可以发布约见
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/jmgn-bespufx")
    Observable<ResultObject<CheckPublishBean>> checkPublishContent(@HeaderMap Map<String, String> headerMap,
                                                                      @Field("content") String content
    );

    //用户账户信息
    @POST("/z3/jmgn/hpapsxg")
    Observable<ResultObject<UserBalanceBean>> getUserBalance(@HeaderMap Map<String, String> headerMap);

    //绑定邀请码
    @FormUrlEncoded
    @POST("/z3/jmgn/zgnfde-dngg-xrbg")
    Observable<ResultObject<Object>> bindInviteCode(@HeaderMap Map<String, String> headerMap,
                                                       @Field("inviteCode") String inviteCode);

    /**
     * Takes the same two fields as deletePlazaComment, but posts to the reply-deletion path.
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/hnrpb-xruugsc-bga")
    Observable<ResultObject> deletePlazaReply(@HeaderMap Map<String, String> headerMap,
                                                 @Field("plazaId") int plazaId,
                                                 @Field("commentId") int commentId);

    /**
     * Header-only POST returning Wallet.
     */
    @POST("/z3/jmgn/fsxrug-rzgnzfgt")
    Observable<ResultObject<Wallet>> getWalletSummary(@HeaderMap Map<String, String> headerMap);
    /**
     * 获取约见申请列表
     */
    @FormUrlEncoded
    @POST("/z3/kapyp/pkkae-afmc")
    Observable<ResultArray<ApplyListResponseBean>> getApplyList(@HeaderMap Map<String, String> headerMap,
                                                                    @Field("plazaId") int  plazaId);

    /**
     * Header-only POST. The reply is parsed as InviteUrlBean.
     */
    @POST("/z3/jmgn/mopng-jna")
    Observable<ResultObject<InviteUrlBean>> getInviteUrl(@HeaderMap Map<String, String> headerMap);


    //获取oss信息
    @POST("/z3/jmgn/rmm-vgcmcm")
    Call<ResultObject<OSSInfo>> getOssInfo(@HeaderMap Map<String, String> headerMap);

    //修改密码
    @FormUrlEncoded
    @POST("/z3/jmgn/xopsvg-kpmmtb")
    Observable<ResultObject> changePassword(@HeaderMap Map<String, String> headerMap,
                                               @Field("passwdType") int passwdType,
                                               @Field("oldPasswd") String oldPasswd,
                                               @Field("newPasswd") String newPasswd,
                                               @Field("checkNewPasswd") String checkNewPasswd);

    //发布约见
    @FormUrlEncoded
    @POST("/z3/kapyp/kjhafmo")
    Observable<ResultObject<PublishBean>> publishPlaza(@HeaderMap Map<String, String> headerMap,
                                                          @Field("type") int type,
                                                          @Field("atype") int atype,
                                                          @Field("meetDate") long meetDate,
                                                          @Field("meetTime") int meetTime,
                                                          @Field("meetNum") int meetNum,
                                                          @Field("img") String img,
                                                          @Field("video") String video,
                                                          @Field("commentStatus") int commentStatus,
                                                          @Field("genderStatus") int genderStatus,
                                                          @Field("version") int version);

}
