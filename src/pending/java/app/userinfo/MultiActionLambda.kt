/*
 * Runs a zero-argument callback chosen by id, casting target to the type that id expects and
 * returning either Unit or a computed value. Ids other than 7 each do one short step, such as
 * playing a sound, showing a toast, checking a popup or building view-model creation extras. Id 7
 * lists the roots a class loader can see. Directory resources become system paths, and each jar
 * holding a manifest is opened by scanning its zip end records and central directory into a
 * ZipFileSystem.
 */
package app.userinfo

import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.audio.SoundsRepository
import com.fenvefen.core_rest.RestDataSource
import com.fenvefen.feature_home.R
import com.fenvefen.feature_home.ui.profile.ProfileFragment
import com.fenvefen.feature_home.ui.tournaments.timeline.TournamentsViewModel
import descriptors.ModuleDescriptorHolder
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import kotlin.jvm.internal.Lambda
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.buffer

class MultiActionLambda(val target: Any?, val id: Int) : Lambda<Any?>(0), Function0<Any?> {
    override operator fun invoke(): Any? {
        // Any id other than 0 to 7 reaches else and resets the tournaments filter.
        when (id) {
            0 -> {
                ((target as GameController).soundsRepository as SoundsRepository).playSound("drawdecl")
                return Unit
            }
            1 -> {
                // Id 1 only casts, so a target that is not a list throws ClassCastException.
                return target as List<*>
            }
            2 -> {
                val _popup = target as PopupLayout
                // True only when both the value from PopupLayout.i and the popup content size are
                // non-null.
                return PopupLayout.i(_popup) != null && _popup.popupContentSize != null
            }
            3 -> {
                return (target as ModuleDescriptorHolder).moduleDescriptor.builtIns.anyType
            }
            4 -> {
                ProfileFragment.showToast(target as ProfileFragment, R.string.instagram_link)
                return Unit
            }
            5 -> {
                val owner = (target as Lazy<*>).value as ViewModelStoreOwner
                // The Lazy is forced here; an owner without a default factory falls back to empty
                // extras.
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
            6 -> {
                return (target as RestDataSource).api.request(100, false, true)
            }
            7 -> {
                val loader = target as ClassLoader
                // Resources for the empty path give the loader's roots; only file URLs are kept,
                // and mapNotNull drops the rest.
                val fileRoots = Collections.list(loader.getResources("")).mapNotNull { url ->
                    if (url.protocol == "file") {
                        Pair(FileSystem.SYSTEM, File(url.toURI()).toOkioPath())
                    } else {
                        null
                    }
                }
                val jarRoots = Collections.list(loader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                    val urlString = url.toString()
                    // Only manifests inside jars on the local file system are handled; any other
                    // URL is skipped.
                    if (!urlString.startsWith("jar:file:")) return@mapNotNull null
                    val suffixStart = urlString.lastIndexOf("!")
                    if (suffixStart == -1) return@mapNotNull null
                    // drop the "jar:" prefix and the in-archive suffix
                    val zipPath = File(URI.create(urlString.substring(4, suffixStart))).toOkioPath()
                    val fileSystem = FileSystem.SYSTEM
                    val predicate = ma.c_2.t
                    // use closes the handle once the zip file system has been built from the
                    // scanned entries.
                    val zipFileSystem = fileSystem.openReadOnly(zipPath).use { fileHandle ->
                        var scanOffset = fileHandle.size() - 22
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + fileHandle.size())
                        }
                        // The backward scan starts 22 bytes before the end and goes at most 65536
                        // bytes further back, never below 0. For example, a 100-byte file is
                        // scanned from offset 78 down to 0 before it fails.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        lateinit var record: ma.a_2
                        var commentLength = 0
                        while (true) {
                            // A fresh buffered source is opened at each candidate offset and
                            // closed in finally, so no read-ahead carries over between steps.
                            val source = fileHandle.source(scanOffset).buffer()
                            try {
                                // end of central directory signature
                                if (source.readIntLe() == 101010256) {
                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    // Multi-disk archives are rejected: both disk numbers must be
                                    // 0 and the two entry counts must match.
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    source.skip(4L)
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    commentLength = source.readShortLe().toInt() and 0xffff
                                    record = ma.a_2(entryCount, centralDirectoryOffset, commentLength)
                                    source.readUtf8(commentLength.toLong())
                                    break
                                }
                            } finally {
                                source.close()
                            }
                            scanOffset--
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        // A zip64 locator, if present, sits 20 bytes before the found record. When
                        // it is found, its values replace the record built above, keeping only the
                        // comment length.
                        val zip64LocatorOffset = scanOffset - 20
                        if (zip64LocatorOffset > 0L) {
                            fileHandle.source(zip64LocatorOffset).buffer().use { locatorSource ->
                                // zip64 end of central directory locator signature
                                if (locatorSource.readIntLe() == 117853008) {
                                    val diskWithCentralDir = locatorSource.readIntLe()
                                    val zip64EocdOffset = locatorSource.readLongLe()
                                    // The last field must be 1 and the disk field 0, or the
                                    // archive counts as spanned.
                                    if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    fileHandle.source(zip64EocdOffset).buffer().use { zip64Source ->
                                        val signature = zip64Source.readIntLe()
                                        // A wrong signature at the stored offset aborts, with both
                                        // values passed through ma.i_2.b into the message.
                                        if (signature != 101075792) {
                                            throw IOException(
                                                "bad zip: expected " + ma.i_2.b(101075792) + " but was " + ma.i_2.b(signature)
                                            )
                                        }
                                        // The skips pass over fields the scan does not use, so the
                                        // reads that follow land on the disk numbers, entry counts
                                        // and directory offset.
                                        zip64Source.skip(12L)
                                        val diskNumber = zip64Source.readIntLe()
                                        val diskWithCentralDirStart = zip64Source.readIntLe()
                                        val entryCount = zip64Source.readLongLe()
                                        if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        zip64Source.skip(8L)
                                        val centralDirectoryOffset = zip64Source.readLongLe()
                                        record = ma.a_2(entryCount, centralDirectoryOffset, commentLength)
                                    }
                                }
                            }
                        }
                        val centralDirectoryOffset = record.b
                        val entries = ArrayList<ma.e_2>()
                        fileHandle.source(centralDirectoryOffset).buffer().use { source ->
                            for (index in 0L until record.a) {
                                val entry = ma.i_2.c(source)
                                // Every entry is checked before filtering, so one whose g value is
                                // at or past the central directory offset fails the whole jar,
                                // even if the predicate would drop it.
                                if (entry.g >= centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                if (predicate.invoke(entry) as Boolean) {
                                    entries.add(entry)
                                }
                            }
                        }
                        ZipFileSystem(zipPath, fileSystem, ma.i_2.a(entries))
                    }
                    // Each jar's zip file system is paired with ma.d_2.b, while directory roots
                    // are paired with their own paths.
                    Pair(zipFileSystem, ma.d_2.b)
                }
                // Jar roots come before directory roots in the returned list.
                return jarRoots + fileRoots
            }
            else -> {
                (target as TournamentsViewModel).resetFilter()
                return Unit
            }
        }
    }
}
