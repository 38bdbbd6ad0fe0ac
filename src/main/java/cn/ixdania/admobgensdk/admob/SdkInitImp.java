/*
 * Passes the shared SDK configuration to the AdMob-side library: beforInit hands it the shared
 * context, and init reads the app id, token, key, turn and optional extra values from the
 * configuration and passes them in one call, along with fixed colors and the download tip. init
 * then installs an image-loader adapter. At each request the adapter forwards to whatever
 * IImageLoader ADMobGenSDK holds at that moment.
 */
package cn.ixdania.admobgensdk.admob;

import admsdk.library.ad.IDalletiaImageLoader;
import admsdk.library.e.a;

import android.content.Context;
import android.widget.ImageView;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IImageLoader;

import java.util.Map;

public class SdkInitImp implements ISdkInit {

    @Override
    public void beforInit() {
        a.a().a(ADMobGenSDK.instance().getAdMobSdkContext());
    }

    @Override
    public void init(IADMobGenConfiguration conf) {
        if (conf == null) {
            return;
        }

        // These defaults stay in effect when there is no extra data. If CLASS_NAME is missing,
        // launcher becomes the text "null", because string concatenation turns a null into "null".
        String launcher = "";
        int isWebv = 0;
        long adMinimumInterval = 0;

        Map<String, Object> data = conf.getExtData();
        if (null != data) {
            launcher = data.get("CLASS_NAME") + "";
            // The casts need a boxed Integer for webv and a Long for adMinimumInterval. A missing
            // key or a value of another type throws, and the catch keeps the remaining defaults,
            // so the interval can stay 0 without passing through the floor below.
            try {
                //广告素材播放引擎
                isWebv = (int) data.get("webv");
                //广告加载间隔时间
                adMinimumInterval = (long) data.get("adMinimumInterval");
                // Floors the interval at 750: a value of 300 becomes 750, while 2000 stays 2000.
                adMinimumInterval = Math.max(750L, adMinimumInterval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a webv value of exactly 1 becomes true for the boolean argument; 0, 2 or a failed
        // read all give false.
        a.a().a(
                ADMobGenSDK.instance().getAdMobSdkContext(),
                conf.getAppId(),
                conf.getAdmobToken(),
                "#FFFFFF",
                "#333333",
                ADMobGenSDK.instance().getDownLoadTip(),
                conf.getTurn(),
                conf.getAdmobKey(),
                launcher,
                1 == isWebv,
                adMinimumInterval
        );

        //设置加载图片的接口
        a.a().a(new IDalletiaImageLoader() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                // The loader is looked up on every call rather than captured once, so a loader set
                // later still takes effect. With none set, the request is dropped without any
                // callback.
                IImageLoader il = ADMobGenSDK.instance().getImageLoader();
                if (il != null) {
                    il.loadImage(context, url, imageView);
                }
            }
        });
    }

    @Override
    public String getPlatform() {
        return "AdMob";
    }

    @Override
    public String getSdkVersion() {
        return "2.4.2.1";
    }
}
