package v3

/** Holds the application context for the DI graph. */
class ParcelBinder(val payload: Any)
