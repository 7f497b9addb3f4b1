package com.pelridor.erban.libcommon.ex

/**
 * 启动房间对外异常类
 */
class EnterRoomException(et: String) : Exception(et)
