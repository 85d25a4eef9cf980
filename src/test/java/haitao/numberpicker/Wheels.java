/*
 * Helper shared by the picker checks; it sends one complete touch gesture, down, ten moves and up,
 * to a single wheel view.
 */
package haitao.numberpicker;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Turns a wheel the way a finger does: down, a few moves, up. */
public class Wheels {
	public static void drag(View wheel, float rows) {
		assertTrue("the wheel is laid out", wheel.getHeight() > 0);
		// The wheel is five rows tall, so height/5 is one row; the sign is negative because moving
		// the finger up advances to later items.
		float dy = -rows * wheel.getHeight() / 5f;
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
