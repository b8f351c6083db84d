/*
 * Drives the static TagsRepository and FeaturesRepository against the test API host. The tags test
 * registers a listener, fires two forced updates back to back and then an unforced one, and
 * expects one success notification in all; it then checks category order and one tag's type. The
 * features test waits until features are stored and checks how ids map to FeatureType values. It
 * then deletes the HTTP cache files and shows that a further update sends no new GET /features
 * request.
 */
package com.cynerix.android.model;

import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.main.MainScreenHost;
import com.cynerix.android.model.FeaturesRepository.FeatureType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    @Test
    public void tagsLoadOneRequestAtATimeAndOnlyWhenForcedOrEmpty() throws Exception {
        // Sets up the test API before any repository call goes out.
        TestHost.api();
        // notified[0] counts successes and notified[1] failures; an array lets the anonymous
        // listener change them.
        final int[] notified = {0, 0};
        TagsRepository.TagsUpdateListener listener = new TagsRepository.TagsUpdateListener() {
            @Override
            public void onSuccess() {
                notified[0]++;
            }

            @Override
            public void onFailure() {
                notified[1]++;
            }
        };
        TagsRepository.addListener(listener);
        try {
            TagsRepository.update(true);
            // This forced call comes while the first is still running; the test expects it to add
            // no second success notification.
            TagsRepository.update(true);
            TestHost.waitUntil(() -> notified[0] == 1);
            // Not forced and tags are already loaded, so no request is expected; settle lets
            // posted work run before the counts are read.
            TagsRepository.update(false);
            MainScreenHost.settle();
            assertEquals(1, notified[0]);
            assertEquals(0, notified[1]);

            List<String> names = new ArrayList<>();
            for (Tag tag : TagsRepository.getTagsByType(Tag.TagType.category)) {
                names.add(tag.getLocalizedName());
            }
            assertEquals("[Cafe, Bar, Restaurant, Shop]", names.toString());
            assertEquals(Tag.TagType.service, TagsRepository.getTagById("tag-kids").getType());
        } finally {
            // Removing in finally keeps this listener off the static repository for later tests,
            // even when an assertion fails.
            TagsRepository.removeListener(listener);
        }
    }

    @Test
    public void featuresLoadOnlyWhileNoneAreStored() throws Exception {
        TestHost.api();
        FeaturesRepository.update();
        TestHost.waitUntil(() -> FeaturesRepository.getFeatureTypeById("f-flier") == FeatureType.Flier);
        assertEquals(FeatureType.TableNumberNotRequired, FeaturesRepository.getFeatureTypeById("f-table"));
        assertEquals(FeatureType.Recalls, FeaturesRepository.getFeatureTypeById("f-recalls"));
        assertEquals(FeatureType.Reservation, FeaturesRepository.getFeatureTypeById("f-reservation"));
        assertEquals(FeatureType.NoCheckIn, FeaturesRepository.getFeatureTypeById("f-nocheckin"));
        // An id that belongs to a tag, not a feature, maps to NotSupported.
        assertEquals(FeatureType.NotSupported, FeaturesRepository.getFeatureTypeById("tag-cafe"));

        // The host clears the app's cache, so a request would have to reach the server.
        File[] cached = new File(IconnApp.get().getCacheDir(), "HttpCache").listFiles();
        for (File file : cached != null ? cached : new File[0]) {
            // journal files are kept; every other cache entry is deleted, and each delete must
            // succeed.
            if (!file.getName().startsWith("journal")) {
                assertTrue(file.delete());
            }
        }
        // Counts requests before the second update, so the check holds whatever earlier code
        // asked.
        int asked = count("GET /features");
        FeaturesRepository.update();
        MainScreenHost.settle();
        assertEquals(asked, count("GET /features"));
    }

    /**
     * Counts logged requests whose text starts with the route, for example GET /features.
     */
    private static int count(String route) throws Exception {
        int count = 0;
        for (String request : TestHost.api().getRequests()) {
            count += request.startsWith(route) ? 1 : 0;
        }
        return count;
    }
}
