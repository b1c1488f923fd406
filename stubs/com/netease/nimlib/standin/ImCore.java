// Part of the NetEase IM SDK stand-in (not a vendor class): the in-process message service behind
// NIMClient. One instance serves every account of this JVM: each account has its own history
// (one list per conversation), friends, blacklist and observers; profiles are shared. Observers
// and callbacks run on the main thread.
package com.netease.nimlib.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.mixpush.model.NoDisturbConfig;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImCore {

    /** Observer kinds. */
    static final String RECEIVE = "receive";
    static final String STATUS = "status";
    static final String RECEIPT = "receipt";
    static final String REVOKE = "revoke";
    static final String RECENT = "recent";

    /** Observers registered while nobody is signed in: they follow whoever is signed in. */
    private static final String NO_ACCOUNT = "";

    private static final ImCore INSTANCE = new ImCore();

    /** The local data of one account (what the real SDK keeps in that account's database). */
    static final class AccountState {
        final String account;
        final Map<String, List<IMMessageImpl>> history = new LinkedHashMap<>();
        final Map<String, FriendImpl> friends = new LinkedHashMap<>();
        final Set<String> blacklist = new HashSet<>();
        final Set<String> muted = new HashSet<>();
        /** Unread messages per conversation key. */
        final Map<String, Integer> unread = new HashMap<>();
        /** The conversation on screen (setChattingAccount): it gains no unread messages. */
        String chatting;
        NoDisturbConfig noDisturb = new NoDisturbConfig();

        AccountState(String account) {
            this.account = account;
        }

        List<IMMessageImpl> session(SessionTypeEnum type, String sessionId) {
            String key = key(type, sessionId);
            List<IMMessageImpl> list = history.get(key);
            if (list == null) {
                list = new ArrayList<>();
                history.put(key, list);
            }
            return list;
        }

        IMMessageImpl find(String uuid) {
            for (List<IMMessageImpl> list : history.values()) {
                for (IMMessageImpl m : list) {
                    if (m.getUuid().equals(uuid)) {
                        return m;
                    }
                }
            }
            return null;
        }

        static String key(SessionTypeEnum type, String sessionId) {
            return (type == null ? SessionTypeEnum.P2P : type).name() + "/" + sessionId;
        }
    }

    private Context context;
    private String account;
    private long lastTime;
    private MsgAttachmentParser customParser;
    private final Map<String, AccountState> accounts = new HashMap<>();
    private final Map<String, NimUserInfoImpl> users = new HashMap<>();
    private final Map<String, Map<String, List<Observer<?>>>> observers = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ImCore() {
        services.put(AuthService.class, new AuthServiceImpl(this));
        services.put(MsgService.class, new MsgServiceImpl(this));
        services.put(MsgServiceObserve.class, new MsgServiceObserveImpl(this));
        services.put(UserService.class, new UserServiceImpl(this));
        services.put(FriendService.class, new FriendServiceImpl(this));
        services.put(MixPushService.class, new MixPushServiceImpl(this));
    }

    public static ImCore get() {
        return INSTANCE;
    }

    /**
     * Start-up. A new application context means a new app process (as each Robolectric test
     * is), so the state of the previous one is dropped.
     */
    public synchronized void init(Context context, LoginInfo info) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (this.context != null && this.context != app) {
            resetLocked();
        }
        this.context = app;
        if (info != null && !TextUtils.isEmpty(info.getAccount())) {
            login(info.getAccount());
        }
    }

    private void resetLocked() {
        account = null;
        customParser = null;
        accounts.clear();
        users.clear();
        observers.clear();
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("IM SDK stand-in has no service " + clazz.getName());
        }
        return (T) service;
    }

    public synchronized Context getContext() {
        return context;
    }

    /** The signed-in account, or null. */
    public synchronized String getAccount() {
        return account;
    }

    synchronized void login(String account) {
        this.account = account;
        state(account);
    }

    synchronized void logout() {
        this.account = null;
    }

    /** Message times: the clock, but strictly increasing so that order is never ambiguous. */
    public synchronized long now() {
        long t = System.currentTimeMillis();
        if (t <= lastTime) {
            t = lastTime + 1;
        }
        lastTime = t;
        return t;
    }

    synchronized AccountState state(String account) {
        String key = account == null ? NO_ACCOUNT : account;
        AccountState s = accounts.get(key);
        if (s == null) {
            s = new AccountState(key);
            accounts.put(key, s);
        }
        return s;
    }

    /** The signed-in account's state (a scratch state when nobody is signed in). */
    synchronized AccountState current() {
        return state(account);
    }

    synchronized MsgAttachmentParser getCustomParser() {
        return customParser;
    }

    synchronized void setCustomParser(MsgAttachmentParser parser) {
        this.customParser = parser;
    }

    // ---- profiles ----

    public synchronized NimUserInfo findUser(String account) {
        return account == null ? null : users.get(account);
    }

    /**
     * The profile the app's server registers for each IM account it hands out (name, avatar, the uid
     * as extension), as the real server does with the IM service: a peer who never signed in here has one too.
     */
    public synchronized void registerUser(String account, String name, String avatar, String extension) {
        NimUserInfoImpl info = userForUpdate(account);
        info.name = name;
        info.avatar = avatar;
        info.extension = extension;
    }

    synchronized NimUserInfoImpl userForUpdate(String account) {
        NimUserInfoImpl info = users.get(account);
        if (info == null) {
            info = new NimUserInfoImpl(account);
            users.put(account, info);
        }
        return info;
    }

    // ---- observers ----

    synchronized void observe(String kind, Observer<?> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            for (Map<String, List<Observer<?>>> byKind : observers.values()) {
                List<Observer<?>> list = byKind.get(kind);
                if (list != null) {
                    list.remove(observer);
                }
            }
            return;
        }
        String key = account == null ? NO_ACCOUNT : account;
        Map<String, List<Observer<?>>> byKind = observers.get(key);
        if (byKind == null) {
            byKind = new HashMap<>();
            observers.put(key, byKind);
        }
        List<Observer<?>> list = byKind.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            byKind.put(kind, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /** Hands the event to the account's observers on the main thread. */
    void notify(String toAccount, String kind, Object event) {
        postMain(() -> {
            List<Observer<?>> targets = new ArrayList<>();
            synchronized (ImCore.this) {
                addObservers(targets, toAccount, kind);
                if (toAccount != null && toAccount.equals(account)) {
                    addObservers(targets, NO_ACCOUNT, kind);
                }
            }
            for (Observer<?> observer : targets) {
                dispatch(observer, event);
            }
        });
    }

    private void addObservers(List<Observer<?>> targets, String account, String kind) {
        Map<String, List<Observer<?>>> byKind = observers.get(account);
        if (byKind != null && byKind.get(kind) != null) {
            targets.addAll(byKind.get(kind));
        }
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(Observer<?> observer, Object event) {
        ((Observer<Object>) observer).onEvent(event);
    }

    public static void postMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Where an account keeps downloaded files. */
    synchronized File storageDir(String account) {
        File root = context != null ? new File(context.getFilesDir(), "nim")
                : new File(System.getProperty("java.io.tmpdir"), "nim");
        File dir = new File(root, account == null ? "_" : account);
        dir.mkdirs();
        return dir;
    }
}
