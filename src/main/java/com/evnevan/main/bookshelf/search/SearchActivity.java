/*
 * Hosts the search screen: a search box above one content area that switches between the history,
 * keyword-suggestion and result fragments, plus a hidden transcode web dialog fragment in a second
 * container. The text watcher shows suggestions for non-empty text and history for empty text. The
 * IME search action, a launch query word and EventBus events load results and save the keyword
 * through LocalSearchHistoryRepository. mUpdateSearchKeywordNotByInput tells the watcher that a
 * text change came from code, so it shows results instead of suggestions.
 */
package com.evnevan.main.bookshelf.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalSearchHistoryRepository;
import com.evnevan.main.bookshelf.search.dialog.TransCodeWebDialogFragment;
import com.evnevan.main.bookshelf.search.keywordlists.SearchKeywordListFragment;
import com.evnevan.main.bookshelf.search.searchhistory.SearchHistoryFragment;
import com.evnevan.main.bookshelf.search.searchresult_v2.SearchResultFragmentV2;
import com.evnevan.support.event.SearchEditCancelEvent;
import com.evnevan.support.event.SearchKeywordUpdateEvent;
import com.evnevan.support.event.SearchRestoreEvent;
import com.evnevan.support.event.SearchShowHistoryEvent;
import com.evnevan.support.event.ShieldFlagEvent;
import com.evnevan.util.TrackUtils;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.adapter.SimpleTextWatcher;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ThemeUtil;
import com.brisafen.support.widget.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends AbstractActivity {
    /**
     * Intent extra keys read in initView: the hint word, a word searched automatically after
     * launch, and the open type sent to tracking.
     */
    public static final String EXTRA_KEY_SEARCH_DEFAULT_WORD = "extra_search_default_word";
    public static final String EXTRA_KEY_SEARCH_QUERY_WORD = "extra_search_query_word";
    public static final String EXTRA_KEY_SEARCH_OPEN_TYPE = "extra_search_open_type";
    @BindView(R.id.mItvSearch)
    EditText mEtSearch;
    @BindView(R.id.mIvClear)
    ImageView mIvClear;
    private String mKeyword;
    private SearchHistoryFragment mSearchHistoryFragment;
    private SearchKeywordListFragment mSearchKeywordListFragment;
    private SearchResultFragmentV2 mSearchResultFragment;
    /**
     * Set just before setText by a path that has already loaded results, so the next non-empty
     * text change shows the result fragment instead of suggestions; the watcher clears it.
     */
    private boolean mUpdateSearchKeywordNotByInput;
    private TransCodeWebDialogFragment mTransCodeWebDialogFragment;
    private LocalSearchHistoryRepository mLocalSearchRepository = new LocalSearchHistoryRepository();
    private String mDefaultWord;
    /**
     * Tracking label used when the launching intent carries no open type.
     */
    private String openType = "sousuo";
    /**
     * Main-thread handler for the delayed launch search; onDestroy nulls it, so later checks skip
     * posting.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Launches with a query word that initView searches after a 500 ms delay, and an open type for
     * tracking.
     */
    public static void start(Context context, String word, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_KEY_SEARCH_QUERY_WORD, word);
        intent.putExtra(EXTRA_KEY_SEARCH_OPEN_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Launches with only a hint word; no search runs until the user submits.
     */
    public static void start(Context context, String defaultWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_KEY_SEARCH_DEFAULT_WORD, defaultWord);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setStatusBarTransparent(this, true, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_search;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.mIvClear)
    void onClearInput() {
        mEtSearch.setText("");
    }

    @OnClick(R.id.iv_back)
    void onFinish() {
        finish();
        TrackHelper.track(this, "event_search_back_click");
    }

    @OnClick(R.id.mTvSearch)
    void onSearch() {
        finish();
    }

    @Override
    protected void initView() {
        // Extras are optional; without them the built-in hint, the "sousuo" open type and a null
        // keyword remain, so no launch search runs.
        if (getIntent().getExtras() != null) {
            mDefaultWord = getIntent().getExtras().getString(EXTRA_KEY_SEARCH_DEFAULT_WORD);
            openType = getIntent().getExtras().getString(EXTRA_KEY_SEARCH_OPEN_TYPE, openType);
            mKeyword = getIntent().getExtras().getString(EXTRA_KEY_SEARCH_QUERY_WORD, "");
        }
        if (mDefaultWord == null) {
            mDefaultWord = "搜书名，全网小说免费阅读";
        }
        KeyboardUtils.showSoftInput();
        mEtSearch.setHint(mDefaultWord);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        mSearchHistoryFragment = new SearchHistoryFragment();
        mSearchKeywordListFragment = new SearchKeywordListFragment();
        mSearchResultFragment = new SearchResultFragmentV2();

        initEditText();
        // initEditText runs first, so every later text change already reaches the watcher.
        showFunctionFragment(mSearchHistoryFragment);
        initTransCodeWebDialogFragment();

        // After 500 ms, setText first passes through the watcher, which shows suggestions, and
        // then doSearch switches to the result fragment.
        if (handler != null && !TextUtils.isEmpty(mKeyword)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mEtSearch != null) {
                        mEtSearch.setText(mKeyword);
                        doSearch(mKeyword);
                    }
                }
            }, 500);
        }
    }

    /**
     * Shared search path for the IME action, the launch keyword and SearchRestoreEvent: it records
     * the keyword in history, switches to results, loads them and hides the keyboard.
     */
    private void doSearch(String keyword) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        // Stores the raw input before the hint fallback, so an empty submission leaves
        // mDefaultWord empty or null.
        mDefaultWord = keyword;
        // Empty input searches the hint text, which is the default word set in initView, and saves
        // that word to history.
        if (keyword == null || keyword.equals(""))
            keyword = mEtSearch.getHint().toString();
        // Only non-empty keywords are saved; results still load for an empty one.
        if (!TextUtils.isEmpty(keyword)) {
            entity.setKeyWord(keyword);
            mLocalSearchRepository.addSearchHistoryEntity(entity);
        }
        showFunctionFragment(mSearchResultFragment);
        mSearchResultFragment.loadSearchResult(keyword);
        com.brisafen.support.utils.KeyboardUtils.hiddenKeyboard(mEtSearch);
        TrackHelper.track(this, "event_search_click");
    }

    private void initTransCodeWebDialogFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a dialog fragment the manager already holds under this tag, such as one restored
        // after recreation, so a second copy is not added.
        mTransCodeWebDialogFragment = (TransCodeWebDialogFragment) fragmentManager.findFragmentByTag("TransCodeWebDialogFragment");
        if (mTransCodeWebDialogFragment == null) {
            mTransCodeWebDialogFragment = new TransCodeWebDialogFragment();
            // It is added to fl_content1 and hidden at once; showTransCodeDialog and
            // hideTransCodeDialog later toggle it, but only while the tag is still present.
            fragmentManager.beginTransaction()
                    .add(R.id.fl_content1, mTransCodeWebDialogFragment, "TransCodeWebDialogFragment")
                    .hide(mTransCodeWebDialogFragment)
                    .commit();
        }
    }


    private void initEditText() {


        mEtSearch.post(new Runnable() {
            @Override
            public void run() {
                mEtSearch.requestFocus();
            }
        });
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                final String keyword = s.toString();
                boolean empty = TextUtils.isEmpty(keyword);
                mIvClear.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (!empty) {
                    // Text was set by code after results were loaded, so results are shown and the
                    // flag is consumed rather than loading suggestions.
                    if (mUpdateSearchKeywordNotByInput) {
                        showFunctionFragment(mSearchResultFragment);
                        mUpdateSearchKeywordNotByInput = false;
                    } else {
                        showFunctionFragment(mSearchKeywordListFragment);
                        mSearchKeywordListFragment.loadSearchKeywordList(keyword);
                    }
                } else {
                    showFunctionFragment(mSearchHistoryFragment);
                    EventBus.getDefault().post(new SearchEditCancelEvent());
                }
            }
        });
        // Only the IME search action is consumed; returning false leaves other actions to default
        // handling.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = mEtSearch.getText().toString();
                doSearch(s);
                return true;
            }

            return false;
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending launch search so it cannot touch views after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mEtSearch.setOnEditorActionListener(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles a keyword chosen elsewhere: it sets the flag before setText so the watcher shows
     * results, then loads them, saves history and shows the transcode dialog. Unlike doSearch it
     * applies no hint fallback, and an empty keyword takes the watcher's empty branch and leaves
     * the flag set.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearchKeywords(SearchKeywordUpdateEvent event) {
        mUpdateSearchKeywordNotByInput = true;
        mKeyword = event.getKeyword();
        mEtSearch.setText(mKeyword);
        mEtSearch.setSelection(mKeyword.length());

        mSearchResultFragment.loadSearchResult(mKeyword);
        com.brisafen.support.utils.KeyboardUtils.hiddenKeyboard(mEtSearch);
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setKeyWord(mKeyword);
        mLocalSearchRepository.addSearchHistoryEntity(entity);
        showTransCodeDialog();
    }

    /**
     * commitNow removes the dialog fragment synchronously; afterwards the tag lookup in
     * showTransCodeDialog and hideTransCodeDialog finds nothing, so both do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShieldFlag(ShieldFlagEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("TransCodeWebDialogFragment");
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(mTransCodeWebDialogFragment).commitNow();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchShowHistoryEvent(SearchShowHistoryEvent event) {
        showFunctionFragment(mSearchHistoryFragment);
        // Returns to history with focus and keyboard, then tells other subscribers the edit was
        // cancelled, as the watcher does for empty text.
        mEtSearch.post(new Runnable() {
            @Override
            public void run() {
                mEtSearch.requestFocus();
            }
        });
        com.brisafen.support.utils.KeyboardUtils.showKeyboard(mEtSearch);
        EventBus.getDefault().post(new SearchEditCancelEvent());
    }


    /**
     * Every switch among history, suggestions and results goes through this helper on flContent.
     */
    private void showFunctionFragment(Fragment to) {
        FragmentUtils.showHideFragment(getSupportFragmentManager(), R.id.flContent, to);
    }

    public void showTransCodeDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("TransCodeWebDialogFragment");
        // The tag check skips the call once onShieldFlag has removed the fragment.
        if (fragment != null) {
            mTransCodeWebDialogFragment.show(fragmentManager, R.id.flContent);
        }
    }

    public void hideTransCodeDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("TransCodeWebDialogFragment");
        if (fragment != null) {
            mTransCodeWebDialogFragment.hide(fragmentManager);
        }
    }

    /**
     * Fills the box, which shows suggestions through the watcher, then doSearch switches to
     * results and saves the keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestWebSearchEvent(SearchRestoreEvent event) {
        mEtSearch.setText(event.getKeyword());
        mEtSearch.setSelection(mEtSearch.getText().length()); // 移动光标到最后位置
        doSearch(event.getKeyword());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the open type on every resume, not just the first.
        TrackUtils.trackSearchOpenType(openType);

    }
}
