/*
 * Drives a swipeable card stack of candidate profiles. A paged list from the server fills
 * CardAdapter1. Each swipe may remove the top card, record a like, refill the stack and ask the
 * server for the remaining daily view count. That count, together with the user's gender, VIP and
 * verification flags, sets lookSurplus and cardRemovable, which gate further swiping. The message
 * action starts a request chain that ends in chat, a verification prompt, or an unlock dialog that
 * can lead to PayDialog. Responses arrive through static Consumer classes that hold the fragment
 * weakly, and each subscription is added to the inherited disposables.
 */
package com.belnobex.tymy.fragment;

import io.reactivex.disposables.Disposable;

import analytics.UmengAnalyticsReporter;

import app.api2.ApiService;

import app.dialog.ConfirmDialog;

import app.payment.PaymentHelper;

import app.swipe.SwipeCallback;

import app.user.UserManager;

import app.util.MmkvStore;
import app.util.ScreenUtils2;
import app.util2.ToastUtil;

import app.widget.ProgressCallback;

import app.subscriber.ApiCallback;

import io.reactivex.functions.Consumer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belnobex.tymy.App;
import com.belnobex.tymy.R;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.NewEditInfoActivity;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.activity.VerifyActivity;
import com.belnobex.tymy.activity.juyuan.MyLoveListActivity;
import com.belnobex.tymy.adapter.juyuan.CardAdapter1;
import com.belnobex.tymy.bean.CheckPopupsBean;
import com.belnobex.tymy.bean.FavoriteBean;
import com.belnobex.tymy.bean.HomeInfo;
import com.belnobex.tymy.bean.LookInfo;
import com.belnobex.tymy.bean.RequestOrder;
import com.belnobex.tymy.bean.UserInfo;
import com.belnobex.tymy.bean.juyuan.CheckLookInfoBean;
import com.belnobex.tymy.bean.juyuan.LoveListBean;
import com.belnobex.tymy.bean.juyuan.ViewSurplusBean;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.exception.ForestException;
import com.belnobex.tymy.message.chat.activity.ChatMessageActivity;
import com.belnobex.tymy.widget.PayDialog;
import com.belnobex.tymy.widget.PersonalDetailPayDialog;
import com.belnobex.tymy.widget.VerifyDialog;
import com.belnobex.tymy.widget.cardswipelayout.CardItemTouchHelperCallback;
import com.belnobex.tymy.widget.cardswipelayout.CardLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Implements the adapter's action listener, so the buttons on a card call onMessageClick,
 * onDetailClick and onFavoriteClick here.
 */
public class LoveFragment1 extends BaseFragment implements CardAdapter1.LoveActionListener {

    @BindView(R.id.ll_rootview)
    public LinearLayout llRootview;
    @BindView(R.id.iv_myinfo)
    public ImageView ivMyinfo;
    @BindView(R.id.iv_collect)
    public ImageView ivCollect;
    @BindView(R.id.rv_love)
    public RecyclerView rvlove;
    /**
     * Cached so createView inflates, binds and initialises just once, and later calls return the
     * same view.
     */
    public View rootView;
    public UserInfo userInfo;

    /**
     * Profile treated as the current top card, set by list loads, swipes and the favorite callback
     * and read by most dialogs and requests. It stays null until a non-empty list arrives, so
     * those handlers need a loaded card.
     */
    public DetailBean detailBean;
    public VerifyDialog verifyDialog;
    public PayDialog payDialog;
    public PersonalDetailPayDialog unlockPayDialog;
    public PersonalDetailPayDialog freeChancePayDialog;
    public ItemTouchHelper itemTouchHelper;
    public CardItemTouchHelperCallback touchCallback;
    public CardAdapter1 cardAdapter;
    public boolean isUserVisible = false;
    /**
     * Page number sent to fetchFavoriteList, reset to 1 for a first-page load.
     */
    public int page = 1;
    /**
     * Shared with the adapter, which receives this list in setupCardStack.
     */
    public List<DetailBean> cardList = new ArrayList<>();
    /**
     * True until the first non-empty list response, which triggers a full adapter refresh and the
     * first view-count request only once.
     */
    public boolean firstPageLoad = true;
    public int pageSize = 15;
    public UnlockHelper unlockHelper;
    /**
     * Dialog texts, built locally in initUnlockDesc rather than fetched.
     */
    public DetailBean.UnlockDescBean unlockDesc;
    /**
     * Remaining card views as last reported by the server; refreshLookLimit raises it to 1000 for
     * gender-0 VIPs and verified (status 2) gender-1 users.
     */
    public int lookSurplus = 0;
    /**
     * When false, swipes neither remove the card nor record a like; ViewSurplusCallback clears it
     * when the count hits zero for a non-VIP gender-0 or unverified gender-1 user.
     */
    public boolean cardRemovable = true;

    public LoveFragment1() {
    }

    /**
     * Supplies an empty Bundle so getArguments is non-null for the new fragment.
     */
    public static LoveFragment1 newInstance() {
        LoveFragment1 fragment = new LoveFragment1();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Does nothing before setupCardStack has created the adapter; afterwards it reloads page 1
     * when the adapter holds no cards.
     */
    public final void loadFirstPageIfEmpty() {
        if (cardAdapter == null) {
            return;
        }
        int dataSize = cardAdapter.getDataSize();
        if (dataSize == 0) {
            loadLoveList(true);
        }
    }

    /**
     * A first-page request resets page to 1; otherwise page advances by one. The blocking loading
     * dialog appears only for page 1.
     */
    public final void loadLoveList(boolean firstPage) {
        if (firstPage) {
            this.page = 1;
        } else {
            this.page++;
        }
        if (this.page == 1) {
            showLoadingDialog(null);
        }
        // LoveListCallback handles success and dismisses the loading dialog; the failure branch
        // dismisses it itself and falls back to a fixed toast when the exception carries no
        // message.
        Disposable disposable = ApiService.getInstance().fetchFavoriteList(page).subscribe(
                new LoveListCallback(this),
                new ApiCallback("/z3/jmgn/jkbpcg") {
                    @Override
                    public void onFailure(ForestException exception) {
                        dismissLoadingDialog();
                        String s = exception.getMessage();
                        if (TextUtils.isEmpty(s)) {
                            s = "获取信息失败";
                        }
                        ToastUtil.showToastBottom(App.getInstance(), s);
                    }
                }
        );
        disposables.add(disposable);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // initUnlockDesc issues the first list request and builds the card stack on the bound
        // RecyclerView, so it must run after ButterKnife.bind.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_love5, null);
            ButterKnife.bind(this, rootView);
            initUnlockDesc();
        }
        return rootView;
    }

    /**
     * Gender 1 users whose verify status is not 2 get a confirm dialog pointing to VerifyActivity
     * instead of a request. Comparing via String.valueOf works the same as comparing the numbers.
     */
    @Override
    public void onMessageClick() {
        if ("1".equals(String.valueOf(userInfo.getGender())) && !"2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
            new ConfirmDialog().showConfirmDialog(activity, "提示", "只有真人认证后才能私聊",
                    VerifyActivity.class, null);
            return;
        }
        // Starts the look-check chain for the current card; the long uid is narrowed to int.
        fetchDetail((int) detailBean.getUserInfo().getUid());
    }

    /**
     * Opens the profile of detailBean, the current top card, not of a card chosen by position.
     */
    @Override
    public void onDetailClick() {
        String path = detailBean.getUserInfo().getAvatar();
        String name = detailBean.getUserInfo().getNickname();
        int uid = (int) detailBean.getUserInfo().getUid();
        NewPersonalDetailsActivity.startSimple(getActivity(), path, name, uid, 15);
    }

    /**
     * Does not call addFavorite; it sends the card through the swipe-out animation so that it
     * leaves through the same swipe machinery as a manual swipe.
     */
    @Override
    public void onFavoriteClick(int pi, int p2, CardAdapter1.viewHolder holder) {
        if (touchCallback != null) {
            touchCallback.animateSwipeOut(rvlove, holder);
        }
    }

    /**
     * pi is handed to FavoriteCallback. The swipe path passes -1, so the callback ignores the
     * response there, because onItemMoved already removed the card and requested the view count;
     * pi of 0 or more makes the callback remove the card at that position and refresh the count.
     */
    public final void addFavorite(int uid, int pi) {
        Disposable disposable = ApiService.getInstance().fetchFavorite(uid).subscribe(
                new FavoriteCallback(this, pi),
                new ApiCallback("/z3/jmgn/dpzrnfcg") {
                    @Override
                    public void onFailure(ForestException exception) {
                        String s = exception.getMessage();
                        if (TextUtils.isEmpty(s)) {
                            s = "添加喜欢失败";
                        }
                        ToastUtil.showToastBottom(App.getInstance(), s);
                    }
                }
        );
        disposables.add(disposable);

    }

    /**
     * Both targets read userInfo, which onResume and setUserVisibleHint load beforehand.
     */
    @OnClick({R.id.iv_myinfo, R.id.iv_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_myinfo:      //用户信息
                Intent intent = new Intent(getActivity(), NewEditInfoActivity.class);
                intent.putExtra("gender", userInfo.getGender());
                intent.putExtra("isUpdateInfo", true);
                startActivity(intent);
                break;
            case R.id.iv_collect:   //我的喜欢
                startActivity(new Intent(getActivity(), MyLoveListActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Reloads the user by the uid stored in MmkvStore (0 when absent), recomputes the limits and
     * pushes lookSurplus to the adapter. Users who are not privileged keep the last server value.
     */
    @Override
    public void onResume() {
        super.onResume();
        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
        refreshLookLimit();
        if (cardAdapter != null) {
            cardAdapter.setLoveCount(lookSurplus);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Requests the remaining view count for the swiped or current profile; ViewSurplusCallback
     * updates lookSurplus and cardRemovable from it.
     */
    public final void loadUserDetail(int buid) {
        Disposable disposable = ApiService.getInstance().fetchSurplusView(buid).subscribe(
                new ViewSurplusCallback(this),
                new ApiCallback("/z3/hafsb-bpcg/arri-bgcpfa") {
                    @Override
                    public void onFailure(ForestException exception) {
                        String s = exception.getMessage();
                        if (TextUtils.isEmpty(s)) {
                            s = "获取用户信息失败，请重试";
                        }
                        ToastUtil.showToastBottom(App.getInstance(), s);
                    }
                }
        );
        disposables.add(disposable);
    }

    /**
     * Can run before createView, when the adapter is still null and the load attempt is a no-op;
     * userInfo is refreshed after that attempt.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isUserVisible = isVisibleToUser;
        loadFirstPageIfEmpty();
        long uid = MmkvStore.getLong("uid", 0L);
        userInfo = UserManager.getInstance().getUser(uid);
    }

    /**
     * First step of the message chain: CheckLookInfoCallback re-applies the verification gate,
     * stores the returned look info on detailBean and calls handleContactStatus.
     */
    public final void fetchDetail(int buid) {
        Disposable disposable = ApiService.getInstance().fetchLookCheck(buid).subscribe(
                new CheckLookInfoCallback(this),
                new ApiCallback("/z3/hafsb-bpcg/arri-fsdr") {
                    @Override
                    public void onFailure(ForestException exception) {
                        String s = exception.getMessage();
                        if (TextUtils.isEmpty(s)) {
                            s = "获取用户信息失败，请重试";
                        }
                        ToastUtil.showToastBottom(App.getInstance(), s);
                    }
                }
        );
        disposables.add(disposable);
    }

    /**
     * Dispatches on contactShowStatus. 1 or 2 opens chat. 3 is a free chance: a gender-1 user with
     * more than 4 used unlocks at once with type 5, and others see the free-chance dialog; for
     * example, used 5 leads to unlockContact(uid, 5), and used 3 shows the dialog. 4 sends
     * unverified gender-1 users to verification and everyone else to a coin unlock using the
     * contact fee. Other values do nothing.
     */
    public final void handleContactStatus() {
        if (detailBean == null) {
            return;
        }
        LookInfo lookInfo = detailBean.getLookInfo();
        if (lookInfo == null) {
            return;
        }
        int contactShowStatus = lookInfo.getContactShowStatus();
        switch (contactShowStatus) {
            case 1:
            case 2:
                loadChatPopupsNow();
                break;
            case 3:
                int used = lookInfo.getUseLookCount();
                if (userInfo.getGender() == 1 && used > 4) {
                    unlockContact((int) detailBean.getUserInfo().getUid(), 5);
                } else {
                    showFreeChanceDialog(used, 65);
                }
                break;
            case 4:
                if (userInfo.getGender() == 1 && userInfo.getVerifyStatus() != 2) {
                    showVerifyDialog();
                    return;
                }
                showUnlockDialog(detailBean.getPaymentInfo().getContact().getCoinFee(), 65);
                break;
            default:
                break;
        }
    }

    /**
     * The helper and dialog are created once and reused, but the button callback is replaced on
     * each call. Type 65 uses the chat texts, 66 the contact texts and 67 the album texts.
     */
    public final void showUnlockDialog(int coinFee, int type) {
        if (unlockHelper == null) {
            unlockHelper = new UnlockHelper();
        }
        unlockHelper.setUnlockType(type);
        if (unlockPayDialog == null) {
            unlockPayDialog = new PersonalDetailPayDialog(getActivity());
        }
        // Position 1 always pays. Other positions route by user: gender 0 non-VIP goes to the
        // member center and gender 0 VIP pays; for other genders, verify status 0 opens
        // verification, a VIP pays, and anyone else goes to the member center.
        unlockPayDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                if (position == 1) {
                    unlockHelper.payUnlock();
                } else {
                    if (userInfo.getGender() == 0) {
                        if (userInfo.getIsVip() == 0) {
                            unlockHelper.openMemberCenter();
                        } else {
                            unlockHelper.payUnlock();
                        }
                    } else {
                        if (userInfo.getVerifyStatus() == 0) {
                            unlockHelper.openVerify();
                        } else {
                            if (userInfo.getIsVip() == 1) {
                                unlockHelper.payUnlock();
                            } else {
                                unlockHelper.openMemberCenter();
                            }
                        }
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });

        // An unlisted type leaves tip empty. For 66 the hide text is used unless the profile has
        // QQ or WeChat status 1 and its account status is not 2.
        String tip = "";
        switch (type) {
            case 65:
                tip = userInfo.getGender() == 0 ? unlockDesc.getUnlockChatMan() : unlockDesc.getUnlockChatWoman();
                break;
            case 66:
                if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        tip = unlockDesc.getUnlockContactHide();
                    } else {
                        tip = unlockDesc.getUnlockContact();
                    }
                } else {
                    tip = unlockDesc.getUnlockContactHide();
                }
                break;
            case 67:
                tip = unlockDesc.getUnlockAlbum();
                break;
        }
        unlockHelper.setUnlockText(tip);

        // Gender 0 non-VIPs get two buttons, a membership offer and a coin button; gender 0 VIPs
        // get only the coin button. For example, coinFee 30 gives the label "直接联系（30金币）".
        if (userInfo.getGender() == 0) {
            if (userInfo.getIsVip() == 0) {
                switch (type) {
                    case 65:
                        unlockPayDialog.showTwoButtons(detailBean.getUserInfo().getAvatar(),
                                tip, unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(),
                                unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）");
                        break;
                    case 66:
                        unlockPayDialog.showTwoButtons(detailBean.getUserInfo().getAvatar(),
                                tip, unlockDesc.getUnlockContactVip(), unlockDesc.getUnlockContactVipButton(),
                                unlockDesc.getUnlockContactButton() + "（" + coinFee + "金币）");
                        break;
                    case 67:
                        unlockPayDialog.showTwoButtons(detailBean.getUserInfo().getAvatar(),
                                tip, unlockDesc.getUnlockAlbumVip(), unlockDesc.getUnlockAlbumVipButton(),
                                unlockDesc.getUnlockAlbumButton() + "（" + coinFee + "金币）");
                        break;
                }
            } else {
                switch (type) {
                    case 65:
                        unlockPayDialog.showTip(detailBean.getUserInfo().getAvatar(),
                                tip, unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）",
                                null);
                        break;
                    case 66:
                        unlockPayDialog.showTip(detailBean.getUserInfo().getAvatar(),
                                tip, unlockDesc.getUnlockContactButton() + "（" + coinFee + "金币）",
                                null);
                        break;
                    case 67:
                        unlockPayDialog.showTip(detailBean.getUserInfo().getAvatar(),
                                tip, unlockDesc.getUnlockAlbumButton() + "（" + coinFee + "金币）",
                                null);
                        break;

                }
            }
        } else {
            // Verify status 0 shows a verification hint. For type 66, tip2 stays empty and tip1
            // keeps its default text.
            if (userInfo.getVerifyStatus() == 0) {
                String tip1 = "5秒去认证";
                String tip2 = "";
                switch (type) {
                    case 65:
                        tip2 = unlockDesc.getUnlockChatVerify();
                        tip1 = unlockDesc.getUnlockChatVerifyButton();              //立即认证（5s完成）
                        break;
                    case 66:
                        break;
                    case 67:
                        tip2 = "只有认证女士可解锁相册";
                        break;
                }

                unlockPayDialog.showHint(detailBean.getUserInfo().getAvatar(), tip, tip1, tip2);
            } else {
                // Any other verify status: type 65 shows one pay button for VIPs and the
                // two-button layout for others; every other type shows a fixed used-up prompt with
                // the fee formatted into the string resource.
                if (type == 65) {
                    if (userInfo.getIsVip() == 1) {
                        unlockPayDialog.showTip(detailBean.getUserInfo().getAvatar(), unlockDesc.getUnlockChatWomanPay(),
                                unlockDesc.getUnlockChatButtonWoman() + "（" + coinFee + "金币）", null);
                    } else {
                        unlockPayDialog.showTwoButtons(detailBean.getUserInfo().getAvatar(), tip,
                                unlockDesc.getUnlockChatVip(), unlockDesc.getUnlockChatVipButton(),
                                unlockDesc.getUnlockChatButton() + "（" + coinFee + "金币）");
                    }
                } else {
                    unlockPayDialog.showTip(detailBean.getUserInfo().getAvatar(), "你今天的免费机会已用完\n是否继续解锁？",
                            String.format(Locale.CHINESE, getString(R.string.dialog_personal_detail_chat_pay), coinFee), null);
                }
            }
        }
        // The content has already been updated above, so an open dialog is refreshed in place
        // rather than shown twice.
        if (unlockPayDialog.isShowing()) {
            return;
        }
        unlockPayDialog.show();
    }

    /**
     * Every button position triggers unlockContact with type 5, whatever type was shown. The
     * footer puts the passed used count into the remaining-chances text.
     */
    public final void showFreeChanceDialog(int used, int type) {
        if (freeChancePayDialog == null) {
            freeChancePayDialog = new PersonalDetailPayDialog(getActivity());
        }
        freeChancePayDialog.setCallback(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                unlockContact((int) detailBean.getUserInfo().getUid(), 5);
            }

            @Override
            public void cancel() {

            }
        });
        String tip = "";
        String tipText = "解锁";
        switch (type) {
            case 65:
                // Type 65 text depends on gender; 66 and 67 follow the same rules as
                // showUnlockDialog, with their own button labels.
                tip = userInfo.getGender() == 0 ? unlockDesc.getUnlockChatMan() : unlockDesc.getUnlockChatWomanPower();
                tipText = userInfo.getGender() == 0 ? unlockDesc.getUnlockChatButton() : unlockDesc.getUnlockChatButtonWoman();
                break;
            case 66:
                tipText = unlockDesc.getUnlockContactButton();
                if (detailBean.getUserInfo().getQqStatus() == 1 || detailBean.getUserInfo().getWeixinStatus() == 1) {
                    if (detailBean.getLookInfo().getAccountStatus() == 2) {
                        tip = unlockDesc.getUnlockContactHide();
                    } else {
                        tip = unlockDesc.getUnlockContact();
                    }
                } else {
                    tip = unlockDesc.getUnlockContactHide();
                }
                break;
            case 67:
                tip = unlockDesc.getUnlockAlbum();
                tipText = unlockDesc.getUnlockAlbumButton();
                break;
        }
        freeChancePayDialog.showTip(detailBean.getUserInfo().getAvatar(), tip,
                tipText, "你今天还有" + used + "次免费机会");
        if (freeChancePayDialog.isShowing()) {
            return;
        }
        freeChancePayDialog.show();
    }

    /**
     * On success DetailCallback copies only the contact info into the current card's look info and
     * then opens chat.
     */
    public final void unlockContact(int buid, int type) {
        Disposable disposable = ApiService.getInstance().fetchDetailByLookType(buid, type, 1).subscribe(
                new DetailCallback(this),
                new ApiCallback("/z3/orug/bgcpfa-zfk-arri") {
                    @Override
                    public void onFailure(ForestException exception) {
                        String s = exception.getMessage();
                        if (TextUtils.isEmpty(s)) {
                            s = "获取用户信息失败，请重试";
                        }
                        ToastUtil.showToastBottom(App.getInstance(), s);
                    }
                }
        );
        disposables.add(disposable);
    }

    /**
     * Uses a method reference that captures this directly, unlike the weak-reference callbacks. A
     * failure shows a fixed toast and discards the exception text.
     */
    public final void loadChatPopups(long fuid) {
        Disposable disposable = ApiService.getInstance().fetchCheckPopups(fuid).subscribe(this::onPopupsLoaded,
                throwable -> ToastUtil.showToastBottom(App.getInstance(), "获取信息失败"));
        disposables.add(disposable);
    }

    /**
     * Loads userInfo lazily if needed. Gender-0 VIPs and verify-status-2 gender-1 users get a 1000
     * view allowance and removable cards; anyone else keeps the current values.
     */
    public final void refreshLookLimit() {
        if (userInfo == null) {
            long uid = MmkvStore.getLong("uid", 0L);
            userInfo = UserManager.getInstance().getUser(uid);
        }
        if ("0".equals(String.valueOf(userInfo.getGender())) && "1".equals(String.valueOf(userInfo.getIsVip()))) {
            lookSurplus = 1000;
            cardRemovable = true;
            return;
        }

        if ("1".equals(String.valueOf(userInfo.getGender())) && "2".equals(String.valueOf(userInfo.getVerifyStatus()))) {
            lookSurplus = 1000;
            cardRemovable = true;
        }
    }

    /**
     * refreshLookLimit runs first so setupCardStack passes the adapter the right lookSurplus. The
     * list request is issued just before setupCardStack creates the adapter that LoveListCallback
     * writes into.
     */
    public final void initUnlockDesc() {
        refreshLookLimit();
        unlockDesc = new DetailBean.UnlockDescBean();
        unlockDesc.setUnlockChatMan("解锁私聊，同时解锁联系方式");
        unlockDesc.setUnlockChatButton("直接联系");
        unlockDesc.setUnlockChatVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockChatVipButton("会员免费");

        //女用户
        unlockDesc.setUnlockChatWoman("是否与他私聊");
        unlockDesc.setUnlockChatVerify("女士认证后解锁聊天权益");
        unlockDesc.setUnlockChatVerifyButton("立即认证（5s完成）");
        unlockDesc.setUnlockChatButtonWoman("马上聊天");
        unlockDesc.setUnlockChatWomanPower("使用1次机会与他私聊");
        unlockDesc.setUnlockChatWomanPay("是否付费与他私聊\\n你今天的免费次数已用完");

        //联系方式
        unlockDesc.setUnlockContact("解锁私聊，同时解锁联系方式");
        unlockDesc.setUnlockContactHide("我隐藏了社交账号，直接找我吧！");
        unlockDesc.setUnlockContactButton("直接联系");
        unlockDesc.setUnlockContactVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockContactVipButton("会员免费");
        unlockDesc.setUnlockContactAfter("社交账号仅保留24小时\\n加好友时备注“通过{:appName}”能提升通过率喔~");

        //解锁查看相册
        unlockDesc.setUnlockAlbum("哥哥，我的付费相册可不简单哦！");
        unlockDesc.setUnlockAlbumButton("直接查看");
        unlockDesc.setUnlockAlbumVip("会员每月最高免费解锁310次！");
        unlockDesc.setUnlockAlbumVipButton("会员免费");

        //聊天界面数据
        unlockDesc.setChatPageUnlockChatMan("成为会员，解锁畅聊特权！");
        unlockDesc.setChatPageUnlockChatVip("会员免费畅聊喔！");
        unlockDesc.setChatPageUnlockChatVipButton("会员免费");

        loadLoveList(true);
        setupCardStack();
    }

    /**
     * Declared with throws Exception to match the Consumer signature used by subscribe.
     */
    private void onPopupsLoaded(CheckPopupsBean bean) throws Exception {
        startChat(bean);
    }

    /**
     * Packs the current card's IM account, display name, uid and VIP flag, the popup-check result
     * serialized to JSON with fastjson, and the P2P session type keyed by the enum's simple name.
     */
    public final void startChat(CheckPopupsBean bean) {
        Intent intent = new Intent(getActivity(), ChatMessageActivity.class);
        String account = detailBean.getYunInfo().getAccid();
        String name = detailBean.getYunInfo().getName();
        long uid = detailBean.getUserInfo().getUid();
        int vipstatus = detailBean.getUserInfo().getIsVip();

        intent.putExtra("sessionId", account);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        intent.putExtra("vipstatus", vipstatus);
        String chatTimes = JSON.toJSONString(bean);
        intent.putExtra("chattimes", chatTimes);
        intent.putExtra(SessionTypeEnum.class.getSimpleName(), SessionTypeEnum.P2P);
        startActivity(intent);
    }

    /**
     * Targets detailBean, so the chat opens with whichever card is current when the chain
     * completes.
     */
    public final void loadChatPopupsNow() {
        loadChatPopups(detailBean.getUserInfo().getUid());
    }

    /**
     * Builds the order from the current card. Type 67 uses the album fee with lookType 0, 65 uses
     * the contact fee with lookType 1, 66 uses the contact fee with lookType 2, and any other type
     * uses the contact fee with lookType 0. For example, type 65 with contact fee 30 gives amount
     * 30 and lookType 1.
     */
    public final void showPayDialog(int type, int orderType, String title) {
        if (payDialog == null) {
            // Created once and bound to the fragment's disposables collection.
            payDialog = new PayDialog(getActivity(), disposables);
        }
        RequestOrder order = new RequestOrder();
        order.setType(orderType);
        order.setTitle(title);
        order.setBuid((int) detailBean.getUserInfo().getUid());                 //对方用户uid
        int lookType = 0;
        int amount;
        DetailBean.PaymentInfoBean paymentInfo = detailBean.getPaymentInfo();
        switch (type) {
            case 67:
                amount = paymentInfo.getAlbum().getCoinFee();
                lookType = 0;
                break;
            case 65:
                amount = paymentInfo.getContact().getCoinFee();
                lookType = 1;
                break;
            case 66:
                amount = paymentInfo.getContact().getCoinFee();
                lookType = 2;
                break;
            default:
                amount = paymentInfo.getContact().getCoinFee();
                break;
        }
        order.setAmount(amount);
        order.setLookType(lookType);
        // The result listener and the dismiss listener capture this call's type.
        payDialog.setOrder(order, (paymentType, resultCode, message) -> onPayResult(type, paymentType, resultCode, message));
        payDialog.setOnDismissListener(dialogInterface -> onPayDialogDismiss(type, dialogInterface));
        payDialog.setPayListener(new ProgressCallback() {
            @Override
            public void onProgress(int position) {
                TreeMap<String, Object> map = new TreeMap<>();
                switch (position) {
                    case 0:
                        map.put("pay_type", "alipay");
                        break;
                    case 1:
                        map.put("pay_type", "wepay");
                        break;
                    case 2:
                        map.put("pay_type", "wallet");
                        break;
                }
            }

            @Override
            public void cancel() {

            }
        });
        if (payDialog.isShowing()) {
            return;
        }
        payDialog.show();
    }

    /**
     * When the dialog closes, clears the trade number on PaymentHelper's static pending order if
     * one is set.
     */
    public static void onPayDialogDismiss(int type, DialogInterface dialogInterface) {
        if ((PaymentHelper.pendingOrder != null) && !TextUtils.isEmpty(PaymentHelper.pendingOrder.getTradeNo())) {
            PaymentHelper.pendingOrder.setTradeNo(null);
        }
    }

    /**
     * Follows up only on a successful payment for type 65, by opening chat; other results need no
     * action here.
     */
    private void onPayResult(int type, int paymentType, int resultCode, String message) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("result", resultCode);
        if (resultCode == PaymentHelper.successCode && type == 65) {
            loadChatPopupsNow();
        }
    }

    /**
     * Requires a loaded card; the dialog is built once with code 6 and not shown twice.
     */
    public final void showVerifyDialog() {
        if (detailBean == null) {
            return;
        }
        if (verifyDialog == null) {
            verifyDialog = new VerifyDialog(this, 6);
        }
        if (verifyDialog.isShowing()) {
            return;
        }
        verifyDialog.show();
    }

    /**
     * The adapter shares cardList and starts with the current lookSurplus. The swipe callback is
     * sized to the screen width, and the layout manager receives the same ItemTouchHelper before
     * it is attached to the RecyclerView.
     */
    public final void setupCardStack() {
        rvlove.setItemAnimator(new DefaultItemAnimator());
        cardAdapter = new CardAdapter1(cardList, this, lookSurplus);
        cardAdapter.setListener(this);
        rvlove.setAdapter(cardAdapter);
        touchCallback = new CardItemTouchHelperCallback(ScreenUtils2.getScreenWidth(activity));
        touchCallback.setSwipeListener(new SwipeCallback<Integer>() {
            @Override
            public void onSwipeProgress(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                CardAdapter1.viewHolder holder = (CardAdapter1.viewHolder) viewHolder;
                if (direction == ItemTouchHelper.LEFT) {
                    holder.ivDislike.setAlpha(Math.abs(ratio));
                } else if (direction == ItemTouchHelper.RIGHT) {
                    holder.ivLike.setAlpha(Math.abs(ratio));
                } else {
                    holder.ivDislike.setAlpha(0f);
                    holder.ivLike.setAlpha(0f);
                }
            }

            @Override
            public void onItemMoved(RecyclerView.ViewHolder viewHolder, int position, int direction) {
                CardAdapter1.viewHolder holder = (CardAdapter1.viewHolder) viewHolder;
                holder.ivDislike.setAlpha(0f);
                holder.ivLike.setAlpha(0f);
                int tmpBuid = (int) cardAdapter.dataList.get(position).getUserInfo().getUid();

                // Direction 1 is reported as a left-swipe dislike. When cardRemovable is false,
                // the card stays, no like is sent, and only the view-count request follows.
                if (cardRemovable) {
                    if (direction == 1) {
                        UmengAnalyticsReporter.reportSimple("相亲-左滑不喜欢", 2301);
                    } else {
                        UmengAnalyticsReporter.reportSimple("相亲-右滑喜欢", 2302);
                    }
                    cardAdapter.remove(position);
                }

                // If removal emptied the list, the handler stops before the like, the refill and
                // the count request.
                if (cardAdapter.dataList.size() == 0) {
                    return;
                }
                // The card now at the same position becomes current. For example, with 3 cards, a
                // right swipe at 0 removes it, the next card becomes current, a like is sent for
                // the old uid, 2 < 5 triggers a reload and the count is fetched.
                detailBean = cardAdapter.dataList.get(position);
                // any direction other than 1 counts as a "like"
                if (direction != 1 && cardRemovable) {
                    addFavorite(tmpBuid, -1);
                }
                // Below five cards, page 1 is requested again to refill the stack.
                if (cardAdapter.getDataSize() < 5) {
                    loadLoveList(true);
                }
                loadUserDetail(tmpBuid);
            }
        });
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        RecyclerView.LayoutManager lm = new CardLayoutManager(rvlove, itemTouchHelper);
        rvlove.setLayoutManager(lm);
        itemTouchHelper.attachToRecyclerView(rvlove);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Repeats the gender-1 verification gate from onMessageClick before storing the look info, in
     * case the user's state changed during the request.
     */
    public static class CheckLookInfoCallback implements Consumer<CheckLookInfoBean> {

        public WeakReference<LoveFragment1> fragmentRef;

        public CheckLookInfoCallback(LoveFragment1 activity) {
            this.fragmentRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(CheckLookInfoBean checkLookInfoBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveFragment1 fragment = fragmentRef.get();
            if (fragment.userInfo.getGender() == 1 && fragment.userInfo.getVerifyStatus() != 2) {
                fragment.showVerifyDialog();
                return;
            }
            fragment.detailBean.setLookInfo(checkLookInfoBean.getLookInfo());
            fragment.handleContactStatus();
        }
    }

    /**
     * Expects detailBean to already hold look info from the look-check step, since it writes into
     * that object.
     */
    public static class DetailCallback implements Consumer<DetailBean> {

        public WeakReference<LoveFragment1> fragmentRef;

        public DetailCallback(LoveFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(DetailBean detailBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveFragment1 fragment = fragmentRef.get();
            fragment.detailBean.getLookInfo().setContactInfo(detailBean.getLookInfo().getContactInfo());
            fragment.loadChatPopupsNow();
        }
    }

    /**
     * Non-static so it can use the fragment's detailBean, getActivity and startActivityForResult.
     * It carries the type and tip text set by the last showUnlockDialog call.
     */
    public class UnlockHelper {

        public int unlockType;
        public String unlockText;

        public UnlockHelper() {
        }

        public void setUnlockType(int unlockType) {
            this.unlockType = unlockType;
        }

        public void setUnlockText(String unlockText) {
            this.unlockText = unlockText;
        }

        /**
         * Opens the member center with request code 49, passing the unlock type and, when a card
         * is loaded, its uid.
         */
        public void openMemberCenter() {
            Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
            intent.putExtra("eventCode", 7);
            intent.putExtra("rechargeCode", unlockType);
            if (detailBean != null) {
                intent.putExtra("buidCode", detailBean.getUserInfo().getUid());
            }
            startActivityForResult(intent, 49);
        }

        /**
         * Type 67 maps to order type 3 and every other type to 5; the tip text becomes the order
         * title.
         */
        public void payUnlock() {
            int orderType = unlockType == 67 ? 3 : 5;
            showPayDialog(unlockType, orderType, unlockText);
        }

        /**
         * Opens verification with request code 51 and event code 6.
         */
        public void openVerify() {
            Intent intent = new Intent(getActivity(), VerifyActivity.class);
            intent.putExtra("eventCode", 6);
            startActivityForResult(intent, 51);
        }
    }

    /**
     * Acts only when pi is 0 or more. If cards are removable, it drops the card at pi and makes
     * the next one current; otherwise it marks the current card favorited with a new HomeInfo of
     * status 1. Either way it then refreshes the view count.
     */
    public static class FavoriteCallback implements Consumer<FavoriteBean> {

        public WeakReference<LoveFragment1> fragmentRef;
        public int pi;

        public FavoriteCallback(LoveFragment1 fragment, int pi) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.pi = pi;
        }

        @Override
        public void accept(FavoriteBean detailBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveFragment1 fragment = fragmentRef.get();
            if (pi >= 0) {
                ToastUtil.showToastBottom(fragment.getActivity(), "添加喜欢成功");
                if (fragment.cardRemovable) {
                    fragment.cardAdapter.remove(pi);
                    fragment.detailBean = fragment.cardAdapter.dataList.get(pi);
                } else {
                    HomeInfo homeInfo = new HomeInfo();
                    homeInfo.setFavoriteStatus(1);
                    fragment.detailBean.setHomeInfo(homeInfo);
                }
                fragment.loadUserDetail((int) fragment.detailBean.getUserInfo().getUid());
            }
        }
    }

    /**
     * Nonzero counts make cards removable. At zero, non-VIP gender-0 and unverified gender-1 users
     * are blocked with a prompt, and others stay removable. For example, count 0, gender 1, status
     * 1 blocks; count 3 allows. This server value replaces the 1000 allowance until
     * refreshLookLimit runs again.
     */
    public static class ViewSurplusCallback implements Consumer<ViewSurplusBean> {

        public WeakReference<LoveFragment1> fragmentRef;

        public ViewSurplusCallback(LoveFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(ViewSurplusBean viewSurplusBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveFragment1 fragment = fragmentRef.get();
            fragment.lookSurplus = viewSurplusBean.getLookSurplus();    //剩余次数
            if (fragment.cardAdapter != null) {
                fragment.cardAdapter.setLoveCount(fragment.lookSurplus);
            }
            if (fragment.lookSurplus == 0) {
                if ("0".equals(String.valueOf(fragment.userInfo.getGender())) && "0".equals(String.valueOf(fragment.userInfo.getIsVip()))) {
                    fragment.cardRemovable = false;
                    new ConfirmDialog().showConfirmDialog(fragment.getActivity(), "提示", "非会员用户每天只能查看15位",
                            MemberCenterActivity.class, null);
                } else if ("1".equals(String.valueOf(fragment.userInfo.getGender())) && !"2".equals(String.valueOf(fragment.userInfo.getVerifyStatus()))) {
                    fragment.cardRemovable = false;
                    new ConfirmDialog().showConfirmDialog(fragment.getActivity(), "提示", "非认证用户每天只能查看15位",
                            VerifyActivity.class, null);
                } else {
                    fragment.cardRemovable = true;
                }
            } else {
                fragment.cardRemovable = true;
            }

        }
    }

    /**
     * Each response hands its page to the adapter and makes the first card current. An empty total
     * shows a no-data toast and stops. Only the first non-empty response refreshes the whole
     * adapter and requests the view count.
     */
    public static class LoveListCallback implements Consumer<LoveListBean> {

        public WeakReference<LoveFragment1> fragmentRef;

        public LoveListCallback(LoveFragment1 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(LoveListBean listBean) {
            if (fragmentRef == null || fragmentRef.get() == null) {
                return;
            }
            LoveFragment1 fragment = fragmentRef.get();
            fragment.dismissLoadingDialog();
            fragment.cardAdapter.addData(listBean.getList());

            if (fragment.cardAdapter.dataList.size() < 1) {
                ToastUtil.showToastBottom(fragment.getActivity(), "没有数据");
                return;
            }
            fragment.detailBean = fragment.cardAdapter.dataList.get(0);
            if (fragment.firstPageLoad) {
                if (fragment.cardAdapter != null) {
                    fragment.cardAdapter.notifyDataSetChanged();
                }
                fragment.firstPageLoad = false;
                fragment.loadUserDetail((int) fragment.detailBean.getUserInfo().getUid());
            }

        }
    }

}
