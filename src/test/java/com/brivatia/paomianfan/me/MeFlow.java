/*
 * Base class for the Me and login tests, adding three helpers to AppFlow. startOnMeTab opens the
 * Me tab in a freshly started app. backTo replays the lifecycle calls the host makes when a screen
 * on top finishes. tapForToast taps a view and returns the toast text it leads to. Tests call
 * backTo after a screen reports isFinishing, so the lower screen's pause and resume code runs and
 * changes made above can show there.
 */
package com.brivatia.paomianfan.me;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;

import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowToast;

/** What the Me and login tests share: the Me tab, the host's part when a screen finishes, toasts */
public abstract class MeFlow extends AppFlow {

    /** Starts the app and opens the Me tab */
    protected MainActivity startOnMeTab() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.radioMe));
        return main;
    }

    /** The host's part when the screen above it finishes: the activity under it, paused behind it, resumes */
    protected static void backTo(Activity under) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause comes before resume, as when a covered screen is uncovered. settle(300) then lets
        // work posted by onResume run.
        host.callActivityOnPause(under);
        host.callActivityOnResume(under);
        settle(300);
    }

    /** Taps the (enabled) view and waits for the toast it leads to (a server's answer or a check's) */
    protected static String tapForToast(View view) {
        // Checking enabled first gives a clear failure. A disabled view would raise no toast, and
        // waitUntil would only time out.
        assertTrue("disabled: " + view, view.isEnabled());
        // Clearing earlier toasts means the wait below sees only a toast raised by this tap.
        ShadowToast.reset();
        tap(view);
        waitUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
