/*
 * Holds a callout card view; clicking the card reads its title text view and passes that string to
 * the MapCallbacks listener, or does nothing when no listener is given.
 */
package au.com.evtevik

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.map.cluster.MapCallbacks

class CalloutCardViewHolder(internal var mCalloutCardLayout: View, private val mMapReadyListener: MapCallbacks?) : RecyclerView.ViewHolder(mCalloutCardLayout) {

    init {
        mCalloutCardLayout.setOnClickListener {
            val txtTitle = this.mCalloutCardLayout.findViewById<View>(R.id.txtTitleText) as TextView
            val text = txtTitle.text.toString()
            mMapReadyListener?.onTextSelected(text)
        }
    }

}
