/*
 * Holds the appearance and behaviour settings of an authentication page in one mutable object. The
 * constructor fills in defaults, each setter overwrites one or two fields and returns the same
 * instance so calls can be chained, and each getter hands back the stored value unchanged. No
 * setter validates, copies or cross-checks its argument, so nulls, negative sizes and overlapping
 * settings are kept exactly as passed. The last call that touches a field decides its value. Field
 * initializers run before the constructor body, so where a default appears in both places, the
 * constructor's value is the one that holds.
 */
package com.dalletia.onekeylogin.support.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The suppressed inspections fit the class's shape: public members that may go unreferenced, and
 * setters that return this, whose result a caller may discard.
 */
@SuppressWarnings({"WeakerAccess", "unchecked", "UnusedReturnValue", "unused"})
public class AuthPageUiConfig {

    // vendor privacy info display
    private String vendorPrivacyPrefix;
    // The constructor sets both of these to empty strings, so their getters never return null
    // unless a setter later stores null.
    private String vendorPrivacySuffix;


    // The constructor sets privacyMargin to 28 and privacyTextSize to 12, and sets privacyBefore
    // and privacyEnd to empty strings; none of these fields has an initializer of its own.
    private int privacyMargin;
    private String privacyBefore;
    private String privacyEnd;
    private int privacyTextSize;

    //dialog
    private boolean isDialogBottom;
    // The constructor sets all four dialog numbers and isDialogBottom to 0 and false. These are
    // the same values Java gives unassigned fields, so callers must set the size explicitly to get
    // a non-zero dialog.
    private int dialogWidth;
    private int dialogHeight;
    private int dialogOffsetX;
    private int dialogOffsetY;

    //activity open exit animation
    private String openActivityInAnim;
    // The four animation fields hold names as strings and start null. They are written two at a
    // time by setAuthPageActIn and setAuthPageActOut.
    private String openActivityOutAnim;
    private String exitActivityInAnim;
    private String exitActivityOutAnim;

    //navigation
    private boolean isNavHidden;
    // The constructor stores this same colour again. Changing only this initializer would
    // therefore leave the effective default unchanged; edit both places together.
    private int navColor = 0xff026ed2;
    private String navText = "一键登录";
    // The constructor never assigns this field, so this initializer alone sets the default text
    // colour: an ARGB int with a full alpha byte.
    private int navTextColor = 0xffffffff;
    // There is no initializer, so the value 18 comes only from the constructor.
    private int navTextSize;

    // The constructor repeats this resource name, so the constructor's copy is the one that holds
    // after construction.
    private String navReturnImgPath = "authsdk_return_bg";
    // Neither return-image dimension is assigned in the constructor, so both read 0 until their
    // setters run.
    private int navReturnImgWidth;
    private int navReturnImgHeight;
    private boolean isNavReturnHidden;

    //status bar
    private boolean isStatusBarHidden = false;
    // isStatusBarHidden and isLightColor both default to false. The constructor writes false to
    // them again, which matches the Java default.
    private boolean isLightColor = false;
    private int statusBarColor = Color.WHITE;
    // The default flag is -1, which has every bit set as an int. The constructor assigns -1 again.
    private int statusBarUIFlag = -1;

    //webView
    private int webNavTextColor;
    // The constructor does not touch this field, so Color.WHITE from the initializer is its only
    // default. The three other web navigation ints start at -1 in the constructor, and
    // webNavReturnImgPath stays null.
    private int webViewStatusBarColor = Color.WHITE;
    private int webNavTextSize;
    private int webNavColor;
    private String webNavReturnImgPath;
    // return icon
    private ImageView.ScaleType navReturnScaleType = ImageView.ScaleType.CENTER;

    // logo display config
    private ImageView.ScaleType logoScaleType = ImageView.ScaleType.FIT_XY;
    // The logo path starts null while its width and height start at 90 from the constructor. A
    // size is therefore present even when no image is configured.
    private String logoImgPath = null;
    private int logoWidth;
    private int logoHeight;
    private boolean logoHidden = false;

    //switch other login mode button config
    private boolean switchAccHidden = true;
    // This colour, the text below and switchAccHidden above are all assigned again, with identical
    // values, in the constructor.
    private int switchAccTextColor = 0xff666666;
    private int switchAccTextSize;
    private String switchAccText = "其他方式登录";
    private int switchOffsetY;
    // Each name ending in _B is a second Y offset kept beside the plain one. The two are
    // independent fields: setting one never changes the other, and the constructor starts both at
    // -1.
    private int switchOffsetY_B;


    //number phone
    private int numberColor = 0xff000000;
    // The constructor stores 28 again and writes Color.BLACK for numberColor, which has the same
    // bits as 0xff000000 in the initializer.
    private int numberSize = 28;
    private int numFieldOffsetY;
    private int numFieldOffsetY_B;
    private int numberFieldOffsetX;
    // The constructor fills this from LinearLayout.VERTICAL, whose int value is 1. It does not
    // come from a Gravity constant.
    private int numberLayoutGravity;


    //slogan copywriting
    private int sloganTextColor;
    private int sloganTextSize;
    private boolean sloganHidden;
    // The slogan text starts null, while its colour, size and offsets get non-zero defaults from
    // the constructor.
    private String sloganText;
    private int sloganOffsetY;
    private int sloganOffsetY_B;


    //login button
    private String logBtnText;
    private int logBtnTextSize;
    private int logBtnTextColor;
    private String logBtnBackgroundPath;
    private int logBtnOffsetY;
    private int logBtnOffsetY_B;
    private int logBtnWidth;
    private int logBtnHeight;
    // Defaults to 28 in the constructor. It is stored separately from the width, and this class
    // applies no rule linking the two.
    private int logBtnMarginLeftAndRight;
    private int logBtnOffsetX;
    private int logBtnLayoutGravity;
    // Starts false, so the toast is shown unless a caller hides it.
    private boolean logBtnToastHidden;

    //privacy checkbox
    private String uncheckedImgPath;
    private String checkedImgPath;
    // The checkbox images exist in two forms: these Drawables, which start null, and the path
    // strings above, which start with resource names. Setting one form does not clear the other.
    private Drawable uncheckedImgDrawable;
    private Drawable checkedImgDrawable;
    // Starts true in the constructor. The field has no initializer, so without that line it would
    // be false.
    private boolean privacyState;//check

    //protocol
    private String protocolOneName;
    private String protocolOneURL;
    private String protocolTwoName;
    private String protocolTwoURL;
    // Starts null and is only changed through setProtocolAction.
    private String protocolAction;
    private int protocolGravity;
    // Both protocol gravities start at -1, the same value that marks the many offsets that were
    // never set.
    private int protocolLayoutGravity;
    private int privacyColor;
    private int normalTextColor;

    //progress dialog
    private String loadingImgPath;
    // The three privacy position fields all start at -1 in the constructor, so an explicit 0 from
    // a caller stays distinguishable from the default.
    private int privacyOffsetX;
    private int privacyOffsetY;
    private int privacyOffsetY_B;

    private int logoOffsetY;
    private int logoOffsetY_B;

    // Starts false in the constructor, so the checkbox is visible by default.
    private boolean checkboxHidden;


    // The constructor never assigns packageName, so it reads null until setPackageName runs.
    private String packageName;
    // Starts at -1 in the constructor; setScreenOrientation stores any int without a range check.
    private int screenOrientation;
    private String pageBackgroundPath;
    // The background path and Drawable both start null. Like the checkbox images, both can be set
    // at once, and this class never picks one over the other.
    private Drawable pageBackgroundDrawable;

    //Switch click callback
    private View.OnClickListener switchClicker=null;


    // Fills every default in one pass. Several fields are written here a second time with their
    // initializer value, which makes this body the single place where the effective defaults can
    // be read.
    public AuthPageUiConfig() {
        vendorPrivacyPrefix = "";
        vendorPrivacySuffix = "";
        normalTextColor = 0xff999999;


        // This repeats the initializer value, so the other-login entry starts hidden whichever
        // line is edited.
        switchAccHidden = true;
        privacyState = true;
        uncheckedImgPath = "authsdk_checkbox_uncheck_bg";
        checkedImgPath = "authsdk_checkbox_checked_bg";
        loadingImgPath = null;
        // -1 is stored here, while 0 is left for real values passed by callers.
        screenOrientation = -1;
        // Both logo Y offsets start at -1 rather than 0. A caller who sets 0 therefore stores a
        // value different from the untouched default.
        logoOffsetY = -1;
        logoOffsetY_B = -1;


        //LogBtn text, text size, text color
        logBtnText = "本机号码一键登录";
        // The login button text, size and colour defaults: 16 for the size, Color.WHITE for the
        // colour.
        logBtnTextSize = 16;
        logBtnTextColor = Color.WHITE;

        // set the background
        logBtnBackgroundPath = "authsdk_dialog_login_btn_bg";


        //set the pageBackground
        pageBackgroundPath = null;
        pageBackgroundDrawable = null;

        //set logBtn top position
        logBtnOffsetX = -1;
        // The X offset, layout gravity and both Y offsets of the login button all start at -1.
        logBtnLayoutGravity = -1;
        logBtnOffsetY = -1;
        logBtnOffsetY_B = -1;

        //set logBtn size
        logBtnWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height default is 51. Width and height use different conventions: the width is a
        // layout constant, the height a plain number.
        logBtnHeight = 51;

        logBtnMarginLeftAndRight = 28;

        //whether the login button toast is hidden
        logBtnToastHidden = false;

        //whether check button is hidden
        checkboxHidden = false;
        checkedImgDrawable = null;
        uncheckedImgDrawable = null;


        // Both protocol gravities are set to -1 here. The fields carry no initializer, so without
        // these lines they would read 0.
        protocolGravity = -1;
        protocolLayoutGravity = -1;

        //slogan copy
        sloganHidden = false;
        sloganText = null;
        sloganTextColor = 0xff999999;
        sloganTextSize = 16;
        // Both slogan Y offsets start at -1. The slogan colour 0xff999999 equals normalTextColor's
        // default.
        sloganOffsetY = -1;
        sloganOffsetY_B = -1;

        //privacy
        privacyBefore = "";
        // The privacy block sets margin 28, text size 12 and an ARGB link colour, then puts all
        // three offsets at -1.
        privacyMargin = 28;
        privacyEnd = "";
        privacyTextSize = 12;
        privacyColor = 0xff388ded;
        privacyOffsetX = -1;
        privacyOffsetY = -1;
        privacyOffsetY_B = -1;

        //other login options
        switchAccText = "其他方式登录";
        switchAccTextSize = 16;
        switchAccTextColor = 0xff666666;
        // Both switch Y offsets start at -1 like the other position fields.
        switchOffsetY = -1;
        switchOffsetY_B = -1;


        //phone number
        numberSize = 28;
        numberColor = Color.BLACK;
        numFieldOffsetY = -1;
        numFieldOffsetY_B = -1;
        // The number field's X offset starts at 0, unlike most offsets in this constructor, which
        // start at -1.
        numberFieldOffsetX = 0;
        numberLayoutGravity = LinearLayout.VERTICAL;


        // The logo's 90 by 90 size is set even though logoImgPath stays null.
        logoWidth = 90;
        logoHeight = 90;
        logoHidden = false;

        //Navigation related
        navText = "一键登录";
        navReturnImgPath = "authsdk_return_bg";
        navReturnScaleType = ImageView.ScaleType.CENTER;
        isNavHidden = false;
        navColor = 0xff026ed2;
        // navTextSize gets 18 here. navTextColor is not reassigned in this constructor and keeps
        // its initializer.
        navTextSize = 18;

        //Activity startup, exit animation configuration
        openActivityInAnim = null;
        openActivityOutAnim = null;
        exitActivityInAnim = null;
        exitActivityOutAnim = null;

        //Bottom popup window related
        isDialogBottom = false;
        // The four dialog numbers are all zeroed here, the same as their Java defaults.
        dialogWidth = 0;
        dialogHeight = 0;
        dialogOffsetX = 0;
        dialogOffsetY = 0;

        //Status bar related configuration
        statusBarColor = Color.WHITE;
        isStatusBarHidden = false;
        isLightColor = false;
        isNavReturnHidden = false;
        // The status bar flag is reset to -1 after the colour, visibility and return-button
        // defaults.
        statusBarUIFlag = -1;

        // 自定义协议点击回调
        protocolAction = null;


        //webView part
        webNavTextColor = -1;
        // -1 as an ARGB int is 0xFFFFFFFF, the same bits as Color.WHITE. This default and an
        // explicit white cannot be told apart by value, and the same holds for webNavTextColor
        // above.
        webNavColor = -1;
        webNavTextSize = -1;

    }


    // Like every getter here, this returns the stored reference itself. A caller that mutates the
    // returned Drawable changes the object held by this config.
    public Drawable getCheckedImgDrawable() {
        return checkedImgDrawable;
    }

    public String getCheckedImgPath() {
        return checkedImgPath;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public String getExitActivityInAnim() {
        return exitActivityInAnim;
    }

    public String getExitActivityOutAnim() {
        return exitActivityOutAnim;
    }

    public String getLoadingImgPath() {
        return loadingImgPath;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public int getLogBtnLayoutGravity() {
        return logBtnLayoutGravity;
    }

    public int getLogBtnMarginLeftAndRight() {
        return logBtnMarginLeftAndRight;
    }

    public int getLogBtnOffsetX() {
        return logBtnOffsetX;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getLogoOffsetY_B() {
        return logoOffsetY_B;
    }

    public ImageView.ScaleType getLogoScaleType() {
        return logoScaleType;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getNavColor() {
        return navColor;
    }

    public int getNavReturnImgHeight() {
        return navReturnImgHeight;
    }

    public String getNavReturnImgPath() {
        return navReturnImgPath;
    }

    public int getNavReturnImgWidth() {
        return navReturnImgWidth;
    }

    public ImageView.ScaleType getNavReturnScaleType() {
        return navReturnScaleType;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberFieldOffsetX() {
        return numberFieldOffsetX;
    }

    public int getNumberLayoutGravity() {
        return numberLayoutGravity;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public String getOpenActivityInAnim() {
        return openActivityInAnim;
    }

    public String getOpenActivityOutAnim() {
        return openActivityOutAnim;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getPageBackgroundDrawable() {
        return pageBackgroundDrawable;
    }

    public String getPageBackgroundPath() {
        return pageBackgroundPath;
    }

    public String getPrivacyBefore() {
        return privacyBefore;
    }

    public int getPrivacyColor() {
        return privacyColor;
    }

    public String getPrivacyEnd() {
        return privacyEnd;
    }

    public int getPrivacyMargin() {
        return privacyMargin;
    }

    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public String getProtocolAction() {
        return protocolAction;
    }

    public int getProtocolGravity() {
        return protocolGravity;
    }

    public int getProtocolLayoutGravity() {
        return protocolLayoutGravity;
    }

    public String getProtocolOneName() {
        return protocolOneName;
    }

    public String getProtocolOneURL() {
        return protocolOneURL;
    }

    public String getProtocolTwoName() {
        return protocolTwoName;
    }

    public String getProtocolTwoURL() {
        return protocolTwoURL;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public int getSloganOffsetY_B() {
        return sloganOffsetY_B;
    }

    public String getSloganText() {
        return sloganText;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getSloganTextSize() {
        return sloganTextSize;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getStatusBarUIFlag() {
        return statusBarUIFlag;
    }

    public String getSwitchAccText() {
        return switchAccText;
    }

    public int getSwitchAccTextColor() {
        return switchAccTextColor;
    }

    public int getSwitchAccTextSize() {
        return switchAccTextSize;
    }

    // Returns the listener reference exactly as held. The field is initialized to null.
    public View.OnClickListener getSwitchClicker() {
        return switchClicker;
    }

    public int getSwitchOffsetY() {
        return switchOffsetY;
    }

    public int getSwitchOffsetY_B() {
        return switchOffsetY_B;
    }

    public Drawable getUncheckedImgDrawable() {
        return uncheckedImgDrawable;
    }

    public String getUncheckedImgPath() {
        return uncheckedImgPath;
    }

    public String getVendorPrivacyPrefix() {
        return vendorPrivacyPrefix;
    }

    public String getVendorPrivacySuffix() {
        return vendorPrivacySuffix;
    }

    public int getWebNavColor() {
        return webNavColor;
    }

    public String getWebNavReturnImgPath() {
        return webNavReturnImgPath;
    }

    public int getWebNavTextColor() {
        return webNavTextColor;
    }

    public int getWebNavTextSize() {
        return webNavTextSize;
    }

    public int getWebViewStatusBarColor() {
        return webViewStatusBarColor;
    }

    // The is-prefixed getters return the boolean fields with no derived logic. For example,
    // isSwitchAccHidden is true after construction because the constructor sets it to true.
    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public boolean isDialogBottom() {
        return isDialogBottom;
    }

    public boolean isLightColor() {
        return isLightColor;
    }

    public boolean isLogBtnToastHidden() {
        return logBtnToastHidden;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public boolean isNavHidden() {
        return isNavHidden;
    }

    public boolean isNavReturnHidden() {
        return isNavReturnHidden;
    }

    public boolean isPrivacyState() {
        return privacyState;
    }

    public boolean isSloganHidden() {
        return sloganHidden;
    }

    public boolean isStatusBarHidden() {
        return isStatusBarHidden;
    }

    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    // Writes the same two fields as setNormalTextColor and setPrivacyColor. After
    // setAppPrivacyColor(a, b) then setPrivacyColor(c), privacyColor is c and normalTextColor
    // stays a.
    public AuthPageUiConfig setAppPrivacyColor(int normalTextColor, int privacyColor) {
        this.normalTextColor = normalTextColor;
        this.privacyColor = privacyColor;
        return this;
    }

    // 协议1
    public AuthPageUiConfig setAppPrivacyOne(String protocolOneName, String protocolOneURL) {
        this.protocolOneName = protocolOneName;
        this.protocolOneURL = protocolOneURL;
        return this;
    }

    // 协议2
    public AuthPageUiConfig setAppPrivacyTwo(String protocolTwoName, String protocolTwoURL) {
        this.protocolTwoName = protocolTwoName;
        this.protocolTwoURL = protocolTwoURL;
        return this;
    }

    // Stores the open-animation pair as given. A null for either argument overwrites any earlier
    // value with null.
    public AuthPageUiConfig setAuthPageActIn(String openActivityInAnim, String openActivityOutAnim) {
        this.openActivityInAnim = openActivityInAnim;
        this.openActivityOutAnim = openActivityOutAnim;
        return this;
    }

    // Same as the open pair, for the two exit-animation fields.
    public AuthPageUiConfig setAuthPageActOut(String exitActivityInAnim, String exitActivityOutAnim) {
        this.exitActivityInAnim = exitActivityInAnim;
        this.exitActivityOutAnim = exitActivityOutAnim;
        return this;
    }

    public AuthPageUiConfig setCheckboxHidden(boolean checkboxHidden) {
        this.checkboxHidden = checkboxHidden;
        return this;
    }


    // The Drawable field is independent of checkedImgPath. Setting it leaves the default path name
    // in place, so both can be non-null at once.
    public AuthPageUiConfig setCheckedImgDrawable(Drawable checkedImgDrawable) {
        this.checkedImgDrawable = checkedImgDrawable;
        return this;
    }

    // A null argument replaces the constructor's default resource name with null.
    public AuthPageUiConfig setCheckedImgPath(String checkedImgPath) {
        this.checkedImgPath = checkedImgPath;
        return this;
    }

    // Only this boolean changes. The dialog width, height and offsets keep whatever values were
    // set, or 0 by default.
    public AuthPageUiConfig setDialogBottom(boolean dialogBottom) {
        isDialogBottom = dialogBottom;
        return this;
    }

    public AuthPageUiConfig setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
        return this;
    }

    public AuthPageUiConfig setDialogOffsetX(int dialogOffsetX) {
        this.dialogOffsetX = dialogOffsetX;
        return this;
    }

    public AuthPageUiConfig setDialogOffsetY(int dialogOffsetY) {
        this.dialogOffsetY = dialogOffsetY;
        return this;
    }

    public AuthPageUiConfig setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public AuthPageUiConfig setLightColor(boolean lightColor) {
        isLightColor = lightColor;
        return this;
    }

    public AuthPageUiConfig setLoadingImgPath(String loadingImgPath) {
        this.loadingImgPath = loadingImgPath;
        return this;
    }

    public AuthPageUiConfig setLogBtnBackgroundPath(String logBtnBackgroundPath) {
        this.logBtnBackgroundPath = logBtnBackgroundPath;
        return this;
    }

    // Replaces the default of 51. Negative or zero values are stored unchanged.
    public AuthPageUiConfig setLogBtnHeight(int logBtnHeight) {
        this.logBtnHeight = logBtnHeight;
        return this;
    }

    // Replaces the -1 default with the given int. No set of allowed gravity values is enforced
    // here.
    public AuthPageUiConfig setLogBtnLayoutGravity(int logBtnLayoutGravity) {
        this.logBtnLayoutGravity = logBtnLayoutGravity;
        return this;
    }

    public AuthPageUiConfig setLogBtnMarginLeftAndRight(int logBtnMarginLeftAndRight) {
        this.logBtnMarginLeftAndRight = logBtnMarginLeftAndRight;
        return this;
    }

    public AuthPageUiConfig setLogBtnOffsetX(int logBtnOffsetX) {
        this.logBtnOffsetX = logBtnOffsetX;
        return this;
    }

    public AuthPageUiConfig setLogBtnOffsetY(int logBtnOffsetY) {
        this.logBtnOffsetY = logBtnOffsetY;
        return this;
    }

    public AuthPageUiConfig setLogBtnOffsetY_B(int logBtnOffsetY_B) {
        this.logBtnOffsetY_B = logBtnOffsetY_B;
        return this;
    }

    public AuthPageUiConfig setLogBtnText(String logBtnText) {
        this.logBtnText = logBtnText;
        return this;
    }

    public AuthPageUiConfig setLogBtnTextColor(int logBtnTextColor) {
        this.logBtnTextColor = logBtnTextColor;
        return this;
    }

    public AuthPageUiConfig setLogBtnTextSize(int logBtnTextSize) {
        this.logBtnTextSize = logBtnTextSize;
        return this;
    }

    public AuthPageUiConfig setLogBtnToastHidden(boolean logBtnToastHidden) {
        this.logBtnToastHidden = logBtnToastHidden;
        return this;
    }

    // Replaces the default ViewGroup.LayoutParams.MATCH_PARENT. Passing -1 restores the default,
    // because MATCH_PARENT is -1.
    public AuthPageUiConfig setLogBtnWidth(int logBtnWidth) {
        this.logBtnWidth = logBtnWidth;
        return this;
    }

    public AuthPageUiConfig setLogoHeight(int logoHeight) {
        this.logoHeight = logoHeight;
        return this;
    }

    public AuthPageUiConfig setLogoHidden(boolean logoHidden) {
        this.logoHidden = logoHidden;
        return this;
    }

    public AuthPageUiConfig setLogoImgPath(String logoImgPath) {
        this.logoImgPath = logoImgPath;
        return this;
    }

    public AuthPageUiConfig setLogoOffsetY(int logoOffsetY) {
        this.logoOffsetY = logoOffsetY;
        return this;
    }

    public AuthPageUiConfig setLogoOffsetY_B(int logoOffsetY_B) {
        this.logoOffsetY_B = logoOffsetY_B;
        return this;
    }

    public AuthPageUiConfig setLogoScaleType(ImageView.ScaleType logoScaleType) {
        this.logoScaleType = logoScaleType;
        return this;
    }

    public AuthPageUiConfig setLogoWidth(int logoWidth) {
        this.logoWidth = logoWidth;
        return this;
    }

    // Overwrites the colour that both the initializer and the constructor set.
    public AuthPageUiConfig setNavColor(int navColor) {
        this.navColor = navColor;
        return this;
    }

    public AuthPageUiConfig setNavHidden(boolean navHidden) {
        isNavHidden = navHidden;
        return this;
    }

    public AuthPageUiConfig setNavReturnHidden(boolean navReturnHidden) {
        isNavReturnHidden = navReturnHidden;
        return this;
    }

    // Without this call the return image height stays at Java's default of 0, since the
    // constructor never assigns it.
    public AuthPageUiConfig setNavReturnImgHeight(int navReturnImgHeight) {
        this.navReturnImgHeight = navReturnImgHeight;
        return this;
    }

    public AuthPageUiConfig setNavReturnImgPath(String navReturnImgPath) {
        this.navReturnImgPath = navReturnImgPath;
        return this;
    }

    // Without this call the return image width stays at 0, matching the height above.
    public AuthPageUiConfig setNavReturnImgWidth(int navReturnImgWidth) {
        this.navReturnImgWidth = navReturnImgWidth;
        return this;
    }

    public AuthPageUiConfig setNavReturnScaleType(ImageView.ScaleType navReturnScaleType) {
        this.navReturnScaleType = navReturnScaleType;
        return this;
    }

    public AuthPageUiConfig setNavText(String navText) {
        this.navText = navText;
        return this;
    }

    public AuthPageUiConfig setNavTextColor(int navTextColor) {
        this.navTextColor = navTextColor;
        return this;
    }

    public AuthPageUiConfig setNavTextSize(int navTextSize) {
        this.navTextSize = navTextSize;
        return this;
    }

    // Writes the same field as the first argument of setAppPrivacyColor, so whichever of the two
    // runs last decides the colour.
    public AuthPageUiConfig setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public AuthPageUiConfig setNumFieldOffsetY(int numFieldOffsetY) {
        this.numFieldOffsetY = numFieldOffsetY;
        return this;
    }

    public AuthPageUiConfig setNumFieldOffsetY_B(int numFieldOffsetY_B) {
        this.numFieldOffsetY_B = numFieldOffsetY_B;
        return this;
    }

    public AuthPageUiConfig setNumberColor(int numberColor) {
        this.numberColor = numberColor;
        return this;
    }

    public AuthPageUiConfig setNumberFieldOffsetX(int numberFieldOffsetX) {
        this.numberFieldOffsetX = numberFieldOffsetX;
        return this;
    }

    public AuthPageUiConfig setNumberLayoutGravity(int numberLayoutGravity) {
        this.numberLayoutGravity = numberLayoutGravity;
        return this;
    }

    public AuthPageUiConfig setNumberSize(int numberSize) {
        this.numberSize = numberSize;
        return this;
    }

    // packageName is null until this runs, because neither the initializer nor the constructor
    // assigns it.
    public AuthPageUiConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    // The Drawable and the path below are stored separately, and neither setter clears the other
    // field.
    public AuthPageUiConfig setPageBackgroundDrawable(Drawable pageBackgroundDrawable) {
        this.pageBackgroundDrawable = pageBackgroundDrawable;
        return this;
    }

    public AuthPageUiConfig setPageBackgroundPath(String pageBackgroundPath) {
        this.pageBackgroundPath = pageBackgroundPath;
        return this;
    }

    public AuthPageUiConfig setPrivacyBefore(String privacyBefore) {
        this.privacyBefore = privacyBefore;
        return this;
    }

    // Writes the same field as the second argument of setAppPrivacyColor; the later call of the
    // two wins.
    public AuthPageUiConfig setPrivacyColor(int privacyColor) {
        this.privacyColor = privacyColor;
        return this;
    }

    public AuthPageUiConfig setPrivacyEnd(String privacyEnd) {
        this.privacyEnd = privacyEnd;
        return this;
    }

    public AuthPageUiConfig setPrivacyMargin(int privacyMargin) {
        this.privacyMargin = privacyMargin;
        return this;
    }

    public AuthPageUiConfig setPrivacyOffsetX(int privacyOffsetX) {
        this.privacyOffsetX = privacyOffsetX;
        return this;
    }

    public AuthPageUiConfig setPrivacyOffsetY(int privacyOffsetY) {
        this.privacyOffsetY = privacyOffsetY;
        return this;
    }

    public AuthPageUiConfig setPrivacyOffsetY_B(int privacyOffsetY_B) {
        this.privacyOffsetY_B = privacyOffsetY_B;
        return this;
    }

    // Replaces the true set in the constructor.
    public AuthPageUiConfig setPrivacyState(boolean privacyState) {
        this.privacyState = privacyState;
        return this;
    }

    public AuthPageUiConfig setPrivacyTextSize(int privacyTextSize) {
        this.privacyTextSize = privacyTextSize;
        return this;
    }

    // Stores the string as given, including null, which is also the default.
    public AuthPageUiConfig setProtocolAction(String protocolAction) {
        this.protocolAction = protocolAction;
        return this;
    }

    public AuthPageUiConfig setProtocolGravity(int protocolGravity) {
        this.protocolGravity = protocolGravity;
        return this;
    }

    public AuthPageUiConfig setProtocolLayoutGravity(int protocolLayoutGravity) {
        this.protocolLayoutGravity = protocolLayoutGravity;
        return this;
    }

    /**
     * 设置屏幕显示方向
     *
     * @param screenOrientation - 显示方向
     */
    public AuthPageUiConfig setScreenOrientation(int screenOrientation) {
        // Any int is stored; -1 is the value the constructor leaves when this is never called.
        this.screenOrientation = screenOrientation;
        return this;
    }

    public AuthPageUiConfig setSloganHidden(boolean sloganHidden) {
        this.sloganHidden = sloganHidden;
        return this;
    }

    public AuthPageUiConfig setSloganOffsetY(int sloganOffsetY) {
        this.sloganOffsetY = sloganOffsetY;
        return this;
    }

    public AuthPageUiConfig setSloganOffsetY_B(int sloganOffsetY_B) {
        this.sloganOffsetY_B = sloganOffsetY_B;
        return this;
    }

    // Sets the text only. sloganHidden is a separate flag and is not changed by storing null or an
    // empty string here.
    public AuthPageUiConfig setSloganText(String sloganText) {
        this.sloganText = sloganText;
        return this;
    }

    public AuthPageUiConfig setSloganTextColor(int sloganTextColor) {
        this.sloganTextColor = sloganTextColor;
        return this;
    }

    public AuthPageUiConfig setSloganTextSize(int sloganTextSize) {
        this.sloganTextSize = sloganTextSize;
        return this;
    }

    public AuthPageUiConfig setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    public AuthPageUiConfig setStatusBarHidden(boolean statusBarHidden) {
        isStatusBarHidden = statusBarHidden;
        return this;
    }

    // Replaces the -1 default. The flag is stored without masking, so every bit of the argument is
    // kept.
    public AuthPageUiConfig setStatusBarUIFlag(int statusBarUIFlag) {
        this.statusBarUIFlag = statusBarUIFlag;
        return this;
    }

    // The default is true, so a caller must pass false to make the other-login entry visible.
    public AuthPageUiConfig setSwitchAccHidden(boolean switchAccHidden) {
        this.switchAccHidden = switchAccHidden;
        return this;
    }

    public AuthPageUiConfig setSwitchAccText(String switchAccText) {
        this.switchAccText = switchAccText;
        return this;
    }

    public AuthPageUiConfig setSwitchAccTextColor(int switchAccTextColor) {
        this.switchAccTextColor = switchAccTextColor;
        return this;
    }

    public AuthPageUiConfig setSwitchAccTextSize(int switchAccTextSize) {
        this.switchAccTextSize = switchAccTextSize;
        return this;
    }


    public AuthPageUiConfig setSwitchOffsetY(int switchOffsetY) {
        this.switchOffsetY = switchOffsetY;
        return this;
    }

    public AuthPageUiConfig setSwitchOffsetY_B(int switchOffsetY_B) {
        this.switchOffsetY_B = switchOffsetY_B;
        return this;
    }

    public AuthPageUiConfig setUncheckedImgDrawable(Drawable uncheckedImgDrawable) {
        this.uncheckedImgDrawable = uncheckedImgDrawable;
        return this;
    }

    // Mirrors setCheckedImgPath. A null argument removes the constructor's default resource name
    // rather than restoring it.
    public AuthPageUiConfig setUncheckedImgPath(String uncheckedImgPath) {
        this.uncheckedImgPath = uncheckedImgPath;
        return this;
    }

    // Overwrites the empty-string default. Passing null leaves the getter returning null.
    public AuthPageUiConfig setVendorPrivacyPrefix(String vendorPrivacyPrefix) {
        this.vendorPrivacyPrefix = vendorPrivacyPrefix;
        return this;
    }

    public AuthPageUiConfig setVendorPrivacySuffix(String vendorPrivacySuffix) {
        this.vendorPrivacySuffix = vendorPrivacySuffix;
        return this;
    }

    // Any int is accepted. Passing -1 reproduces the constructor default, which has the same bits
    // as Color.WHITE.
    public AuthPageUiConfig setWebNavColor(int webNavColor) {
        this.webNavColor = webNavColor;
        return this;
    }

    public AuthPageUiConfig setWebNavReturnImgPath(String webNavReturnImgPath) {
        this.webNavReturnImgPath = webNavReturnImgPath;
        return this;
    }

    public AuthPageUiConfig setWebNavTextColor(int webNavTextColor) {
        this.webNavTextColor = webNavTextColor;
        return this;
    }

    public AuthPageUiConfig setWebNavTextSize(int webNavTextSize) {
        this.webNavTextSize = webNavTextSize;
        return this;
    }

    // Replaces the Color.WHITE initializer, the only default this field has, since the constructor
    // does not assign it.
    public AuthPageUiConfig setWebViewStatusBarColor(int webViewStatusBarColor) {
        this.webViewStatusBarColor = webViewStatusBarColor;
        return this;
    }
}
