/*
 * Static pass-through helpers that each call one platform or library method on the given button,
 * transition, activity, layout, image view, fragment or edit text and return its result unchanged.
 * They share no state and need no call order. No argument is checked, so a null target object
 * throws a NullPointerException before anything is forwarded.
 */
package io.dcloud;

import android.animation.StateListAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.transition.PathMotion;
import android.view.ActionMode;
import android.view.ViewOutlineProvider;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.hjq.permissions.PermissionFragment;

import io.dcloud.common.core.ui.keyboard.DCEditText;

public final class DcloudApi {
    /**
     * The view's drawn Z is its elevation plus this translation, so callers pair this with the
     * elevation getter to get the full height.
     */
    public static float getButtonTranslationZ(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getTranslationZ();
    }

    public static float getButtonElevation(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getElevation();
    }

    public static void setButtonStateListAnimator(FloatingActionButton floatingActionButton, StateListAnimator stateListAnimator) {
        floatingActionButton.setStateListAnimator(stateListAnimator);
    }

    public static PathMotion getTransformPathMotion(MaterialContainerTransform materialContainerTransform) {
        return materialContainerTransform.getPathMotion();
    }

    /**
     * Returns the first sticky broadcast matching the filter, or null if none matches; the flags
     * choose options such as whether other apps may send to the receiver.
     */
    public static Intent registerReceiverWithFlags(FragmentActivity fragmentActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        return fragmentActivity.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    /**
     * Only senders holding the given permission reach the receiver, and onReceive runs on the
     * handler's thread, or on the main thread when the handler is null.
     */
    public static Intent registerReceiverWithPermission(FragmentActivity fragmentActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String permission, Handler handler, int flags) {
        return fragmentActivity.registerReceiver(broadcastReceiver, intentFilter, permission, handler, flags);
    }

    /**
     * Yields null while the layout is not attached to a window.
     */
    public static WindowInsets getRootInsets(Snackbar.SnackbarLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static AutofillId getAutofillIdOf(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    public static void provideAutofillStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillStructure(viewStructure, flags);
    }

    public static void provideAutofillVirtualStructure(TextInputLayout textInputLayout, ViewStructure viewStructure, int flags) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, flags);
    }

    public static void setImageOutlineProvider(ShapeableImageView shapeableImageView, ViewOutlineProvider viewOutlineProvider) {
        shapeableImageView.setOutlineProvider(viewOutlineProvider);
    }

    /**
     * Makes the view ask its outline provider for a new outline, which is needed after the shape
     * or size that the provider reads has changed.
     */
    public static void invalidateImageOutline(ShapeableImageView shapeableImageView) {
        shapeableImageView.invalidateOutline();
    }

    /**
     * The outcome arrives in the fragment's permission-result callback, carrying the same request
     * code.
     */
    public static void requestFragmentPermissions(PermissionFragment permissionFragment, String[] permissions, int requestCode) {
        permissionFragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Applies to the menu shown when the user taps the insertion cursor handle, not to the menu
     * for selected text.
     */
    public static void setInsertionActionModeCallback(DCEditText editText, ActionMode.Callback callback) {
        editText.setCustomInsertionActionModeCallback(callback);
    }
}
