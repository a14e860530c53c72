/*
 * Describes a property as a callable with a const flag and an optional setter.
 */
package app.metadata.model

interface PropertyDescriptor : CallableDescriptor {
    fun getSetter(): Descriptor?
    fun isConst(): Boolean
}
