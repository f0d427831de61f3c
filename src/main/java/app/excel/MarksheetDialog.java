/*
 * Shows a dialog that lists numbered, editable row entries for a marksheet. showMarksheet resets
 * the dialog's layout and tracking list, adds two rows labeled 1 and 2 through addRowView, and
 * shows the dialog. context must be an Activity, and binding, its layout and dialog must be set
 * before use. onAction and onError do nothing.
 */
package app.excel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.util.ArrayList;

import org.json.JSONArray;

import app.binding.ComponentContainer;
import callbacks.ActionListener;
import app.model.SheetData;
import app.notes.Prefs;

public final class MarksheetDialog implements ActionListener {
    public ComponentContainer binding;
    public Context context;
    public Dialog dialog;
    public AppCompatActivity activityHost;
    public ActionListener listener;
    public final SheetData sheetType = SheetData.instance;
    public final Prefs viewType = Prefs.instance;
    public final SheetDatabase repository = SheetDatabase.INSTANCE;
    public final ArrayList rowViews = new ArrayList<>();
    public JSONArray jsonCache;
    public String sheetKey = "";


    @Override
    public final void onAction(String actionType) {

    }

    @Override
    public final void onError() {
    }

    // Adds a numbered row view to the dialog's list
    public final void addRowView(int rowIndex) {
        // The context is cast to Activity to get its layout inflater, so any other kind of Context
        // throws ClassCastException here.
        View rowView = ((Activity) context).getLayoutInflater().inflate(2131558647, null, false);
        TextView labelView = (EditText) rowView.findViewById(2131362218);
        EditText valueText = (EditText) rowView.findViewById(2131362209);
        ImageView deleteView = (ImageView) rowView.findViewById(2131362325);
        // The label is a string resource followed by the index, so index 2 shows that text with
        // "2" appended.
        labelView.setText(context.getResources().getString(2131952473) + rowIndex);
        // INVISIBLE hides the delete icon while keeping its space, so every row keeps the same
        // layout.
        deleteView.setVisibility(View.INVISIBLE);
        ((LinearLayoutCompat) binding.layout).addView(rowView);
        rowViews.add(rowView);
    }

    public final void showMarksheet() {
        sheetKey = "sheet_marksheet";
        // Clearing both the list and the layout keeps them in step, so rowViews.get(k) is the k-th
        // row view on screen.
        rowViews.clear();
        ((LinearLayoutCompat) binding.layout).removeAllViews();

        for (int i = 0; i < 2; ++i) {
            addRowView(i + 1);
        }

        dialog.show();
    }

    static {
        // The static initializer creates an instance but keeps no reference to it.
        new MarksheetDialog();
    }
}
