/*
 * Resizes a window's content child to the visible display frame while a soft keyboard or similar
 * inset changes it. The constructor takes the first child of android.R.id.content and its
 * FrameLayout params. startListening attaches a shared ResizeOnLayoutListener to that child's
 * ViewTreeObserver, and stopListening detaches it. The listener reads and writes this object's
 * fields, so they act as its shared state.
 */
package app.util2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

public class InputDialogLayoutHelper {
	public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ResizeOnLayoutListener(this);
	public final FrameLayout.LayoutParams childLayoutParams;
	public ViewGroup contentView;
	public View childView;
	public final Rect visibleFrame = new Rect();
	public ViewTreeObserver observer;
	public int lastHeight = 0;
	/**
	 * Starts false, and the listener changes heights only while a caller has set it to true.
	 */
	public boolean active;

	public InputDialogLayoutHelper(Window window) {
		this.active = false;
		// The content frame must already hold at least one child. Otherwise childView is null and
		// getLayoutParams throws. The child's params must be FrameLayout.LayoutParams, or the cast
		// throws.
		this.contentView = window.findViewById(android.R.id.content);
		this.childView = this.contentView.getChildAt(0);
		android.view.ViewGroup.LayoutParams layoutParams = this.childView.getLayoutParams();
		this.childLayoutParams = (FrameLayout.LayoutParams) layoutParams;
	}

	public void startListening() {
		if (childView != null) {
			observer = childView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(layoutListener);
		}
	}

	public void stopListening() {
		// Removing a listener from an observer that is no longer alive throws
		// IllegalStateException, so a dead observer is skipped.
		if (observer != null && observer.isAlive()) {
			observer.removeOnGlobalLayoutListener(layoutListener);
		}
	}
}
