/*
 * Callback for endpoints whose Result envelope carries a list. The base class's status check runs
 * first, then success(Result) unwraps getResults() into the list-typed success.
 */
package com.gun0912.airasia.api.callback;

import android.util.Log;

import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.Result;

import java.util.List;

import retrofit.RetrofitError;

public abstract class AirAsiaArrayCallback<T> extends AirAsiaCallback<T> {

    public abstract void success(List<T> mContents);

    public abstract void fail(AirAsiaError error, RetrofitError err);


    @Override
    public void success(Result<T> mContents) {
        Log.d(AirAsia.TAG, "SelphoneArrayCallback success()");
        success(mContents.getResults());
    }

}
