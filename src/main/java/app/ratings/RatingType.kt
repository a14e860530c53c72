/*
 * Lists the supported rating sources with a lookup key, position, label and icon, and makes them
 * Parcelable by writing only the constant name.
 */
package app.ratings

import android.os.Parcel
import android.os.Parcelable
import com.fenvefen.feature_home.R

enum class RatingType(val key: String, val index: Int, val nameRes: Int, val iconRes: Int) : Parcelable {
    OTB("otb", 0, R.string.fide_over_the_board, R.drawable.ic_fide),
    Fide("fide", 1, R.string.fide_online_arena, R.drawable.ic_fide_online_arena),
    WorldChess("worldchess", 2, R.string.world_chess_rating, R.drawable.ic_world_chess_no_logo);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    class RatingSourceCreator : Parcelable.Creator<RatingType> {
        /**
         * Rebuilds the constant from its written name, so "Fide" restores Fide; a null or unknown
         * name throws rather than yielding a value.
         */
        override fun createFromParcel(source: Parcel): RatingType =
                valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<RatingType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingType> = RatingSourceCreator()
    }
}
