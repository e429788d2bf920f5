/*
 * Fixed notification ids; posting again with the same code replaces a notification already shown.
 */
package net.talvivo.EarAge;

public enum NotificationId {
	NewVersionReleased(0);

	public final int code;

	private NotificationId(int code) {
		this.code = code;
	}
}
