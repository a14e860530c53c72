/*
 * Holds one NetworkSettings instance so it can be passed around as one object.
 */
package network

class NetworkSettingsHolder(
    val settings: NetworkSettings,
)
