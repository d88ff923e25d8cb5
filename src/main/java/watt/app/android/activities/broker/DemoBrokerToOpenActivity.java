/*
 * Lists the demo-account brokers and links to a tutorial document in the user's language. onCreate
 * binds the content view and keeps, from the registry's sorted list, only the two broker codes
 * offered for demo accounts. It hands them to DemoBrokerListAdapter, which takes this activity for
 * its dialogs. The tutorial link opens a document, chosen by the stored language code, in an
 * external viewer.
 */
package watt.app.android.activities.broker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import watt.framework.ui.adapter.ItemAdapter;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityDemoBrokerToOpenBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.v4.BrokerRegistry;
import watt.app.android.webapi.broker.bean.Broker;

public class DemoBrokerToOpenActivity extends MyBaseActivity {

    /**
     * Raw list of Broker items in registry order; the adapter reads this same list.
     */
    List brokers = new ArrayList();
    ItemAdapter brokerAdapter;

    private ActivityDemoBrokerToOpenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_broker_to_open);

        LinearLayout baseView = (LinearLayout) findViewById(R.id.my_base_content);
        // Binds to the last child of the base content container, so the layout set above must end
        // up last there.
        binding = ActivityDemoBrokerToOpenBinding.bind(baseView.getChildAt(baseView.getChildCount() - 1));
        header.setTitle(getString(R.string.demo_account_title));

        List<Broker> brokerList = BrokerRegistry.getInstance().getSortedBrokers();
        for (Broker brokerData : brokerList) {
            // Filtering keeps the registry's sort order.
            if (brokerData.getCode().equals("XM") || brokerData.getCode().equals("EXNESS")) {
                brokers.add(brokerData);
            }
        }
        brokerAdapter = new DemoBrokerListAdapter(this, activityContext, brokers, R.layout.item_demo_broker);
        binding.adbtoLvBrokers.setAdapter(brokerAdapter);

        binding.adbtoTvTutorial.setOnClickListener(v -> {
            String url = "https://www.demo-guides.example/wp-content/uploads/2025/09/Open-Demo-Account-en.pdf";
            // Lower-casing lets "ZH_CN" match "zh_cn". Any code not listed falls back to the same
            // document as en_us.
            switch (AppSp.getLanguageCode().toLowerCase()) {
                case "en_us":
                    url = "https://www.demo-guides.example/wp-content/uploads/2025/09/Open-Demo-Account-en.pdf";
                    break;
                case "zh_tw":
                    url = "https://www.demo-guides.example/wp-content/uploads/2025/09/Open-Demo-Account-tcn.pdf";
                    break;
                case "zh_cn":
                    url = "https://www.demo-guides.example/wp-content/uploads/2025/09/Open-Demo-Account-cn.pdf";
                    break;
                default:
                    url = "https://www.demo-guides.example/wp-content/uploads/2025/09/Open-Demo-Account-en.pdf";
                    break;
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri guideUri = Uri.parse(url);
            intent.setData(guideUri);

            // ACTION_VIEW hands the document address to whichever app on the device can open it.
            activityContext.startActivity(intent);
        });
    }
}
