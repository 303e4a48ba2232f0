/*
 * Shared abstract activity base for the app, adding nothing to LibraryActivity.
 */
package com.gun0912.airasia;

import com.gun0912.library.LibraryActivity;

public abstract class BaseActivity extends LibraryActivity {

}
