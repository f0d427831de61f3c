/*
 * Drives the upgrade flow under Robolectric: the home screen's upgrade button, the plans screen,
 * and the billing callbacks, which the tests call by hand with Purchase objects built from JSON.
 * Every test shares the ExcelledPref preferences and checks the isExcelledProActive flag stored
 * there; most also check the home screen's upgrade button, badge or ad view. AsyncTasks run inline
 * and the paused main looper is drained after each step, so work the activities post has finished
 * before any assertion.
 */
package com.excel.spreadsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.listeners.PurchaseListener;

/** Buying or restoring Pro. Play Billing is not here, so only test code makes a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Opened fresh in each setUp; this is the file the tests seed before building activities and
     * read back in their assertions.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Runs AsyncTask work on the calling thread, so background tasks the activities start are
        // done by the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ExcelledPref", Context.MODE_PRIVATE);
        // commit() rather than apply() writes the flag synchronously, before any activity in the
        // test is built.
        prefs.edit().putBoolean("slider_shown", true).commit();
    }

    @Test
    public void subscribingWithoutPlayBillingLeavesTheUserFree() {
        // Seeds the stored prices the plans screen falls back on; commit() makes them visible to
        // the activity built below.
        prefs.edit().putString("price_monthly", "$3.99").putString("price_yearly_original", "$14.99")
                .putString("price_lifetime_original", "$29.99").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The extra check below defaults to true, so it passes only if the extra is present and
        // false, not merely absent.
        main.binding.upgradeButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("isFromSlider", true));

        // Built from the very intent the button started, so the plans screen sees the same extras.
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        idle();
        // No live prices: the stored ones show.
        assertEquals("$3.99", plans.binding.monthlyPriceText.getText().toString());
        assertEquals("$14.99", plans.binding.yearlyPriceText.getText().toString());
        assertEquals("$29.99", plans.binding.lifetimePriceText.getText().toString());
        // The expected label fits the stored prices: twelve months at $3.99 make $47.88, and
        // $14.99 is about 68.7% below that.
        assertEquals("Save 68%", plans.binding.savingsText.getText().toString());
        // Clears the starts made during setup, so the null check after the subscribe click sees
        // only what that click started.
        drainStartedActivities(plans);
        plans.binding.monthlyPlan.performClick();
        assertEquals("excelled_pro_monthly", plans.selectedPlan);
        plans.binding.subscribeButton.performClick();
        idle();
        // With no billing connection, subscribing opens nothing and the stored Pro flag stays off.
        assertNull(shadowOf(plans).getNextStartedActivity());
        assertFalse(prefs.getBoolean("isExcelledProActive", false));
    }

    @Test
    public void aCompletedPurchaseTurnsProOnAndHidesTheUpsell() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The plans screen is opened directly, as from the home screen, and the purchase update is
        // then fed to it by hand.
        Intent intent = new Intent(main, SubscriptionActivity.class).putExtra("isFromSlider", false);
        SubscriptionActivity plans = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();

        // An OK result with one yearly purchase, whose token is tok-1 and purchase time is now.
        plans.onPurchasesUpdated(ok(), Collections.singletonList(purchase("excelled_pro_yearly")));
        idle();
        assertTrue(prefs.getBoolean("isExcelledProActive", false));
        assertTrue(prefs.getBoolean("isExcelledProYearly", false));
        assertEquals("tok-1", prefs.getString("purchase_token", ""));
        // The end date must lie more than 300 days ahead: 300L * 24 * 3600 * 1000 is
        // 25,920,000,000 ms, which needs the long literal since it overflows an int.
        assertTrue(prefs.getLong("sub_end_date", 0) > System.currentTimeMillis() + 300L * 24 * 3600 * 1000);
        assertTrue(plans.isFinishing());
        // The home screen built earlier is updated too: its upgrade button and ad view end up
        // hidden.
        assertEquals(View.GONE, main.binding.upgradeButton.getVisibility());
        assertEquals(View.GONE, main.viewHolder.adView.getVisibility());
    }

    @Test
    public void theStartupCheckTurnsProOffWhenNoPurchaseIsOnRecord() {
        // Starts from a stored Pro flag so the test can see the listener clear it.
        prefs.edit().putBoolean("isExcelledProActive", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The startup check's listener is handed an OK result with an empty purchase list.
        new PurchaseListener(main, 0).onQueryPurchasesResponse(ok(), Collections.emptyList());
        idle();
        assertFalse(prefs.getBoolean("isExcelledProActive", true));
        assertEquals(View.VISIBLE, main.binding.upgradeButton.getVisibility());
    }

    @Test
    public void theStartupCheckKeepsALifetimePurchase() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A lifetime product in the reply keeps Pro on, sets the lifetime flag and shows the
        // badge.
        new PurchaseListener(main, 1).onQueryPurchasesResponse(ok(),
                Collections.singletonList(purchase("excelled_pro_lifetime")));
        idle();
        assertTrue(prefs.getBoolean("isExcelledProActive", false));
        assertTrue(prefs.getBoolean("isExcelledProLifetime", false));
        assertEquals(View.VISIBLE, main.binding.proBadge.getVisibility());
    }

    @Test
    public void anUnreachablePlayStoreLeavesTheStoredProStateAlone() {
        // No listener reply is delivered in this test, so only the stored flag can decide what the
        // home screen shows.
        prefs.edit().putBoolean("isExcelledProActive", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(prefs.getBoolean("isExcelledProActive", false));
        assertEquals(View.VISIBLE, main.binding.proBadge.getVisibility());
        assertEquals(View.GONE, main.binding.upgradeButton.getVisibility());
    }

    /**
     * The only response code these tests pass to the billing callbacks.
     */
    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    /**
     * Builds a Purchase from the JSON the billing library parses; a purchaseState of 0 is read as
     * purchased, and every call shares the token tok-1.
     */
    private static Purchase purchase(String product) throws Exception {
        String json = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.excel.spreadsheet\",\"productId\":\"" + product
                + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"tok-1\",\"acknowledged\":true}";
        return new Purchase(json, "sig");
    }

    /** Forgets the activities started so far (the notification permission request among them). */
    private static void drainStartedActivities(android.app.Activity activity) {
        // Each call removes one queued start; the empty loop ends once none are left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    private static void idle() {
        // Runs only tasks already due on the paused main looper; delayed posts wait until its
        // clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
