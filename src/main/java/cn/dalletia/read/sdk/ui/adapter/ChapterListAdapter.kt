/*
 * Binds BookChapter items to chapter-list rows and sends taps back through Callback. In this
 * adapter only durChapterIndex, isLocalBook and openChapter of the callback are used. The
 * current-chapter mark, the style colour and the cache state are all read at bind time.
 */
package cn.dalletia.read.sdk.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.databinding.SdkNovelItemChapterListBinding
import kotlinx.coroutines.CoroutineScope

/**
 * The rows of the chapter list: title, a lock on a paid chapter, whether its text is cached; the
 * chapter being read is marked in the accent colour. A tap opens the chapter.
 */
class ChapterListAdapter(context: Context, private val callback: Callback) :
    BaseRecyclerAdapter<BookChapter, SdkNovelItemChapterListBinding>(context) {

    interface Callback {
        fun getScope(): CoroutineScope
        fun getBook(): cn.dalletia.read.sdk.data.enties.Book?
        fun isLocalBook(): Boolean
        fun openChapter(bookChapter: BookChapter)
        fun durChapterIndex(): Int
        fun onListChanged()
    }

    override fun getViewBinding(parent: ViewGroup): SdkNovelItemChapterListBinding =
        SdkNovelItemChapterListBinding.inflate(inflater, parent, false)

    override fun convert(
        holder: ItemViewHolder, binding: SdkNovelItemChapterListBinding, item: BookChapter, payloads: MutableList<Any>
    ) {
        binding.tvChapterName.text = item.title
        // Compares the chapter's index, not the row position, and is read on each bind, so rows
        // must be rebound after the current chapter changes to move the mark.
        val current = item.index == callback.durChapterIndex()
        // Other rows take the style's menu text colour, read at bind, so a style change shows only
        // on rebound rows.
        binding.tvChapterName.setTextColor(
            if (current) context.getColor(R.color.sdk_novel_origin) else ReadBookConfig.textMenuColor
        )
        binding.ivLock.visibility = if (item.isPay) View.VISIBLE else View.GONE
        // Local books never show the cache state, whatever isDownload says.
        binding.tvCacheState.visibility =
            if (item.isDownload && !callback.isLocalBook()) View.VISIBLE else View.GONE
    }

    override fun registerListener(holder: ItemViewHolder, binding: SdkNovelItemChapterListBinding) {
        binding.tvChapterItem.setOnClickListener {
            // The position is read at tap time, so the tap opens the item now at that row; a null
            // item is ignored.
            getItem(holder.layoutPosition)?.let { callback.openChapter(it) }
        }
    }
}
