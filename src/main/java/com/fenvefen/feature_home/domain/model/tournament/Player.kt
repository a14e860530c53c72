package com.fenvefen.feature_home.domain.model.tournament

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

/**
 * A player on a tournament board, as PlayerMapper builds it from the API's PlayerResponse. The
 * viewer of a board takes both players as arguments, each parcelled whole as a serialized object.
 */
@Keep
data class Player(
    val avatar: Avatar,
    val fideId: Int,
    val fideVerifiedStatus: Int,
    val firstName: String,
    val foaTitleWchess: String,
    val fullName: String,
    val isOnline: Boolean,
    val lastName: String,
    val nationalityId: Int,
    val nickname: String,
    val otbTitle: String?,
    val playerId: Int,
    val rating: Int,
    /** The country's long code, which the tournament screen looks up. */
    val nationality: String = "",
    /** The place in the standings; nothing sets it, and the viewer leaves out "null". */
    val rank: String = "null",
    /** The points in the tournament; nothing sets them, and the viewer leaves out "null". */
    val point: String = "null",
    /** A bot seat; the server's tournament players are people. */
    val isComputer: Boolean = false,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Player> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as Player

            override fun newArray(size: Int) = arrayOfNulls<Player>(size)
        }
    }
}
