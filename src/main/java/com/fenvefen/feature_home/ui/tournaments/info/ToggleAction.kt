package com.fenvefen.feature_home.ui.tournaments.info
