/*
 * Declares every chart indicator as a spec made by indicatorSpec. Each spec has a code string, the
 * chart window it draws in (PRIMARY or SECONDARY), an optional version, default tier and flags, a
 * factory for its config object, and a building block that lists its editable parameters. Each
 * building block is a private extension on IndicatorSpecBuilder, so inside the building lambda the
 * builder is the receiver. There, each addInt, addDouble, addBoolean or addChoice call registers
 * one parameter with a key, a label resource id, a default, limits, and accessors into the config
 * type. The 32 specs are collected into allSpecs and indexed by code for findByCode, so both must
 * stay below every spec they read.
 */
package watt.app.android.indicator.param

import com.pelrivio.R
import watt.app.android.bean.AppDic
import watt.app.android.indicator.IndicatorTier
import watt.app.android.indicator.config.GlobalSessionsConfig
import watt.app.android.view.chart.engine.GlobalMarketSessions

object IndicatorSpecs {

    /**
     * This is the only spec that passes flags. Its factory is the GlobalSessionsConfig constructor
     * reference, while every other spec uses a config class nested in its node type.
     */
    @JvmField
    val sessions = indicatorSpec(
        code = "SESSIONS",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        flags = 1,
        configFactory = ::GlobalSessionsConfig,
        building = { sessionsParams() }
    )

    /**
     * Specs that omit version, defaultTier or flags get whatever indicatorSpec uses by default.
     * Only tdSetup, trend and zigzag set a version, and only trend, fibonacci and superTrend set
     * defaultTier.
     */
    @JvmField
    val movingAverage = indicatorSpec(
        code = "MA",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        configFactory = MANode::MAConfig,
        building = { maParams() }
    )

    @JvmField
    val exponentialMovingAverage = indicatorSpec(
        code = "EMA",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        configFactory = EMANode::EMAConfig,
        building = { emaParams() }
    )

    /**
     * Mixes one int parameter (period) with one double parameter (width); see bollingerParams for
     * their limits.
     */
    @JvmField
    val bollinger = indicatorSpec(
        code = "BOLL",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        configFactory = BollNode::BOLLConfig,
        building = { bollingerParams() }
    )

    /**
     * Its building block registers only double parameters, step and max, with no int period.
     */
    @JvmField
    val parabolicSar = indicatorSpec(
        code = "SAR",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        configFactory = SARNode::SARConfig,
        building = { sarParams() }
    )

    /**
     * Its only parameter is a period held to the narrow range 4..14, not the 1..500 that most
     * periods here allow.
     */
    @JvmField
    val williamsFractal = indicatorSpec(
        code = "WF",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        configFactory = WFNode::WFConfig,
        building = { williamsFractalParams() }
    )

    /**
     * Six int parameters: three periods and three offsets, where offsets may be 0 and periods may
     * not.
     */
    @JvmField
    val williamsAlligator = indicatorSpec(
        code = "WA",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        configFactory = WANode::WAConfig,
        building = { williamsAlligatorParams() }
    )

    /**
     * Its deviation is a double with three decimals, while zigzag's deviation is an int; the two
     * share a key name but belong to different specs.
     */
    @JvmField
    val envelope = indicatorSpec(
        code = "ENV",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        configFactory = EnvNode::ENVConfig,
        building = { envelopeParams() }
    )

    /**
     * Four int parameters; offset is the only one allowed to be 0, and it is capped at 30.
     */
    @JvmField
    val ichimoku = indicatorSpec(
        code = "ICH",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        configFactory = ICHNode::ICHConfig,
        building = { ichimokuParams() }
    )

    /**
     * The code "COUNT9" does not match the property name tdSetup, so findByCode must be given
     * "COUNT9". Its parameters go through the single-property builder calls, and it sets version
     * 2.
     */
    @JvmField
    val tdSetup = indicatorSpec(
        code = "COUNT9",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        version = 2,
        configFactory = TDNode::TDConfig,
        building = { tdSetupParams() }
    )

    /**
     * Choice list for trend's lineSize. Each EnumOption pairs a value string with a label resource
     * id. It is declared above trend, so it is already set even if indicatorSpec runs the building
     * lambda while trend is being created.
     */
    private val trendLineSizes = listOf(
        EnumOption("small", R.string.p_trend_line_size_small),
        EnumOption("large", R.string.p_trend_line_size_large),
        EnumOption("both", R.string.p_trend_line_size_both)
    )

    /**
     * Sets version 3 and the PRO default tier. It is the only spec that uses addChoice, and the
     * only one to mix int, choice and boolean parameters.
     */
    @JvmField
    val trend = indicatorSpec(
        code = "TREND",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        version = 3,
        defaultTier = IndicatorTier.PRO,
        configFactory = TrendLineNode::TrendConfig,
        building = { trendParams() }
    )

    /**
     * A PRO-tier spec. It is declared after trend, but allSpecs lists it right after parabolicSar,
     * so list order does not follow declaration order.
     */
    @JvmField
    val fibonacci = indicatorSpec(
        code = "FIB",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        defaultTier = IndicatorTier.PRO,
        configFactory = FibNode::FibonacciConfig,
        building = { fibonacciParams() }
    )

    /**
     * Version 2. All three of its parameters are registered with addIntProperty and a single
     * property reference, not separate get and set.
     */
    @JvmField
    val zigzag = indicatorSpec(
        code = "ZZ",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        version = 2,
        configFactory = ZZNode::ZigzagConfig,
        building = { zigzagParams() }
    )

    /**
     * A PRO-tier spec. Its atrLength parameter uses the same key and label id as tdSetup's, but
     * defaults to 10 instead of 14.
     */
    @JvmField
    val superTrend = indicatorSpec(
        code = "ST",
        window = AppDic.INDICATOR_WINDOW.PRIMARY,
        defaultTier = IndicatorTier.PRO,
        configFactory = STNode::STConfig,
        building = { superTrendParams() }
    )

    /**
     * The first SECONDARY spec in allSpecs. Its three labels reuse the p_dma_* string ids, with
     * the same defaults (12, 26, 9) as dma, so editing those strings changes both indicators'
     * labels.
     */
    @JvmField
    val macd = indicatorSpec(
        code = "MACD",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = MACDNode::MACDConfig,
        building = { macdParams() }
    )

    /**
     * Its three parameters use the short keys "k" and "d" plus "slowing"; the code "KD" is what
     * findByCode expects.
     */
    @JvmField
    val stochastic = indicatorSpec(
        code = "KD",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = KDNode::KDConfig,
        building = { stochasticParams() }
    )

    @JvmField
    val rsi = indicatorSpec(
        code = "RSI",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = RSINode::RSIConfig,
        building = { rsiParams() }
    )

    @JvmField
    val cci = indicatorSpec(
        code = "CCI",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = CCINode::CCIConfig,
        building = { cciParams() }
    )

    /**
     * Its building block registers no parameters, so this spec carries only its code, window and
     * config factory.
     */
    @JvmField
    val volume = indicatorSpec(
        code = "VOL",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = VolNode::VOLConfig,
        building = { volumeParams() }
    )

    @JvmField
    val stdDeviation = indicatorSpec(
        code = "STD",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = STDNode::STDConfig,
        building = { stdDeviationParams() }
    )

    @JvmField
    val williamsR = indicatorSpec(
        code = "WR",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = WRNode::WRConfig,
        building = { williamsRParams() }
    )

    @JvmField
    val adx = indicatorSpec(
        code = "ADX",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = ADXNode::ADXConfig,
        building = { adxParams() }
    )

    /**
     * Three lines, each tagged with a lineIndex. Unlike movingAverage and
     * exponentialMovingAverage, no line has a disabledValue, and each minimum is 1, so all three
     * periods always hold a value.
     */
    @JvmField
    val bias = indicatorSpec(
        code = "BIAS",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = BIASNode::BIASConfig,
        building = { biasParams() }
    )

    /**
     * Like volume, it registers no parameters.
     */
    @JvmField
    val obv = indicatorSpec(
        code = "OBV",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = OBVNode::OBVConfig,
        building = { obvParams() }
    )

    @JvmField
    val dma = indicatorSpec(
        code = "DMA",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = DMANode::DMAConfig,
        building = { dmaParams() }
    )

    @JvmField
    val momentum = indicatorSpec(
        code = "MTM",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = MTMNode::MTMConfig,
        building = { momentumParams() }
    )

    @JvmField
    val atr = indicatorSpec(
        code = "ATR",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = ATRNode::ATRConfig,
        building = { atrParams() }
    )

    @JvmField
    val bullPower = indicatorSpec(
        code = "BULL",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = BULLNode::BULLConfig,
        building = { bullPowerParams() }
    )

    /**
     * Its config class is named plain Config rather than following the pattern of the node name
     * plus Config, so both the factory and the accessors refer to BEARNode.Config.
     */
    @JvmField
    val bearPower = indicatorSpec(
        code = "BEAR",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = BEARNode::Config,
        building = { bearPowerParams() }
    )

    @JvmField
    val rateOfChange = indicatorSpec(
        code = "ROC",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = ROCNode::ROCConfig,
        building = { rocParams() }
    )

    @JvmField
    val ultimateOscillator = indicatorSpec(
        code = "UO",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = UONode::UOConfig,
        building = { ultimateOscillatorParams() }
    )

    @JvmField
    val demarker = indicatorSpec(
        code = "DEM",
        window = AppDic.INDICATOR_WINDOW.SECONDARY,
        configFactory = DEMNode::DEMConfig,
        building = { demarkerParams() }
    )

    /**
     * Lists the 14 PRIMARY specs first and then the 18 SECONDARY ones, in an order that differs
     * from the declarations (fibonacci and sessions are moved). A spec declared above but left out
     * of this list cannot be found through findByCode. The list reads every spec property while
     * the object initializes, so it must stay after all of them.
     */
    @JvmField
    val allSpecs: List<IndicatorSpec> = listOf(
        movingAverage,
        exponentialMovingAverage,
        bollinger,
        parabolicSar,
        fibonacci,
        williamsFractal,
        williamsAlligator,
        envelope,
        ichimoku,
        tdSetup,
        trend,
        zigzag,
        superTrend,
        sessions,
        macd,
        stochastic,
        rsi,
        cci,
        volume,
        stdDeviation,
        williamsR,
            adx,
            bias,
            obv,
            dma,
            momentum,
        atr,
        bullPower,
        bearPower,
        rateOfChange,
        ultimateOscillator,
        demarker
    )

    /**
     * Built once during initialization from allSpecs, so it must come after that list. associateBy
     * keeps the last spec for a repeated code, so a duplicate code would silently hide the earlier
     * spec; all 32 codes here are distinct.
     */
    private val specsByCode = allSpecs.associateBy { it.code }

    /**
     * An exact lookup in specsByCode, so case matters: "MA" returns movingAverage, "ma" returns
     * null, and so does any code not in allSpecs.
     */
    @JvmStatic
    fun findByCode(code: String): IndicatorSpec? = specsByCode[code]

    /**
     * One parameter: the smoothing period.
     */
    private fun IndicatorSpecBuilder.adxParams() {
        // The period range 1..500 with default 14 repeats in several single-period blocks. Keys
        // such as "period" recur across specs but stay unique within each spec's own block.
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = ADXNode.ADXConfig::period,
            set = ADXNode.ADXConfig::period
        )
    }

    /**
     * Same shape as adxParams: one period, 1..500, default 14.
     */
    private fun IndicatorSpecBuilder.atrParams() {
        // The same property reference is given as both get and set, so reading and writing touch
        // one field of ATRNode.ATRConfig.
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = ATRNode.ATRConfig::period,
            set = ATRNode.ATRConfig::period
        )
    }

    /**
     * Default period 13, matching bullPowerParams.
     */
    private fun IndicatorSpecBuilder.bearPowerParams() {
        // The accessors point at BEARNode.Config, the type that bearPower's configFactory creates.
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 13,
            min = 1,
            max = 500,
            get = BEARNode.Config::period,
            set = BEARNode.Config::period
        )
    }

    /**
     * Three independent periods with rising defaults (6, 12, 24), each tied to its own line.
     */
    private fun IndicatorSpecBuilder.biasParams() {
        // lineIndex counts from 1 and follows the key suffix: period1 gets 1, period2 gets 2,
        // period3 gets 3.
        addInt(
            key = "period1",
            labelResId = R.string.p_bias_1,
            defaultValue = 6,
            min = 1,
            max = 500,
            get = BIASNode.BIASConfig::period1,
            set = BIASNode.BIASConfig::period1,
            lineIndex = 1
        )
        // Default 12 is twice period1's 6, and period3's 24 is twice this.
        addInt(
            key = "period2",
            labelResId = R.string.p_bias_2,
            defaultValue = 12,
            min = 1,
            max = 500,
            get = BIASNode.BIASConfig::period2,
            set = BIASNode.BIASConfig::period2,
            lineIndex = 2
        )
        // The last of the three lines; like the others, its minimum is 1, so it cannot be switched
        // off by a value.
        addInt(
            key = "period3",
            labelResId = R.string.p_bias_3,
            defaultValue = 24,
            min = 1,
            max = 500,
            get = BIASNode.BIASConfig::period3,
            set = BIASNode.BIASConfig::period3,
            lineIndex = 3
        )
    }

    /**
     * One int and one double parameter on BollNode.BOLLConfig.
     */
    private fun IndicatorSpecBuilder.bollingerParams() {
        // Default period 20, range 1..500.
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 20,
            min = 1,
            max = 500,
            get = BollNode.BOLLConfig::period,
            set = BollNode.BOLLConfig::period
        )
        // Width is kept to 2 decimals, and its minimum 0.01 is the smallest positive value that 2
        // decimals can show; the default is 2.0 and the cap is 10.0.
        addDouble(
            key = "width",
            labelResId = R.string.p_width,
            defaultValue = 2.0,
            min = 0.01,
            max = 10.0,
            decimals = 2,
            get = BollNode.BOLLConfig::width,
            set = BollNode.BOLLConfig::width
        )
    }

    /**
     * One period, default 13, the same as bearPowerParams.
     */
    private fun IndicatorSpecBuilder.bullPowerParams() {
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 13,
            min = 1,
            max = 500,
            get = BULLNode.BULLConfig::period,
            set = BULLNode.BULLConfig::period
        )
    }

    /**
     * One period, default 14, range 1..500.
     */
    private fun IndicatorSpecBuilder.cciParams() {
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = CCINode.CCIConfig::period,
            set = CCINode.CCIConfig::period
        )
    }

    /**
     * One period, default 14, range 1..500.
     */
    private fun IndicatorSpecBuilder.demarkerParams() {
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = DEMNode.DEMConfig::period,
            set = DEMNode.DEMConfig::period
        )
    }

    /**
     * Three periods with defaults 12, 26 and 9, the same values and label ids as macdParams, but
     * with keys pShort, pLong and period.
     */
    private fun IndicatorSpecBuilder.dmaParams() {
        // Nothing here ties pShort to stay below pLong; each is checked only against 1..500.
        addInt(
            key = "pShort",
            labelResId = R.string.p_dma_short,
            defaultValue = 12,
            min = 1,
            max = 500,
            get = DMANode.DMAConfig::pShort,
            set = DMANode.DMAConfig::pShort
        )
        // The long period, default 26.
        addInt(
            key = "pLong",
            labelResId = R.string.p_dma_long,
            defaultValue = 26,
            min = 1,
            max = 500,
            get = DMANode.DMAConfig::pLong,
            set = DMANode.DMAConfig::pLong
        )
        // The third period uses the p_dma_period label, default 9.
        addInt(
            key = "period",
            labelResId = R.string.p_dma_period,
            defaultValue = 9,
            min = 1,
            max = 500,
            get = DMANode.DMAConfig::period,
            set = DMANode.DMAConfig::period
        )
    }

    // A value of 0 switches the line off
    private fun IndicatorSpecBuilder.emaParams() {
        addInt(
            key = "ema1",
            labelResId = R.string.p_ema_1,
            defaultValue = 5,
            min = 0,
            max = 500,
            get = EMANode.EMAConfig::ema1,
            set = EMANode.EMAConfig::ema1,
            lineIndex = 1,
            disabledValue = 0
        )
        // Each line's lineIndex matches the digit in its key, so ema2 gets lineIndex 2.
        addInt(
            key = "ema2",
            labelResId = R.string.p_ema_2,
            defaultValue = 10,
            min = 0,
            max = 500,
            get = EMANode.EMAConfig::ema2,
            set = EMANode.EMAConfig::ema2,
            lineIndex = 2,
            disabledValue = 0
        )
        addInt(
            key = "ema3",
            labelResId = R.string.p_ema_3,
            defaultValue = 20,
            min = 0,
            max = 500,
            get = EMANode.EMAConfig::ema3,
            set = EMANode.EMAConfig::ema3,
            lineIndex = 3,
            disabledValue = 0
        )
        addInt(
            key = "ema4",
            labelResId = R.string.p_ema_4,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = EMANode.EMAConfig::ema4,
            set = EMANode.EMAConfig::ema4,
            lineIndex = 4,
            disabledValue = 0
        )
        addInt(
            key = "ema5",
            labelResId = R.string.p_ema_5,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = EMANode.EMAConfig::ema5,
            set = EMANode.EMAConfig::ema5,
            lineIndex = 5,
            disabledValue = 0
        )
        addInt(
            key = "ema6",
            labelResId = R.string.p_ema_6,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = EMANode.EMAConfig::ema6,
            set = EMANode.EMAConfig::ema6,
            lineIndex = 6,
            disabledValue = 0
        )
        addInt(
            key = "ema7",
            labelResId = R.string.p_ema_7,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = EMANode.EMAConfig::ema7,
            set = EMANode.EMAConfig::ema7,
            lineIndex = 7,
            disabledValue = 0
        )
        // The last of the eight EMA lines; lineIndex 8 is the highest used by any spec here.
        addInt(
            key = "ema8",
            labelResId = R.string.p_ema_8,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = EMANode.EMAConfig::ema8,
            set = EMANode.EMAConfig::ema8,
            lineIndex = 8,
            disabledValue = 0
        )
    }

    /**
     * A period plus a three-decimal double deviation.
     */
    private fun IndicatorSpecBuilder.envelopeParams() {
        // Default period 14, range 1..500.
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = EnvNode.ENVConfig::period,
            set = EnvNode.ENVConfig::period
        )
        // Default 0.1, range 0.001..10.0. The minimum 0.001 is the smallest positive value that 3
        // decimals can show.
        addDouble(
            key = "deviation",
            labelResId = R.string.p_deviation,
            defaultValue = 0.1,
            min = 0.001,
            max = 10.0,
            decimals = 3,
            get = EnvNode.ENVConfig::deviation,
            set = EnvNode.ENVConfig::deviation
        )
    }

    /**
     * An automatic interval and a period, both on FibNode.FibonacciConfig.
     */
    private fun IndicatorSpecBuilder.fibonacciParams() {
        // Allows up to 1000, twice the usual cap of 500; the default 500 sits at the midpoint of
        // 2..1000 when rounded down ((2 + 1000) / 2 = 501).
        addInt(
            key = "interval",
            labelResId = R.string.p_auto_interval,
            defaultValue = 500,
            min = 2,
            max = 1000,
            get = FibNode.FibonacciConfig::interval,
            set = FibNode.FibonacciConfig::interval
        )
        // Held to 1..50, default 5.
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 5,
            min = 1,
            max = 50,
            get = FibNode.FibonacciConfig::period,
            set = FibNode.FibonacciConfig::period
        )
    }

    /**
     * Short, medium and long periods with defaults 9, 26 and 52, plus an offset.
     */
    private fun IndicatorSpecBuilder.ichimokuParams() {
        // Each period is limited to 1..500; nothing here orders short below medium below long.
        addInt(
            key = "shortPeriod",
            labelResId = R.string.p_short,
            defaultValue = 9,
            min = 1,
            max = 500,
            get = ICHNode.ICHConfig::shortPeriod,
            set = ICHNode.ICHConfig::shortPeriod
        )
        addInt(
            key = "mediumPeriod",
            labelResId = R.string.p_medium,
            defaultValue = 26,
            min = 1,
            max = 500,
            get = ICHNode.ICHConfig::mediumPeriod,
            set = ICHNode.ICHConfig::mediumPeriod
        )
        addInt(
            key = "longPeriod",
            labelResId = R.string.p_long,
            defaultValue = 52,
            min = 1,
            max = 500,
            get = ICHNode.ICHConfig::longPeriod,
            set = ICHNode.ICHConfig::longPeriod
        )
        // The only ichimoku parameter that may be 0, capped at 30; its default 26 equals the
        // default mediumPeriod.
        addInt(
            key = "offset",
            labelResId = R.string.p_offset,
            defaultValue = 26,
            min = 0,
            max = 30,
            get = ICHNode.ICHConfig::offset,
            set = ICHNode.ICHConfig::offset
        )
    }

    /**
     * The keys "k", "d" and "slowing" differ from the label names; only the key and the accessors
     * decide which config field is meant.
     */
    private fun IndicatorSpecBuilder.stochasticParams() {
        addInt(
            key = "k",
            labelResId = R.string.p_k_period,
            defaultValue = 5,
            min = 1,
            max = 500,
            get = KDNode.KDConfig::k,
            set = KDNode.KDConfig::k
        )
        addInt(
            key = "d",
            labelResId = R.string.p_d_period,
            defaultValue = 3,
            min = 1,
            max = 500,
            get = KDNode.KDConfig::d,
            set = KDNode.KDConfig::d
        )
        // The label id is p_slow_down while the key is "slowing".
        addInt(
            key = "slowing",
            labelResId = R.string.p_slow_down,
            defaultValue = 3,
            min = 1,
            max = 500,
            get = KDNode.KDConfig::slowing,
            set = KDNode.KDConfig::slowing
        )
    }

    // A value of 0 switches the line off
    private fun IndicatorSpecBuilder.maParams() {
        addInt(
            key = "ma1",
            labelResId = R.string.p_ma_1,
            defaultValue = 5,
            min = 0,
            max = 500,
            get = MANode.MAConfig::ma1,
            set = MANode.MAConfig::ma1,
            lineIndex = 1,
            disabledValue = 0
        )
        addInt(
            key = "ma2",
            labelResId = R.string.p_ma_2,
            defaultValue = 10,
            min = 0,
            max = 500,
            get = MANode.MAConfig::ma2,
            set = MANode.MAConfig::ma2,
            lineIndex = 2,
            disabledValue = 0
        )
        addInt(
            key = "ma3",
            labelResId = R.string.p_ma_3,
            defaultValue = 20,
            min = 0,
            max = 500,
            get = MANode.MAConfig::ma3,
            set = MANode.MAConfig::ma3,
            lineIndex = 3,
            disabledValue = 0
        )
        // Starts at 0, which is its disabledValue, so this line begins off.
        addInt(
            key = "ma4",
            labelResId = R.string.p_ma_4,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = MANode.MAConfig::ma4,
            set = MANode.MAConfig::ma4,
            lineIndex = 4,
            disabledValue = 0
        )
        addInt(
            key = "ma5",
            labelResId = R.string.p_ma_5,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = MANode.MAConfig::ma5,
            set = MANode.MAConfig::ma5,
            lineIndex = 5,
            disabledValue = 0
        )
        addInt(
            key = "ma6",
            labelResId = R.string.p_ma_6,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = MANode.MAConfig::ma6,
            set = MANode.MAConfig::ma6,
            lineIndex = 6,
            disabledValue = 0
        )
        addInt(
            key = "ma7",
            labelResId = R.string.p_ma_7,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = MANode.MAConfig::ma7,
            set = MANode.MAConfig::ma7,
            lineIndex = 7,
            disabledValue = 0
        )
        // The eighth and last MA line, lineIndex 8.
        addInt(
            key = "ma8",
            labelResId = R.string.p_ma_8,
            defaultValue = 0,
            min = 0,
            max = 500,
            get = MANode.MAConfig::ma8,
            set = MANode.MAConfig::ma8,
            lineIndex = 8,
            disabledValue = 0
        )
    }

    /**
     * The keys emaShort and emaLong differ from dma's pShort and pLong, although both blocks use
     * the same three label ids and defaults.
     */
    private fun IndicatorSpecBuilder.macdParams() {
        // Default 12, range 1..500; nothing here keeps it below emaLong.
        addInt(
            key = "emaShort",
            labelResId = R.string.p_dma_short,
            defaultValue = 12,
            min = 1,
            max = 500,
            get = MACDNode.MACDConfig::emaShort,
            set = MACDNode.MACDConfig::emaShort
        )
        addInt(
            key = "emaLong",
            labelResId = R.string.p_dma_long,
            defaultValue = 26,
            min = 1,
            max = 500,
            get = MACDNode.MACDConfig::emaLong,
            set = MACDNode.MACDConfig::emaLong
        )
        // The signal period, default 9, reusing the p_dma_period label.
        addInt(
            key = "period",
            labelResId = R.string.p_dma_period,
            defaultValue = 9,
            min = 1,
            max = 500,
            get = MACDNode.MACDConfig::period,
            set = MACDNode.MACDConfig::period
        )
    }

    /**
     * One period, default 14, range 1..500.
     */
    private fun IndicatorSpecBuilder.momentumParams() {
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = MTMNode.MTMConfig::period,
            set = MTMNode.MTMConfig::period
        )
    }

    // OBV has no adjustable parameters
    private fun IndicatorSpecBuilder.obvParams() {
    }

    /**
     * One period, default 9, lower than the 14 used by most single-period blocks.
     */
    private fun IndicatorSpecBuilder.rocParams() {
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 9,
            min = 1,
            max = 500,
            get = ROCNode.ROCConfig::period,
            set = ROCNode.ROCConfig::period
        )
    }

    /**
     * One period, default 14, range 1..500.
     */
    private fun IndicatorSpecBuilder.rsiParams() {
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = RSINode.RSIConfig::period,
            set = RSINode.RSIConfig::period
        )
    }

    /**
     * Two double parameters, both kept to 3 decimals within 0.001..1.0.
     */
    private fun IndicatorSpecBuilder.sarParams() {
        // The default step 0.02 is one tenth of the default max 0.2; nothing here checks that step
        // stays at or below max.
        addDouble(
            key = "step",
            labelResId = R.string.p_step,
            defaultValue = 0.02,
            min = 0.001,
            max = 1.0,
            decimals = 3,
            get = SARNode.SARConfig::step,
            set = SARNode.SARConfig::step
        )
        // The key "max" names the parameter, while the max = 1.0 argument is its own upper limit.
        addDouble(
            key = "max",
            labelResId = R.string.p_max,
            defaultValue = 0.2,
            min = 0.001,
            max = 1.0,
            decimals = 3,
            get = SARNode.SARConfig::max,
            set = SARNode.SARConfig::max
        )
    }

    /**
     * Six market toggles. New York, London and Tokyo default to true; Sydney, Hong Kong and Seoul
     * default to false.
     */
    private fun IndicatorSpecBuilder.sessionsParams() {
        // Uses one property reference instead of get and set. contribute is a bound reference to
        // the color property of the matching GlobalMarketSessions.Market entry.
        addBoolean(
            key = "includeNewYork",
            labelResId = R.string.chart_session_new_york_toggle,
            defaultValue = true,
            property = GlobalSessionsConfig::includeNewYork,
            contribute = GlobalMarketSessions.Market.NEW_YORK::color
        )
        addBoolean(
            key = "includeLondon",
            labelResId = R.string.chart_session_london_toggle,
            defaultValue = true,
            property = GlobalSessionsConfig::includeLondon,
            contribute = GlobalMarketSessions.Market.LONDON::color
        )
        addBoolean(
            key = "includeTokyo",
            labelResId = R.string.chart_session_tokyo_toggle,
            defaultValue = true,
            property = GlobalSessionsConfig::includeTokyo,
            contribute = GlobalMarketSessions.Market.TOKYO::color
        )
        addBoolean(
            key = "includeSydney",
            labelResId = R.string.chart_session_sydney_toggle,
            defaultValue = false,
            property = GlobalSessionsConfig::includeSydney,
            contribute = GlobalMarketSessions.Market.SYDNEY::color
        )
        // Default false, like Sydney and Seoul.
        addBoolean(
            key = "includeHongKong",
            labelResId = R.string.chart_session_hong_kong_toggle,
            defaultValue = false,
            property = GlobalSessionsConfig::includeHongKong,
            contribute = GlobalMarketSessions.Market.HONG_KONG::color
        )
        addBoolean(
            key = "includeSeoul",
            labelResId = R.string.chart_session_seoul_toggle,
            defaultValue = false,
            property = GlobalSessionsConfig::includeSeoul,
            contribute = GlobalMarketSessions.Market.SEOUL::color
        )
    }

    /**
     * Both parameters use the single-property builder calls on STNode.STConfig.
     */
    private fun IndicatorSpecBuilder.superTrendParams() {
        // Shares the key "atrLength" and the label p_td_atr_period with tdSetupParams, but the
        // default here is 10.
        addIntProperty(
            key = "atrLength",
            labelResId = R.string.p_td_atr_period,
            defaultValue = 10,
            min = 1,
            max = 500,
            property = STNode.STConfig::atrLength
        )
        // Range 0.1..10.0 with 2 decimals and default 3.0. Its minimum is ten times the smallest
        // step that 2 decimals allow.
        addDoubleProperty(
            key = "multiplier",
            labelResId = R.string.p_st_multiplier,
            defaultValue = 3.0,
            min = 0.1,
            max = 10.0,
            decimals = 2,
            property = STNode.STConfig::multiplier
        )
    }

    /**
     * One period, default 20, matching bollinger's default period.
     */
    private fun IndicatorSpecBuilder.stdDeviationParams() {
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 20,
            min = 1,
            max = 500,
            get = STDNode.STDConfig::period,
            set = STDNode.STDConfig::period
        )
    }

    /**
     * One int and one double, both registered through the single-property builder calls.
     */
    private fun IndicatorSpecBuilder.tdSetupParams() {
        // Default 14, range 1..500; superTrendParams uses the same key with default 10.
        addIntProperty(
            key = "atrLength",
            labelResId = R.string.p_td_atr_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            property = TDNode.TDConfig::atrLength
        )
        // Range 0.01..5.0 with 2 decimals and default 0.45.
        addDoubleProperty(
            key = "offsetMultiplier",
            labelResId = R.string.p_td_label_distance,
            defaultValue = 0.45,
            min = 0.01,
            max = 5.0,
            decimals = 2,
            property = TDNode.TDConfig::offsetMultiplier
        )
    }

    /**
     * Four parameters of three kinds: two ints, one choice and one boolean.
     */
    private fun IndicatorSpecBuilder.trendParams() {
        // Range 50..500 with default 200. The label reuses p_auto_interval, which fibonacci's
        // interval also uses.
        addIntProperty(
            key = "lookbackBars",
            labelResId = R.string.p_auto_interval,
            defaultValue = 200,
            min = 50,
            max = 500,
            property = TrendLineNode.TrendConfig::lookbackBars
        )
        // Held to 1..10, default 3.
        addIntProperty(
            key = "breakoutCloses",
            labelResId = R.string.p_trend_breakout_closes,
            defaultValue = 3,
            min = 1,
            max = 10,
            property = TrendLineNode.TrendConfig::breakoutCloses
        )
        // The default "both" matches the value of the third entry in trendLineSizes; the options
        // come from that shared list, not a copy made here.
        addChoice(
            key = "lineSize",
            labelResId = R.string.p_trend_line_size,
            defaultValue = "both",
            options = trendLineSizes,
            property = TrendLineNode.TrendConfig::lineSize
        )
        // addBoolean is called here without contribute, unlike every call in sessionsParams.
        addBoolean(
            key = "showBrokenLines",
            labelResId = R.string.p_trend_show_broken,
            defaultValue = true,
            property = TrendLineNode.TrendConfig::showBrokenLines
        )
    }

    /**
     * Three periods whose defaults double each time: 7, then 7 × 2 = 14, then 14 × 2 = 28.
     */
    private fun IndicatorSpecBuilder.ultimateOscillatorParams() {
        // Uses the shared p_short label, like ichimoku's shortPeriod.
        addInt(
            key = "periodShort",
            labelResId = R.string.p_short,
            defaultValue = 7,
            min = 1,
            max = 500,
            get = UONode.UOConfig::periodShort,
            set = UONode.UOConfig::periodShort
        )
        addInt(
            key = "periodMedium",
            labelResId = R.string.p_medium,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = UONode.UOConfig::periodMedium,
            set = UONode.UOConfig::periodMedium
        )
        // Uses the shared p_long label, like ichimoku's longPeriod.
        addInt(
            key = "periodLong",
            labelResId = R.string.p_long,
            defaultValue = 28,
            min = 1,
            max = 500,
            get = UONode.UOConfig::periodLong,
            set = UONode.UOConfig::periodLong
        )
    }

    // Volume has no adjustable parameters
    private fun IndicatorSpecBuilder.volumeParams() {
    }

    /**
     * Three periods and three offsets. The keys are snake_case, while the accessors are camelCase
     * properties, so each key is set separately and need not match its field name.
     */
    private fun IndicatorSpecBuilder.williamsAlligatorParams() {
        // Default 13, range 1..500.
        addInt(
            key = "jaw_period",
            labelResId = R.string.p_jaw_period,
            defaultValue = 13,
            min = 1,
            max = 500,
            get = WANode.WAConfig::jawPeriod,
            set = WANode.WAConfig::jawPeriod
        )
        // The key and label spell "theeth", and the accessors use theethPeriod; any code that
        // looks this parameter up must use the same spelling.
        addInt(
            key = "theeth_period",
            labelResId = R.string.p_theeth_period,
            defaultValue = 8,
            min = 1,
            max = 500,
            get = WANode.WAConfig::theethPeriod,
            set = WANode.WAConfig::theethPeriod
        )
        addInt(
            key = "lips_period",
            labelResId = R.string.p_lips_period,
            defaultValue = 5,
            min = 1,
            max = 500,
            get = WANode.WAConfig::lipsPeriod,
            set = WANode.WAConfig::lipsPeriod
        )
        // Offsets are limited to 0..30; the defaults 8, 5 and 3 for jaw, teeth and lips line up
        // with periods 13, 8 and 5.
        addInt(
            key = "jaw_offset",
            labelResId = R.string.p_jaw_offset,
            defaultValue = 8,
            min = 0,
            max = 30,
            get = WANode.WAConfig::jawOffset,
            set = WANode.WAConfig::jawOffset
        )
        addInt(
            key = "theeth_offset",
            labelResId = R.string.p_theeth_offset,
            defaultValue = 5,
            min = 0,
            max = 30,
            get = WANode.WAConfig::theethOffset,
            set = WANode.WAConfig::theethOffset
        )
        // The last alligator offset, default 3.
        addInt(
            key = "lips_offset",
            labelResId = R.string.p_lips_offset,
            defaultValue = 3,
            min = 0,
            max = 30,
            get = WANode.WAConfig::lipsOffset,
            set = WANode.WAConfig::lipsOffset
        )
    }

    /**
     * One period with the tightest range of any period here.
     */
    private fun IndicatorSpecBuilder.williamsFractalParams() {
        // Range 4..14 with default 5, so values below 4 are outside the allowed range.
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 5,
            min = 4,
            max = 14,
            get = WFNode.WFConfig::period,
            set = WFNode.WFConfig::period
        )
    }

    /**
     * One period, default 14, range 1..500.
     */
    private fun IndicatorSpecBuilder.williamsRParams() {
        addInt(
            key = "period",
            labelResId = R.string.p_period,
            defaultValue = 14,
            min = 1,
            max = 500,
            get = WRNode.WRConfig::period,
            set = WRNode.WRConfig::period
        )
    }

    /**
     * Three int parameters, all registered with addIntProperty.
     */
    private fun IndicatorSpecBuilder.zigzagParams() {
        // Range 2..100, default 12.
        addIntProperty(
            key = "depth",
            labelResId = R.string.p_zz_depth,
            defaultValue = 12,
            min = 2,
            max = 100,
            property = ZZNode.ZigzagConfig::depth
        )
        // An int deviation in 0..1000 with default 5; 0 is allowed here, unlike backstep's minimum
        // of 1.
        addIntProperty(
            key = "deviation",
            labelResId = R.string.p_zz_deviation,
            defaultValue = 5,
            min = 0,
            max = 1000,
            property = ZZNode.ZigzagConfig::deviation
        )
        // Range 1..50, default 3.
        addIntProperty(
            key = "backstep",
            labelResId = R.string.p_zz_backstep,
            defaultValue = 3,
            min = 1,
            max = 50,
            property = ZZNode.ZigzagConfig::backstep
        )
    }
}
