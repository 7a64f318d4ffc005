/*
 * Declares the driver app's server calls as Retrofit form-encoded POSTs, each path resolved
 * against the base address that ApiClient's Retrofit instance was built with. Login alone sends no
 * token header. The other calls pass one as the "token" header, and the order list and detail
 * calls also send the user id and user access token as form fields. Gson parses replies into the
 * model classes, and change_status reuses the order list model.
 */
package com.syridex.driver.Base;

import com.syridex.driver.Model.BaseModel;
import com.syridex.driver.Model.LoginResponceModel;
import com.syridex.driver.Model.OrderDetailModel;
import com.syridex.driver.Model.OrderListModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIinterface {

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponceModel> loginApi(@Field("email") String email, @Field("password") String password, @Field("device_token") String device_token, @Field("device_type") String device_type);

    @FormUrlEncoded
    @POST("forgot_password")
    Call<BaseModel> forgotApi(@Header("token") String token, @Field("email") String email);

    @FormUrlEncoded
    @POST("order_list")
    Call<OrderListModel> orderlistApi(@Header("token") String token, @Field("user_id") String user_id, @Field("type") String type, @Field("user_access_token") String user_access_token);

    @FormUrlEncoded
    @POST("order_detail")
    Call<OrderDetailModel> orderdetailApi(@Header("token") String token, @Field("booking_id") String booking_id, @Field("user_id") String user_id, @Field("user_access_token") String user_access_token);

    @FormUrlEncoded
    @POST("change_status")
    Call<OrderListModel> changestatusApi(@Header("token") String token, @Field("booking_id") String booking_id, @Field("job_status") String job_status);

    @FormUrlEncoded
    @POST("logout")
    Call<Object> logoutApi(@Header("token") String token, @Field("user_id") String user_id);
}
