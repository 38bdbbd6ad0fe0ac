/*
 * Turns raw chapter text into display paragraphs, with one ContentProcessor cached per book name
 * and origin. get keys a static map by the two strings joined, holding each instance weakly, so an
 * unused one can be collected and is rebuilt on the next call. getContent strips a repeated title
 * from the start of the text, then splits, trims and indents the lines.
 */
package cn.dalletia.read.sdk.provider

import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.utils.LogUtils

import java.lang.ref.WeakReference
import java.util.regex.Pattern

class ContentProcessor private constructor(
    private val bookName: String,
    private val bookOrigin: String,
) {

    companion object {
        private val processors = HashMap<String, WeakReference<ContentProcessor>>()

        fun get(bookName: String, bookOrigin: String): ContentProcessor {
            // A cleared WeakReference returns null here, so it is treated like a missing entry and
            // replaced.
            var processor = processors["$bookName$bookOrigin"]?.get()
            if (null == processor) {
                processor = ContentProcessor(bookName, bookOrigin)
                processors["$bookName$bookOrigin"] = WeakReference(processor)
            }
            return processor
        }
    }


    /**
     * 获取处理后的正文内容
     */
    fun getContent(
        book: Book,
        chapter: BookChapter,
        content: String,
        includeTitle: Boolean = true,
        useReplace: Boolean = true,
        chineseConvert: Boolean = true,
        reSegment: Boolean = true,
    ): List<String> {
        var mContent = content
        //去除重复标题
        try {
            val name = Pattern.quote(book.name)
            val title = Pattern.quote(chapter.title)
            // Without MULTILINE, ^ matches only at the start of the text: leading blanks,
            // punctuation and book names, then the title and the whitespace after it. For example,
            // "Title\n  Hello\n\nWorld" with title "Title" becomes "Hello\n\nWorld".
            mContent = mContent.replace("^(\\s|\\p{P}|$name)*$title(\\s)*".toRegex(), "")
        } catch (e: Exception) {
            // On failure the content is kept untrimmed.
            LogUtils.d("去除重复标题出错\n${e.localizedMessage}")
        }

        val contents = arrayListOf<String>()
        mContent.split("\n").forEach {
            val paragraph = it.trim { ch -> ch <= ' ' || ch == ' ' || ch == '　' }
            // Blank lines are dropped. With includeTitle, the first kept line gets no indent, so
            // the example gives ["Hello", indent + "World"].
            if (paragraph.isNotEmpty()) {
                if (contents.isEmpty() && includeTitle) {
                    contents.add(paragraph)
                } else {
                    contents.add(ReadBookConfig.paragraphIndent + paragraph)
                }
            }
        }
        return contents
    }
}
