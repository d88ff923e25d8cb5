/*
 * Draws one take-profit or stop-loss line by handing a TpslLineRender its label, line colour,
 * price, text colour and the current value range on each draw. SL gets the stop-loss label and
 * fall colour; any other type, null included, gets the take-profit label and rise colour.
 */
package watt.app.android.view.chart.render;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.pelrivio.R;

import watt.app.android.view.chart.ChartView;

public class ChartLayerTPSLRender extends watt.app.android.view.chart.render.ChartLayer {
    public enum ChartLayerTPSLType {
        TP,
        SL
    }

    /**
     * Set through setPrice and read only at draw time.
     */
    protected double price;
    protected TpslLineRender tpslLineRender;

    protected ChartLayerTPSLType type;

    public ChartLayerTPSLRender(ChartView chartView) {
        super(chartView);

        setDataLayer(false);
        tpslLineRender = new TpslLineRender(chartView);
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setType(ChartLayerTPSLType type) {
        this.type = type;
    }

    @Override
    protected void drawLayer(Canvas canvas, Rect rect) {
        if (type == ChartLayerTPSLType.SL) {
            tpslLineRender.setLabel(getContext().getString(R.string.chart_sl));
            tpslLineRender.setLineColor(getTheme().fallColor);
        } else {
            tpslLineRender.setLabel(getContext().getString(R.string.chart_tp));
            tpslLineRender.setLineColor(getTheme().riseColor);
        }

        tpslLineRender.setPrice(this.price);
        tpslLineRender.setTextColor(getTheme().labelTextColor);
        // The range is passed on every draw so the line follows the chart's current vertical
        // scale.
        tpslLineRender.setValueRange(getMinValue(), getMaxValue());

        tpslLineRender.draw(canvas, rect, getTheme());
    }
}
