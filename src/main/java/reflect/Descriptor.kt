/*
 * Named, annotated type reference with a signature string, a value-matching test and a redeclared
 * hashCode.
 */
package reflect

public interface Descriptor<out T> : Annotated, TypeRef {

    public val name: String

    public val signature: String

    public fun matches(value: Any): Boolean

    override fun hashCode(): Int

}
