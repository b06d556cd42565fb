/*
 * Three priority levels, compared by declaration order so that LOW < MEDIUM < HIGH.
 */
package app.estimate

enum class Priority {
	LOW,
	MEDIUM,
	HIGH;

	/**
	 * Empty companion, so extensions can be called as Priority.member.
	 */
	companion object
}
