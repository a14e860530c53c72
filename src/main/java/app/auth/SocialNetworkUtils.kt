/*
 * Bundles the social sign-in preference store with the network settings.
 */
package app.auth

import network.NetworkSettings

class SocialNetworkUtils(val store: SocialNetworkUtilsPrefs, val session: NetworkSettings)
