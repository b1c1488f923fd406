/*
 * Drives the home screens under Robolectric against the in-process test backend. Each test seeds
 * users into server.state(), signs in, opens MainActivity and feeds touches, clicks and popups to
 * the real views. The helpers turn gestures into MotionEvent sequences (pull for the refresh
 * layout, swipe for the card deck) and read names back from laid-out RecyclerView rows. Loading is
 * asynchronous, so each check first uses waitFor on an adapter size, a server field or the
 * requests the backend has logged.
 */
package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.activity.SearchActivity;
import com.belnobex.tymy.activity.juyuan.MyLoveListActivity;
import com.belnobex.tymy.bean.respond.DetailBean;
import com.belnobex.tymy.fragment.LoveFragment1;
import com.belnobex.tymy.fragment.LoveListFragment2;
import com.belnobex.tymy.fragment.BigHomeFragment;
import com.belnobex.tymy.fragment.CityFragment;
import com.belnobex.tymy.fragment.CityVpFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Home and discovery jobs, from the main screen's city and blind-date tabs after sign-in.
 */
public class HomeTest extends AppTestBase {
    @Before
    public void giveConsent() {
        // Set before each test, ahead of building any activity, so the stored consent is already
        // in place when screens start.
        MmkvStore.putBoolean("UserAgreement", true);
    }

    /** Adds n users of the gender in the city, named prefix1..prefixN. */
    void addUsers(String prefix, int n, int gender, String city) {
        for (int i = 1; i <= n; i++) {
            // Each phone number joins a fixed prefix, a value from the city's hash and the index,
            // so users of one city differ by i. The new user's city is set in place on the object
            // addUser returns. For n = 2 and the prefix Guang this adds Guang1 and Guang2.
            server.state().addUser("137" + city.hashCode() % 1000 + i, "pw1234", prefix + i, gender).city = city;
        }
    }

    static MainActivity openMain() {
        // setup() runs the activity through create, start and resume. Idling the main looper for a
        // second then lets posted work and the first fragment loads run before the caller inspects
        // the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only attached children are visited, so the result holds the rows laid out now, in screen
        // order, not the whole adapter. Rows without name_tv are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_tv);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** Pulls the refresh layout by touch: down (dy > 0) refreshes at the top, up loads more at the end. */
    static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five MOVE events 10 ms apart split the drag evenly: for dy = 400 the finger sits at
            // y+80, y+160 and so on up to y+400, and UP follows at t+60 on the full offset.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling lets the refresh or load-more that the release triggers get posted before the
        // caller waits on it.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of the picker list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_city);
            // The whole text of tv_city must match. The first matching row is clicked and the
            // looper idled, so the picker can react, for example by filling the city list after a
            // province is chosen.
            if (text.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no laid-out row matches; the row count in the message helps tell a
        // short list from a wrong label.
        throw new AssertionError("no row " + text + " among " + list.getChildCount());
    }

    @Test
    public void homeListsTheUsersOfTheChosenCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions and a last known GPS fix are granted first, so the home pages can
        // locate without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        server.state().addUser("13800000011", "pass123", "Mia", 1);
        addUsers("Bei", 25, 0, "北京");
        addUsers("Guang", 2, 0, "广州"); // with the seeded Bob, 28 men
        AccountTest.signIn("13800000011", "pass123");

        CityFragment city = openMain().homeFragment.cityFragment;
        waitFor(() -> city.fragments != null);
        CityVpFragment page = (CityVpFragment) city.fragments.get(0);
        // The first page holds 20 of the 28 men.
        waitFor(() -> page.currentAdapter != null && page.currentAdapter.getData().size() == 20);
        // both home pages have reported the located city; the list has reloaded for the location
        waitFor(() -> server.state().requestsTo("/z3/bgape/pxxrukpse-xopc").size() >= 2);
        // The pause lets the reload caused by the location start, so the next wait sees its result
        // rather than the first load's.
        Thread.sleep(500);
        waitFor(() -> page.currentAdapter.getData().size() == 20);
        assertEquals("Bob", names(page.prlList).get(0));

        // Scrolls to the end in 500-pixel steps, at most 40 of them, so the upward pull reaches
        // the load-more edge.
        for (int i = 0; i < 40 && page.prlList.canScrollVertically(1); i++) page.prlList.scrollBy(0, 500);
        pull(page.swipeRefreshLayout, -400);
        // Loading more appends the remaining 8, taking the list from 20 to 28.
        waitFor(() -> page.currentAdapter.getData().size() == 28);

        // The count is taken before the refresh, so the later wait proves that a new list request
        // was sent.
        int requests = server.state().requestsTo("/z3/orug/afmc").size();
        page.prlList.scrollToPosition(0);
        // Advancing the looper in 100 ms slices lets the load-more settle until the layout reports
        // RefreshState.None, so the next pull starts from rest.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return page.swipeRefreshLayout.getState() == RefreshState.None;
        });
        for (int i = 0; i < 40 && page.prlList.canScrollVertically(-1); i++) page.prlList.scrollBy(0, -500);
        // Pulling down at the top refreshes, and the list drops back to one page of 20.
        pull(page.swipeRefreshLayout, 400);
        waitFor(() -> server.state().requestsTo("/z3/orug/afmc").size() > requests && page.currentAdapter.getData().size() == 20);

        // The city picker popup is shown directly, anchored under topView2.
        city.cityPopup.showAsDropDown(city.topView2);
        ShadowLooper.idleMainLooper();
        View picker = city.cityPopup.getContentView();
        tapRow(picker.findViewById(R.id.recycler_province), "广东");
        tapRow(picker.findViewById(R.id.recycler_city), "广州");
        // Only the two users of the chosen city come back, and the header shows that city's name.
        waitFor(() -> page.currentAdapter.getData().size() == 2);
        assertEquals("广州", ((TextView) city.tvLocationName).getText().toString());
        assertEquals("Guang1", names(page.prlList).get(0));
    }

    @Test
    public void searchFindsAUserByNickname() throws Exception {
        server.state().addUser("13800000012", "pass123", "Mia", 1);
        addUsers("Bei", 3, 0, "北京");
        AccountTest.signIn("13800000012", "pass123");
        MainActivity main = openMain();
        SearchActivity search = AccountTest.tapTo(main, R.id.sousuo_view, SearchActivity.class);
        // forestList holds the results the screen received; idling lays out the row before names()
        // reads it.
        type(search, R.id.cet_search_content, "Bei2");
        click(search, R.id.iv_search);
        waitFor(() -> search.forestList.size() == 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Bei2", names(search.recyclerView).get(0));
        assertEquals(View.GONE, search.llNodatas.getVisibility());

        // A search with no match replaces the list area with the empty-state view, whose first
        // child holds the message.
        type(search, R.id.cet_search_content, "Nobody");
        click(search, R.id.iv_search);
        waitFor(() -> search.llNodatas.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.llList.getVisibility());
        assertEquals("没有找到相关用户", ((TextView) search.llNodatas.getChildAt(0)).getText().toString());
    }

    /** Drags the top card of the deck sideways by dx and lets it go. */
    static void swipe(RecyclerView deck, float dx) {
        // The deck's last child is drawn on top, so it is the card being dragged.
        View card = deck.getChildAt(deck.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten MOVE events 16 ms apart each move the finger a further dx/10, and UP lands at
            // t+176 on the full offset. A dx equal to the deck width drags the card across its
            // whole width.
            deck.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y, 0));
        // A full second of looper time lets the card's exit and the swipe callback complete.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void swipingRightLikesAndLeftSkips() throws Exception {
        BackendServer.User me = server.state().addUser("13800000013", "pass123", "Leo", 0);
        addUsers("Amy", 3, 1, "北京");
        AccountTest.signIn("13800000013", "pass123");
        MainActivity main = openMain();
        // After the radio button switches tabs, the blind-date fragment is found by the tag tab2.
        main.findViewById(R.id.rb_blind).performClick();
        ShadowLooper.idleMainLooper();
        LoveFragment1 love = (LoveFragment1) main.getSupportFragmentManager().findFragmentByTag("tab2");
        waitFor(() -> love.cardAdapter.getDataSize() > 2);
        ShadowLooper.idleMainLooper();
        // The top card's data is kept before the swipe; the like is proven when its uid appears in
        // the server's favorites.
        DetailBean first = love.cardAdapter.dataList.get(0);
        swipe(love.rvlove, love.rvlove.getWidth());
        waitFor(() -> me.favorites.contains(first.getUserInfo().getUid()));
        DetailBean second = love.cardAdapter.dataList.get(0);
        // The check is by identity, not equality: the adapter has moved on to another item.
        assertTrue(second != first);

        // A left swipe changes the top card. After two more seconds the favorites still hold only
        // the first like.
        swipe(love.rvlove, -love.rvlove.getWidth());
        waitFor(() -> love.cardAdapter.dataList.get(0) != second);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, me.favorites.size());

        // The likes screen, opened from iv_collect, lists exactly one user, the liked one, under
        // its nickname.
        MyLoveListActivity likes = AccountTest.tapTo(main, R.id.iv_collect, MyLoveListActivity.class);
        LoveListFragment2 list = (LoveListFragment2) likes.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        waitFor(() -> list.cityForestList.size() == 1);
        ShadowLooper.idleMainLooper();
        TextView name = list.recycler_view.getChildAt(0).findViewById(R.id.tv_item_username);
        assertEquals(first.getUserInfo().getNickname(), name.getText().toString());
    }
}
