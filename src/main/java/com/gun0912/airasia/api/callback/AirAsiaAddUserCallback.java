/*
 * Object callback for user calls that saves the returned user as the logged-in user before handing
 * it to logInSuccess.
 */
package com.gun0912.airasia.api.callback;

import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.model.User;

public abstract class AirAsiaAddUserCallback extends AirAsiaObjectCallback<User>
{

    @Override
    public void success(User user)
    {
        AirAsia.getInstance().setLoggedUser(user);
        logInSuccess(user);
    }

    public abstract void logInSuccess(User user);


}
