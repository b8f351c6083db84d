/*
 * Declares the server's endpoints as a Retrofit interface, and RestProvider turns it into a
 * working proxy against the configured base URL. Each method returns a Call. GET methods pass
 * paging and filter values as query parameters. POST methods send a body that the Gson converter
 * serializes, except sendFeedback, which takes a prebuilt OkHttp RequestBody. Two endpoints carry
 * Cache-Control headers, so the client's shared disk cache may serve them stale.
 */
package com.cynerix.android.rest;

import com.cynerix.android.entity.APIUser;
import com.cynerix.android.entity.request.ListPlacesRequestBody;
import com.cynerix.android.entity.request.MapPlacesRequestBody;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.entity.response.CheckInsHistoryResponse;
import com.cynerix.android.entity.response.CitiesListResponse;
import com.cynerix.android.entity.response.FeaturesResponse;
import com.cynerix.android.entity.response.NewsGroupsResponse;
import com.cynerix.android.entity.response.PlacesResponse;
import com.cynerix.android.entity.response.TagsResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RestAPIService {

    /**
     * RestProvider's interceptor looks for this substring anywhere in a request URL. A match gets
     * only the token header and no JSON content headers.
     */
    String METHOD_RECALLS = "recalls";

    @GET("checkins")
    Call<CheckInsHistoryResponse> getCheckInsHistory(@Query("page") int page,
                                                     @Query("perPage") int perPage,
                                                     @Query("sort") String sort,
                                                     @Query("dir") String direction,
                                                     @Query("dateFrom") String dateFrom,
                                                     @Query("dateTo") String dateTo);

    @GET("cities")
    Call<CitiesListResponse> getCitiesList(@Query("perPage") int perPage);

    /**
     * max-stale=3600 accepts a cached copy up to one hour past its expiry.
     */
    @GET("features")
    @Headers("Cache-Control: public, max-stale=3600")
    Call<FeaturesResponse> getFeatures(@Query("perPage") int perPage);

    @GET("socialgroups")
    Call<NewsGroupsResponse> getNewsGroups();

    /**
     * 86400 seconds allows a cached tag list to be up to one day stale.
     */
    @GET("tags")
    @Headers("Cache-Control: public, max-stale=86400")
    Call<TagsResponse> getTags(@Query("perPage") int perPage);

    @POST("checkins")
    Call<CheckInResponse> postCheckIn(@Body Map<String, Object> body);

    @POST("recalls")
    Call<Void> sendFeedback(@Body RequestBody body);

    @POST("auth")
    Call<APIUser> authorize(@Body Map<String, Object> body);

    @POST("auth/link")
    Call<Void> sendAuthorizedNetworks(@Body Map<String, Object> body);

    /**
     * Both overloads post to the same path, and Java picks one by the static type of the body
     * argument.
     */
    @POST("places/search")
    Call<PlacesResponse> getPlaces(@Body ListPlacesRequestBody requestBody);

    @POST("places/search")
    Call<PlacesResponse> getPlaces(@Body MapPlacesRequestBody requestBody);
}
