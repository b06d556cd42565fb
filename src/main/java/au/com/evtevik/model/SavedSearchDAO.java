package au.com.evtevik.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import au.com.evtevik.AppContext;

import com.google.gson.Gson;

import app.logging.ErrorLogger;

/**
 * A single instance that keeps one saved search as JSON under the "main_search_params" key.
 */
@SuppressLint("CommitPrefEdits")
public enum SavedSearchDAO {
    INSTANCE;

    private final static String PREFS_FILENAME_STRING = "all_homes_saved_searches";

    /**
     * Returns the saved search parameters, or blank parameters of the given type if none are saved
     */
    public BaseSearchParameters getSavedParametersWithPrefString(SearchType defaultType) {

        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences(PREFS_FILENAME_STRING, Context.MODE_PRIVATE);

        // return the parameters if they exist
        BaseSearchParameters params;
        String paramsAsJson = prefs.getString("main_search_params", null);

        if (paramsAsJson != null) {
            try {
                // Malformed JSON, or a null result hitting isValid, throws a RuntimeException and
                // falls through to the blank parameters below.
                params = new Gson().fromJson(paramsAsJson, BaseSearchParameters.class);    // params is a new instance of BaseSearchParameters from the JSON string
                if (params.isValid()) {

                    Log.d("BaseSearchParameters", "Search is for " + paramsAsJson);
                    return params;

                }
            } catch (RuntimeException e){
                ErrorLogger.logException(e);
                e.printStackTrace();
            }


        }

        // nothing saved? we'll send one with just the type in it; initialise it
        Log.d("", "Blank Search is for " + defaultType);
        // Reached when there is no saved value, the parameters are invalid, or parsing fails.
        params = new BaseSearchParameters();
        params.setSearchType(defaultType);

        return params;
    }

    /**
     * Save the parameters using a JSON string and our search params object
     */
    public void saveParametersWithPrefString(BaseSearchParameters params) {

        // Replaces any earlier saved search. apply writes to disk in the background.
        String json = new Gson().toJson(params);
        SharedPreferences.Editor editor;

        SharedPreferences prefs = AppContext.getInstance().getSharedPreferences(PREFS_FILENAME_STRING, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("main_search_params", json);

        editor.apply();
    }
}
