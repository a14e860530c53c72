/*
 * Describes a receiver whose type reference may be null.
 */
package app.metadata.model

import types.TypeRef

interface ReceiverDescriptor : Descriptor {
    fun getReceiverType(): TypeRef?
}
