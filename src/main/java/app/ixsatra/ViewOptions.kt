/*
 * Holds the calculator's two inputs and derives equity from them: a price of 900000 and a loan of
 * 500000 give 720000 − 500000 = 220000.
 */
package app.ixsatra

import kotlin.math.roundToLong

data class ViewOptions(
    var propertyPrice: Long? = null,
    var loanAmount: Long? = null,
    var isExpanded: Boolean = false
){
    // 80% of the property price less the outstanding loan
    fun getEquityAvailable(): Long? {
        val propertyPrice = propertyPrice ?: return null
        val loanAmount = loanAmount ?: return null
        val equityThreshold = (propertyPrice * 0.80).roundToLong()
        return equityThreshold - loanAmount
    }
}
