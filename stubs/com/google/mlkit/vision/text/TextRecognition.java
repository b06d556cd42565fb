// Stand-in for ML Kit's TextRecognition (its Latin model runs as native code built for phones
// only, and reading print is past what any package served here does): hands out a recognizer that
// reads a camera frame as the words that a run printed on it through printOn. A frame with no
// printed words reads as no text. Each line of the words is one recognized line of one block.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;
import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.common.InputImage;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TextRecognition {
    private static final Map<Integer, String> PRINTED = new ConcurrentHashMap<>();

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new PrintedWordsReader();
    }

    /** The words that the given frame shows, as the camera will hand it on. */
    public static void printOn(byte[] frame, String words) {
        PRINTED.put(Arrays.hashCode(frame), words);
    }

    private static final class PrintedWordsReader implements TextRecognizer {
        @Override
        public Task<Text> process(InputImage image) {
            ByteBuffer buffer = image.getByteBuffer().duplicate();
            buffer.rewind();
            byte[] frame = new byte[buffer.remaining()];
            buffer.get(frame);
            String words = PRINTED.getOrDefault(Arrays.hashCode(frame), "");
            List<Text.Line> lines = new ArrayList<>();
            for (String line : words.isEmpty() ? new String[0] : words.split("\n")) {
                lines.add(new Text.Line(line, new Rect(), Collections.emptyList(), "und", null,
                        Collections.emptyList(), 0f, 1f));
            }
            List<Text.TextBlock> blocks = lines.isEmpty() ? Collections.emptyList()
                    : Collections.singletonList(new Text.TextBlock(words, new Rect(), Collections.emptyList(),
                            "und", null, lines));
            return Tasks.forResult(new Text(words, blocks));
        }

        @Override
        public Task<Text> process(MlImage image) {
            throw new UnsupportedOperationException("frames come as InputImage");
        }

        @Override
        public Task<Text> process(Bitmap bitmap, int rotation) {
            throw new UnsupportedOperationException("frames come as InputImage");
        }

        @Override
        public Task<Text> process(Image image, int rotation) {
            throw new UnsupportedOperationException("frames come as InputImage");
        }

        @Override
        public Task<Text> process(Image image, int rotation, android.graphics.Matrix matrix) {
            throw new UnsupportedOperationException("frames come as InputImage");
        }

        @Override
        public Task<Text> process(ByteBuffer buffer, int width, int height, int rotation, int format) {
            return process(InputImage.fromByteBuffer(buffer, width, height, rotation, format));
        }

        @Override
        public int getDetectorType() {
            return TYPE_TEXT_RECOGNITION;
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
