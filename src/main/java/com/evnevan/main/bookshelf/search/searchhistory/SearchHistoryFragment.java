/*
 * Builds the search landing page: hot search tags, the user's search history as tags, and three
 * ranking lists shown through SearchTopAdapter. initView finds the views and then asks the
 * presenter for the hot tags and the three rankings. The history is loaded in loadData, after each
 * delete, on each expand or collapse, and whenever the fragment is shown again. The presenter
 * answers through the show methods, which refill the lists the adapters read, and a tap on any hot
 * tag, history tag or ranking row posts a SearchKeywordUpdateEvent on the default EventBus instead
 * of searching here.
 */
package com.evnevan.main.bookshelf.search.searchhistory;

import com.evnevan.bookshelf.search.searchhistory.SearchHistoryContract;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.search.adapter.SearchTopAdapter;
import com.evnevan.main.bookshelf.search.transcodehistory.TransCodeHistoryFragment;
import com.evnevan.support.event.SearchKeywordUpdateEvent;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.widget.tag.FlowLayout;
import com.brisafen.support.widget.tag.TagAdapter;
import com.brisafen.support.widget.tag.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the item click listener of the three ranking adapters.
 */
public class SearchHistoryFragment extends AbstractBaseFragment<SearchHistoryContract.View, SearchHistoryPresenter> implements SearchHistoryContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mRvRecordList)
    NestedScrollView mRvRecordList;
    private TagFlowLayout mHotTagFlowLayout;
    private TagFlowLayout mSearchTagLayout;
    private List<String> mTagLists = new ArrayList<>();
    /**
     * Backs the history tag adapter. Besides real entries it may end with one entry whose keyword
     * is empty, and that entry is drawn and handled as the expand/collapse arrow.
     */
    private List<SearchHistoryEntity> mTagSearchLists = new ArrayList<>();
    private TagAdapter<String> mTagAdapter;
    private TagAdapter<SearchHistoryEntity> mTagSearchAdapter;
    private TextView mSearchLabel;
    private TextView mIvDelete;
    /**
     * False shows at most seven history entries. Tapping the arrow entry flips it.
     */
    private boolean isSpread = false;

    private CardView mAllNetHotContainer;//小说排行
    private RecyclerView mAllNetHotRv;

    private CardView mCollectionTopContainer;//收藏排行榜
    private RecyclerView mCollectionTopRv;

    private CardView mReadingTopContainer;//阅读排行榜
    private RecyclerView mReadingTopRv;

    /**
     * Each type string is given to its SearchTopAdapter and is sent as click_type_top_s when a row
     * of that list is tracked.
     */
    private String TYPE_XS_TOP_ADAPTER = "renqibang_top";
    private String TYPE_COLLECTION_TOP_ADAPTER = "shoucang_top";
    private String TYPE_READING_TOP_ADAPTER = "yuedu_top";

    private SearchTopAdapter mAllNetHotAdapter = new SearchTopAdapter(TYPE_XS_TOP_ADAPTER);
    private SearchTopAdapter mCollectionTopAdapter = new SearchTopAdapter(TYPE_COLLECTION_TOP_ADAPTER);
    private SearchTopAdapter mReadingTopAdapter = new SearchTopAdapter(TYPE_READING_TOP_ADAPTER);

    private List<SearchTopBean> mAllNetList = new ArrayList<>();
    private List<SearchTopBean> mCollectionTopList = new ArrayList<>();
    private List<SearchTopBean> mReadingTopList = new ArrayList<>();

    private View xsClickLayout;
    private View colClickLayout;
    private View readClickLayout;

    /**
     * One listener serves all three toggle buttons. It tells them apart by view id and asks the
     * matching adapter to toggle its data.
     */
    private ToggleClick toggleClick = new ToggleClick();

    private class ToggleClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xsToggle:
                    mAllNetHotAdapter.toggleData();
                    break;
                case R.id.collectToggle:
                    mCollectionTopAdapter.toggleData();
                    break;
                case R.id.readingToggle:
                    mReadingTopAdapter.toggleData();
                    break;
            }
        }
    }

    private final String[] TAGS_COLOR = new String[]{"#FFF04040", "#FFF1783B", "#FFF7A700"};
    private final int[] TAGS_BORDER_COLOR = {R.drawable.shape_fff13b3b_4dp_border, R.drawable.shape_fff1783b_4dp_border,
            R.drawable.shape_fff4b83c_4dp_border};
    /**
     * Only the length of this array is read below: hot tags at positions under it, 0 to 2, get the
     * highlighted style.
     */
    private final int[] TAGS_IMGS = new int[]{R.mipmap.hot1, R.mipmap.hot2, R.mipmap.hot3};

    /**
     * 热门搜索
     * 搜索历史
     */
    @Override
    protected int getContentView() {
        return R.layout.frg_search_history;
    }

    @Override
    protected void initView() {
        // The views must be looked up before the presenter answers, because showHotLists and the
        // other callbacks use the layouts and adapters set here.
        initRecyclerView();

        mPresenter.loadHotLists();
        mPresenter.loadXsTopLists();
        mPresenter.loadCollectionTopLists();
        mPresenter.loadReadingTopLists();
    }

    private void initRecyclerView() {
        // Runs first because it assigns mSearchTagLayout, which the adapter and listener below
        // use.
        initHeaderView();
        final int tagMarginRight = DensityUtil.dip2px(activity, 6);
        final int tagMarginBottom = DensityUtil.dip2px(activity, 6);

        mTagSearchAdapter = new TagAdapter<SearchHistoryEntity>(mTagSearchLists) {
            @Override
            public View getView(FlowLayout parent, int position, SearchHistoryEntity item) {
                // A non-empty keyword becomes a text chip with 6dp right and bottom margins. An
                // empty keyword marks the arrow entry.
                if (!TextUtils.isEmpty(item.getKeyWord())) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.adapter_hot_search_tag, null);
                    TextView tv = view.findViewById(R.id.title_iv);
                    tv.setText(item.getKeyWord());
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = tagMarginRight;
                    layoutParams.bottomMargin = tagMarginBottom;
                    view.setLayoutParams(layoutParams);
                    return view;
                } else {
                    ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.item_new_search_history_img_zk, mSearchTagLayout,
                            false);
                    // The arrow is newly inflated on each redraw. Over 200 ms it turns to 180
                    // degrees when expanded or back to 0 when collapsed.
                    if (isSpread) {
                        imageView.animate().setDuration(200).rotation(180);
                    } else {
                        imageView.animate().setDuration(200).rotation(0);
                    }
                    return imageView;
                }
            }
        };

        mSearchTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the arrow flips isSpread and reloads the history, so showHistoryLists
                // rebuilds the tags under the new limit. Any other tag starts a search with its
                // keyword.
                if (TextUtils.isEmpty(mTagSearchLists.get(position).getKeyWord())) {
                    isSpread = !isSpread;
                    mPresenter.loadHistoryLists();
                } else {
                    updateSearchKeyword(mTagSearchLists.get(position).getKeyWord());
                }
                return false;
            }
        });

        mSearchTagLayout.setAdapter(mTagSearchAdapter);
    }

    private void initHeaderView() {
        mHotTagFlowLayout = getView(R.id.mHotTagFlowLayout);
        mSearchTagLayout = getView(R.id.mSearChHistoryFlowLayout);
        mSearchLabel = getView(R.id.tvSearchHistoryLabel);
        mIvDelete = getView(R.id.mSearchHistoryDelete);

        mAllNetHotContainer = getView(R.id.allNetHotContainer);
        mCollectionTopContainer = getView(R.id.collectionContainer);
        mReadingTopContainer = getView(R.id.readingContainer);

        mAllNetHotRv = getView(R.id.allNetHotRecyclerView);
        mCollectionTopRv = getView(R.id.collectionRecyclerView);
        mReadingTopRv = getView(R.id.readingRecyclerView);

        getView(R.id.xsToggle).setOnClickListener(toggleClick);
        getView(R.id.collectToggle).setOnClickListener(toggleClick);
        getView(R.id.readingToggle).setOnClickListener(toggleClick);

        mAllNetHotAdapter.setOnItemClickListener(this::onItemClick);
        mReadingTopAdapter.setOnItemClickListener(this::onItemClick);
        mCollectionTopAdapter.setOnItemClickListener(this::onItemClick);

        mAllNetHotRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mCollectionTopRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mReadingTopRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAllNetHotRv.setAdapter(mAllNetHotAdapter);
        mCollectionTopRv.setAdapter(mCollectionTopAdapter);
        mReadingTopRv.setAdapter(mReadingTopAdapter);

        mTransCodeFragment = new TransCodeHistoryFragment();

        // The history is reloaded right after the delete request so the section is rebuilt. It is
        // hidden once showHistoryLists gets an empty list.
        mIvDelete.setOnClickListener(v -> {
            mPresenter.deleteSearchHistory();
            mPresenter.loadHistoryLists();
        });
    }

    private Fragment mTransCodeFragment;

    /**
     * Called from showHotLists. Each call makes a new adapter over mTagLists and sets it on the
     * hot tag layout.
     */
    private void initTagLayout() {
        final int marginRight = DensityUtil.dip2px(activity, 6);
        final int marginBottom = DensityUtil.dip2px(activity, 6);

        mTagAdapter = new TagAdapter<String>(mTagLists) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                View view = LayoutInflater.from(activity).inflate(R.layout.adapter_hot_search_tag, null);
                TextView tv = view.findViewById(R.id.title_iv);
                tv.setText(item);
                // With five hot words, positions 0, 1 and 2 get orange text and the second border
                // drawable, while positions 3 and 4 get the plain border.
                if (position < TAGS_IMGS.length) {
                    int color = Color.parseColor("#FE5E10");
                    tv.setTextColor(color);
                    view.setBackground(getResources().getDrawable(R.drawable.shape_ff7d7d7d_4dp_border2));
                } else {
                    view.setBackground(getResources().getDrawable(R.drawable.shape_ff7d7d7d_4dp_border));
                    tv.setText(item);
                }
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = marginRight;
                layoutParams.bottomMargin = marginBottom;
                view.setLayoutParams(layoutParams);
                return view;
            }
        };
        mHotTagFlowLayout.setAdapter(mTagAdapter);
        // A hot tag tap posts its word as the new search keyword and records a tracking event.
        mHotTagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            String words = mTagLists.get(position);
            updateSearchKeyword(words);
            TrackHelper.track(this.getActivity(), "event_search_hot_keyword_click");
            return true;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void updateSearchKeyword(String keyword) {
        EventBus.getDefault().post(new SearchKeywordUpdateEvent(keyword));
    }

    @Override
    protected void loadData() {
        mPresenter.loadHistoryLists();
    }

    @Override
    protected SearchHistoryPresenter createPresenter() {
        return new SearchHistoryPresenter();
    }

    @Override
    public void showHotLists(List<String> lists) {
        // The words are appended to what mTagLists already holds before the hot tag layout is
        // rebuilt.
        mTagLists.addAll(lists);
        initTagLayout();
    }

    @Override
    public void showHistoryLists(List<SearchHistoryEntity> lists) {
        // A null or empty history hides the label, the delete button and the tag layout. It is
        // also replaced by an empty list, so the code below needs no null checks.
        if (lists == null || lists.size() == 0) {
            mSearchLabel.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.GONE);
            mSearchTagLayout.setVisibility(View.GONE);
            lists = new ArrayList<>();
        } else {
            mSearchLabel.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.VISIBLE);
            mSearchTagLayout.setVisibility(View.VISIBLE);
        }
        mTagSearchLists.clear();
        // When collapsed, only the first seven entries are kept; when expanded, all are kept. Ten
        // entries give seven collapsed and ten expanded, and six entries give six either way.
        if (!isSpread) {
            if (lists.size() >= 7) {
                mTagSearchLists.addAll(lists.subList(0, 7));
            } else {
                mTagSearchLists.addAll(lists);
            }
        } else {
            mTagSearchLists.addAll(lists);
        }
        // An arrow entry is appended whenever seven or more tags are shown. Ten entries give eight
        // tags collapsed and eleven expanded, while six entries give six tags and no arrow.
        if (mTagSearchLists.size() >= 7) {
            mTagSearchLists.add(new SearchHistoryEntity("", null));
        }
        // The same list instance is passed back to the adapter before it is told to redraw.
        mTagSearchAdapter.setNewData(mTagSearchLists);
        mTagSearchAdapter.notifyDataChanged();
    }

    @Override
    public void showXsTop(List<SearchTopBean> lists) {
        // The field now refers to the list the presenter passed in, and the adapter is then given
        // that list.
        mAllNetList = lists;
        mAllNetHotAdapter.setNowData(mAllNetList);
    }

    @Override
    public void showCollectionTop(List<SearchTopBean> lists) {
        mCollectionTopList = lists;
        mCollectionTopAdapter.setNowData(mCollectionTopList);
    }

    @Override
    public void showReadingTop(List<SearchTopBean> lists) {
        mReadingTopList = lists;
        mReadingTopAdapter.setNowData(mReadingTopList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The history is reloaded each time the fragment is shown again after being hidden.
        if (!hidden) {
            mPresenter.loadHistoryLists();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SearchTopAdapter searchTopAdapter = (SearchTopAdapter) adapter;
        // A position outside the adapter's data is ignored.
        if (position < 0 || position >= searchTopAdapter.getData().size()) return;
        Map<String, Object> map = new HashMap<>();
        // Tracks which ranking list was tapped by its type string, then searches for the book name
        // of the tapped row.
        map.put("click_type_top_s", searchTopAdapter.getType());
        TrackHelper.track(getContext(), "event_search_hot_keyword_click_v2", map);
        updateSearchKeyword(searchTopAdapter.getData().get(position).getBookName());
    }
}
