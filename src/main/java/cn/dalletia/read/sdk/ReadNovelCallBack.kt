package cn.dalletia.read.sdk

import android.app.Activity
import cn.dalletia.read.sdk.callback.ReadEvent
import cn.dalletia.read.sdk.model.ListenableHint
import okhttp3.Interceptor

/**
 * What the app decides for the reader (ads, listening, shelf) and where the reader's events go.
 * The app hands it in with [ReadNovelSdk.init].
 */
interface ReadNovelCallBack {

    fun onEvent(event: ReadEvent)

    fun isLoadBannerAd(): Boolean

    fun isLoadRewardAd(): Boolean

    fun isRewardAdNeedPreload(): Boolean

    fun listenable(): Boolean

    val isShowListenBtn: Boolean

    val isShowHomeFreeAdFloating: Boolean

    fun isAddShelf(bookUrl: String): Boolean

    val rewardAdDailyMaxNum: Int

    /** True when the app showed its own download dialog for the chapter. */
    fun showCustomDownloadChapterDialog(activity: Activity, bookUrl: String, chapterIndex: Int, isDark: Boolean): Boolean

    /** Interceptors added to the reader's requests to the book server. */
    fun getInterceptors(): List<Interceptor>?

    /** The app's text of the dialog shown when listening is not allowed; null for the reader's own. */
    fun getListenableHint(): ListenableHint? = null
}
