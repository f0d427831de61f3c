package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.excel.spreadsheet.activities.ActivityTodo;
import com.excel.spreadsheet.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.adapters.FileCurrencyAdapter;
import app.adapters.FileViewHolder;
import app.adapters.ImageDataAdapter;
import callbacks.ImportCallback;
import app.model.SheetCell;
import app.model.SheetRow;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public final class MultiActionClickListener2 implements View.OnClickListener {

    public final int mode;

    public final Object owner;

    public final Object data;

    public final int index;

    /**
     * This constructor always sets mode 1, the review prompt path, with the dialog as data.
     */
    public MultiActionClickListener2(MainActivity activity, BottomSheetDialog dialog, int index) {
        this.mode = 1;
        this.owner = activity;
        this.data = dialog;
        this.index = index;
    }

    public MultiActionClickListener2(Object owner, int index, Object data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Only indexes below 3 open the row dialog in update mode; any other index does
                // nothing.
                if (index < 3) {
                    ActivityTodo activityTodo = (ActivityTodo) owner;
                    activityTodo.isUpdateMode = true;
                    activityTodo.showRowDialog((SheetRow) data);
                    break;
                }
                break;

            case 1:
                MainActivity activityMain = (MainActivity) owner;
                ((Dialog) data).dismiss();

                // Only index 3 also stores true under "app". Every index is saved as the count,
                // together with the current review position and the time in milliseconds. These
                // put calls take the value first and the key second.
                if (index == 3) {
                    activityMain.prefs.putBoolean("app", true);
                }
                activityMain.prefs.putInt(index, "review_dialog_count");
                activityMain.prefs.putInt(activityMain.reviewPosition, "last_review_pos");
                activityMain.prefs.putLong(Calendar.getInstance().getTimeInMillis(), "last_review_time");
                break;

            case 2:
                FileCurrencyAdapter adapter = (FileCurrencyAdapter) owner;

                adapter.selectedPosition = this.index;
                FileViewHolder actionClickListener = (FileViewHolder) this.data;
                // Tag "C" marks a selected file, "U" an unselected one
                if (actionClickListener.actionIcon.getTag().toString().equalsIgnoreCase("C")) {
                    actionClickListener.actionIcon.setImageResource(2131230968);
                    actionClickListener.actionIcon.setTag("U");

                    ((ImportCallback) adapter.host).onImportFile("", "");
                } else if (actionClickListener.actionIcon.getTag().toString().equalsIgnoreCase("U")) {
                    actionClickListener.actionIcon.setImageResource(2131230967);
                    actionClickListener.actionIcon.setTag("C");

                    ((ImportCallback) adapter.host).onImportFile(((File) adapter.items.get(adapter.selectedPosition)).getPath(), ((File) adapter.items.get(adapter.selectedPosition)).getName());
                }

                adapter.notifyDataSetChanged();
                break;

            default:
                // Here owner is a ClickDispatcher whose target is the ImageDataAdapter. The
                // dispatcher's position becomes the adapter's current row, and index picks the
                // SheetCell in data whose content the dialog shows.
                ClickDispatcher clickDispatcher = (ClickDispatcher) owner;
                ImageDataAdapter imageAdapter = (ImageDataAdapter) clickDispatcher.target;
                imageAdapter.currentIndex = clickDispatcher.position;
                imageAdapter.imageIndex = this.index;
                imageAdapter.showImageDialog(((SheetCell) ((List) this.data).get(imageAdapter.imageIndex)).data);
                break;
        }
    }
}
