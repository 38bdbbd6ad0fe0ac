/*
 * Imports a user-picked local .txt or .pdf file as a book in the app database. registerImport
 * binds a document picker to an activity, and openImport launches it filtered to PDF and plain
 * text. A picked Uri goes to checkImport, which runs localImport through launchFilterResult and
 * reports to the callback. localImport resolves a file name and path, rejects other extensions and
 * names already stored, then importBook hands the file to the text or PDF importer by extension.
 * The text importer stores a Book plus chapter rows and content rows, while the PDF importer
 * stores only a Book row.
 */
package cn.dalletia.read.sdk.utils

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import cn.dalletia.read.sdk.base.GlobalScopeCallback
import cn.dalletia.read.sdk.callback.LocalImportCallback
import cn.dalletia.read.sdk.data.appDb
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.data.enties.ChapterContent
import cn.dalletia.read.sdk.net.base.ApiResponse
import com.dalletia.network.mvvm.net.IBaseResponse
import com.blankj.utilcode.util.FileUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.CharBuffer
import java.util.regex.Pattern
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import splitties.init.appCtx

/**
 * Holds no mutable state of its own; the coroutine scope comes from MainScope and
 * launchFilterResult from GlobalScopeCallback.
 */
object LocalImportUtil : CoroutineScope by MainScope(), GlobalScopeCallback {
    
    /**
     * Case-insensitive suffix test on the name only, so "Novel.TXT" is true and a null path is
     * false.
     */
    fun isTxt(path: String?): Boolean {
        return path?.endsWith(".txt", true) ?: false
    }
    
    fun isPdf(path: String?): Boolean {
        return path?.endsWith(".pdf", true) ?: false
    }
    
    /**
     * registerForActivityResult must run before the activity is started; a throw there is caught,
     * reported through the callback, and turns into a null launcher.
     */
    fun registerImport(
        activity: FragmentActivity,
        callback: LocalImportCallback?
    ): ActivityResultLauncher<Array<String>>? {
        return try {
            activity.registerForActivityResult(
                ActivityResultContracts.OpenDocument()
            ) { uri ->
                if (uri == null) {
                    // The picker hands back a null Uri when the user closes it without choosing.
                    callback?.onFailed("No file has selected!")
                } else {
                    checkImport(uri, callback)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            callback?.onFailed("Register for activity result failed : ${e.message}")
            null
        }
    }
    
    /**
     * A null launcher launches nothing yet still returns true; false comes only from a throw
     * inside launch.
     */
    fun openImport(launcher: ActivityResultLauncher<Array<String>>?): Boolean {
        try {
            launcher?.launch(arrayOf("application/pdf", "text/plain"))
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
        return true
    }
    
    /**
     * 检查文件并导入小说数据
     */
    fun checkImport(uri: Uri, callback: LocalImportCallback?) {
        // The first lambda builds the response; the second treats a null value or a missing
        // callback as failure; the third reports the thrown error's message.
        launchFilterResult(
            { localImport(uri) },
            {
                if (it != null && callback != null) {
                    callback.onSuccess(it)
                } else {
                    callback?.onFailed("Import failed")
                }
            },
            {
                callback?.onFailed("Import failed: ${it.message}")
            })
    }
    
    /**
     * The result's code is set to 200 only by a finished import; every failure path sets msg
     * alone. The file name is the book's identity, so a second file with the same name is refused
     * as existing.
     */
    internal fun localImport(uri: Uri): IBaseResponse<Book> {
        val result = ApiResponse<Book>()
        
        val filePath = PathUtil.getFilePath(uri)
        val bookName = filePath?.name
        if (bookName == null) {
            result.msg = "File uri to path error !"
        } else if (isTxt(bookName) || isPdf(bookName)) {
            
            val book = appDb.bookDao.getBook(bookName)
            if (book != null) {
                result.msg = "Book is exists"
            } else {
                
                // The path returned here is the one importBook reads, and the text importer
                // deletes it when it is done.
                val path = FileUtil.getFilePath(appCtx, uri, bookName, true)
                
                if (FileUtil.fileIsExists(path)) {
                    importBook(bookName, path!!, result)
                } else {
                    result.msg = "File is not exists"
                }
            }
            
        } else {
            result.msg = "Not support this file mime type"
        }
        
        return result
    }
    
    
    /**
     * Dispatches on the same suffix tests localImport already applied.
     */
    private fun importBook(bookName: String, path: String, result: ApiResponse<Book>) {
        if (isTxt(bookName)) {
            txtParseImport(bookName, path, result)
        } else if (isPdf(bookName)) {
            pdfParseImport(bookName, path, result)
        } else {
            result.msg = "Not support this file mime type"
        }
    }
    
    private fun txtParseImport(
        bookName: String,
        path: String,
        result: ApiResponse<Book>
    ) {
        
        
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var reader: BufferedReader? = null
        
        try {
            
            val file = File(path)
            fis = FileInputStream(file)
            // Decoding uses the charset guessed from the file instead of a fixed one, so non-UTF-8
            // text is read correctly when the guess is right.
            val fileCharset = FileUtils.getFileCharsetSimple(path)
            isr = InputStreamReader(fis, fileCharset)
            reader = BufferedReader(isr)
            val charBuff = CharBuffer.allocate(1024 * 5)
            
            // MULTILINE makes ^ and $ match at each line, so each alternative matches one whole
            // line: "第12章 出发" fits the first, "3 Start" the second (digits, whitespace, 1 to 30
            // chars), "正文 第三章" the third. In the first alternative, [\s*] is one whitespace or
            // asterisk character before 第.
            val pattern = Pattern.compile(
                "(^(第|([\\s*]第))[\\u4e00-\\u9fa50-9]{1,}章\\s{0,}.*[\\r\\n]*$)|(^[\\d]+\\s+.{1,30}[\\r\\n]*$)|(^正文\\s*第[\\u4e00-\\u9fa5]{0,6}章.*[\\n\\r]*$)",
                Pattern.MULTILINE
            )
            var index = 0
            val sb = StringBuilder()
            val bookChapterList = ArrayList<BookChapter>()
            val chapterContentList = ArrayList<ChapterContent>()
            val chapterStarts = ArrayList<Int>()
            
            // Every chunk of up to 5120 characters is collected into sb first, and titles are
            // then matched over the whole text, which sb also keeps for slicing later.
            while (reader.read(charBuff) > 0) {
                // flip limits the buffer to the characters just read, so append copies only those.
                charBuff.flip()
                sb.append(charBuff)
            }
            
            val matcher = pattern.matcher(sb)
            while (matcher.find()) {
                val titleLine = matcher.group()
                // Only line breaks are removed from the matched line, so surrounding spaces stay
                // in the title.
                val chapterName = titleLine.replace(Regex("[\\r\\n]"), "")
                // The id hashes name plus running index, e.g. "a.txt_0", giving each chapter a
                // distinct id within a book.
                val chapterUrl = MD5Util.md5(bookName + "_" + index)
                val bookChapter = BookChapter(
                    url = chapterUrl,
                    title = chapterName,
                    bookUrl = bookName,
                    index = index,
                    isLocal = true
                )
                bookChapterList.add(bookChapter)
                // chapterStarts stays parallel to bookChapterList, so entry i gives the offset of
                // chapter i's title.
                chapterStarts.add(matcher.start())
                index++
            }
            
            if (bookChapterList.isNotEmpty()) {
                for ((i, chapter) in bookChapterList.withIndex()) {
                    val nextChapter = bookChapterList.getOrNull(i + 1)
                    // The matched position of each title is used, so a chapter runs from the
                    // start of its title line to the start of the next title. Any text before the
                    // first matched title goes into no chapter.
                    val startIndex = chapterStarts[i]
                    // The last chapter has no next title and runs to the end of the text.
                    val endIndex = nextChapter?.let {
                        chapterStarts[i + 1]
                    } ?: sb.length
                    val content = sb.substring(startIndex, endIndex)
                    val chapterContent = ChapterContent(
                        id = chapter.url,
                        bookUrl = bookName,
                        title = chapter.title,
                        content = content,
                        url = chapter.bookUrl,
                        index = chapter.index
                    )
                    chapterContentList.add(chapterContent)
                }
            } else {
                // No chapter titles found: split the text into fixed-size chapters
                val sbLength = sb.length
                
                // Slices are counted in chars. With 4500 chars the loop gives 0–2000, 2000–4000
                // and 4000–4500, then stops at i = 3 because 6000 ≥ 4500. An empty file gives no
                // slices.
                val maxWordCount = 2000
                
                var i = 0
                while (i * maxWordCount < sbLength) {
                    val targetIndex = (i + 1) * maxWordCount
                    val endIndex = min(sbLength, targetIndex)
                    val content = sb.substring(i * maxWordCount, endIndex)
                    val chapterUrl = MD5Util.md5(bookName + "_" + i)
                    // Titles are generated from the 1-based slice number, while index stays
                    // 0-based.
                    val chapterName = "第 ${i + 1} 章"
                    val bookChapter = BookChapter(
                        url = chapterUrl,
                        title = chapterName,
                        bookUrl = bookName,
                        index = i,
                        isLocal = true
                    )
                    bookChapterList.add(bookChapter)
                    
                    val chapterContent = ChapterContent(
                        id = chapterUrl,
                        bookUrl = bookName,
                        title = chapterName,
                        content = content,
                        url = bookName,
                        index = i
                    )
                    chapterContentList.add(chapterContent)
                    i++
                }
            }
            
            // This list is empty only when the text is empty, since any matched title or non-empty
            // text yields content.
            if (chapterContentList.size > 0) {
                
                val book = Book()
                book.bookUrl = bookName
                book.origin = Book.ORIGIN_LOCAL_IMPORT
                book.originName = bookName
                book.name = bookName
                // The last chapter in order gives the latest title; the count is the number of
                // chapters found.
                val chapter = bookChapterList.lastOrNull()
                book.latestChapterTitle = chapter?.title
                book.totalChapterNum = bookChapterList.size
                // The book row is written before its chapters and contents; a throw in any insert
                // ends in the catch below, leaving code unset.
                appDb.bookDao.insert(book)
                appDb.bookChapterDao.insert(bookChapterList)
                appDb.chapterContentDao.insert(chapterContentList)
                result.code = 200
                result.data = book
            } else {
                result.msg = "File parse exception"
            }
            
        } catch (e: Throwable) {
            e.printStackTrace()
            result.msg = "File parse exception: ${e.message}"
        } finally {
            // All three streams are closed here whether parsing finished or threw.
            FileUtil.closeQuietly(
                fis, isr, reader
            )
        }
        
        // Runs after both success and failure, so the file read at path is gone once the text
        // import returns.
        File(path).delete()
        
    }
    
    /**
     * Stores only the Book row: no chapters or contents are written, totalChapterNum is left
     * unset, and the file at path is not deleted.
     */
    private fun pdfParseImport(
        bookName: String,
        path: String,
        result: ApiResponse<Book>
    ) {
        val book = Book()
        book.bookUrl = bookName
        book.origin = Book.ORIGIN_LOCAL_IMPORT
        book.originName = bookName
        book.name = bookName
        appDb.bookDao.insert(book)
        result.code = 200
        result.data = book
    }
    
    
}
