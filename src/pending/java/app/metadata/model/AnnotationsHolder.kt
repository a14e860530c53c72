package app.metadata.model

import names.ClassId

/**
 * Interface for elements that can have annotations
 */
interface AnnotationsHolder : AnnotatedElement {
    fun getAnnotations(): Collection<AnnotatedDescriptor>

    /**
     * Returns null when no annotation with the given ClassId is present.
     */
    fun findAnnotation(classId: ClassId): AnnotatedDescriptor?
}
