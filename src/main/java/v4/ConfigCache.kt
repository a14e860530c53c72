package v4

import app.game.listeners.Navigator

/** The game screens' navigator. */
class ConfigCache : ConfigStore(), Navigator
