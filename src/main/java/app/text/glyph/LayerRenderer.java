package app.text.glyph;

import value.ValueCallback;

import java.util.List;

public interface LayerRenderer {

  /**
   * Sets the callback that supplies values for the given property.
   */
  <T> void setValueCallback(T property, ValueCallback<T> callback);

  /**
   * Draws this layer, using the parent's alpha and matte layers.
   */
  void onDraw(ApiEndpoints parent, int parentAlpha, List<ApiEndpoints> parentMatteLayers, ApiEndpoints matteLayer);
}
