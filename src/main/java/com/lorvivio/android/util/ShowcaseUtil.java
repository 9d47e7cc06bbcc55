/*
 * Runs TapTargetView walkthroughs and records per user, through the Realm helper, that a given
 * showcase was completed. Callers check hasFired before starting. Completing the whole sequence
 * saves the flag asynchronously and, on success, asks the sync manager to push the data if online.
 * Cancelling stores nothing, so the same showcase is offered again later.
 */
package com.lorvivio.android.util;

import android.app.Activity;
import android.os.Handler;

import com.lorvivio.android.core.realm.source.RealmHelper;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import io.realm.Realm;

import timber.log.Timber;

public class ShowcaseUtil {

    /**
     * A showcase never recorded reads as false.
     */
    public static boolean hasFired(RealmHelper realmHelper, String showcaseId) {
        return realmHelper.getGetSource().getUserEntityValue(showcaseId, false);
    }

    /**
     * The flag is saved only in onSequenceFinish, so a cancelled or interrupted walkthrough still
     * reports hasFired as false; a failed save is only logged and no sync follows. The helper must
     * still be usable when the sequence finishes, since the callback uses it then.
     */
    public static void start(Activity activity, final RealmHelper realmHelper, final String showcaseId, TapTarget... tapTargets) {
        new TapTargetSequence(activity)
                .targets(tapTargets)
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        realmHelper.getGetSource().saveUserEntityAsync(showcaseId, true,
                                new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        SyncManager.getInstance().syncSetDataIfOnline();
                                    }
                                },
                                new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        Timber.e(error);
                                    }
                                });
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                    }
                })
                .start();
    }

    /**
     * Builds the sequence immediately but starts it only after delayMillis; the finish handling is
     * the same as in start.
     */
    public static void startDelayed(Activity activity, final RealmHelper realmHelper, final String showcaseId, int delayMillis, TapTarget... tapTargets) {
        final TapTargetSequence tapTargetSequence = new TapTargetSequence(activity)
                .targets(tapTargets)
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                        realmHelper.getGetSource().saveUserEntityAsync(showcaseId, true,
                                new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        SyncManager.getInstance().syncSetDataIfOnline();
                                    }
                                },
                                new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        Timber.e(error);
                                    }
                                });
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                    }
                });

        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tapTargetSequence.start();
            }
        }, delayMillis);
    }
}
