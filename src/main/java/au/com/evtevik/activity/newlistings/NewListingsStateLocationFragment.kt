/*
 * First step of the picker: it lists every state from the preloaded database. On a tap it
 * navigates either to the region screen with the state under "stateInfo" or, for one state,
 * straight to the district screen with a region under "regionInfo". The close button ends the
 * whole activity with RESULT_CANCELED, rather than popping back as the later screens do.
 */
package au.com.evtevik.activity.newlistings

import android.app.Activity
import android.os.Bundle
import android.text.Layout
import android.view.View
import analytics.SpannableTextBuilder
import androidx.navigation.fragment.findNavController
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import app.database.PreloadedDao
import app.ui.items.SpacerModel
import app.ui.items.TitleRowModel
import app.theme.FontToken

class NewListingsStateLocationFragment : BaseLocationFragment() {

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
        binding.closeButton.setOnClickListener {
            // Cancels the activity as a whole, so the caller receives RESULT_CANCELED with no
            // data.
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireActivity().finish()
        }
        setupRecyclerView()

        populateStates()
    }

    private fun populateStates() {
        val activity = activity ?: return

        this.adapter.clearAll()
        val dao = PreloadedDao.getInstance(activity)
        val states = dao.getStateInfos()
        for (state in states) {
            this.adapter.items.add(
                TitleRowModel(
                    title = state.name,
                    leftImage = null,
                    accessory = DrawableIds.unselectedIcon,
                    tapAction = {
                        if (state.identifier == "8") {
                            // this state skips the region selection screen
                            val regionDao = PreloadedDao.getInstance(activity)
                            val regions = regionDao.getRegionInfos(state)
                            // The first region getRegionInfos returns for this state becomes the
                            // district screen's argument. first() throws if that list is empty.
                            val region = regions.first()
                            val nextArgs = Bundle()
                            nextArgs.putParcelable("regionInfo", region)
                            findNavController().navigate(ResourceIds.actionStateToDistrict, nextArgs)
                        } else {
                            // Every other state goes through the region screen, which reads it
                            // under "stateInfo".
                            val nextArgs = Bundle()
                            nextArgs.putParcelable("stateInfo", state)
                            findNavController().navigate(ResourceIds.actionStateToRegion, nextArgs)
                        }
                    }
                )
            )
            this.adapter.items.add(SpacerModel(0, 0))
        }
    }

}
