package com.fenvefen.core_rest.socket.models

import androidx.annotation.Keep

/**
 * small may be null, so callers need a fallback image.
 */
@Keep
data class Avatar(val small: String?)
