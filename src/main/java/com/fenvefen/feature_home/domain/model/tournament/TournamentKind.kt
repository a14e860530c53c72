package com.fenvefen.feature_home.domain.model.tournament

enum class TournamentKind { SWISS, ARENA, UNKNOWN }
