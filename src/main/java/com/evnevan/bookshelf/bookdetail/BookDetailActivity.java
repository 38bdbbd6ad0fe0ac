/*
 * Shows one book's details above a list of other books its readers also read. The presenter
 * fetches the data and calls back into the View methods here. initView reads the book id and the
 * rule flag from the intent and wires the views; initData uses both to ask the presenter for
 * either the regular or the alternate detail, so it relies on initView having run first.
 * showBookInfo fills the header, and the two list methods fill and extend the recommendations.
 * Shelf state arrives both from the presenter and from EventBus events matched by book id.
 */
package com.evnevan.bookshelf.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.support.event.BookAddShelfStateChangeEvent;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailActivity extends AbstractBaseActivity<BookDetailContract.View, BookDetailPresenter> implements
        BookDetailContract.View {

    /**
     * Read in initView; both start overloads put the book id under this key.
     */
    public static final String EXTRA_KEY_BOOK_ID = "extra_key_book_id";
    /**
     * Only the three-argument start sets this extra, so the two-argument start leaves isRule at
     * its default of true.
     */
    private static final String EXTRA_KEY_IS_RULE = "extra_key_is_rule";

    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_book_cover)
    ImageView mIvBookCover;
    @BindView(R.id.tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.tv_book_author)
    TextView mTvBookAuthor;
    @BindView(R.id.tv_book_type)
    TextView mTvBookType;
    @BindView(R.id.tv_book_status)
    TextView mTvBookStatus;
    @BindView(R.id.tv_book_number)
    TextView mTvBookNumber;
    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;
    @BindView(R.id.imIvShare)
    ImageView ivShare;
    @BindView(R.id.fl_book_cover_bg)
    View mBgView;
    @BindView(R.id.mTvAddToBookShelf)
    ImageTextView mItvAddShelfState;
    @BindView(R.id.mTvReadBook)
    TextView mTvReadBook;
    @BindView(R.id.novel_rv_type)
    RecyclerView mTypeRecyclerview;
    /**
     * Not bound by annotation; initHeaderView looks these two up in the inflated list header
     * because they live in the header, not in the activity layout.
     */
    ExpandableTextView mTvBookDesc;
    SingleLineTagLayout mSingleLineTagLayout;
    private BaseQuickAdapter<UserOtherReadBookBean.ListBean, BaseViewHolder> mAdapter;
    private List<UserOtherReadBookBean.ListBean> mBookLists;
    private String mBookId;
    /**
     * Pixel distance over which the header fades out and the title fades in, set to 135dp
     * converted by DensityUtil in initRecyclerView.
     */
    private int MAX_SCROLL_Y;
    /**
     * Taken from the detail response in showBookInfo and passed to addToShelf as the chapter to
     * resume from; stays null until the detail arrives.
     */
    private String mReadChapterId;
    private BookDetailInfo.BookDetailsBean details;
    /**
     * The value 1 means the book is on the shelf; showBookInShelfState raises it to 1 and nothing
     * lowers it again.
     */
    private int bookCaseStatus;
    /**
     * Set only by a tap on the add button and cleared in onStop, so the shelf analytics event
     * fires only for adds started from this screen.
     */
    private boolean clickAddToShelf = false;
    private boolean isRule = true;

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_detail_new;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @OnClick(R.id.mTvReadBook)
    void onReadBook() {
        // In the non-rule mode the button searches by the displayed title with a source tag;
        // otherwise it opens the reader at index 0, passing an empty id when none was given.
        if (isRule == false && mTvBookName != null) {
            SearchActivity.start(this, mTvBookName.getText().toString(), "xiangqing");
        } else {
            ReadNovelSdk.INSTANCE.getInstance().openBook(this, mBookId == null ? "" : mBookId, 0);
        }
    }

    @OnClick(R.id.imIvShare)
    void onShareBook() {
        if (details == null) {
            return;
        }
    }

    @OnClick(R.id.mTvAddToBookShelf)
    void onAddToShelf() {
        // Set before the presenter call so that the resulting showBookInShelfState callback can
        // tell this add came from a tap.
        clickAddToShelf = true;
        mPresenter.addToShelf(mBookId, mReadChapterId);
    }

    @Override
    protected void initData() {
        if (isRule) {
            mPresenter.getBookDetail(mBookId);
        } else {
            mPresenter.getTransBookDetail(mBookId);
        }
        // The non-rule mode hides the shelf button and relabels the read button as a search
        // action.
        mItvAddShelfState.setVisibility(isRule ? View.VISIBLE : View.GONE);
        mTvReadBook.setText(isRule ? "阅读全本小说" : "搜索阅读");
    }

    @Override
    protected void initView() {
        mBookId = getIntent().getStringExtra(EXTRA_KEY_BOOK_ID);
        // Defaults to true when the extra is absent, which is the case for the two-argument start.
        isRule = getIntent().getBooleanExtra(EXTRA_KEY_IS_RULE, true);
        // Paired with the unregister in onDestroy; without it, shelf changes made elsewhere would
        // not update this screen.
        EventBus.getDefault().register(this);
        // The status bar is transparent, so the title bar is pushed down by its height to avoid
        // drawing under it.
        int statusBarHeight = ImmersionUtils.getStatusBarHeight(this);
        ((ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams()).topMargin = statusBarHeight;
        // Starts fully transparent; the scroll listener raises the title alpha as the header
        // scrolls away.
        mTitleBar.setBackgroundColor(Color.parseColor("#00000000"));
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initSmartRefreshLayout() {
        // Pull-to-refresh is off, so only load-more events reach the presenter.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.loadMore(mBookId);
            // Closes the load-more indicator right after the request;
            // showMoreUserOtherReadBookLists later finishes the layout again and reports whether
            // more pages exist.
            mSmartRefreshLayout.finishLoadMore();
        });
    }

    private void initRecyclerView() {
        // Horizontal strip of keyword chips; its adapter is attached only once showBookInfo has
        // keywords.
        mTypeRecyclerview.setLayoutManager(new LinearLayoutManager(BookDetailActivity.this, RecyclerView.HORIZONTAL, false));
        mBookLists = new ArrayList<>();
        mRvBookList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over mBookLists; later pages reach it through setNewData and
        // addData.
        mAdapter = new BaseQuickAdapter<UserOtherReadBookBean.ListBean, BaseViewHolder>(R.layout.adapter_book_recommend_item2, mBookLists) {

            @Override
            protected void convert(BaseViewHolder helper, UserOtherReadBookBean.ListBean item) {
                // Holders are recycled, so visibility is reset before a null item hides its row.
                helper.itemView.setVisibility(View.VISIBLE);
                if (item == null) {
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }
                helper.setText(R.id.tv_book_name, item.getName())
                        .setText(R.id.tv_book_author, item.getPenName())
                        .setText(R.id.tv_book_desc, item.getDescription());

                ImageView bgImage = helper.getView(R.id.iv_book_cover);
                ImageLoader.load(mContext, item.getCover(), bgImage);
                SingleLineTagLayout layout = helper.getView(R.id.mSingleLineTagLayout);
                // Clears tags left from the item this recycled holder showed before.
                layout.removeAllViews();
                if (!TextUtils.isEmpty(item.getKeyword())) {
                    String[] tags = item.getKeyword().split(",");
                    // Posted so the tag layout has been measured; before the layout pass getWidth
                    // returns 0 and the tags would have no width to fit into.
                    layout.post(() -> {
                        layout.setLayoutWidth(layout.getWidth())
                                .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                                .addTags(Arrays.asList(tags));
                    });
                }
            }
        };
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_book_detail, null);
        initHeaderView(headerView);
        mAdapter.addHeaderView(headerView);

        mRvBookList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserOtherReadBookBean.ListBean item = mAdapter.getItem(position);
            // Opens another detail screen in the same mode as this one and records the click as a
            // recommendation click.
            BookDetailActivity.start(this, String.valueOf(item.getId()),isRule);
            AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(item.getId()),AnalyticsDataTrack.TYPE_RECOMMEND);
        });
        // For example, at a density of 3 this is 405 pixels.
        MAX_SCROLL_Y = DensityUtil.dip2px(this, 135);
        mRvBookList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical deltas, used as the current scroll offset since RecyclerView
            // reports only deltas.
            int scrollY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                // With MAX_SCROLL_Y of 405 and scrollY of 270, fraction is about 0.67, so the
                // title shows at 0.67 alpha and the header views at 0.33; past 405 the fraction is
                // capped at 1.
                float fraction = scrollY * 1.0f / MAX_SCROLL_Y;
                if (fraction > 1) {
                    fraction = 1;
                }
                // Scroll callbacks can still arrive while the activity is closing, so the views
                // are left alone then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    mTitleBar.setTitleViewAlpha(fraction);
                    mIvBookCover.setAlpha(1 - fraction);
                    mTvBookName.setAlpha(1 - fraction);
                    mTvBookAuthor.setAlpha(1 - fraction);
                    mTvBookType.setAlpha(1 - fraction);
                    mTvBookStatus.setAlpha(1 - fraction);
                    mTvBookNumber.setAlpha(1 - fraction);
                    mTvBookType.setAlpha(1 - fraction);
                    mBgView.setAlpha(1 - fraction);
                    mTypeRecyclerview.setAlpha(1 - fraction);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    void initHeaderView(View headerView) {
        mSingleLineTagLayout = headerView.findViewById(R.id.mBookTagLayout);
        mTvBookDesc = headerView.findViewById(R.id.mBookDesc);
        try {
            // In the non-rule mode the header section is retitled to "猜你喜欢".
            if (isRule == false) {
                TextView detailTitles = headerView.findViewById(R.id.mheader_title);
                detailTitles.setText("猜你喜欢");
            }

        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the scroll listener so it no longer touches the header views once the activity is
        // destroyed.
        mRvBookList.setOnScrollListener(null);
        super.onDestroy();
    }

    @Override
    protected BookDetailPresenter createPresenter() {
        return new BookDetailPresenter();
    }

    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_KEY_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    public static void start(Context context, String bookId, boolean isRule) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_KEY_BOOK_ID, bookId);
        intent.putExtra(EXTRA_KEY_IS_RULE, isRule);
        context.startActivity(intent);
    }

    @Override
    public void showBookInfo(BookDetailInfo t) {
        // Stored so that onShareBook can tell whether the detail has arrived yet.
        details = t.getBookDetails();
        mReadChapterId = details.getChapterId();
        //bar
        mTvBookName.setText(details.getName());
        mTitleBar.setTitle(details.getName());
        mTvBookAuthor.setText(details.getPenName());

        String type = details.getCategoryName();
        // An isFinish value of exactly "Y" gives the finished label; any other value, null
        // included, gives the ongoing label.
        String state = TextUtils.equals(details.getIsFinish(), "Y") ? "完结" : "连载中";
        String words = StringUtil.getNovelCount(details.getWordCount());

        mTvBookType.setText(type);
        // The " | " separator is added only in rule mode, where the word count beside it stays
        // visible.
        mTvBookStatus.setText(state + (isRule == false ? "" : " | "));
        mTvBookNumber.setText(words);
        if (isRule == false) {
            mTvBookNumber.setVisibility(View.GONE);
        } else {
            mTvBookType.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(details.getKeyword())) {
            // Keywords are split on whitespace for the chip strip; four or more are cut to the
            // first three, so "a b c d e" shows a, b and c, while three stay three.
            List<String> data = Arrays.asList(details.getKeyword().split("\\s"));
            if (data.size() >= 4) {
                data = data.subList(0, 3);
            }
            mTypeAdapter.setNewData(data);
            mTypeRecyclerview.setAdapter(mTypeAdapter);
        }

        //content
        mTvBookDesc.setText(details.getDescription());

        bookCaseStatus = details.getBookCaseStatus();
        // bookCaseStatus already equals 1 when the book is shelved, so this first call cannot
        // trigger the shelf analytics event.
        showBookInShelfState(bookCaseStatus == 1);
        String keyword = details.getKeyword();
        if (!TextUtils.isEmpty(keyword)) {
            // The same keyword string is split on commas here for the tag layout, unlike the
            // whitespace split used for the chips.
            String[] tags = keyword.split(",");
            mSingleLineTagLayout.post(() -> {
                mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                        .setTagBackgroundDrawableRes(R.drawable.shape_14ffa336_4dp)
                        .setTagTextColor("#FFFFA02F")
                        .addTags(Arrays.asList(tags));
            });
        }
        //img
        ImageLoader.load(this, details.getCover(), mIvBookCover);
        //上报详情页曝光埋点
        AnalyticsDataTrack.getInstance().trackBookDetailData(mBookId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After the screen stops, shelf changes reported by events are no longer counted as taps
        // made here until the button is pressed again.
        clickAddToShelf = false;
    }

    @Override
    public void refreshUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> t) {
        // Replaces the whole recommendation list with the first page.
        mAdapter.setNewData(t);
        mSmartRefreshLayout.finish(0, true, false);
    }

    @Override
    public void showMoreUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> t) {
        // A null page adds nothing; a null or empty page is what marks the last page for the
        // refresh layout.
        if (t != null) {
            mAdapter.addData(t);
        }
        mSmartRefreshLayout.finish(1, true, t == null || t.isEmpty());
    }

    @Override
    public void showBookInShelfState(boolean addToShelf) {
        // Tracks only a change from not-shelved to shelved that followed a tap here; raising
        // bookCaseStatus to 1 stops repeat callbacks from tracking twice.
        if (bookCaseStatus != 1 && addToShelf && clickAddToShelf) {
            AnalyticsDataTrack.getInstance().trackBookRack(mBookId, AnalyticsDataTrack.SITE_BOOK_TYPE_DETAILPAGE);
        }
        // A false value updates the button but leaves bookCaseStatus at 1 if it was already set.
        if (addToShelf) {
            bookCaseStatus = 1;
        }
        mItvAddShelfState.setCheck(addToShelf);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookAddShelfStateChangeEvent(BookAddShelfStateChangeEvent event) {
        // Events for other books are ignored.
        if (TextUtils.equals(event.getBookId(), mBookId)) {
            showBookInShelfState(event.isAddToShelf());
        }
    }

    /**
     * Field initializer, so the adapter exists before showBookInfo attaches it to the chip strip.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mTypeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.novel_type_item) {

        // Starts at 2 so the first bound chip flips to style 1; the colours alternate by the order
        // of convert calls, not by position.
        private int lastRandom = 2;

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_book_type, item);
            lastRandom = lastRandom == 1 ? 2 : 1;
            switch (lastRandom) {
                case 1:
                    helper.setBackgroundRes(R.id.tv_book_type, R.drawable.shape_type_bookdetail);
                    helper.setTextColor(R.id.tv_book_type, Color.parseColor("#2ACD7B"));
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.tv_book_type, R.drawable.shape_type_bookdetail2);
                    helper.setTextColor(R.id.tv_book_type, Color.parseColor("#FE8449"));
                    break;
                default:
                    break;
            }
        }
    };
}
