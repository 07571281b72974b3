/*
 * A full-size TouchGrid view is inserted as the first child of the touchArea frame, so the frame's
 * other children draw over it. Every touch point, including the samples batched into a move event,
 * is mapped to one of the 60 cells, and each cell is marked once, redrawn and counted on screen.
 * The shared stored flag lets the result go out at most once: either when the last cell is reached
 * (good, and the activity then finishes) or from onDestroy after a partial run.
 */
package com.belvelor.phonedetectlib.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.result.PartResultScreenTouch;

/**
 * Touch check (touch row): the screen is split into a grid and each cell turns green when a finger
 * passes over it. All cells reached: the touch screen is good ("SCREEN_TOUCH", state 0). Leaving
 * after some cells but not all: a part of the screen did not take touches (state 1). Leaving
 * without touching stores nothing.
 */
public class TestTouchScreenActivityImpl extends BaseImpl {
	private static final int COLS = 6;
	private static final int ROWS = 10;

	private TouchGrid grid;
	private TextView countText;
	private boolean stored = false;

	@Override
	public void onCreate(Activity a) {
		super.onCreate(a);
		// The grid must exist before showCount runs, because showCount reads grid.hits.
		grid = new TouchGrid(a);
		((FrameLayout) a.findViewById(R.id.touchArea)).addView(grid, 0, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		countText = (TextView) a.findViewById(R.id.touchCount);
		showCount();
	}

	private void showCount() {
		// Fills the format string with hits and total, e.g. 12 and 60.
		countText.setText(activity.getString(R.string.s_touch_count, grid.hits, COLS * ROWS));
	}

	private void store(boolean touchBad) {
		stored = true;
		PartResultScreenTouch result = new PartResultScreenTouch();
		result.setHasTouchBad(touchBad);
		storeResult(result);
	}

	@Override
	public void onDestroy() {
		// After a full grid, stored is already true, so the destroy that follows finish() does not
		// overwrite the good result with a bad one.
		if (!stored && grid.hits > 0) {
			store(true);
		}
	}

	private class TouchGrid extends View {
		/**
		 * Cells are row-major: index = row * COLS + col.
		 */
		private final boolean[] hit = new boolean[COLS * ROWS];
		private int hits = 0;
		private final Paint paint = new Paint();

		TouchGrid(Context c) {
			super(c);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			for (int p = 0; p < e.getPointerCount(); p++) {
				// Historical samples are marked too, so a fast swipe does not skip the cells
				// between two events.
				for (int h = 0; h < e.getHistorySize(); h++) {
					mark(e.getHistoricalX(p, h), e.getHistoricalY(p, h));
				}
				mark(e.getX(p), e.getY(p));
			}
			return true;
		}

		private void mark(float x, float y) {
			// Example: x = 500 on a 1080 px wide view gives (int)(3000 / 1080) = 2; x at or past
			// the right edge gives 6, which is rejected below.
			int col = (int) (x * COLS / getWidth());
			int row = (int) (y * ROWS / getHeight());
			// Once stored is set, no more cells are taken; an already hit cell does not count
			// twice.
			if (stored || col < 0 || col >= COLS || row < 0 || row >= ROWS || hit[row * COLS + col]) {
				return;
			}
			hit[row * COLS + col] = true;
			hits++;
			invalidate();
			showCount();
			if (hits == hit.length) {
				store(false);
				activity.finish();
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Cell size in pixels, e.g. 1080 / 6 = 180 wide.
			float w = getWidth() / (float) COLS, h = getHeight() / (float) ROWS;
			for (int i = 0; i < hit.length; i++) {
				// Example: i = 13 gives column 1 and row 2.
				float left = (i % COLS) * w, top = (i / COLS) * h;
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(hit[i] ? Color.rgb(0x3C, 0xB3, 0x71) : Color.rgb(0xEE, 0xEE, 0xEE));
				canvas.drawRect(left, top, left + w, top + h, paint);
				// The grey outline is drawn over the fill so the cell borders stay visible.
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.GRAY);
				canvas.drawRect(left, top, left + w, top + h, paint);
			}
		}
	}
}
