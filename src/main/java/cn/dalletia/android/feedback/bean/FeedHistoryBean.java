/*
 * Response envelope for the feedback history query. Its data is a list of entries, each holding a
 * description, a creation time, a reply message and a reply status.
 */
package cn.dalletia.android.feedback.bean;

import cn.dalletia.android.feedback.http.BaseResponse;

import java.util.List;

public class FeedHistoryBean extends BaseResponse {

    /**
     * Stays null unless the response fills it, since no default list is set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String description;
        private String createTime;
        private String replyMessage;
        /**
         * 2 = replied.
         */
        private int replyStatus;

        public String getDescription() {
            return description;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyMessage() {
            return replyMessage;
        }

        public int getReplyStatus() {
            return replyStatus;
        }
    }
}
