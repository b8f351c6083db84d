/*
 * Caches tags from the REST API, indexed by id and by type, and notifies registered listeners when
 * a fetch ends. sIsUpdating lets only one request run at a time; success replaces both indexes and
 * calls onSuccess on each listener, while an error keeps the old data and calls onFailure.
 */
package com.cynerix.android.model;

import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.entity.response.TagsResponse;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagsRepository {
    private static final String TAG = Log.tag(TagsRepository.class);

    private static Map<String, Tag> sTagsByID = new HashMap<>();
    private static Map<Tag.TagType, List<Tag>> sTagsByType = new HashMap<>();
    /**
     * True from the moment a request is enqueued until its callback runs; while set, update does
     * nothing.
     */
    private static boolean sIsUpdating;

    private static List<TagsUpdateListener> sListeners = new ArrayList<>();

    public static interface TagsUpdateListener {
        public void onSuccess();
        public void onFailure();
    }

    public static Tag getTagById(final String id) {
        return sTagsByID.get(id);
    }

    /**
     * Returns null for a type that had no tags in the last response.
     */
    public static List<Tag> getTagsByType(final Tag.TagType type) {
        return sTagsByType.get(type);
    }

    public static boolean isEmpty() {
        return sTagsByID.isEmpty();
    }

    public static void update(boolean force) {
        if (!sIsUpdating) {
            // Without force, a fetch happens only when nothing is cached yet.
            if (force || isEmpty()) {
                sIsUpdating = true;
                IconnApp.get().restAPI().getTags(0).enqueue(new BaseCallback<TagsResponse>() {
                    @Override
                    public void onSuccess(TagsResponse data) {
                        TagsRepository.updateInternal(data.getTags());
                        // Cleared before notifying, so a listener may call update again from its
                        // callback.
                        sIsUpdating = false;
                        notifyListeners(true);
                    }

                    @Override
                    public void onError() {
                        sIsUpdating = false;
                        notifyListeners(false);
                    }
                });
            }
        }
    }

    public static void addListener(TagsUpdateListener listener) {
        if (listener != null) {
            sListeners.add(listener);
        }
    }

    public static void removeListener(TagsUpdateListener listener) {
        sListeners.remove(listener);
    }

    /**
     * A null list leaves the previous data in place; otherwise both maps are rebuilt from scratch.
     * A duplicate id keeps the first tag in sTagsByID but adds every copy to its type's list.
     */
    private static void updateInternal(final List<Tag> tags) {
        if (tags != null) {
            sTagsByID.clear();
            sTagsByType.clear();

            for (Tag tag : tags) {
                if (!sTagsByID.containsKey(tag.getId())) {
                    sTagsByID.put(tag.getId(), tag);
                }

                if (!sTagsByType.containsKey(tag.getType())) {
                    sTagsByType.put(tag.getType(), new ArrayList<Tag>());
                }

                sTagsByType.get(tag.getType()).add(tag);

            }
        }
    }

    /**
     * Iterates sListeners directly, so a listener must not add or remove listeners from inside its
     * callback.
     */
    private static void notifyListeners(boolean success) {
        for (TagsUpdateListener listener : sListeners) {
            if (success) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }
}
