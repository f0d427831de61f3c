package data;

/**
 * Keys of the video list's row maps; videoId is also the VideoPlayerActivity extra.
 */
public final class DataKeys {
    public static final String videoId = "videoId";
    public static final String title = "title";
    public static final String thumbnail = "thumbnail";
}
