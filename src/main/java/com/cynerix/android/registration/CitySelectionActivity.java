/*
 * Lets the user pick a city from a list passed in by the caller and returns the choice as the
 * activity result. buildIntent wraps the list with Parceler under KEY_CITIES_LIST. onCreate
 * unwraps it, gives it to a RecyclerView adapter and passes its size to the presenter, which calls
 * back showCities or showEmpty. Each row keeps its City in the view tag, so the shared click
 * listener wraps that tag under KEY_SELECTED_CITY, sets RESULT_OK and finishes.
 */
package com.cynerix.android.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.R;
import com.cynerix.android.base.AbstractListAdapter;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.City;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class CitySelectionActivity extends BaseActivity implements CitySelectionView {

	/**
	 * Extra keys shared with callers: the result carries the chosen City wrapped with Parceler
	 * under KEY_SELECTED_CITY, so the caller must unwrap it the same way.
	 */
	public static String KEY_SELECTED_CITY = "selectedCity";
	public static String KEY_CITIES_LIST = "citiesList";

	@Bind(R.id.toolbar) protected Toolbar mToolbar;
	@Bind(R.id.emptyView) protected View mEmptyView;
	@Bind(R.id.recyclerView) protected RecyclerView mCitiesList;

	/**
	 * v is a row's root view, whose tag is the City set in ViewHolder.bind, so the result holds
	 * the row that was tapped even after recycling.
	 */
	private View.OnClickListener mListItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent dataIntent = new Intent();
			dataIntent.putExtra(KEY_SELECTED_CITY, Parcels.wrap(v.getTag()));
			setResult(RESULT_OK, dataIntent);
			finish();
		}
	};

	/**
	 * A null list is rejected here, while an empty list is accepted and leads to the empty view.
	 */
	public static Intent buildIntent(Context context, List<City> cities) {
		if (cities == null) {
			throw new NullPointerException("Cities list is null");
		}
		Intent intent = new Intent(context, CitySelectionActivity.class);
		intent.putExtra(KEY_CITIES_LIST, Parcels.wrap(cities));
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_city_selection);
		ButterKnife.bind(this);
		setupToolbar();

		mCitiesList.setLayoutManager(new LinearLayoutManager(this));
		// The extra must come from buildIntent, because cities.size() below needs a non-null list.
		ArrayList<City> cities = Parcels.unwrap(getIntent().getParcelableExtra(KEY_CITIES_LIST));
		CitiesListAdapter adapter = new CitiesListAdapter(this, mListItemClickListener);
		adapter.setData(cities);
		mCitiesList.setAdapter(adapter);

		// Runs after binding because showCities and showEmpty change the bound views; for example,
		// 0 cities gives showEmpty, which hides the list. If no view is attached, the presenter
		// does nothing and both views keep their layout visibility.
		getPresenter().setData(cities.size());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@NonNull
	@Override
	public MvpPresenter<? extends MvpView> createPresenter() {
		return new CitySelectionPresenter();
	}

	@NonNull
	@Override
	public CitySelectionPresenter getPresenter() {
		return (CitySelectionPresenter) super.getPresenter();
	}

	/**
	 * showCities and showEmpty always set opposite visibilities, so exactly one of the list and
	 * the empty view is shown.
	 */
	@Override
	public void showCities() {
		mCitiesList.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
	}

	@Override
	public void showEmpty() {
		mCitiesList.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
	}

	private void setupToolbar() {
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	/**
	 * Renders City rows from the mData list filled by setData; every row shares the single click
	 * listener passed in.
	 */
	private static class CitiesListAdapter extends AbstractListAdapter<City, CitiesListAdapter.ViewHolder> {

		private LayoutInflater mInflater;
		private View.OnClickListener mItemClickListener;

		public CitiesListAdapter(Context ctx, View.OnClickListener itemClickListener) {
			mInflater = LayoutInflater.from(ctx);
			mItemClickListener = itemClickListener;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// attachToRoot is false so the row takes the RecyclerView's layout params but is added
			// by the RecyclerView itself.
			return new ViewHolder(mInflater.inflate(R.layout.cities_list_item, viewGroup, false), mItemClickListener);
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int position) {
			viewHolder.bind(mData.get(position));
		}

		/**
		 * The click listener is set once per holder, and bind updates the tag, so a recycled row
		 * reports the City it currently shows.
		 */
		static class ViewHolder extends RecyclerView.ViewHolder {
			private final View mParent;
			private final TextView mName;
			private final ImageView mImage;
			private final TextView mNumberOfPlaces;

			public ViewHolder(View v, View.OnClickListener clickListener) {
				super(v);
				mParent = v;
				mName = (TextView) v.findViewById(R.id.name);
				mImage = (ImageView) v.findViewById(R.id.image);
				mNumberOfPlaces = (TextView) v.findViewById(R.id.numberOfPlaces);

				mParent.setOnClickListener(clickListener);
			}

			public void bind(City item) {
				mParent.setTag(item);
				mName.setText(item.getName());
				// For example, a place count of 12 is shown as "12 " followed by the localized
				// places string.
				mNumberOfPlaces.setText(item.getPlaceCount() + " " + IconnApp.get().getString(R.string.places));
				mImage.setImageResource(imageByCityName(item.getName()));
			}

			/**
			 * Matches four hard-coded names exactly; any other name, a different capitalization or
			 * null falls through to the placeholder.
			 */
			private int imageByCityName(String cityName) {

				if ("Москва".equals(cityName)) {
					return R.drawable.city_moscow;
				}
				if ("Ростов-На-Дону".equals(cityName)) {
					return R.drawable.city_rostov;
				}
				if ("Минск".equals(cityName)) {
					return R.drawable.city_minsk;
				}
				if ("Серпухов".equals(cityName)) {
					return R.drawable.city_serpukhov;
				}

				return R.drawable.placeholder;
			}
		}
	}
}
