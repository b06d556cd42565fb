/*
 * Builds one Retrofit client for the past-sales endpoints and offers two independent asynchronous
 * loads, each reporting to a TopSalesListener. Every failure, whether a network error, an
 * unsuccessful status or a missing body, reaches the listener as null rather than as an exception.
 * The listener must therefore handle null. The two loads share only the client, so they can run in
 * either order or at the same time.
 */
package au.com.evtevik.activity.fragment;

import app.api.BaseApiService;

import au.com.evtevik.model.pastsales.PSListings;
import au.com.evtevik.model.pastsales.PastSalesListing;
import au.com.evtevik.model.pastsales.SuburbPastSalesData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads a suburb's past sales from the backend's past-sales service: the suburb's median prices by
 * year, and its top sales. Each answer reaches the listener on the main thread.
 */
public class TopSalesLoader extends BaseApiService {

    public interface TopSalesListener {
        /**
         * The suburb's top sales, post-processed for sorting; null when they could not be loaded.
         */
        void onTopSalesLoaded(ArrayList<PastSalesListing> listings, String stateAbbreviation);

        /**
         * The suburb's past-sales figures; null when they could not be loaded.
         */
        void onSuburbDataLoaded(SuburbPastSalesData data);
    }

    interface PastSalesApi {
        /**
         * divisionId and state are sent as query parameters of the relative path top.
         */
        @GET("top")
        Call<PSListings> topSales(@Query("divisionId") String divisionId, @Query("state") String stateAbbreviation);

        @GET("suburb")
        Call<SuburbPastSalesData> suburb(@Query("divisionId") String divisionId);
    }

    /**
     * This is built once for each loader. The base URL ends in a slash, so the relative paths top
     * and suburb resolve under .../pastsales/.
     */
    private final PastSalesApi api = new Retrofit.Builder()
            .baseUrl(getBaseUrl() + "/svc/mobile/v1/pastsales/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(getClientBuilder().build())
            .build()
            .create(PastSalesApi.class);

    public void loadTopSales(String divisionId, final String stateAbbreviation, final TopSalesListener listener) {
        api.topSales(divisionId, stateAbbreviation).enqueue(new Callback<PSListings>() {
            @Override
            public void onResponse(Call<PSListings> call, Response<PSListings> response) {
                PSListings body = response.body();
                // A successful reply whose body or listing list is missing counts as a failure, so
                // postProcessServerData runs only on data that is present.
                if (!response.isSuccessful() || body == null || body.getTopPastSalesListings() == null) {
                    // The state is passed back even on failure, so each answer carries the state
                    // it was requested for.
                    listener.onTopSalesLoaded(null, stateAbbreviation);
                    return;
                }
                // This runs before the listings are handed over, because the listener's contract
                // promises them already processed for sorting.
                body.postProcessServerData();
                listener.onTopSalesLoaded(body.getTopPastSalesListings(), stateAbbreviation);
            }

            @Override
            public void onFailure(Call<PSListings> call, Throwable t) {
                listener.onTopSalesLoaded(null, stateAbbreviation);
            }
        });
    }

    public void loadSuburbData(String divisionId, final TopSalesListener listener) {
        api.suburb(divisionId).enqueue(new Callback<SuburbPastSalesData>() {
            @Override
            public void onResponse(Call<SuburbPastSalesData> call, Response<SuburbPastSalesData> response) {
                // Unlike loadTopSales, a successful reply with no body passes null straight
                // through, and no processing is done.
                listener.onSuburbDataLoaded(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<SuburbPastSalesData> call, Throwable t) {
                // A network or conversion failure is reported as null, the same way an
                // unsuccessful reply is.
                listener.onSuburbDataLoaded(null);
            }
        });
    }
}
