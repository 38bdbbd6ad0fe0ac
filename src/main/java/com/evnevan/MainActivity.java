/*
 * Hosts the app's four-tab main screen and reacts to content handed to it from outside. initView
 * builds a bottom tab bar and a non-swiping pager from the same mTabs list, so a tab index doubles
 * as a pager position. EventBus events select or hide tabs. onCreate opens a passed .pdf path in a
 * viewer, or imports a passed .txt path with a progress dialog. On each return to the foreground,
 * onResume reads the clipboard once. A marked code goes to the presenter, while a link can start
 * the confirm, load and read chain in showTranscodeDialog and startTranCode.
 */
package com.evnevan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.bookshelf.reader.ReadingActivity;
import com.evnevan.bookshelf.reader.TransCodeBookCache;
import com.evnevan.bookshelf.tab.TabBookShelfFragment;
import com.evnevan.bookstore.tab.TabBookStoreFragment;
import com.evnevan.classify.tab.TabClassifyFragment;
import com.evnevan.directorybrowser.ImportProgressCallback;
import com.evnevan.directorybrowser.model.SelFileBean;
import com.evnevan.main.MainPresenter;
import com.evnevan.main.mine.tab.TabMineFragment;
import com.evnevan.pdf.PdfViewActivity;
import com.evnevan.support.config.Config;
import com.evnevan.support.SearchHotManager;
import com.evnevan.support.event.BookShelfJumpEvent;
import com.evnevan.support.event.BottomTabLayoutShowHideEvent;
import com.evnevan.support.event.BottomTabSelectedEvent;
import com.evnevan.support.event.LogoutEvent;
import com.evnevan.support.utils.UtilClipBoard;
import com.evnevan.support.widget.dialog.MainClipboardDialog;
import com.evnevan.support.widget.dialog.PrivacyDialog;
import com.evnevan.support.widget.dialog.TransCodeFailedDialog;
import com.evnevan.support.widget.dialog.TransCodeLoadingDialog;
import com.evnevan.support.widget.dialog.transcode.HintPrivacyDialog;
import com.evnevan.util.SchemeUtil;
import com.brisafen.base.AbstractActivity;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.tab.BottomTab;
import com.brisafen.support.widget.tab.BottomTabLayout;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书架页面为首页
 */
public class MainActivity extends AbstractActivity {
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always only warns.
     */
    private long preTime;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mBottomTabLayout)
    BottomTabLayout mBottomTabLayout;
    private List<BottomTab<Fragment>> mTabs;
    private MainPresenter presenter;
    private TransCodeLoadingDialog mTransCodeLoadingDialog;
    private TransCodeFailedDialog mTransCodeFailDialog;
    private MainClipboardDialog mClipboardDialog;

    /**
     * Set once the user agrees in the secondary privacy hint. After that, a disagree click on the
     * main privacy dialog finishes the activity.
     */
    private boolean isCanFinish;
    //隐私弹窗
    private PrivacyDialog privacyDialog;
    private HintPrivacyDialog hintDialog;
    /**
     * True means the next onResume reads the clipboard. onResume clears it and onStop sets it
     * again, so each return to the foreground scans once.
     */
    boolean isScanClipBoard = true;
    private UtilClipBoard utilClipBoard = new UtilClipBoard();
    /**
     * Cleared by the same hint agreement, after which disagreeing no longer reopens the hint
     * dialog.
     */
    private boolean isShowTip = true;//默认显示二次弹窗

    @Override
    protected int getContentViewId() {
        return R.layout.act_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initView() {
        SearchHotManager.getInstance().loadHotLists(null);
        // Paired with the unregister in onDestroy. The @Subscribe methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        initBottomTabLayout();
        initViewPager();

        // Both the clipboard handler in onResume and onDestroy use this presenter.
        presenter = new MainPresenter();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras or an empty path, the normal tab screen shows unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String path = bundle.getString(SchemeUtil.SCHEME_PATH);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The extension is taken from the last dot, dot included. For "/sdcard/a.b.txt" the
            // substring is ".txt", which goes through switchType before the comparisons below. A
            // path with no dot is ignored.
            int index = path.lastIndexOf(".");
            if (index>=0){
                String type = com.evnevan.directorybrowser.Config.switchType(path.substring(index));
                Log.d("yumsfadsfadsgi",""+path);
                if (".pdf".equals(type)){
                    // The same absolute path is passed for both arguments.
                    PdfViewActivity.start(this,  new File(path).getAbsolutePath(), new File(path).getAbsolutePath());
                }else if (".txt".equals(type)){
                    // The dialog is built before the import starts, because the callbacks below
                    // update it.
                    initDialog();
                    progressDialog.show();
                    List<SelFileBean> selFileBeanList =new ArrayList<>();
                    File file = new File(path);
                    // Wraps the single file in a one-element list, since the import call takes a
                    // batch.
                    selFileBeanList.add(new SelFileBean(type,file.getName(),false,R.mipmap.dr_t,file));

                    com.evnevan.directorybrowser.Config.bookImport(this, selFileBeanList, new ImportProgressCallback() {
                        @Override
                        public void onChangeReadFile(String fileName) {
                            if (progressDialog != null) {
                                progressDialog.setTitle(fileName);
                            }
                        }

                        @Override
                        public void onChangeImportDatabaseProgress(int progress) {
                            if (progressDialog != null) {
                                // Database progress replaces the file-name title with the generic
                                // wait text. The title therefore shows the file name only until
                                // this stage begins.
                                progressDialog.setTitle("书籍导入中请稍后...");
                                progressDialog.setProgress(progress);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            com.evnevan.directorybrowser.Config.successToast(BaseApplication.getAppContext());
                        }

                        @Override
                        public void onError(File file) {
                            Toast.makeText(BaseApplication.getAppContext(), "文件: " + file.getName() + " 导入失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }
    private ProgressDialog progressDialog;

    /**
     * Shows the privacy dialog only while the stored "isShowPrivacy" flag is unset, and sets up a
     * two-step decline. The first disagree opens the hint dialog. Agreeing there sets isCanFinish
     * and clears isShowTip, so the next disagree closes the activity.
     */
    private void showPrivacy(){
        privacyDialog = new PrivacyDialog(this);
        hintDialog = new HintPrivacyDialog(this);
        privacyDialog.setCancelable(false);
        hintDialog.setOnClickDisagreeListener(new HintPrivacyDialog.OnClickListener() {
            @Override
            public void agree() {
                isCanFinish = true;
                isShowTip = false;
                hintDialog.dismiss();
            }
        });
        if (!SPUtil.getBoolean("isShowPrivacy")&&!isFinishing()&&!privacyDialog.isShowing())
        {
            privacyDialog.show();
            TrackHelper.track(this,"event_dialog_privacy_show_count");
        }

        privacyDialog.setOnClickDisagreeListener(new PrivacyDialog.OnClickDisagreeListener() {
            // 点击同意按钮回调
            @Override
            public void agree() {
                Config.setNewInstall();
                //隐私政策弹窗探针
                TrackHelper.track(getApplicationContext(),"event_dialog_privacy_agree_count");

                // Persisting this flag stops the dialog from showing on later launches.
                SPUtil.putBoolean("isShowPrivacy",true);
            }
            // 点击不同意按钮回调
            @Override
            public void disagree() {
                if (isShowTip)
                    hintDialog.show();

                //隐私政策弹窗探针
                TrackHelper.track(getApplicationContext(),"event_dialog_privacy_disagree_count");

                // Checked after the hint step. A first decline only explains, while a decline
                // after the hint agreement exits.
                if (isCanFinish)
                    finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isScanClipBoard){
            // Cleared before the asynchronous read, so a repeated onResume without an onStop does
            // not scan again.
            isScanClipBoard = false;
            //获取剪贴板内容
            utilClipBoard.getClipBoardText(this, new UtilClipBoard.Function() {
                @Override
                public void invoke(String text) {
                    if(TextUtils.isEmpty(text)){
                        return;
                    }
                    // Text wrapped in the app's start and end markers is treated as a book code.
                    // The clipboard is blanked first, so the next scan does not handle the same
                    // code again.
                    if(text.startsWith("₤h")&&text.endsWith("y₤")){
                        utilClipBoard.copy(MainActivity.this,"");//置空
                        presenter.getBookDetailBySign(text,MainActivity.this);
                    }else {
                        //从返回键弹窗进入链接进行口令识别
                        if(ActivityManager.getInstance().isFontFromBack()
                                && text.startsWith("http"))
                        {
                            // The clipboard and the back flag are reset before the dialog shows,
                            // so the same link is offered only once.
                            utilClipBoard.copy(MainActivity.this, "");
                            ActivityManager.getInstance().setFontFromBack(false);
                            showTranscodeDialog(text);
                        }
                    }
                }
            });
        }
    }

    /**
     * Closes any clipboard, loading or failure dialog still up, so only one step of the chain is
     * visible. Confirming the new dialog calls startTranCode with the same link.
     */
    private void showTranscodeDialog(String transCodeUrl) {
        // The clipboard dialog is a fragment shown through the fragment manager, so it is checked
        // with isAdded. The other two dialogs use isShowing.
        if (mClipboardDialog != null && mClipboardDialog.isAdded()) {
            mClipboardDialog.dismiss();
        }
        if (mTransCodeLoadingDialog != null && mTransCodeLoadingDialog.isShowing()) {
            mTransCodeLoadingDialog.dismiss();
        }
        if (mTransCodeFailDialog != null && mTransCodeFailDialog.isShowing()) {
            mTransCodeFailDialog.dismiss();
        }

        mClipboardDialog = MainClipboardDialog.newInstance(transCodeUrl);
        mClipboardDialog.setListener(()->
        {
            startTranCode(transCodeUrl);
        });
        mClipboardDialog.show(getSupportFragmentManager(), "");
    }
    /**
     * Shows the loading dialog, which is created once and reused, then drops the confirm dialog.
     * After that it asks the transcode SDK for the page content.
     */
    private void startTranCode(String transCodeUrl){
        if (mTransCodeLoadingDialog == null) {
            mTransCodeLoadingDialog = new TransCodeLoadingDialog(this);
        }
        mTransCodeLoadingDialog.show();

        if (mClipboardDialog != null && mClipboardDialog.isAdded()) {
            mClipboardDialog.dismiss();
        }
        //获取书籍导航数据
        XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(transCodeUrl,new IBooksTransContentCallback() {
            @Override
            public void onSuccess(XAContent response) {
                // The callback may arrive after the user has left. A finishing activity records
                // nothing and launches nothing.
                if (isFinishing()){
                    return;
                }
                TranCodeHistoryEntity tranCodeHistoryEntity = new TranCodeHistoryEntity();
                String bookName = response.getBookName();//书籍名称
                tranCodeHistoryEntity.setBookName(bookName);
                // Navigation may be absent, so the catalog, next and previous links each fall back
                // to null.
                tranCodeHistoryEntity.setCatalogUrl(response.getNavi()!=null?response.getNavi().getCatalogUrl():null);
                tranCodeHistoryEntity.setUrl(transCodeUrl);
                tranCodeHistoryEntity.setChapterName(response.getChapterName());
                tranCodeHistoryEntity.setCurrentChapterUrl(response.getChapterUrl());
                tranCodeHistoryEntity.setLastReadTime(System.currentTimeMillis());
                tranCodeHistoryEntity.setNextUrl(response.getNavi()!=null?response.getNavi().getNextUrl():null);
                tranCodeHistoryEntity.setPreUrl(response.getNavi()!=null?response.getNavi().getPreUrl():null);
                //获取当前时间
                // 格式化日期
                String date =  DateUtils.formatTime();
                // 设置日期字符串
                tranCodeHistoryEntity.setDate(date);
                TransCodeBookCache cache = TransCodeBookCache.getInstance();
                // The cache is filled before the reader is launched on the next lines.
                cache.setContent(response);
                // Reading starts only while the loading dialog is still up. The dismissal comes
                // later, because dismissing first would make this check fail and skip the reader.
                if (mTransCodeLoadingDialog!=null &&mTransCodeLoadingDialog.isShowing()){
                    ReadingActivity.startTransCodeBookRead(MainActivity.this);
                }
                //书码领取成功统计
                TrackHelper.track(MainActivity.this,"event_transcode_success");
                if (mTransCodeLoadingDialog!=null &&mTransCodeLoadingDialog.isShowing()){
                    mTransCodeLoadingDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show("进入阅读模式失败");
                // A finishing or destroyed activity gets no dialog; the toast above needs none.
                if (isFinishing() || isDestroyed()){
                    return;
                }
                // The failure dialog is configured on the first error and reused afterwards.
                if (mTransCodeFailDialog == null) {
                    mTransCodeFailDialog = new TransCodeFailedDialog(MainActivity.this);
                    mTransCodeFailDialog.setIvHintVisible(View.GONE);
                    mTransCodeFailDialog.setIvHint("我知道了");
                    mTransCodeFailDialog.setIvTitle("该网站暂不支持进入阅读模式");
                }
                mTransCodeFailDialog.show();
                if (mTransCodeLoadingDialog!=null &&mTransCodeLoadingDialog.isShowing()){
                    mTransCodeLoadingDialog.dismiss();
                }
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the clipboard scan for the next time the screen comes back.
        isScanClipBoard = true;
    }


    /**
     * This order fixes the index used everywhere else: 0 bookshelf, 1 bookstore, 2 classify, 3
     * mine. Both getFragmentIndexInBottomLayout and the pager adapter read this list.
     */
    private void initBottomTabLayout() {
        mTabs = new ArrayList<>();
        mTabs.add(new BottomTab(R.mipmap.home_sj, R.mipmap.home_sj_def, getString(R.string.tab_bookshelf), new TabBookShelfFragment()));
        mTabs.add(new BottomTab(R.mipmap.home_sc, R.mipmap.home_sc_def, getString(R.string.tab_bookstore), new TabBookStoreFragment()));
        mTabs.add(new BottomTab(R.mipmap.home_classify, R.mipmap.home_classify_def, getString(R.string.tab_classify), new TabClassifyFragment()));
        mTabs.add(new BottomTab(R.mipmap.home_wd, R.mipmap.home_wd_def, getString(R.string.tab_mine), new TabMineFragment()));
        for (BottomTab<Fragment> tab : mTabs) {
            mBottomTabLayout.addTab(tab);
        }
        mBottomTabLayout.setSelected(0);
        // Returning true accepts the selection. The pager moves to the same index, since both
        // views share mTabs.
        mBottomTabLayout.setOnItemSelectedListener((index, oldIndex, holder, oldHolder) -> {
            BottomTab<Fragment> tab = mTabs.get(index);

            //需要实现某监听时，此处可实现具体功能，如添加监听等
            mViewPager.setCurrentItem(index);
            return true;
        });
    }

    private void initViewPager() {
        // With four tabs, a limit of 3 keeps every fragment alive off screen, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setNoScroll(true);
        // getItem returns the fragment instance created in initBottomTabLayout, so mTabs must be
        // filled before this adapter is set.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BottomTab<Fragment> bottomTab = mTabs.get(position);
                return bottomTab.getData();
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });

        // 是否是新装用户
        if (Config.isNewInstall()) {
            // New installs open on index 1, the bookstore tab, instead of the bookshelf.
            mBottomTabLayout.setSelected(1);
            mViewPager.setCurrentItem(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomTabSelectedEvent(BottomTabSelectedEvent event) {
        // Maps the event's fragment class to a tab index. A result of -1 means no tab holds that
        // class, and the event is dropped.
        int index = getFragmentIndexInBottomLayout(event.getTabFragmentClass());
        if (index == -1) {
            return;
        }
        mBottomTabLayout.setSelected(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
    }

    /**
     * 如何动态顺序，会有影响。
     *
     * @param fragmentClass 根据 Fragment class找到数组索引
     */
    private int getFragmentIndexInBottomLayout(Class<?> fragmentClass) {
        // Compares exact runtime classes, so a subclass does not match. The loop has no break, so
        // if two tabs held the same class, the later index would win.
        int index = -1;
        for (int i = 0; i < mTabs.size(); i++) {
            BottomTab<Fragment> bottomTab = mTabs.get(i);
            if (bottomTab.getData().getClass() == fragmentClass) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ImmersionUtils.setTranslucentStatusBarBackground(this, 0);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestory();
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two-second window. A first press at 10000 ms with preTime 0 shows the toast and stores
        // 10000. A second press at 11500 gives 1500, which is not above 2000, so the back action
        // runs. A press at 12500 would toast again.
        if ((currentTime - preTime) > 2000) {
            preTime = currentTime;
            ToastUtil.show("再按一次退出" + getString(R.string.app_name));
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrHideBottomTabLayout(BottomTabLayoutShowHideEvent event) {
        // Skips the event when the tab bar field is not bound.
        if (mBottomTabLayout == null) {
            return;
        }
        mBottomTabLayout.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bookShelfJumpEvent(BookShelfJumpEvent event) {
        if (mBottomTabLayout == null) {
            return;
        }
        // Selects index 1, the bookstore tab in the order built in initBottomTabLayout.
        mBottomTabLayout.setSelected(1);
    }
    /**
     * A determinate 0 to 100 horizontal bar that back presses and outside taps cannot dismiss, so
     * it stays up until onSuccess dismisses it.
     */
    private void initDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgress(0);
        progressDialog.setTitle("书籍导入中请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable_import));
    }
}
