/*
 * Defines the callback for whether a sku details query returned code zero.
 */
package billing

interface SkuQueryCallback {
    fun onResult(isSuccess: Boolean)
}
