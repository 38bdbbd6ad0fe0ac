/*
 * Shows one book's details above a paged list of other books, as the view side of an MVP screen
 * whose fields are bound by Butterknife. The book id comes from the launching intent, initData
 * asks the presenter for the first page, and the presenter calls back showBookInfo to fill the
 * header views and refreshUserOtherReadBookLists to fill or extend the list adapter. Load-more
 * events from the refresh layout ask for later pages with the same id. As the list scrolls, the
 * book header's views fade out and the title bar's title fades in.
 */
package com.evnevan.main.bookshelf.bookdetail;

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
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookDetailActivity extends AbstractBaseActivity<BookDetailContract.View, BookDetailPresenter> implements BookDetailContract.View {

    /**
     * Intent extra key under which start stores the book id and initView reads it back.
     */
    public static final String EXTRA_KEY_BOOK_ID = "extra_key_book_id";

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

    /**
     * Backing list handed to mAdapter when it is created; later pages reach it through the
     * adapter's setNewData and addData.
     */
    private List<UserOtherReadBookBean.ListBean> mBookLists;

    private BaseQuickAdapter<UserOtherReadBookBean.ListBean, BaseViewHolder> mAdapter;

    /**
     * Scroll distance in pixels over which the header fades out completely; set in
     * initRecyclerView from DensityUtil.dip2px(this, 135).
     */
    private int MAX_SCROLL_Y;

    private String mBookId;

    /**
     * Details of the loaded book; null until showBookInfo runs, which is what onShareBook checks.
     */
    private BookDetailInfo.BookDetailsBean details;

    @BindView(R.id.mTvAddToBookShelf)
    ImageTextView mItvAddShelfState;


    /**
     * Starts a search for the displayed title with a fixed source tag; the SDK opens the book by
     * id only when the title view is null, using an empty id if none was passed in.
     */
    @OnClick(R.id.mTvReadBook)
    void onReadBook() {
        if (mTvBookName != null) {
            SearchActivity.start(BookDetailActivity.this, mTvBookName.getText().toString(), "xiangqing");
        }else{
            ReadNovelSdk.INSTANCE.getInstance().openBook(this, mBookId == null ? "" : mBookId, 0);
        }
    }

    @BindView(R.id.mTvReadBook)
    TextView mTvReadBook;
    @OnClick(R.id.imIvShare)
    void onShareBook() {
        if (details == null) return;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_detail_new;
    }

    @Override
    protected BookDetailPresenter createPresenter() {
        return new BookDetailPresenter();
    }


    /**
     * Not bound by Butterknife: initHeaderView finds these in the inflated list header.
     */
    ExpandableTextView mTvBookDesc;
    SingleLineTagLayout mSingleLineTagLayout;

    @BindView(R.id.novel_rv_type)
    RecyclerView mTypeRecyclerview;

    /**
     * Adapter for the horizontal keyword chips; showBookInfo feeds it at most three
     * whitespace-separated keywords.
     */
    private BaseQuickAdapter<String,BaseViewHolder> mTypeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.novel_type_item) {

        private int lastRandom=2;

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_book_type,item);
            // alternate between the two tag styles
            int  randomPostion = lastRandom == 2 ?1:2;
            lastRandom = randomPostion;
            switch(randomPostion){
                case 1:
                    helper.setBackgroundRes(R.id.tv_book_type,R.drawable.shape_type_bookdetail);
                    helper.setTextColor(R.id.tv_book_type, Color.parseColor("#2ACD7B"));
                    break;
                case 2:
                    helper.setBackgroundRes(R.id.tv_book_type,R.drawable.shape_type_bookdetail2);
                    helper.setTextColor(R.id.tv_book_type, Color.parseColor("#FE8449"));
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // The id is passed on unchanged to the presenter, so it is null if the activity was
        // launched without the extra.
        mBookId = getIntent().getStringExtra(EXTRA_KEY_BOOK_ID);
        // The activity asks for a transparent status bar, so the title bar is pushed down by the
        // status bar height and given a fully transparent background to let the header show
        // through.
        int statusBarHeight = ImmersionUtils.getStatusBarHeight(BookDetailActivity.this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mTitleBar.setBackgroundColor(Color.parseColor("#00000000"));

        initSmartRefreshLayout();
        // Creates mAdapter and the header views, which showBookInfo and
        // refreshUserOtherReadBookLists write to.
        initRecyclerView();
    }



    @Override
    protected void initData() {
        // Hides the add-to-shelf control and gives the read button a fixed label, matching
        // onReadBook, which starts a search.
        mItvAddShelfState.setVisibility(View.GONE);
        mTvReadBook.setText("搜索阅读");
        // refresh=true loads page 1 and also delivers the book details to showBookInfo.
        mPresenter.loadMoreBook(mBookId, true);
    }

    private void initSmartRefreshLayout() {
        // Pull-to-refresh is off, so only load-more is used; each load-more asks for the next page
        // with refresh=false, and the results are appended.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMoreBook(mBookId, false);
            }
        });
    }

    private void initRecyclerView() {

        // Keyword chips scroll sideways; their adapter is attached later, in showBookInfo.
        mTypeRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mBookLists = new ArrayList<>();
        mRvBookList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<UserOtherReadBookBean.ListBean, BaseViewHolder>(R.layout.adapter_book_recommend_item2, mBookLists) {
            @Override
            protected void convert(BaseViewHolder helper, UserOtherReadBookBean.ListBean item) {

                // Visibility is reset first because holders are reused, and a holder hidden for a
                // null item would otherwise stay hidden.
                helper.itemView.setVisibility(View.VISIBLE);
                if(item==null){
                    helper.itemView.setVisibility(View.GONE);
                    return;
                }
                helper.setText(R.id.tv_book_name, item.getName())
                        .setText(R.id.tv_book_author, item.getPenName())
                        .setText(R.id.tv_book_desc, item.getDescription());
                ImageView ivCover = helper.getView(R.id.iv_book_cover);
                ImageLoader.load(mContext, item.getCover(), ivCover);
                SingleLineTagLayout tagLayout = helper.getView(R.id.mSingleLineTagLayout);
                // Clears the tags left from the item this holder showed before.
                tagLayout.removeAllViews();
                if (!TextUtils.isEmpty(item.getKeyword())) {
                    String[] tags = item.getKeyword().split(",");
                    // Keywords here are comma-separated; adding them is posted so it runs after
                    // layout, when getWidth gives the measured width rather than 0 for a fresh
                    // view.
                    tagLayout.post(() -> {
                        tagLayout.setLayoutWidth(tagLayout.getWidth())
                                .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                                .addTags(Arrays.asList(tags));
                    });
                }
            }
        };
        // The header holds the book description and tags; it is inflated without a parent and
        // added as the adapter's header, so it scrolls with the list.
        View view = LayoutInflater.from(this).inflate(R.layout.header_book_detail, null);
        initHeaderView(view);
        mAdapter.addHeaderView(view);
        mRvBookList.setAdapter(mAdapter);
        // Opens the tapped book in a new detail screen, records the click as a recommendation, and
        // finishes this screen, leaving the new one in its place.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            UserOtherReadBookBean.ListBean listBean = mAdapter.getItem(position);
            if (listBean != null) {
                BookDetailActivity.start(this, String.valueOf(listBean.getId()));
                AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(listBean.getId()), AnalyticsDataTrack.TYPE_RECOMMEND);
                finish();
            }
        });

        MAX_SCROLL_Y = DensityUtil.dip2px(this, 135);

        mRvBookList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollY;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollY adds up every dy since the listener was set, giving the list's total
                // offset; e.g. with MAX_SCROLL_Y at 400 px and scrollY at 100, the title shows at
                // 0.25 and the header views at 0.75, and from 400 px on the title is fully shown
                // and the header hidden.
                scrollY += dy;
                float alpha = scrollY * 1f / MAX_SCROLL_Y;
                alpha = alpha > 1f ? 1f : alpha;
                // Skips alpha updates once the activity is finishing or destroyed, when its views
                // may already be unbound.
                if (isFinishing() || isDestroyed()) return;
                try {
                    mTitleBar.setTitleViewAlpha(alpha);
                    mIvBookCover.setAlpha(1f - alpha);
                    mTvBookName.setAlpha(1f - alpha);
                    mTvBookAuthor.setAlpha(1f - alpha);
                    mTvBookType.setAlpha(1f - alpha);
                    mTvBookStatus.setAlpha(1f - alpha);
                    mTvBookNumber.setAlpha(1f - alpha);
                    mTvBookType.setAlpha(1f - alpha);
                    mBgView.setAlpha(1f - alpha);
                    mTypeRecyclerview.setAlpha(1f - alpha);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the description and tag views from the header so showBookInfo can fill them, and sets
     * the header's section title to fixed text; a failure there is logged, not thrown.
     */
    void initHeaderView(View view) {
        mSingleLineTagLayout = view.findViewById(R.id.mBookTagLayout);
        mTvBookDesc = view.findViewById(R.id.mBookDesc);
        try {
            TextView tv = view.findViewById(R.id.mheader_title);
            tv.setText("猜你喜欢");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the scroll listener before teardown so no scroll callback reaches views after
        // destruction.
        mRvBookList.setOnScrollListener(null);
        super.onDestroy();
    }

    /**
     * Starts a detail screen for bookId; the item clicks on this screen also go through here.
     */
    public static void start(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_KEY_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    public void showBookInfo(BookDetailInfo bookDetailInfo) {
        // Kept in a field so onShareBook can tell whether details have loaded.
        details = bookDetailInfo.getBookDetails();

        mTvBookName.setText(details.getName());
        mTitleBar.setTitle(details.getName());
        mTvBookAuthor.setText(details.getPenName());
        String type = details.getCategoryName();
        // TextUtils.equals tolerates null, so only "Y" picks the finished label; any other value,
        // null included, picks the ongoing label.
        String finishState = TextUtils.equals(details.getIsFinish(), "Y") ? "完结" : "连载中";
        String count = StringUtil.getNovelCount(details.getWordCount());
        mTvBookType.setText(type);
        mTvBookStatus.setText(finishState);
        mTvBookNumber.setText(count);
        // The word count is formatted and set, but the view is then hidden.
        mTvBookNumber.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(details.getKeyword())) {
            String[] keywordString = details.getKeyword().split("\\s");
            List<String> keywords = Arrays.asList(keywordString);
            // Keywords split on whitespace feed the type chips; a list of 4 or more is cut to its
            // first 3, e.g. 5 words give 3 chips, while exactly 3 stay 3.
            if(keywords.size() >= 4) keywords = keywords.subList(0,3);
            mTypeAdapter.setNewData(keywords);
            mTypeRecyclerview.setAdapter(mTypeAdapter);
        }

        mTvBookDesc.setText(details.getDescription());
        String keyword = details.getKeyword();

        // The same keyword string, split on commas this time, fills the header's tag layout; the
        // work is posted so the layout's width is known.
        if(!TextUtils.isEmpty(keyword)){
            String[] keywords = keyword.split(",");
            mSingleLineTagLayout.post(()->
                    mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                            .setTagBackgroundDrawableRes(R.drawable.shape_14ffa336_4dp)
                            .setTagTextColor("#FFFFA02F")
                            .addTags(Arrays.asList(keywords)));
        }

        ImageLoader.load(this, details.getCover(), mIvBookCover);

        // Records the detail view under the id from the intent, not the id in the loaded details.
        AnalyticsDataTrack.getInstance().trackBookDetailData(mBookId);
    }

    @Override
    public void refreshUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> lists, boolean clear, boolean hasNext) {
        // A null list leaves the adapter unchanged, but the loading state is still ended below.
        if (lists != null) {
            // clear is the presenter's refresh flag: the first page replaces the data and later
            // pages are appended.
            if (clear) {
                mAdapter.setNewData(lists);
            } else {
                mAdapter.addData(lists);
            }
        }
        // Tells the refresh layout which load finished (1 for load-more, 0 for the first load),
        // whether it brought any items, and whether more pages remain.
        mSmartRefreshLayout.finish(!clear ? 1 : 0, lists != null && lists.size() > 0, hasNext);
    }
}
