/*
 * Builds the GraphQL operation text and the variables for the app's API requests, with one
 * function per request. Each function returns GraphParameters made from an operation name, a Gson
 * variables object (or null) and the query string. Selection sets are assembled by Kotlin string
 * interpolation from private fragment functions and shared fragment properties. The functions read
 * FeatureFlags every time they run, so flag-driven sections follow the current flags, while the
 * fragment properties are fixed once the companion initializes. parseIdentifierAndType reads the
 * response shape that propertyUriQuery asks for, and two helpers render localities and a sort
 * option as inline literal text.
 */
package graphql

import app.editorial.SalesHistoryFilter
import app.agents.ui.AgentAgencyPropertyType
import android.net.Uri
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.Coordinate
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.followproperties.FollowedProperty
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import callbacks.PairCallback
import androidext.getJsonObject
import androidext.toJsonArray
import agentsearch.LocationSearchRequest
import agentsearch.ProfilePaginationInput
import agentsearch.SortOption
import app.data.FeatureFlags
import app.news.model.NewsCategory

/**
 * Holds no instance state. Every builder and fragment lives in the companion object, so callers
 * reach them through the class name or through builder.
 */
open class GraphQueries {

    /**
     * Companion properties initialize top to bottom when the companion is first used. A fragment
     * property that interpolates another one, such as listingsFragment embedding
     * propertySummaryFragment, must therefore stay below the property it embeds. Throughout, a
     * ${'$'} expression emits a literal dollar sign, so GraphQL variable markers such as $id reach
     * the server instead of being read as Kotlin templates.
     */
    companion object {

        /** The query functions below, as most callers reach them. */
        val builder get() = this

        /**
         * This is the one selection shared by create, fetch-all and fetch-one for followed
         * properties, so all three return the same shape. It first selects the user's own features
         * and notification setting, then the underlying property's features, address and first
         * listing image. Its address part comes from addressFragment, so the price estimate flag
         * is checked on every call.
         */
        private fun followedPropertyFragment(): String {
            return """ id  relationship notificationSettings { sold } features {
                       eer propertyType bedrooms parking { total } bathrooms { total }
                    } property {
                       features {
                           eer propertyType bedrooms parking { total } bathrooms { total }
                       }
                       ${addressFragment()}
                       listing {
                            firstImage { order, type, imageSrc, mediaSrc, title }, media { photoCount }
                       }
                    }
                """
        }

        /**
         * Agency and agent queries both embed this memberships selection. Its text never varies
         * and takes no arguments.
         */
        private fun membershipFragment(): String {
            return """memberships { name description logoUrl }"""
        }

        /**
         * Returns either nothing or two aliased similarListings fields, one for sale and one for
         * rental residential listings. Each asks for 5 results with a minimum of 5. The aliases
         * are needed because GraphQL only allows the same field twice in one selection set when
         * each use has its own name.
         */
        private fun similarListingsFragment(): String {
            // With the flag off, this returns an empty string, so the slot in propertyAddressQuery
            // becomes a blank line and the query text stays well formed.
            if (!FeatureFlags.isOffMarketDetailPlatinumListingsSuggestionsEnabled()) {
                return ""
            }

            // similarPropertiesFragment is read here at call time. trimIndent only strips the
            // common indentation, and GraphQL ignores whitespace, so the layout of the result has
            // no effect.
            return """
                    similarSaleListings: similarListings(listingType: SALES_RESIDENTIAL, options: {limit: 5, minResults: 5} ) {
                        $similarPropertiesFragment
                    }
                    similarRentListings: similarListings(listingType: RENTAL_RESIDENTIAL, options: {limit: 5, minResults: 5} ) {
                           $similarPropertiesFragment
                    }
                  """.trimIndent()
        }

        /**
         * Returns the compact address selection used by followed properties. When the MFP price
         * estimate flag is on, the current values of priceEstimateFragment and
         * rentalEstimateFragment are nested inside address. Both are public vars read at call
         * time, so reassigning either one changes the next query built here.
         */
        private fun addressFragment(): String {
            return if (FeatureFlags.isMfpPriceEstimateEnabled()) {
                " address { id slug postcode line1 line2 formattedFull isUnit coordinates { latitude longitude } division { name id } district { name } region {name} state { abbreviation } $priceEstimateFragment $rentalEstimateFragment}"
            } else {
                " address { id slug postcode line1 line2 formattedFull isUnit coordinates { latitude longitude } division { name id } district { name } region {name} state { abbreviation } }"
            }
        }

        /**
         * Selects one page of reviews under reviewProfile. The ${'$'}pagination reference binds to
         * a variable that the enclosing operation must declare. That is why both review queries
         * declare $pagination: PaginationInput and put a pagination object in their variables.
         */
        private fun reviewsFragment(): String {
            return """
                    reviewProfile {
                        reviews(pagination: ${'$'}pagination) {
                          title description date reviewer type rating trackingPixelUrl url 
                          propertyFeatures { bathrooms { total } parking { total } }
                          propertyAddress { streetAddress suburb state postcode }
                          recommended
                        }
                    }
                """.trimIndent()
        }

        /**
         * Builds the full address selection for property detail queries: coordinates, street,
         * division with statistics and profile, nearby points of interest, cadastral parcel,
         * nearby sales and NBN details. Each of the three Boolean parameters adds an optional
         * part, and all default to false. For example, includeEstimate = true with the others
         * false appends priceEstimate and rentalEstimate after nbnDetails, still inside address.
         */
        private fun addressDetailsFragment(
            includeEstimate: Boolean = false,
            includeActiveAgentAgencies: Boolean = false,
            includePerilsData: Boolean = false): String {
            // The two includeActiveAgentAgencies blocks sit inside division, so agents and
            // agencies are returned for the division, not for the address. Both check the same
            // parameter and become empty strings when it is false. Their text repeats
            // activeAgentsFragment and activeAgenciesFragment but is written out here, so editing
            // those constants doesn't change this selection.
            return """
                address { line1, line2, postcode, formattedFull, id, isUnit,
                    coordinates { latitude, longitude }
                    street { id }
                    division { name, id, 
                    statistics { houseMedianPrice housePriceYearlyDelta unitMedianPrice unitPriceYearlyDelta } 
                        profile {
                            history, namingTheme, url, currentMedianSalePrice, 
                             census { year, medianAge, population, homeOwnership { fullyOwn, purchasing, rentFromGovernment, rentPrivate, other }, dwellingTypes { house, townhouse, unit, other } }  
                             medianSalePrices { units { period, medianPrice, samples }, nonUnits { period, medianPrice, samples }, total { period, medianPrice, samples } } 
                            articles { id, title, image, url, date, author, tags { label, slug}, excerpt }
                        }
                        ${if (includeActiveAgentAgencies)
                """
            activeAgents { total nodes { 
                agent { name, agentId, jobTitle, type, phone, profilePhoto, isEmailContactable, 
                    agency { agencyId, name, address { line1, line2 }, logoBackgroundColour, images { logo, tinyLogo } , inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews } }
                    inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews } reviewProfile { reviewCount, overallRating }
                    }
                stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} } 
                }
             }
            """ else ""}
                        ${if (includeActiveAgentAgencies)
                """
                activeAgencies { total nodes { 
                    agency { agencyId, name, images { logo, tinyLogo }, logoBackgroundColour, phone, address { line1, line2} isEmailContactable 
                        inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews } reviewProfile { reviewCount, overallRating }
                    }
                    stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} } 
                    }
                }
            """ else ""}
                    }
                    nearbyPOIs { name, type, distance }
                    district { name }
                    region { name }
                    state { abbreviation } 
                    cadastralParcel{ blockMapImageUrl, legalDescription, unimprovedValues { year, value, formatted } }
                     nearbySales { bedrooms, propertyType, searchRadius, count, priceLow, priceMedian, priceHigh, nodes { listing { id } } } 
                     nbnDetails { serviceStatus serviceabilityMessage disconnectionMessage serviceClass technology { abbreviation, description, brand, brandName, speed { up, down } } } 
                    ${if (includeEstimate) priceEstimateFragment else ""}
                    ${if (includeEstimate) rentalEstimateFragment else ""}
                    ${if (includePerilsData) "perils { bushfireZone floodZone heritageZone source { name url } } " else ""}
                }
                """.trimIndent()
        }

        /**
         * Builds the agents list selection, including awards, inclusions and review summary. The
         * awards argument is passed straight through, so the default emits awards(onlyHighlighted:
         * false).
         */
        private fun agentsFragment(onlyHighlightedAwards: Boolean = false): String {
            return """
                agents { agentId, name, type, phone, profileUrl, profilePhoto, description, isEmailContactable, jobTitle, ${awardsFragment(onlyHighlightedAwards)}, inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews } reviewProfile { reviewCount, overallRating } }
            """.trimIndent()
        }

        /**
         * The Boolean is interpolated as bare text, so it lands as a GraphQL Boolean literal, e.g.
         * awards(onlyHighlighted: true). Because it is not a variable, no $ variable needs to be
         * declared in the enclosing operation.
         */
        private fun awardsFragment(onlyHighlightedAwards: Boolean): String {
            return """
                awards(onlyHighlighted: $onlyHighlightedAwards) {
                      name
                      description
                      badgeLabel
                      isHighlighted
                      logoUrl
                    }
            """.trimIndent()
        }

        /**
         * Emits an aliased featuredListings field capped at 3 results. name becomes the alias and
         * type becomes the listingType argument. type is inserted unquoted, so it is read as an
         * enum value and must be a valid one. The research queries call this twice, as sales and
         * rentals, and the aliases keep the two results apart.
         */
        private fun featuredListingsFragment(name: String, type: String): String {
            return """ $name: featuredListings(limit: 3, listingType: $type ) { agencies { name, agencyId, images { logo, tinyLogo} }, listing { id, url, title, price, annotations { badge, label} type, media{ items {type,imageSrc}} inclusions { brandingLevel, crossPromotion, noBannerAd, showMoreListings }} 
                 address { id line1, line2, postcode, isUnit, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } }  
                features { propertyType, bedrooms, eer bathrooms {total, bathrooms, ensuites } parking {total} },
                }
            """.trimIndent()
        }

        /**
         * Asks for homepage articles with no arguments.
         */
        fun homepageArticlesQuery(): GraphParameters {
            val variables = JsonObject().apply {
                addProperty("query", "")
            }
            val queryString = """query getHomepageArticleParamates { homepageArticles { id, title, image, url, date, author, tags { label, slug}, excerpt } }"""
            // Passes null for variables because the operation declares none. The operation name
            // here is the same string as in the query text, spelled as it stands.
            return GraphParameters("getHomepageArticleParamates", null, queryString)
        }

        /**
         * Requests all localities in the given frame.
         */
        fun localitiesInBoundsQuery(nwCord: LatLng, seCord: LatLng, type: LocalityType, limit: Int = 100): GraphParameters {
            // The inline fragments choose Division or District fields by the concrete type of each
            // returned locality. Only divisions also ask for postcode.
            val bodyText = """
            query requestLocalitiesInBounds(${'$'}bounds: BoundingBoxInput!, ${'$'}type: LocalityType, ${'$'}limit: Int) {
                localitiesInBounds(bounds: ${'$'}bounds, type: ${'$'}type, limit: ${'$'}limit)
                {
                    ... on Division  {
                        id type name postcode boundary { geoJson } state { abbreviation } centroid { latitude longitude }
                        statistics { houseMedianPrice, housePriceYearlyDelta, unitMedianPrice, unitPriceYearlyDelta }
                    }
                    ... on District  {
                        id type name boundary { geoJson } state { abbreviation } centroid { latitude longitude }
                        statistics { houseMedianPrice, housePriceYearlyDelta, unitMedianPrice, unitPriceYearlyDelta }
                    }
                  }
            }
            """

            // Bounds go out as from = north-west corner and to = south-east corner, each as lat
            // and lon. For example, nwCord (-33.8, 151.1) and seCord (-33.9, 151.3) become
            // {from:{lat:-33.8,lon:151.1}, to:{lat:-33.9,lon:151.3}}.
            val variables = JsonObject().apply {
                val bounds = JsonObject().apply {
                    val from = JsonObject().apply {
                        addProperty("lat", nwCord.latitude)
                        addProperty("lon", nwCord.longitude)
                    }
                    val to = JsonObject().apply {
                        addProperty("lat", seCord.latitude)
                        addProperty("lon", seCord.longitude)
                    }
                    add("to", to)
                    add("from", from)
                }
                add("bounds", bounds)
                // The locality type is sent as the enum constant's name. limit is 100 unless the
                // caller passes another value.
                addProperty("type", type.name)
                addProperty("limit", limit)
            }

            return GraphParameters("requestLocalitiesInBounds", variables, bodyText)
        }

        /**
         * Requests a property using data from a uri
         */
        fun propertyUriQuery(uri: Uri): GraphParameters {
            // Picks one of four lookup keys from the URI, in this order: a tid= query string, a
            // listing id taken from the last dash-separated part of the last path segment, that
            // whole segment as a slug, or the full URI as url. Every path asks for the same small
            // selection (listing id and type, plus address id), which parseIdentifierAndType then
            // reads.
            val queryString = uri.query
            val variables = JsonObject()
            val bodyText: String
            // Only a query string that starts with tid= takes this path. The replace call removes
            // the tid= prefix, so tid=12345 sends propertyListingId 12345. Any other query string
            // falls through to the path checks below.
            if (queryString != null && queryString.isNotEmpty() && queryString.startsWith("tid=")) {
                variables.addProperty("propertyListingId", queryString.replace("tid=", ""))
                bodyText = """
                query getProperty(${'$'}propertyListingId: ID) {
                    property(listingId: ${'$'}propertyListingId) { listing{id, type}, address{id} } 
                    }
                """
                return GraphParameters("getProperty", variables, bodyText)
            }
            // listingId is null when the URI has no last path segment, and also when the safe cast
            // to ArrayList yields null. In either case the url fallback at the end runs.
            val slug = uri.lastPathSegment
            val components = slug?.split("-") as? ArrayList<String>
            val listingId = components?.lastOrNull()
            if (listingId != null) {
                // a last part longer than a postcode is taken as a listing id
                if (listingId.length > 4) {
                    // For example, a segment 3-main-st-town-2000-2015123456 ends in 2015123456,
                    // which has ten characters, so only that part is sent as propertyListingId.
                    variables.addProperty("propertyListingId", listingId)
                    bodyText = """
                query getProperty(${'$'}propertyListingId: ID) {
                    property(listingId: ${'$'}propertyListingId) { listing{id, type}, address{id} } 
                    }
                """
                    return GraphParameters("getProperty", variables, bodyText)
                }
                // When the last part has four characters or fewer, e.g. a segment ending in -2000,
                // the whole last segment is sent as slug rather than just that part.
                bodyText = """
                                    query getProperty(${'$'}slug: String) {
                                        property(slug: ${'$'}slug) { listing{id, type}, address{id} } 
                                        }
                                    """
                variables.addProperty("slug", slug)
                return GraphParameters("getProperty", variables, bodyText)
            }
            // Reached only when no last part could be taken from the path. The URI's full string
            // form is then sent as url.
            bodyText = """
                query getProperty(${'$'}url: String) {
                    property(url: ${'$'}url) { listing{id, type}, address{id} } 
                    }
                """
            variables.addProperty("url", uri.toString())
            return GraphParameters("getProperty", variables, bodyText)
        }

        /**
         * Requests a property using a listing id
         */
        fun propertyByIdQuery(listingId: String): GraphParameters {
            // Three flags are read on every call. Perils and price estimate shape the address
            // selection, and the rental estimate flag decides whether rentalHistory is requested.
            // With all three off, the query still carries features, address, development, history,
            // listing, key details, integrations and agencies.
            val includePerilsData = FeatureFlags.isDetailsPerilsEnabled()
            val includePriceEstimate = FeatureFlags.isDetailsPropertyValuationEnabled()
            val includeRentalEstimate = FeatureFlags.isDetailsRentalHistoryEnabled()

            val queryString = """
                query getPropertyID(${'$'}listingId: ID)  { property(listingId: ${'$'}listingId) 
                {
                 features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} } 
                ${addressDetailsFragment(includeEstimate = includePriceEstimate, includePerilsData = includePerilsData)}
                $developmentFragment
                $historyFragment
                ${if (includeRentalEstimate) rentalHistoryFragment else ""}
                $listingFragment
                derived{ keyDetails{link, value, label, note, approximate, type } }
                 integrations { applyOnline { url, provider } bookInspection { url, provider } } 
                $agenciesFragment
                }}
            """.trimIndent()

            // The key listingId must match the $listingId variable declared in the query header.
            // Otherwise the server would get no value for it.
            val idVariables = JsonObject().apply { addProperty("listingId", listingId) }
            val variables = JsonObject().apply {
                addProperty("query", queryString)
                addProperty("name", "getPropertyID")
                add("variables", idVariables)
            }

            return GraphParameters("getPropertyID", idVariables, queryString)
        }

        /**
         * Requests a property using a street address id
         */
        fun propertyAddressQuery(streetAddressId: String): GraphParameters {
            // Has the same shape as propertyByIdQuery but looks the property up by street address
            // id. Its estimate, perils and active agent flags are the off-market ones, while the
            // rental history flag is shared with the detail query. similarListingsFragment adds
            // sale and rental suggestions only when its own flag is on.
            val includePriceEstimate = FeatureFlags.isOffMarketPropertyValuationEnabled()
            val includeActiveAgentAgencies = FeatureFlags.isOffMarketActiveAgentsAgenciesEnabled()
            val includePerilsData = FeatureFlags.isOffMarketPerilsEnabled()
            val includeRentalEstimate = FeatureFlags.isDetailsRentalHistoryEnabled()

            val queryString = """
                query getPropertyAddressID(${'$'}streetAddressId: ID)  { 
                    property(streetAddressId: ${'$'}streetAddressId) {
                         features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} } 
                        ${addressDetailsFragment(includeEstimate = includePriceEstimate, includeActiveAgentAgencies = includeActiveAgentAgencies, includePerilsData = includePerilsData)}
                        $developmentFragment
                        $historyFragment
                        ${if (includeRentalEstimate) rentalHistoryFragment else ""}
                        $listingFragment
                        derived{ keyDetails{link, value, label, note, approximate, type } }
                         integrations { applyOnline { url, provider } bookInspection { url, provider } } 
                        $agenciesFragment
                        ${similarListingsFragment()}
                    }
                }
            """.trimIndent()

            // The key streetAddressId matches the $streetAddressId variable declared in the query
            // header.
            val streetAddressIdVariables = JsonObject().apply { addProperty("streetAddressId", streetAddressId) }
            val variables = JsonObject().apply {
                addProperty("query", queryString)
                addProperty("name", "getPropertyAddressID")
                add("variables", streetAddressIdVariables)
            }

            return GraphParameters("getPropertyAddressID", streetAddressIdVariables, queryString)
        }

        /**
         * Retrieves locality data using a list of slugs
         */
        fun localitySlugsQuery(slugs: ArrayList<String>): GraphParameters {
            // Each slug becomes its own LocalityInput object carrying only a slug. For example,
            // the list [a, b] becomes [{slug:a},{slug:b}].
            val bodyText = """
            query requestLocationsSlugs(${'$'}localities: [LocalityInput!]! ) { localities (localities: ${'$'}localities ) { ... on Locality {id , type,  name, slug, state { abbreviation } } } }
            """.trimIndent()

            // The localities argument is a non-null list of non-null inputs. An empty slug list
            // therefore still sends a valid empty array.
            val variables = JsonObject().apply {
                val localities = JsonArray()
                for (slug in slugs) {
                    localities.add(JsonObject().apply { addProperty("slug", slug) })
                }
                add("localities", localities)
            }

            return GraphParameters("requestLocationsSlugs", variables, bodyText)
        }

        /**
         * The locality research's name for localitySlugsQuery.
         */
        fun localitiesBySlugsQuery(slugs: ArrayList<String>): GraphParameters = localitySlugsQuery(slugs)

        /**
         * Retrieves a list of locations searches by name
         */
        fun requestLocationsNameQuery(searchName: String, localityTypes: ArrayList<LocalityType>): GraphParameters {
            // The autocomplete query declares both the search text and the type list as non-null,
            // so both are always set below.
            val bodyText = " query requestLocationsName(${'$'}name: String!, ${'$'}types: [AutocompleteType!]! ) { autocomplete (query: ${'$'}name, types: ${'$'}types ) { id, type, description, url, name, slug, state { abbreviation }, image } } "

            val variables = JsonObject().apply {
                addProperty("name", searchName)
                val gson = Gson()
                // Each LocalityType is mapped to its enum name, and Gson turns the resulting
                // string list into a JSON array, so two types become an array of their two names.
                // The names must also be values of AutocompleteType, the enum the query declares.
                add("types", gson.toJsonTree(localityTypes.map { it.name }))
            }

            return GraphParameters("requestLocationsName", variables, bodyText)
        }

        fun salesHistoryQuery(filter: SalesHistoryFilter): GraphParameters {
            // The filter supplies the operation header and the history field with its arguments;
            // this function only adds the pagination totals. The variables sent are whatever
            // filter.toJsonVariables() returns, so the variables declared in the header and the
            // keys of that object must agree.
            val bodyText = """
                            ${filter.buildQueryHeader()} { 
                            ${filter.buildHistoryQuery()} {
                            offset, pageSize, count, total, page, totalPages }
                            }
            """.trimIndent()

            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getSalesHistory")
                add("variables", filter.toJsonVariables())
            }

            return GraphParameters("getSalesHistory", filter.toJsonVariables(), bodyText)
        }

        fun salesHistoryNodesQuery(filter: SalesHistoryFilter): GraphParameters {
            // Uses the same header and variables as salesHistoryQuery, and adds each history
            // node's date, listing, address, features, transfer and agency name. Both functions
            // use the operation name getSalesHistory.
            val bodyText = """
                        ${filter.buildQueryHeader()} { 
                        ${filter.buildHistoryQuery()} {
                        offset, pageSize, count, total, page, totalPages
                nodes {
                    date
                    listing { id, daysOnMarket, relistedDate, saleMethod
                        media {   items { order, type, imageSrc, mediaSrc, title }     }
                    }
                     address { id line1, line2, postcode, isUnit, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } }  
                    features { propertyType, bedrooms, eer bathrooms {total, bathrooms, ensuites } parking {total} },
                     transfer { contractDate, transferDate, transferType, purpose, blockSize, price, unimprovedValue, unimprovedValueRatio, source }   
                    agents { agency { name } }
                }
                }
            }
            """.trimIndent()

            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getSalesHistory")
                add("variables", filter.toJsonVariables())
            }

            return GraphParameters("getSalesHistory", filter.toJsonVariables(), bodyText)
        }

        /**
         * Gets the school catchment locality for a school slug
         */
        fun schoolLocationQuery(schoolSlug: String): GraphParameters {
            // SCHOOL is written inline as the locality type. Because the fields are inside an
            // inline fragment, they come back only when the result is a SchoolCatchment.
            val bodyText = " query getSchoolLocationSlug(${'$'}slug: String!) {locality(locality: { slug: ${'$'}slug, type: SCHOOL }) { ... on SchoolCatchment {type, slug,id, name, state {abbreviation} postcode school {yearRange} } }} "

            val variables = JsonObject().apply { addProperty("slug", schoolSlug) }

            return GraphParameters("getSchoolLocationSlug", variables, bodyText)
        }

        /**
         * Gets the school profile
         */
        fun schoolProfileQuery(schoolId: String): GraphParameters {
            // Looks the school up by id with type SCHOOL. It selects the school's details, its
            // demographics and its catchment boundaries as GeoJSON.
            val bodyText = """
                query getSchoolProfileID(${'$'}id: ID)
                {  locality(locality: { id: ${'$'}id, type: SCHOOL }) {
                    ... on SchoolCatchment {
                      school {
                        centroid {latitude, longitude}, name, id, postcode, suburb, state {abbreviation}, slug, hasCatchments, catchmentTerm, governmentCopyright, sector, type, gender, url, yearRange, governingBody, governingBodyUrl, geolocation, asAtDate, parent {id, name}
                                demographics {icsea, bottomSeaQuarter, lowerMiddleSeaQuarter, upperMiddleSeaQuarter, topSeaQuarter, teachingStaff, nonTeachingStaff, fullTimeEquivalentTeachingStaff, fullTimeEquivalentNonTeachingStaff, totalEnrolments, girlsEnrolments, boysEnrolments, fullTimeEquivalentEnrolments, indigenousEnrolments, languageBackgroundOtherThanEnglishPercentage}
                                catchments {
                            catchmentType, id, yearRange,  boundary { geoJson }
                          }
                      }
                    }
                } }
                """

            val variables = JsonObject().apply { addProperty("id", schoolId) }

            return GraphParameters("getSchoolProfileID", variables, bodyText)
        }

        /**
         * Gets the articles at a category and page
         */
        fun articlesCategoryQuery(category: NewsCategory, page: Int = 1): GraphParameters {
            // Fetches one page of a news category together with the menu siblings and the category
            // title.
            val bodyText = """
            query getArticlesCategory(${'$'}pagination: PaginationInput!, ${'$'}category: String!) {
              newsLandingPage(pagination: ${'$'}pagination, category: ${'$'}category) {
                  nodes { id, title, image, url, date, author, tags { label, slug}, excerpt } 
                  totalPages
                  page
                menuItem { slug siblings { slug } }
                category { title }
                }
            }
            """.trimIndent()

            // Pages are fixed at 10 articles and page defaults to 1, so page 3 sends {page:3,
            // pageSize:10}.
            val pagination = JsonObject().apply {
                addProperty("page", page)
                addProperty("pageSize", 10)
            }
            val categoryVariables = JsonObject().apply {
                // The server receives the category's slug, not its enum name or title.
                addProperty("category", category.slug)
                add("pagination", pagination)
            }
            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getArticlesCategory")
                add("variables", categoryVariables)
            }

            return GraphParameters("getArticlesCategory", categoryVariables, bodyText)
        }

        /**
         * Gets the articles for a category view
         */
        fun newsParentCategoryQuery(category: NewsCategory): GraphParameters {
            // Has no pagination. Each subcategory returns its articles and its slug, and menuItem
            // supplies the sibling slugs.
            val bodyText = """
                    query getNewsParentCategoryResult(${'$'}category: String!) {
                      newsParentPage(category: ${'$'}category) {
                        menuItem { slug siblings { slug } }
                        subcategories {
                          articles { id, title, image, url, date, author, tags { label, slug}, excerpt }
                          category {
                            slug
                          }
                        }
                      }
                    }
                    """.trimIndent()

            val categoryVariables = JsonObject().apply { addProperty("category", category.slug) }
            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getNewsParentCategoryResult")
                add("variables", categoryVariables)
            }

            return GraphParameters("getNewsParentCategoryResult", categoryVariables, bodyText)
        }

        /**
         * Gets the articles for an author and page
         */
        fun articlesAuthorQuery(authorSlug: String, page: Int = 1): GraphParameters {
            // authorSlug is declared non-null while pagination may be null, but this function
            // sends both.
            val bodyText = """
        query getArticlesAuthor(${'$'}authorSlug: String!, ${'$'}pagination: PaginationInput) {
          newsAuthorResults(authorSlug: ${'$'}authorSlug, pagination: ${'$'}pagination) {
                title
                subtitle
                totalPages
                page
                nodes { id, title, image, url, date, author, tags { label, slug}, excerpt }
            }
        }
        """.trimIndent()

            // Uses the same fixed page size of 10 as the category query, e.g. page 2 sends
            // {page:2, pageSize:10}.
            val pagination = JsonObject().apply {
                addProperty("page", page)
                addProperty("pageSize", 10)
            }
            val authorVariables = JsonObject().apply {
                addProperty("authorSlug", authorSlug)
                add("pagination", pagination)
            }
            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getArticlesAuthor")
                add("variables", authorVariables)
            }

            return GraphParameters("getArticlesAuthor", authorVariables, bodyText)
        }

        /**
         * Gets the articles for a topic and page
         */
        fun articlesTopicQuery(topicSlug: String, page: Int = 1): GraphParameters {
            // Mirrors articlesAuthorQuery but is keyed by a topic slug. Its results also carry
            // totalPages and page for paging.
            val bodyText = """
        query getArticlesTopic(${'$'}topicSlug: String!, ${'$'}pagination: PaginationInput) {
          newsTopicResults(topicSlug: ${'$'}topicSlug, pagination: ${'$'}pagination) {
                totalPages
                page
                title
                subtitle
                nodes { id, title, image, url, date, author, tags { label, slug}, excerpt }
            }
        }
        """.trimIndent()

            // Page size is fixed at 10 here too, and page defaults to 1.
            val pagination = JsonObject().apply {
                addProperty("page", page)
                addProperty("pageSize", 10)
            }
            val topicVariables = JsonObject().apply {
                addProperty("topicSlug", topicSlug)
                add("pagination", pagination)
            }
            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getArticlesTopic")
                add("variables", topicVariables)
            }

            return GraphParameters("getArticlesTopic", topicVariables, bodyText)
        }

        /**
         * Requests the boundary data for districts and divisions
         */
        fun localityBoundariesQuery(localities: ArrayList<LocationInfo>): GraphParameters {
            // Inline fragments add statistics and state for divisions, districts and regions, and
            // divisions also return postcode. The plain fields after the fragments apply to any
            // locality type, so other types still return id, centroid, name, type and boundary.
            val bodyText = """
            query requestLocationBoundaries(${'$'}localities: [LocalityInput!]! ) { localities (localities: ${'$'}localities ) 
             {
                ... on Division {
                    id, centroid{latitude, longitude}, name, type boundary { geoJson } statistics { houseMedianPrice housePriceYearlyDelta unitMedianPrice unitPriceYearlyDelta } state { abbreviation } postcode
                }
                ... on District {
                    id, centroid{latitude, longitude}, name, type boundary { geoJson } statistics { houseMedianPrice housePriceYearlyDelta unitMedianPrice unitPriceYearlyDelta } state { abbreviation }
                }
                ... on Region {
                    id, centroid{latitude, longitude}, name, type boundary { geoJson } statistics { houseMedianPrice housePriceYearlyDelta unitMedianPrice unitPriceYearlyDelta } state { abbreviation }
                }
                id, centroid{latitude, longitude}, name, type boundary { geoJson } 
             }}
            """.trimIndent()

            val variables = JsonObject().apply {
                val localesArray = JsonArray()
                val types = localities.map { loc -> loc.locationType }
                val ids = localities.map{ loc -> loc.identifier }
                val slugs = localities.map { loc -> loc.slug }
                // Each locality is sent by id when its identifier is non-empty, otherwise by slug,
                // never both, always with its type name. A null locationType is added as a JSON
                // null, since Gson's addProperty stores JsonNull for a null value.
                for (loc in localities) {
                    val local = JsonObject().apply {
                        addProperty("type", loc.locationType?.name)
                        if (loc.identifier.isNotEmpty()) {
                            addProperty("id", loc.identifier)
                        } else {
                            addProperty("slug", loc.slug)
                        }
                    }
                    localesArray.add(local)
                }
                add("localities", localesArray)

            }

            return GraphParameters("requestLocationBoundaries", variables, bodyText)
        }

        /**
         * Requests the research profile of a street
         */
        fun streetResearchQuery(identifier: String): GraphParameters {
            // The listing type for the two featured-listing blocks is the search parameter string
            // for buying and for renting, as SearchType produces it with false as the second
            // argument. The district and division queries build the same pair.
            val forSaleParam = SearchType.getSearchParameterString(SearchType.ToBuy, false)
            val saleFeature = featuredListingsFragment("sales", forSaleParam)
            val rentParam = SearchType.getSearchParameterString(SearchType.ToRent, false)
            val rentFeature = featuredListingsFragment("rentals", rentParam)
            // For a street, the schools, active agents, active agencies and sibling streets all
            // come from its division and are nested under division.
            val bodyText = """
            query getStreetResearchProfile(${'$'}identifier: ID ) {locality(locality: { id: ${'$'}identifier type: STREET })
            {
            ... on Street {
                    id, type, name, slug, postcode centroid { latitude, longitude }, boundary { geoJson },
                    district { id, name, type }
                    division { id, name, type , state {abbreviation} , postcode
                        schools { name, id, slug, sector, type, gender, type, state { abbreviation }  catchments { catchmentType, id, yearRange name  }  }
                        $activeAgentsFragment
                        $activeAgenciesFragment
                        streets { id, name, type }
                    }
                    state { abbreviation }
                    history { total }
                     alias {id slug name } 
                    dwellingTypeCounts { house  townhouse unit other }
                    properties { address { line1, id } listing { id, type, status } }
                     surroundingSuburbs { name, slug, id, type } 
                    statistics { houseMedianPrice housePriceYearlyDelta unitMedianPrice unitPriceYearlyDelta } 
                    articles { id, title, image, url, date, author, tags { label, slug}, excerpt } 
                    $saleFeature
                    $rentFeature
                  }
               }
            }
            """.trimIndent()

            val identifierVariables = JsonObject().apply {
                // The single key identifier matches $identifier, declared as ID in the header.
                addProperty("identifier", identifier)
            }
            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getStreetResearchProfile")
                add("variables", identifierVariables)
            }

            return GraphParameters("getStreetResearchProfile", identifierVariables, bodyText)

        }

        /**
         * Requests the research profile of a district
         */
        fun districtResearchQuery(identifier: String): GraphParameters {
            // Builds the sale and rental featured-listing blocks in the same way as the street
            // query.
            val forSaleParam = SearchType.getSearchParameterString(SearchType.ToBuy, false)
            val saleFeature = featuredListingsFragment("sales", forSaleParam)
            val rentParam = SearchType.getSearchParameterString(SearchType.ToRent, false)
            val rentFeature = featuredListingsFragment("rentals", rentParam)
            // Unlike the street query, here schools, active agents and active agencies sit
            // directly on the district.
            val bodyText = """
            query getDistrictResearchProfile(${'$'}identifier: ID ) {locality(locality: { id: ${'$'}identifier type: DISTRICT })
            {
            ... on District {
                    id, type, name, slug, region {name}, centroid { latitude, longitude }, boundary { geoJson },
                    state { abbreviation }
                    history { total }
                     alias {id slug name } 
                    statistics { houseMedianPrice housePriceYearlyDelta unitMedianPrice unitPriceYearlyDelta } 
                    schools { name, id, slug, sector, type, gender, type, state { abbreviation }  catchments { catchmentType, id, yearRange name  }  }
                     surroundingSuburbs { name, slug, id, type } 
                    $activeAgentsFragment
                    $activeAgenciesFragment
                 articles { id, title, image, url, date, author, tags { label, slug}, excerpt }
                   $saleFeature
                   $rentFeature
                  }
               }
            }
            """.trimIndent()

            val identifierVariables = JsonObject().apply {
                addProperty("identifier", identifier)
            }
            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getDistrictResearchProfile")
                add("variables", identifierVariables)
            }

            return GraphParameters("getDistrictResearchProfile", identifierVariables, bodyText)

        }

        /**
         * Requests the research profile of a division
         */
        fun divisionResearchQuery(identifier: String): GraphParameters {
            // Builds the featured-listing blocks in the same way as the street and district
            // queries.
            val forSaleParam = SearchType.getSearchParameterString(SearchType.ToBuy, false)
            val saleFeature = featuredListingsFragment("sales", forSaleParam)
            val rentParam = SearchType.getSearchParameterString(SearchType.ToRent, false)
            val rentFeature = featuredListingsFragment("rentals", rentParam)
            // Adds the division profile, with census figures, median prices and articles, plus the
            // division's streets and its parent district.
            val bodyText = """
            query getDivisionResearchProfile(${'$'}identifier: ID ) {locality(locality: { id: ${'$'}identifier type: DIVISION })
            {
            ... on Division {
                    id, type, name, slug, region {name}, centroid { latitude, longitude }, boundary { geoJson },
                    district { id, name, type }
                    streets { id, name, type }
                     alias {id slug name } 
                    postcode, state { abbreviation }
                    profile {
                        history, namingTheme, url, currentMedianSalePrice,
                         census { year, medianAge, population, homeOwnership { fullyOwn, purchasing, rentFromGovernment, rentPrivate, other }, dwellingTypes { house, townhouse, unit, other } } 
                         medianSalePrices { units { period, medianPrice, samples }, nonUnits { period, medianPrice, samples }, total { period, medianPrice, samples } } 
                        articles { id, title, image, url, date, author, tags { label, slug}, excerpt }
                    }
                    history { total }
                    statistics { houseMedianPrice housePriceYearlyDelta unitMedianPrice unitPriceYearlyDelta } 
                    schools { name, id, slug, sector, type, gender, type, state { abbreviation }  catchments { catchmentType, id, yearRange name  }  }
                     surroundingSuburbs { name, slug, id, type } 
                    $activeAgentsFragment
                    $activeAgenciesFragment
                 articles { id, title, image, url, date, author, tags { label, slug}, excerpt } 
                  $saleFeature
                  $rentFeature
                  }
               }
            }
            """.trimIndent()

            val identifierVariables = JsonObject().apply {
                addProperty("identifier", identifier)
            }
            val variables = JsonObject().apply {
                addProperty("query", bodyText)
                addProperty("name", "getDivisionResearchProfile")
                add("variables", identifierVariables)
            }

            return GraphParameters("getDivisionResearchProfile", identifierVariables, bodyText)

        }

        /**
         * Gets nearby sales data for the given location and bedrooms
         */
        fun nearbySalesQuery(coordinate: Coordinate, bedrooms: Int, type: GraphPropertyType): GraphParameters {
            // All three arguments are declared non-null, so each is always set below. The
            // operation name is used as it stands, both in the query text and in GraphParameters.
            val bodyText = """query GetNearbSales(${'$'}coordinates: CoordinatesInput!, ${'$'}bedrooms: Int!, ${'$'}propertyType: PropertyType!) { getNearbySalesByCoordinates(coordinates: ${'$'}coordinates, bedrooms: ${'$'}bedrooms, propertyType: ${'$'}propertyType) { bedrooms, propertyType, searchRadius, count, priceLow, priceMedian, priceHigh, nodes { listing { id } } } }"""

            // For example, 3 bedrooms near (-37.8, 144.9) sends bedrooms 3, the property type's
            // enum name, and coordinates {lat:-37.8, lon:144.9}.
            val variables = JsonObject().apply {
                addProperty("bedrooms", bedrooms)
                addProperty("propertyType", type.name)
                add("coordinates", JsonObject().apply {
                    addProperty("lat", coordinate.latitude)
                    addProperty("lon", coordinate.longitude)
                })
            }
            return GraphParameters("GetNearbSales", variables, bodyText)
        }

        /**
         * Creates a followed property
         */
        fun createFollowedPropertyMutation(followedProperty: FollowedProperty): GraphParameters {
            // The response reuses followedPropertyFragment, so the created record comes back in
            // the same shape as fetched ones, together with status and message.
            val bodyText = """
                mutation CreateFollowedProperty(${'$'}followedProperty: CreateFollowedPropertyInput!)  {
                    createFollowedProperty(followedProperty: ${'$'}followedProperty) {
                        status message followedProperty { ${followedPropertyFragment()} }
                    }
                }
                """.trimIndent()

            // relationship goes as its enum name, streetAddressId as the property's address
            // identifier, and details as the features' own JSON. If any link in those chains is
            // null, the key is sent as a JSON null, because Gson's add and addProperty store
            // JsonNull for null.
            val variables = JsonObject().apply {
                add("followedProperty", JsonObject().apply {
                    addProperty("relationship", followedProperty.relationship?.name)
                    addProperty("streetAddressId", followedProperty.property?.address?.identifier)
                    add("details", followedProperty.features?.getToDicParams())
                })
            }

            return GraphParameters("CreateFollowedProperty", variables, bodyText)
        }

        /**
         * Query for updating a followed property
         */
        fun updateFollowedPropertyMutation(followedProperty: FollowedProperty): GraphParameters? {
            // Without an id there is nothing to update, so this returns null and no request is
            // built; callers must handle the null.
            val id = followedProperty.id ?: return null

            val bodyText = """
                 mutation UpdateFollowedProperty(${'$'}followedProperty: UpdateFollowedPropertyInput!) { updateFollowedProperty(followedProperty: ${'$'}followedProperty) { message status } } 
                """.trimIndent()

            // Unlike create, update sends the id and the notification settings, and no street
            // address id.
            val variables = JsonObject().apply {
                add("followedProperty", JsonObject().apply {
                    addProperty("id", id)
                    addProperty("relationship", followedProperty.relationship?.name)
                    add("details", followedProperty.features?.getToDicParams())
                    add("notifications", followedProperty.getNotificationDic())
                })
            }
            return GraphParameters("UpdateFollowedProperty", variables, bodyText)
        }

        /**
         * Query for deleting a followed property
         */
        fun deleteFollowedPropertyMutation(followedProperty: FollowedProperty): GraphParameters? {
            // Returns null without an id, as update does. Otherwise only the id is sent, as
            // followedPropertyId.
            val id = followedProperty.id ?: return null

            val bodyText = """
                mutation deleteFollowedProperty(${'$'}followedPropertyId: ID!) { unfollowProperty (followedPropertyId: ${'$'}followedPropertyId)  {status, message} } 
                """.trimIndent()

            val variables = JsonObject().apply {
                addProperty("followedPropertyId", id)
            }
            return GraphParameters("deleteFollowedProperty", variables, bodyText)
        }

        /**
         * Returns multiple listings using property ids
         */
        fun listingsQuery(listings: ArrayList<String>): GraphParameters {
            // Inspections are fetched through an alias of events filtered to INSPECTION, so in the
            // response they appear under the key inspections.
            val bodyText = """
                query getListings(${'$'}listingIds: [ID!]! ) { properties (listingIds: ${'$'}listingIds) {
                    agencies {name, agencyId, images { logo, tinyLogo}  logoBackgroundColour },
                     address { id, line1, line2, isUnit, postcode, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } } 
                    listing{id, url, title, price, priceLower, priceUpper, annotations {badge, label, tinyLabel, shortLabel }, type
                        media { items{ type, imageSrc} }
                        inspections: events(type: INSPECTION) {startTime, endTime, type, id, venue }
                    },
                     features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} } 
                } }
                """

            // Each id is added to the array as a JSON string, in list order. An empty list sends
            // an empty array.
            val variables = JsonObject().apply {
                val listingsArray = JsonArray()
                for (item in listings) {
                    listingsArray.add(item)
                }
                add("listingIds", listingsArray)
            }
            return GraphParameters("getListings", variables, bodyText)
        }

        /**
         * Requests similar listings
         */
        fun similarListingsQuery(searchParameters: SearchParameters, excludeListingIds: ArrayList<String>): GraphParameters {
            // Besides the similar properties, this selects the search diagnostics: queryObject,
            // attempts, duration and totalMatched.
            val bodyText = """
               query similarListings(${'$'}listingType: ListingType!, ${'$'}filters: ListingSearchFiltersInput!, ${'$'}options: ListingCrossPromotionOptionsInput ) {
                 similarListingsForSearch(listingType: ${'$'}listingType, filters: ${'$'}filters, options: ${'$'}options) {
                   similarProperties {
                     agencies { name, agencyId, images { logo, tinyLogo}  logoBackgroundColour}
                     agents { agentId, name, type, phone, profileUrl, profilePhoto, description, isEmailContactable, jobTitle }
                    address { id, slug line1, line2, postcode,formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } } 
                   listing{id, url, title, price, annotations {badge, label}, type
                       media { items{ type, imageSrc} }
                       inspections: events(type: INSPECTION) {startTime, endTime, type, id, venue  } 
                       inclusions { brandingLevel, crossPromotion, noBannerAd, showMoreListings }
                   },
                    features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} } 
                   }
                    queryObject
                    skippedAttempts
                    totalAttempts
                    totalDuration
                    totalMatched
                 }
               }
            """.trimIndent()

            // minResults and maxAttempts share the value 10. excludeListingIds is added only when
            // the list is non-empty, so with no exclusions the key is absent rather than an empty
            // array.
            val variables = JsonObject().apply {
                val options = JsonObject().apply {
                    val numberValue = 10
                    addProperty("minResults", numberValue)
                    if (excludeListingIds.isNotEmpty()) {
                        add("excludeListingIds", excludeListingIds.toJsonArray())
                    }
                    addProperty("maxAttempts", numberValue)
                }
                // filters come from the location search JSON's filters object when a location is
                // selected. Otherwise they come from the elastic dictionary built for the current
                // bounds without zoom level.
                add("filters", if (searchParameters.hasLocationSelected) searchParameters.locationSearchJSON.getJsonObject("filters") else searchParameters.getElasticDictionary(searchParameters.boundsWithoutZoomLevel))
                // listingType is SearchType's parameter string for the current search type, with
                // false as the flag, the same conversion the research queries use.
                addProperty("listingType", SearchType.getSearchParameterString(searchParameters.searchType, false))
                add("options", options)
            }
            return GraphParameters("similarListings", variables, bodyText)

        }

        /**
         * includeAwards goes to awardsFragment as onlyHighlighted and is written into the text as
         * a literal. Results carry agent stats, agency, activity stats, review summary and
         * inclusions.
         */
        fun findAgentsQuery(searchParams: LocationSearchRequest, includeAwards: Boolean = false): GraphParameters {
            val bodyText = """
                query findAgents(${'$'}localities: [LocalityIdInput!]!, ${'$'}offset: Int, ${'$'}limit: Int, ${'$'}sort: AgentSearchSortInput )
                { agentSearch(localities: ${'$'}localities, offset: ${'$'}offset,  limit: ${'$'}limit,  sort: ${'$'}sort )
                    {  total, nodes {
                            stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} }
                            agent {
                                agentId, name, jobTitle, profilePhoto, phone, isEmailContactable
                                agency { agencyId, name, logoBackgroundColour, images { logo, tinyLogo } }
                                activity{ stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} } } 
                                ${awardsFragment(includeAwards)}
                                reviewProfile {
                                   reviewCount, overallRating
                                }
                                inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews }
                            }
                        }
                    }
                }
                """

            val variables = JsonObject().apply {
                val localArray = JsonArray()
                // Each locality follows the same id-or-slug rule as localityBoundariesQuery: id
                // when the identifier is non-empty, otherwise slug, with the type name alongside.
                for (location in searchParams.locations) {
                    val locality = JsonObject().apply {
                        addProperty("type", location.locationType?.name)
                        if (location.identifier.isNotEmpty()) {
                            addProperty("id", location.identifier)
                        } else {
                            addProperty("slug", location.slug)
                        }
                    }
                    localArray.add(locality)
                }
                add("localities", localArray)
                // offset comes from the request. sort always carries status COMPLETED, together
                // with the request's sort type and allLocations flag.
                addProperty("offset", searchParams.offSet)
                val sort = searchParams.sort
                add("sort", JsonObject().apply {
                    addProperty("type", sort.type)
                    addProperty("status", "COMPLETED")
                    addProperty("allLocations", sort.allLocations)
                })
            }

            return GraphParameters("findAgents", variables, bodyText)
        }

        /**
         * Mirrors findAgentsQuery but returns agency fields and addresses. It declares the same
         * AgentSearchSortInput type for sort.
         */
        fun findAgenciesQuery(searchParams: LocationSearchRequest): GraphParameters {
            val bodyText = """
                query findAgencies(${'$'}localities: [LocalityIdInput!]!, ${'$'}offset: Int, ${'$'}limit: Int, ${'$'}sort: AgentSearchSortInput )
                { agencySearch(localities: ${'$'}localities, offset: ${'$'}offset,  limit: ${'$'}limit,  sort: ${'$'}sort )
                    {  total, nodes {
                            stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} }
                            agency {
                                agencyId, name, type, logoBackgroundColour, phone, isEmailContactable, images { logo, tinyLogo }
                                 address { id, line1, line2, isUnit, postcode, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } } 
                                activity{ stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} } } 
                                reviewProfile {
                                    reviewCount, overallRating
                                }
                                inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews }
                            }
                        }
                    }
                }
                """

            val variables = JsonObject().apply {
                val localArray = JsonArray()
                // Localities are built with the same id-or-slug rule as in findAgentsQuery.
                for (location in searchParams.locations) {
                    val locality = JsonObject().apply {
                        addProperty("type", location.locationType?.name)
                        if (location.identifier.isNotEmpty()) {
                            addProperty("id", location.identifier)
                        } else {
                            addProperty("slug", location.slug)
                        }
                    }
                    localArray.add(locality)
                }
                add("localities", localArray)
                // offset and sort are sent exactly as in findAgentsQuery, with status fixed to
                // COMPLETED.
                addProperty("offset", searchParams.offSet)
                val sort = searchParams.sort
                add("sort", JsonObject().apply {
                    addProperty("type", sort.type)
                    addProperty("status", "COMPLETED")
                    addProperty("allLocations", sort.allLocations)
                })
            }

            return GraphParameters("findAgencies", variables, bodyText)
        }

        fun agencyQuery(agencyID: String, highlightedAwards: Boolean = false) : GraphParameters {
            // Combines memberships, the four listing previews from listingsFragment, agents with
            // awards filtered by highlightedAwards, and the review profile. listingsFragment and
            // reviewProfileFragment both end in a comma, which GraphQL treats as whitespace.
            val bodyText = """
                query getAgency(${'$'}id: ID!) {   agency(id: ${'$'}id ) {
                        ... on Agency {
                            agencyId, name ,type, logoBackgroundColour, phone, website, profileUrl, description, isEmailContactable, flags,
                            images {coverPhotoLowRes, logo, tinyLogo}
                            ${membershipFragment()}
                            $listingsFragment
                            ${agentsFragment(highlightedAwards)}
                            $reviewProfileFragment
                             address { id, line1, line2, isUnit, postcode, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } } 
                             additionalOffices {  address { id, line1, line2, isUnit, postcode, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } }  } 
                            activity{ stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} } } 
                            articles { id, title, image, url, date, author, tags { label, slug}, excerpt }
                            inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews }
                        }
                    }
                }
                """

            val variables = JsonObject().apply {
                addProperty("id", agencyID)
            }
            return GraphParameters("getAgency", variables, bodyText)
        }

        fun agentQuery(agentId: String, highlightedAwards: Boolean = false) : GraphParameters {
            // Works like agencyQuery but for one agent, including the agent's agency and its
            // offices. Here awards sit on the agent itself and take highlightedAwards directly.
            val bodyText = """
                query getAgent(${'$'}id: ID!) {   agent(id: ${'$'}id ) {
                        ... on Agent {
                            agentId, name, type, phone, profileUrl, profilePhoto, description, profileVideo, jobTitle, isEmailContactable
                            agency {agencyId, name, logoBackgroundColour, phone, isEmailContactable, images {coverPhotoLowRes, logo, tinyLogo},
                                 address { id, line1, line2, isUnit, postcode, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } } 
                                 additionalOffices {  address { id, line1, line2, isUnit, postcode, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } }  } 
                                 }
                            ,
                            ${membershipFragment()}
                            $reviewProfileFragment
                            $listingsFragment
                            activity{ stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} } } 
                            articles { id, title, image, url, date, author, tags { label, slug}, excerpt }
                            ${awardsFragment(highlightedAwards)}
                            inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews }
                        }
                    }
                }
                """

            val variables = JsonObject().apply {
                addProperty("id", agentId)
            }
            return GraphParameters("getAgent", variables, bodyText)
        }

        fun followedPropertiesQuery(): GraphParameters {
            // The query takes no arguments, so an empty JsonObject is sent as its variables rather
            // than null.
            val bodyText = """ query FetchFollowedProperty { followedProperties { ${followedPropertyFragment()} } } """
            val variables = JsonObject()
            return GraphParameters("FetchFollowedProperty", variables, bodyText)
        }

        fun followedPropertyQuery(id: Int): GraphParameters {
            val bodyText = """
                 query GetFollowedProperty(${'$'}followedPropertyId: ID!) { followedProperty(followedPropertyId: ${'$'}followedPropertyId )  { ${followedPropertyFragment()} } }  
                """.trimIndent()

            // The Int id is sent as a JSON number. GraphQL input coercion accepts an integer for
            // an ID! variable.
            val variables = JsonObject().apply {
                addProperty("followedPropertyId", id)
            }
            return GraphParameters("GetFollowedProperty", variables, bodyText)
        }

        fun surroundingSuburbsQuery(location: LocationInfo): GraphParameters {
            // Asks only for the locality's centroid. The locality is given as an id or a slug
            // together with its type, in the same form as the other locality inputs.
            val bodyText = """
                    query surroundingSuburbs(${'$'}locality: LocalityInput!) {
                      locality(locality: ${'$'}locality) {
                        centroid {
                          latitude
                          longitude
                        }
                      }
                    }
                    """.trimIndent()

            val variables = JsonObject().apply {
                add("locality", JsonObject().apply {
                    addProperty("type", location.locationType?.name)
                    if (location.identifier.isNotEmpty()) {
                        addProperty("id", location.identifier)
                    } else {
                        addProperty("slug", location.slug)
                    }
                })
            }

            return GraphParameters("surroundingSuburbs", variables, bodyText)
        }

        /**
         * Walks data.property.listing of a getProperty response and calls biConsumer once, unless
         * Gson throws. It passes an identifier and a search type when the listing has a non-null
         * type, and two nulls otherwise. The identifier is the listing id, or the property's
         * address id when the listing id is JSON null. For example, listing {id:null, type:X} with
         * address {id:A1} gives A1 and the SearchType for X.
         */
        fun parseIdentifierAndType(jsonObject: JsonObject, biConsumer: PairCallback<String?, SearchType?>) {

            // A missing or JSON-null data, property or listing each ends in (null, null). If one
            // of them is present but not an object, asJsonObject throws instead.
            val dataElement = jsonObject["data"]
            if (dataElement == null || dataElement is JsonNull) {
                biConsumer.accept(null, null)
                return
            }

            val data = dataElement.asJsonObject
            val propertyElement = data?.get("property")
            if (propertyElement == null || propertyElement is JsonNull) {
                biConsumer.accept(null, null)
                return
            }
            val property = propertyElement.asJsonObject
            val listingElement = property?.get("listing")
            if (listingElement == null || listingElement is JsonNull) {
                biConsumer.accept(null, null)
                return
            }
            val listing = listingElement.asJsonObject
            val idElement = listing?.get("id")
            val typeElement = listing?.get("type")
            // A missing id key, or a missing or null type, also ends in (null, null). Only an id
            // that is present but JSON null triggers the address fallback.
            if (idElement != null && typeElement != null && typeElement !is JsonNull) {
                val identifier = if(idElement !is JsonNull)
                    idElement.asString!!
                else { // using address id as identifier where no listing id is specified
                    // The fallback needs both address and address.id present and non-null.
                    // Otherwise it reports (null, null), and because run is inline, the return
                    // leaves the whole function, not just the block.
                    val addressElement = property.asJsonObject?.get("address")?.takeIf { it !is JsonNull }?.asJsonObject?.get("id")?.takeIf { it !is JsonNull } ?: run {
                        biConsumer.accept(null, null)
                        return
                    }
                    addressElement.asString!!
                }
                biConsumer.accept(identifier, SearchType.getSearchTypeFromString(typeElement.asString))
                return
            }

            biConsumer.accept(null, null)
        }

        /**
         * Renders localities as inline GraphQL object literals joined by a comma and a space. For
         * example, two localities with ids 10 and 20 and no type give {id:10, type:DIVISION},
         * {id:20, type:DIVISION}. The id is inserted unquoted, a null type falls back to DIVISION,
         * and an empty list gives an empty string.
         */
        fun localityIdentifiersText(infos: ArrayList<LocationInfo>): String {
            val elements = arrayListOf<String>()
            for (location in infos) {
                val id = location.identifier
                val type = location.locationType?.name ?: "DIVISION"
                elements.add("{id:" + id + ", type:" + type + "}")
            }
            return elements.joinToString(", ")
        }


        /**
         * Produces, as inline literal text, the same sort object that findAgentsQuery sends as
         * variables. For example, type X with allLocations true gives { type: X ,
         * status:COMPLETED, allLocations:true }. The type is unquoted, so it is read as an enum
         * value.
         */
        fun sortText(sort: SortOption): String {
            val type = sort.type
            return "  { type: $type , status:COMPLETED, allLocations:${sort.allLocations} }"
        }


        /**
         * maxPhotos limits the items returned for each listing through first:, and types:[PHOTO]
         * leaves other media out. Listing ids go in as a string array, in order.
         */
        fun additionalPhotosQuery(listingIds: ArrayList<String>, maxPhotos: Int): GraphParameters {
            val bodyText = """
            query getAdditionalPhotos(${'$'}listingIds: [ID!]!, ${'$'}maxPhotos: Int ) { properties(listingIds: ${'$'}listingIds ) {
            listing {
                id, media { items(first: ${'$'}maxPhotos, types:[PHOTO] ) { order, imageSrc}}
                }
            }
            }
            """.trimIndent()
            val photoVariables = JsonObject().apply {
                val idArray = JsonArray()
                for (id in listingIds) {
                    idArray.add(id)
                }
                add("listingIds", idArray)
                addProperty("maxPhotos", maxPhotos)
            }
            val variables = JsonObject().apply {
                    addProperty("query", bodyText)
                    addProperty("name", "getAdditionalPhotos")
                    add("variables", photoVariables)
            }

            return GraphParameters("getAdditionalPhotos", photoVariables, bodyText)
        }


        /**
         * Requests the listings of an agent or an agency
         */
        fun agentAgencyListingsQuery(isAgencyRequest: Boolean, profileId: String, agentAgencyPropertyType: AgentAgencyPropertyType): GraphParameters {
            // The Boolean picks both the operation name and the root field; for example, true
            // gives query getAllListingsAgency over agencyListings. The prefix is also passed as
            // the GraphParameters name, so the two always match.
            val prefix = if (isAgencyRequest) "getAllListingsAgency" else "getAllListingsAgent"
            val queryName = if (isAgencyRequest) "agencyListings" else "agentListings"
            val bodyText = """
                query ${prefix} (${'$'}id: ID!, ${'$'}types: [AgentListingType!] )
                { ${queryName} (id: ${'$'}id, types: ${'$'}types ) { nodes { ${propertySummaryFragment} } } }
                """

            val variables = JsonObject().apply {
                addProperty("id", profileId)
                // types is declared as a list but sent as the single graphType string. GraphQL
                // input coercion wraps a single value into a one-item list.
                addProperty("types", agentAgencyPropertyType.graphType)
            }
            return GraphParameters(prefix, variables, bodyText)
        }

        /**
         * Requests the auction results for the given date
         */
        fun auctionResultsQuery(date: Any?): GraphParameters {
            // Returns the week's auction clearance figures, the available weeks, and each result's
            // price, agency and property summary including agenciesFragment.
            val bodyText = """
           query getAuctionResults(${'$'}date: Date ) { auctionResults(date:  ${'$'}date )
                {   startDate, endDate, clearanceRate, clearanceRateLastYear, scheduled, reported, sold, withdrawn, passedIn, message, lastUpdated
                    availableWeeks{endDate, clearanceRate}
                    results {price,
                        formattedPrice { prefix suffix sold }
                        agencyName
                        property {
                            address { division { name } line1 line2 id formattedFull postcode }
                            listing {id url firstImage { imageSrc } }
                            features { bedrooms, parking { total }, bathrooms { total} propertyType }
                            ${agenciesFragment}
                        }
                    }
                }
            }
            """.trimIndent()

            // date is sent as its toString(), so its string form must be one the Date scalar
            // accepts. A null date is added as a JSON null.
            val dateVariables = JsonObject().apply { addProperty("date", date?.toString()) }
            val variables = JsonObject().apply {
                    addProperty("query", bodyText)
                    addProperty("name", "getAuctionResults")
                    add("variables", dateVariables)
            }
            return GraphParameters("getAuctionResults", dateVariables, bodyText)
        }

        fun moreAgentReviewsQuery(id: String, paginationInput: ProfilePaginationInput): GraphParameters {
            // Fetches another page of an agent's reviews through reviewsFragment. The pagination
            // object comes from the ProfilePaginationInput and binds to $pagination.
            val bodyText = """
            query getMoreAgentReviews(${'$'}agentID: ID!, ${'$'}pagination: PaginationInput) {
              agent(id: ${'$'}agentID) {
                ... on Agent {
                    ${reviewsFragment()}
                }
              }
            }
            """.trimIndent()

            val reviewVariables = JsonObject().apply {
                addProperty("agentID", id)
                add("pagination", paginationInput.toJsonObject())
            }
            val variables = JsonObject().apply {
                    addProperty("query", bodyText)
                    addProperty("name", "getMoreAgentReviews")
                    add("variables", reviewVariables)
            }
            return GraphParameters("getMoreAgentReviews", reviewVariables, bodyText)
        }

        fun moreAgencyReviewsQuery(id: String, paginationInput: ProfilePaginationInput): GraphParameters {
            // Works like moreAgentReviewsQuery but starts from an agency, and its id variable is
            // named agencyId.
            val bodyText = """
                query getMoreAgencyReviews(${'$'}agencyId: ID!, ${'$'}pagination: PaginationInput) {
                  agency(id: ${'$'}agencyId) {
                    ... on Agency {
                        ${reviewsFragment()}
                    }
                  }
                }
            """.trimIndent()

            val reviewVariables = JsonObject().apply {
                addProperty("agencyId", id)
                add("pagination", paginationInput.toJsonObject())
            }
            val variables = JsonObject().apply {
                    addProperty("query", bodyText)
                    addProperty("name", "getMoreAgentReviews")
                    add("variables", reviewVariables)
            }
            return GraphParameters("getMoreAgencyReviews", reviewVariables, bodyText)
        }

        fun earlyAccessQuery(token: String): GraphParameters {
            // The token alone selects the alert. addressDetailsFragment is called with its
            // defaults, so estimates, active agents and perils are never requested here, whatever
            // the flags say.
            val bodyText = """
                query getEarlyAccess(${'$'}token: String) { earlyAccess(token: ${'$'}token) 
                    {   
                        alertName, searchUrl, username, alertId, property {
                             features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} } 
                            ${addressDetailsFragment()}
                            $listingFragment
                            derived{ keyDetails{link, value, label, note, approximate, type } }
                            $agenciesFragment
                        }
                    }
                }
            """.trimIndent()

            val tokenVariables = JsonObject().apply { addProperty("token", token) }
            val variables = JsonObject().apply {
                    addProperty("query", bodyText)
                    addProperty("name", "getEarlyAccess")
                    add("variables", tokenVariables)
            }
            return GraphParameters("getEarlyAccess", tokenVariables, bodyText)
        }

        /**
         * Declared const, so it cannot interpolate other fragments. The street, district and
         * division research queries embed it.
         */
        private const val activeAgentsFragment = """
            activeAgents { total nodes { 
                agent { name, agentId, jobTitle, type, phone, profilePhoto, isEmailContactable, 
                    agency { agencyId, name, address { line1, line2 }, logoBackgroundColour, images { logo, tinyLogo } , inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews } }
                    inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews } reviewProfile { reviewCount, overallRating }
                    }
                stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} } 
                }
             }
            """

        /**
         * Declared const like activeAgentsFragment. The same three research queries embed it,
         * right after the agents block.
         */
        private const val activeAgenciesFragment = """
                activeAgencies { total nodes { 
                    agency { agencyId, name, images { logo, tinyLogo }, logoBackgroundColour, phone, address { line1, line2} isEmailContactable 
                        inclusions { awardEligibility, brandingLevel, showMoreListings, showRmaReviews } reviewProfile { reviewCount, overallRating }
                    }
                    stats { sales, sold, soldSecondary,  rentals, rented, rentedSecondary, developments, soldDevelopments, soldDevelopmentsSecondary, saleStats {daysOnMarket} } 
                    }
                }
            """

        /**
         * Reviews here take no pagination argument, unlike reviewsFragment, and the selection also
         * asks for the profile url. Agency and agent queries embed it.
         */
        private const val reviewProfileFragment = """
            reviewProfile { url,
                reviews {
                    title, description, date, reviewer, type, rating, trackingPixelUrl, url, recommended         
                    propertyAddress { streetAddress, suburb, state },         
                    propertyFeatures {  bedrooms, eer, buildingSize, parking { total }, bathrooms { bathrooms, ensuites, total} } 
                },
               reviewCount, overallRating
             },  
            """

        /**
         * Declared as a public var, so any code can replace it. addressFragment and
         * addressDetailsFragment read its current value each time they run.
         */
        var priceEstimateFragment: String = " priceEstimate { lower, medium, upper, lastUpdated, confidence, source }"

        /**
         * Read at call time in the same way as priceEstimateFragment. Both estimates are always
         * added together, never one alone.
         */
        var rentalEstimateFragment: String = "rentalEstimate { confidence, lastUpdated, rentalYield, weeklyRentEstimate }"

        /**
         * Selects the development a listing belongs to, with builder, developer and child listings
         * carrying their features, first image and inspections. It is built once at initialization
         * and contains no flag-driven parts.
         */
        val developmentFragment: String = """development { id, name, tagline, summary, url, website,  coverImage, thumbnail, type,
    logo { image, foregroundColour, backgroundColour },
    builder {name, logo, description, logoBackgroundColour }
    developer {name, logo, description, logoBackgroundColour }
    children {
        features {
            bedrooms, eer,
            bathrooms { total, ensuites, bathrooms} ,
            parking { total }
        }
        listing {
            id, url, type, caption, price, annotations {badge, label} ,
            firstImage { order, type, imageSrc, mediaSrc, title }
            inspections: events(type: INSPECTION) {startTime, endTime, type, id, venue }
        }
    }
}"""

        /**
         * Selects past sale events: agency names, listing media, the features as of each event,
         * and transfer details.
         */
        val historyFragment: String = """history {
    date, 
    agents {
        agency { name }
    },
    listing{ daysOnMarket, relistedDate, saleMethod,
        media {   items { order, type, imageSrc, mediaSrc, title } }
    }
     features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} } 
     transfer { contractDate, transferDate, transferType, purpose, blockSize, price, unimprovedValue, unimprovedValueRatio, source } 
}"""

        /**
         * The two property queries interpolate this only when the rental history flag is on.
         */
        val rentalHistoryFragment: String = """rentalHistory {
    date
    agents {
        agency { name }
    },
    listing{ price, type, daysOnMarket
        media { items { order, type, imageSrc, mediaSrc, title } }
    }
     features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} } 
}"""

        /**
         * The full listing for detail pages. Inspections and auctions are two aliases of events
         * filtered by type; GraphQL requires different names when the same field is selected twice
         * with different arguments.
         */
        val listingFragment: String = """listing { id, url, type, title, description, price, fullPrice, priceLower, priceUpper, priceGuide saleMethod, status, publicVisibleDate, editDate, pageViews, 
    inclusions { brandingLevel, crossPromotion, noBannerAd, showMoreListings }, annotations {badge, label} , relistedDate, agentMessage, scheduledMarketDate,
    availableNow, availableFrom,
    peopleWanted, currentOccupants, roomsAvailable, suitableApplicants,
    features,
    inspections: events(type: INSPECTION) {startTime, endTime, type, id, venue },
    auctions: events(type: AUCTION) { startTime, endTime, type, id , auctionUrl, hasOnlineAuction, venue },
    soi { declaration, documentationUrl,
          estimatedPrice, {lower, upper}
          median { price, type, dateFrom, dateTo, suburb, source},
          comparableSales {price, date, address } }, featuredArticle { id, title, image, url, date, author, tags { label, slug}, excerpt },
    media {items { order, type, imageSrc, mediaSrc, title } }, primaryFeatures { description, icon, image { imageSrc }, title }, secondaryFeatures
}"""

        /**
         * agentsFragment() runs once here during companion initialization with its default
         * argument. Agents under agencies therefore always get awards(onlyHighlighted: false). The
         * property, address, early access and auction queries embed this fragment.
         */
        val agenciesFragment: String = """
            agencies {
                agencyId, name, type, logoBackgroundColour, phone, website, profileUrl, flags, description
                images { tinyLogo, logo },
                ${agentsFragment()}
                 address { id, line1, line2, isUnit, postcode, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } } 
            }
        """.trimIndent()

        /**
         * Joined with + rather than written as a raw string. Each piece starts or ends with a
         * space so fields don't run together; for example, the listing piece closes firstImage and
         * listing before features begins.
         */
        val propertySummaryFragment: String =
            "address { id, line1, line2, isUnit, postcode, formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } } " +
                    " listing{id, url, title, price, annotations {badge, label, tinyLabel, shortLabel } " +
                    " firstImage { order, type, imageSrc, mediaSrc, title } } " +
                    " features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} } " +
                    " "

        /**
         * Four aliases of listings, two items each, for sale, rent, sold and rented, plus their
         * totals. It must stay below propertySummaryFragment, which it embeds at initialization.
         */
        val listingsFragment: String = """ 
            listings { stats { sales, rentals, sold, rented },
                    saleListings: listings(first: 2, type: SALES) {
                        ${propertySummaryFragment}
                    },
                    rentListings: listings(first: 2, type: RENTALS) {
                        ${propertySummaryFragment}
                    },
                    soldListings: listings(first: 2, type: SOLD) {
                        ${propertySummaryFragment}
                    },
                    rentedListings: listings(first: 2, type: RENTED) {
                        ${propertySummaryFragment}
                    }
                },
               """

        /**
         * The fields selected for each suggested property: address, listing summary with first
         * image, features and agency branding.
         */
        val similarPropertiesFields: String = " address { id slug line1 line2 postcode formattedFull, coordinates { latitude, longitude } division { name } state { abbreviation } }  listing{ id, url, type, title, price, annotations {badge, label}  firstImage { order, type, imageSrc, mediaSrc, title } }  features { propertyType, bedrooms, eer, buildingSize bathrooms { total, bathrooms, ensuites } parking { total, garages, carports, other} }  agencies { logoBackgroundColour agencyId images { tinyLogo } } "

        /**
         * Wraps similarPropertiesFields and adds the search diagnostics. It must stay below
         * similarPropertiesFields for the same initialization-order reason, and
         * similarListingsFragment inserts it under each aliased similarListings field.
         */
        val similarPropertiesFragment: String = "similarProperties { $similarPropertiesFields }, totalMatched, queryObject, totalDuration, totalAttempts, skippedAttempts "
    }
}
