package editor

/**
 * The name tables are 1-based (1..count); the kinds that consumers switch on are 0-based.
 */
object StateOrdinals {
    @JvmStatic
    fun getOrdinals(count: Int): List<Int> = (1..count).toList()

    @JvmStatic
    fun getKind(index: Int): Int = index - 1
}
