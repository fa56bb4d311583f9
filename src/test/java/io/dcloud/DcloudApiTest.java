/*
 * Checks DcloudApi's static forwarders against real platform, Material and library objects under
 * Robolectric. The first test sets a value one way and reads it back the other way for a button, a
 * container transform, a text input, a shapeable image, a snackbar layout and an edit text. The
 * second registers one receiver through both registration helpers and expects both broadcasts in
 * send order. The third expects a permission request made through the fragment to appear as an
 * activity start with the given code and permission names.
 */
package io.dcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.StateListAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.transition.ArcMotion;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewOutlineProvider;
import android.view.WindowInsets;
import android.view.contentcapture.ViewNode;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.hjq.permissions.PermissionFragment;

import io.dcloud.common.core.ui.keyboard.DCEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DcloudApiTest {
    /**
     * Material widgets check for a MaterialComponents theme when they are built, so every one of
     * them is created from this wrapped context.
     */
    private final Context material = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);

    @Test
    public void forwardsToMaterialWidgets() {
        FloatingActionButton button = new FloatingActionButton(material);
        // Elevation and translationZ get different values, 6 and 2, so the check fails if the two
        // getters are swapped.
        button.setElevation(6f);
        button.setTranslationZ(2f);
        assertEquals(6f, DcloudApi.getButtonElevation(button), 0f);
        assertEquals(2f, DcloudApi.getButtonTranslationZ(button), 0f);
        StateListAnimator animator = new StateListAnimator();
        DcloudApi.setButtonStateListAnimator(button, animator);
        assertSame(animator, button.getStateListAnimator());

        MaterialContainerTransform transform = new MaterialContainerTransform();
        ArcMotion motion = new ArcMotion();
        transform.setPathMotion(motion);
        assertSame(motion, DcloudApi.getTransformPathMotion(transform));

        TextInputLayout input = new TextInputLayout(material);
        assertEquals(input.getAutofillId(), DcloudApi.getAutofillIdOf(input));
        // A concrete ViewStructure for the view, which the helper fills in; flags 0 asks for none
        // of the optional autofill data.
        ViewNode.ViewStructureImpl structure = new ViewNode.ViewStructureImpl(input);
        DcloudApi.provideAutofillStructure(input, structure, 0);
        // View fills the node's class name from its accessibility class name, so a match shows the
        // call reached the view.
        assertEquals(input.getAccessibilityClassName(), structure.getNode().getClassName());

        ShapeableImageView image = new ShapeableImageView(material);
        // PADDED_BOUNDS is a shared platform constant, so assertSame proves the helper's provider
        // is the one installed.
        DcloudApi.setImageOutlineProvider(image, ViewOutlineProvider.PADDED_BOUNDS);
        // Invalidating the outline must leave the provider that was just set in place.
        DcloudApi.invalidateImageOutline(image);
        assertSame(ViewOutlineProvider.PADDED_BOUNDS, image.getOutlineProvider());

        CoordinatorLayout screen = new CoordinatorLayout(material);
        // The layout is attached to a running activity so the snackbar has a parent to show in and
        // a window to take insets from.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(screen);
        Snackbar snackbar = Snackbar.make(screen, "paid", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        // Showing the snackbar is posted to the main looper; idling runs it so the view is
        // attached before its insets are read.
        shadowOf(Looper.getMainLooper()).idle();
        WindowInsets insets = DcloudApi.getRootInsets((Snackbar.SnackbarLayout) snackbar.getView());
        assertNotNull(insets);
        // Both views share one window, so the helper must return the same root insets the screen
        // reports.
        assertEquals(screen.getRootWindowInsets(), insets);

        DCEditText editText = new DCEditText(material);
        // A callback that declines every action; only its identity matters, and assertSame checks
        // it.
        ActionMode.Callback callback = new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) { return false; }
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            public void onDestroyActionMode(ActionMode mode) { }
        };
        DcloudApi.setInsertionActionModeCallback(editText, callback);
        assertSame(callback, editText.getCustomInsertionActionModeCallback());
    }

    @Test
    public void registersReceiversThatGetBroadcasts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        // RECEIVER_NOT_EXPORTED still receives broadcasts the app sends itself, as both broadcasts
        // here are.
        DcloudApi.registerReceiverWithFlags(activity, receiver, new IntentFilter("pay.first"), Context.RECEIVER_NOT_EXPORTED);
        // The two nulls mean no broadcast permission and no scheduler Handler, so delivery runs on
        // the main thread.
        DcloudApi.registerReceiverWithPermission(activity, receiver, new IntentFilter("pay.second"), null, null, Context.RECEIVER_NOT_EXPORTED);
        activity.sendBroadcast(new Intent("pay.first"));
        activity.sendBroadcast(new Intent("pay.second"));
        // Robolectric queues broadcast delivery on the main looper; idling delivers both
        // broadcasts, in send order, before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pay.first", "pay.second"), received);
    }

    @Test
    public void requestsPermissionsFromTheFragment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionFragment fragment = new PermissionFragment();
        // commitNow attaches the fragment at once, so requestPermissions has a host activity to go
        // through.
        activity.getFragmentManager().beginTransaction().add(fragment, "permissions").commitNow();

        DcloudApi.requestFragmentPermissions(fragment, new String[] {Manifest.permission.CAMERA}, 7);

        // A fragment's request goes through its host activity as a startActivityForResult with the
        // request-permissions intent, which Robolectric records and this line reads back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }
}
