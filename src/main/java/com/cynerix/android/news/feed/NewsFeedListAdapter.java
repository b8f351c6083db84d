/*
 * Feeds news posts to the feed ListView, keeping its own item list instead of ArrayAdapter's
 * storage. Each row shows the post's text and, when there is an image URL, the image loaded by
 * Picasso, with the image height set from the post's aspect ratio so the row has its final size
 * before the picture arrives.
 */
package com.cynerix.android.news.feed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.news.NewsFeedItem;
import com.cynerix.android.utils.Log;
import com.cynerix.android.utils.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewsFeedListAdapter extends ArrayAdapter<NewsFeedItem> {

    private static final String TAG = Log.tag(NewsFeedListAdapter.class);

    /**
     * Screen width in pixels minus 8dp, read once when the class loads; if dpToPx(8) gives 24, a
     * 1080-pixel screen yields 1056.
     */
    private static final int IMAGE_WIDTH = IconnApp.get().getResources().getDisplayMetrics().widthPixels - UIUtils.dpToPx(8);

    private List<NewsFeedItem> mItems = new ArrayList<>();

    public NewsFeedListAdapter(final Context context) {
        super(context, -1);
    }

    public void setItems(final List<NewsFeedItem> items) {
        if (items != null) {
            // The caller's list is kept itself, not copied, so later addAll calls append to it.
            mItems = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public void addAll(final Collection<? extends NewsFeedItem> collection) {
        mItems.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * getCount and getItem read mItems, so the list view sees only what setItems, addAll and clear
     * put there.
     */
    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public NewsFeedItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.news_feed_list_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder)convertView.getTag();
        final NewsFeedItem item = getItem(position);

        holder.text.setText(item.getText());
        setImageViewHeight(holder.image, item.getImageRatio());
        // Black fills the sized image area until Picasso delivers the picture.
        holder.image.setBackgroundColor(Color.BLACK);

        if (TextUtils.isEmpty(item.getImageUrl())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(item.getImageUrl()).into(holder.image);
        }

        return convertView;
    }

    private void setImageViewHeight(final ImageView view, final float photoRatio) {
        // A negative ratio leaves the layout params untouched, so a recycled row keeps the height
        // set for its previous item.
        if (photoRatio < 0) {
            return;
        }

        // The cast requires the image's parent in the row layout to be a LinearLayout. Height is
        // width times ratio, e.g. 1056 × 0.75 rounds to 792.
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.height = Math.round(IMAGE_WIDTH * photoRatio);
        view.setLayoutParams(lp);
    }


    private class ViewHolder {

        private final TextView text;
        private final ImageView image;

        public ViewHolder(View parent) {
            text = (TextView)parent.findViewById(R.id.text);
            image = (ImageView)parent.findViewById(R.id.image);
        }
    }
}
