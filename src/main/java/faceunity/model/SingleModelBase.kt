/*
 * Extends BaseSingleModel, passing null to it; calling f or h always throws AbstractMethodError
 * instead of returning a result.
 */
package faceunity.model

import com.faceunity.core.controller.BaseSingleController
import com.faceunity.core.model.BaseSingleModel
import java.util.LinkedHashMap

class SingleModelBase protected constructor() : BaseSingleModel(null) {
    override fun f(): LinkedHashMap<String, Any> {
        throw AbstractMethodError()
    }

    override fun h(): BaseSingleController {
        throw AbstractMethodError()
    }
}
