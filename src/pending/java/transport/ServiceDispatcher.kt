/*
 * Implements several callback interfaces on one class, and the constructor's kind value decides
 * which behavior setEnabled and create follow. The instance methods read a minimum SDK version,
 * pull one long from a cursor, react to a feature toggle and build a component. The companion
 * holds stateless helpers that map small integer codes to fixed strings and join values into
 * StringBuilder text. For kinds other than 4, setEnabled shares state with EventForwardingManager,
 * and it sets that manager's config before switching its enabled flag on.
 */
package transport

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentContainer
import components.ComponentFactory
import composelambda.ComposableLambda
import core.SdkSettings
import crashguard.CrashGuard
import forwarding.EventForwardingManager
import kotlin.jvm.internal.F_2
import layoutnode.UiNode
import libraryinfo.LibraryVersion
import nodes.NodeUpdater
import org.xml.sax.Attributes
import runtime.Composer
import runtime.ComposerHolder
import runtime.UpdateValue
import sdk.AppSettingsManager
import sdk.FeatureManager
import xmlparsing.XmlHandler

/**
 * kind is fixed at construction, and only setEnabled and create branch on it, so the other
 * overrides behave the same for every kind.
 */
class ServiceDispatcher(@JvmField val kind: Int) : EventStore.Function, FeatureManager.Callback, LibraryVersion.Extractor, ComponentFactory {

    override fun getMinSdkVersion(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        // Returns the manifest minimum SDK as decimal text, so 24 becomes "24", and returns an
        // empty string when the context has no ApplicationInfo.
        return if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
    }

    override fun apply(cursor: Any?): Any? {
        val cursor2 = cursor as Cursor
        // Only the next row is read and column 0 is returned as a Long, so an empty result gives
        // null and any later rows are ignored.
        if (cursor2.moveToNext()) {
            return cursor2.getLong(0)
        }
        return null
    }

    override fun setEnabled(z: Boolean) {
        when (kind) {
            // Kind 4 can only turn the flag on: passing false returns without touching
            // SdkSettings.featureEnabled.
            4 -> {
                if (z) {
                    SdkSettings.featureEnabled = true
                }
                return
            }

            else -> {
                if (!z) {
                    return
                }

                // Every other kind acts only on true and runs nothing while CrashGuard reports the
                // class or the singleton as disabled; throwables go to CrashGuard with whichever
                // of the two was in scope.
                if (!CrashGuard.isObjectDisabled(EventForwardingManager::class.java)) {
                    try {
                        val legacyAppEventForwardingManager = EventForwardingManager.INSTANCE
                        if (!CrashGuard.isObjectDisabled(legacyAppEventForwardingManager)) {
                            try {
                                // A null settings lookup leaves any earlier forwarding config in
                                // place.
                                val settings = AppSettingsManager.queryAppSettings(SdkSettings.getApplicationId(), false)
                                if (settings != null) {
                                    EventForwardingManager.config = settings.forwardingConfig
                                }
                            } catch (th: Throwable) {
                                CrashGuard.handleThrowable(th, legacyAppEventForwardingManager)
                            }
                        }
                        // Forwarding is enabled whenever a config exists, including one kept from
                        // an earlier call when this lookup threw or returned null.
                        if (EventForwardingManager.config != null) {
                            EventForwardingManager.enabled = true
                        }
                    } catch (th2: Throwable) {
                        CrashGuard.handleThrowable(th2, EventForwardingManager::class.java)
                    }
                }
                return
            }
        }
    }

    override fun create(componentContainer: ComponentContainer): Any? {
        return when (kind) {
            // Kind 7 delegates to FirebaseSessionsRegistrar.c; every other kind, 4 included, goes
            // to TransportRegistrar.a.
            7 -> FirebaseSessionsRegistrar.c(componentContainer)
            else -> TransportRegistrar.a(componentContainer)
        }
    }

    companion object {
        @JvmStatic
        fun traceMetricName(metric: Int): String {
            // Codes 1 to 6 map to fixed trace names; any other code throws NullPointerException,
            // as serverUrl and serverName also do for codes other than 1 and 2.
            return when (metric) {
                1 -> "_as"
                2 -> "_astui"
                3 -> "_astfd"
                4 -> "_asti"
                5 -> "_fs"
                6 -> "_bs"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun serverUrl(server: Int): String {
            return when (server) {
                1 -> "https://api.example"
                2 -> "https://api.dev.example"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun sizeSum(tag: Int, a: Int, b: Int, c: Int): Int {
            // Adds the three sizes to the value i_2.w gives for tag, using plain Int addition, so
            // very large inputs wrap around.
            return com.google.protobuf.i_2.w(tag) + a + b + c
        }

        @JvmStatic
        fun attributeOrdinal(attributes: Attributes, index: Int): Int {
            return XmlHandler.Attribute.fromName(attributes.getLocalName(index)).ordinal
        }

        @JvmStatic
        fun setAndWrap(composer: Composer, value: UpdateValue, setter: UiNode.Operations.Setter, holderComposer: Composer): ComposerHolder<*> {
            // The setter runs against composer before the holder is built, and the holder wraps
            // holderComposer, which may differ from composer.
            NodeUpdater.set(setter, composer, value)
            return ComposerHolder<Any?>(holderComposer)
        }

        @JvmStatic
        fun joinAll(s: String, s1: String, s2: String, s3: String, s4: String): String {
            return StringBuilder(s).append(s1).append(s2).append(s3).append(s4).toString()
        }

        @JvmStatic
        fun appendFloat(builder: StringBuilder, value: Float, suffix: Char): String {
            // Returns the whole builder text, not just the new part: a builder holding "w=" with
            // 1.5f and ';' yields "w=1.5;".
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendInt(builder: StringBuilder, value: Int, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendClassName(reflection: F_2, type: Class<*>, builder: StringBuilder): String {
            builder.append(reflection.b(type))
            return builder.toString()
        }

        @JvmStatic
        fun builderOf(s: String): StringBuilder {
            return StringBuilder().append(s)
        }

        @JvmStatic
        fun builderWith(s: String, value: Int, s1: String): StringBuilder {
            return StringBuilder(s).append(value).append(s1)
        }

        @JvmStatic
        fun invokeAndRecord(changed: Int, lambda: ComposableLambda, holder: ComposerHolder<*>, composer: Composer, key: Int) {
            // The key is recorded only after the lambda returns, so a throwing lambda leaves it
            // unrecorded.
            lambda.invoke(holder, composer, changed)
            composer.recordKey(key)
        }

        @JvmStatic
        fun serverName(server: Int): String {
            return when (server) {
                1 -> "PROD_SERVER"
                2 -> "DEV_SERVER"
                else -> throw NullPointerException()
            }
        }
    }
}
