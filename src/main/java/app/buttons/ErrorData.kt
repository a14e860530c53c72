/*
 * Pairs an integer error id with a string predicate named predict.
 */
package app.buttons

data class ErrorData(
    val errorId: Int,
    val predict: (String) -> Boolean,
)
