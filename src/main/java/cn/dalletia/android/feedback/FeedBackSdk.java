package cn.dalletia.android.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.dalletia.android.feedback.support.FeedBackConfig;
import cn.dalletia.android.feedback.ui.FeedBackHomeActivity;

import java.util.Map;

/**
 * Entry of the feedback module: the app calls init once, then startFeedBack opens the feedback
 * home screen. The unread-reply count the screen fetches is handed to the Callback.
 */
public class FeedBackSdk {

    private static final FeedBackSdk INSTANCE = new FeedBackSdk();

    private Context context;
    private FeedBackConfig config = new FeedBackConfig.Builder().build();
    private Callback callback;
    private FeedbackCustomParams feedbackCustomParams;

    public static FeedBackSdk instance() {
        return INSTANCE;
    }

    public void init(Context context, FeedBackConfig config) {
        this.context = context.getApplicationContext();
        if (config != null) {
            this.config = config;
        }
    }

    public void startFeedBack(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, FeedBackHomeActivity.class));
        }
    }

    public Context getContext() {
        return context;
    }

    public FeedBackConfig getConfig() {
        return config;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public FeedbackCustomParams getFeedbackCustomParams() {
        return feedbackCustomParams;
    }

    public void setFeedbackCustomParams(FeedbackCustomParams feedbackCustomParams) {
        this.feedbackCustomParams = feedbackCustomParams;
    }

    public interface Callback {
        /**
         * Number of feedback replies the user has not read yet.
         */
        void onUnCheckFeedNum(int num);
    }

    public interface FeedbackCustomParams {
        /**
         * Extra fields sent with each feedback; they never replace the module's own fields.
         */
        Map<String, Object> getCustomParams();
    }
}
