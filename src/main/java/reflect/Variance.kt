/*
 * The three variance kinds a Kotlin type parameter can take: invariant, in and out.
 */
package reflect

public enum class Variance {
    INVARIANT,
    IN,
    OUT
}
