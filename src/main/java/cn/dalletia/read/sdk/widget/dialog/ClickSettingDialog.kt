/*
 * Lets the user reassign what each of nine tap zones on the reading screen does, using the action
 * codes 0 for menu, 1 for next page and 2 for previous page. initData reads each zone's current
 * code from AppConfig and fills data with the matching labels in zone order, top-left to
 * bottom-right. A three-column grid shows these labels as a 3x3 layout. Picking a new action for a
 * cell records the zone index and code in tempActions and swaps the label in the adapter's list.
 * Save persists only those pending picks, and Revoke writes a fixed default layout and reloads it.
 */
package cn.dalletia.read.sdk.widget.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import cn.dalletia.read.sdk.R
import cn.dalletia.read.sdk.base.BaseDialogFragment
import cn.dalletia.read.sdk.base.BaseRecyclerAdapter
import cn.dalletia.read.sdk.base.ItemViewHolder
import cn.dalletia.read.sdk.config.AppConfig
import cn.dalletia.read.sdk.databinding.SdkNovelDialogCliclkSettingLayoutBinding
import cn.dalletia.read.sdk.databinding.SdkNovelItemClickLayoutBinding
import cn.dalletia.read.sdk.extensions.putPrefInt
import cn.dalletia.read.sdk.support.binding.viewBindingFragment
import cn.dalletia.read.sdk.utils.toastOnUi

class ClickSettingDialog : BaseDialogFragment(R.layout.sdk_novel_dialog_cliclk_setting_layout) {

    private val binding by viewBindingFragment(SdkNovelDialogCliclkSettingLayoutBinding::bind)
    private var adapter: ClickItemAdapter? = null
    /**
     * Maps each stored action code to its label; every lookup below uses !!, so a stored code
     * outside 0..2 throws.
     */
    private val actions: LinkedHashMap<Int, String> by lazy {
        val items = LinkedHashMap<Int, String>()
        items[0] = getString(R.string.sdk_novel_tv_menu)
        items[1] = getString(R.string.sdk_novel_tv_next_page)
        items[2] = getString(R.string.sdk_novel_tv_prev_page)
        items
    }
    /**
     * Maps zone index (0..8, the position in data) to the newly chosen code, holding only zones
     * changed since the dialog opened or since Revoke; picking twice for one zone keeps the later
     * code.
     */
    private val tempActions = LinkedHashMap<Int, Int>()
    private val data = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply { dimAmount = 1f }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initData()
        initViewEvent()
    }

    override fun initView() {
        view?.setBackgroundColor(Color.parseColor("#414141"))
        // Three columns make the nine entries wrap into three rows, matching the TL..BR order
        // built by initData.
        binding.rvAction.layoutManager = GridLayoutManager(activity, 3)
        adapter = ClickItemAdapter()
        binding.rvAction.adapter = adapter
        adapter?.setItems(data)
    }

    private fun initData() = with(binding) {
        // This order defines the zone index: 0 TL, 1 TC, 2 TR, 3 ML, 4 MC, 5 MR, 6 BL, 7 BC, 8 BR,
        // the same keys the save handler switches on.
        data.add(actions[AppConfig.clickActionTL]!!)
        data.add(actions[AppConfig.clickActionTC]!!)
        data.add(actions[AppConfig.clickActionTR]!!)
        data.add(actions[AppConfig.clickActionML]!!)
        data.add(actions[AppConfig.clickActionMC]!!)
        data.add(actions[AppConfig.clickActionMR]!!)
        data.add(actions[AppConfig.clickActionBL]!!)
        data.add(actions[AppConfig.clickActionBC]!!)
        data.add(actions[AppConfig.clickActionBR]!!)
    }

    private fun initViewEvent() {
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvRevoke.setOnClickListener {
            // Default layout: in every row, left is previous page (2), center is menu (0) and
            // right is next page (1).
            putPrefInt(
                "clickActionTopLeft", 2
            )
            putPrefInt(
                "clickActionTopCenter", 0
            )
            putPrefInt(
                "clickActionTopRight", 1
            )
            putPrefInt(
                "clickActionMiddleLeft", 2
            )
            putPrefInt(
                "clickActionMiddleCenter", 0
            )
            putPrefInt(
                "clickActionMiddleRight", 1
            )
            putPrefInt(
                "clickActionBottomLeft", 2
            )
            putPrefInt(
                "clickActionBottomCenter", 0
            )
            putPrefInt(
                "clickActionBottomRight", 1
            )
            // Rebuilds the labels from AppConfig in initData's order.
            data.clear()
            data.add(actions[AppConfig.clickActionTL]!!)
            data.add(actions[AppConfig.clickActionTC]!!)
            data.add(actions[AppConfig.clickActionTR]!!)
            data.add(actions[AppConfig.clickActionML]!!)
            data.add(actions[AppConfig.clickActionMC]!!)
            data.add(actions[AppConfig.clickActionMR]!!)
            data.add(actions[AppConfig.clickActionBL]!!)
            data.add(actions[AppConfig.clickActionBC]!!)
            data.add(actions[AppConfig.clickActionBR]!!)
            adapter?.setItems(data)
            // Pending picks are dropped, so a later Save cannot reapply choices made before the
            // revert.
            tempActions.clear()
        }
        binding.tvSave.setOnClickListener {
            // Checked against the adapter's current labels, which include unsaved picks, so a
            // layout where no zone opens the menu is never written.
            if (isHaveMenuAction().not()) {
                toastOnUi(getString(R.string.sdk_novel_tv_have_one_menu_action))
                return@setOnClickListener
            }
            // Only zones changed in this session are written; any key outside 0..8 matches no
            // branch and is skipped.
            tempActions.forEach { action ->
                when (action.key) {
                    0 -> putPrefInt(
                        "clickActionTopLeft",
                        action.value
                    )
                    1 -> putPrefInt(
                        "clickActionTopCenter",
                        action.value
                    )
                    2 -> putPrefInt(
                        "clickActionTopRight",
                        action.value
                    )
                    3 -> putPrefInt(
                        "clickActionMiddleLeft",
                        action.value
                    )
                    4 -> putPrefInt(
                        "clickActionMiddleCenter",
                        action.value
                    )
                    5 -> putPrefInt(
                        "clickActionMiddleRight",
                        action.value
                    )
                    6 -> putPrefInt(
                        "clickActionBottomLeft",
                        action.value
                    )
                    7 -> putPrefInt(
                        "clickActionBottomCenter",
                        action.value
                    )
                    8 -> putPrefInt(
                        "clickActionBottomRight",
                        action.value
                    )
                }
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * Compares labels rather than codes; find yields null when no item matches or the adapter is
     * null, giving false.
     */
    private fun isHaveMenuAction(): Boolean {
        return adapter?.items?.find {
            it == getString(R.string.sdk_novel_tv_menu)
        } != null
    }

    @SuppressLint("SetTextI18n")
    inner class ClickItemAdapter :
        BaseRecyclerAdapter<String, SdkNovelItemClickLayoutBinding>(requireContext()) {
        /**
         * Position of the one cell whose action choices are shown; -1 means none is open.
         */
        private var selectIndex = -1

        override fun getViewBinding(parent: ViewGroup): SdkNovelItemClickLayoutBinding {
            return SdkNovelItemClickLayoutBinding.inflate(inflater, parent, false)
        }

        override fun convert(
            holder: ItemViewHolder,
            binding: SdkNovelItemClickLayoutBinding,
            item: String,
            payloads: MutableList<Any>
        ) {
            binding.tvAction.text = item
            // Derived from selectIndex on every bind, so a full rebind closes any cell other than
            // the selected one.
            binding.layoutAction.visibility =
                if (selectIndex == holder.layoutPosition) View.VISIBLE else View.GONE
        }

        override fun registerListener(
            holder: ItemViewHolder, binding: SdkNovelItemClickLayoutBinding
        ) {
            binding.tvAction.setOnClickListener {
                // Rebinding everything after storing the position opens this cell and collapses
                // whichever cell was open before.
                selectIndex = holder.layoutPosition
                notifyDataSetChanged()
            }
            binding.tvPre.setOnClickListener {
                // The three choice buttons pass the same codes used as keys in actions: previous
                // 2, menu 0, next 1.
                setClickAction(binding, holder, 2)
            }
            binding.tvMenu.setOnClickListener {
                setClickAction(binding, holder, 0)
            }
            binding.tvNext.setOnClickListener {
                setClickAction(binding, holder, 1)
            }
        }

        // 拷贝原有的 List 并修改复制后的 List ，防止对原始数据源产生直接影响
        private fun setClickAction(
            binding: SdkNovelItemClickLayoutBinding,
            holder: ItemViewHolder,
            action: Int
        ) {
            // Example: choosing next on the center cell stores tempActions[4] = 1 and replaces the
            // label at position 4 with the next-page text.
            tempActions[holder.layoutPosition] = action
            val data = items.toMutableList()
            data[holder.layoutPosition] = actions[action].toString()
            // Resetting to -1 makes the rebind triggered by setItems collapse every cell.
            selectIndex = -1
            setItems(data)
            // The held views are also updated directly, alongside the new list passed to setItems.
            binding.tvAction.text = actions[action]
            binding.layoutAction.visibility = View.GONE
        }
    }
}
