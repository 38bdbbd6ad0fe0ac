package cn.dalletia.read.sdk.model

/** A store book's catalogue as the book server gives it. */
class ChapterBean {
    var listChapter: List<Chapter>? = null

    class Chapter {
        var id: String = ""
        var cname: String = ""

        /** "Y" for a paid chapter. */
        var isVip: String? = null
    }
}
