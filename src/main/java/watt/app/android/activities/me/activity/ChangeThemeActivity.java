/*
 * Lists the dark and light themes and applies the one the user taps. loadThemes fills the list and
 * reads the saved theme, and bindTheme checks the row equal to selectedTheme. A tap saves the
 * theme, applies it to this activity through ThemeUtils and redraws the marks. applySkin also
 * refreshes chart colors each time the skin is applied.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatSupportable;

import app.chart.theme.ChartColors;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.databinding.ActivityChangeThemeBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.ThemeUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class ChangeThemeActivity extends MyBaseActivity implements SkinCompatSupportable {

	private ActivityChangeThemeBinding binding;
	private ItemAdapter adapter;
	private List themes = new ArrayList();
	/**
	 * Theme drawn as checked. bindTheme compares it by identity, which is exact for enum
	 * constants.
	 */
	AppDic.THEME selectedTheme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_theme);
		ViewGroup contentParent = (LinearLayout)findViewById(R.id.my_base_content);
		View mainView = contentParent.getChildAt(contentParent.getChildCount() - 1);
		binding = ActivityChangeThemeBinding.bind(mainView) ;
		loadThemes();
		setupList();
		setupListener();
	}

	@Override
	public void applySkin() {
		super.applySkin();
		ChartColors.getInstance().loadColors();
	}

	private void loadThemes() {
		themes.add(AppDic.THEME.THEME_DARK);
		themes.add(AppDic.THEME.THEME_LIGHT);
		selectedTheme = AppSp.getTheme();
	}

	private void setupListener() {
		binding.themeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The row index maps straight into the list because there is no header: 0 is dark
				// and 1 is light. Tapping the current theme still saves and applies it again.
				selectedTheme = (AppDic.THEME) themes.get(i);
				AppSp.setTheme(selectedTheme);
				ThemeUtils.setThemeForActivity(selectedTheme, (MyBaseActivity) context);
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void setupList() {
		titleBar.setTitle(R.string.setting_theme);
		adapter = new ItemAdapter(context, themes, R.layout.item_setting_select) {
			@Override
			protected void convert(ItemViewHolder holder, Object o, int i) {
				ChangeThemeActivity.this.bindTheme(holder, (AppDic.THEME) o, i);
			}
		};
		binding.themeList.setAdapter(adapter);
	}

	protected void bindTheme(ItemViewHolder holder, AppDic.THEME theme, int i) {
		if(theme == null) return;
		holder.setText(R.id.acty_change_skin_list_name,
				AppSp.getThemeText(this, theme)
		);
		AppCompatImageView checkMark = (AppCompatImageView)holder.getConvertView()
				.findViewById(R.id.acty_change_skin_list_check);
		// Only the row equal to the saved or tapped theme shows the checked image.
		if(theme == selectedTheme)
			checkMark.setImageResource(R.drawable.radio_checked);
		else
			checkMark.setImageResource(R.drawable.radio_unchecked);

	}
}
