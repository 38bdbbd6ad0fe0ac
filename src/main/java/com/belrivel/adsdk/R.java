package com.belrivel.adsdk;

public final class R {
    private R() {
    }
   
    public static final class id {
        public static final int ad_view = 0x7f090067;
        public static final int belrivel_adcontroller_adapter_ivAdTarget = 0x7f09015c;
        public static final int belrivel_adcontroller_adapter_ivClose = 0x7f09015d;
        public static final int belrivel_adcontroller_adapter_ivImage = 0x7f09015e;
        public static final int belrivel_adcontroller_adapter_tvAdType = 0x7f09015f;
        public static final int belrivel_adcontroller_adapter_tvDesc = 0x7f090160;
        public static final int belrivel_adcontroller_adapter_tvTitle = 0x7f090161;
        public static final int flImageMediaContainer = 0x7f09018e;
        public static final int ivIcon = 0x7f0901e3;
        public static final int rlAdContainer = 0x7f0905d1;

        public static final int ad_advertiser = 0x7f09005a;
        public static final int ad_app_icon = 0x7f09005b;
        public static final int ad_body = 0x7f09005c;
        public static final int ad_call_to_action = 0x7f09005d;
        public static final int ad_headline = 0x7f090061;
        public static final int ad_media = 0x7f090062;
        public static final int ad_price = 0x7f090063;
        public static final int ad_stars = 0x7f090064;
        public static final int ad_store = 0x7f090065;

        private id() {
        }
    }

    
    public static final class layout {
        public static final int belrivel_adcontroller_adapter_ad_express = 0x7f0c00a6;
        public static final int belrivel_adcontroller_google_ad_banner = 0x7f0c00a7;
        public static final int belrivel_adcontroller_google_ad_unified = 0x7f0c00a8;

        private layout() {
        }
    }

    
    public static final class mipmap {
        public static final int belrivel_native_feed_icon_close = 0x7f0e0020;

        private mipmap() {
        }
    }

    
    public static final class string {
        public static final int app_name = 0x7f11004c;

        private string() {
        }
    }

    
    public static final class xml {
        public static final int filepaths = 0x7f140003;
        public static final int toutiao_file_paths = 0x7f14000e;

        private xml() {
        }
    }
}
