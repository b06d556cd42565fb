/*
 * Shows profile recommendations full screen in a pager, starting at a given index, and closes when
 * the close button is tapped. The list, index and agency flag travel as intent extras set by
 * startRecommendationModel. onSaveInstanceState writes them to the bundle, and a recreated
 * activity reads the bundle before the intent.
 */
package au.com.evtevik.activity.profile

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.agents.ui.RecommendationPager
import app.binding.ResultsListBinding
import au.com.evtevik.R
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.profiles.ProfileRecommendation

class RecommendationModelActivity : BaseActivity() {

    private lateinit var binding: ResultsListBinding

    companion object Launcher {

        /**
         * Launches with a slide-up animation. The extra keys here must match those read in
         * onCreate and onSaveInstanceState.
         */
        fun startRecommendationModel(context : Activity, index : Int, recommendations : ArrayList<ProfileRecommendation>, isAgency : Boolean) {
            val intent = Intent(context, RecommendationModelActivity::class.java)
                    .apply {
                        putExtra("ARG_INDEX", index)
                        putParcelableArrayListExtra("ARG_PROFILE_RECOMMENDATIONS", recommendations)
                        putExtra("ARG_IS_AGENCY", isAgency)
                    }

            context.startActivity(intent)
            context.overridePendingTransition(R.anim.slide_up, R.anim.slide_down_fade_out)
        }

        @JvmStatic
        private fun closeOnClick(activity: RecommendationModelActivity, view: View) {
            activity.finish()
        }
    }

    override fun getDefaultTabIndex() = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultsListBinding.inflate(layoutInflater)

        setContentView(binding.root)

        var profileRecommendations : ArrayList<ProfileRecommendation>? = null
        savedInstanceState?.let {
            // API 33 and later use the typed getter; older versions use the untyped one.
            profileRecommendations = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList("ARG_PROFILE_RECOMMENDATIONS", ProfileRecommendation::class.java)
            } else {
                it.getParcelableArrayList<ProfileRecommendation>("ARG_PROFILE_RECOMMENDATIONS")
            }
        }

        if (profileRecommendations == null) {
            profileRecommendations = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("ARG_PROFILE_RECOMMENDATIONS", ProfileRecommendation::class.java)
            } else {
                intent.getParcelableArrayListExtra<ProfileRecommendation>("ARG_PROFILE_RECOMMENDATIONS")
            }
            // If neither source has a list, the activity stays on the bare layout, with no pager
            // and no close listener.
            if (profileRecommendations == null) return
        }

        // When a saved bundle exists its values win, because getInt and getBoolean return 0 and
        // false for missing keys rather than null. The intent is therefore read only on a fresh
        // launch.
        val index = savedInstanceState?.getInt("ARG_INDEX") ?: intent.getIntExtra("ARG_INDEX", 0)
        val isAgencyProfile = savedInstanceState?.getBoolean("ARG_IS_AGENCY", false)
                ?: intent.getBooleanExtra("ARG_IS_AGENCY", false)

        binding.itemSection.closeButton.setOnClickListener{closeOnClick(this, it)}

        // The earlier return guarantees the list is non-null here.
        RecommendationPager(
                context = this,
                recommendations = profileRecommendations!!,
                isAgency = isAgencyProfile,
                binding = binding
        ).showRecommendation(index)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // All three values are copied from the launching intent, so the saved index is the
        // starting index, not the page the pager is showing.
        val recommendationsList : ArrayList<ProfileRecommendation>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("ARG_PROFILE_RECOMMENDATIONS", ProfileRecommendation::class.java)
        } else {
            intent.getParcelableArrayListExtra<ProfileRecommendation>("ARG_PROFILE_RECOMMENDATIONS")
        }
        val currentIndex = intent.getIntExtra("ARG_INDEX", 0)
        val isAgencyProfile = intent.getBooleanExtra("ARG_IS_AGENCY", false)

        outState.putParcelableArrayList("ARG_PROFILE_RECOMMENDATIONS", recommendationsList)
        outState.putInt("ARG_INDEX", currentIndex)
        outState.putBoolean("ARG_IS_AGENCY", isAgencyProfile)

        super.onSaveInstanceState(outState)
    }

}
