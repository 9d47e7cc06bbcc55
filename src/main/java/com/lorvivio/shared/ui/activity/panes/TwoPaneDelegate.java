/*
 * Hosts an activity's fragments in a PanesLayout, one fragment per pane, using the two-pane layout
 * resource. fragmentStack mirrors the panes, so the fragment at stack position i sits in pane i's
 * container, and clearFragments and addFragment update both together. Back and navigation let the
 * current fragment respond before the layout steps back. Saved state holds only the pane count and
 * current index; fragments are matched again by their panes' container ids.
 */
package com.lorvivio.shared.ui.activity.panes;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.activity.ActivityDelegate;
import com.lorvivio.shared.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TwoPaneDelegate extends ActivityDelegate
{
	private static final String STATE_PANES_LAYOUT_SIZE = "PanesLayout_size";
	private static final String STATE_PANES_LAYOUT_CURRENT_INDEX = "PanesLayout_currentIndex";

	private PanesLayout panesLayout;

	/**
	 * Fragment of pane i at position i; after a restore an entry is null when its pane held no
	 * fragment.
	 */
	private ArrayList<BaseFragment> fragmentStack = new ArrayList<>();

	public TwoPaneDelegate(AppCompatActivity activity)
	{
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_twopanes);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = mActivity.getWindow();
			window.setStatusBarColor(Color.TRANSPARENT);
			// Content draws under the now transparent status bar while the layout stays stable.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}

		panesLayout = (PanesLayout) findViewById(R.id.content_frame);
		if (savedInstanceState != null)
		{
			int currentIndex = savedInstanceState.getInt(STATE_PANES_LAYOUT_CURRENT_INDEX);
			int size = savedInstanceState.getInt(STATE_PANES_LAYOUT_SIZE);

			// The same pane count gives back the same container ids, which findFragmentById uses
			// below to rebuild the stack.
			for (int i = 0; i < size; i++)
			{
				panesLayout.addPane();
			}

			// Only marks the index pending; the panes move on the first layout, without animation
			// since completeIndex is still -1.
			panesLayout.setIndex(currentIndex);


			FragmentManager fragmentManager = getSupportFragmentManager();
			for (int i = 0; i < panesLayout.getNumPanes(); i++)
			{
				BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentById(panesLayout.getPane(i).getInnerId());
				fragmentStack.add(fragment);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putInt(STATE_PANES_LAYOUT_SIZE, panesLayout.getNumPanes());
		outState.putInt(STATE_PANES_LAYOUT_CURRENT_INDEX, panesLayout.getCurrentIndex());
	}

	@Override
	public void onNavigationClicked()
	{
		// Unlike getFragment, get here requires the current index to be a valid stack position;
		// the target fragment's pane is used if it is in the stack, else one pane back.
		BaseFragment fragment = fragmentStack.get(panesLayout.getCurrentIndex());
		Fragment targetFragment = fragment.getTargetFragment();

		if (targetFragment != null)
		{
			int index = getIndex(targetFragment);
			if (index != -1)
				panesLayout.moveToIndex(index);
			else panesLayout.onBackPressed();
		}
		else
		{
			mActivity.onBackPressed();
		}
	}

	@Override
	public boolean onBackPressed()
	{
		BaseFragment fragment = getFragment(panesLayout.getCurrentIndex());

		// The fragment gets back first; then the layout steps back a pane; false only when both
		// decline.
		if ((fragment == null || !fragment.onBackPressed()) && !panesLayout.onBackPressed())
		{
			return false;
		}

		return true;
	}

	@Override
	public void showDialog(final DialogFragment dialog)
	{
		dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
	}

	@Override
	public List<BaseFragment> getFragments()
	{
		return fragmentStack;
	}

	@Override
	public void clearFragments(int index)
	{
		// Trimming the stack before removing panes keeps both the same length; fragments in the
		// removed panes are then removed in one transaction.
		while (index < fragmentStack.size())
		{
			fragmentStack.remove(index);
		}

		ArrayList<PanesLayout.PaneView> removed = panesLayout.removePanes(index);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		for (PanesLayout.PaneView pane : removed)
		{
			Fragment fragment = fragmentManager.findFragmentById(pane.getInnerId());
			if (fragment != null)
				transaction.remove(fragment);
		}

		transaction.commit();
	}

	private void addFragment(final BaseFragment fragment, final int index)
	{
		if (fragment == null)
			return;

		// Clears every position after index first; e.g. adding at 0 leaves only pane 0.
		clearFragments(index + 1);

		PanesLayout.PaneView paneView = panesLayout.getPane(index);

		// The appended pane must get exactly index, so index may be at most the pane count,
		// otherwise this throws.
		if (paneView == null)
		{
			clearFragments(index);
			paneView = panesLayout.addPane();

			if (paneView.index != index)
				throw new IllegalStateException("Added pane has wrong index");
		}

		// A pane not yet shown is moved to only after the fragment reports loading ended, at the
		// next layout.
		if (index != panesLayout.getCurrentIndex())
		{
			fragment.setLoadCallback(new BaseFragment.LoadCallback() {
				@Override
				public void onEnd()
				{
					panesLayout.setIndex(index);
				}
			});
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.replace(paneView.getInnerId(), fragment);

		transaction.commit();

		if (index < fragmentStack.size())
			fragmentStack.set(index, fragment);
		else
			fragmentStack.add(index, fragment);
	}

	@Override
	public void addFragment(BaseFragment source, final BaseFragment target)
	{
		if (target != null)
		{
			int index = getIndex(source);
			// Placed right after the source; an unknown source places it at 1.
			addFragment(target, index != -1 ? index + 1 : 1);
		}
		else
		{
			// A null target just moves to pane 1.
			panesLayout.moveToIndex(1);
		}
	}

	@Override
	public void clearFragments()
	{
		clearFragments(0);
	}

	@Override
	public void setFragment(BaseFragment target)
	{
		addFragment(target, 0);
	}

	private int getIndex(Fragment fragment)
	{
		for (int i = 0; i < fragmentStack.size(); i++)
		{
			if (fragmentStack.get(i) == fragment)
				return i;
		}

		return -1;
	}

	private BaseFragment getFragment(int index)
	{
		if (index < fragmentStack.size() && index >= 0)
			return fragmentStack.get(index);
		return null;
	}

	@Override
	public BaseFragment getRootFragment()
	{
		return getFragment(0);
	}

	@Override
	public BaseFragment getCurrentFragment()
	{
		return getFragment(panesLayout.getCurrentIndex());
	}

	@Override
	public BaseFragment getTopFragment()
	{
		// Last pane, not necessarily the one shown.
		return getFragment(panesLayout.getNumPanes() - 1);
	}

	@Override
	public void showRootFragment()
	{
		panesLayout.moveToIndex(0);
	}
}
