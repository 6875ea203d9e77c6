/*
 * Drives several of the app's smaller screens under Robolectric through the Small helpers. Each
 * test starts an activity and taps views by id. It then checks view visibility and text, stored
 * preference values, the intent the screen started last, or the latest toast. Some tests write to
 * Small.prefs() to set a condition and then restart a screen, so later assertions in the same test
 * depend on those earlier writes.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talviria.app.beautifulwords.ui.CustomTextActivity;
import com.talviria.app.picaddtext.R;
import com.talviria.app.picaddtext.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Settings, help, the about and feedback screens, WeChat's callback, layout style, font demo. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Before
    public void setUp() throws Exception {
        Host.task(SplashActivity.class, 1);
    }

    /**
     * Casts the found view to TextView, so an id for any other view type fails with a
     * ClassCastException instead of an assertion message.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) Small.find(screen, id)).getText().toString();
    }

    /**
     * Reads the class name from the component of the intent that Small.next returns. An implicit
     * intent has a null component and would throw a NullPointerException, so this helper only
     * suits screens that start a named activity.
     */
    private static String started(android.app.Activity screen) {
        return Small.next(screen).getComponent().getClassName();
    }

    @Test
    public void settingsRowsStoreTheirChoiceAndOpenTheAboutScreen() {
        SettingActivity settings = Small.start(SettingActivity.class);
        // In the starting state the remove-ads row is hidden; the unlocking test below shows it
        // after six pictures are saved.
        assertEquals(View.GONE, Small.find(settings, R.id.removead_rl).getVisibility());

        // Each row tap is answered with one of two buttons, shipei_btn or zhijie_btn, and the test
        // then checks both the stored flag and the row's label.
        Small.tap(settings, R.id.age_rl);
        Small.tap(settings, R.id.shipei_btn);
        // The default passed to getBoolean is the opposite of the expected value, so the assertion
        // passes only if the choice was really written; isShiPinSet below uses default true for
        // the same reason.
        assertTrue(Small.prefs().getBoolean("isImgUpdate", false));
        assertEquals("开启", text(settings, R.id.age_tv));

        Small.tap(settings, R.id.shipingitem_rl);
        Small.tap(settings, R.id.zhijie_btn);
        assertFalse(Small.prefs().getBoolean("isShiPinSet", true));
        assertEquals(settings.getString(R.string.copy), text(settings, R.id.shipingitem_tv));

        Small.tap(settings, R.id.better_app_rl);
        Small.tap(settings, R.id.shipei_btn);
        assertTrue(Small.prefs().getBoolean("joinBetterApp", false));
        assertEquals(settings.getString(R.string.joinbetter), text(settings, R.id.betterapp_tv));

        // For the record row only the label is checked; no preference key is asserted.
        Small.tap(settings, R.id.record_rl);
        Small.tap(settings, R.id.zhijie_btn);
        assertEquals("关闭", text(settings, R.id.record_tv));

        // The feedback row and the login row both lead to MyActivity.
        Small.tap(settings, R.id.feedback_rl);
        assertEquals(MyActivity.class.getName(), started(settings));
        Small.tap(settings, R.id.login_rl);
        assertEquals(MyActivity.class.getName(), started(settings));

        // A freshly started second instance must read the stored choices back, which shows they
        // outlive the first activity's fields.
        SettingActivity again = Small.start(SettingActivity.class);
        assertEquals("choices are kept", "开启", text(again, R.id.age_tv));
        assertEquals(settings.getString(R.string.joinbetter), text(again, R.id.betterapp_tv));
    }

    @Test
    public void settingsOfferUnlockingOnceMoreThanFivePicturesAreSaved() throws Exception {
        // Six saved pictures is one more than the five named in the test, enough for the unlock
        // row to show.
        Small.savedPictures(RuntimeEnvironment.getApplication(), 6);
        SettingActivity settings = Small.start(SettingActivity.class);
        assertEquals(View.VISIBLE, Small.find(settings, R.id.removead_rl).getVisibility());
        assertEquals(settings.getString(R.string.unlocktext), text(settings, R.id.unlock_noad_tv));
        Small.tap(settings, R.id.removead_rl);
        Intent unlock = Small.next(settings);
        assertEquals(NewUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        // The default here is true, so reading false shows the extra was set to false explicitly.
        assertFalse(unlock.getBooleanExtra("isJustAD", true));
    }

    @Test
    public void helpOffersUnlockingAfterTheTrialAndThanksWhenPaid() {
        HelpActivity help = Small.start(HelpActivity.class);
        // On first start neither the pay button nor the paid note is shown.
        assertEquals("in the trial", View.GONE, Small.find(help, R.id.pay_btn).getVisibility());
        assertEquals(View.GONE, Small.find(help, R.id.payed_help_tv).getVisibility());

        // Backdates the stored first-use time by four days, 4 × 24 × 3600 × 1000 = 345,600,000 ms.
        // The L suffix makes the last multiplication long.
        Small.prefs().putLong("firstTimeStamp", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        help = Small.start(HelpActivity.class);
        assertEquals(View.VISIBLE, Small.find(help, R.id.pay_btn).getVisibility());
        assertEquals(View.GONE, Small.find(help, R.id.payed_help_tv).getVisibility());
        Small.tap(help, R.id.pay_btn);
        assertEquals(NewUnlockActivity.class.getName(), started(help));

        Small.prefs().putInt("isHavePay", 8); // paid: set here, by the test alone
        // The screen is restarted so it reads the new pay value: the paid state shows the note and
        // hides the pay button.
        help = Small.start(HelpActivity.class);
        assertEquals(View.VISIBLE, Small.find(help, R.id.payed_help_tv).getVisibility());
        assertEquals(View.GONE, Small.find(help, R.id.pay_btn).getVisibility());
    }

    @Test
    public void aboutScreenLeadsToTheFeedbackFormWhichSendsTheText() {
        MyActivity about = Small.start(MyActivity.class);
        // activate_tv opens the activation screen, and feedback_tv opens the feedback form.
        Small.tap(about, R.id.activate_tv);
        assertEquals(OpenActivity.class.getName(), started(about));
        Small.tap(about, R.id.feedback_tv);
        Intent form = Small.next(about);
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());

        // The form is started with the same intent the about screen built, so any extras that
        // intent carries reach it.
        FeedbackActivity feedback = Small.start(FeedbackActivity.class, form);
        // Sending with an empty field only shows the feedback_empty toast.
        Small.tap(feedback, R.id.send_btn);
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) Small.find(feedback, R.id.feedback_et)).setText("The stickers are great");
        Small.tap(feedback, R.id.send_btn);
        // A filled form wraps an ACTION_SEND intent in a chooser. The inner intent is read from
        // EXTRA_INTENT and must carry the typed text unchanged.
        Intent chooser = Small.next(feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("The stickers are great", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void weChatCallbackFinishes() {
        // Fills the extras with a default SendAuth.Resp through toBundle. The callback activity is
        // expected to be finishing right after it starts with them.
        Bundle resp = new Bundle();
        new SendAuth.Resp().toBundle(resp);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(resp);
        assertTrue(Small.start(WXEntryActivity.class, intent).isFinishing());
    }

    @Test
    public void layoutStyleButtonsStoreTheStyle() {
        ModelPaiLieActivity models = Small.start(ModelPaiLieActivity.class);
        RadioGroup group = Small.find(models, R.id.choose_model_rg);
        // Before any tap, pic_rb is the checked button.
        assertEquals("default", R.id.pic_rb, group.getCheckedRadioButtonId());
        Small.tap(models, R.id.normal_rb);
        // Each tap stores a value: normal_rb gives 1, adsome_rb 3 and pic_rb 2. The default 0
        // matches none of them, so each assertion shows a write happened.
        assertEquals(1, Small.prefs().getInt("model_style", 0));
        Small.tap(models, R.id.adsome_rb);
        assertEquals(3, Small.prefs().getInt("model_style", 0));
        Small.tap(models, R.id.pic_rb);
        assertEquals(2, Small.prefs().getInt("model_style", 0));

        // Writing 3 and restarting checks the reverse mapping: a stored 3 selects adsome_rb.
        Small.prefs().putInt("model_style", 3);
        models = Small.start(ModelPaiLieActivity.class);
        assertEquals(R.id.adsome_rb, ((RadioGroup) Small.find(models, R.id.choose_model_rg)).getCheckedRadioButtonId());
    }

    @Test
    public void fontDemoCyclesTheFourAssetFonts() {
        CustomTextActivity demo = Small.start(CustomTextActivity.class);
        TextView text = Small.find(demo, R.id.customtext_tv);
        // There are five entries for four fonts, so the fifth tap must wrap back to the first
        // rather than stay on the last.
        String[] expected = {"xindexingcao57.ttf", "fancun.TTF", "guyinfanti.TTF", "luobu.ttf", "xindexingcao57.ttf"};
        for (String font : expected) {
            Small.tap(demo, R.id.set_btn);
            // The Robolectric shadow of the typeface keeps the asset path it was created from, so
            // the family name is "fonts/" plus the file name.
            assertEquals("fonts/" + font, shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        }
    }
}
