/*
 * Shows a bottom sheet that lists sleep-timer choices and checks the one last picked. Tapping a
 * row starts the shared TimingQuitListening with that row's duration, moves the check mark,
 * redraws the rows and closes the dialog. When that timer reports quitListening, the event goes to
 * the registered OnTimingListener as onClose. The base class calls showUiState to apply the reader
 * theme, which sets the isNightMode flag that row binding reads, so rows use the normal colors
 * until that has run.
 */
package com.solvetec.reader.support.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisafen.support.widget.TitleBar;
import com.solvetec.reader.R;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.bean.TimingBean;
import com.solvetec.reader.support.util.TimingQuitListening;
import com.solvetec.reader.support.widget.manager.ReaderManager;

import java.util.ArrayList;
import java.util.List;

public class TimingSettingDialog extends BaseThemeChangeDialog {

    private RecyclerView mRvTiming;
    private BaseQuickAdapter<TimingBean, BaseViewHolder> mTimingAdapter;
    private List<TimingBean> mTimingLists;
    private TitleBar mTitleBar;
    private boolean isNightMode;
    private int mNightModeTextColor;
    private int mNormalTextColor;

    /**
     * Adapter position of the checked row. It starts at 0, the first entry, and lasts only as long
     * as this dialog instance.
     */
    private int select = 0;
    private TimingQuitListening listening;
    private OnTimingListener mOnTimingListener;

    public TimingSettingDialog(Context context) {
        super(context);
        // The sheet spans the screen width and fits its content.
        setView(R.layout.dialog_timing_layout)
                .gravity(Gravity.BOTTOM)
                .anim(R.style.bottomDialogAnim_style)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);

        mRvTiming = (RecyclerView) getView(R.id.mRvTurnPageAnim);
        mTitleBar = (TitleBar) getView(R.id.mTitleBar);
        mTitleBar.setTitleColor(Color.parseColor("#FF595959"));
        initTimingRecyclerView();
        mTitleBar.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The colors are set after the adapter is created, which works because convert reads them
        // only when a row is bound, not when the adapter is built.
        mNightModeTextColor = Color.parseColor("#66FFFFFF");
        mNormalTextColor = Color.parseColor("#FF2D2D2D");
    }

    private void initTimingRecyclerView() {
        // Only the quit event matters here, and it is passed on only if a listener has been set by
        // then. The time callback is ignored.
        listening = new TimingQuitListening(new TimingQuitListening.QuitListening() {
            @Override
            public void quitListening() {
                if (mOnTimingListener != null)
                    mOnTimingListener.onClose();
            }

            @Override
            public void time(String time) {
            }
        });
        mTimingLists = new ArrayList<>();
        // The list is filled before the adapter is built, and the adapter is given this same list
        // instance.
        getTimingList();
        mRvTiming.setLayoutManager(new LinearLayoutManager(getContext()));
        mTimingAdapter = new BaseQuickAdapter<TimingBean, BaseViewHolder>(R.layout.adapter_timer_layout, mTimingLists) {
            @Override
            protected void convert(BaseViewHolder helper, TimingBean item) {
                // Only the row whose adapter position equals select shows the check icon; theme
                // colors come from the current isNightMode.
                helper.setVisible(R.id.iv_select, helper.getAdapterPosition() == select)
                        .setText(R.id.tv_anim_name, item.getName())
                        .setTextColor(R.id.tv_anim_name, isNightMode ? mNightModeTextColor : mNormalTextColor)
                        .setBackgroundColor(R.id.line, isNightMode ? Color.parseColor("#0affffff") : Color.parseColor("#FFF9F9FA"));
            }
        };
        mRvTiming.setAdapter(mTimingAdapter);
        mTimingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each entry's time is in milliseconds; the first entry carries 0.
                listening.start(mTimingLists.get(position).getTime());
                // select is updated before notifyDataSetChanged so the redraw moves the check icon
                // to the tapped row.
                select = position;
                mTimingAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    /**
     * Durations are milliseconds, for example 10 * 60 * 1000 = 600000 for the ten-minute entry.
     */
    private void getTimingList() {
        mTimingLists.add(new TimingBean(0, "不开启"));
        mTimingLists.add(new TimingBean(10 * 60 * 1000, "10分钟"));
        mTimingLists.add(new TimingBean(20 * 60 * 1000, "20分钟"));
        mTimingLists.add(new TimingBean(30 * 60 * 1000, "30分钟"));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void showUiState() {
        // The reader background string is parsed with Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        ReaderBgBean tempReaderBgBean = mReaderManager.getCurrentReaderBgBean();
        isNightMode = ReaderManager.isNightMode();
        int backgroundColor = Color.parseColor(tempReaderBgBean.getReaderBg());
        setBackGround(Color.WHITE);
        // In night mode the content takes the reader's own background, otherwise white; the outer
        // background is set to white in both cases.
        mContentView.setBackgroundColor(isNightMode ? backgroundColor : Color.WHITE);
        mTitleBar.setBackgroundColor(isNightMode ? Color.TRANSPARENT : Color.WHITE);
        mTitleBar.setTitleColor(isNightMode ? mNightModeTextColor : Color.parseColor("#FF333333"));
        // Rebinds every row so convert picks up the isNightMode value just read.
        mTimingAdapter.notifyDataSetChanged();
    }

    /**
     * The field is read only when the timer fires, so the listener can be set any time before
     * that.
     */
    public void setOnTimingListener(OnTimingListener listener) {
        mOnTimingListener = listener;
    }

    public interface OnTimingListener{
        void onClose();
    }
}
