/*
 * List screen built on BaseController: it inflates controller_list, and ensureList locates the
 * ListView, the optional empty view, the progress container and the list container, then switches
 * between progress and list. An adapter set before the view exists is kept in mAdapter and applied
 * when ensureList finds the list. Headers come in two kinds: a sticky header wraps the list in a
 * vertical LinearLayout above it, and a quick-return header overlays the list above a placeholder
 * row while a scroll listener moves it. onDestroyView clears every view reference, so the next
 * view is looked up from scratch.
 */
package com.lorvivio.shared.ui.controller;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.fragment.quickreturn.QuickReturnListViewOnScrollListener;
import com.lorvivio.shared.ui.fragment.quickreturn.QuickReturnViewType;

public class BaseListController extends BaseController {

	/**
	 * Posts mRequestFocus after the list is found; onDestroyView removes the pending post so it
	 * cannot touch a cleared mList.
	 */
	final private Handler mHandler = new Handler();

	/**
	 * Deferred by a post, so it runs after the current layout pass rather than inside ensureList.
	 */
	final private Runnable mRequestFocus = new Runnable() {
		public void run() {
			mList.focusableViewAvailable(mList);
		}
	};

	/**
	 * Installed only on mList, so the parent is always a ListView when this runs.
	 */
	final private AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			onListItemClick((ListView) parent, v, position, id);
		}
	};

	/**
	 * May be set before the view exists; ensureList applies it once the list is found.
	 */
	ListAdapter mAdapter;

	protected ListView mList;

	View mEmptyView;

	TextView mEmptyTitleTextView;
	TextView mEmptyDescrTextView;
	/**
	 * Kept so that text set before the view exists is applied when ensureList finds the title
	 * view.
	 */
	CharSequence mEmptyText;

	View mListContainer;

	View mProgressContainer;

	/**
	 * Tracks which of the list and progress containers is visible, so that setListShown does
	 * nothing when the state is unchanged.
	 */
	boolean mListShown;

	public BaseListController() {
	}

	public BaseListController(Bundle args) {
		super(args);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.controller_list;
	}

	/**
	 * Runs after BaseController has wired toolbar and fab, so ensureList works on the full
	 * inflated view.
	 */
	@Override
	protected void onViewBound(View view) {
		super.onViewBound(view);
		ensureList(view);
	}

	public void setupHeader(View headerView, HeaderType headerType) {
		setupHeader(headerView, headerType, -1);
	}

	/**
	 * A paddingHeight of 0 or less makes the quick-return path measure the header after layout
	 * instead.
	 */
	public void setupHeader(View headerView, HeaderType headerType, int paddingHeight) {
		if (headerView == null) return;

		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the first visible row is past 100 the list jumps straight to the top;
				// nearer positions scroll there smoothly.
				if (mList.getFirstVisiblePosition() > 100)
					mList.setSelection(0);
				else
					mList.smoothScrollToPosition(0);
			}
		});

		//The headerView can already be attached to some parent
		ViewParent parent = headerView.getParent();
		// A view can have only one parent, so adding an attached header elsewhere would throw
		// IllegalStateException.
		if (parent != null) {
			((ViewGroup) parent).removeView(headerView);
		}


		switch (headerType) {
			case QUICK_RETURN:
				setupQuickReturnHeader(headerView, paddingHeight);
				break;
			case STICKY:
				setupStickyHeader(headerView);
				break;
		}
	}

	public void addHeaderView(@LayoutRes int resId) {
		addHeaderView(resId, HeaderType.STICKY);
	}

	public void addHeaderView(@LayoutRes int resId, HeaderType headerType) {
		// A resource id of 0 does nothing; the header is inflated with no parent and is then
		// placed by the chosen header setup.
		if (resId != 0) {
			View headerView = View.inflate(getActivity(), resId, null);
			headerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mList.getFirstVisiblePosition() > 100)
						mList.setSelection(0);
					else
						mList.smoothScrollToPosition(0);
				}
			});

			switch (headerType) {
				case QUICK_RETURN:
					setupQuickReturnHeader(headerView, -1);
					break;
				case STICKY:
					setupStickyHeader(headerView);
					break;
			}
		}
	}

	/**
	 * The header stays fixed above the list and does not scroll with it; the LinearLayout takes
	 * the list's old index and layout params, so the rest of the parent's layout is unchanged.
	 */
	protected void setupStickyHeader(View headerView) {
		//Wrap the current listView inside a LinearLayout and add the header above it
		ViewGroup.LayoutParams listLp = mList.getLayoutParams();
		ViewGroup listParent = (ViewGroup) mList.getParent();
		int listPosition = listParent.indexOfChild(mList);

		LinearLayout ll = new LinearLayout(getActivity());
		ll.setOrientation(LinearLayout.VERTICAL);

		//Remove the listView from its parent and attach our linearLayout
		listParent.removeView(mList);
		listParent.addView(ll, listPosition, listLp);
		ll.addView(headerView);
		ll.addView(mList);
	}

	protected void setupQuickReturnHeader(View headerView, int paddingHeight) {
		if (paddingHeight > 0) {
			View placeHolderView = new View(getActivity());
			// The placeholder is one divider shorter than the header. For example, with
			// paddingHeight 120 and a divider of 2 it is 118 tall, and with its divider it fills
			// the 120 pixels under the header.
			placeHolderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paddingHeight - mList.getDividerHeight()));

			// The adapter is detached before addHeaderView, and mAdapter is cleared too, so the
			// caller must call setListAdapter again afterwards.
			mAdapter = null;
			mList.setAdapter(null);

			// Not selectable, so taps on the placeholder row do not reach onListItemClick.
			mList.addHeaderView(placeHolderView, null, false);
			mList.setHeaderDividersEnabled(false);

			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mList.getLayoutParams());
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			ViewGroup parent = (ViewGroup) mList.getParent();
			// Added right after the list in the same parent, so it is drawn above the list and
			// covers the placeholder row.
			parent.addView(headerView, parent.indexOfChild(mList) + 1, lp);

			// A minimum translation of -paddingHeight lets the header slide up by its full height.
			QuickReturnListViewOnScrollListener listener = new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.HEADER)
					.header(headerView)
					.minHeaderTranslation(-paddingHeight)
					.build();

			mList.setOnScrollListener(listener);
		} else {
			View placeHolderView = new View(getActivity());
			placeHolderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

			mAdapter = null;
			mList.setAdapter(null);

			mList.addHeaderView(placeHolderView, null, false);
			mList.setHeaderDividersEnabled(false);

			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mList.getLayoutParams());
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			ViewGroup parent = (ViewGroup) mList.getParent();
			parent.addView(headerView, parent.indexOfChild(mList) + 1, lp);

			//Size the placeholder and the scroll range once the header has been measured
			headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					int paddingHeight = headerView.getHeight();

					QuickReturnListViewOnScrollListener listener = new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.HEADER)
							.header(headerView)
							.minHeaderTranslation(-paddingHeight)
							.build();

					// requestLayout is needed so that the new placeholder height takes effect.
					placeHolderView.getLayoutParams().height = paddingHeight - mList.getDividerHeight();
					placeHolderView.requestLayout();

					mList.setOnScrollListener(listener);
				}
			});
		}
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	protected void onDestroyView(@NonNull View view) {
		// mListShown is reset along with the view references, so the next ensureList starts again
		// from a visible list.
		super.onDestroyView(view);

		mHandler.removeCallbacks(mRequestFocus);
		mAdapter = null;
		mList = null;
		mListShown = false;
		mListContainer = null;
		mProgressContainer = null;
		mEmptyView = null;
		mEmptyTitleTextView = null;
		mEmptyDescrTextView = null;
	}

	public void setListAdapter(ListAdapter adapter) {
		// The first adapter set on an existing list reveals a hidden list without animation; later
		// adapters only replace the data, leaving the visibility state alone.
		boolean hadAdapter = mAdapter != null;
		mAdapter = adapter;
		if (mList != null) {
			mList.setAdapter(adapter);
			if (!mListShown && !hadAdapter) {
				setListShown(true, false);
			}
		}
	}

	public void setSelection(int position) {
		// Each of these accessors throws IllegalStateException if called before the view is
		// created.
		ensureList(getView());
		mList.setSelection(position);
	}

	public int getSelectedItemPosition() {
		ensureList(getView());
		return mList.getSelectedItemPosition();
	}

	public long getSelectedItemId() {
		ensureList(getView());
		return mList.getSelectedItemId();
	}

	public ListView getListView() {
		return mList;
	}

	public void setEmptyText(CharSequence text) {
		if (mEmptyTitleTextView != null) {
			mEmptyTitleTextView.setText(text);
		}
		mEmptyText = text;
	}

	public void setEmptyText(@StringRes int text) {
		mEmptyText = getResources().getText(text);
		if (mEmptyTitleTextView != null) {
			mEmptyTitleTextView.setText(mEmptyText);
		}
	}

	/**
	 * Unlike the title text, the description is not stored, so it has effect only while a view
	 * exists.
	 */
	public void setEmptyTextDescription(CharSequence text) {
		if (mEmptyDescrTextView != null) {
			mEmptyDescrTextView.setText(text);
			mEmptyDescrTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setEmptyTextDescription(@StringRes int text) {
		if (mEmptyDescrTextView != null) {
			mEmptyDescrTextView.setText(text);
			mEmptyDescrTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setEmptyDrawable(@DrawableRes int drawableRes) {
		if (mEmptyTitleTextView != null) {
			Drawable d = AppCompatResources.getDrawable(mEmptyTitleTextView.getContext(), drawableRes);
			if (d != null) {
				// Mutated before tinting, so that other users of the same drawable keep their
				// tint; it is tinted with the title's text colors and placed above the title.
				d = DrawableCompat.wrap(d).mutate();
				DrawableCompat.setTintList(d, mEmptyTitleTextView.getTextColors());
				mEmptyTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
			}
		}
	}

	public void setListShown(boolean shown) {
		setListShown(shown, true);
	}

	public void setListShownNoAnimation(boolean shown) {
		setListShown(shown, false);
	}

	private void setListShown(boolean shown, boolean animate) {
		ensureList(getView());
		// Throws for layouts that lack R.id.progressContainer, including a root that is itself a
		// ListView.
		if (mProgressContainer == null) {
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		if (mListShown == shown) {
			return;
		}
		mListShown = shown;
		// Cross-fades the two containers; without animation, clearAnimation stops any fade still
		// running before the visibility switches.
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

	private void ensureList(View root) {
		// Returns early once the list is set, so repeated calls from the accessors cost nothing.
		if (mList != null) {
			return;
		}
		if (root == null) {
			throw new IllegalStateException("Content view not yet created");
		}
		if (root instanceof ListView) {
			mList = (ListView) root;
		} else {
			mEmptyView = root.findViewById(android.R.id.empty);
			if (mEmptyView != null) {
				mEmptyTitleTextView = mEmptyView.findViewById(R.id.emptyTextTitle);
				mEmptyDescrTextView = mEmptyView.findViewById(R.id.emptyTextDescription);
				if (mEmptyTitleTextView != null && mEmptyText != null) {
					mEmptyTitleTextView.setText(mEmptyText);
				}
			}

			mProgressContainer = root.findViewById(R.id.progressContainer);
			mListContainer = root.findViewById(R.id.listContainer);
			View rawListView = root.findViewById(android.R.id.list);
			if (!(rawListView instanceof ListView)) {
				throw new RuntimeException("Content has view with id attribute 'android.R.id.list' that is not a ListView class");
			}
			mList = (ListView) rawListView;
			if (mList == null) {
				throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
			}
			if (mEmptyView != null) {
				mList.setEmptyView(mEmptyView);
			}
		}
		// Starts from a visible list. A stored adapter is nulled and re-applied through
		// setListAdapter, where hadAdapter is false but mListShown is already true, so the list
		// stays visible; with no adapter and a progress container, the progress view is shown
		// until an adapter arrives.
		mListShown = true;
		mList.setOnItemClickListener(mOnClickListener);
		if (mAdapter != null) {
			ListAdapter adapter = mAdapter;
			mAdapter = null;
			setListAdapter(adapter);
		} else {
			if (mProgressContainer != null) {
				setListShown(false, false);
			}
		}
		mHandler.post(mRequestFocus);
	}

	/**
	 * Chooses the layout used by setupHeader and addHeaderView.
	 */
	public enum HeaderType {
		QUICK_RETURN,
		STICKY,
	}

}
