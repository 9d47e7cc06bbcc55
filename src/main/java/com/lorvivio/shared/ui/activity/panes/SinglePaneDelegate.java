/*
 * Runs an activity's fragment navigation on a PanesLayout, one fragment per pane. fragmentStack
 * keeps the fragment of pane i at position i; clearFragments and addFragment change the stack and
 * the panes together, and every fragment transaction targets a pane's container id. Back and
 * navigation first let the current fragment respond, then step the layout back a pane. Only the
 * pane count and current index are saved; the fragments are found again in the FragmentManager by
 * container id.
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

public class SinglePaneDelegate extends ActivityDelegate
{
	private static final String STATE_PANES_LAYOUT_SIZE = "PanesLayout_size";
	private static final String STATE_PANES_LAYOUT_CURRENT_INDEX = "PanesLayout_currentIndex";

	private PanesLayout panesLayout;
	/**
	 * Position i holds the fragment shown in pane i; after a restore an entry is null if its pane
	 * had no fragment.
	 */
	private ArrayList<BaseFragment> fragmentStack = new ArrayList<>();

	public SinglePaneDelegate(AppCompatActivity activity)
	{
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_singlepane);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Window window = mActivity.getWindow();
			window.setStatusBarColor(Color.TRANSPARENT);
			// Lets content draw under the now transparent status bar while keeping the layout
			// stable.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}

		panesLayout = (PanesLayout) findViewById(R.id.content_frame);
		if (savedInstanceState != null)
		{
			int currentIndex = savedInstanceState.getInt(STATE_PANES_LAYOUT_CURRENT_INDEX);
			int size = savedInstanceState.getInt(STATE_PANES_LAYOUT_SIZE);

			// Recreating the same number of panes brings back the container ids the saved
			// fragments were attached to, so findFragmentById below can find them.
			for (int i = 0; i < size; i++)
			{
				panesLayout.addPane();
			}

			// setIndex only marks the index pending; the slide happens at the first layout,
			// unanimated since completeIndex is still -1.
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
		// The current fragment's target decides where to go: its pane if it is still in the stack,
		// otherwise one pane back; without a target the activity handles it.
		BaseFragment fragment = getFragment(panesLayout.getCurrentIndex());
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

		// The fragment handles back first; only if it declines does the layout step back a pane,
		// and false means neither did.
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
		// The stack is trimmed, then the panes dropped; their fragments are still registered, so
		// lookup by container id works before the single remove transaction commits.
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

		// Everything after the target position goes first, so adding at index 1 with three panes
		// leaves two.
		clearFragments(index + 1);

		PanesLayout.PaneView paneView = panesLayout.getPane(index);

		// A new pane is appended and must land exactly at index, so index can be at most the pane
		// count; e.g. with two panes, index 4 gets pane 2 and throws.
		if (paneView == null)
		{
			clearFragments(index);
			paneView = panesLayout.addPane();

			if (paneView.index != index)
				throw new IllegalStateException("Added pane has wrong index");
		}

		// For a pane not yet shown, the move waits until the fragment reports it finished loading,
		// then happens at the next layout.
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
			// The target goes right after its source; an unknown source puts it at 1, after the
			// root.
			addFragment(target, index != -1 ? index + 1 : 1);
		}
		else
		{
			// Without a target this only moves to pane 1.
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
		// The last pane, which need not be the one shown.
		return getFragment(panesLayout.getNumPanes() - 1);
	}

	@Override
	public void showRootFragment()
	{
		panesLayout.moveToIndex(0);
	}
}
