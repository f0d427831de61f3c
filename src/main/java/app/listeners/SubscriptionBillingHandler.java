/*
 * Handles Play Billing callbacks for SubscriptionActivity. When the billing connection is set up,
 * kind 0 requests product details for the monthly and yearly subscriptions, and any other kind
 * queries one-time purchases with a kind 0 PurchasesResponseHandler. The product details callback
 * stores any lifetime prices it finds, fills empty price fields from prefs, and shows the
 * percentage saved on the yearly plan. The activity's promoOffer and offerValid flags decide which
 * labels show and which prices they use.
 */
package app.listeners;

import android.widget.TextView;

import com.excel.spreadsheet.activities.SubscriptionActivity;

import app.util.DispatchAdapter;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class SubscriptionBillingHandler implements BillingClientStateListener, ProductDetailsResponseListener {
    public final int kind;
    public final SubscriptionActivity activity;

    public SubscriptionBillingHandler(SubscriptionActivity subscriptionActivity, int i) {
        this.kind = i;
        this.activity = subscriptionActivity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // The BillingResult is not inspected, so both branches run even when setup did not
        // succeed.
        switch (this.kind) {
            case 0:
                SubscriptionActivity subscriptionActivity = this.activity;
                QueryProductDetailsParams.Product.Builder monthlyBuilder = QueryProductDetailsParams.Product.newBuilder();
                monthlyBuilder.setProductId("excelled_pro_monthly");
                monthlyBuilder.setProductType("subs");
                QueryProductDetailsParams.Product monthly = monthlyBuilder.build();
                QueryProductDetailsParams.Product.Builder yearlyBuilder = QueryProductDetailsParams.Product.newBuilder();
                yearlyBuilder.setProductId("excelled_pro_yearly");
                yearlyBuilder.setProductType("subs");
                // Both products go into a single request. Its response is delivered to a
                // DispatchAdapter with kind 28, not to this class.
                List products = Arrays.asList(monthly, yearlyBuilder.build());
                QueryProductDetailsParams.Builder delegate = QueryProductDetailsParams.newBuilder();
                delegate.setProductList(products);
                QueryProductDetailsParams mapViewModel = delegate.build();
                subscriptionActivity.billingManager.queryProductDetailsAsync(mapViewModel, new DispatchAdapter(subscriptionActivity, 28));
                return;
            default:
                SubscriptionActivity subscriptionActivity2 = this.activity;
                BillingClient billingService = subscriptionActivity2.billingManager;
                QueryPurchasesParams.Builder paramsBuilder = QueryPurchasesParams.newBuilder();
                paramsBuilder.setProductType("inapp");
                // Starts the purchase check chain: one-time purchases first, then subscriptions if
                // no lifetime purchase is found.
                billingService.queryPurchasesAsync(paramsBuilder.build(), new PurchasesResponseHandler(subscriptionActivity2, 0));
                return;
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List arrayList) {
        // Every returned product is checked. The lifetime price is both stored on the activity and
        // saved to prefs, while the lifetime_original price is kept only in pendingSku.
        // getOneTimePurchaseOfferDetails returns null for subscription products, so these calls
        // depend on one-time products.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ProductDetails productDetailsResult = (ProductDetails) it.next();
            if (productDetailsResult.getProductId().equalsIgnoreCase("excelled_pro_lifetime")) {
                SubscriptionActivity subscriptionActivity = this.activity;
                String str = productDetailsResult.getOneTimePurchaseOfferDetails().getFormattedPrice();
                subscriptionActivity.lifetimeSku = str;
                subscriptionActivity.prefs.putString("key_excelled_pro_lifetime", str);
            } else if (productDetailsResult.getProductId().equalsIgnoreCase("excelled_pro_lifetime_original")) {
                this.activity.pendingSku = productDetailsResult.getOneTimePurchaseOfferDetails().getFormattedPrice();
            }
        }
        SubscriptionActivity subscriptionActivity2 = this.activity;
        // A price the activity does not have yet (empty string) falls back to the last value
        // stored in prefs, here price_monthly.
        if (subscriptionActivity2.monthlySku.equalsIgnoreCase("")) {
            subscriptionActivity2.monthlySku = subscriptionActivity2.prefs.getString("price_monthly");
        }
        ((TextView) subscriptionActivity2.binding.monthlyPriceText).setText(subscriptionActivity2.monthlySku);
        // There are three cases. promoOffer with offerValid shows struck-through original prices
        // beside discounted ones. promoOffer without offerValid, and no promo at all, both show
        // only the plain yearly and lifetime prices.
        if (subscriptionActivity2.promoOffer) {
            // Any exception thrown in either promo branch is caught and ignored, leaving whichever
            // labels were already set.
            try {
                if (subscriptionActivity2.offerValid) {
                    subscriptionActivity2.promoActive = true;
                    // The original-price labels get the regular yearly and lifetime prices and are
                    // struck through with paint flag 16 (STRIKE_THRU_TEXT_FLAG). The monthly
                    // original label is also struck through but is hidden.
                    if (subscriptionActivity2.yearlySku.equalsIgnoreCase("")) {
                        subscriptionActivity2.yearlySku = subscriptionActivity2.prefs.getString("price_yearly_original");
                    }
                    if (subscriptionActivity2.lifetimeSku.equalsIgnoreCase("")) {
                        subscriptionActivity2.lifetimeSku = subscriptionActivity2.prefs.getString("price_lifetime_original");
                    }
                    ((TextView) subscriptionActivity2.binding.yearlyOriginalPriceText).setText(subscriptionActivity2.yearlySku);
                    ((TextView) subscriptionActivity2.binding.lifetimeOriginalPriceText).setText(subscriptionActivity2.lifetimeSku);
                    ((TextView) subscriptionActivity2.binding.yearlyOriginalPriceText).setPaintFlags(16);
                    ((TextView) subscriptionActivity2.binding.lifetimeOriginalPriceText).setPaintFlags(16);
                    ((TextView) subscriptionActivity2.binding.monthlyOriginalPriceText).setPaintFlags(16);
                    ((TextView) subscriptionActivity2.binding.yearlyOriginalPriceText).setVisibility(0);
                    ((TextView) subscriptionActivity2.binding.lifetimeOriginalPriceText).setVisibility(0);
                    ((TextView) subscriptionActivity2.binding.monthlyOriginalPriceText).setVisibility(8);
                    // The discounted prices come from lifetimeOriginalSku and pendingSku, each
                    // falling back to its own prefs key, and they go into the main yearly and
                    // lifetime labels.
                    if (subscriptionActivity2.lifetimeOriginalSku.equalsIgnoreCase("")) {
                        subscriptionActivity2.lifetimeOriginalSku = subscriptionActivity2.prefs.getString("price_yearly_discounted");
                    }
                    if (subscriptionActivity2.pendingSku.equalsIgnoreCase("")) {
                        subscriptionActivity2.pendingSku = subscriptionActivity2.prefs.getString("price_lifetime_discounted");
                    }
                    ((TextView) subscriptionActivity2.binding.yearlyPriceText).setText(subscriptionActivity2.lifetimeOriginalSku);
                    ((TextView) subscriptionActivity2.binding.lifetimePriceText).setText(subscriptionActivity2.pendingSku);
                    // The promo saving compares twelve monthly payments with trialEndMillis
                    // instead of yearlyPrice. With monthlyPrice 500 and trialEndMillis 2400, j is
                    // 6000 and (6000 - 2400) * 100 / 6000 = 60, shown as "Save 60%". Integer
                    // division drops any fraction.
                    long j = subscriptionActivity2.monthlyPrice * 12;
                    long j2 = ((j - subscriptionActivity2.trialEndMillis) * 100) / j;
                    TextView textView = (TextView) subscriptionActivity2.binding.savingsText;
                    StringBuilder sb = new StringBuilder("Save ");
                    sb.append(String.valueOf(j2));
                    sb.append("%");
                    textView.setText(sb.toString());
                    return;
                }
                // promoOffer without a valid offer falls back to the same display as the no-promo
                // branch.
                subscriptionActivity2.promoActive = false;
                ((TextView) subscriptionActivity2.binding.yearlyOriginalPriceText).setVisibility(8);
                ((TextView) subscriptionActivity2.binding.lifetimeOriginalPriceText).setVisibility(8);
                ((TextView) subscriptionActivity2.binding.monthlyOriginalPriceText).setVisibility(8);
                if (subscriptionActivity2.yearlySku.equalsIgnoreCase("")) {
                    subscriptionActivity2.yearlySku = subscriptionActivity2.prefs.getString("price_yearly_original");
                }
                if (subscriptionActivity2.lifetimeSku.equalsIgnoreCase("")) {
                    subscriptionActivity2.lifetimeSku = subscriptionActivity2.prefs.getString("price_lifetime_original");
                }
                ((TextView) subscriptionActivity2.binding.yearlyPriceText).setText(subscriptionActivity2.yearlySku);
                ((TextView) subscriptionActivity2.binding.lifetimePriceText).setText(subscriptionActivity2.lifetimeSku);
                // If monthlyPrice is 0, this division throws ArithmeticException, which the catch
                // swallows, leaving the savings text as it was.
                long j3 = subscriptionActivity2.monthlyPrice * 12;
                long j4 = ((j3 - subscriptionActivity2.yearlyPrice) * 100) / j3;
                TextView textView2 = (TextView) subscriptionActivity2.binding.savingsText;
                StringBuilder sb2 = new StringBuilder("Save ");
                sb2.append(String.valueOf(j4));
                sb2.append("%");
                textView2.setText(sb2.toString());
            } catch (Exception unused) {
            }
        } else {
            subscriptionActivity2.promoActive = false;
            ((TextView) subscriptionActivity2.binding.yearlyOriginalPriceText).setVisibility(8);
            ((TextView) subscriptionActivity2.binding.lifetimeOriginalPriceText).setVisibility(8);
            ((TextView) subscriptionActivity2.binding.monthlyOriginalPriceText).setVisibility(8);
            if (subscriptionActivity2.yearlySku.equalsIgnoreCase("")) {
                subscriptionActivity2.yearlySku = subscriptionActivity2.prefs.getString("price_yearly_original");
            }
            if (subscriptionActivity2.lifetimeSku.equalsIgnoreCase("")) {
                subscriptionActivity2.lifetimeSku = subscriptionActivity2.prefs.getString("price_lifetime_original");
            }
            ((TextView) subscriptionActivity2.binding.yearlyPriceText).setText(subscriptionActivity2.yearlySku);
            ((TextView) subscriptionActivity2.binding.lifetimePriceText).setText(subscriptionActivity2.lifetimeSku);
            // The same saving formula as above, but outside the try block, so a zero monthlyPrice
            // throws from this callback. For example, monthlyPrice 500 and yearlyPrice 4500 give
            // (6000 - 4500) * 100 / 6000 = 25, shown as "Save 25%".
            long j5 = subscriptionActivity2.monthlyPrice * 12;
            long j6 = ((j5 - subscriptionActivity2.yearlyPrice) * 100) / j5;
            TextView textView3 = (TextView) subscriptionActivity2.binding.savingsText;
            StringBuilder sb3 = new StringBuilder("Save ");
            sb3.append(String.valueOf(j6));
            sb3.append("%");
            textView3.setText(sb3.toString());
        }
    }
}
