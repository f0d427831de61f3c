package app.task;

/* Left out: library code, see README (imports only the left-out code uses)
import C3.a_2;

import D2.U0_2;
import D2.W0_2;
import D2.X0_2;
import D2.z_2;

import D3.d_2;
import D3.p_2;
import D3.v_2;
*/
import android.location.Location;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

/* Left out: library code, see README (imports only the left-out code uses)
import E8.h_2;

import F2.n_2;

import G0.m_2;
*/

/* Left out: library code, see README (imports only the left-out code uses)
import V2.e_2;
import V2.g_2;
*/

/* Left out: library code, see README (imports only the left-out code uses)
import app.ui.ItemViewHolder;
import app.ui.ViewTaskHolder;
*/

import app.listeners.BillingConfigCallback;
import app.listeners.CellClickListener;
import app.listeners.CellClickListener2;
import app.listeners.ClickDispatcher2;
import app.listeners.FilesListClickListener;
import app.listeners.MainActivityRunnable;
import app.listeners.CellLongClickListener;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.callbacks.ActionClickListener;
import app.sheet.tasks.SheetLoadTask;
import app.util.DispatchAdapter;
import app.versioning.TaskHandler;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.ActivityInvoice;
import com.excel.spreadsheet.activities.ActivityQuickTable;
import com.excel.spreadsheet.activities.AddCustomInputActivity;
import com.excel.spreadsheet.activities.AddInputsActivity;
import com.excel.spreadsheet.activities.BarcodeDetailsActivity;
import com.excel.spreadsheet.activities.BarcodeProActivity;
import com.excel.spreadsheet.activities.CreateCustomSheetActivity;
import com.excel.spreadsheet.activities.CustomDetailsActivity;
import com.excel.spreadsheet.activities.ExpenseDetailsActivity;
import com.excel.spreadsheet.activities.ImportSheetActivity;
import com.excel.spreadsheet.activities.MainActivity;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbxq;
import com.google.android.gms.internal.ads.zzcbn;
*/
/* Left out: library code, see README (the merged holder the deferred start came in; MainActivity posts itself)
import com.google.android.gms.internal.measurement.Q1_2;
*/
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

// Runnable whose work on the target is chosen by its type.
public final class TaskRunner
        implements Runnable {

    /**
     * Selects the branch in run(). Each branch casts target to its own type, so a type paired with
     * the wrong target throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public TaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /* Left out: library code, see README (Play services Tasks, WorkManager scheduler, Room invalidation tracker)
    private final void notifyTracker() {
        // Reads U and calls a() while holding Q's monitor. A null U does nothing.
        synchronized (((p_2) target).Q) {
            d_2 callback = (d_2) ((p_2) target).U;
            if (callback == null) return;
            callback.a();
        }
    }

    // Repeats the cleanup until it reports -1, sleeping for the returned delay in between.
    private final void waitUntilDue() {
        while (true) {
            // A result of -1 ends the loop. Any other value of zero or less runs the call again at
            // once without waiting.
            long waitNanos = ((h_2) target).a(System.nanoTime());
            if (waitNanos == -1) {
                return;
            }
            if (waitNanos <= 0) {
                continue;
            }
            final long millis = waitNanos / 1000000;
            // Object.wait takes the remainder in 0..999999 ns, so it always fits an int. Example:
            // 2,500,300 ns gives millis 2 and nanos 500,300.
            final long nanos = waitNanos - 1000000 * millis;
            // wait() must hold the monitor of the object it waits on, or it throws
            // IllegalMonitorStateException.
            synchronized ((h_2) target) {
                try {
                    ((h_2) target).wait(millis, (int) nanos);
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    private final void runInvalidationCheck() {
        H0.d_2 tracker = (H0.d_2) target;

        Set invalidated = null;
        // The read lock is held across the whole check and query and released in the outer
        // finally, even on an early return.
        Lock lock = tracker.d.h.readLock();
        try {
            try {
                lock.lock();
                if (!tracker.a()) {
                    return;
                }
                // Clears the pending flag before the transaction check. A run that returns at the
                // next check does no query, and the flag stays false until something sets it
                // again.
                if (!tracker.e.compareAndSet(true, false)) {
                    return;
                }
                if (((SQLiteDatabase) tracker.d.c.n().P).inTransaction()) {
                    return;
                }
                if (tracker.d.f) {
                    M0.b_2 database = tracker.d.c.n();
                    database.b();
                    try {
                        invalidated = queryInvalidatedTables();
                        database.L();
                    } finally {
                        // p() is in a finally block, so it follows b() even when the query throws;
                        // L() is reached only when the query returns normally.
                        database.p();
                    }
                } else {
                    invalidated = queryInvalidatedTables();
                }
            } catch (IllegalStateException | SQLiteException e) {
                // Only these two exceptions are logged. In that case invalidated stays null and
                // the step below is skipped.
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
            }
        } finally {
            lock.unlock();
        }

        // A null or empty set means no table was found flagged, so nothing under tracker.i is
        // touched.
        if (invalidated != null && !invalidated.isEmpty()) {
            synchronized (tracker.i) {
                s.b_2 iterator = (s.b_2) tracker.i.iterator();
                if (iterator.hasNext()) {
                    ((H0.c_2) ((Map.Entry) iterator.next()).getValue()).getClass();
                    throw null;
                }
            }
        }
    }
    */

    /**
     * Collects the int in column 0 of each row with invalidated = 1. Repeated values collapse in
     * the set, and it is empty when no row matches.
     */
    /* Left out: library code, see README (Room invalidation tracker)
    public HashSet queryInvalidatedTables() {
        HashSet tables = new HashSet();
        Cursor cursor = ((H0.d_2) target).d.g(new ItemViewHolder("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 1));
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getInt(0));
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            cursor.close();
        }
        // g.M() runs only when at least one flagged row was read.
        if (!tables.isEmpty()) {
            ((H0.d_2) target).g.M();
        }
        return tables;
    }
    */

    @Override
    public final void run() {
        switch (type) {
            /* Left out: library code, see README (types 0-13: GMS wake lock, Mobile Ads, Tasks, WorkManager, Material, RecyclerView, Room; only library code posts them)
            case 0: {
                a_2 wakeLock = (a_2) target;
                synchronized (wakeLock.a) {
                    if (wakeLock.b()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.d();
                        // b() is checked again after d(). c is set to 1 and e() called only when
                        // it still reports true.
                        if (wakeLock.b()) {
                            wakeLock.c = 1;
                            wakeLock.e();
                        }
                    }
                }
                break;
            }
            case 1: {
                z_2 listener = ((U0_2) target).i.i;
                if (listener != null) {
                    // The RemoteException is caught and logged so this runnable never throws it. A
                    // null listener skips the call.
                    try {
                        listener.zze(1);
                    } catch (RemoteException e) {
                        zzcbn.zzk("Could not notify onAdFailedToLoad event.", ((Throwable) e));
                    }
                }
                break;
            }
            case 2: {
                z_2 listener = ((W0_2) target).i;
                if (listener != null) {
                    try {
                        listener.zze(1);
                    } catch (RemoteException e) {
                        zzcbn.zzk("Could not notify onAdFailedToLoad event.", ((Throwable) e));
                    }
                }
                break;
            }
            case 3: {
                zzbmh listener = ((X0_2) target).i;
                if (listener != null) {
                    try {
                        listener.zzb(Collections.emptyList());
                    } catch (RemoteException e) {
                        zzcbn.zzk("Could not notify onComplete event.", ((Throwable) e));
                    }
                }
                break;
            }
            case 4: {
                // A null target skips the remote call.
                if (((zzbxq) target) != null) {
                    try {
                        ((zzbxq) target).zze(1);
                    } catch (RemoteException e) {
                        zzcbn.zzl("#007 Could not call remote method.", ((Throwable) e));
                    }
                }
                break;
            }
            case 5: {
                notifyTracker();
                break;
            }
            case 6: {
                ((E2.h_2) target).zzc();
                break;
            }
            case 7: {
                waitUntilDue();
                break;
            }
            case 8: {
                // The running thread is passed in before zza() runs on it.
                Thread current = Thread.currentThread();
                n_2.zzc(((n_2) target), current);
                ((n_2) target).zza();
                break;
            }
            case 9: {
                ((ViewTaskHolder) target).runPending();
                break;
            }
            case 10: {
                // Fades the animator out from its current value.
                if (((m_2) target).A == 1) {
                    ((m_2) target).z.cancel();
                    ((m_2) target).A = 3;
                    ((m_2) target).z.setFloatValues(new float[]{(float) ((Float) ((m_2) target).z.getAnimatedValue()), 0F});
                    ((m_2) target).z.setDuration(500);
                    ((m_2) target).z.start();
                } else {

                    // Any state other than 1 or 2 leaves the animator as it is. Only state 1
                    // cancels the running animation before the 500 ms fade to 0.
                    if (((m_2) target).A != 2) {
                        return;
                    }

                    ((m_2) target).A = 3;
                    ((m_2) target).z.setFloatValues(new float[]{(float) ((m_2) target).z.getAnimatedValue(), 0F});
                    ((m_2) target).z.setDuration(500);
                    ((m_2) target).z.start();

                    break;
                }
                break;
            }
            case 11: {
                ((StaggeredGridLayoutManager) target).Q0();
                break;
            }
            case 12: {
                runInvalidationCheck();
                break;
            }
            case 13: {
                ((L3.f_2) target).b = false;
                if (((BottomSheetBehavior) ((L3.f_2) target).e).G0 != null && ((BottomSheetBehavior) ((L3.f_2) target).e).G0.g()) {
                    ((L3.f_2) target).b(((L3.f_2) target).c);
                    break;
                } else if (((BottomSheetBehavior) ((L3.f_2) target).e).F0 == 2) {
                    ((BottomSheetBehavior) ((L3.f_2) target).e).J(((L3.f_2) target).c);
                    break;
                }
                break;
            }
            */
            case 14: {

                ((ActivityInvoice) ((ClickDispatcher2) target).payload).sheetRepository.loadRows((String) ((ActivityInvoice) ((ClickDispatcher2) target).payload).spreadsheet.subsheet_tablenames.get(0), (ArrayList) ((ActivityInvoice) ((ClickDispatcher2) target).payload).spreadsheet.columns);
                break;
            }
            case 15: {

                InputMethodManager inputManager = (InputMethodManager) ((ActivityQuickTable) ((CellClickListener) target).owner).getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                inputManager.showSoftInput((AppCompatEditText) ((ActivityQuickTable) ((CellClickListener) target).owner).viewBinding.inputCell, 1);
                break;
            }
            case 16: {

                InputMethodManager inputManager = (InputMethodManager) ((CellClickListener2) target).table.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput((AppCompatEditText) ((CellClickListener2) target).table.viewBinding.inputCell, 1);
            }
            break;
            case 17: {

                ((ActivityQuickTable) ((SheetLoadTask) target).target).scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 18: {

                /* Left out: library code, see README (LocationServices.getFusedLocationProviderClient inlined)
                e_2 locationApi = q3.b_2.a;
                V2.a_2 options = V2.b_2.a;
                g_2 settings = g_2.b;
                e_2 clientApi = l3.c_2.b0;
                */
                final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(((AddCustomInputActivity) target));
                final Task<Location> task = client.getLastLocation();
                task.addOnSuccessListener(((AddCustomInputActivity) target), new DispatchAdapter(((AddCustomInputActivity) target), 20));
                task.addOnFailureListener(new TaskHandler(((AddCustomInputActivity) target), 26));
                break;
            }
            case 19: {

                /* Left out: library code, see README (LocationServices.getFusedLocationProviderClient inlined)
                e_2 locationApi = q3.b_2.a;
                V2.a_2 options = V2.b_2.a;
                g_2 settings = g_2.b;
                e_2 clientApi = l3.c_2.b0;
                */
                final FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(((AddInputsActivity) target));
                final Task<Location> task = client.getLastLocation();
                task.addOnSuccessListener(((AddInputsActivity) target), new DispatchAdapter(((AddInputsActivity) target), 21));
                task.addOnFailureListener(new TaskHandler(((AddInputsActivity) target), 27));
                break;
            }
            case 20: {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(((BarcodeDetailsActivity) ((CellLongClickListener) ((ActionClickListener) target).target).host), ((BarcodeDetailsActivity) ((CellLongClickListener) ((ActionClickListener) target).target).host).getResources().getString(R.string.copied_to_clipboard), 0).show();
                break;
            }
            case 21: {
                Toast.makeText(((BarcodeProActivity) ((CellLongClickListener) ((ActionClickListener) target).target).host), ((BarcodeProActivity) ((CellLongClickListener) ((ActionClickListener) target).target).host).getResources().getString(R.string.copied_to_clipboard), 0).show();
                break;
            }
            case 22: {

                // Adds a header row filled from the column inputs, then an empty row with the same cell count.
                CreateCustomSheetActivity activity = (CreateCustomSheetActivity) target;
                // Declared outside the loop so the empty row in pass 1 gets the same cell count as
                // the header row in pass 0.
                int cellCount = 0;
                for (int pass = 0; pass < 2; ++pass) {
                    if (pass == 0) {
                        View row = activity.getLayoutInflater().inflate(R.layout.blank_row, null, false);
                        LinearLayout rowLayout = (LinearLayout) row.findViewById(R.id.layoutRow);
                        // At least 2 cells per row: 0 or 1 column views give 2 cells, and 4 give
                        // 4.
                        if (activity.columnViews.size() > 1) {
                            cellCount = activity.columnViews.size();
                        } else {
                            cellCount = 2;
                        }

                        for (int column = 0; column < cellCount; ++column) {
                            View cell = activity.getLayoutInflater().inflate(R.layout.blank_cell, null, false);
                            TextView cellText = (TextView) cell.findViewById(R.id.txtDetails);
                            cellText.setText("");
                            rowLayout.addView(cell);
                            // The index guard keeps the single-column case, which still has 2
                            // cells, from reading a second column view.
                            if (activity.columnViews.size() > 0 && column < activity.columnViews.size()) {
                                cellText.setText(((EditText) ((View) activity.columnViews.get(column)).findViewById(2131362182)).getText().toString());
                            }
                        }
                        ((LinearLayout) activity.binding.extraContainer).addView(row);
                        Log.e("VIEWS", "" + rowLayout.getChildCount());
                    } else {
                        View row = activity.getLayoutInflater().inflate(R.layout.blank_row, null, false);
                        LinearLayout rowLayout = (LinearLayout) row.findViewById(R.id.layoutRow);
                        for (int column = 0; column < cellCount; ++column) {

                            // Inflated against rowLayout for its layout params but not attached;
                            // the addView below does the attaching.
                            View cell = activity.getLayoutInflater().inflate(R.layout.blank_cell, rowLayout, false);
                            TextView cellText = (TextView) cell.findViewById(R.id.txtDetails);
                            cellText.setBackground(activity.getResources().getDrawable(R.drawable.edittext_underline));
                            cellText.setText("");
                            rowLayout.addView(cell);
                        }

                        ((LinearLayout) activity.binding.extraContainer).addView(row);
                    }
                }

                break;
            }
            case 23: {

                Toast.makeText(((CustomDetailsActivity) ((CellLongClickListener) ((ActionClickListener) target).target).host), ((CustomDetailsActivity) ((CellLongClickListener) ((ActionClickListener) target).target).host).getResources().getString(R.string.copied_to_clipboard), 0).show();

                break;
            }
            case 24: {
                Toast.makeText(((ExpenseDetailsActivity) ((CellLongClickListener) ((ActionClickListener) target).target).host), ((ExpenseDetailsActivity) ((CellLongClickListener) ((ActionClickListener) target).target).host).getResources().getString(R.string.copied_to_clipboard), 0).show();
                break;
            }
            case 25: {

                ((ExpenseDetailsActivity) ((ClickDispatcher2) target).payload).repository.loadRows((String) ((ExpenseDetailsActivity) ((ClickDispatcher2) target).payload).spreadsheet.subsheet_tablenames.get(0), (ArrayList) ((ExpenseDetailsActivity) ((ClickDispatcher2) target).payload).spreadsheet.columns);
                break;
            }
            case 26: {

                // searchMessage is sent as FILENAME in both branches; searchQuery as PATH, or to
                // the import screen as a file Uri under URIPATH, the name it reads. -1
                // is Activity.RESULT_OK. The activity finishes either way.
                if (((FilesListClickListener) target).activity.importMode) {
                    Intent result = new Intent();
                    result.putExtra("PATH", ((FilesListClickListener) target).activity.searchQuery);
                    result.putExtra("FILENAME", ((FilesListClickListener) target).activity.searchMessage);
                    ((FilesListClickListener) target).activity.setResult(-1, ((Intent) result));
                } else {
                    Intent intent = new Intent(((FilesListClickListener) target).activity, ImportSheetActivity.class);
                    intent.putExtra("URIPATH", android.net.Uri.fromFile(new java.io.File(((FilesListClickListener) target).activity.searchQuery)));
                    intent.putExtra("FILENAME", ((FilesListClickListener) target).activity.searchMessage);
                    ((FilesListClickListener) target).activity.startActivity(intent);
                }

                ((FilesListClickListener) target).activity.finish();
                break;
            }
            case 27: {

                // Read before write, so the preference is stored only the first time.
                if (!((MainActivityRunnable) target).activity.prefs.getBoolean("video_template_shown")) {
                    ((MainActivityRunnable) target).activity.prefs.putBoolean("video_template_shown", true);
                }

                break;
            }
            case 28: {

                // pendingAction must be non-null. An empty string, in any case, skips the pending
                // action.
                if (!((BillingConfigCallback) target).activity.pendingAction.equalsIgnoreCase("")) {
                    ((BillingConfigCallback) target).activity.handlePendingAction();
                }
                break;
            }
            default: {
                // Any type outside 0..28 lands here and expects a MainActivity target.
                MainActivity.runDeferred((MainActivity) target);
                break;
            }
        }
    }
}
