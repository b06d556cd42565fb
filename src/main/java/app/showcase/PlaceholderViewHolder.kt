package app.showcase

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a view that no bind ever fills.
 */
class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
