/*
 * Shows the detail screen for one place, which arrives as a parcel in the launching intent.
 * createPresenter unwraps the place and builds the presenter. onCreate places the button block and
 * binds views, then onStart empties the dynamic containers and asks the presenter to set up. The
 * presenter then calls back through the view methods to fill the header, body, contacts, offers
 * and tags, and to toggle progress or the flier overlay. Hour values are turned into text by
 * formatting them as UTC times, and the flier overlay takes back presses until it is closed.
 */
package com.cynerix.android.place;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.transition.Slide;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynerix.android.Config;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.checkin.CheckInActivity;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.SpecialOffer;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.feedback.FeedbackActivity;
import com.cynerix.android.model.FeaturesRepository;
import com.cynerix.android.social.SocialActivity;
import com.cynerix.android.utils.BlurUtils;
import com.cynerix.android.utils.Log;
import com.cynerix.android.utils.UIUtils;
import com.cynerix.android.utils.WeekdayHelper;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.parceler.Parcels;

public class SinglePlaceActivity extends SocialActivity implements SinglePlaceView {
    private static final String TAG = Log.tag(SinglePlaceActivity.class);

    public static final String EXTRA_PLACE = "place";
    public static final String EXTRA_CURRENT_LOCATION = "currentLocation";

    /**
     * 3,600,000 ms, so formattedTime can turn a whole hour into a time of day after the epoch.
     */
    private static final int MS_PER_HOUR = 1000 * 60 * 60;
    /**
     * One shared formatter for all instances; onCreate sets its zone to UTC before any time is
     * formatted.
     */
    private static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("HH:mm");

    @Bind(R.id.appBarLayout) protected AppBarLayout mAppBarLayout;
    @Bind(R.id.collapsingToolbar) protected CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.mainView) protected View mMainView;
    @Bind(R.id.toolbar) protected Toolbar mToolbar;
    @Bind(R.id.pager) protected ImageView mPager;
    @Bind(R.id.container) protected ViewGroup mContainer;
    @Bind(R.id.tags) protected LinearLayout mTagsContainer;
    @Bind(R.id.worktimeContainer) protected ViewGroup mWorkTimeContainer;

    @Bind(R.id.flierView) protected View mFlierView;
    private Animation mFlierAppearAnimation;
    private ObjectAnimator mFlierLogoAnimator;
    /** What setupBody left shown of the discount and the gift while the progress replaces them. */
    private int[] mBonusVisibility;

    private Place mPlace;

    /**
     * Both objects are wrapped as parcels under the EXTRA_ keys, and transitionView is shared
     * under the name "place", which onCreate gives to the app bar so the two views animate into
     * each other.
     */
    public static void navigate(Activity activity, Place place, LocationCoordinates currentLocation, View transitionView) {
        Intent intent = new Intent(activity, SinglePlaceActivity.class);
        intent.putExtra(EXTRA_PLACE, Parcels.wrap(place));
        intent.putExtra(EXTRA_CURRENT_LOCATION, Parcels.wrap(currentLocation));

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView,
                "place");
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UTC makes an offset of N hours from the epoch print as N itself; in a local zone the
        // hours would shift by the zone offset.
        TIME_FORMATTER.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Window transitions are set before setContentView, while the window is still being
        // configured.
        initActivityTransitions();
        setContentView(R.layout.activity_single_place);

        ViewGroup container;
        // Depends on mPlace having been set by createPresenter. Places without check-in get their
        // buttons at the bottom, others at the top.
        if (mPlace.getHelper().hasFeature(FeaturesRepository.FeatureType.NoCheckIn)) {
            container = (ViewGroup) findViewById(R.id.buttonsBottom);
        } else {
            container = (ViewGroup) findViewById(R.id.buttonsTop);
        }
        // The buttons are inflated before ButterKnife.bind, so any bound ids that live in
        // place_buttons already exist when the binder looks for them.
        container.addView(getLayoutInflater().inflate(R.layout.place_buttons, container, false));

        ButterKnife.bind(this);
        ViewCompat.setTransitionName(mAppBarLayout, "place");
        // The shared-element entry is held until the title and toolbar are ready, then released a
        // few lines below.
        supportPostponeEnterTransition();

        mCollapsingToolbarLayout.setTitle(mPlace.getName());
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        setupToolbar();

        supportStartPostponedEnterTransition();

        mFlierAppearAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_from_center);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endlessly repeating logo spin so it does not keep running after the screen is
        // gone.
        if (mFlierLogoAnimator != null) mFlierLogoAnimator.cancel();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // initUI empties the offer, contact and tag containers before setup, so views added during
        // an earlier start do not pile up if they are added again.
        initUI();
        getPresenter().setup(Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_CURRENT_LOCATION)));
    }

    @Override
    public void onBackPressed() {
        // While the flier overlay is shown, back only hides it; a second back press leaves the
        // screen.
        if (mFlierView != null && mFlierView.getVisibility() == View.VISIBLE) {
            hideFlierView();
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public SinglePlacePresenter createPresenter() {
        // Stores the place on the activity as well, for onCreate, initUI and setupBody to use.
        mPlace = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PLACE));
        return new SinglePlacePresenter(mPlace);
    }

    @NonNull
    @Override
    public SinglePlacePresenter getPresenter() {
        return (SinglePlacePresenter) super.getPresenter();
    }

    @Override
    public void setupHeader(String name, String socialMsg, String bill) {
        ((TextView) findViewById(R.id.headerName)).setText(name);
        ((TextView) findViewById(R.id.headerSocialMsg)).setText(socialMsg);
        ((TextView) findViewById(R.id.headerBill)).setText(bill);
    }

    @Override
    public void setupButtons(boolean showRecallBtn, boolean showReservationBtn) {
        findViewById(R.id.leaveRecall).setVisibility(showRecallBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupBody(String name, String distance, String description, boolean hasValidOption, boolean isDiscount,
                          String value, int giftIconId, String address, Place.WeeklyWorkTime workTime) {
        ((TextView) findViewById(R.id.placeDistance)).setText(distance);
        ((TextView) findViewById(R.id.placeDescription)).setText(description);

        // Without a valid option the discount and gift views keep the visibility they have in the
        // layout. value must parse as an integer, e.g. "15" becomes "15%".
        if (hasValidOption) {
            if (isDiscount) {
                findViewById(R.id.giftImage).setVisibility(View.GONE);
                findViewById(R.id.placeDiscount).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.placeDiscount)).setText(String.format("%d%%", Integer.valueOf(value)));
                ((TextView) findViewById(R.id.placeBonusText)).setText(getString(R.string.get_discount));
            } else {
                findViewById(R.id.giftImage).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.giftImage)).setImageResource(giftIconId);
                findViewById(R.id.placeDiscount).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.placeBonusText)).setText(getString(R.string.get_gift));
            }
        }
        // For places without check-in the share text replaces whichever bonus text was set just
        // above.
        if (mPlace.getHelper().hasFeature(FeaturesRepository.FeatureType.NoCheckIn)) {
            ((TextView) findViewById(R.id.placeBonusText)).setText(getString(R.string.share_with_friends));
        }

        if (address == null) {
            findViewById(R.id.addressContainer).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.placeAddress)).setText(address);
        }

        // A null workTime hides the whole work-time block; otherwise all seven days are written.
        mWorkTimeContainer.setVisibility((workTime != null) ? View.VISIBLE: View.GONE);
        if (workTime != null) {
            setupWorkTime(workTime);
        }
    }

    @Override
    public void addContacts(List<String> emails, List<String> phones, List<String> links) {
        ViewGroup container = (ViewGroup) findViewById(R.id.contactsContainer);
        container.setVisibility(View.VISIBLE);

        // Groups are added in the order phones, links, emails; a null list adds nothing for its
        // group.
        addContactsGroup(container, phones, Linkify.PHONE_NUMBERS);
        addContactsGroup(container, links, Linkify.WEB_URLS);
        addContactsGroup(container, emails, Linkify.EMAIL_ADDRESSES);
    }

    private void addContactsGroup(ViewGroup container, List<String> contacts, int linkifyType) {
        if (contacts == null) return;

        for (String link : contacts) {
            TextView text = (TextView) getLayoutInflater().inflate(R.layout.place_contacts_item, container, false);
            text.setText(link);
            // Each entry is made tappable only for its own kind, so a phone number is not also
            // parsed as a link.
            text.setAutoLinkMask(linkifyType);
            Linkify.addLinks(text, linkifyType);
            container.addView(text);
        }
    }

    @Override
    public void addSpecialOffer(String offerId, String name, String when, String imageUrl) {
        ViewGroup container = (ViewGroup) findViewById(R.id.offersContainer);
        container.setVisibility(View.VISIBLE);

        View view = getLayoutInflater().inflate(R.layout.place_special_offer, container, false);
        // The offer id rides on the view's tag, so the single shared mOfferClickListener can tell
        // the offers apart.
        view.setTag(offerId);
        view.setOnClickListener(mOfferClickListener);

        ((TextView) view.findViewById(R.id.name)).setText(name);
        ((TextView) view.findViewById(R.id.time)).setText(when);
        Picasso.with(SinglePlaceActivity.this).load(imageUrl).into((ImageView) view.findViewById(R.id.image));

        container.addView(view);
    }

    @Override
    public void showOfferDetails(SpecialOffer.OfferSchedule schedule) {
        showOfferDetailsDialog(schedule);
    }

    private void showOfferDetailsDialog(SpecialOffer.OfferSchedule schedule) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.place_offer_schedule, null, false);

        StringBuilder scheduleSb = new StringBuilder();
        // Each present weekday from Monday to Saturday ends with a newline. An absent day has
        // addNewLine false and so contributes nothing, and Sunday never ends with one. With only
        // Monday 10–12 and Sunday 18–20 the text is "<Mon name>: 10:00 - 12:00\n<Sun name>: 18:00
        // - 20:00".
        scheduleSb.append(getOfferDayDescription(0, schedule.getMonday(), schedule.getMonday() != null))
                  .append(getOfferDayDescription(1, schedule.getTuesday(), schedule.getTuesday() != null))
                  .append(getOfferDayDescription(2, schedule.getWednesday(), schedule.getWednesday() != null))
                  .append(getOfferDayDescription(3, schedule.getThursday(), schedule.getThursday() != null))
                  .append(getOfferDayDescription(4, schedule.getFriday(), schedule.getFriday() != null))
                  .append(getOfferDayDescription(5, schedule.getSaturday(), schedule.getSaturday() != null))
                  .append(getOfferDayDescription(6, schedule.getSunday(), false));

        ((TextView) view.findViewById(R.id.schedule)).setText(scheduleSb.toString());
        builder.setView(view);

        // The dialog is created before the OK listener so the listener can capture it and dismiss
        // it.
        final AlertDialog dialog = builder.create();

        view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void addTags(Tag.TagType type, List<String> tagNames) {
        // An empty list adds no category block at all.
        if (tagNames.isEmpty()) return;

        View view = getLayoutInflater().inflate(R.layout.place_tags_item, mTagsContainer, false);
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The 24 dp bottom margin spaces one category block from the next as blocks are stacked.
        lp.bottomMargin = UIUtils.dpToPx(24);
        view.setLayoutParams(lp);

        ((TextView) view.findViewById(R.id.tagCategory)).setText(type.getDescription());

        LinearLayout tags = (LinearLayout) view.findViewById(R.id.tags);
        for (String tag : tagNames) {
            View viewTag = getLayoutInflater().inflate(R.layout.place_tag, tags, false);
            ((CardView) viewTag).setCardBackgroundColor(getResources().getColor(type.getColorId()));
            ((TextView) viewTag.findViewById(R.id.text)).setText(tag);
            tags.addView(viewTag);
        }
        mTagsContainer.addView(view);
    }

    @OnClick(R.id.placeCheckin)
    public void onCheckinBtnClick() {
        getPresenter().processCheckInButtonClick(getMixpanel());
    }

    @OnClick(R.id.leaveRecall)
    public void onLeaveRecallClick() {
        // Reads the place from the intent again instead of using mPlace.
        Place place = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PLACE));
        FeedbackActivity.navigate(this, place.getId(), place.getName(), Config.CHECKIN_DEFAULT_TABLE_NUMBER);
    }

    @OnClick(R.id.btnCloseFlier)
    public void onCloseFlier() {
        getPresenter().processFlierButtonClick(getMixpanel());
    }

    @Override
    public void showProgress(boolean isVisible) {
        View checkIn = findViewById(R.id.placeCheckin);
        // The bonus visibility is saved only when progress is not already showing, so a second
        // true call does not overwrite it with the GONE values set here. A false call restores
        // from mBonusVisibility, which exists only after a true call.
        if (isVisible && checkIn.findViewById(R.id.progress).getVisibility() != View.VISIBLE) {
            mBonusVisibility = new int[]{checkIn.findViewById(R.id.placeDiscount).getVisibility(), checkIn.findViewById(R.id.giftImage).getVisibility()};
        }
        checkIn.findViewById(R.id.placeBonusText).setVisibility(isVisible ? View.GONE : View.VISIBLE);
        checkIn.findViewById(R.id.placeDiscount).setVisibility(isVisible ? View.GONE : mBonusVisibility[0]);
        checkIn.findViewById(R.id.giftImage).setVisibility(isVisible ? View.GONE : mBonusVisibility[1]);
        checkIn.findViewById(R.id.progress).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPostingResult(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void proceedToCheckIn() {
        getMixpanel().onShowCheckInScreen(MixpanelHelper.ScreenName.Place, mPlace.getId());
        CheckInActivity.navigate(this, getIntent().getParcelableExtra(EXTRA_PLACE));
    }

    @Override
    public void showFlierView(final String bg, final String msg) {
        Picasso.with(SinglePlaceActivity.this).load(bg).into((ImageView)mFlierView.findViewById(R.id.flierImage));
        ((TextView) mFlierView.findViewById(R.id.flierMessage)).setText(msg);

        // animate app icon, in place of the one an earlier show started
        if (mFlierLogoAnimator != null) mFlierLogoAnimator.cancel();
        ObjectAnimator animation = ObjectAnimator.ofFloat(mFlierView.findViewById(R.id.appLogo), "rotationY", 0.0f, 360f);
        // One full turn takes 2 s and repeats until the flier is hidden; the linear interpolator
        // keeps the speed even.
        animation.setDuration(2000);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
        mFlierLogoAnimator = animation;

        // blur background and set it
        Bitmap backgroundBitmap = getBlurredBackground(mMainView);
        if (backgroundBitmap != null) {
            ImageView backgroundView = ((ImageView) mFlierView.findViewById(R.id.flierBackground));
            backgroundView.setImageMatrix(UIUtils.fitScreenWidthMatrix(backgroundBitmap));
            backgroundView.setImageBitmap(backgroundBitmap);
        }

        mFlierView.setVisibility(View.VISIBLE);
        // The overlay is made visible before the scale animation starts, so the animation plays on
        // a shown view.
        mFlierView.startAnimation(mFlierAppearAnimation);
    }

    @Override
    public void hideFlierView() {
        mFlierView.setVisibility(View.GONE);
        // Stopping the spin here ends the repeat started in showFlierView.
        mFlierLogoAnimator.cancel();
    }

    @TargetApi(21)
    private void initActivityTransitions() {
        // Slide window transitions exist only from API 21, hence the version check.
        if (Config.IS_LOLLIPOP_OR_HIGHER) {
            Slide transition = new Slide();
            // The status bar background is excluded so it stays in place while the content slides.
            transition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(transition);
            getWindow().setReturnTransition(transition);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow goes through onBackPressed, so it closes an open flier
                // first, like the back key.
                onBackPressed();
            }
        });
    }

    private void initUI() {
        UIUtils.setImageViewAlpha(mPager, 90);
        // Only the first photo is loaded into the header image; with no photos the header image is
        // left as it is.
        if (mPlace.getPhotos() != null && !mPlace.getPhotos().isEmpty()) {
            Picasso.with(this).load(mPlace.getPhotos().get(0).getUrl()).into(mPager);
        }

        // clear container
        clearContainer((ViewGroup) findViewById(R.id.offersContainer), true);
        clearContainer((ViewGroup) findViewById(R.id.contactsContainer), true);
        mTagsContainer.removeAllViews();
    }

    private void clearContainer(ViewGroup container, boolean excludeOfferHeader) {
        if (excludeOfferHeader) {
            // With more than one child, the first child is detached, everything is removed, and
            // the first child is added back. With the flag false the container is emptied
            // completely.
            if (container.getChildCount() > 1) {
                View offerHeader = container.getChildAt(0);
                container.removeAllViews();
                container.addView(offerHeader);
            }
        } else {
            container.removeAllViews();
        }
    }

    private void setupWorkTime(Place.WeeklyWorkTime workTime) {
        ((TextView) findViewById(R.id.mon)).setText(getWorkdayDescription(0, workTime.getMonday()));
        ((TextView) findViewById(R.id.tue)).setText(getWorkdayDescription(1, workTime.getTuesday()));
        ((TextView) findViewById(R.id.wed)).setText(getWorkdayDescription(2, workTime.getWednesday()));
        ((TextView) findViewById(R.id.thu)).setText(getWorkdayDescription(3, workTime.getThursday()));
        ((TextView) findViewById(R.id.fri)).setText(getWorkdayDescription(4, workTime.getFriday()));
        ((TextView) findViewById(R.id.sat)).setText(getWorkdayDescription(5, workTime.getSaturday()));
        ((TextView) findViewById(R.id.sun)).setText(getWorkdayDescription(6, workTime.getSunday()));
    }

    private String getWorkdayDescription(int day, Place.WorkDayInfo info) {
        StringBuilder description = new StringBuilder();
        description.append(WeekdayHelper.getWeekdayNameFull(day)).append(" : ");

        // A missing day shows as unknown, a day off as day off, and 0 to 24 counts as open all day
        // just like the explicit flag. Otherwise e.g. 9 and 18 give "<full name> : 09:00 - 18:00".
        if (info == null) {
            description.append(getString(R.string.unknown));
        } else if (info.isDayOff()) {
            description.append(getString(R.string.day_off));
        } else if (info.isOpen24Hours() || ((info.getTimeFrom() == 0) && (info.getTimeTo() == 24))) {
            description.append(getString(R.string.open_24));
        } else {
            description.append(formattedTime(info.getTimeFrom())).append(" - ").append(formattedTime(info.getTimeTo()));
        }

        return description.toString();
    }

    private String formattedTime(int hour) {
        final Date resultDate = new Date(0);
        // Hour 9 gives 32,400,000 ms, which the UTC formatter prints as "09:00". Hour 24 gives
        // 86,400,000 ms, the next day's midnight, printed "00:00".
        resultDate.setTime(hour * MS_PER_HOUR);
        return TIME_FORMATTER.format(resultDate);
    }

    private String getOfferDayDescription(int day, SpecialOffer.OfferWorkDayInfo info, boolean addNewLine) {
        if (info == null) {
            // This branch only applies when a caller passes a null info with addNewLine true.
            return addNewLine ? "\n" : "";
        }
        return WeekdayHelper.getWeekdayNameShort(day) + ": " +
                formattedTime(info.getTimeFrom()) + " - " + formattedTime(info.getTimeTo()) + (addNewLine ? "\n" : "");
    }

    private View.OnClickListener mOfferClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // The tag holds the offer id that addSpecialOffer set on the view.
            getPresenter().processSpecialOfferClick((String) v.getTag());
        }
    };

    private Bitmap getBlurredBackground(View view) {
        // The drawing cache is turned on only long enough to take the snapshot, then put back to
        // its earlier state.
        boolean enabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);

        Bitmap bitmap = BlurUtils.blurBitmap(this, view.getDrawingCache());

        view.setDrawingCacheEnabled(enabled);
        return bitmap;
    }
}
