/*
 * Builds the ordered row models for a school profile list. populateItems empties items and refills
 * them in a fixed order. The order is: school header, optional website link, optional data date
 * notice, catchment title, a year-range selector when there are several catchments, the catchment
 * map, the catchment disclaimer, a row for each non-null demographic figure, and finally NAPLAN
 * and ICSEA links. Each model records items.size at the moment it is added as its position.
 * Picking a year range only reports a catchment id through onSegmentChanged. The list changes only
 * when populateItems is called again.
 */
package au.com.evtevik.activity

import android.content.Context
import android.text.Html
import android.text.SpannableString
import androidx.fragment.app.FragmentManager
import analytics.AnalyticsTracking
import analytics.DateUtils
import analytics.SectionAdapter
import app.showcase.HyperlinkViewModel
import app.showcase.SchoolCatchmentViewModel
import app.showcase.SchoolViewModel
import app.showcase.SegmentControlModel
import app.showcase.TextStatusViewModel
import app.showcase.TextWithLineViewModel
import app.showcase.TitleViewModel
import au.com.evtevik.StringResources
import au.com.evtevik.model.School
import com.google.android.gms.maps.model.LatLngBounds
import java.text.DecimalFormat

internal class SchoolProfileAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val onSegmentChanged: (String) -> Unit
) : SectionAdapter() {

    private fun trackWebsiteClick() {
        AnalyticsTracking.trackEvent("School Profile: School website")
    }

    private fun trackNaplanClick() {
        AnalyticsTracking.trackEvent("School Profile: NAPLAN results")
    }

    private fun trackIcseaClick() {
        AnalyticsTracking.trackEvent("School Profile: ICSEA value")
    }

    private fun showAsAtDisclaimer(school: School) {
        SchoolDisclaimerDialogFragment.show(fragmentManager, school)
    }

    private fun onYearRangeSelected(school: School, selectedYearRange: String) {
        // The first catchment whose yearRange equals the selection wins. With ranges K-6 and 7-12,
        // picking 7-12 sends the second catchment's id. If nothing matches, "0" is sent.
        val catchmentId = school.schoolCatchments.find { it.yearRange.equals(selectedYearRange) }?.catchmentId ?: "0"
        onSegmentChanged(catchmentId)
    }

    private fun showEnrolmentsDisclaimer(school: School) {
        SchoolDisclaimerDialogFragment.show(fragmentManager, school)
    }

    fun populateItems(school: School, selectedCatchmentId: String) {
        // Clearing first lets repeated calls, such as after a segment change, rebuild the list
        // without duplicate rows.
        items.clear()

        // The "0.#%" pattern multiplies by 100 and keeps at most one decimal, so 0.1234 shows as
        // 12.3%. The "0.#" pattern turns 12.0 into 12 and 7.36 into 7.4.
        val formatter = DecimalFormat("0.#%")
        val formatter2 = DecimalFormat("0.#")
        items.add(
            SchoolViewModel(
                school,
                selectedCatchmentId,
                false,
                false,
                pos = items.size
            )
        )

        if (school.schoolUrl != null) {
            items.add(
                HyperlinkViewModel(
                    school.schoolUrl.toString(), context.getString(StringResources.schoolWebsite),
                    context.getString(StringResources.schoolWebsite),
                    { trackWebsiteClick() },
                    items.size
                )
            )
        }

        school.asAtDate?.let {
            // The string resource goes through Html.fromHtml, so markup in it is rendered. The
            // formatted date is appended before parsing.
            val infoText = Html.fromHtml(
                context.getString(StringResources.schoolDataAsAt) + DateUtils.displayDateFormat.format(it)
            )

            items.add(
                TextStatusViewModel(
                    infoText,
                    null,
                    { showAsAtDisclaimer(school) },
                    items.size
                )
            )
        }

        // With one catchment, the term is capitalised, for example "Zone". With several, it
        // becomes "Multiple zones".
        if (school.hasCatchmentBoundaries()) {
            if (school.schoolCatchments.size == 1) {
                items.add(TitleViewModel(school.catchmentTermString.capitalize(), items.size))
            } else {
                items.add(
                    TitleViewModel(
                        "Multiple " + school.catchmentTermString + "s",
                        items.size
                    )
                )
            }
        }

        // The selector appears only with more than one catchment. A null yearRange shows as "0".
        // When no catchment has selectedCatchmentId, the selected value is also "0".
        if (school.schoolCatchments.size > 1) {
            val yearRanges = school.schoolCatchments.map { it.yearRange ?: "0" }

            val selectedYearRange: String =
                school.schoolCatchments.find { it.catchmentId == selectedCatchmentId }?.yearRange ?: "0"

            items.add(
                SegmentControlModel(
                    yearRanges,
                    selectedYearRange,
                    items.size,
                    { onYearRangeSelected(school, it) }
                )
            )
        }

        // This row is added even when no catchment matches selectedCatchmentId. Its catchment is
        // then null, and CatchmentMapViewHolder.bind returns without drawing.
        items.add(
            SchoolCatchmentViewModel(
                school.schoolCatchments.find { it.catchmentId == selectedCatchmentId },
                school.latLngBounds(),
                school.centroid,
                items.size,
                school = school
            )
        )

        items.add(
            TextStatusViewModel(
                SpannableString(String.format(context.getString(StringResources.catchmentDisclaimerText), school.catchmentTermString)),
                context.getString(StringResources.catchmentDisclaimerAction),
                { showEnrolmentsDisclaimer(school) },
                items.size
            )
        )

        // The demographics heading appears only when demographics exist. Each figure below gets a
        // row only when its own value is non-null.
        if (school.schoolDemographics != null) {
            items.add(TitleViewModel(context.getString(StringResources.schoolDemographics), items.size))
        }

        school.schoolDemographics?.totalEnrolments?.let {
            items.add(
                TextWithLineViewModel(
                    it.toString(),
                    context.getString(StringResources.totalEnrolments),
                    items.size
                )
            )
        }

        school.schoolDemographics?.girlsEnrolments?.let {
            items.add(
                TextWithLineViewModel(
                    it.toString(),
                    context.getString(StringResources.girlsEnrolments),
                    items.size
                )
            )
        }

        school.schoolDemographics?.boysEnrolments?.let {
            items.add(
                TextWithLineViewModel(
                    it.toString(),
                    context.getString(StringResources.boysEnrolments),
                    items.size
                )
            )
        }

        school.schoolDemographics?.indigenousEnrolments?.let {
            items.add(
                TextWithLineViewModel(
                    "$it%",
                    context.getString(StringResources.indigenousEnrolments),
                    items.size
                )
            )
        }

        school.schoolDemographics?.languageBackgroundOtherThanEnglishPercentage?.let {
            items.add(
                TextWithLineViewModel(
                    formatter.format(it / 100),
                    context.getString(StringResources.languageBackgroundOtherThanEnglish),
                    items.size
                )
            )
        }

        school.schoolDemographics?.teachingStaff?.let {
            items.add(
                TextWithLineViewModel(
                    it.toString(),
                    context.getString(StringResources.teachingStaff),
                    items.size
                )
            )
        }

        school.schoolDemographics?.fullTimeEquivalentTeachingStaff?.let {
            items.add(
                TextWithLineViewModel(
                    formatter2.format(it),
                    context.getString(StringResources.fullTimeEquivalentTeachingStaff),
                    items.size
                )
            )
        }

        school.schoolDemographics?.nonTeachingStaff?.let {
            items.add(
                TextWithLineViewModel(
                    it.toString(),
                    context.getString(StringResources.nonTeachingStaff),
                    items.size
                )
            )
        }

        school.schoolDemographics?.fullTimeEquivalentNonTeachingStaff?.let {
            items.add(
                TextWithLineViewModel(
                    formatter2.format(it),
                    context.getString(StringResources.fullTimeEquivalentNonTeachingStaff),
                    items.size
                )
            )
        }

        // Both URLs are built by putting school.identifier into format strings from resources.
        val naplanUrl = String.format(context.getString(StringResources.naplanUrlFormat), school.identifier)
        val icseaUrl = String.format(context.getString(StringResources.icseaUrlFormat), school.identifier)

        // The NAPLAN and ICSEA links are always added, and always last, whatever data the school
        // has.
        items.add(
            HyperlinkViewModel(
                naplanUrl,
                context.getString(StringResources.naplanResults),
                context.getString(StringResources.naplanResults),
                { trackNaplanClick() },
                items.size
            )
        )

        items.add(
            HyperlinkViewModel(
                icseaUrl,
                context.getString(StringResources.icseaValue),
                context.getString(StringResources.icseaValue),
                { trackIcseaClick() },
                items.size
            )
        )
    }
}
