/*
 * Builds the About screen list: a software section with app name and version, a device section
 * with model and identifier, a connection section showing the server address from settings, and a
 * support footer. Tapping the identifier row seven times counts down with a toast and then opens
 * the log screen.
 */
package com.lorvivio.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorvivio.android.MmsApplication;
import com.lorvivio.android.R;
import com.lorvivio.android.Settings;
import com.lorvivio.android.appcrash.ui.activity.LogActivity;
import com.lorvivio.android.ui.base.controller.AppBaseFoxController;
import com.lorvivio.shared.ui.recyclerview.fox.EventItem;
import com.lorvivio.shared.ui.recyclerview.fox.FooterItem;
import com.lorvivio.shared.ui.recyclerview.fox.SectionItem;
import com.lorvivio.shared.util.Utils;

public class AboutController extends AppBaseFoxController {
	/**
	 * Number of taps on the identifier row needed to open the log screen; the countdown toast
	 * starts once three or fewer remain.
	 */
	private static final int TAPS_TO_UNLOCK = 7;

	/**
	 * Taps since the last unlock; reset to zero on reaching TAPS_TO_UNLOCK so the sequence can
	 * repeat.
	 */
	private int taps = 0;
	/**
	 * One toast is reused so each tap replaces its text instead of stacking new toasts.
	 */
	private Toast toast;

	@Override
	protected String getTitle() {
		return getResources().getString(R.string.about_title);
	}

	@Override
	protected void createList(Context context) {
		Settings settings = MmsApplication.getInstance().getSettings();

		adapter.addItem(new SectionItem(context, R.string.about_software_section));
		EventItem eventItem1 = new EventItem(context, R.string.about_software_title1, Utils.getAppName());
		eventItem1.setIcon(R.drawable.ic_android_black_24dp);
		adapter.addItem(eventItem1);
		EventItem eventItem2 = new EventItem(context, R.string.about_software_title2, Utils.getAppVersionName());
		eventItem2.setIcon(R.drawable.ic_code_black_24dp);
		adapter.addItem(eventItem2);

		adapter.addItem(new SectionItem(context, R.string.about_device_section));
		EventItem eventItem3 = new EventItem(context, R.string.about_device_title1, Utils.getDeviceModelName());
		eventItem3.setIcon(R.drawable.ic_phone_android_black_24dp);
		adapter.addItem(eventItem3);
		EventItem eventItem4 = new EventItem(context, R.string.about_device_title2, Utils.getUniquePsuedoId());
		eventItem4.setIcon(R.drawable.ic_build_black_24dp);
		eventItem4.setIndicatorVisible(false);
		// Tapping the device id repeatedly opens the log screen
		eventItem4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				taps++;
				int taps_remanings = TAPS_TO_UNLOCK - taps;
				// The toast already exists here, because it is created on the fourth tap when
				// three remain; it is cancelled so the countdown does not linger over the log
				// screen.
				if (taps == TAPS_TO_UNLOCK) {
					taps = 0;

					toast.cancel();

					Intent intent = new Intent(getActivity(), LogActivity.class);
					startActivity(intent);
				} else if ((taps_remanings) <= 3) {
					String message;
					// Example: tap five leaves 2 and shows the plural message with 2; tap six
					// leaves 1 and uses the singular message.
					if (taps_remanings == 1) {
						message = getResources().getString(R.string.about_unlock_message_singular);
					} else {
						message = getResources().getString(R.string.about_unlock_message, TAPS_TO_UNLOCK - taps);
					}

					if (toast == null) {
						toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
					} else {
						toast.setText(message);
					}
					toast.show();
				}
			}
		});
		adapter.addItem(eventItem4);

		adapter.addItem(new SectionItem(context, R.string.about_connection_section));
		EventItem connectionStatusItem = new EventItem(context, R.string.about_connection_title1);
		connectionStatusItem.setIcon(R.drawable.ic_cloud_black_24dp);
		// Host, port and path from settings are joined into an https address shown as the row's
		// summary.
		connectionStatusItem.setSummary(
				"https://" + settings.getString("pref_server_hostname")
						+ ":" + settings.getString("pref_server_port")
						+ "/" + settings.getString("pref_server_path"));
		adapter.addItem(connectionStatusItem);

		adapter.addItem(new FooterItem(getResources().getString(R.string.about_support_summary4)));
	}
}
