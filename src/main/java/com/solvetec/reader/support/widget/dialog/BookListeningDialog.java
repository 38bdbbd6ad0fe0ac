/*
 * Full-screen overlay of listening controls over the reader. Each button forwards to the
 * OnMenuSelectListener: play toggles playback, settings asks for the play settings, exit ends
 * listening and back leaves the listening view. The alarm button opens a TimingSettingDialog, and
 * closing that also ends listening. Tapping the empty area dismisses the overlay. mPlayChecked
 * carries the play state across dismissals and theme repaints, and showUiState() recolors every
 * control from the current reader background.
 */
package com.solvetec.reader.support.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.ImageTextView;
import com.solvetec.reader.R;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.event.FinishListenerEvent;
import com.solvetec.reader.support.widget.manager.ReaderManager;

import org.greenrobot.eventbus.EventBus;

public class BookListeningDialog extends BaseThemeChangeDialog implements View.OnClickListener {

    private Handler mHandler = new Handler();

    private View mTitleBg;
    private View mBottomBg;
    private ImageView mIvBack;
    private ImageTextView mIvPlay;
    private ImageTextView mIvSetting;
    private ImageTextView mIvAlarm;
    private boolean isDown;
    /**
     * Starts true, and both ways of ending listening set it back to true, so a later session shows
     * the playing state again.
     */
    private boolean mPlayChecked = true;
    private TimingSettingDialog dialog;

    public BookListeningDialog(Context context) {
        super(context);
        setView(R.layout.dialog_book_listening)
                .gravity(Gravity.CENTER)
                .anim(R.style.readMenuDialogAnim_style)
                .width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.MATCH_PARENT);
        mTitleBg = getView(R.id.titleBg);
        mBottomBg = getView(R.id.view_bottom);
        mIvBack = (ImageView) getView(R.id.iv_back);
        mIvPlay = (ImageTextView) getView(R.id.itv_chapter_list);
        mIvSetting = (ImageTextView) getView(R.id.itv_setting);
        mIvAlarm = (ImageTextView) getView(R.id.itv_alarm);

        // Built once and reused for every alarm tap, so the close listener set below stays
        // attached.
        dialog = new TimingSettingDialog(getContext());

        dialog.setOnTimingListener(new TimingSettingDialog.OnTimingListener() {
            @Override
            public void onClose() {
                // Without a menu listener nothing happens here and this dialog stays open; with
                // one, playback ends and the play state is reset before dismissing.
                if (mMenuSelectListener != null) {
                    mMenuSelectListener.exitPlay();
                    mPlayChecked = true;
                    dismiss();
                }
            }
        });

        mIvAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves the view without touching mPlayChecked, so the current play state
                // shows again on the next show().
                if (mMenuSelectListener != null) {
                    mMenuSelectListener.exitPlayView();
                    dismiss();
                }
            }
        });

        getView(R.id.iv_exit_listen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuSelectListener != null) {
                    mMenuSelectListener.exitPlay();
                    // The next listening session starts playing.
                    mPlayChecked = true;
                    TrackHelper.track(getContext(), "event_read_page_exit_listen_click");
                    // Dismissing first unregisters this dialog from ReaderManager through the base
                    // class; FinishListenerEvent then goes out on the default EventBus.
                    dismiss();
                    EventBus.getDefault().post(new FinishListenerEvent());
                }
            }
        });

        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuSelectListener != null) {
                    mMenuSelectListener.onShowPlaySetting();
                    TrackHelper.track(getContext(), "event_read_page_listen_setting_click");
                }
            }
        });

        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuSelectListener != null) {
                    // changePlayState receives the state the button is about to take: if the
                    // button is checked it gets false, the button unchecks, and mPlayChecked
                    // becomes false.
                    mMenuSelectListener.changePlayState(!mIvPlay.isChecked());
                    mIvPlay.setCheck(!mIvPlay.isChecked());
                    mPlayChecked = mIvPlay.isChecked();
                    TrackHelper.track(getContext(), "event_read_page_pause_click");
                }
            }
        });

        getView(R.id.clickSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Moves the back button below the status bar, which the base show() makes transparent; the
        // button's layout params must be MarginLayoutParams or this cast throws.
        int statusBarHeight = ImmersionUtils.getStatusBarHeight(mContext);
        ((ViewGroup.MarginLayoutParams) mIvBack.getLayoutParams()).topMargin = statusBarHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setMenuSelectListener(OnMenuSelectListener listener) {
        this.mMenuSelectListener = listener;
    }

    private OnMenuSelectListener mMenuSelectListener;

    public interface OnMenuSelectListener {
        void changePlayState(boolean stop);

        void onShowPlaySetting();

        void exitPlay();

        void exitPlayView();
    }

    @Override
    protected void showUiState() {
        ReaderBgBean bean = mReaderManager.getCurrentReaderBgBean();
        boolean isNightMode = ReaderManager.isNightMode();
        // These two background values force the night icon set even when the global night mode is
        // off.
        if (bean.getReaderBg().equals("#FF152535") || bean.getReaderBg().equals("#FF363435")) {
            isNightMode = true;
        }
        // getReaderBg() must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException; the same color fills the navigation bar, the title bar and the
        // bottom bar.
        int bg = Color.parseColor(bean.getReaderBg());
        setBackGround(bg);
        mTitleBg.setBackgroundColor(bg);
        mBottomBg.setBackgroundColor(bg);
        mIvBack.setImageResource(isNightMode ? R.mipmap.back_dark : R.mipmap.back);
        mIvPlay.setImageRes(isNightMode ? R.mipmap.tab_icon_play_night : R.mipmap.tab_icon_play);
        mIvPlay.setImageCheckRes(isNightMode ? R.mipmap.tab_icon_stop_night : R.mipmap.tab_icon_stop);
        // Every repaint restores the last play state, so it is kept across re-show and theme
        // changes.
        mIvPlay.setCheck(mPlayChecked);
        // The alarm button's checked state follows the theme: checked in day mode, unchecked in
        // night mode.
        mIvAlarm.setCheck(!isNightMode);
        mIvSetting.setImageRes(isNightMode ? R.mipmap.tab_icon_shezhi_night : R.mipmap.tab_icon_shezhi);
        // Both images are the same for each theme and the button is always checked, so its look
        // depends only on the theme.
        mIvSetting.setImageCheckRes(isNightMode ? R.mipmap.tab_icon_shezhi_night : R.mipmap.tab_icon_shezhi);
        mIvSetting.setCheck(true);
    }
}
