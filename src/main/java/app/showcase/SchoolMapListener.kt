/*
 * Callback contract for a school map; implementers must supply schoolCount and onSchoolsChanged,
 * while getSchool defaults to null and onMapReady to nothing.
 */
package app.showcase

import com.google.android.gms.maps.GoogleMap
import au.com.evtevik.model.School

interface SchoolMapListener {
    val schoolCount: Int
    fun getSchool(): School? = null
    fun onSchoolsChanged()
    fun onMapReady(map: GoogleMap) {}
}
