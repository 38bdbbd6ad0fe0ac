/*
 * Debug screen with two toggle buttons. One switches packet capture for the OkHttp clients
 * registered in ProxyManger, and also for the NoHttp wrapper when that library is present. The
 * other flips the ADMobEv display flag. Each label is first set from the current state in
 * onCreate, and each click then swaps it, so the label names what the next click will do.
 */
package com.belrivel.control;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.admob.admobevwindow.ADMobEv;

public class DIControlActivity extends AppCompatActivity {
    private Button btnTrack;
    private Button btnProxy;
    private boolean isOpenTrack;
    private boolean isOpenProxy;
    private ProxyManger proxyManger;

    public DIControlActivity() {
        // Fetched at construction so onCreate and both click listeners share the one ProxyManger
        // singleton.
        proxyManger = ProxyManger.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_i_control);
        btnTrack = (Button) findViewById(R.id.btn_track);
        btnProxy = (Button) findViewById(R.id.btn_proxy);
        btnTrack.setText(ADMobEv.getInstance().isDisplay() ? "关闭埋点工具" : "打开埋点工具");
        // proxyStatus() returns true when no client is registered or the first client's proxy is
        // null, so with an empty list the button offers to turn capture off.
        if (proxyManger.proxyStatus()) {
            btnProxy.setText("关闭抓包功能");
        } else {
            btnProxy.setText("打开抓包功能");
        }
        btnProxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (proxyManger.proxyStatus()) {
                    btnProxy.setText("打开抓包功能");
                    proxyManger.changeProxy(false);
                    // The class lookup guards this call, so NoHttpManger is reached only when the
                    // NoHttp library is on the classpath.
                    if (ClassUtils.isLibraryCompile("com.yanzhenjie.nohttp.NoHttp")) {
                        NoHttpManger.getInstance().changeProxy(false);
                    }
                } else {
                    btnProxy.setText("关闭抓包功能");
                    proxyManger.changeProxy(true);
                    if (ClassUtils.isLibraryCompile("com.yanzhenjie.nohttp.NoHttp")) {
                        NoHttpManger.getInstance().changeProxy(true);
                    }
                }
            }
        });
        btnTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the state before the flip, so it names the action the
                // following click will take.
                if (ADMobEv.getInstance().isDisplay()) {
                    btnTrack.setText("打开埋点工具");
                    ADMobEv.getInstance().setDisplay(false);
                } else {
                    btnTrack.setText("关闭埋点工具");
                    ADMobEv.getInstance().setDisplay(true);
                }
            }
        });
    }
}
