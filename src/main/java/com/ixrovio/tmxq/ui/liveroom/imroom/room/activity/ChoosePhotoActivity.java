/*
 * Opens a chooser dialog as soon as it starts, to take a camera photo or pick one from the album.
 * The picked image is compressed through TakePhoto and uploaded through IFileCore if it is under 3
 * MB. The returned URL is then posted on the LiveEventBus key "KYE_PHOTO_PATH". Upload results
 * arrive as @CoreEvent callbacks from IFileCoreClient, and each of them dismisses the progress
 * dialog and finishes the screen. photoPath carries the compressed file from takeSuccess to
 * onUpload so the local copy can be deleted. Posting to "KYE_CLOSE_SELECT_PHOTO_PAGE" also closes
 * the screen.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TResult;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import app.ui.popup.DialogButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoActivity extends TakePhotoActivity implements MvpView {
    private String photoPath;

    /**
     * Runs only after the CAMERA permission has been granted through checkPermission.
     */
    PermissionActivity.PermissionCallback cameraPermission = () -> captureFromCamera();

    private void checkCameraPermission() {
        // The camera is refused and the screen closes while the user is in a video chat, so the
        // two never compete for the camera.
        if (RoomDataManager.get().isMeisVideoLiveing()) {
            toast("Please close video chat first!");
            finish();
        } else {
            checkPermission(cameraPermission, R.string.ask_camera, Manifest.permission.CAMERA);
        }
    }

    private void showPhotoChooser() {
        DialogButton beautyBtn = new DialogButton(getString(R.string.photo_upload), () -> {
            checkCameraPermission();
        });


        DialogButton dopamineBtn = new DialogButton(getString(R.string.local_album), () -> {
            pickFromAlbum();
        });


        List<DialogButton> dialogButtonList = new ArrayList<>();
        dialogButtonList.add(beautyBtn);
        dialogButtonList.add(dopamineBtn);

        getDialogManager().showButtonListDialog(dialogButtonList, getString(R.string.cancel), false);
    }

    private void pickFromAlbum() {
        // The timestamp gives each pick its own file name. The parent directory is created if
        // missing so the target path can be written.
        String name = "deadline_delete_picture_" + System.currentTimeMillis() + ".jpg";
        LogUtil.d("onClick-album mCameraCapturingName:" + name);
        File file = FileCreator.getFile(this, name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        LogUtil.d("onClick-album uri:" + imageUri);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        compressConfig.setLubanOptions(new LubanOptions.Builder().create());
        // Compression is turned on before picking, so takeSuccess can read a compressed path; the
        // camera path passes false as the second argument instead of true.
        getTakePhoto().onEnableCompress(compressConfig, true);
        // The gallery pick is given crop options with the library's own cropper turned off.
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(false).create();
        getTakePhoto().onPickFromGallery(imageUri, cropOptions);
    }

    private void closeOnEvent(String string) {
        finish();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ChoosePhotoActivity.class);
        context.startActivity(starter);
    }

    private void captureFromCamera() {
        File file = FileCreator.getFile(this, "deadline_delete_picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(compressConfig, false);
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        getTakePhoto().onPickFromCapture(imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate, so the window is title-less and fullscreen
        // before any content is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        showPhotoChooser();
        // Observing with this activity as lifecycle owner removes the observer when the activity
        // is destroyed.
        LiveEventBus.get("KYE_CLOSE_SELECT_PHOTO_PAGE", String.class).observe(this, this::closeOnEvent);
    }

    /**
     * Deletes the compressed local file before passing the URL on. A null photoPath throws inside
     * the try and is ignored, so the URL is still posted and the screen still closes.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        try {
            File file = new File(photoPath);
            file.delete();
        } catch (Exception e) {

        }
        LiveEventBus.get("KYE_PHOTO_PATH", String.class).post(url);
        getDialogManager().dismissDialog();
        finish();
    }

    /**
     * Handles failure the same way as onUploadPhotoFail: a toast, the progress dialog dismissed
     * and the screen closed.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        toast(getString(R.string.system_exception));
        getDialogManager().dismissDialog();
        finish();
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        toast(getString(R.string.system_exception));
        getDialogManager().dismissDialog();
        finish();
    }


    /**
     * Cancelling the camera or the album closes the screen, since it only exists to make one pick.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
        finish();
    }


    /**
     * Nothing happens, and the screen stays open, if the result has no compressed path. The limit
     * is 3 * 1024 * 1024 = 3,145,728 bytes: a 2,500,000-byte file is uploaded behind a progress
     * dialog, while a 3,200,000-byte file gets the size toast and the screen closes.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result != null && result.getImage() != null && result.getImage().getCompressPath() != null) {
            photoPath = result.getImage().getCompressPath();
            File file = new File(photoPath);
            if (file.length() < 1024 * 1024 * 3L) {
                getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
                CoreManager.getCore(IFileCore.class).upload(new File(result.getImage().getCompressPath()));
            } else {
                toast(getString(R.string.album_has_out_size));
                finish();
            }
        }
    }

}
