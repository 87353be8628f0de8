/*
 * Walks the app like a device: one JUnit method builds each screen from the intent the previous
 * screen started, up to ten, with a fixed span of looper and real time in between for the stub
 * server to answer. After that span each screen is dumped as its visible texts on standard output
 * and as a PNG. The stub server is stopped in finally, whatever fails.
 */
package com.brivatia.paomianfan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The host's part of starting the app, as Android would: starts the server replacement, builds the
 * launcher activity from the manifest's MAIN/LAUNCHER intent (with -Dapp.uri=paomianfan://... as the
 * intent's data, as a link would), runs the main looper so that the app goes on by itself, starts
 * each activity that the app asks for, prints each screen's class and visible texts and writes a PNG
 * of each under target/screens. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        // Frames run as the clock is advanced, not at once: an endless animation (the search
        // screen's load-more footer) would otherwise keep building an activity from ever ending.
        ShadowChoreographer.setPaused(true);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Resolved from the manifest instead of a named class, so whichever activity declares
            // MAIN/LAUNCHER is started; the first match is used.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            // Without the property the launcher intent is kept; with it, a VIEW intent carrying
            // that data replaces it but is still aimed at the launcher activity.
            String uri = System.getProperty("app.uri", "");
            if (!uri.isEmpty()) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            }
            intent.setClassName(app, found.get(0).activityInfo.name);
            File dir = new File("target/screens");
            dir.mkdirs();
            List<Activity> screens = new ArrayList<>();
            // At most ten screens, so an app that keeps opening activities still ends; a null
            // intent ends the walk when nothing new was asked for.
            while (intent != null && screens.size() < 10) {
                // The class comes from the intent's component, which nextStarted fills in for
                // implicit intents.
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                screens.add(activity);
                // Eight seconds of looper and real time per screen, for delayed starts and the
                // server's replies to finish before the dump.
                settle(8);
                // Names start with the order visited, e.g. 1-SplashActivity.png, so the files sort
                // in that order.
                show(activity, new File(dir, screens.size() + "-" + activity.getClass().getSimpleName() + ".png"));
                intent = nextStarted(app);
            }
        } finally {
            server.stop();
        }
    }

    /** The next activity the app asked for; an intent that no activity here answers is only printed */
    private static Intent nextStarted(Application app) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Implicit intents are resolved against the installed activities; one nothing answers
            // is skipped and the next is tried.
            if (next.getComponent() == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
                if (info == null) {
                    System.out.println("== (no activity here for " + next + ")");
                    continue;
                }
                // Writing the component in lets start() build the activity by class name.
                next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            return next;
        }
        return null;
    }

    /** Runs the main looper, its clock and the network replies for the given seconds */
    private static void settle(int seconds) throws InterruptedException {
        // Steps of 100 ms of looper time, each followed by 100 ms of real sleep, so settle(8) runs
        // 80 steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A window never laid out has zero size, which createBitmap rejects, so only the texts are
        // printed then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // White first, so areas nothing paints come out white instead of transparent in the
            // PNG.
            bitmap.eraseColor(Color.WHITE);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless and ignores the quality argument.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   -> " + png);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text stays on one printed line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
