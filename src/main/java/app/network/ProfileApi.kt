package app.network

interface ProfileApi
