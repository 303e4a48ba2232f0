/*
 * Runs as a single test on AppTest's server. It prints to standard output the first screen's
 * title, one line per feed row, the latest toast and the screens the app opened. Without the
 * country property no user exists, so the feed is printed as it is straight after start, without
 * waiting.
 */
package com.gun0912.airasia;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gun0912.airasia.api.model.Content;
import com.gun0912.airasia.feed.FeedAdapter;
import com.gun0912.airasia.feed.MainActivity;
import com.gun0912.airasia2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The run command (see README): starts the app as the host does and prints what its first screen shows.
 * With -Dcountry=CODE it starts with that country chosen and a registered user.
 */
public class RunApp extends AppTest {

    @Test
    public void run() {
        String country = System.getProperty("country");
        if (country != null) {
            registerUser(country);
        }
        MainActivity main = start(MainActivity.class);
        FeedAdapter feed = (FeedAdapter) ((RecyclerView) main.findViewById(R.id.rvFeed)).getAdapter();
        if (country != null) {
            // The wait applies only with a registered user; without one the app asks for a country
            // and the feed may stay empty, so the wait would time out.
            waitFor(() -> feed.getItemCount() > 0);
        }
        System.out.println("Screen: " + main.getClass().getSimpleName() + " \"" + main.getSupportActionBar().getTitle() + "\"");
        for (int i = 0; i < feed.getItemCount(); i++) {
            Content content = feed.getItem(i);
            // Ad slots are rows whose content id is 0; every other row prints its id, link and
            // counters.
            System.out.println(content.getId() == 0 ? "  [ad slot]"
                    : "  #" + content.getId() + " " + content.getPromotion_url() + "  likes " + content.getLike_count()
                    + ", comments " + content.getComment_count());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Drains the queue of started intents, so with no country this shows the country picker
        // the app opened.
        for (Intent intent : startedActivities()) {
            System.out.println("Opened: " + (intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent));
        }
    }
}
