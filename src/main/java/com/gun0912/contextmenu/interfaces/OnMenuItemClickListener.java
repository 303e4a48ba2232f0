/*
 * Callback interface that is handed the clicked item's view and its position.
 */
package com.gun0912.contextmenu.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
