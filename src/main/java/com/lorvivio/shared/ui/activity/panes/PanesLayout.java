/*
 * Stacks full-width panes in a frame layout and slides between them horizontally. Each pane is a
 * PaneView inside its own SimpleScrollView, kept at the same position in the scrollers list, the
 * panes list and the child views; addPane and removePanes keep the three aligned. Moving forward
 * scrolls the target pane's scroller so its container fills the view and hides the panes it
 * covers. Moving back scrolls the later panes out and hides them 300 ms later. currentIndex is the
 * requested pane and completeIndex the one the panes actually reached; a request made before
 * measurement stays pending until onLayout.
 */
package com.lorvivio.shared.ui.activity.panes;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.UiUtils;
import com.lorvivio.shared.ui.widget.WindowInsetsFrameLayout;

import java.util.ArrayList;

public class PanesLayout extends WindowInsetsFrameLayout
{

	/**
	 * Size inside the padding, recorded in onMeasure and read by each PaneView to size its parts;
	 * zero before the first measure, which scrollEverything treats as not laid out yet.
	 */
	private int parentWidth;
	private int parentHeight;

	/**
	 * Pane last requested; -1 means none.
	 */
	private int currentIndex = -1;
	/**
	 * Pane the scroll and visibility changes were last applied for; -1 before the first, which is
	 * why onLayout then applies without animation.
	 */
	private int completeIndex = -1;
	/**
	 * True while currentIndex has not been applied yet, so onLayout retries it.
	 */
	private boolean indexChanged;

	/**
	 * Runs the delayed hide tasks; each new move clears all of them so a pane about to be shown is
	 * not hidden by a stale task.
	 */
	private Handler handler = new Handler();
	private Runnable runnable;
	private ArrayList<SimpleScrollView> scrollers = new ArrayList<SimpleScrollView>();
	private ArrayList<PaneView> panes = new ArrayList<PaneView>();

	public PanesLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PanesLayout(Context context)
	{
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// These must be set before super.onMeasure, because measuring the children runs
		// PaneView.onMeasure, which reads them.
		parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		parentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// apply an index change that was deferred until the layout was known
		if (indexChanged && scrollEverything(currentIndex, completeIndex != -1))
		{
			completeIndex = currentIndex;
			indexChanged = false;
		}

	}

	private int clampIndex(int index)
	{
		if (index < 0)
			index = 0;

		// Clamps into 0..size-1; with no scrollers the result is -1.
		return index > scrollers.size() - 1 ? scrollers.size() - 1 : index;
	}

	private void scrollHelper(SimpleScrollView scroller, int position, boolean smooth)
	{
		if (smooth)
			scroller.smoothScrollTo(position, 0);
		else scroller.scrollTo(position, 0);
	}

	/**
	 * Applies index to the panes and returns true when done, or false when it must wait (no width
	 * yet, or a null pane) so callers keep the change pending. Example going forward:
	 * completeIndex 1 to index 3 shows pane 3, scrolls it to parentWidth and hides panes 2 and 1.
	 */
	private boolean scrollEverything(int index, boolean smooth)
	{
		// defer until layout has happened
		if (parentWidth <= 0)
			return false;

		// moving forward
		if (index > completeIndex)
		{
			// remove any callbacks that might be hiding any of the panes
			handler.removeCallbacksAndMessages(null);

			PaneView currentPane = panes.get(index);
			SimpleScrollView currentScroller = scrollers.get(index);

			if (currentPane == null)
				return false;

			// make sure the pane is showing so we can actually scroll to the position
			currentPane.setVisibility(View.VISIBLE);

			// scroll this pane into view
			scrollHelper(currentScroller, parentWidth, smooth);

			// From -1 this clamps to 0, so a first move to index 2 hides panes 1 and 0.
			int first = clampIndex(completeIndex);

			// if we're animating this, we'll need to hide the previous panes after the scrolling animation is done
			// if we're not animating, we'll hide them immediately
			if (smooth)
			{
				for (int i = index - 1; i >= first; i--)
				{
					final PaneView pane = panes.get(i);
					runnable = new Runnable()
					{
						@Override
						public void run()
						{
							pane.setVisibility(View.INVISIBLE);
							runnable = null;
						}
					};

					// The 300 ms delay keeps the covered panes visible behind the sliding pane
					// while it animates.
					handler.postDelayed(runnable, 300);
				}
			}
			else
			{
				for (int i = index - 1; i >= first; i--)
				{
					panes.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}
		// moving back
		else if (index < completeIndex)
		{
			// remove any callbacks that might be hiding any of the panes
			handler.removeCallbacksAndMessages(null);

			// no pane remains to be shown
			if (index < 0)
				return true;

			// hide everything to the right of the index panel because we're moving back
			PaneView currentPane = panes.get(index);
			SimpleScrollView currentScroller = scrollers.get(index);

			currentPane.setVisibility(View.VISIBLE);

			// The pane being returned to is put in place at once since it lies under the panes
			// that slide away; if completeIndex is past the pane count, as after removePanes, the
			// method stops after this.
			scrollHelper(currentScroller, parentWidth, false);

			// shift all panes from the one after the index up to the completeIndex
			if (completeIndex >= panes.size())
				return true;

			// Each later pane scrolls to 0, which brings its padding instead of its container into
			// view, and is hidden 300 ms later.
			for (int i = index + 1; i <= completeIndex; i++)
			{
				SimpleScrollView scroller = scrollers.get(i);
				final PaneView pane = panes.get(i);

				// make sure it's visible
				pane.setVisibility(View.VISIBLE);
				scrollHelper(scroller, 0, smooth);

				runnable = new Runnable()
				{
					@Override
					public void run()
					{
						pane.setVisibility(View.INVISIBLE);
						runnable = null;
					}
				};

				handler.postDelayed(runnable, 300);
			}

		}

		return true;
	}

	/**
	 * Moves to the given index smoothly
	 */
	public void moveToIndex(int index)
	{
		// Equal requests return early, so a pending setIndex to the same index is left for
		// onLayout to apply.
		if (currentIndex == index)
			return;

		indexChanged = true;
		currentIndex = index;

		// Tries at once with animation; on false the change stays pending for onLayout.
		if (scrollEverything(index, true))
		{
			completeIndex = currentIndex;
			indexChanged = false;
		}
	}

	/**
	 * Sets the given index; the panes are moved on the next layout
	 */
	public void setIndex(int index)
	{
		if (currentIndex == index)
			return;

		indexChanged = true;
		currentIndex = index;
	}

	public int getCurrentIndex()
	{
		return currentIndex;
	}

	public int getNumPanes()
	{
		return panes.size();
	}

	public PaneView getPane(int index)
	{
		if (index < panes.size() && index >= 0)
			return panes.get(index);
		else return null;
	}

	public PaneView addPane()
	{
		int index = panes.size();

		SimpleScrollView scroller = new SimpleScrollView(getContext());
		scrollers.add(scroller);

		// The pane's position fixes its container id, which is how fragments are found again.
		PaneView paneView = new PaneView(getContext(), index);
		panes.add(paneView);

		scroller.addView(paneView);

		// Inserted at the same position as in the lists so removeViewAt can use the list index.
		addView(scroller, index);

		return paneView;
	}

	public ArrayList<PaneView> removePanes(int index)
	{
		ArrayList<PaneView> removed = new ArrayList<PaneView>();
		// Removes from the end back to index, so the returned list is in reverse order; a negative
		// index removes every pane.
		for (int i = scrollers.size() - 1; i >= index && i >= 0; i--)
		{
			scrollers.remove(i);
			PaneView view = panes.remove(i);
			removed.add(view);
			removeViewAt(i);
		}

		// If the current pane was removed, moves to the one before; e.g. three panes at current 2,
		// removePanes(1) leaves one pane and moves to 0, where scrollEverything shows pane 0 and
		// stops because completeIndex 2 is past the pane count.
		if (index <= currentIndex)
		{
			moveToIndex(index - 1);
		}

		return removed;
	}

	public boolean onBackPressed()
	{
		// Uses completeIndex, the pane actually shown, not a pending request; returns false at
		// pane 0 or with no pane shown.
		int index = completeIndex - 1;

		if (index < 0)
			return false;

		moveToIndex(index);

		return true;
	}

	/**
	 * Lays out one pane as padding, left shadow, content container, right shadow and trailing
	 * padding in a row, so scrolling its scroller slides the container in or out.
	 */
	public class PaneView extends LinearLayout
	{
		public int index;
		public int containerWidth;
		public View leftShadow;

		private View startPadding;
		private View rightShadow;
		private View endPadding;

		private ViewGroup container;

		public PaneView(Context context, int index)
		{
			super(context);

			this.index = index;

			setOrientation(HORIZONTAL);
			setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

			startPadding = new View(context);
			startPadding.setVisibility(View.INVISIBLE);
			leftShadow = new View(context);
			leftShadow.setBackgroundResource(R.drawable.shadow_left);
			addView(startPadding);
			addView(leftShadow);

			container = new WindowInsetsFrameLayout(context);
			// Ids count down from Integer.MAX_VALUE by pane index, so each position gets the same
			// id after recreation, and the delegates pass it to the fragment manager.
			container.setId(Integer.MAX_VALUE - this.index);
			// Clickable so touches on the container are consumed by it rather than reaching panes
			// beneath.
			container.setClickable(true);

			addView(container);

			rightShadow = new View(context);
			rightShadow.setBackgroundResource(R.drawable.shadow_right);
			endPadding = new View(context);
			endPadding.setVisibility(View.INVISIBLE);
			addView(rightShadow);
			addView(endPadding);
		}

		public int getInnerId()
		{
			return container.getId();
		}

		public ViewGroup getInner()
		{
			return container;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			int shadowSize = UiUtils.dpToPx(6.0f);
			// Start padding plus left shadow add up to parentWidth, so the container starts at x =
			// parentWidth; e.g. parentWidth 1080 with an 18 px shadow gives 1062 + 18 = 1080, the
			// position scrollEverything scrolls to.
			startPadding.measure(MeasureSpec.makeMeasureSpec(parentWidth - shadowSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
			leftShadow.measure(MeasureSpec.makeMeasureSpec(shadowSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
			containerWidth = parentWidth;
			container.measure(MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
			rightShadow.measure(MeasureSpec.makeMeasureSpec(shadowSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
			endPadding.measure(MeasureSpec.makeMeasureSpec(parentWidth - containerWidth - shadowSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
			// Asks for twice the available width, resolved against the spec.
			setMeasuredDimension(resolveSize(parentWidth * 2, widthMeasureSpec), resolveSize(parentHeight, heightMeasureSpec));
		}
	}

}
