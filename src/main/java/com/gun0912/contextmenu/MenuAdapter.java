/*
 * createMenuView turns each MenuObject into an inflated row that is actionBarSize tall with a
 * square icon, wires its tap and long tap to the listeners, and records it in itemViews.
 * getPosition searches that list, and the animations walk it. startAnimations first folds every
 * row to rotationX -90 and alpha 0, then plays one 80 ms animator per row in sequence, so n rows
 * take n × 80 ms (five rows take 400 ms). The listeners are read only when a row is tapped, so
 * they can be set before or after the rows are built. Rebuilding cancels any running animation and
 * drops the old rows.
 */
package com.gun0912.contextmenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gun0912.contextmenu.interfaces.OnItemClickListener;
import com.gun0912.contextmenu.interfaces.OnItemLongClickListener;
import com.gun0912.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the item rows of the context menu and plays their entry animation, one row after another.
 */
public class MenuAdapter {

    private static final int ANIMATION_DURATION_MILLIS = 80;
    /**
     * Rows start turned edge-on around their horizontal centre line and unfold to 0.
     */
    private static final float START_ROTATION_X = -90f;

    private final List<MenuObject> menuObjects;
    private final int actionBarSize;
    /**
     * Kept in the same order as menuObjects and the column's children, so an index here is also a
     * MenuObject index.
     */
    private final List<View> itemViews = new ArrayList<>();
    private AnimatorSet animatorSet;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public MenuAdapter(List<MenuObject> menuObjects, int actionBarSize) {
        this.menuObjects = menuObjects;
        this.actionBarSize = actionBarSize;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Returns the row's index in the menu, or -1 for a view that is not a row.
     */
    public int getPosition(View itemView) {
        return itemViews.indexOf(itemView);
    }

    /**
     * Builds a vertical column with one row per MenuObject, each actionBarSize tall.
     */
    public LinearLayout createMenuView(Context context) {
        cancelAnimations();
        itemViews.clear();

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);

        for (MenuObject menuObject : menuObjects) {
            View itemView = inflater.inflate(R.layout.item_context_menu, column, false);
            // The layout params exist because inflate got the column as parent with attach false;
            // the height set here overrides the layout's own.
            itemView.getLayoutParams().height = actionBarSize;

            ImageView icon = (ImageView) itemView.findViewById(R.id.context_menu_icon);
            icon.getLayoutParams().width = actionBarSize;
            icon.getLayoutParams().height = actionBarSize;
            // A resource of 0 means no icon was set, so the layout's own image stays.
            if (menuObject.getResource() != 0) {
                icon.setImageResource(menuObject.getResource());
            }

            TextView title = (TextView) itemView.findViewById(R.id.context_menu_title);
            title.setText(menuObject.getTitle());
            // An empty or null title hides the text so the row shows only the icon; the icon still
            // takes the title as its content description.
            title.setVisibility(TextUtils.isEmpty(menuObject.getTitle()) ? View.GONE : View.VISIBLE);
            icon.setContentDescription(menuObject.getTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onLongClick(v);
                    }
                    // Returning true consumes the long press, so no click follows it when the
                    // finger lifts.
                    return true;
                }
            });

            column.addView(itemView);
            itemViews.add(itemView);
        }
        return column;
    }

    /**
     * Unfolds the rows one after another, from the top row down.
     */
    public void startAnimations() {
        // Resetting first hides the rows that have not had their turn; otherwise later rows would
        // show fully until their own animator starts.
        resetAnimations();
        List<Animator> animators = new ArrayList<>();
        for (View itemView : itemViews) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(itemView,
                    PropertyValuesHolder.ofFloat(View.ROTATION_X, START_ROTATION_X, 0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
            animator.setDuration(ANIMATION_DURATION_MILLIS);
            animator.setInterpolator(new HesitateInterpolator());
            animators.add(animator);
        }
        animatorSet = new AnimatorSet();
        // Each row starts when the row above it finishes.
        animatorSet.playSequentially(animators);
        animatorSet.start();
    }

    /**
     * Stops any running animation and puts every row back to its state before the entry animation:
     * folded (rotationX -90) and transparent. The menu itself stays open.
     */
    public void resetAnimations() {
        cancelAnimations();
        for (View itemView : itemViews) {
            itemView.setRotationX(START_ROTATION_X);
            itemView.setAlpha(0f);
        }
    }

    private void cancelAnimations() {
        if (animatorSet != null) {
            // cancel leaves rows at their mid-animation values; resetAnimations sets them to the
            // folded state afterwards.
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
