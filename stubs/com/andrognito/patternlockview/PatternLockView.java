// Stand-in for PatternLockView (com.andrognito.patternlockview), written for this app: a small
// working 3x3 pattern view.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots joined by dragging a finger over them. A new touch starts a new pattern; the
 * drawn one stays on screen until then or until clearPattern().
 */
public class PatternLockView extends View {
    /**
     * The grid is fixed at 3x3 here; the library takes the dot count from an attribute or from
     * setDotCount.
     */
    private static final int SIZE = 3;
    private static final Dot[][] DOTS = new Dot[SIZE][SIZE];

    static {
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                DOTS[row][column] = new Dot(row, column);
            }
        }
    }

    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        // attrs go only to View; unlike the library, this stub reads no colours, sizes or dot
        // count from the layout.
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setAlpha(160);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /**
     * Listeners can only be added here; the library also has removePatternLockListener.
     */
    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A fast stroke may pass a dot between two reported points.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addDotAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.getColumn()), centerY(from.getRow()),
                    centerX(to.getColumn()), centerY(to.getRow()), pathPaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), fingerX, fingerY,
                    pathPaint);
        }
        float radius = cellSize() * 0.08f;
        for (Dot[] row : DOTS) {
            for (Dot dot : row) {
                canvas.drawCircle(centerX(dot.getColumn()), centerY(dot.getRow()),
                        pattern.contains(dot) ? radius * 2 : radius, dotPaint);
            }
        }
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float centerX(int column) {
        return (getWidth() - cellSize() * SIZE) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * SIZE) / 2 + cellSize() * (row + 0.5f);
    }

    /**
     * Adds the dot under the point, if any and not yet used. A dot passed over on a straight
     * line between the last dot and this one is added first.
     */
    private void addDotAt(float x, float y) {
        Dot dot = null;
        for (Dot[] row : DOTS) {
            for (Dot candidate : row) {
                if (Math.hypot(x - centerX(candidate.getColumn()), y - centerY(candidate.getRow()))
                        < cellSize() * 0.3f) {
                    dot = candidate;
                }
            }
        }
        if (dot == null || pattern.contains(dot)) {
            return;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int rowGap = dot.getRow() - last.getRow();
            int columnGap = dot.getColumn() - last.getColumn();
            if (rowGap % 2 == 0 && columnGap % 2 == 0) {
                Dot middle = DOTS[last.getRow() + rowGap / 2][last.getColumn() + columnGap / 2];
                if (!pattern.contains(middle)) {
                    addDot(middle);
                }
            }
        }
        addDot(dot);
    }

    private void addDot(Dot dot) {
        if (pattern.isEmpty()) {
            for (PatternLockViewListener listener : listeners) {
                listener.onStarted();
            }
        }
        pattern.add(dot);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(new ArrayList<>(pattern));
        }
    }

    /**
     * One dot of the grid; its id counts the dots row by row from 0 at the top left.
     */
    public static class Dot {
        private final int row;
        private final int column;

        /**
         * Dots can't be made from outside here; the library's Dot also offers the static
         * Dot.of(row, column), which this stub lacks.
         */
        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * SIZE + column;
        }
    }
}
