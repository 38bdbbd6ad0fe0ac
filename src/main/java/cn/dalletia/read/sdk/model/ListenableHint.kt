package cn.dalletia.read.sdk.model

/** The app's title and text of the dialog shown when a book may not be read aloud. */
data class ListenableHint(val title: String?, val desc: String?)
