package cn.dalletia.read.sdk.model

/** A page animation choice: its type (ReadBookConfig.pageAnim), label and whether it is chosen. */
data class AnimSelectBean(val type: Int, val name: String, var isSelect: Boolean)
