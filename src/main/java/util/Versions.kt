package util

/** "1.9.0" as one number that orders versions: 1009000. Missing or non-numeric parts count 0. */
fun parseVersion(version: String): Long =
    version.split('.').take(3).map { it.trim().toLongOrNull() ?: 0L }.plus(listOf(0L, 0L, 0L)).take(3)
        .fold(0L) { total, part -> total * 1000 + part }
