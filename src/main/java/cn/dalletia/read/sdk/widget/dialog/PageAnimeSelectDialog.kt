/*
 * Shows a bottom-anchored list of five page-turn animations and checks the one whose type equals
 * ReadBookConfig.pageAnim. A tap writes the chosen type back to ReadBookConfig, asks the hosting
 * ReadBookActivity to apply it, and refreshes the check marks. Colours and icons follow
 * ReadBookConfig and are re-applied whenever UpConfigEvent.upBgConfigEvent emits a new background
 * colour string. The adapter reads ReadBookConfig each time a row is bound, so a full refresh
 * redraws every row with the current theme and selection.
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
import cn.dalletia.read.sdk.databinding.SdkNovelDialogPageAnimSelectBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemPageAnimSelectBinding
import cn.dalletia.read.sdk.event.UpConfigEvent
import cn.dalletia.read.sdk.extensions.getPrefBoolean
import cn.dalletia.read.sdk.extensions.setNavigationBarColorAuto
import cn.dalletia.read.sdk.model.AnimSelectBean
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.ui.ReadBookActivity
import splitties.init.appCtx

class PageAnimeSelectDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_page_anim_select) {

    /**
     * This is null when the dialog is hosted by another activity or is detached, and the
     * upPageAnim call is then skipped.
     */
    private val callBack: ReadBookActivity? get() = activity as? ReadBookActivity

    /**
     * This is assigned in initView, and reading it before then throws.
     */
    private lateinit var animAdapter: PageAnimSelectAdapter

    private val binding by viewBindingFragment(SdkNovelDialogPageAnimSelectBinding::bind)

    override fun onStart() {
        super.onStart()
        // The dialog window only exists once the dialog has been created, so the window is
        // adjusted here rather than at construction.
        dialog?.window?.let { window ->
            //设置dialog在底部
            val decorView = window.decorView
            decorView.setPadding(0, 0, 0, 0)
            val attr = window.attributes
            // 去除黑色背景
            attr.dimAmount = 0.0f
            attr.gravity = Gravity.BOTTOM
            window.attributes = attr
            // The dialog takes the full screen width, and its height wraps the list.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialog)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        upStyle()
        activity?.setNavigationBarColorAuto(
            Color.parseColor(ReadBookConfig.bgDialogStr)
        )
        // The observer is tied to this fragment's lifecycle. Each emitted value goes through
        // Color.parseColor, so it must be a colour string such as "#RRGGBB"; otherwise parseColor
        // throws IllegalArgumentException.
        UpConfigEvent.upBgConfigEvent.observe(this) {
            binding.root.setBackgroundColor(Color.parseColor(it))
            upStyle()
        }
    }

    private fun upStyle() {
        val textColor = ReadBookConfig.textMenuColor
        binding.tvTitle.setTextColor(textColor)
        if (ReadBookConfig.isDark) {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put_night)
        } else {
            binding.ivBack.setImageResource(R.drawable.sdk_novel_ic_put)

        }
    }

    override fun initView() {
        activity?.let {
            binding.root.setBackgroundColor(
                Color.parseColor(ReadBookConfig.bgDialogStr)
            )
        }


        val animSelectBeans = arrayListOf<AnimSelectBean>()

        // Types 0 to 4 are compared with ReadBookConfig.pageAnim. For example, a pageAnim of 3
        // selects only the scroll entry, and a value outside 0 to 4 leaves no entry checked.
        animSelectBeans.add(AnimSelectBean(0,getString(R.string.sdk_novel_page_anim_cover),false))

        animSelectBeans.add(AnimSelectBean(1,getString(R.string.sdk_novel_page_anim_slide),false))

        animSelectBeans.add(AnimSelectBean(2,getString(R.string.sdk_novel_page_anim_simulation),false))
        animSelectBeans.add(AnimSelectBean(3,getString(R.string.sdk_novel_page_anim_scroll),false))
        animSelectBeans.add(AnimSelectBean(4,getString(R.string.sdk_novel_page_anim_none),false))

        animSelectBeans.forEach {
            val pageAnim = ReadBookConfig.pageAnim
            it.isSelect = pageAnim == it.type
        }
        animAdapter = PageAnimSelectAdapter()

        binding.rvPageAnim.adapter = animAdapter
        animAdapter.setItems(animSelectBeans)
        // ReadBookConfig.pageAnim is stored before upPageAnim is called. The flags are then
        // rebuilt so that only the tapped type stays selected.
        animAdapter.setOnItemClickListener { _, item ->
            ReadBookConfig.pageAnim = item.type

            callBack?.upPageAnim()
            animAdapter.items.forEach {
                it.isSelect = it.type == item.type
            }
            // Every row is rebound, which clears the old check mark and shows the new one.
            animAdapter.notifyDataSetChanged()
        }


        // The preference defaults to false, so the eye-protection layout stays hidden unless
        // "is_pro_eyes" has been set.
        if (appCtx.getPrefBoolean("is_pro_eyes",false)){
            binding.protectEyeLayout.visibility = View.VISIBLE
        }else{
            binding.protectEyeLayout.visibility = View.GONE
        }

        binding.ivBack.setOnClickListener {
            dismiss()
        }



    }


    /**
     * The class is inner, and requireContext runs at construction, so the adapter must be created
     * while the fragment is attached, as initView does.
     */
    inner class PageAnimSelectAdapter :
        BaseRecyclerAdapter<AnimSelectBean, SdkNovelItemPageAnimSelectBinding>(requireContext()) {

        override fun getViewBinding(parent: ViewGroup): SdkNovelItemPageAnimSelectBinding =
            SdkNovelItemPageAnimSelectBinding.inflate(inflater, parent, false)

        /**
         * Rows get no listeners of their own; taps reach the handler set through
         * setOnItemClickListener.
         */
        override fun registerListener(
            holder: ItemViewHolder,
            binding: SdkNovelItemPageAnimSelectBinding,
        ) {
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemPageAnimSelectBinding,
            item: AnimSelectBean,
            payloads: MutableList<Any>,
        ) {
            binding.run {
                val textColor = ReadBookConfig.textMenuColor
                tvPageAnimName.setTextColor(textColor)

                tvPageAnimName.text = item.name
                if (ReadBookConfig.isDark) {
                    ivLoading.setImageResource(R.drawable.sdk_novel_read_refresh_night)
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel_night)
                } else {
                    ivLoading.setImageResource(R.drawable.sdk_novel_read_refresh)
                    ivChecked.setImageResource(R.drawable.sdk_novel_ic_check_sel)
                }
                // INVISIBLE keeps the icon's space, so the row layout does not shift when the
                // selection changes.
                ivChecked.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
            }
        }

    }


}
