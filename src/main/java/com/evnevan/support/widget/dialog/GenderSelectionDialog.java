/*
 * Bottom-sheet dialog for picking a gender code, MALE "1" or FEMALE "0". The radio group keeps
 * mSex in step with the checked button. Confirm passes mSex to the optional listener and then
 * closes, while the close icon closes without reporting. setCheck only stores a preselection,
 * which initView pushes into the radio group.
 */
package com.evnevan.support.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.StringDef;

import com.evnevan.R;
import com.brisafen.support.widget.dialog.BaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 性别选择弹窗
 */
public class GenderSelectionDialog extends BaseDialog {
    public static final String MALE = "1",
            FEMALE = "0";
    /**
     * Defaults to MALE, so confirming without touching the radios reports "1".
     */
    private String mSex = MALE;
    private OnGenderSelectConfirmListener mGenderSelectConfirmListener;
    private RadioGroup mRgGender;

    public GenderSelectionDialog(Context context) {
        super(context);
        setView(R.layout.dialog_gender_selection)
                .gravity(Gravity.BOTTOM)
                .anim(R.style.bottomDialogAnim_style)
                .width(ViewGroup.LayoutParams.MATCH_PARENT)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT);

        getView(R.id.iv_close).setOnClickListener(view -> dismiss());
        getView(R.id.tv_confirm).setOnClickListener(view -> {
            if (mGenderSelectConfirmListener != null) {
                mGenderSelectConfirmListener.onConfirm(mSex);
            }
            dismiss();
        });

        mRgGender = getView(R.id.rg_gender_selector);
        // Every checked id other than rb_female, including -1 after the group is cleared, maps to
        // MALE.
        mRgGender.setOnCheckedChangeListener((radioGroup, i) -> mSex = (i == R.id.rb_female) ? FEMALE : MALE);
    }

    public void setCheck(@Gender String gender) {
        mSex = gender;
    }

    @Override
    protected void initView() {
        // Any value other than FEMALE, such as null, checks rb_male; when this changes the checked
        // button, the listener above resets mSex from it.
        mRgGender.check(TextUtils.equals(mSex, FEMALE) ? R.id.rb_female : R.id.rb_male);
    }

    public void setGenderSelectConfirmListener(OnGenderSelectConfirmListener genderSelectConfirmListener) {
        mGenderSelectConfirmListener = genderSelectConfirmListener;
    }

    public interface OnGenderSelectConfirmListener {
        void onConfirm(@Gender String gender);
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MALE, FEMALE})
    public @interface Gender {
    }
}
