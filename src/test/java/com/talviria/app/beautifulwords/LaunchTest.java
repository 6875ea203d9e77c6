/*
 * Robolectric tests of SplashActivity's privacy consent, which is stored in PreferenceUtil under
 * ConventValues.PROVACYED_KEY. The agree button does nothing until the checkbox is ticked; it then
 * stores consent, starts MainActivity and finishes. Once consent is stored, a later splash starts
 * home at once. Declining finishes without starting anything or storing consent. The two links
 * open ShowPravicyActivity with the userPravicy flag set or not, and the screen then shows
 * different text.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.ConventValues;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch screen and its privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Host.task(SplashActivity.class, 1);
    }

    private static boolean consented() {
        // A missing key reads as false, so a fresh app counts as not having consented.
        return PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).getBoolean(ConventValues.PROVACYED_KEY, false);
    }

    @Test
    public void agreeingNeedsTheTickThenStoresConsentAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.shipei_btn).performClick();
        // Without the tick nothing starts, and the next check shows that nothing was stored
        // either.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(consented());

        ((CheckBox) splash.findViewById(R.id.check_cb)).setChecked(true);
        splash.findViewById(R.id.shipei_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(consented());

        // the next start goes straight on
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.zhijie_btn).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(consented());
    }

    @Test
    public void linksShowTheAgreementAndThePolicy() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_xieyi).performClick();
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        splash.findViewById(R.id.tv_yinsi).performClick();
        // Intents come off the queue in click order, so agreement gets the first intent and policy
        // the second.
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShowPravicyActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getBooleanExtra("userPravicy", false));
        // A false here means the extra is false or missing; getBooleanExtra cannot tell the two
        // apart.
        assertFalse(policy.getBooleanExtra("userPravicy", false));

        String agreementText = shownText(agreement);
        String policyText = shownText(policy);
        assertFalse(agreementText.isEmpty());
        // Different texts show that the flag, and not the link alone, picks what
        // ShowPravicyActivity displays.
        assertNotEquals(agreementText, policyText);
    }

    private static String shownText(Intent intent) {
        ShowPravicyActivity screen = Robolectric.buildActivity(ShowPravicyActivity.class, intent).setup().get();
        // The text is read from a fresh screen built with each captured intent, so the two reads
        // do not affect each other.
        return ((TextView) screen.findViewById(R.id.pravicy_tv)).getText().toString();
    }
}
