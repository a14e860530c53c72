/*
 * Lists the time-control categories with their display labels; declaration order fixes ordinal and
 * values() order.
 */
package com.fenvefen.feature_home.ui.home.models

import androidx.annotation.Keep

@Keep
enum class TimeControlType(val controlName: String) {
    /**
     * This is the only label that differs from its constant name.
     */
    SmartPicks("Smart Picks"),
    Bullet("Bullet"),
    Blitz("Blitz"),
    Rapid("Rapid"),
    Classic("Classic"),
    Daily("Daily"),
}
