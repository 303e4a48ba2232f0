/*
 * Lets the logged-in user change their name and sends the new name to the server. onCreate fills
 * the text field with the user's current name. After that, each text change updates a "length/max"
 * counter and shows a clear icon only while there is text. Choosing the confirm action bar item
 * runs updateUserInfo. An empty name is rejected with a toast; otherwise it calls updateUserName,
 * then closes the screen on success or shows a failure toast.
 */
package com.gun0912.airasia.menu.name;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.gun0912.airasia.BaseActivity;
import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.callback.AirAsiaAddUserCallback;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia.util.Utils;
import com.gun0912.airasia2.R;

import retrofit.RetrofitError;

public class Activity_EditName extends BaseActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.contentRoot)
    LinearLayout contentRoot;

    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.et_message)
    EditText et_message;
    @Bind(R.id.iv_close)
    ImageView iv_close;

    /**
     * Upper bound shown in the counter label; with 20, three typed characters display as "3/20".
     */
    int mMaxLength;
    User mUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_name_activity);
        mMaxLength = 20;
        tv_count.setText("0/" + mMaxLength);
        iv_close.setOnClickListener(this);
        iv_close.setVisibility(View.INVISIBLE);
        et_message.addTextChangedListener(this);
        // The logged-in user supplies the current name and, later in updateUserInfo, the device id
        // sent with the update. Without a user the screen closes and the entry animation is
        // skipped.
        mUser = AirAsia.getInstance().getLoginUser();
        if (mUser == null) {
            finishDropDown();
        } else {
            String name = mUser.getUser_name();
            if (!TextUtils.isEmpty(name)) {
                et_message.setText(name);
            }
            // Puts the cursor after the prefilled name; when there is no name the length is 0, so
            // the cursor sits at the start.
            et_message.setSelection(et_message.getText().length());
            setAnimation(savedInstanceState, contentRoot);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(com.gun0912.library.R.menu.menu_confirm, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        // Handle action bar item clicks here.

        switch (item.getItemId()) {

            // The confirm item from the shared library menu triggers the name update and consumes
            // the event.
            case com.gun0912.library.R.id.action_done:
                updateUserInfo();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;

    }


    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            // Clearing the text fires onTextChanged, which resets the counter to "0/20" and hides
            // this icon again.
            et_message.setText("");
        }
    }

    protected void updateUserInfo () {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before validation, so it closes even when the empty-name toast is
        // shown.
        imm.hideSoftInputFromWindow(et_message.getWindowToken(), 0);
        final String user_name = et_message.getText().toString();
            if (TextUtils.isEmpty(user_name)) {

                Utils.toast(this, "이름을 입력해주세요");
            } else {
                final String device_id = mUser.getDevice_id();
                // The progress indicator is turned off in both callbacks, on failure and on
                // success.
                progressON();
                AirAsia.API().updateUserName(user_name, device_id, new AirAsiaAddUserCallback() {
                    @Override
                    public void fail(AirAsiaError error, RetrofitError retrofitError) {
                        progressOFF();
                        Utils.toast(Activity_EditName.this, getString(R.string.fail));
                    }
                    @Override
                    public void logInSuccess(User user) {
                        Utils.toast(Activity_EditName.this, getString(R.string.success));
                        progressOFF();
                        finishDropDown();
                    }
                });
           }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tv_count.setText(s.toString().length() + "/" + mMaxLength);
        // The clear icon is set to INVISIBLE rather than GONE, so it keeps its space and the
        // layout does not shift as it appears.
        if(s.length() > 0 ) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }


}
