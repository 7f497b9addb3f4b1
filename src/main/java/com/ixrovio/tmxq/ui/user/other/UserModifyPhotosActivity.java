/*
 * Shows a user's private photo album in a sortable nine-photo grid and, for the user's own album,
 * lets them add photos by camera or gallery, delete photos and reorder them. refreshPhotos fills
 * the grid from the user info and rebuilds selectedIds, the photo ids in grid order. Grid
 * callbacks keep selectedIds in step, and each edit sends a request through the user core. Replies
 * arrive as @CoreEvent methods that update the grid and close the progress dialog. A taken photo
 * is first uploaded through the file core, and onUploadPhoto then asks for the returned URL to be
 * added.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.file.FileUtils;
import app.ui.popup.DialogButton;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.permission.PermissionActivity;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserModifyPhotosActivity extends TakePhotoActivity implements MvpView, BGASortableNinePhotoLayout.Delegate {
    private BGASortableNinePhotoLayout photoLayout;
    private UserInfo userInfo;
    /**
     * Holds the user info's private photo list from the last refresh.
     */
    private RealmList<UserPhoto> photoList;
    private TextView editText;
    private TextView hintText;
    private UserModifyPhotosActivity activity;
    private long userId;

    /**
     * Photo capture starts only through onGranted, after the camera permission is granted.
     */
    PermissionActivity.PermissionCallback cameraPermissionCallback = new PermissionActivity.PermissionCallback() {
        @Override
        public void onGranted() {
            takePhotoFromCamera();
        }
    };
    private boolean isSelf = true;//是否查看自己
    /**
     * Stays at -1 until the first delete, then keeps the last deleted position for
     * onRequestDeletePhoto.
     */
    private int selectedIndex = -1;//当前操作的是第几个照片
    /**
     * Index i holds the pid shown at grid position i; it is rebuilt on refresh and on every
     * exchange, and sent as the new order by sortPhoto.
     */
    private ArrayList<Long> selectedIds = new ArrayList<>();//照片顺序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photos_modify);
        activity = this;
        // A missing extra gives uid 0; a missing isSelf defaults to the user's own album.
        userId = getIntent().getLongExtra("userId", 0L);
        isSelf = getIntent().getBooleanExtra("isSelf", true);
        initView();

        // Only cached info is read; if none is cached, the grid stays empty until a matching
        // user-info event arrives.
        userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId);
        if (userInfo != null) {
            refreshPhotos();
        }
    }

    private void initView() {
        initTitleBar(getResources().getString(R.string.album));
        editText = findViewById(R.id.tv_edit);
        hintText = findViewById(R.id.tv_show_hint);
        photoLayout = findViewById(R.id.snpl_moment_add_photos);
        photoLayout.setDelegate(this);
        // Only the own album gets a click handler, so another user's album can never enter edit
        // mode.
        if (isSelf) {
            editText.setOnClickListener((view) -> onEditClick(view));
        }
    }

    //检查相机权限
    private void requestCameraPermission() {
        checkPermission(cameraPermissionCallback, R.string.ask_camera, android.Manifest.permission.CAMERA);
    }

    //点击编辑
    private void onEditClick(View view) {
        TextView tv = (TextView) view;
        // Both lines read the state before the toggle: leaving edit mode shows "edit" and hides
        // the hint, while entering it shows "complete" and the hint.
        tv.setText(getResources().getString(photoLayout.isEditable() ? R.string.edit : R.string.complete));
        hintText.setVisibility(photoLayout.isEditable() ? View.GONE : View.VISIBLE);

        //退出编辑模式，更新照片位置
        if (photoLayout.isEditable()) {
            getDialogManager().showProgressDialog(UserModifyPhotosActivity.this, getResources().getString(R.string.network_loading));
            CoreManager.getCore(IUserCore.class).sortPhoto(selectedIds);
        }
        photoLayout.setEditable(!photoLayout.isEditable());
    }

    //从相册获取照片资源
    private void pickFromGallery() {
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        // 512 * 1000 gives a size cap of 512,000 for compression.
        compressConfig.setMaxSize(512 * 1000);
        getTakePhoto().onEnableCompress(compressConfig, true);
        getTakePhoto().onPickFromGallery();
    }

    //拍照
    private void takePhotoFromCamera() {
        // The timestamp gives each capture its own file, and the parent folders are created before
        // the file's Uri is handed to the camera.
        File file = FileUtils.createFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        compressConfig.setMaxSize(512 * 1000);
        getTakePhoto().onEnableCompress(compressConfig, false);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    //刷新照片
    private void refreshPhotos() {
        if (userInfo == null) {
            return;
        }
        photoList = userInfo.getPrivatePhoto();
        // With no list, both the grid and selectedIds keep their previous contents.
        if (photoList == null) {
            return;
        }
        ArrayList<UserPhoto> photos = new ArrayList<>();
        selectedIds.clear();
        for (int i = 0; i < photoList.size(); i++) {
            UserPhoto url = photoList.get(i);
            // Null entries are skipped in both lists, so selectedIds stays aligned with the grid
            // positions.
            if (url != null) {
                photos.add(url);
                selectedIds.add(url.getPid());
            }
        }
        photoLayout.setData(photos, true);
    }

    //展示照片或者添加对话框
    private void showPhotoOrAddDialog(int position) {
        if (isSelf) {
            // At 50 or more photos, only a toast is shown and no add dialog opens.
            if (userInfo.getPrivatePhoto() != null && userInfo.getPrivatePhoto().size() >= 50) {
                toast(R.string.album_has_out_size);
                return;
            }

            DialogButton photoUploadItem = new DialogButton(getResources().getString(R.string.photo_upload), () -> {
                requestCameraPermission();
            });
            DialogButton localAlbumItem = new DialogButton(getResources().getString(R.string.local_album), () -> {
                pickFromGallery();
            });
            List<DialogButton> dialogItems = new ArrayList<>();
            dialogItems.add(photoUploadItem);
            dialogItems.add(localAlbumItem);
            getDialogManager().showCommonPopupDialog(dialogItems, getResources().getString(R.string.cancel), false);
            return;
        }
        // For another user's album, a copy of the photos, the start position and the uid are
        // passed to the viewer.
        ArrayList<UserPhoto> photoList = new ArrayList<>();
        photoList.addAll(userInfo.getPrivatePhoto());
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("position", isSelf ? position - 1 : position);
        intent.putExtra("photoList", photoList);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    //点击添加照片按钮
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<UserPhoto> model) {
        showPhotoOrAddDialog(position);
    }

    //点击某一个照片
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, UserPhoto model, ArrayList<UserPhoto> models) {
        // Unlike the add path, only the position and uid are sent, with no photo list.
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    //删除照片
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, UserPhoto model, ArrayList<UserPhoto> models) {
        // The request goes out first; the index is then kept so the success reply can remove that
        // grid item.
        deletePhoto(position);
        selectedIndex = position;
    }

    //移动照片
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<UserPhoto> model) {
        // The model is the grid's new order; for example, moving c to the front of [a,b,c]
        // rebuilds the ids as [c,a,b].
        selectedIds.clear();
        if (model != null) {
            for (UserPhoto userPhoto : model) {
                selectedIds.add(userPhoto.getPid());
            }
        }
    }

    //移动图片完成
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onPhotoSortComplete(boolean isSuccess, String message) {
        // Replies to sortPhoto: always closes the progress dialog, and shows a toast only when the
        // sort fails with a non-empty message.
        LogUtil.d("onPhotoSortComplete-isSuccess:" + isSuccess + " message:" + message);
        getDialogManager().dismissDialog();
        if (!isSuccess && !TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    //删除照片
    public void deletePhoto(int position) {
        // The dialog is closed by onRequestDeletePhoto or onRequestDeletePhotoFaith.
        getDialogManager().showProgressDialog(UserModifyPhotosActivity.this, getResources().getString(R.string.network_loading));

        // No request is sent when position is outside the displayed photo order.
        if (position >= 0 && selectedIds.size() >= position + 1) {
            CoreManager.getCore(IUserCore.class).requestDeletePhoto(selectedIds.get(position));
        }
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        toast(getString(R.string.system_exception));
        getDialogManager().dismissDialog();
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadPhoto(String url) {
        CoreManager.getCore(IUserCore.class).requestAddPhoto(url);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestDeletePhoto(long aid) {
        // Removes the grid item at the remembered position, then drops the pid by value rather
        // than by index.
        if (selectedIndex != -1) {
            photoLayout.removeItem(selectedIndex);
        }
        selectedIds.remove(Long.valueOf(aid));
        getDialogManager().dismissDialog();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestDeletePhotoFaith(String error) {
        // Any delete failure shows the same fixed message, whatever the error text.
        toast(getString(R.string.upload_failed));
        getDialogManager().dismissDialog();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestAddPhoto() {
        // Success only closes the dialog; the grid is not changed here.
        getDialogManager().dismissDialog();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestAddPhotoFaith(String error) {
        if (!TextUtils.isEmpty(error)) {
            toast(error);
        }
        getDialogManager().dismissDialog();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo currentUserInfo) {
        // Updates for other users are ignored; a matching update rebuilds the grid and
        // selectedIds, so a reorder that was not sent is lost.
        if (currentUserInfo.getUid() == userId) {
            userInfo = currentUserInfo;
            refreshPhotos();
            getDialogManager().dismissDialog();
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo info) {
        // Same as onCurrentUserInfoUpdate, but it does not close any dialog.
        if (info.getUid() == userId) {
            userInfo = info;
            refreshPhotos();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards the result to super, so TakePhotoActivity can handle the picker and camera
        // results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed file is uploaded, and the dialog stays open through the upload and the
        // add.
        getDialogManager().showProgressDialog(UserModifyPhotosActivity.this, getResources().getString(R.string.network_loading));
        CoreManager.getCore(IFileCore.class).uploadPhoto(new File(result.getImage().getCompressPath()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure only shows a toast, since no dialog was opened.
        toast(msg);
    }
}
