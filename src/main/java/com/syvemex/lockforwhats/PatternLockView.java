/*
 * Records a pattern drawn over a 3 by 3 grid of dots and paints it. onTouchEvent passes each touch
 * point to hitDot, which appends the dot under the finger to the pattern list and notifies
 * listeners. onDraw reads that same list, the finger position and viewMode to paint lines and
 * dots. Cell sizes and dot centres are recomputed from the current size and padding on every call,
 * so hits and drawing agree after a resize. Listeners are called over a copy of the listener list
 * and always receive fresh lists of dots, never the view's own list.
 */
package com.syvemex.lockforwhats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvemex.lockforwhats.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots that the user joins with a finger. The grid fills the area inside the
 * padding as equal cells, one dot at the centre of each. Listeners hear about the start, each
 * added dot, the finished drawing and clearing.
 */
public class PatternLockView extends View {

    /**
     * Rows and columns per side; getDotCount returns it and PatternLockUtils uses it as the row
     * multiplier, so with 3 every dot index 0 to 8 is one digit.
     */
    private static final int SIZE = 3;
    private static final int COLOR_IDLE = Color.parseColor("#cccccc");
    private static final int COLOR_CORRECT = Color.parseColor("#16d173");
    private static final int COLOR_WRONG = Color.RED;

    /**
     * Dots in drawing order; hitDot never adds a dot already in it, so it holds at most 9.
     */
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 0 = correct, 2 = wrong; only changes the colour of the drawing
    private int viewMode = 0;
    /**
     * True from ACTION_DOWN until UP or CANCEL; only then does onDraw draw the trailing line to
     * fingerX, fingerY, the last touch point in view coordinates.
     */
    private boolean fingerDown = false;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    /** Empties the drawing, goes back to the correct mode and tells the listeners. */
    public void clearPattern() {
        pattern.clear();
        viewMode = 0;
        invalidate();
        // Iterating over a copy lets a listener add or remove listeners from inside onCleared.
        // This runs even when the pattern was already empty.
        for (PatternLockViewListener l : new ArrayList<>(listeners)) {
            l.onCleared();
        }
    }

    /**
     * The pattern is kept and only its colour changes; the next ACTION_DOWN or clearPattern sets
     * the mode back to 0.
     */
    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public int getDotCount() {
        return SIZE;
    }

    /**
     * Before layout the width is 0, and so is every cell. Example: width 300 with padding 15 on
     * each side gives 270 / 3 = 90.
     */
    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    private boolean isDrawn(int row, int column) {
        for (Dot d : pattern) {
            if (d.getRow() == row && d.getColumn() == column) {
                return true;
            }
        }
        return false;
    }

    /** Adds the dot under (x, y), if any and not yet drawn, and notifies the listeners. */
    private void hitDot(float x, float y) {
        // The hit circle is 30% of the smaller cell side, under half the distance between centres,
        // so circles never overlap and at most one dot matches. With 90px cells the radius is 27:
        // a touch 10px from a centre hits, since 100 <= 729.
        float radius = 0.3f * Math.min(cellWidth(), cellHeight());
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius && !isDrawn(r, c)) {
                    // Read before the add, so onStarted comes once, just before the first
                    // onProgress.
                    boolean first = pattern.isEmpty();
                    pattern.add(new Dot(r, c));
                    List<PatternLockViewListener> copy = new ArrayList<>(listeners);
                    if (first) {
                        for (PatternLockViewListener l : copy) {
                            l.onStarted();
                        }
                    }
                    for (PatternLockViewListener l : copy) {
                        l.onProgress(new ArrayList<>(pattern));
                    }
                    // Only the dot under this point is added; a dot the finger passes over between
                    // two events is not.
                    return;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a new touch silently drops the previous finished drawing
                pattern.clear();
                viewMode = 0;
                fingerDown = true;
                fingerX = event.getX();
                fingerY = event.getY();
                hitDot(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                hitDot(fingerX, fingerY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                fingerDown = false;
                invalidate();
                // onComplete is skipped when no dot was hit; the drawing stays on screen until the
                // next ACTION_DOWN or clearPattern.
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) {
                        l.onComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
            // Clears without calling any listener, so a listener that got onStarted and onProgress
            // gets neither onComplete nor onCleared.
            case MotionEvent.ACTION_CANCEL:
                fingerDown = false;
                pattern.clear();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets a 280dp square, otherwise take what the parent gives
        int preferred = (int) (280 * getResources().getDisplayMetrics().density);
        // resolveSize takes the parent's size for an exact spec, the smaller of preferred and the
        // limit for an at-most spec, and preferred when unspecified; at density 2, preferred is
        // 560px.
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec),
                resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int drawnColor = viewMode == 2 ? COLOR_WRONG : COLOR_CORRECT;
        // Dots are 12% of the smaller cell side and drawn ones 1.4 times that, about 17%, all
        // inside the 30% hit radius.
        float dotRadius = 0.12f * Math.min(cellWidth(), cellHeight());

        // lines from dot to dot, then to the finger while it is down
        linePaint.setColor(drawnColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1);
            Dot b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                    centerX(b.getColumn()), centerY(b.getRow()), linePaint);
        }
        if (fingerDown && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()),
                    fingerX, fingerY, linePaint);
        }

        // dots: drawn ones larger and in the mode colour
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                boolean drawn = isDrawn(r, c);
                dotPaint.setColor(drawn ? drawnColor : COLOR_IDLE);
                canvas.drawCircle(centerX(c), centerY(r),
                        drawn ? dotRadius * 1.4f : dotRadius, dotPaint);
            }
        }
    }

    /** One dot of the grid, by row and column (0 to 2). */
    public static class Dot {
        /**
         * Dot has no equals, so dots are compared by row and column, as isDrawn does.
         */
        private final int row;
        private final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
