/*
 * Turns a map entry whose key is a NameKey into an indented "name = value" line, through one
 * shared instance.
 */
package app.wrappers;

import java.util.Map;

import app.functions.Mapper;
import app.runtime.Checks;
import app.runtime.LambdaBase;

public final class EntryFormatter extends LambdaBase implements Mapper {

    public static final EntryFormatter FORMATTER = new EntryFormatter(1);

    @Override
    public final Object formatEntry(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Checks.checkNotNullParameter(entry, "entry");
        // A key that is not a NameKey throws ClassCastException. For example, key "a" with value 1
        // gives "  a = 1".
        return "  " + ((NameKey) entry.getKey()).name + " = " + entry.getValue();
    }

    public EntryFormatter(int i) {
        super(i);
    }
}
