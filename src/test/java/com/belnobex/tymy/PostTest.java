package com.belnobex.tymy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnobex.tymy.activity.MainActivity;
import com.belnobex.tymy.fragment.NewDynamicFragment;
import com.belnobex.tymy.fragment.NewPiazzaFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Post jobs of a signed-in user: the plaza feed, likes and comments, publishing, my album, tasks.
 */
public class PostTest extends AppTestBase {
    BackendServer.User me;
    BackendServer.User anna;

    @Before
    public void signIn() throws Exception {
        MmkvStore.putBoolean("UserAgreement", true);
        anna = server.state().userByPhone("13900000001");
        me = server.state().addUser("13800000091", "pass123", "Ming", 0);
        AccountTest.signIn("13800000091", "pass123");
    }

    BackendServer.Post post(BackendServer.User owner, String content) {
        BackendServer.Post p = new BackendServer.Post();
        p.id = server.state().nextId();
        p.uid = owner.uid;
        p.content = content;
        p.createTime = System.currentTimeMillis() / 1000;
        server.state().posts.put(p.id, p);
        return p;
    }

    /** Main screen -> the plaza tab; its first feed once it shows rows. */
    NewDynamicFragment openPlaza() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_appointment).performClick();
        ShadowLooper.idleMainLooper();
        NewPiazzaFragment plaza = (NewPiazzaFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        waitFor(() -> plaza.dynamicFragment.adapter != null && !plaza.dynamicFragment.adapter.getData().isEmpty());
        return plaza.dynamicFragment;
    }

    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }

    @Test
    public void plazaListsPostsNewestFirstAndLoadsMoreOnScroll() {
        for (int i = 1; i <= 25; i++) post(anna, "post " + i);
        NewDynamicFragment feed = openPlaza();
        RecyclerView list = feed.mPrlAppointmentList;
        assertEquals(20, feed.adapter.getData().size());
        assertTrue(texts(list).toString(), texts(list.getChildAt(0)).contains("post 25"));
        assertTrue(texts(list.getChildAt(0)).contains("Anna"));

        list.scrollBy(0, 100000);
        waitFor(() -> feed.adapter.getData().size() == 25);
        assertEquals("post 1", feed.adapter.getData().get(24).getPlazaInfo().getContent());
    }
}
