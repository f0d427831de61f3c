/*
 * Handles popup-menu item clicks for several screens, picking a branch by the menuType fixed at
 * construction and casting the stored listener to whatever that branch needs. Note screens copy or
 * delete the note. Entry, sheet-row and image lists fetch the row at the clicked position and pass
 * it to their adapter's listener for download or share. Notebook lists edit or delete the
 * notebook, and sheet lists duplicate the sheet. A wrong pairing of menuType and listener type
 * makes the cast throw ClassCastException at click time, not at construction.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.ActionClickListener;
import app.adapters.EntryListAdapter;
import app.adapters.ImageDataAdapter;
import app.adapters.ItemClickListener;
import app.adapters.SheetClickListener;
import app.adapters.ActionClickListener2;
import app.adapters.NotebookListAdapter;
import app.adapters.SheetListAdapter;
import app.excel.AnalyticsTracker;
import callbacks.DialogCallback;
import app.model.SheetRow;
import app.models.Notebook;
import app.ui.DialogClickListener;
import app.model.SheetInfo;
import app.notes.Prefs;
import app.ui2.DialogButtonColorizer;
import app.ui2.RewardDialogClickListener;
import app.ui2.SheetListFragment;

import com.excel.spreadsheet.R;
import com.excel.spreadsheet.activities.CreateNoteActivity;
import com.excel.spreadsheet.activities.CreateNotebookActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * Sent as the PopupMenu click listener. Each instance serves one kind of row or screen, chosen by
 * menuType.
 */
public final class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {

    /**
     * Branch selector read once per click. The same value must be paired with a listener of the
     * matching type in the constructor.
     */
    public final int menuType;
    /**
     * Typed as View.OnClickListener only so one field can hold all kinds; each branch casts it
     * back, and in cases 1, 2, 3 and default the row index comes from that object.
     */
    public final View.OnClickListener listener;

    /**
     * Stores both values unchecked. No validation happens here, so a mismatch only shows up on the
     * first menu click.
     */
    public MenuItemClickHandler(int menuType, View.OnClickListener listener) {
        this.menuType = menuType;
        this.listener = listener;
    }

    /**
     * Every branch returns true, even when the item id matches none of its options, so the click
     * is always reported as handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // 0 expects CreateNoteActivity, 1 and 2 expect ActionClickListener2 (over
        // EntryListAdapter and SheetListAdapter), 3 ItemClickListener, 4
        // SheetClickListener. Any other value falls to the ActionClickListener branch.
        switch (menuType) {
            // Copy and delete come from the note editor. Content text decides whether anything is
            // copied.
            case 0:
                CreateNoteActivity holder = (CreateNoteActivity) this.listener;
                if (item.getItemId() == R.id.copy) {
                    // Copies only when the content field is non-empty. An empty body shows the
                    // file-empty toast instead, and the clipboard is left unchanged.
                    if (!((EditText) holder.binding.contentEdit).getText().toString().equalsIgnoreCase("")) {
                        ClipboardManager clipboard = (ClipboardManager) holder.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The title text becomes the clip label and the content text the clipped
                        // value. An empty title still copies, just with an empty label.
                        ClipData clip = ClipData.newPlainText(((EditText) holder.binding.titleEdit).getText().toString(), ((EditText) holder.binding.contentEdit).getText().toString());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(holder, holder.getResources().getString(R.string.note_content_copied), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(holder, holder.getResources().getString(R.string.file_empty_to_copied), Toast.LENGTH_SHORT).show();
                    }
                } else if (item.getItemId() == R.id.delete) {
                    // Delete asks for confirmation first. The note is only touched by the
                    // positive-button listener, which gets the activity as its holder.
                    AlertDialog.Builder builder = new AlertDialog.Builder(holder);
                    builder.setMessage(holder.getResources().getString(2131951848));
                    builder.setPositiveButton(holder.getResources().getString(R.string.delete), new NoteDeleteClickListener(holder, 0));
                    builder.setNegativeButton(holder.getResources().getString(R.string.cancel), new DismissDialogListener(15));
                    builder.show();
                }
                return true;
            case 1:
                // The holder is read as an EntryListAdapter, and position indexes its items list.
                ActionClickListener2 menuClickListener = (ActionClickListener2) this.listener;
                if (item.getItemId() == R.id.downloadMenuItem) {
                    EntryListAdapter entryListAdapter = (EntryListAdapter) menuClickListener.holder;
                    // Download needs no pro check, whatever the position.
                    entryListAdapter.listener.onDownloadClick((SheetRow) entryListAdapter.items.get(menuClickListener.position));
                } else if (item.getItemId() == R.id.shareMenuItem) {
                    int position = menuClickListener.position;
                    EntryListAdapter entryListAdapter = (EntryListAdapter) menuClickListener.holder;
                    // Sharing beyond the first 100 entries requires the pro version
                    if (position > 100) {
                        if (!entryListAdapter.preferences.getBoolean("isExcelledProActive")) {
                            entryListAdapter.listener.onProRequired();
                        } else {
                            entryListAdapter.listener.onItemSelected((SheetRow) entryListAdapter.items.get(position), position);
                        }
                    } else {
                        entryListAdapter.listener.onItemSelected((SheetRow) entryListAdapter.items.get(position), position);
                    }
                }
                return true;
            case 2:
                // Same flow as case 1, but the holder is a SheetListAdapter, so position indexes
                // visibleItems rather than items, and the listener is reached through
                // DialogCallback.
                ActionClickListener2 sheetMenuClickListener = (ActionClickListener2) this.listener;
                if (item.getItemId() == R.id.downloadMenuItem) {
                    SheetListAdapter sheetListAdapter = (SheetListAdapter) sheetMenuClickListener.holder;
                    ((DialogCallback) sheetListAdapter.listener).onDownloadClick((SheetRow) sheetListAdapter.visibleItems.get(sheetMenuClickListener.position));
                } else if (item.getItemId() == R.id.shareMenuItem) {
                    int position = sheetMenuClickListener.position;
                    SheetListAdapter sheetListAdapter = (SheetListAdapter) sheetMenuClickListener.holder;
                    // Same cutoff as case 1: indexes 0 through 100 share freely, and from 101 the
                    // pro flag on the adapter's helper, read as Prefs, must be true.
                    if (position > 100) {
                        if (!((Prefs) sheetListAdapter.helper).getBoolean("isExcelledProActive")) {
                            ((DialogCallback) sheetListAdapter.listener).onProRequired();
                        } else {
                            ((DialogCallback) sheetListAdapter.listener).onItemSelected((SheetRow) sheetListAdapter.visibleItems.get(position), position);
                        }
                    } else {
                        ((DialogCallback) sheetListAdapter.listener).onItemSelected((SheetRow) sheetListAdapter.visibleItems.get(position), position);
                    }
                }
                return true;
            case 3:
                ItemClickListener clickListener = (ItemClickListener) this.listener;
                if (item.getItemId() == R.id.editNotebookOption) {
                    // The owner adapter holds the host activity and the notebook list. position
                    // selects which notebook the activity will act on.
                    NotebookListAdapter notebookListAdapter = clickListener.owner;
                    int position = clickListener.position;
                    ((CreateNotebookActivity) notebookListAdapter.host).notebook = (Notebook) notebookListAdapter.notebooks.get(position);
                    CreateNotebookActivity holder2 = (CreateNotebookActivity) notebookListAdapter.host;
                    // isUpdate is set before showRenameDialog so the activity treats the dialog as
                    // an edit of the stored notebook, not a new one.
                    holder2.isUpdate = true;
                    holder2.showRenameDialog(true);
                } else if (item.getItemId() == R.id.deleteNotebookOption) {
                    NotebookListAdapter notebookListAdapter2 = clickListener.owner;
                    int position = clickListener.position;
                    ((CreateNotebookActivity) notebookListAdapter2.host).notebook = (Notebook) notebookListAdapter2.notebooks.get(position);
                    CreateNotebookActivity holder3 = (CreateNotebookActivity) notebookListAdapter2.host;
                    AlertDialog.Builder builder = new AlertDialog.Builder(holder3);
                    builder.setMessage(((CreateNotebookActivity) notebookListAdapter2.host).getResources().getString(R.string.delete_notebook_alert));
                    builder.setPositiveButton(((CreateNotebookActivity) notebookListAdapter2.host).getResources().getString(R.string.delete), new DialogClickListener(holder3, 3));
                    builder.setNegativeButton(((CreateNotebookActivity) notebookListAdapter2.host).getResources().getString(R.string.cancel), new DismissDialogListener(17));
                    builder.show();
                }
                return true;
            case 4:
                SheetClickListener itemClickListener = (SheetClickListener) this.listener;
                if (item.getItemId() == R.id.duplicate_mode) {
                    // The adapter's helper is read as an AnalyticsTracker here but as Prefs in
                    // case 2, so that object must satisfy both casts.
                    SheetListAdapter sheetListAdapter = itemClickListener.adapter;
                    ((AnalyticsTracker) sheetListAdapter.helper).logEvent("DuplicateSheetClick", "DuplicateSheetClick");
                    SheetListAdapter sheetListAdapter2 = itemClickListener.adapter;
                    SheetListFragment sheetListFragment = (SheetListFragment) sheetListAdapter2.listener;
                    SheetInfo sheetInfo = (SheetInfo) sheetListAdapter2.visibleItems.get(itemClickListener.index);
                    // sheetToCopy is set before any branch, so it stays set even when the sheet
                    // turns out empty and only the snackbar appears.
                    sheetListFragment.sheetToCopy = sheetInfo;
                    // An empty sheet, with entryCount 0, is never offered for duplication. The
                    // user gets a snackbar instead.
                    if (sheetInfo.entryCount > 0) {
                        if (!sheetListFragment.sheetPrefs.getBoolean("isExcelledProActive")) {
                            // Free users are split by current sheet count. With 9 sheets the
                            // top-up/no-thanks dialog opens, and with 10 or more the copy-limit
                            // dialog opens instead.
                            if (sheetListFragment.sheetRepo.sheets.size() < 10) {
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(sheetListFragment.requireContext());
                                builder2.setTitle(sheetListFragment.getResources().getString(R.string.free_version));
                                builder2.setMessage(sheetListFragment.getResources().getString(R.string.copy_sheet_dialog_message));
                                builder2.setPositiveButton(sheetListFragment.getResources().getString(R.string.top_up_button), new RewardDialogClickListener(sheetListFragment, 0));
                                builder2.setNegativeButton(sheetListFragment.getResources().getString(R.string.no_thanks), new RewardDialogClickListener(sheetListFragment, 1));
                                AlertDialog alertDialog = builder2.create();
                                // The colorizer is attached as a show listener because an
                                // AlertDialog's buttons exist only once the dialog is shown.
                                alertDialog.setOnShowListener(new DialogButtonColorizer(alertDialog));
                                alertDialog.show();
                            } else {
                                String copyLimitMessage = sheetListFragment.getResources().getString(R.string.free_version_sheet_copy_limit_message);
                                Dialog dialog = new Dialog(sheetListFragment.requireContext());
                                // The title bar is removed so the custom layout fills the dialog,
                                // and the window is sized to wrap that content.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_alert_dialog_views);
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Skips show() while the activity is finishing. The views below
                                // are still wired because findViewById on the dialog works once
                                // setContentView has run.
                                if (!sheetListFragment.requireActivity().isFinishing())
                                    dialog.show();

                                TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
                                Button goPremium = dialog.findViewById(R.id.btn_go_premium);
                                LinearLayout clearCache = dialog.findViewById(R.id.delete_cache);
                                ImageView cancelDialog = dialog.findViewById(R.id.cancel_dialog_img);

                                // The layout's title view carries the copy-limit message rather
                                // than a heading.
                                dialogTitle.setText(copyLimitMessage);

                                goPremium.setOnClickListener(new DismissDialogListener2(dialog, 18));
                                clearCache.setOnClickListener(new ClickDispatcher2(sheetListFragment, dialog, 25));
                                cancelDialog.setOnClickListener(new DismissDialogListener2(dialog, 16));
                            }
                        } else {
                            // Pro users skip both upsell dialogs and go straight to the copy
                            // dialog. The check is only reached when the sheet has entries.
                            sheetListFragment.showCopyDialog();
                        }
                    } else {
                        // A duration of 0 is Snackbar.LENGTH_LONG. The fragment's root
                        // ConstraintLayout is the anchor view.
                        Snackbar.make((ConstraintLayout) sheetListFragment.binding.root, sheetListFragment.getResources().getString(R.string.empty_sheet_dup_text), 0).show();
                    }
                }
                return true;
            default:
                // Image rows nest one level deeper: the listener's target is a ClickDispatcher,
                // whose own target is the ImageDataAdapter, and the dispatcher carries the
                // position.
                ActionClickListener actionClickListener = (ActionClickListener) this.listener;
                if (item.getItemId() == R.id.downloadMenuItem) {
                    ClickDispatcher clickDispatcher = (ClickDispatcher) actionClickListener.target;
                    ImageDataAdapter imageDataAdapter = (ImageDataAdapter) clickDispatcher.target;
                    imageDataAdapter.listener.onDownloadClick((SheetRow) imageDataAdapter.items.get(clickDispatcher.position));
                } else if (item.getItemId() == R.id.shareMenuItem) {
                    ClickDispatcher clickDispatcher2 = (ClickDispatcher) actionClickListener.target;
                    // clickDispatcher2 and clickDispatcher3 are the same object read twice from
                    // actionClickListener.target, so their position and target always agree.
                    ClickDispatcher clickDispatcher3 = (ClickDispatcher) actionClickListener.target;
                    ImageDataAdapter imageDataAdapter = (ImageDataAdapter) clickDispatcher2.target;
                    // Same cutoff as the list cases: position 101 and above requires the pro flag
                    // from the adapter's prefs, and lower positions share directly.
                    if (clickDispatcher2.position > 100) {
                        if (!imageDataAdapter.prefs.getBoolean("isExcelledProActive")) {
                            ((ImageDataAdapter) clickDispatcher3.target).listener.onProRequired();
                        } else {
                            ImageDataAdapter targetAdapter = (ImageDataAdapter) clickDispatcher3.target;
                            targetAdapter.listener.onItemSelected((SheetRow) targetAdapter.items.get(clickDispatcher3.position), clickDispatcher3.position);
                        }
                    } else {
                        imageDataAdapter.listener.onItemSelected((SheetRow) imageDataAdapter.items.get(clickDispatcher2.position), clickDispatcher3.position);
                    }
                }
                return true;
        }
    }
}
