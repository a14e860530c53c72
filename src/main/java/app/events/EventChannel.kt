package app.events

import com.facebook.CallbackManager

/** Carries the Facebook sign-in results of the sign-in screen's activity back to its login callback. */
class EventChannel : CallbackManager by CallbackManager.Factory.create()
