/*
 * Shows a plan picker for three Pro products and runs purchases through the Play Billing library,
 * then records the result in local preferences. onCreate checks that every required view exists,
 * builds the binding, wires this activity as the click listener, builds a BillingClient with
 * itself as the purchase listener, and starts a connection. Tapping a plan tile sets selectedPlan
 * and restyles the tiles, and the subscribe button starts a billing connection whose listener
 * carries the chosen product id. Results return to onPurchasesUpdated, which either acknowledges a
 * purchase or passes an acknowledged one to handlePurchase. handlePurchase writes flags and an end
 * date, switches messaging topics, and leaves through finishToMain, which like the back and close
 * paths depends on fromSlider.
 */
package com.excel.spreadsheet.activities;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import app.listeners.MainActivityRunnable;
import app.listeners.SubscriptionBillingHandler;
import app.listeners.MultiplexHandler;

import app.state.AppState;

import app.model.SheetData;

import app.binding.ActivitySubscriptionBinding;

import app.excel.AnalyticsTracker;
import app.excel.ConfigStore;

import com.android.billingclient.api.BillingResult;

import app.ads.AdDisplayer;

import app.dispatch2.TaggedHolder;

import app.tasks.TaskDispatcher;

import app.notes.Prefs;

import app.util2.AppUtils;

import com.android.billingclient.api.PurchasesUpdatedListener;


import com.android.billingclient.api.BillingClient;


import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.android.billingclient.api.Purchase;
import com.excel.spreadsheet.utils.MyApplication;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Calendar;
import java.util.List;

/**
 * SubscriptionActivity is responsible for handling the in-app billing for the
 * Excelled Pro subscription.
 */
public class SubscriptionActivity extends AppCompatActivity implements PurchasesUpdatedListener, View.OnClickListener
{
    public static final int DEFAULT_MODE = 0;
    /**
     * Assigned only in onCreate, after every required view is found, so it is null before then and
     * if a view is missing.
     */
    public ActivitySubscriptionBinding binding;
    
    public long monthlyPrice = 399;
    public long yearlyPrice = 1499;
    public long trialEndMillis = 0;
    
    public String monthlySku = "";
    public String yearlySku = "";
    public String lifetimeSku = "";
    public String lifetimeOriginalSku = "";
    public String pendingSku = "";
    public String selectedPlan = "";
    
    public AppState appState;
    public final Prefs prefs = Prefs.instance;
    public BillingClient billingManager;
    /**
     * Copied from the intent extras in onCreate only when an isPromoOffer extra is present, and
     * false otherwise.
     */
    public boolean promoOffer = false;
    public boolean offerValid = false;
    /**
     * When true, lifetime selection and purchase use excelled_pro_lifetime_original instead of
     * excelled_pro_lifetime, and the value is passed into every AdDisplayer built in onClick.
     */
    public boolean promoActive = false;
    /**
     * Read from the isFromSlider extra, and false when that key is absent. When true, back, close
     * and a finished purchase start MainActivity before this activity finishes.
     */
    public boolean fromSlider = false;
    /**
     * These are process-wide instances, and onCreate initialises each of them with this activity
     * before billing starts.
     */
    public final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
    public final ConfigStore tracker = ConfigStore.instance;
    public final SheetData logger = SheetData.instance;
    
    /**
     * Shows the given message from the UI thread.
     */
    public final void showMessage(String message)
    {
        // runOnUiThread runs the task at once on the UI thread and posts it from any other thread,
        // so billing callbacks can call this too.
        if (getApplicationContext() != null)
        {
            runOnUiThread(new TaskDispatcher(22, this, message, false));
        }
    }
    
    /**
     * Handles a completed and acknowledged purchase. Activates the correct Pro feature.
     */
    public final void handlePurchase(Purchase purchase)
    {
        // The general Pro flag is set for every purchase that reaches here, even one whose
        // products match none of the branches below.
        prefs.putBoolean("isExcelledProActive", true);
        
        // Store basic purchase data (order ID, token, purchase time)
        Calendar subscriptionEnd = Calendar.getInstance();
        String orderId = purchase.getOrderId();
        // An empty or null order id is stored as null, so readers never see an empty string.
        prefs.putString("order_id", TextUtils.isEmpty(orderId) ? null : orderId);
        prefs.putString("purchase_token", purchase.getPurchaseToken());
        // Purchase time is the Purchase's epoch milliseconds, and this Prefs call takes the value
        // before the key.
        prefs.putLong(purchase.getPurchaseTime(), "purchase_date");
        
        // The product list is checked in order and the first match wins, so a purchase listing
        // both monthly and yearly ids only takes the monthly branch.
        if (purchase.getProducts().contains("excelled_pro_monthly"))
        {
            // Set subscription end date to 1 month from now
            prefs.putBoolean("isExcelledProMonthly", true);
            // The end date counts from when this runs, not from the purchase time, and Calendar
            // clamps the day. For example, Jan 31 plus one month gives Feb 28, or Feb 29 in a leap
            // year.
            subscriptionEnd.add(Calendar.MONTH, 1);
            prefs.putLong(subscriptionEnd.getTimeInMillis(), "sub_end_date");
        }
        else if (purchase.getProducts().contains("excelled_pro_yearly"))
        {
            // Set subscription end date to 12 months from now
            subscriptionEnd.add(Calendar.MONTH, 12);
            // Twelve months from Mar 15 gives Mar 15 of the next year, and Feb 29 plus twelve
            // months clamps to Feb 28.
            prefs.putLong(subscriptionEnd.getTimeInMillis(), "sub_end_date");
            prefs.putBoolean("isExcelledProYearly", true);
        }
        else if (purchase.getProducts().contains("excelled_pro_lifetime")
                || purchase.getProducts().contains("excelled_pro_lifetime_original"))
        {
            // Set lifetime pro flag
            prefs.putBoolean("isExcelledProLifetime", true);
        }
        
        // Subscribe to/unsubscribe from Firebase messaging topics
        FirebaseMessaging.getInstance().unsubscribeFromTopic("Free_Users");
        // The topic switch happens for every handled purchase, whatever the product, and both
        // calls return before the server-side change completes.
        FirebaseMessaging.getInstance().subscribeToTopic("Paid_Users");
        
        // Post a task to the main activity's UI thread
        MainActivity mainActivity = (MainActivity) appState;
        // appState must be a MainActivity, or this cast throws ClassCastException. The runnable,
        // built with the main activity and 1, runs on that activity's UI thread.
        mainActivity.runOnUiThread(new MainActivityRunnable(mainActivity, 1));
        
        // Always leaves the screen once the purchase is recorded.
        finishToMain();
    }
    
    /**
     * Finishes the activity and optionally navigates to MainActivity if the user came from a slider.
     */
    public final void finishToMain()
    {
        if (fromSlider)
        {
            // Without the slider flag, finish alone returns to whatever screen is beneath this
            // one.
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
        finish();
    }
    
    /**
     * Callback for when a purchase is updated (successful, cancelled, failed).
     */
    @Override
    public final void onPurchasesUpdated(BillingResult result, List list)
    {
        // Response code 0 is the library's OK code. An OK result with a null list fails the second
        // test and falls through to the error message below.
        if (result.getResponseCode() == 0 && list != null)
        {
            // The raw list is cast to Purchase elements, and each purchase is handled
            // independently in list order.
            for (Purchase purchase : (List<Purchase>) list)
            {
                // A holder is built for every purchase, carrying this activity, the purchase and
                // 17. It is used only as the acknowledgement listener below.
                TaggedHolder holder = new TaggedHolder(this, purchase, 17);
                
                // Pending purchases are skipped with no message and no preference change.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING)
                {
                    // Unacknowledged purchases are not passed to handlePurchase here, and the
                    // holder given to acknowledgePurchase is the only object that still carries
                    // the purchase.
                    if (!purchase.isAcknowledged())
                    {
                        // Acknowledge purchase with Google Play
                        String token = purchase.getPurchaseToken();
                        if (token == null)
                        {
                            // This exception leaves the callback, so any purchases later in the
                            // list are not processed.
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams.Builder acknowledgeParams = AcknowledgePurchaseParams.newBuilder();
                        acknowledgeParams.setPurchaseToken(token);
                        billingManager.acknowledgePurchase(acknowledgeParams.build(), holder);
                    }
                    else
                    {
                        // Already acknowledged, handle the purchase
                        handlePurchase(purchase);
                    }
                }
            }
        }
        else
        {
            // Handle purchase error or user cancellation
            if (result.getResponseCode() == 1)
            {
                // Code 1 gets the cancellation text.
                showMessage("Purchase Cancelled");
            }
            else
            {
                // Every other code, and an OK result with a null list, gets the generic error
                // text.
                showMessage("Error processing subscription.");
            }
        }
    }
    
    @Override
    public final void onBackPressed()
    {
        // Same outcome as finishToMain: start MainActivity and finish only when the screen was
        // opened from the slider.
        if (fromSlider)
        {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onClick(View view)
    {
        // This id is the one onCreate binds to monthlyPlan.
        if (view.getId() == 2131362023)
        {
            selectedPlan = "excelled_pro_monthly";
            // Each branch sets all three tiles and titles, with drawable 2131230851 and color
            // 2131099705 on the chosen one and 2131230872 and 2131100691 on the others, so exactly
            // one tile looks selected.
            binding.monthlyPlan.setBackground(getResources().getDrawable(2131230851));
            binding.yearlyPlan.setBackground(getResources().getDrawable(2131230872));
            binding.lifetimePlan.setBackground(getResources().getDrawable(2131230872));
            ((TextView) binding.monthlyTitle).setTextColor(getResources().getColor(2131099705));
            ((TextView) binding.yearlyTitle).setTextColor(getResources().getColor(2131100691));
            ((TextView) binding.lifetimeTitle).setTextColor(getResources().getColor(2131100691));
            ((TextView) binding.badgeText).setBackgroundColor(getResources().getColor(2131099783));
            // The monthly and yearly tiles share one description string, and the lifetime tile
            // uses a different one.
            binding.planDescription.setText(getResources().getString(2131951650));
        }
        else if (view.getId() == 2131362024)
        {
            // This id is the one onCreate binds to yearlyPlan. Only this branch gives the badge
            // the selected-title color, while the other tiles use 2131099783.
            selectedPlan = "excelled_pro_yearly";
            binding.monthlyPlan.setBackground(getResources().getDrawable(2131230872));
            binding.yearlyPlan.setBackground(getResources().getDrawable(2131230851));
            binding.lifetimePlan.setBackground(getResources().getDrawable(2131230872));
            ((TextView) binding.monthlyTitle).setTextColor(getResources().getColor(2131100691));
            ((TextView) binding.yearlyTitle).setTextColor(getResources().getColor(2131099705));
            ((TextView) binding.lifetimeTitle).setTextColor(getResources().getColor(2131100691));
            ((TextView) binding.badgeText).setBackgroundColor(getResources().getColor(2131099705));
            binding.planDescription.setText(getResources().getString(2131951650));
        }
        else if (view.getId() == 2131362022)
        {
            // This id is the one onCreate binds to lifetimePlan. The stored id depends on
            // promoActive at the moment of the tap.
            if (promoActive)
            {
                selectedPlan = "excelled_pro_lifetime_original";
            }
            else
            {
                selectedPlan = "excelled_pro_lifetime";
            }
            
            binding.monthlyPlan.setBackground(getResources().getDrawable(2131230872));
            binding.yearlyPlan.setBackground(getResources().getDrawable(2131230872));
            binding.lifetimePlan.setBackground(getResources().getDrawable(2131230851));
            ((TextView) binding.monthlyTitle).setTextColor(getResources().getColor(2131100691));
            ((TextView) binding.yearlyTitle).setTextColor(getResources().getColor(2131100691));
            ((TextView) binding.lifetimeTitle).setTextColor(getResources().getColor(2131099705));
            ((TextView) binding.badgeText).setBackgroundColor(getResources().getColor(2131099783));
            binding.planDescription.setText(getResources().getString(2131951649));
        }
        else if (view.getId() == 2131362150)
        {
            // This id is bound as restoreText. The dialog is shown before connecting, and the
            // handler here is built with 2, while onCreate uses 0.
            tracker.showDialog();
            // Each tap starts a new connection attempt on the same client.
            billingManager.startConnection(new SubscriptionBillingHandler(this, 2));
        }
        else if (view.getId() == 2131362313)
        {
            // This id is bound as closeButton, so close follows the fromSlider rule.
            finishToMain();
        }
        else if (view.getId() == 2131361973)
        {
            // This id is bound as subscribeButton. selectedPlan is compared case-insensitively,
            // and a value that matches none of the three branches does nothing.
            if (selectedPlan.equalsIgnoreCase("excelled_pro_monthly"))
            {
                // Analytics events are logged only for the two subscription plans, and the
                // lifetime branch logs none.
                analytics.logEvent("ProMonthlyClick", "ProMonthlyClick");
                
                // The AdDisplayer becomes the billing connection listener and carries the product
                // id, promoActive and a flag that is false for both subscriptions and true for
                // lifetime.
                AdDisplayer onProduct = new AdDisplayer(this, false, "excelled_pro_monthly", promoActive, 2);
                
                billingManager.startConnection(onProduct);
            }
            else if (selectedPlan.equalsIgnoreCase("excelled_pro_yearly"))
            {
                analytics.logEvent("ProYearlyClick", "ProYearlyClick");
                
                AdDisplayer onProduct = new AdDisplayer(this, false, "excelled_pro_yearly", promoActive, 2);
                billingManager.startConnection(onProduct);
            }
            else if (selectedPlan.equalsIgnoreCase("excelled_pro_lifetime_original")
                    || selectedPlan.equalsIgnoreCase("excelled_pro_lifetime"))
            {
                AdDisplayer onProduct;
                // promoActive is read again here rather than trusting selectedPlan. If
                // selectedPlan is excelled_pro_lifetime but promoActive is now true,
                // excelled_pro_lifetime_original is requested.
                if (promoActive)
                {
                    onProduct = new AdDisplayer(this, true, "excelled_pro_lifetime_original", promoActive, 2);
                }
                else
                {
                    onProduct = new AdDisplayer(this, true, "excelled_pro_lifetime", promoActive, 2);
                }
                
                billingManager.startConnection(onProduct);
            }
        }
        else if (view.getId() == 2131362968)
        {
            // This id is bound as skipText. Unlike close, skip starts MainActivity whatever
            // fromSlider holds.
            Intent mainActivity = new Intent(this, MainActivity.class);
            startActivity(mainActivity);
            finish();
        }
    }
    
    /**
     * Called when the activity starts. Initializes UI, billing client, and services.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, and it becomes the content view only after every required
        // view is confirmed.
        View root = getLayoutInflater().inflate(2131558457, null, false);
        
        // Id of the view being looked up; reported if the layout lacks it
        int missingId;
        // missingId is set before each lookup, so a null result that breaks out of this block
        // leaves the id of the view that was not found. If lifetimePlan is absent, missingId stays
        // 2131362022 and the exception names that resource.
        bindViews:
        {
            missingId = 2131361973;
            LinearLayout subscribeButton = (LinearLayout) AppUtils.findViewByIdRecursive(root, missingId);
            if (subscribeButton == null)
            {
                break bindViews;
            }
            missingId = 2131362022;
            ConstraintLayout lifetimePlan = (ConstraintLayout) AppUtils.findViewByIdRecursive(root, missingId);
            if (lifetimePlan == null)
            {
                break bindViews;
            }
            missingId = 2131362023;
            ConstraintLayout monthlyPlan = (ConstraintLayout) AppUtils.findViewByIdRecursive(root, missingId);
            if (monthlyPlan == null)
            {
                break bindViews;
            }
            missingId = 2131362024;
            ConstraintLayout yearlyPlan = (ConstraintLayout) AppUtils.findViewByIdRecursive(root, missingId);
            if (yearlyPlan == null)
            {
                break bindViews;
            }
            missingId = 2131362121;
            // These views are only required to exist. They are not kept or passed into the
            // binding.
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362122;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362123;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362124;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362125;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362126;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362127;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362128;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362146;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362147;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362150;
            TextView restoreText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (restoreText == null)
            {
                break bindViews;
            }
            missingId = 2131362151;
            if ((TextView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362294;
            if ((ImageView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362295;
            if ((ImageView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362296;
            if ((ImageView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362297;
            if ((ImageView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362298;
            if ((ImageView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362299;
            if ((ImageView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362300;
            if ((ImageView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362301;
            if ((ImageView) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362313;
            ImageView closeButton = (ImageView) AppUtils.findViewByIdRecursive(root, missingId);
            if (closeButton == null)
            {
                break bindViews;
            }
            missingId = 2131362430;
            if ((ConstraintLayout) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            missingId = 2131362464;
            if ((ConstraintLayout) AppUtils.findViewByIdRecursive(root, missingId) == null)
            {
                break bindViews;
            }
            // The inflated root must be a ConstraintLayout, or this cast throws.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            missingId = 2131362938;
            TextView titleText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (titleText == null)
            {
                break bindViews;
            }
            missingId = 2131362968;
            TextView skipText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (skipText == null)
            {
                break bindViews;
            }
            missingId = 2131363048;
            TextView headerText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (headerText == null)
            {
                break bindViews;
            }
            missingId = 2131363049;
            TextView subheaderText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (subheaderText == null)
            {
                break bindViews;
            }
            missingId = 2131363050;
            TextView monthlyPriceText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (monthlyPriceText == null)
            {
                break bindViews;
            }
            missingId = 2131363051;
            TextView monthlyNameText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (monthlyNameText == null)
            {
                break bindViews;
            }
            missingId = 2131363052;
            TextView yearlyPriceText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (yearlyPriceText == null)
            {
                break bindViews;
            }
            missingId = 2131363053;
            TextView yearlyNameText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (yearlyNameText == null)
            {
                break bindViews;
            }
            missingId = 2131363054;
            TextView lifetimePriceText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (lifetimePriceText == null)
            {
                break bindViews;
            }
            missingId = 2131363056;
            TextView lifetimeNameText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (lifetimeNameText == null)
            {
                break bindViews;
            }
            missingId = 2131363057;
            TextView offerText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (offerText == null)
            {
                break bindViews;
            }
            missingId = 2131363059;
            TextView descriptionText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (descriptionText == null)
            {
                break bindViews;
            }
            missingId = 2131363091;
            TextView termsText = (TextView) AppUtils.findViewByIdRecursive(root, missingId);
            if (termsText == null)
            {
                break bindViews;
            }
            
            // rootLayout fills two constructor slots, and only views kept in locals are passed.
            this.binding = new ActivitySubscriptionBinding(rootLayout, subscribeButton, lifetimePlan, monthlyPlan, yearlyPlan,
                    restoreText, closeButton, rootLayout, titleText, skipText, headerText, subheaderText,
                    monthlyPriceText, monthlyNameText, yearlyPriceText, yearlyNameText, lifetimePriceText,
                    lifetimeNameText, offerText, descriptionText, termsText);
            
            // Reached only after every lookup succeeded, so the screen is never shown half-bound.
            setContentView(rootLayout);
            Window window = getWindow();
            // The decor view goes into the compat insets controller, which requests a light status
            // bar appearance, meaning dark status bar icons.
            View decorView = getWindow().getDecorView();
            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
            MultiTargetAdapter helper = new MultiTargetAdapter(decorView);
            int sdk = Build.VERSION.SDK_INT;
            WindowInsetsControllerCompat controller;
            if (sdk >= 30)
            {
                WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(window.getInsetsController(), helper);
                controller = controllerApi30;
                controllerApi30.window = window;
            }
            else
            {
                controller = sdk >= 26 ? new InsetsControllerApi26(window, helper) : new LegacyInsetsController(window, helper);
            }
            
            controller.setLightStatusBars(true);
            */
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);
            
            ConstraintLayout insetsTarget = (ConstraintLayout) this.binding.rootLayout;
            MultiplexHandler layout = new MultiplexHandler(8);
            // Window insets delivered to the root layout go to the MultiplexHandler built with 8.
            ViewCompat.setOnApplyWindowInsetsListener(insetsTarget, layout);
            
            // The shared helpers are initialised before appState is read and before billing
            // connects, because handlePurchase and the restore path use them.
            prefs.init(this);
            analytics.init(this);
            tracker.setup(this);
            
            // handlePurchase later relies on this application-held state.
            appState = ((MyApplication) getApplication()).appState;
            
            // Promo offer extras
            if (getIntent().hasExtra("isPromoOffer"))
            {
                // Inside this guard getExtras is non-null, and an absent isOfferValid key reads as
                // false.
                promoOffer = getIntent().getExtras().getBoolean("isPromoOffer");
                offerValid = getIntent().getExtras().getBoolean("isOfferValid");
            }
            // getBoolean returns false when the isFromSlider key is absent.
            fromSlider = getIntent().getExtras().getBoolean("isFromSlider");
            
            // Yearly is preselected only in selectedPlan. The tiles keep their layout styling
            // until the first tap.
            selectedPlan = "excelled_pro_yearly";
            
            // Set listeners
            ((ImageView) binding.closeButton).setOnClickListener(this);
            binding.subscribeButton.setOnClickListener(this);
            binding.monthlyPlan.setOnClickListener(this);
            binding.yearlyPlan.setOnClickListener(this);
            binding.lifetimePlan.setOnClickListener(this);
            binding.restoreText.setOnClickListener(this);
            binding.skipText.setOnClickListener(this);
            
            BillingClient.Builder billingBuilder = BillingClient.newBuilder(this);
            // Registering this activity as the listener routes every purchase result to
            // onPurchasesUpdated.
            billingManager = billingBuilder.setListener(this).enablePendingPurchases().build();
            // The first connection uses a handler built with 0, and the restore path later uses 2.
            billingManager.startConnection(new SubscriptionBillingHandler(this, 0));
            // Returning here skips the missing-view exception below.
            return;
        }
        // Reached only through a break, with missingId naming the first view that was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
