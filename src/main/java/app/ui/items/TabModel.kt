/*
 * A tab's title, an attached object defaulting to the title, and a mutable active flag.
 */
package app.ui.items

class TabModel(val title: String,
               val anyObject: Any,
               var isActive: Boolean) {
    constructor(title: String, isActive: Boolean) : this(title = title, anyObject = title, isActive = isActive)
    constructor(someObject: Any, title: String, isActive: Boolean) : this(title, someObject, isActive)
}
