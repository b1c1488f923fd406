package app.user;

import app.util.MmkvStore;

import com.belnobex.tymy.bean.CityForestListBean;
import com.belnobex.tymy.bean.PhotoInfo;
import com.belnobex.tymy.bean.UserCollectBean;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.YunInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in user's record (UserInfo), IM account (YunInfo) and photo list, plus the users seen
 * since start. The own records are kept in MmkvStore as JSON, so they outlive the process; "uid"
 * in MmkvStore names the current user.
 */
public class UserManager {
    private static UserManager instance;
    private final Gson gson = new Gson();
    private final Map<Long, UserInfo> users = new HashMap<>();
    private List<CityForestListBean> cachedCityList;
    private final ObserverList<UserInfo> userInfoObservers = new ObserverList<>();
    private final ObserverList<UserCollectBean> collectObservers = new ObserverList<>();

    /**
     * Observers registered here are told, on the main thread, of every saved user record.
     */
    public static class ObserverList<T> {
        private final List<ResultObserver<T>> observers = new java.util.concurrent.CopyOnWriteArrayList<>();
        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

        public void addObserver(ResultObserver<T> observer) {
            if (observer != null && !observers.contains(observer)) observers.add(observer);
        }

        public void removeObserver(ResultObserver<T> observer) {
            observers.remove(observer);
        }

        void notifyObservers(T value) {
            for (ResultObserver<T> observer : observers) {
                handler.post(() -> observer.onResult(value));
            }
        }
    }

    public ObserverList<UserInfo> getUserInfoObservable() {
        return userInfoObservers;
    }

    /** Told of every follow state saved by saveCollect. */
    public ObserverList<UserCollectBean> getCollectObservable() {
        return collectObservers;
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private static long currentUid() {
        return MmkvStore.getLong("uid", 0L);
    }

    /**
     * The current user's record, or null when no one is signed in or nothing was saved.
     */
    public UserInfo getUserInfo() {
        return getUser(currentUid());
    }

    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public UserInfo getCurrentUserInfo() {
        return getUserInfo();
    }

    public UserInfo getUserInfo(long uid) {
        return getUser(uid);
    }

    public synchronized UserInfo getUser(long uid) {
        UserInfo userInfo = users.get(uid);
        if (userInfo == null && uid > 0) {
            String json = MmkvStore.getStringOr("user_info_" + uid, "");
            if (!json.isEmpty()) {
                userInfo = gson.fromJson(json, UserInfo.class);
                users.put(uid, userInfo);
            }
        }
        return userInfo;
    }

    public synchronized void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        users.put(userInfo.getUid(), userInfo);
        MmkvStore.putString("user_info_" + userInfo.getUid(), gson.toJson(userInfo));
        userInfoObservers.notifyObservers(userInfo);
    }

    public void saveUser(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public void updateUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public void updateUser(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public synchronized void clearUserInfo() {
        long uid = currentUid();
        users.remove(uid);
        MmkvStore.remove("user_info_" + uid);
        MmkvStore.remove("yun_info");
        MmkvStore.remove("photo_list");
    }

    public void clearUserSession() {
        clearUserInfo();
        cachedCityList = null;
    }

    /** Keeps the IM account the server answered and signs it in to the IM service at once. */
    public void saveYunInfo(YunInfo yunInfo) {
        MmkvStore.putString("yun_info", yunInfo == null ? "" : gson.toJson(yunInfo));
        app.im.NimHelper.login();
    }

    public void updateYunInfo(YunInfo yunInfo) {
        saveYunInfo(yunInfo);
    }

    public YunInfo getYunInfo() {
        String json = MmkvStore.getStringOr("yun_info", "");
        return json.isEmpty() ? null : gson.fromJson(json, YunInfo.class);
    }

    public List<PhotoInfo> getPhotoList() {
        String json = MmkvStore.getStringOr("photo_list", "");
        List<PhotoInfo> list = json.isEmpty() ? null : gson.fromJson(json, new TypeToken<List<PhotoInfo>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public List<PhotoInfo> getPhotos() {
        return getPhotoList();
    }

    /**
     * replace: the list becomes the whole photo list; otherwise its photos replace those with the
     * same id and the new ones are added.
     */
    public void savePhotoList(List<PhotoInfo> photos, boolean replace) {
        List<PhotoInfo> list = replace ? new ArrayList<>() : getPhotoList();
        if (photos != null) {
            for (PhotoInfo photo : photos) {
                removePhoto(list, photo.getPhotoId());
                list.add(photo);
            }
        }
        MmkvStore.putString("photo_list", gson.toJson(list));
    }

    public void savePhotos(List<PhotoInfo> photos) {
        savePhotoList(photos, true);
    }

    public void savePhotos(List<PhotoInfo> photos, boolean replace) {
        savePhotoList(photos, replace);
    }

    public void setPhotoInfos(List<PhotoInfo> photos) {
        savePhotoList(photos, true);
    }

    public void deletePhoto(int photoId) {
        List<PhotoInfo> list = getPhotoList();
        removePhoto(list, photoId);
        MmkvStore.putString("photo_list", gson.toJson(list));
    }

    private static void removePhoto(List<PhotoInfo> list, long photoId) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getPhotoId() == photoId) list.remove(i);
        }
    }

    public List<CityForestListBean> getCachedCityList() {
        return cachedCityList;
    }

    public void saveCachedCityList(List<CityForestListBean> list) {
        cachedCityList = list;
    }

    /**
     * Keeps the follow ("collect") state the current user last set for uid, so lists built from
     * the local store show it without a new request.
     */
    public void saveCollect(UserCollectBean bean) {
        if (bean == null) return;
        MmkvStore.putInt("collect_" + currentUid() + "_" + bean.getUid(), bean.getFavoriteStatus());
        collectObservers.notifyObservers(bean);
    }

    /** The follow state saved by saveCollect for uid, or -1 when none was saved. */
    public int getCollectStatus(long uid) {
        return MmkvStore.getInt("collect_" + currentUid() + "_" + uid, -1);
    }

    /**
     * True until markReported(uid) was called for this peer by the current user: the first
     * successful chat message to a peer is reported to the server once.
     */
    public boolean isReportPending(long uid) {
        return uid > 0 && !reportedUids().contains(String.valueOf(uid));
    }

    public void markReported(long uid) {
        Set<String> set = new HashSet<>(reportedUids());
        set.add(String.valueOf(uid));
        MmkvStore.putStringSet("reported_" + currentUid(), set);
    }

    private Set<String> reportedUids() {
        return MmkvStore.getStringSet("reported_" + currentUid(), new HashSet<>());
    }
}
