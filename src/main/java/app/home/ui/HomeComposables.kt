/*
 * Holds two shared composable contents, for the list and the action bar, that draw nothing.
 */
package app.home.ui

object HomeComposables {
    val listContent = ListContentLambda()
    val actionBarContent = ActionBarContentLambda()
}
