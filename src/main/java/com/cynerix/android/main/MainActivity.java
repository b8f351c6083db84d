/*
 * Runs the app's main screen. onCreate binds the views, then sets up the toolbar, the filter
 * drawer fragment, three tabs linked to a pager, and the profile header and menu in the navigation
 * view. MainPresenter is started and stopped with the activity. It calls back through MainView to
 * close drawers, ask for location access, navigate or log out. Clicks on profile menu items go to
 * the presenter. mSelectedTabIndex holds the current tab: it is written on tab selection and in
 * onPause, saved to and restored from the bundle, and applied again in onResume.
 */
package com.cynerix.android.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.AboutActivity;
import com.cynerix.android.R;
import com.cynerix.android.base.BaseActivity;
import com.cynerix.android.filter.FilterDrawerFragment;
import com.cynerix.android.launcher.LauncherActivity;
import com.cynerix.android.location.GeoAskerActivity;
import com.cynerix.android.main.map.MapView;
import com.cynerix.android.news.groups.NewsGroupsActivity;
import com.cynerix.android.profile.ProfileActivity;
import com.cynerix.android.search.SearchActivity;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.utils.Log;
import com.squareup.picasso.Picasso;

public class MainActivity extends BaseActivity implements MainView {

    private static final String TAG = Log.tag(MainActivity.class);
    private static final String STATE_SELECTED_TAB = "selectedTab";

    @Bind(R.id.container)
    protected View mContainerView;

    @Bind(R.id.toolbar)
    protected Toolbar mToolbar;

    @Bind(R.id.drawerLayout)
    protected DrawerLayout mDrawerLayout;

    @Bind(R.id.tabs)
    protected TabLayout mTabLayout;

    @Bind(R.id.pager)
    protected ViewPager mTabsPager;

    @Bind(R.id.navigationView)
    protected NavigationView mNavigationView;


    /**
     * Starts at 0, the map tab, when there is no saved state. onBackPressed reads it to decide
     * whether the map may consume the back press.
     */
    private int mSelectedTabIndex;


    public static Intent buildIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Without the key, for example on a first launch, the field keeps its default of 0.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED_TAB)) {
            mSelectedTabIndex = savedInstanceState.getInt(STATE_SELECTED_TAB);
        }

        mToolbar.setNavigationIcon(R.drawable.ic_menu);
        mToolbar.setTitle(R.string.map);
        setSupportActionBar(mToolbar);

        // Assumes the layout contains a FilterDrawerFragment with this id. setUp gives it the
        // drawer and the content view it works with.
        FilterDrawerFragment contentFilterFragment = (FilterDrawerFragment) getFragmentManager().findFragmentById(R.id.contentFilter);
        contentFilterFragment.setUp(R.id.contentFilter, mDrawerLayout, mContainerView);

        // Each tag holds a string resource id that onTabSelected uses as the toolbar title. For
        // example, selecting the second tab sets the title to R.string.list. The tab order matches
        // the pager pages 0 to 2.
        mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.tab_map).setTag(R.string.map));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.tab_list).setTag(R.string.list));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.tab_overview).setTag(R.string.overview));
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap moves the pager, and a swipe of the pager selects the tab through the
                // listener added below. Because of that, this method also runs for swipes and
                // keeps the title and the index in sync.
                mTabsPager.setCurrentItem(tab.getPosition());
                if (tab.getTag() != null) {
                    mToolbar.setTitle((Integer) tab.getTag());
                }
                mSelectedTabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });

        mTabsPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never recreates a fragment.
        mTabsPager.setOffscreenPageLimit(2); // Pre-load fragments
        mTabsPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        setupProfileMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        getPresenter().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        getPresenter().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Selects the stored tab again, which syncs the pager and the title after a restore. The
        // index must be 0 to 2, or getTabAt returns null.
        mTabLayout.getTabAt(mSelectedTabIndex).select();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Captures the position here so that onSaveInstanceState and onResume see the latest tab.
        mSelectedTabIndex = mTabLayout.getSelectedTabPosition();
    }

    @Override
    public void onBackPressed() {
        if (mSelectedTabIndex == 0) {
            // The adapter caches its fragments, so getItem(0) returns the same map instance the
            // pager holds, and it must be a MapView. The first back press closes an open place
            // info panel, and the next one takes the default back action.
            MapView map = (MapView) ((TabsPagerAdapter) mTabsPager.getAdapter()).getItem(0);
            if (map.isPlaceInfoVisible()) {
                map.hidePlaceInfo();
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_SELECTED_TAB, mSelectedTabIndex);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Items this switch handles return true. Any other item is passed to the superclass, and its
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button opens the navigation drawer on the start edge. Filter opens the
                // filter drawer on the end edge.
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.search:
                navigateToSearch();
                break;
            case R.id.filter:
                mDrawerLayout.openDrawer(GravityCompat.END);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }


    // MainView


    @Override
    public void closeDrawer() {
        // Closes whichever drawer is open, start or end, after a profile menu click.
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void showGeoAsker() {
        Intent intent = new Intent(this, GeoAskerActivity.class);
        // The result of GeoAskerActivity arrives under REQUEST_LOCATION_ACCESS, which BaseActivity
        // handles.
        startActivityForResult(intent, REQUEST_LOCATION_ACCESS);
    }

    @Override
    public void logout() {
        // Finishing after starting the launcher takes the main screen off the back stack, so back
        // cannot return to it after logout.
        startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }

    @Override
    public void navigateToAbout() {
        AboutActivity.navigate(this);
    }

    @Override
    public void navigateToProfile() {
        ProfileActivity.navigate(this);
    }

    @Override
    public void navigateToNews() {
        NewsGroupsActivity.navigate(this);
    }

    private void navigateToSearch() {
        // The location is null until the presenter receives its first location event, so search
        // can receive null.
        SearchActivity.navigate(this, getPresenter().getCurrentLocation());
    }

    @Override
    @NonNull
    public MvpPresenter<? extends MvpView> createPresenter() {
        // The base activity calls this to create the presenter. getPresenter below casts to
        // MainPresenter, which matches the type created here.
        return new MainPresenter();
    }

    @Override
    @NonNull
    public MainPresenter getPresenter() {
        return (MainPresenter) super.getPresenter();
    }

    private void setupProfileMenu() {
        // With no social controller, the header and the profile menu items are left unset and
        // unclickable.
        BaseSocialController mainSocialController = app().getMainSocialController();
        if (mainSocialController != null) {
            // Social
            String photoUrl = mainSocialController.getState().getPhotoUrl();
            // The avatar is loaded only for a non-empty URL. Otherwise the layout's default image
            // stays.
            if (photoUrl != null && !photoUrl.isEmpty()) {
                Picasso.with(this)
                        .load(photoUrl)
                        .into((ImageView) mNavigationView.findViewById(R.id.avatar));
            }

            ((TextView) mNavigationView.findViewById(R.id.fullName))
                .setText(mainSocialController.getState().getFullName());

            // City
            ((TextView) mNavigationView.findViewById(R.id.location))
                .setText(app().settings().getUserCity());

            // Menu items
            setupMenuItem(R.id.menu_profile, R.string.profile_profile, R.drawable.ic_profile_profile);
            setupMenuItem(R.id.menu_newsfeed, R.string.profile_newsfeed, R.drawable.ic_profile_news);
            setupMenuItem(R.id.menu_about, R.string.profile_about, R.drawable.ic_profile_about);
            setupMenuItem(R.id.menu_logout, R.string.profile_logout, R.drawable.ic_profile_logout);
        }
    }

    /**
     * A menu item missing from the navigation view is skipped. A click passes the view's id, which
     * onProfileMenuItemClick switches on.
     */
    private void setupMenuItem(int itemId, int textId, int drawableId) {
        View menuItem = mNavigationView.findViewById(itemId);

        if (menuItem != null) {
            ((TextView) menuItem.findViewById(R.id.name)).setText(textId);
            ((ImageView) menuItem.findViewById(R.id.image)).setImageResource(drawableId);

            menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().onProfileMenuItemClick(v.getId());
                }
            });
        }
    }

}
