/*
 * Background task that collects .xls and .xlsx files for the file list screen, in one of two modes
 * fixed at construction. Mode 0 queries the external MediaStore with media_type=6; any other mode
 * queries media_type=0 and then walks two Excelled folders through the activity's
 * collectSpreadsheets. Both modes add new File objects to the activity's shared foundFiles list
 * and publish its size, which onProgressUpdate shows as a running count; mode 0 reports through
 * the activity's importTask and the other mode through loadFilesTask. When the non-zero mode
 * finishes it executes importTask, and when mode 0 finishes it builds the list adapter or shows
 * the empty label.
 */
package app.listeners;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileCurrencyAdapter;
import app.adapters.ItemFilter;

import com.excel.spreadsheet.activities.FilesListActivity;

import java.io.File;
import java.util.ArrayList;

public final class FileScanTask extends AsyncTask
{
    public final int mode;
    public final FilesListActivity activity;

    public FileScanTask(FilesListActivity activity1, int mode1)
    {
        super();
        mode = mode1;
        activity = activity1;
    }

    /**
     * Wraps the protected publishProgress so doInBackground can report through the activity's task
     * field; both branches publish the same one-element Integer array.
     */
    public final void reportProgress(int i)
    {
        switch (mode) {
            case 0:
                publishProgress(new Integer[]{Integer.valueOf(i)});
                break;
            default:
                publishProgress(new Integer[]{Integer.valueOf(i)});
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
        int mode1 = mode;

        switch (mode1) {
            case 0: {
                FilesListActivity activity1 = activity;
                String[] projection = new String[] {
                        "date_added", "_data", "mime_type"
                };
                int sdkInt = Build.VERSION.SDK_INT;
                Uri contentUri = MediaStore.Files.getContentUri("external");
                Cursor cursor = null;
                int columnIndex;
                try
                {
                    // Rows come newest first by date_added; the media_type filter is the only one
                    // in the query, so the extension check below still decides which rows are
                    // kept.
                    cursor = activity1.getContentResolver().query(contentUri, projection, "media_type=6", null, "date_added DESC");
                    // A null or empty result ends the task with nothing added; the cursor is
                    // closed here because the second try, whose finally closes it, is never
                    // entered on this path.
                    if (cursor == null || !cursor.moveToFirst())
                    {
                        if (cursor != null) cursor.close();
                        return null;
                    }
                    columnIndex = cursor.getColumnIndex("_data");
                    cursor.getColumnIndex("_display_name");
                }
                catch (Exception exception)
                {
                    Log.e("XLSX", exception.getLocalizedMessage());
                    if (cursor != null) cursor.close();
                    return null;
                }
                try
                {
                    do {
                        String s = cursor.getString(columnIndex);
                        // Keeps the text after the last dot, e.g. "/docs/report.XLSX" gives
                        // "XLSX", which matches ignoring case; with no dot, lastIndexOf is -1 and
                        // the whole path is compared. A null path throws here and the catch ends
                        // the scan, keeping files already found.
                        s = s.substring(s.lastIndexOf(".") + 1);
                        if (s.equalsIgnoreCase("xls") || s.equalsIgnoreCase("xlsx")) {
                            File file = new File(cursor.getString(columnIndex));
                            ArrayList arraylist = activity1.foundFiles;
                            // contains relies on File.equals, which compares path names, so a path
                            // that appears twice is added only once.
                            if (!arraylist.contains(file)) {
                                arraylist.add(file);
                                // Publishes the new list size, e.g. the third file found sends 3,
                                // which onProgressUpdate shows as the count.
                                activity1.importTask.reportProgress(arraylist.size());
                            }
                        }
                    } while (cursor.moveToNext());
                }
                catch (Exception exception)
                {
                    Log.e("XLSX", exception.getLocalizedMessage());
                }
                finally
                {
                    cursor.close();
                }
                return null;
            }
            default: {
                FilesListActivity activity1 = activity;
                String[] projection = new String[] {
                        "date_added", "_data", "mime_type"
                };
                int sdkInt = Build.VERSION.SDK_INT;
                Uri contentUri = MediaStore.Files.getContentUri("external");
                Cursor cursor = null;
                try
                {
                    cursor = activity1.getContentResolver().query(contentUri, projection, "media_type=0", null, "date_added DESC");
                    // Unlike mode 0, a null or empty cursor does not return early, so the folder
                    // scans below still run.
                    if (cursor != null && cursor.moveToFirst())
                    {
                        int columnIndex = cursor.getColumnIndex("_data");
                        cursor.getColumnIndex("_display_name");
                        do {
                            String s = cursor.getString(columnIndex);
                            s = s.substring(s.lastIndexOf('.') + 1);
                            if (s.equalsIgnoreCase("xls") || s.equalsIgnoreCase("xlsx")) {
                                File file = new File(cursor.getString(columnIndex));
                                ArrayList arraylist = activity1.foundFiles;
                                if (!arraylist.contains(file)) {
                                    arraylist.add(file);
                                    activity1.loadFilesTask.reportProgress(arraylist.size());
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                }
                catch (Exception exception)
                {
                    Log.e("XLSX", exception.getLocalizedMessage());
                }
                finally
                {
                    if (cursor != null) cursor.close();
                }
                // Two Excelled folders are checked, one under the public Documents directory and
                // one at the root of external storage; each is scanned only if it exists.
                File documentsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/Excelled/");
                if (documentsFolder.exists()) {
                    activity1.collectSpreadsheets(documentsFolder);
                }
                File storageFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Excelled");
                if (storageFolder.exists()) {
                    activity1.collectSpreadsheets(storageFolder);
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj)
    {
        int mode1 = mode;
        switch(mode1)
        {
        case 0:
            super.onPostExecute(obj);
            FilesListActivity activity1 = activity;
            ((LinearLayout) activity1.binding.contentLayout).setVisibility(8);
            ArrayList files = activity1.foundFiles;
            if(files.size() > 0)
            {
                // The adapter's fields are set directly; allItems and items both end up referring
                // to the activity's foundFiles list itself, so the empty lists set just before are
                // replaced.
                FileCurrencyAdapter adapter = new FileCurrencyAdapter();
                adapter.allItems = new ArrayList<>();
                adapter.items = new ArrayList<>();
                adapter.selectedPosition = -1;
                adapter.filter = new ItemFilter(adapter, 3);
                adapter.context = activity1;
                adapter.allItems = files;
                adapter.items = files;
                adapter.host = activity1;
                activity1.fileAdapter = adapter;
                ((RecyclerView) activity1.binding.recyclerView).setAdapter(adapter);
                ((TextView) activity1.binding.labelText).setVisibility(8);
            } else
            {
                ((TextView) activity1.binding.labelText).setVisibility(0);
            }
            return;

        default:
            super.onPostExecute(obj);

            // Starts the next scan only after this one finishes; AsyncTask.execute throws
            // IllegalStateException if importTask is already running or has already run.
            activity.importTask.execute(new Void[0]);

        break;
        }
    }

    @Override
    public final void onPreExecute()
    {
        switch (mode) {
            case 0:
                    super.onPreExecute();
                break;
            default:
                super.onPreExecute();
                ((LinearLayout) activity.binding.contentLayout).setVisibility(0);
                break;
        }
    }

    @Override
    public final void onProgressUpdate(Object[] obj)
    {
        int mode1 = mode;
        Integer ainteger[] = (Integer[])obj;
        FilesListActivity activity1 = activity;

        switch (mode1)
        {
        case 0:
            super.onProgressUpdate(ainteger);
            ((TextView) activity1.binding.infoText).setText(ainteger[0] + activity1.getResources().getString(2131952423));
            return;

        default:
            super.onProgressUpdate(ainteger);

            ((TextView) activity1.binding.infoText).setText(ainteger[0] + activity1.getResources().getString(2131952423));
            return;
        }

    }
}
