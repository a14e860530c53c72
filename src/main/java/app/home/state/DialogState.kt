package app.home.state

/** A dialog of the tournaments screens: what it is about (a tournament's id, a filter's type) and whether it shows. */
data class DialogState(val id: Int, val isVisible: Boolean)
