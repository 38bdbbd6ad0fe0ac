/*
 * Connects a WeatherFragment to its inflated layout: the constructor looks up each required view
 * by resource id in the source view, casts it to the field's type and stores it on the fragment,
 * then attaches click listeners that call four fragment methods. The four clicked views are also
 * kept here so that unbind can detach their listeners. The constructor must run on the UI thread
 * after the layout exists, and unbind may run only once per binding; afterwards the fragment's
 * view fields are null and must not be used.
 */
package cn.rentafen.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rentafen.R;
import cn.rentafen.widget.CustomWeatherLine;
import cn.rentafen.widget.HourWeatherLine;

public class WeatherFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null and uses that null to detect a second
   * call.
   */
  private WeatherFragment target;

  /**
   * Views that carry click listeners, held only so unbind can remove those listeners; the other
   * bound views need no such handle.
   */
  private View showConstellationView;

  private View addConcernCityView;

  private View addConstellationView;

  private View startCityManagerView;

  /**
   * Each lookup throws if the id is absent from source or the view has a different type, and the
   * quoted description names the field or method in that error, so a layout that loses a view
   * fails here at bind time instead of later through a null field.
   */
  @UiThread
  public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
    this.target = target;

    // Reused holder for the views that need a listener, whether or not they are also stored in a
    // field.
    View view;
    target.hourWeatherLine = Utils.findRequiredViewAsType(source, R.id.hour_weather_broken_line, "field 'hourWeatherLine'", HourWeatherLine.class);
    target.customWeatherLine = Utils.findRequiredViewAsType(source, R.id.weather_broken_line, "field 'customWeatherLine'", CustomWeatherLine.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.nv_headerview, "field 'headerLayout'", NestedScrollView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mNewsTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_news_title, "field 'mNewsTitleLayout'", RelativeLayout.class);
    target.mTvHeaderTemp = Utils.findRequiredViewAsType(source, R.id.tv_header_temperature, "field 'mTvHeaderTemp'", TextView.class);
    target.mTvTempRange = Utils.findRequiredViewAsType(source, R.id.tv_temperature_range, "field 'mTvTempRange'", TextView.class);
    target.mIvTempWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_temperature_weather_icon, "field 'mIvTempWeatherIcon'", ImageView.class);
    target.mTvTempWeatherDesc = Utils.findRequiredViewAsType(source, R.id.tv_header_temperature_desc, "field 'mTvTempWeatherDesc'", TextView.class);
    target.mTvAirState = Utils.findRequiredViewAsType(source, R.id.tv_air_state, "field 'mTvAirState'", TextView.class);
    target.mTvWindDirection = Utils.findRequiredViewAsType(source, R.id.tv_wind_direction, "field 'mTvWindDirection'", TextView.class);
    target.mTvWindLevel = Utils.findRequiredViewAsType(source, R.id.tv_wind_level, "field 'mTvWindLevel'", TextView.class);
    target.mTvHumidityRatio = Utils.findRequiredViewAsType(source, R.id.humidity_ratio, "field 'mTvHumidityRatio'", TextView.class);
    target.mTvUltravioletLevel = Utils.findRequiredViewAsType(source, R.id.tv_ultraviolet_level, "field 'mTvUltravioletLevel'", TextView.class);
    target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_data_update_time, "field 'mTvUpdateTime'", TextView.class);
    target.mTvCalendarToday = Utils.findRequiredViewAsType(source, R.id.tv_calendar_today, "field 'mTvCalendarToday'", TextView.class);
    target.mTvSuitableDesc = Utils.findRequiredViewAsType(source, R.id.tv_suitable_desc, "field 'mTvSuitableDesc'", TextView.class);
    target.mTvUnsuitableDesc = Utils.findRequiredViewAsType(source, R.id.tv_unsuitable_desc, "field 'mTvUnsuitableDesc'", TextView.class);
    target.mAddConstellationLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_add_constellation, "field 'mAddConstellationLayout'", LinearLayout.class);
    // Fetched untyped first so the same view can be both cast into the field and given a listener;
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_layout_show_constellation, "field 'mShowConstellationLayout' and method 'showDetailConstellationDialog'");
    target.mShowConstellationLayout = Utils.castView(view, R.id.rl_layout_show_constellation, "field 'mShowConstellationLayout'", RelativeLayout.class);
    showConstellationView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has reset it
    // after an accepted one, so a quick double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDetailConstellationDialog();
      }
    });
    target.mIvConstellationLogo = Utils.findRequiredViewAsType(source, R.id.iv_constellation_logo, "field 'mIvConstellationLogo'", ImageView.class);
    target.mTvConstellationName = Utils.findRequiredViewAsType(source, R.id.tv_constellation_name, "field 'mTvConstellationName'", TextView.class);
    target.mTvConstellationDesc = Utils.findRequiredViewAsType(source, R.id.tv_constellation_desc, "field 'mTvConstellationDesc'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", AppCompatRatingBar.class);
    target.mAttentionCityLayout = Utils.findRequiredViewAsType(source, R.id.ll_attention_city_layout, "field 'mAttentionCityLayout'", LinearLayout.class);
    target.mTvConcernCityName = Utils.findRequiredViewAsType(source, R.id.tv_concern_city_name, "field 'mTvConcernCityName'", TextView.class);
    // Same pattern as the constellation layout: the add-concern-city row is stored in a field and
    // its click calls addCity.
    view = Utils.findRequiredView(source, R.id.ll_layout_add_concern_city, "field 'mllAddConcernCity' and method 'addCity'");
    target.mllAddConcernCity = Utils.castView(view, R.id.ll_layout_add_concern_city, "field 'mllAddConcernCity'", LinearLayout.class);
    addConcernCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCity();
      }
    });
    target.mllShowConcernCityLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_show_city, "field 'mllShowConcernCityLayout'", LinearLayout.class);
    target.mIvTodayWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_today_concern_weather_icon, "field 'mIvTodayWeatherIcon'", ImageView.class);
    target.mTvTodayTemp = Utils.findRequiredViewAsType(source, R.id.tv_today_concern_temp_value, "field 'mTvTodayTemp'", TextView.class);
    target.mTvTodayWeather = Utils.findRequiredViewAsType(source, R.id.tv_today_concern_weather_state, "field 'mTvTodayWeather'", TextView.class);
    target.mTvTodayTempRange = Utils.findRequiredViewAsType(source, R.id.tv_today_concern_temp_range, "field 'mTvTodayTempRange'", TextView.class);
    target.mIvTomorrowWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_tomorrow_concern_weather_icon, "field 'mIvTomorrowWeatherIcon'", ImageView.class);
    target.mTvTomorrowTemp = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_concern_temp_value, "field 'mTvTomorrowTemp'", TextView.class);
    target.mTvTomorrowWeather = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_concern_weather_state, "field 'mTvTomorrowWeather'", TextView.class);
    target.mTvTomorrowTempRange = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_concern_temp_range, "field 'mTvTomorrowTempRange'", TextView.class);
    // This view and the edit icon below only need listeners, so they are fetched without a cast
    // and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.tv_add_constellation, "method 'addConstellation'");
    addConstellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addConstellation();
      }
    });
    // Tapping the edit icon opens the city manager through the fragment.
    view = Utils.findRequiredView(source, R.id.iv_edit_icon, "method 'startCityManager'");
    startCityManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCityManager();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes the fragment into a local before clearing the field, so the rest of the method still
    // reaches it while the binding already counts as cleared; a second call finds null and throws.
    WeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment with no references to the old views, and any
    // later use of one fails with a NullPointerException.
    target.hourWeatherLine = null;
    target.customWeatherLine = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.headerLayout = null;
    target.mTabLayout = null;
    target.mNewsTitleLayout = null;
    target.mTvHeaderTemp = null;
    target.mTvTempRange = null;
    target.mIvTempWeatherIcon = null;
    target.mTvTempWeatherDesc = null;
    target.mTvAirState = null;
    target.mTvWindDirection = null;
    target.mTvWindLevel = null;
    target.mTvHumidityRatio = null;
    target.mTvUltravioletLevel = null;
    target.mTvUpdateTime = null;
    target.mTvCalendarToday = null;
    target.mTvSuitableDesc = null;
    target.mTvUnsuitableDesc = null;
    target.mAddConstellationLayout = null;
    target.mShowConstellationLayout = null;
    target.mIvConstellationLogo = null;
    target.mTvConstellationName = null;
    target.mTvConstellationDesc = null;
    target.mRatingBar = null;
    target.mAttentionCityLayout = null;
    target.mTvConcernCityName = null;
    target.mllAddConcernCity = null;
    target.mllShowConcernCityLayout = null;
    target.mIvTodayWeatherIcon = null;
    target.mTvTodayTemp = null;
    target.mTvTodayWeather = null;
    target.mTvTodayTempRange = null;
    target.mIvTomorrowWeatherIcon = null;
    target.mTvTomorrowTemp = null;
    target.mTvTomorrowWeather = null;
    target.mTvTomorrowTempRange = null;

    // Each anonymous listener captures target, so clearing the listeners stops the views from
    // keeping the fragment reachable; the view handles are then dropped too.
    showConstellationView.setOnClickListener(null);
    showConstellationView = null;
    addConcernCityView.setOnClickListener(null);
    addConcernCityView = null;
    addConstellationView.setOnClickListener(null);
    addConstellationView = null;
    startCityManagerView.setOnClickListener(null);
    startCityManagerView = null;
  }
}
