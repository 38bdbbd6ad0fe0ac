/*
 * Links the fragment's view fields and click handlers to views found under the given layout root,
 * and clears them again in unbind. The constructor looks up each required view, assigns it to the
 * target and keeps the two clickable views so their listeners can be removed later. unbind can
 * succeed only once per binding.
 */
package com.evnevan.bookshelf.chapterlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;

public class BookChapterListFragment_ViewBinding implements Unbinder {
    private BookChapterListFragment target;

    /**
     * Kept only so unbind can detach the click listeners of the sort and download views.
     */
    private View view7f09031c;
    private View view7f0902e9;

    public BookChapterListFragment_ViewBinding(final BookChapterListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once with the quoted field name if the layout lacks the view or it
        // has the wrong type.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mTvBookState = Utils.findRequiredViewAsType(source, R.id.tv_book_state, "field 'mTvBookState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mItvChapterSort, "field 'mItvChapterSort' and method 'onChangeChapterSort'");
        target.mItvChapterSort = Utils.castView(view, R.id.mItvChapterSort, "field 'mItvChapterSort'", ImageTextView.class);
        view7f09031c = view;
        // The debouncing listener drops rapid repeat taps before they reach onChangeChapterSort.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeChapterSort();
            }
        });
        target.mRvChapterList = Utils.findRequiredViewAsType(source, R.id.mRvChapterList, "field 'mRvChapterList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.list_download, "method 'onDownload'");
        view7f0902e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownload();
            }
        });
    }

    @Override
    public void unbind() {
        BookChapterListFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mTitleBar = null;
        target.mTvBookState = null;
        target.mItvChapterSort = null;
        target.mRvChapterList = null;

        view7f09031c.setOnClickListener(null);
        view7f09031c = null;
        view7f0902e9.setOnClickListener(null);
        view7f0902e9 = null;
    }
}
