/*
 * Outcome callbacks for a feedback submission, delivered on the main thread.
 */
package cn.rentafen.mvp.feedback;

import cn.rentafen.mvp.MvpView;

/**
 * 描述:提交反馈意见状态展示
 */

public interface FeedbackView extends MvpView {

    void feedbackSuccess();

    void feedbackError();

}
