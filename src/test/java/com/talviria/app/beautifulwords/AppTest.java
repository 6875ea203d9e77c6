/*
 * Checks two things the application sets up at start, under Robolectric. First, an exception
 * thrown on a worker thread ends in a toast rather than a crash, and once the "joinBetterApp"
 * preference is read by a fresh onCreate, the clipboard also gets text holding the exception
 * message. Second, with the privacy flag set and APP_STATUS normal, building MainActivity starts
 * SplashActivity with "appFront" true, and that splash finishes without starting anything.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.ConventValues;
import com.talviria.app.picaddtext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The application's start: the crash guard and the front/back listener. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Throws on its own thread and joins it, then drains the main looper so that work posted to
     * the main thread, such as the toast, has run before the caller asserts.
     */
    private static void crashOnAnotherThread(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void crashGuardReportsInsteadOfCrashing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        crashOnAnotherThread("first");
        assertEquals(app.getString(R.string.errorexception1), ShadowToast.getTextOfLatestToast());

        // With the improvement programme joined (read at the next start), a crash shows the long toast and
        // copies the device details and the trace to the clipboard.
        PreferenceUtil.getInstance(app).putBoolean("joinBetterApp", true);
        app.onCreate();
        crashOnAnotherThread("second");
        // In this mode the toast carries its own layout, so its text is read from toast_message_tv
        // rather than through getTextOfLatestToast.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message_tv);
        assertEquals(app.getString(R.string.errorexception1), message.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text holds the thrown message "second", so the crash copied is this one and
        // not the first.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("second"));
    }

    @Test
    public void comingBackToTheFrontOverTheHomeScreenShowsTheSplashThatOnlyCloses() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.getInstance(app).putBoolean(ConventValues.PROVACYED_KEY, true);
        Host.task(MainActivity.class, 2);
        MyApplication.APP_STATUS = MyApplication.APP_STATUS_NORMAL;
        Robolectric.buildActivity(MainActivity.class).setup();

        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("appFront", false));
        SplashActivity shown = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Given "appFront", the splash is finishing as soon as setup returns and has started no
        // further activity.
        assertTrue(shown.isFinishing());
        assertEquals(null, shadowOf(shown).getNextStartedActivity());
    }
}
