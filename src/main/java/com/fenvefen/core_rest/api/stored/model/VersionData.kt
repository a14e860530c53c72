/*
 * Holds a version string that may be null; VersionResponse reads it.
 */
package com.fenvefen.core_rest.api.stored.model

import androidx.annotation.Keep

@Keep
data class VersionData(
    val version: String?
)
