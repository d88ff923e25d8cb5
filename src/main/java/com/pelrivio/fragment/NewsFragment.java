/*
 * Hosts a two-page swipe view with a newsletter page and a calendar page. Both are created once in
 * onCreate and handed to a FragmentPagerAdapter on the child fragment manager. Tapping either tab
 * label or swiping changes the page, and the page listener repaints the labels so only the
 * selected one is highlighted. A NewsLoader is created on each resume and stopped on each stop.
 */
package com.pelrivio.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseFragment;
import com.pelrivio.forexproduct.fragment.CalendarFragment;
import com.pelrivio.forexproduct.fragment.NewsletterFragment;
import com.pelrivio.forexproduct.news.NewsLoader;
import com.pelrivio.util.DensityUtil;
import com.pelrivio.view.UnderlinePageIndicator;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment {

  /**
   * Page fragments in display order: index 0 is the newsletter and index 1 the calendar. These
   * match the indexes used by the tab click handlers and the page listener.
   */
  ArrayList<Fragment> fragments;
  NewsLoader newsService;

  private class PageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int posotion, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currItem) {
      // Resets both labels to white before highlighting the selected one. A position other than 0
      // or 1 leaves both white.
      loadIfReady();
      switch (currItem) {
        case 0:
          selectTab(tab24HText);
          break;
        case 1:
          selectTab(calendarTabText);
          break;
        default:
      }
    }
  }

  public class NewsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The same list the outer fragment built, so getCount is its size, 2 here.
     */
    ArrayList<Fragment> fragments;

    public NewsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }
  }

  private NewsletterFragment newsletterFragment;
  private CalendarFragment calendarFragment;
  private ViewPager viewPager;
  private TextView tab24HText;
  private TextView calendarTabText;
  private UnderlinePageIndicator pageIndicator;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    newsletterFragment = new NewsletterFragment();
    calendarFragment = new CalendarFragment();

    // Built here so the list exists before onCreateView passes it to the adapter.
    fragments = new ArrayList<Fragment>();
    fragments.add(newsletterFragment);
    fragments.add(calendarFragment);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_news_root, container, false);
    bindViews(contentView);
    return contentView;
  }

  @Override
  public void onResume() {
    super.onResume();
    newsService = new NewsLoader();
  }

  private void bindViews(View view) {
    tab24HText = (TextView) view.findViewById(R.id.tv_24H);

    calendarTabText = (TextView) view.findViewById(R.id.tv_calendar);

    viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    pageIndicator = (UnderlinePageIndicator) view.findViewById(R.id.indicator);
    viewPager.setAdapter(
        new NewsPagerAdapter(getChildFragmentManager(), fragments));
    // With only two pages, a limit of 2 keeps both loaded rather than recreating one on a swipe.
    viewPager.setOffscreenPageLimit(2);
    // Called before the listener is attached, so it does not recolor the tabs; the starting label
    // colors come from the layout.
    viewPager.setCurrentItem(0);
    viewPager.addOnPageChangeListener(new PageChangeListener());

    float onePageWidth = DensityUtil.getScreenWidth(getActivity());

    // Offset and length are each one sixth of the screen width, for example 180 px each on a 1080
    // px screen.
    pageIndicator.setOffset(onePageWidth / 6);
    pageIndicator.setLength(onePageWidth / 6);
    pageIndicator.setViewPager(viewPager);

    tab24HText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When the page actually changes, onPageSelected does the recoloring.
        viewPager.setCurrentItem(0);
      }
    });
    calendarTabText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        viewPager.setCurrentItem(1);
      }
    });

  }

  private void selectTab(TextView view) {
    view.setTextColor(getColorById(R.color.blue_text));
  }

  private void loadIfReady() {
    calendarTabText.setTextColor(getColorById(R.color.white));
    tab24HText.setTextColor(getColorById(R.color.white));
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stops the loader created in the matching onResume.
    newsService.stop();

  }

}
