package com.cynerix.android.feedback;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * View, which allows user to send feedback.
 */
public interface FeedbackView extends MvpView {

	void onFeedbackSent();
	/**
	 * errorMsg is localized text, ready to show to the user.
	 */
	void onFeedbackError(String errorMsg);

}
