/*
 * Builds and maintains a home screen made entirely of code-created Android views: a header row
 * plus seven stacked section containers inside the supplied scroll layout. Callers push data
 * through the public update methods. Each one stores the palette and hands a state key to
 * refreshSection, which rebuilds that section only when the key or the palette's dark/inverted
 * flags change, and keeps the scroll offset across the rebuild. Taps are forwarded to the
 * HomeCallbacks object. The banner pager drives a main-thread Handler loop every four seconds,
 * which release must stop when the screen is torn down.
 */
package watt.app.android.activities.home

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.pelrivio.R
import java.util.Locale
import kotlin.math.roundToInt

class HomeNativeView(
  private val context: Context,
  private val root: View,
  private val header: LinearLayout,
  private val refresh: SwipeRefreshLayout,
  private val scroll: NestedScrollView,
  private val sections: LinearLayout,
  private val actions: HomeCallbacks,
  private var palette: HomeTheme
) {
  /**
   * Screen density multiplier used by dp, dpExact and the corner radii to turn dp values into
   * pixels.
   */
  private val density = context.resources.displayMetrics.density
  /**
   * Fixed per-section containers that stay in the sections layout for the lifetime of this object;
   * only their children are swapped, and each container's tag holds the state key of its last
   * build.
   */
  private val accountSection = createSectionLayout()
  private val popularBotsSection = createSectionLayout()
  private val shortcutsSection = createSectionLayout()
  private val bannerSection = createSectionLayout()
  private val botSection = createSectionLayout()
  private val newsSection = createSectionLayout()
  private val calendarSection = createSectionLayout()
  /**
   * Kept even while no badge view exists, so rebuildHeader can reapply the count to the freshly
   * created badge.
   */
  private var unreadCount = 0
  /**
   * Point into the current account card so updateAccountCard can change balance and profit text in
   * place without a rebuild; null whenever the account section shows a login prompt or an empty
   * card.
   */
  private var balanceView: TextView? = null
  private var profitView: TextView? = null
  /**
   * Replaced each time the header is rebuilt; setUnreadCount writes to whichever badge is current.
   */
  private var badgeView: TextView? = null
  /**
   * Non-null only while a banner pager is on screen; advanceBanner and stopAutoScroll read it.
   */
  private var bannerPager: ViewPager2? = null
  /**
   * Stored so stopAutoScroll can unregister exactly the callback that createBannerPager
   * registered.
   */
  private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
  /**
   * Number of real banners, not the repeated adapter count; auto-advance stops when it is one or
   * less.
   */
  private var bannerCount = 0
  /**
   * Image URLs of the banners last built, used by updateBanners to decide between a full rebuild
   * and swapping the adapter's list.
   */
  private var currentBanners = emptyList<String>()
  /**
   * One dot per banner, in banner order, recolored by updateIndicatorColors when the page changes.
   */
  private val indicatorDots = mutableListOf<View>()
  /**
   * Main-looper handler, so the auto-scroll task always runs on the UI thread.
   */
  private val handler = Handler(Looper.getMainLooper())
  /**
   * A single Runnable instance is needed so removeCallbacks can cancel the exact task that was
   * posted.
   */
  private val autoScrollTask = Runnable { this.advanceBanner() }
  
  /**
   * Clipping is turned off so badges and shortcut labels that extend past their parents' bounds
   * stay visible.
   */
  init {
    header.clipChildren = false
    header.clipToPadding = false
    sections.clipChildren = false
    sections.clipToPadding = false
    // The order of these addView calls fixes the vertical order of the sections on screen.
    sections.addView(accountSection)
    sections.addView(popularBotsSection)
    sections.addView(shortcutsSection)
    sections.addView(bannerSection)
    sections.addView(botSection)
    sections.addView(newsSection)
    sections.addView(calendarSection)
    // The header is built once here; the sections stay empty until their update methods are first
    // called.
    rebuildHeader()
  }

  /**
   * Rebuilds only the header. Sections pick up the new palette at their next update call, and only
   * when isDark or isInverted differs, because those are the only palette fields in
   * refreshSection's key.
   */
  fun applyPalette(palette: HomeTheme) {
    this.palette = palette
    rebuildHeader()
  }

  /**
   * Writes the texts into the views held from the last createAccountCard. When the section shows a
   * login prompt or an empty card, both views are null and nothing changes.
   */
  fun updateAccountCard(card: HomeAccountCard, palette: HomeTheme) {
    this.palette = palette
    balanceView?.text = card.assetText
    profitView?.apply { text = card.profitText; setTextColor(HomeFormatter.getProfitTextColor(card.profitText, palette)) }
  }

  fun updateAccount(mode: HomeAccountMode, card: HomeAccountCard, palette: HomeTheme) {
    this.palette = palette
    // The asset and profit texts are blanked in the key so that balance ticks alone do not rebuild
    // the card; those texts are applied afterwards by updateAccountCard.
    val state = mode to card.copy(assetText = "", profitText = "")
    refreshSection(accountSection, state) {
      // Cleared before the factory runs; only createAccountCard sets them again, so the other two
      // layouts leave them null.
      balanceView = null
      profitView = null
      when {
        mode == HomeAccountMode.UNLOGIN -> createLoginPrompt()
        card.empty -> createAccountSection()
        else -> createAccountCard(card)
      }
    }
    // Runs after every call, whether or not the section was rebuilt, so the latest texts and
    // profit color always reach the card.
    updateAccountCard(card, palette)
  }

  /**
   * The loading flag is the whole state; when it is true the shortcut grid gains the OPEN entry.
   */
  fun updateShortcuts(loading: Boolean, palette: HomeTheme) {
    this.palette = palette
    refreshSection(shortcutsSection, loading) { createShortcutsLayout(loading) }
  }

  /**
   * When the image URL list is unchanged and a pager exists, only the adapter's list is replaced.
   * The pager, dots and auto-scroll keep running, and banner clicks read the new list's url at tap
   * time.
   */
  fun updateBanners(banners: List<HomeBanner>, palette: HomeTheme) {
    this.palette = palette
    val urls = banners.map { it.imageUrl }
    if (urls == currentBanners) {
      val pager = bannerPager
      if (pager != null) {
        (pager.adapter as? BannerAdapter)?.banners = banners.toList()
        return
      }
    }
    // Otherwise the section is rebuilt from scratch while the scroll position is preserved.
    runKeepingScroll {
      // This must run before bannerPager is cleared, because stopAutoScroll reads bannerPager to
      // unregister the page callback.
      stopAutoScroll()
      bannerSection.removeAllViews()
      currentBanners = urls
      bannerPager = null
      indicatorDots.clear()
      if (banners.isEmpty()) {
        bannerCount = 0
      } else {
        bannerSection.addView(createBannerPager(banners))
      }
    }
  }

  /**
   * Shows either bots or AI recommendations in one card, depending on aiMode, and replaces the
   * header arrow with a two-way toggle that switches between them.
   */
  fun updateBotSection(bots: List<HomeBot>, botsLoading: Boolean, 
                       palette: HomeTheme, recommendations: List<HomeAiRecommendation>, 
                       loadingFlag: Boolean, aiMode: Boolean) {
    this.palette = palette
    // Each mode has its own loading flag; only the one for the active mode is used.
    val loading = if (aiMode) loadingFlag else botsLoading
    
    val items = if (aiMode) recommendations.toList() else bots.toList()
    // Both list kinds go into the same key slot; aiMode in the triple keeps the two modes from
    // sharing a cached build.
    val state = Triple(items, loading, aiMode)
    
    refreshSection(botSection, state) {
      val view = when {
        loading -> createLoadingSection(context.getString(R.string.home_native_popular_title), 600, 8)
        items.isEmpty() -> createEmptyCard(
          context.getString(R.string.home_native_popular_title),
          context.getString(if (aiMode) R.string.home_native_ai_empty else R.string.home_native_popular_empty),
          600, 8, actions.onHotMore
        )
        aiMode -> createPopularAiSection(recommendations)
        else -> createPopularBotsSection(bots)
      }
      // Every branch returns a card layout whose first child is the section header from
      // createSectionHeader. The header's top padding is reduced to 8dp so that the taller toggle
      // fits.
      val card = view.getChildAt(0) as LinearLayout
      card.setPadding(card.paddingLeft, dp(8), card.paddingRight, card.paddingBottom)
      // Removes the header's trailing arrow icon, which createSectionHeader always adds last.
      card.removeViewAt(card.childCount - 1)
      // Checked is !aiMode, so the right (hot) label is selected outside AI mode. Tapping a label
      // passes its value negated: tapping the AI label when it is not selected calls
      // onHotMode(true).
      card.addView(
        createToggle(!aiMode, R.string.home_native_ai_filter, R.string.home_native_hot_filter) 
        { actions.onHotMode(!it) },
        LinearLayout.LayoutParams(-2, -2)
      )
      view
    }
  }

  /**
   * Fills the bot status bar section. Its state is the bot list only when loading is true and an
   * empty list otherwise, so both the false case and an empty list map to the same key.
   */
  fun updatePopularBots(loading: Boolean, bots: List<HomeBot>, palette: HomeTheme) {
    this.palette = palette
    val list = if (loading) bots.toList() else emptyList()
    refreshSection(popularBotsSection, list) {
      // Returning null makes refreshSection leave the section empty while still recording the key.
      if (loading && bots.isNotEmpty()) createBotSummary(bots) else null
    }
  }

  /**
   * The list is copied into the key so later changes to the caller's list cannot alter the stored
   * tag.
   */
  fun updateNews(items: List<HomeNews>, loading: Boolean, palette: HomeTheme) {
    this.palette = palette
    refreshSection(newsSection, items.toList() to loading) {
      when {
        loading -> createLoadingSection(context.getString(R.string.home_native_news_title), 600, 4)
        items.isEmpty() -> createEmptyCard(
          context.getString(R.string.home_native_news_title),
          context.getString(R.string.home_native_news_empty),
          600, 4, actions.onNewsMore
        )
        else -> createNewsSection(items)
      }
    }
  }

  /**
   * The key holds the list, the loading flag and the today/tomorrow choice, so switching days
   * rebuilds even when the lists are equal.
   */
  fun updateCalendar(items: List<HomeCalendar>, loading: Boolean, palette: HomeTheme, tomorrow: Boolean) {
    this.palette = palette
    refreshSection(calendarSection, Triple(items.toList(), loading, tomorrow)) {
      createCalendarSection(items, loading, tomorrow)
    }
  }

  /**
   * Stops the timer and detaches the adapter. Order matters for the same reason as in
   * updateBanners: unregistering needs bannerPager before it is cleared.
   */
  fun release() {
    stopAutoScroll()
    bannerPager?.adapter = null
    bannerPager = null
  }

  /**
   * Zero or any negative count hides the badge; a positive count shows the number as plain text
   * with no cap.
   */
  fun setUnreadCount(count: Int) {
    unreadCount = count
    val badge = badgeView ?: return
    if (count <= 0) {
      badge.visibility = View.GONE
    } else {
      badge.visibility = View.VISIBLE
      badge.text = count.toString()
    }
  }

  /**
   * Moves one page forward and reposts itself, giving a four-second loop. With three banners the
   * pager starts at item 600 of 1200, so 600 steps remain before the last item.
   */
  private fun advanceBanner() {
    val pager = bannerPager ?: return
    // The chain ends without reposting once the pager holds one banner or none.
    if (bannerCount <= 1) return
    pager.setCurrentItem(pager.currentItem + 1, true)
    handler.postDelayed(autoScrollTask, 4000L)
  }

  /**
   * Cancels any pending advance and drops the page callback. The banner dots are left as they are.
   */
  private fun stopAutoScroll() {
    handler.removeCallbacks(autoScrollTask)
    pageChangeCallback?.let { bannerPager?.unregisterOnPageChangeCallback(it) }
    pageChangeCallback = null
  }

  // Rebuilds a section only when its state or the palette flags changed since the last build.
  private fun refreshSection(section: LinearLayout, state: Any?, factory: () -> View?) {
    // Compared with equals against the section's tag, so list contents, not list identity, decide
    // whether to rebuild.
    val key = Triple(state, palette.isDark, palette.isInverted)
    if (section.tag == key) return
    runKeepingScroll {
      // The factory runs before the old views are removed, so side effects such as setting
      // balanceView happen before the swap.
      val view = factory()
      section.removeAllViews()
      if (view != null) section.addView(view)
      section.tag = key
    }
  }

  /**
   * Adding or removing section views can change content height and move the scroll. The offset is
   * saved first and restored in a posted call, which runs after the new views have been laid out.
   */
  private fun runKeepingScroll(block: () -> Unit) {
    val position = scroll.scrollY
    block()
    scroll.post { scroll.scrollTo(0, position) }
  }

  /**
   * Colors are applied first so the root, header and scroll backgrounds match the palette the new
   * header views are built with.
   */
  private fun rebuildHeader() {
    applyColors()
    header.removeAllViews()
    header.addView(createSearchBar(), 
      LinearLayout.LayoutParams(0, -2, 1f).apply { marginEnd = dp(12) })
    header.addView(createIconButton("icon_ai_talk", 34, actions.onAiTalk), 
      squareParams(34, 12))
    header.addView(createIconButton("icon_service", 24, actions.onService), 
      squareParams(24, 12))
    // Creating the notification button replaces badgeView, so setUnreadCount has to run afterwards
    // to show the stored count on the new badge.
    header.addView(createNotificationButton())
    setUnreadCount(unreadCount)
  }

  /**
   * Takes the remaining header width through the weight-1 params set in rebuildHeader; the whole
   * bar only forwards taps to onSearch.
   */
  private fun createSearchBar(): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      background = createRoundedDrawable(palette.backgroundColor, 15f)
      setOnClickListener { actions.onSearch() }
      
      addView(createIcon("icon_search_home_header", 18), LinearLayout.LayoutParams(dp(18), dp(18))
        .apply { marginStart = dp(8); topMargin = dp(6); bottomMargin = dp(6) })
      
      addView(createTextView(context.getString(R.string.home_native_search_hint), 14f, 
        palette.secondaryTextColor, 400, Gravity.START, 1), 
        LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(2); marginEnd = dp(8); topMargin = dp(6); bottomMargin = dp(6) })
    }
  }

  private fun createIconButton(iconName: String, sizeDp: Int, onClick: () -> Unit): ImageView {
    return createIcon(iconName, sizeDp).apply { setOnClickListener { onClick() } }
  }

  /**
   * Builds the bell icon with a count badge in its top-end corner. The badge starts hidden and is
   * shown later by setUnreadCount.
   */
  private fun createNotificationButton(): FrameLayout {
    val badge = createTextView("", 10f, Color.WHITE, 400, Gravity.CENTER, 1).apply {
      minWidth = dp(16)
      minHeight = dp(16)
      setPadding(dp(4), 0, dp(4), 0)
      background = createRoundedDrawable(palette.mutedColor, 8f)
      visibility = View.GONE
      layoutParams = FrameLayout.LayoutParams(-2, -2).apply { 
        gravity = Gravity.END or Gravity.TOP
        // Negative margins push the badge 6dp beyond the icon's top and end edges; clipping is
        // disabled on this frame and on the header so it stays visible.
        topMargin = -dp(6)
        marginEnd = -dp(6)
      }
    }
    badgeView = badge

    return FrameLayout(context).apply {
      clipChildren = false
      clipToPadding = false
      layoutParams = LinearLayout.LayoutParams(dp(24), dp(24))
      addView(createIcon("icon_notify", 24))
      addView(badge)
      setOnClickListener { actions.onMessages() }
    }
  }

  /**
   * Builds two rows of five slots. With loading false there are nine shortcuts, so the second row
   * holds four plus one blank slot. With loading true, OPEN is inserted fifth and both rows are
   * full.
   */
  private fun createShortcutsLayout(loading: Boolean): LinearLayout {
    val items = buildList<HomeShortcut> {
      add(HomeShortcut.BOT); add(HomeShortcut.STRATEGY)
      add(HomeShortcut.ALERT); add(HomeShortcut.GUARD)
      if (loading) add(HomeShortcut.OPEN)
      add(HomeShortcut.FXCOPY); add(HomeShortcut.DIAGNOSIS)
      add(HomeShortcut.ANALYSIS); add(HomeShortcut.NEWS)
      add(HomeShortcut.CALENDAR)
    }
    
    return LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      clipChildren = false
      clipToPadding = false
      setPadding(dp(20), 0, dp(20), dp(16))
      
      // The first five entries always go in the top row, so inserting OPEN shifts FXCOPY into the
      // second row.
      addView(createShortcutRow(items.take(5), 0))
      
      // The extra count pads the second row up to five slots, so its columns line up with the
      // first row.
      addView(
        createShortcutRow(items.drop(5), 5 - items.drop(5).size),
        LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(16) }
      )
    }
  }

  /**
   * Weight-1 spacers between slots spread the 48dp items evenly, for example four spacers for five
   * slots. Slots past the item count become blank 48dp views.
   */
  private fun createShortcutRow(items: List<HomeShortcut>, extraCount: Int): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      clipChildren = false
      clipToPadding = false
      val slots = items.size + extraCount
      for (index in 0 until slots) {
        if (index > 0) addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        if (index < items.size) {
          addView(createShortcutItem(items[index]))
        } else {
          addView(View(context), LinearLayout.LayoutParams(dp(48), dp(48)))
        }
      }
    }
  }

  /**
   * A 48dp rounded tile with a 32dp centered icon, and a 64dp label below it. The label is wider
   * than the tile and relies on clipping being off to extend to both sides.
   */
  private fun createShortcutItem(shortcut: HomeShortcut): FrameLayout {
    return FrameLayout(context).apply {
      clipChildren = false
      clipToPadding = false
      layoutParams = LinearLayout.LayoutParams(dp(48), -2)
      
      addView(FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(dp(48), dp(48))
        background = createRoundedStrokeDrawable(
          palette.dividerColor, 14f, palette.dividerColor, 1f
        )
        addView(createIcon(shortcutIconName(shortcut), 32),
          FrameLayout.LayoutParams(dp(32), dp(32), Gravity.CENTER))
        
        // Only BOT and ALERT get the small corner tag icon, stretched with FIT_XY to 28 by 14dp.
        if (shortcut == HomeShortcut.BOT || shortcut == HomeShortcut.ALERT) {
          addView(createIcon("icon_top_new", 14).apply {
            layoutParams = FrameLayout.LayoutParams(dp(28), dp(14), 
              Gravity.END or Gravity.TOP)
            scaleType = ImageView.ScaleType.FIT_XY
          })
        }
      })
      
      addView(createTextView(shortcutLabel(shortcut), 12f, palette.textColor,
        600, Gravity.CENTER, 1).apply {
        layoutParams = FrameLayout.LayoutParams(dp(64), -2).apply {
          gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
          // 56dp places the label 8dp below the 48dp tile.
          topMargin = dp(56)
        }
      })
      
      // Taps are ignored while actions.pageBusy() returns true.
      setOnClickListener {
        if (!actions.pageBusy()) actions.onShortcut(shortcut)
      }
    }
  }

  /**
   * These names are resolved by createIcon through HomeFormatter.getHnIconResId, with the
   * palette's dark flag, so one name can map to different drawables.
   */
  private fun shortcutIconName(shortcut: HomeShortcut): String {
    return when (shortcut) {
      HomeShortcut.BOT -> "home_icon_bot"
      HomeShortcut.STRATEGY -> "home_icon_strategy"
      HomeShortcut.ALERT -> "home_icon_alert"
      HomeShortcut.GUARD -> "home_icon_guard"
      HomeShortcut.OPEN -> "home_icon_open"
      HomeShortcut.FXCOPY -> "home_icon_fxcopy"
      HomeShortcut.DIAGNOSIS -> "home_icon_diagnosis"
      HomeShortcut.ANALYSIS -> "home_icon_analysis"
      HomeShortcut.NEWS -> "home_icon_news"
      HomeShortcut.CALENDAR -> "home_icon_calendar"
    }
  }

  private fun shortcutLabel(shortcut: HomeShortcut): String {
    return context.getString(
      when (shortcut) {
        HomeShortcut.BOT -> R.string.home_native_shortcut_bot
        HomeShortcut.STRATEGY -> R.string.home_native_shortcut_strategy
        HomeShortcut.ALERT -> R.string.home_native_shortcut_alert
        HomeShortcut.GUARD -> R.string.home_native_shortcut_guard
        HomeShortcut.OPEN -> R.string.home_native_shortcut_open
        HomeShortcut.FXCOPY -> R.string.home_native_shortcut_fxcopy
        HomeShortcut.DIAGNOSIS -> R.string.home_native_shortcut_diagnosis
        HomeShortcut.ANALYSIS -> R.string.home_native_shortcut_analysis
        HomeShortcut.NEWS -> R.string.home_native_shortcut_news
        HomeShortcut.CALENDAR -> R.string.home_native_shortcut_calendar
      }
    )
  }

  /**
   * Shown when the user is logged in but the account card is empty. The title row and the button
   * both call onLinkAccount.
   */
  private fun createAccountSection(): LinearLayout {
    return createCardLayout().apply {
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dp(12), 0, dp(8))
        setOnClickListener { actions.onLinkAccount() }
        
        addView(createTextView(context.getString(R.string.home_native_account_title), 14f, 
          palette.secondaryTextColor, 500, Gravity.START, 1), 
          LinearLayout.LayoutParams(0, -2, 1f))
        addView(createIcon("icon_arrow_next", 16))
      })
      
      addView(createDivider())
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dp(12), 0, dp(12))
        
        addView(createTextView(context.getString(R.string.home_native_account_context), 14f, 
          palette.secondaryTextColor, 400, Gravity.START, 2), 
          LinearLayout.LayoutParams(0, -2, 1f))
        
        addView(createButton(context.getString(R.string.home_native_account_button), 28, 4f, 
          14f, 600, 18, false, actions.onLinkAccount))
      })
    }
  }

  /**
   * Builds a two-segment switch: the left segment stands for false and the right for true, and the
   * segment whose value equals checked is highlighted. Tapping the selected segment does nothing.
   * Tapping the other one passes its value to onChange; the toggle does not redraw itself, so the
   * section must be rebuilt.
   */
  private fun createToggle(checked: Boolean, leftRes: Int, rightRes: Int, onChange: (Boolean) -> Unit): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      setPadding(dp(2), dp(2), dp(2), dp(2))
      background = createRoundedDrawable(palette.dividerColor, 14f)
      
      listOf(false to leftRes, true to rightRes).forEach { (value, labelRes) ->
        val selected = checked == value
        addView(createTextView(context.getString(labelRes), 14f, 
          if (selected) palette.textColor else palette.secondaryTextColor,
          if (selected) 600 else 400, Gravity.CENTER, 1).apply {
          setPadding(dp(12), dp(4), dp(12), dp(4))
          isSelected = selected
          background = if (selected) createRoundedDrawable(palette.cardColor, 12f) else null
          setOnClickListener { if (!selected) onChange(value) }
        })
      }
    }
  }

  /**
   * Creates the balance and profit views first and stores them, so later updateAccountCard calls
   * can change their texts without a rebuild.
   */
  private fun createAccountCard(account: HomeAccountCard): LinearLayout {
    val balance = createTextView(account.assetText, 24f, palette.textColor, 500, Gravity.START, 1)
    val profit = createTextView(account.profitText, 24f, 
      HomeFormatter.getProfitTextColor(account.profitText, palette), 500, Gravity.END, 1)
    balanceView = balance
    profitView = profit
    
    return createCardLayout().apply {
      // The whole card and the arrow both open trade, while taps on the account row go to
      // onLinkAccount instead.
      setOnClickListener { actions.onTrade() }
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dp(12), 0, dp(16))
        
        addView(createAccountRow(account), LinearLayout.LayoutParams(-2, -2))
        addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
        addView(createIcon("icon_arrow_next", 16).apply {
          setOnClickListener { actions.onTrade() }
        })
      })
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(createTextView(context.getString(R.string.home_native_account_asset), 12f,
          palette.secondaryTextColor, 400, Gravity.START, 1),
          LinearLayout.LayoutParams(0, -2, 1f))
        addView(createTextView(context.getString(R.string.home_native_account_profit), 12f,
          palette.secondaryTextColor, 400, Gravity.END, 1),
          LinearLayout.LayoutParams(0, -2, 1f))
      })
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dp(6), 0, dp(14))
        addView(balance)
        // The profit view takes the remaining width with END gravity, so it sits on the right
        // however long the balance text is.
        addView(profit, LinearLayout.LayoutParams(0, -2, 1f))
      })
    }
  }

  /**
   * Shows the account index and id separated by a 1 by 10dp bar, followed by the account switch
   * icon.
   */
  private fun createAccountRow(account: HomeAccountCard): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      setOnClickListener { actions.onLinkAccount() }
      
      addView(createTextView("#" + account.mtIndex, 14f, palette.secondaryTextColor, 
        500, Gravity.START, 1))
      
      addView(View(context).apply {
        setBackgroundColor(palette.secondaryTextColor)
        layoutParams = LinearLayout.LayoutParams(dp(1), dp(10)).apply {
          marginStart = dp(4); marginEnd = dp(4)
        }
      })
      
      addView(createTextView(account.mtId, 14f, palette.secondaryTextColor, 
        500, Gravity.START, 1))
      
      addView(createIcon("icon_switch_account", 20).apply { 
        layoutParams = LinearLayout.LayoutParams(dp(20), dp(20))
          .apply { marginStart = dp(2) }
      })
    }
  }

  /**
   * Shown only in UNLOGIN mode; the full-width button calls onLogin.
   */
  private fun createLoginPrompt(): LinearLayout {
    return createCardLayout().apply {
      setPadding(dp(14), dp(16), dp(14), dp(16))
      
      addView(createTextView(context.getString(R.string.home_native_login_title), 16f,
        palette.textColor, 400, Gravity.START, 1))
      
      addView(createTextView(context.getString(R.string.home_native_login_content), 12f,
        palette.textColor, 400, Gravity.START, 4), 
        LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8); bottomMargin = dp(20) })
      
      addView(createButton(context.getString(R.string.home_native_login_button), 44, 6f, 
        16f, 700, 0, true, actions.onLogin))
    }
  }

  /**
   * Creates the looping banner pager with its indicator dots and starts auto-advance when there is
   * more than one banner. It also sets bannerCount, bannerPager and pageChangeCallback, which the
   * timer and stopAutoScroll depend on.
   */
  private fun createBannerPager(banners: List<HomeBanner>): FrameLayout {
    // Height follows the pager width (screen width minus 16dp margins on each side) at a 722 to
    // 160 ratio. Example: 1080px at density 3 gives (1080 - 96) * 160 / 722 = 218px.
    val bannerHeightPx = ((context.resources.displayMetrics.widthPixels - dp(32)) * 160f / 722f).toInt()
    bannerCount = banners.size
    
    val pager = ViewPager2(context).apply {
      layoutParams = FrameLayout.LayoutParams(-1, bannerHeightPx)
      adapter = BannerAdapter(banners)
      offscreenPageLimit = 1
      // Swiping is disabled for a single banner, which also matches the adapter not repeating it.
      isUserInputEnabled = banners.size > 1
      
      // Clips the pages to a 12dp rounded rectangle sized to the pager's current bounds.
      outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
          outline.setRoundRect(0, 0, view.width, view.height, density * 12f)
        }
      }
      clipToOutline = true
      
      // Start in the middle of the repeated item range so the pager can scroll both ways.
      if (banners.size > 1) {
        // Posted so it runs after the adapter is attached. With three banners the start item is
        // 600, and 600 % 3 = 0 shows the first banner.
        post { setCurrentItem(banners.size * 200, false) }
      }
      
      // Maps the repeated adapter position back to a banner index for the dots, for example
      // position 601 with three banners highlights dot 1.
      pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          updateIndicatorColors(position % banners.size)
        }
      }
      registerOnPageChangeCallback(pageChangeCallback!!)
    }
    bannerPager = pager

    val indicators = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER
      layoutParams = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM).apply { bottomMargin = dp(8) }
      
      banners.forEachIndexed { index, _ ->
        val dot = View(context).apply {
          // The first dot starts white to match the initial page; the rest use the hint color
          // until the first page change.
          background = createRoundedDrawable(
            if (index == 0) Color.WHITE else palette.hintTextColor, 2.5f
          )
          layoutParams = LinearLayout.LayoutParams(dp(5), dp(5))
            .apply { if (index > 0) marginStart = dp(8) }
        }
        indicatorDots.add(dot)
        addView(dot)
      }
    }
    
    // Only the first advance is posted here; advanceBanner reposts the following ones.
    if (banners.size > 1) {
      handler.postDelayed(autoScrollTask, 4000L)
    }
    
    return FrameLayout(context).apply {
      layoutParams = LinearLayout.LayoutParams(-1, bannerHeightPx).apply {
        marginStart = dp(16); marginEnd = dp(16); bottomMargin = dp(16)
      }
      addView(pager)
      addView(indicators)
    }
  }

  /**
   * A HomeNativeAiCard is built with the current palette on every call, and at most two
   * recommendations are rendered as rows with dividers between them.
   */
  private fun createPopularAiSection(recommendations: List<HomeAiRecommendation>): LinearLayout {
    val ai = HomeNativeAiCard(context, palette, actions)
    return createCardLayout().apply {
      addView(createSectionHeader(context.getString(R.string.home_native_popular_title), 
        600, 12, 4, actions.onHotMore))
      recommendations.take(2).forEachIndexed { index, rec ->
        if (index > 0) addView(createDivider())
        addView(ai.createItemView(rec))
      }
      // The view-more button appears only when items were left out, that is with three or more
      // recommendations.
      if (recommendations.size > 2) addView(createViewMoreButton(actions.onHotMore))
    }
  }

  /**
   * Same layout as the AI variant: up to two bot cards with dividers, and a view-more link when
   * there are more than two.
   */
  private fun createPopularBotsSection(bots: List<HomeBot>): LinearLayout {
    return createCardLayout().apply {
      addView(createSectionHeader(context.getString(R.string.home_native_popular_title),
        600, 12, 4, actions.onHotMore))
      bots.take(2).forEachIndexed { index, bot ->
        if (index > 0) addView(createDivider())
        addView(createBotCard(bot))
      }
      if (bots.size > 2) addView(createViewMoreButton(actions.onHotMore))
    }
  }

  /**
   * Stacks status and account rows beside the copy button, then the revenue label and amount, then
   * a three-column stats row.
   */
  private fun createBotCard(bot: HomeBot): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(0, dp(8), 0, dp(16))
      setOnClickListener { actions.onBot(bot) }
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.BOTTOM
        addView(LinearLayout(context).apply {
          orientation = LinearLayout.VERTICAL
          layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
          addView(createBotStatusRow(bot))
          addView(createAccountTypeRow(bot))
        })
        addView(createCopyButton(bot))
      })
      
      addView(createSpacer(14))
      addView(createTextView(context.getString(R.string.home_native_revenue), 12f,
        palette.secondaryTextColor, 400, Gravity.START, 1))
      addView(createSpacer(4))
      // Color and sign come from displayProfit through HomeFormatter, in the currency and language
      // code it reports.
      addView(createTextView(
        HomeFormatter.formatAmountWithCurrency(bot.displayProfit, bot.currency, HomeFormatter.getLanguageCode()),
        20f, HomeFormatter.getAmountColor(bot.displayProfit, palette),
        600, Gravity.START, 1
      ))
      addView(createSpacer(14))
      // Martingale bots show base lot and max level; other bots show grid count, lot and price
      // range.
      addView(if (bot.martingale) createBotStatsGrid(bot) else createGridBotStats(bot))
    }
  }

  /**
   * Picks the direction label and its color. Martingale: direction 2 is short, anything else is
   * long. Grid: type 0 is neutral in a fixed gray, 1 is long, and 2 or any other value is short;
   * for example gridType 5 shows short in the down color.
   */
  private fun createBotStatusRow(bot: HomeBot): LinearLayout {
    // For grid bots this is true for every type except 0 and 1.
    val isRed = if (bot.martingale) bot.direction == 2 
                else bot.gridType == 2 || (bot.gridType != 0 && bot.gridType != 1)
    
    val color = when {
      // Checked first so a neutral grid bot never takes the up or down color.
      !bot.martingale && bot.gridType == 0 -> HomeTheme.toArgb(0xFF505364)
      isRed -> palette.downBarColor
      else -> palette.upBarColor
    }
    
    val strategy = when {
      bot.martingale && bot.direction == 2 -> context.getString(R.string.home_native_short)
      bot.martingale -> context.getString(R.string.home_native_long)
      bot.gridType == 0 -> context.getString(R.string.home_native_neutral)
      bot.gridType == 1 -> context.getString(R.string.home_native_long)
      else -> context.getString(R.string.home_native_short)
    }
    
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      
      addView(createTextView(bot.symbol, 16f, palette.textColor, 600, Gravity.START, 1))
      
      addView(createBadge(
        if (bot.martingale) context.getString(R.string.home_native_martingale) 
        else context.getString(R.string.home_native_grid),
        palette.backgroundColor, palette.scrimColor, 4f, 12f, 500, 7, 2, 0, 0f
      ).apply { layoutParams = LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(8) } })
      
      addView(createBadge(strategy, palette.backgroundColor, color, 4f, 12f, 600, 7, 2, 0, 0f)
        .apply { layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
          marginStart = dp(6); marginEnd = dp(8)
        }})
    }
  }

  private fun createAccountTypeRow(bot: HomeBot): LinearLayout {
    // Only a group equal to demo after trimming and lowercasing counts as demo, so a null or any
    // other group shows the Real badge.
    val isDemo = bot.group?.trim()?.lowercase(Locale.US) == "demo"
    val color = if (isDemo) palette.borderColor else palette.tealColor
    // Keeps only the RGB bits, so HomeTheme.withAlpha gets the bare color for the 12 percent fill
    // and the 75 percent stroke.
    val rgb = color and 0xFFFFFF
    
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      layoutParams = LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(6) }
      
      addView(createTextView("NO." + bot.id, 12f, palette.secondaryTextColor,
        600, Gravity.START, 1))
      
      addView(createBadge(if (isDemo) "Demo" else "Real", color,
        HomeTheme.withAlpha(rgb, 0.12f),
        4f, 10f, 600, 6, 1, HomeTheme.withAlpha(rgb, 0.75f), 0.8f)
        .apply { layoutParams = LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(6) }})
    }
  }

  private fun createGridBotStats(bot: HomeBot): LinearLayout {
    // Volume is divided by 100 before formatting, so 150 is shown with two decimals as 1.50. Price
    // bounds use the bot's own digit count.
    return createStatRow(
      context.getString(R.string.home_native_grid_count_lot), 
      bot.gridCount.toString() + " / " + HomeFormatter.formatDecimal(bot.volume / 100.0, 2),
      context.getString(R.string.home_native_price_range),
      HomeFormatter.formatDecimal(bot.lowerPrice, bot.digits) + " - " + 
      HomeFormatter.formatDecimal(bot.upperPrice, bot.digits),
      context.getString(R.string.home_native_runtime),
      formatRuntime(bot.createTime)
    )
  }

  /**
   * Base volume is scaled by 100 the same way as grid volume.
   */
  private fun createBotStatsGrid(bot: HomeBot): LinearLayout {
    return createStatRow(
      context.getString(R.string.home_native_base_lot),
      HomeFormatter.formatDecimal(bot.baseVolume / 100.0, 2),
      context.getString(R.string.home_native_max_level),
      bot.maxLevel.toString(),
      context.getString(R.string.home_native_runtime),
      formatRuntime(bot.createTime)
    )
  }

  /**
   * Weights 2:3:2 give the center column three sevenths of the width, with the outer columns
   * aligned to their own edges.
   */
  private fun createStatRow(left: String, leftVal: String, center: String, 
                            centerVal: String, right: String, rightVal: String): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      addView(createStatColumn(left, leftVal, Gravity.START),
        LinearLayout.LayoutParams(0, -2, 2f))
      addView(createStatColumn(center, centerVal, Gravity.CENTER_HORIZONTAL),
        LinearLayout.LayoutParams(0, -2, 3f))
      addView(createStatColumn(right, rightVal, Gravity.END),
        LinearLayout.LayoutParams(0, -2, 2f))
    }
  }

  /**
   * Inside apply, gravity refers to the parameter and not the layout property, which is why
   * setGravity is called explicitly.
   */
  private fun createStatColumn(top: String, bottom: String, gravity: Int): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setGravity(gravity)
      
      addView(createTextView(top, 12f, palette.secondaryTextColor, 400, gravity, 2))
      addView(createSpacer(4))
      addView(createTextView(bottom, 12f, palette.textColor, 400, gravity, 2))
    }
  }

  /**
   * An outlined button in the loss color with a transparent fill; taps copy the given bot.
   */
  private fun createCopyButton(bot: HomeBot): TextView {
    return createTextView(context.getString(R.string.home_native_copy), 12f, palette.lossColor,
      400, Gravity.CENTER, 1).apply {
      minWidth = dp(64)
      minHeight = dp(28)
      background = createRoundedStrokeDrawable(Color.TRANSPARENT, 4f, palette.lossColor, 1f)
      setOnClickListener { actions.onCopyBot(bot) }
    }
  }

  /**
   * Summarizes bot health in one pill-shaped bar that opens onStateBar.
   */
  private fun createBotSummary(bots: List<HomeBot>): LinearLayout {
    val errorCount = bots.count { it.stateError }
    val totalCount = bots.size
    // True as soon as one bot has stateError, so partial and total failures share the loss colors.
    val allError = errorCount > 0
    
    // No errors gives the total profit across all bots; all in error gives the total count;
    // otherwise the error and healthy counts. Example: three bots with one error pass 1 and 2.
    val text = when {
      errorCount == 0 -> {
        val totalProfit = bots.sumOf { it.stateProfit }
        // Only zero and positive totals get an explicit plus; negative totals are passed to
        // formatDecimal with nothing prefixed.
        val sign = if (totalProfit >= 0.0) "+" else ""
        context.getString(R.string.home_native_bot_all_common, totalCount.toString(), 
                          sign + "$" + HomeFormatter.formatDecimal(totalProfit, 2))
      }
      errorCount == totalCount -> context.getString(R.string.home_native_bot_all_error, totalCount.toString())
      else -> context.getString(R.string.home_native_bot_part_error, errorCount.toString(),
                                (totalCount - errorCount).toString())
    }
    
    val color = if (allError) palette.lossColor else palette.orangeColor
    val background = if (allError) palette.lossBackgroundColor else palette.overlayColor
    
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      setPadding(dp(16), 0, dp(16), 0)
      this.background = createRoundedDrawable(background, 22f)
      
      layoutParams = LinearLayout.LayoutParams(-1, dp(44)).apply {
        marginStart = dp(16)
        marginEnd = dp(16)
        bottomMargin = dp(16)
      }
      
      setOnClickListener { actions.onStateBar() }
      
      addView(View(context).apply {
        this.background = createRoundedDrawable(color, 4f)
        layoutParams = LinearLayout.LayoutParams(dp(8), dp(8))
      })
      
      addView(createTextView(text, 14f, color, 500, Gravity.START, 1).apply {
        layoutParams = LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dp(8) }
      })
      
      addView(ImageView(context).apply {
        setImageResource(R.drawable.hn_chevron_right)
        imageTintList = ColorStateList.valueOf(color)
        layoutParams = LinearLayout.LayoutParams(dp(22), dp(22))
      })
    }
  }

  /**
   * Shows at most four news items, with the view-more link only when more than four exist.
   */
  private fun createNewsSection(items: List<HomeNews>): LinearLayout {
    return createCardLayout().apply {
      addView(createSectionHeader(context.getString(R.string.home_native_news_title), 
        600, 12, 4, actions.onNewsMore))
      
      items.take(4).forEachIndexed { index, news ->
        addView(createNewsItem(news, index))
      }
      
      if (items.size > 4) addView(createViewMoreButton(actions.onNewsMore))
    }
  }

  private fun createNewsItem(news: HomeNews, index: Int): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setOnClickListener { actions.onNews(news) }
      
      addView(View(context).apply {
        // Each item draws its own top divider, transparent for the first, so dividers appear only
        // between items.
        setBackgroundColor(if (index == 0) Color.TRANSPARENT else palette.backgroundColor)
        layoutParams = LinearLayout.LayoutParams(-1, dividerHeight())
      })
      
      addView(createSpacer(12))
      
      addView(createTextView(news.title, 14f, palette.textColor, 600, 
        Gravity.START, 2))
      
      addView(createSpacer(8))
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        
        addView(LinearLayout(context).apply {
          orientation = LinearLayout.HORIZONTAL
          gravity = Gravity.CENTER_VERTICAL
          setPadding(dp(4), dp(1), dp(4), dp(1))
          background = createRoundedStrokeDrawable(Color.TRANSPARENT, 3f, palette.secondaryTextColor, 0.5f)
          
          addView(createIcon("icon_tick", 10))
          
          addView(createTextView(news.source, 10f, palette.secondaryTextColor, 400,
            Gravity.START, 1).apply {
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(4) }
          })
        })
        
        addView(createTextView(news.timeText, 11f, palette.secondaryTextColor, 600,
          Gravity.START, 1).apply {
          layoutParams = LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(6) }
        })
      })
      
      addView(createSpacer(12))
    }
  }

  /**
   * Renders the calendar card with a today/tomorrow toggle in its header, then a loading text, an
   * empty message, or every item with dividers between them.
   */
  private fun createCalendarSection(items: List<HomeCalendar>, loading: Boolean, 
                                     tomorrow: Boolean): LinearLayout {
    return createCardLayout().apply {
      val header = createSectionHeader(context.getString(R.string.home_native_calendar_title), 
        500, 8, 4, actions.onCalendarMore)
      // Swaps the header's trailing arrow for the toggle. The header keeps its onCalendarMore tap.
      header.removeViewAt(header.childCount - 1)
      // Left is today (false) and right is tomorrow (true); onCalendarDay receives the tapped
      // value directly.
      header.addView(
        createToggle(tomorrow, R.string.home_native_calendar_today, 
                    R.string.home_native_calendar_tomorrow, actions.onCalendarDay),
        LinearLayout.LayoutParams(-2, -2)
      )
      addView(header)
      
      // Loading takes priority, so an empty list while loading shows the loading text.
      if (loading || items.isEmpty()) {
        addView(createDivider())
        addView(createTextView(
          if (loading) "Loading..." else context.getString(R.string.home_native_calendar_empty),
          if (loading) 12f else 14f,
          if (loading) palette.profitColor else palette.secondaryTextColor,
          400,
          if (loading) Gravity.CENTER else Gravity.START,
          2
        ).apply {
          layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = dp(if (loading) 48 else 12)
            bottomMargin = dp(if (loading) 48 else 12)
          }
        })
        
        // Only the empty state makes the whole card open the full calendar.
        if (!loading) setOnClickListener { actions.onCalendarMore() }
      } else {
        // Unlike news and bots, the calendar list is not capped and has no view-more link.
        items.forEachIndexed { index, item ->
          if (index > 0) addView(createDivider())
          addView(createCalendarRow(item))
        }
      }
    }
  }

  /**
   * An importance of 3 or more turns the title to the loss color. Board rows are centered
   * vertically and omit the actual/forecast/previous row.
   */
  private fun createCalendarRow(item: HomeCalendar): LinearLayout {
    val titleColor = if (item.important >= 3) palette.lossColor else palette.textColor
    
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = if (item.board) Gravity.CENTER_VERTICAL else Gravity.TOP
      setPadding(0, dp(12), 0, dp(12))
      setOnClickListener { actions.onCalendar(item) }
      
      addView(createCalendarEventInfo(item))
      addView(createSpacer(12).apply { layoutParams = LinearLayout.LayoutParams(dp(12), 1) })
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
        
        addView(createTextView(item.title, 14f, titleColor, 600, Gravity.START, 2))
        
        if (!item.board) {
          addView(createSpacer(10))
          addView(createCalendarDataRow(item))
        }
      })
      
      createImpactIcon(item)?.let { icon ->
        addView(icon.apply { 
          layoutParams = LinearLayout.LayoutParams(dp(20), dp(20)).apply { marginStart = dp(8) }
        })
      }
    }
  }

  /**
   * Builds the left column: time and currency on top, stars and the flag below. The flag is added
   * only when HomeFormatter finds a resource id for the country code.
   */
  private fun createCalendarEventInfo(item: HomeCalendar): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        
        addView(createTextView(item.timeText, 13f, palette.textColor, 500,
          Gravity.START, 1))
        
        addView(createTextView(item.currency, 13f, palette.textColor, 500,
          Gravity.START, 1).apply {
          layoutParams = LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(8) }
        })
      })
      
      addView(Space(context), LinearLayout.LayoutParams(-1, dp(10)))
      
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        
        addView(createStarRating(item.important))
        addView(Space(context), LinearLayout.LayoutParams(0, 1, 1f))
        
        val flagResId = HomeFormatter.getIconResId(context, item.countryCode)
        if (flagResId != 0) {
          addView(ImageView(context).apply {
            setImageResource(flagResId)
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = LinearLayout.LayoutParams(dp(20), dp(14))
          })
        }
        
        // A fixed 3dp spacer after the flag.
        addView(View(context), LinearLayout.LayoutParams(dp(3), 1))
      })
    }
  }

  /**
   * Always three stars; the first importance stars are tinted. Importance 2 gives two colored and
   * one muted star, anything above 3 tints all three, and zero or less tints none.
   */
  private fun createStarRating(importance: Int): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      
      for (i in 0 until 3) {
        addView(ImageView(context).apply {
          setImageResource(R.drawable.hn_star)
          imageTintList = ColorStateList.valueOf(
            if (i < importance) palette.lossColor else palette.overlayColor
          )
          layoutParams = LinearLayout.LayoutParams(dp(12), dp(12))
        })
      }
    }
  }

  /**
   * Board items show only a speech icon and only when speech is set. Other items need a non-empty
   * effect: positive shows a bull, any other value a bear. The inverted palette swaps the red and
   * green variants.
   */
  private fun createImpactIcon(item: HomeCalendar): ImageView? {
    if (item.board) {
      return if (item.speech) createIcon("calendar_speaking", 20) else null
    }
    val effect = item.effect?.takeIf { it.isNotEmpty() } ?: return null
    
    return createIcon(
      if (effect == "positive") {
        if (palette.isInverted) "icon_red_bull" else "icon_green_bull"
      } else {
        if (palette.isInverted) "icon_green_bear" else "icon_red_bear"
      },
      20
    )
  }

  /**
   * Only the actual value is colored, compared against the forecast; forecast and previous use the
   * plain text color.
   */
  private fun createCalendarDataRow(item: HomeCalendar): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      
      addView(createCalendarValueRow(context.getString(R.string.home_native_calendar_actual), 
                                     item.actual, item.forecast, true))
      addView(createCalendarValueRow(context.getString(R.string.home_native_calendar_forecast), 
                                     item.forecast, null, false))
      addView(createCalendarValueRow(context.getString(R.string.home_native_calendar_previous), 
                                     item.previous, null, false))
    }
  }

  /**
   * The value is tinted up or down only when colorful is set, the value is non-empty and a
   * comparison exists; equal numbers keep the text color.
   */
  private fun createCalendarValueRow(label: String, value: String?, comparison: String?, 
                                      colorful: Boolean): LinearLayout {
    var color = palette.textColor
    if (colorful && !value.isNullOrEmpty() && comparison != null) {
      // parseNumber strips everything except digits, dots and minus signs, so 2.5% becomes 2.5.
      // Text that still does not parse, such as 1.2.3, counts as 0.0.
      val current = value.parseNumber()
      val previous = comparison.parseNumber()
      color = when {
        current > previous -> palette.upBarColor
        current < previous -> palette.downBarColor
        else -> palette.textColor
      }
    }
    
    // Missing values show a double dash in the default color, overriding any comparison color.
    val text = if (value.isNullOrEmpty()) "--" else value
    if (value.isNullOrEmpty()) color = palette.textColor
    
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
      
      addView(createTextView(label + ":", 12f, palette.textColor, 400,
        Gravity.START, 1), LinearLayout.LayoutParams(0, -2, 2f))
      
      addView(createTextView(text, 12f, color, 400, Gravity.START, 1),
        LinearLayout.LayoutParams(0, -2, 3f))
      
      addView(View(context), LinearLayout.LayoutParams(dp(4), 1))
    }
  }

  /**
   * A 40dp full-width tap target; the 14dp bottom padding lifts the centered label.
   */
  private fun createViewMoreButton(onClick: () -> Unit): FrameLayout {
    return FrameLayout(context).apply {
      layoutParams = LinearLayout.LayoutParams(-1, dp(40))
      setPadding(0, 0, 0, dp(14))
      setOnClickListener { onClick() }
      
      addView(
        createTextView(context.getString(R.string.home_native_look_more), 14f, 
          palette.secondaryTextColor, 400, Gravity.CENTER, 1),
        FrameLayout.LayoutParams(-1, -1)
      )
    }
  }

  /**
   * Both the card and its header run onClick, and the message sits under a divider.
   */
  private fun createEmptyCard(title: String, message: String, headerWeight: Int,
                               contentTopMargin: Int, onClick: () -> Unit): LinearLayout {
    return createCardLayout().apply {
      setOnClickListener { onClick() }
      addView(createSectionHeader(title, headerWeight, 12, contentTopMargin, onClick))
      addView(createDivider())
      addView(createTextView(message, 14f, palette.secondaryTextColor, 400,
        Gravity.START, 2).apply { layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
        topMargin = dp(12); bottomMargin = dp(12) } })
    }
  }

  /**
   * Same frame as createEmptyCard, but with no click handler anywhere.
   */
  private fun createLoadingSection(title: String, headerWeight: Int, contentTopMargin: Int): LinearLayout {
    return createCardLayout().apply {
      addView(createSectionHeader(title, headerWeight, 12, contentTopMargin, null))
      addView(createDivider())
      addView(createTextView("Loading...", 12f, palette.profitColor, 400,
        Gravity.CENTER, 1).apply { layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
        topMargin = dp(48); bottomMargin = dp(48) } })
    }
  }

  /**
   * A positive stroke width selects the outlined drawable; otherwise the stroke color is ignored.
   */
  private fun createBadge(text: String, textColor: Int, backgroundColor: Int,
                          cornerRadius: Float, textSize: Float, fontWeight: Int,
                          horizontalPadding: Int, verticalPadding: Int,
                          strokeColor: Int, strokeWidth: Float): TextView {
    return createTextView(text, textSize, textColor, fontWeight, Gravity.CENTER, 1).apply {
      setPadding(dp(horizontalPadding), dp(verticalPadding), dp(horizontalPadding), dp(verticalPadding))
      background = if (strokeWidth > 0) {
        createRoundedStrokeDrawable(backgroundColor, cornerRadius, strokeColor, strokeWidth)
      } else {
        createRoundedDrawable(backgroundColor, cornerRadius)
      }
    }
  }

  /**
   * The topMargin and bottomMargin arguments become vertical padding in dp, and weight is a font
   * weight. The arrow icon is always the last child, which the bot and calendar sections rely on
   * when replacing it.
   */
  private fun createSectionHeader(title: String, weight: Int, topMargin: Int,
                                   bottomMargin: Int, onClick: (() -> Unit)?): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      setPadding(0, dp(topMargin), 0, dp(bottomMargin))
      onClick?.let { click -> setOnClickListener { click() } }
      
      addView(createTextView(title, 14f, palette.secondaryTextColor, weight, Gravity.START, 1),
        LinearLayout.LayoutParams(0, -2, 1f))
      addView(createIcon("icon_arrow_next", 16))
    }
  }

  /**
   * The common card frame: 14dp side padding, 12dp corners in the card color, and 16dp side and
   * bottom margins.
   */
  private fun createCardLayout(): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      setPadding(dp(14), 0, dp(14), 0)
      background = createRoundedDrawable(palette.cardColor, 12f)
      layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
        marginStart = dp(16); marginEnd = dp(16); bottomMargin = dp(16)
      }
    }
  }

  /**
   * Full-width vertical holder used as a section container, with clipping off like the parent
   * sections layout.
   */
  private fun createSectionLayout(): LinearLayout {
    return LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL
      clipChildren = false
      clipToPadding = false
      layoutParams = LinearLayout.LayoutParams(-1, -2)
    }
  }

  /**
   * A full-width rule in the page background color, at least one pixel tall.
   */
  private fun createDivider(): View {
    return View(context).apply {
      setBackgroundColor(palette.backgroundColor)
      layoutParams = LinearLayout.LayoutParams(-1, dividerHeight())
    }
  }

  /**
   * When no resource is found the ImageView stays empty but still takes its dp size.
   */
  private fun createIcon(iconName: String, sizeDp: Int): ImageView {
    return ImageView(context).apply {
      val resId = HomeFormatter.getHnIconResId(context, iconName, palette.isDark)
      if (resId != 0) setImageResource(resId)
      scaleType = ImageView.ScaleType.FIT_CENTER
      layoutParams = LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp))
    }
  }

  /**
   * Text size is in sp, text is cut with an ellipsis after maxLines, and font padding is removed
   * so the given margins set the spacing.
   */
  private fun createTextView(text: String, textSize: Float, color: Int,
                              weight: Int, gravity: Int, maxLines: Int): TextView {
    return TextView(context).apply {
      this.text = text
      setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
      setTextColor(color)
      typeface = HomeFormatter.createTypeface(weight)
      this.gravity = gravity
      this.maxLines = maxLines
      ellipsize = TextUtils.TruncateAt.END
      includeFontPadding = false
    }
  }

  /**
   * Converts the corner radius from dp to pixels without rounding.
   */
  private fun createRoundedDrawable(color: Int, cornerRadiusDp: Float) = GradientDrawable().apply {
    setColor(color)
    cornerRadius = cornerRadiusDp * density
  }

  /**
   * The stroke width is rounded through dpExact, so even a 0.5dp stroke is at least one pixel.
   */
  private fun createRoundedStrokeDrawable(fillColor: Int, cornerRadiusDp: Float,
                                           strokeColor: Int, strokeWidthDp: Float) = GradientDrawable().apply {
    setColor(fillColor)
    cornerRadius = cornerRadiusDp * density
    setStroke(dpExact(strokeWidthDp), strokeColor)
  }

  /**
   * A filled button in the loss color with white text; matchParent picks full width or wrap
   * content, and the height is fixed at heightDp.
   */
  private fun createButton(text: String, heightDp: Int, cornerRadiusDp: Float, 
                           textSizeSp: Float, weight: Int, horizontalPadding: Int, 
                           matchParent: Boolean, onClick: () -> Unit): TextView {
    return createTextView(text, textSizeSp, Color.WHITE, weight, Gravity.CENTER, 1).apply {
      background = createRoundedDrawable(palette.lossColor, cornerRadiusDp)
      setPadding(dp(horizontalPadding), 0, dp(horizontalPadding), 0)
      minHeight = dp(heightDp)
      gravity = Gravity.CENTER
      layoutParams = LinearLayout.LayoutParams(
        if (matchParent) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
        dp(heightDp)
      )
      setOnClickListener { onClick() }
    }
  }

  /**
   * Turns a creation time in epoch seconds into a days/hours/minutes text. Example: 90061 seconds
   * ago gives 1 day, 1 hour, 1 minute.
   */
  private fun formatRuntime(createTimeSeconds: Long): String {
    var diff = System.currentTimeMillis() / 1000L - createTimeSeconds
    // Creation times in the future are clamped to zero and then shown as one minute.
    if (diff < 0L) diff = 0L
    
    val days = diff / 86400L
    val hours = diff % 86400L / 3600L
    val minutes = diff % 3600L / 60L
    
    // Under one minute of runtime shows as 1 minute rather than 0. At exactly one hour, minutes
    // stay 0 and the hours-minutes format is used.
    val m = if (days == 0L && hours == 0L && minutes == 0L) 1L else minutes
    
    return when {
      days == 0L && hours == 0L -> context.getString(R.string.home_native_duration_m, m.toString())
      days == 0L -> context.getString(R.string.home_native_duration_hm, hours.toString(), m.toString())
      else -> context.getString(R.string.home_native_duration_dhm, days.toString(), hours.toString(), m.toString())
    }
  }

  /**
   * Rounds half up: 16dp at density 2.625 is 42px, and 5dp is 13px.
   */
  private fun dp(value: Int): Int = (value * density + 0.5f).toInt()
  
  /**
   * Rounds to the nearest pixel with a floor of one, so thin lines never disappear: 0.5dp is 2px
   * at density 3 and 1px at density 0.75.
   */
  private fun dpExact(value: Float): Int = (value * density).roundToInt().coerceAtLeast(1)
  
  private fun dividerHeight(): Int = dpExact(0.5f)

  /**
   * Square icon params of the given dp size, with an end margin for the header spacing.
   */
  private fun squareParams(sizeDp: Int, marginEndDp: Int): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)).apply { marginEnd = dp(marginEndDp) }
  }

  /**
   * Recolors the existing dot drawables in place; indices beyond the dot list match nothing.
   */
  private fun updateIndicatorColors(selectedIndex: Int) {
    indicatorDots.forEachIndexed { index, dot ->
      (dot.background as? GradientDrawable)?.setColor(
        if (index == selectedIndex) Color.WHITE else palette.hintTextColor
      )
    }
  }

  /**
   * A minus sign in the middle, as in 1-2, is kept and makes the parse fail, which gives 0.0.
   */
  private fun String.parseNumber(): Double {
    return this.replace(Regex("[^0-9.\\-]"), "").toDoubleOrNull() ?: 0.0
  }

  private fun createSpacer(heightDp: Int): View = View(context).apply {
    layoutParams = LinearLayout.LayoutParams(-1, dp(heightDp))
  }

  /**
   * Applies the palette to the host views passed into the constructor.
   */
  private fun applyColors() {
    root.setBackgroundColor(palette.backgroundColor)
    header.setBackgroundColor(palette.surfaceColor)
    scroll.setBackgroundColor(palette.backgroundColor)
    // The spinner color is fixed and does not follow the palette; only its background does.
    refresh.setColorSchemeColors(HomeTheme.toArgb(0xFF2196F3))
    refresh.setProgressBackgroundColorSchemeColor(palette.textColor)
  }

  /**
   * Inner class so binding can use the outer palette and actions. Its banners list can be replaced
   * by updateBanners without recreating the adapter.
   */
  private inner class BannerAdapter(var banners: List<HomeBanner>) :
    RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
      val imageView = ImageView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(-1, -1)
        scaleType = ImageView.ScaleType.FIT_XY
      }
      return BannerViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
      // Maps the repeated position onto a real banner, for example position 7 with three banners
      // binds banner 1.
      holder.bind(banners[position % banners.size])
    }

    // Repeats the items so the pager can loop; a single banner is not repeated.
    override fun getItemCount(): Int = if (banners.size <= 1) banners.size else banners.size * 400

    inner class BannerViewHolder(private val image: ImageView) : RecyclerView.ViewHolder(image) {
      fun bind(banner: HomeBanner) {
        image.scaleType = ImageView.ScaleType.FIT_XY
        // Glide center-crops the image and shows the panel color until loading finishes.
        Glide.with(image).load(banner.imageUrl).centerCrop().placeholder(ColorDrawable(palette.panelColor)).into(image)
        image.setOnClickListener {
          // The position is read at tap time rather than bind time, and unattached holders report
          // NO_POSITION and are ignored. The link comes from the adapter's current list, so a list
          // swapped in by updateBanners takes effect.
          val position = adapterPosition
          if (position != RecyclerView.NO_POSITION) {
            actions.onBanner(banners[position % banners.size].url)
          }
        }
      }
    }
  }
}
