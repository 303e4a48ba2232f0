/*
 * Declares the REST endpoints as a Retrofit interface. AirAsia builds it with its base URL, Gson
 * converter and cookie-aware client, and callers reach it through AirAsia.API(). Every method is
 * asynchronous and returns void. Results arrive on the last argument, a callback that unwraps the
 * Result envelope either as a list (AirAsiaArrayCallback) or as one object
 * (AirAsiaObjectCallback). For user calls that callback is AirAsiaAddUserCallback, which also
 * stores the returned user.
 */
package com.gun0912.airasia.api;

import com.gun0912.airasia.api.callback.AirAsiaAddUserCallback;
import com.gun0912.airasia.api.callback.AirAsiaArrayCallback;
import com.gun0912.airasia.api.callback.AirAsiaObjectCallback;
import com.gun0912.airasia.api.model.BaseModel;
import com.gun0912.airasia.api.model.Comment;
import com.gun0912.airasia.api.model.Content;
import com.gun0912.airasia.api.model.Like;
import com.gun0912.airasia.api.model.URL;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApiService {

    //url 가져오기
    @GET("/urls")
    void getURL(AirAsiaArrayCallback<URL> callback);

    //컨텐츠 가져오기
    @GET("/contents/{country}/{user_id}")
    void getContents(@Path("country") String country, @Path("user_id") int id, AirAsiaArrayCallback<Content> callback);

    /**
     * Same path as getContents with paging added as a query string; for example, offset 20 and
     * limit 10 requests /contents/{country}/{user_id}?offset=20&limit=10.
     */
    @GET("/contents/{country}/{user_id}")
    void getContentsWithOffsetLimit(@Path("country") String country,@Path("user_id") int id,@Query("offset") int offset, @Query("limit") int limit,AirAsiaArrayCallback<Content> callback);

    //유저 등록
    @FormUrlEncoded
    @POST("/users")
    void addUser(@Field("regId") String reg, @Field("device_id") String device_id, @Field("country") String country, AirAsiaAddUserCallback callback);

    //유저 User_Name 업데이트
    @FormUrlEncoded
    @PUT("/users")
    void updateUserName(@Field("user_name") String user_name, @Field("device_id") String device_id, AirAsiaAddUserCallback callback);

    /**
     * Form-posts the arn to /users-old, and the single result is typed as BaseModel.
     */
    @FormUrlEncoded
    @POST("/users-old")
    void deleteOldArn(@Field("arn") String arn,AirAsiaObjectCallback<BaseModel> callback);


    //comment 가져오기
    @GET("/comment/{contents_id}")
    void getComments(@Path("contents_id") int id, AirAsiaArrayCallback<Comment> callback);


    //comment 등록
    @FormUrlEncoded
    @POST("/comment")
    void addComment(@Field("contents_id") int content_id, @Field("user_id") int user_id, @Field("comment") String comment, AirAsiaArrayCallback<Comment> callback);


    //comment 삭제
    @DELETE("/comment/{id}/{contents_id}")
    void deleteComment(@Path("id") int id, @Path("contents_id") int contents_id, AirAsiaArrayCallback<Comment> callback);


    //좋아요 등록
    @FormUrlEncoded
    @POST("/like")
    void addLike(@Field("contents_id") int content_id, @Field("user_id") int user_id, AirAsiaObjectCallback<Like> callback);


    //좋아요 삭제

    @DELETE("/like/{contents_id}/{user_id}")
    void deleteLike( @Path("contents_id") int contents_id,@Path("user_id") int user_id, AirAsiaObjectCallback<Like> callback);

}
