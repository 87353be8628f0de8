package com.brivatia.paomianfan.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.paomianfan.AppFlow;
import com.brivatia.paomianfan.MainActivity;
import com.brivatia.paomianfan.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** What the Me and login tests share: the app started with storage granted, the Me tab, typing, toasts */
public abstract class MeFlow extends AppFlow {

    /** Asks the server directly (state a test starts from, e.g. a follow made elsewhere); returns its envelope */
    protected JSONObject call(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            JSONObject env = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(env.toString(), env.getIntValue("code") == 100);
            return env;
        }
    }

    /** Starts the app and opens the Me tab */
    protected MainActivity startOnMeTab() {
        MainActivity main = startApp();
        tap(main.findViewById(R.id.radioMe));
        return main;
    }

    /** As next(), for an activity whose end (onDestroy) the test plays as the host: keeps its controller */
    protected <T extends Activity> ActivityController<T> nextController(Class<T> type) {
        Intent intent = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        assertTrue("no " + type.getSimpleName() + " was started", intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(500);
        return controller;
    }

    /** The host's part when the screen above it finishes: the activity under it, paused behind it, resumes */
    protected static void backTo(Activity under) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(under);
        host.callActivityOnResume(under);
        settle(300);
    }

    /** Types into an EditText, or into the field of a DelAndPasswordToggleEdittext */
    protected static void type(View field, String text) {
        if (!(field instanceof EditText)) {
            field = field.findViewById(R.id.edit_text);
        }
        ((EditText) field).setText(text);
    }

    /** Taps the (enabled) view and waits for the toast it leads to (a server's answer or a check's) */
    protected static String tapForToast(View view) {
        assertTrue("disabled: " + view, view.isEnabled());
        ShadowToast.reset();
        tap(view);
        waitUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
