/*
 * Declares an abstract BaseSingleModel built with null, re-declaring two of its members as
 * abstract for subclasses.
 */
package face.model

import com.faceunity.core.controller.BaseSingleController
import com.faceunity.core.model.BaseSingleModel

abstract class AbstractSingleModel protected constructor() : BaseSingleModel(null) {
    protected abstract override fun f(): LinkedHashMap<*, *>?
    protected abstract override fun h(): BaseSingleController
}
