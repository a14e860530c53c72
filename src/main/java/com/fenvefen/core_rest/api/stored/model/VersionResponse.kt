/*
 * Nullable wrapper around VersionData; version is null when either data or its version is missing.
 */
package com.fenvefen.core_rest.api.stored.model

import androidx.annotation.Keep

@Keep
data class VersionResponse(
    val data: VersionData?
) {
    val version: String?
        get() = data?.version
}
