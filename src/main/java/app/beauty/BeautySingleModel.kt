/*
 * Passes null to the BaseSingleModel constructor and leaves f and h abstract for subclasses to
 * implement.
 */
package app.beauty

import com.faceunity.core.controller.BaseSingleController
import com.faceunity.core.model.BaseSingleModel

import java.util.LinkedHashMap

/**
 * 单参数的基类
 */
abstract class BeautySingleModel protected constructor() :
    BaseSingleModel(null) {

    abstract override fun f(): LinkedHashMap<*, *>

    abstract override fun h(): BaseSingleController
}
