/*
 * Request inputs for the repayment call. toJson writes them under the same keys that
 * LoanComparison reads, with defaults of 500000, 30 and 100000.
 */
package loan

import com.google.gson.JsonObject

class LoanParams(
    var propertyPrice: Int = 500000, var loanTerm: Int = 30,
    var myDeposit: Int = 100000
) {
    fun toJson(): JsonObject {
        val json = JsonObject()
        json.addProperty("propertyPrice", propertyPrice)
        json.addProperty("loanTerm", loanTerm)
        json.addProperty("myDeposit", myDeposit)
        return json
    }

    companion object
}
