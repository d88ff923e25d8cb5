/*
 * Builds a favorites panel in code: a horizontally scrollable row of category filter tabs sits
 * above a RecyclerView of trading symbols, and each row has a favorite toggle. loadData zips the
 * symbol map with the logged-in user's favorite codes on an IO thread. On the main thread it
 * stores both and calls refreshList, which filters, sorts and passes the list to ProductAdapter.
 * toggleFavorite and bindItem share the favorites and pendingFavorites sets to decide whether a
 * row shows a spinner or an icon. Every subscription goes into the caller's CompositeDisposable,
 * so the caller owns disposal.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.session.UserLoginHelper
import app.theme.StrategyStyleHelper
import app.theme.ThemePalette
import com.pelrivio.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.comparisons.compareValues
import kotlin.math.roundToInt
import watt.app.android.AppEnvironment
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.bean.WtSymbol
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategySymbol
import watt.app.android.utils.FlutterBridge
/** 我收藏的商品列表面板：分類篩選 Tab 與商品列表。 */
class StrategyFavoritesPanel(
    val context: Context,
    palette: ThemePalette,
    private val repository: StrategyRepository,
    private val disposables: CompositeDisposable,
    private val showToast: (String) -> Unit,
    private val onRequireLogin: () -> Unit,
) {

    /**
     * Changed only through applyPalette; views created later, including new rows in
     * onCreateViewHolder and bindItem, read this property and so pick up the latest palette.
     */
    var palette: ThemePalette = palette
        private set

    /** 分類篩選選項 ID 對應字串資源 */
    private data class CategoryOption(val code: String?, @StringRes val labelRes: Int)

    /**
     * Holds trimmed symbolCodes; loadData replaces the whole set and toggleFavorite adds or
     * removes single codes, while bindItem reads it to pick the icon.
     */
    val favorites = mutableSetOf<String>()
    /**
     * Codes with an update request in flight; while a code is here its row shows a spinner and has
     * no click listener, so the same code cannot be toggled twice at once.
     */
    val pendingFavorites = mutableSetOf<String>()
    /**
     * Only the values are used; the keys are whatever the repository returns.
     */
    private var products: Map<String, StrategySymbol> = emptyMap()
    /**
     * Null means the "all" tab; otherwise a lowercase code compared against each symbol's trimmed,
     * lowercased category.
     */
    private var selectedCategory: String? = null
    /**
     * Starts true so the empty message stays hidden behind the spinner until loadData reports
     * success or failure.
     */
    private var loading = true

    /** 最外層面板容器 */
    val rootLayout: LinearLayout
    /** 分類篩選 Tab 列 */
    private val headerLayout: FrameLayout
    /**
     * Its width wraps its content, so the tabs can be wider than the header and scroll inside
     * edgeHost.
     */
    private val filterTabs: LinearLayout
    /** 商品列表 */
    private val productList: RecyclerView
    /**
     * An inner-class instance that reads this panel's favorites, pendingFavorites and palette each
     * time a row is bound.
     */
    private val adapter = ProductAdapter()
    private val emptyView: TextView
    private val progressBar: ProgressBar

    /**
     * List order is tab order; codes are lowercase to match the lowercased category comparison in
     * refreshList.
     */
    private val categories = listOf(
        CategoryOption(null, R.string.strategy_product_favorites_all),
        CategoryOption("forex", R.string.strategy_product_favorites_forex),
        CategoryOption("commodity", R.string.strategy_product_favorites_commodity),
        CategoryOption("index", R.string.strategy_product_favorites_index),
        CategoryOption("crypto", R.string.strategy_product_favorites_crypto),
    )

    /**
     * Converts dp to pixels with rounding, e.g. density 2.75 gives dp(42) = 115.5, which rounds to
     * 116 px.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).roundToInt()

    /** 建立面板 UI 結構（分類 Tab + 商品列表） */
    init {
        // Vertical root: a fixed 42dp header and then the list container, which takes the rest of
        // the space through weight 1.
        rootLayout = LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(palette.backgroundColor())
        }

        // 分類篩選 Tab 列
        headerLayout = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(42),
            )
            setBackgroundColor(palette.surfaceColor())
        }
        filterTabs = LinearLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        productList = RecyclerView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            layoutManager = LinearLayoutManager(context)
        }
        // The 40dp end padding is wider than the 28dp fade, so the last tab can scroll out from
        // under the fade; clipToPadding false lets tabs draw into the padding while scrolling.
        val edgeHost = HorizontalScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            isHorizontalScrollBarEnabled = false
            setPadding(dp(16), 0, dp(40), 0)
            clipToPadding = false
            addView(filterTabs)
        }
        headerLayout.addView(edgeHost)

        // 尾端淡出遮罩，提示分類列可捲動查看更多分類
        val fadeWidth = dp(28)
        // Added to headerLayout after edgeHost, so it draws on top at the end edge; being
        // non-clickable, it does not consume taps, which reach the tabs beneath.
        val fadeView = View(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                fadeWidth, dp(42)
            ).also { it.gravity = Gravity.END }
            isClickable = false
            isFocusable = false
            // Keeps the RGB of the surface color and sets alpha to zero, e.g. 0xFFFFFFFF becomes
            // 0x00FFFFFF, so the gradient fades from transparent to the opaque surface color.
            val startColor = palette.surfaceColor() and 0x00FFFFFF
            val endColor = palette.surfaceColor()
            // In RTL, Gravity.END puts the fade on the left, so the gradient is reversed to keep
            // the opaque side at the outer edge.
            val direction = if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                GradientDrawable.Orientation.RIGHT_LEFT
            else
                GradientDrawable.Orientation.LEFT_RIGHT
            background = GradientDrawable(
                direction,
                intArrayOf(startColor, endColor),
            )
        }
        headerLayout.addView(fadeView)
        rootLayout.addView(headerLayout)

        // 商品列表
        val listContainer = FrameLayout(context).apply {
            // Height 0 with weight 1 lets the list area fill all space below the header.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f,
            )
        }
        productList.apply {
            adapter = this@StrategyFavoritesPanel.adapter
        }
        listContainer.addView(productList)
        emptyView = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).also { it.gravity = Gravity.CENTER }
            text = context.getString(R.string.strategy_product_favorites_empty)
            setTextColor(palette.secondaryTextColor())
            textSize = 14f
            visibility = View.GONE
        }
        listContainer.addView(emptyView)
        // Visible from construction until one of loadData's callbacks hides it.
        progressBar = ProgressBar(context).apply {
            layoutParams = FrameLayout.LayoutParams(dp(32), dp(32)).also {
                it.gravity = Gravity.CENTER
            }
            indeterminateDrawable?.setTint(palette.accentColor())
            visibility = View.VISIBLE
        }
        listContainer.addView(progressBar)
        rootLayout.addView(listContainer)

        // Draws the tabs with "all" selected; the list stays empty until loadData delivers
        // products.
        buildCategoryTabs()
    }

    /** 取得商品的本地化名稱；與代碼相同時顯示 -- */
    private fun displayName(symbol: StrategySymbol): String {
        // Used only to check whether the localized name merely repeats the code.
        val code = symbol.standardCode?.trim().orEmpty()
        // "tw"/"hk" are checked before "zh" because a value like "zh-TW" lowercases to "zh-tw",
        // which also contains "zh"; that case uses nameTw, then name.
        val locale = AppEnvironment.getConfig().getLanguage().orEmpty().lowercase(Locale.US)
        val localizedSource = when {
            locale.contains("tw") || locale.contains("hk") ->
                symbol.nameTw ?: symbol.name
            locale.contains("zh") -> symbol.name
            else -> symbol.nameEn ?: symbol.name
        }
        // Fallback lookup: by symbolCode first, taking the first match; if that yields null, by
        // the symbol name. Its name is used only when the localized name is missing or blank.
        val wtSymbol: WtSymbol? = symbol.symbolCode?.let { symbolCode ->
            SymbolManager.getSymbolsByCode(symbolCode)?.firstOrNull()
        } ?: symbol.symbol?.let(SymbolManager::getSymbolByName)
        val localizedName = localizedSource
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: wtSymbol?.name?.trim()?.takeIf { it.isNotBlank() }
            ?: "--"
        // E.g. standardCode "EURUSD" and name "eurusd" give "--", since the row's first line
        // already shows the code.
        return if (localizedName.equals(code, ignoreCase = true)) "--" else localizedName
    }

    /** 依分類篩選並排序商品後更新列表 */
    fun refreshList() {
        val allProducts = products.values
        // A null enabled counts as enabled; rows with a blank symbolCode are dropped because
        // toggleFavorite cannot act on them.
        val filtered = allProducts
            .filter { symbol ->
                symbol.enabled != false && !symbol.symbolCode.isNullOrBlank()
            }
            .filter { symbol ->
                selectedCategory == null ||
                    symbol.category?.trim()?.lowercase(Locale.US) == selectedCategory
            }
            .sortedWith(ProductNameComparator())
        // 使用 DiffUtil 更新列表，僅重繪變動項目
        adapter.submitItems(filtered)
        // The empty message appears only once loading is over; before that the spinner shows
        // alone.
        emptyView.visibility = if (filtered.isEmpty() && !loading) View.VISIBLE else View.GONE
    }

    /** 建立分類篩選 Tab 按鈕列 */
    fun buildCategoryTabs() {
        // Rebuilds every tab from scratch, so selection and palette changes both take effect by
        // calling this again.
        filterTabs.removeAllViews()
        categories.forEachIndexed { index, option ->
            val selected = selectedCategory == option.code
            // The same color is used as the border and as the fill of the selected tab.
            val borderColor = if (palette.isDark()) 0xFF3A404B.toInt() else 0xFFEAEAEA.toInt()
            val tab = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).also {
                    // Spacing goes only between tabs, never before the first one.
                    if (index > 0) it.marginStart = dp(10)
                }
                text = context.getString(option.labelRes)
                textSize = 13f
                typeface = StrategyStyleHelper.createTypeface(if (selected) 500 else 400)
                setTextColor(if (selected) palette.primaryTextColor() else palette.secondaryTextColor())
                setPadding(dp(10), dp(5), dp(10), dp(5))
                background = GradientDrawable().apply {
                    cornerRadius = dp(6).toFloat()
                    setStroke(dp(1), borderColor)
                    setColor(if (selected) borderColor else Color.TRANSPARENT)
                }
                isClickable = true
                isFocusable = true
                setOnClickListener {
                    // Tapping the already-selected tab does nothing. Otherwise the tabs are
                    // rebuilt to restyle the selection, and the list is refiltered.
                    if (selectedCategory != option.code) {
                        selectedCategory = option.code
                        buildCategoryTabs()
                        refreshList()
                    }
                }
            }
            filterTabs.addView(tab)
        }
    }

    /**
     * 載入商品清單資料與收藏狀態。
     */
    fun loadData() {
        // Zip waits for both sources before emitting. A failure loading favorites becomes an empty
        // set, but a failure loading symbols goes to the error handler.
        disposables.add(
            Observable.zip(
                repository.loadSymbols(context.applicationContext ?: context),
                if (UserLoginHelper.isLoggedIn()) {
                    // Favorites come from the "AI" entry of the returned JSON. Codes are trimmed
                    // to match the lookup in bindItem, and null codes are dropped.
                    repository.fetchFavoriteObject().map { json ->
                        StrategyItem.parseList(json.get("AI"))
                            .mapNotNull { favorite -> favorite.symbolCode?.trim() }
                            .toSet()
                    }.onErrorReturnItem(emptySet())
                } else {
                    // When logged out, no favorites are loaded, so every row shows the
                    // add-favorite icon.
                    Observable.just(emptySet())
                },
                BiFunction<Map<String, StrategySymbol>, Set<String>, Pair<Map<String, StrategySymbol>, Set<String>>> {
                        syms,
                        favs,
                    ->
                    syms to favs
                },
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        val (symbols, nextFavorites) = result
                        loading = false
                        progressBar.visibility = View.GONE
                        products = symbols
                        // Cleared before refilling, so codes no longer returned by the server lose
                        // their favorite state.
                        favorites.clear()
                        favorites.addAll(nextFavorites)
                        refreshList()
                    },
                    {
                        // On error, products and favorites keep their previous values; the list is
                        // refreshed so the empty message can now appear.
                        loading = false
                        progressBar.visibility = View.GONE
                        refreshList()
                    },
                ),
        )
    }

    /** 更新顯示樣式 */
    fun applyPalette(newPalette: ThemePalette) {
        // Header and root colors are set directly. Tabs are rebuilt, and every bound row is
        // rebound so bindItem re-reads the palette.
        palette = newPalette
        rootLayout.setBackgroundColor(newPalette.backgroundColor())
        headerLayout.setBackgroundColor(newPalette.surfaceColor())
        buildCategoryTabs()
        adapter.notifyDataSetChanged()
    }

    /** 切換指定商品的收藏狀態 */
    fun toggleFavorite(symbol: StrategySymbol) {
        // A login is required before any request is sent; otherwise the caller's login callback
        // runs instead.
        if (!UserLoginHelper.isLoggedIn()) {
            onRequireLogin()
            return
        }

        // Trimmed so it matches the codes stored in favorites.
        val symbolCode = symbol.symbolCode?.trim()
        if (symbolCode.isNullOrEmpty()) {
            showToast(context.getString(R.string.strategy_subscription_update_error))
            return
        }

        // The state is captured before the request, and the success handler applies its opposite;
        // the pending mark plus a full rebind switches the row to its spinner at once.
        val isFavorite = favorites.contains(symbolCode)
        pendingFavorites += symbolCode
        adapter.notifyDataSetChanged()

        // Sends the target state: true to add, false to remove.
        disposables.add(
            repository.updateAiCustom(symbolCode, !isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // E.g. "XAUUSD" not in favorites: true was sent, so on success the code is
                        // added and the "added" toast shows.
                        pendingFavorites -= symbolCode
                        if (!isFavorite) {
                            favorites += symbolCode
                            showToast(
                                context.getString(R.string.strategy_summary_favorite_added),
                            )
                        } else {
                            favorites -= symbolCode
                            showToast(
                                context.getString(R.string.strategy_summary_favorite_removed),
                            )
                        }
                        adapter.notifyDataSetChanged()
                        runCatching {
                            FlutterBridge.Companion.strategyService
                        }
                    },
                    { throwable ->
                        pendingFavorites -= symbolCode
                        adapter.notifyDataSetChanged()
                        showToast(
                            throwable.message
                                ?.takeIf { it.isNotBlank() }
                                ?: context.getString(R.string.strategy_subscription_update_error),
                        )
                    },
                ),
        )
    }

    /**
     * 收藏商品列表的 Adapter，以 DiffUtil 更新項目。
     */
    inner class ProductAdapter : RecyclerView.Adapter<ProductViewHolder>() {
        /**
         * The list currently shown; replaced only by submitItems.
         */
        private var items = listOf<StrategySymbol>()

        fun submitItems(newItems: List<StrategySymbol>) {
            // The diff runs synchronously on the calling thread, which is the main thread in both
            // callers of refreshList.
            val diffResult = DiffUtil.calculateDiff(
                ProductDiffCallback(items, newItems),
            )
            // Items are swapped before dispatching, so item counts and binds triggered by the
            // updates see the new list.
            items = newItems
            diffResult.dispatchUpdatesTo(this)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Builds the row in code. The holder later fetches views by child index, so the addView
         * order here must match the indices used at the end.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val root = FrameLayout(parent.context).apply {
                // Row is 65dp with 1dp bottom padding around a 64dp container, so the root
                // background shows as a 1dp divider line.
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(65),
                )
                setBackgroundColor(palette.backgroundColor())
                setPadding(0, 0, 0, dp(1))
            }
            val container = LinearLayout(parent.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(64),
                )
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundColor(palette.surfaceColor())
                setPadding(dp(16), 0, dp(10), 0)
            }
            val content = LinearLayout(parent.context).apply {
                // Width 0 with weight 1 gives the text column all width left of the 48dp action
                // area.
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                orientation = LinearLayout.VERTICAL
            }
            content.addView(
                TextView(parent.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    maxLines = 1
                    setTextColor(palette.primaryTextColor())
                    textSize = 17f
                    typeface = StrategyStyleHelper.createTypeface(600)
                },
            )
            content.addView(
                Space(parent.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dp(2),
                    )
                },
            )
            content.addView(
                TextView(parent.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    maxLines = 1
                    setTextColor(palette.secondaryTextColor())
                    textSize = 14f
                    typeface = StrategyStyleHelper.createTypeface(400)
                },
            )
            container.addView(content)
            container.addView(
                FrameLayout(parent.context).apply {
                    // A 48dp tap area around the 28dp icon and the 20dp spinner, which are stacked
                    // in the same centre.
                    layoutParams = LinearLayout.LayoutParams(
                        dp(48),
                        dp(48),
                    ).also { it.gravity = Gravity.CENTER_VERTICAL }
                    setPadding(dp(10), dp(10), dp(10), dp(10))
                    addView(
                        ImageView(parent.context).apply {
                            layoutParams = FrameLayout.LayoutParams(dp(28), dp(28)).also {
                                it.gravity = Gravity.CENTER
                            }
                        },
                    )
                    addView(
                        ProgressBar(parent.context).apply {
                            layoutParams = FrameLayout.LayoutParams(dp(20), dp(20)).also {
                                it.gravity = Gravity.CENTER
                            }
                            indeterminateDrawable?.setTint(0xFFFA510F.toInt())
                            visibility = View.GONE
                        },
                    )
                },
            )
            root.addView(container)
            // Content children are 0 = bold 17sp text, 1 = space, 2 = 14sp text; the first becomes
            // standardCodeTv and the third nameTv.
            return ProductViewHolder(
                root,
                container,
                content.getChildAt(0) as TextView,
                content.getChildAt(2) as TextView,
                (container.getChildAt(1) as FrameLayout),
                (container.getChildAt(1) as FrameLayout).getChildAt(0) as ImageView,
                (container.getChildAt(1) as FrameLayout).getChildAt(1) as ProgressBar,
            )
        }

        override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
            bindItem(holder, items[position])
        }

        private fun bindItem(holder: ProductViewHolder, item: StrategySymbol) {
            // Empty when symbolCode is null, which never matches a stored favorite.
            val symbolCode = item.symbolCode?.trim().orEmpty()
            val isFav = favorites.contains(symbolCode)
            val isPending = symbolCode in pendingFavorites

            holder.innerContainer.setBackgroundColor(palette.surfaceColor())

            // 商品代碼
            holder.standardCodeTv.text = item.standardCode ?: "--"
            holder.standardCodeTv.setTextColor(palette.primaryTextColor())

            // 本地化名稱（無則顯示 --）
            holder.nameTv.text = displayName(item)
            holder.nameTv.setTextColor(palette.secondaryTextColor())

            // Pending rows lose their click listener, so no second request can start for the code.
            if (isPending) {
                holder.iconIv.visibility = View.GONE
                holder.progressBar.visibility = View.VISIBLE
                holder.actionHotspot.setOnClickListener(null)
            } else {
                holder.progressBar.visibility = View.GONE
                holder.iconIv.visibility = View.VISIBLE
                val iconName = if (isFav) "icon_button_strategy_unfavorite" else "icon_button_strategy_favorite"
                // A result of 0 leaves the image unchanged, keeping whatever the view showed
                // before.
                val resId = StrategyStyleHelper.getSnDrawableId(context, iconName, palette.isDark())
                if (resId != 0) {
                    holder.iconIv.setImageResource(resId)
                }
                // The listener captures this row's item, so a recycled view gets a fresh listener
                // on every bind.
                holder.actionHotspot.setOnClickListener { toggleFavorite(item) }
            }
        }
    }

    /** 用於 DiffUtil：以 symbol 判斷是否為同一項目，以整體相等判斷內容是否相同 */
    private inner class ProductDiffCallback(
        private val oldList: List<StrategySymbol>,
        private val newList: List<StrategySymbol>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Rows match by the symbol field, and contents compare with equals. Favorite changes are
         * not part of this diff, which is why toggleFavorite calls notifyDataSetChanged.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldItem = oldList[oldPos]
            val newItem = newList[newPos]
            return oldItem.symbol == newItem.symbol
        }

        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldItem = oldList[oldPos]
            val newItem = newList[newPos]
            return oldItem == newItem
        }
    }

    /** 依 standardCode（不分大小寫）排序商品 */
    private class ProductNameComparator : Comparator<StrategySymbol> {
        /**
         * A null symbol or standardCode sorts as "--"; since '-' has a lower char code than digits
         * and letters, such items come first.
         */
        override fun compare(o1: StrategySymbol?, o2: StrategySymbol?): Int {
            val name1 = (o1?.standardCode ?: "--").lowercase(Locale.US)
            val name2 = (o2?.standardCode ?: "--").lowercase(Locale.US)
            return compareValues(name1, name2)
        }
    }

    /**
     * Holds direct references to the row's views, so bindItem can update them without looking them
     * up again.
     */
    inner class ProductViewHolder(
        root: View,
        val innerContainer: LinearLayout,
        val standardCodeTv: TextView,
        val nameTv: TextView,
        val actionHotspot: FrameLayout,
        val iconIv: ImageView,
        val progressBar: ProgressBar,
    ) : RecyclerView.ViewHolder(root)
}
