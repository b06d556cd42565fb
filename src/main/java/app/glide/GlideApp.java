package app.glide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Provides static access to {@link GlideRequests} through the {@link com.bumptech.glide.Glide#with} methods.
 *
 * @see com.bumptech.glide.Glide
 * @see GlideRequest
 * @see GlideRequests
 * @see GlideOptions
 */

public final class GlideApp {

  /**
   * @see com.bumptech.glide.Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast holds only while Glide is set up to create GlideRequests as its request managers;
    // any other manager type fails here with a ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see com.bumptech.glide.Glide#with(View)
   */
  @NonNull
  @SuppressWarnings("rawtypes")
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }

  /**
   * @see com.bumptech.glide.Glide#with(Fragment)
   */

  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
