/*
 * A LinearLayoutManager whose measure pass reports a fixed width, the screen width times 8/6,
 * wider than the screen, while keeping the height size from the parent's spec. It logs the
 * incoming specs and item count on each pass.
 */
package com.pelrivio.forexproduct.util;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.pelrivio.util.DensityUtil;

public class MyLayoutManager extends LinearLayoutManager {
    private int[] measureCache = new int[2];
    private String logTag = "MyLayoutManager";
    /**
     * Kept so the screen width can be read on every measure.
     */
    private Context context;

    public MyLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Only the width is overridden; the height is taken from the spec as is
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        Log.i(logTag, "onMeasure called. \n" +
                "widthMode " + widthMode + " \n" +
                "heightMode " + heightMode + " \n" +
                "widthSize " + widthSize + " \n" +
                "heightSize " + heightSize + " \n" +
                "getItemCount() " + getItemCount());
        // Integer division happens first: a 1080-pixel width gives 1080 / 6 = 180, then 180 * 8 =
        // 1440.
        int fixedWidth = DensityUtil.getScreenWidth(context)/6*8;
        setMeasuredDimension(fixedWidth, heightSize);
    }
}
