// Replacement for uCrop (PictureSelector fork, not served): the crop screen without its gesture view. It loads the
// source through the image engine (or the content resolver), scales it down to the max result size when one is set,
// writes it to the destination uri and returns the output uri and size; a failure returns RESULT_CROP_ERROR (96).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops nothing: it loads the whole source, either through the static engine (asking for at most
 * 2048 per side when no max is set) or by decoding it from the content resolver. It shrinks the
 * picture to fit the max size and writes PNG if it has alpha, else JPEG at quality 90. It returns
 * OK with the uri, size and ratio; any failure returns 96 with the throwable.
 */
public class UCropActivity extends Activity {
    public static final int RESULT_ERROR = 96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (input == null || output == null) {
            fail(new NullPointerException("input or output uri is null"));
            return;
        }
        if (UCrop.imageEngine != null) {
            UCrop.imageEngine.loadImage(this, input, maxX > 0 ? maxX : 2048, maxY > 0 ? maxY : 2048,
                    bitmap -> finishWith(bitmap, output, maxX, maxY));
        } else {
            Bitmap bitmap = null;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                fail(e);
                return;
            }
            finishWith(bitmap, output, maxX, maxY);
        }
    }

    private void finishWith(Bitmap bitmap, Uri output, int maxX, int maxY) {
        if (isFinishing()) {
            return;
        }
        if (bitmap == null) {
            fail(new IllegalStateException("the picture could not be loaded"));
            return;
        }
        // Both limits must be positive; the ratio is kept, e.g. 4000x3000 with max 1080x1080 gives
        // scale min(0.27, 0.36) = 0.27, so 1080x810.
        if (maxX > 0 && maxY > 0 && (bitmap.getWidth() > maxX || bitmap.getHeight() > maxY)) {
            float scale = Math.min((float) maxX / bitmap.getWidth(), (float) maxY / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, bitmap.getWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, bitmap.getHeight())
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) bitmap.getWidth() / bitmap.getHeight()));
        finish();
    }

    private void fail(Throwable error) {
        setResult(RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
