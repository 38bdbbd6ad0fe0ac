/*
 * Shows web search results from the transcode SDK in a panel that sits over the search screen. A
 * WebSearchVisibleEvent starts the search, and results arrive in batches that are added to the
 * list. setState picks which of four panels is visible: loading, result list, no results, or all
 * hidden when collapsed. oldState remembers the last state so that expanding can bring it back.
 * The panel collapses to a top strip when the space above it is touched or when a drag through
 * NewGesturesView dismisses it, and isExpand tracks which of the two it is in. Tapping a result
 * preloads the book through ReadNovelSdk behind a loading dialog, records history on success, and
 * greys the row once the load ends.
 */
package com.evnevan.main.bookshelf.search.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.evnevan.BuildConfig;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.bookshelf.search.SearchConfig;
import com.evnevan.support.event.SearchShowHistoryEvent;
import com.evnevan.support.event.WebSearchVisibleEvent;
import com.evnevan.support.widget.dialog.TransCodeFailedDialog;
import com.evnevan.util.TrackUtils;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.ScreenUtils;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.dialog.SearchLoadingDialog;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XATransCodeBookEntity;
import com.xa.transcode.spider.ISearchBookSequenceCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模态对话框
 */
public class TransCodeWebDialogFragment extends Fragment {
    public static final String TAG = TransCodeWebDialogFragment.class.getSimpleName();

    /**
     * Lint uses this to limit setState to the four State constants. Any other value falls to
     * setState's default branch, which returns after mCurrentState has already been overwritten,
     * without changing any panel or oldState.
     */
    @IntDef({State.STATE_START_LOADING, State.STATE_SHOW_CONTENT_NORMAL,
            State.STATE_SHOW_CONTENT_SHRINK, State.STATE_SHOW_NO_CONTENT_VIEW})
    public @interface LoadingState {
    }

    /**
     * The values are 0, 2, 4 and 5. Only these four appear in the switch in setState.
     */
    public interface State {
        int STATE_START_LOADING = 0; //开始加载
        int STATE_SHOW_CONTENT_NORMAL = 2; //正常显示
        int STATE_SHOW_CONTENT_SHRINK = 4; //收缩状态
        int STATE_SHOW_NO_CONTENT_VIEW = 5; // 没有搜索到内容
    }

    /**
     * Row shown under the list while the search is still running in the normal state. Clicking it
     * also closes the dialog through onClick.
     */
    @BindView(R.id.ll_bottom_loading)
    LinearLayout mLlBottomLoading;
    /**
     * Container for the result list. It is visible only in the normal state, and
     * onDialogShrinkOrExpand also shows it when it starts an expand.
     */
    @BindView(R.id.fl_content)
    LinearLayout mFlContent;
    /**
     * Area above the panel. Touching it while expanded collapses the panel.
     */
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Data list handed to the adapter. mAdapter.addData appends each batch to it, so it grows
     * together with mOriginalList and both are cleared at the start of each search.
     */
    private List<TransCodeBookEntity> mSubLists = new ArrayList<>();
    /**
     * Every result received for the current keyword. Its size drives the title count and the check
     * for no results.
     */
    private List<TransCodeBookEntity> mOriginalList = new ArrayList<>();
    BaseQuickAdapter<TransCodeBookEntity, BaseViewHolder> mAdapter;

    @BindView(R.id.v_top_rect)
    View vTopRect;
    @BindView(R.id.cl_root)
    ViewGroup mClRoot;
    @BindView(R.id.ll_root)
    ViewGroup mLlRoot;
    @BindView(R.id.ll_loading_view)
    LinearLayout mLlLoadingView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_content_null)
    LinearLayoutCompat mLlContentNullView;

    private Unbinder mUnbinder;
    private View mRoot;
    /**
     * Adapter positions whose preload has ended, either in success or in error. Rows at these
     * positions are drawn grey. A row tapped twice is added twice, which contains() still handles.
     */
    List<Integer> mTranscodePosList = new ArrayList<>();
    /**
     * 60% of screen height, fixed in onCreateView. For example, a 2000 px screen gives 1200 px for
     * the list.
     */
    private int maxRvHeight;
    /**
     * Root height captured just before a collapse. The next expand animation starts from an offset
     * based on it.
     */
    int mExpandedRootHeight;

    private int mCurrentState = State.STATE_START_LOADING; //当前状态
    private boolean isExpand = true;//是否展开状态
    /**
     * Created in onViewCreated. initUIState, the space touch handler and onDialogShrinkOrExpand
     * all call it, so a loading state or a collapse requested before then has nothing to act on.
     */
    private NewGesturesView gesturesView;

    /**
     * Set in onDestroyView so that SDK callbacks arriving later return without touching released
     * views.
     */
    private boolean isDestroy;
    private boolean canConsumeSpaceEvent = true;   // 是否可消耗控件的监听事件
    private String mKeyword = ""; //关键字
    /**
     * Compared with the new keyword so that the SDK is told whether to stop the previous search.
     */
    private String mOldKeyword; //上一次的关键字
    LocalTransCodeHistoryRepository repository = new LocalTransCodeHistoryRepository();
    /**
     * True from onStartSearch until onSuccessSearch, which the error path also reaches. It decides
     * whether the bottom loading row shows and whether an empty list means no results yet or none
     * at all.
     */
    private boolean isLoadingSpider = false;//是否是正在链接爬虫

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frg_trans_code_dialog_new, container, false);
        mUnbinder = ButterKnife.bind(this, mRoot);
        isDestroy = false;
        // For example, 2000 px × 0.60 gives 1200 px, which showContentNormalView applies as the
        // list height.
        maxRvHeight = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.60f);
        // The dialog must exist before setOperateListener, which dereferences it.
        mLoadingDialog = new SearchLoadingDialog(requireContext());
        setOperateListener();
        // Matches the initial mCurrentState of STATE_START_LOADING.
        showLoadView();
        return mRoot;
    }

    protected SearchLoadingDialog mLoadingDialog;

    /**
     * When the loading dialog is closed, isCancelLoading makes the pending preload callbacks
     * return early. The next item click resets the flag.
     */
    private void setOperateListener() {
        mLoadingDialog.setOnCloseListener(new SearchLoadingDialog.OnCloseListener() {
            @Override
            public void onClickClose() {
                isCancelLoading = true;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Drag gestures on the root are routed through these callbacks.
        gesturesView = new NewGesturesView(mClRoot, new NewGesturesView.DefaultGesturesListener() {
            // While the first batch is loading, drag gestures are refused.
            @Override
            public boolean unableTouch() {
                //开始加载时不允许操作
                return mCurrentState == State.STATE_START_LOADING;
            }

            // A drag dismiss lands in the shrink state, which hides all four panels while the
            // collapsed strip stays visible.
            @Override
            public void onTouchDismiss() {
                isExpand = false;
                changeDark(false);
                setState(State.STATE_SHOW_CONTENT_SHRINK);
            }

            @Override
            public void onTouchShow() {
                isExpand = true;
                changeDark(true);
            }

            // Runs before a drag expand. A remembered shrink state becomes normal so that the
            // panels reappear. For example, a search that finished with zero results shows the
            // no-content view instead.
            @Override
            public void preShowTouch() {
                if (oldState == State.STATE_SHOW_CONTENT_SHRINK) {
                    oldState = State.STATE_SHOW_CONTENT_NORMAL;
                }
                //当前是否还在加载数据或者已有数据，如果都不是那么显示无数据状态
                if (!isLoadingSpider && mOriginalList.size() == 0) {
                    setState(State.STATE_SHOW_NO_CONTENT_VIEW);
                } else {
                    setState(oldState);
                }
            }

            // After a dismiss, the top strip height is kept visible however far the drag went.
            @Override
            public int getTouchDismissRetainHeight(float totalScroll) {
                return getTopRectHeight();
            }
        });

        // This handler runs for every MotionEvent. The first one while expanded collapses the
        // panel and consumes the touch. Later events, once collapsed, return false so they pass
        // through to the views below.
        mSpace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isExpand) {
                    changeDark(false);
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

        // The adapter must exist before any search callback calls mAdapter.
        initRecyclerView();

        // Registering comes after gesturesView and the adapter are ready, because
        // onWebVisibleEvent reaches both. onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    private void onLoadAddSpider(List<TransCodeBookEntity> list) {
        loadAddList(list);
    }

    /**
     * Appends one batch of results. Null or empty batches and batches after destroy are ignored.
     * The first non-empty batch moves the panel from loading or no-content to normal and records
     * the dialog-shown event. Later batches reapply the normal state only when the count crosses
     * 4, for example from 3 to 6, and never while collapsed.
     */
    private void loadAddList(List<TransCodeBookEntity> list) {
        if (isDestroy) {
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        int oldSize = mOriginalList.size();
        //给结果绑定权重
        SearchConfig.bindUrlWeight(list);
        mOriginalList.addAll(list);
        int newSize = mOriginalList.size();

        mAdapter.addData(list);
        // The title always shows the running total, such as "共有6个搜索结果" after batches of 3 and 3.
        mTvTitle.setText(String.format(Locale.getDefault(), "共有%d个搜索结果", mOriginalList.size()));
        if (mCurrentState != State.STATE_SHOW_CONTENT_NORMAL && mCurrentState != State.STATE_SHOW_CONTENT_SHRINK) {
            setState(State.STATE_SHOW_CONTENT_NORMAL);
            TrackHelper.track(getContext(),"event_show_transcode_dialog");
        } else {
            if (oldSize <= 4 && newSize > 4 && mCurrentState != State.STATE_SHOW_CONTENT_SHRINK) {
                setState(State.STATE_SHOW_CONTENT_NORMAL);
            }

        }

    }

    /**
     * The dark translucent backdrop is used only when it is requested and a context is attached.
     * Otherwise the color is 0, which is fully transparent.
     */
    private void changeDark(boolean isDark) {
        if (isDark && getContext() != null) {
            mLlRoot.setBackgroundColor(getContext().getResources().getColor(R.color.candou_app_color_black_30_trans_70));
        } else {
            mLlRoot.setBackgroundColor(0);
        }

    }

    /**
     * 实时构建
     */
    private void getSpiderContentByNew(String keyword) {
        boolean forceTerminatePreviousObtain = true;
        isExpand = true;
        gesturesView.setExpand(true);

        // The first search has a null mOldKeyword and so always forces termination. Repeating
        // "abc" after "abc" does not.
        if (mOldKeyword != null && mOldKeyword.equals(keyword)) {
            forceTerminatePreviousObtain = false;
        }

        XATSCodeSDK
                .getInstanceSdk()
                .obtainBooksRosterBySequence(forceTerminatePreviousObtain, keyword, new ISearchBookSequenceCompleteListener() {
                    @Override
                    public void onStartSearch() {
                        // The loading state and all three lists are reset, so results from a
                        // previous keyword are cleared at the start of each search.
                        setState(State.STATE_START_LOADING);
                        mOriginalList.clear();
                        mSubLists.clear();
                        mTranscodePosList.clear();
                        mAdapter.notifyDataSetChanged();
                        isLoadingSpider = true;
                    }

                    @Override
                    public void onSequenceSearch(List<XATransCodeBookEntity> entities) {
                        // A null batch is skipped. Each entity is converted and its source is
                        // tracked as displayed before the batch is appended.
                        if (entities != null) {

                            List<TransCodeBookEntity> listBook = new ArrayList<>();

                            for (int i = 0; i < entities.size(); i++) {
                                TransCodeBookEntity entity =
                                        new TransCodeBookEntity(
                                                entities.get(i).getName(),
                                                entities.get(i).getUrl());
                                entity.setSource(entities.get(i).getSource());
                                listBook.add(entity);

                                TrackUtils.trackSearchResultDisplay(entities.get(i).getSource());
                            }
                            onLoadAddSpider(listBook);
                        }
                    }

                    @Override
                    public void onSuccessSearch(List<XATransCodeBookEntity> entities) {

                        try {
                            // The flag is cleared before the destroy check so that it is correct
                            // even when the view is gone.
                            isLoadingSpider = false;
                            if (isDestroy) {
                                return;
                            }

                            // While collapsed, the shrink state is left alone. Expanding later
                            // chooses between no-content and oldState.
                            if (mCurrentState != State.STATE_SHOW_CONTENT_SHRINK) {
                                if (mOriginalList.size() == 0) {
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
                        // A failed search ends as a finished one does, with what has arrived.
                        onSuccessSearch(null);
                    }
                });


        // Because the same keyword does not restart the search, the existing list is shown again.
        if (!forceTerminatePreviousObtain) {
            setState(State.STATE_SHOW_CONTENT_NORMAL);
        }
    }

    /**
     * Created on the first preload error and reused after that.
     */
    TransCodeFailedDialog mFailDialog;

    private void initRecyclerView() {

        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is bound to mSubLists, so addData and notifyDataSetChanged both work on that
        // list.
        mAdapter = new BaseQuickAdapter<TransCodeBookEntity, BaseViewHolder>(R.layout.adapter_transcode_item, mSubLists) {
            @Override
            protected void convert(BaseViewHolder helper, TransCodeBookEntity item) {
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_desc, item.getUrl());

                // Rows listed in mTranscodePosList get grey title and URL text, and other rows get
                // the normal colors. The position is read when the row is bound.
                helper.setTextColor(R.id.tv_desc, mTranscodePosList.contains(helper.getAdapterPosition()) ? Color.parseColor("#FFA8ADB4") : Color.parseColor("#B7BCC1"));

                helper.setTextColor(R.id.tv_title, mTranscodePosList.contains(helper.getAdapterPosition()) ? Color.parseColor("#FFA8ADB4") : Color.parseColor("#0F1F33"));
            }
        };

        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRvList.setAdapter(mAdapter);

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_12dp, null));
        mRvList.addItemDecoration(divider);


        // Each click clears isCancelLoading so that a cancel from an earlier tap does not suppress
        // this one.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            isCancelLoading = false;
            TransCodeBookEntity entity = mAdapter.getItem(position);
            if (entity == null) {
                return;
            }
            // Debug builds only: shows the numeric source as a label, and codes outside 1 to 4
            // show an empty label.
            if (BuildConfig.DEBUG) {
                String source = "";
                if (entity.getSource() == 1) {
                    source = "js";
                } else if (entity.getSource() == 2) {
                    source = "爬虫";
                } else if (entity.getSource() == 3) {
                    source = "运营位";
                } else if (entity.getSource() == 4) {
                    source = "后台";
                }
                ToastUtil.show("来源: " + source);
            }
            TrackUtils.trackSearchResultClick(entity.getSource());


            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            // The loading dialog stays up until one of the two callbacks dismisses it, or until
            // its close button sets isCancelLoading.
            ReadNovelSdk.INSTANCE.proLoadTransCodeBook(entity.getUrl(), new ReadNovelPreLoadCallBack() {
                @Override
                public void success() {
                    // The callback is dropped if the fragment has left its activity or the user
                    // closed the loading dialog.
                    if (getActivity() == null) return;
                    if (isCancelLoading) {
                        return;
                    }
                    //搜索记录
                    TranCodeHistoryEntity transCodeEntity = new TranCodeHistoryEntity();
                    transCodeEntity.setBookName(entity.getName());
                    transCodeEntity.setCatalogUrl(entity.getUrl());
                    transCodeEntity.setUrl(entity.getUrl());
                    transCodeEntity.setDate(DateUtils.formatTime());
                    // History is saved whenever the load was not cancelled, before checking
                    // whether the dialog is still showing.
                    repository.addTransCodeHistoryEntity(transCodeEntity);

                    // The book opens only if the loading dialog is still showing. Otherwise the
                    // load counts as broken off.
                    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), entity.getUrl());
                        TrackUtils.trackSearchClickTranscodeSuccess(entity.getSource());
                    } else {
                        TrackUtils.trackSearchClickTranscodeBreak(entity.getSource());
                    }
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }

                    // Both outcomes mark the row, so it turns grey after success as well as after
                    // failure.
                    mTranscodePosList.add(position);
                    mAdapter.notifyDataSetChanged();

                }

                @Override
                public void error() {
                    if (getActivity() == null) return;
                    // A cancelled load shows no failure dialog.
                    if (isCancelLoading) {
                        return;
                    }
                    // One failure dialog is made and reused. Its retry-search action asks the
                    // search screen to show history again through EventBus.
                    if (mFailDialog == null) {
                        mFailDialog = new TransCodeFailedDialog(getActivity());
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
                    TrackUtils.trackSearchClickTranscodeFailed(entity.getSource());
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }

                    mTranscodePosList.add(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
        });
    }

    /**
     * Late SDK callbacks become no-ops, and the loading dialog is dismissed before the views are
     * unbound and the EventBus subscription is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * The last state applied by setState. Its default of 0 is STATE_START_LOADING. Expanding
     * restores the panel to this state.
     */
    int oldState;

    /**
     * 设置当前的状态
     */
    public void setState(@LoadingState int state) {
        if (isDestroy) {
            return;
        }
        mCurrentState = state;
        switch (mCurrentState) {
            case State.STATE_SHOW_NO_CONTENT_VIEW:
                //没有数据
                showContentNullView();
                break;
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
            default:
                return;
        }
        if (oldState != mCurrentState) {
            this.oldState = mCurrentState;
        }

    }

    /**
     * Loading always shows the panel expanded with the dark backdrop.
     */
    private void initUIState() {
        isExpand = true;
        gesturesView.setExpand(true);
        changeDark(true);
    }

    /**
     * The normal state keeps the backdrop as it is: dark only if the panel is expanded.
     */
    private void checkUIState() {
        changeDark(isExpand);
    }

    /**
     * Exactly one of the four panels is visible in each of these helpers except
     * showContentShrinkView, which hides all four.
     */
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

        // The height is written straight into the layout params, so it takes effect at the next
        // layout pass.
        mRvList.getLayoutParams().height = maxRvHeight;

    }

    private void showContentShrinkView() {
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

    /**
     * 切换整个对话框的收缩/展开状态
     */
    void onDialogShrinkOrExpand() {
        if (isExpand) {
            int allHeight = mClRoot.getHeight();
            mExpandedRootHeight = allHeight;
            gesturesView.setContentHeight(allHeight - getTopRectHeight());
            int topMinRectHeight = (int) (ScreenUtils.getScreenWidth(getContext()) / 375f * 68);
            float deltaY = allHeight - topMinRectHeight;
            TranslateAnimation translate =
                    new TranslateAnimation(0, 0, 0, deltaY);
            translate.setAnimationListener(new Animation.AnimationListener() {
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
            translate.setDuration(500);
            mClRoot.startAnimation(translate);
            isExpand = false;
            gesturesView.setExpand(false);
            changeDark(false);
        } else {
            // The expand slides up from an offset of the recorded height minus the current height,
            // ending at 0.
            int allHeight = mExpandedRootHeight;

            TranslateAnimation translate =
                    new TranslateAnimation(0, 0, allHeight - mClRoot.getHeight(), 0);
            // A remembered shrink state becomes normal, so the restore in onAnimationStart shows
            // the list instead of hiding everything.
            if (oldState == State.STATE_SHOW_CONTENT_SHRINK) oldState = State.STATE_SHOW_CONTENT_NORMAL;
            mFlContent.setVisibility(View.VISIBLE);
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // State is restored when the animation starts, which lets the panels appear
                    // during the slide.
                    changeDark(true);

                    //当前是否还在加载数据或者已有数据，如果都不是那么显示无数据状态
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
            translate.setDuration(500);
            mClRoot.startAnimation(translate);
            isExpand = true;

            gesturesView.setExpand(true);
        }

    }

    /**
     * 关闭整个对话框
     */
    @OnClick(R.id.ll_bottom_loading)
    void onClick() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        ((SearchActivity) activity).hideTransCodeDialog();

    }


    /**
     * Reapplies the backdrop to match the current expand state, then commits a show transaction.
     */
    public void show(FragmentManager manager, int viewId) {
        if (isExpand) {
            changeDark(true);
        } else {
            changeDark(false);
        }
        manager.beginTransaction().show(this).commit();
    }

    public void hide(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(this);
        transaction.commit();
    }

    /**
     * Delivered on the main thread. The current keyword becomes the old one before the new search
     * starts, which is how a repeated keyword is detected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebVisibleEvent(WebSearchVisibleEvent event) {
        mOldKeyword = mKeyword;
        this.mKeyword = event.getKeyword();

        getSpiderContentByNew(mKeyword);
    }

    /**
     * Cached strip height. 0 means it has not been computed yet.
     */
    private int topRectHeight;

    /**
     * Scales 68 units of a 375-wide layout to the screen width. For example, 720 px gives
     * 720/375×68 = 130 px.
     */
    private int getTopRectHeight() {
        if (topRectHeight == 0) {
            topRectHeight = (int) (ScreenUtils.getScreenWidth(App.getAppContext()) / 375f * 68);
        }
        return topRectHeight;
    }

    /**
     * Set when the loading dialog is closed, and read by both preload callbacks to drop their
     * results.
     */
    boolean isCancelLoading = false;
}
