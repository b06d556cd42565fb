/*
 * Adds no members; it is the common parent of the zero-, one- and two-argument callables.
 */
package reflect

public interface Callable<out V> : Invocable<V>
