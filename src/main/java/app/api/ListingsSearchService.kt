/*
 * Runs listing searches through Retrofit on the lazily built client from the base class, which
 * sets its headers through AuthHeaderInterceptor, rather than on clientBuilder.
 */
package app.api

import app.showcase.NewListingsSearchApi
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ListingsSearchService : BaseApiService() {

    private val retrofitLazy: Lazy<Retrofit> = lazy { createRetrofit(this) }
    private val retrofit: Retrofit
        get() = retrofitLazy.value

    /**
     * Reading retrofit here forces the lazy Retrofit to be created during construction.
     * retrofitLazy is declared above, so it is initialized before this line reads it.
     */
    private val searchApi: NewListingsSearchApi = retrofit.create(NewListingsSearchApi::class.java!!)

    private fun createRetrofit(service: ListingsSearchService?): Retrofit {
        return Retrofit.Builder()
                .baseUrl(service!!.baseUrl + "/wsvc/search/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(service.client)
                .build()
    }

    /**
     * extension is passed to the interface method together with the JSON parameters, and the Call
     * is returned unexecuted.
     */
    fun searchListings(activateUserParams: JsonObject, extension: String): Call<JsonObject> {
        return searchApi.newListingsSearch(activateUserParams, extension)
    }

    companion object

}
