package util

/** A clock's time left as "mm:ss". */
fun formatTimer(millis: Long): String = "%02d:%02d".format(millis / 60000, millis / 1000 % 60)
