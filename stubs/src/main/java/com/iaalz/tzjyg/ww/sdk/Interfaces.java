// Stand-in for the Quying ad SDK (obfuscated package as the adapters call it): no ad server here, so every load answers with no fill.
package com.iaalz.tzjyg.ww.sdk;

import android.view.ViewGroup;

import java.util.List;

public class Interfaces {
    public interface ISDKinitialize {
        void initSucceed(RDSDK sdk);

        void initError(String message);
    }

    /** Events of one ad; override the ones wanted. */
    public abstract static class RDInterface {
        public void rdView(ViewGroup view) {
        }

        public void onLoadSuccess() {
        }

        public void onError(String message) {
        }

        public void onClose() {
        }

        public void onShow() {
        }

        public void onClick() {
        }

        public void onNativeList(List<Object> ads) {
        }
    }
}
