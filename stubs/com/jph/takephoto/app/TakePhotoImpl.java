// Replacement for TakePhoto 4.x (not served): picks from the gallery (ACTION_GET_CONTENT) or the camera
// (ACTION_IMAGE_CAPTURE), crops with android-crop when asked, compresses to the CompressConfig limits and reports
// the result to the TakeResultListener.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.uitl.ImageRotateUtil;
import com.jph.takephoto.uitl.TUriParse;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Each pick sets outPutUri and cropOptions, then starts the picker through the fragment when there
 * is one, else through the activity. For its two pick codes and the crop code, onActivityResult
 * then does one of two things. It may start an android-crop step, clearing cropOptions so the
 * crop's own result goes straight on. Otherwise it resolves the file path, reads its rotation and
 * compresses it into the cache directory when a CompressConfig is set. It ends by calling
 * takeSuccess, takeFail or takeCancel.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_GALLERY = 1001;
    private static final int PICK_FROM_CAPTURE = 1002;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    private void start(Intent intent, int requestCode) {
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().startActivityForResult(intent, requestCode);
        } else {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onPickFromGallery() {
        cropOptions = null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromGallery(Uri outPutUri, CropOptions options) {
        onPickFromGalleryWithCrop(outPutUri, options);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromGallery();
        this.outPutUri = outPutUri;
        this.cropOptions = options;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromCapture(outPutUri);
        this.cropOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, and compression runs inside onActivityResult with no
        // dialog, unlike TakePhoto, which can show a progress dialog while compressing.
        this.compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAPTURE && requestCode != Crop.REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri picked = requestCode == PICK_FROM_GALLERY && data != null ? data.getData() : outPutUri;
        if (requestCode == Crop.REQUEST_CROP) {
            picked = Crop.getOutput(data);
        } else if (cropOptions != null && picked != null) {
            Uri target = outPutUri != null && !outPutUri.equals(picked) ? outPutUri
                    : Uri.fromFile(new File(contextWrap.getActivity().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
            Crop crop = Crop.of(picked, target);
            if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
                crop = crop.withAspect(cropOptions.getAspectX(), cropOptions.getAspectY());
            } else {
                crop = crop.asSquare();
            }
            if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
                crop = crop.withMaxSize(cropOptions.getOutputX(), cropOptions.getOutputY());
            }
            cropOptions = null;
            if (contextWrap.getFragment() != null) {
                contextWrap.getFragment().startActivityForResult(crop.getIntent(contextWrap.getActivity()), Crop.REQUEST_CROP);
            } else {
                crop.start(contextWrap.getActivity());
            }
            return;
        }
        String path = TUriParse.getFilePathWithUri(picked, contextWrap.getActivity());
        if (path == null) {
            listener.takeFail(TResult.of(TImage.of("")), "no picture");
            return;
        }
        TImage image = TImage.of(path);
        image.setDegree(ImageRotateUtil.getBitmapDegree(path));
        if (compressConfig != null) {
            String compressed = compress(path, compressConfig);
            if (compressed == null) {
                listener.takeFail(TResult.of(image), "compress failed");
                return;
            }
            image.setCompressPath(compressed);
            image.setCompressed(true);
        }
        listener.takeSuccess(TResult.of(image));
    }

    /** Scales the longest side down to maxPixel and lowers JPEG quality until the file fits maxSize. */
    private String compress(String path, CompressConfig config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (config.getMaxPixel() > 0 && longest / sample > config.getMaxPixel()) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 95;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > config.getMaxSize() && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(contextWrap.getActivity().getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
