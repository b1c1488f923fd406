package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.activity.LikeMeActivity;
import com.belnobex.tymy.activity.LookListActivity;
import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.MemberCenterActivity;
import com.belnobex.tymy.activity.MyLikeActivity;
import com.belnobex.tymy.activity.NewPersonalDetailsActivity;
import com.belnobex.tymy.activity.VisitorActivity;
import com.belnobex.tymy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import app.api2.ApiService;
import app.util.MmkvStore;
import backend.BackendServer;

/**
 * The "me" tab's lists: who viewed me, whom I viewed, who likes me, whom I like.
 */
public class VisitorListTest extends AppTestBase {
    @Before
    public void giveConsent() {
        MmkvStore.putBoolean("UserAgreement", true);
    }

    /** Signs in and taps the "me" tab's row. */
    static MainActivity tapMeRow(String phone, int row) throws Exception {
        // Every sign-in here uses the same password, so the users held on the server must have it.
        AccountTest.signIn(phone, "abc12345");
        MainActivity main = MeTabTest.openMeTab();
        main.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The texts of the list's first row. */
    static String rowText(RecyclerView list, int id) {
        // Reads the first laid-out child, not adapter position 0; shownList's layout pass is what
        // makes that child exist.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    static RecyclerView shownList(Activity activity) {
        RecyclerView list = ((PullLoadMoreRecyclerView) activity.findViewById(R.id.plm_recycler)).getRecyclerView();
        // The wait covers the first page of the list arriving from the server.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measures and lays out the list at a fixed 1000 by 2000 pixels so its rows are created as
        // children before getChildAt(0) is called.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void aVisitorAppearsInWhoViewedMeAndANonVipGetsTheOfferUnpaid() throws Exception {
        BackendServer.User anna = server.state().userByPhone("13900000001");
        BackendServer.User bob = server.state().userByPhone("13900000002");
        // Bob opens Anna's profile (the detail request that NewPersonalDetailsActivity makes).
        AccountTest.signIn("13900000002", "abc12345");
        AtomicReference<Object> detail = new AtomicReference<>();
        // The answer or the error is stored and either ends the wait; the visit asserted at the
        // end is the one this request makes on the server.
        ApiService.getInstance().fetchDetailByLocation((int) anna.uid, 114).subscribe(detail::set, detail::set);
        waitFor(() -> detail.get() != null);

        // tapMeRow signs in again as the first user, replacing the second user's session, before
        // opening her visitor list.
        VisitorActivity visitors = next(tapMeRow("13900000001", R.id.ll_visitor), VisitorActivity.class);
        RecyclerView list = shownList(visitors);
        assertEquals(1, list.getAdapter().getItemCount());
        // Anna is no VIP: the name is masked and the row offers to see who it is.
        assertEquals("***", rowText(list, R.id.name_tv).substring(0, 3));
        assertEquals("看看是谁", rowText(list, R.id.tv_chat));
        assertTrue(rowText(list, R.id.tv_visit_info), rowText(list, R.id.tv_visit_info).contains("来访"));
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.ll_vip).getVisibility());

        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Confirming the offer opens MemberCenterActivity, but nothing is bought, so isVip stays
        // 0.
        offer.findViewById(R.id.confirm).performClick();
        ShadowLooper.idleMainLooper();
        next(visitors, MemberCenterActivity.class);
        assertEquals(0, anna.isVip);
        // The first visit the server holds for the first user is the one from the second user.
        assertEquals(bob.uid, server.state().visitsTo(anna.uid).get(0).fromUid);
    }

    @Test
    public void whomIViewedListsTheProfilesIOpenedAndOpensThem() throws Exception {
        BackendServer.User bob = server.state().userByPhone("13900000002");
        // The visit is written straight into server state, with no request, as a view by the first
        // user of the second.
        visit(server.state().userByPhone("13900000001"), bob);
        LookListActivity looked = next(tapMeRow("13900000001", R.id.ll_me_see), LookListActivity.class);
        RecyclerView list = shownList(looked);
        assertEquals("Bob", rowText(list, R.id.name_tv));
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The profile that opens (only its intent: opening it would record a visit and the appraisal prompt).
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(looked).getNextStartedActivity()) != null);
        assertEquals(NewPersonalDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        // The profile intent carries the viewed user's uid under "uid".
        assertEquals(bob.uid, opened[0].getIntExtra("uid", 0));
    }

    @Test
    public void whoLikesMeShowsTheFanMaskedAndANonVipGetsTheOffer() throws Exception {
        // Adding the first user's uid to the second user's favorites makes the second user a fan
        // of the first.
        server.state().userByPhone("13900000002").favorites.add(server.state().userByPhone("13900000001").uid);
        LikeMeActivity likesMe = next(tapMeRow("13900000001", R.id.ll_cared_me), LikeMeActivity.class);
        RecyclerView list = shownList(likesMe);
        assertEquals(1, list.getAdapter().getItemCount());
        // A non-VIP sees the fan's name fully masked as five asterisks.
        assertEquals("*****", rowText(list, R.id.name_tv));
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void myLikesListsWhomILikeAndCancellingRemovesItOnTheServer() throws Exception {
        BackendServer.User anna = server.state().userByPhone("13900000001");
        BackendServer.User bob = server.state().userByPhone("13900000002");
        anna.favorites.add(bob.uid);
        MyLikeActivity myLikes = next(tapMeRow("13900000001", R.id.ll_my_cared), MyLikeActivity.class);
        RecyclerView list = shownList(myLikes);
        assertEquals("Bob", rowText(list, R.id.name_tv));
        // The cancel button inside the row sends the removal; the wait ends once the adapter has
        // dropped the row.
        list.getChildAt(0).findViewById(R.id.tv_cancel_like).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(anna.favorites.contains(bob.uid));
    }

    void visit(BackendServer.User from, BackendServer.User to) {
        BackendServer.Visit v = new BackendServer.Visit();
        v.fromUid = from.uid;
        v.toUid = to.uid;
        // The visit time is stored in seconds, not milliseconds.
        v.time = System.currentTimeMillis() / 1000;
        server.state().visits.add(v);
    }
}
