// Stand-in for the dhaval2404 ImagePicker library's ImagePickerActivity (JitPack only, not served
// here), declared in the app's manifest as the library's own manifest declares it. It asks the
// platform for an image (ACTION_GET_CONTENT, image/*), copies the pick into a file of the app's
// own (cache/image_picker/), scaled down to fit the max result size when one is set, and returns
// Uri.fromFile of that file as the result's data, as the library does. No crop screen and no
// compression to a size in KB. A cancelled pick ends the request cancelled; a pick that can't be
// read ends it with ImagePicker.RESULT_ERROR and the message in ImagePicker.EXTRA_ERROR.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ImagePickerActivity extends Activity {
    private static final int PICK = 4281;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(copy(data.getData()))));
            } catch (IOException e) {
                setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, String.valueOf(e.getMessage())));
            }
        }
        finish();
    }

    /** Copies the picked image into a new file of the app's, then scales that file down if it is larger than the max size. */
    private File copy(Uri picked) throws IOException {
        File folder = new File(getCacheDir(), "image_picker");
        folder.mkdirs();
        boolean png = "image/png".equals(getContentResolver().getType(picked));
        File file = File.createTempFile("IMG_", png ? ".png" : ".jpg", folder);
        try (InputStream in = getContentResolver().openInputStream(picked)) {
            if (in == null) {
                throw new IOException("Can't read " + picked);
            }
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        int maxWidth = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0);
        int maxHeight = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (maxWidth > 0 && maxHeight > 0 && (bounds.outWidth > maxWidth || bounds.outHeight > maxHeight)) {
            float scale = Math.min((float) maxWidth / bounds.outWidth, (float) maxHeight / bounds.outHeight);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bounds.outWidth * scale)),
                    Math.max(1, Math.round(bounds.outHeight * scale)), true);
            try (OutputStream out = new FileOutputStream(file)) {
                scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return file;
    }
}
