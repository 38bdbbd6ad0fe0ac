/*
 * Presenter for the city management page. It reads the saved cities from the local database into
 * the view. It also fetches weather for a set of city codes off the main thread, showing the
 * view's refresh indicator while the request runs. The request's subscription is registered
 * through addSubscription2Destroy.
 */
package cn.rentafen.mvp.citymanager;

import cn.rentafen.database.DBManger;
import cn.rentafen.database.DataManager;
import cn.rentafen.database.entity.ManagerCityInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.mvp.base.BaseRxPresenter;
import cn.rentafen.rx.SimpleSubscriber;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 城市管理页面Presenter
 */

public class CityManagerPresenter extends BaseRxPresenter<CityManagerView> {

    /**
     * 加载本地数据库的管理城市
     */
    public void loadLocalCityData() {
        // Runs synchronously on the calling thread and, unlike the weather load, expects a view to
        // be attached.
        List<LocalCity> localCities = DBManger.getInstance().queryAll();
        getView().showManagementCityList(localCities);
    }

    public void loadLocalCityWeatherInfo(String cityCodes) {
        if (isViewAttached()) {
            getView().showRefreshStart();
        }
        // The request runs on the io scheduler and results arrive on the main thread, so the view
        // calls below happen on the UI thread.
        addSubscription2Destroy(DataManager.getInstance().getCityManagerWeatherInfo(cityCodes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ManagerCityInfo>() {
                    @Override
                    public void onNext(ManagerCityInfo managerCityInfo) {
                        // The view can detach while the request is in flight, so each callback
                        // checks before touching it.
                        if (isViewAttached()) {
                            getView().showRefreshOver();
                            HashMap<String, ManagerCityInfo.CityManagerBean> data = managerCityInfo.getData();
                            getView().showManagementCityWeatherInfo(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the refresh indicator is stopped; the list and weather
                        // data are left as they were.
                        if (isViewAttached()) {
                            getView().showRefreshOver();
                        }
                    }
                })
        );
    }
}
