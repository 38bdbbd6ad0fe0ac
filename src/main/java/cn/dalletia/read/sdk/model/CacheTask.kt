/*
 * Tracks one chapter's cache download: its state and how many times it was retried.
 */
package cn.dalletia.read.sdk.model

enum class DownloadStatus {
    IDLE, DOWNLOADING, SUCCESS, FAILED
}

/** One chapter to cache. */
class CacheTask(val chapterIndex: Int) {
    var status: DownloadStatus = DownloadStatus.IDLE
    var retryCount: Int = 0
}
