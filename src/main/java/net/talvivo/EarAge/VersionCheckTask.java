/*
 * Asks an update server in the background whether a newer build exists and posts a notification if
 * so. doInBackground sends an HTTP GET with the package name and installed version code, returning
 * the body for a 200 response and null otherwise. onPostExecute then runs on the main thread: it
 * parses the JSON, records the check time and, when the server's code is higher, stores the
 * comment and version name and notifies. setContext must be called before execute because both
 * steps read the context.
 */
package net.talvivo.EarAge;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.talvivo.lib.util.Utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckTask extends
		AsyncTask<String, Void, String> {

	private Context context;

	public Context getContext() {
		return this.context;
	}

	final Updater updater;

	public VersionCheckTask(Updater updater) {
		this.updater = updater;
	}

	/**
	 * Returns null, after printing the stack trace, if the package manager cannot find this
	 * package.
	 */
	private PackageInfo getInstalledPackageInfo() {
		PackageInfo pInfo = null;
		try {
			pInfo = getContext().getPackageManager().getPackageInfo(
					getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return pInfo;
	}

	@Override
	protected String doInBackground(String... params) {
		String versionJson = null;
		HttpClient client = new DefaultHttpClient();
		PackageInfo pInfo = getInstalledPackageInfo();
		// Example: package a.b at version code 7 gives the query code=a.b&version=7.
		String requestUrl = String
				.format("http://update.example-studio.example/app/version.ashx?code=%s&version=%s",
						getContext().getPackageName(), pInfo.versionCode);
		HttpGet getVersionRequest = new HttpGet(requestUrl);

		try {
			HttpResponse response = client.execute(getVersionRequest);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any other status, like the exceptions caught below, leaves versionJson null.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The whole body is buffered in memory and decoded with the platform default
				// charset by toString.
				entity.writeTo(out);
				out.close();
				versionJson = out.toString();
			}
		} catch (ClientProtocolException ex) {
		} catch (IOException ex) {
		} catch (Exception ex) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		return versionJson;
	}

	@Override
	protected void onPostExecute(String versionJson) {
		// A null or empty result skips all work and leaves LastUpdateCheck unchanged, so Updater
		// checks again on a later alarm.
		if (!Utils.isNullOrEmpty(versionJson)) {
			try {
				JSONObject versionObject = new JSONObject(versionJson);
				// getInt and getString throw JSONException when a field is missing or has the
				// wrong type, and the catch then skips every write, including the check time.
				int latestVersionCode = versionObject.getInt("LatestVersionCode");
				String latestVersionName = versionObject
						.getString("LatestVersionName");
				String comment = versionObject.getString("Comment");

				PackageInfo pInfo = getInstalledPackageInfo();
				int currentVersionCode = pInfo.versionCode;

				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getContext());
				SharedPreferences.Editor editor = preferences.edit();
				// The check time is recorded whether or not a newer version exists, which holds
				// off Updater for a day.
				editor.putLong(PreferenceKey.LastUpdateCheck.name(),
						System.currentTimeMillis());
				// Example: a server code of 12 against an installed 11 stores the comment and name
				// and posts a notification, while 11 against 11 records only the time.
				if (latestVersionCode > currentVersionCode) {
					editor.putString(PreferenceKey.UpdateComment.name(),
							comment);
					editor.putString(PreferenceKey.LatestVersionName.name(),
							latestVersionName);

					NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
							getContext());
					notificationBuilder.setSmallIcon(R.drawable.earage_icon_32);
					notificationBuilder.setContentText("برای نصب آخرین نسخه کلیک کنید");
					notificationBuilder.setContentTitle("ترفندهای کندی کراش جدید");
					Intent notificationTarget = new Intent(getContext(),
							NotificationTargetActivity.class);
					PendingIntent pending = PendingIntent.getActivity(getContext(), 0,
							notificationTarget,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notificationBuilder.setContentIntent(pending);
					NotificationManager notificationManager = (NotificationManager) getContext()
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.notify(
							NotificationId.NewVersionReleased.code,
							notificationBuilder.build());
				}
				// A single apply commits the time together with the version fields when they were
				// set.
				editor.apply();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public VersionCheckTask setContext(Context context) {
		this.context = context;
		return this;
	}
}
