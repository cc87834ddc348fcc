package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Listens for touch events outside the material alert dialog by listening to touch events on its
 * parent window.
 */
public class OutsideTouchListener implements View.OnTouchListener {
	public final Dialog dialog;
	public final int left;
	public final int top;
	public final int touchSlop;

	/**
	 * Only the left and top insets are kept, since only they shift the content view's origin. The
	 * touch slop is scaled for screen density and read once, here.
	 */
	public OutsideTouchListener(Dialog dialog, Rect initialBackgroundInsets) {
		this.dialog = dialog;
		this.left = initialBackgroundInsets.left;
		this.top = initialBackgroundInsets.top;
		this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
	}

	@Override
	public boolean onTouch(View parent, MotionEvent motionEvent) {
		View materialDialog = parent.findViewById(android.R.id.content);

		// Translate the material dialog's bounds on the screen to account for its margin inset.
		final int dialogLeft = materialDialog.getLeft() + left;
		final int dialogRight = dialogLeft + materialDialog.getWidth();
		final int dialogTop = materialDialog.getTop() + top;
		final int dialogBottom = dialogTop + materialDialog.getHeight();

		RectF window = new RectF(dialogLeft, dialogTop, dialogRight, dialogBottom);

		// If the touch event is not inside the material dialog, forward a copy of it to the dialog.
		if (!window.contains(motionEvent.getX(), motionEvent.getY())) {
			MotionEvent newEvent = MotionEvent.obtain(motionEvent);

			// An up event outside the dialog is turned into an outside event.
			if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
				newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
			}

			// Below API 28, send it as a down event placed just beyond the window touch slop.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
				newEvent.setAction(MotionEvent.ACTION_DOWN);
				// This replaces any ACTION_OUTSIDE set above. With a slop of 8 the point is (-9,
				// -9), one pixel past the slop beyond the top-left corner.
				newEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
			}

			parent.performClick();
			return dialog.onTouchEvent(newEvent);
		}

		// Touches inside the dialog return false, so the parent handles them as usual.
		return false;
	}
}
