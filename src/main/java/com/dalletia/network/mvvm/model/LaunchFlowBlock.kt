package com.dalletia.network.mvvm.model

import kotlinx.coroutines.flow.FlowCollector

/**
 *  Description: 协程流转换重新方法
 */
internal suspend fun <T : Any> FlowCollector<T>.launchFlowBlock(block: suspend () -> T) = emit(block())
