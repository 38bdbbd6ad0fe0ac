/*
 * Shows the results of a web transcode search in a bottom sheet that can be dragged or tapped
 * between an expanded and a shrunk state. A WebSearchVisibleEvent stores the keyword and starts a
 * sequence search on XATSCodeSDK. Its callbacks clear the lists, append each batch through
 * loadAddList into mOriginalList and the adapter, and finally choose the content view or the empty
 * view. setState sets which panels are visible and keeps the state being left in oldState, and the
 * gesture, outside-touch and animation code reads oldState, isExpand and isLoadingSpider to
 * restore the right view. Tapping a row preloads the book behind a loading dialog, records it in
 * history, opens it and grays the row.
 */
package com.evnevan.bookshelf.search.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.App;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.evnevan.main.bookshelf.search.SearchConfig;
import com.evnevan.main.bookshelf.search.dialog.NewGesturesView;
import com.evnevan.support.event.SearchRestoreEvent;
import com.evnevan.support.event.SearchShowHistoryEvent;
import com.evnevan.support.event.WebSearchVisibleEvent;
import com.evnevan.support.widget.dialog.TransCodeFailedDialog;
import com.evnevan.support.widget.dialog.TransCodeLoadingDialog;
import com.evnevan.util.TrackUtils;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.IntentUtils;
import com.brisafen.support.utils.ScreenUtils;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookSequenceCompleteListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * show and hide only change visibility, so the results, keyword and state carry over between uses
 * as long as the view exists.
 */
public class TransCodeWebDialogFragment extends Fragment {

    public static final String TAG = "TransCodeWebDialogFragment";

    /**
     * Sheet container that NewGesturesView drags and that onDialogShrinkOrExpand moves with a
     * translate animation.
     */
    @BindView(R.id.cl_root)
    ViewGroup mClRoot;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Panel holding the result list; it is hidden while loading, while shrunk and when there are
     * no results.
     */
    @BindView(R.id.fl_content)
    LinearLayout mFlContent;
    @BindView(R.id.ll_loading_view)
    LinearLayout mLlLoadingView;
    @BindView(R.id.ll_content_null)
    LinearLayout mLlContentNullView;
    /**
     * Full-screen backdrop whose color changeDark switches between dimmed and transparent.
     */
    @BindView(R.id.ll_root)
    ViewGroup mLlRoot;
    /**
     * Footer spinner under the results, shown in the normal state only while batches are still
     * arriving.
     */
    @BindView(R.id.ll_bottom_loading)
    LinearLayout mLlBottomLoading;
    /**
     * Button in the empty view; onSuccessSearch sets its label to suggest a wider keyword.
     */
    @BindView(R.id.mQueryMore)
    Button mQueryMore;
    @BindView(R.id.v_top_rect)
    View vTopRect;
    /**
     * Area outside the sheet; touching it while the sheet is expanded collapses the sheet.
     */
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_no_content)
    TextView mIvNoContent;

    /**
     * Passed to the adapter as its data list; onStartSearch clears it together with mOriginalList.
     */
    private List<TransCodeBookEntity> mSubLists = new ArrayList<>();
    /**
     * Every result of the current search in arrival order; its size drives the count in the title
     * and the choice between the content view and the empty view.
     */
    private List<TransCodeBookEntity> mOriginalList = new ArrayList<>();
    BaseQuickAdapter<TransCodeBookEntity, BaseViewHolder> mAdapter;
    /**
     * Adapter positions of rows already tapped, whether loading succeeded or failed; convert draws
     * those rows muted. A row tapped twice is added twice, which contains tolerates, and the list
     * is cleared at the start of each search.
     */
    List<Integer> mTranscodePosList = new ArrayList<>();

    /**
     * Starts in the loading state, so unableTouch blocks drags until the first state change.
     */
    @LoadingState
    private int mCurrentState = State.STATE_START_LOADING;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets isDestroy so a recreated view accepts state changes again, and caches the list
        // height as 60% of the screen height; a 2000 px screen gives 1200.
        mRoot = inflater.inflate(R.layout.frg_trans_code_dialog_new, container, false);
        unbinder = ButterKnife.bind(this, mRoot);
        isDestroy = false;
        maxRvHeight = (int) (0.6f * ScreenUtils.getScreenHeight(getContext()));
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps isExpand, the backdrop and the shown state in step with the user's drags.
        gesturesView = new NewGesturesView(mClRoot, new NewGesturesView.DefaultGesturesListener() {
            @Override
            public boolean unableTouch() {
                // Drags are ignored while the first batch is loading.
                return mCurrentState == State.STATE_START_LOADING;
            }

            @Override
            public void preShowTouch() {
                // A sheet dragged back up must not return to the shrunk view, so a remembered
                // shrink becomes the normal state.
                if (oldState == State.STATE_SHOW_CONTENT_SHRINK) {
                    oldState = State.STATE_SHOW_CONTENT_NORMAL;
                }
                // Once the search has finished with no results, the empty view wins over the
                // remembered state.
                if (!isLoadingSpider && mOriginalList.size() == 0) {
                    setState(State.STATE_SHOW_NO_CONTENT_VIEW);
                } else {
                    setState(oldState);
                }
            }

            @Override
            public void onTouchShow() {
                isExpand = true;
                changeDark(true);
            }

            @Override
            public void onTouchDismiss() {
                isExpand = false;
                changeDark(false);
                // setState records the state being left in oldState, which preShowTouch later
                // restores.
                setState(State.STATE_SHOW_CONTENT_SHRINK);
            }

            @Override
            public int getTouchDismissRetainHeight(float dismissPercentage) {
                // Whatever the drag distance, only the header strip stays visible after a drag
                // dismiss.
                return getTopRectHeight();
            }
        });

        // Returning false when the sheet is already collapsed lets the touch reach the views
        // beneath.
        mSpace.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isExpand) {
                    changeDark(false);
                    // Runs while isExpand is still true so the collapse branch is taken.
                    onDialogShrinkOrExpand();
                    isExpand = false;
                    gesturesView.setExpand(false);
                    canConsumeSpaceEvent = true;
                } else {
                    canConsumeSpaceEvent = false;
                }
                return canConsumeSpaceEvent;
            }
        });

        initRecyclerView();
        // Unregistered in onDestroyView, so search events reach this fragment only while its view
        // exists.
        EventBus.getDefault().register(this);
    }

    private void onLoadAddSpider(List<TransCodeBookEntity> entity) {
        loadAddList(entity);
    }

    private void loadAddList(List<TransCodeBookEntity> entity) {
        // Batches that arrive after onDestroyView are dropped because the bound views are gone.
        if (isDestroy) {
            return;
        }

        if (entity != null) {
            int prev = mOriginalList.size();
            SearchConfig.bindUrlWeight(entity);
            mOriginalList.addAll(entity);
            int now = mOriginalList.size();
            mAdapter.addData(entity);
            mTvTitle.setText(String.format(Locale.getDefault(), "共有%d个搜索结果", mOriginalList.size()));
            // The first batch after loading or after the empty view switches to the normal state
            // and logs the dialog-shown event.
            if (mCurrentState != State.STATE_SHOW_CONTENT_NORMAL && mCurrentState != State.STATE_SHOW_CONTENT_SHRINK) {
                setState(State.STATE_SHOW_CONTENT_NORMAL);
                TrackHelper.track(getContext(), "event_show_transcode_dialog");
            } else {
                // Already showing content, so the state is re-applied only when the list first
                // grows past four rows. For example, three rows plus a batch of two gives prev 3
                // and now 5, which refreshes the visibility and the list height. The shrunk state
                // stays shrunk.
                if (prev <= 4 && now > 4 && mCurrentState != State.STATE_SHOW_CONTENT_SHRINK) {
                    setState(State.STATE_SHOW_CONTENT_NORMAL);
                }
            }
        }

    }

    private void changeDark(boolean isDark) {
        // Collapsed, or without a context, the backdrop is set to color 0, which is fully
        // transparent.
        if (isDark && getContext() != null) {
            mLlRoot.setBackgroundColor(getContext().getResources().getColor(R.color.candou_app_color_black_30_trans_70));
        } else {
            mLlRoot.setBackgroundColor(0);
        }
    }

    /**
     * Starts a sequence search and forces the sheet expanded. isNew is false only when the keyword
     * equals the previous one; in that case the normal state is applied right after the search
     * call returns.
     */
    private void getSpiderContentByNew(String keyword) {
        boolean isNew = true;
        isExpand = true;
        gesturesView.setExpand(true);
        if (mOldKeyword != null && mOldKeyword.equals(keyword)) {
            isNew = false;
        }
        // The SDK reports start, each batch, then success or error through these callbacks.
        XATSCodeSDK.getInstanceSdk().obtainBooksRosterBySequence(isNew, keyword, new ISearchBookSequenceCompleteListener() {
            @Override
            public void onStartSearch() {
                // Everything from the earlier search is reset before any batch arrives, so the
                // positions in mTranscodePosList cannot point at old rows.
                setState(State.STATE_START_LOADING);
                mOriginalList.clear();
                mSubLists.clear();
                mTranscodePosList.clear();
                mAdapter.notifyDataSetChanged();
                // Keeps the footer spinner visible in the normal state until success or error
                // clears it.
                isLoadingSpider = true;
            }

            @Override
            public void onSequenceSearch(List<XATransCodeBookEntity> spiderResult) {
                // Each SDK entity becomes a TransCodeBookEntity with its name, url and source; a
                // null batch is skipped.
                if (spiderResult != null) {
                    List<TransCodeBookEntity> entities = new ArrayList<>();
                    for (XATransCodeBookEntity entity : spiderResult) {
                        TransCodeBookEntity e = new TransCodeBookEntity(entity.getName(), entity.getUrl());
                        e.setSource(entity.getSource());
                        entities.add(e);
                        TrackUtils.trackSearchResultDisplay(entity.getSource());
                    }
                    onLoadAddSpider(entities);
                }
            }

            @Override
            public void onSuccessSearch(List<XATransCodeBookEntity> spiderResult) {
                try {
                    // Cleared before the destroy check, so the flag is correct even when the view
                    // is gone.
                    isLoadingSpider = false;
                    if (isDestroy) {
                        return;
                    }
                    // A shrunk sheet keeps its state. Otherwise zero results show the empty view
                    // with a suggestion, and any results re-apply the normal state, which hides
                    // the footer spinner now that loading is over.
                    if (mCurrentState != State.STATE_SHOW_CONTENT_SHRINK) {
                        if (mOriginalList.size() == 0) {
                            // The suggested keyword adds the suffix word only when the keyword
                            // lacks it, the same rule onQueryMore uses.
                            if (!mKeyword.contains("小说")) {
                                mQueryMore.setText(String.format("试试“%s 小说”", mKeyword));
                            } else {
                                mQueryMore.setText(String.format("试试“%s”", mKeyword));
                            }
                            setState(State.STATE_SHOW_NO_CONTENT_VIEW);
                        } else {
                            setState(State.STATE_SHOW_CONTENT_NORMAL);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorSearch(Throwable throwable) {
                isLoadingSpider = false;
                if (isDestroy) {
                    return;
                }
                // Same choice as on success, but without setting the suggestion label.
                if (mCurrentState != State.STATE_SHOW_CONTENT_SHRINK) {
                    setState(mOriginalList.size() == 0 ? State.STATE_SHOW_NO_CONTENT_VIEW : State.STATE_SHOW_CONTENT_NORMAL);
                }
            }

        });
        if (!isNew) {
            setState(State.STATE_SHOW_CONTENT_NORMAL);
        }
    }

    private void initRecyclerView() {
        // The loading dialog is created once here and shared by every row tap.
        dialog = new TransCodeLoadingDialog(getContext());
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<TransCodeBookEntity, BaseViewHolder>(R.layout.adapter_transcode_item, mSubLists) {
            @Override
            protected void convert(BaseViewHolder helper, TransCodeBookEntity item) {
                helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_desc, item.getUrl());
                // Rows whose position is in mTranscodePosList get the muted color on both lines.
                helper.setTextColor(R.id.tv_desc, mTranscodePosList.contains(helper.getAdapterPosition()) ? Color.parseColor("#FFA8ADB4") : Color.parseColor("#B7BCC1"));
                helper.setTextColor(R.id.tv_title, mTranscodePosList.contains(helper.getAdapterPosition()) ? Color.parseColor("#FFA8ADB4") : Color.parseColor("#0F1F33"));
            }
        };
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRvList.setAdapter(mAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
        divider.setDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_12dp, null));
        mRvList.addItemDecoration(divider);

        // Preloads the tapped book behind the loading dialog. On success the book opens only if
        // the dialog is still showing, so a user who closed the dialog stays on the results.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            final TransCodeBookEntity item = mAdapter.getItem(position);
            // A position with no item, for example after the lists were cleared, is ignored.
            if (item == null) {
                return;
            }
            TrackUtils.trackSearchResultClick(item.getSource());
            if (dialog != null) {
                dialog.show();
            }
            ReadNovelSdk.INSTANCE.proLoadTransCodeBook(item.getUrl(), new ReadNovelPreLoadCallBack() {
                @Override
                public void success() {
                    // Results for a fragment no longer attached to an activity are discarded.
                    if (getActivity() == null) {
                        return;
                    }
                    // The history entry stores the same url as both catalog url and url, stamped
                    // with the formatted current time.
                    TranCodeHistoryEntity entity = new TranCodeHistoryEntity();
                    entity.setBookName(item.getName());
                    entity.setCatalogUrl(item.getUrl());
                    entity.setUrl(item.getUrl());
                    entity.setDate(DateUtils.formatTime());
                    repository.addTransCodeHistoryEntity(entity);

                    // The tracked outcome tells a completed open apart from one the user cut short
                    // by closing the dialog.
                    if (dialog != null && dialog.isShowing()) {
                        ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), item.getUrl());
                        TrackUtils.trackSearchClickTranscodeSuccess(item.getSource());
                    } else {
                        TrackUtils.trackSearchClickTranscodeBreak(item.getSource());
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The position is marked in both outcomes, and notifyDataSetChanged rebinds
                    // all rows so the color changes.
                    mTranscodePosList.add(position);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void error() {
                    // The failure is dropped when the fragment is no longer attached to an
                    // activity.
                    if (getActivity() == null) {
                        return;
                    }
                    // A load whose loading dialog the user closed shows no failure dialog.
                    if (dialog != null && !dialog.isShowing()) {
                        return;
                    }
                    // The failure dialog is created once and reused; its retry-search choice posts
                    // SearchShowHistoryEvent for other subscribers.
                    if (mFailDialog == null) {
                        mFailDialog = new TransCodeFailedDialog(getActivity());
                        mFailDialog.setIvHint("换个网站试试");
                        mFailDialog.setOnClickDisagreeListener(new TransCodeFailedDialog.OnClickDisagreeListener() {
                            @Override
                            public void retrySearch() {
                                EventBus.getDefault().post(new SearchShowHistoryEvent());
                            }

                            @Override
                            public void retryTransCode() {
                            }

                        });
                    }
                    mFailDialog.show();
                    TrackUtils.trackSearchClickTranscodeFailed(item.getSource());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    mTranscodePosList.add(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
        });
    }

    /**
     * Set in onDestroyView and cleared in onCreateView; checked by setState, loadAddList and the
     * search callbacks before they touch views.
     */
    private boolean isDestroy;
    private Unbinder unbinder;
    /**
     * True while the sheet is fully expanded; it starts true to match the expanded layout.
     */
    private boolean isExpand = true;
    private View mRoot;
    TransCodeLoadingDialog dialog;
    TransCodeFailedDialog mFailDialog;
    private NewGesturesView gesturesView;
    private boolean canConsumeSpaceEvent = true;
    /**
     * Empty until the first event, so the contains checks never see null.
     */
    private String mKeyword = "";
    /**
     * Null until the second event, so the first search always counts as new.
     */
    private String mOldKeyword;
    LocalTransCodeHistoryRepository repository = new LocalTransCodeHistoryRepository();
    /**
     * True from onStartSearch until success or error; it decides between the empty view and the
     * footer spinner.
     */
    private boolean isLoadingSpider = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set first so that callbacks arriving after this point return early.
        isDestroy = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Values are sparse: 0, 2, 4 and 5. setState returns without changing anything for any other
     * value.
     */
    public interface State {
        int STATE_START_LOADING = 0;
        // 显示搜索内容 正常显示
        int STATE_SHOW_CONTENT_NORMAL = 2;
        // 显示搜索内容 收起弹窗
        int STATE_SHOW_CONTENT_SHRINK = 4;
        // 显示空内容界面
        int STATE_SHOW_NO_CONTENT_VIEW = 5;
    }

    /**
     * Lets lint flag ints outside State passed to setState or stored in mCurrentState.
     */
    @IntDef({State.STATE_START_LOADING, State.STATE_SHOW_CONTENT_NORMAL, State.STATE_SHOW_CONTENT_SHRINK, State.STATE_SHOW_NO_CONTENT_VIEW})
    public @interface LoadingState {
    }

    /**
     * Shows the panels for a state, then keeps the state being left in oldState. For example,
     * going from NORMAL to SHRINK leaves oldState NORMAL and mCurrentState SHRINK, and applying
     * SHRINK again then sets oldState to SHRINK, which is why the restore paths turn a remembered
     * shrink into normal.
     */
    public void setState(@LoadingState int loadingState) {
        if (isDestroy) {
            return;
        }
        switch (loadingState) {
            case State.STATE_START_LOADING:
                initUIState();
                showLoadView();
                break;
            case State.STATE_SHOW_CONTENT_NORMAL:
                checkUIState();
                showContentNormalView();
                break;
            case State.STATE_SHOW_CONTENT_SHRINK:
                showContentShrinkView();
                break;
            case State.STATE_SHOW_NO_CONTENT_VIEW:
                showContentNullView();
                break;
            default:
                return;
        }
        if (oldState != mCurrentState) {
            oldState = mCurrentState;
        }
        mCurrentState = loadingState;
    }

    /**
     * Defaults to 0, which is STATE_START_LOADING.
     */
    int oldState;

    private void initUIState() {
        // Loading always shows the sheet expanded and dimmed, whatever the user did before.
        isExpand = true;
        gesturesView.setExpand(true);
        changeDark(true);
    }

    private void checkUIState() {
        // The normal state keeps the backdrop matched to the current expansion.
        changeDark(isExpand);
    }

    private void showLoadView() {
        mLlLoadingView.setVisibility(View.VISIBLE);

        mLlBottomLoading.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
        mLlContentNullView.setVisibility(View.GONE);
    }

    private void showContentNormalView() {
        mLlLoadingView.setVisibility(View.GONE);
        if (isLoadingSpider) {
            mLlBottomLoading.setVisibility(View.VISIBLE);
        } else {
            mLlBottomLoading.setVisibility(View.GONE);
        }
        mFlContent.setVisibility(View.VISIBLE);
        mLlContentNullView.setVisibility(View.GONE);

        // Sets the list to the height cached in onCreateView.
        mRvList.getLayoutParams().height = maxRvHeight;
    }

    private void showContentShrinkView() {
        // Shrinking hides every panel, leaving only the header strip.
        mLlLoadingView.setVisibility(View.GONE);
        mLlBottomLoading.setVisibility(View.GONE);

        mFlContent.setVisibility(View.GONE);
        mLlContentNullView.setVisibility(View.GONE);
    }

    private void showContentNullView() {
        mLlContentNullView.setVisibility(View.VISIBLE);

        mLlLoadingView.setVisibility(View.GONE);
        mLlBottomLoading.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
    }

    private int maxRvHeight;

    //弹窗收起或展开时候的动画
    int mExpandedRootHeight;

    /**
     * Toggles the sheet with a 500 ms slide. Collapsing moves it down by its height minus the
     * header strip, which is 68 per 375 of screen width: a 1080 px wide screen gives 195 px, so a
     * 1200 px sheet moves 1005 px.
     */
    void onDialogShrinkOrExpand() {
        if (isExpand) {
            mExpandedRootHeight = mClRoot.getHeight();
            // The gesture view gets the same travel distance, so later drags line up with this
            // animation.
            gesturesView.setContentHeight(mExpandedRootHeight - getTopRectHeight());
            int moveY = mClRoot.getHeight() - (int) (ScreenUtils.getScreenWidth(getContext()) / 375f * 68);
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, moveY);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            anim.setDuration(500);
            mClRoot.startAnimation(anim);
            isExpand = false;
            gesturesView.setExpand(false);
            changeDark(false);
        } else {
            // The expand slide starts offset by the difference between the recorded expanded
            // height and the current height, and ends at rest.
            int moveY = mExpandedRootHeight - mClRoot.getHeight();
            TranslateAnimation anim = new TranslateAnimation(0, 0, moveY, 0);

            if (oldState == State.STATE_SHOW_CONTENT_SHRINK) {
                oldState = State.STATE_SHOW_CONTENT_NORMAL;
            }

            // Made visible before the slide starts so the list moves in with the sheet.
            mFlContent.setVisibility(View.VISIBLE);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    changeDark(true);
                    // The state is chosen when the slide starts, so the content is already in
                    // place as the sheet rises.
                    if (!isLoadingSpider && mOriginalList.size() == 0) {
                        setState(State.STATE_SHOW_NO_CONTENT_VIEW);
                    } else {
                        setState(oldState);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            anim.setDuration(500);
            mClRoot.startAnimation(anim);
            isExpand = true;
            gesturesView.setExpand(true);
        }
    }

    @OnClick(R.id.mQueryMore)
    void onQueryMore() {
        String keyword = mKeyword;
        if (!mKeyword.contains("小说")) {
            keyword = String.format("%s 小说", mKeyword);
        }
        EventBus.getDefault().post(new SearchRestoreEvent(keyword));
    }

    @OnClick(R.id.tv_no_content)
    void onJumpToQQ() {
        IntentUtils.jumpToQQGroupCard(getActivity(), "100000000");
    }


    public void show(FragmentManager fragmentManager, int layoutId) {
        // The backdrop is re-applied for the current expansion before the show transaction is
        // committed.
        if (isExpand) {
            changeDark(true);
        } else {
            changeDark(false);
        }
        fragmentManager.beginTransaction().show(this).commit();
    }

    /**
     * Hides the fragment without removing it, so the lists, keyword and state remain for the next
     * show.
     */
    public void hide(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(this);
        ft.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebVisibleEvent(WebSearchVisibleEvent event) {
        // Keeps the previous keyword before replacing it so getSpiderContentByNew can detect a
        // repeated search.
        mOldKeyword = mKeyword;
        mKeyword = event.getKeyword();
        getSpiderContentByNew(mKeyword);
    }

    private int topRectHeight;

    private int getTopRectHeight() {
        // Computed on first use from the application context and cached; a result of 0 would be
        // recomputed on each call.
        if (topRectHeight == 0) {
            topRectHeight = (int) (ScreenUtils.getScreenWidth(App.getAppContext()) / 375f * 68);
        }
        return topRectHeight;
    }

    private Comparator<TransCodeBookEntity> comparator = (u1, u2) -> u1.getWeight() - u2.getWeight();

}
