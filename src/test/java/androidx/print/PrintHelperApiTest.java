/*
 * Checks under Robolectric that PrintHelperApi's two static forwarders reach real widgets. An
 * insets listener set through it must fire when a DrawerLayout dispatches insets, and saving
 * styleable attributes through it must fill ViewPager2's attribute source map.
 */
package androidx.print;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrintHelperApiTest {
    /**
     * Wrapped in a platform Material theme so that the attribute read below resolves from a theme
     * and not from the bare application.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light);

    @Test
    public void forwardsToDrawerLayoutAndViewPager2() {
        DrawerLayout drawerLayout = new DrawerLayout(context);
        List<WindowInsets> applied = new ArrayList<>();
        PrintHelperApi.setInsetsListener(drawerLayout, (view, insets) -> {
            applied.add(insets);
            return insets;
        });
        // An empty WindowInsets is enough, because assertSame checks that the listener receives
        // the very object that was dispatched.
        WindowInsets insets = new WindowInsets.Builder().build();
        drawerLayout.dispatchApplyWindowInsets(insets);
        assertSame(insets, applied.get(0));

        ViewPager2 viewPager2 = new ViewPager2(context);
        // A one-entry array, so index 0 of the TypedArray is colorBackground, and that id is the
        // key looked up in the map afterwards.
        int[] styleable = {android.R.attr.colorBackground};
        TypedArray attributes = context.obtainStyledAttributes(styleable);
        // View records attribute sources only while this static debug flag is true, so it is
        // switched on for the call and reset in finally so it does not leak into later tests in
        // the same process.
        ReflectionHelpers.setStaticField(View.class, "sDebugViewAttributes", true);
        try {
            PrintHelperApi.saveStyleableAttributes(viewPager2, context, styleable, null, attributes, 0, 0);
            assertTrue(viewPager2.getAttributeSourceResourceMap().containsKey(android.R.attr.colorBackground));
        } finally {
            ReflectionHelpers.setStaticField(View.class, "sDebugViewAttributes", false);
        }
    }
}
