/*
 * Describes one drawable series of an indicator: its values, how to draw them, label and colour,
 * an optional per-bar mask, and an offset that shifts values along the bar axis. Indicators build
 * these in their buildBuffers methods. The drawing side reads values through getValue and
 * getSecondValue with a bar index, and gets colours through colorFor. Both apply the offset and
 * return NaN or the fixed colour for bars outside the array.
 */
package watt.app.android.indicator.indicator;

public class IndicatorBufferParam {

	private double[] values;

	private String label = "";
	private COLOR color = COLOR.LINE1;
	
	private ColorResolver colorResolver = null; // 동적 색상

	private BufferType type = BufferType.LINE;
	private Boolean visible = false;
	private double minValue = 0d;
	private double maxValue = 0d;
	private boolean enabled = true;
	/**
	 * Per-bar flags, as filled by the fractal and Auto Fib indicators, marking which bars carry a
	 * point.
	 */
	private boolean[] mask;
	private int offset = 0;

	/**
	 * Second series for area types such as LINE_AREA, read through getSecondValue with the same
	 * offset.
	 */
	public double[] secondValues;
	public COLOR lineColor;
	public COLOR areaColor;

	/**
	 * Receives the whole values array and an index already adjusted for the offset, so a resolver
	 * can look at neighbouring bars.
	 */
	public interface ColorResolver {
		COLOR resolve(double[] values, int index);
	}

	public IndicatorBufferParam(double[] values, BufferType type, String label, COLOR color, int offset) {
		this.values = values;
		this.label = label;
		this.color = color;
		this.type = type;
		this.offset = offset;
	}

	public IndicatorBufferParam(double[] values, BufferType type, String label, COLOR color) {
		this.values = values;
		this.type = type;
		this.label = label;
		this.color = color;
	}

	/**
	 * These constructors set lineColor and areaColor, while color keeps its LINE1 default.
	 */
	public IndicatorBufferParam(double[] values, double[] secondValues, String label, COLOR lineColor, COLOR areaColor, int offset) {
		this(values, secondValues, label, lineColor, areaColor, offset, BufferType.LINE_AREA);
	}

	public IndicatorBufferParam(double[] values, double[] secondValues, String label, COLOR lineColor, COLOR areaColor, int offset, BufferType type) {
		this.values = values;
		this.secondValues = secondValues;
		this.lineColor = lineColor;
		this.areaColor = areaColor;
		this.label = label;
		this.offset = offset;
		this.type = type;
	}

	public IndicatorBufferParam(double[] values, BufferType type, String label, COLOR color, boolean[] mask, boolean enabled) {
		this.values = values;
		this.type = type;
		this.label = label;
		this.color = color;
		this.mask = mask;
		this.enabled = enabled;
	}

	/**
	 * color stays LINE1, which colorFor returns when the resolver yields null or the bar falls
	 * outside the array.
	 */
	public IndicatorBufferParam(double[] values, BufferType type, String label, ColorResolver colorResolver) {
		this.values = values;
		this.type = type;
		this.label = label;
		this.colorResolver = colorResolver;
	}

	private static final COLOR[] LINE_COLORS = {
			COLOR.LINE1, COLOR.LINE2, COLOR.LINE3, COLOR.LINE4,
			COLOR.LINE5, COLOR.LINE6, COLOR.LINE7, COLOR.LINE8
	};

	/**
	 * Only indexes 0 to 7 are valid; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static COLOR colorAt(int index) {

		return LINE_COLORS[index];
	}

	private double valueAt(int barIndex, double[] sourceValues) {

		if (sourceValues == null) return Double.NaN;

		// With offset 3, bar 10 reads element 7, while bar 2 maps to -1 and yields NaN.
		int local = barIndex - offset;

		if (local < 0 || local >= sourceValues.length)
			return Double.NaN;

		return sourceValues[local];
	}

	public double getSecondValue(int barIndex) {

		return valueAt(barIndex, secondValues);
	}

	public double getValue(int barIndex) {

		return valueAt(barIndex, values);
	}

	public COLOR colorFor(int barIndex) {
		final int local = barIndex - offset;
		if (colorResolver != null && values != null && local >= 0 && local < values.length) {
			final COLOR resolved = colorResolver.resolve(values, local);
			return resolved != null ? resolved : color;
		}
		return color;
	}
	
	public double[] getValues() {

		return values;
	}

	public String getLabel() {

		return label;
	}

	public COLOR getColor() {

		return color;
	}

	public boolean[] getMask() {

		return mask;
	}

	public int getOffset() {

		return offset;
	}

	public BufferType getType() {

		return type;
	}

	public boolean isEnabled() {

		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public enum BufferType {

		LINE,				//선
		DASHLINE,			//점선
		HISTOGRAM,			//막대그래프
		STAIRS,				//계단형
		TRIANGLE_UP,		//삼각형(업)
		TRIANGLE_DOWN,		//삼각형(다운)
		LINE_AREA,			//선의 영역
		
		AUTO_TREND,
		AUTO_FIB,
	}

	public enum COLOR {

		LINE1, LINE2, LINE3, LINE4, LINE5, LINE6, LINE7,
		LINE8, LINE9, LINE10, LINE11, LINE12, LINE13, LINE14,
		LINE15, LINE16, LINE17, LINE18, LINE19, LINE20, LINE21,
		LINE22, LINE23, LINE24, LINE25, COLOR_RISE, COLOR_DOWN
	}
}
