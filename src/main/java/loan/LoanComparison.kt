/*
 * Gson model for one repayment result, with fields mapped by their SerializedName keys. A field
 * keeps its shown default when its key is missing. Only interest rate, repayment and comparison
 * rate are readable from outside.
 */
package loan

import com.google.gson.annotations.SerializedName

class LoanComparison {
    @SerializedName("propertyPrice")
    private var propertyPrice = 500000

    @SerializedName("loanTerm")
    private var loanTerm = 30

    @SerializedName("myDeposit")
    private var myDeposit = 100000

    @SerializedName("interestRate")
    var interestRate = 0.0
        private set

    @SerializedName("repayment")
    var repayment = 0
        private set

    @SerializedName("comparisonRate")
    var comparisonRate = 0.0
        private set

    @SerializedName("name")
    private var name = ""

    @SerializedName("productName")
    private var productName = ""

    companion object
}
