/*
 * Shows the user's bookshelf as a three-column grid with pull-to-refresh and load-more paging, an
 * edit mode for selecting, deleting and renaming books, and a message strip or image banner at the
 * top. loadData asks the presenter for the book list and the message info, and the presenter
 * answers through the view callbacks refreshBookLists, showMoreBookLists and showLetterShowInfo.
 * EventBus events posted elsewhere reload the list, toggle edit mode or open the transcode URL
 * dialog; the fragment registers for them in initView and unregisters in onDestroyView. Opening a
 * book sets isFromReader, and the next onResume consumes that flag to decide whether to show the
 * invite hint dialog once.
 */
package com.evnevan.main.bookshelf.tab;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.widget.ReadNovelPreLoadCallBack;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.global.GlobalDataRecording;
import com.evnevan.main.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.letter.LetterDetailsActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.config.SpConfig;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.BottomTabLayoutShowHideEvent;
import com.evnevan.support.event.EventGoRecommendTab;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.event.UpdateBookEditEvent;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.event.UpdateBookTransCodeEvent;
import com.evnevan.support.widget.dialog.EditBookNameDialog;
import com.evnevan.support.widget.dialog.InvitedHintDialog;
import com.evnevan.support.widget.dialog.TransCodeOpenUrlDialog;
import com.evnevan.support.widget.itemdecoration.DividerGridSpacingItemDecoration;
import com.brisafen.base.BaseTabFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.PackageUtil;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.maintranscode.IBooksTransUrlToNovelCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabBookShelfFragment extends BaseTabFragment<TabBookShelfContract.View, TabBookShelfPresenter>
        implements TabBookShelfContract.View {

    /**
     * Preference key that is written as true just before a regular book (neither local nor
     * transcoded) is opened from the shelf.
     */
    public static final String CLICK_TO_READ = "CLICK_TO_READ";

    private BookShelfAdapter mAdapter;

    @BindView(R.id.ic_sj_tz)
    ImageView ivIcon;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ll_banner)
    ImageView ivBanner;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;


    @BindView(R.id.layout_edit_header)
    View mLayoutEditHeader;
    @BindView(R.id.layout_shelf_header)
    View mLayoutShelfHeader;
    @BindView(R.id.mTvDelete)
    TextView mTvDelete;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_bottom)
    ViewGroup mLlBottom;
    @BindView(R.id.net_error_layout)
    View mNetError;
    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;
    @BindView(R.id.tv_edit_book_name)
    TextView mTvEditName;

    @BindView(R.id.iv_edit_name)
    ImageView mIvEditName;

    /**
     * Mirrors the last count passed to showDeleteNum; renaming is only allowed when this is
     * exactly 1.
     */
    private int selectCount;

    /**
     * 当前是否处于编辑状态
     */
    private boolean mIsEditing;
    /**
     * Becomes true once a full list has been delivered; after that visibleLoadData no longer
     * reloads when the tab becomes visible.
     */
    private boolean isSuccessInit;

    @OnClick(R.id.ll_message)
    void goLetterDetails() {
        // Does nothing until showLetterShowInfo has stored a bean. Image-type messages open their
        // web target, and other types open the letter details screen only when the id is not -1.
        if (letterShowBean != null) {
            if ("img".equals(letterShowBean.getShowType())) {
                jumpTo(letterShowBean.getWeb());
            } else {
                if (letterShowBean.getId() != -1) {
                    LetterDetailsActivity.start(getContext(), letterShowBean.getId());
                }
            }
        }
    }


    /**
     * 前往系统设置
     */
    @OnClick(R.id.iv_setting)
    void goSetting() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @OnClick(R.id.tv_finish_edit)
    void onFinishedEditing() {
        showEditState(false);
    }

    @OnClick(R.id.mLlSelect)
    void onAllSelect() {
        // The presenter changes the selection flags on the items, and any number of rows may
        // change, so the whole list is redrawn.
        mPresenter.onAllSelect();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.mTvDelete)
    void onDelete() {
        mPresenter.onDeleteSelect(false);
    }

    @OnClick(R.id.iv_edit)
    void onEdit() {
        showEditState(true);
    }

    @OnClick(R.id.iv_search)
    void onSearch() {
        SearchActivity.start(getActivity(), "", "shelf");
    }

    @OnClick(R.id.ll_edit_book_name)
    void onEditBookName() {
        // Guarded by selectCount, so with zero or several books selected the tap is ignored;
        // showDeleteNum greys the control out in those cases.
        if (mAdapter == null || selectCount != 1) {
            return;
        }
        List<BookShelfItem.ListBean> data = mAdapter.getData();
        for (BookShelfItem.ListBean bean : data) {
            if (bean.isSelected()) {
                // The dialog is created lazily on first use and then reused, and setId retargets
                // it to the currently selected book each time.
                if (editBookNameDialog == null) {
                    editBookNameDialog = new EditBookNameDialog(getActivity(), bean.getId());
                }
                editBookNameDialog.setId(bean.getId());
                editBookNameDialog.show();

            }
        }
    }

    private LetterShowBean letterShowBean;

    @Override
    public void showLetterShowInfo(LetterShowBean letterShowBean) {
        // Skips everything when the Config time check says the message should not be shown yet, or
        // when the fragment is detached.
        if (!Config.checkShowLastShowMessageTime()){
            return;
        }

        if (getContext() == null) {
            return;
        }
        this.letterShowBean = letterShowBean;
        String intro = letterShowBean.getIntro();
        // The message row is made visible only when there is intro text; otherwise it keeps its
        // current visibility.
        if (intro != null) {
            tvMessage.setText(intro);
            tvMessage.setSelected(true);
            llMessage.setVisibility(View.VISIBLE);
        }

        // Image-type messages load the image into the banner with Glide and hide the text and
        // icon; every other type does the reverse.
        if ("img".equals(letterShowBean.getShowType())) {
            Glide.with(getActivity())
                    .load(letterShowBean.getImgUrl())
                    .into(ivBanner);
            ivBanner.setVisibility(View.VISIBLE);

            tvMessage.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
        } else {
            ivBanner.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLetterDetail(LetterDetailsBean letterDetailsBean) {

    }

    /**
     * Switches between browsing and edit mode and keeps the header, the adapter, the bottom bar
     * and the app's tab bar in step.
     */
    private void showEditState(boolean state) {
        if (state) {
            /*如果进入编辑状态,禁用下拉刷新*/
            mSmartRefreshLayout.setEnableRefresh(false);
        } else {
            mSmartRefreshLayout.setEnableRefresh(true);
        }
        mLayoutEditHeader.setVisibility(state ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the shelf header's space, so the edit header replaces
        // it without the list shifting.
        mLayoutShelfHeader.setVisibility(state ? View.INVISIBLE : View.VISIBLE);

        // The selection is cleared on every switch, so books picked in one edit session are not
        // still selected in the next one.
        mPresenter.clearSelectState();
        mAdapter.setEditing(state);
        mAdapter.notifyDataSetChanged();
        mIsEditing = state;
        // Hides the app's bottom tab bar while editing, so this fragment's own action bar in
        // mLlBottom takes its place.
        EventBus.getDefault().post(new BottomTabLayoutShowHideEvent(!state));
        mLlBottom.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeleteNum(int num) {
        // The view may not be bound yet when the presenter reports, so the update is dropped in
        // that case.
        if (mTvDelete == null) {
            return;
        }
        this.selectCount = num;
        mTvDelete.setText(StringUtil.format(R.string.format_history_delete_num, num));
        if (getActivity() != null) {
            // The rename control looks enabled only for a single selection. For example, selecting
            // a second book gives num 2, the control fades, and onEditBookName then returns early.
            if (num == 1) {
                mTvEditName.setTextColor(ContextCompat.getColor(getActivity(), R.color.color222329));
                mIvEditName.setImageResource(R.mipmap.iv_edit_name);
                mIvEditName.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color222329));
            } else {
                mTvEditName.setTextColor(ContextCompat.getColor(getActivity(), R.color.color202124_op40));
                mIvEditName.setImageResource(R.mipmap.iv_edit_name);
                mIvEditName.setColorFilter(ContextCompat.getColor(getActivity(), R.color.color909194));

            }
        }
    }

    @Override
    public void deleteBookSuccess() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadHotWordSuc(String hotWordStr) {
    }

    @Override
    public void refreshBookLists() {
        refreshBookList();
    }

    private EditBookNameDialog editBookNameDialog;

    private TransCodeOpenUrlDialog transCodeOpenUrlDialog;

    @Override
    protected int getContentView() {
        return R.layout.frg_book_shelf;
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);

        // Created once per view. Its listener receives the URL the user entered and starts
        // transcoding with it.
        transCodeOpenUrlDialog = new TransCodeOpenUrlDialog(getActivity());
        transCodeOpenUrlDialog.setOnClickDisagreeListener(new TransCodeOpenUrlDialog.OnClickOpenUrlListener() {
            @Override
            public void openUrl(String orUrl) {
                startTranCode(orUrl);
            }
        });

        initRecyclerView();
        initSmartRefreshLayout();
    }

    /**
     * Shows the loading indicator and starts two SDK calls on the same URL: a preload and a
     * conversion attempt.
     */
    private void startTranCode(String target) {
        showLoading();
        try {
            ReadNovelSdk.INSTANCE.proLoadTransCodeBook(target, new ReadNovelPreLoadCallBack() {
                @Override
                public void success() {
                    // The callback can arrive after the fragment is detached; in that case it
                    // returns before opening anything.
                    if (getActivity() == null){
                        return;
                    }
                    dismissLoading();

                    /*开始才能的阅读模块*/
                    ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), target);

                    if (transCodeOpenUrlDialog != null) {
                        transCodeOpenUrlDialog.dismiss();
                    }

                    // Marks that a reader was opened, so the next onResume may show the invite
                    // hint.
                    isFromReader = true;
                }

                @Override
                public void error() {
                    ToastUtil.show("进入阅读模式失败");
                    dismissLoading();
                }
            });

            // Only the error path of this call acts. Like the preload error, it shows a failure
            // toast and removes the loading indicator.
            XATSCodeSDK.getInstanceSdk().tryToObtainAppointUrlToNovel(target, new IBooksTransUrlToNovelCallback() {
                @Override
                public void onError(Throwable throwable) {
                    ToastUtil.show("进入阅读模式失败");
                    dismissLoading();
                }

                @Override
                public void onSuccess(XAContent content, List<XACatalog> currentXACatalogList) {
                }
            });
        } catch (Exception e) {
            // Only catches exceptions thrown while starting the calls, not failures reported later
            // through the callbacks.
            e.printStackTrace();
        }
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Both gestures go to the presenter, which answers through refreshBookLists for a refresh
        // and showMoreBookLists for a further page.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Books are laid out three per row.
        mRvBookList.setLayoutManager(new GridLayoutManager(activity, 3));
        DividerGridSpacingItemDecoration dividerItemDecoration = new DividerGridSpacingItemDecoration(getContext(), R.drawable.divider_h_white_27dp, R.drawable.divider_v_white_1dp);
        mRvBookList.addItemDecoration(dividerItemDecoration);
        ((SimpleItemAnimator) mRvBookList.getItemAnimator()).setSupportsChangeAnimations(false);

        mAdapter = new BookShelfAdapter();
        mAdapter.bindToRecyclerView(mRvBookList);
        mRvBookList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookShelfItem.ListBean bookShelfItem = mAdapter.getItem(position);
            FragmentActivity fragmentActivity = getActivity();

            if (bookShelfItem == null || fragmentActivity == null) {
                return;
            }
            // In edit mode a tap toggles the item's selection and recounts the selection through
            // the presenter, which also updates the delete label and the rename control.
            if (mIsEditing) {
                bookShelfItem.setSelected(!bookShelfItem.isSelected());
                mAdapter.notifyItemChanged(position);
                showDeleteNum(mPresenter.getDeleteNum());
            } else {
                boolean isTransCodeBook = bookShelfItem.isTransCodeBook();

                TransCodeBookShelfEntity entity = bookShelfItem.getEntity();
                // The book opens according to its kind: local imports open by file path,
                // transcoded books by catalog URL, and others by book id with their cover. If
                // there is no entity, nothing opens, but the tap is still tracked and still sets
                // isFromReader.
                if (entity != null) {

                    if (bookShelfItem.isLocalBook()) {
                        ReadNovelSdk.INSTANCE.getInstance().openLocalImportBook(fragmentActivity, entity.getLocalPath(), 0);
                        // A local book returns here, so it is neither tracked nor marked as coming
                        // back from the reader.
                        return;
                    } else {
                        if (isTransCodeBook) {
                            ReadNovelSdk.INSTANCE.openTransCodeBook(activity, entity.getCatalogUrl());
                        } else {
                            SPUtil.putBoolean(CLICK_TO_READ, true);
                            ReadNovelSdk.INSTANCE.getInstance().withBookCover(bookShelfItem.getCover())
                                    .openBook(fragmentActivity, bookShelfItem.getBookId(), 0, true);
                        }
                    }
                }
                // 书籍点击
                String bookName = bookShelfItem.getName();
                // Records the book name and whether the book is transcoded or regular.
                TrackHelper.track(activity, "event_book_shelf_book_click", new HashMap<String, Object>(2) {
                    {
                        put("bookName", bookName);
                        put("type", isTransCodeBook ? "转码" : "正版");
                    }
                });
                isFromReader = true;
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press outside edit mode enters it and consumes the event; inside edit
                // mode it is left to other handlers.
                if (!mIsEditing) {
                    showEditState(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Loads the book list and the top message; their results arrive later through the view
        // callbacks.
        mPresenter.loadBookListsByDialog();
        mPresenter.loadLetterShowInfo();
    }

    @Override
    protected TabBookShelfPresenter createPresenter() {
        return new TabBookShelfPresenter();
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @Override
    public void refreshBookLists(List<BookShelfItem.ListBean> list) {
        // Any successful full load counts as initialised, even when the list is empty.
        isSuccessInit = true;
        mAdapter.setNewData(list);
        // The first argument is 0 here and 1 in showMoreBookLists, which tells the refresh finish
        // apart from the load-more finish. The emptiness flag is passed as the last argument.
        mSmartRefreshLayout.finish(0, true, list.isEmpty());
        checkEmptyView();
        // New data comes with no selection, so the delete label resets to a count of 0.
        mTvDelete.setText(StringUtil.format(R.string.format_history_delete_num, 0));
        // An empty shelf turns off both refresh and load-more. A non-empty shelf turns load-more
        // back on, and refresh too unless edit mode is active.
        if (list.isEmpty()) {
            mSmartRefreshLayout.setEnableRefresh(false);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableRefresh(!mIsEditing);
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        // After the list is shown, the presenter is given the adapter and this page. The global
        // record always gets the adapter's whole list, not just this page.
        mPresenter.loadUpdateData(mAdapter, list);
        GlobalDataRecording.INSTANCE.changeBookList(mAdapter.getData());
    }

    private void checkEmptyView() {
        // The empty view is installed only once; later calls find it already set and change
        // nothing.
        if (mAdapter.getEmptyViewCount() == 0) {
            mAdapter.setEmptyView(R.layout.empty_shelf);
            // The empty-shelf button leaves edit mode first, so the tab bar comes back, and then
            // asks for the recommend tab.
            mAdapter.getEmptyView().findViewById(R.id.tv_go_to_shelf).setOnClickListener(v -> {
                showEditState(false);
                EventBus.getDefault().post(new EventGoRecommendTab());
            });
            ((TextView) mAdapter.getEmptyView().findViewById(R.id.tvContent)).setText("书架中没有任何书籍!去书城添加吧");
            ((TextView) mAdapter.getEmptyView().findViewById(R.id.tv_go_to_shelf)).setText("去书城");
        }
    }


    @Override
    public void showMoreBookLists(List<BookShelfItem.ListBean> list) {
        // Appends the page to the data already shown. An empty page still finishes the load-more
        // with its emptiness flag set.
        mAdapter.addData(list);
        mSmartRefreshLayout.finish(1, true, list.isEmpty());
        checkEmptyView();
        mPresenter.loadUpdateData(mAdapter, list);
        GlobalDataRecording.INSTANCE.changeBookList(mAdapter.getData());
    }

    /**
     * 打开转码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookTransCodeEvent(UpdateBookTransCodeEvent event) {
        // Another screen asks, by this event, for the transcode URL dialog to open.
        if (transCodeOpenUrlDialog != null) {
            transCodeOpenUrlDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookEditEvent(UpdateBookEditEvent event) {
        // Each event flips edit mode, whichever state it is in.
        showEditState(!mIsEditing);

        // 编辑删除书籍点击次数
        TrackHelper.track(activity, "event_book_shelf_delete_book_click");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookShelfListEvent(UpdateBookShelfListEvent event) {
        refreshBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        refreshBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccessEvent event) {
        refreshBookList();
    }

    /**
     * Resets the presenter's state before reloading. Login, logout, list-update events and the
     * presenter's refreshBookLists callback all come through here.
     */
    private void refreshBookList() {
        mPresenter.resetConfig();
        mPresenter.loadBookLists();

    }

    /**
     * Set when a book or a transcoded reader is opened, and cleared by checkShowHintDialog on the
     * next resume.
     */
    private boolean isFromReader = false;

    @Override
    public void onResume() {
        super.onResume();
        checkShowHintDialog();
    }

    private void checkShowHintDialog() {
        // The hint is considered only when the ad controller's share setting says the share tab is
        // shown.
        if (!AdController.SHARE_TAB_SHOW.equals(AdController.getInstance().getShareIsShowTab())){
            return;
        }

        if (!isFromReader){
            return;
        }

        // Cleared at once, so each return from the reader leads to at most one check.
        isFromReader = false;

        // 安装起始时间
        long firstInstallTime = PackageUtil.getFirstInstallTime(getContext());

        boolean showHintDialog = SPUtil.getBoolean(SpConfig.INSTANCE.getKEY_IS_SHOW_INVITED_HINT(), false);

        // 已经超过了 安装时间 两天
        boolean isOverTime = (System.currentTimeMillis() - firstInstallTime) > (1000 * 60 * 60 * 24 * 2);

        // The persisted flag means the dialog appears at most once per install, and only after the
        // two-day mark.
        if (isOverTime && !showHintDialog) {
            // requireNonNull throws if the fragment has no context at this point.
            new InvitedHintDialog(Objects.requireNonNull(getContext()))
                    .setOnConfirmListener(() -> {
                        // 页面跳转 & 打点
                        MaJiaActivity.startActivityWithAction(getContext(), MaJiaActivity.ACTION_CHANGE_PAGE, 2);
                        TrackHelper.track(requireContext(), "Share_popups");
                        return null;
                    })
                    .show();
            // Saved as soon as the dialog is shown, whether or not the user confirms.
            SPUtil.putBoolean(SpConfig.INSTANCE.getKEY_IS_SHOW_INVITED_HINT(), true);

        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, so a recreated view does not register the same
        // instance twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected View setNetErrorView() {
        return mNetError;
    }

    @Override
    protected void visibleLoadData() {
        // Reloads on becoming visible only until the first full list has been delivered.
        if (!isSuccessInit) {
            loadData();
        }
    }
}
