/*
 * Handles the reply to a report upload. Only when the response has no error, has a body and that
 * body's success flag is true is each report's file name passed to l_2.k.
 */
package app.reports

import kotlin.jvm.internal.l_2
import org.json.JSONException
import api.ApiClient
import api.ApiResponse

class ReportsUploadCallback public constructor(val validReports: ArrayList<Report>) : ApiClient.Callback {

  override fun onResponse(response: ApiResponse) {
    try {
      if (response.error == null) {
        val json = response.body
        if (json != null) {
          // getBoolean throws JSONException when the key is missing or is not a boolean, so such a
          // body ends in the catch below.
          val success = json.getBoolean("success")

          if (success) {
            for (report in validReports) {
              l_2.k(report.fileName)
            }
          }
        }
      }
    } catch (e: JSONException) {
      // a malformed response leaves the reports untouched
    }
  }
}
