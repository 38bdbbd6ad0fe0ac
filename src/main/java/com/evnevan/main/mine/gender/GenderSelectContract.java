/*
 * The presenter updates sex as an int; the view adds nothing to BaseView.
 */
package com.evnevan.main.mine.gender;

import com.brisafen.support.mvp.BaseView;

/**
 * 选择性别
 */
public interface GenderSelectContract {

    interface Presenter {
        void updateGender(int sex);
    }

    interface View extends BaseView {
    }
}
