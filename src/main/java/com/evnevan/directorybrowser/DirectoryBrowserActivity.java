/*
 * Two-page picker that lets the user select local files and import them as books. onCreate binds
 * views, registers on EventBus and asks the privacy SDK for storage permission. Only after flag 4
 * does init build the two scan fragments, the progress dialog and the sort popup. Selection lives
 * here in selectList and isAll. Fragments feed it through SelFileBrowserEvent, and the import
 * button's label and colour mirror its size. bookImport hands a list to Config.bookImport, whose
 * callback drives the dialog. isImportIng keeps a second import from starting.
 */
package com.evnevan.directorybrowser;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.bean.base.PrivacyEvent;
import com.evnevan.App;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.directorybrowser.adapter.ScanFgAdapter;
import com.evnevan.directorybrowser.fragment.AllFileScanFragment;
import com.evnevan.directorybrowser.fragment.SimpleScanFragment;
import com.evnevan.directorybrowser.model.SelFileBean;
import com.evnevan.download.BookLocalEntity;
import com.evnevan.download.LocalBookContentRepository;
import com.evnevan.support.event.AllFileSelectorEvent;
import com.evnevan.support.event.FileSortTypeEvent;
import com.evnevan.support.event.OneImportEvent;
import com.evnevan.support.event.SelFileBrowserEvent;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.ThemeUtil;
import com.brisafen.support.widget.CustomPopWindow;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:本地书籍选择器
 */
public class DirectoryBrowserActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.iv_viewpager)
    ViewPager ivViewPager;
    @BindView(R.id.ic_znSearch)
    TextView ivZnSearch;
    @BindView(R.id.iv_zzScanInd)
    View ivZzScanInd;
    @BindView(R.id.iv_allSearch)
    TextView ivAllSearch;
    @BindView(R.id.iv_allScanInd)
    View ivAllScanInd;
    @BindView(R.id.iv_sort)
    TextView ivSortTv;
    @BindView(R.id.iv_allSelect)
    TextView ivAllSelect;
    @BindView(R.id.iv_import_loacl)
    TextView ivImportLoacl;

    /**
     * Index 0 is the simple scan page and index 1 the full scan page; pager positions, tab styling
     * and the page-0-only actions all rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Stays null until permission flag 4 arrives with external storage mounted.
     */
    private ProgressDialog progressDialog;
    private static final String[] SHOULD_PERMISSION_LIST = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set when bookImport starts and cleared only in the callback's onSuccess. Until then, every
     * import request is refused with a toast.
     */
    private boolean isImportIng;
    /**
     * Flipped by the select-all button. A sort change or a single-item selection event sets it
     * back to false.
     */
    private boolean isAll;
    /**
     * Files currently chosen on page 0. Its size is shown on the import button.
     */
    private List<SelFileBean> selectList = new ArrayList<>();
    private LocalBookContentRepository localBookContentRepository = new LocalBookContentRepository();
    /**
     * Built once in initPopupWindow after permission is granted.
     */
    private CustomPopWindow customPopWindow;
    private LocalBookRepository bookRepository = new LocalBookRepository();


    public static void start(Context context){
        Intent intent = new Intent(context, DirectoryBrowserActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.iv_sort)
    public void popupSortOpen(){
        // Before permission is granted the popup is null, so taps on the sort button do nothing.
        if(customPopWindow != null) {
            customPopWindow.showAsDropDown(ivSortTv, 0, DensityUtil.dip2px(this,8), Gravity.END);
        }
    }

    @OnClick(R.id.iv_allSearch)
    public void allSearchClick(){
        // Restyles the tabs at once. onPageSelected runs starAnimate again once the pager actually
        // changes page.
        starAnimate(1);
        ivViewPager.setCurrentItem(1,true);
    }

    @OnClick(R.id.ic_znSearch)
    public void znSearchClick(){
        starAnimate(0);
        ivViewPager.setCurrentItem(0,true);
    }

    @OnClick(R.id.iv_import_loacl)
    public void onImport(){
        // Import acts only on page 0, and only once the dialog exists.
        if(ivViewPager.getCurrentItem() == 0 && progressDialog != null){
           if(!isImportIng){
               // Progress is reset so a previous run's value is not shown again.
               progressDialog.setProgress(0);
               progressDialog.show();
               // Passes the selectList field itself, not a copy.
               bookImport(selectList);
           }else {
               Toast.makeText(this,"正在导入，请稍后",Toast.LENGTH_SHORT).show();
           }
        }
    }

    @OnClick(R.id.iv_allSelect)
    public void allSelector(){
        if(ivViewPager.getCurrentItem() == 0){
            // Posts the new state so the fragment can select or clear all. Deselecting also
            // empties the local list at once, while selecting fills it only when onImportList
            // receives the fragment's event.
            isAll = !isAll;
            EventBus.getDefault().post(new AllFileSelectorEvent(isAll));
            if(!isAll){
                selectList.clear();
            }
            updateImportText();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_browser);
        // Must follow setContentView, because the generated binding searches the decor view.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ThemeUtil.setStatusBarTransparent(this,true,false);
        // 申请权限并执行回调
        XCSUPrivacySDK.instance().requestPermission(this, "需要获取存储权限", "本地导入时需要获取存储权限", new XCSUPrivacySDK.OnPrivacyCallBack() {
            @Override
            public void onEvent(PrivacyEvent privacyEvent) {
                // Flags other than 4, 7, 8 and 9 are ignored.
                switch (privacyEvent.getFlag()){
                    case 4:
                        //授权后回调相关操作
                        init();
                        initPopupWindow();
                        break;
                    case 7:
                    case 8:
                        //不授权的回调
                         Toast.makeText(App.getAppContext(),"没有得到相应的授权无法使用该功能",Toast.LENGTH_SHORT).show();
                         finish();
                        break;
                    case 9:
                        finish();
                        break;
                }

            }
        },Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 初始化窗口
     */
    private void initPopupWindow() {
            // The guard makes the popup and its three listeners be built only once.
            if(customPopWindow == null){
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_import_file_select_sort_layout, null, false);
                contentView.findViewById(R.id.pop_date_sort).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each option closes the popup before applying its sort.
                        customPopWindow.dissmiss();
                        sendSortPost("时间排序",Config.SORT_DATE);
                    }
                });

                contentView.findViewById(R.id.pop_type_sort).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customPopWindow.dissmiss();
                        sendSortPost("类型排序",Config.SORT_CLASS);
                    }
                });

                contentView.findViewById(R.id.pop_name_sort).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customPopWindow.dissmiss();
                        sendSortPost("名称排序",Config.SORT_NAME);
                    }
                });

                customPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setView(contentView)
                        .create();
            }
        }

    private void sendSortPost(String mode, int sortType){
        // For example, tapping the date option shows "时间排序", drops the selection and select-all
        // state, refreshes the button to "导入 (0)", then posts Config.SORT_DATE for the fragments
        // to reorder.
        ivSortTv.setText(mode);
        isAll = false;
        selectList.clear();
        updateImportText();
        EventBus.getDefault().post(new FileSortTypeEvent(sortType));
    }

    private void init() {
        //判断外部存储是否已挂载
        if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            initDialog();
            //智能扫描
            fragments.add(new SimpleScanFragment());
            //全盘扫描
            fragments.add(new AllFileScanFragment());
            // With this behaviour, only the visible fragment is moved to the resumed state.
            ivViewPager.setAdapter(new ScanFgAdapter(fragments,getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
            ivViewPager.addOnPageChangeListener(this);
        }
    }


    /**
     * Position 0 colours the simple-scan tab, grows its indicator to full size over 300 ms,
     * shrinks the other indicator to 0 and shows the sort button. Position 1 does the reverse and
     * hides sort. Any other value changes nothing.
     */
    private void starAnimate(int current){
        if(current == 0){
            ivZnSearch.setTextColor(Color.parseColor("#fffd3535"));
            ivZzScanInd.animate().setDuration(300).scaleX(1).scaleY(1).setInterpolator(new DecelerateInterpolator()).start();
            ivAllScanInd.animate().setDuration(300).scaleX(0).scaleY(0).setInterpolator(new DecelerateInterpolator()).start();
            ivAllSearch.setTextColor(Color.parseColor("#ff666666"));
            ivSortTv.setVisibility(View.VISIBLE);
        }else if(current == 1){
            ivAllSearch.setTextColor(Color.parseColor("#fffd3535"));
            ivAllScanInd.animate().setDuration(300).scaleX(1).scaleY(1).setInterpolator(new DecelerateInterpolator()).start();
            ivZzScanInd.animate().setDuration(300).scaleX(0).scaleY(0).setInterpolator(new DecelerateInterpolator()).start();
            ivZnSearch.setTextColor(Color.parseColor("#ff666666"));
            ivSortTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        starAnimate(position);
        // Page 1 greys out select-all and import because both act only on page 0. Returning to
        // page 0 restores them, and the import colour is recomputed from selectList.
        if(position != 0){
            ivAllSelect.setTextColor(Color.parseColor("#ffa8a8a8"));
            ivImportLoacl.setTextColor(Color.parseColor("#ffa8a8a8"));
        }else {
            ivAllSelect.setTextColor(Color.parseColor("#ff000000"));
            updateImportText();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportList(SelFileBrowserEvent event){
        // A single-item event has no list and no select-all flag. It adds the bean, or removes
        // every entry whose key matches, then clears isAll so the next select-all tap selects
        // everything. Any other event replaces the list (select-all) or empties it.
        if(event.getSelFileBeanList() == null && !event.isAllSelectIng()){
            if(!event.isRemove()){
                selectList.add(event.getSelFileBean());
            }else {
                Iterator<SelFileBean> iter = selectList.iterator();
                while (iter.hasNext()) {
                    if (event.getSelFileBean().getKey() == iter.next().getKey()) iter.remove();
                }
            }
            isAll = false;
        }else {
            if(event.isAllSelectIng()){
                selectList.clear();
                selectList.addAll(event.getSelFileBeanList());
            }else {
                selectList.clear();
            }
        }
        updateImportText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneImport(OneImportEvent event){
        // A one-file list keeps selectList untouched during a single import.
        List<SelFileBean> selFiles = new ArrayList<>();
        selFiles.add(event.getSelFileBean());
        // Uses the same busy flag as onImport, so a single import and a batch import cannot start
        // while one is running.
        if(!isImportIng){
            progressDialog.setProgress(0);
            progressDialog.show();
            bookImport(selFiles);
        }else {
            Toast.makeText(this,"正在导入，请稍后",Toast.LENGTH_SHORT).show();
        }
    }

    private void bookImport(List<SelFileBean> importList) {
        // Set before the call so taps during the import are refused.
        isImportIng = true;
        Config.bookImport(this,importList, new ImportProgressCallback() {
            @Override
            public void onChangeReadFile(String fileName) {
                if (progressDialog != null) {
                    progressDialog.setTitle(fileName);
                }
            }

            @Override
            public void onChangeImportDatabaseProgress(int progress) {
                // The progress value is shown against the dialog's maximum of 100.
                if(progressDialog != null){
                    progressDialog.setTitle("书籍导入中请稍后...");
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                // Only success clears the busy flag and closes the dialog.
                isImportIng = false;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Config.successToast(BaseApplication.getAppContext());
            }

            @Override
            public void onError(File file) {
                // A failed file only produces this toast; the dialog and busy flag are left for
                // onSuccess.
                Toast.makeText(BaseApplication.getAppContext(),"文件: "+file.getName()+" 导入失败！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 将本地书籍添加到书架
     */
    private void addToShelf(BookLocalEntity bookLocalEntity){
        // Copies the local book's fields onto a shelf entity; the catalog URL takes the book id.
        // On success it posts UpdateBookShelfListEvent, and errors are ignored.
        TransCodeBookShelfEntity bookShelfEntity = new TransCodeBookShelfEntity();
        bookShelfEntity.setBookName(bookLocalEntity.getBookName());
        bookShelfEntity.setCatalogUrl(bookLocalEntity.getBooId());
        bookShelfEntity.setNextUrl(bookLocalEntity.getChapterNextURL());
        bookShelfEntity.setCurrentChapterUrl(bookLocalEntity.getChapterURL());// 阅读到的章节
        bookShelfEntity.setChapterName(bookLocalEntity.getChapterName());
        bookShelfEntity.setLocalType(bookLocalEntity.getBookEndType());
        bookShelfEntity.setPath(bookLocalEntity.getPath());
        bookShelfEntity.setAbsolutePath(bookLocalEntity.getAbsolutePath());
        bookRepository.addToShelf(bookShelfEntity, new RxObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void onSuccess(String s) {
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void initDialog() {
        // A horizontal bar from 0 to 100 that neither the back key nor an outside touch can
        // dismiss, so it stays up until onSuccess.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgress(0);
        progressDialog.setTitle("书籍导入中请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.progress_drawable_import));
    }

    private void updateImportText(){
       // For example, three selected files give "导入 (3)" in red, and none gives "导入 (0)" in black.
       ivImportLoacl.setText(String.format("导入 (%d)",selectList.size()));
       if(selectList.size() > 0){
           ivImportLoacl.setTextColor(Color.parseColor("#fffd3535"));
       }else {
           ivImportLoacl.setTextColor(Color.parseColor("#ff000000"));
       }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
