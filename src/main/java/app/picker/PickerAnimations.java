package app.picker;

import android.view.Gravity;

import com.bigkoo.pickerview.b_2;

public class PickerAnimations {

		/**
		 * 获得弹出窗动画样式
		 */
		public static int getPickerAnimation(int gravity, boolean isInAnimation) {
			int res = -1;
			// Only BOTTOM gravity has an animation, and every other gravity returns -1.
			switch (gravity) {
				case Gravity.BOTTOM:
					res = isInAnimation ? b_2.pickerview_slide_in_bottom : b_2.pickerview_slide_out_bottom;
					break;

			}
			return res;
		}

}
