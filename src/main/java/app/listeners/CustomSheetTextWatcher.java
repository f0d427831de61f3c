/*
 * Watches a column label field on the custom-sheet screen. For a new sheet only, it posts a
 * DelayedTextTask, 100 ms later, carrying the field's position and its current text to the
 * activity; the before and on-change callbacks do nothing.
 */
package app.listeners;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.excel.spreadsheet.activities.CreateCustomSheetActivity;

import app.ui.callbacks.DelayedTextTask;

/**
 * Forwards column label edits to the custom-sheet activity after a short delay.
 */
public final class CustomSheetTextWatcher implements TextWatcher {
    public final CreateCustomSheetActivity activity;
    public final EditText input;

    public CustomSheetTextWatcher(CreateCustomSheetActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CreateCustomSheetActivity activity = this.activity;

        boolean newSheet = activity.newSheet;
        // When the sheet is not new, edits are not forwarded at all.
        if (newSheet) {
            // The field's tag must be an Integer position; a missing tag throws
            // NullPointerException on unboxing.
            int position = (Integer) this.input.getTag();
            String trimmedText = editable.toString();
            activity.getClass();
            // Handler() binds to the calling thread's Looper, which here is the UI thread
            // delivering text events. Each keystroke posts its own task holding the text at that
            // moment, and none is cancelled, so they run in order and the last carries the final
            // text.
            Handler mainHandler = new Handler();
            long delayMillis = 100;
            Runnable editFieldTask = new DelayedTextTask(activity, position, trimmedText, 1);
            mainHandler.postDelayed(editFieldTask, delayMillis);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
