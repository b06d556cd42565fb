/*
 * Holds a process-wide assertion level, NONE by default, exposed to Java as static accessors.
 */
package app.runtime

object AssertConfig {
    @JvmStatic
    var level: AssertLevel = AssertLevel.NONE

    enum class AssertLevel(val level: Int) {
        NONE(0),
        WARN(1),
        THROW(2),
        ASSERT(3),
    }
}
