/*
 * Drives the notes feature end to end under Robolectric: the home screen's Notes tab, the note
 * editor CreateNoteActivity and the notebook picker CreateNotebookActivity. Results are checked
 * both in the UI and in the SQLite rows read through NotesDatabaseHelper. An activity another one
 * starts is never really launched: its intent is taken from the starter's shadow and a new
 * controller is built from it, and picker results are handed back with receiveResult. After each
 * step that posts work, idle() drains the main looper. RecyclerViews are measured and laid out by
 * hand so their rows exist before they are clicked. The helpers write, home, open, shown and rows
 * hold the steps the tests share.
 */
package com.excel.spreadsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.activities.CreateNoteActivity;
import com.excel.spreadsheet.activities.CreateNotebookActivity;
import com.excel.spreadsheet.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CardViewHolder;
import app.adapters.HtmlListAdapter;
import app.model.NoteInfo;
import app.models.Notebook;
import app.notes.NotesDatabaseHelper;
import app.ui2.NotebookListFragment;

/** Notes and notebooks, from the home screen's Notes tab. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Before
    public void setUp() {
        // Makes AsyncTask work run inline on the calling thread, so a save or delete started by a
        // click has finished by the time idle() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // commit() writes at once, so the slider_shown flag is already set when any activity below
        // is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("ExcelledPref", Context.MODE_PRIVATE)
                .edit().putBoolean("slider_shown", true).commit();
    }

    @Test
    public void aNoteWrittenFromTheNotesTabIsStoredAndListed() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        idle();
        // Tab index 2 is the Notes tab; the fab's action depends on the selected tab, so this must
        // come before the click.
        main.binding.tabs.getTabAt(2).select();
        main.binding.fab.performClick();
        // getNextStartedActivity removes and returns the captured intent; the editor is then built
        // by hand from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateNoteActivity.class.getName(), intent.getComponent().getClassName());

        CreateNoteActivity editor = Robolectric.buildActivity(CreateNoteActivity.class, intent).setup().get();
        // A new note starts in the default notebook, "My Notebook", which write() also relies on.
        assertEquals("My Notebook", ((TextView) editor.binding.notebookNameText).getText().toString());
        ((EditText) editor.binding.titleEdit).setText("Groceries");
        ((EditText) editor.binding.contentEdit).setText("Milk, bread");
        editor.binding.fab.performClick();
        idle();
        // A successful save closes the editor, so isFinishing() is the sign the save went through.
        assertTrue(editor.isFinishing());

        // Notes refer to their notebook by its name in notebookname rather than by a key, which is
        // why renaming a notebook must update both tables.
        SQLiteDatabase db = new NotesDatabaseHelper(main).getReadableDatabase();
        try (Cursor c = db.rawQuery("select note_title, note_desc, notebookname from notesinfo", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Groceries", c.getString(0));
            assertEquals("Milk, bread", c.getString(1));
            assertEquals("My Notebook", c.getString(2));
        }
        // notesbooksinfo keeps a stored note count per notebook, which the save raised from 0 to
        // 1.
        try (Cursor c = db.rawQuery("select notescount from notesbooksinfo", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }

        // The list was loaded before the note existed; a pause and resume makes the home screen
        // reload it.
        home.pause().resume();
        idle();
        NotebookListFragment notes = main.notebookListFragment;
        RecyclerView list = (RecyclerView) notes.binding.recyclerView;
        assertEquals(1, list.getAdapter().getItemCount());
        // With no window, a RecyclerView creates no child views until it is measured and laid out;
        // a 1000 by 2000 box gives room for the few rows used here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.layout_html_row).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateNoteActivity.class.getName(), open.getComponent().getClassName());
        // The row passes the whole note as the serializable extra "Note", which the editor then
        // opens.
        assertEquals("Groceries", ((NoteInfo) open.getSerializableExtra("Note")).title);
    }

    @Test
    public void aNoteFiledUnderANewNotebookShowsUnderThatNotebooksFilter() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        idle();
        // An intent with no extras opens the editor on a new note.
        CreateNoteActivity editor = Robolectric.buildActivity(CreateNoteActivity.class,
                new Intent(main, CreateNoteActivity.class)).setup().get();
        // Tapping the notebook row starts the picker for a result rather than changing the
        // notebook in place.
        editor.binding.notebookLayout.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(CreateNotebookActivity.class.getName(), pick.getComponent().getClassName());

        CreateNotebookActivity notebooks = Robolectric.buildActivity(CreateNotebookActivity.class, pick).setup().get();
        idle();
        RecyclerView list = (RecyclerView) notebooks.binding.recyclerView;
        // Only the default notebook exists at first.
        assertEquals(1, list.getAdapter().getItemCount());
        notebooks.binding.addButton.performClick();
        // The add button shows a naming dialog, reached through ShadowDialog because it is not an
        // AlertDialog.
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.fileNameView)).setText("Work");
        naming.findViewById(R.id.okButton).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The test does not fix where the new notebook sorts, so it finds "Work" in the activity's
        // own list: if that list is [Work, My Notebook], work is 0, otherwise 1.
        int work = ((Notebook) notebooks.notebooks.get(0)).name.equals("Work") ? 0 : 1;
        ((CardViewHolder) list.findViewHolderForAdapterPosition(work)).cardView.performClick();
        assertTrue(notebooks.isFinishing());
        // The picker's result intent is given back to the editor as if the picker had returned;
        // the editor then shows the chosen name.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(notebooks).getResultIntent());
        assertEquals("Work", ((TextView) editor.binding.notebookNameText).getText().toString());

        ((EditText) editor.binding.titleEdit).setText("Standup");
        ((EditText) editor.binding.contentEdit).setText("Agenda");
        editor.binding.fab.performClick();
        idle();
        // A second new editor goes back to the default notebook, so the two notes end up in
        // different notebooks.
        CreateNoteActivity second = Robolectric.buildActivity(CreateNoteActivity.class,
                new Intent(main, CreateNoteActivity.class)).setup().get();
        ((EditText) second.binding.titleEdit).setText("Groceries");
        ((EditText) second.binding.contentEdit).setText("Milk");
        second.binding.fab.performClick();
        idle();

        home.pause().resume();
        idle();
        NotebookListFragment notes = main.notebookListFragment;
        RecyclerView noteList = (RecyclerView) notes.binding.recyclerView;
        assertEquals(2, noteList.getAdapter().getItemCount());
        AppCompatSpinner filter = (AppCompatSpinner) notes.binding.spinner;
        // spinnerItems holds the filter's labels in spinner order, so the index of "Work" is the
        // position to select.
        int position = notes.spinnerItems.indexOf("Work");
        filter.setSelection(position);
        // The spinner's selection callback is posted, so the looper must run before the list is
        // filtered.
        idle();
        assertEquals(1, noteList.getAdapter().getItemCount());
        assertEquals("Work", notes.binding.filterButton.getText().toString());
    }

    @Test
    public void aNoteWithoutContentIsNotSaved() {
        // Built with no intent, the editor is on a new note; a title with blank content is refused
        // with a toast, the screen stays open and no row is written.
        CreateNoteActivity editor = Robolectric.buildActivity(CreateNoteActivity.class).setup().get();
        ((EditText) editor.binding.titleEdit).setText("Groceries");
        editor.binding.fab.performClick();
        idle();
        assertEquals(editor.getString(R.string.note_enter_content), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        try (Cursor c = new NotesDatabaseHelper(editor).getReadableDatabase().rawQuery("select * from notesinfo", null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void theSearchFieldNarrowsTheNotesListByTitle() {
        write("Groceries", "Milk");
        write("Standup", "Agenda");
        MainActivity main = home().get();
        NotebookListFragment notes = main.notebookListFragment;
        assertEquals(2, shown(main).size());
        // The icon swaps itself for the search field.
        notes.binding.searchIcon.performClick();
        assertEquals(View.VISIBLE, notes.binding.searchView.getVisibility());
        assertEquals(View.GONE, notes.binding.searchIcon.getVisibility());

        SearchView search = (SearchView) notes.binding.searchView;
        // setQuery with submit false fires the text listener only; "GROC" matching "Groceries"
        // shows the title filter ignores letter case.
        search.setQuery("GROC", false);
        // Filtering runs off the main thread, so a single idle() may run before its result is
        // posted.
        awaitShown(main, 1);
        assertEquals(List.of("Groceries"), shown(main));
        // An empty query brings back the full list.
        search.setQuery("", false);
        awaitShown(main, 2);
        assertEquals(2, shown(main).size());
    }

    @Test
    public void aNoteOpenedFromTheListIsEditedAndSaved() {
        write("Groceries", "Milk");
        ActivityController<MainActivity> home = home();
        CreateNoteActivity editor = open(home.get(), "Groceries");
        EditText title = (EditText) editor.binding.titleEdit;
        EditText content = (EditText) editor.binding.contentEdit;
        // A note opened from the list starts read-only, with the fab tagged "Edit".
        assertFalse(title.isEnabled());
        assertEquals("Edit", editor.binding.fab.getTag());

        // The first tap switches the fab into edit mode and enables the fields.
        editor.binding.fab.performClick();
        assertTrue(title.isEnabled());
        // Back with nothing changed goes back to view mode and saves nothing.
        editor.onBackPressed();
        assertFalse(title.isEnabled());
        assertFalse(editor.isFinishing());

        editor.binding.fab.performClick();
        title.setText("Shopping");
        content.setText("Milk, eggs");
        // In edit mode the same fab saves; the update keeps the note's notebook and the stored
        // count, which stays at one.
        editor.binding.fab.performClick();
        idle();
        assertEquals(editor.getString(R.string.note_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(List.of("Shopping|Milk, eggs|My Notebook"),
                rows(editor, "select note_title || '|' || note_desc || '|' || notebookname from notesinfo"));
        assertEquals(List.of("1"), rows(editor, "select notescount from notesbooksinfo"));

        home.pause().resume();
        idle();
        assertEquals(List.of("Shopping"), shown(home.get()));
    }

    /** An edit that only changes the title's letter case is offered for saving on back, and saved. */
    @Test
    public void aCaseOnlyEditIsSavedOnBack() {
        write("Groceries", "Milk");
        CreateNoteActivity editor = open(home().get(), "Groceries");
        editor.binding.fab.performClick();
        ((EditText) editor.binding.titleEdit).setText("groceries");
        // Back with a changed title asks before leaving; the positive button saves, so a title
        // differing only in case counts as a change.
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("groceries|Milk"), rows(editor, "select note_title || '|' || note_desc from notesinfo"));
    }

    @Test
    public void aNoteOpenedFromTheListIsCopiedSharedAndDeleted() {
        write("Groceries", "Milk");
        write("Standup", "Agenda");
        ActivityController<MainActivity> home = home();
        CreateNoteActivity editor = open(home.get(), "Groceries");

        // Copy puts the note's content alone on the clipboard, without its title.
        choose(noteMenu(editor), R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Milk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(editor.getString(R.string.note_content_copied), ShadowToast.getTextOfLatestToast());

        editor.binding.shareButton.performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share opens a chooser wrapping an ACTION_SEND intent whose text is the title, a newline
        // and the content.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Groceries\nMilk", share.getStringExtra(Intent.EXTRA_TEXT));

        // Delete asks first; only after the positive button is the row removed and the editor
        // closed.
        choose(noteMenu(editor), R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(editor.getString(R.string.note_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(List.of("Standup"), rows(editor, "select note_title from notesinfo"));

        home.pause().resume();
        idle();
        assertEquals(List.of("Standup"), shown(home.get()));
    }

    @Test
    public void aNotebookIsRenamedWithItsNotesAndDeletedWithThem() {
        write("Groceries", "Milk");
        CreateNoteActivity editor = Robolectric.buildActivity(CreateNoteActivity.class).setup().get();
        editor.binding.notebookLayout.performClick();
        CreateNotebookActivity notebooks = Robolectric.buildActivity(CreateNotebookActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();

        // The only notebook can be renamed but not deleted.
        PopupMenu menu = notebookMenu(notebooks, 0);
        // Delete is hidden while a notebook is the only one; choose() calls the menu listener
        // directly, so it does not check an item's visibility.
        assertFalse(menu.getMenu().findItem(R.id.deleteNotebookOption).isVisible());
        choose(menu, R.id.editNotebookOption);
        Dialog naming = ShadowDialog.getLatestDialog();
        EditText name = naming.findViewById(R.id.fileNameView);
        // The rename dialog reuses the naming dialog, filled with the current name.
        assertEquals("My Notebook", name.getText().toString());
        name.setText("Home");
        naming.findViewById(R.id.okButton).performClick();
        idle();
        assertEquals(notebooks.getString(R.string.rename_success_text), ShadowToast.getTextOfLatestToast());
        // Renaming changes the name in the notebook table and in every note filed under it.
        assertEquals(List.of("Home"), rows(notebooks, "select notebookname from notesbooksinfo"));
        assertEquals(List.of("Home"), rows(notebooks, "select notebookname from notesinfo"));
        assertEquals("Home", notebookCard(notebooks, 0).titleText.getText().toString());

        // A new notebook may not take a name in use, whatever its case.
        notebooks.binding.addButton.performClick();
        naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.fileNameView)).setText("home");
        naming.findViewById(R.id.okButton).performClick();
        idle();
        // A clash, checked without regard to letter case, leaves the dialog open with a toast, so
        // the same dialog is reused for the next try.
        assertEquals(notebooks.getString(R.string.notebookname_exists), ShadowToast.getTextOfLatestToast());
        ((EditText) naming.findViewById(R.id.fileNameView)).setText("Work");
        naming.findViewById(R.id.okButton).performClick();
        idle();
        assertEquals(2, ((RecyclerView) notebooks.binding.recyclerView).getAdapter().getItemCount());

        // Position 0 is the renamed "Home" notebook; deleting it removes its notes as well and
        // leaves "Work" as the only card.
        choose(notebookMenu(notebooks, 0), R.id.deleteNotebookOption);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("Work"), rows(notebooks, "select notebookname from notesbooksinfo"));
        assertEquals(List.of(), rows(notebooks, "select note_title from notesinfo"));
        assertEquals(1, ((RecyclerView) notebooks.binding.recyclerView).getAdapter().getItemCount());
        assertEquals("Work", notebookCard(notebooks, 0).titleText.getText().toString());
    }

    /** Saves a note from a new-note screen, in the notebook that screen starts on. */
    private static void write(String title, String content) {
        // The editor saves inside the click and the idle, so each call leaves one more row in
        // notesinfo.
        CreateNoteActivity editor = Robolectric.buildActivity(CreateNoteActivity.class).setup().get();
        ((EditText) editor.binding.titleEdit).setText(title);
        ((EditText) editor.binding.contentEdit).setText(content);
        editor.binding.fab.performClick();
        idle();
    }

    /**
     * Returns the controller rather than the activity so tests can pause and resume it to reload
     * the list.
     */
    private static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        home.get().binding.tabs.getTabAt(2).select();
        return home;
    }

    /**
     * Reads the adapter's items list rather than the row views, so it needs no layout pass and
     * reflects the current filter at once.
     */
    private static List<String> shown(MainActivity main) {
        List<String> titles = new ArrayList<>();
        HtmlListAdapter adapter = (HtmlListAdapter) ((RecyclerView) main.notebookListFragment.binding.recyclerView).getAdapter();
        for (Object note : adapter.items) titles.add(((NoteInfo) note).title);
        return titles;
    }

    /** The notes filter runs on its own thread and posts back to the main looper. */
    private static void awaitShown(MainActivity main, int count) {
        // Polls up to 50 times, 20 ms apart, about one second in all; on timeout it simply returns
        // and the following assertion reports the mismatch.
        for (int i = 0; i < 50 && shown(main).size() != count; i++) {
            idle();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    /** Taps the note's row in the Notes tab and opens the screen it starts. */
    private static CreateNoteActivity open(MainActivity main, String title) {
        RecyclerView list = (RecyclerView) main.notebookListFragment.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The child at a title's position in the adapter is its row only while every row is laid
        // out; the 2000-pixel height covers the short lists these tests use.
        list.getChildAt(shown(main).indexOf(title)).findViewById(R.id.layout_html_row).performClick();
        return Robolectric.buildActivity(CreateNoteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static PopupMenu noteMenu(CreateNoteActivity editor) {
        editor.binding.menuButton.performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static CardViewHolder notebookCard(CreateNotebookActivity notebooks, int position) {
        RecyclerView list = (RecyclerView) notebooks.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return (CardViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static PopupMenu notebookMenu(CreateNotebookActivity notebooks, int position) {
        // The card's deleteIcon opens the notebook's popup menu rather than deleting directly.
        notebookCard(notebooks, position).deleteIcon.performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu menu, int item) {
        // Robolectric's popup cannot be tapped, so the item is sent straight to the listener the
        // code registered.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    /**
     * Returns the first column of each row as text, so a count such as notescount arrives as "1".
     */
    private static List<String> rows(Context context, String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor c = new NotesDatabaseHelper(context).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) values.add(c.getString(0));
        }
        return values;
    }

    private static void idle() {
        // Runs every main-looper task due now, including ones that were posted while earlier tasks
        // ran.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
