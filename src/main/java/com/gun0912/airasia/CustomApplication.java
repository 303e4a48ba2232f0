/*
 * Application subclass that keeps a static reference to itself, sets up the AirAsia API client at
 * startup and registers the device with the server. addUser sends the request only when the saved
 * country, device UUID and registration id are all non-empty. The no-argument form posts a
 * UserEvent on the bus once registration succeeds and ignores failures.
 */
package com.gun0912.airasia;

import android.text.TextUtils;
import android.util.Log;

import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.callback.AirAsiaAddUserCallback;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia.bueevent.UserEvent;
import com.gun0912.airasia.util.SharedPreference;
import com.gun0912.library.BaseApplication;
import com.gun0912.library.util.BusProvider;
import com.gun0912.library.util.Dlog;

import retrofit.RetrofitError;

public class CustomApplication extends BaseApplication {

	public static final String URL = "http://api.example:5050";

    public static CustomApplication appInstance;

    public static CustomApplication getInstance() {
        return appInstance;
    }

    String PROPERTY_ID = "UA-XXXXXXXX-X";

    @Override
    public String getGoogleAnalyticsID() {
        return PROPERTY_ID;
    }

    String SENDER_ID = "YOUR_SENDER_ID";
    
    @Override
    public String getSenderID() {
    	return SENDER_ID;
    }
    
	@Override
	public void onCreate() {
		super.onCreate();
		Dlog.d("");
		// Must be set before addUser runs, because addUser passes getInstance() to getDeviceUUID;
		// it stays null until onCreate.
		appInstance = this;

		Log.d("selphone", "BuildConfig.DEBUG: " + BuildConfig.DEBUG);
		// AirAsia's constructor throws unless both the context and the URL are set, and it
		// restores any user saved in preferences.
		AirAsia.init(this, URL);
		Log.d("selphone", "Util.DEBUG: " + DEBUG);
		Log.d("selphone", "PACKAGE_NAME: " + getPackageName());

	}

    public void addUser(){
        AirAsiaAddUserCallback callback = new AirAsiaAddUserCallback() {
            @Override
            public void logInSuccess(User user) {
                //회원가입 성공시 이벤트 등록
                BusProvider.getInstance().post(new UserEvent(user));
            }

            @Override
            public void fail(AirAsiaError error, RetrofitError err) {
            }
        };

        addUser(callback);
    }

    public void addUser(AirAsiaAddUserCallback callback){
        String country = getCountry();
        String device_id = getDeviceUUID(getInstance());
        String regId = getRegistrationId();
        // If any value is empty, for example when no country has been saved yet, nothing is sent
        // and the callback is never called.
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(device_id) && !TextUtils.isEmpty(regId)) {
            AirAsia.API().addUser(regId, device_id, country, callback);
        }
    }

    public String getCountry(){
        return SharedPreference.getSharedPreference("country", "");
    }

}
