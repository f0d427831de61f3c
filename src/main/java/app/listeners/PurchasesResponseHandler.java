/*
 * Handles the results of purchase queries on SubscriptionActivity's billing client in two stages.
 * Kind 0 checks one-time purchases for either lifetime product; if none is found it queries
 * subscriptions ("subs") with a new kind 1 handler, which looks for the monthly or yearly product.
 * A match is passed to handlePurchase, moves the device from the Free_Users to the Paid_Users
 * messaging topic and shows a message. Kind 1 with no match clears isExcelledProActive and moves
 * the device back to Free_Users. Each stage dismisses the tracker's dialog once the response code
 * is OK.
 */
package app.listeners;

import com.android.billingclient.api.Purchase;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final SubscriptionActivity activity;
    /**
     * The only constructor sets this to true, so the result messages below are always shown.
     */
    public final boolean autoShowToast;
    public final int kind;

    public PurchasesResponseHandler(SubscriptionActivity subscriptionActivity, int i) {
        this.kind = i;
        this.activity = subscriptionActivity;
        this.autoShowToast = true;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        Purchase obj;
        PurchasesResponseHandler purchasesResponseHandler = this;
        switch (purchasesResponseHandler.kind) {
            case 0:
                // Response code 0 is the billing library's OK. On any other code the handler
                // returns at once, without dismissing the dialog or changing any state.
                if (billingResult.getResponseCode() == 0) {
                    boolean z = false;
                    if (list.size() > 0) {
                        obj = null;
                        // Every purchase is checked and obj is overwritten on each match, so with
                        // several lifetime purchases the last one in the list is the one handled.
                        // An empty list leaves obj null and z false, which leads to the
                        // subscription query.
                        for (Object next : list) {
                            if (((Purchase) next).getProducts().contains("excelled_pro_lifetime") || ((Purchase) next).getProducts().contains("excelled_pro_lifetime_original")) {
                                obj = (Purchase) next;
                                z = true;
                            }
                        }
                    } else {
                        obj = null;
                    }
                    SubscriptionActivity subscriptionActivity = purchasesResponseHandler.activity;
                    subscriptionActivity.tracker.dismissDialog();
                    if (!z) {
                        BillingClient billingService = subscriptionActivity.billingManager;
                        QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                        paramsBuilder.setProductType("subs");
                        // Subscriptions are checked only when no lifetime purchase exists; the new
                        // handler uses the same activity with kind 1.
                        billingService.queryPurchasesAsync(paramsBuilder.build(), new PurchasesResponseHandler(subscriptionActivity, 1));
                        return;
                    }
                    subscriptionActivity.handlePurchase(obj);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("Free_Users");
                    FirebaseMessaging.getInstance().subscribeToTopic("Paid_Users");
                    // Unlike kind 1, this path continues after the message: appState is cast to
                    // MainActivity, its pro state is refreshed, and the activity finishes back to
                    // main.
                    if (purchasesResponseHandler.autoShowToast) {
                        subscriptionActivity.showMessage(subscriptionActivity.getResources().getString(2131952305));
                    }
                    ((MainActivity) subscriptionActivity.appState).refreshProState();
                    subscriptionActivity.finishToMain();
                    return;
                }
                return;
            default:
                if (billingResult.getResponseCode() == 0) {
                    boolean z2 = false;
                    if (list.size() > 0) {
                        obj = null;
                        for (Object next2 : list) {
                            // Same last-match rule as kind 0, applied to the monthly and yearly
                            // subscription products.
                            if (((Purchase) next2).getProducts().contains("excelled_pro_monthly") || ((Purchase) next2).getProducts().contains("excelled_pro_yearly")) {
                                obj = (Purchase) next2;
                                z2 = true;
                            }
                        }
                    } else {
                        obj = null;
                    }
                    SubscriptionActivity subscriptionActivity2 = purchasesResponseHandler.activity;
                    subscriptionActivity2.tracker.dismissDialog();
                    if (!z2) {
                        // Reached only when kind 0 found no lifetime purchase and this query found
                        // no subscription, so the stored pro flag is cleared and the topic
                        // subscription is reversed.
                        subscriptionActivity2.prefs.putBoolean("isExcelledProActive", false);
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("Paid_Users");
                        FirebaseMessaging.getInstance().subscribeToTopic("Free_Users");
                        // When autoShowToast is set, this branch and the success branch below both
                        // return right after the message, so refreshProState and finishToMain run
                        // here only when it is false.
                        if (purchasesResponseHandler.autoShowToast) {
                            subscriptionActivity2.showMessage(subscriptionActivity2.getResources().getString(2131952304));
                            return;
                        }
                        ((MainActivity) subscriptionActivity2.appState).refreshProState();
                        subscriptionActivity2.finishToMain();
                        return;
                    }
                    subscriptionActivity2.handlePurchase(obj);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("Free_Users");
                    FirebaseMessaging.getInstance().subscribeToTopic("Paid_Users");
                    if (purchasesResponseHandler.autoShowToast) {
                        subscriptionActivity2.showMessage(subscriptionActivity2.getResources().getString(2131952305));
                        return;
                    }
                    ((MainActivity) subscriptionActivity2.appState).refreshProState();
                    subscriptionActivity2.finishToMain();
                }
                return;
        }
    }
}
