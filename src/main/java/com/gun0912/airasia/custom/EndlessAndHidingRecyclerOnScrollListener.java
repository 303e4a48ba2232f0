/*
 * Both checks run on every onScrolled call, the direction check first and then the paging check.
 * The direction check sums into scrolledDistance only the scrolling that goes against the current
 * visibility, and flips controlsVisible once that sum passes 20 either way. The paging check
 * tracks previousTotal and a loading flag: after a request nothing more is asked until the item
 * count grows, and a count that shrinks starts again from page 1. Subclasses supply onHide, onShow
 * and onLoadMore.
 */
package com.gun0912.airasia.custom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Reports scrolling down (onHide) and up (onShow) once per change of direction, and asks for the
 * next page (onLoadMore) once per page when the last visible row nears the end of the list.
 */
public abstract class EndlessAndHidingRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Pixels scrolled in one direction before onHide or onShow is called.
     */
    private static final int HIDE_THRESHOLD = 20;
    /**
     * The next page is requested when the last visible row is this close to the end.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    private int previousTotal = 0;
    // Starts as true so nothing is requested until the first page has arrived.
    private boolean loading = true;
    private int current_page = 1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        checkHideAndShow(dy);
        checkLoadMore(recyclerView);
    }

    private void checkHideAndShow(int dy) {
        // The sum is tested before this call's dy is added, so the flip lands on the callback
        // after the threshold is crossed. With the controls shown, scrolls of 15 and 10 make 25;
        // the next callback sees 25 > 20, hides them and clears the sum.
        if (controlsVisible && scrolledDistance > HIDE_THRESHOLD) {
            controlsVisible = false;
            scrolledDistance = 0;
            onHide();
        } else if (!controlsVisible && scrolledDistance < -HIDE_THRESHOLD) {
            controlsVisible = true;
            scrolledDistance = 0;
            onShow();
        }

        // Only movement against the current state counts toward the next change.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager gives a last visible position; other managers get no paging,
        // though hiding still works.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        if (totalItemCount < previousTotal) {
            // The list was replaced by a shorter one (e.g. pull to refresh): count pages again.
            current_page = 1;
            previousTotal = totalItemCount;
            // An empty list leaves loading true, so nothing is requested until items arrive and
            // the next check clears it.
            loading = totalItemCount == 0;
        }

        if (loading && totalItemCount > previousTotal) {
            // The requested page has arrived.
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: 20 items with row 15 the last visible gives 15 + 5 >= 20, so page 2 is
        // requested; onLoadMore gets the number after the increment.
        if (!loading && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount) {
            current_page++;
            loading = true;
            onLoadMore(current_page);
        }
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onLoadMore(int current_page);
}
