/*
 * Stores subscription prices from a product-details answer, then queries the two one-time products
 * and hands that answer to BillingConfigCallback with type 1. Each offer is sorted by its tag into
 * a discounted or regular price, always taken from the offer's first pricing phase. The follow-up
 * query is sent after the loop whatever the billing result or list contents, so the chain
 * continues even when no subscription details arrive.
 */
package app.listeners;

import com.excel.spreadsheet.activities.MainActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Arrays;
import java.util.List;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final MainActivity activity;

    public ProductDetailsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        MainActivity activity = this.activity;
        for (Object item : list) {
            ProductDetails details = (ProductDetails) item;
            // Offers are read for each product before its ID is checked; the ID comparison ignores
            // case.
            List offers = details.getSubscriptionOfferDetails();
            String productId = details.getProductId();
            if (productId.equalsIgnoreCase("excelled_pro_monthly")) {
                // Every offer is visited, so when there is more than one untagged offer, the last
                // one's price is what stays in price_monthly.
                for (int index = 0; index < offers.size(); index++) {
                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                    List tags = offer.getOfferTags();
                    boolean discounted = tags.contains("monthly-discounted");
                    List phases = offer.getPricingPhases().getPricingPhaseList();
                    if (discounted) {
                        // the discounted monthly price is read but not stored
                        String discountedPrice = ((ProductDetails.PricingPhase) phases.get(0)).getFormattedPrice();
                    } else if (!tags.contains("monthly-discounted")) {
                        String price = ((ProductDetails.PricingPhase) phases.get(0)).getFormattedPrice();
                        activity.prefs.putString("price_monthly", price);
                    }
                }
                continue;
            }
            if (productId.equalsIgnoreCase("excelled_pro_yearly")) {
                for (int index = 0; index < offers.size(); index++) {
                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                    List tags = offer.getOfferTags();
                    boolean discounted = tags.contains("yearly-discounted");
                    List phases = offer.getPricingPhases().getPricingPhaseList();
                    // A discounted offer sets yearlyDiscountedPrice and its pref key; an untagged
                    // offer sets yearlyPrice and writes it under two keys, so those keys hold the
                    // same string.
                    if (discounted) {
                        String price = activity.yearlyDiscountedPrice = ((ProductDetails.PricingPhase) phases.get(0)).getFormattedPrice();
                        activity.prefs.putString("price_yearly_discounted", price);
                    } else if (!tags.contains("yearly-discounted")) {
                        String price = activity.yearlyPrice = ((ProductDetails.PricingPhase) phases.get(0)).getFormattedPrice();
                        activity.prefs.putString("key_excelled_pro_yearly", price);
                        activity.prefs.putString("price_yearly_original", activity.yearlyPrice);
                    }
                }
            }
        }
        QueryProductDetailsParams.Product.Builder lifetime = QueryProductDetailsParams.Product.newBuilder();
        lifetime.setProductId("excelled_pro_lifetime");
        lifetime.setProductType("inapp");
        QueryProductDetailsParams.Product lifetimeProduct = lifetime.build();
        QueryProductDetailsParams.Product.Builder lifetimeOriginal = QueryProductDetailsParams.Product.newBuilder();
        lifetimeOriginal.setProductId("excelled_pro_lifetime_original");
        lifetimeOriginal.setProductType("inapp");
        List products = Arrays.asList(lifetimeProduct, lifetimeOriginal.build());
        QueryProductDetailsParams.Builder typedDelegate = QueryProductDetailsParams.newBuilder();
        typedDelegate.setProductList(products);
        QueryProductDetailsParams productOffer = typedDelegate.build();
        // The one-time products are requested with type inapp, which BillingConfigCallback reads
        // through getOneTimePurchaseOfferDetails.
        activity.billingClient.queryProductDetailsAsync(productOffer, new BillingConfigCallback(activity, 1));
    }
}
