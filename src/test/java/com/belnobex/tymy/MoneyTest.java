/*
 * Exercises the paid parts of the app against the test backend: the member center and its pay
 * sheet, the wallets of men and women with their bills, turning cash into coins, binding an
 * account and withdrawing, and the share screen. Each test sets coins, cash or bills on a server
 * user, signs in, walks from the me tab (MeTabTest.openMeTab) into the screen, and compares what
 * is shown or stored with that state. fragment and rowTexts read the screens, and payWith drives
 * the pay sheet. Results are handed back with receiveResult so returning screens refresh. Every
 * amount follows one rate, 10 coins a yuan.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.activity.AccountDetailsActivity;
import com.belnobex.tymy.activity.BindWithdrawActivity;
import com.belnobex.tymy.activity.FemaleWalletActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MaleWalletActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.ShareActivity;
import com.belnobex.tymy.activity.WithdrawCashActivity;
import com.belnobex.tymy.fragment.FemaleWalletFragment;
import com.belnobex.tymy.fragment.MaleWalletFragment;
import com.belnobex.tymy.fragment.MemberCenterFragment;
import com.belnobex.tymy.fragment.NewUserFragment;
import com.belnobex.tymy.fragment.VipWalletFragment;
import com.belnobex.tymy.widget.MainDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.payment.PaymentHelper;

import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Money jobs of a signed-in user: the member center, the wallet and its bills, withdrawing, sharing.
 */
public class MoneyTest extends AppTestBase {
    @Before
    public void giveConsent() {
        // Stored before each test so screens built here start with consent already given.
        MmkvStore.putBoolean("UserAgreement", true);
    }


    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type in the manager's order; child fragments nested
        // inside others are not searched.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Throwing AssertionError reports a missing page as a test failure.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the given view id in each shown row of the list. */
    static List<String> rowTexts(RecyclerView list, int id) {
        // Idling first lets pending layout and binding finish, so the rows read are the current
        // ones.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, in screen order, and each must hold a TextView with
            // the id.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Chooses a pay way in the member center's pay sheet and pays. */
    static void payWith(MemberCenterFragment page, String way) {
        // mTtPayNow opens the pay sheet, whose list of two pay ways fills in asynchronously.
        page.mTtPayNow.performClick();
        assertTrue(page.payDialog.isShowing());
        waitFor(() -> page.payDialog.paymentAdapter.getItemCount() == 2);
        List<String> ways = rowTexts(page.payDialog.mRvPayment, R.id.tv_name);
        // The row is picked by the position of its label among the laid-out rows; then the sheet's
        // own pay button submits.
        page.payDialog.mRvPayment.getChildAt(ways.indexOf(way)).performClick();
        page.payDialog.findViewById(R.id.tv_pay_now).performClick();
    }

    @Test
    public void memberCenterOrderStaysUnpaidUntilThePaymentIsMade() throws Exception {
        server.state().addUser("13800000011", "pass123", "Leo", 0);
        AccountTest.signIn("13800000011", "pass123");
        long uid = MmkvStore.getLong("uid", 0L);
        MemberCenterActivity center = AccountTest.tapTo(MeTabTest.openMeTab(), R.id.ll_mine_vip, MemberCenterActivity.class);
        MemberCenterFragment page = fragment(center, MemberCenterFragment.class);
        // Three plans appear, each with its term and price.
        waitFor(() -> page.priceAdapter.getItemCount() == 3);
        assertEquals(List.of("1个月", "3个月", "12个月"), rowTexts(page.rvPrice, R.id.tv_title));
        assertEquals(List.of("¥68", "¥168", "¥468"), rowTexts(page.rvPrice, R.id.tv_member_price));

        // Alipay (its SDK, with no Alipay here) answers unpaid: the order stays open, the user non-VIP.
        page.rvPrice.getChildAt(0).findViewById(R.id.fl_item).performClick();
        payWith(page, "支付宝支付");
        // The failure toast appears only after the pay attempt returns, which is why the test
        // waits for it.
        waitForToast("支付失败！");
        // The failed attempt still left an order. It is the first for this uid, keyed vip1 for 68,
        // and unpaid, and the user is still not VIP.
        BackendServer.Order order = server.state().ordersOf(uid).get(0);
        assertEquals("vip1", order.key);
        assertEquals("68", order.amount);
        assertFalse(order.paid);
        assertEquals(0, server.state().user(uid).isVip);

        // The pay page (WeChat) opens in the browser; the test plays the paying user and the pay service.
        payWith(page, "微信支付");
        // The WeChat path places a second order and then opens its pay page.
        waitFor(() -> server.state().ordersOf(uid).size() == 2);
        waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
        Intent browser = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        BackendServer.Order paid = server.state().ordersOf(uid).get(1);
        // The browser intent carries the new order's number.
        assertTrue(browser.getDataString().contains(paid.orderNo));
        // Setting paid on the server's order and sending the success broadcast with type 5 under
        // PaymentHelper's class name together make a completed payment, as both the screen and the
        // server see it.
        paid.paid = true;
        LocalBroadcastManager.getInstance(center).sendBroadcast(new Intent(PaymentHelper.class.getName())
                .putExtra(PaymentHelper.codeExtraKey, PaymentHelper.successCode).putExtra(PaymentHelper.typeExtraKey, 5));
        // The success dialog appears only after more looper time, so each poll advances the looper
        // by 50 ms.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() instanceof MainDialog;
        });
        MainDialog done = (MainDialog) ShadowDialog.getLatestDialog();
        assertEquals(center.getString(R.string.member_pay_success_title), done.mTvTitle.getText().toString());
        // Confirming the success dialog finishes the member center.
        done.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(center.isFinishing());

        // The me tab asks the server, which now holds the user as VIP.
        NewUserFragment me = fragment(MeTabTest.openMeTab(), NewUserFragment.class);
        waitFor(() -> server.state().user(uid).isVip == 1 && me.mIvVip.getVisibility() == View.VISIBLE);
    }

    @Test
    public void womansRechargePageShowsHerCash() throws Exception {
        BackendServer.User user = server.state().addUser("13800000016", "pass123", "Eva", 1);
        user.coins = 600;
        user.wallet = 12.5f;
        AccountTest.signIn("13800000016", "pass123");
        MemberCenterActivity center = AccountTest.tapTo(MeTabTest.openMeTab(), R.id.ll_mine_vip, MemberCenterActivity.class);
        VipWalletFragment page = fragment(center, VipWalletFragment.class);
        // mWallet is set when the wallet load returns. The 12.5 yuan of cash is shown, not the 600
        // coins.
        waitFor(() -> page.mWallet != null);
        // A woman with cash to take out sees the cash, not her coins.
        assertEquals("¥12.5", page.mTvMoney.getText().toString());
    }

    @Test
    public void walletShowsTheBalanceAndTheBillsTheServerHolds() throws Exception {
        BackendServer.User user = server.state().addUser("13800000012", "pass123", "Tom", 0);
        user.coins = 360;
        server.state().addBill(user.uid, "充值金币", "+400");
        server.state().addBill(user.uid, "查看联系方式", "-40");
        AccountTest.signIn("13800000012", "pass123");
        MaleWalletActivity wallet = AccountTest.tapTo(MeTabTest.openMeTab(), R.id.ll_wallet, MaleWalletActivity.class);
        MaleWalletFragment page = fragment(wallet, MaleWalletFragment.class);
        // A man's wallet: the coins he bought and his income.
        waitFor(() -> "360.0".equals(page.mTvMoney.getText().toString()));
        assertEquals("0.0", page.mTvCoin.getText().toString());

        AccountDetailsActivity bills = AccountTest.tapTo(wallet, R.id.btn_right, AccountDetailsActivity.class);
        waitFor(() -> bills.adapter.getData().size() == 2);
        RecyclerView list = bills.mRvList.getRecyclerView();
        // Bills are listed newest first, the reverse of the order they were added, and each amount
        // gets the coin suffix.
        assertEquals(List.of("查看联系方式", "充值金币"), rowTexts(list, R.id.tv_event));
        assertEquals(List.of("-40金币", "+400金币"), rowTexts(list, R.id.tv_money));
    }

    @Test
    public void aMansCashTurnsIntoCoinsFromTheWalletMenu() throws Exception {
        BackendServer.User user = server.state().addUser("13800000017", "pass123", "Max", 0);
        user.coins = 360;
        user.wallet = 12.5f;
        AccountTest.signIn("13800000017", "pass123");
        MaleWalletActivity wallet = AccountTest.tapTo(MeTabTest.openMeTab(), R.id.ll_wallet, MaleWalletActivity.class);
        MaleWalletFragment page = fragment(wallet, MaleWalletFragment.class);
        // The menu is opened only after the wallet has loaded.
        waitFor(() -> wallet.wallet != null);
        click(wallet, R.id.btn_right);
        // tv_accountChange in the wallet's menu popup asks for confirmation in a dialog, which the
        // ProfileTest helpers find and confirm.
        wallet.walletMenuPopup.getContentView().findViewById(R.id.tv_accountChange).performClick();
        ProfileTest.tap(ProfileTest.dialog(), R.id.confirm);
        // 12.5 yuan at 10 coins a yuan
        waitFor(() -> "485.0".equals(page.mTvMoney.getText().toString()));
        // The whole cash balance is converted: 12.5 yuan gives 125 coins, 360 + 125 = 485, and the
        // wallet is left at 0.
        assertEquals(0f, user.wallet, 0f);
    }

    @Test
    public void withdrawAfterBindingAlipayIsPendingAndTheWalletShowsTheCoinsLeft() throws Exception {
        BackendServer.User user = server.state().addUser("13800000013", "pass123", "Amy", 1);
        user.coins = 600;
        AccountTest.signIn("13800000013", "pass123");
        FemaleWalletActivity wallet = AccountTest.tapTo(MeTabTest.openMeTab(), R.id.ll_wallet, FemaleWalletActivity.class);
        FemaleWalletFragment page = fragment(wallet, FemaleWalletFragment.class);
        // The woman's wallet shows her 600 coins as a whole number.
        waitFor(() -> "600".equals(page.mTvCoin.getText().toString()));
        click(wallet, R.id.tv_withdraw);
        WithdrawCashActivity withdraw = next(wallet, WithdrawCashActivity.class);
        // The screen takes what is typed as cash: 600 coins at 10 coins a yuan.
        waitFor(() -> "60.0".equals(withdraw.mTvTotal.getText().toString()));

        // The bind screen opens from tv_change; after confirm it asks once more through
        // withdrawDialog, whose right button submits.
        BindWithdrawActivity bind = AccountTest.tapTo(withdraw, R.id.tv_change, BindWithdrawActivity.class);
        type(bind, R.id.et_account, "amy@example.com");
        type(bind, R.id.et_name, "王艾米");
        type(bind, R.id.et_card_id, "11010519491231002X");
        click(bind, R.id.bt_bind_confirm);
        bind.withdrawDialog.mTvRight.performClick();
        waitFor(bind::isFinishing);
        // The server stores the bound account under withdrawAccount in the user's extra fields.
        assertEquals("amy@example.com", user.extra.get("withdrawAccount"));
        // The bind screen's OK result goes to the withdraw screen, which then shows the account
        // followed by the name in parentheses.
        shadowOf(withdraw).receiveResult(bind.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "amy@example.com(王艾米)".equals(withdraw.mTvAlipay.getText().toString()));

        type(withdraw, R.id.et_money, "25");
        // Typing 25 yuan gives a cash line of 25.00, with two decimals.
        assertEquals("折合现金25.00元", withdraw.mTvFee.getText().toString());
        click(withdraw, R.id.confirm);
        waitFor(() -> withdraw.successDialog != null && withdraw.successDialog.isShowing());
        BackendServer.Withdraw request = server.state().withdrawsOf(user.uid).get(0);
        // The request is for 25 × 10 = 250 coins, pending, to the bound account, and 600 − 250 =
        // 350 coins remain.
        assertEquals(250, request.coins);
        assertEquals("pending", request.status);
        assertEquals("amy@example.com", request.account);
        assertEquals(350, user.coins);
        // Dismissing the success dialog finishes the withdraw screen; its OK result makes the
        // wallet reload and show 350.
        withdraw.successDialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(withdraw.isFinishing());
        shadowOf(wallet).receiveResult(withdraw.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "350".equals(page.mTvCoin.getText().toString()));
    }

    @Test
    public void withdrawOverTheLimitBelowTheMinimumOrWithoutABoundAccountIsRefused() throws Exception {
        BackendServer.User user = server.state().addUser("13800000015", "pass123", "Ivy", 1);
        user.coins = 600;
        AccountTest.signIn("13800000015", "pass123");
        FemaleWalletActivity wallet = AccountTest.tapTo(MeTabTest.openMeTab(), R.id.ll_wallet, FemaleWalletActivity.class);
        waitFor(() -> fragment(wallet, FemaleWalletFragment.class).wallet != null);
        WithdrawCashActivity withdraw = AccountTest.tapTo(wallet, R.id.tv_withdraw, WithdrawCashActivity.class);
        waitFor(() -> withdraw.wallet != null);

        // 75 yuan exceeds the 60 that a balance of 600 coins allows.
        type(withdraw, R.id.et_money, "75");
        click(withdraw, R.id.confirm);
        assertEquals("超出可提取额度", ShadowToast.getTextOfLatestToast());
        // 5 yuan is below the 10-yuan minimum.
        type(withdraw, R.id.et_money, "5");
        click(withdraw, R.id.confirm);
        assertEquals("单笔提取金额不得少于10元", ShadowToast.getTextOfLatestToast());
        // 25 passes both amount checks, but no account is bound. That toast comes only after a
        // wait, and nothing is withdrawn or deducted.
        type(withdraw, R.id.et_money, "25");
        click(withdraw, R.id.confirm);
        waitForToast("请先绑定支付宝账号");
        assertTrue(server.state().withdrawsOf(user.uid).isEmpty());
        assertEquals(600, user.coins);
    }

    @Test
    public void shareScreenShowsTheInviteCodeAndItsLinkAsQrCode() throws Exception {
        BackendServer.User user = server.state().addUser("13800000014", "pass123", "Kim", 1);
        AccountTest.signIn("13800000014", "pass123");
        ShareActivity share = AccountTest.tapTo(MeTabTest.openMeTab(), R.id.ll_invite, ShareActivity.class);
        // shareConfig arrives from the server before the code text and the QR image are checked.
        waitFor(() -> share.shareConfig != null);
        assertEquals("邀请码：" + user.inviteCode, share.wmTvCode.getText().toString());
        Bitmap qr = ((BitmapDrawable) share.mIvShareCode.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels feed zxing's RGB luminance source, and HybridBinarizer reduces
        // them to black and white for the reader.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The code is drawn with no quiet zone: it is read as the pure barcode that it is, not as a photo.
        assertEquals(server.url() + "share/" + user.inviteCode + ".html",
                new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());

        // No WeChat app here: sharing to the timeline says so.
        click(share, R.id.ll_friend_circle);
        // This toast is checked at once, with no wait.
        assertEquals("您还未安装微信，无法使用微信分享！", ShadowToast.getTextOfLatestToast());
    }
}
