/*
 * Tests of start-up behaviour: asking for a country on first start, restoring the stored user,
 * push setup and the guide dialog, dropping an old push endpoint, and keeping cookies between API
 * calls. Each test uses AppTest's fresh server and the reset AirAsia singleton.
 */
package com.gun0912.airasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.callback.AirAsiaArrayCallback;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.URL;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia.feed.MainActivity;
import com.gun0912.airasia.menu.country.Activity_Country;
import com.gun0912.airasia2.R;
import com.gun0912.library.custom.activity.Dialog_HomePage;
import com.gun0912.library.util.BaseConstant;
import com.gun0912.library.util.JsonUtils;
import com.gun0912.library.util.SharedPreferenceUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;

public class StartTest extends AppTest {

    @Test
    public void startWithoutCountryAsksForOne() {
        MainActivity main = start(MainActivity.class);

        // With no country stored, start-up both shows the toast and opens the country picker.
        assertEquals(main.getString(R.string.select_country), ShadowToast.getTextOfLatestToast());
        assertNotNull(started(Activity_Country.class));
    }

    @Test
    public void startRestoresTheStoredUser() throws Exception {
        SharedPreferenceUtil.putSharedPreference("user", "{\"id\":5,\"device_id\":\"d5\",\"user_name\":\"Kim\"}");
        // The reset makes init read the stored user, instead of reusing the instance built when
        // the application started.
        resetAirAsia();

        AirAsia.init(app(), CustomApplication.URL);

        assertEquals(5, AirAsia.getInstance().getLoginUser().getId());
        assertEquals("Kim", AirAsia.getInstance().getLoginUser().getUser_name());
    }

    @Test
    public void pushSetupStoresAnIdAndShowsTheSmartManagerGuideUntilDeclined() {
        MainActivity main = start(MainActivity.class);
        // The registration id arrives asynchronously. Until the named package is installed, no
        // guide dialog opens.
        waitFor(() -> !app().getRegistrationId().isEmpty());
        assertNull(started(Dialog_HomePage.class));

        PackageInfo smartManager = new PackageInfo();
        smartManager.packageName = "com.samsung.android.sm";
        // Adding a package under that name to the shadow package manager makes the next setGCM
        // call open the guide page.
        shadowOf(app().getPackageManager()).installPackage(smartManager);
        app().setGCM(main);
        Intent guide = started(Dialog_HomePage.class);
        assertEquals(BaseConstant.GUIDE_SMART_MANAGER_OFF_URL, guide.getStringExtra(Dialog_HomePage.EXTRA_URL));

        Dialog_HomePage dialog = start(Dialog_HomePage.class, guide);
        dialog.findViewById(R.id.cb_choice_menu).performClick();
        // Ticking the checkbox stores the decline flag that the final setGCM call respects.
        assertTrue(SharedPreferenceUtil.getSharedPreference(SharedPreferenceUtil.PREFERENCE_DONT_WANT_SMART_MANAGER, false));
        // From here on, Robolectric throws when a started intent has no matching activity. The
        // page's client must still report the store link as handled itself.
        shadowOf(app()).checkActivities(true);
        WebView page = dialog.findViewById(R.id.wv_homepage);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=com.example"));
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isFinishing());

        app().setGCM(main);
        assertNull(started(Dialog_HomePage.class));
    }

    @Test
    public void oldEndpointIsKeptAndDroppedAtStart() {
        String oldArn = "arn:aws:sns:ap-northeast-1:000000000000:endpoint/GCM/app/old";
        // The logged user carries the old endpoint, which start-up is expected to drop once on the
        // server.
        AirAsia.getInstance().setLoggedUser(JsonUtils.fromJson("{\"id\":1,\"arn\":\"" + oldArn + "\"}", User.class));

        start(MainActivity.class);

        waitFor(() -> !server.droppedArns.isEmpty());
        assertEquals(Collections.singletonList(oldArn), server.droppedArns);
        // The old endpoint also stays stored under the "ord_arn" key.
        assertEquals(oldArn, SharedPreferenceUtil.getSharedPreference("ord_arn", ""));
    }

    @Test
    public void cookiesAreKeptAndSentBack() {
        getUrls();
        // The first request carries no cookie. Its answer sets a session cookie, which is kept in
        // default preferences as a string set under "cookie".
        assertNull(server.requests.get(0).cookie);
        String kept = PreferenceManager.getDefaultSharedPreferences(app()).getStringSet("cookie", null).iterator().next();
        assertTrue(kept.startsWith("session="));

        getUrls();
        // Only the part before the first ';' is compared, so for "session=abc; Path=/" the second
        // request must carry "session=abc".
        assertTrue(server.requests.get(1).cookie.contains(kept.split(";")[0]));

        // Replacing the stored set shows it is read again for each request, not held from earlier.
        SharedPreferenceUtil.putSharedPreference("cookie", Collections.singleton("session=changed"));
        getUrls();
        assertTrue(server.requests.get(2).cookie.contains("session=changed"));
    }

    private void getUrls() {
        // A mutable counter the anonymous callback can change; waitFor pumps the looper until one
        // success has been counted.
        AtomicInteger answers = new AtomicInteger();
        AirAsia.API().getURL(new AirAsiaArrayCallback<URL>() {
            @Override
            public void success(List<URL> results) {
                answers.incrementAndGet();
            }

            @Override
            public void fail(AirAsiaError error, RetrofitError err) {
                // A failure throws rather than counting, so it can never satisfy the wait.
                throw new AssertionError(err);
            }
        });
        waitFor(() -> answers.get() == 1);
    }
}
