/*
 * Defines what a results screen implements: showing an error, or showing agencies or agents along
 * with a separate total count.
 */
package agentsearch

import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent

interface ResultsView {
    fun showError()
    fun showAgencies(agencies: ArrayList<Agency>, total: Int)
    fun showAgents(agents: ArrayList<Agent>, total: Int)
}
