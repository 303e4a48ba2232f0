/* Stand-in for the MaterialMenu library's MaterialMenuDrawable: draws a burger or arrow icon with plain lines; state changes are not animated. */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    /**
     * Only BURGER and ARROW exist in this stub; the library's IconState also has X and CHECK.
     */
    public enum IconState {
        BURGER, ARROW
    }

    public enum Stroke {
        /**
         * THIN is the only stroke here; the library also offers REGULAR and EXTRA_THIN.
         */
        THIN(2);

        final int widthDp;

        Stroke(int widthDp) {
            this.widthDp = widthDp;
        }
    }

    private static final int SIZE_DP = 24;

    // Lines as x1, y1, x2, y2 on a 24 x 24 grid.
    private static final float[] BURGER_LINES = {3, 6, 21, 6, 3, 12, 21, 12, 3, 18, 21, 18};
    private static final float[] ARROW_LINES = {4, 12, 20, 12, 4, 12, 11, 5, 4, 12, 11, 19};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] points = new float[12];
    private final int size;
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(SIZE_DP * density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.widthDp * density);
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    public IconState getIconState() {
        return iconState;
    }

    @Override
    public void draw(Canvas canvas) {
        float[] lines = iconState == IconState.ARROW ? ARROW_LINES : BURGER_LINES;

        // The 24 x 24 grid is scaled to the smaller side of the bounds and centred in them.
        Rect bounds = getBounds();
        float unit = Math.min(bounds.width(), bounds.height()) / (float) SIZE_DP;
        float left = bounds.exactCenterX() - SIZE_DP / 2f * unit;
        float top = bounds.exactCenterY() - SIZE_DP / 2f * unit;
        for (int i = 0; i < lines.length; i += 2) {
            points[i] = left + lines[i] * unit;
            points[i + 1] = top + lines[i + 1] * unit;
        }
        canvas.drawLines(points, 0, lines.length, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
