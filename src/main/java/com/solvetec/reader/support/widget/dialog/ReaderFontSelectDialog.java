/*
 * Shows a bottom-anchored dialog that lists four fonts: the system font and three that may need
 * downloading. Each row's label and colors are worked out at bind time from two things: the shared
 * isNightMode flag and the reader manager's current font. Tapping a font that exists locally makes
 * it current. Tapping a missing one starts a download, and its callbacks change that row's
 * FontBean in place before refreshing the list. showUiState restyles the dialog and ends with a
 * full list refresh, so rows pick up the current theme.
 */
package com.solvetec.reader.support.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisafen.support.widget.TitleBar;
import com.solvetec.reader.R;
import com.solvetec.reader.support.Config;
import com.solvetec.reader.support.bean.FontBean;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.widget.manager.FontManager;
import com.solvetec.reader.support.widget.manager.ReaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReaderFontSelectDialog extends BaseThemeChangeDialog {
    private TitleBar mTitleBar;
    private RecyclerView mRvFont;
    private List<FontBean> mFontLists;
    private BaseQuickAdapter<FontBean, BaseViewHolder> mFontAdapter;
    /**
     * Written only by showUiState and read by convert, so rows bound before showUiState first runs
     * use the day colors.
     */
    private boolean isNightMode;
    private FontManager mFontManager;
    private int mNightModeTextColor;
    private int mNormalTextColor;

    public ReaderFontSelectDialog(Context context) {
        super(context);
        // The layout is set before the getView lookups below, which look up ids from this view.
        setView(R.layout.dialog_reader_font_select)
                .gravity(Gravity.BOTTOM)
                .anim(R.style.bottomDialogAnim_style)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);

        mFontManager = FontManager.getInstance();
        mRvFont = (RecyclerView) getView(R.id.mRvFont);
        mTitleBar = (TitleBar) getView(R.id.mTitleBar);

        // Must run after mFontManager is assigned, because getFontLists calls hasFontAtLocal while
        // building the list.
        initFontRv();
        mTitleBar.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // convert reads these two fields when a row binds, not when the adapter is created, so
        // assigning them after initFontRv only matters if a row were bound inside the constructor.
        mNightModeTextColor = Color.parseColor("#66FFFFFF");
        mNormalTextColor = Color.parseColor("#FF2D2D2D");
    }


    @Override
    protected void initView() {
        super.initView();
    }

    private void initFontRv() {
        mFontLists = new ArrayList<>();
        getFontLists();

        mRvFont.setLayoutManager(new LinearLayoutManager(getContext()));
        mFontAdapter = new BaseQuickAdapter<FontBean, BaseViewHolder>(R.layout.adapter_font_item, mFontLists) {
            @Override
            protected void convert(BaseViewHolder helper, FontBean item) {
                // Text and divider colors depend on isNightMode, so a notifyDataSetChanged after a
                // theme change is enough to recolor every row.
                helper.setText(R.id.tv_font_name, item.getFontName())
                        .setTextColor(R.id.tv_font_name, isNightMode ? mNightModeTextColor : mNormalTextColor)
                        .setBackgroundColor(R.id.line, isNightMode ? Color.parseColor("#0affffff") : Color.parseColor("#FFF9F9FA"));
                TextView viewById = helper.getView(R.id.iv_use_state);

                //是否在使用此字体
                boolean isSelect = TextUtils.equals(item.getType(), ReaderManager.getInstance().getCurrentFont());
                // TextUtils.equals compares the font type string with the manager's current font
                // and treats two nulls as equal, so only the matching row shows as selected.
                viewById.setSelected(isSelect);
                viewById.setText(isSelect ? "使用中" : "使用");
                // Label priority: a downloaded font keeps the in-use or use text set above. A
                // missing font shows its download message, such as the in-progress text set in
                // onStart, or the default download text when that message is empty.
                String msg = TextUtils.isEmpty(item.getDownLoadMessage()) ? "下载" : item.getDownLoadMessage();
                viewById.setText(item.isDownLoad() ? viewById.getText() : msg);
            }
        };

        mRvFont.setAdapter(mFontAdapter);

        mFontAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a stale position, and such taps are ignored.
                FontBean item = mFontAdapter.getItem(position);
                if (item == null) return;
                // The choice uses the manager's on-disk check rather than the bean's isDownLoad
                // flag, so a file that appeared or vanished since the list was built is still
                // handled correctly.
                if (!mFontManager.hasFontAtLocal(item.getType())) {
                    //未下载，进行下载
                    downloadFont(item);
                } else {
                    //已下载，直接使用
                    mReaderManager.setTypeFaceTypeType(item.getType());
                    // A full refresh is needed because the row that was previously in use must
                    // lose its selected state as well.
                    mFontAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The callbacks change the same FontBean instance that the adapter holds in mFontLists, so
     * each notifyDataSetChanged redraws the new state. A finished download is not applied
     * automatically; the user taps the row again to use it.
     */
    private void downloadFont(FontBean fontBean) {
        mFontManager.downloadFont(fontBean.getType(), new FontManager.DownLoadCallback() {
            @Override
            public void onStart() {
                fontBean.setDownLoadMessage("下载中");
                mFontAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(File font) {
                // The download message is left unchanged, but once isDownLoad is true, convert
                // ignores it and shows the use state instead.
                fontBean.setDownLoad(true);
                mFontAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
                // isDownLoad stays false, so the row shows the download label again and a later
                // tap retries.
                fontBean.setDownLoadMessage("下载");
                mFontAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getFontLists() {
        // Rows appear in this fixed order. The system font is always marked as downloaded, and the
        // other three take their flag from the local check at the moment the dialog is built.
        mFontLists.add(new FontBean(Config.FontType.TYPE_SYSTEM, "系统", true));
        mFontLists.add(new FontBean(Config.FontType.TYPE_FANGZHENGKAITI, "方正楷体", mFontManager.hasFontAtLocal(Config.FontType.TYPE_FANGZHENGKAITI)));
        mFontLists.add(new FontBean(Config.FontType.TYPE_YOUYUAN, "幼圆", mFontManager.hasFontAtLocal(Config.FontType.TYPE_YOUYUAN)));
        mFontLists.add(new FontBean(Config.FontType.TYPE_WEIRUAN_JIANLISHU, "隶书", mFontManager.hasFontAtLocal(Config.FontType.TYPE_WEIRUAN_JIANLISHU)));
    }

    @Override
    protected void showUiState() {
        ReaderBgBean currentReaderBgBean = mReaderManager.getCurrentReaderBgBean();
        isNightMode = ReaderManager.isNightMode();
        // Color.parseColor throws IllegalArgumentException if the stored background string is not
        // a valid color.
        int colorInt = Color.parseColor(currentReaderBgBean.getReaderBg());
        setBackGround(Color.WHITE);
        // In night mode the content area takes the reader's page color; otherwise it stays white.
        mContentView.setBackgroundColor(isNightMode ? colorInt : Color.WHITE);
        mTitleBar.setBackgroundColor(isNightMode ? Color.TRANSPARENT : Color.WHITE);
        mTitleBar.setTitleColor(isNightMode ? mNightModeTextColor : Color.parseColor("#FF333333"));
        // Rebinds the rows so they pick up the isNightMode value just read.
        mFontAdapter.notifyDataSetChanged();
    }
}
