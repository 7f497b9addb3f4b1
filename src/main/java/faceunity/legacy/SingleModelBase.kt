/*
 * Subclasses BaseSingleModel with a null constructor argument; f and h both throw
 * AbstractMethodError whenever they are called, so neither returns.
 */
package faceunity.legacy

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
