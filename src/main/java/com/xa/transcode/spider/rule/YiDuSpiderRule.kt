/*
 * Searches a mobile novel site by keyword and builds a chapter catalog from a book page. Every
 * Jsoup GET sends a randomly picked user agent from UserAgentPool, a fixed Referer and Cookie,
 * follows redirects and times out after 4 seconds. onObtainContent turns the first anchor whose
 * own text contains the keyword into an XABook, and throws when nothing matches. obtainChapter
 * filters anchors into XACatalog entries, removes duplicate urls and returns null when none
 * remain. Chapter text comes from the base class.
 */
package com.xa.transcode.spider.rule

import android.text.TextUtils
import app.spider.CollectionUtil
import app.common.UserAgentPool
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.bean.XAContent
import com.xa.transcode.spider.entity.XABook
import java.nio.charset.Charset
import java.util.Random
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.select.Elements

class YiDuSpiderRule : ISpiderRule() {
    override val baseUrl: String
        get() = "https://m.121du.net"
    override val searchPath: String
        get() = "/search/"

    override fun onObtainContent(keyword: String): XABook? {
        val random = Random()
        // nextInt(9) yields 0 to 8, so agents must hold at least nine entries; any beyond the
        // ninth are never picked.
        val index = random.nextInt(9)
        val userAgent: String = UserAgentPool.agents[index];
        val doc = Jsoup.connect(searchUrl)
            .data("wd", keyword)
            .userAgent(userAgent)
            .header("Referer", "https://m.121du.net")
            .header("Cookie", "t=<cookie-token>; r=5653")
            .method(Connection.Method.GET)
            .followRedirects(true)
            .timeout(4000)
            .get()
        doc.charset(Charset.forName("UTF-8"))
        // Throws when no element's own text holds the keyword; null is returned only when there
        // are matches but none of them is a usable anchor.
        val elements: Elements? = doc.getElementsContainingOwnText(keyword)
        if (CollectionUtil.isEmpty(elements)) {
            throw Exception("Elements 不存在")
        }
        var target: XABook? = null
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
        val random = Random()
        // A new agent is drawn for each request, so the search and the catalog fetch may send
        // different agents.
        val index = random.nextInt(9)
        val userAgent: String = UserAgentPool.agents[index];
        // The book url is fetched as given, with no list page appended.
        val doc = Jsoup.connect(url)
            .userAgent(userAgent)
            .header("Referer", "https://m.121du.net")
            .header("Cookie", "t=<cookie-token>; r=5653")
            .method(Connection.Method.GET)
            .followRedirects(true)
            .timeout(4000)
            .get()
        val links: Elements? = doc.select("a[href]")

        val articleList = mutableListOf<XACatalog>() //声明并初始化列表

        for (link in links!!) {

            val linkText = link.text()
            val linkHref = link.attr("href")

            // Three parts means at least two slashes, e.g. /book/12.html splits into an empty
            // string, book and 12.html.
            if (linkText.isNotBlank() && linkHref.isNotBlank() && linkHref.split("/").size >= 3 && linkHref.contains(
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
            // Since the list was reversed first, seen keeps each url's last occurrence, and
            // reversing again restores page order, so A, B, A yields B, A.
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
