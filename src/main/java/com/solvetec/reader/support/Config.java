/*
 * Holds static reader settings: seven background themes plus a night theme, font-size and
 * line-spacing tables keyed by the int constants in the nested interfaces, and a map from font
 * type keys to font file names. The static blocks run in textual order when the class is first
 * used. They convert sp and dp through BaseApplication.getAppContext(), so the sizes are computed
 * once for the device density at that moment and are never recomputed.
 */
package com.solvetec.reader.support;

import android.util.SparseArray;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.DensityUtil;
import com.solvetec.reader.support.bean.ReaderBgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {
    /**
     * A mutable public list whose indices 0 to 6 follow the insertion order below, so any stored
     * index depends on this order.
     */
    public static List<ReaderBgBean> READ_BGS = new ArrayList<>();
    public static ReaderBgBean DEFAULT_NIGHT_MODE;

    static {
        // Each entry holds background, border and text color as #AARRGGBB strings, plus the night
        // flag; the last three entries use semi-transparent white text with alpha 0x66.
        READ_BGS.add(new ReaderBgBean("#FFF6E6C5", "#FFE1C68E", "#FF333333", false));
        READ_BGS.add(new ReaderBgBean("#FFEBEBEB", "#FFDFDFDF", "#FF333333", false));
        READ_BGS.add(new ReaderBgBean("#FFD6E8C5", "#FFBADB9B", "#FF333333", false));
        READ_BGS.add(new ReaderBgBean("#FFDDD7D0", "#FFCDC0B0", "#FF404040", false));
        READ_BGS.add(new ReaderBgBean("#FF000000", "#FFAEAEAE", "#66FFFFFF", false));
        READ_BGS.add(new ReaderBgBean("#FF152535", "#FF6186AB", "#66FFFFFF", false));
        READ_BGS.add(new ReaderBgBean("#FF363435", "#FFAEAEAE", "#66FFFFFF", false));
        // Kept outside READ_BGS. Its night flag is true and its text alpha is 0x4D, so equals()
        // tells it apart from the black entry at index 4 even though the background and border
        // match.
        DEFAULT_NIGHT_MODE = new ReaderBgBean("#FF000000", "#FFAEAEAE", "#4DFFFFFF", true);
    }

    public interface FontSize {
        int TYPE_SMALL = 0;
        int NORMAL = 1;
        int BIG = 2;
        int SUPER_BIG = 3;
    }

    /**
     * Keys are FontSize constants and values are pixels; for example, NORMAL holds 19 sp converted
     * for the current density. A missing key makes get return null, which throws if unboxed into a
     * float.
     */
    public static SparseArray<Float> mFontSizeSparse = new SparseArray<>();

    static {
        mFontSizeSparse.put(FontSize.TYPE_SMALL, getFontSize(17));
        mFontSizeSparse.put(FontSize.NORMAL, getFontSize(19));
        mFontSizeSparse.put(FontSize.BIG, getFontSize(21));
        mFontSizeSparse.put(FontSize.SUPER_BIG, getFontSize(25));
    }

    public interface LineSpace {
        int TYPE_NORMAL = 0;
        int TYPE_ONE_POINT_FIVE_MUL = 1;
        int TYPE_TWO_MUL = 2;
    }

    public static SparseArray<Float> mLineSpaceSparse = new SparseArray<>();

    static {
        // TYPE_NORMAL, TYPE_ONE_POINT_FIVE_MUL and TYPE_TWO_MUL map to 12, 16 and 20 dp.
        mLineSpaceSparse.put(LineSpace.TYPE_NORMAL, getSize(12));
        mLineSpaceSparse.put(LineSpace.TYPE_ONE_POINT_FIVE_MUL, getSize(16));
        mLineSpaceSparse.put(LineSpace.TYPE_TWO_MUL, getSize(20));
    }

    public static float getFontSize(int size) {
        return DensityUtil.sp2px(BaseApplication.getAppContext(), size);
    }

    public static float getSize(int size) {
        return DensityUtil.dip2px(BaseApplication.getAppContext(), size);
    }


    public interface FontType {
        String TYPE_FANGZHENGKAITI = "type_fangzhengkaiti";
        String TYPE_YOUYUAN = "type_youyuan";
        String TYPE_WEIRUAN_JIANLISHU = "type_weiruan_jianlishu";
        String TYPE_SIYUANSONGTI = "type_siyuansongti";
        String TYPE_SYSTEM = "type_system";
    }

    public static Map<String, String> mTypefaceMap = new HashMap<>();

    static {
        // TYPE_SYSTEM is stored with a null file name, so getFontRelativePath returns null both
        // for it and for an unknown key, and callers cannot tell the two apart.
        mTypefaceMap.put(FontType.TYPE_SYSTEM, null);
        mTypefaceMap.put(FontType.TYPE_FANGZHENGKAITI, "方正楷体.ttf");
        mTypefaceMap.put(FontType.TYPE_YOUYUAN, "幼圆.ttf");
        mTypefaceMap.put(FontType.TYPE_WEIRUAN_JIANLISHU, "微软简隶书.ttf");
        mTypefaceMap.put(FontType.TYPE_SIYUANSONGTI, "思源宋体.otf");
    }

    public static String getFontRelativePath(String key) {
        return mTypefaceMap.get(key);
    }

    public interface TurnPageAnimType {
        int TYPE_NONE = 0;
        int TYPE_SIMULATION_ANIM = 1;
        int TYPE_L_R_ANIM = 2;
        int TYPE_T_B_ANIM = 3;
        int TYPE_COVER_ANIM = 4;
    }

}
