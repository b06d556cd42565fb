/*
 * Turns Gson JsonObject payloads for a property into Listing model objects through two companion
 * functions, each of which fills a fresh Listing and returns it without keeping state between
 * calls. getListingFromFeatured reads a featured-item shape: the id, counts, property type,
 * badges, eer and next inspection come from a nested "listing" object, while url, features, price,
 * agent or agency, address and image come from the outer object. It returns null when that nested
 * object or its id cannot be read. getListingFromGraphJsonObject reads a shape split into listing,
 * features, address, agencies and agents sections and always returns a Listing, leaving Listing
 * defaults wherever a section is missing. Most values are read only after an isJsonPrimitive or
 * isJsonObject check, so a value of the wrong JSON type falls back to a default instead of being
 * stored.
 */
package au.com.evtevik.model

import analytics.UrlUtils
import androidext.getDouble
import androidext.getJsonObject
import androidext.getString
import androidext.toWebpUri
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject

class ListingHelper {

    /**
     * Both parsers live on the companion object, so callers use them without creating a
     * ListingHelper.
     */
    companion object {

        /**
         * Builds a Listing from a featured-item object and tags it with the caller's searchType,
         * because this shape carries no listing type of its own. It returns null when the
         * "listing" key is absent or unusable, or when the id is missing or not a primitive. Every
         * other field falls back to 0, "" or null instead of failing.
         */
        fun getListingFromFeatured(jsonObject: JsonObject, searchType: SearchType): Listing? {
            val listing = Listing()

            // The else branch at the end of the function returns null when this key is absent, so
            // the whole body below runs only for objects that carry a nested listing.
            if (jsonObject.has("listing")) {

                // A "listing" that is present but is not an object, including a JSON null value,
                // which `has` still reports as present, is dropped.
                val listingObject = jsonObject["listing"] as? JsonObject ?: return null

                // A featured listing without a usable id is dropped
                listingObject?.get("id")?.let {
                    // A JSON null id is present but is not a primitive, so it takes the else
                    // branch and drops the listing. A numeric id such as 12345 passes and is
                    // stored as the string "12345".
                    if (it.isJsonPrimitive) {
                        it.asString?.let {
                            listing.listingId = it
                        } ?: return null
                    } else return null
                } ?: return null

                listing.searchType = searchType
                // This reads the outer object, not listingObject. A missing key leaves url null,
                // while a present but non-primitive value (an object, array or JSON null) stores
                // "".
                listing.url = jsonObject.get("url")?.let { if (it.isJsonPrimitive) it.asString else "" }
                listing.priceGuide = listingObject?.getString("priceGuide")

                // Counts default to 0 when the key is missing or the value is not a primitive. A
                // primitive that is not a number makes asInt throw.
                val photoCount: Int = listingObject?.get("photoCount")?.let {
                    if (it.isJsonPrimitive) it.asInt else null
                } ?: 0
                val videoCount: Int = listingObject?.get("videoCount")?.let {
                    if (it.isJsonPrimitive) it.asInt else null
                } ?: 0
                listing.photoCount = photoCount
                listing.videoCount = videoCount

                // The name defaults to "" when it is absent or not a primitive. That same string
                // then drives the name, the GraphPropertyType and the numeric type id below, so
                // all three always come from one value.
                val propertyType: String = listingObject.get("propertyType")?.let {
                    if (it.isJsonPrimitive) it.asString ?: "" else null
                } ?: ""

                listing.propertyTypeName = propertyType
                listing.propertyType = GraphPropertyType.getGraphPropertyTypeFromName(propertyType)
                listing.propertyTypeId = PropertyTypes.getPropertyTypeIDFrom(propertyType).toInt()

                // Features come from the outer object. The beds, baths and parking counts below
                // each become 0 when features is missing, is not an object, or lacks that key.
                val features = jsonObject.get("features")?.let {
                    if (it.isJsonObject)
                        it.asJsonObject
                    else
                        null
                }

                val beds = features?.get("beds")?.let {
                    if (features != null && it.isJsonPrimitive)
                        it.asInt
                    else
                        null
                } ?: 0

                listing.numBedrooms = beds

                val baths = features?.get("baths")?.let {
                    if (features != null && it.isJsonPrimitive)
                        it.asInt
                    else
                        null
                } ?: 0

                listing.numBathrooms = baths

                val cars = features?.get("parking")?.let {
                    if (features != null && it.isJsonPrimitive)
                        it.asInt
                    else
                        null
                } ?: 0

                listing.totalCarSpots = cars

                // The formatted price is read from the outer object and stored as display text,
                // defaulting to "" when it is missing or not a primitive.
                val price = jsonObject.get("formattedPrice")?.let {
                    if (it.isJsonPrimitive)
                        it.asString ?: ""
                    else
                        null

                } ?: ""

                listing.price = price

                // Only the presence of a primitive value is tested, not its content. An empty
                // string or false under virtualTourUrl still sets the virtual tour flag to true,
                // while a missing key or a JSON null sets it to false.
                listing.setHasVirtualTour(listingObject.get("virtualTourUrl")?.let {
                    if (it.isJsonPrimitive) true else null
                } ?: false)

                // Badges sit inside the nested listing object. When they are missing or not an
                // object, every check below is skipped and the listing gets an empty badge list.
                val badges = listingObject.get("listingBadges")?.let {
                    if (it.isJsonObject) it.asJsonObject else null
                }

                // Entries are appended in the fixed order of the checks below, not in JSON order.
                // For example, with sold and new both true, the list is [isNew, sold]. Only the
                // new and refreshed badges carry labels ("New" and "Promoted"); every other badge
                // passes a null label.
                val badgeAnnotations = ArrayList<BadgeAnnotation>()

                badges?.get("new")?.let {
                    // A flag adds its badge only when it is a primitive that reads as true. A
                    // false, a missing key or a JSON null adds nothing. A string primitive is
                    // parsed, so "true" counts.
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.isNew, "New"))
                    }
                }

                badges?.get("development")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.development, null))
                    }
                }

                badges?.get("newLand")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.newLand, null))
                    }
                }

                badges?.get("priceReduced")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.priceReduced, null))
                    }
                }

                badges?.get("underOffer")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.underOffer, null))
                    }
                }

                badges?.get("underApplication")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.underApplication, null))
                    }
                }

                badges?.get("sold")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.sold, null))
                    }
                }

                badges?.get("rented")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.rented, null))
                    }
                }

                badges?.get("overFiftyFiveEnabled")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.overFiftyFiveEnabled, null))
                    }
                }

                badges?.get("overSixtyEnabled")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.overSixtyEnabled, null))
                    }
                }

                badges?.get("featuredProperty")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.featuredProperty, null))
                    }
                }

                badges?.get("propertyOfTheWeek")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.propertyOfTheWeek, null))
                    }
                }

                badges?.get("fullyFurnished")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.fullyFurnished, null))
                    }
                }

                badges?.get("displayHome")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.displayHome, null))
                    }
                }

                badges?.get("dreamHome")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.dreamHome, null))
                    }
                }

                badges?.get("topSpot")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.topSpot, null))
                    }
                }

                badges?.get("refreshed")?.let {
                    if ((badges != null) && (it.isJsonPrimitive) && it.asBoolean) {
                        badgeAnnotations.add(BadgeAnnotation(Badge.refreshed, "Promoted"))
                    }
                }

                listing.badgeAnnotations = badgeAnnotations

                // Agent and agency are both read from the outer object. Each becomes null unless
                // it is a JSON object.
                val agent = jsonObject.get("agent")?.let {
                    if (it.isJsonObject) it.asJsonObject else null
                }

                val agency = jsonObject.get("agency")?.let {
                    if (it.isJsonObject) it.asJsonObject else null
                }

                // Agency data wins when both are present. In that case the agents list is left
                // untouched, and only the name, logo and id come from the agency.
                if (agency != null) {
                    if (agency != null && agency.isJsonObject) {
                        // The agency's name goes into agentName, the same field the agent branch
                        // fills from agent.agencyName.
                        listing.agentName = agency.get("agencyName")?.let {
                            if (it.isJsonPrimitive) it.asString ?: "" else null
                        } ?: ""
                    }
                    listing.agencyLogoUrl = agency.get("agencyLogo")?.let {
                        if (it.isJsonPrimitive) it.asString else null
                    }
                    // The id falls back to -1 when it is missing or not a primitive, so callers
                    // can tell "no agency id" apart from a real id.
                    listing.agencyId = agency.get("id")?.let {
                        if (it.isJsonPrimitive) it.asInt else null
                    } ?: -1
                } else if (agent != null) {
                    if (agent != null && agent.isJsonObject) {
                        listing.agentName = agent.get("agencyName")?.let {
                            if (it.isJsonPrimitive) it.asString ?: "" else null
                        } ?: ""
                    }
                    listing.agencyLogoUrl = agent.get("agencyLogo")?.let {
                        if (it.isJsonPrimitive) it.asString else null
                    }
                    listing.agencyId = agent.get("id")?.let {
                        if (it.isJsonPrimitive) it.asInt else null
                    } ?: -1

                    // This branch always adds the first agent. The second agent is added only
                    // when it has a name.
                    listing.agents.clear()
                    // The first agent is added even when both its name and photo are missing. In
                    // that case it holds "" as its name and a Uri parsed from "".
                    val agent1 = Agent()
                    agent1.name = agent.get("agentName")?.let {
                        if (it.isJsonPrimitive) it.asString ?: "" else null
                    } ?: ""
                    agent1.photoUrl = Uri.parse(
                        agent.get("agentPhoto")?.let {
                            if (it.isJsonPrimitive) it.asString ?: "" else null
                        } ?: ""
                    )
                    listing.agents.add(agent1)
                    // The second agent is built from secondAgentName and secondAgentPhoto in the
                    // same way, but is kept only under the name check further down.
                    val agent2 = Agent()
                    agent2.name = agent.get("secondAgentName")?.let {
                        if (it.isJsonPrimitive) it.asString ?: "" else null
                    } ?: ""

                    agent2.photoUrl = Uri.parse(
                        agent.get("secondAgentPhoto")?.let {
                            if (it.isJsonPrimitive) it.asString ?: "" else null
                        } ?: ""
                    )
                    if (!agent2.name.isNullOrEmpty()) listing.agents.add(agent2)
                }

                // The development block is mapped with Gson onto ListingDevelopmentInfo's fields.
                // Nothing is assigned when getJsonObject returns null for this key.
                if (jsonObject.has("development")) {
                    jsonObject.getJsonObject("development")?.apply {
                        listing.developmentInfo = Gson().fromJson(this, ListingDevelopmentInfo::class.java)
                    }
                }

                // Each address part below is "" when the address or that part is missing or not a
                // primitive. Because of this, the joined string on the following lines never
                // contains "null".
                val address = jsonObject.get("address")?.let {
                    if (it.isJsonObject) it.asJsonObject else null
                }

                listing.street = if (address != null) {
                    address.get("street")?.let {
                        if (it.isJsonPrimitive) it.asString ?: "" else null
                    } ?: ""

                } else {
                    ""
                }

                listing.suburb = if (address != null) {
                    address.get("suburb")?.let {
                        if (it.isJsonPrimitive) it.asString ?: "" else null
                    } ?: ""

                } else ""

                listing.state = if (address != null) {
                    address.get("state")?.let {
                        if (it.isJsonPrimitive) it.asString ?: "" else null
                    } ?: ""
                } else ""

                listing.postcode = if (address != null) {
                    address.get("postcode")?.let {
                        if (it.isJsonPrimitive) it.asString ?: "" else null
                    } ?: ""
                } else ""
                // For example, street "2 Elm St", suburb "Northside", state "QLD" and postcode
                // "4000" give "2 Elm St, Northside QLD 4000". With every part empty, the result is
                // a comma followed by three spaces.
                listing.address = "${listing.street}, ${listing.suburb} ${listing.state} ${listing.postcode}"
                // The elvis binds before the comparison, so this is (length ?: 0) > 3. The string
                // built on the line above is at least four characters long, so 1 is passed
                // whenever address reads back that string.
                listing.setAddressSuppressed(if (listing.address?.length ?: 0 > 3) 1 else 0)
                // The energy rating is read from the nested listing object. It stays null when the
                // key is missing or not a primitive.
                listing.eer = listingObject.get("eer")?.let {
                    if (it.isJsonPrimitive) it.asDouble else null
                }

                val image = jsonObject.get("image")?.let {
                    if (it.isJsonObject) it.asJsonObject else null
                };

                // When image or its highRes entry is missing or not of the expected JSON type, the
                // thumbnails and the media list below keep their Listing defaults.
                val imageUrl = image?.get("highRes")?.let {
                    if (it.isJsonPrimitive) it.asString else null
                }

                imageUrl?.let {
                    // Both thumbnails are derived from the same high-res URL using different size
                    // suffixes, then passed through toWebpUri.
                    var largeThumbnailUrl = UrlUtils.replaceSizeSuffix(it, "_pl")
                    listing.largeThumbnailURL = largeThumbnailUrl.toWebpUri().toString()

                    var smallThumbnailUrl = UrlUtils.replaceSizeSuffix(it, "_m")
                    listing.smallThumbnailUrl = smallThumbnailUrl.toWebpUri().toString()


                    // The media item is parsed from largeThumbnailURL, so the large thumbnail has
                    // to be assigned first. The list is cleared so this single image is the only
                    // media item.
                    listing.mediaItems.clear()
                    val mediaItem = GraphMediaItem()
                    mediaItem.imageURL = Uri.parse(listing.largeThumbnailURL)
                    listing.mediaItems.add(mediaItem)
                }

                // A nextInspection key always replaces openHouseEvents, even when the value is not
                // an object. It can therefore set an empty list, for example when OpenHouseEvent
                // returns null for it.
                listingObject.get("nextInspection")?.let {
                    val inspectionList: ArrayList<OpenHouseEvent> = ArrayList()
                    if (it.isJsonObject) {
                        OpenHouseEvent.getOpenHouseEventFromFeatured(it.asJsonObject)?.apply {
                            inspectionList.add(this)
                        }
                    }
                    listing.openHouseEvents = inspectionList

                }
            } else {
                return null
            }

            return listing

        }

        /**
         * Maps the graph-shaped object onto a new Listing and never returns null. Each top-level
         * section (listing, features, address, agencies, agents) is handled on its own. A missing
         * or wrongly typed section leaves the matching Listing fields at their defaults rather
         * than stopping the parse.
         */
        fun getListingFromGraphJsonObject(jsonObject: JsonObject): Listing {
            val listing = Listing()

            jsonObject.get("listing")?.let {
                if (it.isJsonObject) {
                    val listingObject = it.asJsonObject
                    listingObject.get("id")?.let {
                        if (it.isJsonPrimitive) {
                            listing.listingId = it.asString
                        }
                    }

                    listingObject.get("url")?.let {
                        if (it.isJsonPrimitive) {
                            listing.detailURL = it.asString
                        }
                    }

                    listingObject.get("title")?.let {
                        if (it.isJsonPrimitive) {
                            listing.title = it.asString
                        }
                    }

                    // The price is stored as given, as display text. The numeric value used for
                    // parsing comes from priceUpper or priceLower just below.
                    listingObject.get("price")?.let {
                        if (it.isJsonPrimitive) {
                            listing.price = it.asString;
                        }
                    }

                    listing.priceGuide = listingObject.getString("priceGuide")

                    // priceLower is read when the priceUpper key is absent, or when priceUpper is
                    // JSON null or a non-primitive.
                    listingObject.get("priceUpper")?.takeIf { it.isJsonPrimitive }?.let {
                        // When priceUpper is usable, the lambda ends in an assignment, so let
                        // yields Unit rather than null and the priceLower branch does not run. For
                        // example, priceUpper 800000 with priceLower 750000 stores 800000.
                        listing.parsablePrice = it.asInt
                    } ?: listingObject.get("priceLower")?.let {
                        if (it.isJsonPrimitive) {
                            listing.parsablePrice = it.asInt
                        }
                    }

                    listingObject.get("firstImage")?.let {
                        if (it.isJsonObject) {
                            it.asJsonObject.get("imageSrc")?.let {
                                if (it.isJsonPrimitive) {

                                    // Both thumbnails reuse the one imageSrc with different size
                                    // suffixes. Unlike the featured parser, there is no WebP
                                    // conversion here.
                                    listing.largeThumbnailURL = UrlUtils.replaceSizeSuffix(it.asString, "_pl")
                                    listing.smallThumbnailUrl = UrlUtils.replaceSizeSuffix(it.asString, "_m")
                                }
                            }
                        }
                    }

                    var badges = ArrayList<BadgeAnnotation>()

                    listingObject.get("annotations")?.let { annotations ->
                        if (annotations.isJsonArray) {
                            annotations.asJsonArray.forEach { annotation ->
                                if (annotation.isJsonObject) {

                                    annotation.asJsonObject.let {
                                        // The badge and its three labels default to "" when
                                        // absent. These reads have no primitive check, so an
                                        // object or array value makes asString throw.
                                        var rawBadge = it.get("badge")?.let {
                                            it.asString
                                        } ?: ""

                                        var label = it.get("label")?.let {
                                            it.asString
                                        } ?: ""

                                        var tinyLabel = it.get("tinyLabel")?.let {
                                            it.asString
                                        } ?: ""

                                        var shortLabel = it.get("shortLabel")?.let {
                                            it.asString
                                        } ?: ""

                                        // Annotations whose badge string Badge.getBadgesForString
                                        // does not map (a null result) are dropped. The kept ones
                                        // preserve the array's order.
                                        val badgeStatus = Badge.getBadgesForString(rawBadge)
                                        badgeStatus?.apply {
                                            val annotation = BadgeAnnotation(this, label, tinyLabel, shortLabel)
                                            badges.add(annotation)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    listing.badgeAnnotations = badges

                    // ToBuy is applied only when the type key is absent. A present key that is a
                    // JSON null or a non-primitive makes the if yield Unit, so run is skipped and
                    // searchType keeps whatever value Listing already holds.
                    listingObject.get("type")?.let {
                        if (it.isJsonPrimitive) {
                            listing.searchType = SearchType.getSearchTypeFromString(it.asString)
                        }
                    } ?: run {
                        listing.searchType = SearchType.ToBuy
                    }

                    val mediaItems: ArrayList<GraphMediaItem> = ArrayList()

                    listingObject.get("media")?.let {
                        if (it.isJsonObject) {
                            it.asJsonObject.let {
                                it.get("items")?.let {
                                    if (it.isJsonArray) {
                                        it.asJsonArray.forEach {
                                            if (it.isJsonObject) {
                                                it.asJsonObject.let {
                                                    // Each object in media.items becomes a
                                                    // GraphMediaItem built from that object. Array
                                                    // elements that are not objects are skipped.
                                                    val mediaItem = GraphMediaItem(it)
                                                    mediaItems.add(mediaItem)
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                    listing.mediaItems = mediaItems
                    // When no usable media items were found, a single item is created from the
                    // large thumbnail set from firstImage. This keeps mediaItems from being left
                    // empty.
                    if (listing.mediaItems?.isEmpty() == true) {
                        listing.mediaItems.clear()
                        val mediaItem = GraphMediaItem()
                        mediaItem.imageURL = Uri.parse(listing.largeThumbnailURL)
                        listing.mediaItems.add(mediaItem)
                    }

                    // Inclusions are mapped with Gson onto ListingInclusions. Nothing is assigned
                    // when getJsonObject returns null for this key.
                    if (listingObject.has("inclusions")) {
                        listingObject.getJsonObject("inclusions")?.apply {
                            listing.listingInclusions = Gson().fromJson(this, ListingInclusions::class.java)
                        }
                    }
                }
            }

            jsonObject.get("features")?.let {
                if (it.isJsonObject) {
                    var features = it.asJsonObject
                    // The property type name drives three fields at once: the name itself, the
                    // numeric id from PropertyTypes and the GraphPropertyType.
                    features.getString("propertyType")?.let {
                        listing.propertyTypeName = it
                        listing.propertyTypeId = PropertyTypes.getPropertyTypeIDFrom(it).toInt()
                        listing.propertyType = GraphPropertyType.getGraphPropertyTypeFromName(it)
                    }
                    features.get("bedrooms").let {
                        if (it.isJsonPrimitive) {
                            listing.numBedrooms = it.asInt
                        }
                    }

                    features.getDouble("eer")?.let {
                        listing.eer = it
                    }

                    // Bathroom and ensuite counts are read from a nested object, not from a plain
                    // number, so a numeric bathrooms value sets neither count.
                    if (features.get("bathrooms").isJsonObject) {
                        features.get("bathrooms").asJsonObject.let {
                            it.get("bathrooms")?.let {
                                if (it.isJsonPrimitive) {
                                    listing.numBathrooms = it.asInt

                                }
                            }
                            it.get("ensuites")?.let {
                                if (it.isJsonPrimitive) {
                                    listing.numEnsuites = it.asInt
                                }
                            }
                        }
                    }
                    // Parking is split into garages, carports and a total. Each value is copied
                    // separately, and the total is read from the payload rather than summed.
                    if (features.get("parking").isJsonObject) {
                        features.get("parking").asJsonObject.let {
                            it.get("garages")?.let {
                                if (it.isJsonPrimitive) {
                                    listing.numGarages = it.asInt
                                }
                            }
                            it.get("carports")?.let {
                                if (it.isJsonPrimitive) {
                                    listing.numCarPorts = it.asInt
                                }
                            }
                            it.get("total")?.let {
                                if (it.isJsonPrimitive) {
                                    listing.totalCarSpots = it.asInt
                                }
                            }
                        }
                    }
                }
            }

            jsonObject.get("address")?.let {
                if (it.isJsonObject) {
                    var address = it.asJsonObject

                    // The full formatted address is taken as given rather than built from its
                    // parts, as the featured parser does.
                    address.get("formattedFull").let {
                        if (it.isJsonPrimitive) {
                            listing.address = it.asString;
                        }
                    }

                    address.get("line1").let {
                        if (it.isJsonPrimitive) {
                            listing.street = it.asString;
                        }
                    }

                    address.get("postcode").let {
                        if (it.isJsonPrimitive) {
                            listing.postcode = it.asString;
                        }
                    }

                    // The suburb comes from division.name and the state from state.abbreviation.
                    // Each is set only when its object and inner primitive are both present.
                    address.get("division").let {
                        if (it.isJsonObject) {
                            it.asJsonObject.let {
                                it.get("name")?.let {
                                    if (it.isJsonPrimitive) {
                                        listing.suburb = it.asString;
                                    }
                                }
                            }
                        }
                    }

                    address.get("state").let {
                        if (it.isJsonObject) {
                            it.asJsonObject.let {
                                it.get("abbreviation")?.let {
                                    if (it.isJsonPrimitive) {
                                        listing.state = it.asString;
                                    }
                                }
                            }
                        }
                    }

                    // Coordinates come from an Address built over the same address object, and are
                    // copied after the text fields.
                    Address(address).let {
                        listing.latitude = it.latitude
                        listing.longitude = it.longitude
                    }
                }
            }

            jsonObject.get("agencies")?.let {
                if (it.isJsonArray) {
                    // Only the first agency is read. An empty array is skipped, and the first
                    // element must be an object or asJsonObject throws.
                    var agency = it.asJsonArray.firstOrNull()?.asJsonObject ?: return@let
                    // The agency's name is stored in agentName, the same field the featured parser
                    // fills from agencyName.
                    agency.get("name")?.let {
                        if (it.isJsonPrimitive) {
                            listing.agentName = it.asString
                        }
                    }
                    agency.get("images")?.let {
                        if (it.isJsonObject) {
                            it.asJsonObject.get("tinyLogo")?.let {
                                if (it.isJsonPrimitive) {
                                    listing.agencyLogoUrl = it.asString
                                }
                            }
                        }
                    }

                    agency.get("logoBackgroundColour")?.let {
                        if (it.isJsonPrimitive) {
                            listing.agencyLogoBackgroundColor = it.asString
                        }
                    }
                }
            }

            // A present agents array always replaces the existing agents, so an empty array clears
            // the list. Elements that are not objects are skipped, and each agent's fields are set
            // only when their values are primitives.
            jsonObject.get("agents")?.let { agents ->
                if (agents.isJsonArray) {
                    var listingAgents = ArrayList<Agent>()
                    agents.asJsonArray.forEach { agent ->
                        if (agent.isJsonObject) {
                            var agentObject = agent.asJsonObject
                            var listingAgent = Agent()
                            agentObject.get("name")?.let {
                                if (it.isJsonPrimitive) {
                                    listingAgent.name = it.asString
                                }
                            }
                            agentObject.get("profilePhoto")?.let {
                                if (it.isJsonPrimitive) {
                                    listingAgent.photoUrl = Uri.parse(it.asString)
                                }
                            }
                            agentObject.get("profileUrl")?.let {
                                if (it.isJsonPrimitive) {
                                    listingAgent.profileUrl = Uri.parse(it.asString)
                                }
                            }

                            listingAgents.add(listingAgent)
                        }
                    }
                    listing.agents.clear()
                    listing.agents.addAll(listingAgents)
                }
            }
            // The returned Listing is new on every call. Fields that none of the sections above
            // set keep Listing's own defaults.
            return listing;

        }

    }
}
