/*
 * Declares an empty View contract extending BaseView and an empty Presenter contract.
 */
package com.evnevan.classify.tab;

import com.brisafen.support.mvp.BaseView;

public class ClassifyContract {
    interface View extends BaseView {

    }

    interface Presenter {

    }
}
