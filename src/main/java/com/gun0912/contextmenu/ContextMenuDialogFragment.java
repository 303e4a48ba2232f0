/*
 * newInstance stores the MenuParams in the arguments Bundle so they survive recreation, and
 * getMenuParams reads them back or falls back to defaults. onCreateView builds a full-screen
 * FrameLayout, has the MenuAdapter build the column of rows, pins it to the top right and starts
 * the unfold animation. The fragment is the adapter's click and long-click listener. It turns the
 * tapped row into its index with getPosition and passes that to the host activity when the
 * activity implements the matching interface, then always closes. onStart stretches the dialog
 * window to full screen.
 */
package com.gun0912.contextmenu;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gun0912.contextmenu.interfaces.OnItemClickListener;
import com.gun0912.contextmenu.interfaces.OnItemLongClickListener;
import com.gun0912.contextmenu.interfaces.OnMenuItemClickListener;
import com.gun0912.contextmenu.interfaces.OnMenuItemLongClickListener;

/**
 * Full-screen transparent dialog with a column of menu rows at the top right. A tap or long tap on
 * a row is passed to the host activity with the row's index, then the menu closes itself.
 */
public class ContextMenuDialogFragment extends DialogFragment implements OnItemClickListener, OnItemLongClickListener {

    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();
    private static final String ARG_MENU_PARAMS = "menu_params";

    /**
     * Built once per fragment instance, so getPosition searches the same row list that
     * createMenuView filled.
     */
    private MenuAdapter adapter;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        Bundle args = new Bundle();
        // putSerializable needs MenuParams and every MenuObject in it to be Serializable.
        args.putSerializable(ARG_MENU_PARAMS, menuParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent activity theme is not floating, so the window fills the screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows handle their own taps, so only taps outside the column reach here.
                if (getMenuParams().isClosableOutside()) {
                    close();
                }
            }
        });

        MenuAdapter menuAdapter = getAdapter();
        menuAdapter.setOnItemClickListener(this);
        menuAdapter.setOnItemLongClickListener(this);
        LinearLayout column = menuAdapter.createMenuView(getActivity());
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        menuAdapter.startAnimations();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The dialog and its window exist by onStart, so the window can be resized here.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public MenuAdapter getAdapter() {
        // The field is not saved, so a recreated fragment builds a new adapter from its arguments.
        if (adapter == null) {
            MenuParams menuParams = getMenuParams();
            adapter = new MenuAdapter(menuParams.getMenuObjects(), menuParams.getActionBarSize());
        }
        return adapter;
    }

    private MenuParams getMenuParams() {
        MenuParams menuParams = getArguments() == null ? null : (MenuParams) getArguments().getSerializable(ARG_MENU_PARAMS);
        // Missing arguments give an empty menu: no rows, row height 0 and no closing from outside.
        return menuParams == null ? new MenuParams() : menuParams;
    }

    @Override
    public void onClick(View view) {
        // The index is -1 only for a view that is not one of this adapter's rows.
        if (getActivity() instanceof OnMenuItemClickListener) {
            ((OnMenuItemClickListener) getActivity()).onMenuItemClick(view, getAdapter().getPosition(view));
        }
        close();
    }

    @Override
    public void onLongClick(View view) {
        if (getActivity() instanceof OnMenuItemLongClickListener) {
            ((OnMenuItemLongClickListener) getActivity()).onMenuItemLongClick(view, getAdapter().getPosition(view));
        }
        close();
    }

    private void close() {
        // The host may have left its resumed state while handling the tap, e.g. by opening a screen.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
