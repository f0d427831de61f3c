package app.models;

/**
 * A title and subtitle pair shown as one row of a ReportAdapter list.
 */
public final class ChoiceItem {
    public String title;
    public String subtitle;
}
