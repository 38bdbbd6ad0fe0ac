package cn.dalletia.android.feedback.bean;

import cn.dalletia.android.feedback.http.BaseResponse;

/**
 * data is the new feedback's id for a report, the unread count for the unread query.
 */
public class FeedBackSucBean extends BaseResponse {

    private int data;

    public int getData() {
        return data;
    }
}
