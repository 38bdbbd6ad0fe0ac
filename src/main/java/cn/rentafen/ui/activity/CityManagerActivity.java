/*
 * Screen that lists the saved cities with their current weather. Users can reorder the cities,
 * switch to an edit mode, add a city and see a bottom information ad. onCreate asks the presenter
 * to load the local cities. The presenter answers through showManagementCityList, which joins the
 * city ids and requests weather for them. The answer then comes back through
 * showManagementCityWeatherInfo: the first city becomes a fixed header and the rest fill a
 * draggable adapter. When a drag ends, the sort numbers are rewritten in the database and an
 * AddCityEvent is posted. Tapping a city posts its index in the full list and closes the screen.
 */
package cn.rentafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.rentafen.R;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.entity.ManagerCityInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.event.AddCityEvent;
import cn.rentafen.event.ManagerRvOnItemClickEvent;
import cn.rentafen.mvp.MvpBaseActivity;
import cn.rentafen.mvp.MvpPresenter;
import cn.rentafen.mvp.citymanager.CityManagerPresenter;
import cn.rentafen.mvp.citymanager.CityManagerView;
import cn.rentafen.ui.adapter.CityManagerAdapter;
import cn.rentafen.utils.CommentUtils;
import cn.rentafen.utils.SharePreferencesUtils;
import cn.rentafen.utils.UmengUtil;
import cn.rentafen.utils.dataconvert.WeatherInfoConverter;
import cn.rentafen.widget.PraiseDialog;
import cn.rentafen.widget.SwipeRefreshLayoutCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityManagerActivity extends MvpBaseActivity implements CityManagerView {

    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.iv_edit_icon)
    ImageView mIvEditIcon;
    @BindView(R.id.rv_city)
    RecyclerView mRvCity;
    private CityManagerAdapter cityManagerAdapter;
    /**
     * True while edit mode is on. edit() flips it only after updating the views, so each branch
     * reads the state being left.
     */
    private boolean isEdit = false;
    @BindView(R.id.main_refresh)
    SwipeRefreshLayoutCompat mMainRefresh;

    private CityManagerPresenter presenter;
    private OnItemDragListener onItemDragListener;

    /**
     * Refilled in place on each weather result. The adapter is built from this list, and later
     * results only call notifyDataSetChanged.
     */
    ArrayList<ManagerCityInfo.CityManagerBean> cities = new ArrayList<>();
    /**
     * Keeps the city order returned by the presenter; showManagementCityWeatherInfo uses it to put
     * the weather results in that order.
     */
    private ArrayList<LocalCity> localCities;

    @BindView(R.id.ll_notify_layout)
    LinearLayout mNotifyLayout;
    @BindView(R.id.divider_layout)
    FrameLayout mFlDividerLayout;
    private static final String TAG = "DalleTia---->";
    @BindView(R.id.fl_ad_bottom)
    FrameLayout adBottomView;
    private ADMobGenInformation adMobGenInformation;

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_addCity)
    public void onAddCity() {
        // Search opens at once when praise mode is on. When it is off, four or more launches show
        // the praise dialog instead. For example, praise mode off with count 4 shows the dialog,
        // and with count 3 opens search.
        boolean praiseMode = SharePreferencesUtils.getPraiseMode();
        int launcherCount = SharePreferencesUtils.getLauncherCount(this);
        if (!praiseMode) {
            if (launcherCount >= 4) {
                showPraiseDialog();
                return;
            } else {
                startActivity(new Intent(CityManagerActivity.this, SearchCityActivity.class));
            }
        } else {
            startActivity(new Intent(CityManagerActivity.this, SearchCityActivity.class));
        }
    }

    @OnClick(R.id.edit_layout)
    public void edit() {
        // Leaving edit mode restores the divider, hides the notify row and resets the label and
        // icon; entering does the reverse.
        if (isEdit) {
            mFlDividerLayout.setVisibility(View.VISIBLE);
            mNotifyLayout.setVisibility(View.GONE);
            mTvEdit.setText("编辑");
            mIvEditIcon.setImageResource(R.drawable.icon_set);
            if (cityManagerAdapter != null) {
                cityManagerAdapter.cancelEditState();
            }
        } else {
            mNotifyLayout.setVisibility(View.VISIBLE);
            mFlDividerLayout.setVisibility(View.GONE);
            mTvEdit.setText("完成");
            mIvEditIcon.setImageResource(R.drawable.city_icon_done);
            if (cityManagerAdapter != null) {
                cityManagerAdapter.setEditState();
            }
        }
        isEdit = !isEdit;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on createPresenter returning a CityManagerPresenter.
        presenter = (CityManagerPresenter) getPresenter();
        // Starts the load chain that ends in showManagementCityWeatherInfo.
        presenter.loadLocalCityData();
        dragListenerInit();
        initRefreshLayout();
        initADInforView();
    }

    @Override
    protected void onDestroy() {
        if (adMobGenInformation != null) {
            adMobGenInformation.destroy();
            adMobGenInformation = null;
        }
        super.onDestroy();
    }

    private void initRefreshLayout() {
        mMainRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // The spinner shows from the first frame and stops only in showRefreshOver.
        mMainRefresh.setRefreshing(true);
    }

    private void dragListenerInit() {
        onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Renumbers every adapter row from 1 in its new order; the header city is not in
                // the adapter data and is not renumbered. For example, rows B, C, D after a drag
                // get 1, 2, 3.
                List<ManagerCityInfo.CityManagerBean> data = cityManagerAdapter.getData();
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    // Rows whose id has no database record are skipped. insert is called with the
                    // changed record to store the new order.
                    LocalCity localCity = DBManger.getInstance().queryById(data.get(i).getId());
                    if (localCity!=null){
                        localCity.setSortNumber(i + 1);
                        DBManger.getInstance().insert(localCity);
                    }
                }
                // Tells other screens that the city list changed, so they can reload it.
                EventBus.getDefault().post(new AddCityEvent(""));
            }
        };
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new CityManagerPresenter();
    }

    @Override
    public void showManagementCityList(List<LocalCity> localCities) {
        // The cast throws ClassCastException unless the presenter passes an ArrayList.
        this.localCities = (ArrayList<LocalCity>) localCities;
        updateLocalCityInfo(localCities);
    }

    /**
     * 展示数据
     * @param weatherByCityId
     */
    @Override
    public void showManagementCityWeatherInfo(HashMap<String, ManagerCityInfo.CityManagerBean> weatherByCityId) {
        // Weather is looked up by city id; a city missing from the map adds a null entry at its
        // position.
        cities.clear();
        for (LocalCity localCity : localCities) {
            ManagerCityInfo.CityManagerBean item = weatherByCityId.get(localCity.getCityId());
            cities.add(item);
        }
        // get(0) throws when there are no local cities. Removing the first city shifts every
        // adapter position one below its index in the full list.
        ManagerCityInfo.CityManagerBean topItem = cities.get(0);
        cities.remove(0);
        // The adapter, the header and the touch handling are built on the first result only. Later
        // results just notify the adapter, so the header keeps the values set here.
        if (cityManagerAdapter == null) {
            View headerView = View.inflate(this, R.layout.item_city_manager, null);
            ((TextView) headerView.findViewById(R.id.tv_city)).setText(topItem.getDistrict());
            TextView tvWeatherInfo = headerView.findViewById(R.id.tv_weather);
            String weatherText = WeatherInfoConverter.convertWeatherInfo(topItem.getWeather());
            tvWeatherInfo.setText(weatherText);
            ((TextView) headerView.findViewById(R.id.tv_temperature)).setText(topItem.getTemperature());
            ImageView ivWeatherIcon = headerView.findViewById(R.id.iv_weather_icon);
            int weatherIcon = WeatherInfoConverter.convertNormalWeatherIcon(topItem.getWeather());
            ivWeatherIcon.setImageResource(weatherIcon);
            cityManagerAdapter = new CityManagerAdapter(cities, this);
            cityManagerAdapter.addHeaderView(headerView);
            // The drag callback is attached to the list through an ItemTouchHelper, and each row
            // starts its drag from the iv_drag view.
            ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(cityManagerAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
            itemTouchHelper.attachToRecyclerView(mRvCity);
            cityManagerAdapter.enableDragItem(itemTouchHelper, R.id.iv_drag, false);
            cityManagerAdapter.setOnItemDragListener(onItemDragListener);
            mRvCity.setAdapter(cityManagerAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            mRvCity.setLayoutManager(linearLayoutManager);

            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header city is index 0 in the full list.
                    EventBus.getDefault().post(new ManagerRvOnItemClickEvent(0));
                    CityManagerActivity.this.finish();
                }
            });

            cityManagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                    // Adds 1 because the header city was removed from the adapter list. For
                    // example, adapter position 1 posts index 2.
                    EventBus.getDefault().post(new ManagerRvOnItemClickEvent(pos + 1));
                    CityManagerActivity.this.finish();
                }
            });
        } else {
            cityManagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefreshStart() {
        mMainRefresh.setRefreshing(true);
    }

    @Override
    public void showRefreshOver() {
        mMainRefresh.setRefreshing(false);
        // Also turns off pull-to-refresh, so after the first load the list cannot be refreshed by
        // pulling.
        mMainRefresh.setEnabled(false);
    }

    private void updateLocalCityInfo(List<LocalCity> cityInfos) {
        // Joins ids with commas and no trailing comma: ids 101, 102 and 103 give "101,102,103",
        // one id gives "101", and an empty list gives "".
        StringBuffer sb = new StringBuffer();
        int length = cityInfos.size();
        for (int i = 0; i < length; i++) {
            sb.append(cityInfos.get(i).getCityId());
            if (i < length - 1) {
                sb.append(",");
            }
        }
        String cityIds = sb.toString();
        ((CityManagerPresenter) getPresenter()).loadLocalCityWeatherInfo(cityIds);
    }

    /**
     * 显示好评弹窗
     */
    private void showPraiseDialog(){
        PraiseDialog praiseDialog = new PraiseDialog(CityManagerActivity.this);
        praiseDialog.setNoOnclickListener(new PraiseDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                praiseDialog.dismiss();
                // Both buttons store true with putPraise before the dialog closes; the yes button
                // also opens the app's market page for the channel.
                SharePreferencesUtils.putPraise(true);
            }
        });
        praiseDialog.setYesOnclickListener(new PraiseDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                SharePreferencesUtils.putPraise(true);
                CommentUtils.commentToMarket(CityManagerActivity.this, CityManagerActivity.this.getPackageName(), UmengUtil.getUmengChannel(CityManagerActivity.this));
                praiseDialog.dismiss();
            }
        });
        praiseDialog.show();
    }

    /**
     * 广告展示
     */
    private void initADInforView() {
        // The ad is destroyed in onDestroy or when closed, and each path sets the field to null so
        // destroy runs only once.
        adMobGenInformation = new ADMobGenInformation(this, 0, 0);
        adMobGenInformation.setShowClose(true);
        adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {
            @Override
            public void onADReceiv(IADMobGenInformation iadMobGenInformation) {
                View informationAdView = iadMobGenInformation.getInformationAdView();
                // If the received view is already shown, the method returns without adding or
                // rendering it again.
                if (adBottomView.getChildCount() > 0) {
                    View childAt = adBottomView.getChildAt(0);
                    if (childAt == informationAdView) {
                        return;
                    }
                }
                if (adBottomView.getChildCount() > 0) {
                    adBottomView.removeAllViews();
                }
                // A view that still has a parent cannot be added to another group (addView throws
                // IllegalStateException), so it is detached first.
                if (informationAdView.getParent() != null) {
                    ((ViewGroup) informationAdView.getParent()).removeView(informationAdView);
                }
                adBottomView.addView(informationAdView);
                iadMobGenInformation.render();
                Log.i(TAG, "onADReceiv: 加载广告");
            }

            @Override
            public void onADExposure(IADMobGenInformation iadMobGenInformation) {
                Log.i(TAG, "onADExposure: ");
            }

            @Override
            public void onADClick(IADMobGenInformation iadMobGenInformation) {
                Log.i(TAG, "onADClick: ");
            }

            @Override
            public void onADFailed(String error) {
                Log.i(TAG, "onADFailed: " + error);
            }

            @Override
            public void onADClose(IADMobGenInformation iadMobGenInformation) {
                // The null check stops a second destroy if close fires after the ad was already
                // released; the empty container is hidden.
                if (adMobGenInformation != null) {
                    adMobGenInformation.destroy();
                    adMobGenInformation = null;
                    adBottomView.setVisibility(View.GONE);
                }
            }
        });
        adMobGenInformation.loadAd();
    }
}
