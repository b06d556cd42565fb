/*
 * Runs a screen that adds or edits one commute place for a property: a location picked through
 * Places autocomplete, a name of up to 16 characters and a travel mode. The caller passes a
 * property detail and a commute in the launch intent, and onCreate reads them before it builds the
 * header and the list. Row callbacks write the name and mode straight into the shared commute. A
 * place result replaces the commute with a copy. Saving validates the fields, which sets the error
 * fields the rebuilt rows read, then fetches preferences, merges the commute into the stored list,
 * pushes the list to the server and finishes with RESULT_OK.
 */
package au.com.evtevik.activity.traveltimes

import account2.UserAccount
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.GridButtonItem
import analytics.GridButtonViewHolder.GridButtonModel
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.binding.RecyclerBinding
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import app.dialogs.NotificationPreferences
import app.theme.FontToken
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.InputRowHolder.InputRowModel
import app.ui.items.SpannableActionItem
import items.TextFieldItem
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.NavBarActivity
import au.com.evtevik.model.Commute
import au.com.evtevik.model.Coordinate
import au.com.evtevik.model.Mode
import au.com.evtevik.model.PropertyDetail
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import java.util.UUID
import kotlin.math.abs
import kotlin.math.cos

class UpsertCommuteActivity : NavBarActivity() {

    /**
     * Inflated in onCreate, and it has to exist before setupRecyclerView runs, since that method
     * reads its recycler view.
     */
    private lateinit var upsertCommuteBinding: RecyclerBinding

    /**
     * Assigned only in setupRecyclerView, so refreshSections or a place result handled before that
     * point would hit an uninitialised lateinit.
     */
    private lateinit var sectionedAdapter: SectionedAdapter
    /**
     * Used only to centre the place search; if it is null, or has no address, the search centres
     * on latitude 0, longitude 0.
     */
    private var detail: PropertyDetail? = null
    /**
     * The single source of truth for the form; if it is null, the rows render empty and
     * saveCommute returns before any network call.
     */
    private var commute: Commute? = null
    private lateinit var placesClient: PlacesClient
    /**
     * Set by validateInputs and read when rows are rebuilt; onActivityResult clears only the row's
     * copy, and the next save revalidates anyway.
     */
    private var placeError: SpannableString? = null
    /**
     * Any non-null value makes the name field show the required-name message instead of the length
     * hint.
     */
    private var nameError: SpannableString? = null

    companion object
    {
        // The extra keys must match the ones onCreate reads; the caller learns of a successful
        // save through request code 70 with RESULT_OK.
        fun launch(context: Activity, detail: PropertyDetail, commute: Commute) {
            val intent: Intent = Intent(context, UpsertCommuteActivity::class.java)
            intent.putExtra("detail", detail)
            intent.putExtra("commute", commute)
            context.startActivityForResult(intent, 70)
        }
    }

    /**
     * Shown only after a failed save, in the error colour.
     */
    private fun nameRequiredError () : SpannableString
    {
        return SpannableTextBuilder.createSpannable(text = "Please add a name of up to 16 characters",
                                                    token = FontToken.StandardTokens.bodySmall,
                                                    color = StringIds.error)
    }

    /**
     * Shown as standing helper text in the hint colour while there is no name error; its 16
     * matches maxChars on the field.
     */
    private fun nameLengthError () : SpannableString
    {
        return SpannableTextBuilder.createSpannable(text = "Maximum 16 characters",
                                                    token = FontToken.StandardTokens.bodySmall,
                                                    color = StringIds.hint)
    }

    /**
     * return true if valid
     *
     */
    private fun validateInputs(): Boolean
    {
        // Every check runs even after one fails, so a form missing both fields shows both messages
        // at once.
        var success: Boolean = true

        // Both errors are reset first, so a field that has since been filled in loses its old
        // message.
        placeError = null
        nameError = null

        // A null commute or a null place name counts as missing, as does a place that was never
        // picked.
        if (commute?.placeName?.isEmpty() ?: true) {
            placeError = SpannableTextBuilder.createSpannable(text = "Please provide a location",
                                                              token = FontToken.StandardTokens.bodySmall,
                                                              color = StringIds.alert)
            success = false
        }

        // Only emptiness is checked here; the text field itself caps the length at 16, and a name
        // made only of spaces passes.
        if ((commute?.name ?: "").isEmpty() ) {
            nameError = nameRequiredError()
            success = false
        }

        return success
    }

    // refresh the items in the recyclerview.
    //
    private fun refreshSections()
    {
        var adapter: SectionAdapter

        // The whole list is rebuilt from the current commute and error fields rather than patched
        // row by row.
        sectionedAdapter.clearAll()

        adapter = buildSections()
        sectionedAdapter.addAdapter(adapter,true)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView()
    {
        sectionedAdapter = SectionedAdapter(upsertCommuteBinding.recyclerView)

        upsertCommuteBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@UpsertCommuteActivity)
            adapter = sectionedAdapter
        }

        // Returning false lets scrolling and taps carry on; the listener only hides the keyboard
        // on each touch.
        upsertCommuteBinding.recyclerView.setOnTouchListener{_, _ ->
            UiUtils.hideKeyboard(this)
            false
        }


        // The first render shows no errors, because validateInputs has not run yet.
        refreshSections()
    }


    private fun initPlaces()
    {
        // The guard keeps Places from being initialised a second time when the screen is opened
        // again in the same process.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(applicationContext, getString(StringResources.placesApiKey))
        }
        placesClient = Places.createClient(this)

        commute?.apply {
            // An empty id marks a new commute, so the same test picks both the screen name and the
            // labels built later.
            setScreenName(screenName = if (id.isEmpty()) "Travel Time Add Place" else "Travel Time Edit Place")
        }
    }


    private fun launchPlaceSearch()
    {
        var fields: List<Place.Field>
        var lat: DoubleArray
        var latLng: LatLng
        var bounds: RectangularBounds
        // In metres: a 200 km half-width around the property.
        var distance = 200000.0
        var centre: LatLngBounds.Builder
        var latLngBounds: LatLngBounds
        var countries: List<String>

        fields = listOf(Place.Field.ID,Place.Field.NAME, Place.Field.ADDRESS,Place.Field.LAT_LNG)

        latLng = LatLng(detail?.address?.latitude ?: 0.0, detail?.address?.longitude ?: 0.0)

        // A builder given one point yields bounds whose centre is that same point.
        centre = LatLngBounds.builder()
        centre.include(latLng)
        latLngBounds = centre.build()

        // The returned order is south latitude, west longitude, north latitude, east longitude.
        lat = computeSearchBounds(distance, latLngBounds.center.latitude, latLngBounds.center.longitude)

        // Indices 0 and 1 form the south-west corner; indices 2 and 3 form the north-east corner.
        bounds = RectangularBounds.newInstance(LatLng(lat[0], lat[1]), LatLng(lat[2], lat[3]))

        countries = listOf("AU")
        //Start the autocomplete intent.
        var intent: Intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).setCountries(countries).setLocationRestriction(bounds).build(this)
        // Code 69 is the one onActivityResult checks for.
        startActivityForResult(intent, 69)
    }

    private fun saveCommute()
    {
        // clear old errors and get any new ones.
        val isValid = validateInputs()

        if (!isValid)
        {
            // The rebuild is what makes the errors just set by validateInputs visible.
            refreshSections()
            return
        }

        // With no stored user the save stops silently, and no dialog or error is shown.
        val user : UserAccount = AppPreferences.getInstance(this).user ?: return
        val savedCommute : Commute = commute ?: return

        UiUtils.showLoadingDialog(this)

        // Everything below, including the merge and both saves, runs only if this fetch succeeds;
        // on failure the spinner is dismissed and a server error is shown.
        NotificationPreferences().fetchPreferences(user.token, arrayListOf("commutes"),  {
            // The id is assigned only once the fetch has succeeded. If the later push fails, the
            // id stays set, so a retry takes the update path and replaces by id instead of adding
            // a duplicate.
            if (savedCommute.id == "") {
                savedCommute.id = (UUID.randomUUID()).toString()
                AnalyticsTracking.trackEvent("Add travel time place")
            } else {
                AnalyticsTracking.trackEvent("Update travel time place")
            }

            // get the list of current commutes.
            //
            var commutes: ArrayList<Commute> = Commute.fromUserDefaults()
            var index: Int
            // Matches by id, so an edit replaces its entry in place and keeps the list order,
            // while a new commute is appended at the end.
            index = commutes.indexOfFirst { commute -> commute.id == savedCommute.id }

            if (index == -1) {
                commutes.add(savedCommute)
            } else {
                commutes[index] = savedCommute
            }

            // save to user defaults
            //
            Commute.toUserDefaults(commutes)


            // save to server
            //
            NotificationPreferences().pushCommutes(user.token, commutes,  {
                // Only this path sets RESULT_OK; closing the screen any other way leaves Android's
                // default cancelled result.
                UiUtils.dismissLoadingDialog(this)
                setResult(RESULT_OK)
                finish()
            }, {_ ->
                UiUtils.dismissLoadingDialog(this)

                SimpleAlertDialog(context =this@UpsertCommuteActivity).showServerError()
            })


        }, {_ ->
            UiUtils.dismissLoadingDialog(this)

            SimpleAlertDialog(context =this@UpsertCommuteActivity).showServerError()
        })



    }

    // Compute a box around the property address.
    private fun computeSearchBounds(
        distance: Double,
        latitude: Double,
        longitude: Double
    ): DoubleArray {
        // Converts metres to degrees of latitude at about 111.2 km per degree, so 200000 gives
        // about 1.799 degrees.
        val latInteval: Double = distance / 1000.0 / 111.2f
        // The constant is pi/180, converting degrees to radians before cos; abs keeps the cosine
        // positive for southern latitudes, e.g. latitude -35 gives about 0.819.
        val lonInterval: Double = latInteval / abs(x = cos(x = 0.017453292519943295 * latitude))
        // At latitude -35 and longitude 150, the longitude interval is 1.799 / 0.819, about 2.196,
        // giving roughly [-36.80, 147.80, -33.20, 152.20]; at the equator the two intervals are
        // equal.
        return doubleArrayOf(
            latitude - latInteval,
            longitude - lonInterval,
            latitude + latInteval,
            longitude + lonInterval
        )
    }

    private fun createCloseAction() : BarButton
    {
        return BarButton(title = getString(StringResources.close),
                         action = {
                             UiUtils.hideKeyboard(this)
                             finish()
                         })
    }

    private fun createHeader() : NavigationItem
    {
        // A null commute leaves the title null, and an empty id selects the add wording.
        var title: String? = commute?.let {
            if (it.id.isEmpty()) {
                "Add a place"
            } else {
                "Edit '" + (it.name ) + "'"
            }
        }


        return NavigationItem(title =  title,
                              leftItem = createCloseAction() )
    }

    private fun buildSections() : SectionAdapter
    {
        val section = SectionAdapter(identifier = "Upsert Commute")
        var suggestions: MutableList<GridButtonItem>

        // The index is -1 when the mode is null or matches no Mode title.
        val selectedIndex =  Mode.values().indexOfFirst {
            it.title == commute?.mode
        }

        section.items.add(ImpressionSpacerModel(16))

        section.items.add(SpannableActionItem(SpannableTextBuilder.createSpannable(text = "What's the location?",
                                              token = FontToken.StandardTokens.bodyMediumAlt)))

        // Tapping this row opens the autocomplete overlay; its text only changes through a place
        // result.
        section.items.add(InputRowModel(inputText = commute?.placeName,
                                        hint = "Type an address or place name",
                                        errorMessage =  placeError,
                                        topPadding = 8,
                                        bottomPadding = 8,
                                        action = {launchPlaceSearch()}))

        section.items.add(ImpressionSpacerModel(height = 8))

        section.items.add(SpannableActionItem(SpannableTextBuilder.createSpannable(text = "Give it a name",
                                                                                   token = FontToken.StandardTokens.bodyMediumAlt)))

        // The callback writes each keystroke into the commute, so the typed name survives the
        // rebuild that follows a failed save.
        section.items.add(TextFieldItem.Model(currentValue = commute?.name,
                                              placeholder = "This might be 'Work' or 'School'",
                                              imeOptions = EditorInfo.IME_ACTION_DONE,
                                              error = if (nameError == null) nameLengthError() else nameRequiredError(),
                                              showError = nameError != null,
                                              topSpacingDp = 8,
                                              bottomSpacingDp = 8,
                                              maxChars = 16,
                                              onValueChange = {n->
                                                  commute?.name = n
                            }))


        section.items.add(ImpressionSpacerModel(height = 16))


        section.items.add(SpannableActionItem(SpannableTextBuilder.createSpannable(text = "How do you get there?",
                                                                                   token = FontToken.StandardTokens.bodyMediumAlt)))

        suggestions = ArrayList<GridButtonItem>()
        for (mode in Mode.values()) {
            // isChecked marks Driving for every commute, while the commute's own mode reaches the
            // grid only through selectedIndex.
            suggestions.add(GridButtonItem(title = mode.title,
                                           image = mode.icon,
                                           isChecked =  mode === Mode.Driving))
        }

        // Selecting a tile stores its title as the mode without rebuilding the list.
        section.items.add(GridButtonModel(items = ArrayList(suggestions),
                                          selectedIndex = selectedIndex,
                                          action ={item->
                                              // store the change in the commute model
                                              commute?.mode = item.title
                        }))

        section.items.add(ImpressionSpacerModel(height = 16))

        // The label follows the same empty-id test: Add for a new commute, Update for an existing
        // one.
        section.items.add(ButtonItem(
            title = commute?.let { if (it.id.isEmpty()) "Add" else "Update" } ?: "Add",
            type = ButtonStyle.RED,
            action = {
                saveCommute()
            }))

        return section
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        var place: Place
        var commuteCopy: Commute?
        var inputRow: InputRowModel?
        var index: Int

        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored after the super call; a cancelled search falls through
        // and changes nothing.
        if (requestCode == 69) {
            if (resultCode == RESULT_OK)
            {
                if (data == null) {
                    return
                }

                place = Autocomplete.getPlaceFromIntent(data)

                // copy keeps the name, mode and id and replaces only the place fields, its point
                // included; a null place name or address becomes empty. If commute is null it stays null.
                commuteCopy = commute?.copy(addressLine1 = (place.formattedAddress  ?: ""),
                                            placeID = place.id,
                                            placeName = place.displayName ?: "",
                                            coordinate = place.location?.let { Coordinate(it.latitude, it.longitude) } ?: commute!!.coordinate)
                commute = commuteCopy

                // Only the location row model is patched and redrawn, so the rest of the list is
                // left as it is.
                inputRow = sectionedAdapter.items.find { it is InputRowModel } as InputRowModel?

                if (inputRow != null)
                {
                    inputRow.inputText = place.displayName
                    inputRow.errorMessage = null

                    // The index is the row's position in the adapter's flattened item list, which
                    // notifyItemChanged needs.
                    index = sectionedAdapter.items.indexOf(element = inputRow)
                    sectionedAdapter.notifyItemChanged(index)
                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR)
            {
                // On an autocomplete error the status message is shown in a toast and logged, and
                // the commute stays unchanged.
                var status: Status = Autocomplete.getStatusFromIntent(data)
                var message: String?
                Toast.makeText(this, "Error: " + status.statusMessage, Toast.LENGTH_LONG).show()
                message = status.statusMessage
                Log.i("UpsertCommute", message ?: "")
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        upsertCommuteBinding = RecyclerBinding.inflate(layoutInflater)
        // Placed at index 0 of the nav container, ahead of any views already in it.
        navBinding.contentContainer.addView(upsertCommuteBinding.getRoot(), 0)

        // A missing extra leaves the matching field null instead of failing.
        intent.apply {
            getParcelableExtra<Commute>("commute")?.let { commute = it }
            getParcelableExtra<PropertyDetail>("detail")?.let { detail = it }
        }


        // The extras must be read before this call and the header, since both read commute; the
        // recycler comes last because building rows needs the commute and the binding.
        initPlaces()
        bindNavigationItem(item = createHeader())

        setupRecyclerView()
    }

}
