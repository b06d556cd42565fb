/*
 * Pages through profile recommendations one at a time in a RecyclerView, using next/previous
 * buttons, left/right swipes and a row of dot indicators. currentIndex is the shared state.
 * showNext and showPrevious move it by one only when a neighbour exists. Each move logs an agency
 * or agent analytics event, animates, swaps in a freshly built review adapter and refreshes the
 * button colours and dots. showRecommendation must run first, because it sets up the layout
 * manager, the listeners and the indicator views.
 */
package app.agents.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracking
import app.binding.ResultsListBinding
import au.com.evtevik.AttrIds
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.inspectionplanner.SwipeCallback
import au.com.evtevik.inspectionplanner.SwipeTouchListener
import au.com.evtevik.model.profiles.ProfileRecommendation
import java.util.ArrayList

class RecommendationPager(private val context: Context,
                          private val recommendations: ArrayList<ProfileRecommendation>,
                          private val isAgency: Boolean,
                          private val binding: ResultsListBinding) : SwipeCallback {
    /**
     * Index of the recommendation being shown. Moves never take it out of range, since they happen
     * only when getOrNull finds a neighbour.
     */
    private var currentIndex = 0


    private fun addIndicators(recommendations: ArrayList<ProfileRecommendation>) {
        // Each indicator is inserted into listLayout at its own index, so they appear in list
        // order.
        recommendations.forEachIndexed { index, _ -> binding.listLayout.addView(createIndicator(recommendations.size, index), index) }
    }

    private fun updateIndicators(recommendations: ArrayList<ProfileRecommendation>) {
        // getOrNull returns null past either end. For example, with 3 recommendations and
        // currentIndex 2, next is null, so the next button gets string_c0 and the previous button
        // gets string_X.
        val next = recommendations.getOrNull(currentIndex + 1)
        val previous = recommendations.getOrNull(currentIndex - 1)
        // Preparing the next button.
        binding.itemSection.nextButton.setTextColor(
            when (next) {
               null -> {
                   context.getColor(StringIds.string_c0)
               }
                else -> {
                    context.getColor(StringIds.string_X)
                }
            }
        )
        // Preparing the previous button.
        binding.itemSection.previousButton.setTextColor(
            when (previous) {
                null -> {
                    context.getColor(StringIds.string_c0)
                }
                else -> {
                    context.getColor(StringIds.string_X)
                }
            }
        )

        // Dots are found by view id equal to their index, as set in createIndicator. The current
        // dot gets drawable_Z3 and every other dot drawable_a4.
        recommendations.forEachIndexed { index, _ ->
            binding.root.findViewById<ImageView>(index)?.run {
                if (index == currentIndex) {
                    setImageResource(DrawableIds.drawable_Z3)
                } else {
                    setImageResource(DrawableIds.drawable_a4)
                }
            }
        }


    }

    /**
     * The end margin uses dimen_I. For example, with 3 recommendations, indicators 0 and 1 get the
     * margin and indicator 2 does not.
     */
    private fun createIndicator(recommendationsSize: Int, index: Int): ImageView {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        // No trailing margin after the last indicator.
        if (recommendationsSize - 1 != index) {
            params.setMargins(0, 0, context.resources.getDimension(DimenIds.dimen_I).toInt(), 0)
        }
        return ImageView(context).apply {
            layoutParams = params
            // The plain index serves as the view id, so updateIndicators can look the dot up.
            id = index
            setImageResource(DrawableIds.drawable_a4)
        }
    }

    private fun showNext() {
        val newRecommendation = recommendations.getOrNull(currentIndex + 1)
        newRecommendation?.let {
            // Incremented before the rebuild, so updateIndicators highlights the new position.
            currentIndex ++
            if (isAgency) {
                AnalyticsTracking.trackAgencyEvent("RMA_next")
            } else {
                AnalyticsTracking.trackAgentEvent("RMA_next")
            }
            // Animate the change of recommendation
            val anim = AnimationUtils.loadAnimation(context, AttrIds.attr_a)
            binding.recyclerView.startAnimation(anim)
            // A new adapter is built on every move, which also restarts the tracking-pixel preload
            // in ReviewSectionBuilder.
            binding.recyclerView.adapter = ReviewSectionBuilder().buildReviewSections(context, newRecommendation)
            updateIndicators(recommendations)
        }

    }

    private fun showPrevious() {
        val newRecommendation = recommendations.getOrNull(currentIndex - 1)
        newRecommendation?.let {
            currentIndex--
            if (isAgency) {
                AnalyticsTracking.trackAgencyEvent("RMA_previous")
            } else {
                AnalyticsTracking.trackAgentEvent("RMA_previous")
            }
            // Animate the change of recommendation
            val anim = AnimationUtils.loadAnimation(context, AttrIds.attr_a)
            binding.recyclerView.startAnimation(anim)
            binding.recyclerView.adapter = ReviewSectionBuilder().buildReviewSections(context, newRecommendation)
            updateIndicators(recommendations)
        }
    }

    //region - Swipe Callback
    override fun onSwipeLeft() {
        // A left swipe advances and a right swipe goes back, matching the buttons.
        showNext()
    }

    override fun onSwipeRight() {
        showPrevious()
    }

    /**
     * index must be within recommendations: an empty list or an out-of-range index throws
     * IndexOutOfBoundsException at the first adapter build.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showRecommendation(index: Int) {
        currentIndex = index
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.hasFixedSize()
        binding.recyclerView.adapter = ReviewSectionBuilder().buildReviewSections(context, recommendations[index])
        binding.itemSection.nextButton.setOnClickListener {
            showNext()
        }
        binding.itemSection.previousButton.setOnClickListener {
            showPrevious()
        }
        // The touch listener routes swipe gestures back to onSwipeLeft and onSwipeRight on this
        // object.
        binding.recyclerView.setOnTouchListener(SwipeTouchListener(context, this))
        // Indicators must exist before updateIndicators runs, since it finds them by id.
        addIndicators(recommendations)
        updateIndicators(recommendations)
    }
}
