/*
 * Sends the user's feedback text and contact details through DataManager on the IO scheduler and
 * reports success or failure to FeedbackView on the Android main thread.
 */
package cn.rentafen.mvp.feedback;

import cn.rentafen.database.DataManager;
import cn.rentafen.mvp.base.BaseRxPresenter;
import cn.rentafen.rx.SimpleSubscriber;
import cn.rentafen.utils.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:提交反馈意见
 */

public class FeedbackPresenter extends BaseRxPresenter<FeedbackView> {

    public void submitAdvice(String advice,String contact){
        Subscription feedbackSub = DataManager.getInstance()
                .submitFeedbackInfo(advice,contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The emitted value itself is ignored, since any emission counts as
                        // success, and the view is called only while it is still attached.
                        if (isViewAttached()) {
                            getView().feedbackSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("appdev", "error submitAdvice: " + e.toString());
                        getView().feedbackError();
                    }

                });
        // Registers the subscription through addSubscription2Destroy in BaseRxPresenter, as every
        // request in these presenters does.
        addSubscription2Destroy(feedbackSub);
    }


}
