/*
 * Browses external storage one directory at a time in a single list, letting the user open
 * folders, step back up and import single files. A tap on a folder lists its non-hidden children,
 * pushes the current scroll position onto a stack and updates the path label. The back button
 * lists the parent and pops that stack to restore where the user was. A tap on anything other than
 * a folder posts a OneImportEvent, and an import-success event reloads the current folder;
 * EventBus registration lasts from view creation to view destruction.
 */
package com.evnevan.directorybrowser.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.R;
import com.evnevan.directorybrowser.Config;
import com.evnevan.directorybrowser.adapter.AllFileAdapter;
import com.evnevan.directorybrowser.model.SelFileBean;
import com.evnevan.support.event.NotificeImportSuccessEvent;
import com.evnevan.support.event.OneImportEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllFileScanFragment extends Fragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.path_text)
    TextView mPathText;
    @BindView(R.id.horizontal_scrollview)
    HorizontalScrollView horizontalScrollView;
    private AllFileAdapter allFileAdapter;
    /**
     * External storage path, compared against listed folders to decide when files may be shown and
     * where back navigation stops.
     */
    String rootPath;

    /**
     * Folder currently listed; it stays null until a folder is first opened, so until then back
     * only shows the top-level toast and an import reload is skipped.
     */
    private File currentFile;
    /**
     * One entry is pushed per folder opened and one is popped per step back, so each back step
     * restores the list where it was left.
     */
    private List<PosOffset> recyclerPositionList = new ArrayList<>();
    private int currentPosition = 0;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_file_scan, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // initView must run first, because it sets rootPath and creates allFileAdapter, which
        // initListener and initData both use.
        initView();
        initListener();
        initData(Environment.getExternalStorageDirectory());
        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        List<SelFileBean> selFileBeans = new ArrayList<>();
        rootPath = Environment.getExternalStorageDirectory().getPath();
        mPathText.setText(String.format("路径：%s",rootPath));
        allFileAdapter = new AllFileAdapter(selFileBeans);
        // The adapter shows this view whenever its data list is empty, such as for a folder whose
        // listing fails.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_empty_item_selfile, null, false);
        allFileAdapter.setEmptyView(v);
        recyclerView.setAdapter(allFileAdapter);
    }

    /**
     * Lists the non-hidden directories of file, plus importable files when file is at least two
     * levels below root. A null listFiles result gives an empty list, which shows the empty view.
     */
    private void initData(File file) {
        File[] files = file.listFiles();
        List<SelFileBean> selFileBeans = new ArrayList<>();
        // With root R, listing R or R/a shows only folders, while listing R/a/b also shows
        // importable files.
        boolean showFiles = !rootPath.equals(file.getPath()) && !rootPath.equals(file.getParentFile().getPath());
        if (files != null) {
            for (File fileChild : files) {
                if (!fileChild.isHidden()) {
                    // An importable file is added with its type and icon and then skipped, so it
                    // never reaches the directory check; such a file with no dot in its name is
                    // dropped.
                    if (showFiles && Config.isImportStandard(fileChild)) {
                        int index = fileChild.getName().lastIndexOf(".");
                        if (index >= 0) {
                            String typeStr = Config.switchType(fileChild.getName().substring(index));
                            int resId = Config.switchResId(typeStr);
                            selFileBeans.add(new SelFileBean(typeStr, fileChild.getName(), false,resId,fileChild));
                        }
                        continue;
                    }
                    if (fileChild.isDirectory()) {
                        selFileBeans.add(new SelFileBean(fileChild.getName(), true, fileChild,R.mipmap.dr_wj));
                    }
                }
            }
        }
        allFileAdapter.setNewData(selFileBeans);
    }

    private void initListener() {
        allFileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<SelFileBean> selFileBeans = new ArrayList<>();
                    //点击的时候获得文件夹
                    File file = allFileAdapter.getData().get(position).getFile();
                    if (file != null) {
                        if (file.isDirectory()) {
                            currentFile = file;
                            File[] files = file.listFiles();
                            // An unlistable folder stops here, before anything is pushed to the
                            // stack or the list is replaced.
                            if (files == null) {
                                return;
                            }
                            // Captured before setNewData replaces the rows, so the saved position
                            // describes the listing the user is leaving.
                            getPositionAndOffset();
                            for (File fileChild : files) {
                                if (!fileChild.isHidden()) {
                                    // Same filter as initData, but only the folder's parent is
                                    // compared with rootPath, so a folder directly under root
                                    // shows only subfolders.
                                    if (Config.isImportStandard(fileChild) && !rootPath.equals(currentFile.getParentFile().getPath())) {
                                        int index = fileChild.getName().lastIndexOf(".");
                                        if (index >= 0) {
                                            String typeStr = Config.switchType(fileChild.getName().substring(index));
                                            int resId = Config.switchResId(typeStr);
                                            selFileBeans.add(new SelFileBean(typeStr, fileChild.getName(), false,resId,fileChild));
                                        }
                                        continue;
                                    }
                                    if (fileChild.isDirectory()) {
                                        selFileBeans.add(new SelFileBean(fileChild.getName(), true, fileChild,R.mipmap.dr_wj));
                                    }
                                }
                            }
                            allFileAdapter.setNewData(selFileBeans);
                            mPathText.setText(String.format("路径：%s",currentFile.getPath()));
                            //滚动
                            horizontalScrollView.scrollTo(mPathText.getWidth(), 0);
                            return;
                        }
                    }
                    //如果不是文件夹那么就单独导入
                    EventBus.getDefault().post(new OneImportEvent(allFileAdapter.getData().get(position)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private LinearLayoutManager manager;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                manager = (LinearLayoutManager) recyclerView.getLayoutManager();

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (manager != null) {
                    currentPosition = manager.findFirstVisibleItemPosition();
                }
            }
        });
    }

    @OnClick(R.id.back_last)
    public void backLastFile() {
        // Back does nothing but show a toast while no folder has been opened or currentFile is the
        // root.
        if (currentFile != null && !rootPath.equals(currentFile.getPath())) {
            if (currentFile.getParentFile() != null) {
                String currentUrl = currentFile.getParentFile().getPath();
                if (!TextUtils.isEmpty(currentUrl)) {
                    // The parent is listed before the stack is popped so the saved position
                    // applies to the parent's rows, and currentFile moves up only after both.
                    initData(currentFile.getParentFile());
                    scrollToPosition();
                    currentFile = currentFile.getParentFile();
                    mPathText.setText(String.format("路径：%s",currentUrl));
                    horizontalScrollView.scrollTo(mPathText.getWidth(), 0);
                }
            }
        } else {
            Toast.makeText(getContext(), "已经是顶级目录~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records the first attached row's adapter position and its top edge in pixels; e.g. a list
     * scrolled so that row 12 starts 40 px above the top pushes (12, -40). Nothing is pushed when
     * the list has no attached child.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //获取可视的第一个View
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            int topOffset = topView.getTop();

            //得到该View的数组位置
            int lastPosition = layoutManager.getPosition(topView);
            recyclerPositionList.add(new PosOffset(lastPosition, topOffset));
        }
    }

    private void scrollToPosition() {
        // Pops the newest entry, which relies on a matching getPositionAndOffset push made when
        // this folder was opened.
        PosOffset posOffset = recyclerPositionList.get(recyclerPositionList.size() - 1);
        recyclerPositionList.remove(recyclerPositionList.size() - 1);
        if (recyclerView.getLayoutManager() != null) {
            // A negative position, which getPosition returns for a view not bound to the adapter,
            // is popped but not applied.
            if (posOffset.getPosition() >= 0) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(posOffset.getPosition(), posOffset.getOffset());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportSuccess(NotificeImportSuccessEvent event) {
        // Skipped while currentFile is null, that is before any folder has been opened.
        if (currentFile != null) {
            // Reloads currentFile through initData.
            initData(currentFile);
        }
    }


    /**
     * Saved scroll state for one level of the folder stack: the adapter position of the top row
     * and that row's top offset in pixels.
     */
    private class PosOffset {

        private int position;
        private int offset;

        public PosOffset(int position, int offset) {
            this.position = position;
            this.offset = offset;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
