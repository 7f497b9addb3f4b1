package com.ixrovio.tmxq.ui.onetoone.model

import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.ixrovio.tmxq.ui.onetoone.bean.BoxInfo
import sl.f_2
import sl.u

interface RoomOperateApi {

    /**
     * 房间盲盒信息
     */
    @f_2("/call/liveBox")
    suspend fun getLiveBox(@u params: HashMap<String, Any>): ServiceResult<BoxInfo>

    /**
     * The body is typed Any; RoomOperateViewModel reads only success and message.
     */
    @f_2("/user/resetAvatar")
    suspend fun resetAvatar(@u params: HashMap<String, Any>): ServiceResult<Any>
}
