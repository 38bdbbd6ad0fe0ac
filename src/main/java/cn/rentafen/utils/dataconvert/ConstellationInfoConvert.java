/*
 * Maps the twelve Chinese zodiac sign names to drawable ids through a static map filled once when
 * the class loads.
 */
package cn.rentafen.utils.dataconvert;

import cn.rentafen.R;

import java.util.HashMap;

public class ConstellationInfoConvert {

    /**
     * Public and mutable, so any code can add or replace entries.
     */
    public static HashMap<String, Integer> constellationMap = new HashMap<String, Integer>();

    static {
        constellationMap.put("水瓶座", R.drawable.x12spz);
        constellationMap.put("双鱼座", R.drawable.x12syz);
        constellationMap.put("白羊座", R.drawable.x12byz);
        constellationMap.put("金牛座", R.drawable.x12jnz);
        constellationMap.put("双子座", R.drawable.x12szz);
        constellationMap.put("巨蟹座", R.drawable.x12jxz);
        constellationMap.put("狮子座", R.drawable.x12dmz);
        constellationMap.put("处女座", R.drawable.x12cnz);
        constellationMap.put("天秤座", R.drawable.x12tpz);
        constellationMap.put("天蝎座", R.drawable.x12txz);
        constellationMap.put("射手座", R.drawable.x12ssz);
        constellationMap.put("摩羯座", R.drawable.x12mjz);
    }

    public static int convertConstellationIcon(String constellation) {
        // An unknown name, including "", makes get return null, and unboxing that into int throws
        // NullPointerException.
        return constellationMap.get(constellation);
    }
}
