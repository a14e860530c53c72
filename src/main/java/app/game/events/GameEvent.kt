package app.game.events

/** Something that happened in the app, for the listeners that record it. */
interface GameEvent
