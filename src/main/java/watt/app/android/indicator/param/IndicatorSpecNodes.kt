/*
 * Binds each indicator's Java config to Kotlin vars whose custom get and set call the inherited
 * Java accessors, so a spec parameter bound to such a var reads and writes the Java field itself.
 * None of these vars uses field, so none has a backing field, and no second copy of a value exists
 * to drift from what the Java getters return. Nested configs that declare no var expose nothing
 * for a parameter to bind and serve as factory types only. The outer node classes hold no state of
 * their own; each only scopes its nested config's name.
 */
package watt.app.android.indicator.param

/*
 * The spec nodes of IndicatorSpecs: each node names the config type one indicator's spec builds.
 * `XxxNode::Config` is the factory the spec calls and `XxxNode.Config::field` the property a
 * parameter reads and writes. Each nested type is the indicator's own config class, so what a
 * spec builds is the config IndicatorConfigs holds. The Java configs' fields are exposed as
 * properties here (accessors renamed so they do not clash with the inherited getters).
 */

class ADXNode {
    /**
     * Assigning period = 21 runs setPeriod(21), so the inherited getPeriod() that Java code calls
     * returns 21 too.
     */
    class ADXConfig : watt.app.android.indicator.config.ADXConfig() {
        /**
         * The JvmName pair moves the Kotlin accessors to getPeriodValue/setPeriodValue; left at
         * their defaults they would have the same JVM signatures getPeriod()/setPeriod(int) that
         * the Java superclass already declares.
         */
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class ATRNode {
    /**
     * Declaring period as a var is what gives a spec the KMutableProperty1<ATRConfig, Int> that
     * addInt and addIntProperty require for set.
     */
    class ATRConfig : watt.app.android.indicator.config.ATRConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class BEARNode {
    /**
     * Unlike the other nodes, the nested type is named just Config, so a spec writes
     * BEARNode::Config as the factory and BEARNode.Config::period as the property.
     */
    class Config : watt.app.android.indicator.config.BEARConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class BIASNode {
    /**
     * Three vars map one-to-one onto period1, period2 and period3; a fresh instance reads 6, 12
     * and 24 through them.
     */
    class BIASConfig : watt.app.android.indicator.config.BIASConfig() {
        @get:JvmName("getPeriod1Value") @set:JvmName("setPeriod1Value")
        var period1: Int
            get() = getPeriod1()
            set(value) { setPeriod1(value) }

        /**
         * Setting period2 = 14 calls setPeriod2(14): period2 and getPeriod2() then both read 14,
         * while period1 and period3 keep their values.
         */
        @get:JvmName("getPeriod2Value") @set:JvmName("setPeriod2Value")
        var period2: Int
            get() = getPeriod2()
            set(value) { setPeriod2(value) }

        @get:JvmName("getPeriod3Value") @set:JvmName("setPeriod3Value")
        var period3: Int
            get() = getPeriod3()
            set(value) { setPeriod3(value) }
    }
}

class BULLNode {
    /**
     * Same single-period forwarding as the other period-only nodes; the value lives only in the
     * Java field.
     */
    class BULLConfig : watt.app.android.indicator.config.BULLConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class BollNode {
    /**
     * The outer class is BollNode but the config is BOLLConfig, so references read
     * BollNode.BOLLConfig::period.
     */
    class BOLLConfig : watt.app.android.indicator.config.BOLLConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }

        /**
         * width is a Double, so it fits addDouble/addDoubleProperty, whose set wants
         * KMutableProperty1<C, Double>; period, an Int, fits addInt instead.
         */
        @get:JvmName("getWidthValue") @set:JvmName("setWidthValue")
        var width: Double
            get() = getWidth()
            set(value) { setWidth(value) }
    }
}

class CCINode {
    class CCIConfig : watt.app.android.indicator.config.CCIConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class DEMNode {
    class DEMConfig : watt.app.android.indicator.config.DEMConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class DMANode {
    class DMAConfig : watt.app.android.indicator.config.DMAConfig() {
        /**
         * The Java accessors are getpLong/setpLong with a lowercase p; this var gives them the
         * property name pLong for spec references.
         */
        @get:JvmName("getPLongValue") @set:JvmName("setPLongValue")
        var pLong: Int
            get() = getpLong()
            set(value) { setpLong(value) }

        @get:JvmName("getPShortValue") @set:JvmName("setPShortValue")
        var pShort: Int
            get() = getpShort()
            set(value) { setpShort(value) }

        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class EMANode {
    /**
     * Eight vars, ema1 to ema8, each forward to the Java accessor with the same number, so one
     * line's setting never touches another's.
     */
    class EMAConfig : watt.app.android.indicator.config.EMAConfig() {
        @get:JvmName("getEma1Value") @set:JvmName("setEma1Value")
        var ema1: Int
            get() = getEma1()
            set(value) { setEma1(value) }

        @get:JvmName("getEma2Value") @set:JvmName("setEma2Value")
        var ema2: Int
            get() = getEma2()
            set(value) { setEma2(value) }

        @get:JvmName("getEma3Value") @set:JvmName("setEma3Value")
        var ema3: Int
            get() = getEma3()
            set(value) { setEma3(value) }

        @get:JvmName("getEma4Value") @set:JvmName("setEma4Value")
        var ema4: Int
            get() = getEma4()
            set(value) { setEma4(value) }

        @get:JvmName("getEma5Value") @set:JvmName("setEma5Value")
        var ema5: Int
            get() = getEma5()
            set(value) { setEma5(value) }

        @get:JvmName("getEma6Value") @set:JvmName("setEma6Value")
        var ema6: Int
            get() = getEma6()
            set(value) { setEma6(value) }

        @get:JvmName("getEma7Value") @set:JvmName("setEma7Value")
        var ema7: Int
            get() = getEma7()
            set(value) { setEma7(value) }

        @get:JvmName("getEma8Value") @set:JvmName("setEma8Value")
        var ema8: Int
            get() = getEma8()
            set(value) { setEma8(value) }
    }
}

class EnvNode {
    /**
     * deviation is a Double and period an Int, so they bind through addDouble and addInt
     * respectively, not through one shared helper.
     */
    class ENVConfig : watt.app.android.indicator.config.ENVConfig() {
        @get:JvmName("getDeviationValue") @set:JvmName("setDeviationValue")
        var deviation: Double
            get() = getDeviation()
            set(value) { setDeviation(value) }

        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class FibNode {
    /**
     * The nested name is FibonacciConfig but the superclass is AUTOFibConfig, so the factory
     * yields an AUTOFibConfig to any code typed against the Java class.
     */
    class FibonacciConfig : watt.app.android.indicator.config.AUTOFibConfig() {
        @get:JvmName("getIntervalValue") @set:JvmName("setIntervalValue")
        var interval: Int
            get() = getInterval()
            set(value) { setInterval(value) }

        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class ICHNode {
    class ICHConfig : watt.app.android.indicator.config.ICHConfig() {
        /**
         * A parameter's index comes from lineIndex or its position in the spec, not from the order
         * these four vars are declared in.
         */
        @get:JvmName("getLongPeriodValue") @set:JvmName("setLongPeriodValue")
        var longPeriod: Int
            get() = getLongPeriod()
            set(value) { setLongPeriod(value) }

        @get:JvmName("getMediumPeriodValue") @set:JvmName("setMediumPeriodValue")
        var mediumPeriod: Int
            get() = getMediumPeriod()
            set(value) { setMediumPeriod(value) }

        @get:JvmName("getOffsetValue") @set:JvmName("setOffsetValue")
        var offset: Int
            get() = getOffset()
            set(value) { setOffset(value) }

        @get:JvmName("getShortPeriodValue") @set:JvmName("setShortPeriodValue")
        var shortPeriod: Int
            get() = getShortPeriod()
            set(value) { setShortPeriod(value) }
    }
}

class KDNode {
    class KDConfig : watt.app.android.indicator.config.KDConfig() {
        /**
         * On a fresh KDConfig these read d = 3, k = 5 and slowing = 3, the defaults the Java class
         * initialises.
         */
        @get:JvmName("getDValue") @set:JvmName("setDValue")
        var d: Int
            get() = getD()
            set(value) { setD(value) }

        @get:JvmName("getKValue") @set:JvmName("setKValue")
        var k: Int
            get() = getK()
            set(value) { setK(value) }

        @get:JvmName("getSlowingValue") @set:JvmName("setSlowingValue")
        var slowing: Int
            get() = getSlowing()
            set(value) { setSlowing(value) }
    }
}

class MACDNode {
    class MACDConfig : watt.app.android.indicator.config.MACDConfig() {
        /**
         * emaLong, emaShort and period forward to three separate Java accessors; no ordering
         * between emaShort and emaLong is enforced here.
         */
        @get:JvmName("getEmaLongValue") @set:JvmName("setEmaLongValue")
        var emaLong: Int
            get() = getEmaLong()
            set(value) { setEmaLong(value) }

        @get:JvmName("getEmaShortValue") @set:JvmName("setEmaShortValue")
        var emaShort: Int
            get() = getEmaShort()
            set(value) { setEmaShort(value) }

        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class MANode {
    class MAConfig : watt.app.android.indicator.config.MAConfig() {
        /**
         * ma1 to ma8 mirror the EMA node: eight independent Int vars, each forwarding to the Java
         * accessor with its own number.
         */
        @get:JvmName("getMa1Value") @set:JvmName("setMa1Value")
        var ma1: Int
            get() = getMa1()
            set(value) { setMa1(value) }

        @get:JvmName("getMa2Value") @set:JvmName("setMa2Value")
        var ma2: Int
            get() = getMa2()
            set(value) { setMa2(value) }

        @get:JvmName("getMa3Value") @set:JvmName("setMa3Value")
        var ma3: Int
            get() = getMa3()
            set(value) { setMa3(value) }

        @get:JvmName("getMa4Value") @set:JvmName("setMa4Value")
        var ma4: Int
            get() = getMa4()
            set(value) { setMa4(value) }

        @get:JvmName("getMa5Value") @set:JvmName("setMa5Value")
        var ma5: Int
            get() = getMa5()
            set(value) { setMa5(value) }

        @get:JvmName("getMa6Value") @set:JvmName("setMa6Value")
        var ma6: Int
            get() = getMa6()
            set(value) { setMa6(value) }

        @get:JvmName("getMa7Value") @set:JvmName("setMa7Value")
        var ma7: Int
            get() = getMa7()
            set(value) { setMa7(value) }

        @get:JvmName("getMa8Value") @set:JvmName("setMa8Value")
        var ma8: Int
            get() = getMa8()
            set(value) { setMa8(value) }
    }
}

class MTMNode {
    class MTMConfig : watt.app.android.indicator.config.MTMConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class OBVNode {
    /**
     * OBVConfig adds nothing to the Java class, so this node offers a factory but no property a
     * parameter could read or write.
     */
    class OBVConfig : watt.app.android.indicator.config.OBVConfig()
}

class ROCNode {
    class ROCConfig : watt.app.android.indicator.config.ROCConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class RSINode {
    class RSIConfig : watt.app.android.indicator.config.RSIConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class SARNode {
    class SARConfig : watt.app.android.indicator.config.SARConfig() {
        /**
         * The forwarding adds no check, so step = 5.0 reaches the Java field unchanged; a fresh
         * instance reads max 0.2 and step 0.02.
         */
        @get:JvmName("getMaxValue") @set:JvmName("setMaxValue")
        var max: Double
            get() = getMax()
            set(value) { setMax(value) }

        @get:JvmName("getStepValue") @set:JvmName("setStepValue")
        var step: Double
            get() = getStep()
            set(value) { setStep(value) }
    }
}

class STDNode {
    /**
     * A fresh STDConfig reads period = 20 through this var.
     */
    class STDConfig : watt.app.android.indicator.config.STDConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class STNode {
    /**
     * STConfig subclasses SuperTrendConfig and declares no var, so it only supplies the factory
     * type.
     */
    class STConfig : watt.app.android.indicator.config.SuperTrendConfig()
}

class TDNode {
    /**
     * TDConfig declares no var, so a spec built on it has no property here to bind.
     */
    class TDConfig : watt.app.android.indicator.config.TDConfig()
}

class TrendLineNode {
    /**
     * TrendConfig extends AUTOTrendConfig with nothing added; the spec gets an AUTOTrendConfig
     * instance from it.
     */
    class TrendConfig : watt.app.android.indicator.config.AUTOTrendConfig()
}

class UONode {
    class UOConfig : watt.app.android.indicator.config.UOConfig() {
        /**
         * periodLong, periodMedium and periodShort each write their own Java field; none is
         * checked against the others here.
         */
        @get:JvmName("getPeriodLongValue") @set:JvmName("setPeriodLongValue")
        var periodLong: Int
            get() = getPeriodLong()
            set(value) { setPeriodLong(value) }

        @get:JvmName("getPeriodMediumValue") @set:JvmName("setPeriodMediumValue")
        var periodMedium: Int
            get() = getPeriodMedium()
            set(value) { setPeriodMedium(value) }

        @get:JvmName("getPeriodShortValue") @set:JvmName("setPeriodShortValue")
        var periodShort: Int
            get() = getPeriodShort()
            set(value) { setPeriodShort(value) }
    }
}

class VolNode {
    /**
     * VOLConfig adds no var, like OBV and TD, so it carries only what the Java VOLConfig defines.
     */
    class VOLConfig : watt.app.android.indicator.config.VOLConfig()
}

class WANode {
    class WAConfig : watt.app.android.indicator.config.WAConfig() {
        /**
         * The Java side names these accessors with underscores, such as getJaw_offset and
         * setJaw_offset; the vars expose them as jawOffset and the like.
         */
        @get:JvmName("getJawOffsetValue") @set:JvmName("setJawOffsetValue")
        var jawOffset: Int
            get() = getJaw_offset()
            set(value) { setJaw_offset(value) }

        @get:JvmName("getJawPeriodValue") @set:JvmName("setJawPeriodValue")
        var jawPeriod: Int
            get() = getJaw_period()
            set(value) { setJaw_period(value) }

        @get:JvmName("getLipsOffsetValue") @set:JvmName("setLipsOffsetValue")
        var lipsOffset: Int
            get() = getLips_offset()
            set(value) { setLips_offset(value) }

        @get:JvmName("getLipsPeriodValue") @set:JvmName("setLipsPeriodValue")
        var lipsPeriod: Int
            get() = getLips_period()
            set(value) { setLips_period(value) }

        /**
         * theethOffset and theethPeriod forward to getTheeth_offset/setTheeth_offset and
         * getTheeth_period/setTheeth_period as named.
         */
        @get:JvmName("getTheethOffsetValue") @set:JvmName("setTheethOffsetValue")
        var theethOffset: Int
            get() = getTheeth_offset()
            set(value) { setTheeth_offset(value) }

        @get:JvmName("getTheethPeriodValue") @set:JvmName("setTheethPeriodValue")
        var theethPeriod: Int
            get() = getTheeth_period()
            set(value) { setTheeth_period(value) }
    }
}

class WFNode {
    class WFConfig : watt.app.android.indicator.config.WFConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class WRNode {
    class WRConfig : watt.app.android.indicator.config.WRConfig() {
        @get:JvmName("getPeriodValue") @set:JvmName("setPeriodValue")
        var period: Int
            get() = getPeriod()
            set(value) { setPeriod(value) }
    }
}

class ZZNode {
    /**
     * ZigzagConfig subclasses the Java ZigZagConfig and adds no var, so this node only supplies
     * the factory.
     */
    class ZigzagConfig : watt.app.android.indicator.config.ZigZagConfig()
}
