package compat.suppress

import app.exception.a_2

open class SuppressingExceptionHandler : a_2() {
    final override fun a(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        when {
            // Throwable.addSuppressed is available on Android only from SDK 19, so older levels
            // use a_2's handling; an unknown level uses addSuppressed.
            sdkInt != null && sdkInt < 19 -> super.a(cause, exception)
            else -> cause.addSuppressed(exception)
        }
    }

    // Android SDK level read through reflection; null when it is unavailable or not positive
    object SdkIntHolder {
        /**
         * runCatching turns any reflection failure, such as running off Android, into null.
         */
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .run { this as? Int }
                .takeIf { it?.let { it > 0 } ?: false }
        }.getOrNull()
    }
}
