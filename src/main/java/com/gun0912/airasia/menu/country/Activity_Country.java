/*
 * Screen for choosing the user's country. onCreate attaches an empty single-choice list, and after
 * the entry animation the country list is fetched and handed to the adapter. The confirm menu
 * action reads the adapter's selection, saves that country under the "country" preference and
 * re-registers the user through the application. On success it posts a UserEvent on the bus and
 * closes the screen.
 */
package com.gun0912.airasia.menu.country;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.gun0912.airasia.BaseActivity;
import com.gun0912.airasia.CustomApplication;
import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.callback.AirAsiaAddUserCallback;
import com.gun0912.airasia.api.callback.AirAsiaArrayCallback;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.URL;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia.bueevent.UserEvent;
import com.gun0912.airasia.util.SharedPreference;
import com.gun0912.airasia2.R;
import com.gun0912.library.util.BusProvider;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import retrofit.RetrofitError;

public class Activity_Country extends BaseActivity {

    @Bind(R.id.lv_select_country)
    ListView lv_select_country;

    @Bind(R.id.progress_wheel)
    ProgressWheel progress_wheel;

    @Bind(R.id.contentRoot)
    LinearLayout contentRoot;

    Adapter_Country mAdapter_Country;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        getSupportActionBar().setTitle(getString(R.string.menu_country));
        setupListView();
        setAnimation(savedInstanceState, contentRoot);
    }


    private void setupListView() {
        // Starts with a null list, which the adapter reports as zero rows until updateItems
        // supplies data.
        mAdapter_Country = new Adapter_Country(Activity_Country.this, null);
        lv_select_country.setAdapter(mAdapter_Country);


        lv_select_country.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected void finishedAnimation() {
        // The spinner stays visible until the request reports success or failure.
        progress_wheel.setVisibility(View.VISIBLE);

        AirAsia.API().getURL(new AirAsiaArrayCallback<URL>() {

            @Override
            public void success(List<URL> results) {
                progress_wheel.setVisibility(View.GONE);
                // Filling the adapter here lets getView preselect the row matching the saved or
                // device country.
                mAdapter_Country.updateItems(results);

            }

            @Override
            public void fail(AirAsiaError airAsiaError, RetrofitError err) {
                // On failure the list simply stays empty.
                progress_wheel.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.gun0912.library.R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {

            case com.gun0912.library.R.id.action_done:
                CountrySelectDone();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    private void CountrySelectDone() {
        // -1 means the user picked no row and no row matched the preset country.
        int position = mAdapter_Country.mSelectedPosition;
        if (position == -1) {
            finishDropDown();
            return;

        }

        URL mUrl = mAdapter_Country.getItem(position);
        if (mUrl == null) {
            finishDropDown();
            return;
        }


        // The result is set before the network call, so it is already OK even if addUser later
        // fails and the screen stays open.
        setResult(RESULT_OK);

        progress_wheel.setVisibility(View.VISIBLE);

        String country = mUrl.getCountry();
        // The preference is written before addUser, so the new country persists even when
        // registration fails.
        SharedPreference.putSharedPreference("country", country);

        CustomApplication.getInstance().addUser(new AirAsiaAddUserCallback() {
            @Override
            public void fail(AirAsiaError airAsiaError, RetrofitError err) {
                progress_wheel.setVisibility(View.GONE);
            }

            @Override
            public void logInSuccess(User user) {

                BusProvider.getInstance().post(new UserEvent(user));
                progress_wheel.setVisibility(View.GONE);
                // The screen closes only on a successful login; on failure it stays open with the
                // spinner hidden.
                finishDropDown();

            }
        });


    }

}
