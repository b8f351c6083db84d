/*
 * Turns a list of Place objects into rows for an Android list widget, keeping its own list rather
 * than the storage ArrayAdapter creates. Callers replace, append or clear the places, and each of
 * these calls notifies the widget. A separately set user location is used for the distance text.
 * getView inflates the chosen layout only when no recycled row is offered, and keeps the row's
 * child views in a ViewHolder stored as the view tag. It then fills in the name, distance,
 * address, discount or gift badge, first photo and category name from the Place at that position.
 */
package com.cynerix.android.main.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Option;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.model.TagsRepository;
import com.cynerix.android.utils.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * getCount and getItem read only mPlaces, so the list widget sees this list and not ArrayAdapter's
 * internal one.
 */
public class PlacesListAdapter extends ArrayAdapter<Place> {
    /**
     *      Current user location, will use it for calculating distances.
     */
    private LocationCoordinates mLocation;
    /**
     *      Dataset, containing Places.
     */
    private List<Place> mPlaces = new ArrayList<>();
    /**
     *      Id of the layout resource, defining Place item view.
     */
    private int mItemLayoutId;
    /**
     *     Type of place item: small or large
     *  {@link ItemType}
     */
    private ItemType mItemType;

    public PlacesListAdapter(Context ctx, int itemLayoutId) {
        // The resource id -1 is never used, because getView is overridden and inflates
        // mItemLayoutId itself.
        super(ctx, -1);
        mItemLayoutId = itemLayoutId;
        // Any layout other than place_item_small counts as Large, and Large rows get their image
        // alpha set in ViewHolder.
        mItemType = itemLayoutId == R.layout.place_item_small ? ItemType.Small : ItemType.Large;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old distance text
     * until they are bound again.
     */
    public void setLocation(LocationCoordinates location) {
        this.mLocation = location;
    }

    @Override
    public void addAll(Collection<? extends Place> newItems) {
        // Appends to the current rows and keeps the existing ones, for example when the next page
        // of places arrives.
        mPlaces.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setItems(Collection<? extends Place> items) {
        // Copies the collection into a new list, so later changes to the caller's collection do
        // not reach the adapter.
        mPlaces = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mPlaces.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPlaces.size();
    }

    @Override
    public Place getItem(int position) {
        // position must be between 0 and getCount() - 1, otherwise List.get throws
        // IndexOutOfBoundsException.
        return mPlaces.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;

        if (convertView == null) {
            // The parent is passed so the layout params of the root resolve, but attachToRoot is
            // false because the list widget adds the row itself.
            itemView = LayoutInflater.from(getContext()).inflate(mItemLayoutId, parent, false);
            itemView.setTag(new ViewHolder(itemView, mItemType == ItemType.Large));
        }
        else {
            itemView = convertView;
        }

        // Recycled rows are views this method returned earlier, so their tag holds the ViewHolder
        // set when they were inflated.
        ViewHolder holder = (ViewHolder) itemView.getTag();

        Place place = getItem(position);
        holder.name.setText(place.getName());
        holder.distance.setText(place.getHelper().getFormattedDistanceTo(mLocation));
        holder.address.setText(place.getAddress().getAddress());

        // Which option applies depends on the total social friends count. When it is null, the
        // row shows neither the discount nor the gift.
        Option option = place.getHelper().getActualOption(IconnApp.get().totalSocialFriendsCount());
        if (option != null) {
            if (option.isDiscount()) {
                holder.discount.setVisibility(View.VISIBLE);
                holder.gift.setVisibility(View.GONE);
                // A value of 15, for example, shows as "15%"; the doubled % in the format is a
                // literal percent sign.
                holder.discount.setText(String.format("%s%%", option.getValue()));
            }
            else {
                holder.discount.setVisibility(View.GONE);
                holder.gift.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.discount.setVisibility(View.GONE);
            holder.gift.setVisibility(View.GONE);
        }

        // Only the first photo is loaded. A null or empty photo list cancels the row's pending
        // load and empties the image view.
        if (place.getPhotos() != null && !place.getPhotos().isEmpty()) {
            // Picasso ties the request to the ImageView, so a recycled row that starts a new load
            // replaces the previous place's request.
            Picasso.with(getContext()).load(place.getPhotos().get(0).getUrl()).into(holder.image);
        }
        else {
            Picasso.with(getContext()).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

        Tag tag = TagsRepository.getTagById(place.getCategoryId());
        if (tag != null) {
            holder.description.setText(tag.getLocalizedName());
        }
        else {
            // Cleared when the category is unknown, so a recycled row does not keep the category
            // of the place it showed before.
            holder.description.setText(null);
        }

        return itemView;
    }

    private enum ItemType {
        Large, Small;
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not call
     * findViewById again.
     */
    static class ViewHolder {
        private final TextView name;
        private final TextView description;
        private final TextView distance;
        private final TextView address;
        private final View gift;
        private final TextView discount;
        private final ImageView image;

        public ViewHolder(View v, boolean isLarge) {
            name = (TextView) v.findViewById(R.id.name);
            description = (TextView) v.findViewById(R.id.description);
            distance = (TextView) v.findViewById(R.id.distance);
            address = (TextView) v.findViewById(R.id.address);
            gift = v.findViewById(R.id.gift);
            discount = (TextView) v.findViewById(R.id.discount);
            image = (ImageView) v.findViewById(R.id.image);
            if (isLarge) {
                // Applied once, when the row is created, so recycled Large rows keep the setting
                // without it being applied again.
                UIUtils.setImageViewAlpha(image, 80);
            }
        }
    }
}
