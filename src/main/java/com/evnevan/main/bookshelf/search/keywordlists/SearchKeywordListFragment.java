/*
 * Shows search suggestions for a typed key and reports the one the user picks.
 * loadSearchKeywordList asks the presenter for matches and prepares five fixed suggestions built
 * from the key. When the presenter calls showKeywordLists, the list is refilled with the matches
 * followed by those fixed suggestions. Tapping a row posts a SearchKeywordUpdateEvent on the
 * default EventBus.
 */
package com.evnevan.main.bookshelf.search.keywordlists;

import com.evnevan.bookshelf.search.keywordlists.SearchKeywordListsContract;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.support.event.SearchKeywordUpdateEvent;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchKeywordListFragment extends AbstractBaseFragment<SearchKeywordListsContract.View,
        SearchKeywordListPresenter> implements SearchKeywordListsContract.View{
    @BindView(R.id.mRvKeywordList)
    RecyclerView mRvKeywordList;

    /**
     * The adapter is given this same list instance, so it is only cleared and refilled and never
     * reassigned.
     */
    private List<String> mKeywordItems;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private List<String> mKeywordDefault = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.frg_search_keyword_list;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mKeywordItems = new ArrayList<>();
        mRvKeywordList.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_search_keyword_list,
                mKeywordItems) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name, item);
            }
        };
        mRvKeywordList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = mKeywordItems.get(position);
            updateSearchKeyword(item);
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * A null or empty key returns without a request and leaves the rows from the previous key on
     * screen.
     */
    public void loadSearchKeywordList(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            mPresenter.loadSearchKeywordList(key);
            mKeywordDefault.clear();
            // For key "abc" the fixed suggestions are "abc 小说", "abc 作品", "abc 阅读", "abc 全本" and
            // "abc 笔趣阁". Any exception in this block is printed and swallowed.
            mKeywordDefault.add(String.format("%s 小说", key));
            mKeywordDefault.add(String.format("%s 作品", key));
            mKeywordDefault.add(String.format("%s 阅读", key));
            mKeywordDefault.add(String.format("%s 全本", key));
            mKeywordDefault.add(String.format("%s 笔趣阁", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSearchKeyword(String keyword) {
        EventBus.getDefault().post(new SearchKeywordUpdateEvent(keyword));
    }

    @Override
    protected SearchKeywordListPresenter createPresenter() {
        return new SearchKeywordListPresenter();
    }

    @Override
    public void showKeywordLists(List<String> lists) {
        mKeywordItems.clear();
        // Matches come first, then the fixed suggestions, so three matches give eight rows.
        // Nothing removes a match that equals a fixed suggestion.
        mKeywordItems.addAll(lists);
        mKeywordItems.addAll(mKeywordDefault);
        mAdapter.notifyDataSetChanged();
    }
}
