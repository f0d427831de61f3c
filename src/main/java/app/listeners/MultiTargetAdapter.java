package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.spreadsheet.activities.BackupRestoreActivity;
import com.excel.spreadsheet.activities.ContinuousCaptureActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.MainActivity;
import com.excel.spreadsheet.activities.TermsAndConditionsActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.UserMessagingPlatform;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;

import org.json.JSONObject;

import app.adapters.HtmlListAdapter;
import app.adapters.ItemFilter;
import app.ui2.NotebookListFragment;
import app.ui2.SheetListFragment;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One object serves many callback interfaces. Each method casts target to the type its kind
 * stores, so calling a method that doesn't match the constructor used throws ClassCastException.
 */
public final class MultiTargetAdapter implements BarcodeCallback, SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        MenuBuilder.Callback {
    // Selects which of the implemented callbacks this instance serves and how target is read.
    public final int kind;
    public final Object target;

    /**
     * Kind 24. The target is the settings JSON file inside the directory held in store.c; only
     * readCachedSettings reads it.
     */
    /* Left out: library code, see README (kind 24, Crashlytics settings file)
    public MultiTargetAdapter(c5.c_2 store){
        this.kind = 24;
        this.target = new File((File) store.c,"com.crashlytics.settings.json");
    }
    */

    /**
     * Kind 4. The target is used as a ContentInfo.Builder by a, b, d and build, so this kind needs
     * API 31 or later.
     */
    /* Left out: library code, see README (kind 4, core ContentInfoCompat builder)
    public MultiTargetAdapter(ClipData clipData, int i) {
        this.kind = 4;
        this.target = L3.a_2.j(clipData, i);
    }

    @Override
    public final void a(Uri uri) {
        L3.a_2.u((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public final void b(int i) {
        L3.a_2.t((ContentInfo.Builder) this.target, i);
    }

    @Override
    public final U.f_2 build() {
        return new U.f_2(new R.b_2(((ContentInfo.Builder) this.target).build()));
    }
    */

    /**
     * Kind 2. The client is null when no provider matches the uri. c and close both accept that,
     * and close must run to release the client.
     */
    /* Left out: library code, see README (kind 2, core font provider query)
    public MultiTargetAdapter(Uri uri, Context context) {
        this.kind = 2;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override
    public final Cursor c(Uri uri, String[] strArr, String[] strArr2) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // Selection args fill the single placeholder, and sort order and cancellation are
            // null. A RemoteException returns null, the same as having no client, so callers treat
            // null as failure.
            return contentProviderClient.query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public final void d(Bundle bundle) {
        L3.a_2.v((ContentInfo.Builder) this.target, bundle);
    }
    */

    /**
     * Kind 11. Members are held weakly and drop out once nothing else references them. The set is
     * not synchronized.
     */
    /* Left out: library code, see README (kind 11)
    public MultiTargetAdapter(){
        this.kind = 11;
        this.target = Collections.newSetFromMap(new WeakHashMap());
    }
    */

    /**
     * On API 30 and later the view is also stored in compat.Q. Older releases use R.b_2 instead;
     * both get 5.
     */
    /* Left out: library code, see README (kind 6, core window insets controller)
    public MultiTargetAdapter(View view) {
        this.kind = 6;
        R.b_2 impl;
        if (Build.VERSION.SDK_INT >= 30) {
            U.v_2 compat = new U.v_2(view, 5);
            impl = compat;
            compat.Q = view;
        } else {
            impl = new R.b_2(view, 5);
        }
        this.target = impl;
    }
    */

    /**
     * Same kind as the View constructor, but built straight from a controller with no view.
     */
    /* Left out: library code, see README (kind 6)
    public MultiTargetAdapter(WindowInsetsController windowInsetsController) {
        this.kind = 6;
        U.v_2 compat = new U.v_2(null, 5);
        compat.U = windowInsetsController;
        this.target = compat;
    }
    */

    /**
     * The caller picks kind, and it must match how the methods below cast target.
     */
    public MultiTargetAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 1 filters the expense list. Every other kind treats target as a NotebookListFragment,
     * and the query is dropped while its adapter is still null.
     */
    @Override
    public final boolean onQueryTextChange(String str) {
        switch (this.kind) {
            case 1:
                ((ItemFilter) ((ExpenseDetailsActivity) this.target).sheetAdapter.filter).filter(str);
                return false;
            default:
                NotebookListFragment notebookListFragment = (NotebookListFragment) this.target;
                HtmlListAdapter listAdapter = notebookListFragment.adapter;
                if (listAdapter != null) {
                    listAdapter.filter.filter(str);
                }
                return false;
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        return false;
    }

    /**
     * Null settings only log a warning. Both branches return the same value, so the caller cannot
     * tell whether cached reports were handled.
     */
    /* Left out: library code, see README (Crashlytics continuation)
    @Override
    public final D3.j_2 f(Object obj) {
        e5.b_2 appSettings = (e5.b_2) obj;
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
        } else {
            com.google.android.gms.internal.measurement.Q1_2 holder = (com.google.android.gms.internal.measurement.Q1_2) this.target;
            W4.m_2.a((W4.m_2) holder.Q);
            W4.m_2 controller = (W4.m_2) holder.Q;
            controller.m.f(null, controller.e.a);
            controller.q_3.d(null);
        }
        return E4.b_2.s(null);
    }
    */

    /**
     * Handles drawer menu clicks. It does nothing without a listener, and that listener must be a
     * MainActivity. It always returns false, and each branch closes the drawer first.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        Object selectedListener = this.target;
        if (selectedListener != null) {
            MainActivity mainActivity = (MainActivity) selectedListener;
            if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_share_app) {
                mainActivity.analytics.logEvent("ShareAppClick", "ShareAppClick");
                mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "Hey, checkout this app for managing Excel Spreadsheets offline with simplified interface!\nhttps://play.google.com/store/apps/details?id=com.excel.spreadsheet");
                Intent createChooser = Intent.createChooser(intent, "Share Using....");
                mainActivity.startActivity(createChooser);
            } else if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_rate_us) {
                mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + mainActivity.getPackageName()));
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                    intent2.addFlags(268435456);
                    mainActivity.startActivity(intent2);
                } catch (ActivityNotFoundException unused) {
                    // With no app to handle market: links, this falls back to the web store page.
                    MainActivity.openUrl(mainActivity, "https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
                }
            } else if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_help) {
                mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                Dialog dialog = new Dialog(mainActivity);
                // 1 is FEATURE_NO_TITLE; it must be requested before setContentView.
                dialog.requestWindowFeature(1);
                dialog.setContentView(com.excel.spreadsheet.R.layout.help_dialog);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the window exists only
                // after setContentView.
                dialog.getWindow().setLayout(-1, -2);
                // Showing on a finishing activity would leak the window. The button is still wired
                // either way.
                if (!mainActivity.isFinishing()) {
                    dialog.show();
                }
                EditText editText = (EditText) dialog.findViewById(com.excel.spreadsheet.R.id.querry);
                ((Button) dialog.findViewById(com.excel.spreadsheet.R.id.query_submit)).setOnClickListener(new DialogSubmitListener(mainActivity, editText, dialog, 1));
            } else if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_feedback) {
                mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                mainActivity.analytics.logEvent("FeedbackCLick", "FeedbackCLick");
                Dialog dialog2 = new Dialog(mainActivity);
                dialog2.requestWindowFeature(1);
                dialog2.setContentView(com.excel.spreadsheet.R.layout.feedback_dialog);
                dialog2.getWindow().setLayout(-1, -2);
                if (!mainActivity.isFinishing()) {
                    dialog2.show();
                }
                EditText editText2 = (EditText) dialog2.findViewById(com.excel.spreadsheet.R.id.feedback_edit_text);
                ((Button) dialog2.findViewById(com.excel.spreadsheet.R.id.send_button)).setOnClickListener(new DialogSubmitListener(mainActivity, editText2, dialog2, 0));
            } else if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_terms) {
                mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                mainActivity.startActivity(new Intent(mainActivity, TermsAndConditionsActivity.class));
            } else {
                if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_backup_restore) {
                    mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                    mainActivity.startActivity(new Intent(mainActivity, BackupRestoreActivity.class));
                } else if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_easyTable) {
                    mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                    mainActivity.analytics.logEvent("EasytableClick", "EasytableClick");
                    mainActivity.openAppInStore("com.timetable.notes");
                } else if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_upsheet) {
                    mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                    mainActivity.analytics.logEvent("UpsheetClick", "UpsheetClick");
                    mainActivity.openAppInStore("com.spreadsheet.app");
                } else if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_invoice) {
                    mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                    mainActivity.analytics.logEvent("InvoiceClick", "InvoiceClick");
                    mainActivity.openAppInStore("com.invoice.billing.maker");
                } else if (menuItem.getItemId() == com.excel.spreadsheet.R.id.nav_delete_ads) {
                    mainActivity.binding.drawerLayout.closeDrawer(mainActivity.binding.navigationView, true);
                    ConsentFormDismissListener dismissListener = new ConsentFormDismissListener(mainActivity, 0);
                    // Shows the consent privacy options form, or retries the consent info request.
                    UserMessagingPlatform.showPrivacyOptionsForm(mainActivity, dismissListener);
                    /* Left out: library code, see README (UMP's showPrivacyOptionsForm as inlined here; the call above is its public form)
                    k3.n_2 consentForms = (k3.n_2) ((k3.K_2) k3.c_2.d(mainActivity).V).zzb();
                    k3.y_2.a();
                    k3.P consentInfo = (k3.P) ((k3.K_2) k3.c_2.d(mainActivity).Y).zzb();
                    // With no consent info, the listener gets code 0 and nothing else runs.
                    if (consentInfo == null) {
                        k3.y_2.a.post(new k3.m_2(dismissListener, 0));
                        return false;
                    }
                    // Either a stored form exists or b() returned 2; both paths end here without a
                    // retry.
                    if (consentInfo.c.c.get() != null || consentInfo.b() == 2) {
                        Handler handler;
                        k3.m_2 dismissTask;
                        if (consentInfo.b() == 2) {
                            handler = k3.y_2.a;
                            dismissTask = new k3.m_2(dismissListener, 2);
                        } else {
                            k3.k consentForm = (k3.k) consentForms.d.get();
                            if (consentForm != null) {
                                consentForm.a(mainActivity, dismissListener);
                                i7.k1 reloadTask = new i7.k1(consentForms, 12);
                                // After the form is shown, consentForms.b runs a reload task.
                                consentForms.b.execute(reloadTask);
                                return false;
                            }
                            handler = k3.y_2.a;
                            dismissTask = new k3.m_2(dismissListener, 3);
                        }
                        handler.post(dismissTask);
                        return false;
                    }
                    // Code 1 is always posted before any retry attempt.
                    k3.y_2.a.post(new k3.m_2(dismissListener, 1));
                    if (consentInfo.d()) {
                        boolean retryInProgress;
                        // g is read under consentInfo.e so the check matches concurrent writers.
                        synchronized (consentInfo.e) {
                            retryInProgress = consentInfo.g;
                        }
                        if (!retryInProgress) {
                            consentInfo.c(true);
                            f7.f_2 requestParameters = consentInfo.h;
                            f7.f_2 successListener = new f7.f_2(consentInfo, 14);
                            h0.d_2 failureListener = new h0.d_2(consentInfo, 13);
                            k3.c_2 requester = consentInfo.b;
                            M2.d_2 requestTask = new M2.d_2(requester, mainActivity, requestParameters, successListener, failureListener);
                            ((Executor) requester.Q).execute(requestTask);
                            return false;
                        }
                    }
                    // Reached when d() is false or a retry is already running.
                    Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.d() + ", retryRequestIsInProgress=" + consentInfo.e());
                    */
                }
            }
        }
        return false;
    }

    /**
     * Sends target as a one-way binder call, then completes the task. Completion happens after
     * sending, not after the remote side handles the call.
     */
    /* Left out: library code, see README (GMS binder call and API client callbacks)
    @Override
    public final void g(Object obj, Object obj2) {
        try {
            com.google.android.gms.common.internal.g_2 client = (Y2.c_2) obj;
            D3.k taskSource = (D3.k) obj2;
            com.google.android.gms.internal.measurement.F_2 service = (Y2.a_2) client.getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.Q);
            int marker = h3.b_2.a;
            com.google.android.gms.common.internal.r_2 request = (com.google.android.gms.common.internal.r_2) this.target;
            if (request == null) {
                // Standard parcelable layout: 0 for null, or 1 followed by the object.
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // Code 1 with flag 1 (FLAG_ONEWAY) and no reply parcel. The finally block recycles
                // the parcel even if transact throws.
                service.P.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            taskSource.b(null);
        } catch (Throwable undeclared) {
            // Lets checked exceptions such as RemoteException escape without a throws clause.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void u(U2.b_2 connectionResult) {
        W2.o_2 apiClient = (W2.o_2) this.target;
        // a0 and the k call must happen under d0, the same lock used by t and o.
        apiClient.d0.lock();
        try {
            apiClient.a0 = connectionResult;
            W2.o_2.k(apiClient);
        } finally {
            apiClient.d0.unlock();
        }
    }
    */

    /**
     * Stores the delegate before draining, so queued actions run in insertion order with it
     * already set; the queue is then emptied.
     */
    /* Left out: library code, see README (GMS delegate, Material snackbar/text/navigation insets, GMS connection)
    public void onDelegateReady(com.google.android.gms.internal.measurement.S1_2 delegate) {
        k3.c_2 helper = (k3.c_2) this.target;
        helper.i = delegate;
        // Runs the actions queued before the delegate existed.
        Iterator it = ((LinkedList) helper.Q).iterator();
        while (it.hasNext()) {
            ((d3.i_2) it.next()).b();
        }
        ((LinkedList) helper.Q).clear();
        helper.P = null;
    }

    public void onViewDismissed(View view) {
        // Hides the view only while it is still attached; a(0) runs either way.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((f4.h_2) this.target).a(0);
    }

    @Override
    public final void i(Typeface typeface) {
        W3.b_2 textHelper = (W3.b_2) this.target;
        // Refreshes only when t reports that the typeface was applied.
        if (textHelper.t(typeface)) {
            textHelper.l(false);
        }
    }

    @Override
    public final boolean isConnected() {
        W2.P connection = ((W2.B_2) this.target).U;
        // No connection counts as not connected.
        return connection != null && connection.f();
    }

    @Override
    public final U.w0_2 m(View view, U.w0_2 insets) {
        W3.t_2 insetsLayout = (W3.t_2) this.target;
        if (insetsLayout.P == null) {
            insetsLayout.P = new Rect();
        }
        // Rect order is left, top, right, bottom, taken from b, d, c and a.
        insetsLayout.P.set(insets.b(), insets.d(), insets.c(), insets.a());
        W3.q_2 presenter = ((NavigationView) insetsLayout).c0;
        int topInset = insets.d();
        // The header top padding changes only when the top inset changes. It gets the inset only
        // when P has no children and p0 is set; otherwise it is 0.
        if (presenter.r0 != topInset) {
            presenter.r0 = topInset;
            int i = 0;
            if (presenter.P.getChildCount() <= 0 && presenter.p0) {
                i = presenter.r0;
            }
            View view2 = presenter.i;
            view2.setPadding(0, i, 0, view2.getPaddingBottom());
        }
        View view3 = presenter.i;
        // The bottom padding always tracks the latest bottom inset.
        view3.setPadding(0, view3.getPaddingTop(), 0, insets.a());
        U.S_2.b(presenter.P, insets);
        U.u0_2 impl = insets.a;
        // Drawing is skipped when the insets equal M.c_2.e or there is nothing in i.
        insetsLayout.setWillNotDraw(impl.j().equals(M.c_2.e) || insetsLayout.i == null);
        insetsLayout.postInvalidateOnAnimation();
        return impl.c();
    }

    @Override
    public final void j(List list) {
    }
    */

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

    /* Left out: library code, see README (analytics connector, GMS API client callbacks, Gson object constructors)
    @Override
    public final void p(Bundle bundle) {
        ((I4.d_2) this.target).b("clx", "_ae", bundle);
    }

    @Override
    public final void t(Bundle bundle) {
        // First bundle is kept as is; later ones are merged with putAll, so repeated keys take the
        // newer value, and a null bundle is ignored.
        W2.o_2 apiClient = (W2.o_2) this.target;
        apiClient.d0.lock();
        try {
            Bundle bundle2 = apiClient.Z;
            if (bundle2 == null) {
                apiClient.Z = bundle;
            } else if (bundle != null) {
                bundle2.putAll(bundle);
            }
            apiClient.a0 = U2.b_2.V;
            W2.o_2.k(apiClient);
        } finally {
            apiClient.d0.unlock();
        }
    }

    @Override
    public final void o(int i, boolean z) {
        W2.o_2 apiClient = (W2.o_2) this.target;
        Lock lock = apiClient.d0;
        lock.lock();
        try {
            // The first suspension after a result where s() holds is forwarded and sets c0. The
            // next call resets c0 and goes to j.
            if (!apiClient.c0) {
                U2.b_2 connectionResult = apiClient.b0;
                if (connectionResult != null && connectionResult.s()) {
                    apiClient.c0 = true;
                    apiClient.U.onConnectionSuspended(i);
                    // finally still unlocks on this return.
                    return;
                }
            }
            apiClient.c0 = false;
            W2.o_2.j(apiClient, i, z);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final Object v() {
        Object obj = this.target;
        switch (this.kind){
            case 27:
                Class cls = (Class) obj;
                try {
                    // Kind 27 delegates creation of cls to f6.w_2.a. Any failure becomes a
                    // RuntimeException.
                    return f6.w_2.a.a(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            case 28:
                // Kind 28 needs a parameterized type whose first argument is a Class. For example,
                // EnumMap<Color, String> gives new EnumMap(Color.class), while a raw EnumMap or a
                // wildcard argument throws.
                Type type = (Type) obj;
                if (!(type instanceof ParameterizedType)) {
                    throw new d6.n_2("Invalid EnumMap type: " + type.toString(), 7);
                }
                Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type2 instanceof Class) {
                    return new EnumMap((Class) type2);
                }
                throw new d6.n_2("Invalid EnumMap type: " + type.toString(), 7);
            default:
                Constructor constructor = (Constructor) obj;
                try {
                    // A null varargs array means no arguments. The constructor's own exception is
                    // unwrapped from InvocationTargetException.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + i6.c_2.b(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + i6.c_2.b(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    t3.b_2 helper = i6.c_2.a;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }

        }
    }
    */

    @Override
    public final boolean onClose() {
        // 0 is VISIBLE and 8 is GONE: shows the logo and title and hides the search view.
        SheetListFragment searchListFragment = (SheetListFragment) this.target;
        ((ImageView) searchListFragment.binding.searchIcon).setVisibility(0);
        ((TextView) searchListFragment.binding.titleText).setVisibility(0);
        ((SearchView) searchListFragment.binding.searchView).setVisibility(8);
        return false;
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON; every exception is
     * logged, not thrown. The stream is closed in finally even when it was never opened.
     */
    /* Left out: library code, see README (Crashlytics cached settings)
    public final JSONObject readCachedSettings() {
        // Levels 3 and 2 are DEBUG and VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        JSONObject jSONObject = null;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                String str = W4.g_2.i(fileInputStream);
                jSONObject = new JSONObject(str);
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            W4.g_2.b(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }
    */

    @Override
    public final void barcodeResult(BarcodeResult result) {
        String str = result.getResult().getText();
        // Ignores empty results and the code just scanned, so consecutive frames of one barcode
        // count once.
        if (str == null || str.equals(((ContinuousCaptureActivity) this.target).beepCode)) {
            return;
        }
        Result rawResult = result.getResult();
        ContinuousCaptureActivity continuousCaptureActivity = (ContinuousCaptureActivity) this.target;
        // Updated before the duplicate check, so a repeated code shows the message once until a
        // different code is scanned.
        continuousCaptureActivity.beepCode = rawResult.getText();
        continuousCaptureActivity.analytics.logEvent("ScanBarcode", "ScanBarcode");
        continuousCaptureActivity.captureManager.playBeepSoundAndVibrate();
        // While D_2.allowDuplicateScans is set, duplicates are passed on instead of rejected.
        if (!app.util.D_2.allowDuplicateScans && continuousCaptureActivity.codesList.contains(rawResult.getText())) {
            Snackbar.make((ConstraintLayout) continuousCaptureActivity.binding.rootLayout, continuousCaptureActivity.getResources().getString(com.excel.spreadsheet.R.string.no_duplicate_md), 0).show();
        } else {
            continuousCaptureActivity.handleScanResult(rawResult.getText());
        }
    }

    /* Left out: library code, see README (Firebase sessions transport)
    public void sendSessionEvent(W5.H_2 event) {
        j2.p_2 transport = (j2.p_2) ((g2.f_2) ((H5.b_2) this.target).get());
        transport.a("FIREBASE_APPQUALITY_SESSION", new g2.c_2("json"), new C5.B_2(this, 19)).a(new g2.a_2(event, g2.d_2.DEFAULT, null), new a5.a_2(10));
    }
    */

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable obj) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged. The return
        // type only lets callers write throw.
        throw ((T) obj);
    }
}
