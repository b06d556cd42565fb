/*
 * Describes a function by its parameters, an extension flag and a return type that may be null.
 */
package reflect

public interface FunctionDescriptor {

    public val parameters: List<ValueParameter>

    public val isExtension: Boolean

    public val returnType: TypeRef?

}
