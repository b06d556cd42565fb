/*
 * Hosts the inspection planner screen: onCreate inflates the list layout and hands the activity,
 * binding and itself as listener to an InspectionPlannerPresenter, and each onResume asks the
 * presenter to set up and reload. Loaded listings come back through onListingsLoaded, which
 * adjusts the empty-state button before the presenter renders them.
 */
package au.com.evtevik.inspectionplanner

import android.os.Bundle
import android.view.View
import app.binding.RefreshListBinding
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.Listing
import analytics.AppPreferences

class InspectionPlannerActivity : BaseActivity(), ListingsListener  {

    private var presenter: InspectionPlannerPresenter? = null
    private lateinit var binding: RefreshListBinding

    override fun getLayoutResource(): Int {
        return EvtevikResourceIdsA.inspectionPlanner
    }

    private fun onDoneClick(view: View) {
        // The refresh button closes the screen, reporting RESULT_OK to whichever activity started
        // this one for a result.
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        presenter = InspectionPlannerPresenter(this, binding, this)
        binding.refreshButton.setOnClickListener(this::onDoneClick)
        presenter?.applyWindowInsets()
    }

    override fun onResume() {
        super.onResume()
        presenter?.setupView(true)
    }

    override fun onListingsLoaded(listings: ArrayList<Listing>?) {
        //if planner is empty, hide the empty state action for a logged-in user
        if (AppPreferences.getInstance(this).user != null &&  (listings == null || listings.isEmpty()) ) {
            binding?.statusBar?.actionButton?.visibility = View.GONE
        }
        presenter?.showListings(listings)
    }
}
