/*
 * Decides a user's paid status from Play Billing purchase query results in two stages. A listener
 * with a nonzero kind looks in the results for either of the two lifetime products. If none is
 * found, or the query did not return response code 0, it starts a "subs" query answered by a new
 * kind-0 listener. The kind-0 stage looks for the monthly or yearly product and either records the
 * purchase or clears the "isExcelledProActive" preference. Each completed stage dismisses the
 * activity's progress dialog, swaps the Firebase Messaging topic between "Free_Users" and
 * "Paid_Users", and refreshes the activity's pro state.
 */
package app.listeners;

import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import com.android.billingclient.api.Purchase;
import com.excel.spreadsheet.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

public final class PurchaseListener implements PurchasesResponseListener {
   /**
    * Nonzero selects the lifetime-product stage; 0 selects the subscription stage, which is also
    * what the fallback query creates.
    */
   public final int kind;
   public final MainActivity activity;
   /**
    * The only constructor sets this to false, so the toast branches below are reached only if that
    * changes.
    */
   public final boolean showToast;


   public PurchaseListener(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.showToast = false;
   }


   @Override
   public final void onQueryPurchasesResponse(BillingResult finalPurchaseResult, List purchase) {
      int kind = this.kind;
      MainActivity finalActivity = this.activity;
      if (kind != 0) {
         if (finalPurchaseResult.getResponseCode() == 0) {
            Purchase purchaseObj = null;
            boolean found = false;

            // If several purchases match, the last one in the list is the one passed to
            // handlePurchase.
            for (Purchase candidate : (List<Purchase>) purchase) {
               if (candidate.getProducts().contains("excelled_pro_lifetime") || candidate.getProducts().contains("excelled_pro_lifetime_original")) {
                  found = true;
                  purchaseObj = candidate;
               }
            }

            finalActivity.progressDialog.dismiss();
            boolean showToast = this.showToast;
            if (found) {
               finalActivity.handlePurchase(purchaseObj);
               FirebaseMessaging.getInstance().unsubscribeFromTopic("Free_Users");
               FirebaseMessaging.getInstance().subscribeToTopic("Paid_Users");
               if (showToast) {
                  Toast.makeText(finalActivity, finalActivity.getResources().getString(2131952305), 0).show();
               }

               finalActivity.refreshProState();
            } else {
               // no lifetime purchase, so look for an active subscription
               BillingClient billingclient = finalActivity.billingClient;
               QueryPurchasesParams.Builder gService = QueryPurchasesParams.newBuilder();
               gService.setProductType("subs");
               QueryPurchasesParams queryParams = gService.build();
               billingclient.queryPurchasesAsync(queryParams, new PurchaseListener(finalActivity, 0));
            }
         } else {
            // A failed lifetime query does not end the check: it falls through to the subscription
            // query, and the progress dialog is left open for that stage to dismiss.
            BillingClient billingclient = finalActivity.billingClient;
            QueryPurchasesParams.Builder exportError = QueryPurchasesParams.newBuilder();
            exportError.setProductType("subs");
            QueryPurchasesParams queryProductDetailsParams = exportError.build();
            PurchaseListener purchaseListener = new PurchaseListener(finalActivity, 0);
            billingclient.queryPurchasesAsync(queryProductDetailsParams, purchaseListener);
         }
      } else if (finalPurchaseResult.getResponseCode() == 0) {
         // A kind-0 listener that gets a nonzero response code does nothing, leaving the dialog,
         // preference and topics as they were.
         Purchase purchaseObj = null;
         boolean found = false;

         for (Purchase candidate : (List<Purchase>) purchase) {
            if (candidate.getProducts().contains("excelled_pro_monthly") || candidate.getProducts().contains("excelled_pro_yearly")) {
               found = true;
               purchaseObj = candidate;
            }
         }

         finalActivity.progressDialog.dismiss();
         boolean showToast = this.showToast;
         if (!found) {
            // With no active subscription the user is treated as free: the preference is cleared
            // and the topics swap back.
            finalActivity.prefs.putBoolean("isExcelledProActive", false);
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Paid_Users");
            FirebaseMessaging.getInstance().subscribeToTopic("Free_Users");
            if (showToast) {
               Toast.makeText(finalActivity, finalActivity.getResources().getString(2131952304), 0).show();
               // Returning here skips refreshProState; with showToast false, both outcomes reach
               // the refresh below.
               return;
            }
         } else {
            finalActivity.handlePurchase(purchaseObj);
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Free_Users");
            FirebaseMessaging.getInstance().subscribeToTopic("Paid_Users");
            if (showToast) {
               Toast.makeText(finalActivity, finalActivity.getResources().getString(2131952305), 0).show();
               return;
            }
         }

         finalActivity.refreshProState();
      }
   }
}
