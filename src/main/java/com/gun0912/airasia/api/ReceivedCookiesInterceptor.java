/*
 * Lets the request run first, then stores the response's Set-Cookie values as the new COOKIE set
 * and returns the response unchanged.
 */
package com.gun0912.airasia.api;

import com.gun0912.airasia.util.SharedPreference;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

/**
 * Keeps the Set-Cookie values of an answer under SharedPreference.COOKIE.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        // A response with no Set-Cookie leaves the earlier set in place instead of clearing it.
        if (!cookies.isEmpty()) {
            SharedPreference.putSharedPreference(SharedPreference.COOKIE, new HashSet<>(cookies));
        }
        return response;
    }
}
