package au.com.evtevik.model.opentimes

/**
 * One origin's row of a distance matrix: an element for each destination, in request order.
 */
data class Route(val elements: List<Element>)
