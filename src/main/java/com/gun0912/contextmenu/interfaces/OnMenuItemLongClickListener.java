/*
 * Callback interface that is handed the long-pressed item's view and its position.
 */
package com.gun0912.contextmenu.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener {
    void onMenuItemLongClick(View clickedView, int position);
}
