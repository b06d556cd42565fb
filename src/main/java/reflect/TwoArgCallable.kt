/*
 * Two-receiver counterpart of OneArgCallable: get takes both receivers, and the type is also a (D,
 * E) -> V function.
 */
package reflect

public interface TwoArgCallable<D, E, out V> : Callable<V>, (D, E) -> V {

    public val accessor: Accessor2<D, E, V>

    public fun get(receiver1: D, receiver2: E): V

    public interface Accessor2<in D, in E, out V> : ZeroArgProperty<V>, (D, E) -> V

}
