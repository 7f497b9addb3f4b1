/*
 * Sealed set of image formats, each object holding its file extension.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

sealed class ImageFormat(val extension: String) {

    object Jpg : ImageFormat("jpg")

    object Png : ImageFormat("png")

}
