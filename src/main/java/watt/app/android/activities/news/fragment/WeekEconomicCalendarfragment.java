/*
 * Shows a pull-to-refresh, sectioned list of economic calendar entries for the
 * NewsServiceAdapter.TimeType given at construction. onViewCreated turns off load-more, sets an
 * initial view state, starts a request through CalendarUtils.loadEconomicCalendar and builds a
 * PinnedSectionAdapter. Results pass through updateList, which refills the flat list and the
 * TreeMap of sections that the adapter reads, and then the refresh layout's view state is set.
 * Each row fills two parallel layouts and shows one of them, depending on whether the entry counts
 * as a speech. Pull-to-refresh and any LoginEvent from the EventBus repeat the same request, and
 * tapping a row opens its details screen.
 */
package watt.app.android.activities.news.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrivio.R;

import observer.ResultObserver;

import app.market.cache.CalendarUtils;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.autotrade.LoginEvent;

import org.apache.commons.lang3.StringUtils;

import watt.framework.ui.view.pinedlistview.PinnedSectionAdapter;

import watt.framework.ui.adapter.ItemViewHolder;

import org.greenrobot.eventbus.Subscribe;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.news.activity.CalendarDetailsActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.databinding.FragmentWeekEconomicCalendarBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.utils.CountryFlags;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtRatingBar;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;
import watt.app.android.webapi.news.service.NewsServiceAdapter;
import watt.framework.ui.view.pinedlistview.PinnedHeaderListView;

/**
 * The time range comes only from the constructor, so a fragment instance always loads that one
 * range.
 */
@SuppressLint( "ValidFragment" ) public class WeekEconomicCalendarfragment extends MyBaseFragment {

	/**
	 * Holds views only between onCreateView and onDestroyView, which sets it back to null.
	 */
	private FragmentWeekEconomicCalendarBinding binding;

	/**
	 * Flat copy of the last received result, cleared and refilled on every updateList call.
	 */
	private List                            calendars       = new ArrayList();
	/**
	 * Sections for the adapter; the TreeMap keeps keys sorted, so sections appear in the key order
	 * that groupCalendarByDate produces.
	 */
	private TreeMap                         calendarsByDate = new TreeMap();
	private NewsServiceAdapter.TimeType     timeType;
	private PinnedSectionAdapter            adapter;

	/**
	 * timeType picks the range to request, and TODAY also enables the alternate divider in
	 * bindCalendar.
	 */
	public WeekEconomicCalendarfragment( NewsServiceAdapter.TimeType timeType ) {

		this.timeType = timeType;
	}


	private void setupAdapter() {

		adapter = new PinnedSectionAdapter( hostActivity, R.layout.item_fragment_econmic_calendar ) {

			// Every row item is cast to WtEconomicCalendar, so the section map must hold only that
			// type.
			@Override protected void convert( ItemViewHolder holder, Object data, int position, int subposition ) {

				bindCalendar( holder, ( WtEconomicCalendar ) data, position, subposition );
			}

			protected void bindCalendar( ItemViewHolder holder, WtEconomicCalendar calendar, int posi, int subPosi ) {

				// Type 2 with a data tag containing "speach" counts as a speech and uses the
				// broadcast layout instead of the data layout.
				boolean speech = calendar.getType() == 2 && calendar.getDataTag().contains( "speach" );
				// Only TODAY entries flagged by isShowLine swap the normal divider for the second
				// one; every other row shows the normal divider.
				if ( timeType == NewsServiceAdapter.TimeType.TODAY && calendar.isShowLine() ) {
					holder.getView( R.id.ifec_v_split ).setVisibility( View.GONE );
					holder.getView( R.id.ifec_v_split1 ).setVisibility( View.VISIBLE );
				} else {
					holder.getView( R.id.ifec_v_split ).setVisibility( View.VISIBLE );
					holder.getView( R.id.ifec_v_split1 ).setVisibility( View.GONE );
				}
				if ( speech ) {
					holder.getView( R.id.ifec_cl_broadcast ).setVisibility( View.VISIBLE );
					holder.getView( R.id.ifec_cl ).setVisibility( View.GONE );
					if ( !calendar.getDataTag().contains( "speach" ) ) {
						holder.getView( R.id.item_iv_speak ).setVisibility( View.GONE );
					}
				} else {
					holder.getView( R.id.ifec_cl_broadcast ).setVisibility( View.GONE );
					holder.getView( R.id.ifec_cl ).setVisibility( View.VISIBLE );
				}
				String          currency        = calendar.getCurrency();
				// The period label derived from eventRef is appended straight after the title.
				String          eventName       = calendar.getTitle() + AppUtils.getPeriodLabel( calendar.getEventRef(), hostActivity );
				int             importance      = calendar.getImportant();
				String          actualStr       = calendar.getActual();
				String          expectStr       = calendar.getForecast();
				String          previousStr     = calendar.getPrevious();
				long            time            = calendar.getTimestamp();
				holder.setText( R.id.ifec_tv_date, DateTimeUtil.formatTime( time ) );
				holder.setText( R.id.ifec_tv_currency, currency );
				WtRatingBar star = ( WtRatingBar ) holder.getView( R.id.ifec_rb_star );
				star.setStar( importance );
				if ( StringUtils.isNotBlank( calendar.getCountryCode() ) ) {
					holder.getView( R.id.ifec_iv_country ).setVisibility( View.VISIBLE );
					holder.setImageResource( R.id.ifec_iv_country, CountryFlags.getFlagResId( calendar.getCountryCode() ) );
				} else {
					holder.getView( R.id.ifec_iv_country ).setVisibility( View.GONE );
				}
				holder.setText( R.id.ifec_tv_title, eventName );
				// Values use "." in the feed; each dot is replaced with the locale separator, so
				// with "," the value "1.5" shows as "1,5". Blank values show the placeholder
				// string.
				if ( StringUtils.isNotBlank( actualStr ) ) {
					holder.setText( R.id.ifec_tv_actual, actualStr.replace( ".", DecimalFormatHelper.getDecimalSeparator() ) );
				} else {
					holder.setText( R.id.ifec_tv_actual, getString( R.string.string_global_placeholder ) );
				}
				if ( StringUtils.isNotBlank( expectStr ) ) {
					holder.setText( R.id.ifec_tv_expect, expectStr.replace( ".", DecimalFormatHelper.getDecimalSeparator() ) );
				} else {
					holder.setText( R.id.ifec_tv_expect, getString( R.string.string_global_placeholder ) );
				}
				if ( StringUtils.isNotBlank( previousStr ) ) {
					holder.setText( R.id.ifec_tv_previous, previousStr.replace( ".", DecimalFormatHelper.getDecimalSeparator() ) );
				} else {
					holder.setText( R.id.ifec_tv_previous, getString( R.string.string_global_placeholder ) );
				}
				TextView actual = ( TextView ) holder.getView( R.id.ifec_tv_actual );
				// The actual value is coloured only when both actual and forecast exist. For
				// example, actual "2.1%" and forecast "1.8%" parse to 2.1 and 1.8, giving 0.3 > 0
				// and the raise colour.
				if ( StringUtils.isNotBlank( expectStr ) && StringUtils.isNotBlank( actualStr ) ) {
					// parseNumber yields 0 for text it cannot read, so actual "n/a" against
					// forecast "1.2" gives -1.2 and the down colour.
					if ( ( parseNumber( actualStr ) - parseNumber( expectStr ) ) > 0 ) {
						actual.setTextColor( ThemeUtils.getColorByResource( R.color.global_raise ) );
					} else if ( ( parseNumber( actualStr ) - parseNumber( expectStr ) ) < 0 ) {
						actual.setTextColor( ThemeUtils.getColorByResource( R.color.global_down ) );
					} else {
						actual.setTextColor( ThemeUtils.getColorByResource( R.color.global_text_2 ) );
					}
				} else {
					actual.setTextColor( ThemeUtils.getColorByResource( R.color.global_text_2 ) );
				}

				// Effect icon drawable, chosen by effect and the rise colour mode
				final int effectId;
				// Null or blank effects become "", because a switch on a null String throws
				// NullPointerException; "" falls to default.
				switch ( StringUtils.isBlank( calendar.getEffect() ) ? "" : calendar.getEffect() ) {
					case "positive":
						// The raise colour mode picks which of the two drawables is used for each
						// effect.
						if ( AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed ) {
							effectId = 2131165739;
						} else {
							effectId = 2131165740;
						}
						break;
					case "negative":
						if ( AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed ) {
							effectId = 2131165737;
						} else {
							effectId = 2131165738;
						}
						break;
					default:
						effectId = -1;
				}

				if ( effectId != -1 ) {
					holder.setImageResource( R.id.ifec_iv_bear, effectId );
					holder.getView( R.id.ifec_iv_bear ).setVisibility( View.VISIBLE );
				} else {
					// INVISIBLE rather than GONE keeps the icon's space, so the row layout does
					// not shift.
					holder.getView( R.id.ifec_iv_bear ).setVisibility( View.INVISIBLE );
				}

				// The broadcast layout is filled with the same time, currency, stars and flag,
				// even when the data layout is the visible one.
				holder.setText( R.id.ifec_tv_date1, DateTimeUtil.formatTime( time ) );
				holder.setText( R.id.ifec_tv_currency1, currency );
				WtRatingBar star1 = ( WtRatingBar ) holder.getView( R.id.ifec_rb_star1 );
				star1.setStar( importance );
				if ( StringUtils.isNotBlank( calendar.getCountryCode() ) ) {
					holder.getView( R.id.ifec_iv_country1 ).setVisibility( View.VISIBLE );
					holder.setImageResource( R.id.ifec_iv_country1, CountryFlags.getFlagResId( calendar.getCountryCode() ) );
				} else {
					holder.getView( R.id.ifec_iv_country1 ).setVisibility( View.GONE );
				}

				holder.setText( R.id.ifec_tv_title1, eventName );

				// Importance of 3 or more turns both titles orange; lower values use the normal
				// text colour.
				if ( importance >= 3 ) {
					holder.setTextColor( R.id.ifec_tv_title, ThemeUtils.getColorByResource( R.color.global_orange ) );
					holder.setTextColor( R.id.ifec_tv_title1, ThemeUtils.getColorByResource( R.color.global_orange ) );
				} else {
					holder.setTextColor( R.id.ifec_tv_title, ThemeUtils.getColorByResource( R.color.global_text_1 ) );
					holder.setTextColor( R.id.ifec_tv_title1, ThemeUtils.getColorByResource( R.color.global_text_1 ) );
				}
			}
		};

		// Uses whatever calendarsByDate holds at this point; updateList later replaces the
		// sections and notifies the adapter.
		adapter.setSections( calendarsByDate );
		binding.fwecLvListview.setAdapter( adapter );
	}

	private void loadData() {

		requestCalendar( timeType );
	}

	private void setupListeners() {

		// Pull-to-refresh reruns the same request; load-more is already turned off by
		// disableLoadMore.
		binding.refreshLayout.setRefreshListener( new PullRefreshListener() {
			@Override public void onLoadMore() {

			}

			@Override public void onRefresh() {

				requestCalendar( timeType );
			}
		} );

		binding.fwecLvListview.setOnItemClickListener( new PinnedHeaderListView.PinnedItemClickListener() {
			@Override public void onItemClick( AdapterView adapterView, View view, int sectionIdx, int rowIdx, long id ) {

				// The item is looked up by section and row index, not by flat list position.
				WtEconomicCalendar calendar = ( WtEconomicCalendar ) adapter.getSectionItem( sectionIdx, rowIdx );
				// The details screen receives only the event id.
				launch( CalendarDetailsActivity.newIntent( hostActivity, calendar.getEventId() ) );
				AppsFlyerEventLogger.logEvent( AnalyticsUtils.clickTrendsCalendarOne );
			}

			@Override public void onSectionClick( AdapterView adapterView, View view, int sectionIdx, long id ) {

			}
		} );

	}


	private void disableLoadMore() {

		binding.refreshLayout.setCanLoadMore( false );
	}

	private void requestCalendar( NewsServiceAdapter.TimeType timeType ) {

		CalendarUtils.loadEconomicCalendar( timeType, new ResultObserver<List<WtEconomicCalendar>>() {
			public void onDataReceived( List<WtEconomicCalendar> calendars ) {

				// The refresh indicator is stopped first, and then the list and view state are
				// updated.
				finishRefreshing();
				updateList( calendars );
				// An empty result sets state 2, and any other result sets state 0.
				if ( calendars.isEmpty() ) {
					binding.refreshLayout.setViewState( 2 );
				} else {
					binding.refreshLayout.setViewState( 0 );
				}

			}

			@Override public void onFailure( String message ) {

				finishRefreshing();
				// On failure the previous list stays in place and only the view state changes to
				// 3.
				binding.refreshLayout.setViewState( 3 );
			}

			@Override public void onSubscribe( Disposable labelsDisposable ) {

				// Subscriptions are added to the base fragment's disposables collection.
				disposables.add( labelsDisposable );
			}

			// Results go through the same path as onDataReceived.
			@Override public void handleResult( List<WtEconomicCalendar> payload ) {

				onDataReceived( payload );
			}

			@Override public void onComplete() {

			}
		} );
	}

	private void updateList( List<WtEconomicCalendar> calendars ) {

		// Both collections are cleared first, so a null or empty result leaves no sections.
		this.calendars.clear();
		this.calendarsByDate.clear();
		if ( calendars != null && !calendars.isEmpty() ) {
			this.calendars.addAll( calendars );
		}
		// Sections are rebuilt from the flat copy, and then the adapter gets the map and is told
		// to redraw.
		calendarsByDate.putAll( CalendarUtils.groupCalendarByDate( this.calendars ) );
		adapter.setSections( calendarsByDate );
		adapter.notifyDataSetChanged();

	}


	private void finishRefreshing() {

		binding.refreshLayout.finishRefresh();
	}

	/**
	 * Parses a value after dropping letters, percent signs and commas; 0 if it cannot be parsed.
	 */
	public float parseNumber( String value ) {

		try {
			// Removes letters, "%" and ","; for example "-0.3K" becomes -0.3 and "1,234" becomes
			// 1234.
			return Float.valueOf( value.replaceAll( "[a-zA-Z%,]*", "" ) );
		} catch ( Exception e ) {
			e.printStackTrace();
			return 0.0F;
		}
	}


	@Override public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {

		// attachToRoot is false because the fragment manager adds the returned view.
		binding = FragmentWeekEconomicCalendarBinding.inflate( inflater, container, false );
		return binding.getRoot();
	}

	@Override public void onDestroyView() {

		super.onDestroyView();
		binding = null;
	}

	/**
	 * Returning true turns on EventBus for this fragment, which is how onNewsFilter receives
	 * LoginEvent.
	 */
	@Override protected boolean isEventBusEnabled() {

		return true;
	}

	@Subscribe public void onNewsFilter( LoginEvent dataEvent ) {
		Log.e( simpleName, "onNewsFilter: 收到了广播---" + dataEvent.toString() );
		// Any LoginEvent reloads the list for the same timeType.
		requestCalendar( timeType );
	}

	@Override public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {

		super.onViewCreated( view, savedInstanceState );

		// Load-more is disabled and view state 1 is set before any request starts.
		disableLoadMore();
		binding.refreshLayout.setViewState( 1 );
		// updateList uses adapter, which setupAdapter assigns on the next line.
		loadData();
		setupAdapter();

		setupListeners();
	}

}
