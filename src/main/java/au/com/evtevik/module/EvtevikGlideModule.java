/*
 * Extends Glide's AppGlideModule without overriding anything, so only inherited behaviour applies.
 */
package au.com.evtevik.module;

import com.bumptech.glide.module.AppGlideModule;

public final class EvtevikGlideModule extends AppGlideModule {
    // do nothing
}
