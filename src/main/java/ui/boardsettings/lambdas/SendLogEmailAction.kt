/*
 * Saves the full QA logs to a file and, only if that yields a regular file, opens a share chooser
 * with an email intent that attaches it; otherwise nothing happens.
 */
package ui.boardsettings.lambdas

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.support.LogsUtils

class SendLogEmailAction(
    private val context: Context,
    private val chooserTitle: String,
) : Function0<Unit> {
    override fun invoke() {
        val intent: Intent?
        val file = LogsUtils.LogFileHelper.saveFullQaLogs(context)
        intent = if (file != null && file.isFile) {
            // The authority must match a FileProvider declared as the package name plus .provider,
            // or getUriForFile throws IllegalArgumentException.
            val uri: Uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file)
            val i = Intent("android.intent.action.SEND")
            i.setType("message/rfc822")
            i.putExtra("android.intent.extra.EMAIL", arrayOf<String>("support@app.example"))
            i.putExtra("android.intent.extra.SUBJECT", "App log")
            i.putExtra("android.intent.extra.STREAM", uri)
            // Flag 1 grants the receiving app read access to the content URI.
            i.addFlags(1)
            i
        } else {
            null
        }
        if (intent != null) {
            context.startActivity(Intent.createChooser(intent, chooserTitle))
        }
    }
}
