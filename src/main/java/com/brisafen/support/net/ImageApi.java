/*
 * Declares the Retrofit endpoints for OSS image authorization and image metadata upload. It also
 * provides helpers that send an image's id, plus optional size and dimensions, as a form-encoded
 * POST. The response is passed through RxHelper.handleResult and delivered to the caller's
 * observer.
 */
package com.brisafen.support.net;

import com.brisafen.support.entity.BaseResponse;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ImageApi {

    public interface ImageService {
        @FormUrlEncoded
        @POST("api/oss/auth")
        Observable<ImageAuthBean> getAliyunImageAuth(@Field("session") String session);

        @FormUrlEncoded
        @POST("upload/image/info")
        Observable<BaseResponse<EmptyBean>> uploadImageInfo(@FieldMap Map<String, String> bodyParams);
    }

    /**
     * All three numbers are passed as 0, so the overload below sends only the imageid field.
     */
    public static void uploadImageInfo(String imageId, RxObserver<EmptyBean> observer) {
        uploadImageInfo(imageId, 0, 0, 0, observer);
    }

    public static void uploadImageInfo(String imageId, long size, int width, int height,
                                       RxObserver<EmptyBean> observer) {
        // The capacity is 4 because at most four keys are put in this map.
        Map<String, String> params = new HashMap<>(4);
        params.put("imageid", imageId);
        // Zero or negative values are left out, not sent. For example, size 0, width 640 and
        // height 0 send only imageid and width=640.
        if (size > 0) {
            params.put("size", String.valueOf(size));
        }

        if (width > 0) {
            params.put("width", String.valueOf(width));
        }

        if (height > 0) {
            params.put("height", String.valueOf(height));
        }
        // Subscribing here starts the request right away; the outcome reaches only the observer
        // that was passed in.
        RetrofitApi.getServiceApi(ImageService.class).uploadImageInfo(params)
                .compose(RxHelper.handleResult(EmptyBean.class))
                .subscribe(observer);
    }
}
