package app.model;

import java.io.Serializable;

/**
 * One row of notesinfo. date holds the save time in epoch milliseconds as text, which
 * TimestampComparator sorts by. Passed to CreateNoteActivity as the "Note" extra.
 */
public final class NoteInfo implements Serializable {
    public int id;
    public String title;
    public String description;
    public String date;
    public int notebookId;
    public String notebookName;
}
