/*
 * Collects a text entry and an optional picked image, and sends them in one of two modes set by
 * the launching intent. In the default mode, submitFeedback receives the text, the uploaded image
 * URL and the spinner-chosen type, along with the current room id and room uid. In block mode,
 * started by startBlockDetail, the tip and type spinner are hidden and the text is required. That
 * text, the image URL, the day count and the target uid go to ILegionCore.blockUser. Image picking
 * runs through TakePhoto: the gallery pick is cropped, compressed and uploaded through IFileCore,
 * and the onUpload event stores the returned URL for the next submit.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.legion.ILegionClient;
import com.pelridor.xchat_core.legion.ILegionCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter.FacePresenter;
import com.ixrovio.tmxq.utils.ImageLoader;

import java.io.File;

import app.room.view.RoomBaseView;

import mvp.binding.CreatePresenter;

@CreatePresenter(FacePresenter.class)
public class FaceBookRoomActivity extends BaseMvpActivity<RoomBaseView, FacePresenter>
    implements RoomBaseView, InvokeListener, TakePhoto.TakeResultListener {
    /**
     * Holds the TakePhoto call that is waiting on a permission prompt. invoke parks it here on
     * WAIT, and onRequestPermissionsResult hands it back to the library once the user answers.
     */
    private InvokeParam pendingParam;

    /**
     * Bound through TakePhotoInvocationHandler, so each TakePhoto call is first routed through
     * invoke below for the permission check.
     */
    public TakePhoto takePhoto;
    private  ImageView addImageView;
    private  TextView tipView;
    private  TextView submitView;
    private  EditText faceEdit;
    /**
     * URL of the last uploaded image. It stays empty until onUpload fires and is sent as is, so a
     * submit without a picture sends the empty string.
     */
    private  String imageUrl = "";
    private Spinner typeSpinner;
    /**
     * Type sent to submitFeedback: "1" for the spinner's first item and "0" for any other. It
     * starts as "1" to match position 0 before any selection callback arrives.
     */
    private  String selectType = "1";
    /**
     * Set from the extras written by startBlockDetail. When the intent has no extras, these keep
     * false, 0 and 0.
     */
    private boolean isBlockMode = false;
    private int blockDay = 0;
    private long blockUid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        addImageView = (ImageView) findViewById(R.id.iv_add);
        tipView = (TextView) findViewById(R.id.tv1);
        submitView = (TextView) findViewById(R.id.tv_subit);
        faceEdit = (EditText) findViewById(R.id.edit_face);
        takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        typeSpinner = (Spinner)findViewById(R.id.tv2);
        initTitleBar(getResources().getString(R.string.faceback_detail));
        // Block mode hides the tip and spinner because blockUser takes no type. The second
        // initTitleBar call replaces the title set just above.
        if(getIntent().getExtras()!=null){
            isBlockMode = getIntent().getExtras().getBoolean("isolla", false);
            blockDay = getIntent().getExtras().getInt("day", 0);
            blockUid = getIntent().getExtras().getLong("uid", 0);
            if(isBlockMode){
                tipView.setVisibility(View.GONE);
                typeSpinner.setVisibility(View.GONE);
                initTitleBar(getString(R.string.detail));
            }
        }
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d("setOnItemSelectedListener position==" + position);
                if (position == 0){
                    selectType = "1";
                }else{
                    selectType = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        submitView.setOnClickListener( this::submitFace);
        addImageView.setOnClickListener(this::openAlbum);
    }

    /**
     * In block mode an empty text stops with a toast. Otherwise the progress dialog stays up until
     * onBlockUser closes it. The default mode has no empty check and sends an empty content string
     * when nothing was typed.
     */
    private void submitFace(View v){
        if(isBlockMode){
            if(faceEdit.getText().length()==0){
                toast(R.string.user_info_modify_input_empty);
                return;
            }
            getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
            CoreNotifier.getCore(ILegionCore.class).blockUser(blockUid, blockDay, faceEdit.getText().toString(), imageUrl);
            return;
        }
        String content = "";
        if(faceEdit.getText().length()>0){
            content = faceEdit.getText().toString();
        }
        getMvpPresenter().submitFeedback(""+ RoomDataManager.get().getCurrentRoomInfo().getRoomId()
                ,content, imageUrl,  ""+RoomDataManager.get().getRoomUid(), selectType);
    }

    public static void startForRoom(Context context){
        Intent intent = new Intent(context, FaceBookRoomActivity.class);
        intent.putExtra("roomid",""+RoomDataManager.get().getCurrentRoomInfo().getRoomId());
        context.startActivity(intent);
    }

    /**
     * Opens the screen in block mode. days and turnUid are read back in onCreate and passed
     * unchanged to blockUser on submit.
     */
    public static void startBlockDetail(Context context, int days, long turnUid){
        Intent intent = new Intent(context, FaceBookRoomActivity.class);
        intent.putExtra("day",days);
        intent.putExtra("uid",turnUid);
        intent.putExtra("isolla",true);
        context.startActivity(intent);
    }

    /**
     * Builds a new target file named picture_<current millis>.jpg, creating its parent folder if
     * needed. It then asks TakePhoto to pick from the gallery, crop with its own cropper into that
     * file, and compress the result before takeSuccess.
     */
    private void openAlbum(View v) {

        String fileName = "picture_" + System.currentTimeMillis() + ".jpg";
        LogUtil.d("onClick-album mCameraCapturingName:" + fileName);

        File file = FileCreator.getFile(this, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri imageUri = Uri.fromFile(file);
        LogUtil.d("onClick-album uri:" + imageUri);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        takePhoto.onEnableCompress(compressConfig, true);

        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    /**
     * Returns the permission state for the requested TakePhoto method. On WAIT the call is saved
     * in pendingParam so it can be handled after the system prompt.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the prompt outcome and the saved call to the library, so it can act on the
        // pending pick according to the result.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingParam, this);
    }

    /**
     * Uploads the compressed file and keeps a progress dialog open. onUpload or onUploadFail
     * closes it.
     */
    @Override
    public void takeSuccess(TResult result) {
        LogUtil.d("takeSuccess：" + result.getImage().getCompressPath());
        getDialogManager().showProgressDialog(this,getString(R.string.wait_please));
        CoreNotifier.getCore(IFileCore.class).upload(new File(result.getImage().getCompressPath()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.d("takeFail：" + msg);
    }

    @Override
    public void takeCancel() {

    }

    /**
     * TakePhoto needs the gallery and crop results forwarded here to finish the pick and reach
     * takeSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the uploaded URL so the next submit includes it. It also shows the image in the add
     * slot with a centre crop.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String imgUrl) {
        imageUrl = imgUrl;
        addImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadUrl(this, imgUrl, addImageView);
        getDialogManager().dismissIfActive();
    }
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        toast(getString(R.string.system_exception));
        getDialogManager().dismissIfActive();
    }

    /**
     * Answers blockUser by showing the message and closing the screen, whatever the success flag
     * says.
     */
    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onBlockUser(boolean success, String msg){
        toast(msg);
        getDialogManager().dismissIfActive();
        finish();
    }
    /**
     * Shows the message and closes the dialog but keeps the screen open.
     */
    @CoreEvent(coreClientClass = ILegionClient.class)
    public void onUnBlockUser(boolean success, String msg){
        toast(msg);
        getDialogManager().dismissIfActive();
    }

}
