/*
 * Forwards new text values to the owning text field state and returns true after each one.
 */
package editor

import callback.Listener
import content.TextFieldValue
import input.ClearCommand
import input.EditCommand
import input.FieldValue
import input.InsertTextCommand
import util.TextRange

internal class TextChangeHandler(
    val owner: TextFieldState,
    val listener: Listener,
) : Function1<TextFieldValue, Boolean> {
    override fun invoke(newTextFieldValue: TextFieldValue): Boolean {
        // With an active session, the value goes through the edit processor as a clear followed by
        // an insert. The session then receives the result, and the owner is notified with that
        // same processed value.
        owner.inputSession?.let { stylePaint ->
            val buffer = listOf<EditCommand>(ClearCommand(), InsertTextCommand(newTextFieldValue, 1))
            val oldValue = owner.editProcessor
            val newValue = oldValue.apply(buffer)
            stylePaint.updateState(null, newValue)
            owner.onValueChange(newValue)
        } ?: with(newTextFieldValue) {
            // No input session: set the value directly with the cursor at the end
            owner.onValueChange(
                FieldValue(
                    text = text,
                    selection = text.length.let { TextRange(it, it) },
                ),
            )
        }
        return true
    }
}
