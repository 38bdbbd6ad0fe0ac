/*
 * Shows a bottom sheet that lets the reader pick how many chapters to cache, starting from the
 * current chapter, and then starts that caching. initView builds four fixed rows, and tapping a
 * row moves the single check mark and stores its count in currentType. Confirm passes that count
 * to cacheChapter, which turns it into a chapter index range for CacheBook.start. upStyle and the
 * background observer recolour the sheet whenever the reader's theme changes.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.ReadBookConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogDownChapterBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemAloudTypeBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.DownloadChapterBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.support.cache.CacheBook
import cn.dalletia.read.sdk.ui.ReadBookManager
import splitties.init.appCtx

/**
 * 缓存
 */


internal class DownLoadChapterDialog() : BaseDialogFragment(R.layout.sdk_novel_dialog_down_chapter) {

    /**
     * Bound to the fragment's view through the delegate, so it is used only from view callbacks
     * such as initView, upStyle and the observer.
     */
    private val binding by viewBindingFragment(SdkNovelDialogDownChapterBinding::bind)

    /**
     * Passed unchanged as the third argument of CacheBook.start.
     */
    var isTranscode: Boolean = false
    /**
     * Holds the selected row's count: 10, 50, 100, or -1 for all remaining chapters.
     */
    var currentType: Int = 10

    override fun isFollowActivityState(): Boolean = true

    /**
     * Removes the decor padding, anchors the window to the bottom, spans the full width and turns
     * off dimming behind the sheet.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = it.attributes.apply {
                dimAmount = 0.0f
                gravity = Gravity.BOTTOM
            }
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot read, so the colour
     * strings here and in initView must be valid.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()

        // 设置导航栏颜色
        activity?.let {
            val navBarColor = Color.parseColor(ReadBookConfig.bgDialogStr)
            it.setNavigationBarColorAuto(navBarColor)
        }

        // Using this fragment as the lifecycle owner ties the observer to the fragment's
        // lifecycle; each posted colour string repaints the root and then the title and back icon.
        UpConfigEvent.upBgConfigEvent.observe(this) {
            binding.root.setBackgroundColor(Color.parseColor(it))

            // 更新控件样式
            upStyle()
        }
    }

    /**
     * Each call reads ReadBookConfig again, so it picks up any theme change posted since the last
     * call.
     */
    private fun upStyle(){
        binding.tvTitle.setTextColor(ReadBookConfig.textMenuColor)
        if (ReadBookConfig.isDark){
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        }else{
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)
        }
    }

    override fun initView() {

        // The background is set only while the fragment is attached to an activity.
        if (activity != null){
            binding.root.setBackgroundColor(Color.parseColor(ReadBookConfig.bgDialogStr))
        }

        val list = arrayListOf<DownloadChapterBean>()

        list.add(DownloadChapterBean(getString(R.string.tv_down_load_five_chapter), 10, true))
        list.add(DownloadChapterBean(getString(R.string.tv_down_load_fifty_chapter), 50, false))
        list.add(DownloadChapterBean(getString(R.string.tv_down_load_hundred_chapter), 100, false))
        list.add(DownloadChapterBean(getString(R.string.tv_down_load_all_chapter), -1, false))

        // Marks only the row matching currentType; with the default of 10, that is the 10 row.
        list.forEach {
            it.isSelect = currentType == it.type
        }

        val adapter = DownloadAdapter()
        binding.rvDownload.adapter = adapter
        adapter.setItems(list)

        // Every row is re-marked so exactly one stays selected, and the whole list is redrawn,
        // because more than one row can change.
        adapter.setOnItemClickListener{ _: ItemViewHolder, data: DownloadChapterBean ->
            adapter.items.forEach {
                it.isSelect = it.type == data.type
            }
            adapter.notifyDataSetChanged()

            currentType = data.type
        }

        binding.ivBack.setOnClickListener {
            dismiss()
        }

        // A currentType outside 10, 50, 100 and -1 caches nothing, but the sheet still closes.
        binding.tvConfirm.setOnClickListener {
            when (currentType) {
                10 -> {
                    cacheChapter(10)
                }
                50 -> {
                    cacheChapter(50)
                }
                100 -> {
                    cacheChapter(100)
                }
                -1 -> {
                    cacheChapter(-1)
                }
            }
            dismiss()
        }

        // The eye-protection overlay shows only when that preference is true and is hidden when it
        // is unset.
        if (appCtx.getPrefBoolean("is_pro_eyes", false)) {
            binding.protectEyeLayout.visibility = View.VISIBLE
        } else binding.protectEyeLayout.visibility = View.GONE
    }

    /**
     * Nothing happens without an attached activity and a current book. The range is
     * [durChapterIndex, durChapterIndex + end - 1]; for example, durChapterIndex 5 with count 10
     * gives 5..14, and "all" with chapterSize 100 gives end 95 and the range 5..99.
     */
    private fun cacheChapter(curCount: Int) {
        activity?.let {
            ReadBookManager.book?.let { book ->
                var end = curCount
                // -1 stands for every chapter from durChapterIndex through the last one.
                if (curCount == -1) {
                    end = ReadBookManager.chapterSize - ReadBookManager.durChapterIndex
                }
                CacheBook.start(
                    it,
                    book.bookUrl,
                    isTranscode,
                    true,
                    ReadBookManager.durChapterIndex,
                    ReadBookManager.durChapterIndex + end - 1
                )
            }

        }
    }

    /**
     * Declared inner so it can call requireContext(), which throws unless the fragment is
     * attached; it is built in initView.
     */
    inner class DownloadAdapter :
        BaseRecyclerAdapter<DownloadChapterBean, SdkNovelItemAloudTypeBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelItemAloudTypeBinding {
            return SdkNovelItemAloudTypeBinding.inflate(inflater, parent, false)
        }

        override fun registerListener(
            holder: ItemViewHolder,
            binding: SdkNovelItemAloudTypeBinding
        ) {
        }

        /**
         * Theme colour and check icon are reapplied on every bind. INVISIBLE rather than GONE
         * keeps the check's space, so row text does not shift when the selection moves.
         */
        override fun convert(holder: ItemViewHolder, binding: SdkNovelItemAloudTypeBinding, item: DownloadChapterBean, payloads: MutableList<Any>) {
            binding.tvChapterName.setTextColor(ReadBookConfig.textMenuColor)
            if (ReadBookConfig.isDark){
                binding.ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
            }else{
                binding.ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
            }

            binding.tvChapterName.text = item.name
            binding.ivChecked.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
        }

    }
}
