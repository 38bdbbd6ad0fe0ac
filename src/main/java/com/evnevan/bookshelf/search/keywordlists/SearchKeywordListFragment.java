/*
 * Shows keyword suggestions for a typed query and broadcasts whichever one the user taps.
 * loadSearchKeywordList asks the presenter for suggestions and rebuilds five fixed variants of the
 * keyword. When the presenter calls showKeywordLists, the returned suggestions followed by those
 * variants replace the list. Tapping a row posts a SearchKeywordUpdateEvent on the default
 * EventBus. initView must run first, because it creates the list and the adapter.
 */
package com.evnevan.bookshelf.search.keywordlists;

import android.text.TextUtils;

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

public class SearchKeywordListFragment extends AbstractBaseFragment<SearchKeywordListsContract.View, SearchKeywordListPresenter> implements SearchKeywordListsContract.View {

    @BindView(R.id.mRvKeywordList)
    RecyclerView mRvKeywordList;

    /**
     * The adapter is built on this same list, so rows change by mutating it in place and then
     * notifying.
     */
    private List<String> mKeywordItems;
    private BaseQuickAdapter<String,BaseViewHolder> mAdapter;
    /**
     * Keyword variants that are appended after the presenter's suggestions; they are rebuilt on
     * each non-empty query.
     */
    private List<String> mKeywordDefault = new ArrayList<>();

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mKeywordItems = new ArrayList<>();
        mRvKeywordList.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_search_keyword_list,mKeywordItems) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_name,item);
            }
        };
        mRvKeywordList.setAdapter(mAdapter);

        // The position indexes mKeywordItems directly because the adapter shows exactly that list.
        mAdapter.setOnItemClickListener((adapter, view, i) -> updateSearchKeyword(mKeywordItems.get(i)));
    }

    @Override
    protected void loadData() {

    }

    public void loadSearchKeywordList(String keyword){
        // A null or empty keyword sends no request and leaves the current rows unchanged.
        if(TextUtils.isEmpty(keyword)) return;
        try {
            mPresenter.loadSearchKeywordList(keyword);
            // Clearing first keeps exactly five variants; for "abc" each entry is "abc", a space,
            // then one fixed suffix.
            mKeywordDefault.clear();
            mKeywordDefault.add(String.format("%s 小说", keyword));
            mKeywordDefault.add(String.format("%s 作品", keyword));
            mKeywordDefault.add(String.format("%s 阅读", keyword));
            mKeywordDefault.add(String.format("%s 全本", keyword));
            mKeywordDefault.add(String.format("%s 笔趣阁", keyword));

        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed request leaves the list as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * The keyword is broadcast as an event, and this fragment does not act on it itself.
     */
    public void updateSearchKeyword(String keyword){
        EventBus.getDefault().post(new SearchKeywordUpdateEvent(keyword));
    }

    @Override
    protected SearchKeywordListPresenter createPresenter() {
        return  new SearchKeywordListPresenter();
    }

    @Override
    public void showKeywordLists(List<String> keywords) {
        // For example, two suggestions plus the five variants give seven rows, with the
        // suggestions first.
        mKeywordItems.clear();
        mKeywordItems.addAll(keywords);
        mKeywordItems.addAll(mKeywordDefault);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_search_keyword_list;
    }
}
