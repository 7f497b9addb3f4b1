/*
 * Collects a feedback text, a contact, an optional gallery image and the device's log files, and
 * submits them through the home core. Picking an image goes through the TakePhoto library to crop
 * and compress it, then takeSuccess uploads it with IFileCore; onUpload stores the returned URL.
 * The confirm action runs logUploadTask on a worker thread. That task bundles the logs and uploads
 * them, and onUploadPhoto then commits the feedback with both URLs. If no log bundle exists, the
 * task commits at once with an empty log URL. Results come back through the @CoreEvent methods,
 * each of which closes the progress dialog.
 */
package com.ixrovio.tmxq.ui.me.setting.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.qualerix.library_utils.log.LogHelper;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.home.IHomeCore;
import com.pelridor.xchat_core.home.IHomeCoreClient;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.qualerix.library_utils.ThreadUtil;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.widget.TitleBar;
import app.config.LogConfig;

import java.io.File;
import java.util.List;

public class FeedbackActivity extends BaseActivity
        implements InvokeListener, TakePhoto.TakeResultListener {

    private EditText contentEditText, contactEditText;
    /**
     * Starts as an empty string, so feedback sent without a picked image carries "" as the image
     * URL.
     */
    private String uploadedPhotoUrl = "";
    private ImageView photoImageView;
    private TitleBar titleBar3;
    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Created in onCreate as a proxy. onActivityResult and pickFromAlbum rely on it being set.
     */
    public TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that was waiting for a permission grant, so
     * onRequestPermissionsResult can hand it back and resume it.
     */
    private InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(
                TContextWrap.of(this), invokeParam.getMethod());
        // The call is stored only when the check must wait for the user's answer. Otherwise the
        // type is returned straight away.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }

        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the gallery and crop results to TakePhoto, which in turn calls takeSuccess,
        // takeFail or takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back so the pick that was waiting on permission can go on
        // or be abandoned.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleBar(getString(R.string.feedback));
        initView();
        initData();
        setupTitleBar();
        // The invocation handler wraps TakePhotoImpl so its calls pass through invoke for
        // permission checks.
        takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                .bind(new TakePhotoImpl(this, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the background log task if the screen closes mid-submission.
        if (logUploadTask != null) {
            ThreadUtil.cancelThread(logUploadTask);
        }
    }

    private void initData() {
    }

    private void setupTitleBar() {
        titleBar3.setActionTextColor(getResources().getColor(R.color.dy_1a1a));
        titleBar3.addAction(new TitleBar.TitleBarAction(getString(R.string.confirm)) {
            @Override
            public void performAction(View view) {
            // Empty content does nothing at all: no dialog and no message.
            if (contentEditText.getText().toString().length() > 0) {
                getDialogManager().showProgressDialog(FeedbackActivity.this, getString(R.string.submitting));
                // Log collection reads and packs files, so it runs off the main thread.
                ThreadUtil.runInThread(logUploadTask);
            }
            }
        });
        photoImageView.setOnClickListener(this::pickFromAlbum);
    }

    private void pickFromAlbum(View view) {
        // The timestamp makes each pick's file name unique, for example picture_1700000000000.jpg.
        String mCameraCapturingName = "picture_" + System.currentTimeMillis() + ".jpg";
        LogUtil.d("onClick-album mCameraCapturingName:" + mCameraCapturingName);
        File file = FileCreator.getFile(FeedbackActivity.this, mCameraCapturingName);
        // The parent directory is created first so the cropped output can be written there.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // This file URI is where the cropped image is written.
        Uri imageUri = Uri.fromFile(file);
        LogUtil.d("onClick-album uri:" + imageUri);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        takePhoto.onEnableCompress(compressConfig, true);
        // Uses the library's own crop screen rather than a system crop intent.
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    /**
     * 上传日志.
     */
    private void uploadLogs() {
        // Starts from LogHelper's app log paths and adds the Agora engine log.
        List<String> logFiles = LogHelper.getLogFilePath(3);
        logFiles.add(AgoraEngineManager.LOG_FILE_PATH);

        //  将腾讯的日志文件也发给服务器
        File cloundFile = new File(LogConfig.logPath + File.separator + "tencent_rtc");
        // The Tencent RTC log folder is optional and is skipped if it is missing or not a
        // directory.
        if (cloundFile.exists() && cloundFile.isDirectory()) {
            File[] files = cloundFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    String fileName = files[i].getName();
                    // A file is kept only when its name has the LiteAV_C_ prefix and contains one
                    // of the recent date strings.
                    if (fileName.contains("LiteAV_C_")) {
                        List<String> dateList = TimeUtils.getRecentDates();
                        LogUtil.d("最近3天日期：" + dateList);
                        for (String date : dateList) {
                            if (fileName.contains(date)) {
                                logFiles.add(files[i].getPath());
                                LogUtil.d("腾讯日志文件目录：" + files[i].getPath());
                            }
                        }
                    }
                }
            }
        }
        // Packs every collected path into a single file for upload.
        File file = LogHelper.getInstance().getLogFile(false, logFiles);
        if (file != null && file.exists()) {
            // The log upload's outcome arrives in onUploadPhoto or onUploadPhotoFail, and the
            // feedback is committed only after that.
            CoreNotifier.getCore(IFileCore.class).uploadPhoto(file);
        } else {
            LogUtil.d("日志文件不存在");
            LogUtil.d("测试Log,日志文件不存在==" + uploadedPhotoUrl);
            // With no log bundle, the feedback is committed directly with an empty log URL.
            CoreNotifier.getCore(IHomeCore.class)
                    .commitFeedback(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(),
                            contentEditText.getText().toString(), contactEditText.getText().toString(), "",
                            uploadedPhotoUrl);
        }
    }

    /**
     * Kept in a field so onDestroy can cancel the same Runnable that the confirm action started.
     */
    public Runnable logUploadTask = () -> uploadLogs();

    private void initView() {
        contentEditText = (EditText) findViewById(R.id.edt_content);
        contactEditText = (EditText) findViewById(R.id.edt_contact);
        titleBar3 = (TitleBar) findViewById(R.id.title_bar);
        photoImageView = (ImageView) findViewById(R.id.iv_add);

        // On Android 13 and later, the storage permissions are replaced by READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
    }

    /**
     * Handles the result of the image upload started in takeSuccess. The URL is kept as the image
     * field for the later commit.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        uploadedPhotoUrl = url;
        photoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadHelper.loadUrl(FeedbackActivity.this, url, photoImageView);
        getDialogManager().dismissIfActive();
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        toast(getString(R.string.system_exception));
        getDialogManager().dismissIfActive();
    }

    /**
     * A successful commit closes the progress dialog and then the screen.
     */
    @CoreEvent(coreClientClass = IHomeCoreClient.class)
    public void onCommitFeedback() {
        getDialogManager().dismissIfActive();
        toast(getString(R.string.sent_success));
        finish();
    }

    @CoreEvent(coreClientClass = IHomeCoreClient.class)
    public void onCommitFeedbackFail(String error) {
        getDialogManager().dismissIfActive();
        toast(error);
    }

    /**
     * Handles the log bundle upload. Its URL becomes the fourth argument and the stored image URL
     * the fifth.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadPhoto(String url) {
        CoreNotifier.getCore(IHomeCore.class)
                .commitFeedback(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(),
                        contentEditText.getText().toString(), contactEditText.getText().toString(), url,
                        uploadedPhotoUrl);
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        toast(getString(R.string.system_exception));
        getDialogManager().dismissIfActive();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The dialog stays up until onUpload or onUploadFail dismisses it.
        getDialogManager().showProgressDialog(FeedbackActivity.this,
                getString(R.string.wait_please));
        // Uploads the compressed copy rather than the original pick.
        CoreNotifier.getCore(IFileCore.class)
                .upload(new File(result.getImage().getCompressPath()));
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

}
