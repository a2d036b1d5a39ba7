/*
 * Declares a Retrofit form-encoded POST to doPayZeroOrder.action with four string fields, whose
 * parsed CoreOrderVoVo result is delivered asynchronously to the callback.
 */
package com.symeria.bus;

import com.symeria.bus.query.CoreOrderVoVo;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface Api {
    @FormUrlEncoded
    @POST("/safe/doPayZeroOrder.action")
    void doPayZeroOrder(@Field("jsonObj")String jsonObj, @Field("phoneType")String phoneType,
            @Field("imei")String imei, @Field("digest")String digest, 
            Callback<CoreOrderVoVo> callback);
}
