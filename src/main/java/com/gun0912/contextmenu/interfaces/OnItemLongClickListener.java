/*
 * Callback interface that is handed the view that was long-pressed.
 */
package com.gun0912.contextmenu.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onLongClick(View view);
}
