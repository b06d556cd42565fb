// Stand-in for ML Kit's BarcodeScanning (its bundled detector is native code built for phones
// only): hands out a scanner that decodes the barcodes in a camera frame with ZXing, for the
// formats asked for (QR code, Aztec), and answers them as ML Kit's own Barcode objects.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;
import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanning {
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner(options.zza());
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private final MultiFormatReader reader = new MultiFormatReader();

        ZxingScanner(int formats) {
            List<BarcodeFormat> wanted = new ArrayList<>();
            // Only the QR code and Aztec bits are honoured; ML Kit detects every format asked for,
            // while this scanner drops the rest.
            if ((formats & Barcode.FORMAT_QR_CODE) != 0) wanted.add(BarcodeFormat.QR_CODE);
            if ((formats & Barcode.FORMAT_AZTEC) != 0) wanted.add(BarcodeFormat.AZTEC);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            reader.setHints(hints);
        }

        /** An NV21 frame's first width x height bytes are its luminance, which ZXing reads. */
        @Override
        public Task<List<Barcode>> process(InputImage image) {
            ByteBuffer buffer = image.getByteBuffer().duplicate();
            buffer.rewind();
            byte[] frame = new byte[buffer.remaining()];
            buffer.get(frame);
            try {
                // Decodes at most one code per frame and ignores the image's rotation, whereas ML
                // Kit returns every barcode it finds and allows for rotation.
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        new PlanarYUVLuminanceSource(frame, image.getWidth(), image.getHeight(), 0, 0,
                                image.getWidth(), image.getHeight(), false))));
                return Tasks.forResult(Collections.singletonList(new Barcode(new DecodedBarcode(result))));
            } catch (NotFoundException e) {
                return Tasks.forResult(Collections.emptyList());
            } finally {
                reader.reset();
            }
        }

        @Override
        public Task<List<Barcode>> process(MlImage image) {
            // ML Kit accepts these inputs; this stub throws for each of them and handles only
            // InputImage and raw buffers.
            throw new UnsupportedOperationException("frames come as InputImage");
        }

        @Override
        public Task<List<Barcode>> process(Bitmap bitmap, int rotation) {
            throw new UnsupportedOperationException("frames come as InputImage");
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotation) {
            throw new UnsupportedOperationException("frames come as InputImage");
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotation, android.graphics.Matrix matrix) {
            throw new UnsupportedOperationException("frames come as InputImage");
        }

        @Override
        public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotation, int format) {
            return process(InputImage.fromByteBuffer(buffer, width, height, rotation, format));
        }

        @Override
        public int getDetectorType() {
            return TYPE_BARCODE_SCANNING;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
        }
    }
}
