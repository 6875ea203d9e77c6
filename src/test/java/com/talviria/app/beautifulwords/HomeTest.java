/*
 * Robolectric tests that reach MainActivity the way a user does and check which screen each home
 * tile starts. openHome stores privacy consent first, so SplashActivity starts home at once; it
 * then replays that started intent into a new MainActivity. tap clicks one tile and returns the
 * intent it started. setUp gives the app a running task and sets MyApplication.APP_STATUS to the
 * killed value before any activity is built. The second test builds MainActivity directly under
 * that status and expects it to finish.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.ConventValues;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's tiles, reached through the launch screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // The faked task has SplashActivity as its base and one activity, so the app's front/back
        // listener finds a task to read.
        Host.task(SplashActivity.class, 1);
        // APP_STATUS is a static field, so it is set here rather than left to whatever an earlier
        // test stored.
        MyApplication.APP_STATUS = MyApplication.APP_STATUS_KILLED;
    }

    private static MainActivity openHome() {
        // Without stored consent the splash shows its consent screen and starts nothing, so
        // getNextStartedActivity below would return null.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(ConventValues.PROVACYED_KEY, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        // Home is built from the intent the splash started, so it gets the same extras a real
        // launch gives it.
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    private static Intent tap(MainActivity home, int tile) {
        home.findViewById(tile).performClick();
        // getNextStartedActivity takes intents off a queue, so each tap sees only what its own
        // click started; a tile that starts nothing gives null and the getComponent call in the
        // test then fails.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachTileStartsItsScreen() {
        MainActivity home = openHome();
        assertEquals(ChangeImgActivity.class.getName(), tap(home, R.id.imgedit_rl).getComponent().getClassName());
        assertEquals(ShowImageActivity.class.getName(), tap(home, R.id.showimg_rl).getComponent().getClassName());
        assertEquals(MyActivity.class.getName(), tap(home, R.id.about_rl).getComponent().getClassName());
        assertEquals(CoolFontActivity.class.getName(), tap(home, R.id.baibianziti_rl).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(home, R.id.setting_rl).getComponent().getClassName());
        Intent photos = tap(home, R.id.duozhang_ll);
        assertEquals(SlideMainActivity.class.getName(), photos.getComponent().getClassName());
        // create_Type is the only thing that tells these home entries apart: the multi-photo tile
        // sends 1, and one_ll sends 3.
        assertEquals(1, photos.getIntExtra("create_Type", 0));
        assertEquals(3, tap(home, R.id.one_ll).getIntExtra("create_Type", 0));
    }

    @Test
    public void homeOpenedWithoutTheLaunchScreenCloses() {
        // There is no launch-screen intent and APP_STATUS still holds the killed value from setUp.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(home.isFinishing());
    }
}
