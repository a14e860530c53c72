/*
 * Acts either as an event store cleanup critical section or as a download callback, depending on
 * what target holds. On download it parses the file into named float tensors, renames them through
 * the model mapping and builds a Model; a null result at any of these steps leaves the handlers
 * untouched. With a model, each task handler in target gets its rule file, downloaded first only
 * when a rule URI exists and no local file does. Parsing and mapping run under crash shield, so a
 * flagged class yields null rather than a throw.
 */
package app.background

import app.ml.RuleFileCallback

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import org.json.JSONObject

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap

class RuleFileLoader(
    private val target: Any
) : SynchronizationGuard.CriticalSection<Any?>, FileDownloadTask.Callback {

    override fun execute(): Any? = (target as EventStore).cleanUp()

    override fun onComplete(file: File) {
        @Suppress("UNCHECKED_CAST")
        val slaves = target as List<ModelManager.TaskHandler>

        // File layout: 4-byte little-endian JSON length, JSON of tensor shapes, then float data
        val weights: HashMap<String, MTensor>? = run parse@{
            if (CrashShieldHandler.isObjectCrashing(Utils::class.java)) return@parse null
            try {
                val stream: InputStream = FileInputStream(file)
                val length = stream.available()
                val dataStream = DataInputStream(stream)
                val data = ByteArray(length)
                // The whole file is read into one in-memory array before any header check.
                dataStream.readFully(data)
                dataStream.close()
                // Files shorter than the 4-byte header give null weights.
                if (length < 4) return@parse null
                val header = ByteBuffer.wrap(data, 0, 4)
                header.order(ByteOrder.LITTLE_ENDIAN)
                val jsonLength = header.int
                // offset now points at the first float; for example a 20-byte JSON puts the floats
                // at byte 24.
                var offset = jsonLength + 4
                if (length < offset) return@parse null
                // Each JSON key names a tensor and maps to an array of its dimensions.
                val info = JSONObject(String(data, 4, jsonLength, Charsets.UTF_8))
                val names = info.names()
                val keys = arrayOfNulls<String>(names.length())
                for (i in keys.indices) keys[i] = names.getString(i)
                // Sorting fixes the read order, so the float data must be laid out in ascending
                // key order.
                if (keys.size > 1) Arrays.sort(keys)
                val result = HashMap<String, MTensor>()
                for (key in keys) {
                    if (key == null) continue
                    val shapes = info.getJSONArray(key)
                    val shape = IntArray(shapes.length())
                    // size is the product of the dimensions: shape [2, 3] gives 6 floats, 24
                    // bytes.
                    var size = 1
                    for (i in shape.indices) {
                        shape[i] = shapes.getInt(i)
                        size *= shape[i]
                    }
                    val count = size * 4
                    // One tensor running past the end of the data rejects the whole file.
                    if (offset + count > length) return@parse null
                    val buffer = ByteBuffer.wrap(data, offset, count)
                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                    val tensor = MTensor(shape)
                    // Copies size floats, decoded little-endian, into the tensor's backing array.
                    buffer.asFloatBuffer().get(tensor.data, 0, size)
                    result[key] = tensor
                    offset += count
                }
                result
            } catch (e: Exception) {
                // Ordinary exceptions such as malformed JSON give null silently; other throwables
                // are reported to crash shield.
                null
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, Utils::class.java)
                null
            }
        }

        // Rename weight keys through the model's mapping; an unmapped key drops all weights
        val mappedWeights: HashMap<String, MTensor>? = run mapWeights@{
            if (weights == null) return@mapWeights null
            val hashMap = HashMap<String, MTensor>()
            val mapping: Map<String, String>? =
                if (!CrashShieldHandler.isObjectCrashing(Model::class.java)) {
                    try {
                        Model.mapping
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, Model::class.java)
                        null
                    }
                } else {
                    null
                }
            for ((name, tensor) in weights) {
                var key = name
                // A name absent from the mapping keeps its own key; only a name present but mapped
                // to null aborts the mapping.
                if (mapping!!.containsKey(name)) {
                    key = mapping[name] ?: return@mapWeights null
                }
                hashMap[key] = tensor
            }
            hashMap
        }

        val model: Model? = if (mappedWeights != null) {
            try {
                // An exception from the constructor leaves model null, so no rule files are
                // handled.
                Model(mappedWeights)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            for (slave in slaves) {
                // The name joins use case and version, so each version has its own local rule
                // file.
                val s = "${slave.useCase}_${slave.versionId}_rule"
                val callback = RuleFileCallback(slave, model)
                val file2 = File(Utils.getMlDir(), s)
                val ruleUri = slave.ruleUri
                // An existing local file is reused, and a handler without a rule URI gets the
                // callback directly even when the file is absent.
                if (ruleUri != null && !file2.exists()) {
                    FileDownloadTask(ruleUri, file2, callback).execute()
                } else {
                    callback.onComplete(file2)
                }
            }
        }
    }
}
