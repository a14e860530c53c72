package com.google.android.gms.internal.measurement

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The app's date helpers. */
object c0_2 {
    /**
     * Milliseconds of text read with pattern in UTC: since midnight for a time of day such as
     * "HH:mm:ss", since the epoch for a date and time.
     */
    @JvmStatic
    fun I(text: String, pattern: String): Long =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)!!.time

    /** The minutes of a time control's "HH:mm:ss", such as "90" for "01:30:00". */
    @JvmStatic
    fun J(time: String): String = (I(time, "HH:mm:ss") / 60_000).toString()

    /**
     * The age in whole years today of someone born on birthDate ("yyyy-MM-dd"), or null when the
     * date does not parse.
     */
    @JvmStatic
    fun K(birthDate: String): String? {
        val born = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthDate) }.getOrNull()
            ?: return null
        val birth = Calendar.getInstance().apply { time = born }
        val today = Calendar.getInstance()
        var years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val birthdayPassed = today.get(Calendar.MONTH) > birth.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) >= birth.get(Calendar.DAY_OF_MONTH))
        if (!birthdayPassed) years--
        return years.toString()
    }
}
