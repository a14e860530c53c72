/*
 * Gathers static helpers callable from Java: argument guards, back-press and navigation glue, a
 * velocity-tracker feed, a least-squares polynomial fit and 4x4 float matrix math. The matrix
 * helpers share a 16-entry column-major layout, so they can be combined on one array, and
 * transformRect builds on transformPoint. trackVelocity mutates its tracker, so one gesture's
 * events must reach the same tracker in order.
 */
package core.util

import B.r_2
import D.i_2
import O0.d_2
import T2.A_2
import U9.t_2
import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.k_2
import androidx.lifecycle.p_2
import com.google.android.gms.common.api.Status
import kotlin.jvm.internal.H_2
import kotlin.math.max
import kotlin.math.min
import o6.j_2
import p0.e_2
import p0.v_2
import q0.c_2
import t.b_2
import t.l0_2
import t8.n_2

object AppUtils {
    @JvmField
    var instance: AppUtils? = null

    @JvmStatic
    fun createDensity(context: Context): d_2 {
        val fontScale = context.resources.configuration.fontScale
        return d_2(context.resources.displayMetrics.density, fontScale)
    }

    /**
     * Hands the new k_2 to dispatcher.a together with owner when one is given, otherwise to
     * dispatcher.b alone, and returns that same instance to the caller.
     */
    @JvmStatic
    fun addBackCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: p_2? = null,
        onBack: OnBackPressedCallback.() -> Unit
    ): k_2 {
        val callback = k_2(onBack, true)
        if (owner != null) {
            dispatcher.a(owner, callback)
        } else {
            dispatcher.b(callback)
        }
        return callback
    }

    @JvmStatic
    fun floatSpring(float: Float): b_2<Float> {
        return b_2<Float>(float, l0_2.a_5, 0.01f, 8)
    }

    @JvmStatic
    fun trackVelocity(tracker: c_2, event: v_2): Unit {
        val isDown = n5.b_2.p(event)
        val velocityAxes = tracker.b
        val xAxis = tracker.a
        val position = event.c
        // A down event restarts tracker.c at the event's position and resets both axes through
        // n_2.l0 and e = 0, so samples from an earlier gesture are not chained into this one.
        if (isDown) {
            tracker.c = position
            n_2.l0(xAxis.d)
            xAxis.e = 0
            n_2.l0(velocityAxes.d)
            velocityAxes.e = 0
        }

        val changes = event.k
        // A null event.k counts as empty, which leaves only the final sample after the loop.
        val changes2 = if (changes != null) {
            changes
        } else {
            emptyList()
        }
        val numChanges = changes2.size

        var posAvg = event.g

        // Each entry is chained onto tracker.c from the previous position, starting at event.g,
        // and its two components go to the axes under element.a. An entry that is not an e_2
        // throws ClassCastException.
        for (i in 0 until numChanges) {
            val element = changes2.get(i) as e_2
            val engram = e0.c_2.g(
                tracker.c,
                e0.c_2.f(element.b, posAvg)
            )
            tracker.c = engram
            val dx = e0.c_2.d(engram)
            val id = element.a
            xAxis.a(id, dx)
            velocityAxes.a(id, e0.c_2.e(engram))
            posAvg = element.b
        }

        val engram2 = e0.c_2.g(
            tracker.c,
            e0.c_2.f(position, posAvg)
        )
        tracker.c = engram2
        val dx = e0.c_2.d(engram2)
        val uptime = event.b
        xAxis.a(uptime, dx)
        velocityAxes.a(uptime, e0.c_2.e(engram2))
    }

    @JvmStatic
    fun checkArgument(message: String?, condition: Boolean) {
        if (!condition) {
            throw java.lang.IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun requireNonNegative(value: Int) {
        if (value < 0) {
            throw java.lang.IllegalArgumentException()
        }
    }

    @JvmStatic
    fun requireNonNull(value: Any?, message: String?) {
        if (value == null) {
            throw java.lang.NullPointerException(message)
        }
    }

    @JvmStatic
    fun identityMatrix(): FloatArray {
        return floatArrayOf(
            1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f
        )
    }

    /**
     * Checks lastKnownIndex first and only then searches with provider.h. A null key, or an h
     * result of -1, returns lastKnownIndex unchanged, and an index that is not below provider.b()
     * skips getKey.
     */
    @JvmStatic
    fun findIndex(provider: r_2, key: Any?, lastKnownIndex: Int): Int {
        if (key == null) {
            return lastKnownIndex
        }
        return if (lastKnownIndex < provider.b() && key == provider.getKey(lastKnownIndex)) {
            lastKnownIndex
        } else provider.h(key).let { if (it != -1) it else lastKnownIndex }
    }

    @JvmStatic
    fun findNavController(view: View): S1.l_2 {
        val navController = t_2.R(t_2.V(U9.l_2.L(S1.m_2.v, view), S1.n_2.v)) as S1.l_2?
        if (navController != null) {
            return navController
        } else {
            throw java.lang.IllegalStateException(
                "View " + view + " does not have a NavController set"
            )
        }
    }

    /**
     * Multiplies (dx, dy, 0, 1) by the matrix and divides by w, so an identity matrix with entry
     * 12 set to 10 maps (2, 3) to (12, 3). A zero w makes the reciprocal infinite, so num becomes
     * 0 and finite numerators give (0, 0).
     */
    @JvmStatic
    fun transformPoint(matrix: FloatArray, offset: Long): Long {
        val dx = e0.c_2.d(offset)
        val dy = e0.c_2.e(offset)
        var num =
            1.0f / (matrix[3] * dx + matrix[7] * dy + matrix[15])
        if (num.isInfinite() || num.isNaN()) {
            num = 0.0f
        }
        return H_2.c((matrix[0] * dx + matrix[4] * dy + matrix[12]) * num,
                (matrix[1] * dx + matrix[5] * dy + matrix[13]) * num)
    }

    /**
     * All four corners are transformed before any field is written, because each corner reads the
     * original a, b, c and d. rect then becomes their axis-aligned bounds, so a rotation can
     * enlarge it.
     */
    @JvmStatic
    fun transformRect(matrix: FloatArray, rect: e0.b_2): Unit {
        val point = transformPoint(matrix, H_2.c(rect.a, rect.b))
        val point2 = transformPoint(matrix, H_2.c(rect.a, rect.d))
        val point3 = transformPoint(matrix, H_2.c(rect.c, rect.b))
        val point4 = transformPoint(matrix, H_2.c(rect.c, rect.d))
        rect.a = min(min(e0.c_2.d(point), e0.c_2.d(point2)),
            min(e0.c_2.d(point3), e0.c_2.d(point4)))
        rect.b = min(min(e0.c_2.e(point), e0.c_2.e(point2)),
            min(e0.c_2.e(point3), e0.c_2.e(point4)))
        rect.c = max(max(e0.c_2.d(point), e0.c_2.d(point2)),
            max(e0.c_2.d(point3), e0.c_2.d(point4)))
        rect.d = max(max(e0.c_2.e(point), e0.c_2.e(point2)),
            max(e0.c_2.e(point3), e0.c_2.e(point4)))
    }

    /**
     * Fits y to a polynomial in x of degree pointsCount - 1, capped at 2, through QR
     * decomposition. The returned array always has three entries, and terms above the degree stay
     * 0, so two points give a line with coefficients[2] = 0.
     */
    @JvmStatic
    fun leastSquaresFit(
        xValues: FloatArray,
        yValues: FloatArray,
        pointsCount: Int
    ): FloatArray {
        if (pointsCount == 0) {
            throw IllegalArgumentException("At least one point must be provided")
        }
        val degree = if (2 >= pointsCount) pointsCount - 1 else 2
        val coefficients = FloatArray(3)
        val rows = degree + 1
        // Powers of x, one row per polynomial term
        val designMatrix = i_2(rows, pointsCount)
        for (col in 0 until pointsCount) {
            designMatrix.n(1.0f, 0, col)
            for (row in 1 until rows) {
                designMatrix.n(designMatrix.h(row - 1, col) * xValues[col], row, col)
            }
        }
        // Gram-Schmidt: orthonormal rows plus the upper triangular factor
        val orthonormal = i_2(rows, pointsCount)
        val upper = i_2(rows, rows)
        val orthonormalRows = orthonormal.a as Array<A_2>
        for (row in 0 until rows) {
            for (col in 0 until pointsCount) {
                orthonormal.n(designMatrix.h(row, col), row, col)
            }
            for (prev in 0 until row) {
                val dot = orthonormalRows[row].f(orthonormalRows[prev])
                for (col in 0 until pointsCount) {
                    orthonormal.n(orthonormal.h(row, col) - orthonormal.h(prev, col) * dot, row, col)
                }
            }
            val rowVector = orthonormalRows[row]
            val norm = Math.sqrt(rowVector.f(rowVector).toDouble()).toFloat()
            // A near-zero norm means this power row depends on earlier rows, for example three
            // points sharing one x, so no unique fit exists.
            if (norm < 1e-06) {
                throw IllegalArgumentException("Vectors are linearly dependent or zero so no solution. TODO(jdoe), actually determine what this means")
            }
            val inverse = 1.0f / norm
            for (col in 0 until pointsCount) {
                orthonormal.n(orthonormal.h(row, col) * inverse, row, col)
            }
            for (col in 0 until rows) {
                upper.n(if (col < row) 0.0f else orthonormalRows[row].f((designMatrix.a as Array<A_2>)[col]), row, col)
            }
        }
        val yVector = A_2(pointsCount, 1)
        for (col in 0 until pointsCount) {
            (yVector.b as FloatArray)[col] = yValues[col] * 1.0f
        }
        // Back substitution
        for (row in degree downTo 0) {
            // Solving from the top degree down means every coefficient subtracted here is already
            // known.
            coefficients[row] = orthonormalRows[row].f(yVector)
            for (col in degree downTo row + 1) {
                coefficients[row] -= upper.h(row, col) * coefficients[col]
            }
            coefficients[row] /= upper.h(row, row)
        }
        return coefficients
    }

    /**
     * Only entries where i == i2 get 1, so the result is the identity in either row-major or
     * column-major order.
     */
    @JvmStatic
    fun setIdentity(Matrix: FloatArray) {
        var i = 0
        while (i < 4) {
            var i2 = 0
            while (i2 < 4) {
                Matrix[(i2 * 4) + i] = if (i == i2) 1.0f else 0.0f
                i2++
            }
            i++
        }
    }

    /**
     * A status.t at or below zero passes parcelable, possibly null, to completionSource.a.o.
     * Otherwise n receives a P5.h_2 when status.v is set, else a P5.b_2.
     */
    @JvmStatic
    fun resolveResult(
        status: Status,
        parcelable: Parcelable?,
        completionSource: j_2
    ) {
        if (status.t <= 0) {
            completionSource.a.o(parcelable)
            return
        }
        val exception: P5.b_2 =
            if (status.v != null) P5.h_2(status) else P5.b_2(status)
        completionSource.a.n(exception)
    }

    /**
     * Sets entries 12 to 15 to the matrix times (tx, ty, 0, 1), which post-multiplies by a
     * translation, and the z products are 0. For example, an identity matrix with tx 5 and ty 2
     * gives 5 and 2 in entries 12 and 13.
     */
    @JvmStatic
    fun translate(matrix: FloatArray, tx: Float, ty: Float) {
        matrix[12] = matrix[0] * tx + matrix[4] * ty + matrix[8] * 0.0f + matrix[12]
        matrix[13] = matrix[1] * tx + matrix[5] * ty + matrix[9] * 0.0f + matrix[13]
        matrix[14] = matrix[2] * tx + matrix[6] * ty + (matrix[10] * 0.0f) + matrix[14]
        matrix[15] = matrix[3] * tx + matrix[7] * ty + (matrix[11] * 0.0f) + matrix[15]
    }


}
