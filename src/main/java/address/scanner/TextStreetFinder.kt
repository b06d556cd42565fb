package address.scanner

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import analytics.AnalyticsTracking
import analytics.SimpleAlertDialog
import analytics.UiUtils
import app.database.ListingRepository
import app.logging.ErrorLogger
import app.navigation.PropertyDetailNavigator
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.Street
import au.com.evtevik.model.ViewedListing
import android.util.Log
import androidx.fragment.app.FragmentActivity
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern

/**
 * Processor for street name detection in recognised text
 */
class TextStreetFinder(private val activity: FragmentActivity,
                       private val streetSearchCallback: BarcodeScanListener) : FrameProcessorBase<Text>(streetSearchCallback), ListingsCallback {

    private val textRecognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    private val streetsByName = HashMap<String, ArrayList<Street>>()
    private val streetsByShortName = HashMap<String, ArrayList<Street>>()
    private val logTag = "TextRecognition"
    private var selectedStreet: Street? = null
    private var recognizedText: String? = null
    private var searchType: SearchType = SearchType.ToBuy
    private val searchHelper = StreetSearchRequestBuilder()
    private val listingsByType = HashMap<SearchType, ArrayList<Listing>>()
    /**
     * The whole joined text must be digits, then non-digits, then digits. Group 1 is the leading
     * number, e.g. "12 Smith St" + "2600" joins to "12 Smith St2600" and gives "12".
     */
    private val addressPattern: Pattern = Pattern.compile("(\\d+)(\\D+)(\\d+)")

    /**
     * Searches through a given string for the first matching street in either [streetsByName] or [streetsByShortName].
     */
    private fun findStreet(text: String): Street? {
        // get a lowercase version of the text
        val currentBlockLowerCase = text.lowercase(Locale.ROOT)

        // remove unwanted characters
        val textProcessed = currentBlockLowerCase
            .replace("\n", " ")
            .replace("-", " ")
            .replace("/", " ")
            .replace(",", " ")
            .replace("\\", " ")
            .trim()

        // get streets with a matching name (NOTE: text must not contain any newlines or it's unlikely that there will be a match)
        val streetKeys = streetsByName.keys.filter {
            // Keys are lowercased here too, so map keys of any case match the lowercased text.
            textProcessed.contains(it.lowercase(Locale.ROOT))
        }.toMutableList()

        // get streets with a matching short name (NOTE: text must not contain any newlines or it's unlikely that there will be a match)
        if (streetKeys.isEmpty()) {
            // Short names are only tried when no full street name key was found in the text.
            streetKeys.addAll(streetsByShortName.keys.filter {
                textProcessed.contains(it.lowercase(Locale.ROOT))
            })
        }

        // return the first street whose name or short name appears in the text
        streetKeys.forEach { key ->
            val street = streetsByName[key]?.let {
                // Within a key's list, the first street whose name or short name appears in the
                // text wins.
                return@let it.firstOrNull { candidate ->
                    textProcessed.contains(candidate.name.lowercase(Locale.ROOT)) ||
                        textProcessed.contains(candidate.shortName.lowercase(Locale.ROOT))
                }
            }

            // The same key may also be in the short-name map, so that list is checked before
            // moving to the next key.
            if (street == null) {
                streetsByShortName[key]?.let { shortNameStreets ->
                    shortNameStreets.firstOrNull { candidate ->
                        textProcessed.contains(candidate.name.lowercase(Locale.ROOT)) ||
                            textProcessed.contains(candidate.shortName.lowercase(Locale.ROOT))
                    }?.let {
                        return it
                    }
                }
            } else {
                return street
            }
        }

        // Also reached when both maps are empty.
        return null
    }

    override fun onListingsReceived(listingsReceived: ArrayList<Listing>) {
        // Copied to a local so the null check below covers it, since the field can be reassigned.
        val pendingStreet = selectedStreet
        if (pendingStreet == null || recognizedText == null) {
            // This shouldn't happen, we've attempted to represent a state machine of
            // completing a scan and having exactly one address to search against, if
            // the selectedStreet and recognizedText values here have been set to null
            // then something has gone wrong.
            return
        }

        // Drop price lines from the text read in and extract the street number
        val textLines = recognizedText!!.lines()
        // Lines starting with "$" are dropped so price figures don't break the
        // digits/non-digits/digits pattern.
        val numericLines = ArrayList<String>()
        textLines.forEach { textLine ->
            if (!textLine.startsWith("$")) {
                numericLines.add(textLine)
            }
        }

        // Joined with no separator, so a number on one line and a street on the next read as one
        // string.
        val joinedLines = numericLines.joinToString("")
        var address: String? = null
        val addressMatcher = addressPattern.matcher(joinedLines)
        // matches() needs the entire string to fit the pattern, so any leading text or a third
        // number leaves address null.
        if (addressMatcher.matches()) {
            address = addressMatcher.group(1)
        }

        // Get or create the ArrayList for the existing listings we've found for this search type
        val listingsOfCurrentType: ArrayList<Listing> = if (listingsByType.containsKey(searchType)) {
            // Listings build up across the ToBuy search and the following ToRent search, so a
            // partial match can offer both.
            listingsByType[searchType]!!
        } else {
            ArrayList()
        }

        // Add any listings we've found for this search type to the current list of listings we have
        listingsOfCurrentType.addAll(listingsReceived)
        listingsByType[searchType] = listingsOfCurrentType

        var listingWithExactNumberMatch: Listing? = null
        if (address != null) {
            // Only the batch just received is checked for the number, not listings built up from
            // earlier searches.
            val numberPattern = Regex("(?<!\\d)" + Regex.escape(address) + "(?!\\d)")
            listingWithExactNumberMatch = listingsReceived.firstOrNull { listing ->
                listing.address.contains(numberPattern)
            }
        }

        val matchingListing = listingWithExactNumberMatch
        if (matchingListing != null) {
            AnalyticsTracking.trackEvent("Scan & Find", "Address", "Exact Match")
            AnalyticsTracking.trackEvent("contentTracking", "addressScanner", matchingListing.listingId)

            // Set before navigating, so frames arriving meanwhile are ignored.
            discardData = true
            streetSearchCallback.onAddressDetected(matchingListing.address)
            UiUtils.showLoadingDialog(activity)
            PropertyDetailNavigator.openPropertyById(
                id = matchingListing.listingId,
                source = PageSource.SCAN_AND_FIND,
                context = activity,
                onSuccess = {
                    if (matchingListing.listingId?.isNotEmpty() == true) {
                        ListingRepository.getInstance(activity).addViewedListing(ViewedListing(matchingListing.listingId))
                    }
                    UiUtils.dismissLoadingDialog(activity)
                },
                onFailure = {
                    UiUtils.dismissLoadingDialog(activity)
                    val alertDialog = SimpleAlertDialog(activity)
                    alertDialog.showServerError()
                }
            )

            // Cleared so the next scan doesn't inherit these listings.
            listingsByType.clear()
        } else if (searchType == SearchType.ToBuy) {
            // No exact match among sale listings, so the same street is searched again as rentals.
            // discardData stays true while that is pending.
            searchType = SearchType.ToRent
            discardData = true
            searchHelper.enqueueSearch(pendingStreet, searchType, this)
        } else {
            // Log a partial-match event
            val listingsOfAllTypes = ArrayList<Listing>()
            // After both searches fail, the partial match gets listings of every type collected.
            listingsByType.entries.forEach {
                listingsOfAllTypes.addAll(it.value)
            }
            AnalyticsTracking.trackEvent("Scan & Find", "Address", "Partial Match")
            streetSearchCallback.onListingsFound(listingsOfAllTypes, pendingStreet)

            listingsByType.clear()
        }
    }

    override fun processImage(image: InputImage): Task<Text> {
        return textRecognizer.process(image)
    }

    override fun handleError(e: Exception) {
        ErrorLogger.logError(e)
    }

    /**
     * Get the count of total keys searched for.
     */
    fun getStreetCount(): Int {
        // A name present in both maps is counted twice.
        return streetsByName.size + streetsByShortName.size
    }

    /**
     * Searches the recognised lines, blocks and full text for a street and starts a listing search for it
     */
    override fun onSuccess(results: Text, frameMetadata: FrameMetadata) {
        // search through the results
        val blocks = results.textBlocks

        // Set once a search is enqueued, so only one street is looked up at a time.
        if (discardData) {
            // a result is already pending, don't process this image
            return
        }
        val blocksSize = blocks.size
        // Order: each line of a block, then the whole block, then the full text. The first street
        // found stops the search.
        for (i in 0 until blocksSize) {
            val lines = blocks[i].lines

            lines.forEach {
                val lineSearchName: String = it.text

                val selectedStreet = findStreet(lineSearchName)

                // if found then exit with street
                selectedStreet?.let { street ->
                    this.recognizedText = it.text
                    this.selectedStreet = street
                    discardData = true
                    // Every new detection starts at ToBuy; onListingsReceived moves on to ToRent.
                    this.searchType = SearchType.ToBuy
                    this.searchHelper.enqueueSearch(street, searchType, this)
                    return
                }
            }

            // process blocks
            val currentBlockText: String = blocks[i].text
            val selectedStreet = findStreet(currentBlockText)
            selectedStreet?.let { street ->
                this.recognizedText = currentBlockText
                this.selectedStreet = street
                discardData = true
                this.searchType = SearchType.ToBuy
                this.searchHelper.enqueueSearch(street, searchType, this)
                return
            }
        }

        // if we have got to this point and not found a result then search the entire body of text as the last attempt
        val bodyContents = results.text

        val selectedStreet = findStreet(bodyContents)
        selectedStreet?.let { street ->
            this.recognizedText = results.text
            this.selectedStreet = street
            discardData = true
            this.searchType = SearchType.ToBuy
            this.searchHelper.enqueueSearch(street, searchType, this)
        }
    }

    /**
     * Sets the streets to find by short name
     */
    fun setShortNameStreets(streets: HashMap<String, ArrayList<Street>>) {
        // Replaces rather than merges the previous streets.
        streetsByShortName.clear()
        streetsByShortName.putAll(streets)
    }
    /**
     * Sets the main streets to find
     */
    fun setStreetsByName(streets: HashMap<String, ArrayList<Street>>) {
        // Replaces rather than merges the previous streets.
        streetsByName.clear()
        streetsByName.putAll(streets)
    }

    override fun stop() {
        // A failed close is logged and not rethrown.
        try {
            textRecognizer.close()
        } catch (e: IOException) {
            Log.e(logTag, "Exception thrown while trying to close Text Detector: $e")
        }
    }


}
