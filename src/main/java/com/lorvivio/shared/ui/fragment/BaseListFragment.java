/*
 * Base for list screens. It binds the list, the progress container, the list container and an
 * empty view from the inflated layout, switches between progress and list, and forwards item
 * clicks to onListItemClick. ensureList binds the views lazily on first need (from onViewCreated
 * or any list getter), and onDestroyView drops them so the next view is bound again. An adapter
 * set before the view exists waits in mAdapter and is attached once the list is bound; until an
 * adapter arrives, the progress indicator shows. An optional header sits above the list either as
 * a sticky view or as a quick-return view that slides away on scroll, with a spacer list header
 * reserving its space.
 */
package com.lorvivio.shared.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.fragment.quickreturn.QuickReturnListViewOnScrollListener;
import com.lorvivio.shared.ui.fragment.quickreturn.QuickReturnViewType;

public abstract class BaseListFragment extends BaseFragment {

	public enum HeaderType {
		QUICK_RETURN, STICKY
	}

	/**
	 * The Handler is bound to the looper of the thread that constructs the fragment. The focus
	 * request is posted through it so it runs after the current message, not during binding.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Posted by ensureList and removed in onDestroyView, so it never runs after mList has been
	 * cleared.
	 */
	private final Runnable mRequestFocus = new Runnable() {
		@Override
		public void run() {
			mList.focusableViewAvailable(mList);
		}
	};

	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			onListItemClick((ListView) parent, v, position, id);
		}
	};

	/**
	 * The view fields are valid only between ensureList and onDestroyView. mAdapter and mEmptyText
	 * outlive the view and are applied again when the next view is bound.
	 */
	ListAdapter mAdapter;
	protected ListView mList;
	TextView mEmptyTitleTextView;
	TextView mEmptyDescrTextView;
	CharSequence mEmptyText;
	View mEmptyView;
	View mProgressContainer;
	View mListContainer;
	/**
	 * True while the list container is visible and the progress container is hidden.
	 */
	boolean mListShown;

	@Override
	protected int getLayoutResId() {
		return R.layout.controller_list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The list is bound right after the base class sets up the toolbar, so subclasses can use
		// the list getters after calling super.
		super.onViewCreated(view, savedInstanceState);
		ensureList();
	}

	/**
	 * -1 selects the measured-height path, where the quick-return header's height is read after
	 * its first layout.
	 */
	public void setupHeader(HeaderType headerType) {
		setupHeader(headerType, -1);
	}

	/**
	 * Requires a view with R.id.header in the layout. Without a view or a header, this method
	 * silently does nothing.
	 */
	public void setupHeader(HeaderType headerType, int minHeaderHeight) {
		final View listFragmentView = getView();
		if (listFragmentView == null) {
			return;
		}
		final View containerView = listFragmentView.findViewById(R.id.header);
		if (containerView == null) {
			return;
		}
		containerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Far down the list (first visible row beyond 100) the list jumps to the top
				// without animation; closer to the top it scrolls smoothly.
				if (mList.getFirstVisiblePosition() > 100) {
					mList.setSelection(0);
				} else {
					mList.smoothScrollToPosition(0);
				}
			}
		});
		switch (headerType) {
			case QUICK_RETURN:
				setupQuickReturnHeader(containerView, minHeaderHeight);
				break;
			case STICKY:
				setupStickyHeader(containerView);
				break;
			default:
				break;
		}
	}

	public void setHeaderView(final int headerViewResId) {
		setHeaderView(headerViewResId, HeaderType.STICKY);
	}

	/**
	 * 0 means no header. The header is inflated without a parent, and the chosen setup puts it
	 * into the hierarchy.
	 */
	public void setHeaderView(final int headerViewResId, HeaderType headerType) {
		if (headerViewResId == 0) {
			return;
		}
		final View headerView = View.inflate(getActivity(), headerViewResId, null);
		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mList.getFirstVisiblePosition() > 100) {
					mList.setSelection(0);
				} else {
					mList.smoothScrollToPosition(0);
				}
			}
		});
		switch (headerType) {
			case QUICK_RETURN:
				setupQuickReturnHeader(headerView, -1);
				break;
			case STICKY:
				setupStickyHeader(headerView);
				break;
			default:
				break;
		}
	}

	/**
	 * Replaces the list in its parent with a vertical LinearLayout at the same index and with the
	 * same layout params. The header is placed first and the list second, so the header stays
	 * fixed while the list scrolls. mList must already be bound.
	 */
	protected void setupStickyHeader(View headerView) {
		final ViewGroup.LayoutParams listLayoutParams = mList.getLayoutParams();
		final ViewGroup parent = (ViewGroup) mList.getParent();
		final int listIndex = parent.indexOfChild(mList);
		final LinearLayout container = new LinearLayout(getActivity());
		container.setOrientation(LinearLayout.VERTICAL);
		parent.removeView(mList);
		parent.addView(container, listIndex, listLayoutParams);
		container.addView(headerView);
		container.addView(mList);
	}

	protected void setupQuickReturnHeader(final View headerView, final int minHeaderHeight) {
		// Fixed-height path. The spacer equals the header height minus one divider, so the first
		// row starts just under the header; for example, a 56 px header with a 1 px divider gives
		// a 55 px spacer. The header is not added to the layout here, so it must already be in the
		// hierarchy.
		if (minHeaderHeight > 0) {
			final View listHeaderView = new View(getActivity());
			listHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeaderHeight - mList.getDividerHeight()));
			// The adapter is cleared around addHeaderView, including mAdapter. Callers must call
			// setListAdapter again after setting up the header; because hadAdapter is then false,
			// the list is also shown.
			mAdapter = null;
			mList.setAdapter(null);
			mList.addHeaderView(listHeaderView, null, false);
			mList.setHeaderDividersEnabled(false);
			final QuickReturnListViewOnScrollListener scrollListener = new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.HEADER).header(headerView).minHeaderTranslation(-minHeaderHeight).build();
			mList.setOnScrollListener(scrollListener);
		} else {
			// Measured path. The spacer starts at 0 height and is sized after the header's first
			// layout.
			final View listHeaderView = new View(getActivity());
			listHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			mAdapter = null;
			mList.setAdapter(null);
			mList.addHeaderView(listHeaderView, null, false);
			mList.setHeaderDividersEnabled(false);

			// A copy of the list's params with WRAP_CONTENT height lets the header take its own
			// height rather than the list's.
			final ViewGroup.LayoutParams listLayoutParams = new ViewGroup.LayoutParams(mList.getLayoutParams());
			listLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			final ViewGroup parent = (ViewGroup) mList.getParent();
			final int listIndex = parent.indexOfChild(mList);
			// The header is added right after the list in the parent, so under the default drawing
			// order it is drawn over the list.
			parent.addView(headerView, listIndex + 1, listLayoutParams);

			headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener is removed first so it runs only once, on the first layout,
					// when the header height is known.
					headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					final int headerHeight = headerView.getHeight();
					final QuickReturnListViewOnScrollListener scrollListener = new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.HEADER).header(headerView).minHeaderTranslation(-headerHeight).build();

					// The spacer matches the header minus one divider, and the translation limit
					// of -headerHeight lets the header slide fully off screen.
					listHeaderView.getLayoutParams().height = headerHeight - mList.getDividerHeight();
					listHeaderView.requestLayout();

					mList.setOnScrollListener(scrollListener);
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		// References to the old view are dropped so ensureList binds the next view. mListShown is
		// reset because the new view starts in its layout's default state.
		mHandler.removeCallbacks(mRequestFocus);
		mList = null;
		mListShown = false;
		mListContainer = null;
		mProgressContainer = null;
		mEmptyView = null;
		super.onDestroyView();
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
    }

	/**
	 * Before the view exists, the adapter is only stored. The first adapter shows a hidden list
	 * without animation; for example, ensureList with no adapter shows progress, and the first
	 * setListAdapter switches to the list. Replacing an existing adapter leaves visibility alone.
	 */
	public void setListAdapter(ListAdapter adapter) {
		boolean hadAdapter = mAdapter != null;
		mAdapter = adapter;
		if (mList != null) {
			mList.setAdapter(adapter);
			if (!mListShown && !hadAdapter) {
				// The list was hidden, and previously didn't have an
				// adapter. It is now time to show it.
				setListShown(true, false);
			}
		}
	}

	/**
	 * These accessors bind the list on demand and throw IllegalStateException if the fragment has
	 * no view yet.
	 */
	public void setSelection(int position) {
		ensureList();
		mList.setSelection(position);
	}

	public int getSelectedItemPosition() {
		ensureList();
		return mList.getSelectedItemPosition();
	}

	public long getSelectedItemId() {
		ensureList();
		return mList.getSelectedItemId();
	}

	public ListView getListView() {
		ensureList();
		return mList;
	}

	public void setEmptyText(CharSequence text) {
		if (mEmptyTitleTextView != null) {
			mEmptyTitleTextView.setText(text);
		}
		// The title is stored so that an empty view bound later by ensureList still gets it.
		mEmptyText = text;
	}

	public void setEmptyText(int resId) {
		CharSequence text = getText(resId);
		mEmptyText = text;
		if (mEmptyTitleTextView != null) {
			mEmptyTitleTextView.setText(text);
		}
	}

	/**
	 * The description is not stored. It only takes effect when the empty view is already bound,
	 * and it is then made visible.
	 */
	public void setEmptyTextDescription(CharSequence text) {
		if (mEmptyDescrTextView != null) {
			mEmptyDescrTextView.setText(text);
			mEmptyDescrTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setEmptyTextDescription(int resId) {
		if (mEmptyDescrTextView != null) {
			mEmptyDescrTextView.setText(resId);
			mEmptyDescrTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tints the top drawable with the title's text color so the icon matches the text. With white
	 * text, the drawable is set untinted. Nothing happens when no empty view is bound.
	 */
	public void setEmptyDrawable(int resId) {
		if (mEmptyTitleTextView != null) {
			int color = mEmptyTitleTextView.getCurrentTextColor();
			if (color != Color.WHITE) {
				Drawable d;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					d = getResources().getDrawable(resId, getActivity().getTheme());
				} else {
					d = getResources().getDrawable(resId);
				}
				d = DrawableCompat.wrap(d);
				DrawableCompat.setTint(d, color);
				mEmptyTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
			} else {
				mEmptyTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
			}
		}
	}

	public void setListShown(boolean shown) {
		setListShown(shown, true);
	}

	public void setListShownNoAnimation(boolean shown) {
		setListShown(shown, false);
	}

	/**
	 * Layouts without a progress container, including a root that is itself a ListView, cannot
	 * switch and throw. Asking for the current state returns early, so repeated calls start no new
	 * animations. Without animation, any running animation is cleared so it cannot finish over the
	 * new visibility.
	 */
	private void setListShown(boolean shown, boolean animate) {
		ensureList();
		if (mProgressContainer == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		if (mListShown == shown) {
			return;
		}
		mListShown = shown;
		if (shown) {
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
				mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			} else {
				mProgressContainer.clearAnimation();
				mListContainer.clearAnimation();
			}
			mProgressContainer.setVisibility(View.GONE);
			mListContainer.setVisibility(View.VISIBLE);
		} else {
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
				mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			} else {
				mProgressContainer.clearAnimation();
				mListContainer.clearAnimation();
			}
			mProgressContainer.setVisibility(View.VISIBLE);
			mListContainer.setVisibility(View.GONE);
		}
	}

	public ListAdapter getListAdapter() {
		return mAdapter;
	}

	private void ensureList() {
		if (mList != null) {
			return;
		}
		View root = getView();
		if (root == null) {
			throw new IllegalStateException("Content view not yet created");
		}
		// A root that is itself a ListView binds only the list; the empty view, progress container
		// and list container stay null.
		if (root instanceof ListView) {
			mList = (ListView) root;
		} else {
			mEmptyView = root.findViewById(android.R.id.empty);
			if (mEmptyView != null) {
				mEmptyTitleTextView = (TextView) mEmptyView.findViewById(R.id.emptyTextTitle);
				mEmptyDescrTextView = (TextView) mEmptyView.findViewById(R.id.emptyTextDescription);
				if (mEmptyTitleTextView != null && mEmptyText != null) {
					mEmptyTitleTextView.setText(mEmptyText);
				}
			}
			mProgressContainer = root.findViewById(R.id.progressContainer);
			mListContainer = root.findViewById(R.id.listContainer);
			View rawListView = root.findViewById(android.R.id.list);
			// A missing view also fails this instanceof check, because null is never an instance.
			if (!(rawListView instanceof ListView)) {
				throw new RuntimeException("Content has view with id attribute 'android.R.id.list' " + "that is not a ListView class");
			}
			mList = (ListView) rawListView;
			if (mList == null) {
				throw new RuntimeException("Your content must have a ListView whose id attribute is " + "'android.R.id.list'");
			}
			if (mEmptyView != null) {
				mList.setEmptyView(mEmptyView);
			}
		}
		// The list is marked shown first so that the setListShown(false, false) below really
		// switches to progress instead of returning early.
		mListShown = true;
		mList.setOnItemClickListener(mOnClickListener);
		if (mAdapter != null) {
			ListAdapter adapter = mAdapter;
			// mAdapter is nulled before it is re-applied so setListAdapter sees no previous
			// adapter and shows the list.
			mAdapter = null;
			setListAdapter(adapter);
		} else {
			// We are starting without an adapter, so assume we won't
			// have our data right away and start with the progress indicator.
			if (mProgressContainer != null) {
				setListShown(false, false);
			}
		}
		// Focus is requested after binding, through the posted runnable.
		mHandler.post(mRequestFocus);
	}
}
