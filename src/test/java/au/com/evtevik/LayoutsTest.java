/*
 * Inflates the app's layouts under Robolectric in two ways: through each generated binding class
 * found under target/classes/app/binding, and straight from each XML file under
 * src/main/res/layout. Both tests collect every failure as the layout name with its innermost
 * cause, then fail once with the whole list, so one bad layout doesn't hide the rest. Both use a
 * context from a started Host activity and a FrameLayout parent.
 */
package au.com.evtevik;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout of the app inflates, and every binding class finds its views in its layout. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * An activity context, unlike the application, carries the theme attributes and the fragment
     * support that the layouts need.
     */
    private final Context context = Robolectric.buildActivity(Host.class).setup().get();
    private final ViewGroup parent = new FrameLayout(context);

    /** Layouts with fragments in them inflate in a fragment host, under the app's theme. */
    public static class Host extends androidx.appcompat.app.AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in place when AppCompat sets up
            // the window.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void everyBindingInflatesItsLayoutAndFindsItsViews() throws Exception {
        List<String> failures = new ArrayList<>();
        for (String name : classesIn("app/binding")) {
            Class<?> binding = Class.forName("app.binding." + name);
            Method inflate;
            try {
                inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                continue; // a binding of a merged layout, bound by its parent
            }
            try {
                // The inflate method is static, so its receiver is null. The parent only supplies
                // layout params, since attach is false.
                inflate.invoke(null, LayoutInflater.from(context), parent, false);
            } catch (Exception e) {
                // Method.invoke wraps what inflate throws in an InvocationTargetException, so its
                // cause is the real failure.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(name + ": " + rootCause(cause));
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        List<String> failures = new ArrayList<>();
        // Both directory paths are relative to the working directory, which must be the module
        // root.
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // This is a plain text match, so an android:name attribute anywhere in the file skips
            // it.
            if (new String(java.nio.file.Files.readAllBytes(file.toPath())).contains("android:name=")) {
                continue; // it holds a fragment, which only its own screen can host: that screen's test inflates it
            }
            // An unknown name gives id 0, whose inflate throws and is recorded as a failure.
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // A merge root can only inflate into a parent it attaches to, so it gets a fresh
                // FrameLayout and leaves the shared parent empty.
                if (firstTag(file).equals("merge")) {
                    LayoutInflater.from(context).inflate(id, new FrameLayout(context), true);
                } else {
                    LayoutInflater.from(context).inflate(id, parent, false);
                }
            } catch (Exception e) {
                failures.add(name + ": " + rootCause(e));
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    private static String rootCause(Throwable e) {
        Throwable root = e;
        // The second check stops at a throwable that names itself as its cause.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StackTraceElement[] at = root.getStackTrace();
        // For example, "java.lang.IllegalStateException: msg at a.B.c(B.java:12)", or the bare
        // throwable when it has no stack.
        return root + (at.length > 0 ? " at " + at[0] : "");
    }

    private static String firstTag(File file) throws java.io.IOException {
        // The pattern needs a letter after "<", so comments are never taken as the first tag. For
        // "<merge xmlns:android=...>" it returns "merge", and for an empty file it returns "".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<([A-Za-z][\\w.]*)")
                .matcher(new String(java.nio.file.Files.readAllBytes(file.toPath())).replaceAll("<\\?xml[^>]*>", ""));
        return m.find() ? m.group(1) : "";
    }

    private static List<String> classesIn(String dir) {
        List<String> names = new ArrayList<>();
        for (File file : new File("target/classes/" + dir).listFiles()) {
            String n = file.getName();
            // Names holding "$" are nested classes, and the substring drops the six characters of
            // ".class".
            if (n.endsWith(".class") && !n.contains("$")) {
                names.add(n.substring(0, n.length() - 6));
            }
        }
        return names;
    }
}
