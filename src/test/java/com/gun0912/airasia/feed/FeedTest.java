/*
 * Tests of MainActivity's feed: the first and next pages with ad slots, refresh and load failure,
 * likes, promotion pages, the back dialog, ad fallbacks, the promotion button, the review popup,
 * the row menu and the toolbar menu. Adapter counts and view holders appear only after API answers
 * arrive, so the helpers wait on the RecyclerView. Most tests go through openFeed, which registers
 * an "en" user so the feed loads. Tests of the no-user state start MainActivity directly.
 */
package com.gun0912.airasia.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gun0912.airasia.AppTest;
import com.gun0912.airasia.api.model.Content;
import com.gun0912.airasia.menu.country.Activity_Country;
import com.gun0912.airasia.menu.name.Activity_EditName;
import com.gun0912.airasia.review.Popup_Review;
import com.gun0912.airasia.server.ApiServer;
import com.gun0912.airasia2.R;
import com.gun0912.library.custom.activity.Activity_Homepage;
import com.gun0912.library.custom.activity.Dialog_BackPress;
import com.gun0912.contextmenu.ContextMenuDialogFragment;
import com.gun0912.library.util.JsonUtils;
import com.gun0912.library.util.SharedPreferenceUtil;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends AppTest {

    private MainActivity openFeed() {
        registerUser("en");
        MainActivity main = start(MainActivity.class);
        // Without a registered user the feed does not load, so this wait needs the registration
        // above.
        waitFor(() -> feed(main).getItemCount() > 0);
        return main;
    }

    private static FeedAdapter feed(MainActivity main) {
        return (FeedAdapter) main.rvFeed.getAdapter();
    }

    private static FeedAdapter.CellFeedViewHolder row(MainActivity main, int position) {
        // A holder exists only once its row has been laid out, so the method waits for it.
        waitFor(() -> main.rvFeed.findViewHolderForAdapterPosition(position) != null);
        return (FeedAdapter.CellFeedViewHolder) main.rvFeed.findViewHolderForAdapterPosition(position);
    }

    private static String likes(FeedAdapter.CellFeedViewHolder row) {
        // Reads the text of the counter's current child view.
        return ((TextView) row.tsLikesCounter.getCurrentView()).getText().toString();
    }

    private static int heart(FeedAdapter.CellFeedViewHolder row) {
        // Compares the heart by the resource id its drawable was made from.
        return shadowOf(row.btnLike.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedShowsTheFirstPageWithAdSlotsAndRefreshReloadsIt() throws Exception {
        MainActivity main = openFeed();
        // The first page has 10 rows: 7 contents and 3 ad slots, with an ad slot (id 0) in row 1.
        // Refresh replaces the page instead of adding to it, so the count stays 10.
        assertEquals(10, feed(main).getItemCount());
        assertEquals(7, feed(main).getOnlyContentCount());
        assertEquals(16, feed(main).getItem(0).getId());
        assertEquals(0, feed(main).getItem(1).getId());
        assertEquals(1, count("GET", "/contents"));

        refresh(main.swipeRefreshLayout);
        assertEquals(10, feed(main).getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() {
        MainActivity main = openFeed();
        // Scrolling to the last row loads the second page: 7 + 7 gives 14 contents. After a
        // further idle there are still only two GETs, so the repeated scroll events load it once.
        main.rvFeed.scrollToPosition(feed(main).getItemCount() - 1);
        waitFor(() -> feed(main).getOnlyContentCount() == 14);
        idle();

        assertEquals(2, count("GET", "/contents"));
        assertEquals(3, feed(main).getItem(feed(main).getItemCount() - 1).getId());
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndSaysSo() {
        MainActivity main = openFeed();
        server.stop();
        main.swipeRefreshLayout.setRefreshing(true);
        // getContents is called directly while the server is down. The spinner must clear, and the
        // error toast must show.
        main.getContents();

        waitFor(() -> !main.swipeRefreshLayout.isRefreshing());
        assertEquals("오류가 발생했어요...", ShadowToast.getTextOfLatestToast());
        server = ApiServer.start();
    }

    @Test
    public void likeThenUnlikeMovesTheHeartAndTheCount() throws Exception {
        MainActivity main = openFeed();
        FeedAdapter.CellFeedViewHolder row = row(main, 0);
        assertEquals(R.drawable.ic_heart_outline_grey, heart(row));

        row.btnLike.performClick();
        idle();
        // The click changes the heart and the counter at once, before the POST is confirmed.
        assertEquals(R.drawable.ic_heart_red, heart(row));
        assertEquals("1 like", likes(row));
        waitFor(() -> count("POST", "/like") == 1);
        // The refresh checks that the server kept the like. The row is fetched again because the
        // refresh may bind it to a different holder.
        refresh(main.swipeRefreshLayout);
        assertEquals(1, feed(main).getItem(0).getLike_count());
        row = row(main, 0);
        assertEquals(R.drawable.ic_heart_red, heart(row));

        row.btnLike.performClick();
        idle();
        assertEquals(R.drawable.ic_heart_outline_grey, heart(row));
        // With the count back at zero, the like counter view is hidden.
        assertEquals(View.GONE, row.view_likes.getVisibility());
        waitFor(() -> count("DELETE", "/like") == 1);
        refresh(main.swipeRefreshLayout);
        assertEquals(0, feed(main).getItem(0).getLike_count());
    }

    @Test
    public void thePictureOpensThePromotionPage() {
        MainActivity main = openFeed();
        row(main, 0).flFeedCenter.performClick();
        Intent open = started(Activity_Homepage.class);
        // Tapping the picture opens the page screen with the promotion URL, and the browser menu
        // item hands the same URL to ACTION_VIEW.
        assertEquals("http://api.example:5050/promotions/16", open.getStringExtra(Activity_Homepage.EXTRA_URL));

        Activity_Homepage page = start(Activity_Homepage.class, open);
        assertEquals("http://api.example:5050/promotions/16", shadowOf((WebView) page.findViewById(R.id.wv_homepage)).getLastLoadedUrl());
        shadowOf(page).clickMenuItem(R.id.action_browser);
        Intent browser = startedActivities().get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://api.example:5050/promotions/16", browser.getDataString());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(page.isFinishing());
        // Returning from the page to the feed starts the review popup.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        assertNotNull(started(Popup_Review.class));

        // A content with an empty promotion URL opens nothing.
        main.onPictureClick(main.rvFeed, JsonUtils.fromJson("{\"id\":21,\"promotion_url\":\"\"}", Content.class), 0);
        assertTrue(startedActivities().isEmpty());
    }

    @Test
    public void aPageWithoutUrlSaysSoAndCloses() {
        Activity_Homepage page = start(Activity_Homepage.class);
        // With no URL extra the page screen shows a toast and finishes itself.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOpensTheBackDialogWhoseFinishClosesEveryScreen() {
        MainActivity main = openFeed();
        main.onBackPressed();
        Intent back = started(Dialog_BackPress.class);
        Dialog_BackPress dialog = start(Dialog_BackPress.class, back);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_review_message).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ad_container).getVisibility());

        dialog.findViewById(R.id.tv_review).performClick();
        // The review link is the store page of the app's own package. Finish closes the feed
        // screen as well as the dialog.
        assertEquals("market://details?id=" + main.getPackageName(), startedActivities().get(0).getDataString());
        dialog.findViewById(R.id.tv_finish).performClick();
        assertTrue(main.isFinishing());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void adsThatAreNotFilledHideAndFallBack() {
        MainActivity main = openFeed();
        // No ads are filled during tests, so the banners and both native views in the ad row are
        // hidden.
        assertEquals(View.GONE, main.adview_container.getVisibility());
        assertEquals(View.GONE, main.adview_admob.getVisibility());
        View slot = main.rvFeed.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, slot.findViewById(R.id.native_facebook).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.native_admob).getVisibility());
    }

    @Test
    public void thePromotionButtonShowsInKoreanOnlyAndOpensItsStorePage() {
        // Under the default locale the button is hidden. After switching to Korean, a new
        // MainActivity shows it, and tearDown restores the locale.
        assertEquals(View.GONE, start(MainActivity.class).btn_promotion.getVisibility());

        Locale.setDefault(Locale.KOREAN);
        MainActivity main = start(MainActivity.class);
        // Drains the start-up intents, such as the country picker opened for a missing user, so
        // the click's intent comes first.
        startedActivities();
        assertEquals(View.VISIBLE, main.btn_promotion.getVisibility());
        main.btn_promotion.performClick();
        assertEquals("market://details?id=com.example.promotion", startedActivities().get(0).getDataString());
    }

    @Test
    public void theReviewPopupComesAfterEverySecondLoadUntilReviewed() throws Exception {
        MainActivity main = openFeed();
        // The first load opens no popup, the second one does, and after a review two more loads
        // open nothing.
        assertNull(started(Popup_Review.class));
        refresh(main.swipeRefreshLayout);
        Popup_Review popup = start(Popup_Review.class, started(Popup_Review.class));

        popup.findViewById(R.id.btn_review).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), startedActivities().get(0).getDataString());
        assertTrue(popup.isFinishing());
        refresh(main.swipeRefreshLayout);
        refresh(main.swipeRefreshLayout);
        assertNull(started(Popup_Review.class));
    }

    @Test
    public void theRowMenuReportsSharesAndCancels() {
        MainActivity main = openFeed();
        FeedContextMenuManager menu = FeedContextMenuManager.getInstance();
        row(main, 0).btnMore.performClick();
        assertTrue(menu.isShowContextMenu());
        View report = main.findViewById(R.id.btnReport);
        float top = ((View) report.getParent()).getTranslationY();
        // The open menu follows the list: scrolling by 40 px moves its container up by 40, so a
        // top of 300 becomes 260.
        menu.onScrolled(main.rvFeed, 0, 40);
        assertEquals(top - 40, ((View) report.getParent()).getTranslationY(), 0.01);

        report.performClick();
        assertFalse(menu.isShowContextMenu());
        // Report closes the menu and starts a chooser. Its wrapped mail text names the post id and
        // has the device model on its own line.
        Intent mail = startedActivities().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("post_id: 16"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nmodel name: " + android.os.Build.MODEL));

        row(main, 0).btnMore.performClick();
        main.findViewById(R.id.btnCopyShareUrl).performClick();
        // Share starts a chooser wrapping the promotion URL as text.
        Intent share = startedActivities().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://api.example:5050/promotions/16", share.getStringExtra(Intent.EXTRA_TEXT));

        row(main, 0).btnMore.performClick();
        main.findViewById(R.id.btnCancel).performClick();
        assertFalse(menu.isShowContextMenu());
        // Cancel removes the menu's views entirely and starts nothing.
        assertNull(main.findViewById(R.id.btnReport));
        assertTrue(startedActivities().isEmpty());
    }

    @Test
    public void backClosesAnOpenRowMenuFirst() {
        MainActivity main = openFeed();
        row(main, 0).btnMore.performClick();
        // With the row menu open, back only closes it and opens no back dialog.
        main.onBackPressed();
        assertFalse(FeedContextMenuManager.getInstance().isShowContextMenu());
        assertNull(started(Dialog_BackPress.class));
    }

    @Test
    public void theMainMenuOpensTheCountryPickerAndTheNameScreen() {
        ViewGroup menu = openMenu(start(MainActivity.class));
        // Without a user the menu has 3 items, and with one it has 4, with country at index 1 and
        // the name screen at index 2.
        assertEquals(3, menu.getChildCount());

        MainActivity main = openFeed();
        menu = openMenu(main);
        assertEquals(4, menu.getChildCount());
        assertEquals(main.getString(R.string.menu_country), title(menu, 1));
        assertEquals(main.getString(R.string.menu_me), title(menu, 2));
        menu.getChildAt(1).performClick();
        idle();
        // Choosing an item removes the menu fragment before the picker opens.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG));
        assertNotNull(started(Activity_Country.class));

        openMenu(main).getChildAt(2).performClick();
        assertNotNull(started(Activity_EditName.class));
    }

    @Test
    public void theAlarmItemTogglesNotifications() {
        MainActivity noUser = start(MainActivity.class);
        // Without a user there is no name item, so index 2 is the alarm toggle. It turns the
        // on-by-default alarm off and does not open the name screen.
        openMenu(noUser).getChildAt(2).performClick();
        assertFalse(SharedPreferenceUtil.getSharedPreference("alarm", true));
        assertEquals(noUser.getString(R.string.menu_alarm_noti_off), ShadowToast.getTextOfLatestToast());
        assertNull(started(Activity_EditName.class));

        MainActivity main = openFeed();
        // With a user the toggle moves to index 3. The preference kept from the first half is off,
        // so this click turns it back on, and the item's title changes to match.
        openMenu(main).getChildAt(3).performClick();

        assertTrue(SharedPreferenceUtil.getSharedPreference("alarm", false));
        assertEquals(main.getString(R.string.menu_alarm_noti_on), ShadowToast.getTextOfLatestToast());
        assertEquals(main.getString(R.string.menu_alarm_on), title(openMenu(main), 3));
    }
}
