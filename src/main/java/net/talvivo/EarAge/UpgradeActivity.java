/*
 * Inflates the upgrade screen and keeps its latest-version, guide and changes text views and its
 * upgrade button in protected fields. The fields are null until this onCreate has run.
 */
package net.talvivo.EarAge;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

public class UpgradeActivity extends BaseActivity {
	protected TextView latestVersionView;
	protected TextView guideView;
	protected TextView changesView;
	protected ImageButton upgradeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		this.latestVersionView = (TextView) this
				.findViewById(R.id.UpgradeLatestVersionTextView);
		this.guideView = (TextView) this.findViewById(R.id.UpgradeGuideTextView);
		this.changesView = (TextView) this
				.findViewById(R.id.UpgradeChangesTextView);
		this.upgradeButton = (ImageButton) this
				.findViewById(R.id.UpgradeImageButton);
	}
}
