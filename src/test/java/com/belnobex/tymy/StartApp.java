/*
 * Starts a BackendServer, stores its URL under the debug server setting, and launches whichever
 * activity the package manager resolves for MAIN/LAUNCHER, so the run follows the manifest rather
 * than a hard-coded class. It then prints every visible labelled view and saves all open windows
 * as one PNG. Windows are drawn in order of their window type, so the activity comes first and
 * each dialog is laid over a dark translucent layer.
 */
package com.belnobex.tymy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.MmkvStore;
import backend.BackendServer;

/**
 * Starts the app the way a launcher does (README: "Start the app"): the backend stand-in runs,
 * the debug server setting points at it, the MAIN/LAUNCHER activity is launched, and what the
 * screen shows is printed and saved to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        MmkvStore.putString("debug_current_url", server.url());
        // Setting the package limits resolveActivity to this app's launcher entries; the resolved
        // class name is then made the intent's explicit component.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(App.getInstance().getPackageName());
        String name = App.getInstance().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        launcher.setClassName(App.getInstance(), name);
        Robolectric.buildActivity(Class.forName(name).asSubclass(android.app.Activity.class), launcher).setup();
        // Runs work posted during start-up, so windows opened by it exist when the roots are
        // collected below.
        ShadowLooper.idleMainLooper();

        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String root : windows.getViewRootNames()) {
            roots.add(windows.getRootView(root));
        }
        // The activity's own window first, then the windows over it (dialogs).
        roots.sort((a, b) -> Integer.compare(((WindowManager.LayoutParams) a.getLayoutParams()).type,
                ((WindowManager.LayoutParams) b.getLayoutParams()).type));
        // After sorting, the first root sets the bitmap size; at least one window must be open or
        // get(0) throws.
        View first = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            System.out.println("== window " + (i == 0 ? "screen" : "dialog"));
            print(root);
            if (i > 0) {
                // Alpha 77 of 255 (about 30%) black dims everything already drawn before each
                // dialog is painted over it.
                canvas.drawColor(Color.argb(77, 0, 0, 0));
            }
            canvas.save();
            // Every window is centred horizontally on the first; only dialogs are centred
            // vertically, e.g. a 1080x1920 screen and a 900x600 dialog give a shift of (90, 660).
            canvas.translate((first.getWidth() - root.getWidth()) / 2f, i == 0 ? 0 : (first.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE together with its whole subtree; a
     * TextView with text is printed as "button" when it is a Button or has a click listener, else
     * as "text".
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button || view.hasOnClickListeners() ? "button" : "text";
            System.out.println(kind + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
