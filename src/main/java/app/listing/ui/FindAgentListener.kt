/*
 * Declares the callbacks a find-agent screen uses to report user actions: toggling agency or agent
 * search for a location, picking an agency or agent, enquiring, and opening profiles.
 */
package app.listing.ui

import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.research.LocationProfile

interface  FindAgentListener{
    fun onLocationAgencyToggled(location: LocationInfo, isAgencySelected: Boolean)
    fun onAgencySelected(agency: Agency)
    fun onAgentSelected(agent: Agent)
    fun onAgentForLocation(agent: Agent, locationProfile: LocationProfile?)
    fun onAgencyForLocation(agency: Agency, locationProfile: LocationProfile?)
    fun onAgentEnquiry(agent:Agent)
    fun onAgencyProfileOpened(agency: Agency)
}
