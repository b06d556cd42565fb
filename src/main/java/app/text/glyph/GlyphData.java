/*
 * Holds one character's shapes and width, along with its size, font family and style, in final
 * fields; its hash comes only from the character, family and style.
 */
package app.text.glyph;

import shape.Shape;

import java.util.List;

public class GlyphData {
  private final List<Shape> shapes;
  private final char c;
  private final double size;
  private final double width;
  private final String style;
  private final String fontFamily;

  public GlyphData(List<Shape> shapes, char c, double size, double width, String style, String fontFamily) {
    this.shapes = shapes;
    this.c = c;
    this.size = size;
    this.width = width;
    this.style = style;
    this.fontFamily = fontFamily;
  }

  /**
   * For 'A' this gives 65*961 + 31*family hash + style hash; a null family or style throws
   * NullPointerException.
   */
  public static int hash(char c, String fontFamily, String style) {
    int result = c;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }

  public List<Shape> getShapes() {
    return shapes;
  }

  public double getWidth() {
    return width;
  }

  @Override
  public int hashCode() {
    return hash(c, fontFamily, style);
  }
}
