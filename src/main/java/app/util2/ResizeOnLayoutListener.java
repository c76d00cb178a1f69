/*
 * Global-layout callback for InputDialogLayoutHelper. On every layout pass it measures the
 * window's visible display frame. When the helper is active and the frame height has changed, it
 * sets the content child to that height and places it at that frame.
 */
package app.util2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.Logger;

public final class ResizeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final InputDialogLayoutHelper helper;

	public ResizeOnLayoutListener(InputDialogLayoutHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onGlobalLayout() {
		InputDialogLayoutHelper helper = this.helper;
		helper.contentView.getWindowVisibleDisplayFrame(helper.visibleFrame);
		int height = helper.visibleFrame.height();
		// Comparing with lastHeight stops the requestLayout below from resizing again on every
		// pass it triggers. If the keyboard shrinks the frame from 2000 to 1200, the child is
		// resized once, and the next pass at 1200 does nothing.
		if (helper.active && height != helper.lastHeight) {
			Logger.logDebug("CreateInputDialog", "ResizeChildOfContent. height=" + height);
			helper.childLayoutParams.height = height;
			View childView = helper.childView;
			Rect frame = helper.visibleFrame;
			childView.layout(frame.left, frame.top, frame.right, frame.bottom);
			helper.childView.requestLayout();
			helper.lastHeight = height;
		}
	}
}
