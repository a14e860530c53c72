package app.network

interface GameApi
