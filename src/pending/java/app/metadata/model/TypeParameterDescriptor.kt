/*
 * Describes an annotated type parameter by its name, owner and reified flag.
 */
package app.metadata.model

import names.Name

/**
 * Represents a type parameter
 */
interface TypeParameterDescriptor : AnnotationsHolder {
    fun getName(): Name
    fun getOwner(): Descriptor
    fun isReified(): Boolean
}
