// Replacement for uCrop (PictureSelector fork, not served): builds the crop request (source, destination, options)
// and starts UCropActivity for a result; the result carries the output uri and size under uCrop's extra names.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Builds one Bundle from the source uri, the destination uri and the data-source list, plus any
 * options merged in by withOptions, and start sends it to UCropActivity through the fragment's
 * startActivityForResult. The destination goes under the bare key "output", both in the request
 * and in the result. The image engine is held in a static field that UCropActivity reads, so the
 * last engine set serves every later crop.
 */
public class UCrop {
    public static final String EXTRA_PREFIX = "com.yalantis.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = "output";
    public static final String EXTRA_CROP_DATA_SOURCE = EXTRA_PREFIX + ".DataSource";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = EXTRA_PREFIX + ".ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = EXTRA_PREFIX + ".ImageHeight";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = EXTRA_PREFIX + ".CropAspectRatio";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";
    public static final String EXTRA_OUTPUT_DIR = EXTRA_PREFIX + ".OutputDir";

    /** The engine the crop screen loads pictures with; an engine is no Parcelable, so it is held here. */
    static UCropImageEngine imageEngine;

    private final Intent cropIntent = new Intent();
    private final Bundle cropOptionsBundle = new Bundle();

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
        cropOptionsBundle.putStringArrayList(EXTRA_CROP_DATA_SOURCE, dataSource);
    }

    public UCrop withOptions(@NonNull Options options) {
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    public void start(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
        cropIntent.setClass(context, UCropActivity.class);
        cropIntent.putExtras(cropOptionsBundle);
        fragment.startActivityForResult(cropIntent, requestCode);
    }

    /**
     * The options are only copied into the intent. The UCropActivity here reads just the two
     * max-size values, so the colors, grid, frame, circle layer, free-style mode, output dir and
     * mime-skip settings have no effect, unlike uCrop, where they shape the crop screen.
     */
    public static class Options {
        private final Bundle optionBundle = new Bundle();

        Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".HideBottomControls", hide);
        }

        public void setCircleDimmedLayer(boolean isCircle) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".CircleDimmedLayer", isCircle);
        }

        public void setShowCropFrame(boolean show) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".ShowCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".ShowCropGrid", show);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".FreeStyleCrop", enabled);
        }

        public void withMaxResultSize(int width, int height) {
            optionBundle.putInt(EXTRA_MAX_SIZE_X, width);
            optionBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        }

        public void setCropOutputPathDir(String dir) {
            optionBundle.putString(EXTRA_OUTPUT_DIR, dir);
        }

        public void setSkipCropMimeType(String... mimeTypes) {
            optionBundle.putStringArray(EXTRA_PREFIX + ".SkipCropMimeType", mimeTypes);
        }

        public void isForbidCropGifWebp(boolean forbid) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".ForbidCropGifWebp", forbid);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".CropDragSmoothToCenter", smooth);
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".ForbidSkipCrop", forbid);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            optionBundle.putFloat(EXTRA_PREFIX + ".MaxScaleMultiplier", multiplier);
        }

        public void isDarkStatusBarBlack(boolean dark) {
            optionBundle.putBoolean(EXTRA_PREFIX + ".DarkStatusBarBlack", dark);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt(EXTRA_PREFIX + ".StatusBarColor", color);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt(EXTRA_PREFIX + ".ToolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            optionBundle.putInt(EXTRA_PREFIX + ".UcropToolbarWidgetColor", color);
        }
    }
}
