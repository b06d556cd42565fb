/*
 * A base activity that inflates a layout holding two recycler lists plus header and footer text
 * views, and gives subclasses helpers to style and label them. onCreate must run first, because
 * navBinding is assigned there and every helper reads it. Subclasses call applyBackgroundColor,
 * applyNavigation and setTitleText after super.onCreate. applyNavigation maps a NavigationItem
 * onto the footer labels and the two bar buttons.
 */
package au.com.evtevik.activity.checklist

import analytics.DrawableHelper
import analytics.SpannableTextBuilder
import app.binding.RecyclerListBinding
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import app.theme.FontToken.StandardTokens
import au.com.evtevik.View.FontTextView
import au.com.evtevik.WrapContentLinearLayoutManager
import android.os.Bundle
import android.text.Layout
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

abstract class BaseNavActivity : AppCompatActivity() {

    /**
     * lateinit and assigned in onCreate, so calling any helper before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var navBinding: RecyclerListBinding

    /**
     * Holds whatever NavigationItem was last passed to applyNavigation, and is open so subclasses
     * can override it.
     */
    open var navigationItem: NavigationItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation comes before setContentView and setupRecyclerViews because both of them read
        // navBinding.
        navBinding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(navBinding.root)
        setupRecyclerViews()
    }

    // Initialize RecyclerViews
    private fun setupRecyclerViews() {
        navBinding.secondList.layoutManager =
            WrapContentLinearLayoutManager(this)

        navBinding.list.layoutManager =
            WrapContentLinearLayoutManager(this)
    }

    /**
     * color is a color resource id, resolved through ContextCompat.getColor, and both lists get
     * the same color.
     */
    protected fun applyBackgroundColor(color: Int) {
        navBinding.secondList.setBackgroundColor(ContextCompat.getColor(this, color))
        navBinding.list.setBackgroundColor(ContextCompat.getColor(this, color))
    }

    protected fun applyNavigation(navigationItem: NavigationItem) {
        this.navigationItem = navigationItem

        this.navigationItem?.apply {
            // A null title leaves the previous footerSubtitle text in place.
            title?.let { navBinding.footerSubtitle.text = it }

            // The label is hidden first and shown only for a non-null subTitle, so reapplying an
            // item without a subtitle hides the old one.
            navBinding.footerTitle.visibility = View.GONE
            if (subTitle != null) {
                navBinding.footerTitle.visibility = View.VISIBLE
                navBinding.footerTitle.text = subTitle
            }

            bindNavButton(navBinding.header, leftItem)
            bindNavButton(navBinding.footerAction, rightItem)
        }
    }

    protected fun setTitleText(title: String) {
        navBinding.footerSubtitle.text = SpannableTextBuilder.createSpannable(
            title,
            StandardTokens.labelLarge,
            alignment = Layout.Alignment.ALIGN_CENTER
        )
    }

    /**
     * A null barButton leaves the view untouched, with no click listener set. Title and color are
     * written only when they are non-null.
     */
    private fun bindNavButton(buttonView: FontTextView, barButton: BarButton?) {
        barButton?.run {
            title?.let { buttonView.text = it }

            textColor?.let {
                buttonView.setTextColor(getColor(it))
            }

            imageId?.let {
                val color = textColor
                // The icon is tinted with textColor when one is set, and falls back to the
                // untinted drawable if the helper returns null. The drawable goes at the start
                // edge.
                val tintedDrawable = if (color != null) {
                    DrawableHelper.getTintedDrawable(
                        this@BaseNavActivity,
                        it,
                        color
                    ) ?: ContextCompat.getDrawable(this@BaseNavActivity, it)
                } else {
                    ContextCompat.getDrawable(this@BaseNavActivity, it)
                }

                tintedDrawable?.let { drawable ->
                    buttonView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawable, null, null, null
                    )
                }
            }

            // The listener is set even when action is null, in which case a click does nothing.
            buttonView.setOnClickListener { action?.invoke() }
        }
    }
}
