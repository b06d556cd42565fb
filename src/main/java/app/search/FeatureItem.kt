package app.search

import au.com.evtevik.model.FeatureOptions.Feature
import java.io.Serializable

/**
 * One row of the features filter: the feature and whether it is ticked. Serializable, as the
 * features screen keeps its rows in its saved state.
 */
class FeatureItem(private val option: Feature, var isSelected: Boolean) : Serializable {
    fun feature(): Feature = option
}
