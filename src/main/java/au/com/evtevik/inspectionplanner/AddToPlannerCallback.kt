package au.com.evtevik.inspectionplanner

/**
 * The outcome of adding an inspection to the planner: onSuccess once the planner holds it, onError
 * when the server refused it.
 */
interface AddToPlannerCallback {
    fun onSuccess()

    fun onError()
}
