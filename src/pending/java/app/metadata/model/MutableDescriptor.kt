/*
 * Describes an annotated element, found by its class id, that accepts a setter callback.
 */
package app.metadata.model

import names.ClassId

interface MutableDescriptor : AnnotationsHolder, AnnotatedElement {
    fun getClassId(): ClassId
    fun setSetter(action: (Any?) -> Unit)
}
