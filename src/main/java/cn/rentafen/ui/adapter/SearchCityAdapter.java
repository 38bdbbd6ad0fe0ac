/*
 * Fills each search result row with the district name and a location line built from the city
 * bean.
 */
package cn.rentafen.ui.adapter;

import androidx.annotation.Nullable;

import cn.rentafen.R;
import cn.rentafen.database.entity.CityBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索城市适配器
 */

public class SearchCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder>{

    public SearchCityAdapter(@Nullable List<CityBean> list) {
        super(R.layout.item_search_city, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.city_name, item.getDistrict());
        // Joins country, province and city with spaces and appends 市, so values A, B and C give "A
        // B C市".
        helper.setText(R.id.city_detail, item.getCountry() + " " + item.getProvince() + " " + item.getCity() + "市");
    }
}
