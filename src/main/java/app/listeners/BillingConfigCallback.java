/*
 * Handles the start-up chain of billing and remote config callbacks for the main activity. Once
 * billing setup reports back, it queries the two subscription products, and ProductDetailsCallback
 * handles that answer. ProductDetailsCallback then queries the two one-time products and sends
 * that answer back here through onProductDetailsResponse. That step caches prices in the activity
 * and its prefs, then, for users without the pro flag, opens the premium screen or starts a
 * purchase flow as the launch intent asks. Separately, onComplete handles a finished task chosen
 * by type: either a token to store or a remote config refresh that decides whether a sale offer is
 * active before the main content is shown.
 */
package app.listeners;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.excel.spreadsheet.activities.MainActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AdDisplayer;
/* Left out: library code, see README (imports only the left-out code uses)
import app.config.ConfigFetcher;
import app.config.ConfigSource;
import app.config.DeferredRegistration;
*/
import app.task.TaskRunner;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * One instance can act as billing-setup, product-details and task listener; type matters only in
 * onComplete, where 2 selects the token branch and any other value the remote config branch.
 */
public final class BillingConfigCallback implements BillingClientStateListener, ProductDetailsResponseListener, OnCompleteListener {
    public final int type;
    public final MainActivity activity;

    public BillingConfigCallback(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        MainActivity activity = this.activity;
        // The connecting flag is cleared as soon as setup reports back, whatever the result code,
        // and before either query is sent.
        activity.billingConnecting = false;
        QueryProductDetailsParams.Product.Builder monthly = QueryProductDetailsParams.Product.newBuilder();
        monthly.setProductId("excelled_pro_monthly");
        monthly.setProductType("subs");
        QueryProductDetailsParams.Product monthlyProduct = monthly.build();
        QueryProductDetailsParams.Product.Builder yearly = QueryProductDetailsParams.Product.newBuilder();
        yearly.setProductId("excelled_pro_yearly");
        yearly.setProductType("subs");
        // Both subscription products go in a single request; ProductDetailsCallback receives their
        // details, stores subscription prices and then queries the one-time products.
        List products = Arrays.asList(monthlyProduct, yearly.build());
        QueryProductDetailsParams.Builder typedDelegate = QueryProductDetailsParams.newBuilder();
        typedDelegate.setProductList(products);
        QueryProductDetailsParams productOffer = typedDelegate.build();
        activity.billingClient.queryProductDetailsAsync(productOffer, new ProductDetailsCallback(activity));
        BillingClient billingClient = activity.billingClient;
        QueryPurchasesParams.Builder purchasesQuery = QueryPurchasesParams.newBuilder();
        purchasesQuery.setProductType("inapp");
        // Purchases of one-time (inapp) products are queried separately and answered by
        // PurchaseListener with type 1; both queries are asynchronous, so their callbacks may
        // arrive in either order.
        billingClient.queryPurchasesAsync(purchasesQuery.build(), new PurchaseListener(activity, 1));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Receives the one-time product details requested by ProductDetailsCallback; IDs are compared
     * case-insensitively and any other ID in the list is ignored.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        MainActivity activity = this.activity;
        for (Object item : list) {
            ProductDetails details = (ProductDetails) item;
            if (details.getProductId().equalsIgnoreCase("excelled_pro_lifetime")) {
                // The main lifetime price goes into the activity field and under two pref keys, so
                // both keys hold the same formatted string.
                String price = activity.lifetimePrice = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                activity.prefs.putString("key_excelled_pro_lifetime", price);
                activity.prefs.putString("price_lifetime_original", activity.lifetimePrice);
                continue;
            }
            // The second one-time product's price goes to lifetimeDiscountedPrice and its own pref
            // key.
            if (details.getProductId().equalsIgnoreCase("excelled_pro_lifetime_original")) {
                String price = activity.lifetimeDiscountedPrice = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                activity.prefs.putString("price_lifetime_discounted", price);
            }
        }
        // Everything below is skipped when the pro flag is set, so those users only get the price
        // caching above.
        if (!activity.prefs.getBoolean("isExcelledProActive")) {
            // A promotion extra takes precedence: it opens the premium screen and no purchase flow
            // starts, even when a yearly or lifetime extra is also present.
            if (activity.getIntent().hasExtra("premium_promotion")) {
                activity.showPremiumScreen();
            } else {
                int notificationId;
                if (activity.getIntent().hasExtra("type_yearly")) {
                    boolean offerActive = activity.isOfferActive;
                    // A new billing connection is started with an AdDisplayer that gets the yearly
                    // product ID and the offer state set in onComplete; the lifetime branch
                    // differs only in the ID and a true second argument.
                    activity.billingClient.startConnection(new AdDisplayer(activity, false, "excelled_pro_yearly", offerActive, 1));
                    // The notification is cancelled only when its ID was passed; the hasExtra
                    // check keeps getInt from falling back to its default of 0 for a missing key.
                    if (activity.getIntent().hasExtra("notification_cancel_id")) {
                        notificationId = activity.getIntent().getExtras().getInt("notification_cancel_id");
                        activity.notificationManager.cancel(notificationId);
                    }
                } else if (activity.getIntent().hasExtra("type_lifetime")) {
                    boolean offerActive = activity.isOfferActive;
                    activity.billingClient.startConnection(new AdDisplayer(activity, true, "excelled_pro_lifetime", offerActive, 1));
                    if (activity.getIntent().hasExtra("notification_cancel_id")) {
                        notificationId = activity.getIntent().getExtras().getInt("notification_cancel_id");
                        activity.notificationManager.cancel(notificationId);
                    }
                }
            }
            // The static flag is reset before the screen opens, so it shows the premium screen
            // once; this check runs after the intent branches, whichever was taken.
            if (app.util.D_2.a) {
                app.util.D_2.a = false;
                activity.showPremiumScreen();
            }
        }
    }

    /**
     * The result is read only after isSuccessful, because a failed task has no result to return.
     */
    @Override
    public void onComplete(Task task) {
        switch (type) {
            case 2:
                if (task.isSuccessful()) {
                    // The result is stored as the device token; a failed task leaves the stored
                    // token unchanged.
                    String token = (String) task.getResult();
                    activity.prefs.putString("firebaseDeviceToken", token);
                }
                return;
            default:
                {
                    boolean successful = task.isSuccessful();
                    MainActivity activity = this.activity;
                    if (successful) {
                        // Config values are read only after a successful task; a failed one falls
                        // through to the plain content load at the end.
                        Log.d("RemoteConfig", "Config params updated: " + ((Boolean) task.getResult()).booleanValue());
                        activity.remoteConfig.getString("offer_image");
                        // Without the sale flag, the code skips the offer checks and goes straight
                        // to loading the main content.
                        activity.isSaleOffer = activity.remoteConfig.getBoolean("is_sale_offer");
                        if (activity.isSaleOffer) {
                            try {
                                activity.remoteConfig.getString("offer_title");
                                /* Left out: library code, see README (FirebaseRemoteConfig.getDouble, inlined; called below)
                                ConfigFetcher fetcher = activity.remoteConfig.parameterHandler;
                                ConfigSource activeSource = fetcher.active;
                                DeferredRegistration activeConfig = activeSource.getCached();
                                Double defaultValue = null;
                                Double activeValue;
                                // The discount is read from the active config first, then from the
                                // defaults, then falls back to 0.0. Listeners are notified only
                                // when the active value is used.
                                if (activeConfig != null) {
                                    try {
                                        activeValue = activeConfig.values.getDouble("discount_percentage");
                                    } catch (JSONException e) {
                                        activeValue = null;
                                    }
                                } else {
                                    activeValue = null;
                                }
                                double discount;
                                if (activeValue != null) {
                                    fetcher.notifyListeners("discount_percentage", activeSource.getCached());
                                    discount = activeValue;
                                } else {
                                    DeferredRegistration defaultConfig = fetcher.defaults.getCached();
                                    if (defaultConfig != null) {
                                        try {
                                            defaultValue = defaultConfig.values.getDouble("discount_percentage");
                                        } catch (JSONException e) {
                                            // no default value; handled below
                                        }
                                    }
                                    if (defaultValue != null) {
                                        discount = defaultValue;
                                    } else {
                                        ConfigFetcher.logMissing("discount_percentage", "Double");
                                        discount = 0.0;
                                    }
                                }
                                */
                                double discount = activity.remoteConfig.getDouble("discount_percentage");
                                // The cast truncates toward zero, so a configured 25.9 becomes 25.
                                activity.discountPercentage = (int) discount;
                                activity.offerStartDate = activity.remoteConfig.getString("offer_start_date");
                                String endDate = activity.offerEndDate = activity.remoteConfig.getString("offer_end_date");
                                // The offer is marked active only inside the date range;
                                // AdDisplayer later receives this through isOfferActive.
                                if (MainActivity.isWithinDateRange(activity.offerStartDate, endDate)) {
                                    activity.isOfferActive = true;
                                    // When launchCount is above 1, a TaskRunner is posted 200 ms
                                    // later on a Handler bound to the current thread's looper, and
                                    // this method returns without loading content itself; with a
                                    // count of 1 or less the content loads at once.
                                    if (activity.launchCount > 1) {
                                        new Handler().postDelayed(new TaskRunner(this, 28), 200L);
                                        return;
                                    }
                                    activity.loadMainContent();
                                    activity.binding.mainContainer.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // Outside the date range, the offer banner is hidden and
                                // isOfferActive keeps whatever value it already had.
                                activity.binding.offerBanner.setVisibility(View.GONE);
                                activity.binding.mainContainer.setVisibility(View.VISIBLE);
                                activity.loadMainContent();
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }
                    // Reached when the task failed or no sale is configured: content loads and the
                    // container is shown without touching offer state.
                    activity.loadMainContent();
                    activity.binding.mainContainer.setVisibility(View.VISIBLE);
                    return;
                }
        }
    }
}
