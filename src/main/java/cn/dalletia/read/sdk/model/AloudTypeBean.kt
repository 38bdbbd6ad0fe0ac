package cn.dalletia.read.sdk.model

/** A read-aloud voice choice: label, type (ReadBookConfig.aloudType) and whether it is chosen. */
data class AloudTypeBean(val name: String, val type: Int, var isSelect: Boolean)
