/*
 * Custom View that draws a list of strings as a wheel and turns finger drags into a moving
 * selected index. setData replaces the list, onDraw paints the middle item and its neighbours
 * shifted by the drag offset, and onTouchEvent steps the selection each time the offset passes
 * half a row, reporting through OnSelectListener.
 */
package haitao.numberpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel of text items; the item in the middle row is the selected one.
 */
public class ScrollerNumberPicker extends View {
	/** Rows shown; the middle one holds the selected item. */
	private static final int SHOW_COUNT = 5;

	private ArrayList<String> dataList = new ArrayList<String>();
	/**
	 * Index of the middle-row item, kept within 0..size-1 by setDefault and the touch loops; it
	 * stays 0 while the list is empty.
	 */
	private int selected = 0;
	/** How far the items follow the finger from the selected item's place, in px. */
	private float offset = 0;
	private float lastY;
	private float itemHeight;
	private Paint normalPaint;
	private Paint selectedPaint;
	private Paint linePaint;
	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context) {
		super(context);
		init();
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// With a density of 2, a row is 80px, so onMeasure asks for 5 × 80 = 400px of height.
		itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setTextSize(textSize);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint.setColor(0xFF999999);
		selectedPaint = new Paint(normalPaint);
		selectedPaint.setColor(0xFF000000);
		linePaint = new Paint();
		linePaint.setColor(0xFF1565C0);
		linePaint.setStrokeWidth(2);
	}

	public void setData(ArrayList<String> data) {
		this.dataList = data;
		selected = 0;
		offset = 0;
		invalidate();
	}

	public void setDefault(int index) {
		// For example, index 9 on a 5-item list becomes 4, and -2 becomes 0; on an empty list min
		// gives -1 and max lifts it back to 0.
		selected = Math.max(0, Math.min(index, dataList.size() - 1));
		offset = 0;
		invalidate();
	}

	public String getSelectedText() {
		return dataList.isEmpty() ? "" : dataList.get(selected);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * SHOW_COUNT), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// Half the ascent-plus-descent sum is added so that the text's visual centre, not its
		// baseline, sits on the row centre.
		float baseline = -(normalPaint.descent() + normalPaint.ascent()) / 2;
		// With SHOW_COUNT 5 this runs i from -3 to 3, one row beyond each visible edge, so items
		// sliding in during a drag are already drawn.
		for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
			int index = selected + i;
			if (index >= 0 && index < dataList.size()) {
				canvas.drawText(dataList.get(index), centerX, centerY + i * itemHeight + offset + baseline,
						i == 0 ? selectedPaint : normalPaint);
			}
		}
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				offset += event.getY() - lastY;
				lastY = event.getY();
				int last = selected;
				// Dragging down brings the items above into the middle row, up the items below.
				while (offset > itemHeight / 2 && selected > 0) {
					// With 80px rows, an offset of +130 steps up one item to 50, which is still
					// over 40, so it steps again to -30: two items for one move.
					selected--;
					offset -= itemHeight;
				}
				// At either end the loops stop stepping, so offset keeps the whole drag and the
				// items follow the finger until release resets it.
				while (offset < -itemHeight / 2 && selected < dataList.size() - 1) {
					selected++;
					offset += itemHeight;
				}
				// Fires once per move event that changed the item, even if that event stepped
				// several items.
				if (selected != last && onSelectListener != null) {
					onSelectListener.selecting(selected, getSelectedText());
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Settle on the item in the middle row.
				offset = 0;
				invalidate();
				// endSelect fires on every release, even when the selection did not change.
				if (onSelectListener != null) {
					onSelectListener.endSelect(selected, getSelectedText());
				}
				break;
		}
		// Returning true for the down event keeps the following move and up events coming to this
		// view.
		return true;
	}

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}
}
