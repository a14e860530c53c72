package app.network

interface PuzzleApi
