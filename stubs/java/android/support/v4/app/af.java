/*
 * Stand-in for the support library's notification builder under its shrunk
 * name, which no registry here serves: hands on to android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class af {
	private final Notification.Builder builder;

	public af(Context context) {
		this.builder = new Notification.Builder(context);
	}

	public af a(int smallIcon) {
		this.builder.setSmallIcon(smallIcon);
		return this;
	}

	public af a(CharSequence title) {
		this.builder.setContentTitle(title);
		return this;
	}

	public af b(CharSequence text) {
		this.builder.setContentText(text);
		return this;
	}

	public af a(PendingIntent contentIntent) {
		this.builder.setContentIntent(contentIntent);
		return this;
	}

	public Notification a() {
		return this.builder.build();
	}
}
