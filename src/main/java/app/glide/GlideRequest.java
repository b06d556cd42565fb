/*
 * Builds one image load: a model is given through a load overload, options are chained, and the
 * inherited builder methods later start the request on a target. Each method here calls the
 * inherited one and casts the result back to GlideRequest of the same resource type, so chains
 * keep this type and its extra names such as dontTransition and transitionOptions. Instances come
 * from GlideRequests.as, which passes the shared Glide instance, the owning request manager, the
 * class to decode into and a context.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * A {@link RequestBuilder} for use with {@link GlideRequests} whose option methods
 * return {@link GlideRequest}.
 *
 * @param <TranscodeType> The type of resource that will be loaded into the target (like Bitmap or
 *                        Drawable).
 * @see GlideRequests
 * @see RequestBuilder
 * @see GlideOptions
 * @see GlideApp
 */

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


  /**
   * Package-private, so code outside this package gets instances from GlideRequests instead of
   * constructing them; the manager passed here ties the request to that manager's lifecycle.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Adds to the listeners already set, while listener below replaces all of them with the one
   * given.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> addListener(
          @Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  /**
   * Merges the given options into this builder's options; for keys that both define, the values in
   * options win.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  /**
   * Center crop fills the target's size and cuts off whatever part of the image falls outside it.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /**
   * With auto-cloning on, later option calls act on a copy, so a builder that was already handed
   * out does not have its options changed under it.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> autoClone() {
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  /**
   * Not an override: it exposes super.transition() with no transition under its own name, and
   * the inherited i() stays callable with its wider return type.
   */
  @NonNull
  public GlideRequest<TranscodeType> dontTransition() {
    return (GlideRequest<TranscodeType>) super.transition(
            new GenericTransitionOptions<TranscodeType>().dontTransition());
  }

  /**
   * A clone can be changed and loaded again without altering this builder's model or options.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> value) {
    return (GlideRequest<TranscodeType>) super.decode(value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  /**
   * The int is a drawable resource id that is shown when the load fails.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(int value) {
    return (GlideRequest<TranscodeType>) super.error(value);
  }

  /**
   * Replaces every listener added so far; passing null clears them.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> listener(
          @Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  /**
   * Each load overload records the model for the request, and the kind of model decides how it is
   * fetched: a String may be a URL or a file path, and an Integer a resource id.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Integer id) {
    return (GlideRequest<TranscodeType>) super.load(id);
  }

  /**
   * Accepts any model type, and is the overload chosen when the argument's static type matches
   * none of the others.
   */
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  /**
   * Loads at the given pixel size instead of the target's size, so override(100, 100) decodes a
   * small image whatever size the view is.
   */
  @NonNull
  @CheckResult
  @Override
  @SuppressWarnings("ConstantConditions")
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  @SuppressWarnings("ConstantConditions")
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int res) {
    return (GlideRequest<TranscodeType>) super.placeholder(res);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * Unlike the matching method in GlideOptions, this one marks the value as non-null.
   */
  @NonNull
  @CheckResult
  @Override
  public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float value) {
    // Scales the target size, so 0.25 on a view 800 pixels wide loads an image about 200 pixels
    // wide.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * Not an override: it passes the options to the inherited transition under a different name, and
   * the unchecked cast returns this builder's own type.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transitionOptions(@NonNull TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean use) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(use);
  }
}
