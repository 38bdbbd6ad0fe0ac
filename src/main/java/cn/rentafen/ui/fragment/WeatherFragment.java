/*
 * Shows one city's weather page, with a followed-city card, a horoscope card and a tabbed news
 * pager below a collapsing header. getInstance stores an optional city id; when it is empty the
 * page locates the device instead. onActivityCreated binds the views, creates the presenter and
 * starts the weather, news-channel and horoscope requests, then registers for EventBus events. The
 * presenter answers through the WeatherView callbacks, and showWeatherData fills every weather
 * section. The news pager is built only once both a city name and a channel list are known, in
 * whichever order they arrive. Scrolling the header away hides it, and a BackEvent brings it back.
 */
package cn.rentafen.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.rentafen.R;
import cn.rentafen.config.Constant;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.entity.Area;
import cn.rentafen.database.entity.ConstellationInfo;
import cn.rentafen.database.entity.ConstellationSelectedRefreshEvent;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.database.entity.ucnews.Channels;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.event.AddConcernCityEvent;
import cn.rentafen.event.BackEvent;
import cn.rentafen.event.RefreshEvent;
import cn.rentafen.manager.LocalManager;
import cn.rentafen.mvp.weather.WeatherFragmentPresenter;
import cn.rentafen.mvp.weather.WeatherView;
import cn.rentafen.service.NotificationService;
import cn.rentafen.ui.activity.CityManagerActivity;
import cn.rentafen.ui.activity.ConstellationActivity;
import cn.rentafen.ui.activity.MainActivity;
import cn.rentafen.ui.activity.SearchCityActivity;
import cn.rentafen.ui.ucnews.MainTabFragment;
import cn.rentafen.ui.ucnews.MainTabFragmentAdapter;
import cn.rentafen.utils.SharePreferencesUtils;
import cn.rentafen.utils.dataconvert.AirInfoConvert;
import cn.rentafen.utils.dataconvert.ConstellationInfoConvert;
import cn.rentafen.utils.dataconvert.WeatherInfoConverter;
import cn.rentafen.widget.ConstellationDialog;
import cn.rentafen.widget.CustomWeatherLine;
import cn.rentafen.widget.HourWeatherLine;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WeatherView so that WeatherFragmentPresenter can push results back. The fields below
 * carry state between those asynchronous callbacks.
 */
public class WeatherFragment extends Fragment implements WeatherView {
    private static final String TAG = "WeatherFragment---->";

    @BindView(R.id.hour_weather_broken_line)
    HourWeatherLine hourWeatherLine;//24小时折线图
    @BindView(R.id.weather_broken_line)
    CustomWeatherLine customWeatherLine;//15日折线图

    /**
     * Set in onActivityCreated and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    /**
     * Root view from onCreateView; processDataForTheNext15Days looks up its day cells through it
     * by id.
     */
    private View mView;
    ///////////// 第一列表头布局////////////////////
    @BindView(R.id.tv_header_temperature)//实时温度
            TextView mTvHeaderTemp;
    @BindView(R.id.tv_temperature_range)//温度范围
            TextView mTvTempRange;
    @BindView(R.id.iv_main_temperature_weather_icon)//天气图标
            ImageView mIvTempWeatherIcon;
    @BindView(R.id.tv_header_temperature_desc)//天气描述
            TextView mTvTempWeatherDesc;
    @BindView(R.id.tv_air_state)//空气质量
            TextView mTvAirState;

    ///////////// 穿衣指数表头布局////////////////////
    @BindView(R.id.tv_calendar_today)//今日日期
            TextView mTvCalendarToday;
    @BindView(R.id.tv_suitable_desc)//适宜
            TextView mTvSuitableDesc;
    @BindView(R.id.tv_unsuitable_desc)//不适宜
            TextView mTvUnsuitableDesc;

    /////////////////////第二列表头布局//////////////////////////////
    @BindView(R.id.ll_layout_show_city)
    LinearLayout mllShowConcernCityLayout;//关注城市
    @BindView(R.id.ll_layout_add_concern_city)
    LinearLayout mllAddConcernCity;//添加关注城市
    @BindView(R.id.tv_wind_direction)//风向
            TextView mTvWindDirection;
    @BindView(R.id.tv_wind_level)//风力级别
            TextView mTvWindLevel;
    @BindView(R.id.humidity_ratio)//湿度
            TextView mTvHumidityRatio;
    @BindView(R.id.tv_ultraviolet_level)//紫外线
            TextView mTvUltravioletLevel;
    @BindView(R.id.tv_data_update_time)//天气更新时间
            TextView mTvUpdateTime;

    /////////////////////关注城市相关布局//////////////////////////////
    private String mCityId;
    /**
     * Visible only on the location-based page (empty city id); showWeatherData hides it on pages
     * opened for a specific city.
     */
    @BindView(R.id.ll_attention_city_layout)
    LinearLayout mAttentionCityLayout;//是否关注本地城市布局
    @BindView(R.id.iv_today_concern_weather_icon)
    ImageView mIvTodayWeatherIcon;//关注城市今日天气icon
    @BindView(R.id.iv_tomorrow_concern_weather_icon)
    ImageView mIvTomorrowWeatherIcon;// 关注城市明日天气icon
    @BindView(R.id.tv_today_concern_temp_value)
    TextView mTvTodayTemp;//关注城市今日实时气温
    @BindView(R.id.tv_today_concern_weather_state)
    TextView mTvTodayWeather;//关注城市今日天气状况
    @BindView(R.id.tv_today_concern_temp_range)
    TextView mTvTodayTempRange;//关注城市今日气温范围
    @BindView(R.id.tv_tomorrow_concern_weather_state)
    TextView mTvTomorrowWeather;//关注城市明日天气状况
    @BindView(R.id.tv_tomorrow_concern_temp_value)
    TextView mTvTomorrowTemp;//关注城市明日实时气温
    @BindView(R.id.tv_tomorrow_concern_temp_range)//关注城市明日气温范围
            TextView mTvTomorrowTempRange;
    @BindView(R.id.tv_concern_city_name)
    TextView mTvConcernCityName;// 关注城市名字

    //星座运势相关UI
    @BindView(R.id.ll_layout_add_constellation)//添加星座布局
            LinearLayout mAddConstellationLayout;
    @BindView(R.id.rl_layout_show_constellation)//显示星座信息布局
            RelativeLayout mShowConstellationLayout;
    @BindView(R.id.iv_constellation_logo)//星座icon
            ImageView mIvConstellationLogo;
    @BindView(R.id.tv_constellation_name)//星座名称
            TextView mTvConstellationName;
    @BindView(R.id.tv_constellation_desc)//星座简介
            TextView mTvConstellationDesc;
    @BindView(R.id.rating_bar)
    AppCompatRatingBar mRatingBar;//星座运势

    /**
     * Last result from showConstellationData; while it is null, tapping the card does nothing.
     */
    private ConstellationInfo mConstellationInfo;

    //新闻相关UI
    @BindView(R.id.rl_news_title)
    RelativeLayout mNewsTitleLayout;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * True once scrolling has hidden the header. It keeps pull-to-refresh disabled and tells
     * updateBackLayout that there is a header to restore.
     */
    private boolean isHideHeaderLayout = false;


    /**
     * These four arrays run in parallel: entry i of each belongs to day i of
     * processDataForTheNext15Days. That method shows 15 days, so each array must keep at least 15
     * ids. Entries 0 to 2 of weeks are never written there.
     */
    public static int[] weeks = {R.id.tv_week1, R.id.tv_week2, R.id.tv_week3, R.id.tv_week4, R.id.tv_week5, R.id.tv_week6, R.id.tv_week7, R.id.tv_week8, R.id.tv_week9, R.id.tv_week10, R.id.tv_week11, R.id.tv_week12, R.id.tv_week13, R.id.tv_week14, R.id.tv_week15};
    public static int[] date = {R.id.tv_date1, R.id.tv_date2, R.id.tv_date3, R.id.tv_date4, R.id.tv_date5, R.id.tv_date6, R.id.tv_date7, R.id.tv_date8, R.id.tv_date9, R.id.tv_date10, R.id.tv_date11, R.id.tv_date12, R.id.tv_date13, R.id.tv_date14, R.id.tv_date15};
    public static int[] weatherInfos = {R.id.tv_weather1, R.id.tv_weather2, R.id.tv_weather3, R.id.tv_weather4, R.id.tv_weather5, R.id.tv_weather6, R.id.tv_weather7, R.id.tv_weather8, R.id.tv_weather9, R.id.tv_weather10, R.id.tv_weather11, R.id.tv_weather12, R.id.tv_weather13, R.id.tv_weather14, R.id.tv_weather15};
    public static int[] weatherIcons = {R.id.iv_weather1, R.id.iv_weather2, R.id.iv_weather3, R.id.iv_weather4, R.id.iv_weather5, R.id.iv_weather6, R.id.iv_weather7, R.id.iv_weather8, R.id.iv_weather9, R.id.iv_weather10, R.id.iv_weather11, R.id.iv_weather12, R.id.iv_weather13, R.id.iv_weather14, R.id.iv_weather15};
    /**
     * City name from the latest showWeatherData, passed to the news adapter. While it is null,
     * showChannelList only stores the channels.
     */
    private String mCityName;
    /**
     * Collapsing header; its measured height sets the scroll distance at which it is hidden.
     */
    @BindView(R.id.nv_headerview)
    NestedScrollView headerLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    /**
     * Created in onActivityCreated and set to null in onDestroyView; the null checks in the
     * callbacks skip work that arrives after the view is gone.
     */
    private WeatherFragmentPresenter mPresenter;

    /**
     * Created lazily, only on a page without a city id.
     */
    private LocalManager localManager;

    @OnClick(R.id.ll_layout_add_constellation)
    public void addConstellation() {
        // Opens the horoscope picker; the card is reloaded when a
        // ConstellationSelectedRefreshEvent arrives.
        Intent intent = new Intent(getActivity(), ConstellationActivity.class);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.ll_layout_show_constellation)
    public void showDetailConstellationDialog() {
        // No dialog is shown before horoscope data has loaded.
        if (mConstellationInfo != null) {
            ConstellationDialog
                    .create(getActivity())
                    .beginShowDialog(mConstellationInfo);
        }
    }

    @OnClick(R.id.tv_city_reselection)
    public void startCityManager() {
        // Opens the city management screen.
        startActivity(new Intent(getActivity(), CityManagerActivity.class));
    }

    @OnClick(R.id.ll_layout_add_concern_city)
    public void addCity() {
        Intent intent = new Intent(getActivity(), SearchCityActivity.class);
        // The extra flags the search as choosing a followed city; the card here is refilled by
        // UpdateConcernCityInfo when an AddConcernCityEvent arrives.
        intent.putExtra("concernCity", true);
        startActivity(intent);
    }

    /**
     * Taken from the latest RefreshEvent; showWeatherData stops its spinner when data lands.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * A null or empty id makes a location-based page. The id goes into the arguments, so it
     * survives the fragment being recreated.
     */
    public static WeatherFragment getInstance(String cityId) {
        WeatherFragment weatherFragment = new WeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        weatherFragment.setArguments(bundle);
        return weatherFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read on every view creation, so mCityId stays in step with the arguments.
            mCityId = arguments.getString("cityId");
        }
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mView = inflater.inflate(R.layout.fragment_weather, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here, so every @BindView field is null until this call.
        mUnbinder = ButterKnife.bind(this, mView);
        mPresenter = new WeatherFragmentPresenter();
        mPresenter.attachView(this);
        // Only the location-based page (empty id) loads the followed-city card, and only if a
        // followed city was saved.
        if (TextUtils.isEmpty(mCityId)) {
            String concernCityId = SharePreferencesUtils.getConcernCityId();
            if (!TextUtils.isEmpty(concernCityId)) {
                mPresenter.getConcernCityWeather(concernCityId);
            }
        }
        // With no stored token, getUcToken runs first and showTokenSuccess then asks for the
        // channel list; otherwise the list is requested directly.
        if (TextUtils.isEmpty(SharePreferencesUtils.getUcToken(getActivity())))
            mPresenter.getUcToken();
        else
            mPresenter.getUCChannelList();

        onLoadWeatherData();
        // Registering also delivers any pending sticky AddConcernCityEvent at once, so
        // UpdateConcernCityInfo can run here with a fresh presenter.
        EventBus.getDefault().register(this);
        initConstellationLayout();
    }

    /**
     * 获取天气数据
     */
    private void onLoadWeatherData() {
        // Empty id: locate first. On success the district is resolved to a service city id, which
        // then arrives in showLocalServiceSuccess or showLocalServiceError. If location fails, the
        // weather request goes out with the empty id.
        if (TextUtils.isEmpty(mCityId)) {
            if (localManager == null) {
                localManager = new LocalManager();
            }
            localManager.startLocation(new LocalManager.LocationCallBack() {
                @Override
                public void onLocationSuccess(AMapLocation aMapLocation, Area area) {
                    Log.i(TAG, "onLocationSuccess");
                    // The location callback can fire after onDestroyView has cleared the
                    // presenter.
                    if (mPresenter != null)
                        mPresenter.getLocalSerivceCity(area.getCity(), area.getDistrict());
                }

                @Override
                public void onLocationFailed(String error) {
                    Log.i(TAG, "onLocationFailed: reason:" + error);
                    if (mPresenter != null)
                        mPresenter.getWeatherData(mCityId);

                }
            });
        } else {
            mPresenter.getWeatherData(mCityId);
        }
    }

    /**
     * 请求数据
     */
    private void requestWeatherData() {
        // Skips the reload when the presenter has already been destroyed.
        if (mPresenter != null)
            onLoadWeatherData();
    }

    private void initConstellationLayout() {
        // The saved horoscope name picks the card: an empty name shows the add prompt, and any
        // other name starts a request.
        String constellation = SharePreferencesUtils.getConstellation(getContext());
        if (TextUtils.isEmpty(constellation)) {
            showConstellationFailure();
        } else
            requestConstellationData(constellation);
    }


    @Override
    public void showConstellationData(ConstellationInfo value) {
        // Stored for the detail dialog before the layouts are switched.
        mConstellationInfo = value;
        showConstellationSuccess();
        mTvConstellationName.setText(value.getName());
        // The logo is chosen from the horoscope name, not from an id.
        mIvConstellationLogo.setImageResource(ConstellationInfoConvert.convertConstellationIcon(value.getName()));
        //设置简介内容
        mTvConstellationDesc.setText("综合运势: " + value.getIntroduce());
        // The star count arrives as a string, e.g. "4" or "3.5".
        mRatingBar.setRating(Float.parseFloat(value.getStarNum()));
    }

    @Override
    public void showConstellationSuccess() {
        mAddConstellationLayout.setVisibility(View.GONE);
        mShowConstellationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConstellationFailure() {
        mAddConstellationLayout.setVisibility(View.VISIBLE);
        mShowConstellationLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshDataStart() {
        ((MainActivity) getActivity()).setRefreshing(true);
    }

    @Override
    public void showRefreshDataOver() {
        ((MainActivity) getActivity()).setRefreshing(false);
    }

    @Override
    public void showChannelList(Channels value) {
        // Channels are cached so that showWeatherData can build the pager later if they arrive
        // first. Each call made after the city is known builds a new adapter.
        mChannels = value;
        if (mCityName != null)
            initNewsPagerView(value);
    }

    @Override
    public void showTokenSuccess() {
        if (mPresenter != null) {
            mPresenter.getUCChannelList();
        }
    }


    @Override
    public void showLocalServiceSuccess(String cityId) {
        if (mPresenter != null) {
            mPresenter.getWeatherData(cityId);
        }
    }

    @Override
    public void showLocalServiceError() {
        if (mPresenter != null) {
            // On failure mCityId is still empty, so the request goes out with an empty id.
            mPresenter.getWeatherData(mCityId);
        }
    }

    /**
     * 获取星座运势数据
     */
    private void requestConstellationData(String constellation) {
        if (mPresenter != null) {
            mPresenter.getConstellationInfo(constellation);
        }
    }

    /**
     * Null until the pager is built; showWeatherData builds the pager only while this is null, and
     * updateBackLayout reads its first page.
     */
    private MainTabFragmentAdapter mainTabFragmentAdapter;
    /**
     * Channel list kept from showChannelList until a city name is available.
     */
    private Channels mChannels;

    //初始化新闻
    private void initNewsPagerView(Channels channels) {
        // mCityName is the city from the last showWeatherData call. Channels that arrive before
        // any weather result wait for it there.
        mainTabFragmentAdapter = new MainTabFragmentAdapter(getChildFragmentManager(), mCityName, channels.getChannel());
        // Replacing the adapter rebuilds the tabs, so a new channel list replaces the old pages.
        mViewPager.setAdapter(mainTabFragmentAdapter);
        // Scrollable tabs let any number of channels fit in one row.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * Header height in pixels, read after layout in initAppBarLayout.
     */
    private int headerHeight;
    private AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;

    private void initAppBarLayout() {
        // Called from the global layout callback in showWeatherData, so the measured height is
        // already set.
        headerHeight = headerLayout.getMeasuredHeight();
        // showWeatherData calls this again for each result; removing the old listener keeps only
        // one listener attached.
        if (mOffsetChangedListener != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetChangedListener);
        }
        mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                FragmentActivity activity = getActivity();
                // Offset events can arrive while the activity is finishing; the casts below need a
                // live host.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // verticalOffset is 0 when fully expanded and negative as the header scrolls up;
                // for example -250 becomes 250.
                int offset = Math.abs(verticalOffset);
                // Pull-to-refresh is allowed only at the very top, and only while the header has
                // not been hidden.
                if (offset == 0 && (!isHideHeaderLayout)) {
                    ((MainActivity) getActivity()).setEnabledRefresh(true);
                } else {
                    ((MainActivity) getActivity()).setEnabledRefresh(false);
                }
                // Fires within 20 px of fully collapsed: with headerHeight 600 the header hides at
                // offset 580 or more. Each offset change past that point posts another hide.
                if (offset >= headerHeight - 20) {
                    isHideHeaderLayout = true;
                    // After 100 ms the header's scroll flags are cleared so it leaves the AppBar
                    // scroll behaviour, the header and news title are hidden, and the host shows
                    // its back icon.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams)
                                    headerLayout.getLayoutParams();
                            layoutParams.setScrollFlags(0);// 取消该view的scrollFlags属性
                            headerLayout.setLayoutParams(layoutParams);
                            headerLayout.setVisibility(View.GONE);
                            mNewsTitleLayout.setVisibility(View.GONE);
                            ((MainActivity) getActivity()).showBackIcon();
                        }
                    }, 100);
                }
            }
        };
        // Attaches the listener that the next call will remove.
        mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onActivityCreated; no events reach this page after its view
        // is gone.
        EventBus.getDefault().unregister(this);
        // ButterKnife's unbind sets the bound fields back to null, which is why later callbacks
        // check headerLayout.
        mUnbinder.unbind();
        if (mPresenter != null) {
            // Destroyed and cleared so late presenter or location callbacks find it null.
            mPresenter.destroy();
            mPresenter = null;

        }
        if (localManager != null) {
            // Stops location updates started by onLoadWeatherData.
            localManager.onDestroy();
        }

    }

    @Override
    public void showToast(String msg) {
        // The message is logged as well as shown.
        Log.i(TAG, "showToast: message:" + msg);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context provideContext() {
        // Hands the presenter the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // The layout is kept even on hidden pages, but only the visible page reloads, and only
        // while the spinner is running.
        refreshLayout = event.getRefreshLayout();
        if (refreshLayout != null && isVisible) {
            if (refreshLayout.isRefreshing()) {
                requestWeatherData();
            }
        }
    }

    /**
     * Defaults to false until setUserVisibleHint is called, so pages that have never been shown
     * ignore RefreshEvent.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The ViewPager adapter calls this when the page changes; it keeps isVisible in step for
        // onRefreshEvent.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }


    @Override
    public void showWeatherData(WeatherInfo weatherInfo) {
        WeatherInfo.WeatherBean weather = weatherInfo.getWeather();
        // The city name is set before the pager check below, so channels cached earlier can build
        // the pager now.
        mCityName = weather.getCity();
        if (mainTabFragmentAdapter == null && mChannels != null)
            initNewsPagerView(mChannels);
        // Waits for the next layout pass so the header has its real height. The listener removes
        // itself and then sets up the AppBar listener; the null check covers a view that was
        // unbound in the meantime.
        headerLayout.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (headerLayout != null) {
                                    headerLayout.getViewTreeObserver().
                                            removeOnGlobalLayoutListener(this);
                                    initAppBarLayout();

                                }
                            }
                        });
        // Ends a pull-to-refresh begun through RefreshEvent.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // The location-based page uses key 0 and isLocal true. A city page parses the service city
        // id, so a non-numeric id throws NumberFormatException here.
        int cityIdToInteger = 0;
        boolean isLocal = true;
        if (!TextUtils.isEmpty(mCityId)) {
            cityIdToInteger = Integer.parseInt(weatherInfo.getWeather().getCityId());
            isLocal = false;
            mAttentionCityLayout.setVisibility(View.GONE);
        } else
            mAttentionCityLayout.setVisibility(View.VISIBLE);
        //存储城市信息到数据库
        if (DBManger.getInstance().queryById(String.valueOf(cityIdToInteger)) == null || TextUtils.isEmpty(mCityId)) {
            // A city page is saved only when its key is not yet stored, for example key 12345 on
            // its first load only. The location-based page is saved on every result under key 0
            // with isLocal true.
            LocalCity localCity = new LocalCity(Long.valueOf(cityIdToInteger),
                    weather.getCityId(),
                    weather.getDistrict(),
                    weather.getCity(),
                    weather.getProvince(),
                    "中国",
                    isLocal,
                    0);
            // Saves the row built above.
            DBManger.getInstance().saveLocalCity(localCity);
        }

        if (isLocal) {
            ((MainActivity) getActivity()).setmTvCity(weather.getDistrict());
            SharePreferencesUtils.saveWeatherCache(Constant.WEATHER_CACHE + weather.getCityId(),
                    new Gson().toJson(weatherInfo));
            updateNotifyItemContent();
        }
        //处理头部数据
        processHeaderData(weatherInfo);
        //处理24小时气温数据
        processHourData(weatherInfo);
        //处理天气数据
        processDataForTheNext15Days(weatherInfo);
        //处理穿衣指数数据
        pricessCalendarData(weatherInfo);
    }

    /**
     * 更新通知栏上的当前城市的天气
     */
    private void updateNotifyItemContent() {
        // The static flag is shared with MainActivity; once it is set, later results send no
        // broadcast.
        if (MainActivity.notifyServiceIsOpen) {
            return;
        }
        //如果通知状态为开启状态,则开启服务
        if (SharePreferencesUtils.getNotifyState()) {
            // The flag is set before sending, so the broadcast goes out at most once while the
            // flag stays set.
            MainActivity.notifyServiceIsOpen = true;
            getActivity().sendBroadcast(new Intent(NotificationService.ACTION_SHOW_NOTIFICATION));

        }
    }


    @Override
    public void showConcernWeatherData(WeatherInfo weatherInfo) {
        // Swaps the add prompt for the card.
        mllAddConcernCity.setVisibility(View.GONE);
        mllShowConcernCityLayout.setVisibility(View.VISIBLE);

        WeatherInfo.WeatherBean weather = weatherInfo.getWeather();
        List<WeatherInfo.FourtyListBean> fourtyList = weatherInfo.getFourtyList();
        // Entries 1 and 2 are shown as today and tomorrow, so the list needs at least three
        // entries; entry 0 is not used here.
        WeatherInfo.FourtyListBean todayWeatherData = fourtyList.get(1);
        WeatherInfo.FourtyListBean tomorrowWeatherData = fourtyList.get(2);

        mTvConcernCityName.setText(weather.getDistrict());

        // Today shows the current temperature, while tomorrow's value below can only be its
        // forecast maximum.
        mTvTodayTemp.setText(weather.getTemperature() + "℃");
        mTvTodayTempRange.setText(todayWeatherData.getMinTemp() + "℃" + "-" + todayWeatherData.getMaxTemp() + "℃");
        mTvTodayWeather.setText(WeatherInfoConverter.convertWeatherInfo(todayWeatherData.getWeather()));
        mIvTodayWeatherIcon.setImageResource(WeatherInfoConverter.convertNormalWeatherIcon(todayWeatherData.getWeather()));
        //明日
        mTvTomorrowTemp.setText(tomorrowWeatherData.getMaxTemp() + "℃");
        mTvTomorrowTempRange.setText(tomorrowWeatherData.getMinTemp() + "℃" + "-" + tomorrowWeatherData.getMaxTemp() + "℃");
        mTvTomorrowWeather.setText(WeatherInfoConverter.convertWeatherInfo(tomorrowWeatherData.getWeather()));
        mIvTomorrowWeatherIcon.setImageResource(WeatherInfoConverter.convertNormalWeatherIcon(tomorrowWeatherData.getWeather()));
    }


    private void pricessCalendarData(WeatherInfo weatherInfo) {
        WeatherInfo.CalendarInfoBean calendarInfo = weatherInfo.getCalendarInfo();
        // Fills the day's suitable and unsuitable items from the calendar block.
        mTvCalendarToday.setText("今日：" + calendarInfo.getDate());
        mTvSuitableDesc.setText(calendarInfo.getSuitable());
        mTvUnsuitableDesc.setText(calendarInfo.getUnsuitable());
    }

    /**
     * 处理headerlayout 数据
     *
     * @param weatherInfo
     */
    private void processHeaderData(WeatherInfo weatherInfo) {
        //处理实时数据天气
        WeatherInfo.WeatherBean weatherToday = weatherInfo.getWeather();

        //设置温度数据
        mTvHeaderTemp.setText(weatherToday.getTemperature() + "°");

        //天气状况与风向状态
        Log.i(TAG, "processHeaderData: 无数据");
        // Index 1 is the same entry that showConcernWeatherData shows as today, so the header
        // range is today's min-max. Example output: "3℃-12℃".
        WeatherInfo.FourtyListBean todayWeatherData = weatherInfo.getFourtyList().get(1);
        mTvTempRange.setText(todayWeatherData.getMinTemp() + "℃" + "-" +
                todayWeatherData.getMaxTemp() + "℃");
        String weather = weatherToday.getWeather();
        // The same weather code drives the text and the white icon variant used on the header.
        mTvTempWeatherDesc.
                setText(WeatherInfoConverter.convertWeatherInfo(weather));
        mIvTempWeatherIcon.
                setImageResource
                        (WeatherInfoConverter.convertWhiteWeatherIcon(weather));

        //空气质量
        if (!TextUtils.isEmpty(weatherToday.getAirCondition())) {
            // Shows the raw air value followed by its converted description.
            mTvAirState.setText
                    (weatherToday.getAirCondition() +
                            AirInfoConvert.convertAirQualityText(weatherToday.getAirCondition()));
        }
        /////////////////////
        //风向风力状态
        String wind = weatherToday.getWind();
        if (!TextUtils.isEmpty(wind)) {
            // Wind is expected as "direction:level", for example "东南风:3级" gives "东南风" and "3级".
            // Any other number of parts leaves both views unchanged.
            String[] split = wind.split(":");
            if (split != null && split.length == 2) {
                mTvWindDirection.setText(split[0]);
                mTvWindLevel.setText(split[1]);
            }
        }

        //湿度
        if (!TextUtils.isEmpty(weatherToday.getHumidity())) {
            // An empty humidity leaves the previous text in place.
            mTvHumidityRatio.setText(weatherToday.getHumidity());
        }

        String sunshineIndex = weatherToday.getSunshineIndex();
        if (!TextUtils.isEmpty(sunshineIndex)) {
            //紫外线
            String[] sunshineParts = sunshineIndex.split(":");
            // Only the part before the first ':' is shown. A value without ':' splits into one
            // element, so the whole string is used.
            if (!TextUtils.isEmpty(sunshineParts[0])) {
                mTvUltravioletLevel.setText(sunshineParts[0]);
            }
        }
    }


    /**
     * 处理24小时气温数据
     *
     * @param weatherInfo
     */
    private void processHourData(WeatherInfo weatherInfo) {
        List<WeatherInfo.HourDataBean> hourDataList
                = weatherInfo.getHourData();
        // setHourForecastDataList takes an ArrayList, so the parsed list is cast rather than
        // copied.
        hourWeatherLine.setHourForecastDataList((ArrayList<WeatherInfo.HourDataBean>) hourDataList);
        hourWeatherLine.show();

    }

    /**
     * 处理15日天气数据
     *
     * @param weatherInfo
     */
    private void processDataForTheNext15Days(WeatherInfo weatherInfo) {
        List<WeatherInfo.FourtyListBean> fourty = weatherInfo.getFourtyList();
        ArrayList<WeatherInfo.FourtyListBean> fourtyListBeans;

        // Copies the first 15 days; subList throws if the list holds fewer than 15 entries.
        fourtyListBeans = new ArrayList<>(fourty.subList(0, 15));
        customWeatherLine.setForecastDataList(fourtyListBeans);
        customWeatherLine.show();
        for (int i = 0; i < fourtyListBeans.size(); i++) {
            WeatherInfo.FourtyListBean fourtyListBean = fourtyListBeans.get(i);
            // Day names are written only from index 3 on; the first three cells keep their layout
            // text.
            if (i > 2) {
                TextView tvWeek = (TextView) mView.findViewById(weeks[i]);
                tvWeek.setText(fourtyListBean.getWeek());
            }
            TextView tvDate = (TextView) mView.findViewById(date[i]);
            tvDate.setText(fourtyListBean.getDate());
            TextView tvWeather = (TextView) mView.findViewById(weatherInfos[i]);
            tvWeather.setText(WeatherInfoConverter.convertWeatherInfo(fourtyListBean.getWeather()));
            ImageView ivWeather = (ImageView) mView.findViewById(weatherIcons[i]);
            ivWeather.setImageResource(WeatherInfoConverter.convertNormalWeatherIcon(fourtyListBean.getWeather()));
        }
        // The update time from the weather block is wrapped in fixed text before and after it.
        mTvUpdateTime.setText("中央气象台" + weatherInfo.getWeather().getUpdateTime() + "更新");

    }

    /**
     * 选择星座后刷新星座布局
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConstellationSelectedRefreshEvent(ConstellationSelectedRefreshEvent event) {
        // Rereads the saved horoscope and refreshes the card after a choice is made.
        initConstellationLayout();
    }


    /**
     * 更新脚布局拖动返回头显示状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBackLayout(BackEvent event) {
        // Acts only when the header was hidden by scrolling; the flag is cleared first so repeated
        // events do nothing.
        if (isHideHeaderLayout) {
            isHideHeaderLayout = false;
            //是否切换到顶部
            if (mainTabFragmentAdapter != null) {
                // Only the first news page is scrolled back to the top; the other pages keep their
                // position.
                ArrayList<Fragment> fragments = mainTabFragmentAdapter.getFragments();
                if (fragments != null && fragments.size() > 0) {//只处理第一个页面
                    ((MainTabFragment) mainTabFragmentAdapter.getFragments().get(0))
                            .getRvList().scrollToPosition(0);
                }
            }
            if (headerLayout != null) {
                // The header is shown at once, and its scroll flags are restored after 100 ms, so
                // it again collapses with scrolling, exiting until collapsed, and
                // initAppBarLayout's listener can hide it again.
                headerLayout.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).showDragHomeIcon();
                mNewsTitleLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams)
                                headerLayout.getLayoutParams();
                        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                        headerLayout.setLayoutParams(layoutParams);
                    }
                }, 100);

            }
        }
    }

    /**
     * 更新关注城市信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void UpdateConcernCityInfo(AddConcernCityEvent event) {
        // The sticky event is delivered as soon as the page registers. The id is saved even when
        // it is empty, and an empty id switches the card back to the add prompt.
        String cityId = event.getCityId();
        SharePreferencesUtils.saveConcernCityId(cityId);
        if (!TextUtils.isEmpty(cityId)) {
            if (mPresenter != null) {
                mPresenter.getConcernCityWeather(cityId);
            }
        } else {//进入添加界面模式
            mllAddConcernCity.setVisibility(View.VISIBLE);
            mllShowConcernCityLayout.setVisibility(View.GONE);
        }
    }


}
