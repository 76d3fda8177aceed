/*
 * Declares Retrofit endpoints to create, read, replace and delete a user's properties, either as a
 * whole set or one key at a time. Bodies and replies are plain Strings, so the caller builds and
 * parses the payload itself.
 */
package cn.aldevia.restful.api.app;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface UserPropertyApi {

    @POST("/v2/user/{user_id}/property")
    @Headers("Content-Type: application/json")
    Call<String> postUserProperty(@Path("user_id") int userId, @Body String userPropertyRequest);

    @GET("/v2/user/{user_id}/property")
    @Headers("Content-Type: application/json")
    Call<String> getUserProperty(@Path("user_id") int userId);

    @PUT("/v2/user/{user_id}/property")
    @Headers("Content-Type: application/json")
    Call<String> putUserProperty(@Path("user_id") int userId, @Body String userPropertyRequest);

    // Overload of getUserProperty: with a key it reads a single property, and without one it reads
    // the whole set.
    @GET("/v2/user/{user_id}/property/{key}")
    @Headers("Content-Type: application/json")
    Call<String> getUserProperty(@Path("user_id") int userId, @Path("key") String key);

    @DELETE("/v2/user/{user_id}/property/{key}")
    @Headers("Content-Type: application/json")
    Call<String> deleteUserProperty(@Path("user_id") int userId, @Path("key") String key);

}
