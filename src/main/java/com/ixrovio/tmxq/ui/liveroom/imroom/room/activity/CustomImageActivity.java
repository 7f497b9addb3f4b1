/*
 * Lets the user pick a custom background image, preview it and pay to upload it for review. On
 * start it asks the presenter for the upload terms ("sign", "price", "day"), and refreshViewState
 * shows either the price or an in-audit state. Picking goes through a TakePhoto proxy, so its
 * permission checks pass through invoke and onRequestPermissionsResult. takeSuccess then stores
 * imageFile and opens ImagePreviewDialog. Confirming the upload sends imageFile to IFileCore,
 * whose onUpload event hands the URL to presenter.uploadCustom. That call's result returns to
 * onUploadCustom or onUploadCustomFail. canUpload gates every click.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.jph.takephoto.uitl.ImageRotateUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.room.presenter.CustomImagePresenter;
import com.pelridor.xchat_core.room.view.ICustomImageView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ImagePreviewDialog;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.UploadSuccessDialog;
import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import app.ui.popup.DialogButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mvp.binding.CreatePresenter;

@CreatePresenter(CustomImagePresenter.class)
public class CustomImageActivity extends BaseMvpActivity<ICustomImageView, CustomImagePresenter> implements ICustomImageView, View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Built lazily by getTakePhoto and reused. invokeParam keeps a TakePhoto call that is waiting
     * on a permission, so it can resume after the user answers.
     */
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    private ImageView uploadImageView, bgImageView;
    private TextView uploadStateView, uploadButtonView, uploadPriceView;
    private View selectImageLayout;
    private ImagePreviewDialog previewDialog;

    /**
     * Filled from the server in onCustomInformation and 0 until then.
     */
    private int uploadPrice, uploadDays;
    /**
     * Set in takeSuccess and cleared when the preview is cancelled or the pick fails; the upload
     * button refuses to proceed while it is null.
     */
    private File imageFile;
    /**
     * Set to true once the chooser has been shown and never set back in this class. onUpload
     * forwards a URL to the presenter only when it is true.
     */
    private boolean chooserShown = false;

    /**
     * true : 可以上传自定义背景
     * false：审核状态
     */
    private boolean canUpload = true;

    PermissionActivity.PermissionCallback cameraPermission = () -> captureFromCamera();

    private void checkCameraPermission() {
        checkPermission(cameraPermission, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    /**
     * The progress dialog with no message stays up until onUpload or onUploadFail dismisses it.
     */
    void uploadImage() {
        getDialogManager().showProgressDialog(this, "");
        CoreManager.getCore(IFileCore.class).upload(imageFile);
    }

    void openWallet() {
        MyWalletActivity.start(this);
    }

    private void requestCamera() {
        checkCameraPermission();
    }

    /**
     * Compression is turned on first, so takeSuccess can read a compressed path.
     */
    private void pickFromGallery() {
        String name = "picture_" + System.currentTimeMillis() + ".jpg";
        File file = FileCreator.getFile(this, name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(compressConfig, true);
        getTakePhoto().onPickFromGallery();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CustomImageActivity.class);
        context.startActivity(starter);
    }

    /**
     * Writes the capture to a time-stamped file, creating its directory if needed. Compression is
     * turned on with false as the second argument.
     */
    private void captureFromCamera() {
        File file = FileCreator.getFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(compressConfig, false);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    private void showChooser() {
        DialogButton beautyBtn = new DialogButton(getString(R.string.photo_upload), () -> {
            requestCamera();
        });
        DialogButton dopamineBtn = new DialogButton(getString(R.string.local_album), () -> {
            pickFromGallery();
        });

        List<DialogButton> dialogButtonList = new ArrayList<>();
        dialogButtonList.add(beautyBtn);
        dialogButtonList.add(dopamineBtn);

        getDialogManager().showButtonListDialog(dialogButtonList, getString(R.string.cancel), false);
        chooserShown = true;
    }

    /**
     * The audit branch hides the price and the background preview and shows the select layout
     * again. The upload branch only fills in the price text and the icon: for example a price of
     * 10 and 7 days pass "10" and "7" into upload_price_day.
     */
    private void refreshViewState() {
        if (!canUpload) {
            uploadStateView.setText(getString(R.string.image_in_audit));
            uploadButtonView.setText(getString(R.string.in_audit));
            uploadPriceView.setVisibility(View.GONE);
            uploadImageView.setImageResource(R.drawable.icon_custom_status);
            bgImageView.setVisibility(View.GONE);
            selectImageLayout.setVisibility(View.VISIBLE);
        } else {
            uploadPriceView.setText(getString(R.string.upload_price_day, uploadPrice + "", uploadDays + ""));
            uploadImageView.setImageResource(R.drawable.icon_upload_image);
        }
    }

    private void initData() {
        getDialogManager().showProgressDialog(this, "");
        getMvpPresenter().customInformation();
    }

    private void initView() {
        uploadImageView = findViewById(R.id.iv_upload_image);
        bgImageView = findViewById(R.id.iv_bg);
        uploadStateView = findViewById(R.id.tv_upload_state);
        uploadButtonView = findViewById(R.id.tv_upload);
        uploadPriceView = findViewById(R.id.tv_upload_price);
        selectImageLayout = findViewById(R.id.ll_select_image);
        selectImageLayout.setOnClickListener(this);
        findViewById(R.id.ll_upload_button).setOnClickListener(this);
        bgImageView.setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_upload_image_tip);
        textView.setText(Html.fromHtml(getString(R.string.upload_image_tip)));
    }

    /**
     * Binding through TakePhotoInvocationHandler returns a proxy that calls invoke before any
     * permission-guarded TakePhoto method runs.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * A WAIT result means a permission request is pending; the call is kept so
     * onRequestPermissionsResult can carry it on.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see the activity result before it can deliver takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the empty select area and the picked background open the chooser; both are ignored
        // while the image is in audit.
        if (id == R.id.ll_select_image || id == R.id.iv_bg) {
            if (!canUpload) {
                return;
            }
            showChooser();
        } else if (id == R.id.ll_upload_button) {
            if (!canUpload) {
                return;
            }
            if (imageFile == null) {
                ToastUtils2.showLongToastText(getString(R.string.please_slelct_image));
            } else {
                // The dialog shows the price, and the upload starts only if the user confirms.
                getDialogManager().showOkCancelDialog(Html.fromHtml(getString(R.string.upload_confirm, String.valueOf(uploadPrice))), getString(R.string.confirm), getString(R.string.cancel), true, () -> uploadImage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_image);
        initTitleBar(getString(R.string.custom_back_image_title));
        initView();
        initData();
    }

    @Override
    public void onCustomInformation(Map<String, Object> map) {
        getDialogManager().dismissDialog();
        // The map must hold "sign" as a Boolean and "price" and "day" values whose text is a whole
        // number: "10" gives 10, while a missing key, or a value printed as "10.0", throws.
        canUpload = (boolean) map.get("sign");
        uploadPrice = Integer.valueOf(map.get("price").toString());
        uploadDays = Integer.valueOf(map.get("day").toString());
        refreshViewState();
    }

    @Override
    public void onCustomInformationFail() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the outcome, together with the saved invokeParam, to PermissionManager so the
        // waiting TakePhoto call can go on.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        getDialogManager().dismissDialog();
        if (chooserShown) {
            getMvpPresenter().uploadCustom(url);
        }
    }

    /**
     * Switching to the audit state blocks further picks and uploads until the screen is reloaded.
     */
    @Override
    public void onUploadCustom() {
        canUpload = false;
        refreshViewState();
        toast(getString(R.string.upload_success));
        getDialogManager().dismissDialog();
        UploadSuccessDialog successDialog = new UploadSuccessDialog(this);
        successDialog.show();
    }

    @Override
    public void onUploadCustomFail(int code, String msg) {
        getDialogManager().dismissDialog();
        // Error code 10062 gets a dialog whose OK opens the wallet; any other code shows the
        // server's message.
        if (10062 == code) {
            getDialogManager().showOkDialog(getString(R.string.audio_connect_req_pay_tips6), true, () -> openWallet());
        } else {
            ToastUtils2.showLongToastText(msg);
        }
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        toast(getString(R.string.upload_failed));
        getDialogManager().dismissDialog();
    }

    @Override
    public void takeCancel() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        try {
            // A rotated image is corrected into a fixed tmp.png path under the external cache, so
            // each rotated pick overwrites the one before it.
            if (result.getImage().getDegree() != 0) {
                String path = BasicConfig.INSTANCE.getAppContext().getExternalCacheDir() + "/" + getPackageName() + "/tmp" + ".png";
                imageFile = new File(path);
                ImageRotateUtil.of().correctImage(result.getImage().getCompressPath(), result.getImage().getDegree(), path);
            } else {
                imageFile = new File(result.getImage().getCompressPath());
            }
            // The dialog is built once and reused. Its listener reads the imageFile field when it
            // fires, so it always acts on the latest pick.
            if (previewDialog == null)
                previewDialog = new ImagePreviewDialog(this, new ImagePreviewDialog.PreviewActionListener() {
                    @Override
                    public void cancel() {
                        imageFile = null;
                    }

                    @Override
                    public void complete() {
                        // Confirming the preview swaps the empty select area for the chosen image,
                        // which is loaded asynchronously into bgImageView.
                        selectImageLayout.setVisibility(View.GONE);
                        bgImageView.setVisibility(View.VISIBLE);
                        ImageLoadHelper.loadFileDrawable(CustomImageActivity.this, imageFile, new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                bgImageView.setImageDrawable(resource);
                            }
                        });
                    }
                });
            previewDialog.show();
            previewDialog.setImageFile(imageFile);
        } catch (Exception e) {
            // Errors here, such as a result with no image, are logged, the pick is dropped and
            // the user is asked to pick an image again.
            e.printStackTrace();
            imageFile = null;
            ToastUtils2.showLongToastText(getString(R.string.please_slelct_image));
        }
    }
}
