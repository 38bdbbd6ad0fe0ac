package cn.dalletia.read.sdk.page.automaticpage

/** Control of automatic paging: -1 not started, 0 running, 1 paused, 2 stopped, 3 destroyed. */
interface IAutomaticControlInterface {
    fun resume()
    fun pause()
    fun start()
    fun stop()
    fun destory()
    fun getState(): Int

    /** Seconds one page takes. */
    fun setAutomaticPageSpeed(seconds: Int)
}
