/*
 * Holds the single AirAsia instance, which owns the Retrofit ApiService, its Gson and cookie-aware
 * HTTP client, and the logged-in user. init must run first, because the constructor throws without
 * a context and base URL; after that, API() returns the service. The logged-in user is kept in
 * memory and mirrored to shared preferences under "user", so a new instance reloads it.
 */
package com.gun0912.airasia.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia.util.SharedPreference;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.JsonUtils;
import com.gun0912.library.util.ObjectUtils;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class AirAsia {
    public static final String TAG = "apptag";
    public static Context context;
    public static ApiService API() {
        return getInstance().apiService;
    }
    static String BASE_URL;
    private ApiService apiService;
    Gson gson;
    OkClient serviceClient;
    User AirAsiaUser;

    /**
     * Creates the instance only if it is still null; the first access to InstanceHolder already
     * builds one from the current static context.
     */
    public static AirAsia getInstance() {
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new AirAsia(context);
        }
        return InstanceHolder.instance;
    }

    /**
     * Both statics must be stored before getInstance, because building the instance reads them.
     */
    public static void init(Context _context, String url) {
        BASE_URL = url;
        context = _context;
        getInstance();

    }


    private static class InstanceHolder {
        private static AirAsia instance = new AirAsia(context);

    }


    public AirAsia(Context context) {
        if (context == null) {
            throw new RuntimeException("Application에서 Selphone.init()함수를 실행해야 합니다");
        }

        if (TextUtils.isEmpty(BASE_URL)) {
            throw new RuntimeException("Application에서 Selphone.init()함수를 실행해야 합니다");
        }

        setApiService();
        setGCM();
        String userInfo = SharedPreference.getSharedPreference("user", "");
        // The saved string is parsed back into a User and passed to setLoggedUser, which writes it
        // to preferences again.
        if (!ObjectUtils.isEmpty(userInfo)) {
            Dlog.d("User is " + userInfo);
            User user = JsonUtils.fromJson(userInfo, User.class);
            setLoggedUser(user);
        } else {
            Dlog.d("User is null");
        }
    }

    private void setGCM() {

    }


    private void setApiService() {
        Log.d(TAG, "setApiService()");
        // The pattern expects milliseconds and a literal trailing Z; the Z is matched as text, not
        // parsed as a time zone.
        gson = new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();


        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new AddCookiesInterceptor());
        client.interceptors().add(new ReceivedCookiesInterceptor());

        // Cookies received in responses are held in this in-memory manager and sent again on later
        // requests made through this client.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);

        serviceClient = new OkClient(client);
        RestAdapter restAdapter = new RestAdapter.Builder()
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .setEndpoint(BASE_URL)
                        .setClient(serviceClient)
                        .setConverter(new GsonConverter(gson))
                        .build();

        apiService = restAdapter.create(ApiService.class);

    }

    public void setLoggedUser(User mAirAsiaUser) {
        this.AirAsiaUser = mAirAsiaUser;
        Log.d("selphone", "selphoneUser정보 세팅중");
        Log.d("selphone", mAirAsiaUser.toString());
        // The constructor later parses this string with JsonUtils.fromJson, so User.toString()
        // must produce User JSON for the user to survive a restart.
        SharedPreference.putSharedPreference("user", mAirAsiaUser.toString());
    }

    public User getLoginUser(){
        return this.AirAsiaUser;
    }

}
