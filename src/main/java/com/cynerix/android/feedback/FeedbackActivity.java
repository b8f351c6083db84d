/*
 * Collects feedback on a place. onCreate adds one like/dislike row per FeedbackTypes value, and
 * each rating is kept in the presenter. The photo view starts the camera, which writes into a
 * temporary file; onActivityResult shrinks that file in place before keeping its path. onSendClick
 * passes the comment, the place id and table number from the launching intent, and the photo path
 * to the presenter, which answers through onFeedbackSent or onFeedbackError.
 */
package com.cynerix.android.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.R;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.feedback.FeedbackPresenter.FeedbackTypes;
import com.cynerix.android.feedback.FeedbackPresenter.FeedbackValues;
import com.cynerix.android.utils.AppUtils;
import com.cynerix.android.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Like or dislike per category, a comment and an optional camera photo, sent through
 * FeedbackPresenter.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackView {

	private static final String TAG = Log.tag(FeedbackActivity.class);

	private static final String EXTRA_PLACE_ID = "placeId";
	private static final String EXTRA_PLACE_NAME = "placeName";
	private static final String EXTRA_TABLE_NUMBER = "tableNumber";

	/**
	 * Request code that picks out the camera result in onActivityResult.
	 */
	private static final int REQUEST_TAKE_PHOTO = 10004;

	@Bind(R.id.toolbar)
	protected Toolbar mToolbar;
	@Bind(R.id.feedbackTypes)
	protected ViewGroup mTypesContainer;
	@Bind(R.id.comment)
	protected EditText mComment;
	@Bind(R.id.photo)
	protected ImageView mPhoto;

	/**
	 * The temporary file given to the camera; it is replaced on every photo tap.
	 */
	private File mPhotoFile;
	/**
	 * Set once a taken photo has been reduced; null sends no photo.
	 */
	private String mPhotoPath;

	/**
	 * placeId and tableNumber are later passed to sendFeedback; placeName only becomes the toolbar
	 * subtitle.
	 */
	public static void navigate(Activity activity, String placeId, String placeName, int tableNumber) {
		Intent intent = new Intent(activity, FeedbackActivity.class);
		intent.putExtra(EXTRA_PLACE_ID, placeId);
		intent.putExtra(EXTRA_PLACE_NAME, placeName);
		intent.putExtra(EXTRA_TABLE_NUMBER, tableNumber);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ButterKnife.bind(this);

		setupToolbar();

		// Rows follow the declaration order of FeedbackTypes, and setupRating starts each with
		// neither rating picked.
		for (FeedbackTypes type : FeedbackTypes.values()) {
			// Inflating against the container without attaching gives the row the container's
			// layout params before addView adds it.
			View row = getLayoutInflater().inflate(R.layout.feedback_item, mTypesContainer, false);
			((ImageView) row.findViewById(R.id.image)).setImageResource(type.getIconId());
			((TextView) row.findViewById(R.id.text)).setText(type.getTextId());
			setupRating(type, row.findViewById(R.id.like), row.findViewById(R.id.dislike));
			mTypesContainer.addView(row);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@NonNull
	@Override
	public MvpPresenter<? extends MvpView> createPresenter() {
		return new FeedbackPresenter();
	}

	@NonNull
	@Override
	public FeedbackPresenter getPresenter() {
		return (FeedbackPresenter) super.getPresenter();
	}

	@Override
	public void onFeedbackSent() {
		Toast.makeText(this, R.string.feedback_sent, Toast.LENGTH_LONG).show();
		// The screen closes only on success; on error it stays open so the user can send again.
		finish();
	}

	@Override
	public void onFeedbackError(String errorMsg) {
		Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
	}

	@OnClick(R.id.photo)
	public void onPhotoClick() {
		try {
			// A new file is made per tap. If it cannot be made, the camera is not started and any
			// earlier photo stays chosen.
			mPhotoFile = AppUtils.createTempImageFile();
		} catch (IOException e) {
			Log.error(TAG, "Can't create image file", e);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size image into that file instead of returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	@OnClick(R.id.btnSend)
	public void onSendClick() {
		// The table number falls back to 0 when the intent carries none.
		getPresenter().sendFeedback(mComment.getText().toString(), getIntent().getStringExtra(EXTRA_PLACE_ID),
				getIntent().getIntExtra(EXTRA_TABLE_NUMBER, 0), mPhotoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_TAKE_PHOTO) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// A cancelled capture, or an image that cannot be reduced, leaves the earlier photo, if
		// any, as the chosen one.
		Bitmap photo = resultCode == RESULT_OK ? reducePhoto(mPhotoFile) : null;
		if (photo != null) {
			mPhotoPath = mPhotoFile.getPath();
			mPhoto.setImageBitmap(photo);
		}
	}

	/**
	 * Re-encodes the photo into its own file, halving its sides until the JPEG fits
	 * FeedbackPresenter.MAX_IMAGE_SIZE_BYTES. Null when the camera left no image.
	 */
	private static Bitmap reducePhoto(File file) {
		// inSampleSize doubles on each pass, so a 4000x3000 photo is tried at 4000x3000, then
		// 2000x1500, then 1000x750, until its JPEG is small enough. Every pass decodes the
		// untouched original file.
		BitmapFactory.Options options = new BitmapFactory.Options();
		for (options.inSampleSize = 1; ; options.inSampleSize *= 2) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			if (bitmap == null) {
				return null;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Compressed as JPEG at quality 85, and only in memory, so its size can be checked
			// before anything is written.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);
			if (bytes.size() <= FeedbackPresenter.MAX_IMAGE_SIZE_BYTES) {
				try {
					// Overwrites the camera's file with the smaller JPEG, so mPhotoPath later
					// points at the reduced image.
					FileOutputStream out = new FileOutputStream(file);
					bytes.writeTo(out);
					out.close();
				} catch (IOException e) {
					Log.error(TAG, "Can't write image file", e);
					// A failed write returns null, so the photo is not chosen even though a bitmap
					// was decoded.
					return null;
				}
				return bitmap;
			}
		}
	}

	/**
	 * A tap on like or dislike sets that rating; a second tap on the chosen one takes it back.
	 */
	private void setupRating(final FeedbackTypes type, final View like, final View dislike) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves both views and tells them apart by identity.
				FeedbackValues value = v == like ? FeedbackValues.Like : FeedbackValues.Dislike;
				// Tapping the rating already chosen resets it to Default: Like then Like gives
				// Default, and Like then Dislike gives Dislike.
				if (getPresenter().getFeedbackValue(type) == value) {
					value = FeedbackValues.Default;
				}
				getPresenter().setFeedbackValue(type, value);
				// Both views are redrawn, so at most one of them looks selected.
				mark(like, value == FeedbackValues.Like);
				mark(dislike, value == FeedbackValues.Dislike);
			}
		};
		like.setOnClickListener(listener);
		dislike.setOnClickListener(listener);
		mark(like, false);
		mark(dislike, false);
	}

	private static void mark(View view, boolean selected) {
		view.setSelected(selected);
		view.setAlpha(selected ? 1f : 0.3f);
	}

	private void setupToolbar() {
		mToolbar.setTitle(R.string.feedback_title);
		mToolbar.setSubtitle(getIntent().getStringExtra(EXTRA_PLACE_NAME));
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// The toolbar's up arrow behaves like the back button.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

}
