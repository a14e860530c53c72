package app.network

interface NewsApi
