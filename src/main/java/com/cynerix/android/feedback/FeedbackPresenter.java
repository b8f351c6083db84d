/*
 * Collects a like, dislike or neutral rating for each of five feedback categories and posts them,
 * with an optional photo and a comment, as one multipart form request. The constructor seeds every
 * category with Default, setFeedbackValue records the user's choices, and sendFeedback refuses to
 * send while every category is still Default, reporting an error to the view instead. The request
 * runs asynchronously, and its callback forwards success or failure to the view only if one is
 * still attached.
 */
package com.cynerix.android.feedback;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.utils.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter, which performs sending user's feedback to server.
 */
public class FeedbackPresenter extends MvpBasePresenter<FeedbackView> {

	/**
	 * Each category pairs a drawable id for its icon with a string id for its label, both read
	 * back through the getters.
	 */
	public enum FeedbackTypes {
		Food(R.drawable.ic_feedback_food, R.string.feedback_food),
		Drinks(R.drawable.ic_feedback_drinks, R.string.feedback_drinks),
		Service(R.drawable.ic_feedback_service, R.string.feedback_service),
		Interior(R.drawable.ic_feedback_interior, R.string.feedback_interior),
		Ambiance(R.drawable.ic_feedback_ambience, R.string.feedback_ambiance);

		private int mIconId, mTextId;

		FeedbackTypes(final int iconId, final int textId) {
			this.mIconId = iconId;
			this.mTextId = textId;
		}

		public int getIconId() {
			return mIconId;
		}

		public int getTextId() {
			return mTextId;
		}
	}

	/**
	 * These strings are what is sent for each category: Like sends "1", Dislike sends "-1" and
	 * Default sends "0", meaning no rating was given.
	 */
	public enum FeedbackValues {
		Like("1"), Dislike("-1"), Default("0");

		private String mValue;

		FeedbackValues(final String value) {
			this.mValue = value;
		}

		public String getValue() {
			return mValue;
		}
	}

	private static final String TAG = Log.tag(FeedbackPresenter.class);

	/**
	 * This is 512 KiB, or 524288 bytes; nothing in this class reads it.
	 */
	public static final int MAX_IMAGE_SIZE_BYTES = 512 * 1024;

	/**
	 * Formats the "date" form field. It is built with the application's current locale when the
	 * class loads, so IconnApp.get() must already work before this class is first used.
	 */
	private static final SimpleDateFormat DATE_FORMAT =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", IconnApp.get().currentLocale());

	static {
		DATE_FORMAT.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * The constructor fills an entry for all five categories, so each get(...).getValue() in
	 * sendFeedback finds a value.
	 */
	private Map<FeedbackTypes, FeedbackValues> mUserFeedback;

	public FeedbackPresenter() {
		mUserFeedback = new HashMap<>();
		for (FeedbackTypes type : FeedbackTypes.values()) {
			mUserFeedback.put(type, FeedbackValues.Default);
		}
	}

	public void sendFeedback(final String comment, final String placeId, final int tableNumber, final String imageFilePath) {
		Log.debug(TAG, "Image path = " + imageFilePath);

		// When every category is still Default, nothing is sent.
		if (!feedbackNotEmpty()) {
			getView().onFeedbackError(IconnApp.get().getString(R.string.feedback_empty));
			return;
		}

		MultipartBody.Builder multipart = new MultipartBody.Builder();
		multipart.setType(MultipartBody.FORM);
		// The photo part is added only when a path is given.
		if (imageFilePath != null) {
			multipart.addFormDataPart("photo", "photo.jpg",
					RequestBody.create(MediaType.parse("application/image"), new File(imageFilePath)));
		}
		// The remaining fields are added after the optional photo, so the photo comes first when
		// present. Ratings are read from the map at this moment, so later setFeedbackValue calls
		// do not change this request.
		RequestBody body = multipart
				.addFormDataPart("placeId", placeId)
				.addFormDataPart("tableNumber", String.valueOf(tableNumber))
				.addFormDataPart("date", DATE_FORMAT.format(new Date()))
				.addFormDataPart("food", mUserFeedback.get(FeedbackTypes.Food).getValue())
				.addFormDataPart("drinks", mUserFeedback.get(FeedbackTypes.Drinks).getValue())
				.addFormDataPart("service", mUserFeedback.get(FeedbackTypes.Service).getValue())
				.addFormDataPart("interior", mUserFeedback.get(FeedbackTypes.Interior).getValue())
				.addFormDataPart("ambiance", mUserFeedback.get(FeedbackTypes.Ambiance).getValue())
				.addFormDataPart("comment", comment)
				.build();

		// Both callbacks check isViewAttached because the view may detach before the response
		// arrives.
		IconnApp.get().restAPI().sendFeedback(body).enqueue(new BaseCallback<Void>() {
			@Override
			public void onSuccess(final Void item) {
				if (isViewAttached()) {
					getView().onFeedbackSent();
				}
			}

			@Override
			public void onError() {
				if (isViewAttached()) {
					getView().onFeedbackError(IconnApp.get().getString(R.string.feedback_error));
				}
			}
		});
	}

	/**
	 * Overwrites any earlier value for the key. Storing Default clears the rating, so it no longer
	 * counts in feedbackNotEmpty.
	 */
	public void setFeedbackValue(final FeedbackTypes key, final FeedbackValues value) {
		mUserFeedback.put(key, value);
		Log.debug(TAG, mUserFeedback.toString());
	}

	public FeedbackValues getFeedbackValue(final FeedbackTypes key) {
		return mUserFeedback.get(key);
	}

	/**
	 * Returns true at the first category that is not Default. For example, if only Service is
	 * Dislike, it returns true; if every category is Default, it returns false.
	 */
	private boolean feedbackNotEmpty() {
		for (FeedbackTypes key : mUserFeedback.keySet()) {
			if (mUserFeedback.get(key) != FeedbackValues.Default) {
				return true;
			}
		}
		return false;
	}

}
