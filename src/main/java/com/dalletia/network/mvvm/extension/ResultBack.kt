package com.dalletia.network.mvvm.extension

/**
 * 保存下载内容的结果: 保存路径 (失败为 null), 异常, 是否完成
 */
data class ResultBack(val savePath: String?, val e: Exception?, val done: Boolean)
