/*
 * Lists the saved text replacement rules from the reading SDK and lets the user add, edit or
 * delete them. The list is queried once on creation. It is queried again whenever a
 * ReplaceContentEvent arrives, which AddTxtReplaceActivity posts after each save. The subscription
 * lasts from initOnCreate to onDestroy. Whether the data is empty decides two things: the
 * adapter's empty view, which has its own add button, and changeDisplayState, which hides the
 * bottom add bar and whitens the background.
 */
package com.evnevan.main.mine.txtreplace

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager

import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.data.enties.ReplaceContentEntity
import cn.dalletia.read.sdk.extensions.dpToPx

import com.evnevan.R
import com.evnevan.databinding.ActivityTxtReplaceBinding
import com.evnevan.main.mine.txtreplace.adapter.TxtReplaceAdapter
import com.evnevan.support.event.ReplaceContentEvent
import com.evnevan.support.widget.itemdecoration.CustomItemDecoration
import com.brisafen.base.BaseBindingActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Des: 文本替换规则
 */
class TxtReplaceActivity : BaseBindingActivity<ActivityTxtReplaceBinding>() {
    /**
     * Created in initOnCreate before setOperateListener runs. The null-checked call there would
     * skip the slide listener without error if that order were reversed.
     */
    var mTxtReplaceAdapter: TxtReplaceAdapter? = null
    override fun pageTitle(): String {
        return getString(R.string.mine_txt_replace)
    }

    override fun getLayout(): Int = R.layout.activity_txt_replace

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Registered before this screen can open the add screen that posts the refresh event. It
        // is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        val mEmptyView =
            LayoutInflater.from(this).inflate(R.layout.txt_replace_empty, null, false)
        // Queried directly in initOnCreate, while delete goes through launchIoResultToMain.
        val mData = ReadNovelSdk.getInstance().queryAllReplaceContent()
        //设置底部按钮显示状态
        changeDisplayState(mData.isNotEmpty())
        mTxtReplaceAdapter = TxtReplaceAdapter(mData)
        mBinding.rvTxtReplace.layoutManager = LinearLayoutManager(this)
        mBinding.rvTxtReplace.addItemDecoration(
            CustomItemDecoration(
                dpToPx(20), dpToPx(20),
                dpToPx(16), 0, dpToPx(16), dpToPx(100)
            )
        )
        // The empty view is shown by the adapter in place of rows when its data is empty.
        mTxtReplaceAdapter?.setEmptyView(mEmptyView)
        mBinding.rvTxtReplace.adapter = mTxtReplaceAdapter
        //空view中的添加按钮
        val mTvAddReplace = mEmptyView.findViewById<AppCompatTextView>(R.id.tv_add_txt_replace)
        setOperateListener(mTvAddReplace)

    }

    private fun setOperateListener(mTvAddReplace: AppCompatTextView) {
        mTvAddReplace.setOnClickListener {
            // Opens the add screen with no extras, so it starts in add mode with empty inputs.
            startActivity(Intent(this, AddTxtReplaceActivity::class.java))
        }
        mBinding.llAddReplace.setOnClickListener {
            startActivity(Intent(this, AddTxtReplaceActivity::class.java))
        }

        mTxtReplaceAdapter?.setOnSlideItemClickListener(object :
            TxtReplaceAdapter.OnSlideItemClickListener {
            override fun clickItem(item: ReplaceContentEntity) {
                // Edit mode passes the row's original text, which the add screen keeps as
                // oldOriginContent for its save call.
                AddTxtReplaceActivity.startActivity(
                    this@TxtReplaceActivity,
                    true,
                    item.originalContent,
                    item.replaceContent
                )
            }

            override fun deleteItem(item: ReplaceContentEntity, adapterPosition: Int) {
                // The delete runs as the first block. The list update and button state are set in
                // the second block.
                launchIoResultToMain({
                    ReadNovelSdk.getInstance().deleteReplaceContent(item)
                }, {
                    // The removed row is animated here unless the list became empty, then the whole
                    // list is refreshed so the empty view shows. The fresh query below is used just
                    // to decide the bottom button and background.
                    mTxtReplaceAdapter?.data?.remove(item)
                    if (mTxtReplaceAdapter?.data.isNullOrEmpty()) {
                        mTxtReplaceAdapter?.notifyDataSetChanged()
                    } else {
                        mTxtReplaceAdapter?.notifyItemRemoved(adapterPosition)
                    }
                    //删除后，重新查询数据库数据源
                    val mData = ReadNovelSdk.getInstance().queryAllReplaceContent()
                    //设置底部按钮显示状态
                    changeDisplayState(mData.isNotEmpty())
                })
            }
        })
    }

    /**
     * 设置按钮显示状态
     * isShow true:显示  false:隐藏
     */
    fun changeDisplayState(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        mBinding.llAddReplace.visibility = (if (isShow) View.VISIBLE else View.GONE)
        mBinding.rlContainer.setBackgroundColor(getResColor(if (isShow) R.color.bg_F7F9FA else R.color.white))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(mReplaceContentEvent: ReplaceContentEvent) {
        //重新查询数据库数据源
        val mData = ReadNovelSdk.getInstance().queryAllReplaceContent()
        //设置底部按钮显示状态
        changeDisplayState(mData.isNotEmpty())
        // Replaces the adapter data with the fresh query as a whole, so a row that was added or
        // edited shows after one event.
        mTxtReplaceAdapter?.setNewData(mData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After unregistering, the bus no longer delivers refreshList to this destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
