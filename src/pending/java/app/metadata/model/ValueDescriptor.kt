/*
 * Describes an element that holds a value, which may be null.
 */
package app.metadata.model

interface ValueDescriptor : Element {
    val value: Any?
}
