/*
 * Builds a bottom sheet with a header bar above a list. The dialog uses the theme set in onAttach,
 * unless a subclass overrides it. The layout is inflated into binding, and onViewCreated then
 * fills the header from config and gives adapter to the recycler. Subclasses control all of this
 * by overriding the open properties, and with no config the header group is hidden. Each header
 * button runs its BarButton's action and then that button's dismiss listener.
 */
package app.bottomsheet

import analytics.AnalyticsTracking
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import au.com.evtevik.StringIds
import au.com.evtevik.StyleIds
import au.com.evtevik.WrapContentLinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.RecyclerBinding4
import app.theme.FontToken

abstract class BaseBottomSheetFragment: BottomSheetDialogFragment() {

    /**
     * When set, this is sent to the analytics tracker each time the view is created.
     */
    open val screenName: String? = null
    /**
     * Supplies the header colour, texts, font tokens and both buttons. When null, the header group
     * is hidden and the buttons do nothing.
     */
    open val config: NavigationItem? = null
    open val adapter: SectionAdapter? = null
    open val themeResId: Int? = null
    /**
     * Assigned in onCreateView. Because it is lateinit, reading it before then throws.
     */
    lateinit var binding: RecyclerBinding4

    open val peekCount: Int = 3

    override fun onAttach(context: Context) {
        // setStyle has to run before the dialog is built, because onCreateDialog falls back to the
        // theme that this call records.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialogTheme)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RecyclerBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navbarLayout = binding.itemBinding
        val navbar = navbarLayout.rootLayout
        val context = binding.root.context
        // If config gives no colour, the default navbar background is used.
        navbar.setBackgroundColor(ContextCompat.getColor(binding.root.context, config?.backgroundColor ?: StringIds.navbarBackground))

        screenName?.let {
            AnalyticsTracking.tracker.trackScreen(it)
        }
        val bodyView = navbarLayout.groupLayout
        val titleTextView = navbarLayout.groupTitleText
        val subTitleTextView = navbarLayout.noteText
        val backTextView = navbarLayout.rowLabelText
        val shareTextView = navbarLayout.rowValueText

        bodyView.visibility = if (config != null) View.VISIBLE else View.GONE

        // With a subtitle, the title and subtitle are both centred. Without one, the subtitle view
        // is hidden and only the title is set, as an empty string when config or its title is
        // null.
        if (config != null && config?.subTitle != null) {
            titleTextView.text = SpannableTextBuilder.createSpannable(
                config?.title ?: "",
                config?.titleToken ?: FontToken.StandardTokens.titleMediumAlt,
                alignment = Layout.Alignment.ALIGN_CENTER)
            subTitleTextView.text = SpannableTextBuilder.createSpannable(
                config?.subTitle ?: "",
                config?.subTitleToken ?: FontToken.StandardTokens.labelLarge,
                alignment = Layout.Alignment.ALIGN_CENTER
            )
        } else {
            subTitleTextView.visibility = View.GONE
            titleTextView.text = SpannableTextBuilder.createSpannable(
                config?.title ?: "",
                config?.titleToken ?: FontToken.StandardTokens.titleMediumAlt,
                alignment = Layout.Alignment.ALIGN_CENTER
                )
        }

        // The left button puts its icon at the start edge. With no config or no left item, the
        // text is set to null.
        backTextView.text = config?.leftItem?.title
        config?.leftItem?.textColor?.let {
            backTextView.setTextColor(context.getColor(it))
        }
        config?.leftItem?.imageId?.let {
            backTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, it), null, null, null)
        }
        // The listeners are attached even when no item exists. In that case the null-safe calls in
        // the handlers do nothing.
        backTextView.setOnClickListener {
            onPrimaryButtonClicked(it)
        }
        // The right button puts its icon at the end edge.
        config?.rightItem?.imageId?.let {
            shareTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(context, it), null
            )
        }
        shareTextView.text = config?.rightItem?.title
        config?.rightItem?.textColor?.let {
            shareTextView.setTextColor(context.getColor(it))
        }
        shareTextView.setOnClickListener {
            onSecondaryButtonClicked(it)
        }

        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(activity as Activity)
        binding.recyclerView.setHasFixedSize(true)
        // adapter is read only once, here, so a subclass must have it ready by the time the view
        // is created.
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A subclass's themeResId takes the place of the sheet theme; peekCount is always applied,
        // with a default of 3.
        val dialog = BottomSheetDialog(requireContext(), themeResId ?: theme)
        dialog.behavior.state = peekCount
        return dialog
    }

    /**
     * Runs the item's action before its dismiss listener. The listener receives this fragment's
     * dialog, and this method does not dismiss the dialog itself.
     */
    private fun onPrimaryButtonClicked(v: View) {
        config?.leftItem?.action?.invoke()
        config?.leftItem?.dismissDialogAction?.onDismiss(requireDialog())
    }

    private fun onSecondaryButtonClicked(v: View) {
        config?.rightItem?.action?.invoke()
        config?.rightItem?.dismissDialogAction?.onDismiss(requireDialog())
    }
}
