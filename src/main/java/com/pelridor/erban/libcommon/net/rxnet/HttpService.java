package com.pelridor.erban.libcommon.net.rxnet;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import sl.d_2;
import sl.e_2;
import sl.f_2;
import sl.j_2;
import sl.o_2;
import sl.u;
import sl.y_2;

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
    @f_2
    Call<ResponseBody> get(@y_2 String url, @j_2 Map<String, String> header, @u Map<String, String> params);

    /**
     * post请求
     *
     * @param url    路径
     * @param header 请求头部
     * @param params 获取的参数
     */
    @o_2
    @e_2
    Call<ResponseBody> post(@y_2 String url, @j_2 Map<String, String> header, @d_2 Map<String, String> params);
}
