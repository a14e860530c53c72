/*
 * Exposes an h_2 source, and getCount defaults to t_2.N applied to it.
 */
package data.source

import U9.h_2
import U9.t_2

interface CountableSource<T> {
    fun getSource(): h_2<T>

    fun getCount(): Int = t_2.N(getSource())
}
