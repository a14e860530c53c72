/*
 * Pairs each status constant with a string label; the InProgress label contains a space, unlike
 * its constant name.
 */
package com.fenvefen.core_rest.api.tournaments

import androidx.annotation.Keep

@Keep
enum class TournamentStatus(val status: String){
    Upcoming("Upcoming"),
    Ended("Ended"),
    InProgress("In progress"),
    Unknown("Unknown"),
}
