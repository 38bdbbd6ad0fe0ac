/*
 * Serves the main screen: it reads the saved list of concerned cities from the local database and
 * fetches the weather warning for a given city id. The city list comes from a synchronous database
 * query on the calling thread. The warning request runs on the IO scheduler and reports back on
 * the main thread.
 */
package cn.rentafen.mvp.main;

import cn.rentafen.database.DBManger;
import cn.rentafen.database.DataManager;
import cn.rentafen.database.entity.WeatherWarnInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.mvp.base.BaseRxPresenter;
import cn.rentafen.rx.SimpleSubscriber;
import cn.rentafen.utils.LogUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:主体activity的业务逻辑实现 加载关心的城市列表数据
 */

public class MainPresenter extends BaseRxPresenter<MainView> {


    public void loadAllLocalCity() {
        List<LocalCity> list = DBManger.getInstance().queryAll();
        getView().showAllCityFromDB(list);

    }

    /**
     * 查询指定地区的天气预警
     * @param cityId
     */
    public void getWeatherWarnInfo(String cityId){
        Subscription subscription = DataManager.getInstance()
                .getWarnInfo(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<WeatherWarnInfo>() {

                    @Override
                    public void onNext(WeatherWarnInfo weatherWarnInfo) {
                        // Only a successful result reaches the view, and it is dropped if the view
                        // has detached in the meantime.
                        if (isViewAttached()){
                            getView().showWeatherWarnData(weatherWarnInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the view gets no callback for a failed
                        // warning request.
                        LogUtil.e("appdev", "error : " + e.toString());
                    }
                });
       addSubscription2Destroy(subscription);
    }

}
