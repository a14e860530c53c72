/*
 * Declares two callbacks that mark the start and end of a batch edit.
 */
package text.editing

interface InputSessionListener {
    fun beginBatchEdit()
    fun endBatchEdit()
}
