/*
 * Inflates the main screen layout and stores its views in protected fields that MainActivity
 * configures. Each of the six rows pairs a label text view with a checkbox, and the scroll view,
 * container layout and logo button are captured too. Every field stays null until this onCreate
 * has run, so subclasses must call super.onCreate before using any of them.
 */
package net.talvivo.EarAge;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MainLayout extends BaseActivity {
	protected ScrollView scrollView;
	protected LinearLayout completeLayout;
	protected TextView commentTextView;
	protected TextView under20TextView;
	protected CheckBox under20CheckBox;
	protected TextView under24TextView;
	protected CheckBox under24CheckBox;
	protected TextView under30TextView;
	protected CheckBox under30CheckBox;
	protected TextView under40TextView;
	protected CheckBox under40CheckBox;
	protected TextView under50TextView;
	protected CheckBox under50CheckBox;
	/**
	 * Label for the everyone row; MainActivity gives it the same label typeface as the under-N
	 * rows.
	 */
	protected TextView everyoneCommentTextView;
	protected CheckBox everyoneCheckBox;
	protected ImageButton logoImageButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be inflated first, because findViewById returns null before that. A
		// wrong id would leave its field null and fail only later, in MainActivity.onCreate.
		setContentView(R.layout.activity_main);
		this.scrollView = (ScrollView) this
				.findViewById(R.id.CompleteScrollView);
		this.completeLayout = (LinearLayout) this
				.findViewById(R.id.CompleteLinearLayout);
		this.commentTextView = (TextView) this
				.findViewById(R.id.CommentTextView);
		this.everyoneCommentTextView = (TextView) this
				.findViewById(R.id.EveryoneCommentTextView);
		this.everyoneCheckBox = (CheckBox) this
				.findViewById(R.id.EveryoneCheckBox);
		this.under50TextView = (TextView) this
				.findViewById(R.id.Under50TextView);
		this.under50CheckBox = (CheckBox) this
				.findViewById(R.id.Under50CheckBox);
		this.under40TextView = (TextView) this
				.findViewById(R.id.Under40TextView);
		this.under40CheckBox = (CheckBox) this
				.findViewById(R.id.Under40CheckBox);
		this.under30TextView = (TextView) this
				.findViewById(R.id.Under30TextView);
		this.under30CheckBox = (CheckBox) this
				.findViewById(R.id.Under30CheckBox);
		this.under24TextView = (TextView) this
				.findViewById(R.id.Under24TextView);
		this.under24CheckBox = (CheckBox) this
				.findViewById(R.id.Under24CheckBox);
		this.under20TextView = (TextView) this
				.findViewById(R.id.Under20TextView);
		this.under20CheckBox = (CheckBox) this
				.findViewById(R.id.Under20CheckBox);
		this.logoImageButton = (ImageButton) this
				.findViewById(R.id.TalvivoImageButton);
	}
}
