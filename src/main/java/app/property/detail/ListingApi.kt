package app.property.detail

import com.google.gson.g_2
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ListingApi {

    /**
     * Relative path, resolved against the base URL ending in "/wsvc/listing/".
     */
    @POST("simple-featured-multi-locality/")
    fun sfetchFeaturedMultiLocalityArray(@Body activateUserParams : com.google.gson.m_2)
            : Call<g_2>


}
