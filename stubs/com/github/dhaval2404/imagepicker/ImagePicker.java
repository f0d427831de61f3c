// Stand-in for the dhaval2404 ImagePicker library (JitPack only, not served here).
// ImagePicker.with(activity)...start() opens the library's ImagePickerActivity (its stand-in is
// beside this file) for result REQUEST_CODE, with crop, compress size and max result size as
// extras. That activity asks the platform for an image and hands back a file of the app's own
// holding it (Uri.fromFile), which the caller's onActivityResult reads from data.getData().
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public final class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    public static final int RESULT_ERROR = 64;
    public static final String EXTRA_ERROR = "extra.error";
    public static final String EXTRA_CROP = "extra.crop";
    public static final String EXTRA_MAX_SIZE_KB = "extra.max_size_kb";
    public static final String EXTRA_MAX_WIDTH = "extra.max_width";
    public static final String EXTRA_MAX_HEIGHT = "extra.max_height";

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private boolean crop;
        private long maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            this.crop = true;
            return this;
        }

        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            this.maxWidth = width;
            this.maxHeight = height;
            return this;
        }

        public void start() {
            start(REQUEST_CODE);
        }

        public void start(int requestCode) {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_CROP, crop);
            intent.putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb);
            intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
