/*
 * Hides a field's text by showing the mask character once for each character, so the length stays
 * the same.
 */
package text.editing

import text.TextFieldValue

class MaskTransformation(
    val mask: Char = '•'
) : KeyboardOptions {
    /**
     * Because the length is unchanged, identity offset mapping keeps positions valid. Only the
     * text is copied, not the selection.
     */
    override fun transform(text: TextFieldValue): TransformedText =
        TransformedText(
            text = TextFieldValue(text = mask.toString().repeat(text.text.length)),
            OffsetMapping.Identity
        )

    /**
     * Equality and the hash code depend on the mask alone.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is MaskTransformation -> this.mask == other.mask
            else -> false
        }
    }

    override fun hashCode(): Int = mask.hashCode()
}
