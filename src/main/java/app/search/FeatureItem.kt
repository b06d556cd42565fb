package app.search

import au.com.evtevik.model.FeatureOptions.Feature

/**
 * One row of the features filter: the feature and whether it is ticked.
 */
class FeatureItem(private val option: Feature, var isSelected: Boolean) {
    fun feature(): Feature = option
}
