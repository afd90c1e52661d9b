/*
 * Turns touch gestures into wheel movement through WheelView's static helpers: a touch during
 * scrolling stops it, a drag moves the wheel by the finger's travel, and a fling gives the
 * scroller a start position and bounds.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.raltator.whlib.wheel.WheelView;

/**
 * Gesture listener that scrolls and flings a {@link WheelView}.
 */
public class WheelGestureListener extends GestureDetector.SimpleOnGestureListener{

	final WheelView wheel;

	public WheelGestureListener(WheelView wheel){
		this.wheel = wheel;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Stops a running scroll and drops pending wheel messages so the motion does not resume.
		if (WheelView.isScrollingPerformed(this.wheel)) {
			WheelView.getScroller(this.wheel).forceFinished(true);
			WheelView.clearMessages(this.wheel);
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Start position is the absolute scroll in pixels: item 3, height 40 and offset 5 give
		// 125.
		WheelView.setLastScrollY(this.wheel, WheelView.getCurrentItem(this.wheel) * WheelView.getItemHeight(this.wheel)
				+ WheelView.getScrollingOffset(this.wheel));
		int maxY;
		if (wheel.isCyclic) {
			maxY = Integer.MAX_VALUE;
		}
		else {
			maxY = WheelView.getAdapter(this.wheel).getItemCount() * WheelView.getItemHeight(this.wheel);
		}
		int minY = this.wheel.isCyclic ? -maxY : 0;
		
		// Velocity is negated and halved, so an upward fling of -800 px/s gives +400, moving
		// toward later items.
		WheelView.getScroller(this.wheel).fling(0, WheelView.getLastScrollY(this.wheel), 0, (int)(-velocityY) / 2, 0, 0,
				minY, maxY);
		
		WheelView.setNextMessage(this.wheel, 0);
		
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		WheelView.startScrolling(this.wheel);
		WheelView.doScroll(this.wheel, (int)(-distanceY));
		return true;
	}
}
