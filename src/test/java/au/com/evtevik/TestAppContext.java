package au.com.evtevik;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Robolectric;

/**
 * The app under Robolectric, started as a phone starts it: the content providers that the manifest
 * declares (Firebase's, Facebook's, androidx.startup's ...) are created before the Application's
 * onCreate, which Robolectric does not do by itself. robolectric.properties names this class.
 */
public class TestAppContext extends AppContext {
    static {
        // A phone's default handler ends the app on a background thread's failure; here it is reported.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("Uncaught exception in " + thread.getName() + ":");
            e.printStackTrace(System.out);
        });
        // Retrofit hands its callbacks to the main thread only on Android's VM, which it knows by name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Providers keep their libraries' state in statics, which outlive one test's Application: they start once. */
    private static boolean providersStarted;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        if (!providersStarted) {
            try {
                ProviderInfo[] providers = getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
                for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                    Robolectric.setupContentProvider(
                            (Class<android.content.ContentProvider>) Class.forName(info.name), info.authority);
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            providersStarted = true;
        }
        // A new process has started no activity yet; the process lifecycle outlives one test's Application.
        ((androidx.lifecycle.LifecycleRegistry) androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle())
                .setCurrentState(androidx.lifecycle.Lifecycle.State.CREATED);
        super.onCreate();
    }
}
