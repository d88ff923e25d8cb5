/*
 * Parcelable wrapper around one deposit order record held in result. writeToParcel writes
 * BaseParcelableBean's part first and then result, and the Parcel constructor reads them back in
 * the same order. DataEntity stores USD and RMB amounts, the exchange rate, the order number, a
 * callback URL and the order time, all as strings.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ForexDepositBean extends BaseParcelableBean {

	public static final Creator<ForexDepositBean> CREATOR = new Creator<ForexDepositBean>() {
		@Override
		public ForexDepositBean createFromParcel(Parcel source) {
			return new ForexDepositBean(source);
		}

		@Override
		public ForexDepositBean[] newArray(int size) {
			return new ForexDepositBean[size];
		}
	};
	/**
	 * May be null. Writing a null nested Parcelable through writeParcelable is handled by the
	 * platform and reads back as null.
	 */
	private DataEntity result;

	public DataEntity getResult() {
		return result;
	}

	public void setResult(DataEntity result) {
		this.result = result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parent data first, matching the super(in) call that the Parcel constructor makes before
		// it reads result.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.result, flags);
	}

	public ForexDepositBean() {
	}

	protected ForexDepositBean(Parcel in) {
		super(in);
		// The class loader lets readParcelable locate DataEntity.CREATOR.
		this.result = in.readParcelable(DataEntity.class.getClassLoader());
	}

	/**
	 * Amounts and the rate are kept as strings, so any arithmetic on them needs explicit parsing
	 * by the caller.
	 */
	public static class DataEntity implements Parcelable {

		private String usd_amount;
		private String rmb_amount;
		private String usd_rate;
		private String order_no;
		private String call_back_url;
		private String order_time;

		public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
			@Override
			public DataEntity createFromParcel(Parcel source) {
				return new DataEntity(source);
			}

			@Override
			public DataEntity[] newArray(int size) {
				return new DataEntity[size];
			}
		};

		public String getUsd_amount() {
			return usd_amount;
		}

		public void setUsd_amount(String usd_amount) {
			this.usd_amount = usd_amount;
		}

		public String getRmb_amount() {
			return rmb_amount;
		}

		public void setRmb_amount(String rmb_amount) {
			this.rmb_amount = rmb_amount;
		}

		public String getUsd_rate() {
			return usd_rate;
		}

		public void setUsd_rate(String usd_rate) {
			this.usd_rate = usd_rate;
		}

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getCall_back_url() {
			return call_back_url;
		}

		public void setCall_back_url(String call_back_url) {
			this.call_back_url = call_back_url;
		}

		public String getOrder_time() {
			return order_time;
		}

		public void setOrder_time(String order_time) {
			this.order_time = order_time;
		}

		public DataEntity() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Six strings in declaration order. The constructor below reads them in the same sequence,
		 * so adding a field means adding it at the same position in both methods.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.usd_amount);
			dest.writeString(this.rmb_amount);
			dest.writeString(this.usd_rate);
			dest.writeString(this.order_no);
			dest.writeString(this.call_back_url);
			dest.writeString(this.order_time);
		}

		/**
		 * Must match writeToParcel field for field. For example, reading order_no before usd_rate
		 * would put the rate string into order_no.
		 */
		protected DataEntity(Parcel in) {
			this.usd_amount = in.readString();
			this.rmb_amount = in.readString();
			this.usd_rate = in.readString();
			this.order_no = in.readString();
			this.call_back_url = in.readString();
			this.order_time = in.readString();
		}
	}
}
