/*
 * Describes an annotation by its value parameters, source name and original resolved type.
 */
package app.metadata.model

import types.ResolvedType
import names.SourceElement

interface AnnotatedDescriptor : AnnotatedElement {
  fun getValueParameters(): ArrayList<*>

  fun getSourceName(): SourceElement

  fun getOriginalType(): ResolvedType
}
