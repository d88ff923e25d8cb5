/*
 * Holds one configuration object per chart indicator as public fields that callers read and change
 * directly. A single shared instance is built when the class is initialized, through the public
 * constructor, which fills every field from IndicatorSettingsStore.loadConfig keyed by an
 * IndicatorSpecs entry and casts each result to the field's type. createDefaults instead builds an
 * instance from each config class's own field defaults and never touches the store. loadSettings
 * can be called again later to replace every field with newly loaded objects.
 */
package watt.app.android.indicator;

import watt.app.android.indicator.config.ADXConfig;
import watt.app.android.indicator.config.ATRConfig;
import watt.app.android.indicator.config.AUTOFibConfig;
import watt.app.android.indicator.config.AUTOTrendConfig;
import watt.app.android.indicator.config.BEARConfig;
import watt.app.android.indicator.config.BIASConfig;
import watt.app.android.indicator.config.BOLLConfig;
import watt.app.android.indicator.config.BULLConfig;
import watt.app.android.indicator.config.CCIConfig;
import watt.app.android.indicator.config.DEMConfig;
import watt.app.android.indicator.config.DMAConfig;
import watt.app.android.indicator.config.EMAConfig;
import watt.app.android.indicator.config.ENVConfig;
import watt.app.android.indicator.config.ICHConfig;
import watt.app.android.indicator.config.KDConfig;
import watt.app.android.indicator.config.MACDConfig;
import watt.app.android.indicator.config.MAConfig;
import watt.app.android.indicator.config.MTMConfig;
import watt.app.android.indicator.config.OBVConfig;
import watt.app.android.indicator.config.ROCConfig;
import watt.app.android.indicator.config.RSIConfig;
import watt.app.android.indicator.config.SARConfig;
import watt.app.android.indicator.config.STDConfig;
import watt.app.android.indicator.config.SuperTrendConfig;
import watt.app.android.indicator.config.TDConfig;
import watt.app.android.indicator.config.UOConfig;
import watt.app.android.indicator.config.WAConfig;
import watt.app.android.indicator.config.WFConfig;
import watt.app.android.indicator.config.WRConfig;
import watt.app.android.indicator.config.ZigZagConfig;
import watt.app.android.indicator.param.IndicatorSettingsStore;
import watt.app.android.indicator.param.IndicatorSpecs;

public class IndicatorSettings {

	// static attribute
	private static IndicatorSettings instance = new IndicatorSettings();

	// indicator atribute
	public ADXConfig adx;
	/**
	 * Like adx above, these fields have no initializer and stay null until loadSettings or
	 * initDefaults assigns them during construction.
	 */
	public ATRConfig atr;
	public BEARConfig bear;
	public BIASConfig bias;
	public BOLLConfig boll;
	public BULLConfig bull;
	public CCIConfig cci;
	public DMAConfig dma;
	public EMAConfig ema;
	public KDConfig kd;
	public MACDConfig macd;
	public MAConfig ma;
	public MTMConfig mtm;
	public OBVConfig obv;
	public ROCConfig roc;
	public RSIConfig rsi;
	public SARConfig sar;
	public STDConfig std;
	public UOConfig uo;
	public WRConfig wr;
	public WFConfig wf;
	public WAConfig wa;
	public ENVConfig env;
	public DEMConfig dem;
	public ICHConfig ich;
	public TDConfig td;
	/**
	 * These four fields start non-null from their declarations. Declarations run before the
	 * constructor body, so either construction path then replaces them with new objects.
	 */
	public AUTOTrendConfig autoTrend = new AUTOTrendConfig();
	public AUTOFibConfig autoFib = new AUTOFibConfig();
	public ZigZagConfig zigZag = new ZigZagConfig();
	public SuperTrendConfig superTrend = new SuperTrendConfig();

	/**
	 * Public construction always goes through the store, so each new object reads every
	 * indicator's saved config. The shared instance from getInstance is created this way too.
	 */
	public IndicatorSettings() {
		this(true);
	}

	/**
	 * The flag chooses between store-loaded values and built-in defaults. Only createDefaults
	 * passes false.
	 */
	private IndicatorSettings(boolean loadFromPreferences) {
		if (loadFromPreferences) {
			loadSettings();
		} else {
			initDefaults();
		}
	}

	/**
	 * Builds each config from its class's field defaults, for example ADXConfig with period 14 and
	 * BOLLConfig with period 20 and width 2.0. It assigns the same thirty fields that loadSettings
	 * assigns.
	 */
	private void initDefaults() {
		adx = new ADXConfig();
		atr = new ATRConfig();
		bear = new BEARConfig();
		bias = new BIASConfig();
		boll = new BOLLConfig();
		bull = new BULLConfig();
		cci = new CCIConfig();
		dma = new DMAConfig();
		ema = new EMAConfig();
		kd = new KDConfig();
		macd = new MACDConfig();
		ma = new MAConfig();
		mtm = new MTMConfig();
		obv = new OBVConfig();
		roc = new ROCConfig();
		rsi = new RSIConfig();
		sar = new SARConfig();
		std = new STDConfig();
		uo = new UOConfig();
		wr = new WRConfig();
		wf = new WFConfig();
		wa = new WAConfig();
		env = new ENVConfig();
		dem = new DEMConfig();
		ich = new ICHConfig();
		td = new TDConfig();
		autoTrend = new AUTOTrendConfig();
		autoFib = new AUTOFibConfig();
		zigZag = new ZigZagConfig();
		superTrend = new SuperTrendConfig();
	}

	/**
	 * Package-private factory for an instance that holds only defaults. It skips the store
	 * entirely and is separate from the shared instance.
	 */
	static IndicatorSettings createDefaults() {
		return new IndicatorSettings(false);
	}

	// static method

	public static IndicatorSettings getInstance() {
		// Returns the object created at class initialization, which nothing here reassigns. Every
		// caller therefore shares its fields and sees changes the others make to them.
		return instance;
	}

	/**
	 * Replaces each field with the object returned for its IndicatorSpecs key, cast to the field's
	 * class. If a returned object has another class, the cast throws ClassCastException, and the
	 * fields after it keep their previous objects. Callers that kept a reference to an earlier
	 * config object do not see the newly loaded values.
	 */
	public void loadSettings() {
		adx = (ADXConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.adx);
		atr = (ATRConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.atr);
		// Some keys already differ from their field names: bear reads bearPower, kd reads
		// stochastic and sar reads parabolicSar.
		bear = (BEARConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.bearPower);
		bias = (BIASConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.bias);
		boll = (BOLLConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.bollinger);
		bull = (BULLConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.bullPower);
		cci = (CCIConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.cci);
		dma = (DMAConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.dma);
		ema = (EMAConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.exponentialMovingAverage);
		kd = (KDConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.stochastic);
		macd = (MACDConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.macd);
		ma = (MAConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.movingAverage);
		mtm = (MTMConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.momentum);
		obv = (OBVConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.obv);
		roc = (ROCConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.rateOfChange);
		rsi = (RSIConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.rsi);
		sar = (SARConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.parabolicSar);
		std = (STDConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.stdDeviation);
		uo = (UOConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.ultimateOscillator);
		wr = (WRConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.williamsR);
		wf = (WFConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.williamsFractal);
		wa = (WAConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.williamsAlligator);
		env = (ENVConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.envelope);
		dem = (DEMConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.demarker);
		ich = (ICHConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.ichimoku);
		td = (TDConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.tdSetup);
		// From here the spec names differ from the field names, for example trend feeds autoTrend.
		autoTrend = (AUTOTrendConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.trend);
		autoFib = (AUTOFibConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.fibonacci);
		zigZag = (ZigZagConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.zigzag);
		superTrend = (SuperTrendConfig) IndicatorSettingsStore.loadConfig(IndicatorSpecs.superTrend);
	}
}
