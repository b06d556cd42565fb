/*
 * Retrofit service that POSTs a JSON body to the repayment endpoint and returns a Call of
 * LoanComparison.
 */
package loan

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LoanApi {
    @POST("repayment")
    fun getRepayments(@Body jsonObject: JsonObject?): Call<LoanComparison>
}
