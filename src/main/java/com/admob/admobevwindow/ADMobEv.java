/*
 * Keeps a single debug event log that records only while display is on. addEv puts each report at
 * the front of the upload list, so the newest report is at index 0. It also adds the event id to
 * the current Movent once, with no parameter, whatever the later repeats. Adding and getUpList are
 * synchronized on the instance.
 */
package com.admob.admobevwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点调试工具: 打开后记录上报的事件 (最新的在前); 当前页的事件表为出现过的事件 (不带参数)
 */
public class ADMobEv {

    private static final ADMobEv INSTANCE = new ADMobEv();

    private boolean isDisplay;
    private final List<Movent.EventBean> mUpList = new ArrayList<>();
    private final Movent mCurrentMovent = new Movent();

    public static ADMobEv getInstance() {
        return INSTANCE;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public synchronized void addEv(String id, String param) {
        // Events reported while display is off are lost; nothing is buffered for later.
        if (!isDisplay) {
            return;
        }
        mUpList.add(0, new Movent.EventBean(id, id, param));
        // A linear scan by id keeps the current list free of duplicates, so each distinct id
        // appears once in the order first seen.
        for (Movent.EventBean bean : mCurrentMovent.getEvent()) {
            if (bean.getId().equals(id)) {
                return;
            }
        }
        mCurrentMovent.getEvent().add(new Movent.EventBean(id, id, null));
    }

    /**
     * A copy is returned so callers can iterate while new events arrive.
     */
    public synchronized List<Movent.EventBean> getUpList() {
        return new ArrayList<>(mUpList);
    }

    /**
     * This returns the shared Movent itself, so its list grows as addEv runs.
     */
    public Movent getCurrentActivityMovent() {
        return mCurrentMovent;
    }
}
