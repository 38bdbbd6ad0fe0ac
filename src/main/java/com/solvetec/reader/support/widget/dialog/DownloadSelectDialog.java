/*
 * Bottom sheet listing fixed chapter-download sizes. Tapping a row posts a DownloadEvent with that
 * row's size on the default EventBus, moves the tick to that row and dismisses the sheet. Theme
 * changes arrive through showUiState(), which stores the night-mode flag and rebinds the rows so
 * their text and divider colors follow it.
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
import com.solvetec.reader.support.bean.DownloadBean;
import com.solvetec.reader.support.bean.DownloadEvent;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.widget.manager.ReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadSelectDialog extends BaseThemeChangeDialog {

    private BaseQuickAdapter<DownloadBean, BaseViewHolder> mDownloadAdapter;
    private List<DownloadBean> mDownloadLists;
    private RecyclerView mRvDownload;
    private TitleBar mTitleBar;
    /**
     * Adapter position of the ticked row. It starts at 0, so the first row is ticked before any
     * choice, and it survives dismiss and re-show.
     */
    private int select = 0;
    private int mNightModeTextColor;
    private int mNormalTextColor;
    private boolean isNightMode;
    private OnDownloadListener mOnDownloadListener;

    public interface OnDownloadListener {
        void onDownload(int size);
    }

    public DownloadSelectDialog(Context context) {
        super(context);
        setView(R.layout.dialog_download_list)
                .gravity(Gravity.BOTTOM)
                .anim(R.style.bottomDialogAnim_style)
                .width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.WRAP_CONTENT);
        mRvDownload = (RecyclerView) getView(R.id.mRvTurnPageAnim);
        mTitleBar = (TitleBar) getView(R.id.mTitleBar);
        mTitleBar.setTitleColor(Color.parseColor("#FF595959"));
        initDownloadRecyclerView();
        mTitleBar.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // convert() reads these colors when rows bind, not when the adapter is created, so setting
        // them after initDownloadRecyclerView() still takes effect.
        mNightModeTextColor = Color.parseColor("#66FFFFFF");
        mNormalTextColor = Color.parseColor("#FF2D2D2D");
    }

    private void initDownloadRecyclerView() {
        mDownloadLists = new ArrayList<>();
        getDownloadList();
        mRvDownload.setLayoutManager(new LinearLayoutManager(getContext()));
        mDownloadAdapter = new BaseQuickAdapter<DownloadBean, BaseViewHolder>(R.layout.adapter_reader_turn_page_anim, mDownloadLists) {
            @Override
            protected void convert(BaseViewHolder helper, DownloadBean item) {
                // The tick shows only on the row at select, and night mode switches both the label
                // color and the divider color.
                helper.setVisible(R.id.iv_select, helper.getAdapterPosition() == select)
                        .setText(R.id.tv_anim_name, item.getName())
                        .setTextColor(R.id.tv_anim_name, isNightMode ? mNightModeTextColor : mNormalTextColor)
                        .setBackgroundColor(R.id.line, isNightMode ? Color.parseColor("#0affffff") : Color.parseColor("#FFF9F9FA"));
            }
        };
        mRvDownload.setAdapter(mDownloadAdapter);
        mDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size is posted before select changes; for example, tapping position 1 posts
                // the size of the bean built with 100.
                EventBus.getDefault().post(new DownloadEvent(mDownloadLists.get(position).getSize()));
                select = position;
                mDownloadAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    private void getDownloadList() {
        mDownloadLists.add(new DownloadBean(50, "后50章"));
        mDownloadLists.add(new DownloadBean(100, "后100章"));
        mDownloadLists.add(new DownloadBean(150, "后150章"));
        // The fourth entry uses -1 as its size instead of a chapter count, so DownloadEvent
        // receivers see -1 for this row.
        mDownloadLists.add(new DownloadBean(-1, "下载后全部章节"));
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void showUiState() {
        ReaderBgBean bean = mReaderManager.getCurrentReaderBgBean();
        isNightMode = ReaderManager.isNightMode();
        int bg = Color.parseColor(bean.getReaderBg());
        // The navigation bar stays white in both modes. Only the content background takes the
        // reader color at night, where the title bar turns transparent over it.
        setBackGround(Color.WHITE);
        mContentView.setBackgroundColor(isNightMode ? bg : Color.WHITE);
        mTitleBar.setBackgroundColor(isNightMode ? Color.TRANSPARENT : Color.WHITE);
        mTitleBar.setTitleColor(isNightMode ? mNightModeTextColor : Color.parseColor("#FF333333"));
        // Rebinds every row so convert() picks up the new isNightMode.
        mDownloadAdapter.notifyDataSetChanged();
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.mOnDownloadListener = listener;
    }
}
