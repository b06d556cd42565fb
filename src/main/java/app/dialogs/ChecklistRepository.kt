/*
 * Reads and writes a per-listing checklist and a user checklist in a preferences backend,
 * reporting results only through the caller's callbacks. Fetching passes the response to
 * extractListingChecklist, which picks out the array stored under the listing id. Saving builds a
 * nested JSON payload and enqueues it asynchronously. The object holds no state, so its calls need
 * no particular order.
 */
package app.dialogs

import androidext.getJsonObject
import androidext.getStringList
import app.api.PreferencesService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ChecklistRepository {

    fun fetchChecklist(token: String,
                       listingId: String,
                       onSuccess: (ArrayList<String>) -> Unit,
                       onFailure: (String) -> Unit) {
        // Both keys are requested, but only listingChecklists is read back from the response.
        createService().fetchPreferences(
            token = token,
            keys = arrayListOf("userChecklist", "listingChecklists"),
            onSuccess = { response ->
                response.extractListingChecklist(onSuccess, listingId)
            },
            onFailure = { onFailure(it) }
        )
    }

    fun saveChecklist(token: String,
                      listingId: String,
                      checkedItems: ArrayList<String>,
                      onSuccess: () -> Unit,
                      onFailure: (String) -> Unit) {
        // Payload shape: {"token": token, "preferences": {"listingChecklists": {listingId:
        // [items]}}}. An empty list still sends an empty array for that listing.
        val payload = JsonObject().apply {
            addProperty("token", token)
            add("preferences", JsonObject().apply {
                add("listingChecklists", JsonObject().apply {
                    add(listingId, JsonArray().apply {
                        checkedItems.forEach { add(it) }
                    })
                })
            })
        }

        PreferencesService().pushPreferences(payload).enqueue(object : Callback<JsonObject> {
            // A non-2xx response reports its HTTP status code as text, such as "500", rather than
            // a message.
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) =
                if (response.isSuccessful) onSuccess() else onFailure(response.code().toString())
            // A null throwable message reaches the caller as the text "null" through toString().
            override fun onFailure(call: Call<JsonObject>, t: Throwable) = onFailure(t.message.toString())
        })
    }

    fun saveUserChecklist(token: String,
                          items: ArrayList<String>,
                          onSuccess: () -> Unit,
                          onFailure: (String) -> Unit) {
        // Same shape as saveChecklist, but the array sits directly under preferences.userChecklist
        // and is not keyed by listing.
        val payload = JsonObject().apply {
            addProperty("token", token)
            add("preferences", JsonObject().apply {
                add("userChecklist", JsonArray().apply {
                    items.forEach { entry ->
                        add(entry)
                    }
                })
            })
        }

        PreferencesService().pushPreferences(payload).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) =
                if (response.isSuccessful) onSuccess() else onFailure(response.code().toString())
            override fun onFailure(call: Call<JsonObject>, t: Throwable) = onFailure(t.message.toString())
        })
    }

    /**
     * Gives an empty list when preferences or listingChecklists is absent, or when no key equals
     * listingId. The early return also goes through onSuccess, so a missing section is never
     * reported as a failure.
     */
    private fun JsonObject.extractListingChecklist(onSuccess: (ArrayList<String>) -> Unit,
                                                   listingId: String) {
        val listingChecklists = getJsonObject("preferences")
            ?.getJsonObject("listingChecklists") ?: return onSuccess(arrayListOf())

        for ((id, _) in listingChecklists.entrySet()) {
            if (listingId == id) {
                onSuccess(listingChecklists.getStringList(id))
                return
            }
        }

        onSuccess(arrayListOf())
    }

    fun createService() = NotificationPreferences()
}
