/*
 * Stand-in for the PDFView library (com.pdfview), which no registry here serves. A PDF renderer is
 * not rebuilt: the view opens the asset, as the library does, and shows its name.
 */
package com.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mAssetName;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(40);
    }

    /** Fails when the asset can't be opened. */
    public PDFView fromAsset(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            mAssetName = assetName;
        } catch (IOException e) {
            throw new IllegalStateException("cannot open asset " + assetName, e);
        }
        return this;
    }

    public void show() {
        setContentDescription(mAssetName);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAssetName != null) {
            canvas.drawText(mAssetName, 40, 80, mPaint);
        }
    }
}
