/*
 * Describes an element by its type reference and a nullability flag.
 */
package app.metadata.model

import types.TypeRef

interface ClassifiedDescriptor : Descriptor {
    fun getTypeDescriptor(): TypeRef
    val isNullable: Boolean
}
