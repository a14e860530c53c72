/*
 * Carries a user's profile for display. Most text fields are nullable, while time, uid, player id
 * and both flags are required.
 */
package userinfo

import userdata.UserRatings

data class UserInfo(
    val name: String?,
    val avatar: String?,
    val title: String?,
    val time: String,
    val rating: String?,
    val country: String?,
    val countryIconUrl: String?,
    val yearsOld: String?,
    val isVerified: Boolean,
    val uid: String,
    val ratings : UserRatings?,
    val playerId:Int,
    val isPro:Boolean
)
