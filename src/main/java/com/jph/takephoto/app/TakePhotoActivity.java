/*
 * Wires a TakePhoto instance into the activity lifecycle, forwarding saved state, activity results
 * and permission results to it. getTakePhoto builds it once, binding TakePhotoImpl through
 * TakePhotoInvocationHandler with this activity as the InvokeListener, so invoke checks the
 * permission for each call. A call that has to wait for permission is kept and passed back with
 * the permission result. The three result callbacks only log the outcome.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.qualerix.library_utils.log.LogUtil;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;

/**
 * MVP activity that can take or pick a photo: getTakePhoto() runs each TakePhoto call once its permissions are
 * granted, and the result comes back to takeSuccess / takeFail / takeCancel (the activity twin of
 * TakePhotoMvpFragment).
 */
public class TakePhotoActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseMvpActivity<V, P>
        implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = TakePhotoActivity.class.getName();
    protected TakePhoto takePhoto;
    /**
     * Holds the call parked by invoke while permission is pending; it is handed to
     * handlePermissionsResult when the user answers.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The TakePhoto instance is created and given the saved state before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are turned into a permission type, and the parked call is then handled
        // with it.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Built lazily and kept, so every caller shares one instance.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is remembered; otherwise the field keeps whatever call it held
        // before.
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Logs the compressed image path of the result.
        LogUtil.d(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtil.d(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.d(TAG, "takeCancel");
    }
}
