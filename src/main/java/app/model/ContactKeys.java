package app.model;

/**
 * Keys of a contact's map, the same text as the export's column headers ("Contact1", "Email1"...
 * are put by the loader itself).
 */
public final class ContactKeys {
    public static final String DISPLAY_NAME = "Name";
    public static final String SECOND_COLUMN = "Contact1";
    public static final String THIRD_COLUMN = "Contact2";
    public static final String FOURTH_COLUMN = "Contact3";
    public static final String FIFTH_COLUMN = "Contact4";
    public static final String SIXTH_COLUMN = "Email1";
    public static final String SEVENTH_COLUMN = "Email2";
    public static final String ADDRESS = "Address";
}
