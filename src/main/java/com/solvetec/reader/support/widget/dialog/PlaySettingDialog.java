/*
 * Full-screen listening settings with two grids, one for voice types and one for playback speeds.
 * initView() builds both lists and marks the entry that matches the type or speed stored in
 * ReaderManager. It also wires each tap to report the choice to the OnMenuSelectListener, store it
 * back in ReaderManager and make it the only highlighted entry. showUiState() only sets the
 * navigation bar white, so theme changes do not recolor the grids.
 */
package com.solvetec.reader.support.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvetec.reader.R;
import com.solvetec.reader.support.bean.PlaySpeedBean;
import com.solvetec.reader.support.bean.PlayTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 听书设置
 */

public class PlaySettingDialog extends BaseThemeChangeDialog {

    private OnMenuSelectListener mMenuSelectListener;

    public void setMenuSelectListener(OnMenuSelectListener menuSelectListener) {
        mMenuSelectListener = menuSelectListener;
    }

    public interface OnMenuSelectListener {
        void changeSpeed(String val);

        void changeType(int type);
    }

    public PlaySettingDialog(Context context) {
        super(context);
        setView(R.layout.dialog_book_play_setting)
                .gravity(Gravity.CENTER)
                .anim(R.style.bottomDialogAnim_style)
                .width(ViewGroup.LayoutParams.MATCH_PARENT).height(ViewGroup.LayoutParams.MATCH_PARENT);
        getView(R.id.clickSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        RecyclerView mListType = (RecyclerView) getView(R.id.list_play_type);
        mListType.setLayoutManager(new GridLayoutManager(getContext(), 3));

        List<PlayTypeBean> data = new ArrayList<>();

        // Type codes are neither contiguous nor in list order, so a tap maps its position to a
        // code through the bean and never uses the position itself.
        data.add(new PlayTypeBean("婷婷(女声)", 3, false));
        data.add(new PlayTypeBean("斌斌(男声)", 1, false));
        data.add(new PlayTypeBean("桃桃(女声)", 0, false));
        data.add(new PlayTypeBean("郭靖 (男声)", 4, false));
        data.add(new PlayTypeBean("莫妮卡(女声)", 6, false));
        data.add(new PlayTypeBean("德洛丽丝(女声)", 8, false));

        // If the stored type matches none of these codes, no entry starts highlighted.
        for (PlayTypeBean bean : data) {
            if (mReaderManager.getReadListenType() == bean.getType()) {
                bean.setSelect(true);
            }
        }

        BaseQuickAdapter<PlayTypeBean, BaseViewHolder> adapter = new BaseQuickAdapter<PlayTypeBean, BaseViewHolder>(R.layout.item_play_type, data) {
            @Override
            protected void convert(BaseViewHolder helper, PlayTypeBean item) {
                TextView titleView = helper.getView(R.id.iv_title);
                titleView.setText(item.getName());
                // setSelected drives the row's selected-state drawables, and the text turns white
                // only for the selected entry.
                titleView.setSelected(item.isSelect());
                titleView.setTextColor(Color.parseColor(item.isSelect() ? "#FFFFFFFF" : "#FF4C99FF"));
            }
        };

        mListType.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The choice is reported and stored only when a listener is set, but the highlight
                // below moves either way; without a listener the grid can show a type that
                // ReaderManager does not hold.
                if (mMenuSelectListener != null) {
                    mMenuSelectListener.changeType(data.get(position).getType());
                    mReaderManager.setReadListenType(data.get(position).getType());
                }

                // Clears every other entry so exactly one stays selected; for example, tapping
                // position 2 selects the bean with code 0 and clears the other five.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(position).setSelect(true);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                // This adapter is the click parameter, the same object as the type adapter built
                // above.
                adapter.notifyDataSetChanged();
            }
        });

        RecyclerView mListPlay = (RecyclerView) getView(R.id.list_play_speed);
        mListPlay.setLayoutManager(new GridLayoutManager(getContext(), 6));

        List<PlaySpeedBean> dataSpeed = new ArrayList<>();
        dataSpeed.add(new PlaySpeedBean("0.75", false));
        dataSpeed.add(new PlaySpeedBean("1.0", false));
        dataSpeed.add(new PlaySpeedBean("1.25", false));
        dataSpeed.add(new PlaySpeedBean("1.50", false));
        dataSpeed.add(new PlaySpeedBean("1.75", false));
        dataSpeed.add(new PlaySpeedBean("2.0", false));

        for (PlaySpeedBean bean : dataSpeed) {
            if (mReaderManager.getReadListenSpeed() != null) {
                // Matching uses the exact string, so a stored "1.5" would not match "1.50" and
                // nothing would be highlighted; a null stored speed also leaves every entry
                // unselected.
                if (mReaderManager.getReadListenSpeed().equals(bean.getName())) {
                    bean.setSelect(true);
                }
            }
        }

        BaseQuickAdapter<PlaySpeedBean, BaseViewHolder> speedAdapter = new BaseQuickAdapter<PlaySpeedBean, BaseViewHolder>(R.layout.item_play_type, dataSpeed) {
            @Override
            protected void convert(BaseViewHolder helper, PlaySpeedBean item) {
                TextView titleView = helper.getView(R.id.iv_title);
                // The name is both the shown label, prefixed with x, and the value sent to
                // changeSpeed; for example, position 3 shows "x1.50" and sends "1.50".
                titleView.setText("x" + item.getName());
                titleView.setSelected(item.isSelect());
                titleView.setTextColor(Color.parseColor(item.isSelect() ? "#FFFFFFFF" : "#FF4C99FF"));
            }
        };

        mListPlay.setAdapter(speedAdapter);
        speedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same rule holds as in the type grid: reporting and storing need a listener,
                // but the highlight does not.
                if (mMenuSelectListener != null) {
                    mMenuSelectListener.changeSpeed(dataSpeed.get(position).getName());
                    mReaderManager.setReadListenSpeed(dataSpeed.get(position).getName());
                }

                for (int i = 0; i < dataSpeed.size(); i++) {
                    if (i == position) {
                        dataSpeed.get(position).setSelect(true);
                    } else {
                        dataSpeed.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void showUiState() {
        // Only the navigation bar is themed here; nothing in the dialog's content is recolored for
        // night mode.
        setBackGround(Color.WHITE);
    }
}
