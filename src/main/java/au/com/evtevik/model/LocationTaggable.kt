package au.com.evtevik.model

/**
 * An interface for items that can be shown as tags.
 */
interface LocationTaggable {
  /**
   * Get the name that should be shown for this tag.
   */
  val tagName: String

  /**
   * Whether this represents a direct location.
   */
  val isDirectLocation: Boolean

  /**
   * Whether this item can be removed.
   */
  val isRemovable: Boolean
}
