/*
 * Checks decimal text as it is typed and, when an edit breaks a rule, hands the text from before
 * that edit to the subclass through onInvalidInput; beforeTextChanged saves that copy before each
 * edit.
 */
package watt.app.android.activities.common;

import android.text.Editable;
import android.text.TextWatcher;

import watt.app.android.utils.DecimalFormatHelper;

public abstract class DecimalInputWatcher implements TextWatcher {
	private int decimalDigits;
	private String previousText;

	public DecimalInputWatcher(int decimalDigits) {
		this.decimalDigits = decimalDigits;
	}
	
	public abstract void onInvalidInput(CharSequence s, int start, int before, int count);

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The locale separator becomes '.', so with a comma separator "1,5" is checked as "1.5".
		String text = s.toString().replace(DecimalFormatHelper.getDecimalSeparator(), ".");
		
		// '-' 不在开头则非法
		if (text.lastIndexOf("-") > 0) {
			onInvalidInput(previousText, start, before, count);
			return;
		}
		
		// 去除负数符号
		text = text.replace("-", "");
		
		if (text.contains(".")) {
			// With decimalDigits 2, "1.234" has a three-digit fraction and is rejected, while "1."
			// splits into one part, since split drops the trailing empty string, and passes.
			String[] integerAndDecimal = text.split("\\.");
			
			// .开头 数字中只有一个. 小数位不超过规定位数
			if (text.startsWith(".") || decimalDigits == 0
					|| text.length() - text.replaceAll("\\.", "").length() > 1
					|| (integerAndDecimal.length == 2 && integerAndDecimal[1].length() > decimalDigits)) {
				onInvalidInput(previousText, start, before, count);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s.toString();
	}
}
