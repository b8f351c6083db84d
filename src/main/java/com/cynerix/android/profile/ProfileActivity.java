/*
 * Shows the user's profile (photo, full name, city) and a set of switches that link social
 * networks to the account. onCreate binds the views, fills the header from the main social
 * controller's state and the stored city, then sets up each switch row. Enabled rows share one
 * listener, which finds the network's controller from the enum kept in the switch tag. Checking a
 * switch either marks an already authorized network as used, or runs authorization and then a user
 * info update; unchecking marks it unused. Each link or unlink that takes effect is reported to
 * analytics.
 */
package com.cynerix.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.SocialActivity;
import com.cynerix.android.social.SocialListener;
import com.cynerix.android.social.SocialNetworkState;
import com.cynerix.android.utils.Log;
import com.squareup.picasso.Picasso;

public class ProfileActivity extends SocialActivity {

	private static final String TAG = Log.tag(ProfileActivity.class);

	@Bind(R.id.toolbar) protected Toolbar mToolbar;
	@Bind(R.id.avatar) protected ImageView mPhoto;
	@Bind(R.id.fullName) protected TextView mName;
	@Bind(R.id.location) protected TextView mLocation;
	@Bind(R.id.fbSwitch) protected View mFbSwitch;
	@Bind(R.id.vkSwitch) protected View mVkSwitch;
	@Bind(R.id.okSwitch) protected View mOkSwitch;
	@Bind(R.id.twSwitch) protected View mTwSwitch;
	@Bind(R.id.fsSwitch) protected View mFsSwitch;

	/**
	 * Shared by every enabled switch; the cast of getTag() works only because setupSocialSwitch
	 * stores a SocialNetworkNames value in the tag before it attaches this listener.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
			final BaseSocialController controller
					= IconnApp.get().getSocialControllerByName((BaseSocialController.SocialNetworkNames) buttonView.getTag());

			if (isChecked) {
				// An authorized network needs no login, so checking it only flips the used flag
				// and records the link.
				if (controller.isAuthorized()) {
					controller.getState().setIsUsed(true);
					getMixpanel().onLinkUnlinkSocial(controller.getNetworkName(), MixpanelHelper.ScreenName.Profile);
				} else {
					// The switch stays checked while authorization and then the user info update
					// run. A failure in either step unchecks it, which calls this listener again
					// with isChecked false; the network is not in use then, so no unlink is recorded.
					controller.authorize(ProfileActivity.this, new SocialListener() {
						@Override
						public void onSuccess() {
							Log.debug(TAG, "Successful social authorization");

							// User info is fetched only after authorization succeeds, and the used
							// flag and sendAuthorizedNetworks run only after both steps succeed.
							controller.updateUserInfo(new SocialListener() {
								@Override
								public void onSuccess() {

									controller.getState().setIsUsed(true);
									sendAuthorizedNetworks(controller);
									getMixpanel().onLinkUnlinkSocial(controller.getNetworkName(), MixpanelHelper.ScreenName.Profile);
								}

								@Override
								public void onError(String msg) {
									Log.error(TAG, "Cannot update user info. Error : \"" + msg + "\"");
									buttonView.setChecked(false);
									controller.getState().setIsUsed(false);
								}
							});
						}

						@Override
						public void onError(String msg) {
							Log.error(TAG, "Cannot authorize network. Error : \"" + msg + "\"");
							buttonView.setChecked(false);
							controller.getState().setIsUsed(false);
						}
					});
				}
			} else if (controller.getState().isUsed()) {
				controller.getState().setIsUsed(false);
				getMixpanel().onLinkUnlinkSocial(controller.getNetworkName(), MixpanelHelper.ScreenName.Profile);
			}
		}
	};

	/**
	 * Starts the screen with no extras; everything shown is read from IconnApp state in onCreate.
	 */
	public static void navigate(Activity activity) {
		Intent intent = new Intent(activity, ProfileActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_profile);
		// Binding must follow setContentView because the views are found in the inflated layout,
		// and setupToolbar and the rest of onCreate use the bound fields.
		ButterKnife.bind(this);
		setupToolbar();

		// The header always comes from the main social controller's state, whichever networks are
		// switched on below.
		SocialNetworkState data = IconnApp.get().getMainSocialController().getState();
		Picasso.with(this).load(data.getPhotoUrl()).into(mPhoto);
		mName.setText(data.getFullName());

		mLocation.setText(IconnApp.get().settings().getUserCity());

		// The third argument makes FB, VK and TW editable, while OK and FS are shown disabled with
		// no listener, so their state cannot change from this screen.
		setupSocialSwitch(mFbSwitch, BaseSocialController.SocialNetworkNames.FB, true);
		setupSocialSwitch(mVkSwitch, BaseSocialController.SocialNetworkNames.VK, true);
		setupSocialSwitch(mOkSwitch, BaseSocialController.SocialNetworkNames.OK, false);
		setupSocialSwitch(mTwSwitch, BaseSocialController.SocialNetworkNames.TW, true);
		setupSocialSwitch(mFsSwitch, BaseSocialController.SocialNetworkNames.FS, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields after the base class has finished its own teardown.
		ButterKnife.unbind(this);
	}

	@NonNull
	@Override
	public MvpPresenter<? extends MvpView> createPresenter() {
		// The presenter adds no behaviour; it only satisfies the MVP base class.
		return new ProfilePresenter();
	}

	@NonNull
	@Override
	public ProfilePresenter getPresenter() {
		// The cast holds because createPresenter returns a ProfilePresenter.
		return (ProfilePresenter) super.getPresenter();
	}

	private void setupToolbar() {
		setSupportActionBar(mToolbar);
		// Shows the up arrow; the navigation click handler below treats it as a back press.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	/**
	 * parent is a row layout that contains a networkName text and a switchStatus Switch.
	 */
	private void setupSocialSwitch(View parent, BaseSocialController.SocialNetworkNames networkName, boolean isEnabled) {
		((TextView)parent.findViewById(R.id.networkName)).setText(networkName.getUIName());
		Switch onOffSwitch = (Switch) parent.findViewById(R.id.switchStatus);

		BaseSocialController controller = IconnApp.get().getSocialControllerByName(networkName);
		// A network shows as on only when it is both authorized and marked used, so an authorized
		// network with isUsed false starts unchecked. The switch is checked here before the
		// listener is attached, so this does not fire the listener or analytics.
		onOffSwitch.setChecked(controller.isAuthorized() && controller.getState().isUsed());
		onOffSwitch.setEnabled(isEnabled);
		onOffSwitch.setTag(networkName);
		// Disabled switches get no listener, so the shared handler never sees OK or FS.
		if (isEnabled) {
			onOffSwitch.setOnCheckedChangeListener(mCheckedChangeListener);
		}
	}
}
