/*
 * Shows news groups in a list, each row with the group name, the text of the group's newest wall
 * post and the first photo in that post. getView binds a row and then takes one of two paths. If
 * the NewsGroup already holds an image URL, it draws the saved URL and text straight away.
 * Otherwise it asks the VK wall API for the newest post, and processGroupInfo writes the text and
 * photo URL back onto the NewsGroup. The saved fields then act as a per-group cache that later
 * binds reuse, and the view is drawn only if the row still shows that group.
 */
package com.cynerix.android.news.groups;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.android.R;
import com.cynerix.android.entity.news.NewsGroup;
import com.cynerix.android.utils.Log;
import com.cynerix.android.utils.UIUtils;
import com.squareup.picasso.Picasso;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsListAdapter extends ArrayAdapter<NewsGroup> {

    private static final String TAG = Log.tag(GroupsListAdapter.class);

    /**
     * Every override reads and writes this list, and ArrayAdapter's own storage stays empty, which
     * is why getCount and getItem are overridden too. After setItems this is the caller's list
     * itself, so later addAll or clear change that list as well.
     */
    private List<NewsGroup> mNewsGroups = new ArrayList<>();

    public GroupsListAdapter(Context context) {
        // getView is overridden and inflates its own layout, so the resource id given here is
        // never used for rows.
        super(context, -1);
    }

    @Override
    public void addAll(Collection<? extends NewsGroup> collection) {
        mNewsGroups.addAll(collection);
        notifyDataSetChanged();
    }

    public void setItems(List<NewsGroup> newsGroups) {
        // A null list is ignored and the current rows stay. Any other list replaces mNewsGroups by
        // reference, not by copy.
        if (newsGroups != null) {
            mNewsGroups = newsGroups;
            notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        mNewsGroups.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNewsGroups.size();
    }

    @Override
    public NewsGroup getItem(int position) {
        return mNewsGroups.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its child views are looked up only once; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.news_groups_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsGroup data = getItem(position);
        holder.name.setText(data.getName());
        holder.group = data;
        // Reset on every bind, because a recycled row may still show another group's image, post
        // text or pending image load.
        holder.image.setBackgroundColor(Color.BLACK);
        Picasso.with(getContext()).cancelRequest(holder.image);
        holder.image.setImageDrawable(null);
        holder.lastNewsText.setText(null);

        // The image URL marks a group as already fetched, because it is set only after a fetch
        // that found a photo while the row still showed the group. A group whose newest post has
        // no photo never gets a URL, so it is fetched again on every bind.
        if (data.getImageUrl() != null) {
            Log.debug(TAG, "Use saved group data");
            updateView(data.getImageUrl(), data.getLastNewsText(), holder);
        } else {
            Log.debug(TAG, "Fetch group data from VK API");
            // The weak reference lets a scrolled-away row be released while the request is
            // pending; the callback then skips the view update.
            fetchLastGroupMessage(data, new WeakReference<>(holder));
        }
        return convertView;
    }

    private void fetchLastGroupMessage(final NewsGroup data, final WeakReference<ViewHolder> weakHolder) {
        Log.debug(TAG, "[fetchLastGroupMessage] group id = " + data.getId());

        HashMap<String, Object> vkParamsMap = new HashMap<>();
        vkParamsMap.put("owner_id", data.getId());
        // A count of 1 asks only for the newest post on the wall.
        vkParamsMap.put("count", 1);

        VKRequest request = VKApi.wall().get(new VKParameters(vkParamsMap));
        request.setPreferredLang("ru");
        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                processGroupInfo(data, response, weakHolder);
            }

            @Override
            public void onError(VKError error) {
                // Errors are only logged, so the row keeps the blank text and black background
                // from getView, and the next bind tries again.
                Log.error(TAG, "Cannot load group info. ID = " + data.getId() +
                        ", message = " + (error != null ? error.errorMessage : ""));
            }
        });
    }

    private void processGroupInfo(final NewsGroup data, final VKResponse response,
                                  final WeakReference<ViewHolder> weakHolder) {
        if (response != null) {
            try {
                // A reply without "response" or "items" throws JSONException here, which the catch
                // below logs, leaving the row blank.
                JSONArray groupRecords = response.json.getJSONObject("response")
                        .getJSONArray("items");
                if (groupRecords != null && groupRecords.length() != 0) {
                    JSONObject record = (JSONObject) groupRecords.get(0);
                    // save text of last news from group
                    data.setLastNewsText(record.optString("text", ""));
                    // A post with no "attachments" key throws JSONException here, and the row is
                    // left blank.
                    JSONArray attachments = record.getJSONArray("attachments");
                    if (attachments == null || attachments.length() == 0) {
                        return;
                    }
                    // Only the first attachment of type "photo" is used; the break ends the loop
                    // there, and other types are skipped.
                    for (int i = 0; i < attachments.length(); i++) {
                        // get first photo from record
                        JSONObject attachment = (JSONObject) attachments.get(i);
                        if ("photo".equals(attachment.getString("type"))) {
                            JSONObject photo = attachment.getJSONObject("photo");
                            // try to get bigger image, and if not then smaller one
                            String photoUrl = photo.optString("photo_604",
                                    photo.getString("photo_130"));
                            // The URL is saved only if the row still exists and still shows this
                            // group. Otherwise the group is fetched again on its next bind.
                            if (photoUrl != null && weakHolder != null && weakHolder.get() != null
                                    && weakHolder.get().group == data) {
                                // save image url to not fetch it again
                                data.setImageUrl(photoUrl);
                                updateView(photoUrl, data.getLastNewsText(), weakHolder.get());
                            }
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                Log.error(TAG, "Cannot parse group info.", e);
            }
        }
    }

    private void updateView(String imageUrl, String lastNewsText, ViewHolder holder) {
        holder.lastNewsText.setText(lastNewsText);
        // Picasso loads the image asynchronously. This is why getView cancels any earlier load on
        // the same ImageView before a row is reused.
        Picasso.with(getContext())
                .load(imageUrl)
                .into(holder.image);
    }

    /**
     * Holds one row's child views. group records which NewsGroup the row shows now, so a late VK
     * reply can tell whether the row has been rebound to another group.
     */
    private class ViewHolder {

        private final TextView name;
        private final ImageView image;
        private final TextView lastNewsText;
        private NewsGroup group;

        public ViewHolder(View parent) {
            name = (TextView) parent.findViewById(R.id.name);
            image = (ImageView) parent.findViewById(R.id.image);
            lastNewsText = (TextView) parent.findViewById(R.id.lastNewsText);

            // Runs once per inflated row, not on every bind, so reused rows keep this alpha
            // setting.
            UIUtils.setImageViewAlpha(image, 80);
        }
    }
}
