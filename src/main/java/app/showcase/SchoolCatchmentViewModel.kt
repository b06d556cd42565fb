/*
 * Provides a list item model for a school catchment map row, carrying the catchment, the map
 * bounds, an optional centroid, the school and a position. It creates a CatchmentMapViewHolder on
 * a MapPreviewBinding of the row view. Value equality lets diffing code treat two instances with
 * matching fields as the same item.
 */
package app.showcase

import android.view.View
import app.binding.MapPreviewBinding
import app.diffable.ViewTypeItem
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.activity.CatchmentMapViewHolder
import au.com.evtevik.model.School
import au.com.evtevik.model.SchoolCatchment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class SchoolCatchmentViewModel(val schoolCatchment: SchoolCatchment?, val latLngBounds: LatLngBounds, val centroid: LatLng?, private val pos: Int, val school: School?) : ViewTypeItem(EvtevikResourceIdsA.schoolCatchmentViewType, pos), ViewHolderFactory {

    /**
     * A new binding and holder are created each time this is called for a view.
     */
    override fun createViewHolder(view: View): BaseViewHolder =
            CatchmentMapViewHolder(MapPreviewBinding.bind(view))

    /* boilerplate methods */
    override fun equals(other: Any?): Boolean {
        // Two instances are equal only when all five fields match, including the position.
        if (other === this) return true
        if (other !is SchoolCatchmentViewModel) return false
        if (schoolCatchment != other.schoolCatchment) return false
        if (latLngBounds != other.latLngBounds) return false
        if (centroid != other.centroid) return false
        if (pos != other.pos) return false
        if (school != other.school) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so a missing catchment,
        // centroid or school does not throw here.
        var result = schoolCatchment.hashCode()
        result = 31 * result + latLngBounds.hashCode()
        result = 31 * result + centroid.hashCode()
        result = 31 * result + pos.hashCode()
        result = 31 * result + school.hashCode()
        return result
    }

    override fun toString(): String {
        return "SchoolCatchmentMapViewModel(schoolCatchment=$schoolCatchment, " +
                "latLngBounds=$latLngBounds" +
                ", centroid=$centroid" +
                ", pos=$pos" +
                ", school=$school)"
    }
}
