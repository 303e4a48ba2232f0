/*
 * A ViewAnimator whose two inflated children are the send and done labels, which cross-fade when
 * the state changes. A click goes to the registered OnSendClickListener with the button itself,
 * whatever the state. The button never changes its own state, so the caller switches it through
 * setCurrentState.
 */
package com.gun0912.airasia.comment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewAnimator;

import com.gun0912.airasia2.R;

/**
 * Send button of the comment screen. It shows "Send" while ready (STATE_SEND) and "Sent" once a
 * comment has gone out (STATE_DONE).
 */
public class SendCommentButton extends ViewAnimator {

    public static final int STATE_SEND = 0;
    public static final int STATE_DONE = 1;

    private OnSendClickListener onSendClickListener;

    public SendCommentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Adds the two labels as children 0 (send) and 1 (done), so the child index is the state.
        LayoutInflater.from(getContext()).inflate(R.layout.view_send_comment_button, this, true);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.custom_main));
        setInAnimation(getContext(), android.R.anim.fade_in);
        setOutAnimation(getContext(), android.R.anim.fade_out);
        // With false, the first label appears without the fade-in when the view is first shown.
        setAnimateFirstView(false);
        setClickable(true);
        setCurrentState(STATE_SEND);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
                if (onSendClickListener != null) {
                    onSendClickListener.onSendClickListener(SendCommentButton.this);
                }
            }
        });
    }

    /**
     * STATE_SEND (0) shows the ready label, STATE_DONE (1) the sent label.
     */
    public void setCurrentState(int state) {
        // Any value other than STATE_DONE falls back to STATE_SEND; for example, 7 shows the send
        // label.
        int child = state == STATE_DONE ? STATE_DONE : STATE_SEND;
        // setDisplayedChild replays the fade even for the child already showing, so an unchanged
        // state is skipped.
        if (getDisplayedChild() != child) {
            setDisplayedChild(child);
        }
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public interface OnSendClickListener {
        void onSendClickListener(View v);
    }
}
