package app.events

import com.facebook.internal.CallbackManagerImpl

/**
 * Carries the Facebook sign-in results of the sign-in screen's activity back to its login
 * callback: the SDK's own callback manager, the one kind LoginManager accepts.
 */
typealias EventChannel = CallbackManagerImpl
