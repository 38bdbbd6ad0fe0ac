/*
 * Searches cities by a text query through DataManager and switches SearchView between its loading,
 * data and error layouts around the request.
 */
package cn.rentafen.mvp.search;

import cn.rentafen.database.DataManager;
import cn.rentafen.database.entity.CityBean;
import cn.rentafen.mvp.base.BaseRxPresenter;
import cn.rentafen.rx.SimpleSubscriber;
import cn.rentafen.utils.LogUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:根据条件搜索城市
 */

public class SearchPresenter extends BaseRxPresenter<SearchView> {


    public void loadSearchCityList(String searchStr) {
        // The loading layout is shown synchronously before subscribing, so the view must already
        // be attached when this method is called.
        getView().showLoadingLayout();
        Subscription subscription = DataManager.getInstance()
                .getSearchCityList(searchStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<CityBean>>() {
                    @Override
                    public void onNext(List<CityBean> cityList) {
                        if (isViewAttached()) {
                            // The data layout is switched in before the list is handed over, so
                            // the results land in a visible layout. An empty list also takes this
                            // path.
                            getView().showDataLayout();
                            getView().showSearchCityList(cityList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // Errors switch the view to the error layout, and the query is not
                            // retried.
                            getView().showErrorLayout();
                        }
                        LogUtil.e("appdev", "loadSearchCityList :" + e.toString());
                    }
                });


        addSubscription2Destroy(subscription);
    }


}
