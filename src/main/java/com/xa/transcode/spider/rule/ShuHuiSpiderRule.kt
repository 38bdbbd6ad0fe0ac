/*
 * Scrapes a novel site in two steps: onObtainContent runs a keyword search and turns the first
 * matching link into an XABook, and obtainChapter loads that book's list page and builds a chapter
 * catalog with duplicate urls removed. Both fetches use Jsoup with a 4-second timeout, and network
 * errors reach the caller. Chapter text is left to the base class.
 */
package com.xa.transcode.spider.rule

import android.text.TextUtils
import app.spider.CollectionUtil
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.bean.XAContent
import com.xa.transcode.spider.entity.XABook
import java.nio.charset.Charset
import org.jsoup.Jsoup
import org.jsoup.select.Elements

class ShuHuiSpiderRule : ISpiderRule() {
    override val baseUrl: String
        get() = "https://www.shuhui8.com"
    override val searchPath: String
        get() = "/s"

    override fun onObtainContent(keyword: String): XABook? {
        val doc = Jsoup.connect(searchUrl)
            .data("q", keyword)
            .timeout(4000)
            .get()
        doc.charset(Charset.forName("UTF-8"))
        // Own-text matching needs the keyword directly in an element's text, not only in a child,
        // and an empty result throws instead of returning null.
        val elements: Elements? = doc.getElementsContainingOwnText(keyword)
        if (CollectionUtil.isEmpty(elements)) {
            throw Exception("Elements 不存在")
        }
        var target: XABook? = null
        // Takes the first anchor in document order that has both an href and visible text; if none
        // qualifies, null is returned.
        for (element in elements!!) {
            if (TextUtils.equals(element.tagName(), "a")) {
                val href = element.attr("href")
                val hrefText = element.text()
                if (!TextUtils.isEmpty(href) && !TextUtils.isEmpty(hrefText)) {
                    target = XABook(
                        hrefText, withPath(href)
                    )
                    break
                }
            }
        }
        return target
    }

    override fun obtainChapter(url: String): MutableList<XACatalog>? {
        // The url is joined to list.html with no separator, so it must end with a slash to reach
        // the list page.
        val doc = Jsoup.connect(url + "list.html")
            .timeout(4000)
            .get()
        val links: Elements? = doc.select("a[href]")

        val articleList = mutableListOf<XACatalog>() //声明并初始化列表

        for (link in links!!) {

            val linkText = link.text()
            val linkHref = link.attr("href")

            // Four parts means at least three slashes, e.g. /book/12/345.html splits into an empty
            // string, book, 12 and 345.html.
            if (linkText.isNotBlank() && linkHref.isNotBlank() && linkHref.split("/").size >= 4 && linkHref.contains(
                    ".html"
                )
            ) {
                //过滤掉无用的url，不能为空
                articleList.add(
                    XACatalog(withPath(linkHref), linkText)
                )
            }
        }
        //href连接倒序
        articleList.reverse()
        //去重*开始*
        val seen = mutableSetOf<String>()
        val distinctChapters = mutableListOf<XACatalog>()
        for (s in articleList) {
            // The list was reversed first, so each url keeps its last occurrence, and the reverse
            // below restores page order: A, B, A yields B, A.
            if (seen.add(s.url)) {
                distinctChapters.add(s)
            }
        }
        //去重*结束*
        val mList = distinctChapters.toMutableList()
        mList.reverse()
        return if (mList.isEmpty()) null else mList
    }

    override fun obtainChapterContent(url: String): XAContent? {
        return super.obtainChapterContent(url)
    }
}
