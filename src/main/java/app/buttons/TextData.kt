/*
 * Holds a field's text together with its validation rules. getErrorIndices returns the string
 * resource ids of the rules the text fails.
 */
package app.buttons

import com.fenvefen.core_res.R

data class TextData(
    val text : String = "",
    val errors: List<Int> = listOf(),
    val errorMessageText : String = "",
    val errorsData: List<ErrorData> = listOf()
) {
    private val requiredRule = ErrorData(
        errorId = R.string.field_required_error,
        predict = { inp -> inp.isBlank() },
    )
    // a blank text reports only the required-field error
    fun getErrorIndices(): ArrayList<Int> {
        val result = ArrayList<Int>()
        if(requiredRule.predict(text)){
            result.add(requiredRule.errorId)
        }else{
            // Otherwise every rule in errorsData is checked in list order, so two failing rules
            // give two ids.
            errorsData.forEach {
                if(it.predict(text)){
                    result.add(it.errorId)
                }
            }
        }
        return result
    }

}
