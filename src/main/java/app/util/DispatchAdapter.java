package app.util;

/* Left out: library code, see README (imports only the left-out code uses)
import adclient.AdFlags;
*/

/* Left out: library code, see README (imports only the left-out code uses)
import adoverlay.AdOverlayHost;

import app.sheet.tasks.AdsGlobals;
import adsinternal.LoadTimingHost;
*/

import app.adapters.FileCurrencyAdapter;
import app.adapters.ItemFilter;

/* Left out: library code, see README (imports only the left-out code uses)
import adutil.Check;
*/

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.ads.AdDisplayer;

/* Left out: library code, see README (imports only the left-out code uses)
import app.presenter.ResultCallback;

import checks.NullChecks;

import coordinator.ChildLayoutParams;

import coroutines.Resumable;

import defaults.Defaults;

import eventbus.EventCallback;

import eventsink.EventReceiver;

import fragments.FragmentListener;
import fragments.HostFragment;

import functions.Mapper;
*/

import app.listeners.SubscriptionBillingHandler;

import java.util.Arrays;

import app.model.SheetRow;

/* Left out: library code, see README (imports only the left-out code uses)
import notes.NotesDatabase;
*/


/* Left out: library code, see README (imports only the left-out code uses)
import recycler.BoundsCallback;
import recycler.QuickTableTaskHolder;

import results.CameraUpdateFactory;

import app.listeners.DispatchRunnable;
*/

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
/* Left out: library code, see README (imports only the left-out code uses)
import scanner.ScannerController;
*/

import androidx.appcompat.widget.SearchView;

/* Left out: library code, see README (imports only the left-out code uses)
import signals.SignalGenerator;

import tasks.OnCompleteListener;
*/
import com.google.android.gms.tasks.OnSuccessListener;
import com.excel.spreadsheet.R;
/* Left out: library code, see README (imports only the left-out code uses)
import tasks.Task;
import tasks.Task2;
import tasks.TaskCallback;

import viewcompat.InsetsHolder;
import viewcompat.JsonParser;
import viewcompat.WindowInsets2;

import workdata.PreferenceEntry;

import zip.ZipState;
*/

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
/* Left out: library code, see README (imports only the left-out code uses)
import androidx.work.impl.WorkDatabase;
*/

import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.excel.spreadsheet.activities.AddInputsActivity;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeScanActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.FilesListActivity;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SheetDetailsActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.internal.ads.zzbcu;
import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzcgv;
import com.google.android.gms.internal.ads.zzcig;
import com.google.android.gms.internal.ads.zzfow;
import com.google.android.gms.internal.ads.zzgax;
*/
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One adapter for many callback interfaces. Each callback casts target to the type it expects, so
 * the target must match the callbacks the instance is registered for. A mismatched target throws
 * ClassCastException when the callback runs.
 */
public final class DispatchAdapter
        implements BarcodeCallback,
        OnSuccessListener, SearchView.OnQueryTextListener, ProductDetailsResponseListener {
    /**
     * Fixed at construction. Callbacks that switch on it send any value without its own case to
     * the default branch.
     */
    public final int kind;
    public Object target;

    private void discardEntries(List list) {}

    private void discardItems(List list) {}

    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null, so any callback that dereferences target throws NullPointerException
     * unless target is assigned first.
     */
    public DispatchAdapter(int i, boolean z) {
        super();
        this.kind = i;
    }

    /**
     * Creates the target from kind: 10 gives a ConcurrentHashMap, 14 the LinkedHashSet that
     * unregister expects, 15 Defaults.INITIAL, and every other kind a new Task2.
     */
    /* Left out: library code, see README (kinds 10, 14, 15 and the Task kinds: library holders)
    public DispatchAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                target = new Task2();
                break;
            }
            case 10: {
                target = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                break;
            }
            case 14: {
                target = new LinkedHashSet<>();
                break;
            }
            case 15: {
                target = Defaults.INITIAL;
                break;
            }
        }
    }
    */

    /* Left out: library code, see README (RxJava zip mapper)
    @Override
    public Object apply(Object t) {
        Object multi = ((Mapper) ((ZipState) target).zipper).apply(new Object[] {t});
        NullChecks.requireNonNull(multi, "The zipper returned a null value");
        return multi;
    }
    */

    /**
     * Hands out the stored id and advances it. Locking on the class rather than the instance keeps
     * two adapters over one database from handing out the same id. The result always lies in 0..i.
     */
    /* Left out: library code, see README (WorkManager job id)
    public int nextJobSchedulerId(int i) {
        int intValue;
        synchronized (DispatchAdapter.class) {
            WorkDatabase workDatabase = (WorkDatabase)target;
            workDatabase.c();
            int intValue2;
            try {
                Long l = workDatabase.j().H("next_job_scheduler_id");
                // A missing stored value counts as 0.
                intValue2 = (l != null) ? l.intValue() : 0;
                // Wraps to 0 instead of overflowing to a negative id, so a stored
                // Integer.MAX_VALUE is followed by 0.
                int nextJobSchedulerId = (intValue2 == Integer.MAX_VALUE) ? 0 : (intValue2 + 1);
                workDatabase.j().K(new PreferenceEntry("next_job_scheduler_id", nextJobSchedulerId));
                workDatabase.h();
            } finally {
                // Runs whether or not the read or write above throws.
                workDatabase.f();
            }

            // Checks the value read before advancing. With i = 10, a stored 5 returns 5 and leaves
            // 6. A stored 12 first stores 13, falls out of range, returns 0 and overwrites the
            // store with 1, so the next call gets 1. This second write happens outside the try
            // block.
            if (intValue2 >= 0 && intValue2 <= i) {
                intValue = intValue2;
            } else {
                intValue = 0;
                ((WorkDatabase)target).j().K(new PreferenceEntry("next_job_scheduler_id", 1));
            }
        }
        return intValue;
    }
    */

    @Override
    public void onSuccess(Object o) {
        Location location = (Location) o;

        switch(kind) {
            case 20: {
                AddCustomInputActivity addCustomInputActivity = (AddCustomInputActivity)target;
                int i = 0;
                // On null, the progress indicator is left as it is and the activity is told the
                // location is unavailable. On a location, the indicator is hidden even when no
                // field ends up filled.
                if (location != null) {
                    addCustomInputActivity.analyticsTracker.dismissDialog();
                    while (i < addCustomInputActivity.fieldViews.size()) {
                        View view = (View) addCustomInputActivity.fieldViews.get(i);
                        // Every input view, and the latitude field of each Location view, must
                        // carry a tag, because toString on a missing tag throws
                        // NullPointerException.
                        if (view.getTag().toString().equals("Location")) {
                            EditText editTextLatitude = (EditText) view.findViewById(R.id.latitude);
                            TextView editTextLongitude = (EditText) view.findViewById(R.id.longitude);
                            // Only the Location row whose latitude field carries the activity's
                            // current locationTag is filled, and the loop stops at the first such
                            // row.
                            if (editTextLatitude.getTag().toString().equals(addCustomInputActivity.barcodeTag)) {
                                // Concatenation gives Double.toString output, for example 12.5
                                // becomes "12.5".
                                editTextLatitude.setText("" + location.getLatitude());
                                editTextLongitude.setText("" + location.getLongitude());
                                return;
                            }
                        }
                        i++;
                    }
                } else {
                    addCustomInputActivity.onLocationUnavailable();
                }
            }
            return;

            default: {
                AddInputsActivity addInputsActivity = (AddInputsActivity)target;
                int i = 0;
                if (location != null) {
                    addInputsActivity.pickerHelper.dismissDialog();
                    while (i < addInputsActivity.fieldViews.size()) {
                        View view = (View) addInputsActivity.fieldViews.get(i);
                        if (view.getTag().toString().equals("Location")) {
                            EditText editTextLatitude = (EditText) view.findViewById(R.id.text_view_dynamic_fragment_latitude);
                            TextView editTextLongitude = (EditText) view.findViewById(R.id.text_view_dynamic_fragment_longitude);
                            if (editTextLatitude.getTag().toString().equals(addInputsActivity.pendingLocationTag)) {
                                editTextLatitude.setText("" + location.getLatitude());
                                editTextLongitude.setText("" + location.getLongitude());
                                return;
                            }
                        }
                        i++;
                    }
                } else {
                    addInputsActivity.onLocationUnavailable();
                }
            }
            return;
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List arrayList) {
        switch (this.kind) {
            case 26: {
                // Each product in the list triggers its own launchPurchase call, in list order.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ProductDetails purchase = (ProductDetails)it.next();
                    AdDisplayer displayer = (AdDisplayer)target;
                    MainActivity activity = (MainActivity) displayer.host;
                    List offers = purchase.getSubscriptionOfferDetails();
                    // Product ids are matched ignoring case.
                    if (purchase.getProductId().equalsIgnoreCase("excelled_pro_lifetime")) {
                        BillingFlowParams.ProductDetailsParams.Builder productDetailFlowParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailFlowParamsBuilder.setProductDetails(purchase);

                        List productParams = Arrays.asList(productDetailFlowParamsBuilder.build());
                        BillingFlowParams.Builder delegate2 = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate2.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate2.setProductDetailsParamsList(productParams);
                        BillingFlowParams request = delegate2.build();

                        activity.billingClient.launchBillingFlow(activity, request);
                    } else if (purchase.getProductId().equalsIgnoreCase("excelled_pro_lifetime_original")) {
                        BillingFlowParams.ProductDetailsParams.Builder productDetailFlowParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailFlowParamsBuilder.setProductDetails(purchase);

                        List productParams = Arrays.asList(productDetailFlowParamsBuilder.build());
                        BillingFlowParams.Builder delegate2 = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate2.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate2.setProductDetailsParamsList(productParams);
                        BillingFlowParams request = delegate2.build();

                        activity.billingClient.launchBillingFlow(activity, request);
                    } else if (purchase.getProductId().equalsIgnoreCase("excelled_pro_monthly")) {
                        String defaultMonthly = "";
                        String discountedMonthly = "";
                        // When several offers fall into one group, the last one in list order
                        // wins. A group with no offer keeps the empty token.
                        for (int index = 0; index < offers.size(); index++) {
                            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                            if (offer.getOfferTags().contains("monthly-discounted")) {
                                discountedMonthly = offer.getOfferToken();
                            } else if (!offer.getOfferTags().contains("monthly-discounted")) {
                                defaultMonthly = offer.getOfferToken();
                            }
                        }

                        BillingFlowParams.ProductDetailsParams.Builder productDetailFlowParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailFlowParamsBuilder.setProductDetails(purchase);
                        // The PurchaseRequest flag decides which of the two tokens goes into the
                        // flow.
                        productDetailFlowParamsBuilder.setOfferToken(displayer.discounted ? discountedMonthly : defaultMonthly);

                        List productParams = Arrays.asList(productDetailFlowParamsBuilder.build());
                        BillingFlowParams.Builder delegate2 = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate2.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate2.setProductDetailsParamsList(productParams);
                        BillingFlowParams request = delegate2.build();

                        activity.billingClient.launchBillingFlow(activity, request);
                    } else if (purchase.getProductId().equalsIgnoreCase("excelled_pro_yearly")) {
                        String defaultMonthly = "";
                        String discountedMonthly = "";
                        for (int index = 0; index < offers.size(); index++) {
                            ProductDetails.SubscriptionOfferDetails offer2 = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                            if (offer2.getOfferTags().contains("yearly-discounted")) {
                                discountedMonthly = offer2.getOfferToken();
                            } else if (!offer2.getOfferTags().contains("yearly-discounted")) {
                                defaultMonthly = offer2.getOfferToken();
                            }
                        }

                        BillingFlowParams.ProductDetailsParams.Builder productDetailFlowParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailFlowParamsBuilder.setProductDetails(purchase);
                        productDetailFlowParamsBuilder.setOfferToken(displayer.discounted ? discountedMonthly : defaultMonthly);

                        List productParams = Arrays.asList(productDetailFlowParamsBuilder.build());
                        BillingFlowParams.Builder delegate2 = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate2.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate2.setProductDetailsParamsList(productParams);
                        BillingFlowParams request = delegate2.build();

                        activity.billingClient.launchBillingFlow(activity, request);
                    } else {
                        // Other product ids have no product list.
                        BillingFlowParams.Builder delegate2 = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate2.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate2.setProductDetailsParamsList(null);
                        BillingFlowParams request = delegate2.build();

                        activity.billingClient.launchBillingFlow(activity, request);
                    }
                }
                return;
            }

            case 28: {
                Iterator it = arrayList.iterator();
                // Kind 28 only records prices and launches no purchase.
                SubscriptionActivity activity = (SubscriptionActivity) target;
                while (it.hasNext()) {
                    ProductDetails purchase = (ProductDetails)it.next();
                    List offers = purchase.getSubscriptionOfferDetails();
                    if (purchase.getProductId().equalsIgnoreCase("excelled_pro_monthly")) {
                        for (int index = 0; index < offers.size(); index++) {
                            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                            if (offer.getOfferTags().contains("monthly-discounted")) {
                                // Every offer needs at least one pricing phase, since get(0) on an
                                // empty phase list throws IndexOutOfBoundsException.
                                ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) offer.getPricingPhases().getPricingPhaseList().get(0);
                                // Micros are divided by 1000 with integer division, so 4990000
                                // micros gives 4990. Both monthly groups write monthlyPrice, so
                                // the offer that comes last decides it, while monthlyPriceText
                                // comes only from an offer without the discount tag.
                                activity.monthlyPrice = phase.getPriceAmountMicros() / 1000L;
                            } else if (!offer.getOfferTags().contains("monthly-discounted")) {
                                ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) offer.getPricingPhases().getPricingPhaseList().get(0);
                                activity.monthlySku = phase.getFormattedPrice();
                                activity.monthlyPrice = phase.getPriceAmountMicros() / 1000L;
                            }
                        }
                    } else if (purchase.getProductId().equalsIgnoreCase("excelled_pro_yearly")) {
                        for (int index = 0; index < offers.size(); index++) {
                            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                            if (offer.getOfferTags().contains("yearly-discounted")) {
                                ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) offer.getPricingPhases().getPricingPhaseList().get(0);
                                activity.lifetimeOriginalSku = phase.getFormattedPrice();
                                activity.trialEndMillis = phase.getPriceAmountMicros() / 1000L;
                            } else if (!offer.getOfferTags().contains("yearly-discounted")) {
                                ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) offer.getPricingPhases().getPricingPhaseList().get(0);
                                String string = phase.getFormattedPrice();
                                activity.yearlySku = string;
                                // Only the non-discounted yearly price text is also saved to
                                // preferences under "key_excelled_pro_yearly".
                                activity.prefs.putString("key_excelled_pro_yearly", string);
                                activity.yearlyPrice = phase.getPriceAmountMicros() / 1000L;
                            }
                        }
                    }
                }

                // Runs after the loop, even for an empty product list, and asks for the two in-app
                // lifetime products. Their details arrive at the SubscriptionBillingHandler, not
                // here.
                QueryProductDetailsParams.Product.Builder queryProductDetailsParamsBuilder = QueryProductDetailsParams.Product.newBuilder();
                queryProductDetailsParamsBuilder.setProductId("excelled_pro_lifetime");
                queryProductDetailsParamsBuilder.setProductType("inapp");
                QueryProductDetailsParams.Product lifetimeQuery = queryProductDetailsParamsBuilder.build();

                QueryProductDetailsParams.Product.Builder queryProductDetailsParamsBuilder2 = QueryProductDetailsParams.Product.newBuilder();
                queryProductDetailsParamsBuilder2.setProductId("excelled_pro_lifetime_original");
                queryProductDetailsParamsBuilder2.setProductType("inapp");
                QueryProductDetailsParams.Product originalQuery = queryProductDetailsParamsBuilder2.build();

                List products = Arrays.asList(lifetimeQuery, originalQuery);

                QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
                paramsBuilder.setProductList(products);
                QueryProductDetailsParams queryProductDetailsParams = paramsBuilder.build();
                activity.billingManager.queryProductDetailsAsync(queryProductDetailsParams, new SubscriptionBillingHandler(activity, 1));
            }
            return;

            // Same as kind 26 except that the host is a SubscriptionActivity.
            default: {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ProductDetails purchase = (ProductDetails)it.next();
                    AdDisplayer displayer = (AdDisplayer)target;
                    SubscriptionActivity activity = (SubscriptionActivity) displayer.host;
                    BillingFlowParams.ProductDetailsParams.Builder productDetailFlowParamsBuilder = null;
                    BillingFlowParams.Builder delegate = null;
                    List offers = purchase.getSubscriptionOfferDetails();
                    if (purchase.getProductId().equalsIgnoreCase("excelled_pro_lifetime")) {
                        productDetailFlowParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailFlowParamsBuilder.setProductDetails(purchase);

                        List productParams = Arrays.asList(productDetailFlowParamsBuilder.build());

                        delegate = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate.setProductDetailsParamsList(productParams);
                        BillingFlowParams request = delegate.build();

                        activity.billingManager.launchBillingFlow(activity, request);
                    } else if (purchase.getProductId().equalsIgnoreCase("excelled_pro_lifetime_original")) {
                        productDetailFlowParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailFlowParamsBuilder.setProductDetails(purchase);

                        List productParams = Arrays.asList(productDetailFlowParamsBuilder.build());

                        delegate = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate.setProductDetailsParamsList(productParams);
                        BillingFlowParams request = delegate.build();

                        activity.billingManager.launchBillingFlow(activity, request);
                    } else if (purchase.getProductId().equalsIgnoreCase("excelled_pro_monthly")) {
                        // Here the monthly product always uses the token of an offer without the
                        // discount tag, whatever the PurchaseRequest flag says. The yearly product
                        // below still follows the flag.
                        String string = "";
                        for (int index = 0; index < offers.size(); index++) {
                            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                            if (!offer.getOfferTags().contains("monthly-discounted") && !offer.getOfferTags().contains("monthly-discounted")) {
                                string = offer.getOfferToken();
                            }
                        }

                        productDetailFlowParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();

                        productDetailFlowParamsBuilder.setProductDetails(purchase);
                        productDetailFlowParamsBuilder.setOfferToken(string);

                        List productParams = Arrays.asList(productDetailFlowParamsBuilder.build());

                        delegate = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate.setProductDetailsParamsList(productParams);
                        BillingFlowParams request = delegate.build();
                        activity.billingManager.launchBillingFlow(activity, request);
                    } else if (purchase.getProductId().equalsIgnoreCase("excelled_pro_yearly")) {
                        String defaultMonthly = "";
                        String discountedMonthly = "";
                        for (int index = 0; index < offers.size(); index++) {
                            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(index);
                            if (offer.getOfferTags().contains("yearly-discounted")) {
                                discountedMonthly = offer.getOfferToken();
                            } else if (offer.getOfferTags().contains("yearly-discounted")) {
                            } else {
                                defaultMonthly = offer.getOfferToken();
                            }
                        }

                        productDetailFlowParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        productDetailFlowParamsBuilder.setProductDetails(purchase);
                        productDetailFlowParamsBuilder.setOfferToken(displayer.discounted ? discountedMonthly : defaultMonthly);

                        List productParams = Arrays.asList(productDetailFlowParamsBuilder.build());

                        BillingFlowParams.Builder delegate2 = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate2.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate2.setProductDetailsParamsList(productParams);
                        BillingFlowParams request = delegate2.build();
                        activity.billingManager.launchBillingFlow(activity, request);
                    } else {
                        // Other product ids have no product list.
                        BillingFlowParams.Builder delegate2 = BillingFlowParams.newBuilder();
                        /* Left out: library code, see README (the default subscription-update params, inlined; BillingFlowParams.newBuilder sets them)
                        FlowOptions billingFlowParamsUpdatedProrationMode = new FlowOptions();
                        billingFlowParamsUpdatedProrationMode.enabled = true;
                        delegate2.Q = billingFlowParamsUpdatedProrationMode;
                        */
                        delegate2.setProductDetailsParamsList(null);
                        BillingFlowParams request = delegate2.build();
                        activity.billingManager.launchBillingFlow(activity, request);
                    }
                }
            }
            return;
        }
    }

    /* Left out: library code, see README (RecyclerView bounds callback, coroutines await, ads/measurement result, CoordinatorLayout and CollapsingToolbarLayout insets)
    @Override
    public int getChildEnd(View view) {
        QuickTableTaskHolder quickTableTaskHolder = (QuickTableTaskHolder) view.getLayoutParams();
        return androidx.recyclerview.widget.a_2.O(view) + quickTableTaskHolder.rightMargin;
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        if (exception == null) {
            if(((Task2)task).canceled) {
                ((Resumable)target).cancel(null);
                return;
            }
            ((Resumable)target).resumeWith(task.getResult());
            return;
        }
        ((Resumable)target).resumeWith(CameraUpdateFactory.failure(exception));
    }

    @Override
    public int getParentStart() {
        // The usable area starts after the left padding of the layout manager target.
        return ((androidx.recyclerview.widget.a_2)target).getPaddingLeft();
    }

    @Override
    public int getParentEnd() {
        androidx.recyclerview.widget.a_2 layoutManager = (androidx.recyclerview.widget.a_2)target;
        return layoutManager.f0 - layoutManager.getPaddingRight();
    }

    @Override
    public View getChildAt(int i) {
        return ((androidx.recyclerview.widget.a_2)target).F(i);
    }

    @Override
    public void onItems(List list) {
    }

    @Override
    public int getChildStart(View view) {
        QuickTableTaskHolder quickTableTaskHolder = (QuickTableTaskHolder) view.getLayoutParams();
        return androidx.recyclerview.widget.a_2.L(view) - quickTableTaskHolder.leftMargin;
    }

    @Override
    public void onResult(int i, Bundle bundle) {
        if (i == 2) {
            ((EventReceiver)target).onEvents(bundle.getString("events"));
        }
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsetsCompat) {
        switch (this.kind) {
            case 11: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
                // Nothing is recomputed or laid out again when equal insets arrive twice.
                if (!Objects.equals(coordinatorLayout.h0, windowInsetsCompat)) {
                    coordinatorLayout.h0 = windowInsetsCompat;
                    int d = windowInsetsCompat.getSystemWindowInsetTop();
                    boolean i10 = d > 0;
                    coordinatorLayout.i0 = i10;
                    // Drawing stays enabled while there is a top inset or a background.
                    coordinatorLayout.setWillNotDraw(!i10 && coordinatorLayout.getBackground() == null);
                    InsetsHolder insetsHolder = windowInsetsCompat.impl;
                    if (!insetsHolder.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int j = 0; j < childCount; ++j) {
                            View child = coordinatorLayout.getChildAt(j);
                            if (child.getFitsSystemWindows() && ((ChildLayoutParams)child.getLayoutParams()).behavior != null && insetsHolder.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
            }
        }

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)target;
        // Insets are kept only while the layout fits system windows; otherwise null is stored.
        WindowInsets2 newInsets = collapsingToolbarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
        // requestLayout runs only when the stored value changes.
        if (!Objects.equals(collapsingToolbarLayout.y0, newInsets)) {
            collapsingToolbarLayout.y0 = newInsets;
            collapsingToolbarLayout.requestLayout();
        }
        return windowInsetsCompat.impl.consume();
    }
    */

    @Override
    public void barcodeResult(BarcodeResult barcode) {
        switch (kind) {
            /* Left out: library code, see README (kind 19, zxing-android-embedded capture manager)
            case 19: {
                ScannerController controller = (ScannerController)target;
                // Camera and preview are stopped before the result is posted, so the result runs
                // on the controller's handler after scanning has halted.
                controller.camera.stop();
                controller.preview.pause();
                controller.handler.post(new DispatchRunnable(this, barcode, 3));
            }
            return;
            */

            default: {
                BarcodeScanActivity barcodeScanActivity = (BarcodeScanActivity)target;
                // The scanner stays paused on every path below, including when nothing matches.
                ((com.journeyapps.barcodescanner.DecoratedBarcodeView) barcodeScanActivity.binding.barcodeView).pause();
                // In search mode a code is returned only if it matches a stored barcode, compared
                // ignoring case.
                if (barcodeScanActivity.searchMode) {
                    int i2 = 0;
                    while (true) {
                        if (i2 < barcodeScanActivity.decodeFormats.size()) {
                            if (barcode.getText().equalsIgnoreCase(((SheetRow) barcodeScanActivity.decodeFormats.get(i2)).text)) {
                                Intent intent = new Intent();
                                intent.putExtra("code", barcode.getText());
                                intent.putExtra("isSearch", true);
                                // -1 is Activity.RESULT_OK.
                                barcodeScanActivity.setResult(-1, intent);
                                barcodeScanActivity.finish();
                                return;
                            }
                            i2++;
                            continue;
                        }
                        // No stored barcode matched the scanned one.
                        Snackbar.make((ConstraintLayout) barcodeScanActivity.binding.root,
                                barcodeScanActivity.getResources().getString(2131952256), 0).show();
                        return;
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("code", barcode.getText());
                    intent.putExtra("isSearch", false);
                    barcodeScanActivity.setResult(-1, intent);
                    barcodeScanActivity.finish();
                    return;
                }
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        switch (kind) {
            default: {
                SheetDetailsActivity sheetDetailsActivity = (SheetDetailsActivity)target;
                // The sheet and custom details lists are filtered only when they hold rows. The
                // barcode list is always filtered, and the files list only once its adapter
                // exists.
                if (sheetDetailsActivity.sheetRows.size() > 0) {
                    sheetDetailsActivity.rowsAdapter.imageFilter.filter(s);
                }
            }
            return false;

            case 22: {
                BarcodeDetailsActivity barcodeDetailsActivity = (BarcodeDetailsActivity)target;
                ((ItemFilter)barcodeDetailsActivity.sheetAdapter.filter).filter(s);
            }
            return false;

            case 24: {
                CustomDetailsActivity customDetailsActivity = (CustomDetailsActivity)target;
                if (customDetailsActivity.sheetRows.size() > 0) {
                    customDetailsActivity.rowAdapter.imageFilter.filter(s);
                }
            }
            return false;

            case 25: {
                FileCurrencyAdapter fileCurrencyAdapter = ((FilesListActivity)target).fileAdapter;
                if (fileCurrencyAdapter != null) {
                    ((ItemFilter)fileCurrencyAdapter.filter).filter(s);
                }
            }
            return false;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /* Left out: library code, see README (Mobile Ads)
    @Override
    public void zza(int i, long j) {
        ((LoadTimingHost)target).tracker.zzd(i, System.currentTimeMillis() - j);
    }

    @Override
    public void zza(Throwable th) {
        AdsGlobals.instance.reporter.zzw(th, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        SignalGenerator generator = (SignalGenerator)target;
        Pair[] pairs;
        (pairs = new Pair[2])[1] = new Pair("sgi_rn", Integer.toString(generator.initAttempts.get()));
        pairs[0] = new Pair("sgf_reason", th.getMessage());
        Check.report(generator.logger, generator.requestInfo, "sgf", pairs);
        zzcbn.zzh("Failed to initialize webview for loading SDKCore. ", th);
        zzbcu zzbcu = zzbdc.zzjs;
        // Short-circuit order matters, because the counter advances only when the zzjs flag is on
        // and the web view is not ready. With a limit of 3 from zzjt, counts 0, 1 and 2 retry and
        // count 3 stops.
        if ((Boolean) AdFlags.instance.flags.zza(zzbcu) && !generator.webViewReady.get()
                && generator.initAttempts.getAndIncrement() < ((Integer) AdFlags.instance.flags.zza(zzbdc.zzjt)).intValue()) {
            generator.initWebView();
        }
    }

    @Override
    public void zza(boolean b, int i, String s, String s2) {
        zzcgv zzcgv = ((AdOverlayHost)target).webView;
        if (zzcgv != null) {
            zzcgv.zzX();
        }
    }

    @Override
    public void zzb(int i, long j, String value) {
        ((LoadTimingHost)target).tracker.zze(i, System.currentTimeMillis() - j, value);
    }

    @Override
    public void zzb(Object o) {
        zzcbn.zze("Initialized webview successfully for SDKCore.");
        zzbcu zzbcu = zzbdc.zzjs;
        if ((Boolean) AdFlags.instance.flags.zza(zzbcu)) {
            SignalGenerator generator = (SignalGenerator)target;
            Check.report(generator.logger, generator.requestInfo, "sgs", new Pair("sgi_rn", Integer.toString(generator.initAttempts.get())));
            generator.webViewReady.set(true);
        }
    }
    */

    @Override
    public String toString() {
        switch (kind) {
            /* Left out: library code, see README (kind 7, Fragment)
            // Kind 7 adds the HostFragment target to the text.
            case 7:
                return super.toString() + "{fragment=" + (HostFragment)target + "}";
            */

            default:
                return super.toString();
        }
    }

    /**
     * Synchronized on this adapter. Target must be the LinkedHashSet that kind 14 creates, and
     * removing an element not in the set changes nothing.
     */
    /* Left out: library code, see README (kind 14 set, Tasks continuation)
    public synchronized void unregister(NotesDatabase window) {
        LinkedHashSet<NotesDatabase> mQualifierSet = (LinkedHashSet<NotesDatabase>)target;
        mQualifierSet.remove(window);
    }

    @Override
    public Object then(Task task) {
        ArrayList arrayList = new ArrayList<>();
        arrayList.addAll((Collection)target);
        return Check.toResult(arrayList);
    }
    */
}
