/*
 * Describes an element that has a type reference.
 */
package app.metadata.model

import types.TypeRef

interface TypedDescriptor : Element {
    fun getType(): TypeRef
}
