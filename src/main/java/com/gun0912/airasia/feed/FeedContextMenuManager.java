/*
 * A process-wide singleton holds the one menu view in contextMenuView, which is non-null exactly
 * while a menu is attached. toggleContextMenuFromView shows or hides the menu, and hideContextMenu
 * detaches it. onScrolled shifts a shown menu so it tracks the list, which works only if callers
 * forward their RecyclerView scroll events. The opening view's context must be the Activity
 * itself, because the menu is added to that activity's content root.
 */
package com.gun0912.airasia.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gun0912.airasia2.R;

/**
 * Shows at most one FeedContextMenu at a time, laid over the activity's content root below the
 * view that opened it.
 */
public class FeedContextMenuManager {

    private static final FeedContextMenuManager instance = new FeedContextMenuManager();

    private FeedContextMenu contextMenuView;

    public static FeedContextMenuManager getInstance() {
        return instance;
    }

    /**
     * Hides the menu when one is showing, whichever row opened it; otherwise shows a new one for
     * feedItem below the opening view.
     */
    public void toggleContextMenuFromView(View openingView, int feedItem, FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        if (contextMenuView == null) {
            showContextMenuFromView(openingView, feedItem, listener);
        } else {
            hideContextMenu();
        }
    }

    private void showContextMenuFromView(View openingView, int feedItem, FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        // A view whose context is a wrapper and not the Activity fails here with
        // ClassCastException.
        Activity activity = (Activity) openingView.getContext();
        ViewGroup contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
        int menuWidth = activity.getResources().getDimensionPixelSize(R.dimen.feed_context_menu_width);

        contextMenuView = new FeedContextMenu(activity);
        contextMenuView.bindToItem(feedItem);
        contextMenuView.setOnFeedMenuItemClickListener(listener);
        // The menu is added at the root's top-left corner, and the translations below move it into
        // place.
        contentRoot.addView(contextMenuView, new FrameLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The menu's right edge lines up with the opening view's right edge, and its top with the
        // view's bottom.
        int[] openingLocation = new int[2];
        int[] rootLocation = new int[2];
        openingView.getLocationOnScreen(openingLocation);
        contentRoot.getLocationOnScreen(rootLocation);
        // Example: a view at x 900 in a root at x 0 with width 100, and a menu 300 wide, gives 900
        // + 100 - 300 = 700, so the menu spans 700 to 1000. The clamp at 0 keeps it from starting
        // left of the root.
        contextMenuView.setTranslationX(Math.max(0, openingLocation[0] - rootLocation[0] + openingView.getWidth() - menuWidth));
        // Subtracting the root's screen position turns screen coordinates into the root's own
        // coordinates, leaving out anything above the root, such as the status bar.
        contextMenuView.setTranslationY(openingLocation[1] - rootLocation[1] + openingView.getHeight());
    }

    /**
     * Removes the showing menu; does nothing when none is showing.
     */
    public void hideContextMenu() {
        if (contextMenuView != null) {
            ((ViewGroup) contextMenuView.getParent()).removeView(contextMenuView);
            contextMenuView = null;
        }
    }

    public boolean isShowContextMenu() {
        return contextMenuView != null;
    }

    /**
     * Moves a showing menu together with the list.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (contextMenuView != null) {
            // Scrolling down (positive dy) moves the menu up by the same number of pixels, so it
            // stays under its row.
            contextMenuView.setTranslationY(contextMenuView.getTranslationY() - dy);
        }
    }
}
