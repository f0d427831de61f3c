package app.models;

import java.io.Serializable;

/**
 * One row of notesbooksinfo. Passed between the note screens as the "Notebook" extra.
 */
public final class Notebook implements Serializable {
    public int id;
    public String name;
    public String date;
    public int notesCount;
}
