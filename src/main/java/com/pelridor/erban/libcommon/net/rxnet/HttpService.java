package com.pelridor.erban.libcommon.net.rxnet;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * @Description: OkHttp的API相关的接口封装
 */
public interface HttpService {

    /**
     * get请求
     *
     * @param url    路径
     * @param header 请求头部
     * @param params 获取的参数
     */
    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> header, @QueryMap Map<String, String> params);

    /**
     * post请求
     *
     * @param url    路径
     * @param header 请求头部
     * @param params 获取的参数
     */
    @POST
    @FormUrlEncoded
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> header, @FieldMap Map<String, String> params);
}
