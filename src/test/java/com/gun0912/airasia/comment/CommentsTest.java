/*
 * Tests of the comment screen against the local server. The first test seeds a comment on content
 * 16, the first feed item, and opens the screen from the feed. It then sends and deletes comments
 * and checks the count handed back to the feed row. The second test stops the server to check that
 * refresh and sending fail without losing typed text.
 */
package com.gun0912.airasia.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gun0912.airasia.AppTest;
import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.callback.AirAsiaArrayCallback;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.Comment;
import com.gun0912.airasia.feed.FeedAdapter;
import com.gun0912.airasia.feed.MainActivity;
import com.gun0912.airasia.server.ApiServer;
import com.gun0912.airasia2.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit.RetrofitError;

public class CommentsTest extends AppTest {

    @Test
    public void commentsLoadSendDeleteAndHandTheCountBack() {
        registerUser("en");
        // Seeds one comment through the API. The callbacks are empty, so completion is detected by
        // counting the POST the server received.
        AirAsia.API().addComment(16, AirAsia.getInstance().getLoginUser().getId(), "first", new AirAsiaArrayCallback<Comment>() {
            @Override
            public void success(List<Comment> results) {
            }

            @Override
            public void fail(AirAsiaError error, RetrofitError err) {
            }
        });
        waitFor(() -> count("POST", "/comment") == 1);
        MainActivity main = start(MainActivity.class);
        RecyclerView feed = main.findViewById(R.id.rvFeed);
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnComments).performClick();
        Intent open = started(CommentsActivity.class);
        // The row's comments button carries the content id in the intent.
        assertEquals(16, open.getIntExtra(CommentsActivity.CONTENTS_ID, 0));

        CommentsActivity comments = start(CommentsActivity.class, open);
        waitFor(() -> comments.rvComments.getAdapter().getItemCount() == 1);
        // The adapter count can change before the rows are laid out, so the test also waits for a
        // view holder.
        waitFor(() -> comments.rvComments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("first", ((TextView) comments.rvComments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvComment)).getText().toString());

        comments.btnSendComment.performClick();
        // An empty send only starts the button's animation and posts nothing, so after the one
        // real send the POST count is 2.
        assertNotNull(comments.btnSendComment.getAnimation());
        comments.etComment.setText("hello");
        comments.btnSendComment.performClick();
        waitFor(() -> comments.rvComments.getAdapter().getItemCount() == 2);
        assertEquals(2, count("POST", "/comment"));
        // The input box is cleared after a successful send.
        assertEquals("", comments.etComment.getText().toString());

        waitFor(() -> comments.rvComments.findViewHolderForAdapterPosition(1) != null);
        // A long press on the new comment opens a confirm dialog; its positive button deletes the
        // comment, taking the list back to 1.
        comments.rvComments.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> comments.rvComments.getAdapter().getItemCount() == 1);

        comments.onBackPressed();
        idle();
        assertTrue(comments.isFinishing());
        Intent result = shadowOf(comments).getResultIntent();
        // Back returns the remaining count: two comments minus one deleted gives 1. Delivering
        // that result to the feed updates the first row's count.
        assertEquals(1, result.getIntExtra(MainActivity.COMMENT_COUNT, -1));
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, result);
        assertEquals(1, ((FeedAdapter) feed.getAdapter()).getItem(0).getComment_count());
    }

    @Test
    public void withoutNetworkRefreshEndsAndTheUnsentCommentStays() throws Exception {
        registerUser("en");
        CommentsActivity comments = start(CommentsActivity.class, new Intent(app(), CommentsActivity.class).putExtra(CommentsActivity.CONTENTS_ID, 16));
        // Waits for the first load, so it is the refresh, not the first load, that meets the
        // stopped server.
        waitFor(() -> count("GET", "/comment") == 1);
        server.stop();

        refresh(comments.swipeRefreshLayout);
        comments.etComment.setText("hello");
        comments.btnSendComment.performClick();
        // After the failed send the button returns to its send state, and the typed text stays for
        // a retry.
        waitFor(() -> comments.btnSendComment.getDisplayedChild() == SendCommentButton.STATE_SEND);
        assertEquals("hello", comments.etComment.getText().toString());
        assertEquals(comments.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
        // A new server is started so that tearDown has one to stop.
        server = ApiServer.start();
    }
}
