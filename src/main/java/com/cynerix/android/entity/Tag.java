/*
 * Describes a tag by its type and by names in Russian and English; getLocalizedName picks one of
 * the names through Config.isRULocale. TagType ties each kind of tag to a label string, active and
 * inactive icons, and a colour resource.
 */
package com.cynerix.android.entity;

import com.cynerix.android.Config;
import com.cynerix.android.R;

/**
 * Gson matches "type" to a TagType constant by name; an unknown type reads as null.
 */
public class Tag extends BaseEntity {
    protected TagType type;
    protected String nameRu;
    protected String nameEn;

    public TagType getType() {
        return type;
    }

    public String getLocalizedName() {
        // Returns nameRu when the Russian locale is active and nameEn otherwise, even if the
        // chosen one is null.
        return Config.isRULocale() ? nameRu : nameEn;
    }

    /**
     * Declaration order is the order of the filter groups and of the tag blocks on the place screen.
     */
    public enum TagType {
        category(R.string.tag_type_category, R.drawable.ic_filter_category_active,
                R.drawable.ic_filter_category_inactive, R.color.tag_category),
        cuisine(R.string.tag_type_cuisine, R.drawable.ic_filter_cuisine_active,
                R.drawable.ic_filter_cuisine_inactive, R.color.tag_cuisine),
        service(R.string.tag_type_service, R.drawable.ic_filter_service_active,
                R.drawable.ic_filter_service_inactive, R.color.tag_service);

        /**
         * These hold resource ids, not the strings, drawables or colours themselves, so callers
         * resolve them through Resources.
         */
        private final int description;
        private final int activeIcon;
        private final int inactiveIcon;
        private final int colorId;

        /**
         * Arguments come in the order label string, active icon, inactive icon, colour, matching
         * each constant above.
         */
        TagType(int description, int activeIcon, int inactiveIcon, int colorId) {
            this.description = description;
            this.activeIcon = activeIcon;
            this.inactiveIcon = inactiveIcon;
            this.colorId = colorId;
        }

        public int getDescription() {
            return description;
        }

        public int getActiveIcon() {
            return activeIcon;
        }

        public int getInactiveIcon() {
            return inactiveIcon;
        }

        public int getColorId() {
            return colorId;
        }
    }
}
