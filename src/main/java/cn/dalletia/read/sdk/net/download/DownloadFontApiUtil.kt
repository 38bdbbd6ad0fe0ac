/*
 * Hands out a font download API for either the CN or the abroad font base URL, building each
 * through NetWorkManager on first use and reusing it afterwards.
 */
package cn.dalletia.read.sdk.net.download

import kotlin.LazyThreadSafetyMode

object DownloadFontApiUtil {

    @JvmStatic
    fun getRetrofitApi(isCN: Boolean): DownloadFontApi {
        return if (isCN) apiCn else apiEn
    }


    /**
     * SYNCHRONIZED means concurrent first calls still build only one service.
     */
    private val apiCn: DownloadFontApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        NetWorkManager.getService(APIConfig.BASE_URLS_FONT_CN, DownloadFontApi::class.java, false)
    }

    private val apiEn: DownloadFontApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        NetWorkManager.getService(APIConfig.BASE_URLS_FONT_ABROAD, DownloadFontApi::class.java, false)
    }
}
