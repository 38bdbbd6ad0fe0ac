package cn.dalletia.read.sdk.constant

import androidx.annotation.IntDef

/** The language of the reading text, which picks the font list: 0 Chinese, 1 English, 2 Spanish. */
@IntDef(Language.CN, Language.EN, Language.ES)
@Retention(AnnotationRetention.SOURCE)
annotation class Language {
    companion object {
        const val CN = 0
        const val EN = 1
        const val ES = 2
    }
}
