/*
 * Searches each new keyword once, when the fragment is or becomes visible: setKeyword marks the
 * keyword pending, and the first visible moment runs getSearchContent and then clears the flag, so
 * later visibility hints don't repeat the search.
 */
package com.evnevan.bookshelf.search.searchresult_v2;

import com.brisafen.base.AbstractFragment;

public abstract class BaseSearchResultFragment extends AbstractFragment {
    protected boolean canUpdateKeyword;
    private boolean isVisibleToUser;

    protected String keyword;

    protected abstract void getSearchContent(String keyword);

    public final void getSearchContentByKeyword() {
        if (!canUpdateKeyword) {
            return;
        }
        // All whitespace is removed, so " a b " is searched as "ab"; a null keyword would throw
        // here.
        getSearchContent(keyword.replaceAll("\\s*", ""));
        canUpdateKeyword = false;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        canUpdateKeyword = true;
        if (isVisibleToUser) {
            getSearchContentByKeyword();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            getSearchContentByKeyword();
        }
    }

}
