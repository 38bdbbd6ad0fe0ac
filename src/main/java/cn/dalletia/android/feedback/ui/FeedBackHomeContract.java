/*
 * Pairs the view of the feedback home screen, which shows messages, success and the unread count,
 * with its presenter. The presenter submits the feedback text, phone number and image paths,
 * uploads images, and binds them to a feedback id.
 */
package cn.dalletia.android.feedback.ui;

import android.app.Activity;

import cn.dalletia.android.feedback.base.mvp.BaseView;

import java.util.List;

public interface FeedBackHomeContract {

    interface View extends BaseView {

        void showMessage(String message);

        void feedSuccess();

        void unCheckFeedNum(int num);
    }

    interface Presenter {

        void init(Activity activity);

        void uploadAliyunImg(List<String> paths);

        void feedBack(Activity activity, String feedContent, String mobile, List<String> paths);

        void bindFeedWithPic(Activity activity, int feedId, List<String> pic);

        void getUnCheckFeedNum(Activity activity);
    }
}
