/*
 * Checks the country picker, launched from MainActivity and on its own. With a registration id
 * saved, the main screen starts Activity_Country, which loads three countries and preselects "en"
 * at index 1. Done then saves the country, returns RESULT_OK and sends a POST /users that carries
 * it, after which the main feed fills with ten items. With nothing selected (index -1), Done ends
 * the picker as RESULT_CANCELED, and nothing is saved or posted.
 */
package com.gun0912.airasia.menu.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gun0912.airasia.AppTest;
import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.feed.MainActivity;
import com.gun0912.airasia2.R;
import com.gun0912.library.util.SharedPreferenceUtil;

import java.util.Locale;

import org.junit.Test;

public class CountryTest extends AppTest {

    @Test
    public void choosingACountryRegistersTheUserAndLoadsTheFeed() {
        SharedPreferenceUtil.putSharedPreference("registration_id", "reg-1");
        MainActivity main = start(MainActivity.class);
        Intent pick = started(Activity_Country.class);

        Activity_Country picker = start(Activity_Country.class, pick);
        // Index 1 is expected under the default locale. The other test sets French as the default
        // and expects -1.
        waitFor(() -> picker.mAdapter_Country.getCount() == 3 && picker.mAdapter_Country.mSelectedPosition == 1);
        assertEquals("en", picker.mAdapter_Country.getItem(1).getCountry());
        shadowOf(picker).clickMenuItem(R.id.action_done);

        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("en", SharedPreferenceUtil.getSharedPreference("country", ""));
        // The form is checked only when a login user exists. Otherwise the expression yields null
        // and the assertion fails.
        assertEquals("en", AirAsia.getInstance().getLoginUser() != null ? last("POST", "/users").form.get("country") : null);

        // Robolectric does not pass the picker's result back on its own, so it is handed to the
        // main screen here.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
        RecyclerView feed = main.findViewById(R.id.rvFeed);
        waitFor(() -> feed.getAdapter().getItemCount() == 10);
    }

    @Test
    public void doneWithNothingChosenSavesNothing() {
        // French is set before the picker starts, and with it no country is selected at start.
        Locale.setDefault(Locale.FRENCH);
        Activity_Country picker = start(Activity_Country.class);
        waitFor(() -> picker.mAdapter_Country.getCount() == 3);
        assertEquals(-1, picker.mAdapter_Country.mSelectedPosition);

        shadowOf(picker).clickMenuItem(R.id.action_done);
        idle();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertEquals("", SharedPreferenceUtil.getSharedPreference("country", ""));
        assertEquals(0, count("POST", "/users"));
    }
}
