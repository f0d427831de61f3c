/*
 * Enum-style value whose constructor only passes its string and int to EnumBase.
 */
package app.deferred;

import enums.EnumBase;

public final class ParsedOption extends EnumBase {
    public ParsedOption(String str, int i) {
        super(str, i);
    }
}
