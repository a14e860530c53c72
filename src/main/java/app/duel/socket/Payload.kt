/*
 * Open base class holding a payload type string, empty by default.
 */
package app.duel.socket

open class Payload(
    val payloadType: String = ""
)
