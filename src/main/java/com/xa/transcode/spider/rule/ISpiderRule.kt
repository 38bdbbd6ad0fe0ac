package com.xa.transcode.spider.rule

import app.spider.CollectionUtil
import com.xa.transcode.XATSCodeSDK
import com.xa.transcode.bean.XACatalog
import com.xa.transcode.bean.XAContent
import com.xa.transcode.spider.entity.XABook

/**
 * A novel site the transcoder knows: how to search it, and optionally how to read its catalogue
 * and chapters. A rule that reads nothing itself returns null, and the generic parsers of
 * app.spider.TransCodeManager read the page instead.
 */
abstract class ISpiderRule {
    /** The site's address, "https://host". */
    abstract val baseUrl: String

    /** The path of the site's search page. */
    protected abstract val searchPath: String

    /** The search page, reached through XATSCodeSDK.SITE_BASE. */
    @Suppress("LeakingThis")
    @JvmField
    protected val searchUrl: String = XATSCodeSDK.siteUrl(baseUrl + searchPath)

    /** The first book on the site whose link text holds keyword, or null. */
    open fun onObtainContent(keyword: String): XABook? = null

    /** The catalogue of the book at url, or null when the rule has none. */
    open fun obtainChapter(url: String): MutableList<XACatalog>? = null

    /** The chapter at url, or null when the rule leaves it to the generic parser. */
    open fun obtainChapterContent(url: String): XAContent? = null

    /** A link of the site's pages made absolute. */
    protected fun withPath(href: String): String =
        CollectionUtil.resolveUrl(XATSCodeSDK.siteUrl("$baseUrl/"), href)
}
