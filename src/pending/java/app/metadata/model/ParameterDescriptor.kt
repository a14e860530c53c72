/*
 * Describes a parameter as a callable with type parameters, a vararg flag and a type that may be
 * null.
 */
package app.metadata.model

import types.TypeRef

/**
 * Represents a parameter
 */
interface ParameterDescriptor : CallableDescriptor, GenericDescriptor {
    fun isVararg(): Boolean
    fun getTypeParameters(): List<TypeParameterDescriptor>
    fun getParameterType(): TypeRef?
}
