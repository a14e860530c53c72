/*
 * Holds one shared ValueProvider whose handle is assigned at creation.
 */
package editor.value

import kotlin.jvm.internal.l_2

internal object Defaults {
    val DEFAULT = ValueProvider().apply {
        handle = l_2()
    }
}
