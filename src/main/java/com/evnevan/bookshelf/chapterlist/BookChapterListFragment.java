/*
 * Shows a book's chapter catalog in a RecyclerView, highlights the current chapter and opens the
 * reader when a chapter is chosen. obtainIntentExtra reads the arguments set by the factory
 * methods and picks either ID mode or transcode mode, where chapters are matched by URL.
 * createPresenter then picks the presenter for that mode, and loadData asks it for the list. The
 * presenter calls back into the View methods to fill, extend, reorder or mark rows, and EventBus
 * events from the reader move the selection. mChapterId is the shared state: the adapter compares
 * rows against it to colour the selected one, and getReadProgress uses it to work out the position
 * sent to ReadingActivity.
 */
package com.evnevan.bookshelf.chapterlist;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookshelf.data.ChapterProgressNameEvent;
import com.evnevan.bookshelf.data.ReadSevenTeenSourceBean;
import com.evnevan.bookshelf.data.bean.BookListBean;
import com.evnevan.bookshelf.data.bean.ChapterBean;
import com.evnevan.bookshelf.data.bean.ChapterProgressEvent;
import com.evnevan.bookshelf.data.bean.ChapterUpdateByProgressEvent;
import com.evnevan.bookshelf.data.bean.ChapterUpdateEvent;
import com.evnevan.bookshelf.data.bean.RefreshCatalogStatusEvent;
import com.evnevan.bookshelf.data.bean.TransCodeIntentBean;
import com.evnevan.bookshelf.reader.LocalImportReadingPresenter;
import com.evnevan.bookshelf.reader.ReadingActivity;
import com.evnevan.bookshelf.reader.TransCodeBookCache;
import com.evnevan.support.event.DrawerOpenEvent;
import com.evnevan.support.event.TranscodeFailFinishEvent;
import com.evnevan.support.widget.dialog.TransCodeFailedDialog;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.NetworkUtils;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.solvetec.reader.support.bean.DownloadEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookChapterListFragment extends AbstractBaseFragment<
        BookChapterListContract.View, BookChapterListContract.Presenter> implements BookChapterListContract.View {

    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_book_state)
    TextView mTvBookState;

    @BindView(R.id.mItvChapterSort)
    ImageTextView mItvChapterSort;

    @BindView(R.id.mRvChapterList)
    RecyclerView mRvChapterList;

    /**
     * Holds the catalog rows. Its data list is also what getReadProgress, getCatalogList and the
     * progress events index into, so a change of order shifts every position they compute.
     */
    private BaseQuickAdapter<BookListBean, BaseViewHolder> mAdapter;

    public static final String EXTRA_KEY_BOOK_ID = "extra_key_book_id";
    public static final String EXTRA_KEY_CHAPTER_ID = "extra_key_chapter_id";
    public static final String EXTRA_KEY_BOOK_NAME = "extra_key_book_name";
    public static final String EXTRA_KEY_IS_TRANS_CODE = "extra_key_is_trans_code";
    public static final String EXTRA_KEY_ENABLE_BACK = "extra_key_enable_back";
    public static final String EXTRA_KEY_BOOK_LOCAL_TYPE = "extra_key_book_local_type";
    public static final String EXTRA_KEY_CATALOG = "extra_key_catalog";
    public static final String EXTRA_KEY_CATALOG_URL = "extra_key_catalog_url";
    /**
     * Private because only newTransCodeChapterInstance writes it, and obtainIntentExtra reads it
     * only when the transcode flag is set.
     */
    private static final String EXTRA_KEY_CURRENT_CHAPTER_URL = "extra_key_current_chapter_url";

    private String mBookId;
    /**
     * Holds a chapter ID in ID mode and a chapter URL in transcode mode. Every comparison in this
     * class uses the matching getter of the row bean.
     */
    private String mChapterId;
    private String mBookName;
    private boolean isRefresh;
    private boolean isTransCode;
    private boolean enableBack;
    private String localType;

    /**
     * Sort state last reported by changeChapterSortSuccess. It is passed with every setProgress
     * call to ReadingActivity and starts as true.
     */
    private boolean isNormal = true;

    /**
     * Built on the first showMessage call and reused for every later one.
     */
    private TransCodeFailedDialog mFailDialog;

    @Override
    protected int getContentView() {
        return R.layout.frg_book_chapter_list;
    }

    @OnClick(R.id.mItvChapterSort)
    void onChangeChapterSort() {
        mPresenter.onChangeChapterSort();
        TrackHelper.track(getActivity(), "event_catalog_change_sort");
    }

    /**
     * Does nothing unless the host is ReadingActivity, because that activity owns the download
     * dialog.
     */
    @OnClick(R.id.list_download)
    void onDownload() {
        if (getActivity() instanceof ReadingActivity) {
            ((ReadingActivity) getActivity()).showDownloadDialog();
            TrackHelper.track(getContext(), "contents_page_icon_click");
        }
    }

    /**
     * In transcode mode the book and chapter fields are overwritten with the catalog URL and the
     * current chapter URL, so the rest of the class treats them as URLs. localType defaults to
     * empty, and an empty value selects the plain transcode reader in the click and progress
     * handlers.
     */
    @Override
    protected void obtainIntentExtra(Bundle bundle) {
        mBookId = bundle.getString(EXTRA_KEY_BOOK_ID);
        mChapterId = bundle.getString(EXTRA_KEY_CHAPTER_ID);
        mBookName = bundle.getString(EXTRA_KEY_BOOK_NAME);
        isTransCode = bundle.getBoolean(EXTRA_KEY_IS_TRANS_CODE, false);
        enableBack = bundle.getBoolean(EXTRA_KEY_ENABLE_BACK, false);
        localType = bundle.getString(EXTRA_KEY_BOOK_LOCAL_TYPE, "");
        if (isTransCode) {
            mBookId = bundle.getString(EXTRA_KEY_CATALOG_URL);
            mChapterId = bundle.getString(EXTRA_KEY_CURRENT_CHAPTER_URL);
        }
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroyView, so subscribers only fire while the
        // view exists.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initSmartRefreshLayout();
        mTitleBar.enableBack(enableBack);
    }

    @Override
    protected void loadData() {
        mPresenter.loadChapterLists(mBookId, mChapterId);
    }

    private void initSmartRefreshLayout() {
        // Both pull gestures start disabled. The listener below only forwards them to the
        // presenter's loadMore and refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
    }

    private void initRecyclerView() {
        mRvChapterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<BookListBean, BaseViewHolder>(R.layout.adapter_book_chapters_item) {

            int selectColor = Color.parseColor("#FFF13B3B");
            int unselectColor = Color.parseColor("#FF333333");

            // A row whose status flag is false has its status view hidden and gets the translucent
            // text colour. The selected row then overrides either colour with selectColor.
            // Selection compares URLs in transcode mode and IDs otherwise.
            @Override
            protected void convert(BaseViewHolder helper, BookListBean item) {
                helper.setVisible(R.id.tv_status, item.isStatus());
                TextView title = helper.getView(R.id.tv_title);

                boolean isSelect;
                if (isTransCode) {
                    isSelect = TextUtils.equals(item.getBean().getUrl(), mChapterId);
                } else {
                    isSelect = TextUtils.equals(mChapterId, item.getBean().getId());
                }
                title.setText(item.getBean().getCname());
                title.setTextColor(Color.parseColor(item.isStatus() ? "#FF333333" : "#99333333"));
                if (isSelect) {
                    title.setTextColor(selectColor);
                }
            }

        };
        mRvChapterList.setAdapter(mAdapter);

        // A tap makes the tapped chapter the current one and opens the reader. It then redraws
        // every row so the highlight moves, and reports the new position to a hosting
        // ReadingActivity. In transcode mode the chapter URL is cached before the reader starts. A
        // localType other than empty or ".txt" starts no reader but still moves the selection.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ChapterBean.ListChapterBean chapterBean = mAdapter.getItem(position).getBean();
            if (chapterBean == null) {
                return;
            }
            if (isTransCode) {
                TransCodeBookCache.getInstance().cacheChapterUrl(chapterBean.getUrl());
                if (TextUtils.isEmpty(localType)) {
                    ReadingActivity.startTransCodeRead(getActivity(), new TransCodeIntentBean(null, null, false, true));
                } else if (".txt".equals(localType)) {
                    ReadingActivity.startTransCodeReadV2(getActivity(), LocalImportReadingPresenter.filePath, LocalImportReadingPresenter.currentBookId, new TransCodeIntentBean(null, null, true, true, ".txt"));
                }
                mChapterId = chapterBean.getUrl();
            } else {
                mChapterId = chapterBean.getId();

                ReadSevenTeenSourceBean readSevenTeenSourceBean = new ReadSevenTeenSourceBean.Builder()
                        .booKId(mBookId)
                        .chapterId(mChapterId)
                        .name(mBookName)
                        .isAddShelf(true)
                        .isFromCatalog(true)
                        .build();
                ReadingActivity.start(getActivity(), readSevenTeenSourceBean);
            }
            mAdapter.notifyDataSetChanged();
            if (getActivity() instanceof ReadingActivity) {
                ((ReadingActivity) getActivity()).setProgress(getReadProgress(), isNormal);
            }
        });
    }

    public static Fragment newInstance(String bookId) {
        // Passes a null chapter, so no row matches in getReadProgress and it returns 0.
        return newInstance(bookId, null);
    }

    public static Fragment newInstance(String bookId, String chapterId) {
        BookChapterListFragment bookChapterListFragment = new BookChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_BOOK_ID, bookId);
        bundle.putString(EXTRA_KEY_CHAPTER_ID, chapterId);
        bookChapterListFragment.setArguments(bundle);
        return bookChapterListFragment;
    }

    public static Fragment newInstance(String bookId, String chapterId, String bookName) {
        BookChapterListFragment bookChapterListFragment = new BookChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_BOOK_ID, bookId);
        bundle.putString(EXTRA_KEY_CHAPTER_ID, chapterId);
        bundle.putString(EXTRA_KEY_BOOK_NAME, bookName);
        bookChapterListFragment.setArguments(bundle);
        return bookChapterListFragment;
    }

    /**
     * Stores the URLs under their own keys and sets the transcode flag. No local type is stored,
     * so obtainIntentExtra leaves localType empty and the plain transcode reader is used.
     */
    public static Fragment newTransCodeChapterInstance(String catalogUrl, String currentChapterUrl) {
        BookChapterListFragment bookChapterListFragment = new BookChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_CATALOG_URL, catalogUrl);
        bundle.putString(EXTRA_KEY_CURRENT_CHAPTER_URL, currentChapterUrl);
        bundle.putBoolean(EXTRA_KEY_IS_TRANS_CODE, true);

        bookChapterListFragment.setArguments(bundle);
        return bookChapterListFragment;
    }

    public static Fragment newTransCodeChapterInstance(String catalogUrl, String currentChapterUrl, String localType) {
        BookChapterListFragment bookChapterListFragment = new BookChapterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_CATALOG_URL, catalogUrl);
        bundle.putString(EXTRA_KEY_CURRENT_CHAPTER_URL, currentChapterUrl);
        bundle.putBoolean(EXTRA_KEY_IS_TRANS_CODE, true);
        bundle.putString(EXTRA_KEY_BOOK_LOCAL_TYPE, localType);
        bookChapterListFragment.setArguments(bundle);
        return bookChapterListFragment;
    }

    @Override
    protected BookChapterListContract.Presenter createPresenter() {
        // Depends on isTransCode, which only obtainIntentExtra sets. Before that it is false, and
        // the ID-based presenter would be chosen.
        if (isTransCode) {
            return new TranCodeBookChapterListPresenter();
        }
        return new BookChapterListPresenter();
    }

    /**
     * Replaces all rows, then scrolls to chapterPos in a posted runnable so the scroll runs after
     * this call returns. The runnable checks the view again because the view may be unbound by
     * then. The empty state goes to finish, and the progress is recomputed from mChapterId. That
     * step scrolls too, but the posted scroll runs later and wins.
     */
    @Override
    public void refreshChapterLists(List<BookListBean> chapters, final int chapterPos) {
        if (mAdapter == null || mRvChapterList == null) {
            return;
        }
        mAdapter.setNewData(chapters);
        mRvChapterList.post(new Runnable() {
            @Override
            public void run() {
                if (mRvChapterList != null) {
                    mRvChapterList.scrollToPosition(chapterPos);
                }
            }
        });
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finish(0, true, chapters.isEmpty());
        }
        if (getActivity() instanceof ReadingActivity) {
            ((ReadingActivity) getActivity()).setProgress(getReadProgress(), isNormal);
        }
    }

    /**
     * A null or empty page marks the end of the list. A null page adds nothing.
     */
    @Override
    public void loadMoreChapterLists(List<BookListBean> chapters) {
        boolean noMore = chapters == null || chapters.size() == 0;
        if (chapters != null) {
            mAdapter.addData(chapters);
        }
        mSmartRefreshLayout.finish(1, true, noMore);
    }

    /**
     * After the base handling, shows the failure dialog. Its retry button calls loadData again,
     * and the other button posts TranscodeFailFinishEvent for whatever subscribes to it.
     */
    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
        if (mFailDialog == null) {
            mFailDialog = new TransCodeFailedDialog(getActivity());
            mFailDialog.setIvHintVisible(View.VISIBLE);
            mFailDialog.setIvHint("重新进入阅读模式");
            mFailDialog.setOnClickDisagreeListener(new TransCodeFailedDialog.OnClickDisagreeListener() {
                @Override
                public void retrySearch() {
                    EventBus.getDefault().post(new TranscodeFailFinishEvent());
                }

                @Override
                public void retryTransCode() {
                    loadData();
                }
            });
        }
        mFailDialog.show();
    }

    @Override
    public void showChapterCounts(boolean isFinish, int ChapterCnt) {
        // Picks one of two state labels by isFinish and appends the chapter count. The text is
        // skipped if the view is already unbound.
        String bookState = isFinish ? "完结" : "连载中";
        if (mTvBookState != null) {
            mTvBookState.setText(String.format("%s 共%d章", bookState, ChapterCnt));
        }
    }

    /**
     * Redraws the rows, sets the sort icon to the opposite of isChecked and jumps to the top. It
     * then stores isChecked so later setProgress calls report the same order.
     */
    @Override
    public void changeChapterSortSuccess(boolean isChecked) {
        mAdapter.notifyDataSetChanged();
        mItvChapterSort.setCheck(!isChecked);
        mRvChapterList.scrollToPosition(0);
        this.isNormal = isChecked;
    }

    /**
     * Only transcode mode marks rows. Every row whose URL equals id gets its status set, which
     * convert shows as the status view and dark text. In ID mode the loop changes nothing, but the
     * redraw is still posted.
     */
    @Override
    public void refreshView(String id) {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            BookListBean chapterBeans = mAdapter.getData().get(i);
            if (isTransCode) {
                if (chapterBeans.getBean().getUrl().equals(id)) {
                    chapterBeans.setStatus(true);
                }
            }
        }
        mRvChapterList.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showDownMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns index divided by size for the current chapter and, as a side effect, scrolls the
     * list to it. For example, index 25 of 100 gives 0.25. The first chapter gives 0 and the last
     * gives 99/100, so the result never reaches 1. It also returns 0 when no row matches.
     */
    public double getReadProgress() {
        if (mAdapter == null) {
            return 0;
        }
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            BookListBean chapterBeans = mAdapter.getData().get(i);
            if (isTransCode) {
                if (chapterBeans.getBean().getUrl().equals(mChapterId)) {
                    mRvChapterList.scrollToPosition(i);
                    return (double) i / mAdapter.getData().size();
                }
            } else {
                if (chapterBeans.getBean().getId().equals(mChapterId)) {
                    mRvChapterList.scrollToPosition(i);
                    return (double) i / mAdapter.getData().size();
                }
            }
        }
        return 0;
    }

    /**
     * Returns null until initRecyclerView has created the adapter.
     */
    public List<BookListBean> getCatalogList() {
        if (mAdapter != null && mAdapter.getData() != null) {
            return mAdapter.getData();
        }
        return null;
    }

    /**
     * Reloads the catalog from the network when the drawer opens, but only when a connection is
     * available. Otherwise the shown list stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openDrawer(DrawerOpenEvent event) {
        if (NetworkUtils.isAvailable()) {
            mPresenter.netRefreshChapterLists(mBookId, mChapterId);
        }
    }

    /**
     * Starts the download from the current chapter with the size carried by the event, or only
     * shows an error toast when offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(DownloadEvent downloadEvent) {
        if (NetworkUtils.isAvailable()) {
            ToastUtil.show("后台下载中");
            mPresenter.onDownload(mChapterId, downloadEvent.getSize());
        } else {
            ToastUtil.show("网络错误");
        }
    }

    /**
     * The event's chapter value goes to refreshView, so it must be a chapter URL to mark anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCatalogStatusEvent(RefreshCatalogStatusEvent event) {
        this.refreshView(event.getChapterId());
    }

    /**
     * Moves the highlight to the chapter the reader reports, without opening anything. The value
     * must be an ID or a URL to match the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChapterUpdateEvent(ChapterUpdateEvent event) {
        if (mAdapter == null) {
            return;
        }

        this.mChapterId = event.getChapterIdOrUrl();
        mAdapter.notifyDataSetChanged();
        if (getActivity() instanceof ReadingActivity) {
            ((ReadingActivity) getActivity()).setProgress(getReadProgress(), isNormal);
        }
    }

    /**
     * Opens the chapter found at a progress fraction with the same steps as a row tap, then moves
     * the highlight and reports the new position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChapterUpdateEvent(ChapterUpdateByProgressEvent event) {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            return;
        }

        // Maps a progress fraction to a chapter. 1.0 is the last chapter and 0.0 is the first.
        // Otherwise pos = (int)(progress * size), and the chapter at pos - 1 is used, or the first
        // one while pos is 0. Example: 0.5 of 100 chapters gives pos 50, which is index 49.
        float progress = event.getProgress();
        ChapterBean.ListChapterBean chapterBean = null;
        if (progress == 1.0) {
            chapterBean = mAdapter.getData().get(mAdapter.getData().size() - 1).getBean();
        } else if (progress == 0.0) {
            chapterBean = mAdapter.getData().get(0).getBean();
        } else {
            int pos = (int) (progress * mAdapter.getData().size());
            chapterBean = mAdapter.getData().get(Math.max(pos - 1, 0)).getBean();
        }

        if (isTransCode) {
            TransCodeBookCache.getInstance().cacheChapterUrl(chapterBean.getUrl());
            if (TextUtils.isEmpty(localType)) {
                ReadingActivity.startTransCodeRead(getActivity(), new TransCodeIntentBean(null, null, false, true));
            } else if (".txt".equals(localType)) {
                ReadingActivity.startTransCodeReadV2(getActivity(), LocalImportReadingPresenter.filePath, LocalImportReadingPresenter.currentBookId, new TransCodeIntentBean(null, null, true, true, ".txt"));
            }
            mChapterId = chapterBean.getUrl();
        } else {

            ReadSevenTeenSourceBean readSevenTeenSourceBean = new ReadSevenTeenSourceBean.Builder()
                    .booKId(mBookId)
                    .chapterId(chapterBean.getId())
                    .name(mBookName)
                    .isAddShelf(true)
                    .isFromCatalog(true)
                    .build();
            ReadingActivity.start(getActivity(), readSevenTeenSourceBean);

            mChapterId = chapterBean.getId();
        }
        mAdapter.notifyDataSetChanged();
        if (getActivity() instanceof ReadingActivity) {
            ((ReadingActivity) getActivity()).setProgress(getReadProgress(), isNormal);
        }
    }

    /**
     * Only names the chapter at a progress fraction by posting ChapterProgressNameEvent; it opens
     * nothing. total is progress times size and the chapter at (int)total - 1 is used. For
     * example, 0.35 of 10 chapters gives total 3.5, pos 3 and index 2. Unlike the handler above, a
     * pos of 0 posts nothing instead of falling back to the first chapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChapterUpdateEvent(ChapterProgressEvent event) {
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            return;
        }
        float progress = event.getProgress();
        ChapterBean.ListChapterBean chapterBean = null;
        if (progress == 1.0) {
            chapterBean = mAdapter.getData().get(mAdapter.getData().size() - 1).getBean();
        } else if (progress == 0.0) {
            chapterBean = mAdapter.getData().get(0).getBean();
        } else {
            double total = progress * mAdapter.getData().size();
            // Rejects zero or negative progress and values past one chapter beyond the end. That
            // keeps pos - 1 below size.
            if (total - 1 < mAdapter.getData().size() && total > 0) {
                int pos = (int) total;
                // a progress before the first whole chapter has no chapter to name
                if (pos - 1 == -1) {
                    return;
                }
                chapterBean = mAdapter.getData().get(pos - 1).getBean();
            }
        }

        // Null when the range check above rejected the progress.
        if (chapterBean == null) {
            return;
        }
        EventBus.getDefault().post(new ChapterProgressNameEvent(chapterBean.getCname(), progress));

    }

}
