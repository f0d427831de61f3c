package app.comparators;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the contacts read for export (one map per contact) by the text under key, ignoring case;
 * a contact without that text goes first.
 */
public final class ContactNameComparator implements Comparator<Map> {
    public final String key;

    public ContactNameComparator(String key) {
        this.key = key;
    }

    @Override
    public int compare(Map first, Map second) {
        String a = first.get(key) == null ? "" : first.get(key).toString();
        String b = second.get(key) == null ? "" : second.get(key).toString();
        return a.compareToIgnoreCase(b);
    }
}
