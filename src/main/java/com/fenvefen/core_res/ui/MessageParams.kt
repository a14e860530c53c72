/*
 * Carries the dialog settings as a Parcelable navigation argument. writeToParcel and ParamsCreator
 * must handle the seven fields in the same order. Booleans go in as 1 or 0 ints, and the Any?
 * fields go through Parcel's value methods.
 */
package com.fenvefen.core_res.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

// передаем в MessageDialogFragment, где title и message может быть как Int так и String
@Keep
class MessageParams (
    val title: Any?,
    val message: Any?,
    val showCancelButton: Boolean = false,
    val cancelButtonText: Int = 0,
    val okButtonText: Int = 0,
    val isForceBack: Boolean = false,
    val from: Any? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageParams> = ParamsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // writeValue accepts only types Parcel knows, such as Int, String or a Parcelable; other
        // objects make it throw.
        writeValue(title)
        writeValue(message)
        writeInt(if (showCancelButton) 1 else 0)
        writeInt(cancelButtonText)
        writeInt(okButtonText)
        writeInt(if (isForceBack) 1 else 0)
        writeValue(from)
    }

    class ParamsCreator : Parcelable.Creator<MessageParams> {
        override fun createFromParcel(parcel: Parcel): MessageParams = parcel.run {
            MessageParams(
                readValue(MessageParams::class.java.classLoader),
                readValue(MessageParams::class.java.classLoader),
                readInt() != 0,
                readInt(),
                readInt(),
                readInt() != 0,
                readValue(MessageParams::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<MessageParams?> {
            return arrayOfNulls(size)
        }
    }
}
