/*
 * Wires BookDetailActivity's annotated fields to views found by id under a root view, and routes
 * the share and read clicks to the activity's handler methods. Each lookup is required, so a
 * missing id or a view of the wrong type fails at bind time rather than later. unbind reverses
 * this: it clears the fields and the two click listeners, and it can run only once.
 */
package com.evnevan.main.bookshelf.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;

public class BookDetailActivity_ViewBinding implements Unbinder {
    private BookDetailActivity target;

    private View imIvShareView;

    private View mTvReadBookView;

    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", ImageView.class);
        target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
        target.mTvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'mTvBookAuthor'", TextView.class);
        target.mTvBookType = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'mTvBookType'", TextView.class);
        target.mTvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'mTvBookStatus'", TextView.class);
        target.mTvBookNumber = Utils.findRequiredViewAsType(source, R.id.tv_book_number, "field 'mTvBookNumber'", TextView.class);
        target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
        View view;
        // The share view serves both as a field and as a click source; it is kept in imIvShareView
        // so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.imIvShare, "field 'ivShare' and method 'onShareBook'");
        target.ivShare = Utils.castView(view, R.id.imIvShare, "field 'ivShare'", ImageView.class);
        imIvShareView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap calls
        // onShareBook only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareBook();
            }
        });
        // No cast is needed because mBgView is a plain View.
        target.mBgView = Utils.findRequiredView(source, R.id.fl_book_cover_bg, "field 'mBgView'");
        target.mItvAddShelfState = Utils.findRequiredViewAsType(source, R.id.mTvAddToBookShelf, "field 'mItvAddShelfState'", ImageTextView.class);
        view = Utils.findRequiredView(source, R.id.mTvReadBook, "field 'mTvReadBook' and method 'onReadBook'");
        target.mTvReadBook = Utils.castView(view, R.id.mTvReadBook, "field 'mTvReadBook'", TextView.class);
        mTvReadBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReadBook();
            }
        });
        // mTvBookDesc and mSingleLineTagLayout are not bound here; the activity finds them in its
        // list header.
        target.mTypeRecyclerview = Utils.findRequiredViewAsType(source, R.id.novel_rv_type,
                "field 'mTypeRecyclerview'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        BookDetailActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mTitleBar = null;
        target.mIvBookCover = null;
        target.mTvBookName = null;
        target.mTvBookAuthor = null;
        target.mTvBookType = null;
        target.mTvBookStatus = null;
        target.mTvBookNumber = null;
        target.mRvBookList = null;
        target.ivShare = null;
        target.mBgView = null;
        target.mItvAddShelfState = null;
        target.mTvReadBook = null;
        target.mTypeRecyclerview = null;

        // Detaching the listeners means the views no longer hold references to this binding or the
        // activity.
        imIvShareView.setOnClickListener(null);
        imIvShareView = null;
        mTvReadBookView.setOnClickListener(null);
        mTvReadBookView = null;
    }
}
