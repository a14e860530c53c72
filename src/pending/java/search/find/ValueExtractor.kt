/*
 * Stateless single-instance function that returns whatever e_5 returns for its argument.
 */
package search.find

import U8.k_2

object ValueExtractor : (k_2) -> Any? {
    override fun invoke(it: k_2): Any? = it.e_5()
}
