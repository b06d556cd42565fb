/*
 * Lets the user edit the note stored for one listing and save it through NotesRepository. Callers
 * start it with request 57, a Listing parcel and an optional view-source string. onCreate reads
 * these, fills the editor with the stored favorite value and builds suggestion chips. Every text
 * change rebuilds the chips so that lines already in the note are hidden, and tapping a chip
 * appends it as a new line. The Manage chip opens ManageSuggestionsActivity with request 59, and
 * the chips are rebuilt when it returns. Back and Save both save; Cancel returns RESULT_OK with a
 * canceled flag.
 */
package au.com.evtevik.activity.notes

import analytics.Analytics
import analytics.AnalyticsTracker
import analytics.AppPreferences
import analytics.NotesSuggestions
import analytics.PreferenceKey
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics3.EventAttributes
import analytics3.EventName
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.SearchFormBinding3
import app.database.EvteVikDao
import app.notes.NotesAddListener
import app.notes.NotesRepository
import app.theme.FontToken.StandardTokens
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.View.FontButton
import au.com.evtevik.model.Listing

class NotesEditActivity : AppCompatActivity() {
    /**
     * Null when the intent holds no Listing parcel; saveNote then does nothing.
     */
    private var listing: Listing? = null
    /**
     * Set only when the source extra matches a NoteViewSource; it is sent as the interaction CTA
     * in the view event.
     */
    private var viewSource: NoteViewSource? = null
    private lateinit var binding: SearchFormBinding3

    /**
     * Starts the editor for a listing known only by its address and id, with request 57 as open
     * does. The extras named here carry the two to the notes onboarding screen.
     */
    class Launcher {
        val addressExtra = "Notes_Address"
        val listingIdExtra = "Notes_Listing_Id"

        /**
         * Builds a bare Listing holding only the id and address and sends it under the same
         * "Listing" key that open uses. No view source is sent, so viewSource stays null.
         */
        fun start(address: String, listingId: String, activity: Activity) {
            val listing = Listing().apply {
                this.listingId = listingId
                setAddress(address)
            }
            activity.startActivityForResult(Intent(activity, NotesEditActivity::class.java).putExtra("Listing", listing), 57)
        }
    }

    companion object {
        @JvmField
        val launcher = Launcher()

        /**
         * Request 57 lets the caller spot the result: RESULT_OK with no data after a save, or with
         * NotesCanceledKey set to true after a cancel.
         */
        fun open(activity: Activity, listing: Listing, viewSource: NoteViewSource) {
            val intent = Intent(activity, NotesEditActivity::class.java)
            intent.putExtra("Listing", listing)
            intent.putExtra("Edit_Note_View_Source", viewSource.source)
            activity.startActivityForResult(intent, 57)
        }

        private fun onSaveClicked(activity: NotesEditActivity, view: View) {
            UiUtils.hideKeyboard(activity)
            activity.saveNote()
        }

        /**
         * Cancel still reports RESULT_OK; callers tell it apart from a save only by the
         * NotesCanceledKey extra.
         */
        private fun onCancelClicked(activity: NotesEditActivity, view: View) {
            UiUtils.hideKeyboard(activity)
            val data = Intent()
            data.putExtra("NotesCanceledKey", true)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }

        /**
         * view is the button inside suggestionView, and its tag holds the suggestion text. The
         * appended text joins any unfinished last line: a note "a" plus "b\n" becomes the line
         * "ab". Appending also fires the text watcher, which rebuilds the chips.
         */
        private fun onSuggestionTapped(activity: NotesEditActivity, suggestionView: View, view: View) {
            val text = (view.tag as String)
            activity.binding.searchInput.append("${text}\n")
            activity.binding.tagLayout.removeView(suggestionView)
            activity.binding.tagLayout.invalidate()
            Analytics.trackEvent("uiAction", "buttonPress", "Edit Note: Text Suggestion Tapped: $text")
        }

        /**
         * onActivityResult checks for request 59 to rebuild the chips, whatever result code comes
         * back.
         */
        private fun onManageClicked(activity: NotesEditActivity, view: View) {
            activity.startActivityForResult(Intent(activity, ManageSuggestionsActivity::class.java), 59)
        }
    }

    /**
     * Does nothing unless both the listing and its id are present. The stored value is read first
     * only to label the analytics event, where non-empty counts as an existing note. The activity
     * finishes only inside onAddFinished, so the loading dialog stays up while the add runs.
     */
    private fun saveNote() {
        listing?.let { listing ->
            listing.listingId?.let {
                val favorite = EvteVikDao.getInstance(this).getFavoriteValue(it) ?: ""
                val notesRepository = NotesRepository()
                notesRepository.addNote(it, binding.searchInput.text.toString(), object : NotesAddListener {
                    override fun onAddStarted() {
                        UiUtils.showLoadingDialog(this@NotesEditActivity)
                    }

                    override fun onAddFinished() {
                        UiUtils.dismissLoadingDialog(this@NotesEditActivity)
                        Analytics.trackEvent("uiAction", "buttonPress",
                                if (favorite.isNotEmpty()) "Existing Note Saved" else "New Note Saved")
                        // No data intent is attached, which is how a save differs from a cancel.
                        setResult(RESULT_OK)
                        finish()
                    }
                })
            }
        }
    }

    /**
     * Splits the note on "\n" and drops suggestions that exactly match a line. For example,
     * "Garage\nPool" hides "Garage" and "Pool" but not "pool" or "Garage ", because case and
     * spaces must match.
     */
    private fun refreshSuggestions() {
        val alreadyAdded = ArrayList<String>()
        // A null text gives an empty list, so no suggestion is hidden.
        alreadyAdded.addAll(binding.searchInput.text?.split("\n") ?: arrayListOf())
        val suggestions = ArrayList<String>()
        suggestions.addAll(NotesSuggestions.getSuggestions(this))
        // Hide suggestions that are already lines of the note.
        suggestions.removeAll(alreadyAdded.toSet())

        // Clearing every chip, Manage included, before rebuilding keeps repeated calls from
        // stacking duplicates.
        binding.tagLayout.removeAllViews()
        binding.tagLayout.invalidate()
        suggestions.forEach {
            val addded = UiUtils.createTaggedTextButton(it, this)
            // Passing the whole chip lets the tap handler remove the chip and not only its button.
            addded.findViewById<FontButton>(R.id.fontButton).setOnClickListener { tappedView -> onSuggestionTapped(this, addded, tappedView) }
            binding.tagLayout.addView(addded)
        }

        // Add the 'Manage' button
        val showMore = UiUtils.createTaggedTextButton(getString(R.string.manage), this)
        showMore.findViewById<FontButton>(R.id.fontButton).apply {
            // Customise this button.
            background = ContextCompat.getDrawable(this@NotesEditActivity, R.drawable.rounded_corner_button_bg)
            setTextColor(ContextCompat.getColor(this@NotesEditActivity, R.color.logo_color))
            setOnClickListener { onManageClicked(this@NotesEditActivity, it) }
        }

        // Added after the loop, so Manage is always the last chip and is present even when every
        // suggestion is hidden.
        binding.tagLayout.addView(showMore)
    }

    private fun showOnboardingIfNeeded() {
        // The flag is stored as soon as the dialog is shown, so onboarding appears once even if
        // dismissed at once, although onResume checks on every resume.
        if(AppPreferences.getInstance(this).getBooleanWithDefault(PreferenceKey.NOTES_ONBOARDING_SHOWN, false).not()){
            NotesDialogFragment(this).show(supportFragmentManager, NotesDialogFragment.dialogClass.name)
            AppPreferences.getInstance(this).putBoolean(PreferenceKey.NOTES_ONBOARDING_SHOWN, true);
        }
    }

    override fun onActivityResult(requestCode:Int,resultCode:Int,data:Intent?){
        super.onActivityResult(requestCode,resultCode,data)
        // Only the Manage request is handled here; results of other requests are ignored.
        if(requestCode == 59){
            refreshSuggestions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchFormBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        Analytics.trackScreen("Edit Note")
        intent.getStringExtra("Edit_Note_View_Source")?.let {
            NoteViewSource.findBySource(it)?.let { viewSource = it }
        }
        // The typed getParcelableExtra exists from API 33. The older path uses a safe cast, so an
        // extra of another type gives null.
        listing = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("Listing", Listing::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("Listing") as? Listing
        }

        listing?.let { listing ->
            val originalAddress = listing.address
            // Empty when no note is stored, so the editor starts blank.
            val favorite = EvteVikDao.getInstance(this).getFavoriteValue(listing.listingId) ?: ""

            if (originalAddress != null) {
                // "1 Main St, Town" becomes "1 Main St,\n Town": each comma ends a title line, and
                // the following space is kept.
                if (originalAddress.contains(",")) {
                    binding.titleText.text = SpannableTextBuilder.createSpannable(originalAddress.replace(",", ",\n"), StandardTokens.bodyMedium)
                } else {
                    binding.titleText.text = SpannableTextBuilder.createSpannable(originalAddress, StandardTokens.bodyMedium)
                }
            } else {
                // A listing without an address shows an empty title.
                binding.titleText.text = SpannableTextBuilder.createSpannable("", StandardTokens.bodyMedium)
            }
            binding.searchInput.setText(favorite, TextView.BufferType.EDITABLE)
            binding.searchInput.requestFocus()
            
            // The CTA is null when no known view source came in the intent.
            AnalyticsTracker.trackEvent(EventName.VIEW_LISTING_NOTE, null, listOf(listing, EventAttributes(interactionCTA = viewSource?.source ?: null)), this)
        }

        // Runs after the prefill, so chips that match lines of an existing note are hidden from
        // the start.
        refreshSuggestions()

        // Registered after setText, so the prefill does not trigger it; the explicit call above
        // covers that case.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                refreshSuggestions()
            }
        })

        // Hides only the chip row; the chips are still built and refreshed.
        if (AppContext.instance.shouldShowNotesSuggestion()) {
            binding.chipScroll.visibility = View.VISIBLE
        } else {
            binding.chipScroll.visibility = View.GONE
        }

        binding.searchButton.setOnClickListener { onSaveClicked(this, it) }
        binding.logoImage.setOnClickListener { onCancelClicked(this, it) }

        // Back is consumed here and saves instead of closing; the activity closes only through the
        // save's finish callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                saveNote()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        UiUtils.hideKeyboard(this)
    }

    /**
     * Runs on each return to the screen, including after Manage, so the onboarding check and
     * keyboard focus repeat.
     */
    override fun onResume() {
        super.onResume()
        showOnboardingIfNeeded()
        UiUtils.focusAndShowKeyboard(this, binding.searchInput)
    }
}
