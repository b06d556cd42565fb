/*
 * Builds JSON enquiry payloads from saved contact preferences and user input, posts them through
 * the listing, profile and appraisal services, and reports each outcome through a callback. Each
 * send method first checks the build type: in a debug build, unless the allow-sending preference
 * is on, it picks a random success or failure and returns without network access. Otherwise the
 * PayloadFactory companion formats a JSON string, the JsonParser turns it into a JsonObject, and
 * the request is enqueued with an anonymous callback that maps the HTTP result onto ActionCallback
 * or the appraisal lambdas.
 */
package enquiry

import analytics.AnalyticsLogger
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.PreferenceKey
import android.content.Context
import app.api.AppraisalEnquiryService
import app.api.ListingContactService
import au.com.evtevik.AppContext
import au.com.evtevik.BuildConfig
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.SearchType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.HashMap
import java.util.Random
import app.logging.ErrorLogger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends property and profile enquiries to the listing contact API and handles building the payloads and logging failures.
 */
class EnquiryService {

    /**
     * Despite its name this is a JsonParser, used only to turn the formatted payload strings into
     * JsonObjects.
     */
    private val gson = JsonParser()
    private val api = ListingContactService()

    /**
     * Send a listing enquiry (sale, rent, share or development) for the given listing and web service params.
     *
     * @param callback        called with success/agencyName/errorMessage when the request completes
     * @param listingId       listing identifier
     * @param searchType      sale, rent, share, or development
     * @param webServiceParams comma-separated options string from selected enquiry checkboxes
     * @param comments        comments from the user
     * @param agencyId        optional agency id to append to the payload
     */
    fun sendEnquiry(
        callback: ActionCallback,
        listingId: String,
        searchType: SearchType,
        webServiceParams: String,
        comments: String,
        agencyId: String?
    ) {
        // In a debug build, sending is skipped unless ALLOW_ENQUIRY_SENDING_DEBUG_BUILD_KEY is
        // true, and it defaults to false. Release builds always go on to the network path.
        if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)
            && !AppPreferences.getInstance(AppContext.getInstance())
                .getBooleanWithDefault(PreferenceKey.ALLOW_ENQUIRY_SENDING_DEBUG_BUILD_KEY, false)
        ) {
            // Each fake result is an even coin flip, which exercises both the success and the
            // failure UI without a server.
            val success = Random().nextBoolean()
            if (success) {
                callback.onActionComplete(true, "Fake agency name")
            } else {
                callback.onActionComplete(false, errorMessage = "Fake failure message")
            }
            return
        }

        val callbackImp = object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                ErrorLogger.log(t)
                callback.onActionComplete(false)
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                // A non-2xx status reports a plain failure with no message to the caller. The
                // status text and code go only to analytics.
                if (!response.isSuccessful) {
                    val message = response.message()
                    val code = response.code()
                    callback.onActionComplete(false)
                    logFailedPost(searchType, listingId, "$message  status code $code")
                } else {
                    // A 2xx response with no body is treated as a failure and carries a
                    // user-facing retry message.
                    val responseObject = response.body()?.asJsonObject
                    if (responseObject != null) {
                        // A missing agencyName field and an explicit JSON null both come out as
                        // null here. Either way the call still counts as success and passes an
                        // empty name, so callers must handle "".
                        val agencyName: String? = responseObject.get("agencyName")?.takeIf { !it.isJsonNull }?.asString
                        if (agencyName != null) {
                            callback.onActionComplete(true, agencyName)
                        } else {
                            callback.onActionComplete(true, "")
                        }
                    } else {
                        callback.onActionComplete(
                            false,
                            errorMessage = "An error occurred accessing the server. Please try again."
                        )
                    }
                }
            }
        }

        // The payload is formatted as text first and then parsed. A formatting error, such as an
        // options string that is not valid array content, throws here before any request is made.
        val jsonString = buildEnquiryPayload(webServiceParams, comments, agencyId)
        val parsedObject = gson.parse(jsonString).asJsonObject

        // NewHomes and ToShare are tested before the buy and rent groups, so those two always use
        // their own endpoints. A search type that matches none of the four branches sends nothing.
        if (searchType == SearchType.NewHomes) {
            api.contactDevelopmentAgent(listingId, parsedObject).enqueue(callbackImp)
        } else if (searchType == SearchType.ToShare) {
            api.contactShareAgent(listingId, parsedObject).enqueue(callbackImp)
        } else if (BaseSearchParameters.isBuySearchType(searchType)) {
            api.contactSaleAgent(listingId, parsedObject).enqueue(callbackImp)
        } else if (BaseSearchParameters.isRentSearchType(searchType)) {
            api.contactRentAgent(listingId, parsedObject).enqueue(callbackImp)
        }
    }

    /**
     * Send a profile enquiry (agent or agency profile) with the given comments and options.
     *
     * @param context         context for reading the user agent
     * @param webServiceParams comma-separated options string from selected enquiry checkboxes
     * @param profileId       agent staff id or agency id
     * @param comments        comments from the user
     * @param callback        called with success/agencyName/errorMessage when the request completes
     * @param isAgency        true for agency profile, false for agent (staff) profile
     */
    fun sendProfileEnquiry(
        callback: ActionCallback,
        webServiceParams: String,
        profileId: String,
        comments: String,
        context: Context,
        isAgency: Boolean
    ) {
        // The same debug gate as in sendEnquiry. Here the fake result carries no agency name or
        // error message.
        if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)
            && !AppPreferences.getInstance(AppContext.getInstance())
                .getBooleanWithDefault(PreferenceKey.ALLOW_ENQUIRY_SENDING_DEBUG_BUILD_KEY, false)
        ) {
            val success = Random().nextBoolean()
            if (success) {
                callback.onActionComplete(true)
            } else {
                callback.onActionComplete(false)
            }
            return
        }

        val callbackImp = object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                ErrorLogger.log(t)
                callback.onActionComplete(false)
            }

            override fun onResponse(
                call: Call<JsonObject>,
                response: Response<JsonObject>
            ) {
                // The profileId is logged in place of a listing id. The null search type means the
                // NewHomes label is never chosen.
                if (!response.isSuccessful) {
                    val message = response.message()
                    val code = response.code()
                    callback.onActionComplete(false)
                    logFailedPost(null, profileId, "$message  status code $code")
                } else {
                    // Success needs only a 2xx status. The body is not read, so no agency name is
                    // reported for profile enquiries.
                    callback.onActionComplete(true)
                }
            }
        }

        val jsonString = buildProfilePayload(
            comments,
            webServiceParams,
            context,
            profileId,
            isAgency
        )
        val parsedObject = gson.parse(jsonString).asJsonObject

        // All profile enquiries go through one call, and the agent or agency distinction travels
        // in the payload's type field.
        api.contactAgency(parsedObject).enqueue(callbackImp)
    }

    /**
     * Report a failed POST to analytics.
     */
    fun logFailedPost(searchType: SearchType?, id: String, message: String?) {
        // Chooses a label for the failed request from the search type. Any type outside the three
        // groups tested here gets the "Profile" label.
        val asset = if (searchType == SearchType.NewHomes)
            "development/{id}/contact"
        else if (BaseSearchParameters.isBuySearchType(searchType))
            "sale/{id}/contact"
        else if (BaseSearchParameters.isRentSearchType(searchType))
            "rent/{id}/contact"
        else
            "Profile"

        val reportedMessage = "Post to /svc/listing/$id$asset failed  because $message"

        AnalyticsTracking.trackException(reportedMessage, false)
    }

    /**
     * Serialises the map with Gson and reads it back as a JsonObject, so the values must be types
     * Gson can serialise. The conversion runs before the debug gate, so a map Gson cannot handle
     * fails even in debug builds.
     */
    fun submitAppraisal(appraisalsData: HashMap<String, Any>, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        val jsonString: String = Gson().toJson(appraisalsData)
        val appraisalModel: JsonObject = Gson().fromJson(jsonString, JsonObject::class.java)

        if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)
            && !AppPreferences.getInstance(AppContext.getInstance())
                .getBooleanWithDefault(PreferenceKey.ALLOW_ENQUIRY_SENDING_DEBUG_BUILD_KEY, false)
        ) {
            val success = Random().nextBoolean()
            if (success) {
                onSuccess()
            } else {
                onFailure("Something wrong. - Debug build")
            }
            return
        }

        val callbackImp = object: Callback<JsonObject>{
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A throwable with no message produces the text "null", because toString is called
                // on the nullable message.
                onFailure.invoke(t.message.toString())
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A successful response invokes onSuccess, whether or not it has a body.
                if(response.isSuccessful){
                    onSuccess()
                }
                else{
                    // Prefers the server's error body text and falls back to the HTTP status
                    // message when there is no error body.
                    onFailure.invoke(response.errorBody()?.string() ?: response.message())
                }
            }

        }

        val appraisalApi = AppraisalEnquiryService()
        appraisalApi.sendEnquiryAppraisal(appraisalModel).enqueue(callbackImp)
    }

    /**
     * The key is written into the profile payload's type field.
     */
    enum class ProfileSource(val key: String) {
        FROM_AGENT_PROFILE("AGENTSTAFF"),
        FROM_AGENCY_PROFILE("AGENCY")
    }

    /**
     * A named companion, so the payload builders can be called without an EnquiryService instance.
     * Every builder reads the contact details from AppPreferences again on each call.
     */
    companion object PayloadFactory {

        // Escapes a value so it can be placed inside a JSON string literal; null becomes "null"
        private fun escapeJson(value: String?): String {
            val quoted = Gson().toJson(value.toString())
            return quoted.substring(1, quoted.length - 1)
        }

        fun buildProfilePayload(
            comments: String,
            webServiceParams: String,
            context: Context,
            profileId: String,
            isAgency: Boolean
        ): String {
            // The four contact values come from the CONTACT_FORM preference keys, the same ones
            // EnquiryField declares for the form inputs.
            val agentName =
                AppPreferences.getInstance(AppContext.getInstance()).getString(PreferenceKey.CONTACT_FORM_NAME)
            val agentPhoneNumber =
                AppPreferences.getInstance(AppContext.getInstance()).getString(PreferenceKey.CONTACT_FORM_PHONE)
            val agentEmail =
                AppPreferences.getInstance(AppContext.getInstance()).getString(PreferenceKey.CONTACT_FORM_EMAIL)
            val agentPostCode =
                AppPreferences.getInstance(AppContext.getInstance())
                    .getString(PreferenceKey.CONTACT_FORM_POSTCODE)

            val source: String = if (isAgency) {
                ProfileSource.FROM_AGENCY_PROFILE.key
            } else{
                ProfileSource.FROM_AGENT_PROFILE.key
            }

            // Builds the JSON by string formatting. The name, email, phone, postcode and comments
            // go through escapeJson so that quotes in them keep the text parseable.
            // webServiceParams is placed raw between the brackets, so it must already be
            // comma-separated JSON values, for example "\"A\",\"B\"".
            return String.format(
                "{ \"id\": \"%s\",\"type\": \"%s\",\"name\": \"%s\", \"emailAddress\": \"%s\",\"phone\": \"%s\", \"postcode\": \"%s\", \"comments\": \"%s\", \"options\": [%s], \"ua\": \"%s\"}",
                profileId,
                source,
                escapeJson(agentName),
                escapeJson(agentEmail),
                escapeJson(agentPhoneNumber),
                escapeJson(agentPostCode),
                escapeJson(comments),
                webServiceParams,
                AnalyticsLogger.userAgent(context)
            )
        }

        fun buildEnquiryPayload(
            webServiceParams: String,
            comments: String,
            agencyId: String?
        ): String {
            // Uses the same formatting approach as the profile payload, with a fixed tokenId,
            // token and sendMeCopy flag. The user agent is taken from the application context, not
            // from a caller-supplied one.
            var returnValue = String.format(
                "{ \"tokenId\": 1,\"token\": \"%s\",\"name\": \"%s\", \"phone\": \"%s\", \"emailAddress\": \"%s\", \"postcode\": \"%s\", \"comments\": \"%s\", \"options\": [%s], \"sendMeCopy\": true, \"ua\": \"%s\"}",
                "ILTTAHADL",
                escapeJson(AppPreferences.getInstance(AppContext.getInstance())
                    .getString(PreferenceKey.CONTACT_FORM_NAME)),
                escapeJson(AppPreferences.getInstance(AppContext.getInstance())
                    .getString(PreferenceKey.CONTACT_FORM_PHONE)),
                escapeJson(AppPreferences.getInstance(AppContext.getInstance())
                    .getString(PreferenceKey.CONTACT_FORM_EMAIL)),
                escapeJson(AppPreferences.getInstance(AppContext.getInstance())
                    .getString(PreferenceKey.CONTACT_FORM_POSTCODE)),
                escapeJson(comments),
                webServiceParams,
                AnalyticsLogger.userAgent(AppContext.getInstance())
            )

            // A null agencyId leaves the payload without an agencyId field at all.
            if (agencyId != null) {
                val agencyFieldPart = String.format(", \"agencyId\": \"%s\"", agencyId)
                // Drops the closing brace and appends the field plus a new brace. For example,
                // {..."ua": "x"} with agencyId 42 becomes {..."ua": "x", "agencyId": "42"}. This
                // relies on the formatted string ending exactly in }.
                returnValue = returnValue.substring(0, returnValue.length - 1) + agencyFieldPart + "}"
            }
            return returnValue
        }
    }
}
