/*
 * Shows every expiry time option as a radio list with the current one checked. Tapping a different
 * option returns it to the caller with RESULT_OK. The caller passes the current option through
 * createIntent, and onReadExtras stores it in the static selection field. The adapter compares
 * each row with that field to choose the checked or unchecked drawable, and the click listener
 * updates the field before finishing.
 */
package watt.app.android.activities.trade.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.webapi.ApiDic;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.utils.ThemeUtils;

public class SelectQuoteTimeActivity extends MyBaseActivity {
    /**
     * Static, so every instance shares one selection. It starts at D1 until an extra replaces it.
     */
    private static ApiDic.EXPIRE_TIME_TYPE selectedExpireTime = ApiDic.EXPIRE_TIME_TYPE.D1;
    @BindView(R.id.acty_change_skin_list)
    ListView lvSkinList;
    private ItemAdapter<ApiDic.EXPIRE_TIME_TYPE> adapter;
    private List<ApiDic.EXPIRE_TIME_TYPE> expireTimes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_check_list);
        loadExpireTimes();
        initView();
        setupClickListener();
    }

    public static Intent createIntent(Context context, ApiDic.EXPIRE_TIME_TYPE expireTime) {
        Bundle bundle = new Bundle();
        // Stored as a Serializable under the key that onReadExtras reads back.
        bundle.putSerializable("expire", expireTime);
        Intent intent = new Intent(context, SelectQuoteTimeActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle extra) {
        super.onReadExtras(extra);
        // If the extra is missing this is null, and then no row is checked.
        selectedExpireTime = (ApiDic.EXPIRE_TIME_TYPE) extra.getSerializable("expire");
    }

    private void loadExpireTimes() {
        expireTimes.clear();
        // Rows follow the enum's declaration order.
        for (ApiDic.EXPIRE_TIME_TYPE expire : ApiDic.EXPIRE_TIME_TYPE.values()) {
            expireTimes.add(expire);
        }
    }

    private void setupClickListener() {
        lvSkinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApiDic.EXPIRE_TIME_TYPE expireTime = (ApiDic.EXPIRE_TIME_TYPE) adapter.getItem(position);
                // Tapping the option that is already chosen does nothing: no result is set and the
                // screen stays open.
                if (expireTime == selectedExpireTime) {
                    return;
                }

                selectedExpireTime = expireTime;
                // Redraws the checks before finishing, and the new choice also stays in the static
                // field.
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                // 这里利用到了序列化
                intent.putExtra("expire", selectedExpireTime);
                // The result uses the same key as the incoming extra, so callers read it back
                // under that key.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initView() {
        commonHeader.setTitle(R.string.asqt_title);
        // Created after loadExpireTimes, so the list already holds every option.
        adapter = new ExpireTimeAdapter(activityContext, expireTimes, R.layout.item_setting_select);
        lvSkinList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    class ExpireTimeAdapter extends ItemAdapter<ApiDic.EXPIRE_TIME_TYPE> {

        public ExpireTimeAdapter(Context context, List<ApiDic.EXPIRE_TIME_TYPE> list, int layout) {
            super(context, list, layout);
        }

        @Override
        protected void convert(ItemViewHolder holder, ApiDic.EXPIRE_TIME_TYPE data, int pos) {
            // A null item is skipped, and its row's views are left as they were.
            if (data == null) {
                return;
            }
            holder.setText(R.id.acty_change_skin_list_name, AppDic.getExpireTimeText(SelectQuoteTimeActivity.this.activityContext, data));

            // Enum constants are compared by identity, which is exact for enums.
            if (data == selectedExpireTime) {
                holder.setImageDrawable(R.id.acty_change_skin_list_check, ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
            } else {
                holder.setImageDrawable(R.id.acty_change_skin_list_check, ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
            }
        }
    }

}
