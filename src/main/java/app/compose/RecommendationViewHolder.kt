/*
 * Shows a Compose ratings view inside a view-holder based list: Model carries the data and its
 * view-type id and creates the holder, and bind2 renders that data into the holder's ComposeView.
 */
package app.compose

import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.model.Profile
import profile.ratings.ui.showProfileRatings

class RecommendationViewHolder(private val composeView: ComposeView) : BaseViewHolder(composeView.rootView) {
    /**
     * Models of any other type are ignored, leaving earlier content, while each match replaces the
     * whole composition.
     */
    override fun bind2(model: BaseListingModel) {
        (model as? Model)?.let {
            composeView.setContent(
                content = {
                    showProfileRatings(it.profile, it.isAgency, it.modifier)
                }
            )
        }
    }

    data class Model(val profile : Profile, val isAgency : Boolean, val modifier: Modifier) : BaseListingModel(
        ComponentType.RECOMMENDATION_VIEW.ordinal
    ), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder {
            // The view passed in must be a ComposeView, otherwise this cast throws.
            return RecommendationViewHolder(view as ComposeView)
        }
    }
}
