/*
 * Bottom sheet listing four page-turn animations. The row whose type matches the reader manager's
 * current type shows a selection mark. Tapping a row stores that type, rebinds the rows and closes
 * the sheet. showUiState picks the window, content and title colors from the night flag and then
 * asks the adapter to rebind, so the row text and divider colors follow the theme. The row binder
 * reads isNightMode and the two text colors each time a row is bound.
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
import com.solvetec.reader.support.Config;
import com.solvetec.reader.support.bean.ReaderBgBean;
import com.solvetec.reader.support.bean.TurnPageAnim;
import com.solvetec.reader.support.widget.manager.ReaderManager;

import java.util.ArrayList;
import java.util.List;

public class ReaderTurnPageAnimDialogBg extends BaseThemeChangeDialog {

  private RecyclerView mRvAnim;
  private TitleBar mTitleBar;

  private BaseQuickAdapter<TurnPageAnim, BaseViewHolder> mAnimAdapter;
  private List<TurnPageAnim> mAnimLists;

  /**
   * Set by showUiState and read by the row binder; until showUiState runs it is false, so rows
   * bind with day colors.
   */
  private boolean isNightMode;
  private int mNightModeTextColor;
  private int mNormalTextColor;

  public ReaderTurnPageAnimDialogBg(Context context) {
    super(context);
    setView(R.layout.dialog_reader_turn_page_anim)
      .gravity(Gravity.BOTTOM)
      .anim(R.style.bottomDialogAnim_style)
      .width(ViewGroup.LayoutParams.MATCH_PARENT)
      .height(ViewGroup.LayoutParams.WRAP_CONTENT);
    mRvAnim = getView(R.id.mRvTurnPageAnim);
    mTitleBar =  getView(R.id.mTitleBar);
    initAnimRecyclerView();
    mTitleBar.getIvBack().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
                dismiss();
      }
    });
    // Both text colors are parsed once here and reused for every row bind and for the night title
    // color.
    mNightModeTextColor = Color.parseColor("#66FFFFFF");
    mNormalTextColor = Color.parseColor("#FF2D2D2D");
  }

  private void initAnimRecyclerView() {
    mAnimLists = new ArrayList<>();
    getAnimTypeList();

    mRvAnim.setLayoutManager(new LinearLayoutManager(getContext()));

    // The adapter is given mAnimLists, so row positions match the order of getAnimTypeList.
    mAnimAdapter = new BaseQuickAdapter<TurnPageAnim, BaseViewHolder>(R.layout.adapter_reader_turn_page_anim, mAnimLists) {
      @Override
      protected void convert(BaseViewHolder helper, TurnPageAnim item) {
        boolean isSelected = item.getType() == ReaderManager.getInstance().getTurnPageAnimType();
        // The adapter's setGone(id, visible) shows the mark when isSelected is true and hides it
        // with GONE otherwise, so only the current type's row shows the mark.
        helper.setGone(R.id.iv_select, isSelected)
          .setText(R.id.tv_anim_name, item.getName())
          .setTextColor(R.id.tv_anim_name, isNightMode ? mNightModeTextColor : mNormalTextColor)
          .setBackgroundColor(R.id.line, isNightMode ? Color.parseColor("#0affffff") : Color.parseColor("#FFF9F9FA"));
      }
    };
    mRvAnim.setAdapter(mAnimAdapter);
    mAnimAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saves the tapped row's type and rebinds the rows so the mark moves to it, then closes
        // the sheet.
        ReaderManager.getInstance().setTurnPageAnimType(mAnimLists.get(position).getType());
        mAnimAdapter.notifyDataSetChanged();
        dismiss();
      }
    });
  }

  /**
   * Builds four entries in a fixed order: simulation, left-right, cover and none. Each label is
   * stored with its type constant.
   */
  private void getAnimTypeList() {
    mAnimLists.add(new TurnPageAnim(Config.TurnPageAnimType.TYPE_SIMULATION_ANIM, "仿真"));
    mAnimLists.add(new TurnPageAnim(Config.TurnPageAnimType.TYPE_L_R_ANIM, "左右翻页"));
    mAnimLists.add(new TurnPageAnim(Config.TurnPageAnimType.TYPE_COVER_ANIM, "覆盖"));
    mAnimLists.add(new TurnPageAnim(Config.TurnPageAnimType.TYPE_NONE, "无动画"));
  }

  @Override
  protected void initView() {
    super.initView();
  }

  /**
   * Reads the night flag and the page color from the manager; parseColor throws if the stored
   * background is not a valid color string.
   */
  @Override
    protected void showUiState() {
    ReaderBgBean readerBgBean = mReaderManager.getCurrentReaderBgBean();
        isNightMode = ReaderManager.isNightMode();
        int bgColor = Color.parseColor(readerBgBean.getReaderBg());
      // The window background stays white in both modes; only the content view switches to the
      // page color in night mode.
      setBackGround(Color.WHITE);
      mContentView.setBackgroundColor(isNightMode ? bgColor : Color.WHITE);
      // In night mode the title bar goes transparent so the page-colored content shows through,
      // and its title uses the same night text color as the rows.
      mTitleBar.setBackgroundColor(isNightMode ? Color.TRANSPARENT : Color.WHITE);
      mTitleBar.setTitleColor(isNightMode ? mNightModeTextColor : Color.parseColor("#FF333333"));
      // Rebinds every row so the text and divider colors pick up the new isNightMode value.
      mAnimAdapter.notifyDataSetChanged();
    }

}
