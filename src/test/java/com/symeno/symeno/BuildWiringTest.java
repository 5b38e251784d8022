/*
 * Checks under Robolectric that the manifest's application class is the one the app starts with,
 * and that string resources resolve, by reading the app name.
 */
package com.symeno.symeno;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildWiringTest {
    @Test
    public void manifestApplicationAndResourcesAreWired() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.symeno.symeno.views.MyApplication", app.getClass().getName());
        assertEquals("Fax", app.getString(R.string.app_name));
    }
}
