/*
 * Adds photo picking through the TakePhoto library to an MVP fragment. One TakePhoto instance is
 * built lazily and wrapped in TakePhotoInvocationHandler, so each library call first passes
 * through invoke for a permission check. The fragment forwards onCreate, onSaveInstanceState and
 * onActivityResult to that same instance. When a check has to wait for the user, the call's
 * parameters are kept until onRequestPermissionsResult resumes it. The result callbacks only log,
 * so subclasses override them to use the image, and createTempPhotoFile gives them a timestamped
 * jpg path.
 */
package com.ixrovio.tmxq.ui.onetoone

import android.content.Intent
import android.os.Bundle
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.InvokeParam
import com.jph.takephoto.model.TContextWrap
import com.jph.takephoto.model.TResult
import com.jph.takephoto.permission.InvokeListener
import com.jph.takephoto.permission.PermissionManager
import com.jph.takephoto.permission.TakePhotoInvocationHandler
import com.qualerix.library_utils.log.LogUtil
import com.qualerix.library_utils.storage.StorageType
import com.qualerix.library_utils.storage.StorageUtil
import com.pelridor.erban.libcommon.base.MvpView
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseMvpFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter
import java.io.File

/*
* TakePhoto基类
* */

abstract class TakePhotoMvpFragment<V : MvpView, P : BaseMvpPresenter<V>> : BaseMvpFragment<V, P>(),
    TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created on first use by getTakePhoto, so every lifecycle forward and every subclass call
     * reaches the same wrapped instance.
     */
    private var takePhoto: TakePhoto? = null

    /**
     * Set only when a permission check answers WAIT, and read once the user answers the system
     * prompt. Nothing here clears it afterwards.
     */
    private var pendingInvokeParam: InvokeParam? = null


    /**
     * The invocation handler calls this before running a TakePhoto method and uses the returned
     * type to decide whether that method proceeds now.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(
            TContextWrap.of(this),
            invokeParam.getMethod()
        )
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.pendingInvokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result goes to TakePhoto so that a capture or pick it started can report back
        // through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call builds the instance if needed, before any subclass code in super.onCreate can
        // use it, and hands it the saved state.
        getTakePhoto().onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The grant arrays are turned into a permission type, and handlePermissionsResult then
        // uses it with the stored call to continue or stop.
        val type = PermissionManager.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        PermissionManager.handlePermissionsResult(getActivity(), type, pendingInvokeParam, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores TakePhoto's own state next to the fragment's, so the onCreate forward can restore
        // it after the fragment is recreated.
        getTakePhoto().onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * The default result handlers only log, and subclasses replace them to act on the outcome.
     */
    override fun takeCancel() {
        LogUtil.d(TakePhotoMvpFragment.TAG, getResources().getString(R.string.msg_operation_canceled))
    }

    override fun takeFail(result: TResult?, msg: String?) {
        LogUtil.d(TakePhotoMvpFragment.TAG, "takeFail:" + msg)
    }

    override fun takeSuccess(result: TResult?) {
        // compressPath is read through safe calls, so a null result or image logs "null" instead
        // of throwing.
        LogUtil.d(TakePhotoMvpFragment.TAG, "takeSuccess：" + result?.image?.compressPath)

    }

    /**
     * 获取TakePhoto实例
     */
    fun getTakePhoto(): TakePhoto {
        // This fragment is both the context and the result listener of TakePhotoImpl, and the
        // proxy around it routes calls through invoke.
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this)
                .bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto!!
    }

    /**
     * 创建照片文件
     */
    open fun createTempPhotoFile(): File {
        // The name comes from the current time in milliseconds, so two calls within the same
        // millisecond give the same path.
        val file = File(
            StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP)
                    + "/picture_" + System.currentTimeMillis() + ".jpg"
        )
        val parentFile = file.getParentFile()
        // Only the parent directory is created. The jpg itself is not created, and just its path
        // is returned.
        parentFile?.takeIf { !it.exists() }?.mkdirs()
        return file
    }


    companion object {
        private val TAG = TakePhotoMvpFragment::class.java.getName()
    }
}
