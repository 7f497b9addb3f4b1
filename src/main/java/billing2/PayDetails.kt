/*
 * Holds a purchasable product's title, id, price, currency, description and type as one value. It
 * is built from either a SkuDetails or a ProductDetails from the billing library. Only the product
 * id has a getter; the other fields are private and count only toward the data class's equality,
 * hashCode and toString.
 */
package billing2

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

data class PayDetails(
    private val title: String,
    private val productId: String,
    private val skuDetail: String,
    private val price: Long,
    private val description: String,
    private val priceCurrencyCode: String,
    private val type: String
) {
    fun getProductId() : String {
        return productId
    }

    companion object {

        fun fromSkuDetails(skuDetails: SkuDetails): PayDetails {
            val title: String = skuDetails.title
            val productId: String = skuDetails.sku
            // Keeps the SKU's raw JSON.
            val skuDetail: String = skuDetails.originalJson
            val price: Long = skuDetails.priceAmountMicros
            val description: String = skuDetails.description
            val priceCurrencyCode: String = skuDetails.priceCurrencyCode
            val type: String = skuDetails.type
            return PayDetails(title, productId, skuDetail, price, description, priceCurrencyCode, type)
        }

        fun fromProductDetails(productDetails: ProductDetails): PayDetails {
            val title: String = productDetails.title
            val productId: String = productDetails.productId
            // Null when the product has no one-time purchase offer; price then becomes 0 and the
            // currency code an empty string.
            val offerDetails: ProductDetails.OneTimePurchaseOfferDetails? = productDetails.oneTimePurchaseOfferDetails
            val price: Long = offerDetails?.priceAmountMicros ?: 0
            val description: String = productDetails.description
            val priceCurrencyCode: String = offerDetails?.priceCurrencyCode ?: ""
            val type: String = productDetails.productType
            // No raw JSON is taken from ProductDetails, so skuDetail is the literal "{}".
            return PayDetails(title, productId, "{}", price, description, priceCurrencyCode, type)
        }
    }

}
