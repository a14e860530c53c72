package app.reports

import java.util.Comparator

/**
 * Orders reports newest first, placing a report without a timestamp ahead of dated ones.
 */
class ReportTimestampComparator : Comparator<Report> {
    override fun compare(report1: Report, report2: Report): Int {
        val timestamp = report1.timestamp
        if (timestamp == null) {
            return if (report2.timestamp == null) 0 else -1 // report1 has no timestamp, so it comes first unless report2 has none either
        }
        val timestamp2 = report2.timestamp
        if (timestamp2 == null) {
            return 1 // report2 has no timestamp, so it comes first
        }
        return timestamp2.compareTo(timestamp) // Newest timestamp first
    }
}
