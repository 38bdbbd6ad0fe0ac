/*
 * Binds each constellation to a row, showing its name, date range and icon, and reflects the
 * bean's selected flag in both the icon and the views' selected state.
 */
package cn.rentafen.ui.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rentafen.R;
import cn.rentafen.database.entity.ConstellationBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ConstellationAdapter extends BaseQuickAdapter<ConstellationBean, BaseViewHolder>{


    public ConstellationAdapter(@Nullable List<ConstellationBean> list) {
        super(R.layout.item_constellation, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConstellationBean bean) {
        TextView tvName = helper.getView(R.id.tv_constellation_name);
        TextView tvDate = helper.getView(R.id.tv_constellation_date);
        ImageView ivIcon = helper.getView(R.id.iv_constellation_icon);

        // Both branches set every view's selected state because rows are recycled and would
        // otherwise keep the previous item's state; the flag also chooses between the bean's
        // normal and selected icon ids, and setSelected lets state-dependent drawables or colours
        // in the row follow it.
        if (bean.isSelected()) {
            helper.itemView.setSelected(true);
            tvName.setSelected(true);
            tvDate.setSelected(true);
            ivIcon.setImageResource(bean.getSelectedIconId());
        } else {
            helper.itemView.setSelected(false);
            tvName.setSelected(false);
            tvDate.setSelected(false);
            ivIcon.setImageResource(bean.getIconId());
        }
        tvName.setText(bean.getName());
        tvDate.setText(bean.getDate());
    }
}
