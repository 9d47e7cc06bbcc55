/*
 * Shows a signature pad above a horizontal list of the parent survey set's users whose type
 * matches this tab's type, which defaults to INVOLVED. Choosing a user starts a LoadTask that
 * decodes that user's stored PNG bytes off the main thread and shows them on the pad, or clears
 * the pad. Completing a signature stores the pad as PNG bytes, with the current date, on the
 * selected user, scrolls toward the next user and notifies the parent. The clear button removes
 * the selected user's signature, and the toolbar subtitle counts how many users have signed.
 */
package com.lorvivio.android.survey.ui.inprogress.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.model.RealmSetSurveyUser;
import com.lorvivio.android.survey.ui.inprogress.SurveyInProgressPagerController;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.signature.SignatureView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignatureTabController extends BaseController implements SignatureView.OnSignedListener{
	protected static final String BUNDLE_SURVEY_USER_TYPE = "surveyUserType";
	protected static final String BUNDLE_TITLE = "title";

	private final String surveyUserType;
	private SurveyInProgressPagerController parentController;

	private List<RealmSetSurveyUser> users;
	private RecyclerView recyclerView;
	private SignatureAdapter adapter;
    private SignatureView signatureView;
	
	private AsyncTask<RealmSetSurveyUser, Void, Bitmap> loadTask;

	public SignatureTabController() {
		super();
		// A missing type argument falls back to INVOLVED, and this value later decides which users
		// the tab lists.
		surveyUserType = getArgs().getString(BUNDLE_SURVEY_USER_TYPE, "INVOLVED");
	}

	public SignatureTabController(Bundle args) {
		super(args);
		surveyUserType = getArgs().getString(BUNDLE_SURVEY_USER_TYPE, "INVOLVED");
	}

	public static SignatureTabController newInstance(String surveyUserType){
		Bundle args = new Bundle();
		args.putString(BUNDLE_SURVEY_USER_TYPE, surveyUserType);
		return new SignatureTabController(args);
	}

	public static SignatureTabController newInstance(String title, String surveyUserType){
		Bundle args = new Bundle();
		args.putString(BUNDLE_TITLE, title);
		args.putString(BUNDLE_SURVEY_USER_TYPE, surveyUserType);
		return new SignatureTabController(args);
	}

	@Override
	protected String getTitle() {
		return getArgs().getString(BUNDLE_TITLE, getResources().getString(R.string.signature_title));
	}

	@Override
	protected boolean isCloseIndicatorEnabled() {
		return parentController.isCloseIndicatorEnabled();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.controller_tab_signature;
	}

	@Override
	protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
		// Set before delegating to super, because isCloseIndicatorEnabled and onCreateAdapter
		// dereference parentController; the cast requires this tab to be hosted by that pager
		// controller.
		parentController = (SurveyInProgressPagerController) getParentController();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void setupRecyclerView(RecyclerView recyclerView) {
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
	}

	private RecyclerView.Adapter onCreateAdapter(Context context) {
		// Rebuilt on every bind from the parent's set, keeping only users whose type equals this
		// tab's type. The adapter shares this same list, so updateSubTitle's count and the
		// adapter's rows agree.
		users = new ArrayList<>();
		for (RealmSetSurveyUser user : parentController.getSetObject().getUsers()) {
			if (surveyUserType.equals(user.getType())) {
				users.add(user);
			}
		}
		adapter = new SignatureAdapter(context, users);
		adapter.setOnItemClickListener(new SignatureAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, RealmSetSurveyUser user) {
				loadTask = new LoadTask();
				loadTask.execute(user);
			}
		});
		return adapter;
	}

	@Override
	protected void onViewBound(@NonNull View view) {
		super.onViewBound(view);
		recyclerView = view.findViewById(R.id.recycler_view);
		signatureView = view.findViewById(R.id.signature);
		setupRecyclerView(recyclerView);
		recyclerView.setAdapter(onCreateAdapter(view.getContext()));
		view.findViewById(R.id.signature_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signatureView.clear();
				// With no users there is no selected user, so only the pad is cleared.
				if (adapter.getItemCount() == 0) {
					return;
				}
				RealmSetSurveyUser user = adapter.getItem(adapter.getSelectedPosition());
				user.setSignature(null);
				user.setSignatureDate(null);
				adapter.notifyDataSetChanged();
				updateSubTitle();
				parentController.onUpdate();
			}
		});

		// Loads the first user's signature because the adapter's selection starts at 0.
		if (users.size() > 0) {
			updateSubTitle();
			RealmSetSurveyUser user = users.get(0);
			loadTask = new LoadTask();
			loadTask.execute(user);
		}
	}

	@Override
	protected void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);
		if (loadTask != null) {
			// A cancelled task skips the work in onPostExecute, so a load that finishes after the
			// view is destroyed does not touch the pad.
			loadTask.cancel(true);
		}
	}

	@Override
	public void onClear() {

	}

	@Override
	public void onStartSigning() {

	}

	@Override
	public void onSigned() {
		// The signature goes to the currently selected user. The selection itself does not
		// advance; only the list scrolls to bring the next user into view.
		RealmSetSurveyUser user = adapter.getItem(adapter.getSelectedPosition());
		byte[] signature = getSignatureAsByteArray();
		user.setSignature(signature);
		user.setSignatureDate(new Date());
		adapter.notifyDataSetChanged();
		if (adapter.getSelectedPosition() + 1 < adapter.getItemCount()) {
			recyclerView.smoothScrollToPosition(adapter.getSelectedPosition() + 1);
		}
		updateSubTitle();
		parentController.onUpdate();
	}

	private class LoadTask extends AsyncTask<RealmSetSurveyUser, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// No onSigned reaches this controller until onPostExecute reattaches the listener, so
			// a pad change during loading cannot overwrite the selected user's stored signature.
			signatureView.setOnSignedListener(null);
		}

		@Override
		protected Bitmap doInBackground(RealmSetSurveyUser... realmSetSurveyUsers) {
			RealmSetSurveyUser user = realmSetSurveyUsers[0];
			byte[] signature = user.getSignature();
			if (signature != null && signature.length > 0) {
				return BitmapFactory.decodeByteArray(signature, 0, signature.length);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// A cancelled load returns here and leaves the pad's listener detached.
			if (isCancelled()) return;
			if (bitmap != null) {
				signatureView.setSignatureBitmap(bitmap);
			} else {
				signatureView.clear();
			}
			signatureView.setOnSignedListener(SignatureTabController.this);
		}
	}

	private void updateSubTitle() {
		// The subtitle is shown only with more than one user and an existing toolbar; for example,
		// three users with two non-empty signatures pass 2 and 3 to the format string.
		if (users.size() > 1 && toolbar != null) {
			int numSigned = 0;
			for (RealmSetSurveyUser user : users) {
				if (user.getSignature() != null && user.getSignature().length > 0) {
					++numSigned;
				}
			}
			toolbar.setSubtitle(getResources().getString(R.string.signature_signed, numSigned, adapter.getItemCount() ));
		}
	}

	private byte[] getSignatureAsByteArray() {
		Bitmap signature = signatureView.getTransparentSignatureBitmap();

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value has no effect; these bytes are what LoadTask later
		// decodes with BitmapFactory.
		signature.compress(Bitmap.CompressFormat.PNG, 100, os);

		return os.toByteArray();
	}
}
