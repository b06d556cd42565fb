/*
 * Binds one development card: header colours, name, logo, one inflated text row per child listing,
 * and an optional button. Because a recycled holder still carries the views of the development it
 * showed before, bind resets each part it touches. It clears the child rows and sets each
 * visibility both ways.
 */
package app.development

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.DevelopmentCardBinding
import app.glide.GlideApp
import app.ui.items.ButtonConfiguration
import au.com.evtevik.R
import au.com.evtevik.model.DevListing
import au.com.evtevik.model.Listing

/**
 * A development in the search results: its logo and name on the development's colours, a row
 * per child listing, and an optional build-to-rent button.
 */
class DevelopmentListingViewHolder(private val binding: DevelopmentCardBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null buildToRentButton hides the button. onListingClick fires for a tap on the card, and
     * onChildListingClick for a tap on a child row, with that child.
     */
    class Model(
        val development: DevListing,
        val buildToRentButton: ButtonConfiguration? = null,
        val onChildListingClick: (Listing) -> Unit,
        val onListingClick: () -> Unit,
    )

    fun bind(model: Model) {
        val development = model.development
        // Colours that do not parse keep the layout's own colours.
        runCatching { binding.headerLayout.setBackgroundColor(Color.parseColor(development.parentBackgroundColor)) }
        binding.nameText.text = development.name
        runCatching { binding.nameText.setTextColor(Color.parseColor(development.parentForegroundColor)) }
        /**
         * Set in both directions so a recycled card without a logo hides the image from an earlier
         * bind.
         */
        binding.logoImage.visibility = if (development.logo.isEmpty()) View.GONE else View.VISIBLE
        if (development.logo.isNotEmpty()) {
            GlideApp.with(binding.root.context).load(development.logo).into(binding.logoImage)
        }
        binding.root.setOnClickListener { model.onListingClick() }

        /**
         * Rows from the previous bind are removed first. Without this, a recycled card would add
         * its rows after the old ones.
         */
        binding.childListings.removeAllViews()
        val inflater = LayoutInflater.from(binding.root.context)
        for (child in development.childrenListing) {
            // Inflated without attaching, then added by hand. The cast means the row layout's root
            // must be a TextView.
            val row = inflater.inflate(R.layout.development_child_row, binding.childListings, false) as TextView
            // Null parts are dropped before joining, so a child with both shows "price  title"
            // with two spaces, and a child with only a title shows just the title.
            row.text = listOfNotNull(child.price, child.title).joinToString("  ")
            row.setOnClickListener { model.onChildListingClick(child) }
            binding.childListings.addView(row)
        }

        val button = model.buildToRentButton
        binding.buildToRentButton.visibility = if (button == null) View.GONE else View.VISIBLE
        if (button != null) {
            binding.buildToRentButton.text = button.title
            // A button whose action is null is still shown but does nothing when tapped.
            binding.buildToRentButton.setOnClickListener { button.action?.invoke() }
        }
    }
}
