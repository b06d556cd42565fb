/*
 * Callable with one receiver that is also a plain (D) -> V function; its accessor is callable the
 * same way.
 */
package reflect

public interface OneArgCallable<D, out V> : Callable<V>, (D) -> V {

    public val accessor: Accessor<D, V>

    public fun get(receiver: D): V

    public interface Accessor<in D, out V> : ZeroArgProperty<V>, (D) -> V

}
