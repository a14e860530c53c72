/*
 * Describes a constructor as a callable with its own list of type parameters.
 */
package app.metadata.model

interface ConstructorDescriptor : CallableDescriptor, GenericDescriptor {
    fun getTypeParameters(): List<TypeParameterDescriptor>
}
