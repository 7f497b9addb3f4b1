/*
 * Subclasses a single-controller base and overrides b to forward two values read from the features
 * data to inherited d.
 */
package faceunity

import com.faceunity.core.controller.BaseSingleController
import com.faceunity.core.entity.FUFeaturesData as FeaturesData

class FeatureController : BaseSingleController() {
    override fun b(featuresData: FeaturesData) {
        d(featuresData.a(), featuresData.b())
    }
}
