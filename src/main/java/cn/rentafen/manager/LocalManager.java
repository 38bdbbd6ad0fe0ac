/*
 * Wraps the AMap location client for one location fix per start. The constructor builds and
 * configures the client. startLocation stores the callback and starts the client.
 * onLocationChanged stops the client on the first result it receives. A successful fix becomes an
 * Area with province, city and district, with the city and district names trimmed of their suffix,
 * and is passed to the callback. A failed fix is mapped to a user-facing message instead.
 * onDestroy releases the client, after which startLocation does nothing.
 */
package cn.rentafen.manager;

import android.text.TextUtils;
import android.util.Log;

import cn.rentafen.app.WeatherApplication;
import cn.rentafen.database.entity.Area;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位管理类
 */

public class LocalManager implements AMapLocationListener {
    private static final String TAG = "LocalManager---->";
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private LocationCallBack callBack;

    public LocalManager() {
        initLocal();
    }

    /**
     * 【初始化定位】
     */
    private void initLocal() {
        mlocationClient = new AMapLocationClient(WeatherApplication.context());
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        mLocationOption.setNeedAddress(true);
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置高精度定位模式 AMapLocationMode.Hight_Accuracy：高精度定位模式，会同时使用网络定位和GPS定位，优先返回高精度结果。
        // AMapLocationMode.Battery_Saving：低功耗模式。AMapLocationMode.Device_Sensors：仅设备模式，只使用GPS定位。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2 * 1000);
        // The two-second interval only matters for repeated fixes, and onLocationChanged stops the
        // client after the first result, so each startLocation call delivers one fix.
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 【开启定位】
     */
    public void startLocation(LocationCallBack callBack) {
        // The callback must be stored before starting because onLocationChanged calls it directly
        // on both the success and the failure path.
        this.callBack = callBack;
        if (null != mlocationClient) {
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Stopping before anything else makes each start yield exactly one callback, whether the
        // fix succeeded or failed.
        mlocationClient.stopLocation();
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                Log.i(TAG, "onLocationChanged: success:");
                Area area = new Area();
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                String date = df.format(new Date(amapLocation.getTime()));
                area.setProvince(amapLocation.getProvince());
                String city = amapLocation.getCity();
                // Keeps only the text before the first 市, so 北京市 becomes 北京.
                if (city.contains("市")) {
                    String[] split = city.split("市");
                    city = split[0];
                }
                String district = amapLocation.getDistrict();
                // The county suffix 县 is checked before the district suffix 区, so 朝阳区 becomes 朝阳,
                // while an empty or null district is passed on unchanged.
                if (!TextUtils.isEmpty(district)) {
                    if (district.contains("县")) {
                        String[] split = district.split("县");
                        district = split[0];
                    } else if (district.contains("区")) {
                        String[] split = district.split("区");
                        district = split[0];
                    }
                }
                area.setCity(city);
                area.setDistrict(district);
                callBack.onLocationSuccess(amapLocation, area);
            } else {
                //显示错误信息ErrCode是错误码
                String errText = "定位失败";
                int errorCode = amapLocation.getErrorCode();
                Log.i(TAG, "onLocationChanged: errorCode:" + errorCode);
                // Only connection and permission errors get specific text; any other error code
                // keeps the generic 定位失败 message.
                switch (errorCode) {
                    case AMapLocation.ERROR_CODE_FAILURE_CONNECTION:
                        errText = "请检查网络环境配置";
                        break;
                    case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                        errText = "缺少定位权限，请在设备的设置中开启app的定位权限";
                        break;
                }
                callBack.onLocationFailed(errText);
            }

        }
    }

    /**
     * 【销毁定位】
     */
    public void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            // Nulling the client turns a later startLocation into a no-op and makes a second
            // onDestroy harmless.
            mlocationClient = null;
        }
    }

    /**
     * 定位回调接口
     */
    public interface LocationCallBack {
        /**
         * Receives both the raw AMap result and the Area built from it with the trimmed city and
         * district names.
         */
        void onLocationSuccess(AMapLocation amapLocation, Area area);

        /**
         * errorText is already a display-ready message chosen from the error code.
         */
        void onLocationFailed(String errorText);
    }
}
