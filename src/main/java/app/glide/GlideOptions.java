/*
 * Holds Glide request options in a subclass whose chained setters return GlideOptions instead of
 * the base type, so a chain such as placeholder, then override, then diskCacheStrategy can keep
 * calling methods declared here. Each override only calls the inherited method and casts its
 * result, and the class keeps no state of its own. GlideRequests wraps plain RequestOptions in
 * this class before it installs them.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * The {@link com.bumptech.glide.request.RequestOptions} extension for this app.
 *
 * @see com.bumptech.glide.request.RequestOptions
 * @see GlideApp
 */
@SuppressWarnings({"unused", "deprecation"})

public final class GlideOptions extends RequestOptions {

  // The cast holds because the inherited clone keeps this object's runtime class, so a copy of a
  // GlideOptions is again a GlideOptions. Take a clone to change options without touching a shared
  // or locked instance.
  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  @CheckResult
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  // Like every setter below, this relies on the inherited method returning this object or a clone
  // of it; any other returned object would fail the cast at run time.
  @NonNull
  @CheckResult
  @Override
  public GlideOptions decode(@NonNull Class<?> value) {
    return (GlideOptions) super.decode(value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  // The int is a drawable resource id that is shown when the load fails.
  @NonNull
  @CheckResult
  @Override
  public GlideOptions error(int value) {
    return (GlideOptions) super.error(value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  // Width and height are pixel sizes that replace the target's own size when decoding.
  @NonNull
  @CheckResult
  @Override
  @SuppressWarnings("ConstantConditions")
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @NonNull
  @CheckResult
  @Override
  @SuppressWarnings("ConstantConditions")
  public GlideOptions placeholder(@DrawableRes int res) {
    return (GlideOptions) super.placeholder(res);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions placeholder(@Nullable Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  // The value is stored under the option as its key, so setting the same option again replaces the
  // earlier value.
  @NonNull
  @CheckResult
  @Override
  public <T> GlideOptions set(@NonNull Option<T> option, T value) {
    return (GlideOptions) super.set(option, value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions signature(@NonNull Key signature) {
    return (GlideOptions) super.signature(signature);
  }

  // The multiplier scales the target size, so 0.5 on a 200 by 100 target decodes at about 100 by
  // 50.
  @NonNull
  @CheckResult
  @Override
  public GlideOptions sizeMultiplier(float value) {
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideOptions useAnimationPool(boolean use) {
    return (GlideOptions) super.useAnimationPool(use);
  }

  // Copies the options set on other onto this object. GlideRequests calls this on a fresh instance
  // to turn plain RequestOptions into GlideOptions.
  @NonNull
  @CheckResult
  @Override
  public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
    return (GlideOptions) super.apply(other);
  }

  // A locked instance is meant to be shared, and its setters throw unless auto-cloning is on, so
  // clone it before changing anything.
  @NonNull
  @Override
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }
}
