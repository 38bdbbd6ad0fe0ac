/*
 * Binds MainActivity's toolbar, drawer, pager, refresh layout, switches, labels and banner
 * container to its layout. It also routes eight clickable views to handlers: back, drawer toggle,
 * timing, add city, feedback, about us, city manager and constellation. Three of these clickable
 * views also fill activity fields. The other five are kept only in this object's view fields, so
 * unbind can clear their listeners. Every lookup is required, so a layout missing any of these ids
 * fails at construction.
 */
package cn.rentafen.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rentafen.R;
import cn.rentafen.widget.IndicatorView;
import cn.rentafen.widget.SlideViewPager;
import cn.rentafen.widget.SwipeRefreshLayoutCompat;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; cleared by unbind, after which unbind refuses to run again.
   */
  private MainActivity target;

  /**
   * Each View field here holds one clicked view so unbind can detach its listener; this one is the
   * back arrow.
   */
  private View view2131231007;

  /**
   * The drawer toggle icon.
   */
  private View view2131231016;

  /**
   * The timing row.
   */
  private View view2131231251;

  /**
   * The city message area, which has no activity field of its own.
   */
  private View view2131230827;

  /**
   * The feedback row.
   */
  private View view2131231245;

  /**
   * The about-us row.
   */
  private View view2131231241;

  /**
   * The city manager row.
   */
  private View view2131231243;

  /**
   * The constellation row.
   */
  private View view2131231244;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the search root, so this works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The back arrow is fetched once, then cast into mIvBack and given the onBack listener, so
    // both roles share one view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drawer_toggle, "field 'mDrawerToggle' and method 'DrawerToggle'");
    target.mDrawerToggle = Utils.castView(view, R.id.iv_drawer_toggle, "field 'mDrawerToggle'", ImageView.class);
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.DrawerToggle();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    // mLeftView is kept as a plain View, so no type check is made for it.
    target.mLeftView = Utils.findRequiredView(source, R.id.ll_left_view, "field 'mLeftView'");
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", IndicatorView.class);
    target.mIvLocalLogo = Utils.findRequiredViewAsType(source, R.id.iv_local_logo, "field 'mIvLocalLogo'", ImageView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_topCity, "field 'mTvCity'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", SlideViewPager.class);
    target.mMainRefresh = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'mMainRefresh'", SwipeRefreshLayoutCompat.class);
    target.mTvConstellationName = Utils.findRequiredViewAsType(source, R.id.tv_constellation_name, "field 'mTvConstellationName'", TextView.class);
    target.mDayNotifySwitch = Utils.findRequiredViewAsType(source, R.id.sc_day_switch, "field 'mDayNotifySwitch'", SwitchCompat.class);
    target.mSpecialNotifiySwitch = Utils.findRequiredViewAsType(source, R.id.sc_special_weather_switch, "field 'mSpecialNotifiySwitch'", SwitchCompat.class);
    target.mNotifiySwitch = Utils.findRequiredViewAsType(source, R.id.sc_notify_weather_switch, "field 'mNotifiySwitch'", SwitchCompat.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_day_timing_state, "field 'mTvNotify'", TextView.class);
    // The timing row both fills mRlTimeLayout and calls setTiming when clicked.
    view = Utils.findRequiredView(source, R.id.rl_timing_layout, "field 'mRlTimeLayout' and method 'setTiming'");
    target.mRlTimeLayout = Utils.castView(view, R.id.rl_timing_layout, "field 'mRlTimeLayout'", RelativeLayout.class);
    view2131231251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTiming();
      }
    });
    target.mTvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'mTvAlarmTime'", TextView.class);
    target.mTvSpecialWeatherState = Utils.findRequiredViewAsType(source, R.id.tv_special_weather_switch_state, "field 'mTvSpecialWeatherState'", TextView.class);
    target.mTvNotifyWeatherState = Utils.findRequiredViewAsType(source, R.id.tv_notify_weather_switch_state, "field 'mTvNotifyWeatherState'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flContainer'", FrameLayout.class);
    // Only a click target; the activity never receives a reference to this view.
    view = Utils.findRequiredView(source, R.id.city_message_layout, "method 'addCity'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback_layout, "method 'startFeedbackActivity'");
    view2131231245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startFeedbackActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'startAboutUsActivity'");
    view2131231241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startAboutUsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city_manager_layout, "method 'startCityManager'");
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startCityManager();
      }
    });
    // The last clicked view opens the constellation screen through startConstellation.
    view = Utils.findRequiredView(source, R.id.rl_constellation_layout, "method 'startConstellation'");
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startConstellation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvBack = null;
    target.mDrawerToggle = null;
    target.mDrawerLayout = null;
    target.mLeftView = null;
    target.indicatorView = null;
    target.mIvLocalLogo = null;
    target.mTvCity = null;
    target.mViewPager = null;
    target.mMainRefresh = null;
    target.mTvConstellationName = null;
    target.mDayNotifySwitch = null;
    target.mSpecialNotifiySwitch = null;
    target.mNotifiySwitch = null;
    target.mTvNotify = null;
    target.mRlTimeLayout = null;
    target.mTvAlarmTime = null;
    target.mTvSpecialWeatherState = null;
    target.mTvNotifyWeatherState = null;
    target.flContainer = null;

    // Listeners are removed after the activity's fields are nulled; each view field is then
    // dropped so this object no longer refers to the layout.
    view2131231007.setOnClickListener(null);
    view2131231007 = null;
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131231251.setOnClickListener(null);
    view2131231251 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
  }
}
