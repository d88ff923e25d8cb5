/*
 * Abstract base for chart indicators that keeps an indicator's display properties in plain fields
 * and exposes them through the Indicator overrides at the end of the class. A subclass supplies
 * onUpdate from IndicatorListener and fills title, buffers, levels, digits and fixed bounds
 * through the setters. The chart reads those values back through the overrides and calls
 * calculate, which passes straight to onUpdate. Nothing is computed or validated here; every
 * getter returns the last value set.
 */
package app.indicator.model;

import app.indicator.Indicator;
import watt.app.android.bean.BarData;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.indicator.IndicatorBufferParam;

public abstract class BaseIndicator extends Indicator implements IndicatorListener
{
    private String title       = "NoName";
    private String displayName = "BaseIndicator()";

    /**
     * Both arrays default to empty, so getBufferParams and getLevels return an empty array rather
     * than null until a setter replaces it.
     */
    private IndicatorBufferParam[] buffers = new IndicatorBufferParam[0];
    private double[] data = new double[0];

    /**
     * Each flag marks whether its paired field holds a real setting. setValue, setValue2 and
     * setPeriod raise their flag, and only the two value flags can be lowered again through their
     * setters.
     */
    private boolean hasValue    = false;
    private double  value       = 0.0f;
    private boolean hasValue2   = false;
    private double  value2      = 0.0f;
    private boolean hasPeriod   = false;
    private int     period      = 0;

    public String  getTitle()              { return this.title;    };
    public boolean hasValue()              { return this.hasValue; };
    public boolean hasValue2()             { return this.hasValue2;};
    public boolean hasPeriod()             { return this.hasPeriod;};

    public void setBuffers       (IndicatorBufferParam[] buffers)       { this.buffers        = buffers;        };
    public void setDisplayName   (String displayName)                   { this.displayName    = displayName;    };
    /**
     * Calling setHasValue(false) afterwards leaves the stored value in place, so hasFixedMax turns
     * false while getFixedMax still returns it.
     */
    public void setValue         (double value)                         { this.setHasValue ( true); this.value  = value;  };
    public void setHasValue      (boolean hasValue)                     { this.hasValue       = hasValue;       };
    public void setValue2        (double value)                         { this.setHasValue2(true); this.value2 = value; };
    public void setHasValue2     (boolean hasValue2)                    { this.hasValue2      = hasValue2;      };
    public void setPeriod        (int period)                           { this.hasPeriod = true;  this.period   = period; }

    /**
     * Stores the caller's array reference, so later writes to that array change the levels the
     * chart sees.
     */
    public void setData(double[] data) {
        this.data = data;
    }

    public void setTitle      (String title)          { this.title   = title; };

    public IndicatorBufferParam[] getBuffers() { return buffers;     };
    public String                   getDisplayName() { return this.displayName; };
    public double                  getValue()       { return value; };
    public double                  getValue2()      { return value2;};
    public int                     getPeriod()      { return period;};
    public double[]                 getData()        { return data; };

    /*
     * The chart's view of this indicator: the registry name is the title, the display name the
     * description, the data the reference levels, the period the digits, value and value2 the
     * fixed axis bounds; calculate runs onUpdate.
     */
    @Override public void calculate(BarData barData, int cursor, IndicatorConfigs configs) { onUpdate(barData, cursor, configs); }
    @Override public String getName()                  { return getTitle(); }
    @Override public void setName(String name)         { setTitle(name); }
    @Override public String getDescription()           { return getDisplayName(); }
    @Override public IndicatorBufferParam[] getBufferParams() { return getBuffers(); }
    @Override public double[] getLevels()              { return getData(); }
    @Override public boolean hasDigits()               { return hasPeriod(); }
    @Override public int getDigits()                   { return getPeriod(); }
    @Override public boolean hasFixedMax()             { return hasValue(); }
    @Override public double getFixedMax()              { return getValue(); }
    @Override public boolean hasFixedMin()             { return hasValue2(); }
    @Override public double getFixedMin()              { return getValue2(); }
}
