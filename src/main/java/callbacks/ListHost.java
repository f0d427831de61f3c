package callbacks;

/**
 * The page list tells its screen which row range to show.
 */
public interface ListHost {
    void onRangeSelected(int start, int end);
}
