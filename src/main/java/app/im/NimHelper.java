package app.im;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.user.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.YunInfo;
import com.belnobex.tymy.message.chat.attachment.CustomAttachParser;
import com.netease.nim.uikit.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Glue between the app and the IM SDK: start-up with the saved IM account, the chatting-account
 * flags that control notifications, logout, and the IM profile (name, avatar, uid extension).
 */
public class NimHelper {

    /**
     * Starts the IM SDK; with a saved IM account (YunInfo) it signs that account in. The app's own
     * message types are read back through CustomAttachParser; chat locations come from
     * NimLocationProvider.
     */
    public static void initNim(Context context) {
        NIMClient.init(context, loginInfo(), null);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKitImpl.setLocationProvider(new NimLocationProvider());
    }

    /**
     * Signs the saved IM account in (after each sign-in, not only at the next start) and gives it
     * the app profile's name and avatar.
     */
    public static void login() {
        LoginInfo info = loginInfo();
        if (info != null) {
            NIMClient.getService(AuthService.class).login(info);
            onUserInfoUpdated(UserManager.getInstance().getUserInfo());
        }
    }

    public static LoginInfo loginInfo() {
        YunInfo yunInfo = UserManager.getInstance().getYunInfo();
        if (yunInfo == null || TextUtils.isEmpty(yunInfo.getAccid())) {
            return null;
        }
        return new LoginInfo(yunInfo.getAccid(), yunInfo.getToken());
    }

    /**
     * The app is in the foreground: no message notifications for any session.
     */
    public static void setChattingAllAccount() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_ALL, SessionTypeEnum.None);
    }

    /**
     * The app went to the background: notifications for every session again.
     */
    public static void resetChattingAccount() {
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    public static void logout2() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isDestroyed(Activity activity) {
        return isActivityDestroyed(activity);
    }

    /**
     * Copies the app profile's nickname and avatar, and the uid as JSON extension, to the IM
     * profile.
     */
    public static void onUserInfoUpdated(UserInfo userInfo) {
        if (userInfo == null) return;
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, userInfo.getNickname());
        fields.put(UserInfoFieldEnum.AVATAR, userInfo.getAvatar());
        JSONObject extension = new JSONObject();
        extension.put("uid", userInfo.getUid());
        fields.put(UserInfoFieldEnum.EXTEND, extension.toJSONString());
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

    /**
     * The app uid kept in the IM profile's extension, or 0 when there is none.
     */
    public static int getUserUid(NimUserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getExtension())) return 0;
        try {
            JSONObject extension = JSON.parseObject(userInfo.getExtension());
            return extension == null ? 0 : extension.getIntValue("uid");
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A cached IM profile is handed over at once; otherwise it is fetched first. Nothing is
     * called when the account has no profile.
     */
    public static void fetchUserInfo2(String account, Consumer<NimUserInfo> callback) {
        NimUserInfo cached = NIMClient.getService(UserService.class).getUserInfo(account);
        if (cached != null) {
            accept(callback, cached);
            return;
        }
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                        if (result != null && !result.isEmpty()) {
                            accept(callback, result.get(0));
                        }
                    }
                });
    }

    private static void accept(Consumer<NimUserInfo> callback, NimUserInfo userInfo) {
        try {
            callback.accept(userInfo);
        } catch (Exception ignored) {
        }
    }
}
