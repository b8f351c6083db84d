/*
 * Stands in for SearchManager.getSearchableInfo under Robolectric by rebuilding, on each call, the
 * SearchableInfo that a device derives from an activity's searchable XML. It looks up the
 * activity's meta-data, opens the XML resource that meta-data names, moves the parser to the root
 * element and passes that element's attributes to SearchableInfo's constructor through reflection.
 */
package com.cynerix.android.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * The device's search manager in tests (named in robolectric.properties, so all tests share one
 * sandbox): as on a device, an activity's searchable info comes from its android.app.searchable
 * meta-data; Robolectric has none.
 */
@Implements(SearchManager.class)
public class TestSearchManager {

    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName component) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // GET_META_DATA is needed for metaData to be filled in. An unknown component makes
        // getActivityInfo throw NameNotFoundException, hence the throws Exception.
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
        // Bundle.getInt gives 0 for a missing key, so an activity without a searchable entry gets
        // null.
        if (info.metaData == null || info.metaData.getInt("android.app.searchable") == 0) {
            return null;
        }
        XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.app.searchable"));
        // The parser first yields START_DOCUMENT. Looping to the first START_TAG leaves it on the
        // root element, whose attributes Xml.asAttributeSet then reads.
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        return ReflectionHelpers.callConstructor(SearchableInfo.class, from(Context.class, context),
                from(AttributeSet.class, Xml.asAttributeSet(xml)), from(ComponentName.class, component));
    }
}
