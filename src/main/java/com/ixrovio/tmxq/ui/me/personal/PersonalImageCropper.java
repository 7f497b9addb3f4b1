/*
 * Launches the UCrop screen for a picked image, acting both as the picker's crop launcher and as
 * its crop file engine, with both entry points running the same startCrop. A caller sets a target
 * size with setTargetSize. startCrop copies that size into the max result bounds and drops the
 * bounds when the source file path ends in .gif. It then builds the crop options from those bounds
 * and from the optional selector style. Cropped output goes to a Sandbox folder under the app's
 * external files directory, and images shown inside the crop screen are loaded through Glide.
 */
package com.ixrovio.tmxq.ui.me.personal;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.ixrovio.tmxq.R;

import app.picker.ui.CropLauncher;
import com.bumptech.glide.request.transition.Transition;

import app.config2.ContextUtils;
import utils.ResourceUtils;

import java.io.File;
import java.util.ArrayList;

public class PersonalImageCropper implements CropLauncher, CropFileEngine {
    /**
     * Optional picker style; when it is null or its status bar color is 0, createCropOptions falls
     * back to grey bars with white toolbar widgets.
     */
    private PictureSelectorStyle selectorConfig;
    private boolean freeStyleCrop = false;
    /**
     * Size requested through setTargetSize, kept apart from maxWidth and maxHeight so each crop
     * starts again from it even after a GIF cleared the bounds.
     */
    private int targetWidth = 0;
    private int targetHeight = 0;
    /**
     * Bounds actually handed to UCrop, recomputed at the start of every startCrop call and read by
     * createCropOptions.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    /**
     * Builds a fresh options object per crop from the current field values, so startCrop must set
     * maxWidth and maxHeight before calling it.
     */
    private UCrop.Options createCropOptions() {
        UCrop.Options f = new UCrop.Options();
        f.setHideBottomControls(true);
        f.setCircleDimmedLayer(false);
        f.setShowCropFrame(true);
        f.setShowCropGrid(true);
        f.setFreeStyleCropEnabled(freeStyleCrop);
        // Limit the result size only when both bounds are set
        if (maxWidth > 0 && maxHeight > 0) {
            // For example, setTargetSize(500, 500) on a JPEG gives a 500 by 500 limit, while
            // setTargetSize(500, 0) or any GIF source leaves the output unlimited.
            f.withMaxResultSize(maxWidth, maxHeight);
        }
        // Output directory comes from getSandboxPath, whose result ends with a separator.
        f.setCropOutputPathDir(getSandboxPath());
        f.setSkipCropMimeType(new String[]{null});
        f.isForbidCropGifWebp(true);
        f.isCropDragSmoothToCenter(false);
        f.isForbidSkipMultipleCrop(true);
        f.setMaxScaleMultiplier(100.0F);
        // Only a style with a nonzero status bar color takes this branch; if that color is not
        // valid, both bars still fall back to grey.
        if (selectorConfig != null && selectorConfig.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle c = selectorConfig.getSelectMainStyle();
            boolean isDarkStatusBar = c.isDarkStatusBarBlack();
            int statusBarColor = c.getStatusBarColor();
            f.isDarkStatusBarBlack(isDarkStatusBar);
            if (ResourceUtils.isColorValid(statusBarColor)) {
                f.setStatusBarColor(statusBarColor);
                f.setToolbarColor(statusBarColor);
            } else {
                f.setStatusBarColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.ps_color_grey));
                f.setToolbarColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.ps_color_grey));
            }
            // The style's title text color becomes the toolbar widget color, with white used when
            // it is not a valid color.
            TitleBarStyle t = selectorConfig.getTitleBarStyle();
            if (ResourceUtils.isColorValid(t.getTitleTextColor())) {
                f.setToolbarWidgetColor(t.getTitleTextColor());
            } else {
                f.setToolbarWidgetColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.white));
            }
        } else {
            f.setStatusBarColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.ps_color_grey));
            f.setToolbarColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.ps_color_grey));
            f.setToolbarWidgetColor(ContextCompat.getColor(BasicConfig.INSTANCE.getAppContext(), R.color.white));
        }
        return f;
    }

    /**
     * Returns the absolute path of the Sandbox folder under the external files directory with a
     * trailing separator, creating the folder when it is missing, or an empty string when no
     * external files directory is available.
     */
    private String getSandboxPath() {
        File externalFilesDir = BasicConfig.INSTANCE.getAppContext().getExternalFilesDir("");
        if (externalFilesDir == null) {
            return "";
        }
        File f = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath() + File.separator;
    }

    @Override
    public void startCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        try {
            // Reset to the target size before the lookup so a previous GIF crop does not leave the
            // bounds at 0.
            maxWidth = targetWidth;
            maxHeight = targetHeight;
            // Reads the source's file path from the media DATA column only to tell whether it is a
            // GIF.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = fragment.getContext().getContentResolver().query(srcUri, proj, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    String filepath = cursor.getString(columnIndex);
                    // GIFs are not size-limited
                    if (filepath.endsWith(".gif")) {
                        maxWidth = 0;
                        maxHeight = 0;
                    }
                } finally {
                    // Closed in finally so the cursor is released even when reading the column
                    // throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // A failure in the lookup, such as a null context or a missing path, is only logged;
            // the crop still starts with whatever bounds were set by then, normally the target
            // size.
            e.printStackTrace();
        }
        UCrop.Options options = createCropOptions();
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(options);
        uCrop.setImageEngine(new UCropImageEngine() {
            @Override
            public void loadImage(Context context, Uri uri, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> callback) {
                // Decodes the uri as a bitmap scaled to the size UCrop asks for and hands it back
                // through the callback.
                RequestBuilder<Bitmap> builder = Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .override(maxWidth, maxHeight);
                builder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // A cleared load reports null to the callback instead of a bitmap.
                        if (callback != null) {
                            callback.onCall(null);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onCall(resource);
                        }
                    }
                });
            }

            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // Skips the load when ContextUtils reports the context unusable; otherwise the url
                // is loaded as a 180 by 180 image.
                if (!ContextUtils.isContextUsable(context)) {
                    return;
                }
                Glide.with(context)
                        .load(url)
                        .override(180, 180)
                        .into(imageView);
            }
        });
        // requireActivity throws when the fragment is not attached to an activity.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // Delegates to startCrop, so both interfaces get identical behavior.
        startCrop(fragment, srcUri, destinationUri, dataSource, requestCode);
    }

    /**
     * Stores the requested size and returns this for chaining; it takes effect at the next
     * startCrop, and a 0 in either value turns the size limit off.
     */
    public PersonalImageCropper setTargetSize(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

}
