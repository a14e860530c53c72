package search.find

import T9.a_2
import U8.b_2
import kotlin.jvm.internal.Ref

// Keeps the first visited node accepted by [load]; visiting goes on only until one is found
class FindFirstVisitor(val load: Function1<b_2, Boolean>, val ref: Ref.ObjectRef<b_2>) : a_2.b_2<b_2, b_2?>() {
    override fun a(): b_2? = ref.element
    override fun b(current: b_2) {
        // The null check keeps the first match and skips load once one is found.
        if (ref.element == null && load.invoke(current))
            ref.element = current
    }
    override fun c(current: b_2) = ref.element == null
}
