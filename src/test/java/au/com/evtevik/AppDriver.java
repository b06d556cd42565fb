package au.com.evtevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.google.android.gms.maps.MapView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a user would under Robolectric: launches, follows and looks at its screens. */
public final class AppDriver {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts an activity as the launcher would, then follows every screen it opens in turn. */
    public Activity launch(Intent intent) throws Exception {
        Activity activity = start(intent);
        settle(Duration.ofSeconds(1));
        return follow(activity);
    }

    /** Runs the main thread's work for the given time of the app's clock, letting background calls land. */
    public void settle(Duration time) throws InterruptedException {
        long steps = Math.max(1, time.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens each activity that the current one starts, as the system would, until one has started
     * nothing for six seconds of the app's clock (a splash screen's delay and its network calls
     * take less).
     */
    public Activity follow(Activity current) throws Exception {
        int quiet = 0;
        while (quiet < 12) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                settle(Duration.ofMillis(500));
                quiet++;
            } else {
                current = start(next);
                settle(Duration.ofMillis(500));
                quiet = 0;
            }
        }
        return current;
    }

    /**
     * Waits until the app starts an activity of the given type, opening it and each one it starts
     * on the way, as the system would; fails after twenty seconds of the app's clock.
     */
    public <T extends Activity> T await(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                settle(Duration.ofMillis(100));
            } else if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                Activity activity = start(next);
                settle(Duration.ofMillis(100));
                return type.cast(activity);
            } else if (next.getComponent() != null) {
                start(next);
            }
        }
        throw new AssertionError("The app started no " + type.getSimpleName());
    }

    /** Waits until the screen shows the given text, for at most twenty seconds of the app's clock. */
    public Activity awaitText(Activity activity, String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (visibleTexts(activity).contains(text)) {
                return activity;
            }
            settle(Duration.ofMillis(100));
        }
        throw new AssertionError("No \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + visibleTexts(activity));
    }

    /** Clicks the shown view or Compose node with the given text and lets the main thread run, following nothing. */
    public void press(Activity activity, String text) throws Exception {
        if (!tapIn(activity, text)) {
            throw new AssertionError("No \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + visibleTexts(activity));
        }
        settle(Duration.ofMillis(200));
    }

    /** Clicks the first shown view with the given text below the one with the heading text (a row's switch under its heading). */
    public void pressBelow(Activity activity, String text, String heading) throws Exception {
        List<TextView> shown = new ArrayList<>();
        textViews(activity.getWindow().getDecorView(), shown);
        int from = shown.stream().map(view -> view.getText().toString().trim()).collect(java.util.stream.Collectors.toList()).indexOf(heading);
        TextView target = from < 0 ? null : shown.subList(from, shown.size()).stream()
                .filter(view -> text.equals(view.getText().toString().trim())).findFirst().orElse(null);
        if (target == null || !tap(target, text)) {
            throw new AssertionError("No \"" + text + "\" below \"" + heading + "\" on " + activity.getClass().getSimpleName());
        }
        settle(Duration.ofMillis(200));
    }

    private static void textViews(View view, List<TextView> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textViews(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * Touches, as a finger does, the control with the given view id in the row that shows the given
     * text (a card's heart or an icon button, which show no words); follows nothing.
     */
    public void touchIn(Activity activity, String text, String idName) throws Exception {
        View row = find(activity.getWindow().getDecorView(), text);
        View control = null;
        while (row != null && (control = withId(row, idName)) == null) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (control == null) {
            throw new AssertionError("No " + idName + " beside \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        touch(control, control.getWidth() / 2f, control.getHeight() / 2f);
        settle(Duration.ofMillis(200));
    }

    /**
     * Types into the field with the given view id in the row that shows the given text (a counter,
     * whose field has no hint), then presses the keyboard's action key.
     */
    public void typeIn(Activity activity, String text, String idName, String value) throws Exception {
        for (View window : windows(activity)) {
            View row = find(window, text);
            View field = null;
            while (row != null && (field = withId(row, idName)) == null) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (field instanceof android.widget.EditText) {
                field.requestFocus();
                ((android.widget.EditText) field).setText(value);
                ((android.widget.EditText) field).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                settle(Duration.ofMillis(200));
                return;
            }
        }
        throw new AssertionError("No field " + idName + " beside \"" + text + "\" on " + activity.getClass().getSimpleName());
    }

    private static View withId(View view, String idName) {
        if (view.isShown() && view.getId() > 0 && idName.equals(view.getResources().getResourceEntryName(view.getId()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withId(((ViewGroup) view).getChildAt(i), idName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Swipes open the swipeable row that shows the given text, revealing the actions behind it. */
    public void swipe(Activity activity, String text) throws Exception {
        View row = find(activity.getWindow().getDecorView(), text);
        while (row != null && !(row instanceof com.daimajia.swipe.SwipeLayout)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null) {
            throw new AssertionError("No swipeable \"" + text + "\" on " + activity.getClass().getSimpleName());
        }
        ((com.daimajia.swipe.SwipeLayout) row).open(false);
        settle(Duration.ofMillis(200));
    }

    /** Swipes a finger from right to left across the middle of the screen, as a user turns a page. */
    public void swipeLeft(Activity activity) throws Exception {
        View window = activity.getWindow().getDecorView();
        float y = window.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, window.getWidth() * 0.8f, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, window.getWidth() * 0.5f, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, window.getWidth() * 0.2f, y, 0));
        settle(Duration.ofMillis(200));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the shown text field whose hint (or Compose label) is the given one. */
    public void type(Activity activity, String hint, String value) throws Exception {
        if (windows(activity).stream().noneMatch(window -> type(window, hint, value))) {
            throw new AssertionError("No field \"" + hint + "\" on " + activity.getClass().getSimpleName() + ": " + visibleTexts(activity));
        }
        settle(Duration.ofMillis(200));
    }

    @SuppressWarnings("unchecked")
    private static boolean type(View view, String hint, String value) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof ViewRootForTest) {
            layOut((ViewRootForTest) view);
            for (SemanticsNode node : ((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode()
                    .getChildren()) {
                if (typeInto(node, hint, value)) {
                    return true;
                }
            }
        }
        if (view instanceof android.widget.EditText && hint.equals(String.valueOf(((android.widget.EditText) view).getHint()))) {
            view.requestFocus();
            ((android.widget.EditText) view).setText(value);
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (type(group.getChildAt(i), hint, value)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean typeInto(SemanticsNode node, String hint, String value) {
        androidx.compose.ui.semantics.SemanticsConfiguration config = node.getConfig();
        if (config.contains(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getSetText())) {
            List<String> labels = new ArrayList<>();
            collect(node, labels);
            if (labels.contains(hint)) {
                androidx.compose.ui.semantics.AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> set =
                        config.get(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getSetText());
                return set.getAction().invoke(new AnnotatedString(value, new ArrayList<>(), new ArrayList<>()));
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (typeInto(child, hint, value)) {
                return true;
            }
        }
        return false;
    }

    /** Scrolls the screen's lists a row at a time until the given text shows; fails when no row has it. */
    public Activity scrollTo(Activity activity, String text) throws Exception {
        List<androidx.recyclerview.widget.RecyclerView> lists = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), lists);
        for (androidx.recyclerview.widget.RecyclerView list : lists) {
            int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            for (int row = 0; row < rows && !visibleTexts(activity).contains(text); row++) {
                list.scrollToPosition(row);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return awaitText(activity, text);
    }

    private static void lists(View view, List<androidx.recyclerview.widget.RecyclerView> lists) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()) {
            lists.add((androidx.recyclerview.widget.RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** Presses the system back button on the screen. */
    public void back(Activity activity) throws Exception {
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        settle(Duration.ofMillis(200));
    }

    /** Sends the screen to the background and brings it back, as when the user switches away and returns. */
    public void leaveAndReturn(Activity activity) throws Exception {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
            }
        }
        settle(Duration.ofMillis(200));
    }

    /** Re-creates the screen as a rotation does, with what it shows, and returns the new one. */
    public Activity recreate(Activity activity) throws Exception {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                controller.recreate();
                settle(Duration.ofMillis(500));
                return controller.get();
            }
        }
        throw new AssertionError("Not started here: " + activity.getClass().getSimpleName());
    }

    /** Opens a screen from the intent that its caller builds, as the system would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        // The app's Remote Config fetch at its start lands first, as its settings read on a phone
        for (int i = 0; i < 100 && FirebaseRemoteConfig.getInstance().getValue("Search_BuildToRent_Enabled").asString().isEmpty(); i++) {
            settle(Duration.ofMillis(100));
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Taps the shown view or Compose node whose text is the given one, then follows what it opens. */
    public Activity tap(Activity activity, String text) throws Exception {
        if (!tapIn(activity, text)) {
            throw new AssertionError("No \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + visibleTexts(activity));
        }
        settle(Duration.ofMillis(500));
        return follow(activity);
    }

    /** Taps the map marker with the given title where the map draws it, waiting for it as awaitText does; follows what it opens. */
    public Activity tapMarker(Activity activity, String title) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (MapView map : maps(activity.getWindow().getDecorView(), new ArrayList<>())) {
                Point point = map.markerPoint(title);
                if (point != null) {
                    touch(map, point.x, point.y);
                    settle(Duration.ofMillis(500));
                    return follow(activity);
                }
            }
            settle(Duration.ofMillis(100));
        }
        throw new AssertionError("No marker \"" + title + "\" on " + activity.getClass().getSimpleName());
    }

    /** Where the shown maps of the screen draw their markers, in the window's pixels. */
    public static List<Point> markers(Activity activity) {
        List<Point> points = new ArrayList<>();
        for (MapView map : maps(activity.getWindow().getDecorView(), new ArrayList<>())) {
            int[] at = new int[2];
            map.getLocationInWindow(at);
            map.markerPoints(null).forEach(point -> points.add(new Point(at[0] + point.x, at[1] + point.y)));
        }
        return points;
    }

    /** Taps the first shown map at the given fractions of its width and height; follows what it opens. */
    public Activity tapMap(Activity activity, float x, float y) throws Exception {
        List<MapView> maps = maps(activity.getWindow().getDecorView(), new ArrayList<>());
        if (maps.isEmpty()) {
            throw new AssertionError("No map on " + activity.getClass().getSimpleName());
        }
        touch(maps.get(0), maps.get(0).getWidth() * x, maps.get(0).getHeight() * y);
        settle(Duration.ofMillis(500));
        return follow(activity);
    }

    private static List<MapView> maps(View view, List<MapView> found) {
        if (view instanceof MapView && view.isShown()) {
            found.add((MapView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                maps(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void touch(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The windows of an activity that a user sees: its shown dialogs, topmost first, then its own. */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context owner = dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == activity) {
                windows.add(0, dialog.getWindow().getDecorView());
            }
        }
        windows.add(activity.getWindow().getDecorView());
        return windows;
    }

    private static boolean tapIn(Activity activity, String text) {
        return windows(activity).stream().anyMatch(window -> tap(window, text));
    }

    private static boolean tap(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view.isClickable() && text.equals(String.valueOf(view.getContentDescription()))) {
            return view.performClick(); // a button that shows an icon, by its word
        }
        if (view instanceof ViewRootForTest) {
            layOut((ViewRootForTest) view);
        }
        if (view instanceof ViewRootForTest
                && tap(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), text, null)) {
            return true;
        }
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString().trim())
                || ((TextView) view).length() == 0 && text.equals(String.valueOf(((TextView) view).getHint())))) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                if (target.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    return list.performItemClick(target, position, list.getItemIdAtPosition(position));
                }
                target = (View) target.getParent();
            }
            // A switch or check box toggles on a click without a click listener.
            return target.performClick() || target instanceof android.widget.CompoundButton;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static boolean tap(SemanticsNode node, String text, SemanticsNode clickable) {
        if (node.getConfig().contains(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick())) {
            clickable = node;
        }
        if (clickable != null && node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString shown : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (text.equals(shown.getText().trim())) {
                    androidx.compose.ui.semantics.AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                            clickable.getConfig().get(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick());
                    return click.getAction().invoke();
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (tap(child, text, clickable)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays Compose content out as a phone's next frame would. Some changes (a navigation's new
     * screen) leave a measure pending that only the view's own measure and layout carry out.
     */
    private static void layOut(ViewRootForTest root) {
        root.measureAndLayoutForTest();
        if (root.getHasPendingMeasureOrLayout()) {
            View view = root.getView();
            view.forceLayout();
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
    }

    /** The texts a user sees on the screen: shown TextViews and the text of Compose content. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        List<View> windows = windows(activity);
        java.util.Collections.reverse(windows);
        windows.forEach(window -> collect(window, texts));
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewRootForTest) {
            layOut((ViewRootForTest) view);
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> texts) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (text.getText().trim().length() > 0) {
                    texts.add(text.getText().trim());
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }

    /** Draws the activity's window into a PNG file, as the screen shows it. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The back camera that the screen opened, once the preview's surface exists as a shown window
     * makes it; fails when the screen opened none. A run hands it frames with
     * shadowOf(camera).invokePreviewCallback.
     */
    public android.hardware.Camera camera(Activity activity) throws Exception {
        // Robolectric's window manager leaves the window hidden; a phone shows it, and with it the
        // screen's drawables (the scan's animation plays only while shown).
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        List<android.view.SurfaceView> surfaces = surfaces(activity.getWindow().getDecorView(), new ArrayList<>());
        for (android.view.SurfaceView surface : surfaces) {
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        settle(Duration.ofMillis(200));
        if (BackCamera.opened == null) {
            throw new AssertionError("No camera opened on " + activity.getClass().getSimpleName());
        }
        return BackCamera.opened;
    }

    private static List<android.view.SurfaceView> surfaces(View view, List<android.view.SurfaceView> found) {
        if (view instanceof android.view.SurfaceView) {
            found.add((android.view.SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The phone's back camera, mounted at 90 degrees; a test names it in its shadows to use camera(). */
    @org.robolectric.annotation.Implements(android.hardware.Camera.class)
    public static class BackCamera extends org.robolectric.shadows.ShadowCamera {
        static android.hardware.Camera opened;

        @org.robolectric.annotation.Implementation
        protected static int getNumberOfCameras() {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90;
            addCameraInfo(0, info);
            return 1;
        }

        @org.robolectric.annotation.Implementation
        protected static android.hardware.Camera open(int id) {
            opened = org.robolectric.shadows.ShadowCamera.open(id);
            return opened;
        }

        @org.robolectric.annotation.Implementation
        protected void release() {
            super.release();
            opened = null;
        }
    }

    /** Hands a finished screen's result to the screen that started it for a result, as the system does. */
    public void returnResult(Activity caller, Activity finished) throws Exception {
        org.robolectric.shadows.ShadowActivity done = shadowOf(finished);
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        settle(Duration.ofMillis(200));
    }
}
