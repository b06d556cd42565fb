/*
 * Shows a SpannableViewModel's spannable string in the message text view of a RecyclerView row.
 */
package app.showcase

import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.View.FontTextView
import app.binding.MessageBinding

class SpannableStringViewHolder(private val binding: MessageBinding): RecyclerView.ViewHolder(binding.root) {

    private val spannableStringView: FontTextView = binding.messageText

    fun bind(spannableStringModel: SpannableViewModel) {
        spannableStringView.text = spannableStringModel.spannableString
        // LinkMovementMethod makes clickable spans in the text respond to taps. Without it, links
        // are drawn but do not react.
        spannableStringView.movementMethod = LinkMovementMethod.getInstance()
    }
}
