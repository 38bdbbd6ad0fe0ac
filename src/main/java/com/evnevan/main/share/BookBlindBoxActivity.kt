/*
 * Shows a paged list of blind-box books under a header with the total count. Each book can be
 * opened in the reader or added to the shelf, and the top bar fades in as the list scrolls.
 * initOnCreate registers with EventBus, builds the list and RefreshManager, requests the first
 * page, then wires listeners. Each page arrives through the ViewModel's LiveData and is passed to
 * changeData with its refresh type. Rows already on the shelf are flagged by matching their ids
 * against a cached list of shelf ids. Shelf additions made here or announced by
 * GenuineBookJoinShelfEvent update the row in place, offset by one for the header.
 */
package com.evnevan.main.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dalletia.read.sdk.ReadNovelSdk
import cn.dalletia.read.sdk.extensions.dpToPx
import com.evnevan.R
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity
import com.evnevan.bookstore.data.local.LocalBookRepository
import com.evnevan.databinding.ActivityBookBlindBoxBinding
import com.evnevan.global.GlobalDataRecording
import com.evnevan.main.share.adapter.BookBlindBoxAdapter
import com.evnevan.main.share.dtos.BookBlindBoxItemDto
import com.evnevan.main.share.dtos.BookBlindBoxResponseDto
import com.evnevan.main.share.viewmodel.BookBlindBoxViewModel
import com.evnevan.support.event.GenuineBookJoinShelfEvent
import com.evnevan.support.event.UpdateBookShelfListEvent
import com.evnevan.support.widget.RefreshManager
import com.evnevan.support.widget.itemdecoration.CustomItemDecoration
import com.brisafen.base.BaseBindingActivity
import com.brisafen.support.rxjava.RxObserver
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookBlindBoxActivity : BaseBindingActivity<ActivityBookBlindBoxBinding>() {

    private val mViewModel: BookBlindBoxViewModel by viewModels()
    private var mAdapter: BookBlindBoxAdapter? = null

    private var refreshManager: RefreshManager<BookBlindBoxItemDto>? = null
    private var headView: View? = null

    override fun getLayout(): Int = R.layout.activity_book_blind_box

    /**
     * Accumulated scroll distance, in pixels, at which the top bar becomes fully opaque.
     */
    private val scrollLimitHeight = 470
    private val bookRepository = LocalBookRepository()
    /**
     * Ids of shelf books that are not transcoded, rebuilt by computeBookIds. Incoming items are
     * flagged as joined when their id is in this list.
     */
    private var mBookShelfGenuineBookIds = mutableListOf<String>()

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Needed for onUpdateBookShelfListEvent to receive events, and paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
        initView()
        initData()
        setOperateListener()
        setDataListener()
    }

    private fun initView() {
        mAdapter = BookBlindBoxAdapter()
        mBinding.rvBookBox.layoutManager = LinearLayoutManager(this)
        mBinding.rvBookBox.setHasFixedSize(true)
        mBinding.rvBookBox.addItemDecoration(
            CustomItemDecoration(bottom = dpToPx(24), top = dpToPx(24))
        )
        mAdapter?.bindToRecyclerView(mBinding.rvBookBox)
        // The header takes adapter position 0, so data index i sits at adapter position i + 1.
        headView = LayoutInflater.from(this).inflate(R.layout.book_bind_box_head, null)
        mAdapter?.addHeaderView(headView)
        refreshManager = RefreshManager(mBinding.smartBookBox, mAdapter)
    }

    private fun initData() {
        // Runs before the first request so the first page is flagged against the current shelf.
        computeBookIds()
        // The first argument is the RefreshType: DEFALTE for the initial load, RRFRESH for refresh
        // and ONLOAD for load-more. The same code comes back as it.type for changeData.
        mViewModel.getBookBlindBox(RefreshManager.RefreshType.DEFALTE, mViewModel.currentPageNum, RefreshManager.PAGESIZE)
    }

    private fun computeBookIds() {
        mBookShelfGenuineBookIds = GlobalDataRecording.mBooks
            .filter { !it.isTransCodeBook }
            .map { it.bookId }
            .toMutableList()
    }

    private fun setOperateListener() {
        mBinding.rvBookBox.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of dy since the listener was attached. It assumes the list starts at the
            // top, at 0.
            var scrollY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                changeToolBarAlpha(scrollY)
            }
        })

        mBinding.smartBookBox.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts paging, so the page number is reset before the request.
                mViewModel.currentPageNum = 1
                mViewModel.getBookBlindBox(RefreshManager.RefreshType.RRFRESH, mViewModel.currentPageNum, RefreshManager.PAGESIZE)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.getBookBlindBox(
                    RefreshManager.RefreshType.ONLOAD,
                    ++mViewModel.currentPageNum,
                    RefreshManager.PAGESIZE
                )
            }
        })
        mAdapter?.setOnItemClickListener { _, _, position ->
            val item = mAdapter?.getItem(position) ?: return@setOnItemClickListener
            ReadNovelSdk.getInstance().withBookCover(item.cover)
                .openBook(
                    this@BookBlindBoxActivity,
                    item.id, 0,
                    item.isJoinBookshelf
                )
        }
        mAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view?.id) {
                R.id.tv_join_book_shelf -> saveBookToBookShelf(
                    mAdapter?.getItem(position) as BookBlindBoxItemDto,
                    position
                )
            }
        }
    }

    private fun saveBookToBookShelf(item: BookBlindBoxItemDto, position: Int) {
        val book = TransCodeBookShelfEntity().apply {
            bookType = 1
            bookName = item.name
            chapterName = ""
            bookId = item.id
            lastReadTime = System.currentTimeMillis()
            coverUrl = item.cover
            localType = null
            isFinish = item.isFinish
        }

        bookRepository.addToShelf(
            book,
            object : RxObserver<String>() {
                override fun onSuccess(t: String?) {
                    // The flag is set on the data object before notifying, so the rebind shows the
                    // joined state. UpdateBookShelfListEvent then informs other subscribers.
                    item.isJoinBookshelf = true
                    // adapter positions are shifted by one for the header view
                    mAdapter?.notifyItemChanged(position + 1)
                    EventBus.getDefault().post(UpdateBookShelfListEvent())
                    toast("已加入书架")
                }

                override fun onError(error: String) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    private fun setDataListener() {
        // Keeps the id cache current so later pages are flagged correctly. Rows that are already
        // shown are not re-flagged here.
        GlobalDataRecording.mBooksLiveData.observe(this) {
            computeBookIds()
        }

        mViewModel.bookBlindBoxLiveData.observe(this) {
            // With no data, the request type is still forwarded with a null list, so
            // RefreshManager hears about every response.
            val dto = it.data ?: run {
                refreshManager?.changeData(it.type, null)
                return@observe
            }

            // This only ever sets the flag to true and never clears it.
            dto.list.filter { item ->
                mBookShelfGenuineBookIds.contains(item.id)
            }.forEach { item ->
                item.isJoinBookshelf = true
            }

            headView?.findViewById<AppCompatTextView>(R.id.tv_book_count)?.run {
                // Overwritten by each page's response, so it shows the latest total.
                text = String.format(getString(R.string.tv_total_root), dto.total)
            }
            refreshManager?.changeData(it.type, dto.list)
        }
    }

    private fun changeToolBarAlpha(scrollY: Int) {
        // Past the limit the alpha is clamped at 1.0, and the write is skipped when it is already
        // 1.0.
        if (scrollY > scrollLimitHeight) {
            if (mBinding.clTop.alpha == 1.0f) {
                return
            }
            mBinding.clTop.alpha = 1.0f
        } else {
            // Linear fade: a scrollY of 235 with a limit of 470 gives an alpha of 0.5, and 0 gives
            // fully transparent.
            val percent = scrollY.toFloat() / scrollLimitHeight
            mBinding.clTop.alpha = percent
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateBookShelfListEvent(event: GenuineBookJoinShelfEvent?) {
        if (mAdapter == null) return
        val book = event?.book
        // Matches a list item's id against the event book's bookUrl. A null event or book compares
        // against null.
        val position = mAdapter!!.data.indexOfFirst {
            it.id == book?.bookUrl
        }
        // Nothing to update when the book is not in the pages loaded so far.
        if (position < 0) return
        mAdapter!!.data[position].isJoinBookshelf = true
        // The +1 skips the header row.
        mAdapter?.notifyItemChanged(position + 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
