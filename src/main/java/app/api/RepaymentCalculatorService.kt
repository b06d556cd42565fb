/*
 * Forwards loan params to LoanApi.getRepayments via a Retrofit client on the svc path of the
 * BaseApiService address, where Gson maps the reply onto LoanComparison rather than a raw
 * JsonObject.
 */
package app.api

import com.google.gson.JsonObject
import loan.LoanApi
import loan.LoanComparison
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RepaymentCalculatorService : BaseApiService() {

    private val api: LoanApi = Retrofit.Builder()
            .baseUrl(baseUrl + "/svc/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(LoanApi::class.java)

    fun fetchRepayments(params: JsonObject): Call<LoanComparison> {
        return api.getRepayments(params)
    }
}
