/*
 * Builds the launcher activity by hand and takes a PNG of it, then follows the activity it starts
 * to the main screen. It waits for that screen's feed to have rows and takes a second PNG, and
 * prints the two classes and the row count. Its static helpers feedRows and screenshot are also
 * used by other tests.
 */
package com.fennoto.sealove;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (README): the stub server and the launcher under Robolectric, following each screen the app
 * opens on its own to the main screen's home feed, with a screenshot of each under target/.
 * Run with: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is built directly rather than through startApp, so it can be captured
        // before it hands on.
        Activity splash = Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
        screenshot(splash, "target/start-1-splash.png");
        Activity main = next(splash);
        idleUntil(() -> feedRows(main) > 0);
        screenshot(main, "target/start-2-main.png");
        System.out.println("Opened " + splash.getClass().getName() + ", then " + main.getClass().getName()
                + " with " + feedRows(main) + " rows in the home feed; screenshots in target/start-*.png");
    }

    /**
     * Sums the item counts of every shown RecyclerView on the screen. A list with no adapter yet
     * counts 0, so the result stays 0 until a list has data.
     */
    static int feedRows(Activity activity) {
        int rows = 0;
        for (RecyclerView list : shown(activity.getWindow().getDecorView(), RecyclerView.class)) {
            rows += list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        }
        return rows;
    }

    static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view. The class's NATIVE graphics mode lets
        // draw paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
