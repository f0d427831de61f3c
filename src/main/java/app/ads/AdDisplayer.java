package app.ads;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.SubscriptionActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Collections;

import app.util.DispatchAdapter;

/**
 * A purchase about to start: once billing is connected it asks for the details of productId (an
 * in-app product when isLifetime, a subscription otherwise), and DispatchAdapter launches the
 * purchase flow with them (kind 26 for a MainActivity host, its default branch for a
 * SubscriptionActivity host). discounted picks the discounted subscription offer. kind 1: host is
 * a MainActivity; kind 2: host is a SubscriptionActivity.
 * It also keeps an app-open ad while one loads (AdHolderLoadListener).
 */
public final class AdDisplayer implements BillingClientStateListener {
    public Activity host;
    public boolean isLifetime;
    public String productId;
    public boolean discounted;
    public int kind;
    public AppOpenAd loadedAd;
    public boolean isLoadingAd;

    public AdDisplayer(Activity host, boolean isLifetime, String productId, boolean discounted, int kind) {
        this.host = host;
        this.isLifetime = isLifetime;
        this.productId = productId;
        this.discounted = discounted;
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(isLifetime ? "inapp" : "subs").build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build();
        BillingClient client = kind == 1 ? ((MainActivity) host).billingClient : ((SubscriptionActivity) host).billingManager;
        client.queryProductDetailsAsync(params, new DispatchAdapter(this, kind == 1 ? 26 : 27));
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
