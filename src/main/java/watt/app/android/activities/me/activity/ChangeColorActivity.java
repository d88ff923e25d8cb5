/*
 * Shows the two rise-color modes, red-up and green-up, as a radio list and stores the one the user
 * taps. buildItems makes one ColorItem per mode and marks the one that matches the saved
 * preference. setupList binds the items through an adapter. The click listener then moves the
 * mark, saves the new mode, refreshes chart colors and hands a RefreshEvent to c_2.d().m.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrivio.R;

import app.chart.theme.ChartColors;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.autotrade.RefreshEvent;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.databinding.ActivityChangeColorBinding;
import watt.app.android.preference.AppSp;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class ChangeColorActivity extends MyBaseActivity {

    /**
     * Row model that pairs a mode with whether its radio mark is checked. buildItems and the click
     * listener keep at most one item checked.
     */
    class ColorItem {
        private boolean selected;
        private AppDic.RAISE_COLOR_MODE mode;
        public AppDic.RAISE_COLOR_MODE getMode() {
            return mode;
        }

        public boolean isSelected() {
            return selected;
        }
        public void setSelected(boolean isSelected) {
            this.selected = isSelected;
        }
        public void setMode(AppDic.RAISE_COLOR_MODE mode) {
            this.mode = mode;
        }
    }

    private ItemAdapter colorAdapter;
    private List items = new ArrayList();
    private ColorItem selectedItem;
    private ActivityChangeColorBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_color);
        // The binding is built from the last child of my_base_content, the view the code takes as
        // this screen's layout.
        ViewGroup contentParent = (LinearLayout)findViewById(R.id.my_base_content);
        View mainView = contentParent.getChildAt(contentParent.getChildCount() - 1);
        binding = ActivityChangeColorBinding.bind(mainView) ;
        buildItems();
        setupList();
        setupListener();
    }

    private void buildItems() {
        ColorItem redUp = new ColorItem();
        redUp.setMode(AppDic.RAISE_COLOR_MODE.RaiseRed);
        redUp.setSelected(false);
        ColorItem greenUp = new ColorItem();
        greenUp.setMode(AppDic.RAISE_COLOR_MODE.RaiseGreen);
        greenUp.setSelected(false);
        // If the saved mode matches neither case, both items stay unchecked.
        AppDic.RAISE_COLOR_MODE colorMode = AppSp.getRaiseColorMode();
        switch (colorMode){
            case RaiseRed:
                selectedItem = redUp;
                redUp.setSelected(true);
                break;
            case RaiseGreen:
                selectedItem = greenUp;
                greenUp.setSelected(true);
                break;
            default:
                break;
        }
        // The add order fixes the row positions: red-up is row 0 and green-up is row 1.
        items.add(redUp);
        items.add(greenUp);
    }

    private void setupListener() {
        binding.colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ColorItem item = (ColorItem) colorAdapter.getItem(i);
                    // Tapping the row that is already checked does nothing, so the save and
                    // refresh are not repeated.
                    if(item == null || item.isSelected()) return;
                    // Clears every mark first so that only the tapped item ends up checked.
                    for (ColorItem colorItem : (List<ColorItem>)items) {
                        colorItem.setSelected(false);
                    }
                    item.setSelected(true);
                    // The mode is saved first, then chart colors are refreshed and a RefreshEvent
                    // is handed on, and only then are the rows redrawn.
                    AppSp.setRaiseColorMode(item.getMode());
                    ChartColors.getInstance().loadColors();
                    EventBus.getDefault().post(new RefreshEvent());
                    colorAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupList() {
        titleBar.setTitle(R.string.setting_change_up_down);
        colorAdapter = new ItemAdapter(context, items, R.layout.item_setting_select) {
            @Override
            protected void convert(ItemViewHolder holder, Object o, int i) {
                ChangeColorActivity.this.bindColorItem(holder, (ColorItem) o, i);
            }
        };
        binding.colorList.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
    }

    protected void bindColorItem(ItemViewHolder holder, ColorItem colorItem, int i) {
        // The label text comes from AppSp for the row's mode, and the check image follows the
        // item's selected flag.
        if(colorItem == null) return;
        holder.setText(R.id.acty_change_skin_list_name,
                AppSp.getRaiseColorText(context, colorItem.getMode())
        );
        AppCompatImageView checkMark = (AppCompatImageView)holder.getConvertView()
                .findViewById(R.id.acty_change_skin_list_check);
        if(colorItem.selected)
            checkMark.setImageResource(R.drawable.radio_checked);
        else
            checkMark.setImageResource(R.drawable.radio_unchecked);

    }
}
