/*
 * Shows a signature pad for drawing or editing a signature and returns it as PNG bytes. Any
 * existing signature passed in the arguments is decoded on a background AsyncTask started 300 ms
 * after the view is created. The pad then fades in while the progress bar fades out. The floating
 * button stays hidden until a signature exists. onSigned reveals it and detaches itself, and the
 * clear button hides it and reattaches. onDestroyView drops both the pending start and a running
 * load.
 */
package com.lorvivio.shared.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.lorvivio.shared.R;
import com.lorvivio.shared.ui.signature.SignatureView;

import java.io.ByteArrayOutputStream;

public class SignatureFragment extends BaseFragment
		implements SignatureView.OnSignedListener {
	/**
	 * Same key for the incoming argument and the result bundle handed to setResultAndFinish.
	 */
	public static final String BUNDLE_SIGNATURE = "signature";

	private ProgressBar progressBar;
	private SignatureView signatureView;
	private AsyncTask<Void, Void, Bitmap> loadTask;
	private Handler handler;

	/**
	 * A null or empty array is allowed: LoadTask then decodes nothing and the pad starts blank.
	 */
	public static SignatureFragment newInstance(byte[] signature) {
		SignatureFragment fragment = new SignatureFragment();

		Bundle args = new Bundle();
		args.putByteArray(BUNDLE_SIGNATURE, signature);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_signature;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.signature_title);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		signatureView = (SignatureView) view.findViewById(R.id.signature);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		view.findViewById(R.id.signature_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing hides the button and re-arms the listener, because onSigned detaches
				// it; the next completed stroke shows the button again.
				fab.hide();
				signatureView.clear();
				signatureView.setOnSignedListener(SignatureFragment.this);
			}
		});

		// INVISIBLE keeps the button's layout space while hiding it until a signature exists.
		fab.setVisibility(View.INVISIBLE);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadTask = new LoadTask();
				loadTask.execute();
			}
		}, 300);
	}

	@Override
	public void onDestroyView() {
		if(handler != null) {
			// A null token removes every pending callback, including the delayed load start, if
			// the view is destroyed within the 300 ms.
			handler.removeCallbacksAndMessages(null);
		}
		if(loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onFabButtonClicked(View view) {
		Bundle data = new Bundle();
		// Encodes whatever is currently on the pad, so the result reflects any edits made to a
		// loaded signature.
		data.putByteArray(BUNDLE_SIGNATURE, getSignatureAsByteArray());
		setResultAndFinish(data);
	}

	@Override
	public void onStartSigning() {

	}

	@Override
	public void onSigned() {
		fab.show();
		signatureView.setOnSignedListener(null);
	}

	@Override
	public void onClear() {
	}

	private byte[] getSignatureAsByteArray() {
		Bitmap bitmap = signatureView.getTransparentSignatureBitmap();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 is ignored for this format.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	private class LoadTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Missing arguments, a missing array or an empty array all yield a null bitmap, as
			// does data BitmapFactory cannot decode; the pad then stays blank.
			Bundle args = getArguments();
			byte[] data = null;
			if(args != null)
				data = args.getByteArray(BUNDLE_SIGNATURE);

			return data != null && data.length > 0
					? BitmapFactory.decodeByteArray(data, 0, data.length)
					: null;
		}

		@Override
		protected void onPostExecute(final Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// Skips updating views when the task was cancelled from onDestroyView.
			if(isCancelled()) return;

			signatureView.post(new Runnable() {
				@Override
				public void run() {
					// The progress bar fades to transparent and is set GONE only once the fade
					// ends, so it stops taking layout space.
					progressBar.animate().alpha(0.0f)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									progressBar.setVisibility(View.GONE);
								}
							});

					// The pad starts transparent and fades in whether or not a bitmap loaded; the
					// button appears only for a loaded signature.
					signatureView.setAlpha(0.0f);
					if(bitmap != null) {
						signatureView.setSignatureBitmap(bitmap);
						fab.show();
					}
					signatureView.animate().alpha(1.0f);
				}
			});

			// The signed listener is attached only after loading finishes, so a newly drawn
			// signature then reveals the button through onSigned.
			signatureView.setOnSignedListener(SignatureFragment.this);
		}
	}
}
