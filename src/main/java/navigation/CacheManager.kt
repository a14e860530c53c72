package navigation

import feature.listener.RoundCallback

/** Where the sign-up and password screens lead: away when closed, on when done. */
interface CacheManager : RoundCallback {
    fun close()
    fun finish()
}
