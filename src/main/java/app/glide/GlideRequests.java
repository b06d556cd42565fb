/*
 * Hands out request builders typed as GlideRequest and keeps its stored options typed as
 * GlideOptions. The as method creates each builder; the asX and load methods reach it through the
 * inherited code and cast the result back, and setRequestOptions wraps any plain options on their
 * way in.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A {@link RequestManager} that creates {@link GlideRequest}s and applies its request options
 * as {@link GlideOptions}.
 *
 * @see GlideApp
 * @see GlideRequest
 * @see GlideOptions
 */


public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                       @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }


  /**
   * Every builder this manager makes comes from here, because the inherited asBitmap, asDrawable
   * and load all build on as; that is why the casts in the methods below succeed.
   */
  @NonNull
  @CheckResult
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<ResourceType>(glide, this, resourceClass, context);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * Named loadDrawable instead of load; like the other loadX methods, it loads into a Drawable
   * through the inherited load overload for its model type.
   */
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadDrawable(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadUri(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadInteger(@Nullable Integer id) {
    return (GlideRequest<Drawable>) super.load(id);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadObject(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  // Plain RequestOptions are wrapped in GlideOptions before they are set.
  @Override
  protected void setRequestOptions(@NonNull RequestOptions options) {
    // Options that are already of this type are passed on as they are. Any others are copied onto
    // a new GlideOptions with apply, which leaves the caller's object unchanged and keeps later
    // chained calls typed as GlideOptions.
    if (options instanceof GlideOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions(new GlideOptions().apply(options));
    }
  }
}
