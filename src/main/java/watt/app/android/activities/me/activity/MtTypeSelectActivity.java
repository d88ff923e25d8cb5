/*
 * Shows two choices with check marks, marking the one passed in through the p_mt_type extra. It
 * hands the tapped choice back to the caller as p_mt_type 1 or 2 with RESULT_OK, then closes.
 */
package watt.app.android.activities.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;

public class MtTypeSelectActivity extends MyBaseActivity {

    LinearLayout mt4Layout;
    LinearLayout mt5Layout;

    ImageView mt4Check;
    ImageView mt5Check;

    /**
     * Defaults to 1 until onReadExtras replaces it with the caller's value.
     */
    int mtType = 1;

    /**
     * Builds the launch intent. The same p_mt_type key is used for the value read in onReadExtras
     * and for the value returned as the result.
     */
    public static Intent createIntent(Context context, int mtType) {
        Bundle bundle = new Bundle();
        bundle.putInt("p_mt_type", mtType);
        Intent intent = new Intent(context, MtTypeSelectActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_type_select);

        bindViews();
        updateCheckIcons();
        setClickListeners();

    }

    private void setClickListeners() {

        mt4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent data = new Intent();
                data.putExtra("p_mt_type", 1);
                setResult(Activity.RESULT_OK, data);
                finish();

            }
        });
        mt5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent data = new Intent();
                data.putExtra("p_mt_type", 2);
                setResult(Activity.RESULT_OK, data);
                finish();

            }
        });

    }

    private void updateCheckIcons() {

        header.setTitle(getString(R.string.broker_login_select_server_title));

        // Only 1 checks the first row; any other value, such as 2 or a 0 from a missing extra,
        // checks the second.
        if (mtType == 1) {

            mt4Check.setImageResource(R.drawable.icon_blue_checked);
            mt5Check.setImageResource(R.drawable.icon_circle_unchecked);

        } else {

            mt4Check.setImageResource(R.drawable.icon_circle_unchecked);
            mt5Check.setImageResource(R.drawable.icon_blue_checked);

        }

    }

    private void bindViews() {

        mt4Layout = (LinearLayout) findViewById(R.id.amts_mt4_layout);
        mt5Layout = (LinearLayout) findViewById(R.id.amts_mt5_layout);

        mt4Check = (ImageView) findViewById(R.id.amts_mt4_check);
        mt5Check = (ImageView) findViewById(R.id.amts_mt5_check);

    }

    @Override
    protected void onReadExtras(Bundle extras) {

        super.onReadExtras(extras);
        // Bundle.getInt yields 0 when the key is absent, and updateCheckIcons shows that as the
        // second choice.
        mtType = extras.getInt("p_mt_type");

    }

}
