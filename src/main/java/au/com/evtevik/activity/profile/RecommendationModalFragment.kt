/*
 * Shows profile recommendations in a dialog sized relative to the screen, starting at a chosen
 * index. newInstance packs the recommendations, start index and agency flag into the fragment
 * arguments. onSaveInstanceState copies the same three keys into the saved state. onCreateDialog
 * reads them from the arguments, or from the saved state when the arguments are null, and hands
 * them to a RecommendationPager bound to the inflated layout.
 */
package au.com.evtevik.activity.profile

import analytics.UiUtils
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.agents.ui.RecommendationPager
import androidext.fragmentDelegate
import au.com.evtevik.DimenIds
import au.com.evtevik.StringIds
import au.com.evtevik.StyleIds
import app.binding.ResultsListBinding
import au.com.evtevik.model.profiles.ProfileRecommendation

class RecommendationModalFragment: DialogFragment()
{
    // properties set in onCreateDialog
    private var binding by fragmentDelegate<ResultsListBinding>()

    override fun onAttach(context: Context)
    {
        super.onAttach(context)

        // setStyle must run before the dialog is created; onAttach precedes onCreateDialog, so the
        // style applies to the dialog built below.
        setStyle(STYLE_NORMAL, StyleIds.dialogStyle)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        // With no arguments there is nothing to copy, so only the default state is saved.
        val arguments = arguments ?: let {
            super.onSaveInstanceState(outState)
            return
        }

        // pass through the data so that it is not cleared on device/OS rotation
        outState.putParcelableArrayList("ARG_PROFILE_RECOMMENDATIONS",
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments.getParcelableArrayList("ARG_PROFILE_RECOMMENDATIONS", Parcelable::class.java)
            else
                arguments.getParcelableArrayList<Parcelable>("ARG_PROFILE_RECOMMENDATIONS"))
        // Missing keys are saved as defaults: 0 for the index and false for the agency flag.
        outState.putInt("ARG_INDEX", arguments.getInt("ARG_INDEX"))
        outState.putBoolean("ARG_IS_AGENCY", arguments.getBoolean("ARG_IS_AGENCY", false))
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The binding is inflated and attached before the dependency checks, so an early return
        // below still yields a dialog with content, but without the close handler, pager or
        // sizing.
        binding = ResultsListBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        // ensure all dependencies can be resolved
        val containerActivity: FragmentActivity = activity ?: return dialog
        val window: Window = dialog.window ?: return dialog
        val windowManager = containerActivity.windowManager ?: return dialog
        val args = arguments ?: savedInstanceState ?: return dialog

        binding.itemSection.closeButton.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })

        // A missing or null list becomes an empty list for the pager.
        val data = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            args.getParcelableArrayList("ARG_PROFILE_RECOMMENDATIONS", ProfileRecommendation::class.java)
        else
            args.getParcelableArrayList<ProfileRecommendation>("ARG_PROFILE_RECOMMENDATIONS")) ?: ArrayList()
        val index = args.getInt("ARG_INDEX")
        val isAgency = args.getBoolean("ARG_IS_AGENCY")

        // configure the content of the dialog
        val pager = RecommendationPager(containerActivity, data, isAgency, binding)
        pager.showRecommendation(index)

        var displaySize = Point()
        windowManager.defaultDisplay.getSize(displaySize)

        val minSize = containerActivity.resources.getDimension(DimenIds.recommendationModalHeight)
        // Width is the screen width minus a margin on each side; for a 1080 px screen and a 24 px
        // margin it is 1080 - 48 = 1032 px, while the height is fixed at the modal height
        // dimension.
        val width = UiUtils.getScreenWidth(containerActivity) - 2 * containerActivity.resources.getDimension(DimenIds.recommendationModalMargin)
        val height = minSize

        window.setBackgroundDrawableResource(StringIds.modalBackground)
        window.setLayout(width.toInt(), height.toInt())

        return dialog
    }

    companion object
    {
        // The keys written here are the ones read in onCreateDialog and copied in
        // onSaveInstanceState, so all three places must change together if a key is renamed.
        fun newInstance(index: Int, recommendations: ArrayList<ProfileRecommendation>, isAgency: Boolean): RecommendationModalFragment
        {
            val args = Bundle()

            args.putParcelableArrayList("ARG_PROFILE_RECOMMENDATIONS", recommendations)
            args.putInt("ARG_INDEX", index)
            args.putBoolean("ARG_IS_AGENCY", isAgency)

            val fragment = RecommendationModalFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
