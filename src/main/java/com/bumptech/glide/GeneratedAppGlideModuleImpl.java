package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import app.glide.GlideRequests;
import au.com.evtevik.module.EvtevikGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;
import java.util.Collections;
import java.util.Set;

/**
 * The class that Glide's annotation compiler writes for the app's AppGlideModule (this build runs no
 * annotation processors): Glide finds it by name at its start, takes the app's module
 * (EvtevikGlideModule) from it, and has it make the app's GlideRequests the request managers that
 * GlideApp.with returns.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final EvtevikGlideModule appGlideModule = new EvtevikGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
