package app.showcase

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageBinding
import app.diffable.ViewTypeItem
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.WebViewActivity
import au.com.evtevik.model.School

class SchoolCopyrightAdapter(val context: Context, private val school: School): ListAdapter<ViewTypeItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    override fun getItemViewType(position: Int): Int {
        // The view type comes from the item itself, so onCreateViewHolder can choose a layout from
        // the item alone.
        return currentList[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only spannable holders are bound; the cast assumes every item routed to that holder is a
        // SpannableViewModel.
        if (holder is SpannableStringViewHolder) {
            holder.bind(currentList[position] as SpannableViewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)

        if (viewType == EvtevikResourceIdsA.J4) {
            val binding = MessageBinding.inflate(inflater, parent, false)
            return SpannableStringViewHolder(binding)
        }

        return EmptyStateViewHolder(
            TextView(context)
        )
    }

    fun submitCopyright(school: School) {
        val items = mutableListOf<ViewTypeItem>()
        val builder = SpannableStringBuilder()

        // The first block is followed by two newlines, which leave a blank line before the next
        // paragraph.
        val copyrightText = SpannableString(context.getString(StringResources.stringr7))
        builder.append(copyrightText).append("\n").append("\n")

        //CreativeCommons title
        val fistSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", context.getString(StringResources.stringN0))
                intent.putExtra("title", "Creative Commons")
                context.startActivity(intent)
            }

            // Calling super keeps the platform link styling, and only the color is then replaced.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, StringIds.string_N)
            }
        }
        val text = context.getString(StringResources.strings7)
        val creativeCommons = SpannableString(text)
        // The span covers the first occurrence of the phrase, with an exclusive end; if the phrase
        // starts at index 12 and is 8 long, the range is 12 to 20. Unlike the later block, this
        // one assumes the phrase is present in the resource text.
        creativeCommons.setSpan(fistSpan, text.indexOf(context.getString(StringResources.stringt7)),
            text.indexOf(context.getString(StringResources.stringt7)) + context.getString(StringResources.stringt7).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(creativeCommons)
            .append("\n").append("\n")

        // A separate span instance is needed because both blocks end up in the same builder, where
        // one span object can mark only one range.
        val secondSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", context.getString(StringResources.stringN0))
                intent.putExtra("title", "Creative Commons")
                context.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, StringIds.string_N)
            }
        }
        // Converting the HTML to a String drops any markup or links it contained, leaving plain
        // text in which the phrase is searched for.
        val copyrightHtml = Html.fromHtml(school.governmentCopyright).toString()
        val developmentSa = SpannableString(copyrightHtml)
        val linkStart = copyrightHtml.indexOf(context.getString(StringResources.stringt7))
        // If the phrase is missing from the school's text, that block is appended without a link.
        if (linkStart >= 0) developmentSa.setSpan(secondSpan, linkStart,
            linkStart + context.getString(StringResources.stringt7).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(developmentSa)

        // The whole message becomes a single item, so the list holds exactly one row after this
        // call.
        items.add(SpannableViewModel(builder))
        // submitList replaces the current list, and ItemDiffCallback works out which rows changed.
        submitList(items)
    }
}
