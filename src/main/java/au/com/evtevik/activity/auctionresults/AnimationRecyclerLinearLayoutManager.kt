package au.com.evtevik.activity.auctionresults

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical layout manager of the auction results list, which the index bar scrolls.
 */
class AnimationRecyclerLinearLayoutManager(context: Context) : LinearLayoutManager(context)
