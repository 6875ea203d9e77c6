/*
 * Checks the activation, purchase and unlock-code screens while the app is unpaid: every path
 * tested here must leave no payment behind. assertNothingPaid looks at two places, the isHavePay
 * preference and a file named PTpayedTxt. Each test calls it after the actions that could change
 * them.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pay.greatway.PayGreatWayActivity;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The unlock screens, in the unpaid state: activation code, purchase stand-in and unlock code. */
@RunWith(RobolectricTestRunner.class)
public class SmallUnlockTest {

    @Before
    public void setUp() throws Exception {
        Host.task(SplashActivity.class, 1);
    }

    /**
     * Because the preference default is 0, the check passes whether the key is missing or holds 0.
     * The file, however, must not exist at all.
     */
    private static void assertNothingPaid(Context context) {
        assertEquals(0, Small.prefs().getInt("isHavePay", 0));
        assertFalse(FileUtils.isFileExit(context, "PTpayedTxt"));
    }

    @Test
    public void activationRefusesAWrongCode() {
        // A code of six zeros is entered in search_et and submitted with search_btn. The refusal
        // toast text is compared exactly.
        OpenActivity open = Small.start(OpenActivity.class);
        ((EditText) Small.find(open, R.id.search_et)).setText("000000");
        Small.tap(open, R.id.search_btn);
        assertEquals("激活码错误", ShadowToast.getTextOfLatestToast());
        assertNothingPaid(open);
        // A refused code must also leave cancelWatermark unset; its default is false.
        assertFalse(Small.prefs().getBoolean("cancelWatermark", false));

        // The view is looked up once and read again after each tap: wechat_btn toggles it between
        // VISIBLE and INVISIBLE, never GONE.
        View account = Small.find(open, R.id.myaccount_rl);
        Small.tap(open, R.id.wechat_btn);
        assertEquals(View.VISIBLE, account.getVisibility());
        Small.tap(open, R.id.wechat_btn);
        assertEquals(View.INVISIBLE, account.getVisibility());
    }

    @Test
    public void purchaseScreenHandsOnToTheUnlockCodeWhichRefusesAnyCode() {
        NewUnlockActivity purchase = Small.start(NewUnlockActivity.class);
        // unlockcode_btn hands on to PayGreatWayActivity without recording any payment.
        Small.tap(purchase, R.id.unlockcode_btn);
        Intent next = Small.next(purchase);
        assertEquals(PayGreatWayActivity.class.getName(), next.getComponent().getClassName());
        assertNothingPaid(purchase);

        // The unlock screen is started with the intent the purchase screen forwarded.
        PayGreatWayActivity pay = Small.start(PayGreatWayActivity.class, next);
        // The code is submitted first with secret_et empty and then with a typed code. Both
        // attempts give the same refusal toast, and the screen stays open.
        Small.tap(pay, R.id.submit_btn);
        assertEquals("解锁码不正确，请确认后再试", ShadowToast.getTextOfLatestToast());
        ((EditText) Small.find(pay, R.id.secret_et)).setText("payednoad");
        Small.tap(pay, R.id.submit_btn);
        assertEquals("解锁码不正确，请确认后再试", ShadowToast.getTextOfLatestToast());
        assertNothingPaid(pay);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void unlockCodeScreenCopiesTheContactIdsAndAlipayOnlyTellsAndCloses() {
        PayGreatWayActivity pay = Small.start(PayGreatWayActivity.class);
        ClipboardManager clipboard = (ClipboardManager) pay.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each tap replaces the clipboard's primary clip, so item 0 holds only the latest copy.
        // The toast is checked only after the second copy.
        Small.tap(pay, R.id.text21_tv);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Small.tap(pay, R.id.text51_tv);
        assertEquals("example_wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信号码已经复制到剪贴板，快去微信粘贴添加吧", ShadowToast.getTextOfLatestToast());

        // alipay_btn only shows a toast and finishes the screen, and no payment is recorded.
        Small.tap(pay, R.id.alipay_btn);
        assertEquals("请选择支付宝方式进行支付解锁软件所有功能", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertNothingPaid(pay);
    }
}
