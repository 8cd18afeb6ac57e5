/*
 * Declares Retrofit endpoints that each return an RxJava Observable of BaseResponse. Each method
 * adds a url_name header naming a base address key: one for the ranking query sent to the root
 * path, and another for the paged footprint list, whose user, page, size and token arguments all
 * go out as query strings.
 */
package com.ixdador.platform.http;

import com.ixdador.platform.activity.history.entity.FootMark;
import com.ixdador.platform.http.base.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface API {

    /**
     * 封神榜
     */
    @Headers({"url_name:base_url1"})
    @GET("/")
    Observable<BaseResponse> GameTierlist(@Query("Action") String Action);



    /**
     * 我的足迹接口
     */
    @Headers({"url_name:base_url2"})
    @GET("share/GetBrowse")
    Observable<BaseResponse<List<FootMark>>> GetBrowse(@Query("UserID") String UserID,
                                                       @Query("PageIndex") String PageIndex,
                                                       @Query("PageSize") String PageSize,
                                                       @Query("Token") String Token);



}
