/*
 * Base class for the Robolectric app tests. Each test gets a fresh stub server and the application
 * before it runs, and loses the server and any running Timer threads after. Helpers move the app
 * forward only by running the main looper in small steps (settle, waitUntil), so replies from the
 * server's thread land while the clock advances. Screens are reached the way the app opens them:
 * the intent it last started is taken with started() and built with next(), and the view helpers
 * find rows, pages, texts and dialogs by what is visible.
 */
package com.brivatia.paomianfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.base.PaomianfanApp;
import com.brivatia.paomianfan.me.bean.UserBean;
import com.brivatia.paomianfan.utils.view.AbPullListView.AbPullToRefreshView;
import com.dalveto.xiaoquan.utils.view.AbPullListView.XQLoadFooter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;

/**
 * What the tests share: the server replacement on the app's api_host, the app started from its
 * launcher as a user would, the activities it asks for, waiting for the server's replies while
 * the main looper runs, and what a user touches and sees: list rows, pages, dialogs, drags.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppFlow {
    protected StubServer server;
    protected Application app;

    /** The storage permission granted, as on a phone that allowed it, so MainActivity asks for nothing */
    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so it holds for every screen a test opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The app's java.util.Timers (code countdowns, player progress) outlive the screens a test
     * leaves, as they would until the process ends. They are cancelled here, as Timer.cancel()
     * does, so that none posts into the main looper while Robolectric sets up the next test.
     */
    @After
    public void stopTimers() throws Exception {
        // Every live thread is scanned because the Timers are held inside app code; a timer's
        // thread is recognised by its class name.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                // Private JDK fields reached by reflection: queue holds the pending tasks, and
                // newTasksMayBeScheduled tells the thread whether to keep waiting for more.
                Field queueField = thread.getClass().getDeclaredField("queue");
                Field newTasksField = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                queueField.setAccessible(true);
                newTasksField.setAccessible(true);
                Object queue = queueField.get(thread);
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                // Locks the queue as the timer thread does, so the thread wakes to an empty queue
                // with new tasks disallowed and leaves its loop.
                synchronized (queue) {
                    newTasksField.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
    }

    /** Starts the launcher activity and lets the splash go on; returns the MainActivity it opens */
    protected MainActivity startApp() {
        launch();
        // Gives the splash 2.5 s of looper time to ask for its next screen, which next() then
        // requires to be MainActivity.
        settle(2500);
        return next(MainActivity.class);
    }

    /** Builds the launcher activity from the intent the launcher starts it with */
    protected SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        // setup() takes the activity through create, start, resume and visible, so the splash runs
        // as it would on screen.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Builds the activity the app asked for last, which must be of the given class */
    protected <T extends Activity> T next(Class<T> type) {
        return nextController(type).get();
    }

    /** As next(), for an activity whose end (onDestroy) the test plays as the host: keeps its controller */
    protected <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        // Built from the very intent the app started, so its extras reach the new activity; the
        // 500 ms lets its first requests come back.
        ActivityController<T> controller = Robolectric.buildActivity(type, started(type)).setup();
        settle(500);
        return controller;
    }

    /**
     * The activity the app asked for last, which must be of the given class; it is not built (a
     * screen another area tests). The ones asked for before it are dropped.
     */
    protected Intent started(Class<?> type) {
        // Robolectric hands the started intents back newest first
        Intent intent = shadowOf(app).getNextStartedActivity();
        forgetStarted();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Drops the activities asked for so far (MainActivity's storage permission request comes late) */
    protected void forgetStarted() {
        // getNextStartedActivity removes each intent it returns, so the loop empties the record
        // and ends on null.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Runs the main looper and its clock for the given milliseconds while the server answers */
    protected static void settle(long millis) {
        // Steps of 50 ms: settle(120) runs three steps (150 ms), settle(30) one, settle(0) none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // idleFor runs only the main looper; the real sleep gives the server and the app's
                // background threads time to answer before the next step.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s) */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // 200 rounds of settle(50) make the 10 s; the condition is read once more afterwards, so
        // success in the last round still passes.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle(50);
        }
        assertTrue("timed out waiting: " + what, condition.getAsBoolean());
    }

    /** Taps the view as a user would and lets the app react */
    protected static void tap(View view) {
        // performClick returns false when the view has no click listener, and the assertion turns
        // that into a failure naming the view.
        assertTrue("cannot tap " + view, view.performClick());
        settle(300);
    }

    /** The list row (a RecyclerView's or an AdapterView's child) that holds the view */
    protected static View row(View view) {
        // Climbs until the next parent is the list; a view in no list has no such ancestor, so the
        // climb ends only by throwing.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The list row that holds the visible text */
    protected static View item(View root, String text) {
        return row(textView(root, text));
    }

    /** The page view at the given position of a ViewPager (pages lie side by side, one width apart) */
    protected static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Decor children sit outside the page track and are skipped; with width 1080, no
            // padding and page margin 0, page 2 is the child whose left is 2160.
            if (!((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                    && child.getLeft() - pager.getPaddingLeft() == position * (pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin())) {
                return child;
            }
        }
        throw new AssertionError("page " + position + " is not there");
    }

    /** Taps the list row that holds the view: a RecyclerView row's own click, an AdapterView's item click */
    protected static void tapRow(View view) {
        View row = row(view);
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // AdapterView rows have no click of their own; the item click goes through
            // performItemClick with the position and id the list itself reports.
            int position = list.getPositionForView(row);
            assertTrue("cannot tap row " + position, list.performItemClick(row, position, list.getItemIdAtPosition(position)));
            settle(300);
        } else {
            tap(row);
        }
    }

    /**
     * A finger put on the list at fromY, moved to toY and held there before it is lifted, so the
     * list does not fling. The events go to the view around the list (its pull-to-refresh view).
     */
    protected static void drag(RecyclerView list, float fromY, float toY) {
        // The list's parent must be the pull-to-refresh view; it sees the events first and decides
        // whether to pull or hand them down to the list.
        View pull = (View) list.getParent();
        int top = list.getTop();
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // From 1000 to 20 the finger goes through 1000, 673.3, 346.7 and 20 within 60 ms, then
        // stays at 20 until it lifts at 400 ms.
        float[] ys = {fromY, fromY + (toY - fromY) / 3, fromY + (toY - fromY) * 2 / 3, toY, toY, toY};
        long[] at = {0, 20, 40, 60, 300, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // All events share one down time; y is shifted by the list's top because the parent's
            // coordinates start above the list.
            MotionEvent e = MotionEvent.obtain(t, t + at[i], actions[i], x, top + ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
        // Stops any scroll the gesture still set off, so the list is at rest when read next.
        list.stopScroll();
    }

    /**
     * Scrolls to the end of the list, pulls it up there to load more, and waits until the load is
     * over. Some screens load at once: that the footer came fully in, where letting go loads, is
     * what tells that a load started.
     */
    protected static void pullUp(RecyclerView list) {
        // Each drag moves the content by about the list height less 40 px; the 200 tries bound a
        // list that never reaches its end.
        for (int i = 0; i < 200 && list.canScrollVertically(1); i++) {
            drag(list, list.getHeight() - 20, 20);
        }
        AbPullToRefreshView pull = (AbPullToRefreshView) list.getParent();
        // An array, so the lambda can write it; keeps the farthest the pull view scrolled during
        // the final drag.
        int[] maxScrollY = {0};
        pull.setOnScrollChangeListener((v, x, y, oldX, oldY) -> maxScrollY[0] = Math.max(maxScrollY[0], y));
        drag(list, list.getHeight() - 20, 20);
        pull.setOnScrollChangeListener(null);
        // The footer is the pull view's last child; scrolling by its full height is where letting
        // go loads.
        assertTrue("no load", maxScrollY[0] >= ((XQLoadFooter) pull.getChildAt(pull.getChildCount() - 1)).getFooterHeight());
        // Waits for the load to end rather than start, so the rows it adds are there when the test
        // goes on.
        waitUntil("the load", () -> !refreshing(list));
        settle(100);
    }

    /** Whether the pull-to-refresh view around the list is refreshing or loading */
    protected static boolean refreshing(RecyclerView list) {
        AbPullToRefreshView pull = (AbPullToRefreshView) list.getParent();
        return pull.ismPullRefreshing() || pull.ismPullLoading();
    }

    /** The dialog shown last, which must be showing */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog also returns a dialog already dismissed, hence the isShowing check.
        assertTrue("no dialog is showing", d != null && d.isShowing());
        return d;
    }

    /** The login choice is showing (a guest's step that needs a user asks for one); it is closed again */
    protected static void assertLoginAsked() {
        Dialog d = dialog();
        View phone = d.findViewById(R.id.btn_local);
        // Both the id and the visible label must match, so another dialog that reuses btn_local
        // does not pass.
        assertTrue("no login dialog", phone != null && phone.isShown() && shows(phone, "手机号登录"));
        d.dismiss();
    }

    /** Types into an EditText, or into the field of a DelAndPasswordToggleEdittext */
    protected static void type(View field, String text) {
        if (!(field instanceof EditText)) {
            field = field.findViewById(R.id.edit_text);
        }
        ((EditText) field).setText(text);
    }

    /** The visible view whose text is exactly the given one */
    protected static TextView textView(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        assertTrue("no visible text \"" + text + "\"", !found.isEmpty());
        return found.get(0);
    }

    /**
     * Same search as textView, but answers instead of failing, for polling in waitUntil and for
     * checks inside a dialog.
     */
    protected static boolean shows(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return !found.isEmpty();
    }

    /** Runs the main looper until the screen shows the text */
    protected static void assertShows(Activity screen, String text) {
        // The decor view covers the activity's own window only; dialogs have windows of their own.
        View root = screen.getWindow().getDecorView();
        waitUntil(text, () -> shows(root, text));
    }

    /** The first view of the tree, depth first, that passes the test; null when none does */
    protected static View find(View view, Predicate<View> test) {
        // A view is tested before its children, so a matching ViewGroup is returned in place of a
        // matching child.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, String text, List<TextView> found) {
        // An invisible or gone view hides its whole subtree, so nothing below it is searched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // contentEquals compares character by character, so styled text matches its plain
        // characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Asks the server directly (state a test starts from, or what it keeps); returns its envelope, whose code must be 100 */
    protected JSONObject call(String pathAndQuery) throws Exception {
        // The path and query are appended as given, so the caller encodes any query values.
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            JSONObject env = JSON.parseObject(read(in));
            // The whole envelope is the failure message, so a wrong code shows the server's reply.
            assertEquals(env.toString(), 100, env.getIntValue("code"));
            return env;
        }
    }

    /** All the text of a stream (a server's reply) */
    protected static String read(InputStream in) {
        // \A matches only at the input start, so the single token is the whole stream; an empty
        // stream throws NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Logs a seed user in through the server's phone login and keeps it as the app does */
    protected UserBean login(String mobile, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/user/mobileLogin").openConnection();
        // With output enabled, getOutputStream turns the request into a POST carrying the form
        // body written next.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Only the password is URL-encoded; the mobile number goes in as given.
            out.write(("user_name=" + mobile + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        UserBean user;
        try (InputStream in = c.getInputStream()) {
            // The data field is read as a string and mapped to UserBean; the envelope's other
            // fields are not kept.
            user = JSON.parseObject(JSON.parseObject(read(in)).getString("data"), UserBean.class);
        }
        // Stored on the app singleton directly, without going through the login screens, so
        // screens built afterwards see a logged-in user.
        PaomianfanApp.getInstance().setUser(user);
        return user;
    }
}
