/*
 * Hosts the main weather screen: a swipeable pager with one WeatherFragment per saved city, a
 * title bar, and a side drawer holding notification switches, the daily alarm time, the
 * constellation name and an information ad. onCreate asks the presenter for saved cities and wires
 * the refresh layout, drawer, pager listener and switches, then applies saved switch states,
 * starts push registration and loads the ad. City lists come back through showAllCityFromDB, which
 * rebuilds the pages; mCities, mPosition and mViewPagerCurrent carry state between that method,
 * the pager listener and the EventBus subscribers. Other screens drive paging and reloads by
 * posting EventBus events, which this activity receives between register in onCreate and
 * unregister in onDestroy.
 */
package cn.rentafen.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.rentafen.R;
import cn.rentafen.config.Constant;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.entity.ConstellationSelectedRefreshEvent;
import cn.rentafen.database.entity.WeatherWarnInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.event.AddCityEvent;
import cn.rentafen.event.BackEvent;
import cn.rentafen.event.ManagerRvOnItemClickEvent;
import cn.rentafen.event.RefreshEvent;
import cn.rentafen.mvp.MvpBaseActivity;
import cn.rentafen.mvp.MvpPresenter;
import cn.rentafen.mvp.main.MainPresenter;
import cn.rentafen.mvp.main.MainView;
import cn.rentafen.notify.SpecialWeatherNotificationHelper;
import cn.rentafen.receiver.AlarmReceiver;
import cn.rentafen.service.NotificationService;
import cn.rentafen.ui.adapter.FragmentAdapter;
import cn.rentafen.ui.fragment.WeatherFragment;
import cn.rentafen.utils.GetDeviceId;
import cn.rentafen.utils.LogUtil;
import cn.rentafen.utils.SharePreferencesUtils;
import cn.rentafen.utils.UmengUtil;
import cn.rentafen.widget.IndicatorView;
import cn.rentafen.widget.SlideViewPager;
import cn.rentafen.widget.SwipeRefreshLayoutCompat;
import cn.belrivel.pushmoudle.config.PushModuleService;
import cn.jpush.android.api.JPushInterface;
import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.dalletia.app.about.XCSUAboutUsSDK;
import com.dalletia.olduserandcompliance.util.SPUtils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MvpBaseActivity implements MainView, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Passed to String.split, which reads it as a regex; a colon has no special meaning there, so
     * it splits on a literal ":".
     */
    private final String regex_divider = ":";
    @BindView(R.id.view_pager)
    SlideViewPager mViewPager;
    @BindView(R.id.ll_left_view)
    View mLeftView;
    @BindView(R.id.main_refresh)
    SwipeRefreshLayoutCompat mMainRefresh;
    @BindView(R.id.tv_topCity)
    TextView mTvCity;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.iv_local_logo)
    ImageView mIvLocalLogo;
    @BindView(R.id.iv_drawer_toggle)
    ImageView mDrawerToggle;
    @BindView(R.id.tv_special_weather_switch_state)
    public TextView mTvSpecialWeatherState;
    @BindView(R.id.sc_special_weather_switch)
    SwitchCompat mSpecialNotifiySwitch;
    @BindView(R.id.sc_day_switch)
    SwitchCompat mDayNotifySwitch;
    @BindView(R.id.tv_day_timing_state)
    public TextView mTvNotify;
    @BindView(R.id.sc_notify_weather_switch)
    SwitchCompat mNotifiySwitch;
    @BindView(R.id.tv_notify_weather_switch_state)
    public TextView mTvNotifyWeatherState;

    @BindView(R.id.tv_alarm_time)
    public TextView mTvAlarmTime;
    @BindView(R.id.rl_timing_layout)
    public RelativeLayout mRlTimeLayout;

    @OnClick(R.id.bt_add)
    public void addCity(){
        startActivity(new Intent(this,CityManagerActivity.class));
    }


    @OnClick(R.id.menu_feedback)
    public void startFeedbackActivity() {

        startActivity(new Intent(this, FeedbackActivity.class));


    }

    @BindView(R.id.indicator_view)
    IndicatorView indicatorView;

    @OnClick(R.id.menu_aboutus)
    public void startAboutUsActivity() {
        XCSUAboutUsSDK.startAboutUs(this);
    }

    @OnClick(R.id.bt_citymanager)
    public void startCityManager() {
        Intent intent = new Intent(MainActivity.this, CityManagerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.bt_constellation)
    public void startConstellation() {
        Intent intent = new Intent(MainActivity.this, ConstellationActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_timing_layout)
    public void setTiming() {
        // Picking a time rewrites the text, cancels the existing daily alarm, schedules a new one
        // from that text, and only then saves it. getTime reads the TextView, so the text must be
        // set before it runs.
        showTimePicker(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                mTvAlarmTime.setText(hour + ":" + minute);
                stopNotytion(0);
                getTime();
                SharePreferencesUtils.saveTimeSet(Constant.TODAY_SET_TIME, mTvAlarmTime.getText().toString());
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onBack() {
        EventBus.getDefault().post(new BackEvent());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed: in back-icon mode it posts BackEvent like the on-screen
        // arrow, otherwise the activity finishes instead of taking the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIvBack.getVisibility() == View.VISIBLE) {
                onBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示时间选择器
     */
    public void showTimePicker(TimePicker.OnTimePickListener listener) {
        TimePicker picker = new TimePicker(this, TimePicker.HOUR_24);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);

        // The range covers a whole day, 0:00 to 23:59, and the picker opens on the current hour
        // and minute.
        picker.setRangeStart(0, 00);//设置最小值
        picker.setRangeEnd(23, 59);//设置最大值
        picker.setSelectedItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        picker.setGravity(Gravity.CENTER);
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(this, 15));
        picker.setOnTimePickListener(listener);
        picker.show();
    }

    /**
     * Reused only inside getTime; each call replaces it with a fresh Calendar.
     */
    private Calendar mCalendar;

    /**
     * 获取每日定时天气时间
     */
    private void getTime() {
        // Expects "hour:minute" text; without a colon split[1] throws, and non-numeric parts make
        // parseInt throw.
        String alarmTimeText = mTvAlarmTime.getText().toString();
        String[] split = alarmTimeText.split(regex_divider);
        String hourText = split[0].trim();
        String minuteText = split[1].trim();
        int hour = Integer.parseInt(hourText);
        int minute = Integer.parseInt(minuteText);
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        // The current time is captured before the time zone changes, and the hour and minute below
        // are then read as GMT+8 wall-clock time. Example: at 21:00 GMT+8 with 08:30 chosen,
        // selectTime is 12.5 hours earlier than sysTime, so a day is added and the gap becomes
        // 11.5 hours (41,400,000 ms).
        long sysTime = mCalendar.getTimeInMillis();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        mCalendar.setTimeZone(timeZone);
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        long selectTime = mCalendar.getTimeInMillis();
        // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if (sysTime > selectTime) {
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
            selectTime = mCalendar.getTimeInMillis();
        }
        // AlarmManager's ELAPSED_REALTIME clock counts from boot, so the wall-clock gap is added
        // to elapsedRealtime. With the gap above, the first alarm fires 41,400,000 ms after now.
        String time = String.valueOf(SystemClock.elapsedRealtime() + (selectTime - sysTime));
        LogUtil.e("lllllll", "time= " + time);
        /**
         * 启动定时器
         */
        addAlerm(Long.parseLong(time));
    }

    /**
     * 开启定时推送
     */
    private void addAlerm(Long time) {
        // The alarm repeats every INTERVAL_DAY from the first trigger. It targets AlarmReceiver
        // with request code 0 and flags 0; stopNotytion(0) builds the same PendingIntent, so
        // cancel finds this alarm.
        LogUtil.e("wsong", "addAlerm:" + time);
        //得到AlarmManager实例  
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        //创建一个Intent意图  
        Intent intent = new Intent(this, AlarmReceiver.class);
        //得到一个PendingIntent 
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
        // 默认每天推送一次
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * 关闭定时推送
     */
    private void stopNotytion(int rquest) {
        // Cancelling only matches an alarm whose PendingIntent has the same request code and an
        // equal Intent; the callers pass 0, matching addAlerm.
        LogUtil.e("wsong", "stopNotytion");
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(this, rquest, intent, rquest);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        //取消定时  
        alarmManager.cancel(pi);
    }


    /**
     * 显示返回图标
     */
    public void showBackIcon() {
        // Back mode locks the drawer closed and stops page swiping, so the drawer and the pager
        // cannot be used while the back arrow is shown. showDragHomeIcon undoes each of these
        // changes.
        mIvBack.setVisibility(View.VISIBLE);
        mDrawerToggle.setVisibility(View.GONE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mViewPager.setSlide(false);
    }

    /**
     * 显示抽屉图标
     */
    public void showDragHomeIcon() {
        mViewPager.setSlide(true);
        mIvBack.setVisibility(View.GONE);
        mDrawerToggle.setVisibility(View.VISIBLE);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @OnClick(R.id.iv_drawer_toggle)
    public void DrawerToggle() {
        // Opens or closes the left panel depending on its current state.
        if (mDrawerLayout.isDrawerOpen(mLeftView)) {
            mDrawerLayout.closeDrawer(mLeftView);
        } else {
            mDrawerLayout.openDrawer(mLeftView);
        }
    }

    /**
     * Passed to FragmentAdapter each time the pages are rebuilt.
     */
    private FragmentManager mFragmentManager;

    /**
     * Non-zero only after an AddCityEvent with a non-zero position; showAllCityFromDB then opens
     * the last page instead of the first.
     */
    private int mPosition = 0;
    private FragmentAdapter mFragmentAdapter;
    private List<LocalCity> mCities;
    /**
     * Index of the selected page, kept by the pager listener and read by setmTvCity.
     */
    private int mViewPagerCurrent = 0;
    private MainPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered first so that events posted during the rest of setup are not missed.
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();
        // The cast assumes the presenter is the MainPresenter built in createPresenter.
        mPresenter = (MainPresenter) getPresenter();


        initRefreshLayout();
        requestPermissions();
        initDrawerLeftView();
        initViewpagerListener();
        // Listeners are attached before switchState sets the saved states. A switch only notifies
        // its listener when its checked state actually changes, so a saved "on" state reruns the
        // on branch (scheduling the alarm, starting the service, requesting warnings) whenever the
        // switch begins unchecked.
        initSwitchListener();
        switchState();
        initPush();
        addADInfomationView();
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Log.i(TAG, "onDrawerOpened: mDrawerLayout");
                // The information ad is loaded once in addADInfomationView and again each time the
                // drawer opens.
                if (adMobGenInformation != null) {
                    adMobGenInformation.loadAd();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    private void initPush() {
        jiguangGetToken();
        // JPush registration always runs; the Huawei client connects only when the Umeng channel
        // is exactly "huawei".
        if (UmengUtil.getUmengChannel(this).equals("huawei")) {
            huaweiConnect();// HuaweiApiClient 连接
        }
    }

    /**
     * 极光通知
     */
    private void jiguangGetToken() {
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        Log.e("ttttttttt", "极光推送 token =" + registrationId);
        // Stores the JPush registration id in the push module under the key "jiGuangToken".
        PushModuleService.getInstance().setTokenId(this, "jiGuangToken", registrationId);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("cn.jpush.android.MSG_ID");
        }
    }

    private ADMobGenBannerView adMobGenBannerView;

    private void initADBannerView() {
        // Shares flContainer with the information ad, so closing either hides the same container.
        adMobGenBannerView = new ADMobGenBannerView(this, 0);
        adMobGenBannerView.setShowClose(true);
        adMobGenBannerView.setRefreshTime(30);

        adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
            // 广告加载成功，只代表服务器返回广告已准备好，不等于广告渲染成功
            @Override
            public void onADReceiv() {
                Log.i(TAG, "onADReceiv: ");
            }

            // 广告渲染失败
            @Override
            public void onADFailed(String error) {
                Log.i(TAG, "onADFailed: BANNER" + error);
            }

            // 广告展示给用户的回调
            @Override
            public void onADExposure() {
                Log.i(TAG, "onADExposure: ");
            }

            // 广告被用户点击后的回调
            @Override
            public void onADClick() {
                Log.i(TAG, "onADClick: ");
            }


            // Closing the banner destroys the view and hides the whole container rather than just
            // removing the banner.
            @Override
            public void onAdClose() {
                if (adMobGenBannerView != null) {
                    adMobGenBannerView.destroy();
                }
                flContainer.setVisibility(View.GONE);
            }
        });
        flContainer.addView(adMobGenBannerView);
        flContainer.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Log.i(TAG, "onScrollChanged: ");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout whose view ids the @BindView fields and @OnClick handlers refer to.
        return R.layout.activity_main;
    }


    private void huaweiConnect() {
        // connect is asynchronous; its outcome arrives through onConnected, onConnectionSuspended
        // or onConnectionFailed, which this activity implements.
        client = new HuaweiApiClient.Builder(this).addApi(HuaweiPush.PUSH_API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        client.connect();//异步连接 HuaweiApiClient
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking requires onResume and onPause calls in pairs, one in each
        // lifecycle method.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Static, so it is shared by every part of the process; the shown code only clears it, in
     * setmTvCity.
     */
    public static boolean notifyServiceIsOpen = false;

    /**
     * 初始化switch标
     */
    private void switchState() {
        boolean notify = SharePreferencesUtils.getEveryDayNotifyState();
        boolean special = SharePreferencesUtils.getSpecialNotifyState();
        boolean notifyState = SharePreferencesUtils.getNotifyState();
        // 每日定时推送的时间
        String timeSet = SharePreferencesUtils.getTimeSet(Constant.TODAY_SET_TIME);
        // An empty saved time leaves the layout's own text in place, and getTime later parses that
        // text, so it must also be in hour:minute form.
        if (!timeSet.equals("")) {
            mTvAlarmTime.setText(timeSet);
        }
        if (notify) {
            mDayNotifySwitch.setChecked(true);
        } else {
            mDayNotifySwitch.setChecked(false);
        }
        if (special) {
            mSpecialNotifiySwitch.setChecked(true);
        } else {
            mSpecialNotifiySwitch.setChecked(false);
        }
        if (notifyState) {
            mNotifiySwitch.setChecked(true);
        } else {
            mNotifiySwitch.setChecked(false);
        }
    }

    private void initSwitchListener() {
        mDayNotifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The time row is shown only while daily notification is on; turning it on
                // schedules the alarm from the displayed time before the state is saved.
                if (isChecked) {
                    mRlTimeLayout.setVisibility(View.VISIBLE);
                    mTvNotify.setText("已开启");
                    getTime();
                    SharePreferencesUtils.saveEveryDayNotifyState(true);
                } else {
                    // The alarm is cancelled before the state is saved as off.
                    stopNotytion(0);
                    mRlTimeLayout.setVisibility(View.GONE);
                    mTvNotify.setText("已关闭");
                    SharePreferencesUtils.saveEveryDayNotifyState(false);
                }
            }
        });


        mSpecialNotifiySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on special-weather alerts also requests current warnings for the located
                // city right away.
                if (isChecked) {
                    mTvSpecialWeatherState.setText("已开启");
                    SharePreferencesUtils.saveSpecialNotifyState(true);
                    // 开启请求
                    getSpecialWeatherInfo();
                } else {
                    mTvSpecialWeatherState.setText("已关闭");
                    SharePreferencesUtils.saveSpecialNotifyState(false);

                }
            }
        });


        mNotifiySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The on and off branches map directly to starting and stopping
                // NotificationService, and each saves its new state.
                if (isChecked) {
                    mTvNotifyWeatherState.setText("已开启");
                    SharePreferencesUtils.saveNotifyState(true);
                    startNotifyService();
                } else {
                    mTvNotifyWeatherState.setText("已关闭");
                    SharePreferencesUtils.saveNotifyState(false);
                    stopNotifyService();
                }
            }
        });
    }

    private void stopNotifyService() {
        Intent service = new Intent(this, NotificationService.class);
        stopService(service);
    }

    private void startNotifyService() {
        Intent service = new Intent(this, NotificationService.class);
        startService(service);
    }


    /**
     * 请求特殊天气接口的数据
     */
    private void getSpecialWeatherInfo() {
        LocalCity locationCity = DBManger.getInstance().getLocalCity();
        // Skipped when there is no presenter, no located city, or the located city has an empty
        // id. Warning data is handled in showWeatherWarnData.
        if (mPresenter != null && locationCity != null && !TextUtils.isEmpty(locationCity.getCityId())) {
            mPresenter.getWeatherWarnInfo(locationCity.getCityId());
        }
    }


    private void initViewpagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the title and the location logo in step with the selected city. The update
                // is skipped until mCities has been filled by showAllCityFromDB.
                mViewPagerCurrent = position;
                if (mCities != null) {
                    LocalCity localCity = mCities.get(position);

                    if (localCity.getIsLocal()) {
                        mIvLocalLogo.setVisibility(View.VISIBLE);

                    } else {
                        mIvLocalLogo.setVisibility(View.GONE);
                    }
                    mTvCity.setText(localCity.getDistrict());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });
    }


    private void initDrawerLeftView() {
        // Returning true consumes touches that reach the panel itself, so they stop there instead
        // of falling through to the content behind the drawer.
        mLeftView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        updateConstellationSelected();
    }

    @BindView(R.id.tv_constellation_name)
    TextView mTvConstellationName;

    private void updateConstellationSelected() {
        // 星座名称
        String constellation = SharePreferencesUtils.getConstellation(this);
        // An empty saved name keeps whatever text the view already has.
        if (!TextUtils.isEmpty(constellation)) {
            mTvConstellationName.setText(constellation);
        }
    }


    private void initRefreshLayout() {
        mMainRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout travels with the event so that the subscriber handling the refresh
                // can stop its spinner.
                EventBus.getDefault().post(new RefreshEvent(mMainRefresh));
            }
        });
    }

    /**
     * Lets callers enable or disable pull-to-refresh, for example while a child view is scrolling.
     */
    public void setEnabledRefresh(boolean enabled) {
        mMainRefresh.setEnabled(enabled);
    }

    public void setRefreshing(boolean refreshing) {

        mMainRefresh.setRefreshing(refreshing);
    }

    /**
     * Shows the location icon only for the city flagged as the device location.
     */
    private void updateLocalLogo(LocalCity localCity) {
        if (localCity.getIsLocal()) {
            mIvLocalLogo.setVisibility(View.VISIBLE);
        } else {
            mIvLocalLogo.setVisibility(View.GONE);
        }
    }


    /**
     * The title changes only while it shows the "--" placeholder or the first page is current.
     * When a real earlier title differs from district, the first city's in-memory district is
     * updated and notifyServiceIsOpen is cleared. In that branch mCities must already hold at least
     * one city.
     */
    public void setmTvCity(String district) {
        if (mTvCity != null) {
            final CharSequence text = mTvCity.getText();
            if (text.equals("--") || (mViewPagerCurrent == 0)) {
                mTvCity.setText(district);
                // Example: the title shows "A", the first page is current, and district is "B".
                // The title becomes "B", the first city's district becomes "B", and
                // notifyServiceIsOpen is cleared. If the title was "--", only the text changes.
                if (!text.equals(district) && !text.equals("--")) {
                    mCities.get(0).setDistrict(district);
                    MainActivity.notifyServiceIsOpen = false;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The information ad is destroyed before the base teardown. Afterwards NotificationService
        // is stopped whatever the notification switch says, and the EventBus registration from
        // onCreate is dropped.
        if (adMobGenInformation != null) {
            adMobGenInformation.destroy();
        }
        super.onDestroy();
        stopNotifyService();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // Used by the base activity; onCreate casts getPresenter to this type.
        return new MainPresenter();
    }

    private List<WeatherFragment> mFragmentList = new ArrayList<>();


    @Override
    public void showAllCityFromDB(List<LocalCity> localCities) {
        // Each call rebuilds every page from scratch, replacing the old fragment list and the
        // adapter.
        mFragmentList.clear();
        this.mCities = localCities;
        WeatherFragment fragment;
        // With no saved cities, one page with an empty id is shown together with the location
        // logo; otherwise each city gets a page.
        if (mCities.size() == 0) {
            fragment = WeatherFragment.getInstance("");
            mFragmentList.add(fragment);
            mIvLocalLogo.setVisibility(View.VISIBLE);
        } else {

            for (LocalCity city : mCities) {
                String cityId = "";
                // 定位城市使用空id
                if (!city.getIsLocal()) {
                    cityId = city.getCityId();
                }

                fragment = WeatherFragment.getInstance(cityId);
                mFragmentList.add(fragment);
            }

            mTvCity.setText(mCities.get(0).getDistrict());
            updateLocalLogo(mCities.get(0));

        }
        // 设置viewpager
        mFragmentAdapter = new FragmentAdapter(mFragmentManager, mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        // Keeps every page alive: with 3 cities the limit is 2, so all three stay in memory; a
        // single page gives 0.
        mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        // A non-zero mPosition moves to the last page (mCities.size() - 1), not to mPosition
        // itself, on the basis that a newly added city comes last.
        if (mPosition != 0) {
            mViewPager.setCurrentItem(mCities.size() - 1);
        } else {
            mViewPager.setCurrentItem(0);
        }
        // The page indicator is shown only with two or more cities.
        if (mCities.size() > 1) {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setCount(mCities.size());
            indicatorView.bind(mViewPager, true);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
    }


    @Override
    public void showWeatherWarnData(WeatherWarnInfo weatherWarnInfo) {
        String date = weatherWarnInfo.getDate();
        String info = weatherWarnInfo.getInfo();
        // A notification is posted only when the warning text is non-empty; the date goes with it
        // unchecked.
        if (!TextUtils.isEmpty(info)) {

            SpecialWeatherNotificationHelper.notify(this, date, info);
        }
    }


    /**
     * 接收星座拾取操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConstellationSelectedRefreshEvent(ConstellationSelectedRefreshEvent event) {
        // Sent after a constellation is picked; the drawer label is refreshed from preferences.
        Toast.makeText(this, "星座添加成功", Toast.LENGTH_SHORT).show();
        updateConstellationSelected();
    }

    /**
     * 接收城市管理界面的操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeManagerCityPosition(ManagerRvOnItemClickEvent managerRvOnItemClickEvent) {
        // Ignored until the first city list has built the adapter.
        if (mViewPager == null || mFragmentAdapter == null) {
            return;
        }

        if (mDrawerLayout.isDrawerOpen(mLeftView)) {
            mDrawerLayout.closeDrawer(mLeftView);
        }

        int pos = managerRvOnItemClickEvent.getPos();

        // Positions at or past the page count are ignored. Valid ones jump to the page without
        // animation.
        if (pos < mFragmentAdapter.getCount()) {
            mViewPager.setCurrentItem(pos, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTheNewlyAddedCityLayout(AddCityEvent addCityEvent) {

        // Reset first so that an event with position 0 returns to the first page. The presenter
        // reload rebuilds the pages, and showAllCityFromDB reads mPosition at that point.
        mPosition = 0;
        if (mTvCity != null && mPresenter != null) {
            String district = addCityEvent.getDistrict();
            if (!TextUtils.isEmpty(district)) {
                mTvCity.setText(district);
            }
            int pos = addCityEvent.getPos();
            if (pos != 0) {
                mPosition = pos;
            }
            mPresenter.loadAllLocalCity();
        }
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mLeftView)) {
            mDrawerLayout.closeDrawer(mLeftView);
        }
    }


    /**
     * 请求所需要的权限
     */
    public void requestPermissions() {
        // Clears the permission-request flag kept by SPUtils and starts the first load of saved
        // cities.
        SPUtils.setRequestPermission(false);
        String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

        if (mPresenter != null) {
            mPresenter.loadAllLocalCity();
        }
    }


    private HuaweiApiClient client;
    /**
     * Also used as the log tag for the ad callbacks.
     */
    private String TAG = "pushmodule";

    @Override
    public void onConnected() {
        Log.i(TAG, "HuaweiApiClient 连接成功");
        if (client != null) {

            // The token is requested first and then the push state. Each step reconnects and
            // returns instead of calling the API when the client is disconnected.
            getTokenAsyn();
            getPushStatus();
        }
    }

    private void getPushStatus() {

        if (!client.isConnected()) {
            Log.i(TAG, "获取PUSH连接状态失败，原因：HuaweiApiClient未连接");
            client.connect();
            return;
        }
        // The push-state query runs on a new background thread rather than on the main thread.
        new Thread() {
            @Override
            public void run() {
                Log.i(TAG, "开始获取PUSH连接状态");
                HuaweiPush.HuaweiPushApi.getPushState(client);
            }
        }.start();
    }

    private void getTokenAsyn() {
        if (!client.isConnected()) {
            Log.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            client.connect();
            return;
        }
        Log.i(TAG, "异步接口获取push token");
        Log.i(TAG, "getIMEI==" + new GetDeviceId().getIMEI());
        // The token is requested asynchronously; the callback given here takes no action on the
        // result.
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
            }
        });
    }

    private int STORAGE_AND_PHONE_AND_LOCATION = 1;

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "HuaweiApiClient 连接断开");
        // isDestroyed needs API 17, hence the version check; on older versions a suspended
        // connection is not retried. Reconnecting is skipped once the activity is finishing or
        // destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed() && !isFinishing()) {
                client.connect();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());

        // Only errors that HMS reports as user-resolvable lead to the resolution screen; others
        // are logged and dropped.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            // The resolution is posted to the main looper so that it starts on the UI thread
            // whichever thread delivered the failure.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    int REQUEST_HMS_RESOLVE_ERROR = 1000;
                    HuaweiApiAvailability.getInstance().resolveError(MainActivity.this, errorCode,
                            REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }
    }

    private ADMobGenInformation adMobGenInformation;

    private void addADInfomationView() {

        // Created and loaded during onCreate; the same instance reloads each time the drawer opens
        // and is destroyed in onDestroy.
        adMobGenInformation = new ADMobGenInformation(this, 6);
        adMobGenInformation.setShowClose(true);
        adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {
            /**
             * 广告被点击时回调
             */
            @Override
            public void onADClick(IADMobGenInformation information) {
                Log.e(TAG, "广告被点击 ::::: ");
            }

            /**
             * 广告加载失败时回调
             */
            @Override
            public void onADFailed(String error) {
                Log.e(TAG, "广告数据获取失败时回调 ::::: " + error);
            }

            /**
             * 广告曝光之后的回调
             */
            @Override
            public void onADExposure(IADMobGenInformation information) {
                Log.e(TAG, "广告渲染成功，但不一定是曝光成功了 ::::: ");
            }


            /**
             * 广告获取成功时回调，将广告添加到容器内并渲染
             */
            @Override
            public void onADReceiv(IADMobGenInformation information) {
                Log.e(TAG, "广告获取成功 ::::: ");

                // Results that arrive after the activity has started finishing are dropped so that
                // no view is added to a closing screen.
                if (isFinishing()) {
                    return;
                }

                // Each received ad view replaces any earlier view in the banner container, is
                // rendered, and the container shown.
                if (information != null && flContainer != null) {
                    View adview = information.getInformationAdView();
                    flContainer.removeAllViews();
                    flContainer.addView(adview);
                    information.render();
                    flContainer.setVisibility(View.VISIBLE);
                }

            }

            /**
             * 广告被关闭时回调
             */
            @Override
            public void onADClose(IADMobGenInformation information) {
                super.onADClose(information);
                Log.e(TAG, "广告被关闭 ::::: ");
                // Closing destroys that ad and hides the shared container; a later load shows it
                // again in onADReceiv.
                if (information != null) {
                    information.destroy();
                    flContainer.setVisibility(View.GONE);
                }
            }

        });

        adMobGenInformation.loadAd();
    }

    private void aliGetToken() {
    }

    @BindView(R.id.fl_banner)
    FrameLayout flContainer;

}
