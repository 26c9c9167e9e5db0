/*
 * Decides whether a view should count as hidden. It first requires the view's global visible
 * rectangle to have non-negative edges, a measured size of at least 10x10 and full coverage of
 * that measured size. It then walks up the parent chain, reporting the view as covered if an
 * ancestor is not VISIBLE or if a sibling drawn later at any level overlaps it, using
 * getChildIndex to find where that sibling scan starts.
 */
package com.jalvelio.adsdk.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 工具类 判断view是否暴露在窗口上
 * 
 */
public class DisplayUtils {

	public static boolean isViewCovered(final View view) {

		View currentView = view;

		Rect currentViewRect = new Rect();
		boolean partVisible = currentView.getGlobalVisibleRect(currentViewRect);
		int totalHeight = currentViewRect.bottom - currentViewRect.top;
		int totalWidth = currentViewRect.right - currentViewRect.left;
		// For example, a 100x50 view clipped to a 100x30 visible rect fails the height test and
		// counts as covered.
		boolean totalViewVisible = (currentViewRect.bottom >= 0)
				&& (currentViewRect.top >= 0)
				&& (currentViewRect.right >= 0)
				&& (currentViewRect.left >= 0)
				&& (currentView.getMeasuredHeight() >= 10)
				&& (currentView.getMeasuredWidth() >= 10)
				&& partVisible
				&& (totalHeight >= currentView.getMeasuredHeight())
				&& (totalWidth >= currentView.getMeasuredWidth());

		if (totalViewVisible) {

			ViewParent current = currentView.getParent();
			while (current instanceof ViewGroup) {
				ViewGroup currentParent = (ViewGroup) current;
				// Any ancestor that is not VISIBLE makes the view count as covered.
				if (currentParent.getVisibility() != View.VISIBLE) {
					return true;
				}

				int start = getChildIndex(currentView, currentParent);

				// Only children after the current branch are scanned, since later children draw on
				// top; if the child is not found, start equals the child count and nothing is
				// scanned.
				for (int i = start + 1, isSize = currentParent.getChildCount(); i < isSize; i++) {
					Rect viewRect = new Rect();
					// The passed-in view's rectangle is used at every level, so a later sibling of
					// any ancestor that overlaps it counts as covering.
					view.getGlobalVisibleRect(viewRect);

					View otherView = currentParent.getChildAt(i);
					Rect otherViewRect = new Rect();
					otherView.getGlobalVisibleRect(otherViewRect);

					if (Rect.intersects(viewRect, otherViewRect)) {
						return true;
					}

				}

				// Moving one level up lets the next pass check this parent's later siblings.
				currentView = currentParent;

				current = currentView.getParent();

			}

		} else {
			return true;
		}
		return false;
	}

	// 返回child在parent中的位置，找不到时返回子View数量
	private static int getChildIndex(View child, ViewGroup parent) {
		// Starting at the child count means a missing child yields an index past the last child.
		int index = parent.getChildCount();
		for (int i = 0, isSize = parent.getChildCount(); i < isSize; i++) {
			View childView = parent.getChildAt(i);
			if (childView == child) {
				index = i;
				break;
			}
		}

		return index;
	}
}
