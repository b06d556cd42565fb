// Part of the ML Kit barcode stand-in (see BarcodeScanning): one barcode that ZXing decoded, as the
// source of an ML Kit Barcode. Only the format, the raw and display values and the corners are known.
package com.google.mlkit.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

/**
 * Does less than ML Kit: every format but Aztec reads as QR code, the value type is only URL (text
 * starting "http") or text, and the structured getters always give null, where ML Kit fills the
 * one that matches the value type.
 */
final class DecodedBarcode implements BarcodeSource {
    private final Result result;

    DecodedBarcode(Result result) {
        this.result = result;
    }

    @Override
    public int getFormat() {
        return result.getBarcodeFormat() == BarcodeFormat.AZTEC ? Barcode.FORMAT_AZTEC : Barcode.FORMAT_QR_CODE;
    }

    @Override
    public int getValueType() {
        return result.getText().startsWith("http") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT;
    }

    @Override
    public Rect getBoundingBox() {
        Rect box = new Rect();
        for (Point corner : getCornerPoints()) {
            box.union(corner.x, corner.y);
        }
        return box;
    }

    @Override
    public Point[] getCornerPoints() {
        ResultPoint[] points = result.getResultPoints();
        Point[] corners = new Point[points == null ? 0 : points.length];
        for (int i = 0; i < corners.length; i++) {
            corners[i] = new Point((int) points[i].getX(), (int) points[i].getY());
        }
        return corners;
    }

    @Override
    public String getRawValue() {
        return result.getText();
    }

    @Override
    public String getDisplayValue() {
        return result.getText();
    }

    @Override
    public byte[] getRawBytes() {
        return result.getRawBytes();
    }

    @Override
    public Barcode.CalendarEvent getCalendarEvent() {
        return null;
    }

    @Override
    public Barcode.ContactInfo getContactInfo() {
        return null;
    }

    @Override
    public Barcode.DriverLicense getDriverLicense() {
        return null;
    }

    @Override
    public Barcode.Email getEmail() {
        return null;
    }

    @Override
    public Barcode.GeoPoint getGeoPoint() {
        return null;
    }

    @Override
    public Barcode.Phone getPhone() {
        return null;
    }

    @Override
    public Barcode.Sms getSms() {
        return null;
    }

    @Override
    public Barcode.UrlBookmark getUrl() {
        return null;
    }

    @Override
    public Barcode.WiFi getWifi() {
        return null;
    }
}
