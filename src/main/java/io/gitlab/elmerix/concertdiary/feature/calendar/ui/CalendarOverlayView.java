package io.gitlab.elmerix.concertdiary.feature.calendar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

// Overlay     => Additional element to be drawn on top of another element
// Calendar    => Grid built by a GridView with a ListAdapter
// ListAdapter => Manage the behaviour of list items inside a ListView
public class CalendarOverlayView extends View {

    private final Paint dotPaint;
    private final Paint highlightPaint;
    private final Map<String, ?> eventMap;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The map is held by reference; later changes show only on the next draw.
     */
    public CalendarOverlayView(Context context, AttributeSet attrs, Map<String, ?> eventMap) {
        super(context, attrs);
        this.eventMap = eventMap;

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.RED);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.parseColor("#33FFEB3B")); // Semi-transparent yellow
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (eventMap == null || eventMap.isEmpty()) return;

        int width = getWidth();
        int height = getHeight();
        int cols = 7;
        int rows = 6;
        // Integer division drops the remainder; a width of 1080 gives 154 px columns and leaves 2
        // px unused.
        int cellWidth = width / cols;
        int cellHeight = height / rows;

        // Cell position counter
        int index = 0;

        // Search for date-keyed dots to be displayed on calendar
        for (Map.Entry<String, ?> entry : eventMap.entrySet()) {
            try {
                // A key not in yyyy-MM-dd form makes parse throw, so it is skipped below and takes
                // no cell.
                if (dateFormat.parse(entry.getKey()) == null) continue;

                int col = index % cols;
                int row = index / cols;

                float left = col * cellWidth;
                float top = row * cellHeight;
                float right = left + cellWidth;
                float bottom = top + cellHeight;

                // Highlight background of the day
                canvas.drawRect(left, top, right, bottom, highlightPaint);

                // Draw red dot at the bottom center of each day
                canvas.drawCircle(left + cellWidth / 2f, bottom - 15, 8f, dotPaint);

                index++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
