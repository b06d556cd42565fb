/*
 * Callable with no receivers: get returns the value, and the type is also a () -> V function.
 */
package reflect

public interface ZeroArgCallable<out V> : Callable<V>, () -> V {

    public fun get(): V

}
