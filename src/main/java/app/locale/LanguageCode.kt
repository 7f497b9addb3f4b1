/*
 * Closed set of language identifiers, each a singleton object carrying a fixed short code string.
 */
package app.locale

/**
 * Sealed, so a when over the subclasses can be exhaustive.
 */
sealed class LanguageCode(val code: String) {
    object English: LanguageCode("en")
    object Arabic: LanguageCode("ar")
    object Chinese: LanguageCode("cn")
    object Spanish: LanguageCode("es")
    object HongKong: LanguageCode("hk")
    object Indonesian: LanguageCode("in")
    object Portuguese: LanguageCode("pt")
    object Thai: LanguageCode("th")
    object Turkish: LanguageCode("tr")
    object Taiwan: LanguageCode("tw")
    object Vietnamese: LanguageCode("vi")
}
