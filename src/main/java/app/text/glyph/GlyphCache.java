/*
 * Keeps one process-wide instance that stores Composition objects under string keys in a
 * BoundedCache. A null key is never stored, and looking up a null key returns null.
 */
package app.text.glyph;

import animation.Composition;
import collection.BoundedCache;

/**
 * Shared cache of compositions, looked up by key.
 */
public class GlyphCache {
  private static final GlyphCache instance = new GlyphCache();
  private final BoundedCache<String, Composition> cache = new BoundedCache<>(20);

  GlyphCache() {
  }

  public static GlyphCache getInstance() {
    return instance;
  }

  public Composition get(String key) {
    if (key == null) return null;
    return cache.get(key);
  }

  public void put(String key, Composition composition) {
    if (key == null) return;
    cache.put(key, composition);
  }
}
