/*
 * Round-trips a Deposit through an Android Parcel under Robolectric and checks that its code and
 * the nested result's order number and dispatch URL survive writeParcelable and readParcelable.
 */
package com.pelrivio.bean.forex;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DepositTest {

    @Test
    public void parcelKeepsTheOrderDetails() {
        Deposit deposit = new Deposit();
        deposit.code = "success";
        deposit.setResult(new Deposit.Result());
        deposit.getResult().setOrder_no("201708887974665");
        deposit.getResult().setDispatch_url("http://127.0.0.1/pay");
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(deposit, 0);
        // The read position must go back to 0 after writing, or the read would start past the
        // written data.
        parcel.setDataPosition(0);
        Deposit back = parcel.readParcelable(Deposit.class.getClassLoader());
        // The parcel is recycled before the asserts, since the returned object no longer depends
        // on it.
        parcel.recycle();
        assertEquals("success", back.code);
        assertEquals("201708887974665", back.getResult().getOrder_no());
        assertEquals("http://127.0.0.1/pay", back.getResult().getDispatch_url());
    }
}
