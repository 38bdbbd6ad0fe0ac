/*
 * The presenter loads a message by int id and the view displays the resulting LetterDetailsBean.
 */
package com.evnevan.main.mine.letter;

import com.brisafen.support.mvp.BaseView;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;

/**
 * 消息详情
 */
public interface LetterDetailsContract {

    interface Presenter {
        void getLetterDetails(int id);
    }

    interface View extends BaseView {
        void showLetterDetails(LetterDetailsBean letterDetailsBean);
    }
}
