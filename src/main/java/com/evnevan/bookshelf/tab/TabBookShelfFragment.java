/*
 * Shows the user's bookshelf as a three-column grid with pull-to-refresh and load-more, an edit
 * mode for selecting, deleting and renaming books, a message or banner strip at the top, and a
 * dialog that opens a web link as a transcoded book. The presenter loads data and calls back into
 * the view methods (refreshBookLists, showMoreBookLists, showDeleteNum, showLetterShowInfo), while
 * the fragment forwards clicks and EventBus events to it. The shared flag mIsEditing decides
 * whether a tap opens a book or toggles its selection, and whether pull-to-refresh is allowed. The
 * EventBus registration made in initView is undone in onDestroyView, and the subscribers reload
 * the list after login, logout and list-update events.
 */
package com.evnevan.bookshelf.tab;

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
import com.evnevan.R;
import com.evnevan.bookshelf.adapter.BookShelfAdapter;
import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.bookshelf.tab.TabBookShelfContract;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.evnevan.main.mine.letter.LetterDetailsActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.event.BottomTabLayoutShowHideEvent;
import com.evnevan.support.event.EventGoRecommendTab;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.event.UpdateBookEditEvent;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.event.UpdateBookTransCodeEvent;
import com.evnevan.support.widget.TextSwitcherView;
import com.evnevan.support.widget.dialog.EditBookNameDialog;
import com.evnevan.support.widget.dialog.TransCodeOpenUrlDialog;
import com.evnevan.support.widget.itemdecoration.DividerGridSpacingItemDecoration;
import com.brisafen.base.BaseTabFragment;
import com.brisafen.support.track.TrackHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabBookShelfFragment
        extends BaseTabFragment<TabBookShelfContract.View, TabBookShelfPresenter>
        implements TabBookShelfContract.View {
    @BindView(R.id.mTvDelete)
    TextView mTvDelete;
    @BindView(R.id.mTvFinish)
    TextView mTvEditFinish;
    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.net_error_layout)
    View mNetError;// 网络错误页面
    @BindView(R.id.layout_shelf_header)
    View mLayoutShelfHeader; // 书架的头部
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ll_bottom)
    ViewGroup mLlBottom; // 底部显示栏
    @BindView(R.id.layout_edit_header)
    View mLayoutEditHeader; //编辑模式下显示的头部
    @BindView(R.id.tv_all_select)
    TextView mTvSelectAll;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.text_switcher_view)
    TextSwitcherView<String> textSwitcherView;
    @BindView(R.id.tv_edit_book_name)
    TextView mTvEditName;
    @BindView(R.id.iv_edit_name)
    ImageView mIvEditName;
    @BindView(R.id.ll_banner)
    ImageView ivBanner;
    @BindView(R.id.ic_sj_tz)
    ImageView ivIcon;

    /**
     * Preference key that this fragment sets to true just before opening a regular book by id
     * through openBook; local imports and transcoded books leave it untouched.
     */
    public static final String CLICK_TO_READ = "CLICK_TO_READ";

    private BookShelfAdapter mAdapter;

    /**
     * True while edit mode is on and changed only by showEditState; item taps, long presses and
     * the refresh switch in refreshBookLists all read it.
     */
    private boolean mIsEditing;
    /**
     * Last selection count passed to showDeleteNum; renaming is allowed only when it is exactly 1.
     */
    private int selectCount;

    private boolean isRule = false;
    /**
     * Set once the first full list arrives; after that, visibleLoadData no longer calls loadData,
     * so showing the tab again does not reload it.
     */
    private boolean isSuccessInit;

    private EditBookNameDialog editBookNameDialog;
    private TransCodeOpenUrlDialog transCodeOpenUrlDialog;
    private LocalTransCodeHistoryRepository repository = new LocalTransCodeHistoryRepository();
    /**
     * Stays null until showLetterShowInfo passes its time check, so a tap on the strip before then
     * does nothing.
     */
    private LetterShowBean letterShowBean;


    @OnClick(R.id.ll_message)
    void goLetterDetails(){
        // An "img" entry opens its web target through jumpTo, and any other entry opens the letter
        // details page by id.
        if(letterShowBean != null) {
            if("img".equals(letterShowBean.getShowType())) {
                jumpTo(letterShowBean.getWeb());
            } else {
                // An id of -1 means there is no details page, so the tap is ignored.
                if(letterShowBean.getId() != -1)
                    LetterDetailsActivity.start(getContext() , letterShowBean.getId());
            }
        }

    }


    @OnClick(R.id.image_title_setting)
    void goSetting() {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @OnClick(R.id.mTvFinish)
    void onFinishedEditing() {
        showEditState(false);
    }

    @OnClick(R.id.tv_all_select)
    void onAllSelect() {
        // The full repaint redraws every row's selection mark after the presenter marks all items
        // as selected.
        mPresenter.onAllSelect();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.mTvDelete)
    void onDelete() {
        mPresenter.onDeleteSelect(false);
    }


    @OnClick(R.id.mTvEdit)
    void onEdit() {
        showEditState(true);
    }

    /**
     * 搜索
     * */
    @OnClick(R.id.image_book_shelf)
    void onSearch() {
        SearchActivity.start(getActivity(), "", "shelf");
    }

    @OnClick(R.id.ll_edit_book_name)
    void onEditBookName() {
        if (mAdapter != null) {
            // With 0 or 2 or more books selected the tap does nothing; with exactly 1, the loop
            // finds that single selected row.
            if (selectCount == 1) {
                for (BookShelfItem.ListBean listBean : mAdapter.getData()) {
                    if (listBean.isSelected()) {
                        if (editBookNameDialog == null) {
                            // The dialog is built lazily on the first rename and kept for later
                            // ones.
                            editBookNameDialog = new EditBookNameDialog(getActivity(), listBean.getEntity().getId());
                        }
                        // The dialog is reused, so the row id is set on every call. The constructor
                        // argument only counts the first time.
                        editBookNameDialog.setId(listBean.getEntity().getId());
                        editBookNameDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void showLetterShowInfo(LetterShowBean data) {
        // If the time check in Config fails, the strip and the stored letterShowBean are left as
        // they were.
        if(!Config.checkShowLastShowMessageTime()) {
            return;
        }
        if(getContext() == null)
            return;
        this.letterShowBean = data;
        String intro = data.getIntro();
        // The strip container is made visible only when there is intro text; the image or text
        // choice below still runs either way.
        if(intro != null) {
            tvMessage.setText(intro);
            tvMessage.setSelected(true);
            llMessage.setVisibility(View.VISIBLE);
        }
        // An "img" entry replaces the text and icon with a banner image loaded by Glide, and any
        // other type shows the text and hides the banner.
        if("img".equals(data.getShowType())) {
            Glide.with(getActivity()).load(data.getImgUrl()).into(ivBanner);
            ivBanner.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
            ivIcon.setVisibility(View.GONE);
        } else {
            ivBanner.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否显示编辑状态
     */
    private void showEditState(boolean isEdit) {
        // Pull-to-refresh is off during editing; refreshBookLists also keeps it off while
        // mIsEditing is set.
        if (isEdit) {
            mSmartRefreshLayout.setEnableRefresh(false);
        } else {
            mSmartRefreshLayout.setEnableRefresh(true);
        }
        mLayoutEditHeader.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the shelf header's space in the layout, unlike GONE.
        mLayoutShelfHeader.setVisibility(isEdit ? View.INVISIBLE : View.VISIBLE);
        // Selections are cleared both on entering and on leaving edit mode, so each edit session
        // starts with nothing selected.
        mPresenter.clearSelectState();
        mAdapter.setEditing(isEdit);
        mAdapter.notifyDataSetChanged();
        mIsEditing = isEdit;
        // Hides the main bottom tab bar while editing and shows it again afterwards; mLlBottom,
        // the edit action bar, takes its place.
        EventBus.getDefault().post(new BottomTabLayoutShowHideEvent(!isEdit));
        mLlBottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeleteNum(int deleteNum) {
        // Returns early when the views are not bound, for example if the presenter calls back
        // without a view.
        if (mTvDelete == null) return;
        selectCount = deleteNum;
        mTvDelete.setText(StringUtil.format(R.string.format_history_delete_num, deleteNum));
        if (getActivity() != null) {
            // The rename entry is drawn dark only for exactly one selection, matching the check in
            // onEditBookName; for example, a count of 0 or 2 draws it faded.
            if (deleteNum == 1) {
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
    public void refreshBookLists() {
        refreshBookList();
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroyView, so each recreated view registers exactly
        // once.
        EventBus.getDefault().register(this);
        transCodeOpenUrlDialog = new TransCodeOpenUrlDialog(getActivity());
        // The listener passes the link the user entered on to startTranCode.
        transCodeOpenUrlDialog.setOnClickDisagreeListener(new TransCodeOpenUrlDialog.OnClickOpenUrlListener() {
            @Override
            public void openUrl(String link) {
                startTranCode(link);
            }
        });
        initRecyclerView();
        initSmartRefreshLayout();
    }

    private void startTranCode(final String link) {
        // Both callbacks of the ReadNovelSdk preload dismiss this loading state, so the loading
        // indicator ends whether the preload succeeds or fails.
        showLoading();
        try {

            // On success, the reader opens the link and the URL dialog closes; the null-activity
            // check covers a callback that arrives after the fragment is detached.
            ReadNovelSdk.INSTANCE.proLoadTransCodeBook(link, new ReadNovelPreLoadCallBack() {
                @Override
                public void success() {
                    if (getActivity() == null) return;
                    dismissLoading();
                    ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(), link);
                    if (null != transCodeOpenUrlDialog) {
                        transCodeOpenUrlDialog.dismiss();
                    }

                }

                @Override
                public void error() {
                    ToastUtil.show("进入阅读模式失败");
                    dismissLoading();
                }
            });


            // A second request for the same link goes to XATSCodeSDK; its success callback is
            // empty, so only its error path has an effect (a failure toast and dismissing the
            // loading indicator).
            XATSCodeSDK.getInstanceSdk().tryToObtainAppointUrlToNovel(link, new IBooksTransUrlToNovelCallback() {


                @Override
                public void onSuccess(XAContent result, List<XACatalog> results) {
                }

                @Override
                public void onError(Throwable e) {
                        ToastUtil.show("进入阅读模式失败");
                        dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Refresh and load-more go to the presenter, and their results come back through
        // refreshBookLists and showMoreBookLists.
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

    private void initRecyclerView() {
        // Three books per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        mRvBookList.setLayoutManager(gridLayoutManager);
        DividerGridSpacingItemDecoration decoration = new DividerGridSpacingItemDecoration(getContext(), R.drawable.divider_h_white_27dp, R.drawable.divider_v_white_1dp);
        mRvBookList.addItemDecoration(decoration);
        ((SimpleItemAnimator) mRvBookList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new BookShelfAdapter();
        mAdapter.bindToRecyclerView(mRvBookList);
        mRvBookList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookShelfItem.ListBean item = mAdapter.getItem(position);
            FragmentActivity activity = getActivity();
            if (item == null || activity == null) return;
                if (!mIsEditing) {
                    boolean isTransCode = item.isTransCodeBook();
                    TransCodeBookShelfEntity entity = item.getEntity();
                    // Choice of reader: a set local type opens the local-import reader with the
                    // catalog URL; otherwise a transcoded book opens by catalog URL; otherwise, or
                    // when there is no entity, the book opens by id.
                    if (entity != null && entity.getLocalType() != null) {
                        ReadNovelSdk.INSTANCE.getInstance().openLocalImportBook(activity, entity.getCatalogUrl(), 0);
                    } else {
                        if (entity != null) {
                            if (isTransCode) {
                                ReadNovelSdk.INSTANCE.openTransCodeBook(this.activity, entity.getCatalogUrl());
                            } else {
                                SPUtil.putBoolean(CLICK_TO_READ, true);
                                ReadNovelSdk.INSTANCE.getInstance().openBook(activity, item.getBookId(), 0);
                            }
                        } else {
                            SPUtil.putBoolean(CLICK_TO_READ, true);
                            ReadNovelSdk.INSTANCE.getInstance().openBook(activity, item.getBookId(), 0);
                        }

                    }

                    String bookName = item.getName();
                    // The tracked type comes only from isTransCodeBook, so a local import is
                    // logged as "正版" unless it is also flagged as transcoded.
                    TrackHelper.track(this.activity, "event_book_shelf_book_click", new HashMap<String, Object>(2) {{
                        put("bookName", bookName);
                        put("type", isTransCode ? "转码" : "正版");
                    }});
                } else {
                    // In edit mode a tap toggles selection, redraws just that row, and refreshes
                    // the counter from the presenter's count.
                    item.setSelected(!item.isSelected());
                    mAdapter.notifyItemChanged(position);
                    showDeleteNum(mPresenter.getDeleteNum());
                }

        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press outside edit mode enters it and consumes the event, and during
                // editing the press is not consumed.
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
        // First load uses the presenter's dialog-style list load and also asks for the message
        // strip data.
        mPresenter.loadBookListsByDialog();
        mPresenter.loadLetterShowInfo();
    }

    @Override
    protected TabBookShelfPresenter createPresenter() {
        return new TabBookShelfPresenter();
    }

    @Override
    public void showLetterDetail(LetterDetailsBean letterDetailsBean) {

    }

    @Override
    public void loadHotWordSuc(String word) {

    }

    @Override
    public void refreshBookLists(List<BookShelfItem.ListBean> items) {
        // Marks the initial load as done so visibleLoadData stops calling loadData.
        isSuccessInit = true;
        mAdapter.setNewData(items);
        // The last argument tells the refresh layout whether this page came back empty.
        mSmartRefreshLayout.finish(0, true, items.isEmpty());
        checkEmptyView();
        mTvDelete.setText(StringUtil.format(R.string.format_history_delete_num, 0));
        // An empty shelf turns off both pull-to-refresh and load-more. A non-empty list turns
        // them back on, with refresh left off while editing.
        if (items.isEmpty()) {
            mSmartRefreshLayout.setEnableRefresh(false);
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableRefresh(!mIsEditing);
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        // Hands the adapter and the new items to the presenter for follow-up update data on the
        // shown books.
        mPresenter.loadUpdateData(mAdapter, items);
    }

    private void checkEmptyView() {
        // The empty view is inflated and wired only once; later loads find a count above zero and
        // skip this.
        if (mAdapter.getEmptyViewCount() == 0) {
            mAdapter.setEmptyView(R.layout.empty_shelf);
            // The empty-shelf button leaves edit mode and posts an event asking for a switch to
            // the recommend tab.
            mAdapter.getEmptyView().findViewById(R.id.tv_go_to_shelf).setOnClickListener(v -> {
                showEditState(false);
                EventBus.getDefault().post(new EventGoRecommendTab());
            });
            ((TextView) mAdapter.getEmptyView().findViewById(R.id.tvContent)).setText("书架中没有任何书籍!去书城添加吧");
            ((TextView) mAdapter.getEmptyView().findViewById(R.id.tv_go_to_shelf)).setText("去书城");
        }
    }

    @Override
    public void showMoreBookLists(List<BookShelfItem.ListBean> items) {
        // Appends the page to the list instead of replacing it, unlike refreshBookLists.
        mAdapter.addData(items);
        mSmartRefreshLayout.finish(1, true, items.isEmpty());
        checkEmptyView();
        mPresenter.loadUpdateData(mAdapter, items);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookTransCodeEvent(UpdateBookTransCodeEvent event) {
        // The event only reopens the URL dialog created in initView.
        if (null != transCodeOpenUrlDialog) {
            transCodeOpenUrlDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateBookEditEvent(UpdateBookEditEvent event) {
        // Toggles edit mode, so the same event both enters and leaves it.
        showEditState(!mIsEditing);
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

    private void refreshBookList() {
        // The presenter is reset before loading, so login, logout and update events reload from
        // its reset state instead of adding to the current paging.
        mPresenter.resetConfig();
        mPresenter.loadBookLists();
    }


    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears down the view, so no EventBus callback reaches
        // views that are being released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected View setNetErrorView() {
        return mNetError;
    }

    @Override
    protected void visibleLoadData() {
        // Loads only until a full list has been delivered once, as tracked by isSuccessInit.
        if (!isSuccessInit) loadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_book_shelf;
    }


    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

}
