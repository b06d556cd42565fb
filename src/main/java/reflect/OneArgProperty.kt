/*
 * Adds no members and only joins OneArgCallable and Callable into one type.
 */
package reflect

public interface OneArgProperty<D, out V> : OneArgCallable<D, V>, Callable<V>
