/*
 * Final step of the picker: it reads the region handed over under "regionInfo" and lists that
 * region's districts from the preloaded database. On a tap it returns the chosen LocationInfo to
 * the hosting activity under "LocationInfo" with RESULT_OK, then finishes the activity. The region
 * screen and the state screen both navigate here with that key. The close button only pops back to
 * the previous screen and does not end the picker.
 */
package au.com.evtevik.activity.newlistings

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.view.View
import analytics.SpannableTextBuilder
import androidx.navigation.fragment.findNavController
import au.com.evtevik.DrawableIds
import au.com.evtevik.model.LocationInfo
import app.database.PreloadedDao
import app.ui.items.SpacerModel
import app.ui.items.TitleRowModel
import app.theme.FontToken

class NewListingsDistrictLocationFragment : BaseLocationFragment() {

    private var location: LocationInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // get the information
        val bundle = this.arguments
        if (bundle != null) {
            // Android 13 and later use the typed getParcelable. Older releases use the untyped
            // call with a safe cast, so a value of another type becomes null.
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("regionInfo", LocationInfo::class.java)
            } else {
                @Suppress("DEPRECATION") (bundle.getParcelable<Parcelable>("regionInfo") as? LocationInfo)
            }
            // With no usable argument, location stays null and populateDistricts returns early,
            // leaving the list empty.
            if (info != null) {
                this.location = info
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup title
        setTitleText(
            SpannableTextBuilder.createSpannable(
                "Select Location",
                FontToken.StandardTokens.bodyMediumAlt,
                alignment = Layout.Alignment.ALIGN_CENTER
            )
        )
        // setup cancel button
        binding.closeButton.setOnClickListener { findNavController().popBackStack() }
        setupRecyclerView()

        populateDistricts()
    }

    private fun populateDistricts() {
        val activity = activity ?: return
        val info = location ?: return

        this.adapter.clearAll()
        // Only the location with identifier "391" gets an extra first row, titled "All" plus its
        // name, which returns the region itself rather than one of its districts.
        if (info.identifier == "391") {
            this.adapter.items.add(
                TitleRowModel(
                    title = "All ${info.name}",
                    leftImage = null,
                    accessory = DrawableIds.unselectedIcon,
                    tapAction = {
                        val intent = Intent()
                        intent.putExtra("LocationInfo", info)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                )
            )
            this.adapter.items.add(SpacerModel(0, 0))
        }

        val dao = PreloadedDao.getInstance(activity)
        val districts = dao.getDistrictInfos(info)
        // Each district gets a row followed by a spacer, in the order getDistrictInfos returns
        // them. An empty result leaves only the optional "All" row.
        districts.forEach {
            this.adapter.items.add(
                TitleRowModel(
                    title = it.name,
                    leftImage = null,
                    accessory = DrawableIds.unselectedIcon,
                    tapAction = {
                        val intent = Intent()
                        intent.putExtra("LocationInfo", it)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                )
            )
            this.adapter.items.add(SpacerModel(0, 0))
        }
    }

}
