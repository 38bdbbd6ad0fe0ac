/*
 * Scans external storage for importable files and shows them in groups whose files the user can
 * select for import. initData collects files from the storage root and from each non-hidden folder
 * directly under it. setData then groups them by modification day, first letter or file type
 * according to SORT_TYPE and hands the groups to SelFileAdapter. Taps and select-all update the
 * grouped beans and announce the change with a SelFileBrowserEvent, while refresh, import success
 * and a sort change all rescan storage from scratch.
 */
package com.evnevan.directorybrowser.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevan.R;
import com.evnevan.directorybrowser.Config;
import com.evnevan.directorybrowser.SelFileItemClick;
import com.evnevan.directorybrowser.adapter.SelFileAdapter;
import com.evnevan.directorybrowser.model.HeaderSelFileBean;
import com.evnevan.directorybrowser.model.SelFileBean;
import com.evnevan.support.event.AllFileSelectorEvent;
import com.evnevan.support.event.FileSortTypeEvent;
import com.evnevan.support.event.NotificeImportSuccessEvent;
import com.evnevan.support.event.SelFileBrowserEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleScanFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SelFileItemClick {

    @BindView(R.id.iv_swipe_refresh)
    SwipeRefreshLayout ivSwipeRefresh;
    @BindView(R.id.iv_filerecyclerview)
    RecyclerView fileRecyclerView;
    private SelFileAdapter selFileAdapter;
    /**
     * Given to the adapter once and later passed to setNewData again after setData refills it in
     * place.
     */
    private List<HeaderSelFileBean> headerSelFileBeans = new ArrayList<>();
    private List<SelFileBean> selFileBeanList;
    /**
     * Chooses the grouping in setData; it starts as date and changes only through a
     * FileSortTypeEvent.
     */
    private int SORT_TYPE = Config.SORT_DATE;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_scan, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initData();
        return view;
    }

    private void initView() {
        ivSwipeRefresh.setColorSchemeColors(Color.parseColor("#fffd3535"));
        ivSwipeRefresh.setOnRefreshListener(this::onRefresh);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        selFileAdapter = new SelFileAdapter(headerSelFileBeans);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.adapter_empty_item_selfile, null, false);
        selFileAdapter.setEmptyView(v);
        fileRecyclerView.setAdapter(selFileAdapter);

        // Taps on file rows come back to onFileItemClick with the group position and the row
        // position.
        selFileAdapter.setSelFileItemClick(this::onFileItemClick);
    }

    private void initData() {
        // The spinner goes on here and off at the end of setData, and the scan runs synchronously
        // between the two.
        ivSwipeRefresh.setRefreshing(true);
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        selFileBeanList = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    if (Config.isImportStandard(file)) {
                        int index = file.getName().lastIndexOf(".");
                        if (index >= 0) {
                            String typeStr = Config.switchType(file.getName().substring(index));
                            int resId = Config.switchResId(typeStr);
                            selFileBeanList.add(new SelFileBean(typeStr, file.getName(), false, resId, file));
                        }
                        continue;
                    }
                    // Only one level of folders is searched: each child is tested for
                    // importability but never descended into, and the child's hidden flag is not
                    // checked.
                    if (file.isDirectory() && !file.isHidden()) {
                        File[] children = file.listFiles();
                        if (children != null) {
                            for (File child : children) {
                                if (Config.isImportStandard(child)) {
                                    int index = child.getName().lastIndexOf(".");
                                    if (index >= 0) {
                                        String typeStr = Config.switchType(child.getName().substring(index));
                                        int resId = Config.switchResId(typeStr);
                                        selFileBeanList.add(new SelFileBean(typeStr, child.getName(), false, resId, child));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        setData(selFileBeanList);
    }

    private void setData(List<SelFileBean> selFileBeans) {
        // Headers are rebuilt from nothing on every call, so earlier groups and their bean objects
        // are discarded.
        headerSelFileBeans.clear();
        List<SelFileBean> todaySelFileBeans = new ArrayList<>();
        List<SelFileBean> otherSelFileBeans = new ArrayList<>();
        //1.根据修改时间分为今天/一天前
        long millis = System.currentTimeMillis();
        // Local midnight of the current local day in the default time zone, daylight saving included.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(millis);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayMillis = today.getTimeInMillis();

        // Letter and type modes create every header up front, in array order, and remove the empty
        // ones after the files are placed.
        if (SORT_TYPE == Config.SORT_NAME) {
            //3.A-Z
            for (String type : Config.zmArray) {
                headerSelFileBeans.add(new HeaderSelFileBean(type.toUpperCase()));
            }
        } else if (SORT_TYPE == Config.SORT_CLASS) {
            //2.类型
            for (String type : Config.classArray) {
                headerSelFileBeans.add(new HeaderSelFileBean(type.toUpperCase()));
            }
        }

        for (SelFileBean selFileBean : selFileBeans) {
            //根据排序方式分组
            if (SORT_TYPE == Config.SORT_DATE) {
                long lastModified = selFileBean.getFile().lastModified();
                // At 14:30, a file changed at 09:00 the same day is at or after midnight and goes
                // to the today group; one changed at 23:59 the day before goes to the older group.
                if (lastModified >= todayMillis) {
                    todaySelFileBeans.add(selFileBean);
                } else {
                    otherSelFileBeans.add(selFileBean);
                }
            } else if (SORT_TYPE == Config.SORT_NAME || SORT_TYPE == Config.SORT_CLASS) {
                // A file that matches no header, shown by -1, is left out of every group.
                int index = headerIndexOfName(selFileBean.getFileName());
                if (index != -1) {
                    headerSelFileBeans.get(index).addSelFileBean(selFileBean);
                }
            }
        }

        // Date groups are added only when they are non-empty, today first, so a scan with only
        // older files yields just the older group.
        if (SORT_TYPE == Config.SORT_DATE) {
            if (todaySelFileBeans.size() > 0) {
                headerSelFileBeans.add(new HeaderSelFileBean("今天", todaySelFileBeans));
            }
            if (otherSelFileBeans.size() > 0) {
                headerSelFileBeans.add(new HeaderSelFileBean("一天前", otherSelFileBeans));
            }
        } else if (SORT_TYPE == Config.SORT_NAME || SORT_TYPE == Config.SORT_CLASS) {
            // Removing through the iterator drops headers that received no files without a
            // ConcurrentModificationException.
            Iterator<HeaderSelFileBean> it = headerSelFileBeans.iterator();
            while (it.hasNext()) {
                if (it.next().getSelFileBeanList().size() == 0) {
                    it.remove();
                }
            }
        }
        // If SORT_TYPE matches none of the three modes, no header is added and the adapter shows
        // its empty view.
        selFileAdapter.setNewData(headerSelFileBeans);
        ivSwipeRefresh.setRefreshing(false);
    }

    /**
     * Returns the header index for a file name, or -1. Type 3 compares the lowercased first
     * character with the lowercased title. Type 2 compares the lowercased extension, dot included,
     * with the lowercased title.
     */
    private int headerIndexOfName(String str) {
        String lowerStr = str.toLowerCase();
        String firstString = lowerStr.substring(0, 1);
        for (int i = 0; i < headerSelFileBeans.size(); i++) {
            if (lowerStr.length() >= 1) {
                if (SORT_TYPE == Config.SORT_NAME) {
                    if (firstString.equals(headerSelFileBeans.get(i).getTitle().toLowerCase())) {
                        return i;
                    }
                } else if (SORT_TYPE == Config.SORT_CLASS) {
                    int index = str.lastIndexOf(".");
                    if (index >= 0) {
                        String typeStr = str.substring(index).toLowerCase();
                        if (typeStr.equals(headerSelFileBeans.get(i).getTitle().toLowerCase())) {
                            return i;
                        }
                    }
                }
            }
        }
        // Fallback for name mode only: when no header matched, the file goes to index 0 unless the
        // whole lowercased name occurs in Arrays.toString(Config.zmArray). Headers are not pruned
        // yet at this point, so index 0 is the first zmArray header.
        if (lowerStr.length() >= 1) {
            if (SORT_TYPE == Config.SORT_NAME && Arrays.toString(Config.zmArray).indexOf(lowerStr) == -1) {
                return 0;
            }
        }
        return -1;
    }


    @Override
    public void onRefresh() {
        initData();
        // Each rescan builds new beans, so the event carries false and an empty list instead of
        // the previous selection.
        EventBus.getDefault().post(new SelFileBrowserEvent(false, new ArrayList<>()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSortType(FileSortTypeEvent event) {
        // A sort change rescans storage rather than only regrouping selFileBeanList.
        this.SORT_TYPE = event.getType();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllSelect(AllFileSelectorEvent event) {
        setIsAllSelectorList(event.isAll());
    }


    /**
     * Sets every grouped bean to isAll, rebinds, and posts the full list, so the event lists every
     * file both when selecting all and when clearing.
     */
    private void setIsAllSelectorList(boolean isAll) {
        List<SelFileBean> selFileBeans = new ArrayList<>();
        for (HeaderSelFileBean headerSelFileBean : headerSelFileBeans) {
            for (SelFileBean selFileBean : headerSelFileBean.getSelFileBeanList()) {
                selFileBean.setSelected(isAll);
                selFileBeans.add(selFileBean);
            }
        }
        selFileAdapter.setNewData(headerSelFileBeans);
        EventBus.getDefault().post(new SelFileBrowserEvent(isAll, selFileBeans));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportSuccess(NotificeImportSuccessEvent event) {
        initData();
        EventBus.getDefault().post(new SelFileBrowserEvent(false, new ArrayList<>()));
    }

    @Override
    public void onFileItemClick(int parent, int child, SelFileBean selFileBean) {
        // The new state is read at the given positions in headerSelFileBeans, which must match the
        // adapter's layout; e.g. a tap on the second file of the first group uses indexes 0 and 1.
        boolean isSelected = !headerSelFileBeans.get(parent).getSelFileBeanList().get(child).isSelected();
        //将观察者的还有当前的数据变化了！
        selFileBean.setSelected(isSelected);
        // Both the passed bean and the indexed bean are set, which also covers the case where they
        // are different objects.
        headerSelFileBeans.get(parent).getSelFileBeanList().get(child).setSelected(isSelected);
        // Rebinding every header redraws the selector icons, because child rows read the flag only
        // when they are bound.
        selFileAdapter.setNewData(headerSelFileBeans);
        // The event carries the opposite of the new selected state, together with the tapped bean.
        EventBus.getDefault().post(new SelFileBrowserEvent(!isSelected, selFileBean));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
