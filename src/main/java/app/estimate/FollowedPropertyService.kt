package app.estimate

import account2.UserAccount
import app.api.GraphQlService
import app.listing.ui.LocalityResearchRepository
import app.notifications2.FollowedPropertyNotification
import app.notifications2.FollowedPropertyNotificationViewModel
import app.property.detail.MapSearchService
import au.com.evtevik.model.Address
import au.com.evtevik.model.Listing
import au.com.evtevik.model.followproperties.Bathrooms
import au.com.evtevik.model.followproperties.Features
import au.com.evtevik.model.followproperties.FollowedProperty
import au.com.evtevik.model.followproperties.FollowedPropertyRelationShip
import au.com.evtevik.model.followproperties.NotificationSettings
import au.com.evtevik.model.followproperties.Parking
import au.com.evtevik.model.followproperties.Property
import au.com.evtevik.model.followproperties.UnfollowProperty
import au.com.evtevik.model.research.DivisionResearchProfile
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import graphql.GraphQueries
import graphql.GraphParameters
import graphql.NamedGraphParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * Each request builds a fresh GraphQlService to send, and all results come back through the
 * onSuccess/onFailure callbacks. Every callback path ends in exactly one callback call.
 */
object FollowedPropertyService: GraphQlService() {
	private val TAG3 = FollowedPropertyService::class.simpleName
	
	/**
	 * Resolves the research profile and associated listings for a prepared notification, then invokes [onSuccess] with the full view-model or [onFailure] with an error message.
	 *
	 * @param onFailure Callback used to handle failure cases encountered while loading data.
	 * @param notification Notification containing identifiers required to hydrate the view-model.
	 * @param onSuccess Callback used to deliver the hydrated view-model to the UI.
	 * @param followedProperty Followed property that triggered the notification flow.
	 */
	private fun loadProfileForProperty(onFailure: (String) -> Unit, notification: FollowedPropertyNotification, onSuccess: (FollowedPropertyNotificationViewModel) -> Unit, followedProperty: FollowedProperty) {
		// A property without an address has no suburb to research, so the chain stops here with
		// the generic message before any network call.
		val address = followedProperty.property?.address
		if (address == null) {
			onFailure("An error occurred accessing the server. Please try again.")
			return
		}
		// Notification chain, step two: the research profile is looked up by the address's
		// suburbID. Only on success are the listings fetched. Any step's error string goes
		// straight to onFailure.
		LocalityResearchRepository.fetchDivisionResearch(
			address.suburbID,
			success = { researchProfile ->
				loadListingsForProfile(notification, followedProperty, onSuccess, onFailure, researchProfile)
			},
			failure = { error ->
				reportProfileFailure(onFailure, error)
			}
		)
	}
	
	/**
	 * Fetches the listing details associated with the provided notification and finalises the view-model once complete.
	 *
	 * @param notification Notification containing the identifiers of the matched listings.
	 * @param followedProperty Followed property that initiated the notification.
	 * @param onSuccess Callback used to surface the completed view-model to the UI.
	 * @param onFailure Callback used to handle listing retrieval failures.
	 * @param researchProfile Locality research profile fetched for the followed property.
	 */
	private fun loadListingsForProfile(notification: FollowedPropertyNotification, followedProperty: FollowedProperty, onSuccess: (FollowedPropertyNotificationViewModel) -> Unit, onFailure: (String) -> Unit, researchProfile: DivisionResearchProfile) {
		// Step three: the listings named in the notification are fetched only after the profile
		// has arrived, so both are available when the view-model is built.
		MapSearchService.fetchListingsByIds(
			notification.listings,
			onSuccess = { listings ->
				buildNotificationResult(notification, followedProperty, researchProfile, onSuccess, listings)
			},
			onFailure = { error ->
				reportListingsFailure(onFailure, error ?: "")
			}
		)
	}
	
	/**
	 * Constructs the notification view-model from the various data components and delivers it to the caller.
	 *
	 * @param notification Notification containing metadata about the listings.
	 * @param followedProperty Followed property associated with the notification.
	 * @param researchProfile Locality research profile describing the suburb statistics.
	 * @param onSuccess Callback invoked with the fully populated view-model.
	 * @param listings Listing results fetched for the notification.
	 */
	private fun buildNotificationResult(notification: FollowedPropertyNotification, followedProperty: FollowedProperty, researchProfile: DivisionResearchProfile, onSuccess: (FollowedPropertyNotificationViewModel) -> Unit, listings: ArrayList<Listing>) {
		// The fetched listings become the view-model's messages, in the order the listing fetch
		// returned them.
		onSuccess(
			FollowedPropertyNotificationViewModel(
				notification = notification,
				property = followedProperty,
				listings = listings,
				profile = researchProfile
			)
		)
	}
	
	/**
	 * Deliver a listing retrieval failure to the error callback.
	 */
	private fun reportListingsFailure(onFailure: (String) -> Unit, error: String) {
		onFailure(error)
	}
	
	/**
	 * Deliver a research profile failure to the error callback.
	 */
	private fun reportProfileFailure(onFailure: (String) -> Unit, error: String) {
		onFailure(error)
	}
	
	/**
	 * Report failures encountered while fetching the followed property for a notification.
	 */
	private fun reportNotificationFailure(onFailure: (String) -> Unit, error: String) {
		onFailure(error)
	}
	
	/**
	 * Creates the follow on the server and passes the created property as parsed from the
	 * response, not the argument, to onSuccess.
	 */
	fun addFollowedProperty(property: FollowedProperty, token: String, onSuccess: (FollowedProperty) -> Unit, onFailure: (String) -> Unit) {
		val headerMap = buildAuthHeaders(token)
		var graphParam: GraphParameters? = null
		//Build the query
		val queryBuilder = GraphQueries.builder.createFollowedPropertyMutation(property)
		graphParam = queryBuilder
		
		// Send the request
		val call: Call<JsonObject> = GraphQlService().sendGraphQlWithHeaders(graphParam.toJson(), headerMap)
		
		// Execute the query asynchronously
		call.enqueue(object: Callback<JsonObject> {
			override fun onFailure(call: Call<JsonObject>, t: Throwable) {
				// An error occurred accessing the server
				onFailure("An error occurred accessing the server. Please try again.")
			}
			
			// Any response that does not reach the success return below, including a non-2xx
			// status, missing data or a non-OK status, ends in the generic failure message.
			override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
				//Get the response
				val responseJson = response.body()
				
				var status: String? = null
				// Interpret the response
				if(response.isSuccessful && responseJson != null && ! responseJson.isJsonNull) {
					val dataJson = responseJson.asJsonObject.get("data")
					
					if(dataJson != null && ! dataJson.isJsonNull) {
						val createFollowedPropertyJson = dataJson.asJsonObject.get("createFollowedProperty")
						
						if(createFollowedPropertyJson != null && ! createFollowedPropertyJson.isJsonNull) {
							// Get status and followedProperty
							val createFollowedPropertyJsonObject = createFollowedPropertyJson.asJsonObject
							
							if(createFollowedPropertyJsonObject != null) {
								status = createFollowedPropertyJsonObject.get("status")?.takeIf { ! it.isJsonNull }?.asString
								
								// Success needs both status "OK" and a followedProperty object. An
								// OK status without the object is still treated as a failure.
								if(status != null && status == "OK" && createFollowedPropertyJsonObject.has("followedProperty")) {
									val followedPropertyJson = createFollowedPropertyJsonObject.get("followedProperty")?.takeIf { it.isJsonObject }?.asJsonObject
									
									if(followedPropertyJson != null) {
										//Create Property
										val createdProperty = FollowedProperty.makeFollowPropertyFromJson(followedPropertyJson)

										// The new identifier is recorded in the account before
										// onSuccess runs, so code in the callback already sees the
										// address as followed. If there is no identifier, nothing
										// is recorded, but success is still reported.
										createdProperty.property?.address?.identifier?.let { propertyId ->
											UserAccount.CREATOR.addFollowedAddress(propertyId)
										}

										onSuccess(createdProperty)
										// This return skips the failure call at the end of
										// onResponse. Every success branch has to return this way.
										return
									}
								}
							}
						}
					}
				}
				
				// Call the failure function
				onFailure("An error occurred accessing the server. Please try again.")
			}
		})
	}

	/**
	 * Notification chain, step one: load the followed property named by the notification, then
	 * hand off to the profile and listing lookups.
	 */
	fun fetchNotificationResult(notification: FollowedPropertyNotification, token: String, onSuccess: (FollowedPropertyNotificationViewModel) -> Unit, onFailure: (String) -> Unit) {
		fetchFollowedProperty(notification.followedPropertyId, token, { followedProperty ->
			loadProfileForProperty(onFailure, notification, onSuccess, followedProperty)
		}, { error ->
			reportNotificationFailure(onFailure, error)
		})
	}

	fun fetchAllFollowedProperties(token: String, onSuccess: (ArrayList<FollowedProperty>) -> Unit, onFailure: (String) -> Unit) {
		val headerMap = buildAuthHeaders(token)
		var graphParam: GraphParameters? = null
		//Build the query
		val queryBuilder = GraphQueries.builder.followedPropertiesQuery()
		graphParam = queryBuilder
		
		// Send the request
		val call: Call<JsonObject> = GraphQlService().sendGraphQlWithHeaders(graphParam.toJson(), headerMap)
		
		// Execute the query asynchronously
		call.enqueue(object: Callback<JsonObject> {
			// Unlike the other requests, this passes the throwable's message text to the caller
			// instead of the generic message.
			override fun onFailure(call: Call<JsonObject>, t: Throwable) {
				// An error occurred accessing the server
				onFailure(t.message.toString())
			}
			
			override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
				//Get the response
				val responseJson = response.body()
				
				// Interpret the response
				if(response.isSuccessful && responseJson != null && ! responseJson.isJsonNull) {
					val dataJson = responseJson.asJsonObject.get("data")
					
					if(dataJson != null && ! dataJson.isJsonNull) {
						// Get the followedProperties JSON array
						val followedPropertiesJson = dataJson.asJsonObject.get("followedProperties")
						
						// Success only requires followedProperties to be an array. An empty array
						// gives an empty list, and JSON null entries are skipped.
						if(followedPropertiesJson != null && followedPropertiesJson.isJsonArray) {
							// Set return value
							var returnValue = ArrayList<FollowedProperty>()
							
							// Enumerate through the Array
							for(xJson in followedPropertiesJson.asJsonArray) {
								// Check that the followed property is not null
								if( ! xJson.isJsonNull) {
									// Extract follow property information
									val xJsonObject = xJson.asJsonObject
									
									if(xJsonObject != null) {
										// Create FollowedProperty from json and add it to the ArrayList
										val followedPropertyToAdd = FollowedProperty.makeFollowPropertyFromJson(xJsonObject)

										// Every fetched identifier is added to the account's
										// followed addresses. Properties without one are still
										// returned.
										followedPropertyToAdd.property?.address?.identifier?.let { propertyId ->
											UserAccount.CREATOR.addFollowedAddress(propertyId)
										}

										returnValue.add(followedPropertyToAdd)
									}
								}
							}
							
							// Return the result
							onSuccess(returnValue)
							return
						}
					}
				}
				
				// Call the failure function
				onFailure("An error occurred accessing the server. Please try again.")
			}
		})
	}
	
	/**
	 * Unlike add and fetch-all, this single fetch does not update the account's followed
	 * addresses.
	 */
	fun fetchFollowedProperty(followPropertyId: Int, token: String, onSuccess: (FollowedProperty) -> Unit, onFailure: (String) -> Unit) {
		val headerMap = buildAuthHeaders(token)
		//Build the query
		val queryBuilder = GraphQueries.builder.followedPropertyQuery(followPropertyId)
		val graphParam: GraphParameters = queryBuilder
		// Send the request
		val call: Call<JsonObject> = GraphQlService().sendGraphQlWithHeaders(graphParam.toJson(), headerMap)
		
		
		// Execute the query asynchronously
		call.enqueue(object: Callback<JsonObject> {
			override fun onFailure(call: Call<JsonObject>, t: Throwable) {
				// An error occurred accessing the server
				Log.e(TAG3, t.message.toString())
				onFailure("An error occurred accessing the server. Please try again.")
			}
			
			override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
				//Get the response
				val responseJson = response.body()
				
				// Interpret the response
				if(response.isSuccessful && responseJson != null && ! responseJson.isJsonNull) {
					val dataJson = responseJson.asJsonObject.get("data")
					
					if(dataJson != null && ! dataJson.isJsonNull) {
						// Get the followedProperty JSON object
						val followedPropertyJson = dataJson.asJsonObject.get("followedProperty")
						
						if(followedPropertyJson != null && ! followedPropertyJson.isJsonNull) {
							// Extract follow property information
							val followedPropertyJsonObject = followedPropertyJson.asJsonObject
							
							if(followedPropertyJsonObject != null) {
								// Create FollowedProperty from json and return it
								val returnValue = FollowedProperty.makeFollowPropertyFromJson(followedPropertyJsonObject)
								onSuccess(returnValue)
								return
								
							}
						}
					}
				}
				
				// Call the failure function
				onFailure("An error occurred accessing the server. Please try again.")
			}
		})
	}
	
	/**
	 * Builds one named sample request per operation from fixed sample data. The update and delete
	 * builders must return non-null for this sample, or the !! throws.
	 */
	override fun createSampleRequests(): List<NamedGraphParameters> {
		val returnValue = ArrayList<NamedGraphParameters>()
		
		// Create debug data
		val debugFollowedProperty = FollowedProperty()
		debugFollowedProperty.notificationSettings = NotificationSettings(true)
		debugFollowedProperty.id = "45"
		debugFollowedProperty.relationship = FollowedPropertyRelationShip.CURIOUS
		debugFollowedProperty.features = Features(Bathrooms(2), 3, 3.5, Parking(1), "UNIT")
		val debugAddress = Address()
		debugAddress.latitude = -35.38647049
		debugAddress.longitude = 149.05190299
		debugAddress.identifier = "5851149"
		debugAddress.line1 = "1 Example Street"
		debugAddress.line2 = "Sampletown ACT 2900"
		debugFollowedProperty.property = Property(debugAddress, Features(Bathrooms(2), 4, 3.5, Parking(1), "TOWNHOUSE"))
		
		
		// Create the queries
		val thisName = FollowedPropertyService::class.java.simpleName
		val queries = GraphQueries.builder
		
		
		// Followed Properties
		val fetchAllFollowedProperties = queries.followedPropertiesQuery()
		returnValue.add(NamedGraphParameters(thisName, "fetch", fetchAllFollowedProperties))
		
		
		// Fetch Property Query
		val fetchFollowedProperty = queries.followedPropertyQuery(90)
		returnValue.add(NamedGraphParameters(thisName, "single FollowProperty", fetchFollowedProperty))

		
		// Create Followed Property
		val createFollowedProperty = queries.createFollowedPropertyMutation(debugFollowedProperty)
		returnValue.add(NamedGraphParameters(thisName, "add", createFollowedProperty))
		
		
		// Update Followed Property
		val updateFollowedProperty = queries.updateFollowedPropertyMutation(debugFollowedProperty)!!
		returnValue.add(NamedGraphParameters(thisName, "updated", updateFollowedProperty))
		
		
		// Delete Followed Property
		val deleteFollowedProperty = queries.deleteFollowedPropertyMutation(debugFollowedProperty)!!
		returnValue.add(NamedGraphParameters(thisName, "unfollow", deleteFollowedProperty))
		
		
		return returnValue
	}
	
	fun unfollowProperty(property: FollowedProperty, token: String, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
		// Create header information
		val headerMap = buildAuthHeaders(token)
		var graphParam: GraphParameters? = null
		
		//Build the query
		val queryBuilder = GraphQueries.builder.deleteFollowedPropertyMutation(property)
		
		// The delete mutation builder can return null for this property. In that case the request
		// is never sent and the failure is reported at once.
		if(queryBuilder == null) {
			// Call the failure function
			onFailure("An error occurred accessing the server. Please try again.")
			return
		}
		
		// Send request
		graphParam = queryBuilder
		val call: Call<JsonObject> = GraphQlService().sendGraphQlWithHeaders(graphParam.toJson(), headerMap)
		
		// Execute the query asynchronously
		call.enqueue(object: Callback<JsonObject> {
			override fun onFailure(call: Call<JsonObject>, t: Throwable) {
				// An error occurred accessing the server
				onFailure("An error occurred accessing the server. Please try again.")
			}
			
			override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
				//Get the response
				val responseJson = response.body()
				
				// Interpret the response
				if(response.isSuccessful && responseJson != null && ! responseJson.isJsonNull) {
					val dataJson = responseJson.asJsonObject.get("data")
					
					if(dataJson != null && ! dataJson.isJsonNull) {
						// Get the unfollowProperty JSON object
						val unfollowPropertyJson = dataJson.asJsonObject.get("unfollowProperty")
						
						if(unfollowPropertyJson != null && ! unfollowPropertyJson.isJsonNull) {
							// Extract the unfollow result
							val unfollowPropertyJsonObject = unfollowPropertyJson.asJsonObject
							
							if(unfollowPropertyJsonObject != null) {
								// Only status "OK" in the deserialised result counts as success.
								// Any other status falls through to the generic failure.
								val returnValue = Gson().fromJson(unfollowPropertyJsonObject, UnfollowProperty::class.java)
								if(returnValue.status == "OK") {

									// The identifier is removed from the account before onSuccess,
									// mirroring the add path, so callbacks see the address as no
									// longer followed.
									property.property?.address?.identifier?.let { propertyId ->
										UserAccount.CREATOR.removeFollowedAddress(propertyId)
									}

									onSuccess()
									return
								}
							}
						}
					}
				}
				
				// Call the failure function
				onFailure("An error occurred accessing the server. Please try again.")
			}
		})
	}
	
	fun updateFollowedProperty(property: FollowedProperty, token: String, onSuccess: (FollowedProperty) -> Unit, onFailure: (String) -> Unit) {
		// Create header information
		val headerMap = buildAuthHeaders(token)
		var graphParam: GraphParameters? = null
		//Build the query
		val queryBuilder = GraphQueries.builder.updateFollowedPropertyMutation(property)
		
		
		// A null update mutation means nothing is sent and the failure is reported at once.
		if(queryBuilder == null) {
			// Call the failure function
			onFailure("An error occurred accessing the server. Please try again.")
			return
		}
		
		// Send request
		graphParam = queryBuilder
		// Here toJson is typed nullable and checked, so a query that cannot be serialised fails
		// without a network call.
		val graphQueryJson: JsonObject? = graphParam.toJson()

		if(graphQueryJson == null) {
			// Call the failure function
			onFailure("An error occurred accessing the server. Please try again.")
			return
		}

		val call: Call<JsonObject> = GraphQlService().sendGraphQlWithHeaders(graphQueryJson, headerMap)
		
		// Execute the query asynchronously
		call.enqueue(object: Callback<JsonObject> {
			override fun onFailure(call: Call<JsonObject>, t: Throwable) {
				// An error occurred accessing the server
				onFailure("An error occurred accessing the server. Please try again.")
			}
			
			override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
				//Get the response
				val responseJson = response.body()
				
				// Interpret the response
				if(response.isSuccessful && responseJson != null && ! responseJson.isJsonNull) {
					val dataJson = responseJson.asJsonObject.get("data")
					
					if(dataJson != null && ! dataJson.isJsonNull) {
						// Get the updateFollowedProperty JSON object
						val createFollowedPropertyJson = dataJson.asJsonObject.get("updateFollowedProperty")
						
						if(createFollowedPropertyJson != null && ! createFollowedPropertyJson.isJsonNull) {
							// Extract the update result
							val createFollowedPropertyJsonObject = createFollowedPropertyJson.asJsonObject
							
							if(createFollowedPropertyJsonObject != null) {
								// Get Status to check it is not an error
								val status: String? = createFollowedPropertyJsonObject.get("status")?.takeIf { ! it.isJsonNull }?.asString
								
								// A non-OK status fails here, and a null status falls through to
								// the same generic failure below.
								if(status != null) {
									if(status == "OK") {
										// Return valid result
										onSuccess(property)
										return
									}
									
									// Call the failure function
									onFailure("An error occurred accessing the server. Please try again.")
									return
								}
							}
						}
					}
				}
				
				// Call the failure function
				onFailure("An error occurred accessing the server. Please try again.")
			}
		})
	}
}
