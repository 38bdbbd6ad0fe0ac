/*
 * Shows the full-screen reading menu over the page. The top bar holds back, details, add-to-shelf,
 * copy-link, wallet and listen controls, and the bottom area holds chapter navigation, a progress
 * bar and tabs for the chapter list, night mode, settings, listening and download. Most taps are
 * forwarded to an OnMenuSelectListener, after which the menu dismisses itself unless that action
 * should keep it open. Content refresh and the floating ad button post EventBus events instead.
 * Styling comes from showUiState, which uses isDarkMenu, so the dark look applies both in night
 * mode and over two dark page backgrounds. The seek bar maps between integer progress and a 0–1
 * fraction using a factor of 1000.
 */
package com.solvetec.reader.support.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ColorUtils;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.utils.SPUtilImpl;
import com.brisafen.support.utils.ToastUtil;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.dialog.PromptDialog;
import com.solvetec.reader.R;
import com.solvetec.reader.support.AdConfig;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.event.MitigationAdRuleDialogEvent;
import com.solvetec.reader.support.event.PlayRewardAdVideoEvent;
import com.solvetec.reader.support.event.RefreshContentEvent;
import com.solvetec.reader.support.widget.manager.ReaderManager;

import org.greenrobot.eventbus.EventBus;

public class ReaderMenuDialog extends BaseThemeChangeDialog implements View.OnClickListener {
    /**
     * Kept to open the settings dialog and to finish the activity when back is pressed.
     */
    private Activity mActivity;
    private View mTitleBg;
    private View mBottomBg;
    private ImageView mIvBack;
    private ImageView mIvBookDetail;
    private ImageView mIvAddToShelf;
    private ImageView mIvMakeMoney;
    private ImageView mIvNoverListen;
    private ImageView ivRightSuspendAd;
    private TextView mTvTitle;
    private TextView ivRefreshContent;
    private ImageTextView mItvChapterList;
    private ImageTextView mItvNightMode;
    private ImageTextView mItvSettings;
    private ImageTextView mItvListen;
    private ImageTextView mItvDownload;
    private TextView mPreChapter;
    private TextView mNextChapter;
    private SeekBar mReadProgress;
    private OnMenuSelectListener mMenuSelectListener;
    /**
     * Remembered so that showUiState can redraw the shelf icon for a new theme, and so that taps
     * on the shelf icon are ignored once the book is already added.
     */
    private boolean isAddsToShelf;
    private View mChapterUrlView;
    private TextView mIvChapterUrl;
    private PromptDialog mAddShelfDialog;
    private ImageTextView mSettings;
    private ReaderSettingsDialog mReaderSettingsDialog;
    private DownloadSelectDialog downloadSelectDialog;

    private ClipboardManager clipboardManager;
    /**
     * Holds the last text passed to setChapterUrlName; the copy button does nothing until that has
     * been called.
     */
    private String copyText;

    public ReaderMenuDialog( Activity activity) {
        super(activity);
        mActivity = activity;
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        setView(R.layout.dialog_reader_menu)
                .gravity(Gravity.CENTER)
                .anim(R.style.readMenuDialogAnim_style)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.MATCH_PARENT);
        // Tapping the empty area closes the menu, and onDismiss then tells the listener.
        getView(R.id.clickSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getView(R.id.iv_add_to_shelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAddsToShelf) {
                    mMenuSelectListener.onAddToShelf();
                }
            }
        });


        getView(R.id.iv_copys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyText == null) return;
                // The clip label is a fixed string, and only the chapter text goes onto the
                // clipboard.
                ClipData clip = ClipData.newPlainText("Label", copyText);
                clipboardManager.setPrimaryClip(clip);
                ToastUtil.show("复制成功");
            }
        });

        mIvNoverListen = (ImageView)getView(R.id.iv_read_voice);
        mIvNoverListen.setOnClickListener(this);
        mSettings = (ImageTextView) getView(R.id.itv_setting);
        mTitleBg = getView(R.id.titleBg);
        mBottomBg = getView(R.id.view_bottom);
        mIvBack = (ImageView) getView(R.id.iv_back);
        mIvBookDetail = (ImageView) getView(R.id.iv_book_detail);
        mIvAddToShelf = (ImageView) getView(R.id.iv_add_to_shelf);
        mIvMakeMoney = (ImageView) getView(R.id.iv_make_money);
        mTvTitle = (TextView) getView(R.id.tv_book_title);
        ivRefreshContent = (TextView) getView(R.id.iv_refresh_content);
        mItvChapterList = (ImageTextView) getView(R.id.itv_chapter_list);
        mItvNightMode = (ImageTextView) getView(R.id.itv_night_mode);
        mItvSettings = (ImageTextView) getView(R.id.itv_setting);
        mItvListen = (ImageTextView) getView(R.id.itv_listen);
        mItvDownload = (ImageTextView) getView(R.id.itv_download);
        mPreChapter = (TextView) getView(R.id.bt_pre_chapter);
        mNextChapter = (TextView) getView(R.id.bt_next_chapter);
        mReadProgress = (SeekBar) getView(R.id.read_progress);
        mChapterUrlView = getView(R.id.read_title_layout);
        mIvChapterUrl = (TextView) getView(R.id.iv_chapter_url);

        mPreChapter.setOnClickListener(this);
        mNextChapter.setOnClickListener(this);
        mSettings.setOnClickListener(this);
        mItvChapterList.setOnClickListener(this);
        mItvNightMode.setOnClickListener(this);
        mItvSettings.setOnClickListener(this);
        mItvListen.setOnClickListener(this);
        mIvMakeMoney.setOnClickListener(this);
        mIvBookDetail.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mItvDownload.setOnClickListener(this);
        ivRefreshContent.setOnClickListener(this);


        // Moves the back button below the status bar, because the menu fills the whole window.
        int statusBarHeight = ImmersionUtils.getStatusBarHeight(activity);
        ((ViewGroup.MarginLayoutParams) mIvBack.getLayoutParams()).topMargin = statusBarHeight;

        // 进度条范围按 1000 换算为 0~1 的阅读进度
        mReadProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (mMenuSelectListener != null) {
                    mMenuSelectListener.onProgressChange(i / 1000.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Unlike onProgressChange, onChange fires only once, when the user releases the
                // thumb, with the final fraction.
                if (mMenuSelectListener != null)
                    mMenuSelectListener.onChange(seekBar.getProgress() / 1000.0f);
            }
        });

        // 系统UI可见性变化时重新隐藏导航栏
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Sets systemUiVisibility to just the hide-navigation flag, replacing any other
                // flags in the window attributes, each time the system shows its bars again.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                getWindow().setAttributes(params);
            }
        });


        ivRightSuspendAd = ((ImageView) getView(R.id.iv_right_suspend_ad));
        ivRightSuspendAd.setOnClickListener(this);
        // Whether the floating ad button shows is decided once, here, and not rechecked on later
        // shows.
        ivRightSuspendAd.setVisibility(AdConfig.isJudgmentNewOrOldLoadAd() ? View.GONE : View.VISIBLE);
    }


    /**
     * 设置右上角详情icon
     *
     * @param resId 图片资源id
     */
    public void setRightTopDetailIcon(int resId) {
        mIvBookDetail.setImageResource(resId);
    }

    @Override
    protected void initView() {
        super.initView();
        // With no dim, the reading page beneath the full-screen menu keeps its normal brightness.
        if (getWindow() != null) getWindow().setDimAmount(0.0f);
        // Styles the views as soon as they are set up, so the first show already matches the
        // current theme.
        showUiState();
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // super is not called, so pressing back does not cancel the dialog by default here; it
        // only notifies onExit, and every key-up is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mMenuSelectListener != null)
                mMenuSelectListener.onExit();
        }
        return true;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal, including the ones made in onClick, reaches the listener's dismiss
        // callback.
        if (mMenuSelectListener != null)
            mMenuSelectListener.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts as true so that any tap not listed below closes the menu. The night-mode toggle
        // keeps the menu open. Back clears the flag because it has already dismissed the menu
        // before finishing the activity. Previous, next and download keep the menu open only when
        // a listener exists.
        boolean needDismiss = true;
        if (id == R.id.itv_setting) {
            // A new settings dialog is created on every tap rather than reused.
            mReaderSettingsDialog = new ReaderSettingsDialog(mActivity);
            mReaderSettingsDialog.show();
            TrackHelper.track(getContext(), "event_reading_setting_click");
        } else if (id == R.id.itv_night_mode) {
            // The toggled state is stored through the reader manager first, so the listener sees
            // the new mode when it redraws.
            boolean nightMode = !ReaderManager.isNightMode();
            mReaderManager.setNightModeState(nightMode);
            if (mMenuSelectListener != null)
                mMenuSelectListener.onNightModeChanged();
            needDismiss = false;
        } else if (id == R.id.iv_back) {
            TrackHelper.track(getContext(), "read_page_start_back_icon_click");
            dismiss();
            // The activity is finished only if it has not already been destroyed.
            if (mActivity != null && !mActivity.isDestroyed()) mActivity.finish();
            needDismiss = false;
        } else if (id == R.id.itv_chapter_list) {
            if (mMenuSelectListener != null)
                mMenuSelectListener.onShowChapterLists();
        } else if (id == R.id.iv_make_money) {
            if (mMenuSelectListener != null)
                mMenuSelectListener.onShowCoins();
        } else if (id == R.id.iv_book_detail) {
            if (mMenuSelectListener != null)
                mMenuSelectListener.onShowDetails();
        } else if (id == R.id.itv_listen) {
            if (mMenuSelectListener != null) {
                mMenuSelectListener.onReadListen();
                TrackHelper.track("event_read_page_listen_click");
                TrackHelper.track("Reader_listen");
            }
        } else if (id == R.id.bt_pre_chapter) {
            // If no listener is set, needDismiss stays true and the tap just closes the menu.
            if (mMenuSelectListener != null) {
                mMenuSelectListener.onPreChapter();
                needDismiss = false;
            }
        } else if (id == R.id.bt_next_chapter) {
            if (mMenuSelectListener != null) {
                mMenuSelectListener.onNextChapter();
                needDismiss = false;
            }
        } else if (id == R.id.itv_download) {
            if (mMenuSelectListener != null) {
                mMenuSelectListener.onDownload();
                TrackHelper.track(getContext(), "read_page_tab_download_click");
                needDismiss = false;
            }
        } else if (id == R.id.iv_refresh_content) {
            // 刷新章节内容
            EventBus.getDefault().post(new RefreshContentEvent());
        } else if (id == R.id.iv_right_suspend_ad) {
            // 右侧悬浮广告
            rightSuspendAdOnClick(v);
        }

        if (needDismiss)
            dismiss();
    }

    /**
     * 右侧悬浮广告点击
     */
    private void rightSuspendAdOnClick(View v) {
        // The first tap only posts the rule-explanation event and records that it was shown; later
        // taps post the reward-video event. The menu closes after either one.
        if (!SPUtilImpl.isShowFirstIntroDialog()) {
            // 第一次展示弹窗说明规则
            EventBus.getDefault().post(new MitigationAdRuleDialogEvent());
            SPUtilImpl.setShowFirstIntroDialog();
            return;
        }

        // 播放激励视频
        EventBus.getDefault().post(new PlayRewardAdVideoEvent());
    }


    /**
     * The prompt is built once and reused on later calls; confirming forwards onAddToShelf. The
     * show event is tracked on every call, not just the first.
     */
    private void showAddShelfDialog() {
        if (mAddShelfDialog == null) {
            mAddShelfDialog = new PromptDialog(getContext());
            mAddShelfDialog.setContent("是否加入书架？");
            mAddShelfDialog.setNegativeText("取消");
            mAddShelfDialog.setNegativeTextColor(Color.parseColor("#FF333333"));
            mAddShelfDialog.setPositiveText("加入书架");
            mAddShelfDialog.setPositiveTextColor(getContext().getResources().getColor(R.color.theme_color));
            mAddShelfDialog.setOnResultCallback(new PromptDialog.OnResultCallback() {
                @Override
                public void onConfirm() {
                    if (mMenuSelectListener != null)
                        mMenuSelectListener.onAddToShelf();

                    TrackHelper.track(getContext(), "event_add_to_shelf_dialog_agree");
                }

                @Override
                public void onCancel() {
                    TrackHelper.track(getContext(), "event_add_to_shelf_dialog_disagree");
                }
            });
        }

        mAddShelfDialog.show();

        TrackHelper.track(getContext(), "event_add_to_shelf_dialog_show");
    }

    @Override
    public void showUiState() {
        ReaderBgBean currentReaderBg = mReaderManager.getCurrentReaderBgBean();
        // This uses isDarkMenu rather than night mode alone, so the two dark page backgrounds also
        // get dark styling.
        boolean isNightMode = isDarkMenu();
        int colorInt = Color.parseColor(currentReaderBg.getReaderBg());
        // In the light style, the menu bars and the window background use a brighter version of
        // the page color.
        int brighterColor = ColorUtils.getBrighterColor(colorInt);

        if (isNightMode) {
            // Two dark shades are used: the first colors the chapter strip and the bottom bar, and
            // the second colors the window and the title bar.
            int nightColor = Color.parseColor("#FF141414");
            int nightColor2 = Color.parseColor("#FA141414");
            setBackGround(nightColor2);
            mTitleBg.setBackgroundColor(nightColor2);
            mChapterUrlView.setBackgroundColor(nightColor);
            mBottomBg.setBackgroundColor(nightColor);
        } else {
            setBackGround(brighterColor);
            //当前页为浅色，章节按钮区域底色非透明
            mChapterUrlView.setBackgroundColor(isNightMode ? brighterColor : Color.parseColor("#FFE4E6E8"));
            mTitleBg.setBackgroundColor(brighterColor);
            mBottomBg.setBackgroundColor(brighterColor);
        }

        mIvChapterUrl.setTextColor(isNightMode ?
                Color.parseColor("#FF7D7D7D") : Color.parseColor("#FF333333"));
        mTvTitle.setTextColor(isNightMode ?
                Color.parseColor("#FF7D7D7D") : Color.parseColor("#FF333333"));

        mIvBack.setImageResource(isNightMode ? R.mipmap.back_dark : R.mipmap.back);

        // The refresh button's selected state carries the dark flag.
        ivRefreshContent.setSelected(isNightMode);


        ivRightSuspendAd.setImageResource(isNightMode ? R.mipmap.ic_reading_suspend_ad_night : R.mipmap.ic_reading_suspend_ad);

        mIvNoverListen.setImageResource(isNightMode ? R.mipmap.novel_listen_night : R.mipmap.novel_listen);

        // Re-picks the shelf icon for the current theme.
        setBookAddToShelfState(isAddsToShelf);
        mIvMakeMoney.setImageResource(isNightMode ? R.mipmap.novel_wallet_night : R.mipmap.novel_wallet);

        // The four tab buttons take their check state from the dark flag.
        mItvChapterList.setCheck(isNightMode);
        mItvSettings.setCheck(isNightMode);
        mItvListen.setCheck(isNightMode);
        mItvDownload.setCheck(isNightMode);

        // The night-mode button swaps both of its images by theme and is then checked according to
        // the same flag.
        mItvNightMode.setImageRes(isNightMode ? R.mipmap.detail_night_dark : R.mipmap.detail_night);
        mItvNightMode.setImageCheckRes(isNightMode ? R.mipmap.detail_sun_night : R.mipmap.detail_sun);
        mItvNightMode.setCheck(isNightMode);
    }

    public void setMenuSelectListener(OnMenuSelectListener menuSelectListener) {
        mMenuSelectListener = menuSelectListener;
    }

    public void setBookAddToShelfState(boolean isAdd) {
        // The flag is stored before the icon is chosen, so a later showUiState redraws the same
        // shelf state. The icon is picked from four combinations: added or not, and dark or light.
        isAddsToShelf = isAdd;
        boolean isNightMode = isDarkMenu();
        int res = isAdd ? (isNightMode ? R.mipmap.novel_yjsj_night : R.mipmap.novel_yjsj) :
                (isNightMode ? R.mipmap.novel_sj_dark : R.mipmap.novel_sj);
        mIvAddToShelf.setImageResource(res);
    }

    /**
     * Night mode, or one of the two page backgrounds that are treated as dark even when night mode
     * is off, so the menu uses its dark styling over them.
     */
    private boolean isDarkMenu() {
        // String.equals is case-sensitive, so a background string that differs only in letter case
        // does not count as dark.
        String bg = mReaderManager.getCurrentReaderBgBean().getReaderBg();
        return ReaderManager.isNightMode() || bg.equals("#FF152535") || bg.equals("#FF363435");
    }

    public void setBookName(String bookName) {
        mTvTitle.setText(bookName);
    }

    public void setChapterUrlName(String chapterUrlName) {
        // The same string is shown in the chapter link view and used by the copy button.
        this.copyText = chapterUrlName;
        mIvChapterUrl.setText(chapterUrlName);
    }

    public void setReadProgress(double progress) {
        // The 0–1 fraction is multiplied by 1000 and truncated; for example, 0.4567 becomes 456.
        // Because setProgress triggers onProgressChanged, the listener's onProgressChange also
        // receives 0.456.
        mReadProgress.setProgress((int) (progress * 1000));
    }

    /**
     * Receives the menu's actions. dismiss is called on every dismissal, onProgressChange is
     * called on every seek-bar change, and onChange is called only when a drag ends.
     */
    public interface OnMenuSelectListener {
        void onShowChapterLists();

        void onShowCoins();

        void onShowDetails();

        void onReadListen();

        void onExit();

        void onPreChapter();

        void onNextChapter();

        void dismiss();

        void onAddToShelf();

        void onNightModeChanged();

        void onChange(float change);

        void onProgressChange(float progress);

        void onDownload();
    }
}
