package listeners;

/**
 * The screen behind a barcode row list adapter.
 */
public interface BarcodeListener {
}
