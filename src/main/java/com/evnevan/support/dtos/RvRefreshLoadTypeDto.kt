package com.evnevan.support.dtos

/**
 * 列表一次加载的结果: type 是 RefreshManager.RefreshType (首次/刷新/加载更多), data 为空表示没有数据
 */
data class RvRefreshLoadTypeDto<T>(val type: Int, val data: T?)
