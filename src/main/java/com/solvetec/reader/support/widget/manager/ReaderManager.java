/*
 * Keeps the reader's display and listen settings in SPUtil preferences as a singleton built on
 * first getInstance, and mirrors the text settings in one shared TextStyleBean. Each setter writes
 * its preference first, then updates in-memory state and notifies the matching listeners so open
 * pages can redraw. Background, night-mode and eye-protection changes go to the background
 * listener list, size, line-space and typeface changes go to the text listener list, and page-turn
 * and earn-mode changes each go to a single listener. Most getters read the preference on every
 * call, so a value saved through any path is seen at once.
 */
package com.solvetec.reader.support.widget.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.TextUtils;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.SPUtil;
import com.brisafen.support.utils.SystemUtils;
import com.solvetec.reader.support.Config;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.bean.TextStyleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读器管理类
 *
 */
public class ReaderManager {
    /**
     * This key is shared by isNightMode and by the night flag of a saved background bean, so
     * saving a bean through setReadBgBean also switches night mode.
     */
    public static final String KEY_READDER_BG_IS_NIGHT_MODE = "key_readder_bg_is_night_mode";
    public static final String KEY_IS_BRIGHTNESS_AUTO = "key_is_brightness_auto";
    public static final String KEY_BRIGHTNESS = "key_brightness_ratio";
    public static final String KEY_ENABLE_PROTECTED_EYES = "key_enable_protected_eyes";
    public static final String KEY_FONT_SIZE_TYPE = "key_font_size";
    public static final String KEY_FONT_TYPEFACE_TYPE = "key_font_typeface";
    public static final String KEY_FONT_LINESPACE_TYPE = "key_font_linespace";
    public static final String KEY_READDER_BG = "key_readder_bg";
    public static final String KEY_READ_BG = "key_read_bg";
    public static final String KEY_READA_BG_BORDER = "key_reada_bg_border";
    public static final String KEY_READ_TEXT_COLOR = "key_read_text_color";
    public static final String KEY_TURN_PAGE_TYPE = "key_turn_page_type";
    public static final String KEY_EARN_MONEY_MODE = "key_earn_money_mode";
    public static final String KEY_READ_LISTEN_TYPE = "key_read_listen_type";
    public static final String KEY_READ_LISTEN_SPEED = "key_read_listen_speed";
    /**
     * 阅读器背景：默认
     */
    public static ReaderBgBean DEFAULT_READERBG;
    /**
     * 阅读器背景：默认夜间模式
     */
    public static ReaderBgBean DEFAULT_NIGHT_MODE_READERBG;
    /**
     * Fallback ratio returned by getBrightnessRatio until a ratio has been saved.
     */
    private float mDefaultBrightnessRatio = 0.5f;
    /**
     * Holds a Config.FontType key, not a file name; mTypefaceMap turns it into a font file name
     * when a Typeface is built.
     */
    private String mCurrentFontType = Config.FontType.TYPE_SYSTEM;
    private List<OnUpdatePageViewBgStyleListener> mOnUpdatePageViewBgStyleListeners;
    private List<OnUpdatePageTextStyleListener> mOnUpdatePageTextStyleListeners;
    private OnTurnPageAnimChangeListener mTurnPageAnimChangeListener;
    /**
     * One instance mutated in place by the text setters, so a caller that keeps the result of
     * getTextStyleBean sees later size, line-space and font changes without fetching it again.
     */
    private TextStyleBean mTextStyleBean;
    private FontManager mFontManager;
    private ReaderBgBean mCurrentReaderBgBean;
    private static ReaderManager sReaderManager;
    private Context mContext;
    private OnChangeEarnModeListener mOnChangeEarnModeListener;

    /**
     * The order matters: the defaults must exist before getReadBgBean reads its fallbacks, and
     * mFontManager must exist before initTextStyleBean checks the saved font.
     */
    private ReaderManager() {
        // DEFAULT_READERBG stays null until the first getInstance; getReadBgBean dereferences it
        // for every field fallback.
        DEFAULT_READERBG = Config.READ_BGS.get(0);
        DEFAULT_NIGHT_MODE_READERBG = Config.DEFAULT_NIGHT_MODE;
        mCurrentReaderBgBean = getReadBgBean();
        mContext = BaseApplication.getAppContext();
        mFontManager = FontManager.getInstance();
        initTextStyleBean();
    }

    /**
     * 得到屏幕亮度
     *
     * @param activity
     * @return
     */
    public int getScreenBrightness(Activity activity) {
        // Falls back to 0 when the system setting is missing; this reads the system's brightness
        // value, not the ratio saved by this class.
        int value = 0;
        ContentResolver cr = activity.getContentResolver();
        try {
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return value;
    }

    /**
     * Builds the shared text style from saved line space and size, then checks that the saved font
     * still exists on the device.
     */
    private void initTextStyleBean() {
        mTextStyleBean = new TextStyleBean();
        mTextStyleBean.setLineSpace(getLineSpace());
        mTextStyleBean.setTextSize(getFontSize());
        mCurrentFontType = SPUtil.getString(KEY_FONT_TYPEFACE_TYPE, Config.FontType.TYPE_SYSTEM);
        // A saved font whose file is gone reverts to the system font, and the preference is
        // rewritten so later reads agree with mCurrentFontType.
        if (!mFontManager.hasFontAtLocal(mCurrentFontType)) {
            mCurrentFontType = Config.FontType.TYPE_SYSTEM;
            SPUtil.putString(KEY_FONT_TYPEFACE_TYPE, mCurrentFontType);
        }
        // Must run after mCurrentFontType is settled, because getFontTypeFace builds the typeface
        // from that field.
        mTextStyleBean.setFontTypeface(getFontTypeFace());
    }

    public static ReaderManager getInstance() {
        if (sReaderManager == null) {
            sReaderManager = new ReaderManager();
        }
        return sReaderManager;
    }

    /**
     * 得到当前的阅读器背景
     *
     * @return
     */
    public ReaderBgBean getCurrentReaderBgBean() {
        // Night mode overrides the chosen background: the fixed night bean is returned while
        // mCurrentReaderBgBean is kept, so turning night mode off restores the last day
        // background.
        if (isNightMode()) {
            return DEFAULT_NIGHT_MODE_READERBG;
        }
        return mCurrentReaderBgBean;
    }

    /**
     * 设置当前阅读器背景
     *
     * @param bean
     */
    public void setCurrentReaderBgBean(ReaderBgBean bean) {
        mCurrentReaderBgBean = bean;
        // setReadBgBean also saves the bean's night flag, so choosing a bean whose flag is false
        // turns night mode off as well.
        setReadBgBean(bean);
        notifyPageViewStyleChange();
    }

    /**
     * 通知改变页面背景
     */
    private void notifyPageViewStyleChange() {
        // The list is created only by the first add, so before any registration there is nothing
        // to notify.
        if (mOnUpdatePageViewBgStyleListeners == null) {
            return;
        }
        for (OnUpdatePageViewBgStyleListener listener : mOnUpdatePageViewBgStyleListeners) {
            listener.onUpdatePageBgStyle();
        }
    }

    private void notifyPageTextStyleChange() {
        // Same lazy list as the background listeners; an empty list also returns early.
        if (mOnUpdatePageTextStyleListeners == null || mOnUpdatePageTextStyleListeners.isEmpty()) {
            return;
        }
        for (OnUpdatePageTextStyleListener listener : mOnUpdatePageTextStyleListeners) {
            listener.onUpdatePageTextStyle();
        }
    }

    public String getCurrentFont() {
        return mCurrentFontType;
    }

    public int getTurnPageAnimType() {
        // Stored as a long; the default is the simulation turn.
        return (int) SPUtil.getLong(KEY_TURN_PAGE_TYPE, Config.TurnPageAnimType.TYPE_SIMULATION_ANIM);
    }

    /**
     * The listener is called after the save, so it can read the new type back through
     * getTurnPageAnimType.
     */
    public void setTurnPageAnimType(int type) {
        SPUtil.putLong(KEY_TURN_PAGE_TYPE, type);
        if (mTurnPageAnimChangeListener != null) {
            mTurnPageAnimChangeListener.onChangeTurnPageAnim();
        }
    }

    public TextStyleBean getTextStyleBean() {
        return mTextStyleBean;
    }

    public boolean isBrightnessAuto() {
        // Defaults to true, so automatic brightness is on until the user changes it.
        return SPUtil.getBoolean(KEY_IS_BRIGHTNESS_AUTO, true);
    }

    public void setBrightnessAuto(Activity activity, boolean state) {
        // Only the flag is stored; the window brightness is left as it is.
        SPUtil.putBoolean(KEY_IS_BRIGHTNESS_AUTO, state);
    }

    /**
     * 得到保存的屏幕亮度比例
     *
     * @param activity
     * @return 返回一个float值
     */
    public float getBrightnessRatio(Activity activity) {
        return SPUtil.getFloat(KEY_BRIGHTNESS, mDefaultBrightnessRatio);
    }

    public void setBrightnessRatio(Activity activity, float ratio) {
        // Applies the ratio to the activity's window first, then saves it so
        // setBrightnessRatio(Activity) can reapply it later.
        SystemUtils.setBrightnessRatio(activity, ratio);
        SPUtil.putFloat(KEY_BRIGHTNESS, ratio);
    }

    public void setBrightnessRatio(Activity activity) {
        // Reapplies the saved ratio; on a fresh install that is mDefaultBrightnessRatio, so 0.5.
        setBrightnessRatio(activity, getBrightnessRatio(activity));
    }

    /**
     * 是否夜间模式
     *
     * @return
     */
    public static boolean isNightMode() {
        // Static and read straight from the preference, so it works before the singleton exists.
        return SPUtil.getBoolean(KEY_READDER_BG_IS_NIGHT_MODE, false);
    }

    public void setReadListenType(int type) {
        SPUtil.putInt(KEY_READ_LISTEN_TYPE, type);
    }

    public int getReadListenType() {
        // Default voice option 3; TTSManger reads this when it configures the engine.
        return SPUtil.getInt(KEY_READ_LISTEN_TYPE, 3);
    }

    public void setReadListenSpeed(String speed) {
        SPUtil.putString(KEY_READ_LISTEN_SPEED, speed);
    }

    public String getReadListenSpeed() {
        // Stored as a string and handed unchanged to the speech engine's speed option; the default
        // is "1.0".
        return SPUtil.getString(KEY_READ_LISTEN_SPEED, "1.0");
    }

    /**
     * 设置夜间模式
     *
     * @param enable
     */
    public void setNightModeState(boolean enable) {
        // Only the flag changes; mCurrentReaderBgBean is untouched, so getCurrentReaderBgBean
        // switches between it and the night bean.
        SPUtil.putBoolean(KEY_READDER_BG_IS_NIGHT_MODE, enable);
        notifyPageViewStyleChange();
    }

    /**
     * 护眼模式
     *
     * @param enable
     */
    public void setProtectEyeEnable(boolean enable) {
        SPUtil.putBoolean(KEY_ENABLE_PROTECTED_EYES, enable);
        // Goes to the background listeners even though only a flag is saved, so page views redraw
        // and can read isProtectEyeEnable.
        notifyPageViewStyleChange();
    }

    /**
     * 是否护眼模式
     */
    public boolean isProtectEyeEnable() {
        return SPUtil.getBoolean(KEY_ENABLE_PROTECTED_EYES, false);
    }

    public void setFontSizeType(int type) {
        // The type is saved as a float, not the size; getFontSizeType casts it back, so the default
        // FontSize.NORMAL gives type 1.
        SPUtil.putFloat(KEY_FONT_SIZE_TYPE, type);
        // The saved value is the type; the actual size comes from Config.mFontSizeSparse and is
        // what the text style holds.
        float fontSize = Config.mFontSizeSparse.get(type);
        mTextStyleBean.setTextSize(fontSize);
        notifyPageTextStyleChange();
    }

    public int getFontSizeType() {
        // Reads the float back and truncates it to the int key used by mFontSizeSparse.
        return (int) SPUtil.getFloat(KEY_FONT_SIZE_TYPE, Config.FontSize.NORMAL);
    }

    public float getFontSize() {
        // Resolves the saved type to a size through the same table setFontSizeType uses.
        int type = getFontSizeType();
        return Config.mFontSizeSparse.get(type);
    }

    public void setTypeFaceTypeType(String type) {
        try {
            // The preference is written only once the typeface has loaded. If loading throws, the
            // saved type, mCurrentFontType and the text style all keep the old font.
            String typeFileName = Config.mTypefaceMap.get(type);
            Typeface typeface = null;
            // With no file name for the type the typeface stays null and null is stored in the
            // text style.
            if (!TextUtils.isEmpty(typeFileName)) {
                typeface = Typeface.createFromFile(mFontManager.getFontSavePath(typeFileName));
            }
            mTextStyleBean.setFontTypeface(typeface);
            mCurrentFontType = type;
            SPUtil.putString(KEY_FONT_TYPEFACE_TYPE, type);
            notifyPageTextStyleChange();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Typeface getFontTypeFace() {
        // Creates a new Typeface from the font file on every call; returns null when the current
        // type has no file name in mTypefaceMap.
        String fontTypeName = mCurrentFontType;
        String typeFileName = Config.mTypefaceMap.get(fontTypeName);
        if (TextUtils.isEmpty(typeFileName)) {
            return null;
        }
        return Typeface.createFromFile(mFontManager.getFontSavePath(typeFileName));
    }

    public void setLineSpaceType(int type) {
        // Saved as a long with default LineSpace.TYPE_NORMAL; getLineSpaceType casts it back to int.
        SPUtil.putLong(KEY_FONT_LINESPACE_TYPE, type);
        // As with font size, the saved value is the type and the bean gets the value looked up in
        // mLineSpaceSparse.
        float lineSpace = Config.mLineSpaceSparse.get(type);
        mTextStyleBean.setLineSpace(lineSpace);
        notifyPageTextStyleChange();
    }

    public float getLineSpace() {
        // Resolves the saved line-space type through mLineSpaceSparse.
        int type = getLineSpaceType();
        return Config.mLineSpaceSparse.get(type);
    }

    public int getLineSpaceType() {
        return (int) SPUtil.getLong(KEY_FONT_LINESPACE_TYPE, Config.LineSpace.TYPE_NORMAL);
    }

    public ReaderBgBean getReadBgBean() {
        // Builds a new bean on each call and falls back, field by field, to DEFAULT_READERBG for
        // any value never saved.
        ReaderBgBean bean = new ReaderBgBean();
        bean.setReaderBg(SPUtil.getString(KEY_READ_BG, DEFAULT_READERBG.getReaderBg()));
        bean.setReaderBgBorder(SPUtil.getString(KEY_READA_BG_BORDER, DEFAULT_READERBG.getReaderBgBorder()));
        bean.setReaderContentTextColor(SPUtil.getString(KEY_READ_TEXT_COLOR, DEFAULT_READERBG.getReaderContentTextColor()));
        // The night flag comes from the same key as isNightMode.
        bean.setNightMode(SPUtil.getBoolean(KEY_READDER_BG_IS_NIGHT_MODE, DEFAULT_READERBG.isNightMode()));
        return bean;
    }

    public void setReadBgBean(ReaderBgBean bean) {
        // Writes the four preferences only; notifying listeners is left to setCurrentReaderBgBean.
        SPUtil.putString(KEY_READ_BG, bean.getReaderBg());
        SPUtil.putString(KEY_READ_TEXT_COLOR, bean.getReaderContentTextColor());
        SPUtil.putString(KEY_READA_BG_BORDER, bean.getReaderBgBorder());
        SPUtil.putBoolean(KEY_READDER_BG_IS_NIGHT_MODE, bean.isNightMode());
    }

    public void addOnUpdatePageViewStyleListener(OnUpdatePageViewBgStyleListener listener) {
        // The list is created on first use, and the contains check makes a repeated add of an
        // equal listener do nothing.
        if (mOnUpdatePageViewBgStyleListeners == null) {
            mOnUpdatePageViewBgStyleListeners = new ArrayList<>();
        }
        if (!mOnUpdatePageViewBgStyleListeners.contains(listener)) {
            mOnUpdatePageViewBgStyleListeners.add(listener);
        }
    }

    public void removeOnUpdatePageViewStyleListener(OnUpdatePageViewBgStyleListener listener) {
        // Removing before any add, or removing an unregistered listener, leaves the list
        // unchanged.
        if (mOnUpdatePageViewBgStyleListeners != null) {
            mOnUpdatePageViewBgStyleListeners.remove(listener);
        }
    }

    public void addOnUpdatePageTextStyleListener(OnUpdatePageTextStyleListener listener) {
        if (mOnUpdatePageTextStyleListeners == null) {
            mOnUpdatePageTextStyleListeners = new ArrayList<>();
        }
        if (!mOnUpdatePageTextStyleListeners.contains(listener)) {
            mOnUpdatePageTextStyleListeners.add(listener);
        }
    }

    public void removeOnUpdatePageTextStyleListener(OnUpdatePageTextStyleListener listener) {
        if (mOnUpdatePageTextStyleListeners != null) {
            mOnUpdatePageTextStyleListeners.remove(listener);
        }
    }

    public void setOnTurnPageAnimChangeListener(OnTurnPageAnimChangeListener listener) {
        // Holds one listener; a new call replaces the previous one, and null stops notifications.
        mTurnPageAnimChangeListener = listener;
    }

    public void setOnChangeEarnModeListener(OnChangeEarnModeListener listener) {
        mOnChangeEarnModeListener = listener;
    }

    public boolean isEarnMoneyMode() {
        // Defaults to true until a value has been saved.
        return SPUtil.getBoolean(KEY_EARN_MONEY_MODE, true);
    }

    public void setEarnMoneyMode(boolean isEarnMoneyMode) {
        SPUtil.putBoolean(KEY_EARN_MONEY_MODE, isEarnMoneyMode);
        // Called after the save, so the listener reads the new mode through isEarnMoneyMode.
        if (mOnChangeEarnModeListener != null) {
            mOnChangeEarnModeListener.onChangeEarnMode();
        }
    }

    /**
     * The four listener interfaces carry no data, so receivers read the new values back from this
     * class.
     */
    public interface OnUpdatePageViewBgStyleListener {
        void onUpdatePageBgStyle();
    }

    public interface OnUpdatePageTextStyleListener {
        void onUpdatePageTextStyle();
    }

    public interface OnTurnPageAnimChangeListener {
        void onChangeTurnPageAnim();
    }

    public interface OnChangeEarnModeListener {
        void onChangeEarnMode();
    }

}
