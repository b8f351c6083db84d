/*
 * Shows the result of a successful check-in: the bonus image or QR code, the bonus text, the place
 * address, the time and, when one was given, the table number. Callers start it with `navigate`,
 * which packs the place, the check-in response and an optional table number into the intent.
 * `onCreate` binds the views, unwraps those extras and hands them to the presenter. The presenter
 * calls back into `showBonusInfo` to fill the screen. The rate button reads the same extras again
 * to open feedback for the place.
 */
package com.cynerix.android.checkin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.Config;
import com.cynerix.android.R;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.feedback.FeedbackActivity;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.utils.UIUtils;

import org.parceler.Parcels;

public class CheckInResultActivity extends BaseActivity implements CheckInResultView {
    public static final String EXTRA_TABLE_NUMBER = "tableNumber";
    public static final String EXTRA_PLACE = "place";
    public static final String EXTRA_CHECKIN_DATA = "checkInData";
    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;
    @Bind(R.id.bonusImage)
    protected ImageView mBonusImage;
    @Bind(R.id.youGotBonus)
    protected TextView mBonusDescription;
    @Bind(R.id.discountAddress)
    protected TextView mAddressView;
    @Bind(R.id.discountDate)
    protected TextView mDateView;
    @Bind(R.id.discountTableNumber)
    protected TextView mTableNumberView;
    @Bind(R.id.discountTableContainer)
    protected View mDiscountTableContainer;
    @Bind(R.id.connectedNetworks)
    protected ViewGroup mNetworksContainer;

    /**
     * The place must come from Parcels.wrap(Place), since onCreate and onRate unwrap it as a
     * Place.
     */
    public static void navigate(Activity context, Parcelable place, CheckInResponse checkInData, int tableNumber) {
        Intent i = new Intent(context, CheckInResultActivity.class);
        i.putExtra(EXTRA_PLACE, place);
        i.putExtra(EXTRA_CHECKIN_DATA, Parcels.wrap(checkInData));

        // The extra is written only for positive values. `showBonusInfo` relies on its presence to
        // decide whether the table row is shown, so for example 0 or -1 hides that row.
        if (tableNumber > 0) {
            i.putExtra(EXTRA_TABLE_NUMBER, tableNumber);
        }
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_result);
        // Binding must happen before `setupToolbar`, which dereferences `mToolbar`.
        ButterKnife.bind(this);

        setupToolbar();

        // A missing or non-Place extra fails here, before the presenter runs.
        Place placeEntity = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PLACE));
        CheckInResponse checkInData = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_CHECKIN_DATA));
        // The presenter works synchronously here and may return without calling the view, for
        // instance when the place has no usable option. In that case the bound views keep their
        // layout defaults.
        getPresenter().fetchInfo(placeEntity, checkInData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields after the superclass teardown has run.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_checkin_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The close menu item behaves like the back key.
            case R.id.close:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnFeedback)
    public void onRate() {
        Place place = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PLACE));
        // When navigate got no positive table number, the default table number is sent instead.
        FeedbackActivity.navigate(this, place.getId(), place.getName(), getIntent().getIntExtra(EXTRA_TABLE_NUMBER, Config.CHECKIN_DEFAULT_TABLE_NUMBER));
    }

    @Override
    public void showBonusInfo(@DrawableRes int imgResId, Bitmap imgBitmap, String bonusDescription, String address, String date, boolean isGift) {
        // Gift images are cropped to fill the frame, while discount images keep their whole
        // content inside it.
        mBonusImage.setScaleType(isGift ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
        // A supplied bitmap (the QR code) takes precedence over the drawable resource id.
        if (imgBitmap != null) {
            mBonusImage.setImageBitmap(imgBitmap);
        } else {
            mBonusImage.setImageResource(imgResId);
        }

        mBonusDescription.setText(bonusDescription);
        mAddressView.setText(address);
        mDateView.setText(date);

        // The stored value is read back with a fallback of 0 that is never used, since presence
        // was already checked.
        if (getIntent().hasExtra(EXTRA_TABLE_NUMBER)) {
            mTableNumberView.setText(String.valueOf(getIntent().getIntExtra(EXTRA_TABLE_NUMBER, 0)));
        } else {
            mDiscountTableContainer.setVisibility(View.GONE);
        }

        // One small icon is appended to the networks row for each social controller the app
        // reports as used.
        for (BaseSocialController controller: IconnApp.get().usedControllers()) {
            ImageView socImage = new ImageView(this);
            // The icon is an 18dp square with an 8dp gap to its right, converted to pixels for the
            // current screen density.
            LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(UIUtils.dpToPx(18), UIUtils.dpToPx(18));
            imgLayoutParams.rightMargin = UIUtils.dpToPx(8);
            socImage.setAdjustViewBounds(true);
            socImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            socImage.setImageResource(controller.getIconResId());
            mNetworksContainer.addView(socImage, imgLayoutParams);
        }
    }

    @NonNull
    @Override
    public MvpPresenter<? extends MvpView> createPresenter() {
        return new CheckInResultPresenter();
    }

    @NonNull
    @Override
    public CheckInResultPresenter getPresenter() {
        // Safe to narrow because `createPresenter` always returns a `CheckInResultPresenter`.
        return (CheckInResultPresenter) super.getPresenter();
    }

    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.your_bonus));
        setSupportActionBar(mToolbar);

        // Shows the up arrow; its click is routed to `onBackPressed` by the listener below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
