package app.showcase

import C8.c_2
import au.com.evtevik.model.School

/**
 * Implementers must supply schoolCount and onSchoolsChanged. getSchool defaults to null and
 * onMapReady to a no-op.
 */
interface SchoolMapListener {
    val schoolCount: Int
    fun getSchool(): School? = null
    fun onSchoolsChanged()
    fun onMapReady(map: c_2) {}
}
