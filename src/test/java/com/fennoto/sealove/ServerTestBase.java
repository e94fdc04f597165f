package com.fennoto.sealove;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.stubserver.StubServer;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectorActivity;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server on the port the app's base_url setting names, with a fresh store and no stored login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        // The server listens on the port from base_url, so the app's own network code reaches it
        // without any change.
        server = StubServer.start(Uri.parse(url).getPort());
        // The user manager is a process-wide instance, so a login stored by an earlier test would
        // otherwise carry over.
        UserInfoManager.getInstance().clearData();
        // the IM stand-in lives in memory: start each test as a fresh app, with nobody connected
        RongIMClient.getInstance().setCurrentUserId(null);
        // a ButterKnife tap at the end of an earlier test leaves its static click debounce shut (the reopening post is dropped)
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so the receiver is null. Setting it to true lets the first tap of
        // this test through.
        debounce.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        // Stops the server so the next test can bind the same port again.
        server.stop();
    }

    /** Stores a login for the seed user with this id, as a successful login does. */
    protected void loginAs(String userId) {
        // Gson builds a user holding only the id, which is enough to store the token before the
        // full profile is fetched.
        UserInfoModel user = new Gson().fromJson("{\"id\":\"" + userId + "\"}", UserInfoModel.class);
        // The token comes from the store itself, so the profile request below runs as this user.
        UserInfoManager.getInstance().saveUserInfo(user, server.store().issueToken(userId));
        // with the whole profile, as the login's answer carries it
        user = com.fennoto.applib.net.Network.remote().getUserInfo().blockingFirst().getData();
        UserInfoManager.getInstance().saveUserInfo(user, UserInfoManager.getInstance().getToken());
    }

    /** Lets the main looper run (Rx results, IM callbacks) until done answers true, for 10 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The cap is 10 s. On timeout the method returns quietly, so callers check the condition
        // again themselves.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep gives the server's and the network's threads time to post their results
            // before the looper is drained.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens the app's launcher as a user does and follows it to the screen it hands on to (the main screen). */
    protected Activity startApp() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher screen is built and then followed once; next waits for whatever screen it
        // starts.
        return next(Robolectric.buildActivity(launcherClass(launch), launch).setup().get());
    }

    /** Waits for the activity that this one starts, and builds it. */
    public static Activity next(Activity from) throws InterruptedException {
        ShadowActivity shadow = shadowOf(from);
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array cell keeps the one
        // the lambda found for use after the wait.
        idleUntil(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        assertNotNull("no activity started from " + from, started[0]);
        return Robolectric.buildActivity(launcherClass(started[0]), started[0]).setup().get();
    }

    static Class<? extends Activity> launcherClass(Intent intent) {
        try {
            // an implicit intent (e.g. the IM's rong:// conversation) goes to the activity the manifest routes it to
            ComponentName c = intent.getComponent() != null ? intent.getComponent()
                    : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            // A class that cannot be loaded fails the test as an assertion instead of a checked
            // exception.
            return Class.forName(c.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The picker the screen opened: the user taps the newest picture, and the screen gets the result. */
    protected static void pick(Activity from) {
        // A start for result is recorded in both queues. The plain entry is drained too, so a
        // later next() cannot pick up the picker.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        GridView grid = shown(picker.getWindow().getDecorView(), GridView.class).get(0);
        // Position 0 is the newest picture. A real item view from the adapter is passed for the
        // click handler.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The picker's result code and data are handed to the screen for the intent that started
        // the picker.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    protected static void picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // An 8x8 RGB PNG in the public pictures folder gives the picker one picture to list.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
    }

    // ---- what the user does ----

    /**
     * Taps the shown view with this id under root (the first one, where tabs reuse ids). The screen settles before
     * and after, as between two taps of a user (the bindings ignore a tap in the same frame as the one before).
     */
    public static void click(View root, int id) {
        ShadowLooper.idleMainLooper();
        for (View view : shown(root, View.class)) {
            if (view.getId() == id) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The failure names the id's resource entry, so the missing view is readable in the
        // report.
        throw new AssertionError("not shown: " + root.getResources().getResourceEntryName(id));
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Taps the shown text (a tab, a button, a name): the nearest view that listens for clicks. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("not shown: " + text, view);
        // The shown text itself often has no listener, so the tap goes to the nearest ancestor
        // that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** A tap by touch, down and up, for the views that act on touches (switches). */
    public static void tap(View view) {
        // Down at 0 ms and up at 50 ms at the same point: a short tap, not a drag or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types into the shown field that asks for this (its hint). */
    public static void typeInto(Activity activity, String hint, String text) {
        for (EditText field : shown(activity.getWindow().getDecorView(), EditText.class)) {
            // String.valueOf turns a missing hint into "null", so a field without a hint never
            // matches a real hint.
            if (hint.equals(String.valueOf(field.getHint()))) {
                field.setText(text);
                return;
            }
        }
        throw new AssertionError("no field asks for " + hint);
    }

    /** The started screen closes, and the screen that started it gets its result and settles. */
    public static void returnTo(Activity parent, Activity child) throws InterruptedException {
        idleUntil(child::isFinishing);
        assertTrue(child + " did not close", child.isFinishing());
        // The parent gets the child's result code and data for the intent that started the child.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        later();
    }

    /** Lets delayed work of the screens run (e.g. the comment bar filling in after 100 ms). */
    public static void later() {
        // 300 ms of looper time covers delays such as the comment bar's 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The screen this one started last. */
    public static Intent started(Activity from) throws InterruptedException {
        Intent[] intent = new Intent[1];
        // The started intent is consumed here, so a second call waits for a newer start.
        idleUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("nothing started from " + from, intent[0]);
        return intent[0];
    }

    // ---- what the user sees ----

    /** The shown text (not a field the user types in) under root that reads exactly this, or null. */
    public static TextView findText(View root, String text) {
        for (TextView view : shown(root, TextView.class)) {
            // Fields are skipped, so text a test typed never counts as shown text.
            if (!(view instanceof EditText) && view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    public static boolean showsText(View root, String text) {
        return findText(root, text) != null;
    }

    public static boolean showsText(Activity activity, String text) {
        return showsText(activity.getWindow().getDecorView(), text);
    }

    /** Waits for the text to show, and fails if it never does. */
    public static void assertShows(Activity activity, String text) throws InterruptedException {
        idleUntil(() -> showsText(activity, text));
        assertTrue("not shown: " + text, showsText(activity, text));
    }

    public static void assertToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Shown texts under root, in order; only of views with one of the ids if ids are given. */
    public static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(root, TextView.class)) {
            if (ids.length == 0 || Arrays.stream(ids).anyMatch(id -> id == view.getId())) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The row of a shown list under root with a text that reads this (blanks around aside), scrolled into view as a user would; null when none has. */
    public static View findRow(View root, String text) {
        for (RecyclerView list : shown(root, RecyclerView.class)) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                int position = i;
                // A row off screen has no view holder. Scrolling to it and idling lets the list
                // bind it before its texts are read.
                if (list.findViewHolderForAdapterPosition(position) == null) {
                    list.scrollToPosition(position);
                    try {
                        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                View row = list.findViewHolderForAdapterPosition(position).itemView;
                for (String shown : texts(row)) {
                    // Blanks around the text are trimmed, so padded labels still match.
                    if (shown.trim().equals(text)) {
                        return row;
                    }
                }
            }
        }
        return null;
    }

    /** Waits for the row with this text in a shown list under root, and fails if none comes. */
    public static View row(View root, String text) throws InterruptedException {
        idleUntil(() -> findRow(root, text) != null);
        View row = findRow(root, text);
        assertNotNull("no row " + text, row);
        return row;
    }

    public static View row(Activity activity, String text) throws InterruptedException {
        return row(activity.getWindow().getDecorView(), text);
    }

    /** The fragment of the page at this index in the screen's pager. */
    public static Fragment page(Activity activity, int index) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Every shown view of this type under root. */
    public static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Each view is checked before its children, so the list keeps layout order. Children under
        // a hidden group fail their own isShown check.
        if (root.isShown() && type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** A presenter's view that writes down each callback it gets. */
    public static class RecordingView<P extends BaseContract.Presenter> implements BaseContract.View<P> {
        /**
         * Events keep the call order, and data gets one entry for each success.
         */
        public final List<String> events = new ArrayList<>();
        public final List<Object> data = new ArrayList<>();
        public P presenter;

        public void setPresenter(P presenter) { this.presenter = presenter; }
        public void showError(String error) { events.add("error:" + error); }
        public void showNetUnavailable() { events.add("netUnavailable"); }
        public void onConnectionConflict() { events.add("conflict"); }
        /**
         * Loading calls are not recorded.
         */
        public void showLoading() { }
        public void hideLoading() { }
        public void getSuccess(int type, Object result) { events.add("success:" + type); data.add(result); }
    }
}
