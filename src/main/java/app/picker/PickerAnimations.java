/*
 * Maps a popup gravity and direction to a slide animation resource.
 */
package app.picker;

import android.view.Gravity;

import com.pelrivio.R;

public class PickerAnimations {

		/**
		 * 获得弹出窗动画样式
		 */
		public static int getPickerAnimation(int gravity, boolean isInAnimation) {
			// -1 stays the result for any gravity other than Gravity.BOTTOM.
			int res = -1;
			switch (gravity) {
				case Gravity.BOTTOM:
					res = isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
					break;

			}
			return res;
		}

}
