/*
 * Shows one listing as a card fragment built from arguments that the Factory writes and
 * onCreateView reads back. Optional buttons are added by listing data: inspection times, a price
 * guide or build-to-rent notice, and a notes button for favorited listings. Tapping the card logs
 * an analytics event, shows a loading dialog and opens the property detail. The notes button
 * starts the editor with request code 57, and onActivityResult checks that same code before
 * confirming saved notes, so the two values must change together.
 */
package app.evtevik.propertylist

import app.search2.SearchCardsBuilder
import analytics.AnalyticsTracker
import analytics.EventPropertiesSource
import analytics.LoadingDialog
import analytics.SnackbarHelper
import analytics.SpannableTextBuilder
import analytics2.ResultSection
import analytics3.EventAttributes
import analytics3.EventName
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import app.binding.CardItemBinding5
import app.database.EvteVikDao
import app.database.ListingRepository
import app.listing.card.ListingCardHolder
import app.logging.ErrorLogger
import app.navigation.PropertyDetailNavigator
import app.theme.FontToken
import app.ui.items.ButtonConfiguration
import app.ui.items.ColorStyle
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StyleIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.notes.NotesEditActivity
import au.com.evtevik.model.Listing
import au.com.evtevik.model.ViewedListing
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ListingCardFragment : Fragment() {

    private var listing: Listing? = null
    private var viewSource: PageSource? = null
    private var isSingleListing: Boolean = false
    private val TAG = ListingCardFragment::class.java.simpleName

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any canceled result, whatever the request, ends handling here.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        // 57 is the request code used when opening the notes editor, whose cancel also returns
        // RESULT_OK with NotesCanceledKey set
        if (requestCode == 57 && resultCode == Activity.RESULT_OK && data?.getBooleanExtra("NotesCanceledKey", false) != true) {
            // The confirmation shows only for an OK result that lacks the canceled flag. A missing
            // data intent also counts as not canceled, because the null-safe call yields null,
            // which is not true.
            SnackbarHelper.showInfoBox(
                requireContext(),
                requireView(),
                "Your notes have been successfully updated",
                null,
                ColorStyle.MY_ACCOUNT_STYLE,
                3000,
                VerticalPadding(bottom = 24),
            )
        }
    }

    companion object Factory {
        @JvmStatic
        fun create(listing: Listing?, viewSource: PageSource?, isSingleListing: Boolean): ListingCardFragment {
            val fragment = ListingCardFragment()
            val bundle = Bundle(1)
            // These keys must match the ones onCreateView reads. The view source is stored as its
            // source string and rebuilt later with PageSource.fromSource.
            bundle.putParcelable("LISTING_PARAM", listing)
            bundle.putBoolean("isSingleListing", isSingleListing)
            bundle.putString("listingViewSource", viewSource?.source)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.run {
            // API 33 and above use the typed getParcelable overload. Older versions use the
            // untyped call with a safe cast, so a value of another type leaves listing null.
            listing = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("LISTING_PARAM", Listing::class.java)
            } else {
                getParcelable<Parcelable>("LISTING_PARAM") as? Listing
            }
            getString("listingViewSource")?.let {
                viewSource = PageSource.fromSource(it)
            }
            isSingleListing = getBoolean("isSingleListing", false)
        }

        // If the inflater service is unavailable, the fragment returns no view at all.
        val inflaterr = requireActivity().getSystemService<LayoutInflater>() ?: return null
        val binding = CardItemBinding5.inflate(inflaterr)
        val listingHolder = ListingCardHolder(binding)
        listing?.let{ _listing ->
            val favIntentValue = EvteVikDao.getInstance(requireActivity()).getFavoriteValue(_listing.listingId)
            val isSingleListing = isSingleListing
            // An empty inspection string means no inspection button.
            val fourthButtonConfig = if (_listing.inspectionListingString.isNotEmpty()) {
                ButtonConfiguration(
                    title = SpannableTextBuilder.createSpannable(_listing.inspectionListingString, FontToken.StandardTokens.labelSmallRegular),
                    icon = DrawableIds.drawable_L0,
                    iconColor = StringIds.string_N,
                    iconSize = Size(18, 18),
                    backgroundColor = StringIds.string_n,
                    backgroundDrawable = DrawableIds.drawable_d,
                )
            } else null

            val priceGuide = _listing.priceGuide
            val fifthButtonConfig =
                if (priceGuide != null) {
                    // Only this prefix is bolded, so "Price guide $500k" renders "Price guide"
                    // bold and the value regular.
                    val priceGuideTitle = "Price guide"
                    ButtonConfiguration(
                        title = SpannableTextBuilder.createStyledSpannable(
                            "$priceGuideTitle $priceGuide",
                            FontToken.StandardTokens.labelSmallRegular,
                            boldStrings = arrayListOf(priceGuideTitle),
                            boldToken = FontToken.StandardTokens.labelSmallBold
                        ),
                        icon = DrawableIds.drawable_C1,
                        iconPosition = Gravity.END,
                        iconSize = Size(18, 18),
                        backgroundColor = StringIds.string_S,
                        backgroundDrawable = DrawableIds.drawable_d,
                        action = {
                            activity?.let {
                                // An explanatory dialog that its OK button dismisses.
                                MaterialAlertDialogBuilder(it, StyleIds.m)
                                    .setTitle(SpannableTextBuilder.createSpannable("Price Guide", FontToken.StandardTokens.titleMediumAlt))
                                    .setMessage(SpannableTextBuilder.createSpannable("This price guide has been provided by the agent as an estimate only.", FontToken.StandardTokens.bodyMedium))
                                    .setPositiveButton(SpannableTextBuilder.createSpannable("OK", FontToken.StandardTokens.bodyMediumAlt, color = StringIds.string_D)) { dialog, _ ->
                                        dialog?.dismiss()
                                    }
                                    .show()
                            }
                        }
                    )
                } else if (_listing.developmentInfo?.type == "RENTAL") {
                    ButtonConfiguration(
                        title = SpannableTextBuilder.createSpannable("Build-to-Rent", FontToken.StandardTokens.labelSmallRegular),
                        icons = arrayListOf(DrawableIds.drawable_U1, DrawableIds.drawable_C1),
                        icon = null,
                        iconColor = StringIds.string_e,
                        iconSize = Size(20, 20),
                        backgroundDrawable = DrawableIds.drawable_a,
                        action = {
                            activity?.let { SearchCardsBuilder.showBuildToRentDialog(it) }
                        }
                    )
                } else {
                    null
                }
            // The notes editor receives the listing and view source, and its result returns to
            // onActivityResult under request code 57.
            val buttonConfig = if (!favIntentValue.isNullOrEmpty()) {
                ButtonConfiguration(
                    icon = DrawableIds.drawable_j1,
                    iconSize = Size(24, 24),
                    backgroundColor = StringIds.string_s,
                    backgroundDrawable = DrawableIds.drawable_d,
                    action = {
                        val intent = Intent(activity, NotesEditActivity::class.java)
                        intent.putExtra("Listing", _listing)
                        intent.putExtra(
                            "Edit_Note_View_Source",
                            viewSource?.source
                        )
                        startActivityForResult(
                            intent,
                            57
                        )
                    }
                )
            } else null

            // Checkbox taps on the favorite control run this lambda, which does nothing.
            val favAction : (CheckBox) -> Unit = {
            }

            // Featured cards are always bound as top spots, without a separator and with the
            // agency logo.
            val model = ListingCardHolder.ListingCardModel(
                listing = _listing,
                isTopSpot = true,
                fourthButtonConfig = fourthButtonConfig,
                fifthButtonConfig = fifthButtonConfig,
                buttonConfig = buttonConfig,
                showSeparator = false,
                showAgencyLogo = true,
                isSingleListing = isSingleListing,
                favAction = favAction,
                action = {
                    try {
                        // If the fragment is detached, activity is null and the tap does nothing.
                        // Inside this block, this refers to the activity.
                        activity?.run {
                            AnalyticsTracker.trackEvent(
                                EventName.CLICK_LISTING_CARD,
                                null,
                                arrayListOf<EventPropertiesSource>(
                                    _listing,
                                    EventAttributes(
                                        otherProperties = hashMapOf<String, Any>("pageSection" to ResultSection.FEATURED_RESULTS.sectionName).apply {
                                            // The addOn property is added only for promoted
                                            // listings.
                                            if (_listing.isPromoted) put("addOn", "Promoted")
                                        },
                                    )
                                ),
                                this
                            )

                            // Both navigation callbacks dismiss this loading dialog.
                            LoadingDialog.showLoading(this)

                            PropertyDetailNavigator.openPropertyById(
                                _listing.listingId,
                                viewSource ?: PageSource.SEARCH_RESULTS_LIST,
                                this,
                                onSuccess = {
                                    ListingRepository.getInstance(this).addViewedListing(ViewedListing(_listing.listingId))
                                    LoadingDialog.dismissLoading(this)
                                },
                                onFailure = {
                                    LoadingDialog.dismissLoading(this)
                                }
                            )
                        }
                    }catch (e : Exception){
                        // Any exception from tracking or navigation is logged under the class tag
                        // and not rethrown.
                        ErrorLogger.log("$TAG: might be requireContext()/requireActivity() get null")
                    }
                }
            )
            listingHolder.bind(model)
        } ?: return null
        return binding.root
    }
}
