/*
 * Callback interface that is handed the view that was clicked.
 */
package com.gun0912.contextmenu.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view);
}
