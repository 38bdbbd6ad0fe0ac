/*
 * Resolves document, content and file Uris to a display name and a filesystem path, and creates
 * folders under the app's cache. getFilePath first handles document Uris by provider.
 * External-storage documents get their path built directly. Downloads and media documents are
 * turned into a content Uri, plus an _ID selection for media. The shared content branch then
 * queries the data and display-name columns, while file Uris use their own path. Errors are
 * printed and yield null instead of being thrown, and the is*Document helpers pick the branch by
 * comparing the Uri authority.
 */
package cn.dalletia.read.sdk.utils

import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.net.toFile
import java.io.File
import kotlin.jvm.JvmStatic
import splitties.init.appCtx

internal class PathUtil {

    /**
     * Both fields are nullable, and a content query that finds no row still yields a FilePath
     * whose name and path are both null.
     */
    class FilePath(val name: String?, val path: String?)

    companion object {

        @JvmStatic
        fun getDir(dirPath: String): File {
            // dirPath is appended with no separator, so it should start with "/"; for example,
            // "/books" gives <external cache>/books.
            val path = (appCtx.externalCacheDir ?: appCtx.cacheDir).path + dirPath
            val file = File(path)
            // mkdirs also creates missing parents, so a nested dirPath such as "/a/b" works on the
            // first call.
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

        /**
         * Resolves the display name and file path of a document, content or file Uri.
         */
        @JvmStatic
        fun getFilePath(fileUri: Uri): FilePath? {
            // Any exception in the steps below, such as a malformed document id, is printed and
            // turns the result into null.
            return kotlin.runCatching {
                // These three are mutable because the document branches replace them before the
                // shared content query further down.
                var uri = fileUri
                var selection: String? = null
                var selectionArgs: Array<String>? = null
                if (DocumentsContract.isDocumentUri(appCtx, uri)) {
                    when {
                        isExternalStorageDocument(uri) -> {
                            val docId = DocumentsContract.getDocumentId(uri)
                            var id = docId
                            var root = Environment.getExternalStorageDirectory().toString()
                            // The text before the first colon is the volume: "primary:Books/a.txt"
                            // gives <external storage>/Books/a.txt, and a card volume such as
                            // "1A2B-3C4D:Books/a.txt" gives /storage/1A2B-3C4D/Books/a.txt.
                            if (docId.contains(":")) {
                                // 替换掉 : 号 之后就可以直接取出
                                val index: Int = docId.indexOf(":")
                                id = docId.substring(index + 1)
                                val volume = docId.substring(0, index)
                                if (!"primary".equals(volume, ignoreCase = true)) {
                                    root = "/storage/$volume"
                                }
                            }
                            val path: String = root + "/" + id
                            // This returns before any content query; the name is the file name
                            // alone, without the folders of the relative id.
                            return FilePath(File(id).name, path)
                        }
                        isDownloadsDocument(uri) -> {
                            // DownloadsProvider
                            val id = DocumentsContract.getDocumentId(uri)
                            // The downloads id is parsed as a Long; a non-numeric id makes valueOf
                            // throw here, and the original Uri is then kept and queried unchanged.
                            uri = kotlin.runCatching {
                                val contentUri = Uri.parse(
                                    "content://downloads/public_downloads"
                                )
                                ContentUris.withAppendedId(contentUri, java.lang.Long.valueOf(id))
                            }.getOrElse {
                                it.printStackTrace()
                                fileUri
                            }
                        }
                        isMediaDocument(uri) -> {
                            // MediaProvider
                            val docId = DocumentsContract.getDocumentId(uri)
                            // An id such as "image:31" splits into ["image", "31"]; the first part
                            // picks the collection and the second becomes the _ID selection
                            // argument.
                            val split = docId.split(":").toTypedArray()
                            val type = split[0]
                            if ("image" == type) {
                                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            } else if ("video" == type) {
                                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            } else if ("audio" == type) {
                                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            }
                            // _ID is the shared BaseColumns column, so the image constant also
                            // serves the video and audio collections.
                            selection = MediaStore.Images.Media._ID + "=?"
                            // An id with no colon has no second part, so split[1] throws and the
                            // outer runCatching returns null.
                            selectionArgs = arrayOf(
                                split[1]
                            )
                        }
                    }
                }
                if ("content".equals(uri.scheme, ignoreCase = true)) {
                    // Google Photos Uris are not queried; the last path segment is used as the
                    // path, and its final part becomes the name.
                    return if (isGooglePhotosUri(uri)) {
                        uri.lastPathSegment?.let { File(it) }?.let {
                            FilePath(
                                it.name,
                                it.path
                            )
                        }
                    } else {
                        // getColumnIndexOrThrow below needs both columns, so a provider without
                        // either one fails the inner runCatching and gives null.
                        val projection = arrayOf(
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME
                        )
                        kotlin.runCatching {
                            val cursor =
                                appCtx.contentResolver?.query(uri, projection, selection, selectionArgs, null)
                            var path: String? = null
                            var displayName: String? = null
                            // A null cursor skips this block and yields FilePath(null, null).
                            cursor?.use {
                                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                                val nameIndex =
                                    it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                                // Only the first row is read, and an empty cursor leaves both
                                // values null.
                                if (it.moveToFirst()) {
                                    displayName = it.getString(nameIndex)
                                    path = it.getString(columnIndex)
                                }
                                it.close()
                            }
                            FilePath(
                                displayName,
                                path
                            )
                        }.onFailure {
                            it.printStackTrace()
                        }.getOrNull()
                    }
                } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                    // toFile accepts only the file scheme, which the check above guarantees.
                    val file = uri.toFile()
                    return FilePath(file.name, uri.path)
                }
                // Any other scheme, such as http, or a Uri with no scheme, reaches this null.
                null
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }

        /**
         * @param uri The Uri to check
         * @return Whether the Uri authority is ExternalStorageProvider
         */
        @JvmStatic
        fun isExternalStorageDocument(uri: Uri): Boolean {
            // This and the three checks below compare the authority exactly and case-sensitively,
            // so a null authority gives false.
            return "com.android.externalstorage.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check
         * @return Whether the Uri authority is DownloadsProvider
         */
        @JvmStatic
        fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check
         * @return Whether the Uri authority is MediaProvider
         */
        @JvmStatic
        fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check
         * @return Whether the Uri authority is Google Photos
         */
        @JvmStatic
        fun isGooglePhotosUri(uri: Uri): Boolean {
            return "com.google.android.apps.photos.content" == uri.authority
        }
    }
}
