package com.example.config

/**
 * Prices as the product lists show them: "4.0" becomes "4", "4.99" stays.
 */
object PriceFormatter {
    /**
     * Only a trailing ".0" is cut, so "4.00" and "4.50" are kept as given.
     */
    fun formatPrice(price: String): String = if (price.endsWith(".0")) price.dropLast(2) else price
}
