package app.di

/** The main activity's scope in the DI graph. */
class ActivityComponent
