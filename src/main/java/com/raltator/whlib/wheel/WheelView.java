/*
 * Custom view that draws adapter items as a vertical wheel of five visible rows around a centre
 * row. Touch input goes through a GestureDetector built with WheelGestureListener; the static
 * methods expose the scroll state and message control such a listener needs. doScroll moves
 * scrollingOffset and converts whole rows into changes of currentItem. animationHandler steps the
 * Scroller one message at a time; when a MESSAGE_SCROLL run ends it calls justify. justify
 * animates the leftover offset to the nearest row with MESSAGE_JUSTIFY, and finishScrolling then
 * clears the scrolling flag.
 */
package com.raltator.whlib.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import unnamed.OnWheelChangedListener;
import unnamed.OnWheelScrollListener;
import unnamed.WheelAdapter;
import unnamed.WheelGestureListener;

/**
 * 滚轮选择控件：纵向显示 adapter 的各项，拖动或快速滑动选择，停下后对齐到最近的一项。
 * 滚动状态通过静态方法提供给 WheelGestureListener。
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5; // 可见项数
	private static final int MESSAGE_SCROLL = 0; // 继续滚动
	private static final int MESSAGE_JUSTIFY = 1; // 对齐

	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * In cyclic mode doScroll keeps this below one row in size. In non-cyclic mode it can exceed a
	 * row at either end until justify pulls it back.
	 */
	private int scrollingOffset; // 当前项相对中心的像素偏移，正数表示内容下移
	private boolean isScrollingPerformed;
	/**
	 * The Scroller's Y at the previous step; handleMessage turns the Scroller's absolute position
	 * into per-step deltas.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private Paint paint;
	private int itemHeight;
	private OnWheelChangedListener changedListener;
	private OnWheelScrollListener scrollListener;

	/** 是否循环滚动 */
	public boolean isCyclic;

	private Handler animationHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// The sign is reversed: moving from 0 to 30 gives delta -30, which shifts the content
			// up by 30 px.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(WheelView.this, delta);
			}
			if (!scroller.isFinished()) {
				// Re-posting the same message keeps the current phase going one step per message
				// until the Scroller finishes.
				sendEmptyMessage(msg.what);
			} else if (msg.what == MESSAGE_SCROLL) {
				// A finished fling moves on to snapping; a finished snap ends the scroll.
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		// The row height is twice the text size. For example, at 2 px per sp the text is 36 px,
		// each row is 72 px, and onMeasure asks for 360 px of height.
		itemHeight = (int) (paint.getTextSize() * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A negative default becomes 0. An index past the end is not clamped here, and the changed
		// listener is not called, unlike in setCurrentItem.
		currentItem = adapter.getDefaultIndex() < 0 ? 0 : adapter.getDefaultIndex();
		scrollingOffset = 0;
		invalidate();
	}

	/**
	 * 选中 index 项（循环时取模，否则限制在范围内），有变化时通知 OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		int count = adapter.getItemCount();
		if (isCyclic) {
			// Java's % keeps the sign, so with 5 items -1 gives -1 and is then raised to 4, while
			// 7 gives 2.
			index %= count;
			if (index < 0) {
				index += count;
			}
		} else {
			// Without cycling, the index is clamped: with 5 items, 7 becomes 4 and -2 becomes 0.
			index = Math.max(0, Math.min(index, count - 1));
		}
		// The listener fires only on a real change; invalidate runs anyway because the offset may
		// have moved.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			if (changedListener != null) {
				changedListener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public void setOnWheelChangedListener(OnWheelChangedListener listener) {
		changedListener = listener;
	}

	public void setOnWheelScrollListener(OnWheelScrollListener listener) {
		scrollListener = listener;
	}

	public static boolean isScrollingPerformed(WheelView wheel) {
		return wheel.isScrollingPerformed;
	}

	public static Scroller getScroller(WheelView wheel) {
		return wheel.scroller;
	}

	/**
	 * Removes both message kinds, so no earlier animation chain keeps stepping the Scroller.
	 */
	public static void clearMessages(WheelView wheel) {
		wheel.animationHandler.removeMessages(MESSAGE_SCROLL);
		wheel.animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	public static void setLastScrollY(WheelView wheel, int y) {
		wheel.lastScrollY = y;
	}

	public static int getLastScrollY(WheelView wheel) {
		return wheel.lastScrollY;
	}

	public static int getCurrentItem(WheelView wheel) {
		return wheel.currentItem;
	}

	public static int getItemHeight(WheelView wheel) {
		return wheel.itemHeight;
	}

	public static int getScrollingOffset(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static WheelAdapter getAdapter(WheelView wheel) {
		return wheel.adapter;
	}

	/**
	 * Clearing first means that switching phase never leaves two chains running at once.
	 */
	public static void setNextMessage(WheelView wheel, int message) {
		clearMessages(wheel);
		wheel.animationHandler.sendEmptyMessage(message);
	}

	/**
	 * Repeated calls during one scroll notify the listener only once, until finishScrolling resets
	 * the flag.
	 */
	public static void startScrolling(WheelView wheel) {
		if (!wheel.isScrollingPerformed) {
			wheel.isScrollingPerformed = true;
			if (wheel.scrollListener != null) {
				wheel.scrollListener.onScrollingStarted(wheel);
			}
		}
	}

	/**
	 * 滚动 delta 像素（负数为向上，显示后面的项），整项的位移换算成当前项的变化
	 */
	public static void doScroll(WheelView wheel, int delta) {
		if (wheel.adapter == null || wheel.adapter.getItemCount() == 0) {
			return;
		}
		wheel.scrollingOffset += delta;
		int itemCount = wheel.adapter.getItemCount();
		// The division truncates toward zero. With itemHeight 72, an offset of 150 gives count 2,
		// selects two rows earlier and leaves an offset of 6. An offset of -100 gives count -1,
		// selects the next row and leaves -28.
		int count = wheel.scrollingOffset / wheel.itemHeight;
		int pos = wheel.currentItem - count;
		if (!wheel.isCyclic) {
			// 超出首尾时停在首尾项，多出的偏移留给对齐时回弹
			if (pos < 0) {
				count = wheel.currentItem;
				pos = 0;
			} else if (pos >= itemCount) {
				// Here count is zero or negative. With 5 items, currentItem 3 and offset -250, pos
				// 6 becomes 4 and count -1, leaving an offset of -178.
				count = wheel.currentItem - itemCount + 1;
				pos = itemCount - 1;
			}
		}
		wheel.scrollingOffset -= count * wheel.itemHeight;
		// Through setCurrentItem, cyclic positions outside the range wrap around.
		wheel.setCurrentItem(pos);
	}

	/**
	 * 滚动停止后对齐：偏移超过半项时滚到相邻项，否则回到当前项
	 */
	private void justify() {
		if (adapter == null) {
			return;
		}
		// Reset because the new Scroller run starts at y 0.
		lastScrollY = 0;
		int offset = scrollingOffset;
		// An offset beyond half a row moves to the neighbouring row, except at an end without
		// cycling. With height 72 and offset 50, the target becomes -22. The animation adds 22 px
		// to reach 72, which doScroll turns into the previous item with offset 0.
		if (offset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
			offset -= itemHeight;
		} else if (offset < -itemHeight / 2
				&& (isCyclic || currentItem < adapter.getItemCount() - 1)) {
			offset += itemHeight;
		}
		if (offset != 0) {
			// The snap animation takes 400 ms, stepped by MESSAGE_JUSTIFY.
			scroller.startScroll(0, 0, 0, offset, 400);
			setNextMessage(this, MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	private void finishScrolling() {
		// The listener is told only if a scroll was started, so a plain tap, which also ends in
		// justify, reports nothing.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			if (scrollListener != null) {
				scrollListener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If the detector does not handle the up event, the wheel snaps at once. If it does,
		// snapping is left to whatever animation it started.
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height request is five rows; the parent's spec may override either size.
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemCount();
		int center = getHeight() / 2;
		// ascent is negative, so this shifts the baseline down by half the glyph height, centring
		// the text on each row's midline.
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		// VISIBLE_ITEMS / 2 is 2, so i runs from -3 to 3: seven rows, one extra above and below
		// for rows sliding in during a scroll.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic && count > 0) {
				index %= count;
				if (index < 0) {
					index += count;
				}
			}
			// Without cycling, rows beyond either end are left blank.
			if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// The centre row, i == 0, is drawn in a different color from its neighbours.
			paint.setColor(i == 0 ? 0xff444444 : 0xff999999);
			canvas.drawText(text, getWidth() / 2f,
					center + i * itemHeight + scrollingOffset + baseline, paint);
		}
		// 选中框
		paint.setColor(0xff999999);
		// The two lines sit half a row above and below the centre and frame the selected row.
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, paint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
	}
}
