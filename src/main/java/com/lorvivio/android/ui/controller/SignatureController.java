/*
 * Lets the user draw a signature, or review one passed in, and hands it back to the caller as PNG
 * bytes. newInstance puts the starting image into the arguments, and onViewBound wires the clear
 * button and hides the fab. After a 300 ms delay, onViewBound starts LoadTask, which decodes those
 * bytes off the main thread and fades the result into the SignatureView. The fab is shown only
 * once a signature exists, either loaded or reported through onSigned. Pressing it compresses the
 * transparent bitmap to PNG, stores it with setResult and pops this controller. onDestroyView
 * drops the pending start and cancels the task so neither touches a destroyed view.
 */
package com.lorvivio.android.ui.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.lorvivio.android.R;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.signature.SignatureView;

import java.io.ByteArrayOutputStream;

public class SignatureController extends BaseController implements SignatureView.OnSignedListener {
    /**
     * The same key is used for the incoming image in the arguments and for the PNG bytes in the
     * result bundle.
     */
    public static final String BUNDLE_SIGNATURE = "signature";

    private SignatureView signatureView;
    private ProgressBar progressBar;
    private AsyncTask<Void, Void, Bitmap> loadTask;
    private Handler handler;

    /**
     * A null or empty array is allowed: LoadTask then decodes nothing, and the view starts blank
     * with the fab hidden.
     */
    public static SignatureController newInstance(byte[] imageByteArray) {
        Bundle args = new Bundle();
        args.putByteArray(BUNDLE_SIGNATURE, imageByteArray);
        return new SignatureController(args);
    }

    public SignatureController(Bundle args) {
        super(args);
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.signature_title);
    }

    @Override
    protected void onViewBound(@NonNull View view) {
        super.onViewBound(view);
        signatureView = (SignatureView) view.findViewById(R.id.signature);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        // onSigned detaches the listener, so clearing must re-register it; otherwise a fresh
        // signature after clearing would never bring the fab back.
        view.findViewById(R.id.signature_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab.hide();
                signatureView.clear();
                signatureView.setOnSignedListener(SignatureController.this);
            }
        });
        // Kept invisible until a signature is loaded or drawn, so an empty pad cannot be
        // submitted.
        fab.setVisibility(View.INVISIBLE);

        // Load the stored signature after a short delay.
        handler = new Handler();
        // The handler is kept in a field so onDestroyView can remove this runnable if the view
        // goes away within the 300 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTask = new LoadTask();
                loadTask.execute();
            }
        }, 300);
    }

    @Override
    public void onFabButtonClicked(@NonNull View view) {
        Bundle bundle = new Bundle();
        // This reads the bitmap currently shown, so a signature loaded from the arguments is
        // returned unchanged unless the user cleared and redrew it.
        bundle.putByteArray(BUNDLE_SIGNATURE, getSignatureAsByteArray());
        setResult(bundle);
        getRouter().popCurrentController();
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

    /**
     * Gets the contents of the signature as a byte-array.
     * @return The signature as a byte-array.
     */
    private byte[] getSignatureAsByteArray() {
        // Uses the transparent variant so the alpha channel survives, which PNG keeps; PNG is
        // lossless, so the quality value of 100 does not change the output.
        Bitmap signatureBitmap = signatureView.getTransparentSignatureBitmap();
        ByteArrayOutputStream imageInByte = new ByteArrayOutputStream();
        signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, imageInByte);
        return imageInByte.toByteArray();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_signature;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // A null token removes every pending post on this handler, including the delayed LoadTask
        // start.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (loadTask != null) {
            // Cancelling makes isCancelled() true, and onPostExecute checks that before touching
            // any view.
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView(view);
    }



    private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            byte[] buffer = null;
            // Yields a null bitmap when the key is missing, the array is empty, or BitmapFactory
            // cannot decode the bytes.
            byte[] argBuffer = getArgs().containsKey(BUNDLE_SIGNATURE) ? getArgs().getByteArray(BUNDLE_SIGNATURE) : null;
            if (argBuffer != null) {
                buffer = argBuffer;
            }
            return buffer != null && buffer.length > 0
                    ? BitmapFactory.decodeByteArray(buffer, 0, buffer.length)
                    : null;
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (isCancelled()) {
                return;
            }

            // Show the loaded signature once the view is laid out.
            signatureView.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    // The view fades in from zero whether or not a bitmap was decoded, so a blank
                    // pad also appears as the progress bar fades out.
                    signatureView.setAlpha(0.0f);
                    if (bitmap != null) {
                        signatureView.setSignatureBitmap(bitmap);
                        // A stored signature can be resubmitted as is, so the fab is shown without
                        // waiting for onSigned.
                        fab.show();
                    }
                    signatureView.animate().alpha(1.0f);
                }
            });

            // The listener is attached only after loading, so onSigned reacts from this point on.
            signatureView.setOnSignedListener(SignatureController.this);
        }
    }
}
