/*
 * Retrofit interface for recharging: list the recharge options, start an order through the Alipay
 * or WeChat endpoint by option id, then query the order state. Each call returns an RxJava
 * Observable of BaseResponse.
 */
package com.evnevan.support.net;

import com.evnevan.main.mine.data.bean.AliPayBean;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.main.mine.data.bean.WeChatPayBean;
import com.brisafen.support.entity.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 充值接口
 */
public interface PayApi {

    @GET("pay/recharge/list")
    Observable<BaseResponse<List<RechargeBean>>> getRechargeLists();

    @FormUrlEncoded
    @POST("pay/alipay")
    Observable<BaseResponse<AliPayBean>> rechargeByAliPay(@Field("id") String id);

    @FormUrlEncoded
    @POST("pay/wechat")
    Observable<BaseResponse<WeChatPayBean>> rechargeByWechat(@Field("id") String id);

    /**
     * Takes an orderId rather than the recharge option id used by the two payment POSTs.
     */
    @GET("pay/state")
    Observable<BaseResponse<PurchaseStatus>> getRechargeStateAfterPay(@Query("orderId") String orderId);
}
