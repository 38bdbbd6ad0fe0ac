/*
 * Binds each feedback history entry to a row of the feed_item_feed_history layout, filling in
 * description, creation time and reply text. BaseRecyclerAdapter handles the list and rows; this
 * class supplies the layout id and the binding for each row.
 */
package cn.dalletia.android.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.bean.FeedHistoryBean;

import java.util.List;

public class FeedHistoryAdapter extends BaseRecyclerAdapter<FeedHistoryBean.DataBean> {


    public FeedHistoryAdapter(Context context, List<FeedHistoryBean.DataBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.feed_item_feed_history;
    }

    @Override
    public void bindData(BaseViewHolder holder, FeedHistoryBean.DataBean feedHistoryBean, List<Object> payloads) {

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvReply = (TextView) holder.getView(R.id.tv_reply);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);

        tvTitle.setText(feedHistoryBean.getDescription());
        tvTime.setText(feedHistoryBean.getCreateTime());
        tvReply.setText(feedHistoryBean.getReplyMessage());
        // The status view is shown only when getReplyStatus() is exactly 2; any other value,
        // including 0, hides it with GONE so it takes no space.
        tvStatus.setVisibility(feedHistoryBean.getReplyStatus() == 2 ? View.VISIBLE : View.GONE);
    }
}
