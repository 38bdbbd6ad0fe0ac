/*
 * Builds the fixed list of twelve constellation entries for the constellation settings page, marks
 * the one saved in shared preferences as selected, and hands the list to the attached
 * ConstellationView. Unlike the other presenters, it makes no network request and keeps no
 * subscription, and everything runs synchronously on the calling thread.
 */
package cn.rentafen.mvp.constellation;

import android.text.TextUtils;

import cn.rentafen.R;
import cn.rentafen.database.entity.ConstellationBean;
import cn.rentafen.mvp.base.BaseRxPresenter;
import cn.rentafen.utils.SharePreferencesUtils;

import java.util.ArrayList;

/**
 * 描述:设置星座页 展示星座数据
 */

public class ConstellationPresenter extends BaseRxPresenter<ConstellationView> {


    /**
     * Each entry carries a display name, an unselected drawable, a selected drawable and a date
     * range, and starts unselected. The list order is the display order: it starts with the range
     * 1.21-2.19 and ends with 12.22-1.20, which wraps across the year end.
     */
    public void loadConstellationData(){
        ArrayList<ConstellationBean> temlist = new ArrayList<>();
        ConstellationBean bean12 = new ConstellationBean("水瓶座",R.drawable.x12spz_def,R.drawable.x12spz,"1.21-2.19",false);
        ConstellationBean bean1 = new ConstellationBean("双鱼座",R.drawable.x12syz_def,R.drawable.x12syz,"2.20-3.20",false);
        ConstellationBean bean2 = new ConstellationBean("白羊座",R.drawable.x12byz_def,R.drawable.x12byz,"3.21-4.20",false);
        ConstellationBean bean3 = new ConstellationBean("金牛座",R.drawable.x12jnz_def,R.drawable.x12jnz,"4.21-5.21",false);
        ConstellationBean bean4 = new ConstellationBean("双子座",R.drawable.x12szz_def,R.drawable.x12szz,"5.22-6.21",false);
        ConstellationBean bean5 = new ConstellationBean("巨蟹座",R.drawable.x12jxz_def,R.drawable.x12jxz,"6.22-7.22",false);
        ConstellationBean bean6 = new ConstellationBean("狮子座",R.drawable.x12dmz_def,R.drawable.x12dmz,"7.23-8.23",false);
        ConstellationBean bean7 = new ConstellationBean("处女座",R.drawable.x12cnz_def,R.drawable.x12cnz,"8.24-9.23",false);
        ConstellationBean bean8 = new ConstellationBean("天秤座",R.drawable.x12tpz_def,R.drawable.x12tpz,"9.24-10.23",false);
        ConstellationBean bean9 = new ConstellationBean("天蝎座",R.drawable.x12txz_def,R.drawable.x12txz,"10.24-11.22",false);
        ConstellationBean bean10 = new ConstellationBean("射手座",R.drawable.x12ssz_def,R.drawable.x12ssz,"11.23-12.21",false);
        ConstellationBean bean11 = new ConstellationBean("摩羯座",R.drawable.x12mjz_def,R.drawable.x12mjz,"12.22-1.20",false);
        temlist.add(bean12);
        temlist.add(bean1);
        temlist.add(bean2);
        temlist.add(bean3);
        temlist.add(bean4);
        temlist.add(bean5);
        temlist.add(bean6);
        temlist.add(bean7);
        temlist.add(bean8);
        temlist.add(bean9);
        temlist.add(bean10);
        temlist.add(bean11);
        // The preference is read, and the list delivered, only while a view is attached, because
        // the view supplies the Context for the lookup.
        if (isViewAttached()){
            String constellaiton = SharePreferencesUtils.getConstellation(getView().provideContext());
            if (!TextUtils.isEmpty(constellaiton)){
                for (ConstellationBean bean : temlist) {
                    // The saved value must equal a name exactly. The break leaves at most one
                    // entry selected, and if nothing matches, all twelve stay unselected.
                    if (bean.getName().equals(constellaiton)){
                        bean.setSelected(true);
                        break;
                    }
                }
            }
            getView().showConstellation(temlist);
        }


    }


}
