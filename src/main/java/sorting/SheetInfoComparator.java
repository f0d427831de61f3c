package sorting;

import app.model.SheetInfo;

import java.util.Comparator;

/**
 * Orders the sheet list read from sheetinfo: the sheet changed last comes first. sheet_date holds
 * epoch milliseconds as text. Kind 5 (the list and the export-all workbook) and kind 6 (the list
 * reloaded after a restore) use the same order.
 */
public final class SheetInfoComparator implements Comparator<SheetInfo> {
    public final int kind;

    public SheetInfoComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(SheetInfo first, SheetInfo second) {
        return Long.compare(Long.parseLong(second.date), Long.parseLong(first.date));
    }
}
