package editor

/** The unboxed values of an enum setting with count constants: 1 to count. */
object EnumOrdinals {
    fun values(count: Int): List<Int> = (1..count).toList()
}
