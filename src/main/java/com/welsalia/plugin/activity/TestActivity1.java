/*
 * Fills a form of thirteen order fields with defaults, then builds a signed payment request from
 * it. onCreate binds the fields and sets their defaults, including a millisecond-timestamp order
 * number that onResume refreshes on every return. submitOrder reads the form into the activity's
 * string fields, copies them into a PayOrder and signs the order's non-empty parameters. It then
 * places the same values, plus the sign type and signature, into the request XML. The XML and the
 * name of the result activity are passed as extras to WelsaliaChannelActivity.
 */
package com.welsalia.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.welsalia.plugin.bean.PayOrder;
import com.welsalia.plugin.util.DigestUtil;
import com.pelrivio.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Test screen that collects the order fields, signs them with the merchant key and hands the
 * finished order XML to WelsaliaChannelActivity.
 */
public class TestActivity1 extends Activity {
	private Button payButton;
	EditText merchantCodeEdit;
	EditText notifyUrlEdit;
	EditText interfaceVersionEdit;
	EditText signTypeEdit;
	EditText orderNoEdit;
	EditText orderTimeEdit;
	EditText orderAmountEdit;
	EditText productNameEdit;
	EditText redoFlagEdit;
	EditText productCodeEdit;
	EditText productNumEdit;
	EditText productDescEdit;
	EditText extraReturnParamEdit;
	/**
	 * Text copies of the edit fields, refreshed on each submit.
	 */
	String merchantCode;
	String notifyUrl;
	String interfaceVersion;
	String signType;
	String orderNo;
	String orderTime;
	String orderAmount;
	String productName;
	String redoFlag;
	String productCode;
	String productNum;
	String productDesc;
	String extraReturnParam;

	// 读取输入, 签名并组装订单 XML, 然后打开支付界面
	static void submitOrder(TestActivity1 activity) {
		// Values are read fresh on every submit, so edits made after onCreate are used.
		activity.merchantCode = activity.merchantCodeEdit.getText().toString();
		activity.notifyUrl = activity.notifyUrlEdit.getText().toString();
		activity.interfaceVersion = activity.interfaceVersionEdit.getText().toString();
		activity.signType = activity.signTypeEdit.getText().toString();
		activity.orderNo = activity.orderNoEdit.getText().toString();
		activity.orderTime = activity.orderTimeEdit.getText().toString();
		activity.orderAmount = activity.orderAmountEdit.getText().toString();
		activity.productName = activity.productNameEdit.getText().toString();
		activity.redoFlag = activity.redoFlagEdit.getText().toString();
		activity.productCode = activity.productCodeEdit.getText().toString();
		activity.productNum = activity.productNumEdit.getText().toString();
		activity.productDesc = activity.productDescEdit.getText().toString();
		activity.extraReturnParam = activity.extraReturnParamEdit.getText().toString();
		// signType is not passed to the order here; it only goes into the XML.
		PayOrder order = new PayOrder();
		order.setMerchantCode(activity.merchantCode);
		order.setNotifyUrl(activity.notifyUrl);
		order.setInterfaceVersion(activity.interfaceVersion);
		order.setOrderNo(activity.orderNo);
		order.setOrderTime(activity.orderTime);
		order.setOrderAmount(activity.orderAmount);
		order.setProductName(activity.productName);
		order.setRedoFlag(activity.redoFlag);
		order.setProductCode(activity.productCode);
		order.setProductNum(activity.productNum);
		order.setProductDesc(activity.productDesc);
		order.setExtraReturnParam(activity.extraReturnParam);
		Map<String, String> params = order.toParamMap();
		// The string follows the iteration order of the map from toParamMap, so the signature
		// depends on that order, and empty values are left out entirely: entries a=1, b empty and
		// c=3 give a=1&c=3&.
		StringBuffer buffer = new StringBuffer();
		// 非空参数按 key=value& 拼接
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String value = entry.getValue();
			if (!TextUtils.isEmpty(value)) {
				buffer.append(entry.getKey() + "=" + value + "&");
			}
		}
		// With the example above, this yields a=1&c=3&key= followed by the merchant key, which is
		// then digested.
		String sign = buffer.toString() + "key=YOUR_MERCHANT_KEY";
		try {
			// The UTF-8 bytes are digested; every Java runtime must support UTF-8, so the catch is
			// not reached in practice.
			sign = DigestUtil.digest(sign.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Every field appears as an element even when empty, while the signature covered only the
		// non-empty ones; sign_type comes from the activity field because the order does not carry
		// it.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><welsalia><request><merchant_code>" + order.getMerchantCode()
				+ "</merchant_code><notify_url>" + order.getNotifyUrl() + "</notify_url><interface_version>" + order.getInterfaceVersion()
				+ "</interface_version><sign_type>" + activity.signType + "</sign_type><sign>" + sign + "</sign><trade><order_no>"
				+ order.getOrderNo() + "</order_no><order_time>" + order.getOrderTime() + "</order_time><order_amount>" + order.getOrderAmount()
				+ "</order_amount><product_name>" + order.getProductName() + "</product_name><redo_flag>" + order.getRedoFlag()
				+ "</redo_flag><product_code>" + order.getProductCode() + "</product_code><product_num>" + order.getProductNum()
				+ "</product_num><product_desc>" + order.getProductDesc() + "</product_desc><extra_return_param>" + order.getExtraReturnParam()
				+ "</extra_return_param></trade></request></welsalia>";
		Intent intent = new Intent(activity, WelsaliaChannelActivity.class);
		intent.putExtra("xml", xml);
		// Passes the result screen's class name as a string extra rather than as a class
		// reference.
		intent.putExtra("ActivityName", "com.welsalia.plugin.activity.TestMerchantPayResultActivity");
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_welsalia_test);
		merchantCodeEdit = (EditText) findViewById(R.id.testdinpay_et_merchant_code);
		notifyUrlEdit = (EditText) findViewById(R.id.testdinpay_et_notify_url);
		interfaceVersionEdit = (EditText) findViewById(R.id.testdinpay_et_interface_version);
		signTypeEdit = (EditText) findViewById(R.id.testdinpay_et1);
		orderNoEdit = (EditText) findViewById(R.id.testdinpay_et2);
		orderTimeEdit = (EditText) findViewById(R.id.testdinpay_et3);
		orderAmountEdit = (EditText) findViewById(R.id.testdinpay_et4);
		productNameEdit = (EditText) findViewById(R.id.testdinpay_et5);
		redoFlagEdit = (EditText) findViewById(R.id.testdinpay_et6);
		productCodeEdit = (EditText) findViewById(R.id.testdinpay_et7);
		productNumEdit = (EditText) findViewById(R.id.testdinpay_et8);
		productDescEdit = (EditText) findViewById(R.id.testdinpay_et9);
		extraReturnParamEdit = (EditText) findViewById(R.id.testdinpay_et10);
		payButton = (Button) findViewById(R.id.testdinpay_bt1);

		merchantCodeEdit.setText("YOUR_MERCHANT_CODE");
		notifyUrlEdit.setText("http://192.168.1.178:3080/return/return.jsp");
		interfaceVersionEdit.setText("V3.0");
		
		signTypeEdit.setText("");
		// Order numbers come from the current time in milliseconds, so two orders differ unless
		// they are created in the same millisecond.
		orderNoEdit.setText(String.valueOf(System.currentTimeMillis()));
		// Order time uses the device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String newTime = sdf.format(new Date());
		orderTimeEdit.setText(newTime);
		orderAmountEdit.setText("0.1");
		productNameEdit.setText("productname");
		redoFlagEdit.setText("1");
		productCodeEdit.setText("");
		productNumEdit.setText("");
		productDescEdit.setText("");
		
		extraReturnParamEdit.setText("");
		
		// 为按钮绑定监听器
		payButton.setOnClickListener(new PayButtonListener(TestActivity1.this));
		
	}
	
	@Override
	protected void onResume() {
		// Refreshed on each resume, for example after returning from the payment screen, so the
		// next submit does not reuse the previous order number.
		orderNoEdit.setText(String.valueOf(System.currentTimeMillis()));
		super.onResume();
	}

}
