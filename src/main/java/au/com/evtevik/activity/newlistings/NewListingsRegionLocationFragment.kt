/*
 * Middle step of the picker: it takes the state passed under "stateInfo" and lists that state's
 * regions from the preloaded database. On a tap it navigates to the district screen with the
 * chosen region under "regionInfo", the key that screen reads. The close button pops back to the
 * state list.
 */
package au.com.evtevik.activity.newlistings

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.view.View
import analytics.SpannableTextBuilder
import androidx.navigation.fragment.findNavController
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.model.LocationInfo
import app.database.PreloadedDao
import app.ui.items.SpacerModel
import app.ui.items.TitleRowModel
import app.theme.FontToken

class NewListingsRegionLocationFragment : BaseLocationFragment() {

    private var location: LocationInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // get the information
        val bundle = this.arguments
        if (bundle != null) {
            // Same version split as the district screen: a typed lookup on Android 13 and later,
            // and an untyped lookup with a safe cast before that.
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("stateInfo", LocationInfo::class.java)
            } else {
                @Suppress("DEPRECATION") (bundle.getParcelable<Parcelable>("stateInfo") as? LocationInfo)
            }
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

        populateRegions()
    }

    private fun populateRegions() {
        val activity = activity ?: return
        // A missing or mistyped "stateInfo" argument leaves location null, so the list stays empty
        // and only the close button works.
        val info = location ?: return

        this.adapter.clearAll()
        val dao = PreloadedDao.getInstance(activity)
        val regions = dao.getRegionInfos(info)
        // Adds one row plus a spacer per region, in the order getRegionInfos returns them. Each
        // tap lambda captures its own loop variable, so the bundle always carries that row's
        // region.
        for (region in regions) {
            this.adapter.items.add(
                TitleRowModel(
                    title = region.name,
                    leftImage = null,
                    accessory = DrawableIds.unselectedIcon,
                    tapAction = {
                        val args = Bundle()
                        args.putParcelable("regionInfo", region)
                        findNavController().navigate(ResourceIds.actionRegionToDistrict, args)
                    }
                )
            )
            this.adapter.items.add(SpacerModel(0, 0))
        }
    }

    companion object

}
