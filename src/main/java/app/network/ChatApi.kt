package app.network

interface ChatApi
