/*
 * Adapts Retrofit's callback to two hooks: success with the parsed Result envelope, and fail with
 * an AirAsiaError. Both of Retrofit's entry points funnel into these abstract methods, and
 * subclasses narrow success further to a list or a single object.
 */
package com.gun0912.airasia.api.callback;

import android.util.Log;

import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.Result;
import com.gun0912.library.util.JsonUtils;
import com.gun0912.library.util.ObjectUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public abstract class AirAsiaCallback<T> implements Callback<Result<T>> {

    public abstract void success(Result<T> mContents);

    public abstract void fail(AirAsiaError error, RetrofitError err);

    @Override
    public void success(Result<T> object, Response res) {
        Log.d(AirAsia.TAG, "SelphoneCallback success()");

        // Only 200 and 304 count as success. Any other status has its raw body parsed as an
        // AirAsiaError, an empty error is used if parsing throws, and err is passed as null.
        if ((res.getStatus() != 200) && (res.getStatus() != 304)) {
            Log.d(AirAsia.TAG, "200아님");
            String text = new String(((TypedByteArray) res.getBody()).getBytes());
            AirAsiaError error = null;
            try {
                error = JsonUtils.fromJson(text, AirAsiaError.class);
            } catch (Exception e) {
                e.printStackTrace();
                error = new AirAsiaError();
            }
            fail(error, null);

        } else {
            Log.d(AirAsia.TAG, "SelphoneCallback success()");
            // A null body after 200 or 304 calls neither success nor fail.
            if (object != null) {
                success(object);
            }
        }
    }

    @Override
    public void failure(RetrofitError err) {
        Log.d(AirAsia.TAG, "SelphoneCallback failure()");
        AirAsiaError error = new AirAsiaError();
        // With no HTTP response, such as a network failure, or with a 500, the error is set to
        // code 500 with a fixed message. Otherwise the body is parsed, and an empty error is used
        // if it is empty or unreadable.
        if (err.getResponse() != null && err.getResponse().getStatus() != 500) {
            try {
                error = (AirAsiaError) err.getBodyAs(AirAsiaError.class);
                if (ObjectUtils.isEmpty(error)) {
                    error = new AirAsiaError();
                }
            } catch (Exception ex) {
                error = new AirAsiaError();
            }
        } else {
            error.setError_code(500);
            error.setError_description("서버 에러");

        }

        fail(error, err);
    }
}
