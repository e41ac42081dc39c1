/*
 * Robolectric tests of the static ViewUtils helpers on a 320 by 470 dp portrait xhdpi screen,
 * where each dp is two pixels. setUp builds a fresh Activity and hands it to ViewUtils.onCreate
 * before each test, and helpers such as show_dialog and post_show_toast are then called with no
 * context argument. Tests that post work to the main thread or click dialog buttons call idle()
 * before asserting. Dialog tests find the newest dialog with ShadowAlertDialog and inspect it
 * through its shadow. The view-builder tests trace dp inputs to pixel layout params, margins,
 * gravity and colour, and pin down the sentinel arguments: -1 and -2 sizes, gravity 888, text
 * colour -1, and a null or non-null parent-type argument.
 */
package com.google.copyassetsdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-port-xhdpi")
public class ViewUtilsTest {
    /**
     * Real asset paths under images/, opened through the asset manager. In the image dialog, MASK
     * becomes the background image and SHINE the close image.
     */
    private static final String MASK = "images/android-logo-mask.png";
    private static final String SHINE = "images/android-logo-shine.png";

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through its whole lifecycle, so it has a window and can host
        // dialogs and started intents.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUtils.onCreate(activity);
    }

    /**
     * Runs every task queued on the main looper. Work that ViewUtils posts there, or that a dialog
     * click triggers, only shows up after this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toastPostedFromWorkerThreadShowsOnMainLooper() throws Exception {
        // The toast is requested from a background thread. Joining that thread and then idling the
        // main looper proves the toast was posted to the main thread rather than shown directly.
        Thread worker = new Thread(() -> ViewUtils.post_show_toast("saved"));
        worker.start();
        worker.join();
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogButtonsReachTheirListenersAndBackDoesNotCancel() {
        List<Integer> clicked = new ArrayList<>();
        DialogInterface.OnClickListener listener = (dialog, which) -> clicked.add(which);
        // Labels and listeners are paired by index. The test shows "Help", the third label,
        // landing on the neutral button.
        ViewUtils.show_dialog("Title", "Body", new String[]{"OK", "No", "Help"},
                new DialogInterface.OnClickListener[]{listener, listener, listener});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Body", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Help", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // Clicking the second button records BUTTON_NEGATIVE, so the second label maps to the
        // negative slot. isCancelable being false above means the back key cannot dismiss the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicked);
    }

    @Test
    public void simpleDialogShowsThreeButtonsThatDismissIt() {
        // This overload takes no listeners and a null title. Each of its buttons still dismisses
        // the dialog, as clicking the neutral one shows.
        ViewUtils.show_dialog(null, "Body", new String[]{"OK", "Cancel", "Help"});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Help", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressDialogIsCancelableOnlyThroughCanCancel() {
        // Both variants return the ProgressDialog already showing. Only the _can_cancel variant
        // leaves it cancelable.
        ProgressDialog fixed = ViewUtils.show_progress_dialog(activity, "Loading");
        assertTrue(fixed.isShowing());
        assertFalse(shadowOf(fixed).isCancelable());

        ProgressDialog cancelable = ViewUtils.show_progress_dialog_can_cancel(activity, "Loading");
        assertTrue(cancelable.isShowing());
        assertTrue(shadowOf(cancelable).isCancelable());
    }

    /**
     * The custom view set on the dialog is the first child of android.R.id.content. Here it is a
     * frame whose child 0 is the background image and child 1 the close image.
     */
    private static ViewGroup diyFrame(AlertDialog dialog) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    @Test
    public void imageDialogShowsAssetImagesAndClosesByItsCloseImage() {
        // ViewUtils is re-initialised with the Application context. The dialog's base context
        // still equals the activity passed to show_diy_dialog, which shows the dialog is built on
        // that argument.
        ViewUtils.onCreate(RuntimeEnvironment.getApplication());
        ViewUtils.show_diy_dialog(activity, MASK, SHINE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        ViewGroup frame = diyFrame(dialog);
        ImageView background = (ImageView) frame.getChildAt(0);
        ImageView close = (ImageView) frame.getChildAt(1);
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
        assertTrue(close.getDrawable() instanceof BitmapDrawable);

        // Clicking the close image dismisses the dialog with no looper idle, so the click handler
        // dismisses it directly.
        close.performClick();
        assertFalse(dialog.isShowing());

        ViewUtils.show_diy_dialog(activity, MASK, SHINE);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second.isShowing());
        // close_diy_dialog dismisses the second dialog, the one most recently shown through
        // show_diy_dialog.
        ViewUtils.close_diy_dialog();
        assertFalse(second.isShowing());
    }

    @Test
    public void imageDialogWithMissingAssetStillShows() {
        // FileUtils.getAssetsFileInputStream returns null for a missing asset. The dialog still
        // shows, just with an empty background ImageView.
        ViewUtils.show_diy_dialog(activity, "images/no-such-image.png", SHINE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(((ImageView) diyFrame(dialog).getChildAt(0)).getDrawable());
        ViewUtils.close_diy_dialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resourceIdsAreFoundByName() {
        // The wrapper reports "android" as its package, so name lookups resolve against framework
        // resources such as simple_list_item_1 and text1.
        ViewUtils.onCreate(new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "android";
            }
        });
        assertEquals(android.R.layout.simple_list_item_1, ViewUtils.getLayoutResourceId("simple_list_item_1"));
        assertEquals(android.R.id.text1, ViewUtils.getIdResourceId("text1"));
        assertEquals(android.R.string.ok, ViewUtils.getResourceId("string", "ok"));
        // An unknown resource name yields 0 rather than an exception.
        assertEquals(0, ViewUtils.getResourceId("string", "no_such_string_here"));
    }

    // The screen is 640 by 940 px in portrait; width and height follow the current orientation,
    // while the portrait width and phone height do not.
    private static void assertScreen(Activity screen, boolean land, int width, int height) {
        assertEquals(land, ViewUtils.get_orientation_is_land(screen));
        assertEquals(width, ViewUtils.get_phone_width_or_height(screen, true));
        assertEquals(height, ViewUtils.get_phone_width_or_height(screen, false));
        assertEquals(640, ViewUtils.getPortraitPhoneWidth(screen));
        assertEquals(940, ViewUtils.getPhoneHeight(screen));
        assertEquals(640, ViewUtils.getPhoneWidth(screen));
    }

    @Test
    public void orientationAndScreenSizeInPortraitAndLandscape() {
        assertScreen(activity, false, 640, 940);
        // Changing qualifiers does not update the existing activity, so a new one is built to
        // observe landscape, where width and height swap to 940 and 640.
        RuntimeEnvironment.setQualifiers("+land");
        assertScreen(Robolectric.buildActivity(Activity.class).setup().get(), true, 940, 640);
    }

    @Test
    public void dpAndPxRoundToNearest() {
        // At density 2, results round to the nearest pixel. Examples: 10 dp gives 20 px, and 1.3
        // dp gives 2.6, which rounds to 3. In the other direction, 20 px gives 10 dp and 19 px
        // gives 9.5, which rounds up to 10.
        assertEquals(20, ViewUtils.dip2px(activity, 10));
        assertEquals(3, ViewUtils.dip2px(activity, 1.3f));
        assertEquals(10, ViewUtils.px2dip(activity, 20));
        assertEquals(10, ViewUtils.px2dip(activity, 19));
    }

    @Test
    public void viewsAreBuiltWithDpSizesAndMargins() throws Exception {
        // The five-argument overload gives LinearLayout params with a WRAP_CONTENT width.
        TextView simple = ViewUtils.getTextView(activity, "a", Color.RED, 12, Gravity.CENTER);
        assertEquals("a", simple.getText().toString());
        assertEquals(Color.RED, simple.getCurrentTextColor());
        LinearLayout.LayoutParams simpleParams = (LinearLayout.LayoutParams) simple.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, simpleParams.width);

        // Sizes and margins are dp doubled into pixels. Here 50 by 30 gives 100 by 60, and margins
        // {10, 5, ...} give left 20 and top 10, so the array is read as left, top, then the rest.
        TextView text = ViewUtils.getTextView(activity, "t", Color.BLUE, 12, Gravity.CENTER, new int[]{10, 5, 0, 0}, null, 50, 30);
        assertParams(text, 100, 60, 20, 10);
        // Margins {1, 2, 3, 4} give left 2 and top 4 px, and 40 by 20 dp gives 80 by 40 px. The
        // parent argument 1 is non-null.
        Button button = ViewUtils.getButtonView(activity, "b", Color.BLUE, 12, Gravity.CENTER, new int[]{1, 2, 3, 4}, 1, 40, 20);
        assertEquals("b", button.getText().toString());
        assertEquals(Gravity.CENTER, button.getGravity());
        assertParams(button, 80, 40, 2, 4);

        Drawable red = new ColorDrawable(Color.RED);
        // A null parent argument yields FrameLayout params carrying the requested gravity, and the
        // drawable is set unchanged.
        ImageView fromDrawable = ViewUtils.getImageView(activity, red, 10, 10, Gravity.BOTTOM, new int[]{0, 0, 0, 0}, null);
        assertEquals(red, fromDrawable.getDrawable());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) fromDrawable.getLayoutParams()).gravity);
        assertParams(fromDrawable, 20, 20, 0, 0);
        // The stream overload decodes the asset into a BitmapDrawable.
        ImageView fromStream = ViewUtils.getImageView(activity, activity.getAssets().open(MASK), 10, 10, Gravity.TOP, new int[]{0, 0, 0, 0}, 1);
        assertTrue(fromStream.getDrawable() instanceof BitmapDrawable);

        // The background colour is applied as a ColorDrawable. The sizes 30 by 15 and top-left
        // margin of 5 dp become 60 by 30 and 10 px.
        FrameLayout frame = ViewUtils.getFrameLayout(activity, 30, 15, Gravity.TOP, new int[]{5, 0, 0, 0}, Color.GREEN, null);
        assertParams(frame, 60, 30, 10, 0);
        assertEquals(Color.GREEN, ((ColorDrawable) frame.getBackground()).getColor());

        // Even with no context argument, this still converts 10, 20 and 3 dp into 20, 40 and 6 px.
        FrameLayout.LayoutParams params = ViewUtils.getFrameLayoutParams(10, 20, Gravity.END, new int[]{0, 3, 0, 0});
        assertEquals(20, params.width);
        assertEquals(40, params.height);
        assertEquals(6, params.topMargin);
        assertEquals(Gravity.END, params.gravity);
    }

    /**
     * Casts to MarginLayoutParams, which both FrameLayout and LinearLayout params extend, so one
     * check covers either parent type.
     */
    private static void assertParams(View view, int width, int height, int left, int top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(left, params.leftMargin);
        assertEquals(top, params.topMargin);
    }

    @Test
    public void parentLayoutTypeChoosesFrameOrLinearParams() {
        int[] m = {0, 0, 0, 0};
        // Across all four builders, only whether the parent argument is null matters. Null gives
        // FrameLayout params, and any other value, such as "any", gives LinearLayout params.
        assertTrue(ViewUtils.getTextView(activity, "t", -1, 12, 0, m, null, 1, 1).getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertTrue(ViewUtils.getTextView(activity, "t", -1, 12, 0, m, "any", 1, 1).getLayoutParams() instanceof LinearLayout.LayoutParams);
        assertTrue(ViewUtils.getButtonView(activity, "b", -1, 12, 0, m, null, 1, 1).getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertTrue(ViewUtils.getButtonView(activity, "b", -1, 12, 0, m, "any", 1, 1).getLayoutParams() instanceof LinearLayout.LayoutParams);
        assertTrue(ViewUtils.getImageView(activity, (Drawable) null, 1, 1, 888, m, null).getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertTrue(ViewUtils.getImageView(activity, (Drawable) null, 1, 1, 888, m, "any").getLayoutParams() instanceof LinearLayout.LayoutParams);
        assertTrue(ViewUtils.getFrameLayout(activity, 1, 1, 888, m, 0, null).getLayoutParams() instanceof FrameLayout.LayoutParams);
        assertTrue(ViewUtils.getFrameLayout(activity, 1, 1, 888, m, 0, "any").getLayoutParams() instanceof LinearLayout.LayoutParams);
    }

    @Test
    public void matchAndWrapSizesPassThroughAndGravity888KeepsDefault() {
        int[] m = {0, 0, 0, 0};
        // The gravity of a freshly made FrameLayout.LayoutParams serves as the untouched default
        // to compare against.
        int unset = new FrameLayout.LayoutParams(0, 0).gravity;
        // -1 and -2 equal MATCH_PARENT and WRAP_CONTENT and are passed through without dp
        // doubling. Gravity 888 leaves the default gravity in place.
        FrameLayout.LayoutParams params = ViewUtils.getFrameLayoutParams(-1, -2, 888, m);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(unset, params.gravity);

        ImageView image = ViewUtils.getImageView(activity, (Drawable) null, -2, -1, 888, m, null);
        assertParams(image, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        assertEquals(unset, ((FrameLayout.LayoutParams) image.getLayoutParams()).gravity);
    }

    @Test
    public void textColorMinusOneKeepsDefault() {
        // Default text colours are read from plain views so that a colour argument of -1 can be
        // shown to change nothing.
        int defaultText = new TextView(activity).getCurrentTextColor();
        int defaultButton = new Button(activity).getCurrentTextColor();
        assertEquals(defaultText, ViewUtils.getTextView(activity, "t", -1, 12, 0).getCurrentTextColor());
        assertEquals(defaultButton, ViewUtils.getButtonView(activity, "b", -1, 12, 0, new int[]{0, 0, 0, 0}, null, 1, 1).getCurrentTextColor());
    }

    @Test
    public void reusedMarginArrayIsNotConvertedTwice() {
        // The same margin array is passed twice. Both buttons get a 20 px left margin and m[0]
        // stays 10, so the caller's array is read but not rewritten.
        int[] m = {10, 5, 0, 0};
        Button first = ViewUtils.getButtonView(activity, "1", -1, 12, 0, m, 1, 10, 10);
        Button second = ViewUtils.getButtonView(activity, "2", -1, 12, 0, m, 1, 10, 10);
        assertParams(first, 20, 20, 20, 10);
        assertParams(second, 20, 20, 20, 10);
        assertEquals(10, m[0]);
    }

    @Test
    public void renoBlackPartDrawsIntoCutout() {
        // Sets the window's cutout mode to SHORT_EDGES, so the layout may extend into the display
        // cutout.
        ViewUtils.renoBlackPart(activity);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void openUrlStartsViewIntent() {
        // The URL is sent as an ACTION_VIEW intent whose data is the parsed URI, started from the
        // given activity.
        ViewUtils.open_url(activity, "https://example.com/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/page"), started.getData());
    }
}
