/*
 * Shows a single letter. start puts the letter id into the intent, initView reads it back and
 * finds the text views, and initData then asks the presenter for the details. initData relies on
 * initView having already stored letterId. The presenter calls back into showLetterDetails, which
 * fills the title and content and turns any outer or inner URL into tappable link text.
 */
package com.evnevan.main.mine.letter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evnevan.R;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.support.config.Config;
import com.evnevan.util.UserPrivateUtils;
import com.brisafen.base.WebViewActivity;
import com.brisafen.support.mvp.AbstractBaseActivity;

public class LetterDetailsActivity extends AbstractBaseActivity<LetterDetailsContract.View, LetterDetailPresenter> implements LetterDetailsContract.View {

	/**
	 * Intent extra key written by start and read by initView, so both sides must use this
	 * constant.
	 */
	public static final String LETTER_ID = "letter_id";

	private TextView tvLetterDetailsTitle;
	private TextView tvContent;
	private TextView tvLink;
	

	private int letterId;
	/**
	 * Kept so the link click handler can read the URL and title after showLetterDetails has
	 * returned.
	 */
	private LetterDetailsBean letterDetails;

	@Override
	protected int getContentViewId() {
		return R.layout.act_letter_details;
	}

	@Override
	protected void initData() {
		mPresenter.getLetterDetails(letterId);
	}

	@Override
	protected void initView() {
		// -1 is the value returned when the extra is absent, so it marks a missing id.
		letterId = getIntent().getIntExtra(LETTER_ID, -1);
		if (letterId == -1) {
			finish();
		}

		tvLetterDetailsTitle = findViewById(R.id.tv_letter_details_title);
		tvContent = findViewById(R.id.tv_content);
		tvLink = findViewById(R.id.tv_link);
	}

	@Override
	public void showLetterDetails(LetterDetailsBean letterDetailsBean) {
		if (letterDetailsBean == null) {
			return;
		}

		// Skips all view updates when the screen is already closing, for example when a response
		// arrives after the user has left.
		if (isFinishing()) {
			return;
		}
		Config.setLastShowMessageTime();//设置最后一次查看消息的时间
		letterDetails = letterDetailsBean;
		tvLetterDetailsTitle.setText(letterDetailsBean.getTitle());
		tvContent.setText(letterDetailsBean.getContent());

		String text = null;

		String[] linkUrls = null;

		String OutUrl = letterDetailsBean.getOutUrl();
		String inUrl = letterDetailsBean.getInUrl();

		// Builds the link text from whichever URLs are present. With outer "A" and inner "B", text
		// becomes "A\n\nB" and the array is {A, B}. With only outer "A", both the text and the
		// single array entry are "A".
		if (OutUrl != null || inUrl != null) {
			if (OutUrl != null && inUrl != null) {
				linkUrls = new String[]{OutUrl, inUrl};
				text = OutUrl + "\n\n" + inUrl;
			} else if (OutUrl != null) {
				linkUrls = new String[]{OutUrl};
				text = OutUrl;
			} else {
				linkUrls = new String[]{inUrl};
				text = inUrl;
			}
		}

		// If neither URL is present, the link view is left untouched.
		if (linkUrls == null) {
			return;
		}

		//增加点击事件
		new UserPrivateUtils.Builder(tvLink)
				.text(text)
				.clickTextArray(linkUrls)
				.clickTextColor(Color.GREEN)
				.underLine(true)
				.onClickableListener((index, clickText, widget) -> {
					// A web page titled with the letter's title opens only when the tapped text
					// equals the outer URL.
					if (clickText.equals(letterDetails.getOutUrl())) {
						WebViewActivity.start(this, letterDetails.getOutUrl(), letterDetails.getTitle());
					}

				})
				.build();

	}

	@Override
	protected LetterDetailPresenter createPresenter() {
		return new LetterDetailPresenter();
	}

	/**
	 * Pairs with initView: the id travels as the LETTER_ID extra.
	 */
	public static void start(Context context, int letterId) {
		Intent intent = new Intent(context, LetterDetailsActivity.class);
		intent.putExtra(LETTER_ID, letterId);
		context.startActivity(intent);
	}
}
