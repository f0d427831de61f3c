package listeners;

/**
 * The screen behind a sheet list adapter.
 */
public interface SheetListener {
}
