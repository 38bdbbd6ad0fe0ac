/*
 * Drives the book-store home list, where each BookStoreMainBean row has one of four view types: a
 * three-column book grid (1), a vertical book list (2), a vertical book list plus a horizontal
 * category strip (3), or a divider (4). convert sets the section title and the more link, then
 * dispatches on view type to a bind method. On the first bind, that method creates the nested
 * RecyclerView adapter; on later binds of a recycled holder it only swaps the data. Tapping any
 * nested book opens BookDetailActivity, reports a click through AnalyticsDataTrack and fires a
 * TrackHelper event that carries the book name.
 */
package com.evnevan.bookstore.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.classifylist.BookClassifyListActivity;
import com.evnevan.bookstore.data.bean.BaseBookStoreItem;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.BookStoreRecommend;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.brisafen.support.track.TrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookStoreAdapter extends BaseMultiItemQuickAdapter<BookStoreMainBean, BaseViewHolder> {

    private List<Integer> positionList = new ArrayList<>();

    public BookStoreAdapter(List<BookStoreMainBean> data) {
        super(data);
        // These view type numbers map to row layouts, and convert's switch must use the same
        // numbers. Type 4 has no bind step because it only inflates its layout.
        addItemType(1, R.layout.adapter_bookstore_recommend);
        addItemType(3, R.layout.adapter_bookstore_book_type);
        addItemType(4, R.layout.adapter_bookstore_divide_line);
        addItemType(2, R.layout.adapter_bookstore_netizen_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookStoreMainBean item) {
        BaseBookStoreItem data = item.getData();
        // The title and more link are set only when the row has data and a title; a row without a
        // title keeps whatever the layout or a recycled holder already shows.
        if (data != null && data.getTitle() != null) {
            helper.setText(R.id.tv_title, data.getTitle())
                    .setGone(R.id.tv_more, data.isEnableMore());
        }

        switch (helper.getItemViewType()) {
            case 1:
                bindRecommendData(helper, data);
                break;
            case 3:
                bindBookTypeData(helper, data);
                break;
            case 2:
                bindNetizenRecommendBookData(helper, data);
                break;
            default:
                break;
        }
    }

    // 网友推荐
    private void bindNetizenRecommendBookData(BaseViewHolder helper, BaseBookStoreItem data) {
        RecyclerView rvBookList = helper.getView(R.id.mRvBookList);

        // Data of any other class leaves the nested list untouched.
        if (data instanceof BookStoreRecommend) {
            // A null adapter means this holder is being bound for the first time, so the layout
            // manager, adapter and click listener are created once; a recycled holder keeps them
            // and only receives the new book list.
            if (rvBookList.getAdapter() == null) {
                rvBookList.setLayoutManager(new LinearLayoutManager(mContext));
                BookListAdapter adapter = new BookListAdapter(((BookStoreRecommend) data).getBookList());
                adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->  {
                    // The book is read from the adapter's current data, so after setNewData the
                    // position points into the new list.
                    BookItemBean book = (BookItemBean) baseQuickAdapter.getData().get(i);

                    BookDetailActivity.start(view.getContext(), String.valueOf(book.getId()));
                    // 书籍点击数据
                    AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(book.getId()), AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
                    TrackHelper.track(mContext, "event_book_store_book_click", new HashMap<String, Object>(1) {{ put("bookName", book.getName()); }});
                });
                rvBookList.setAdapter(adapter);
            } else {
                // The cast holds because this method installs only a BookListAdapter on this
                // holder's list.
                BookListAdapter adapter = (BookListAdapter) rvBookList.getAdapter();
                adapter.setNewData(((BookStoreRecommend) data).getBookList());
            }
        }

    }

    private void bindBookTypeData(BaseViewHolder helper, BaseBookStoreItem item) {
        RecyclerView rvBookList = helper.getView(R.id.mRvBookList);
        rvBookList.setNestedScrollingEnabled(false);
        if (item instanceof BookStoreRecommend) {
            if (rvBookList.getAdapter() == null) {
                rvBookList.setLayoutManager(new LinearLayoutManager(mContext));
                BookListAdapter adapter = new BookListAdapter(((BookStoreRecommend) item).getBookList());
                adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->  {
                    BookItemBean book = (BookItemBean) baseQuickAdapter.getData().get(i);

                    BookDetailActivity.start(view.getContext(), String.valueOf(book.getId()));
                    // 书籍点击数据
                    AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(book.getId()), AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
                    TrackHelper.track(mContext, "event_book_store_book_click", new HashMap<String, Object>(1) {{ put("bookName", book.getName()); }});
                });
                rvBookList.setAdapter(adapter);
            } else {
                BookListAdapter adapter = (BookListAdapter) rvBookList.getAdapter();
                adapter.setNewData(((BookStoreRecommend) item).getBookList());
            }

            // The category strip scrolls horizontally, and tapping an entry opens
            // BookClassifyListActivity with that entry's classify.
            RecyclerView mRvType = helper.getView(R.id.mRvType);
            if (mRvType.getAdapter() == null) {
                mRvType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                BookStoreBookTypeAdapter bookTypeAdapter = new BookStoreBookTypeAdapter(((BookStoreRecommend) item).getClassifyList());
                bookTypeAdapter.setOnItemClickListener((quickAdapter, view, i) -> {
                    ClassifyListBean classifyList = (ClassifyListBean) quickAdapter.getData().get(i);
                    BookClassifyListActivity.start(view.getContext(), classifyList.getClassify());
                });
                mRvType.setAdapter(bookTypeAdapter);
            } else {
                BookStoreBookTypeAdapter bookTypeAdapter = (BookStoreBookTypeAdapter) mRvType.getAdapter();
                bookTypeAdapter.setNewData(((BookStoreRecommend) item).getClassifyList());
            }
        }
    }

    private void bindRecommendData(BaseViewHolder helper, BaseBookStoreItem item) {
        RecyclerView rv = helper.getView(R.id.mRv);
        rv.setNestedScrollingEnabled(false);
        if (item instanceof BookStoreRecommend) {
            if (rv.getAdapter() == null) {
                // Three columns with at most six books give at most two rows. A list of 10 is cut
                // to subList(0, 6), a list of 4 is shown whole, and a null list passes through
                // unchanged.
                rv.setLayoutManager(new GridLayoutManager(mContext, 3));
                List<BookItemBean> bookItemBeans = ((BookStoreRecommend) item).getBookList();
                if (((BookStoreRecommend) item).getBookList() != null
                        && ((BookStoreRecommend) item).getBookList().size() > 6) {
                    // subList is a view over the first six books of the bean's own list, not a
                    // copy.
                    bookItemBeans = ((BookStoreRecommend) item).getBookList().subList(0, 6);
                }
                // The grid's adapter reports no exposures, unlike BookListAdapter; only clicks
                // from the grid are tracked.
                BookStoreCarefulSelectAdapter adapter = new BookStoreCarefulSelectAdapter(bookItemBeans);
                adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->  {
                    BookItemBean book = (BookItemBean) baseQuickAdapter.getData().get(i);

                    BookDetailActivity.start(view.getContext(), String.valueOf(book.getId()));
                    // 书籍点击数据
                    AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(book.getId()), AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
                    TrackHelper.track(mContext, "event_book_store_book_click", new HashMap<String, Object>(1) {{ put("bookName", book.getName()); }});
                });
                rv.setAdapter(adapter);
            } else {
                // Rebinding applies the same six-book cap before replacing the grid's data.
                List<BookItemBean> bookItemBeans = ((BookStoreRecommend) item).getBookList();
                if (((BookStoreRecommend) item).getBookList() != null
                        && ((BookStoreRecommend) item).getBookList().size() > 6) {
                    bookItemBeans = ((BookStoreRecommend) item).getBookList().subList(0, 6);
                }
                BookStoreCarefulSelectAdapter careNewBookAdapter = (BookStoreCarefulSelectAdapter) rv.getAdapter();
                careNewBookAdapter.setNewData(bookItemBeans);
            }
        }
    }

}
