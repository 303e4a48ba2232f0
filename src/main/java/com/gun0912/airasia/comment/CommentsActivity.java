/*
 * Shows and edits the comments of one content item, chosen by the contents_id extra. On a fresh
 * start the screen waits for its first draw, grows from the drawingStartLocation pivot, then loads
 * comments and slides the input bar in. A load goes through the API, and its result is posted on
 * the Otto bus and applied to the adapter in FinishLoad. Sending and deleting instead put the
 * server's returned list straight into the adapter. Pressing back slides the screen away and
 * returns the current comment count to the caller as the comment_count extra.
 */
package com.gun0912.airasia.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.gun0912.airasia.BaseActivity;
import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.callback.AirAsiaArrayCallback;
import com.gun0912.airasia.api.error.AirAsiaError;
import com.gun0912.airasia.api.model.Comment;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia.bueevent.CommentsEvent;
import com.gun0912.airasia.util.Utils;
import com.gun0912.airasia2.R;
import com.gun0912.library.util.BusProvider;
import com.gun0912.library.util.Dlog;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class CommentsActivity extends BaseActivity implements
        SendCommentButton.OnSendClickListener, CommentsAdapter.OnCommentLongClickListener {

    /**
     * Intent extra keys. The start location is a vertical pixel position used as the scale pivot,
     * and the id selects whose comments are shown.
     */
    public static final String ARG_DRAWING_START_LOCATION = "arg_drawing_start_location";
    public static final String CONTENTS_ID = "contents_id";


    @Bind(R.id.contentRoot)
    LinearLayout contentRoot;
    @Bind(R.id.rvComments)
    RecyclerView rvComments;
    @Bind(R.id.llAddComment)
    LinearLayout llAddComment;
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.btnSendComment)
    SendCommentButton btnSendComment;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private CommentsAdapter commentsAdapter;
    private int drawingStartLocation;
    /**
     * Both values default to 0 when the extra is missing. A contents_id of 0 or less makes
     * getComments send no request.
     */
    int contents_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        setupComments();
        setupSendCommentButton();
        setSwipeView();
        drawingStartLocation = getIntent().getIntExtra(ARG_DRAWING_START_LOCATION, 0);
        contents_id = getIntent().getIntExtra(CONTENTS_ID, 0);

        // Only a fresh start runs the intro. After recreation from saved state no intro runs, so
        // no first load starts here, and comments appear only after a swipe refresh.
        if (savedInstanceState == null) {
            contentRoot.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself, so the intro starts once, at the first
                            // pre-draw when the views have their sizes, and not on every frame.
                            contentRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                            startIntroAnimation();
                            return true;
                        }
                    });
        }

    }

    private void setupComments() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        rvComments.setLayoutManager(linearLayoutManager);
        // A fixed size lets RecyclerView skip relaying out itself when its items change.
        rvComments.setHasFixedSize(true);

        commentsAdapter = new CommentsAdapter(this);
        commentsAdapter.setOnCommentLongClickListener(this);
        rvComments.setAdapter(commentsAdapter);
        rvComments.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    private void setupSendCommentButton() {
        btnSendComment.setOnSendClickListener(this);
    }

    private void setSwipeView() {

        swipeRefreshLayout.setColorSchemeResources(com.gun0912.library.R.color.custom_main);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Dlog.d("");
                // The spinner is cleared when a CommentsEvent arrives in FinishLoad, or when the
                // load fails.
                getComments();
            }
        });
    }

    /**
     * The toolbar shadow is removed while the content grows from one tenth of its height to full
     * height over 200 ms, pivoting at drawingStartLocation; a pivot of 600 makes it expand up and
     * down from y=600. The input bar starts 200 px below its place. When the growth ends, the
     * toolbar gets its 8 dp elevation back and animateContent slides the bar in.
     */
    private void startIntroAnimation() {

        ViewCompat.setElevation(getToolbar(), 0);
        contentRoot.setScaleY(0.1f);
        contentRoot.setPivotY(drawingStartLocation);
        llAddComment.setTranslationY(200);

        contentRoot.animate()
                .scaleY(1)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewCompat.setElevation(getToolbar(), Utils.dpToPx(8));
                        animateContent();
                    }
                })
                .start();
    }

    /**
     * Starts the first load and slides the input bar to its resting position at the same time; the
     * request does not wait for the slide.
     */
    private void animateContent() {
        getComments();
        llAddComment.animate().translationY(0)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(200)
                .start();
    }

    /**
     * Results do not touch the adapter here. Success posts a CommentsEvent so that FinishLoad
     * applies it, while failure shows a toast and stops the refresh spinner directly.
     */
    private void getComments() {
        if (contents_id > 0) {

            AirAsia.API().getComments(contents_id, new AirAsiaArrayCallback<Comment>() {
                @Override
                public void success(List<Comment> results) {

                    BusProvider.getInstance().post(new CommentsEvent(results));
                }

                @Override
                public void fail(AirAsiaError airAsiaError, RetrofitError err) {
                    Utils.toast(CommentsActivity.this, getString(R.string.fail));
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    /**
     * Otto calls this for each CommentsEvent posted while the activity is registered on the bus.
     * The event's list becomes the adapter's new item list.
     */
    @Subscribe
    public void FinishLoad(CommentsEvent mCommentsEvent) {
        Dlog.d("CommentsEvent start");
        swipeRefreshLayout.setRefreshing(false);
        commentsAdapter.updateItems(mCommentsEvent.getContents());
    }


    /**
     * Slides the whole content down by the screen height in 200 ms. Then it reports the adapter's
     * item count as comment_count with RESULT_OK and finishes with no window transition, so the
     * slide is the only exit animation.
     */
    public void finishActivity() {

        ViewCompat.setElevation(getToolbar(), 0);
        contentRoot.animate()
                .translationY(Utils.getScreenHeight(this))
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        Intent intent = new Intent();
                        int comment_count = commentsAdapter.getItemCount();
                        intent.putExtra("comment_count", comment_count);
                        setResult(RESULT_OK, intent);

                        finish();
                        overridePendingTransition(0, 0);
                    }
                })
                .start();
    }

    /**
     * Back goes through the slide-out, so pressing back also hands the comment count to the
     * caller.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }


    /**
     * Empty input only shakes the button. With text and a logged-in user, the comment is sent, the
     * keyboard is hidden and the button is set to STATE_DONE until a callback sets it back to
     * STATE_SEND. With no logged-in user nothing happens.
     */
    @Override
    public void onSendClickListener(View v) {
        if (validateComment()) {

            String comment = etComment.getText().toString();
            User mUser = AirAsia.getInstance().getLoginUser();

            if (mUser != null) {
                int user_id = mUser.getId();

                AirAsia.API().addComment(contents_id, user_id, comment, new AirAsiaArrayCallback<Comment>() {
                    @Override
                    public void success(List<Comment> results) {

                        // The server replies with the full comment list, which replaces the
                        // adapter's items rather than being appended.
                        commentsAdapter.updateItems(results);

                        // Scroll to last comment
                        if (rvComments.getChildAt(0) != null) {
                            // With no child row there is no height to measure, so no scroll
                            // happens. The distance assumes every row is as tall as the first
                            // visible one: rows of 150 px and 8 comments give a 1200 px scroll,
                            // which is enough to reach the last comment.
                            rvComments.smoothScrollBy(0, rvComments.getChildAt(0).getHeight() * commentsAdapter.getItemCount());
                        }

                        // Clears the input and returns the button to STATE_SEND. STATE_DONE was set
                        // when the request went out.
                        etComment.setText(null);
                        btnSendComment.setCurrentState(SendCommentButton.STATE_SEND);
                    }

                    @Override
                    public void fail(AirAsiaError airAsiaError, RetrofitError err) {
                        // The input keeps the comment, so it can be sent again.
                        Utils.toast(CommentsActivity.this, getString(R.string.fail));
                        btnSendComment.setCurrentState(SendCommentButton.STATE_SEND);
                    }
                });
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(CommentsActivity.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                // STATE_DONE is set after the request is queued; both callbacks set STATE_SEND
                // again.
                btnSendComment.setCurrentState(SendCommentButton.STATE_DONE);
            }
        }
    }

    /**
     * Only empty input is rejected; text made only of spaces passes. A rejection shakes the send
     * button instead of showing a message.
     */
    private boolean validateComment() {

        if (TextUtils.isEmpty(etComment.getText())) {
            btnSendComment.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
            return false;
        }
        return true;
    }

    /**
     * Only the author of a comment, matched by user id against the logged-in user, gets the delete
     * confirmation. Long clicks on other people's comments, or with no login, do nothing. The
     * dialog cannot be closed by back or by touching outside it, so one of its two buttons must be
     * chosen.
     */
    @Override
    public void onCommentLongClick(View v, final Comment mComment, final int position) {

        User mUser = AirAsia.getInstance().getLoginUser();
        if (mUser != null) {
            int user_id = mUser.getId();

            if (mComment.getUser_id() == user_id) {

                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(CommentsActivity.this);
                alert_confirm.setMessage(getString(R.string.comment_delete_confirm)).setCancelable(false)
                        .setPositiveButton(getString(R.string.delete),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteComment(mComment.getId());
                                    }
                                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog, which a dialog button does by itself.
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });

                AlertDialog alert = alert_confirm.create();
                alert.show();
            }
        }

    }

    /**
     * A deletion names both the comment id and the content id. The reply is the remaining list,
     * which replaces the adapter's items; on failure the list stays as it is.
     */
    private void deleteComment(int comment_id) {

        AirAsia.API().deleteComment(comment_id, contents_id, new AirAsiaArrayCallback<Comment>() {
            @Override
            public void success(List<Comment> results) {

                commentsAdapter.updateItems(results);

            }

            @Override
            public void fail(AirAsiaError airAsiaError, RetrofitError err) {
                Utils.toast(CommentsActivity.this, getString(R.string.fail));
            }
        });
    }
}
