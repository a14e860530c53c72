package userdata

import com.fenvefen.core_rest.api.user.MeResponse

data class UserProfile(
    val uid: String,
    val name: String?,
    val avatarSmall: String?,
    val avatarBig: String?,
    val title: String?,
    val country: Int?,
    val yearsOld: String?,
    val subscriptions: List<MeResponse.Subscription>?,
    val isGuest: Boolean,
    val verification: Int,
    val accessLevel: Int,
    val playerId: Int
) {
    /**
     * Labels the output User, not UserProfile, and prints every field, including uid and
     * subscriptions.
     */
    override fun toString(): String =
        "User(uid=$uid, name=$name, avatarSmall=$avatarSmall, avatarBig=$avatarBig, title=$title, country=$country, yearsOld=$yearsOld, subscriptions=$subscriptions, isGuest=$isGuest, verification=$verification, accessLevel=$accessLevel, playerId=$playerId)"
}
