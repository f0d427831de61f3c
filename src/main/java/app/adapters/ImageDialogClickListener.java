/*
 * Handles the controls of ImageDataAdapter's image dialog, chosen by mode: 0 dismisses it, 1 moves
 * to the previous row and any other value to the next. Both steps change the adapter's shared
 * currentIndex, then pass the bytes in cell imageIndex of that row to showImageDialog.
 */
package app.adapters;

import app.model.SheetCell;
import app.model.SheetRow;

import android.view.View;

public final class ImageDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ImageDataAdapter adapter;

    public ImageDialogClickListener(ImageDataAdapter dataAdapter, int mode) {
        this.mode = mode;
        this.adapter = dataAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0 -> adapter.dialog.dismiss();
            case 1 -> {
                adapter.currentIndex--;
                // Wraps backward, so with 5 items index 0 goes to 4.
                if (adapter.currentIndex < 0) {
                    adapter.currentIndex = adapter.items.size() - 1;
                }
                adapter.showImageDialog(((SheetCell) ((SheetRow) adapter.items.get(adapter.currentIndex)).cells.get(adapter.imageIndex)).data);
            }
            default -> {
                adapter.currentIndex++;
                // Wraps forward, so reaching items.size() returns to 0; with an empty list
                // items.get then throws.
                if (adapter.currentIndex == adapter.items.size()) {
                    adapter.currentIndex = 0;
                }
                adapter.showImageDialog(((SheetCell) ((SheetRow) adapter.items.get(adapter.currentIndex)).cells.get(adapter.imageIndex)).data);
            }
        }
    }
}
