/*
 * A suspend lambda on a CoroutineScope whose body does nothing.
 */
package mirotra

import kotlinx.coroutines.CoroutineScope

internal val cancelInvitationCoroutine: suspend CoroutineScope.() -> Unit = {
    /* no-op */
}
