/*
 * Gives a declaration's visibility and its final, abstract and expect modifiers.
 */
package app.metadata.model

import visibility.Visibility

interface DeclarationDescriptor : AnnotatedElement {
    fun getVisibility(): Visibility
    fun isFinal(): Boolean
    fun isAbstract(): Boolean
    fun isExpect(): Boolean
}
