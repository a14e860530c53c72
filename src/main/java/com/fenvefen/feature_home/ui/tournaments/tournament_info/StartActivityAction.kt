package com.fenvefen.feature_home.ui.tournaments.tournament_info

import android.content.Context
import android.content.Intent

/**
 * Starts the activity for the given intent
 */
    class StartActivityAction(
        val context: Context,
        val intent: Intent
    ) : () -> Unit {
        override fun invoke() {
            // Throws ActivityNotFoundException when nothing on the device handles the intent.
            context.startActivity(intent)
        }
    }
