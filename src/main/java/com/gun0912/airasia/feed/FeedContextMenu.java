/*
 * A vertical white panel with elevation, inflated from view_feed_context_menu, whose three buttons
 * each call one listener method with the position set by bindToItem. The menu neither closes
 * itself nor acts on the item; the listener decides what each choice does, including hiding the
 * menu. Until bindToItem is called the listener gets -1.
 */
package com.gun0912.airasia.feed;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gun0912.airasia2.R;

/**
 * Small menu shown by a feed row's more button: Report, Copy share URL and Cancel. Each button
 * passes the bound feed item position to the listener.
 */
public class FeedContextMenu extends LinearLayout {

    private int feedItem = -1;
    private OnFeedContextMenuItemClickListener onItemClickListener;

    public FeedContextMenu(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // ViewCompat is used so that platforms without elevation skip the call instead of failing.
        ViewCompat.setElevation(this, getResources().getDimension(R.dimen.feed_context_menu_elevation));
        LayoutInflater.from(getContext()).inflate(R.layout.view_feed_context_menu, this, true);

        findViewById(R.id.btnReport).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the menu stays on screen.
                if (onItemClickListener != null) {
                    onItemClickListener.onReportClick(feedItem);
                }
            }
        });
        findViewById(R.id.btnCopyShareUrl).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCopyShareUrlClick(feedItem);
                }
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCancelClick(feedItem);
                }
            }
        });
    }

    public void bindToItem(int feedItem) {
        // Only stores the position; the buttons read it when they are tapped, so rebinding changes
        // what later taps report.
        this.feedItem = feedItem;
    }

    public void setOnFeedMenuItemClickListener(OnFeedContextMenuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnFeedContextMenuItemClickListener {
        void onReportClick(int feedItem);

        void onCopyShareUrlClick(int feedItem);

        void onCancelClick(int feedItem);
    }
}
