package com.gun0912.airasia.feed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gun0912.airasia2.R;

/**
 * Shows at most one FeedContextMenu at a time, laid over the activity's content root next to the
 * view that opened it.
 */
public class FeedContextMenuManager implements View.OnAttachStateChangeListener {

    private static FeedContextMenuManager instance;

    private FeedContextMenu contextMenuView;

    public static FeedContextMenuManager getInstance() {
        if (instance == null) {
            instance = new FeedContextMenuManager();
        }
        return instance;
    }

    private FeedContextMenuManager() {
    }

    /**
     * Hides the menu when one is showing, whichever row opened it; otherwise shows a new one for
     * feedItem below the opening view.
     */
    public void toggleContextMenuFromView(View openingView, int feedItem, FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        forgetStaleMenu();
        if (contextMenuView != null && findActivity(contextMenuView.getContext()) != findActivity(openingView.getContext())) {
            // A menu left on another screen does not count as showing on this one.
            hideContextMenu();
        }
        if (contextMenuView == null) {
            showContextMenuFromView(openingView, feedItem, listener);
        } else {
            hideContextMenu();
        }
    }

    private void showContextMenuFromView(View openingView, int feedItem, FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        Activity activity = findActivity(openingView.getContext());
        if (activity == null) {
            return;
        }
        ViewGroup contentRoot = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        FeedContextMenu menu = new FeedContextMenu(activity);
        menu.bindToItem(feedItem);
        menu.setOnFeedMenuItemClickListener(listener);
        int menuWidth = activity.getResources().getDimensionPixelSize(R.dimen.feed_context_menu_width);
        menu.measure(View.MeasureSpec.makeMeasureSpec(menuWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int menuHeight = menu.getMeasuredHeight();

        contentRoot.addView(menu, new FrameLayout.LayoutParams(menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        contextMenuView = menu;
        menu.addOnAttachStateChangeListener(this);

        // Positions are relative to the content root: the menu's right edge lines up with the
        // opening view's right edge, and its top with the view's bottom.
        int[] openingLocation = new int[2];
        int[] rootLocation = new int[2];
        openingView.getLocationOnScreen(openingLocation);
        contentRoot.getLocationOnScreen(rootLocation);
        int left = openingLocation[0] - rootLocation[0] + openingView.getWidth() - menuWidth;
        int top = openingLocation[1] - rootLocation[1] + openingView.getHeight();
        boolean below = true;

        int rootWidth = contentRoot.getWidth();
        int rootHeight = contentRoot.getHeight();
        if (rootHeight > 0 && top + menuHeight > rootHeight) {
            // Not enough room below: open above the view instead.
            top = openingLocation[1] - rootLocation[1] - menuHeight;
            below = false;
        }
        if (rootWidth > 0) {
            left = Math.min(left, rootWidth - menuWidth);
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        menu.setTranslationX(left);
        menu.setTranslationY(top);

        // Grows out of the corner nearest the opening view. The menu is already in place, so the
        // state does not depend on the animation running.
        menu.setPivotX(menuWidth);
        menu.setPivotY(below ? 0 : menuHeight);
        menu.setScaleX(0.1f);
        menu.setScaleY(0.1f);
        menu.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
    }

    /**
     * Removes the showing menu; does nothing when none is showing.
     */
    public void hideContextMenu() {
        FeedContextMenu menu = contextMenuView;
        contextMenuView = null;
        if (menu != null) {
            menu.removeOnAttachStateChangeListener(this);
            menu.animate().cancel();
            ViewGroup parent = (ViewGroup) menu.getParent();
            if (parent != null) {
                parent.removeView(menu);
            }
        }
    }

    public boolean isShowContextMenu() {
        forgetStaleMenu();
        return contextMenuView != null;
    }

    /**
     * Moves a showing menu together with the list.
     */
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (contextMenuView != null) {
            contextMenuView.setTranslationY(contextMenuView.getTranslationY() - dy);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // The activity's window went away (e.g. the activity was destroyed): forget its menu.
        if (v == contextMenuView) {
            contextMenuView.removeOnAttachStateChangeListener(this);
            contextMenuView = null;
        }
    }

    /**
     * Drops a menu whose activity is finishing or destroyed.
     */
    private void forgetStaleMenu() {
        if (contextMenuView != null) {
            Activity activity = findActivity(contextMenuView.getContext());
            if (activity == null || activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                hideContextMenu();
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
