/*
 * Pairs an optional Int-to-key function with a lambda taking ViewHolder, Int, Composer, Int.
 */
package listitem

import composer.Composer
import content.ItemContent

class KeyedItem(
    override val key: ((Int) -> Any)?,
    val item: (ViewHolder, Int, Composer, Int) -> Unit
) : ItemContent.KeyProvider {
}
