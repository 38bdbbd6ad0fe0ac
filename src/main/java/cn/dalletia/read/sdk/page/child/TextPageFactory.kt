/*
 * Serves the page view the current page and its neighbours, reading the chapter, page index and
 * loaded chapters from ReadBookManager on each access and holding no state of its own. hasPrev and
 * hasNext decide whether a turn is possible. moveToNext and moveToPrev then either step the page
 * index inside the current chapter or hand the turn to the manager's chapter move. A chapter or
 * page not yet laid out yields a placeholder page, and past either end of the book an empty
 * TextPage comes back.
 */
package cn.dalletia.read.sdk.page.child

import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.ui.ReadBookManager
import splitties.init.appCtx

/**
 * The pages around the read position of [ReadBookManager]: the current page, the one before and
 * the two after it, across chapter ends; moving turns the read position one page.
 */
class TextPageFactory {
    private val manager get() = ReadBookManager
    /**
     * Read anew on every access, so reads after setPageIndex already see the new index.
     */
    private val pageIndex get() = manager.getCurPageIndex()

    private fun hasPrevChapter() = manager.durChapterIndex > 0

    private fun hasNextChapter() = manager.durChapterIndex < manager.chapterSize - 1

    fun hasPrev(): Boolean = hasPrevChapter() || pageIndex > 0

    fun hasNext(): Boolean {
        val chapter = manager.curTextChapter ?: return hasNextChapter()
        return hasNextChapter() || pageIndex < chapter.lastIndex
    }

    fun hasNextPlus(): Boolean {
        val chapter = manager.curTextChapter ?: return hasNextChapter()
        // True while two more pages follow in this chapter, e.g. pageSize 5 allows pageIndex 0..2.
        return hasNextChapter() || pageIndex < chapter.pageSize - 2
    }

    /** Turns to the next page, into the next chapter after the last page. */
    fun moveToNext(upContent: Boolean): Boolean {
        if (!hasNext()) return false
        val chapter = manager.curTextChapter
        // A chapter not yet loaded also turns into the next chapter rather than failing the move.
        if (chapter == null || pageIndex >= chapter.lastIndex) {
            manager.moveToNextChapter(upContent)
        } else {
            manager.setPageIndex(pageIndex + 1)
            if (upContent) manager.callBack?.upContent(0, false)
        }
        return true
    }

    /** Turns to the page before, onto the last page of the chapter before from the first page. */
    fun moveToPrev(upContent: Boolean): Boolean {
        if (!hasPrev()) return false
        if (manager.curTextChapter == null || pageIndex <= 0) {
            manager.moveToPrevChapter(upContent)
        } else {
            manager.setPageIndex(pageIndex - 1)
            if (upContent) manager.callBack?.upContent(0, false)
        }
        return true
    }

    /**
     * The manager's message, such as an error, takes the place of the loading text; format lays it
     * out only once the view width is known.
     */
    private fun placeholder(title: String = "") = TextPage(text = manager.msg ?: appCtx.getString(R.string.sdk_novel_data_loading), title = title).format()

    val curPage: TextPage
        get() {
            val chapter = manager.curTextChapter ?: return placeholder()
            return chapter.getPage(pageIndex) ?: placeholder(chapter.title)
        }

    val nextPage: TextPage
        get() {
            manager.curTextChapter?.let {
                if (pageIndex < it.lastIndex) return it.getPage(pageIndex + 1) ?: placeholder(it.title)
            }
            // At the last chapter, a page with no lines marks the end of the book.
            if (!hasNextChapter()) return TextPage()
            val next = manager.nextTextChapter ?: return placeholder()
            return next.getPage(0) ?: placeholder(next.title)
        }

    val prevPage: TextPage
        get() {
            manager.curTextChapter?.let {
                if (pageIndex > 0) return it.getPage(pageIndex - 1) ?: placeholder(it.title)
            }
            if (!hasPrevChapter()) return TextPage()
            val prev = manager.prevTextChapter ?: return placeholder()
            return prev.getPage(prev.lastIndex) ?: placeholder(prev.title)
        }

    val nextPlusPage: TextPage
        get() {
            manager.curTextChapter?.let {
                if (pageIndex < it.pageSize - 2) return it.getPage(pageIndex + 2) ?: placeholder(it.title)
                if (!hasNextChapter()) return TextPage()
                val next = manager.nextTextChapter ?: return placeholder()
                // From the second-to-last page, two pages ahead is the next chapter's first page;
                // from the last page, its second. With pageSize 5, pageIndex 3 gives 0 and
                // pageIndex 4 gives 1.
                val index = if (pageIndex < it.lastIndex) 0 else 1
                return next.getPage(index) ?: placeholder(next.title)
            }
            // With no current chapter, a placeholder comes back even when no next chapter exists.
            return placeholder()
        }
}
