/*
 * Gathers four unrelated roles under one class: decoding a JSON object into a NamedFile, fetching
 * cloud bridge settings when a feature is switched on, listing transport contexts that still have
 * stored events, and handing out a shared scheduled executor. The instance methods keep no state
 * of their own; each one reads its input, calls out and returns. The companion adds stateless
 * helpers that turn small integer codes into fixed strings or booleans, build a service-provider
 * iterator and append text to StringBuilders. Most of its code tables throw NullPointerException
 * for codes outside their range.
 */
package transport

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import androidx.compose.ui.e_2
import cloudbridge.CloudBridgeSettings
import cloudbridge.CloudBridgeSettingsCallback
import com.google.firebase.concurrent.ExecutorsRegistrar
import common.FontResolver
import components.ComponentContainer
import components.ComponentFactory
import core.GraphRequest
import core.HttpMethod
import core.LoggingBehavior
import core.SdkSettings
import files.NamedFile
import java.io.IOException
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.concurrent.ScheduledExecutorService
import json.JsonDecoder
import kotlin.jvm.internal.m_2
import mapping.PriorityMapping
import org.json.JSONException
import runtime.Composer
import sdk.FeatureManager
import spi.ServiceProvider
import spiimpl.DefaultServiceProvider
import transportcontext.TransportContext

class TransportContextLoader : EventStore.Function, FeatureManager.Callback, ComponentFactory, JsonDecoder.ObjectParser {

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        // Reads a single object in which keys are matched exactly, unknown keys are skipped and a
        // repeated key keeps its last value; contents is Base64 text decoded into raw bytes.
        reader.beginObject()
        var str: String? = null
        var bArr: ByteArray? = null
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (name == "filename") {
                str = reader.nextString()
                if (str == null) {
                    throw NullPointerException("Null filename")
                }
            } else if (name == "contents") {
                bArr = Base64.decode(reader.nextString(), 2)
                if (bArr == null) {
                    throw NullPointerException("Null contents")
                }
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        // Missing keys are collected in order so that one error names them all: an object with
        // neither key fails with "Missing required properties: filename contents".
        var str2 = ""
        if (str == null) {
            str2 = " filename"
        }
        if (bArr == null) {
            str2 = str2 + " contents"
        }
        if (str2.isEmpty()) {
            return NamedFile(str, bArr)
        }
        throw IllegalStateException("Missing required properties:" + str2)
    }

    override fun setEnabled(enabled: Boolean) {
        // Acts only on true; false sends no request.
        if (!enabled) {
            return
        }

        val cBTAG = CloudBridgeSettings.tag

        val behavior = LoggingBehavior.APP_EVENTS

        try {
            val callback = CloudBridgeSettingsCallback()

            // A GET request for the cloud bridge settings path built from the application id, with
            // CloudBridgeSettingsCallback receiving the response.
            val request = GraphRequest(null, m_2.l("/cloudbridge_settings", SdkSettings.getApplicationId()), null, HttpMethod.GET, callback, 32)

            cBTAG as String

            SdkSettings.isLoggingBehaviorEnabled(behavior)
            request.execute()
        } catch (e: JSONException) {
            cBTAG as String
            FontResolver.toStackTrace(e)
            SdkSettings.isLoggingBehaviorEnabled(behavior)
        }
    }

    override fun apply(obj: Any?): Any? {
        val sQLiteDatabase = obj as SQLiteDatabase
        // The join with events keeps only contexts referenced by at least one event, and DISTINCT
        // collapses a context with many events to one row; column 0, the id, is selected but never
        // read.
        val rawQuery: Cursor = sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>())
        try {
            val arrayList = ArrayList<Any?>()
            while (rawQuery.moveToNext()) {
                val builder = TransportContext.builder()
                builder.setBackendName(rawQuery.getString(1))
                builder.setPriority(PriorityMapping.valueOf(rawQuery.getInt(2)))
                val string = rawQuery.getString(3)
                // A null extras column stays null; otherwise the stored Base64 text is decoded
                // back to bytes.
                builder.extras = if (string == null) null else Base64.decode(string, 0)
                arrayList.add(builder.build())
            }
            return arrayList
        } finally {
            rawQuery.close()
        }
    }

    override fun create(container: ComponentContainer): Any? {
        // The container is not consulted; the executor comes from ExecutorsRegistrar.a and is cast
        // to ScheduledExecutorService.
        return ExecutorsRegistrar.a.get() as ScheduledExecutorService
    }

    companion object {
        @JvmStatic
        fun scopeDescription(kind: Int): String {
            // Codes 1 to 10 map to fixed description texts, several carrying %s placeholders for
            // the caller to format; any other code throws NullPointerException.
            return when (kind) {
                1 -> "No member resolution should be done on captured type, it used only during constraint system resolution"
                2 -> "Scope for integer literal type (%s)"
                3 -> "Error scope for erased receiver type"
                4 -> "Scope for abbreviation %s"
                5 -> "Scope for stub type %s"
                6 -> "A scope for common supertype which is not a normal classifier"
                7 -> "Scope for error type %s"
                8 -> "Scope for unsupported type %s"
                9 -> "Error scope for class %s with arguments: %s"
                10 -> "Error resolution candidate for call %s"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun isSpecialKind(kind: Int): Boolean {
            // Ranges 18 to 25 and 44 to 48 give true, and 1 to 17 and 26 to 43 give false; 0,
            // negatives and anything above 48 throw.
            return when (kind) {
                in 1..17 -> false
                in 18..25 -> true
                in 26..43 -> false
                in 44..48 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun isEvenKind(kind: Int): Boolean {
            // Only codes 1 to 4 are accepted, and of these 2 and 4 give true.
            return when (kind) {
                1 -> false
                2 -> true
                3 -> false
                4 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun isLateKind(kind: Int): Boolean {
            // Codes 3 and 4 give true and 1 and 2 give false; all other codes throw.
            return when (kind) {
                1, 2 -> false
                3 -> true
                4 -> true
                else -> throw NullPointerException()
            }
        }

        // Wire name of a game result ordinal.
        @JvmStatic
        fun gameResultName(result: Int): String {
            // Codes 1 to 19 map to constant names; any other code throws NullPointerException,
            // unlike gameResultLabel.
            return when (result) {
                1 -> "DRAW_OFFER"
                2 -> "DRAW_50_MOVES"
                3 -> "DRAW_75_MOVES"
                4 -> "DRAW_3_FOLD_REPETITION"
                5 -> "DRAW_5_FOLD_REPETITION"
                6 -> "DRAW_INSUFFICIENT_MATERIAL"
                7 -> "DRAW_INSUFFICIENT_MATERIAL_TIMEOUT_WHITE"
                8 -> "DRAW_INSUFFICIENT_MATERIAL_TIMEOUT_BLACK"
                9 -> "DRAW_STALE_MATE"
                10 -> "WIN_CHECKMATE"
                11 -> "WIN_RESIGN"
                12 -> "WIN_TIME_CONTROL"
                13 -> "WIN_TIMEOUT_ONE_CONNECTION"
                14 -> "ABORT_TIMEOUT_BOTH_CONNECTIONS"
                15 -> "ABORT_TIMEOUT_FIRST_MOVE_WHITE"
                16 -> "ABORT_MANUAL_FIRST_MOVE_WHITE"
                17 -> "ABORT_MANUAL_FIRST_MOVE_BLACK"
                18 -> "ABORT_TIMEOUT_FIRST_MOVE_BLACK"
                19 -> "UNEXPECTED"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String): String {
            // Returns the full builder contents: a builder holding "n=" with 3 and ";" gives
            // "n=3;".
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun loadProviders(): Iterator<ServiceProvider> {
            try {
                // The iterator yields exactly one DefaultServiceProvider, and a Throwable from
                // building it is wrapped in ServiceConfigurationError with the same message and
                // cause.
                return Arrays.asList<ServiceProvider>(DefaultServiceProvider()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun composeStep(number: Number, value: e_2, name: String, composer: Composer, key: Int) {
            number.toInt()
            m_2.f(value, name)
            // The key is recorded after m_2.f is called with the value and name.
            composer.recordKey(key)
        }

        @JvmStatic
        fun fail(value: Any?) {
            // Throws NullPointerException for every argument, null or not.
            throw NullPointerException()
        }

        @JvmStatic
        fun appendAll(builder: StringBuilder, s: String, s1: String, s2: String, s3: String) {
            // Appends the four strings in order and returns nothing, so the caller reads the
            // result from its own builder.
            builder.append(s)
            builder.append(s1)
            builder.append(s2)
            builder.append(s3)
        }

        @JvmStatic
        fun matchTypeName(type: Int): String {
            // Codes 1 to 7 map to match type names; other codes throw NullPointerException.
            return when (type) {
                1 -> "UNKNOWN_MATCH_TYPE"
                2 -> "REGEXP"
                3 -> "BEGINS_WITH"
                4 -> "ENDS_WITH"
                5 -> "PARTIAL"
                6 -> "EXACT"
                7 -> "IN_LIST"
                else -> throw NullPointerException()
            }
        }

        // Display name of a game result ordinal.
        @JvmStatic
        fun gameResultLabel(result: Int): String {
            // Unlike gameResultName, an unknown code does not throw here but returns the
            // four-letter string "null".
            return when (result) {
                1 -> "DrawOffer"
                2 -> "Draw50Moves"
                3 -> "Draw75Moves"
                4 -> "Draw3FoldRepetition"
                5 -> "Draw5FoldRepetition"
                6 -> "DrawInsufficientMaterial"
                7 -> "DrawInsufficientMaterialTimeOut"
                8 -> "DrawInsufficientMaterialTimeOutBlack"
                9 -> "DrawStaleMate"
                10 -> "WinCheckMate"
                11 -> "WinResign"
                12 -> "WinTimeControl"
                13 -> "WinTimeoutOneConnection"
                14 -> "AbortTimeoutBothConnections"
                15 -> "AbortTimeoutFirstMoveWhite"
                16 -> "AbortManualFirstMoveWhite"
                17 -> "AbortManualFirstMoveBlack"
                18 -> "AbortTimeoutFirstMoveBlack"
                19 -> "Unexpected"
                else -> "null"
            }
        }
    }
}
