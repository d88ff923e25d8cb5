/*
 * Checks the pay demo end to end: the order number, time and product code are typed into the form
 * and the pay button is clicked. The test then reads the intent the activity started. That intent
 * must name the channel screen, and its "xml" extra must carry an MD5 sign followed by the trade
 * block.
 */
package com.welsalia.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelrivio.R;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The payment plugin's demo: Pay hands the channel screen the order, signed over its sorted non-empty fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayDemoTest {

    @Test
    public void payOpensTheChannelWithTheSignedOrder() {
        // setup() takes the activity through create, start and resume, so the form views exist
        // before they are filled.
        TestActivity1 demo = Robolectric.buildActivity(TestActivity1.class).setup().get();
        ((EditText) demo.findViewById(R.id.testdinpay_et2)).setText("42");
        ((EditText) demo.findViewById(R.id.testdinpay_et3)).setText("2026-12-16 10:00:00");
        ((EditText) demo.findViewById(R.id.testdinpay_et7)).setText("P7");

        demo.findViewById(R.id.testdinpay_bt1).performClick();

        // getNextStartedActivity returns null if the click started nothing, which would fail at
        // the next line.
        Intent channel = shadowOf(demo).getNextStartedActivity();
        assertEquals(WelsaliaChannelActivity.class.getName(), channel.getComponent().getClassName());
        // The keys run in alphabetical order as name=value pairs joined by &, with key= appended
        // last; a different order or field set changes the digest.
        String signed = "interface_version=V3.0&merchant_code=YOUR_MERCHANT_CODE&notify_url=http://192.168.1.178:3080/return/return.jsp"
                + "&order_amount=0.1&order_no=42&order_time=2026-12-16 10:00:00&product_code=P7&product_name=productname&redo_flag=1&key=YOUR_MERCHANT_KEY";
        // The match also requires the trade block to follow the sign at once, with the typed order
        // number inside it.
        assertTrue(channel.getStringExtra("xml").contains("<sign>" + DigestUtils.md5Hex(signed) + "</sign><trade><order_no>42</order_no>"));
    }
}
