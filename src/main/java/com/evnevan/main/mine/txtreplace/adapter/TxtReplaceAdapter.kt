/*
 * Binds each replace-rule entity to a row showing its original and replacement text inside a slide
 * layout that has a left item area and a right delete area. Taps on those two areas go to one
 * optional listener set through setOnSlideItemClickListener, so clicks do nothing until that
 * setter is called.
 */
package com.evnevan.main.mine.txtreplace.adapter

import android.widget.RelativeLayout
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evnevan.R
import com.evnevan.support.widget.SlideLayout

class TxtReplaceAdapter(mData: MutableList<ReplaceContentEntity>) :
    BaseQuickAdapter<ReplaceContentEntity, BaseViewHolder>(R.layout.adapter_txt_replace, mData) {

    override fun convert(helper: BaseViewHolder, item: ReplaceContentEntity) {
        helper.setText(R.id.tv_origin_content, item.originalContent)
                .setText(R.id.tv_replace_content, item.replaceContent)

        helper.getView<SlideLayout>(R.id.slide).put(false)
        val mLeftItem: RelativeLayout = helper.getView(R.id.rl_left_item)
        val mDelete: RelativeLayout = helper.getView(R.id.rl_right_delete)

        mLeftItem.setOnClickListener {
            mSlideItemClickListener?.clickItem(item)
        }
        mDelete.setOnClickListener {
            // adapterPosition is read when the click happens, not when the row is bound, so it
            // reflects where the row is at tap time.
            mSlideItemClickListener?.deleteItem(item, helper.adapterPosition)
        }
    }

    interface OnSlideItemClickListener {
        fun clickItem(item: ReplaceContentEntity)
        fun deleteItem(item: ReplaceContentEntity, adapterPosition: Int)
    }

    /**
     * Null until the setter runs, and the safe calls above turn clicks into no-ops while it is
     * null.
     */
    private var mSlideItemClickListener: OnSlideItemClickListener? = null

    fun setOnSlideItemClickListener(onSlideItemClickListener: OnSlideItemClickListener) {
        this.mSlideItemClickListener = onSlideItemClickListener
    }
}
