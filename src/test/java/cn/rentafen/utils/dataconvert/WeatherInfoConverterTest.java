package cn.rentafen.utils.dataconvert;

import static org.junit.Assert.assertEquals;

import cn.rentafen.R;

import org.junit.Test;

/** Weather icons: a weather text that the white icon maps don't hold gets the white cloudy icon. */
public class WeatherInfoConverterTest {

    @Test
    public void unknownWeatherGetsTheWhiteCloudyIcon() {
        assertEquals(R.drawable.cloudy_day_w, WeatherInfoConverter.convertWhiteWeatherIcon("雾"));
    }
}
