/*
 * Runs a survey as a sequence of steps shown one at a time in a child router, with back, next,
 * skip and done buttons. A subclass lists the steps once in onCreateSteps. The current index lives
 * in the copied survey header's navigation position. Every navigation replaces the child root,
 * records the new position and calls onUpdate, which refreshes the buttons and progress bar and
 * saves the header. The mode read from the arguments decides whether finishing sends or only
 * saves, and whether back offers interrupt or discard.
 */
package com.lorvivio.android.survey.ui.inprogress;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.lorvivio.android.survey.R;
import com.lorvivio.android.survey.SurveyManager;
import com.lorvivio.android.survey.model.RealmSetSurveyHeader;
import com.lorvivio.android.survey.ui.base.SurveyBaseController;
import com.lorvivio.android.survey.ui.inprogress.step.Step;
import com.lorvivio.shared.ui.controller.BaseController;
import com.lorvivio.shared.ui.dialog.SimpleDialogFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public abstract class SurveyInProgressPagerController extends SurveyBaseController implements SimpleDialogFragment.ResultHandler {

    /**
     * Request codes are passed as the dialog type and come back in onDecisionMade to tell the two
     * dialogs apart.
     */
    private static final int REQUEST_INTERRUPT = 100;
    private static final int REQUEST_DISCARD = 101;

    public static final String BUNDLE_SURVEY_ID = "surveyId";
    public static final String BUNDLE_MODE = "mode";

    /**
     * MODE_SYNC is the default when the arguments carry no mode.
     */
    public static final int MODE_SYNC = 1;
    public static final int MODE_DRAFT = 2;

    protected final int mode;
    /**
     * Detached copy of the stored header; steps read and write it, and onSave writes it back.
     */
    protected RealmSetSurveyHeader setObject;

    private List<Step> steps;
    /**
     * Maps each step's controller class to its index; for example, steps A, B, C give A→0, B→1,
     * C→2, and if a class appears twice the later index wins.
     */
    private Map<Class, Integer> stepMap;
    private Router childRouter;
    private ViewGroup childContainer;
    private ProgressBar progressBar;
    private View backButton;
    private View nextButton;
    private View skipButton;
    private View doneButton;

    public SurveyInProgressPagerController(Bundle args) {
        super(args);
        mode = getArgs().getInt(BUNDLE_MODE, MODE_SYNC);
    }

    @Override
    public boolean isCloseIndicatorEnabled() {
        // The close indicator is enabled only in draft mode.
        return (mode == MODE_DRAFT);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.controller_survey_inprogress;
    }

    @Override
    protected void onViewBound(View view) {
        // Loaded only once per controller instance, so a rebuilt view keeps the in-memory edits
        // instead of rereading storage. copyFromRealm returns an unmanaged object that can be
        // changed outside a transaction.
        if (setObject == null) {
            RealmSetSurveyHeader object = helper.getSetSurvey(getArgs().getString(BUNDLE_SURVEY_ID));
            if (object != null) {
                setObject = helper.getRealm().copyFromRealm(object);
            }
        }
        super.onViewBound(view);
        // Steps and the index map outlive the view for the same reason and are built only on the
        // first bind.
        if (steps == null) {
            steps = new ArrayList<>();
            stepMap = new HashMap<>();
            onCreateSteps(steps);
            int position = 0;
            for (Step step : steps) {
                stepMap.put(step.getControllerClass(), position++);
            }
        }
        childContainer = view.findViewById(R.id.child_container);
        progressBar = view.findViewById(R.id.stepProgress);
        backButton = view.findViewById(R.id.back);
        nextButton = view.findViewById(R.id.next);
        skipButton = view.findViewById(R.id.skip);
        doneButton = view.findViewById(R.id.done);
        // One listener serves all four buttons by comparing the clicked view; skip behaves exactly
        // like next.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == backButton) {
                    onBack();
                } else if (view == nextButton || view == skipButton) {
                    onNext();
                } else if (view == doneButton) {
                    // Sync mode closes and sends the survey, while draft mode only marks it
                    // complete.
                    if (mode == MODE_SYNC) {
                        onSendRequested();
                    } else {
                        onDoneRequested();
                    }
                }
            }
        };
        backButton.setOnClickListener(listener);
        nextButton.setOnClickListener(listener);
        skipButton.setOnClickListener(listener);
        doneButton.setOnClickListener(listener);
        // Must run after the steps exist and setObject is loaded, since it reads both.
        setupChildContainer();
        // Refreshes the buttons and progress for the restored position right away.
        onUpdate();
    }

    /**
     * Returns null, after logging the exception, if the step lookup or construction fails.
     */
    private Controller createController(int position) {
        Controller controller = null;
        try {
            Step step = steps.get(position);
            // A step may supply its own instance; otherwise its controller class is built through
            // a public no-argument constructor.
            controller = step.createController();
            if (controller == null) {
                controller = (Controller) step.getControllerClass().newInstance();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
        return controller;
    }

    private void setupChildContainer() {
        // With popsLastView false the child router does not pop its last remaining controller, so
        // back never empties the step area.
        childRouter = getChildRouter(childContainer).setPopsLastView(false);
        // An existing root means the child router restored its own step, so no controller is
        // created.
        if (!childRouter.hasRootController()) {
            // Out-of-range stored positions fall back to the first step; with five steps, a saved
            // position of 7 or -1 becomes 0.
            if ((setObject.getNavigationPosition() < 0) || (setObject.getNavigationPosition() >= steps.size())) {
                setObject.setNavigationPosition(0);
            }
            childRouter.setRoot(RouterTransaction.with(createController(setObject.getNavigationPosition())));
        }
    }

    /**
     * Called once with an empty list; the order in which steps are added defines the navigation
     * order and the position indices.
     */
    protected abstract void onCreateSteps(List<Step> steps);

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        // Saves when the view leaves while the activity is not finishing and the controller is not
        // being destroyed, for example when the app goes to the background.
        if (!getActivity().isFinishing() && !isBeingDestroyed()) {
            onSave();
        }
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // Drops view references so the destroyed view can be collected; childRouter and the step
        // data are kept.
        childContainer = null;
        progressBar = null;
        doneButton = null;
        skipButton = null;
        nextButton = null;
        backButton = null;
    }

    @Override
    public boolean handleBack() {
        if (mode == MODE_SYNC) {
            onInterruptRequested();
        } else {
            onDiscardRequested();
        }
        return true;
    }

    @Override
    public void onResult(int requestCode, Bundle data) {
        // Navigation always replaces the root, so index 0 of the child backstack is the step on
        // screen, and results are forwarded to it first.
        if ((childRouter != null) && (childRouter.getBackstackSize() > 0)) {
            RouterTransaction transaction = childRouter.getBackstack().get(0);
            ((BaseController) transaction.controller()).onResult(requestCode, data);
        } else {
            super.onResult(requestCode, data);
        }
    }

    @Override
    public void onDecisionMade(int requestCode, int resultCode) {
        switch (requestCode) {
            case REQUEST_INTERRUPT:
                // Saving keeps the survey, asks for a later sync and finishes with RESULT_OK and
                // no exit animation.
                if (resultCode == Activity.RESULT_OK) {
                    helper.saveSetSurveyAsync(setObject, true, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            SurveyManager.getNetwork().rememberToSyncLater();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                            Toast.makeText(getActivity(), com.lorvivio.shared.R.string.storing_data_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (resultCode == DialogInterface.BUTTON_NEUTRAL) {
                    // Neutral button: delete the survey
                    helper.deleteSetSurveyAsync(setObject.getId(), new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            SurveyManager.getNetwork().rememberToSyncLater();
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                            Toast.makeText(getActivity(), com.lorvivio.shared.R.string.storing_data_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Any other answer, such as cancel, matches no branch and leaves the survey open.
                break;
            case REQUEST_DISCARD:
                if (resultCode == Activity.RESULT_OK) {
                    // Discarding deletes the draft without requesting a sync, then finishes with
                    // RESULT_CANCELED.
                    helper.deleteSetSurveyAsync(setObject.getId(), new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {
                            Timber.e(error);
                            Toast.makeText(getActivity(), com.lorvivio.shared.R.string.storing_data_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    public RealmSetSurveyHeader getSetObject() {
        return setObject;
    }

    /**
     * Expects the steps to be built and the position to be in range. With four steps at position
     * 3, done is true, so next and skip are hidden, done is shown and is enabled only if the
     * step's nextIf accepts the data, back is shown, and the bar reads 4 of 4.
     */
    public void onUpdate() {
        int position = setObject.getNavigationPosition();
        boolean done = (position == (steps.size() - 1));
        boolean isFirstStep = (position == 0);
        Step step = steps.get(position);
        boolean isStepDataValid = step.nextIf(setObject);
        boolean isStepOptional = step.isOptional();
        nextButton.setEnabled(isStepDataValid);
        doneButton.setEnabled(done && isStepDataValid);
        // An optional step swaps next for skip, which still moves to the following step.
        nextButton.setVisibility((!done && !isStepOptional) ? View.VISIBLE : View.GONE);
        skipButton.setVisibility((!done && isStepOptional) ? View.VISIBLE : View.GONE);
        doneButton.setVisibility(done ? View.VISIBLE : View.GONE);
        backButton.setVisibility(isFirstStep ? View.GONE : View.VISIBLE);
        progressBar.setMax(steps.size());
        progressBar.setProgress(position + 1);
        // Every refresh also saves, so each navigation persists the new position.
        onSave();
    }

    public void onStepRequested(Class<?> stepClass) {
        // A class that is not in the map jumps to the first step.
        Integer index = stepMap.get(stepClass);
        int position = ((index != null) ? index : 0);
        // Moving to an earlier index uses the reverse slide; the same or a later index uses the
        // forward slide.
        if (position < setObject.getNavigationPosition()) {
            childRouter.setRoot(
                    RouterTransaction.with(createController(position))
                            .pushChangeHandler(new ReverseSlideChangeHandler2())
                            .popChangeHandler(new ReverseSlideChangeHandler2())
            );
        } else {
            childRouter.setRoot(
                    RouterTransaction.with(createController(position))
                            .pushChangeHandler(new SlideChangeHandler2())
                            .popChangeHandler(new SlideChangeHandler2())
            );
        }
        setObject.setNavigationPosition(position);
        onUpdate();
    }

    private void onBack() {
        // Find previous position
        int position = setObject.getNavigationPosition() - 1;
        // Steps deactivated for the current data are passed over. For example, from position 3
        // with step 2 deactivated, back lands on 1; if every earlier step is deactivated, nothing
        // changes.
        while ((position >= 0) && steps.get(position).isDeactivated(setObject)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        childRouter.setRoot(
                RouterTransaction.with(createController(position))
                        .pushChangeHandler(new ReverseSlideChangeHandler2())
                        .popChangeHandler(new ReverseSlideChangeHandler2())
        );
        setObject.setNavigationPosition(position);
        onUpdate();
    }

    private void onNext() {
        // Find next position
        int position = setObject.getNavigationPosition() + 1;
        // Deactivated steps are skipped going forward too; if no active step remains after the
        // current one, the call does nothing.
        while ((position < steps.size()) && steps.get(position).isDeactivated(setObject)) {
            position++;
        }
        if ((position >= steps.size()) || (position == -1)) {
            return;
        }
        childRouter.setRoot(
                RouterTransaction.with(createController(position))
                        .pushChangeHandler(new SlideChangeHandler2())
                        .popChangeHandler(new SlideChangeHandler2())
        );
        setObject.setNavigationPosition(position);
        onUpdate();
    }

    protected void onSave() {
        // The second argument is true only in sync mode. On success a later sync is requested in
        // either mode; a failure is logged and shown as a short toast.
        helper.saveSetSurveyAsync(setObject, (mode == MODE_SYNC), new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                SurveyManager.getNetwork().rememberToSyncLater();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
                Toast.makeText(getActivity(), com.lorvivio.shared.R.string.storing_data_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void onInterruptRequested() {
        SimpleDialogFragment.createBuilder(this)
                .type(REQUEST_INTERRUPT)
                .title(R.string.survey_in_progress_interrupt_dialog_title)
                .message(R.string.survey_in_progress_interrupt_dialog_message)
                .positiveButtonText(com.lorvivio.shared.R.string.action_save)
                .negativeButtonText(com.lorvivio.shared.R.string.button_cancel)
                .neutralButtonText(com.lorvivio.shared.R.string.button_delete)
                .show();
    }

    protected void onDiscardRequested() {
        SimpleDialogFragment.createBuilder(this)
                .type(REQUEST_DISCARD)
                .title(R.string.survey_in_progress_discard_dialog_title)
                .message(R.string.survey_in_progress_discard_dialog_message)
                .positiveButtonText(com.lorvivio.shared.R.string.button_discard)
                .negativeButtonText(com.lorvivio.shared.R.string.button_cancel)
                .show();
    }

    protected void onSendRequested() {
        // Sending resets the position, sets progress to 100 and marks the header closed before the
        // final save. The activity finishes only after that save succeeds, so a failed save leaves
        // the user on the last step.
        setObject.setNavigationPosition(0);
        setObject.setWorkProgress(100.0f);
        setObject.setClosed(true);
        helper.saveSetSurveyAsync(setObject, true, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                SurveyManager.getNetwork().rememberToSyncLater();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
                Toast.makeText(getActivity(), com.lorvivio.shared.R.string.storing_data_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void onDoneRequested() {
        // Draft completion sets progress to 100 but leaves the header open and does not request a
        // sync.
        setObject.setWorkProgress(100.0f);
        helper.saveSetSurveyAsync(setObject, false, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Timber.e(error);
                Toast.makeText(getActivity(), com.lorvivio.shared.R.string.storing_data_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
