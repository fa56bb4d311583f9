/*
 * Static helpers that each forward one call to a view: attaching a window-insets listener to a
 * drawer and recording styleable attribute data for a pager.
 */
package androidx.print;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

public final class PrintHelperApi {
    /**
     * A view holds only one such listener, so this replaces any listener set earlier.
     */
    public static void setInsetsListener(DrawerLayout drawerLayout, View.OnApplyWindowInsetsListener onApplyWindowInsetsListener) {
        drawerLayout.setOnApplyWindowInsetsListener(onApplyWindowInsetsListener);
    }

    /**
     * Passes all six arguments unchanged to the pager's own View method, and nothing is read from
     * the typed array here.
     */
    public static void saveStyleableAttributes(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }
}
