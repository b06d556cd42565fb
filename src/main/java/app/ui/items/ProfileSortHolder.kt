/*
 * Shows two sort radio buttons and an action button for agent profile searches. bind checks the
 * match option when the model's profileSort equals the shared QueryParams.soldTitle and the
 * default option otherwise, with the listener detached. Later user changes record an analytics
 * search event and write the SOLD or RENTED title into QueryParams.soldTitle, and the button runs
 * the model's buttonAction.
 */
package app.ui.items

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import analytics.AnalyticsTracking
import analytics.QueryParams
import app.binding.RadioButtonsFrameBinding
import agentsearch.SortOption
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds

/**
 * A view holding the profile sort radio options and their action button
 */
class ProfileSortHolder(private val binding: RadioButtonsFrameBinding) : BaseViewHolder(binding.root) {

    private var currentModel: ProfileSortModel? = null

    override fun bind(model: BaseListingModel) {
        if(model is ProfileSortModel) {
            currentModel = model

            val context = binding.root.context

            // Detached so the programmatic check below neither logs an event nor overwrites
            // QueryParams.soldTitle.
            binding.radioGroup.setOnCheckedChangeListener(null)
            if (model.profileSort == QueryParams.soldTitle) {
                binding.radioGroup.check(ResourceIds.radioSortMatch)
            } else {
                binding.radioGroup.check(ResourceIds.radioSortDefault)
            }

            binding.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
                onCheckedChanged(context, radioGroup, i)
            }

            binding.button.setOnClickListener {
                onButtonClick(model, it)
            }
        }
    }

    private fun onCheckedChanged(context: Context, radioGroup: RadioGroup, i: Int) {
        val selectedRadio = radioGroup.findViewById<RadioButton>(i)

        // Chooses by comparing the button's displayed text with the sell label string; any other
        // text, or a button that isn't found, counts as the rental choice.
        if (selectedRadio?.text == context.getString(StringIds.sellPropertyLabel)) {
            AnalyticsTracking.instance.trackEvent(AnalyticsTracking.AgentSearchAction.SEARCH, "Sell a property")
            QueryParams.soldTitle = SortOption.SOLD.title
        } else {
            AnalyticsTracking.instance.trackEvent(AnalyticsTracking.AgentSearchAction.SEARCH, "Manage a rental property")
            QueryParams.soldTitle = SortOption.RENTED.title
        }
    }

    private fun onButtonClick(model: ProfileSortModel, view: View) {
        model.buttonAction()
    }
}
