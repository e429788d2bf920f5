/*
 * Constants whose name() values serve as keys in the default shared preferences.
 */
package net.talvivo.EarAge;

enum PreferenceKey {
	Rated, UpdateComment, LatestVersionName, LastUpdateCheck
}
