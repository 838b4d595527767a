/*
 * Sets the no-payees view's top padding once, after the first global layout, from the display
 * height and the fragment root's measured height, then removes itself as a listener.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.Point;
import android.view.ViewTreeObserver;

public final class BillPayPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final BillPayExistingPayeeFragment fragment;

	public BillPayPaddingListener(BillPayExistingPayeeFragment args) {
		fragment = args;
	}

	@Override
	public final void onGlobalLayout() {
		final boolean bl = BillPayExistingPayeeFragment.noPayeeDataLoaded;

		final BillPayExistingPayeeFragment fragment = this.fragment;
		fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(BillPayPaddingListener.this);
		final Point point = new Point();
		fragment.getActivity().getWindowManager()
			.getDefaultDisplay()
			.getSize(point);
		final int windowHeight = point.y;
		final int rootHeight = fragment.rootView.getMeasuredHeight();
		// Example: display 1920 and root 1600 give a gap of 320 and padding 960 - 320 = 640. A
		// root taller than the display clamps the gap to 0, so the padding is half the display.
		int paddingBottom = Math.max(windowHeight - rootHeight, 0);
		paddingBottom = (windowHeight >> 1) - paddingBottom;
		fragment.noPayeesView.setPadding(0, paddingBottom, 0, 0);
	}
}
