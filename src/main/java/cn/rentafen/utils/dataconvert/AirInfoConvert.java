/*
 * Turns an air quality index, given as a decimal string, into a Chinese level label or a matching
 * background drawable, using the same six bands: up to 50, 100, 150, 200, 300, and above 300.
 */
package cn.rentafen.utils.dataconvert;

import cn.rentafen.R;

public class AirInfoConvert {

    public static String convertAirQualityText(String quality) {

        // Throws NumberFormatException for text that is not a whole number, such as "" or "55.5".
        int airIndex = Integer.parseInt(quality);

        if (airIndex>0 && airIndex<= 50) {
            return "优";
        } else if (airIndex>50 && airIndex <=100) {
            return "良";
        } else if (airIndex>100 && airIndex <=150) {
            return "轻度";
        } else if (airIndex>150 && airIndex <=200) {
            return "中度";
        } else if (airIndex>200 && airIndex <= 300) {
            return "重度";
        } else  {
            return "严重";
        }
    }

    /**
     * The bands must stay identical to those in convertAirQualityText so the text and
     * background agree, e.g. 120 maps to "轻度" and air_type_3_bg.
     */
    public static int convertAirQualityBackground(String quality) {

        int airIndex = Integer.parseInt(quality);

        if (airIndex>0 && airIndex<= 50) {
            return R.drawable.air_type_1_bg;
        } else if (airIndex>50 && airIndex <=100) {
            return R.drawable.air_type_2_bg;
        } else if (airIndex>100 && airIndex <=150) {
            return R.drawable.air_type_3_bg;
        } else if (airIndex>150 && airIndex <=200) {
            return R.drawable.air_type_4_bg;
        } else if (airIndex>200 && airIndex <= 300) {
            return R.drawable.air_type_5bg;
        } else  {
            return R.drawable.air_type_6bg;
        }
    }
}
