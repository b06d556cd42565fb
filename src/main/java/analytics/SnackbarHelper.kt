/*
 * Shows short messages at the bottom of a view using Material Snackbars. showSnackbar keeps the
 * stock snackbar but recolours it from resources and limits its text to five lines at 12sp.
 * showInfoBox makes the snackbar's own background transparent, pads it, and inserts an inflated
 * info-box layout. The card background in that layout is chosen by ColorStyle, and an icon can be
 * added. Tapping the card or the icon dismisses the snackbar it belongs to.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.theme.FontToken
import app.ui.items.ColorStyle
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.LayoutIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.View.FontTextView

import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {
    @JvmStatic
    fun showSnackbar(context: Context?, view: View?, message: String?) {
        // Returns quietly when there is no context or anchor view, because the colours are
        // resolved through the context and Snackbar.make needs a view to find a parent.
        if(context == null) return
        if(view == null) return

        // Snackbar.LENGTH_LONG uses the library's long preset duration, not a fixed time set here.
        val snackbar = Snackbar.make(view, message!!, Snackbar.LENGTH_LONG)
        val snackbarView = snackbar.view

        snackbarView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                StringIds.FEEDBACK_BACKGROUND
            )
        )
        snackbar.setTextColor(
            ContextCompat.getColor(
                context,
                StringIds.FEEDBACK_TEXT_COLOR
            )
        )

        // Access the Snackbar's text view and set max lines
        val textView = snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        textView.setTextColor(
            ContextCompat.getColor(
                context,
                StringIds.FEEDBACK_TEXT_COLOR
            )
        )
        textView.setMaxLines(5) // Set the maximum number of lines to 5
        // The float overload of setTextSize reads the value as scaled pixels, so 12f gives 12sp
        // text.
        textView.setTextSize(12f)

        snackbar.show()
    }

    /**
     * When no view is passed and the context is an Activity, the activity's content root is used
     * as the anchor; otherwise the view is null and nothing is shown.
     */
    @JvmStatic
    fun showInfoBox(
        context: Context?,
        view: View? = (context as? Activity)?.findViewById(android.R.id.content),
        message: String,
        rightIcon: Int?,
        infoBoxStyle: ColorStyle = ColorStyle.NEUTRAL_TRIM,
        duration: Int = 500,
        vPadding: VerticalPadding = VerticalPadding(8, 8)
    ) {
        if (context == null) return
        if (view == null) return

        // The duration is passed straight to Snackbar, which reads a positive value other than its
        // preset constants as milliseconds, so the default of 500 shows the box for half a second.
        val snackbar = Snackbar.make(view, "", duration)
        val layout = snackbar.view as? Snackbar.SnackbarLayout

        // If no LayoutInflater service is found, the method returns before showing anything.
        val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java) ?: return
        val customView = inflater.inflate(
            LayoutIds.INFO_BOX_LAYOUT,
            null,
            false
        )

        // A transparent background leaves only the card's drawable visible, with the padding below
        // as the gap around it.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)

        // With the default VerticalPadding(8, 8), the insets are 8dp at the top and bottom and
        // 16dp at the left and right, each converted to pixels for the current screen.
        val tPadding = UiUtils.dpToPx(context, vPadding.top)
        val bPadding = UiUtils.dpToPx(context, vPadding.bottom)
        val lr = UiUtils.dpToPx(context, 16)
        snackbar.view.setPadding(lr, tPadding, lr, bPadding)

        // Get the infoBoxCv
        val infoBoxCv = customView.findViewById<CardView>(ResourceIds.INFO_BOX_CARD)!!

        // Set styling for the info box
        when (infoBoxStyle) {
            // Each listed ColorStyle has its own drawable; any style not listed falls back to the
            // accent-three drawable, the same one ACCENT_THREE_BASE uses.
            ColorStyle.CRITICAL -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_CRITICAL
                )
            )

            ColorStyle.NEUTRAL -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_NEUTRAL
                )
            )

            ColorStyle.ACCENT_THREE_BASE -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_ACCENT_THREE
                )
            )

            ColorStyle.WARNING_BASE_DEFAULT -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_WARNING
                )
            )

            ColorStyle.SUCCESS -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_SUCCESS
                )
            )

            ColorStyle.NEUTRAL_TRIM -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_NEUTRAL_TRIM
                )
            )

            ColorStyle.MY_ACCOUNT_STYLE -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_MY_ACCOUNT
                )
            )

            ColorStyle.PRIMARY_TRIM -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_PRIMARY_TRIM
                )
            )

            else -> infoBoxCv.setBackground(
                ContextCompat.getDrawable(
                    context,
                    DrawableIds.INFO_BOX_ACCENT_THREE
                )
            )
        }

        // Tapping anywhere on the card dismisses this snackbar early.
        infoBoxCv.setOnClickListener { dismissOnAction(snackbar, it) }

        val infoBoxTv = customView.findViewById<FontTextView>(ResourceIds.INFO_BOX_TEXT)!!
        infoBoxTv.setText(SpannableTextBuilder.createSpannable(message, FontToken.StandardTokens.bodyMedium))
        infoBoxTv.setMaxLines(5) // Set the maximum number of lines to 5


        // Set the right icon functionality
        val infoBoxIconIv = customView.findViewById<ImageView>(ResourceIds.INFO_BOX_ICON)!!
        // The icon starts hidden and is shown, with its own click-to-dismiss, only when rightIcon
        // is non-null.
        infoBoxIconIv.setVisibility(View.GONE)
        rightIcon?.let { icon ->
            infoBoxIconIv.setVisibility(View.VISIBLE)
            infoBoxIconIv.setImageResource(icon)
            infoBoxIconIv.setOnClickListener { dismissOnRightIcon(snackbar, it) }
        }

        // Add the custom view to the snackbar layout
        layout?.addView(customView, 0)
        // The custom view was added at index 0 of the snackbar layout, before the stock content;
        // if the cast to SnackbarLayout gave null, the plain snackbar is shown without it.
        snackbar.show()
    }

    private fun dismissOnAction(snackBar: Snackbar, view: View) {
        snackBar.dismiss()
    }

    private fun dismissOnRightIcon(snackBar: Snackbar, view: View) {
        snackBar.dismiss()
    }
}
