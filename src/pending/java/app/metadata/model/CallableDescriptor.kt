/*
 * Describes an annotated, visible callable declaration whose return type may be null.
 */
package app.metadata.model

import types.ResolvedType

/**
 * Represents a callable
 */
interface CallableDescriptor : AnnotationsHolder, DeclarationDescriptor, Visible  {
    fun getReturnType(): ResolvedType?
}
