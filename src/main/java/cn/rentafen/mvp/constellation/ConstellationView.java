/*
 * Callback through which ConstellationPresenter delivers the constellation list for display.
 */
package cn.rentafen.mvp.constellation;

import cn.rentafen.database.entity.ConstellationBean;
import cn.rentafen.mvp.MvpView;

import java.util.ArrayList;

/**
 * 描述:设置星座数据
 */

public interface ConstellationView extends MvpView {


    /**
     * Receives all twelve entries, with at most one selected.
     */
    void  showConstellation(ArrayList<ConstellationBean> list);


}
