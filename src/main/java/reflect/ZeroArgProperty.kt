/*
 * Adds no members and combines Invocable with Kotlin's Function type for the result type R.
 */
package reflect

public interface ZeroArgProperty<out R> : Invocable<R>, Function<R>
