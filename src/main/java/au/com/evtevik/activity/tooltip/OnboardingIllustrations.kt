/*
 * Runs a three-page onboarding carousel. onCreate builds a row of dot indicators, restores the
 * page index and renders that page; swipes reported through SwipeCallback then move currentPage
 * one step and render again. showPage is the single rendering path: it highlights the matching
 * dot, swaps the illustration, title and tracked screen name, then hands off to setCaption for the
 * styled caption. Dots are found again by a view id equal to their page index, so addIndicators
 * must run before the first showPage. Both the skip text and the last page's button launch
 * OnboardingScreenActivity.
 */
package au.com.evtevik.activity.tooltip

import analytics.Analytics
import analytics.UiUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.binding.ContactBinding
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.inspectionplanner.SwipeCallback
import au.com.evtevik.inspectionplanner.SwipeTouchListener

class OnboardingIllustrations : BaseActivity(), SwipeCallback {
    private lateinit var binding: ContactBinding
    /**
     * Zero-based page index. The swipe handlers keep it within 0 until MAX_SLIDE_COUNT, and it is
     * saved across recreation under "ImagePosition".
     */
    private var currentPage = 0

    override fun getLayoutResId() = EvtevikResourceIdsA.t1

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.phoneText.setOnClickListener { onSkipClicked(it) }
        // A missing bundle means a fresh start at page 0, while a recreated activity returns to
        // the page saved in onSaveInstanceState.
        currentPage = savedInstanceState?.getInt("ImagePosition") ?: 0
        // Outside tablet landscape, the top constraints of the call button and the indicator row
        // are dropped. The set is cloned from the inflated layout, so every other constraint is
        // kept.
        if (!UiUtils.isTabletLandscape()) {
            ConstraintSet().apply {
                clone(binding.contentLayout)
                clear(binding.callButton.id, ConstraintSet.TOP)
                clear(binding.actionContainer.id, ConstraintSet.TOP)
                applyTo(binding.contentLayout)
            }
        }
        // Swipes anywhere in the content area reach onSwipeLeft and onSwipeRight through this
        // activity acting as the SwipeCallback.
        binding.contentLayout.setOnTouchListener(SwipeTouchListener(this, this))
        addIndicators()
        showPage(currentPage)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("ImagePosition", currentPage)
        super.onSaveInstanceState(outState)
    }

    private fun addIndicators() {
        for (i in 0 until MAX_SLIDE_COUNT) {
            // Each dot is inserted at index i, so the row order matches page order.
            val indicator = this.createIndicator(i)
            binding.actionContainer.addView(indicator, i)
        }
    }

    private fun createIndicator(position: Int): ImageView {
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Every dot except the last gets an end margin, which spaces the dots apart without
        // leaving a gap after the final one.
        if (MAX_SLIDE_COUNT - 1 != position) {
            layoutParams.setMargins(0, 0, resources.getDimension(DimenIds.dimen_I).toInt(), 0)
        }
        val indicator = ImageView(this)
        indicator.layoutParams = layoutParams
        // The id is the page position, and showPage looks dots up by this id, so ids 0, 1 and 2
        // identify the three dots.
        indicator.id = position
        indicator.setImageResource(DrawableIds.drawable_a4)
        return indicator
    }

    /**
     * Each caption is styled by searching the localized string for fixed words, so the string must
     * contain every searched word. Otherwise indexOf returns -1 and setSpan rejects the range.
     * Each end is the start plus the word's length: if "Search" starts at index 4, the bold span
     * covers 4 to 10. Coloured spans run from one phrase through the end of a later word.
     */
    private fun setCaption(position: Int) {
        when (position) {
            0 -> {
                val span = SpannableStringBuilder(getString(StringResources.stringN4))
                span.setSpan(StyleSpan(Typeface.BOLD), span.indexOf("Search"), span.indexOf("Search") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, StringIds.string_L)), span.indexOf("in"), span.indexOf("add") + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(StyleSpan(Typeface.BOLD), span.indexOf("filters"), span.indexOf("filters") + 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, StringIds.string_L)), span.indexOf("to"), span.indexOf("boxes.") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                binding.emailText.text = span
            }
            1 -> {
                val span = SpannableStringBuilder(getString(StringResources.stringM4))
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, StringIds.string_L)), span.indexOf("Create a"), span.indexOf("Create a") + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(StyleSpan(Typeface.BOLD), span.indexOf("Property Alert"), span.indexOf("Property Alert") + 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, StringIds.string_L)), span.indexOf("and"), span.indexOf("for.") + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                binding.emailText.text = span
            }
            2 -> {
                val span = SpannableStringBuilder(getString(StringResources.stringl3))
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, StringIds.string_L)), span.indexOf("Use"), span.indexOf("our") + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(StyleSpan(Typeface.BOLD), span.indexOf("Inspection Planner"), span.indexOf("Inspection Planner") + 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, StringIds.string_L)), span.indexOf("to help"), span.indexOf("simply") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(StyleSpan(Typeface.BOLD), span.indexOf("Watchlist"), span.indexOf("Watchlist") + 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, StringIds.string_L)), span.indexOf("your favourite"), span.indexOf("them.") + 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                binding.emailText.text = span
            }
        }
    }

    private fun showPage(position: Int) {
        for (i in 0 until MAX_SLIDE_COUNT) {
            // A missing dot is skipped rather than dereferenced, since findViewById returns null
            // when no view has that id.
            findViewById<ImageView>(i)?.let {
                if (i == position) {
                    it.setImageResource(DrawableIds.drawable_Z3)
                } else {
                    it.setImageResource(DrawableIds.drawable_a4)
                }
            }
        }
        when (position) {
            0 -> {
                Analytics.tracker.trackScreen("Onboarding_Carousel_1")
                binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.drawable_S3))
                binding.nameText.text = getString(StringResources.stringG4)
                binding.callButton.visibility = View.GONE
            }
            1 -> {
                Analytics.tracker.trackScreen("Onboarding_Carousel_2")
                binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.drawable_U3))
                binding.nameText.text = getString(StringResources.stringK4)
                binding.callButton.visibility = View.GONE
            }
            2 -> {
                Analytics.tracker.trackScreen("Onboarding_Carousel_3")
                binding.avatarImage.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.drawable_T3))
                binding.nameText.text = getString(StringResources.stringI4)
                binding.callButton.visibility = View.VISIBLE
                // The button's listener is set only on the last page, where the button is made
                // visible; the earlier pages hide it.
                binding.callButton.setOnClickListener { onLetsSearchClicked(it) }
            }
        }
        // The caption is set after the page branch, so its text always follows the position just
        // rendered.
        setCaption(position)
    }

    private fun onSkipClicked(view: View) {
        Analytics.tracker.trackEvent("Onboarding", "Carousel", "Skip_Intro")
        OnboardingScreenActivity.launch(this)
    }

    private fun onLetsSearchClicked(view: View) {
        Analytics.tracker.trackEvent("Onboarding", "Carousel", "Lets_Search")
        OnboardingScreenActivity.launch(this)
    }

    override fun onSwipeRight() {
        currentPage.let {
            // This test is the same as it >= 1, so on page 0 a right swipe does nothing and logs
            // no event.
            if (it - 1 > -1) {
                currentPage = it - 1
                Analytics.tracker.trackEvent("Onboarding", "Carousel", "Swipe_Previous")
                showPage(currentPage)
            }
        }
    }

    override fun onSwipeLeft() {
        currentPage.let {
            // On the last page (2) a left swipe is ignored; on any earlier page it advances, logs
            // Swipe_Next and renders.
            if (it + 1 < MAX_SLIDE_COUNT) {
                currentPage = it + 1
                Analytics.tracker.trackEvent("Onboarding", "Carousel", "Swipe_Next")
                showPage(currentPage)
            }
        }
    }

    companion object {
        /**
         * Sets both the number of dots and the bound for swiping; setCaption and showPage only
         * have branches for pages 0 to 2.
         */
        private const val MAX_SLIDE_COUNT = 3

        /**
         * Starts this activity from any Context with no extras, so a new launch always opens at
         * page 0.
         */
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, OnboardingIllustrations::class.java))
        }
    }
}
