// Stand-in for the Android Image Cropper's CropImageActivity (not served): shows the image with a crop
// frame whose edges can be dragged, and returns the cropped part as a JPEG file.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    static final int MAX_SIZE = 2048;

    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap image;
        try {
            // No crop options are read, whereas the library's activity also takes its options from
            // the intent.
            image = load(getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
            return;
        }
        cropView = new CropView(this, image);
        // Only Cancel and OK are offered; the library's screen also lets the user rotate the
        // image.
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finishWith(RESULT_CANCELED, null));
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(v -> crop());
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    /** The image, scaled down by powers of two to at most MAX_SIZE on its longer side. */
    Bitmap load(Uri source) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Unlike the library, EXIF orientation is not applied. Example: for a 5000 by 3000 image
        // the sample size doubles until 5000/4 = 1250 fits MAX_SIZE, so the image loads at 1250 by
        // 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap image = BitmapFactory.decodeStream(in, null, options);
            if (image == null) {
                throw new IllegalArgumentException("Not an image: " + source);
            }
            return image;
        }
    }

    void crop() {
        try {
            RectF frame = cropView.frame;
            // Crops the scaled-down image, so the JPEG is at most MAX_SIZE on its longer side;
            // frame edges are cut to whole pixels.
            Bitmap cropped = Bitmap.createBitmap(cropView.image, (int) frame.left, (int) frame.top,
                    Math.max(1, (int) frame.width()), Math.max(1, (int) frame.height()));
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(file), null));
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    void finishWith(int resultCode, CropImage.ActivityResult result) {
        setResult(resultCode, result == null ? null : new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        finish();
    }

    /** The image fitted into the view, with the crop frame (in image pixels) over it. */
    static class CropView extends View {
        final Bitmap image;
        final RectF frame;
        final Matrix toView = new Matrix();
        final Matrix toImage = new Matrix();
        final Paint framePaint = new Paint();
        final Paint dimPaint = new Paint();
        final float touchSlop;
        /** Which edges a drag moves: left, top, right, bottom; all four move the whole frame. */
        final boolean[] dragged = new boolean[4];
        float lastX, lastY;

        CropView(Context context, Bitmap image) {
            super(context);
            this.image = image;
            // The frame starts as the whole image, whereas the library's window starts inset from
            // the edges; there is no aspect-ratio lock either.
            frame = new RectF(0, 0, image.getWidth(), image.getHeight());
            touchSlop = 24 * context.getResources().getDisplayMetrics().density;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            framePaint.setColor(0xffffffff);
            dimPaint.setColor(0x99000000);
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            toView.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
            toView.invert(toImage);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(image, toView, null);
            RectF shown = new RectF();
            toView.mapRect(shown, frame);
            canvas.drawRect(0, 0, getWidth(), shown.top, dimPaint);
            canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, shown.top, shown.left, shown.bottom, dimPaint);
            canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, dimPaint);
            canvas.drawRect(shown, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toImage.mapPoints(point);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float slop = toImage.mapRadius(touchSlop);
                dragged[0] = Math.abs(point[0] - frame.left) < slop;
                dragged[1] = Math.abs(point[1] - frame.top) < slop;
                dragged[2] = Math.abs(point[0] - frame.right) < slop;
                dragged[3] = Math.abs(point[1] - frame.bottom) < slop;
                if (!(dragged[0] || dragged[1] || dragged[2] || dragged[3]) && frame.contains(point[0], point[1])) {
                    dragged[0] = dragged[1] = dragged[2] = dragged[3] = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                move(point[0] - lastX, point[1] - lastY);
                invalidate();
            }
            lastX = point[0];
            lastY = point[1];
            return true;
        }

        /** Moves the dragged edges, keeping the frame inside the image and at least 1 pixel wide. */
        void move(float dx, float dy) {
            if (dragged[0] && dragged[1] && dragged[2] && dragged[3]) {
                dx = Math.max(-frame.left, Math.min(image.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(image.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
                return;
            }
            if (dragged[0]) {
                frame.left = Math.max(0, Math.min(frame.right - 1, frame.left + dx));
            }
            if (dragged[1]) {
                frame.top = Math.max(0, Math.min(frame.bottom - 1, frame.top + dy));
            }
            if (dragged[2]) {
                frame.right = Math.min(image.getWidth(), Math.max(frame.left + 1, frame.right + dx));
            }
            if (dragged[3]) {
                frame.bottom = Math.min(image.getHeight(), Math.max(frame.top + 1, frame.bottom + dy));
            }
        }
    }
}
