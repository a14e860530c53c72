/*
 * Profile data where only uid and isGuest are required; optional details default to null, and the
 * numeric levels and playerId default to zero.
 */
package userdata

import com.fenvefen.core_rest.api.user.MeResponse

data class UserProfile(
    val uid: String,
    val name: String? = null,
    val avatarSmall: String? = null,
    val avatarBig: String? = null,
    val title: String? = null,
    val country: Int? = null,
    val yearsOld: String? = null,
    val subscriptions: List<MeResponse.Subscription>? = null,
    val isGuest: Boolean,
    val verification: Int = 0,
    val accessLevel: Int = 0,
    val playerId: Int = 0
) {
    /**
     * Labels the output User rather than UserProfile and lists every field in declaration order.
     */
    override fun toString(): String =
        "User(uid=$uid, name=$name, avatarSmall=$avatarSmall, avatarBig=$avatarBig, title=$title, country=$country, yearsOld=$yearsOld, subscriptions=$subscriptions, isGuest=$isGuest, verification=$verification, accessLevel=$accessLevel, playerId=$playerId)"
}
