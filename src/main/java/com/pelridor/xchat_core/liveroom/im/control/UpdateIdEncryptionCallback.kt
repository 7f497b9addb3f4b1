/*
 * Handles the response to an ID-encryption toggle request. On success it flips the cached login
 * user's idEncryption flag and broadcasts whether the copy button should now show. The response
 * message is toasted either way.
 */
package com.pelridor.xchat_core.liveroom.im.control

import com.blankj.utilcode.util.ToastUtils
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.user.IUserCore

/**
 * 更新ID加密接口回调
 */
internal class UpdateIdEncryptionCallback : HttpManager.HttpCallback<ServiceResult<Any>>() {
    override fun onResponse(t: ServiceResult<Any>?) {
        //0代表未加密，1代表加密
        if (t == null) return
        if (t.isSuccess) {
            if (CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo != null) {
                // Any value other than 1 becomes 1, so 0 becomes 1 and 1 becomes 0.
                CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo!!.idEncryption = if (CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo!!.idEncryption == 1) 0 else 1
                /**
                 * 通知UI组件更新是否展示复制按钮
                 */
                FlowContext.send("KEY_REFRESH_SHOWCOPY",CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo!!.idEncryption == 0)
            }
        }
        // The message is toasted even on failure, and only a null response skips it.
        ToastUtils.showShort(t.message)
    }

    override fun onError(e: Exception?) {

    }

}
