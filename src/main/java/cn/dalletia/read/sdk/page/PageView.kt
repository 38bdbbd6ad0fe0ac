/*
 * A FrameLayout that stacks the pieces of one reader page: the ContentTextView, a single-line
 * title at the top, the page number at the bottom end, and a centred ad container. setContent
 * hands a TextPage to the text view, then setProgress updates the title, the number and whether
 * the ad shows. The text view also calls setProgress through upView when it changes page on its
 * own. On an ad page, checkShowAdStay swaps the number for a countdown that runs until AD_STAY_MS
 * has passed since the page's adStayStartTime. Detaching the view stops the countdown and destroys
 * any loaded ad.
 */
package cn.dalletia.read.sdk.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import cn.brisafen.adadapter_controller.information.AdTypeBean
import cn.brisafen.adadapter_controller.information.BaseInformationAdStrategy
import cn.brisafen.adadapter_controller.support.AdManger
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.extensions.getActivity
import cn.dalletia.read.sdk.page.child.TextPage
import cn.dalletia.read.sdk.provider.ChapterProvider
import cn.dalletia.read.sdk.widget.CustomAdContainer
import cn.dalletia.read.sdk.widget.ReadTextWidget

/**
 * One page of the reader: its text, the chapter title above it, the page number below it and, on
 * an ad page, the information ad.
 */
class PageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val contentTextView = ContentTextView(context, null)
    private val tvTitle = ReadTextWidget(context)
    private val tvPage = ReadTextWidget(context)
    private val adContainer = CustomAdContainer(context)
    private var informationAd: BaseInformationAdStrategy<*>? = null
    var textPage: TextPage = TextPage()
        private set

    /** Counts down the seconds an ad page asks the reader to stay. */
    private val adStayTick = object : Runnable {
        override fun run() {
            // Example: a start 1200 ms ago leaves 1800 ms, and (1800 + 999) / 1000 rounds this up
            // to 2 seconds shown.
            val left = AD_STAY_MS - (System.currentTimeMillis() - textPage.adStayStartTime)
            // When the page is no longer an ad or the time has run out, the page number comes back
            // and the tick stops rescheduling itself.
            if (!textPage.isAd || left <= 0) {
                upPageText()
                return
            }
            tvPage.text = context.getString(R.string.sdk_novel_ad_stay_format, (left + 999) / 1000)
            postDelayed(this, 1000)
        }
    }

    init {
        addView(contentTextView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(tvTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        addView(tvPage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        // Added last, so the ad container draws above the text and the labels.
        addView(adContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        adContainer.visibility = View.GONE
        tvTitle.textSize = 12f
        tvPage.textSize = 12f
        tvTitle.isSingleLine = true
        // Keeps the title and page number in step with whatever page the text view shows after it
        // moves on its own.
        contentTextView.upView = { setProgress(it) }
        upTextColor()
    }

    fun setContent(textPage: TextPage, resetPageOffset: Boolean = true) {
        // Passing false keeps the text view's current scroll offset while it takes the new page.
        if (resetPageOffset) contentTextView.resetPageOffset()
        contentTextView.setContent(textPage)
        setProgress(textPage)
    }

    private fun setProgress(textPage: TextPage) {
        this.textPage = textPage
        tvTitle.text = textPage.title
        upPageText()
        adContainer.visibility = if (textPage.isAd) View.VISIBLE else View.GONE
    }

    private fun upPageText() {
        // The index is zero-based, so index 4 of 12 pages shows "5/12". A page with no page count
        // shows nothing.
        tvPage.text = if (textPage.pageSize > 0) "${textPage.index + 1}/${textPage.pageSize}" else ""
    }

    fun isAdPage(): Boolean = textPage.isAd

    /** Requests the information ad of [page] into this page's ad container. */
    fun loadInformationAd(page: TextPage) {
        // At most one ad per view: once informationAd is set, later calls do nothing until
        // onDetachedFromWindow clears it. The call also needs a hosting activity.
        if (!page.isAd || informationAd != null) return
        val activity = getActivity() ?: return
        informationAd = AdManger.getInformationAd(activity, 0, AdTypeBean::class.java, null, adContainer.adView())
        informationAd?.loadAd()
    }

    /** Starts the stay countdown when this page is an ad page. */
    fun checkShowAdStay() {
        // Removing the tick first means repeated calls leave only one tick pending.
        removeCallbacks(adStayTick)
        if (textPage.isAd) post(adStayTick)
    }

    fun stopAdStay() {
        removeCallbacks(adStayTick)
        upPageText()
    }

    fun upTextColor() {
        tvTitle.setColor(ReadBookConfig.textColor)
        tvPage.setColor(ReadBookConfig.textColor)
    }

    fun upBg() {
        background = ReadBookConfig.bg
    }

    /** Keeps the title and page number inside the page margins. */
    fun upStatusBar() {
        tvTitle.setPadding(ChapterProvider.paddingLeft, 0, ChapterProvider.paddingRight, 0)
        tvPage.setPadding(0, 0, ChapterProvider.paddingRight, 0)
    }

    fun scroll(offset: Int) = contentTextView.scroll(offset)

    fun resetPageOffset() = contentTextView.resetPageOffset()

    fun cancelSelect() = contentTextView.cancelSelect()

    /** The page as drawn now, for the page turn animations. */
    fun screenshot(): Bitmap? {
        // Before layout the size is zero, and Bitmap.createBitmap throws for a zero size, so null
        // is returned instead.
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(adStayTick)
        informationAd?.destroy()
        // Clearing the field lets the view load a fresh ad if it is attached again.
        informationAd = null
    }

    companion object {
        const val AD_STAY_MS = 3000L
    }
}
