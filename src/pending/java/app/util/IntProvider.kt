/*
 * Each read of value calls IntSource.read() again; nothing is cached.
 */
package app.util

import source.IntSource

object IntProvider {
    val value: Int get() = IntSource.read()
}
