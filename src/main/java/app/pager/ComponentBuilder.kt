package app.pager

/** Starts a child scope of [owner]. */
class ComponentBuilder(val kind: Int) {
    var owner: Any? = null
}
