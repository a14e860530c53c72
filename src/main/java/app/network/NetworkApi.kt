package app.network

import app.api.StoredApi

/**
 * Aggregates the feature API interfaces into one type.
 */

interface NetworkApi : AuthApi, UserApi, GameApi, PuzzleApi, ChatApi, ProfileApi, NewsApi, StoredApi
