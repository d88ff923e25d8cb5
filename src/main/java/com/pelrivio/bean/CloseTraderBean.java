/*
 * Carries one closed-trade record as a Parcelable so it can be passed between components.
 * writeToParcel first lets BaseParcelableBean write its own part and then writes result as a
 * nested Parcelable. The Parcel constructor reads in that same order, and the nested Result class
 * flattens its nine fields in a fixed sequence.
 */
package com.pelrivio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CloseTraderBean extends BaseParcelableBean {
	/**
	 * Used by the platform to rebuild the bean from a parcel; it delegates to the protected Parcel
	 * constructor.
	 */
	public static final Creator<CloseTraderBean> CREATOR = new Creator<CloseTraderBean>() {
		@Override
		public CloseTraderBean createFromParcel(Parcel in) {
			return new CloseTraderBean(in);
		}

		@Override
		public CloseTraderBean[] newArray(int size) {
			return new CloseTraderBean[size];
		}
	};
	public Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's data has to come first because the Parcel constructor calls super(in)
		// before reading result.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.result, flags);
	}

	public CloseTraderBean() {
	}

	protected CloseTraderBean(Parcel in) {
		super(in);
		// The class loader for Result is needed so that readParcelable can find the nested
		// CREATOR.
		this.result = in.readParcelable(Result.class.getClassLoader());
	}

	public static class Result implements Parcelable {
		public static final Creator<Result> CREATOR = new Creator<Result>() {
			@Override
			public Result createFromParcel(Parcel in) {
				return new Result(in);
			}

			@Override
			public Result[] newArray(int size) {
				return new Result[size];
			}
		};
		/**
		 * Prices and profit are kept as strings, while volume is a double and close_time is a
		 * long.
		 */
		private String action;
		private String close_price;
		private long close_time;
		private String open_price;
		private String profit;
		private String symbol_en;
		private String symbol_cn;
		private String ticket;
		private double volume;

		public double getVolume() {
			return volume;
		}

		public void setVolume(double volume) {
			this.volume = volume;
		}

		public long getClose_time() {
			return close_time;
		}

		public void setClose_time(long close_time) {
			this.close_time = close_time;
		}

		public String getTicket() {
			return ticket;
		}

		public void setTicket(String ticket) {
			this.ticket = ticket;
		}

		public String getSymbol_en() {
			return symbol_en;
		}

		public void setSymbol_en(String symbol) {
			this.symbol_en = symbol;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public String getSymbol_cn() {
			return symbol_cn;
		}

		public void setSymbol_cn(String symbol) {
			this.symbol_cn = symbol;
		}

		public String getOpen_price() {
			return open_price;
		}

		public void setOpen_price(String open_price) {
			this.open_price = open_price;
		}

		public String getProfit() {
			return profit;
		}

		public void setProfit(String profit) {
			this.profit = profit;
		}

		public String getClose_price() {
			return close_price;
		}

		public void setClose_price(String close_price) {
			this.close_price = close_price;
		}

		public Result() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Seven strings are written, then the double and then the long. This order differs from
		 * the field declaration order, and the Parcel constructor below must follow it exactly.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.ticket);
			dest.writeString(this.symbol_en);
			dest.writeString(this.action);
			dest.writeString(this.symbol_cn);
			dest.writeString(this.open_price);
			dest.writeString(this.profit);
			dest.writeString(this.close_price);
			dest.writeDouble(this.volume);
			dest.writeLong(this.close_time);
		}

		/**
		 * Reads mirror the write order one for one. Swapping two readString calls, for example
		 * ticket and symbol_en, would silently exchange their values, and reading the long before
		 * the double would misalign both numbers.
		 */
		protected Result(Parcel in) {
			this.ticket = in.readString();
			this.symbol_en = in.readString();
			this.action = in.readString();
			this.symbol_cn = in.readString();
			this.open_price = in.readString();
			this.profit = in.readString();
			this.close_price = in.readString();
			this.volume = in.readDouble();
			this.close_time = in.readLong();
		}
	}
}
