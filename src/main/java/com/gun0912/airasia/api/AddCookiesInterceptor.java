/*
 * Adds the stored cookies to every outgoing request: each string in the COOKIE set becomes one
 * Cookie header on a copy of the request, which then goes on down the OkHttp chain.
 */
package com.gun0912.airasia.api;

import com.gun0912.airasia.util.SharedPreference;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashSet;

/**
 * Sends the cookies kept by ReceivedCookiesInterceptor with every request.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The empty set is the default, so a request sent before any cookie is stored goes out
        // with no Cookie header.
        for (String cookie : SharedPreference.getSharedPreference(SharedPreference.COOKIE, new HashSet<String>())) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
