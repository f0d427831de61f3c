package app.listeners;

import com.excel.spreadsheet.activities.MainActivity;

import app.billing.BillingQueryFactory;
import app.billing.ProductList;
import app.billing.ProductListCallback;
import app.billing.ProductOffer;
import app.billing.ProductQueryBuilder;
import app.wrappers.TypedDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores subscription prices from product details, then always starts the lifetime product query.
 */
public final class ProductDetailsCallback implements j1.k, ProductListCallback {
    public final MainActivity activity;

    public ProductDetailsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(ArrayList list) {
        MainActivity activity = this.activity;
        for (Object item : list) {
            j1.j_2 details = (j1.j_2) item;
            List offers = details.h;
            String productId = details.c;
            if (productId.equalsIgnoreCase("excelled_pro_monthly")) {
                // Every offer is visited, so with several untagged offers the last one's price
                // wins.
                for (int index = 0; index < offers.size(); index++) {
                    j1.i_2 offer = (j1.i_2) offers.get(index);
                    ArrayList tags = offer.c;
                    boolean discounted = tags.contains("monthly-discounted");
                    G1.b_2 phases = offer.b;
                    if (discounted) {
                        // the discounted monthly price is read but not stored
                        String discountedPrice = ((j1.h_2) phases.b.get(0)).a;
                    } else if (!tags.contains("monthly-discounted")) {
                        // Takes the first pricing phase. Each offer must have at least one phase,
                        // or get(0) throws.
                        String price = ((j1.h_2) phases.b.get(0)).a;
                        activity.prefs.putString("price_monthly", price);
                    }
                }
                continue;
            }
            if (productId.equalsIgnoreCase("excelled_pro_yearly")) {
                for (int index = 0; index < offers.size(); index++) {
                    j1.i_2 offer = (j1.i_2) offers.get(index);
                    ArrayList tags = offer.c;
                    boolean discounted = tags.contains("yearly-discounted");
                    G1.b_2 phases = offer.b;
                    if (discounted) {
                        // A tagged yearly offer sets the discounted price. Untagged offers store
                        // the original price under two keys.
                        String price = activity.yearlyDiscountedPrice = ((j1.h_2) phases.b.get(0)).a;
                        activity.prefs.putString("price_yearly_discounted", price);
                    } else if (!tags.contains("yearly-discounted")) {
                        String price = activity.yearlyPrice = ((j1.h_2) phases.b.get(0)).a;
                        activity.prefs.putString("key_excelled_pro_yearly", price);
                        activity.prefs.putString("price_yearly_original", activity.yearlyPrice);
                    }
                }
            }
        }
        // The lifetime query runs whatever the list held, even an empty one.
        // BillingConfigCallback.b handles its result.
        ProductQueryBuilder lifetime = new ProductQueryBuilder();
        lifetime.productId = "excelled_pro_lifetime";
        lifetime.productType = "inapp";
        j1.n_2 lifetimeProduct = lifetime.build();
        ProductQueryBuilder lifetimeOriginal = new ProductQueryBuilder();
        lifetimeOriginal.productId = "excelled_pro_lifetime_original";
        lifetimeOriginal.productType = "inapp";
        ProductList products = BillingQueryFactory.listOf(lifetimeProduct, lifetimeOriginal.build());
        TypedDelegate typedDelegate = new TypedDelegate(6);
        typedDelegate.setProductList(products);
        ProductOffer productOffer = new ProductOffer(typedDelegate);
        activity.billingClient.d(productOffer, new BillingConfigCallback(activity, 1));
    }
}
