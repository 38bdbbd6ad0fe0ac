/*
 * Shows a book's chapter catalog as a scrollable list, lets the reader flip its order, and opens a
 * tapped chapter in the hosting reader activity. newInstance puts a book url and a flag into the
 * arguments. onFragmentCreated reads them back and asks the view model to load and refresh the
 * chapters. bindEvent then subscribes to chapterData and to global event streams that repaint
 * colors and mark rows as read, cached or unlocked. The current chapter comes from the shared
 * ReadBookManager state, while row flags are changed in place on the adapter's items and shown
 * through notify calls.
 */
package cn.dalletia.read.sdk.ui.catalog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.VMBaseFragment
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.data.enties.Book
import cn.dalletia.read.sdk.data.enties.BookChapter
import cn.dalletia.read.sdk.databinding.SdkNovelFragmentBookChapterListBinding
import cn.dalletia.read.sdk.event.ChapterUpProgressEvent
import cn.dalletia.read.sdk.event.UnLockEvent
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.ui.ReadBookActivity
import cn.dalletia.read.sdk.ui.ReadBookManager
import cn.dalletia.read.sdk.ui.adapter.ChapterListAdapter
import cn.dalletia.read.sdk.widget.rev.UpLinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import splitties.init.appCtx

class BookChapterListFragment :
    VMBaseFragment<BookChapterListViewModel>(R.layout.sdk_novel_fragment_book_chapter_list),
    ChapterListAdapter.Callback {

    companion object {

        /**
         * The two argument keys must match the ones read back in onFragmentCreated, or the
         * fragment loads nothing.
         */
        fun newInstance(url: String, isTranscode: Boolean): BookChapterListFragment {
            val fragment = BookChapterListFragment()
            val bundle = Bundle()
            bundle.putString("READ_BOOK_URL", url)
            bundle.putBoolean("READ_BOOK_INTENT_TYPE", isTranscode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val viewModel by viewModels<BookChapterListViewModel>()

    /**
     * Binding goes through requireView, so it is only usable once the fragment's view exists.
     */
    private val binding: SdkNovelFragmentBookChapterListBinding by viewBindingFragment {
        SdkNovelFragmentBookChapterListBinding.bind(it.requireView())
    }
    private val mLayoutManager by lazy {
        UpLinearLayoutManager(requireContext())
    }

    private val adapter by lazy {
        ChapterListAdapter(requireContext(), this)
    }
    /**
     * Tracks which order the list is in; each sort click flips it and reverses the items.
     */
    private var isNormalUp = true

    /**
     * getBoolean returns false when the key is absent, so this default of true only holds when
     * there are no arguments at all.
     */
    private var isTranscode = true

    /**
     * Index of the chapter last opened from this list, used to redraw that row when another one is
     * opened. It starts at 0.
     */
    private var durChapterIndex = 0

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter is attached before any loading starts, so the first chapterData emission has
        // a list to fill.
        initRecyclerView()
        arguments?.let {
            isTranscode = it.getBoolean("READ_BOOK_INTENT_TYPE")
            val url = it.getString("READ_BOOK_URL")
            // With no url, no chapters are requested and the list stays empty.
            if (url != null) {
                viewModel.initChapterData(url)
                viewModel.refreshChapterList(isTranscode, url)
            }
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        upStyle()
        bindEvent()
    }

    private fun bindEvent() {

        viewModel.chapterData.observe(this) {
            if (isDetached) return@observe
            adapter.setItems(it)
            // post defers the scroll until the list has taken in the new items.
            binding.rvChapterList.post {
                binding.rvChapterList.scrollToPosition(ReadBookManager.durChapterIndex)
            }
            binding.tvLastChapter.text = getString(R.string.sdk_novel_update_chapter_hint, it.size)
            binding.tvTitle.text = ReadBookManager.book?.name
        }

        // The icon and label are chosen from the current flag and the dark setting before the flag
        // flips. reversed() gives a new list, so [0,1,2] is set back as [2,1,0].
        binding.layoutSx.setOnClickListener {
            if (isNormalUp) {
                if (ReadBookConfig.isDark()) {
                    binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_dx_night)
                } else {
                    binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_dx)
                }
                binding.tvSx.text = getString(R.string.sdk_novel_chapter_normal_index)

            } else {
                if (ReadBookConfig.isDark()) {
                    binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_zx_night)
                } else {
                    binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_zx)
                }
                binding.tvSx.text = getString(R.string.sdk_novel_chapter_unnormal_index)
            }
            isNormalUp = !isNormalUp
            adapter.setItems(adapter.items.reversed())
        }
        activity?.let {
            // This observer is tied to the fragment view's lifecycle.
            UpConfigEvent.upBgConfigEvent.observe(viewLifecycleOwner) { colorStr ->
                binding.root.setBackgroundColor(Color.parseColor(colorStr))
                upStyle()
            }
        }
        // Re-marks the current chapter as read and scrolls to it, then refreshes the title.
        ChapterUpProgressEvent.showDrawLayout.observe(this) {
            notifyProgress()
            binding.tvTitle.text = ReadBookManager.book?.name
        }
        // Cached chapters are marked as downloaded and no longer paid
        ChapterUpProgressEvent.cacheSuccessEvent.observe(this) {
            // Each event value is turned into an Int and compared with every row's chapter index,
            // so a matching row loses pay and gains download.
            it?.let {
                for (item in adapter.items) {
                    for (variable in it) {
                        if (item.index == variable.toInt()) {
                            item.pay = false
                            item.download = true
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
        ChapterUpProgressEvent.upBookName.observe(this) {
            binding.tvTitle.text = ReadBookManager.book?.name
        }
        // Applied once now, so the overlay is right before any proEyeMode event arrives.
        upEyeMode()
        ChapterUpProgressEvent.proEyeMode.observe(this) {
            upEyeMode()
        }

        UnLockEvent.unLockChapterEvent.observe(this) {
            // The event value is a chapter index, so its row is looked up by index. Nothing
            // changes when no row has it.
            val pos = adapter.items.indexOfFirst { chapter -> chapter.index == it }
            adapter.getItem(pos)?.let { chapter ->
                chapter.pay = false
                adapter.notifyItemChanged(pos)
            }
        }
    }

    private fun upEyeMode() {
        // The eye-protection overlay is shown only when the is_pro_eyes preference is true. It
        // defaults to hidden.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else {
            binding.protectEyeLayout.visibility = View.GONE
        }
    }

    /**
     * Menu text color comes from ReadBookConfig. The secondary labels and the sort icon switch
     * between the light and dark variants.
     */
    private fun upStyle() {
        val textMenuColor = ReadBookConfig.getTextMenuColor()
        binding.tvTitle.setTextColor(textMenuColor)
        if (!ReadBookConfig.isDark()) {
            binding.tvSx.setTextColor(resources.getColor(R.color.sdk_novel_black_op50))
            binding.tvStatus.setTextColor(resources.getColor(R.color.sdk_novel_black_op50))
            binding.tvLastChapter.setTextColor(resources.getColor(R.color.sdk_novel_black_op50))
            binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_zx)
        } else {
            binding.tvSx.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
            binding.tvStatus.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
            binding.tvLastChapter.setTextColor(resources.getColor(R.color.sdk_novel_white_op30))
            binding.ivSx.setImageResource(R.drawable.sdk_novel_ic_zx_night)
        }
        // Rebinds every row so the visible items are redrawn after the style change.
        adapter.notifyDataSetChanged()
    }

    /**
     * The fragment itself serves as the adapter's coroutine scope.
     */
    override fun getScope(): CoroutineScope {
        return this
    }

    /**
     * Null until the view model's bookData has a value.
     */
    override fun getBook(): Book? {
        return viewModel.bookData.value
    }

    override fun isLocalBook(): Boolean {
        return false
    }

    private fun initRecyclerView() {
        binding.rvChapterList.setHandleImg(resources.getDrawable(R.drawable.sdk_novel_ic_tracker))
        binding.rvChapterList.setLayoutManager(mLayoutManager)
        binding.rvChapterList.adapter = adapter
    }

    /**
     * The tapped chapter is marked read, and the previously opened row is looked up by chapter
     * index so it gets redrawn. The host activity must be a ReadBookActivity for the cast to
     * succeed.
     */
    override fun openChapter(bookChapter: BookChapter) {
        if (activity != null) {
            bookChapter.read = true
            val durPos = adapter.items.indexOfFirst { it.index == durChapterIndex }
            if (durPos >= 0) adapter.notifyItemChanged(durPos)
            durChapterIndex = bookChapter.index
            (activity as ReadBookActivity).openChapter(bookChapter.index)
        }
    }

    /**
     * The adapter gets the current chapter from the shared ReadBookManager, not from the local
     * durChapterIndex.
     */
    override fun durChapterIndex(): Int {
        return ReadBookManager.durChapterIndex
    }

    override fun onListChanged() {
        notifyProgress()
    }

    /**
     * Every row whose chapter index equals the book's current chapter is marked read, and the last
     * match sets the scroll target. With no match, or no book, the list scrolls to position 0. For
     * example, after a reversal of ten chapters, current chapter 7 sits at position 2 and is
     * scrolled to the top.
     */
    private fun notifyProgress() {
        var scrollPos = 0
        adapter.items.forEachIndexed { index, bookChapter ->
            if (bookChapter.index == ReadBookManager.book?.durChapterIndex) {
                scrollPos = index
                bookChapter.read = true
            }
        }
        adapter.notifyDataSetChanged()
        mLayoutManager.scrollToPositionWithOffset(scrollPos, 0)
    }
}
