/*
 * Provides an abstract SurfaceView for charts: it configures a translucent surface drawn above the
 * window and prepares grid, text, fill and background paints scaled by display density. Drawing
 * runs through run(), which calls drawLoadingFrame when drawMode is 101 and drawIdle otherwise,
 * logging and swallowing any exception. setDrawMode stores the mode and immediately triggers that
 * dispatch. Subclasses supply prepareDraw, drawIdle and drawLoadingFrame; the surface callbacks
 * are empty, so drawing is not tied to surface creation or destruction.
 */
package com.pelrivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelrivio.util.DensityUtil;
import com.pelrivio.util.LogUtil;

/**
 * 图表部分
 */

public abstract class KChartBaseView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    protected SurfaceHolder holder;
    protected Canvas canvas;
    protected float density; //  显示相关参数（安卓开发需要为不同比例的屏幕提供适配）
    protected int densityDpi;
    // 图表尺寸和边距参数
    protected int frameWidth;
    protected int frameHeight;
    protected int frameSize;
    protected int marginTop;
    protected int marginLeft;

    protected Paint gridPaint; // 网格线画笔（用于绘制背景中的网格）
    protected Paint textPaint; // 文字绘制画笔
    protected Paint fillPaint; //  白色填充画笔

    // 图表核心样式配置（可在子类中重写）
    protected float paddingTop; // 图表顶部内边距
    protected int gridColumns = 4; // 网格列数（默认4列）
    protected float paddingTopDefault = 0;// 图表顶部内边距默认值

    // K线绘制比例
    protected float ratioA = 8 / 48f; // K线绘制的辅助比例1
    protected float ratioB = 16 / 48f;// K线绘制的辅助比例2
    protected float ratioC = 24 / 48f;// K线绘制的中心比例
    protected float ratioD = 40 / 48f;// K线绘制的辅助比例3
    protected float ratioE = 32 / 48f;// K线实体宽度比例

    protected Rect clipRect; // 裁剪区域
    /**
     * Read by run(): 101 selects drawLoadingFrame and any other value selects drawIdle.
     */
    protected int drawMode = 0;  // 绘制模式（101:加载动画，其他:空闲）
    // 绘制相关工具
    protected Paint bgPaint = new Paint();

    private Thread drawThread;
    boolean running = false;

    // region 构造方法
    public KChartBaseView(Context context) {
        super(context);
        // 条件仅在实际运行时初始化
        if (!isInEditMode()) {
            init();
        }
    }

    public KChartBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init();
        }
    }

    public KChartBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init();
        }
    }
    //endregion

    /**
     * 初始化（设置基本属性、画笔、参数）
     */
    public void init() {
        drawThread = new Thread(this);

        // 初始化SurfaceView
        holder = this.getHolder();
        holder.addCallback(this);
        // A translucent format with setZOrderOnTop places the surface above the window, so
        // transparent pixels show the content underneath.
        holder.setFormat(PixelFormat.TRANSLUCENT);
        this.setZOrderOnTop(true);// 置顶显示（避免被其他视图遮挡）


        // 初始化显示参数（适配不同屏幕尺寸）
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        density = metrics.density;
        densityDpi = metrics.densityDpi;


        // 初始化网格线画笔（绘制K线图背景中的横向分割线）
        gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAlpha(102);

        // 初始化文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(dpToPx(10)); // 字体大小（dp转px）

        // 初始化白色填充画笔
        fillPaint = new Paint();

        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL); // 实心填充
        fillPaint.setAntiAlias(true);

        // 初始化背景画笔
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        return super.removeCallbacks(action);
    }

    /**
     * 绘制线程在这里进行绘制
     */
    @Override
    public void run() {
        try {
            if (drawMode == 101) {//加载动画绘制
                drawLoadingFrame();
            } else {
                // 空闲绘制
                drawIdle();
            }
        } catch (Exception e) {
            // Exceptions from either draw method are logged and swallowed, so the caller continues
            // normally.
            LogUtil.error("KChartBaseView", "run: e" + e.getLocalizedMessage());
        }
    }

    public synchronized void setDrawMode(int mode) {
        drawMode = mode;
        // Thread.run() executes this view's run() on the calling thread while it holds this view's
        // lock; it does not start drawThread.
        drawThread.run();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 将 dp 单位转换为 px 单位
     */
    protected int dpToPx(int dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * 绘制子图
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * 准备要绘制的内容
     */
    protected abstract void prepareDraw();

    /**
     * 空闲
     */
    protected abstract void drawIdle();

    /**
     * 加载动画
     */
    protected abstract void drawLoadingFrame();
}
