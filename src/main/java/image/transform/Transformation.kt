/*
 * Contract for bitmap transforms: transform returns the result and key identifies the transform.
 */
package image.transform

import android.graphics.Bitmap

interface Transformation {
    fun transform(bitmap: Bitmap): Bitmap
    val key: String
}
