/*
 * Binds each blind-box book to a list row: the cover with rounded corners, the title, author and
 * introduction, and a bookshelf button whose look follows the item's isJoinBookshelf flag. The
 * adapter does not handle taps on that button itself; it passes them to its child-click listener.
 */
package com.evnevan.main.share.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import cn.dalletia.read.sdk.extensions.dpToPx

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evnevan.R
import com.evnevan.main.share.dtos.BookBlindBoxItemDto

class BookBlindBoxAdapter :
    BaseQuickAdapter<BookBlindBoxItemDto, BaseViewHolder>(R.layout.adapter_book_blind_box) {

    override fun convert(helper: BaseViewHolder, item: BookBlindBoxItemDto) {
        val ivCover: AppCompatImageView = helper.getView(R.id.iv_cover)
        // The corner radius is 8dp converted to pixels, so it keeps the same physical size at
        // every screen density.
        val requestOptions = RequestOptions().optionalTransform(RoundedCorners(8.dpToPx()))
        Glide.with(mContext).load(item.cover).apply(requestOptions).into(ivCover)
        helper.setText(R.id.tv_title, item.name)
            .setText(R.id.tv_author, item.penName)
            .setText(R.id.tv_introduction, item.description)
            .addOnClickListener(R.id.tv_join_book_shelf)

        val tvJoinBookShelf = helper.getView<AppCompatTextView>(R.id.tv_join_book_shelf)
        changeBtnStatue(tvJoinBookShelf, item.isJoinBookshelf)
    }

    private fun changeBtnStatue(
        tvJoinBookShelf: AppCompatTextView,
        joinBookshelf: Boolean
    ) {
        // Both branches set the enabled state, colour and text, because rows are reused and a
        // partly updated row would keep the previous book's state.
        if (joinBookshelf) {
            tvJoinBookShelf.apply {
                isEnabled = false
                setTextColor(ContextCompat.getColor(this@BookBlindBoxAdapter.mContext, R.color.tv_BCBDBE))
                text = this@BookBlindBoxAdapter.mContext.getString(R.string.tv_added_bookshelf)
            }
        } else {
            tvJoinBookShelf.apply {
                isEnabled = true
                setTextColor(ContextCompat.getColor(this@BookBlindBoxAdapter.mContext, R.color.tv_2ACD7B))
                text = this@BookBlindBoxAdapter.mContext.getString(R.string.tv_add_bookshelf)
            }
        }
    }
}
