/*
 * Shows the user's known details as a list and mails them to support when the banner's send action
 * is pressed. createList builds the rows from the UserModel, and both the banner text and the mail
 * subject depend on the createUser flag. SendMailTask assembles the body from those same adapter
 * rows plus device details on a background thread and calls the web service synchronously. It then
 * either finishes the activity with RESULT_OK or shows a snackbar. Back always asks for
 * confirmation through a discard dialog, whose answer arrives in onDecisionMade.
 */
package com.lorvivio.android.ui.login.user;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.api.WebServiceApi;
import com.lorvivio.android.fancy.FancyUtils;
import com.lorvivio.android.fancy.request.SendMailRequest;
import com.lorvivio.android.ui.base.controller.AppBaseFoxController;
import com.lorvivio.shared.ui.ThemeUtils;
import com.lorvivio.shared.ui.dialog.SimpleDialogFragment;
import com.lorvivio.shared.ui.recyclerview.fox.BannerItem;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FooterItem;
import com.lorvivio.shared.ui.recyclerview.fox.FoxAdapter;
import com.lorvivio.shared.ui.recyclerview.fox.FoxItem;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.util.Utils;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class RequestSupportController extends AppBaseFoxController implements SimpleDialogFragment.ResultHandler {
    private static final String BUNDLE_OBJECT = "userModel";
    private static final String BUNDLE_CREATE_USER = "createUser";
    /**
     * Request code that ties the discard dialog's answer back to onDecisionMade.
     */
    private static final int REQUEST_DISCARD = 10;

    private UserModel setObject;
    private boolean   createUser;

    public static RequestSupportController newInstance(final UserModel setObject,
                                                       final boolean createUser) {
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_OBJECT, setObject);
        args.putBoolean(BUNDLE_CREATE_USER, createUser);
        return new RequestSupportController(args);
    }

    public RequestSupportController(final Bundle args) {
        super(args);

        if (args != null) {
            setObject = args.getParcelable(BUNDLE_OBJECT);
            createUser = args.getBoolean(BUNDLE_CREATE_USER);
        }
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.request_support_title);
    }

    @Override
    protected boolean isCloseIndicatorEnabled() {
        return true;
    }

    @Override
    protected void createList(@NonNull final Context context) {
        BannerItem bannerItem = new BannerItem();
        bannerItem.setIconId(R.drawable.ic_live_help_white_18dp);
        bannerItem.setCircularIconColor(ThemeUtils.getSecondaryColor(context));
        // A true createUser picks the new-account wording; false picks the modify wording.
        bannerItem.setText(context.getString(createUser ? R.string.request_support_description : R.string.request_support_description_modify));
        bannerItem.setPrimaryActionText(context.getString(R.string.action_send));
        bannerItem.setPrimaryActionListener(new FoxItem.OnClickListener() {
            @Override
            public void onClick(FoxItem item, int id) {
                sendMailToSupport();
            }
        });
        adapter.addItem(bannerItem);

        adapter.addItem(new SectionItem(context, R.string.request_support_section));

        EventItem title1Item = new EventItem(context, R.string.request_support_title1);
        // Each detail row takes its summary from the model, with the missing-info text as the
        // second argument; mandatory rows also carry that text as their error.
        title1Item.setSummary(setObject.getFirstName(), getResources().getString(R.string.request_support_missing_info));
        title1Item.setErrorText(getResources().getString(R.string.request_support_missing_info));
        title1Item.setMandatory(true);
        adapter.addItem(title1Item);

        EventItem title2Item = new EventItem(context, R.string.request_support_title2);
        title2Item.setSummary(setObject.getLastName(), getResources().getString(R.string.request_support_missing_info));
        title2Item.setErrorText(getResources().getString(R.string.request_support_missing_info));
        title2Item.setMandatory(true);
        adapter.addItem(title2Item);

        // This row is given no summary from the model, so its line in the mail depends on what
        // generateInformation falls back to.
        EventItem title11Item = new EventItem(context, R.string.request_support_title11);
        title11Item.setErrorText(getResources().getString(R.string.request_support_missing_info));
        title11Item.setMandatory(true);
        adapter.addItem(title11Item);

        EventItem title13Item = new EventItem(context, R.string.request_support_title13);
        title13Item.setSummary(setObject.getImmutableId(), getResources().getString(R.string.request_support_missing_info));
        title13Item.setErrorText(getResources().getString(R.string.request_support_missing_info));
        title13Item.setMandatory(true);
        adapter.addItem(title13Item);

        EventItem title9Item = new EventItem(context, R.string.request_support_title9);
        title9Item.setSummary(setObject.getEmailAddress(), getResources().getString(R.string.request_support_missing_info));
        title9Item.setErrorText(getResources().getString(R.string.request_support_missing_info));
        title9Item.setMandatory(true);
        adapter.addItem(title9Item);

        // generateInformation reads these rows back from the adapter, so adding or removing an
        // event row here changes the mail body too.
        adapter.addItem(new FooterItem(getResources().getString(R.string.about_support_summary4)));
    }

    private void sendMailToSupport() {
        // AsyncTask runs the request on a worker thread and delivers its result to onPostExecute
        // on the main thread.
        new SendMailTask().execute(setObject);
    }

    @Override
    public boolean handleBack() {
        // Back is always consumed, so leaving by back happens only through the dialog's discard
        // choice.
        promptDiscardDialog();
        return true;
    }

    private void promptDiscardDialog() {
        SimpleDialogFragment.createBuilder(this)
                .type(REQUEST_DISCARD)
                .title(R.string.request_support_dialog_discard_title)
                .message(R.string.request_support_dialog_discard_message)
                .positiveButtonText(R.string.button_discard)
                .negativeButtonText(R.string.button_cancel)
                .show();
    }

    @Override
    public void onDecisionMade(final int requestCode, final int which) {
        if (requestCode == REQUEST_DISCARD) {
            // Only a decision equal to RESULT_OK closes the screen; any other answer leaves it
            // open.
            if (which == Activity.RESULT_OK) {
                Handler uiHandler = new Handler();

                // Finishing is posted to run after this callback returns, rather than while the
                // dialog is still delivering its decision.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The discard path also reports RESULT_OK, so the caller gets the same
                        // result code as after a successful send.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
            }
        }
    }

    private String prepareBody() {
        String request = createUser ?
                getResources().getString(R.string.request_support_mail_subject_add) :
                getResources().getString(R.string.request_support_mail_subject_update);
        // The body format receives three values in order: the request subject, the detail lines
        // from generateInformation, and the device details.
        return getResources().getString(R.string.request_support_mail_body, request, generateInformation(), getAppInfo());
    }

    private String generateInformation() {
        // Each qualifying event row adds one line of the form "title : value" followed by a
        // newline.
        String details = "";

        for (FoxItem item : adapter.getItems()) {
            // Only item types 1 and 2 are event rows holding the collected details
            if (item.getType() == FoxAdapter.TYPE_EVENT_SIMPLE || item.getType() == FoxAdapter.TYPE_EVENT) {
                EventItem eventItem = (EventItem) item;
                // A row whose summary is empty or null contributes its default summary instead, so
                // a missing detail does not appear as an empty value.
                details += eventItem.getTitle() + " : "
                        + (TextUtils.isEmpty(eventItem.getSummary()) ? eventItem.getDefaultSummary() : eventItem.getSummary()) + "\n";
            }
        }

        return details;
    }

    private String getAppInfo() {
        return Utils.getDeviceDetails();
    }

    private class SendMailTask extends AsyncTask<UserModel, Void, Boolean> {
        @Override
        protected Boolean doInBackground(UserModel... params) {
            try {
                SendMailRequest message = new SendMailRequest();
                message.body = prepareBody();
                // Same subject string as the one embedded in the body by prepareBody.
                message.subject = createUser ? getResources().getString(R.string.request_support_mail_subject_add) : getResources().getString(R.string.request_support_mail_subject_update);
                message.recipients.add(getResources().getString(R.string.about_support_summary3));

                Call<Void> call = MmsApplication.getInstance().createRestAdapter().getService(WebServiceApi.class).sendEmail(message);
                // execute blocks until the response arrives, which is allowed here because
                // doInBackground runs on a worker thread.
                Response<Void> response = call.execute();

                // A non-2xx response is logged together with its call and counts as failure, just
                // like an exception below.
                if (!response.isSuccessful()) {
                    FancyUtils.logErrorResponse(call, response);
                    return false;
                }
                else return true;
            }
            catch (Exception e) {
                // Any exception, including network errors thrown by execute, is logged and turned
                // into failure, so onPostExecute shows the snackbar.
                Timber.e(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The result can arrive after the controller's activity or view is gone; then there is
            // nowhere to show feedback, and nothing is done.
            if (getActivity() == null || recyclerView == null) return;

            if (result) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
            else Snackbar.make(recyclerView, R.string.sync_service_general_error, Snackbar.LENGTH_LONG).show();
        }
    }
}
