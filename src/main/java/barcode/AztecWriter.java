/*
 * Encodes a string for the AZTEC format and draws the result into a new b_2 at least as large as
 * the requested width and height. The entry point a reads optional hints for charset,
 * error-correction percentage and layer count; encodeBytes turns the string into bytes and hands
 * them to c_2.d; renderMatrix scales and centers the returned grid.
 */
package barcode;

import eb.g_2;

import gb.c_2;

import hb.b_2;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements g_2 {

  private static final Charset LATIN1_CHARSET = Charset.forName("ISO-8859-1");

  private static b_2 encodeBytes(String contents, eb.a_2 format, int width, int height, Charset charset, int eccPercent, int layers) {

    // Any other format is rejected before encoding.
    if (format != eb.a_2.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    gb.a_2 aztec = c_2.d(contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztec, width, height);

  }

  private static b_2 renderMatrix(gb.a_2 aztec, int width, int height) {

    b_2 matrix = aztec.a();
    // A null grid from aztec.a() ends with IllegalStateException.
    if (matrix == null) {
      throw new IllegalStateException();
    }

    int sourceWidth = matrix.j();
    int sourceHeight = matrix.i();

    // Handle scaling and margin
    int maxWidth  = Math.max(width, sourceWidth);
    int maxHeight = Math.max(height, sourceHeight);
    int scaleX    = maxWidth / sourceWidth;
    int scaleY    = maxHeight / sourceHeight;
    int scale     = Math.min(scaleX, scaleY);

    // If max dimensions are greater than the barcode's dims, center image
    int marginX = (maxWidth - (sourceWidth * scale)) / 2;
    int marginY = (maxHeight - (sourceHeight * scale)) / 2;

    b_2 result = new b_2(maxWidth, maxHeight);
    for (int y = 0, outY = marginY; y < sourceHeight; y++, outY += scale) {
      for (int x = 0, outX = marginX; x < sourceWidth; x++, outX += scale) {
        // Each cell for which h is true is passed to l at its scaled, offset position with a size
        // of scale by scale.
        if (matrix.h(x, y)) {
          result.l(outX, outY, scale, scale);
        }
      }
    }

    return result;

  }

  @Override
  public b_2 a(String contents,
      eb.a_2 format,
      int width,
      int height,
      Map<eb.c_2,?> hints) {
    // Defaults apply when hints is null or lacks a key: ISO-8859-1, 33 and 0.
    Charset charset = LATIN1_CHARSET;
    // Default error correction percentage and layer count
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(eb.c_2.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(eb.c_2.CHARACTER_SET).toString());
      }
      if (hints.containsKey(eb.c_2.ERROR_CORRECTION)) {
        // Hint values are read through toString and parsed, so a non-numeric value throws
        // NumberFormatException, and an unknown charset name throws from Charset.forName.
        eccPercent = Integer.parseInt(hints.get(eb.c_2.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(eb.c_2.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(eb.c_2.AZTEC_LAYERS).toString());
      }
    }
    return encodeBytes(contents, format, width, height, charset, eccPercent, layers);
  }

}
