package au.com.evtevik.module;

import glide.BaseGlideModule;

/**
 * Declares no members; all behaviour comes from BaseGlideModule.
 */
public final class EvtevikGlideModule extends BaseGlideModule {
    // do nothing
}
