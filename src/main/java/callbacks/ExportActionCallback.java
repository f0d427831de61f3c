package callbacks;

/**
 * The export steps the screen itself runs: onComplete when a workbook was built for saving, onConfirm
 * when the user confirmed the export dialog.
 */
public interface ExportActionCallback {
    void onComplete();

    void onConfirm();
}
