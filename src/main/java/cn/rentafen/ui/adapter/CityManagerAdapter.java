/*
 * Shows the saved cities as a draggable list, each row with its district name, weather text,
 * weather icon and temperature. A shared edit flag switches every row between a view mode, which
 * shows the concern-city label, and an edit mode, which shows delete, attention and drag icons;
 * setEditState and cancelEditState flip the flag and rebind all rows. The concern city id is read
 * from SharePreferencesUtils on every bind, so tapping a row's attention icon updates that store
 * and then rebinds the list. Deleting asks for confirmation, removes the city from the list and
 * the database, and posts sticky events so other screens can refresh.
 */
package cn.rentafen.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rentafen.R;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.entity.ManagerCityInfo;
import cn.rentafen.event.AddCityEvent;
import cn.rentafen.event.AddConcernCityEvent;
import cn.rentafen.utils.SharePreferencesUtils;
import cn.rentafen.utils.dataconvert.WeatherInfoConverter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityManagerAdapter extends BaseItemDraggableAdapter<ManagerCityInfo.CityManagerBean, BaseViewHolder> {
    /**
     * Read in convert for every row, so a change only shows after a rebind such as the one the two
     * edit-state methods trigger.
     */
    private boolean isEditState;
    /**
     * The same list reference passed to the base adapter; the delete handler removes items from it
     * directly.
     */
    private List<ManagerCityInfo.CityManagerBean> data;
    private Context context;

    public CityManagerAdapter(@Nullable List<ManagerCityInfo.CityManagerBean> data, Context context) {
        super(R.layout.item_city_manager, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ManagerCityInfo.CityManagerBean item) {
        ImageView ivDel = helper.getView(R.id.iv_del);
        final ImageView ivAttention = helper.getView(R.id.iv_attention);
        TextView tvCity = helper.getView(R.id.tv_city);
        final TextView tvCityType = helper.getView(R.id.tv_city_type);
        ImageView ivWeatherIcon = helper.getView(R.id.iv_weather_icon);
        TextView tvWeather = helper.getView(R.id.tv_weather);
        TextView tvTemperature = helper.getView(R.id.tv_temperature);
        ImageView ivDrag = helper.getView(R.id.iv_drag);
        // Both branches set all four views because rows are recycled and may still carry the other
        // mode's visibility.
        if (isEditState) {
            tvCityType.setVisibility(View.GONE);
            ivDel.setVisibility(View.VISIBLE);
            ivAttention.setVisibility(View.VISIBLE);
            ivDrag.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.GONE);
            ivAttention.setVisibility(View.GONE);
            ivDrag.setVisibility(View.GONE);
            tvCityType.setVisibility(View.VISIBLE);
        }
        tvCity.setText(item.getDistrict());
        tvWeather.setText(WeatherInfoConverter.convertWeatherInfo(item.getWeather()));
        tvTemperature.setText(item.getTemperature());
        ivWeatherIcon.setImageResource(WeatherInfoConverter.convertNormalWeatherIcon(item.getWeather()));
        // Each row compares its own id with this stored id; only the matching row gets the label
        // and the filled attention icon.
        String concernCityId = SharePreferencesUtils.getConcernCityId();
        if (item.getId().equals(concernCityId)) {
            tvCityType.setText("(关心城市)");
            ivAttention.setImageResource(R.drawable.setting_preferences);
        } else {
            tvCityType.setText("");
            ivAttention.setImageResource(R.drawable.setting_preferences_unused);
        }
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setMessage("是否删除选中城市")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                data.remove(item);
                                notifyDataSetChanged();
                                // The city id must be a decimal number string, since it is parsed
                                // into the long key that deleteCity takes.
                                DBManger.getInstance().deleteCity(Long.parseLong(item.getId()));
                                // When the deleted city was the concern city, an event with an
                                // empty id tells subscribers there is none now; because it is
                                // sticky, subscribers that register later also receive it.
                                if (SharePreferencesUtils.getConcernCityId().equals(item.getId())) {
                                    EventBus.getDefault().postSticky(new AddConcernCityEvent(""));
                                }
                                // Posted for every deletion, whether or not it was the concern
                                // city.
                                EventBus.getDefault().postSticky(new AddCityEvent(""));
                                dialog.dismiss();
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create()
                        .show();
            }
        });
        ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already the concern city does nothing, so no duplicate
                // event is posted.
                if (! SharePreferencesUtils.getConcernCityId().equals(item.getId())) {
                    SharePreferencesUtils.saveConcernCityId(item.getId());
                    // A full rebind is needed because the previous concern row must lose its label
                    // and filled icon while this row gains them.
                    notifyDataSetChanged();
                    EventBus.getDefault().postSticky(new AddConcernCityEvent(item.getId()));
                }
            }
        });
    }

    /**
     * Puts every row into edit mode at once.
     */
    public void setEditState() {
        isEditState = true;
        notifyDataSetChanged();
    }

    public void cancelEditState() {
        isEditState = false;
        notifyDataSetChanged();
    }

}
