/*
 * Builds the about screen under Robolectric, walks its content view depth first and checks the
 * ordered texts of the visible TextViews against the expected title, app name and version line.
 */
package com.cynerix.android;

import org.junit.Before;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears static state that earlier tests in the shared sandbox may have left.
        TestState.reset();
    }

    @Test
    public void showsTheAppNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        collect(about.findViewById(android.R.id.content), texts);
        // The list's toString keeps traversal order, so reordering the layout fails this check
        // even with the same texts.
        assertEquals("[О приложении, Cynerix, Версия 1.0.0]", texts.toString());
    }

    private static void collect(View view, List<String> texts) {
        // Visibility is checked for each view on its own, and children are walked regardless, so a
        // visible TextView inside a hidden group is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
