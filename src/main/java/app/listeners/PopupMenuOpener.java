/*
 * Click handler for a cell TextView in CustomDetailsActivity. It opens a popup menu anchored to
 * that view and passes menu choices to RowMenuListener mode 1, with the row position and SheetRow
 * given at construction.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.model.SheetCell;
import app.model.SheetRow;

import com.excel.spreadsheet.activities.CustomDetailsActivity;

import java.util.List;

public final class PopupMenuOpener implements View.OnClickListener {
    public final CustomDetailsActivity activity;
    public final SheetRow adapter;
    public final List items;
    public final int position;
    public final TextView textView;
    public final int cellIndex;

    public PopupMenuOpener(CustomDetailsActivity customDetailsActivity, SheetRow sheetRow, int i, TextView textView, List list, int i2) {
        this.activity = customDetailsActivity;
        this.adapter = sheetRow;
        this.position = i;
        this.textView = textView;
        this.items = list;
        this.cellIndex = i2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String currentText = this.textView.getText().toString();
        // cellIndex must be a valid index into items, since this lookup runs on every click before
        // the menu opens.
        String str = ((SheetCell) this.items.get(this.cellIndex)).value;
        CustomDetailsActivity customDetailsActivity = this.activity;
        customDetailsActivity.getClass();
        PopupMenu popupMenu = new PopupMenu(customDetailsActivity, this.textView);
        popupMenu.getMenuInflater().inflate(2131689474, popupMenu.getMenu());
        // A new RowMenuListener is made on each click; adapter and position go through unchanged.
        popupMenu.setOnMenuItemClickListener(new RowMenuListener(customDetailsActivity, this.position, this.adapter, 1));
        popupMenu.show();
    }
}
