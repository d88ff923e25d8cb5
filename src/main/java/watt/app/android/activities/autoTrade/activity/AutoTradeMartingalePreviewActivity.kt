/*
 * Shows a read-only preview of a martingale auto-trade plan and submits it to the server once the
 * user confirms. The plan arrives as a JSON string in the launch intent. onCreate parses it, and
 * parseSnapshot turns it into a MartingalePreviewSnapshot through LadderCalculator. The screen is
 * built once as a scrolling column over a fixed warning banner and action row. populateContent
 * refills the column from the snapshot and the current palette, both at start and on each theme
 * refresh. Confirming leads through a warning dialog to a single guarded repository call, whose
 * callback routes to success, a service page or an error dialog.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.pelrivio.R

import org.greenrobot.eventbus.Subscribe

import app.currency.AutoTradeRepository
import app.currency.AutoTradeSymbolMeta
import app.currency.LadderCalculator
import app.currency.MarketDataHelper
import app.currency.MartingaleAccountInfo
import app.currency.MartingaleConversionPriceSnapshot
import app.currency.MartingaleReferencePriceSnapshot
import app.currency.MartingalePreviewInput
import app.currency.MartingalePreviewOrder
import app.currency.MartingalePreviewSnapshot

import app.zenledor.JsonFields

import app.autotrade.RefreshEvent

import app.autotrade.cards.ColorPalette
import app.autotrade.cards.DigitNormalizer
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ThemeHelper.dpToPx
import app.autotrade.cards.ThemeHelper.dpToPxExact
import app.autotrade.cards.ValueFormatter
import watt.app.android.activities.autoTrade.view.createDirectionBadge

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import watt.app.android.activities.autoTrade.view.createBorderedBackground
import watt.app.android.activities.autoTrade.view.createDashedDivider
import watt.app.android.activities.autoTrade.view.createDefaultTextView
import watt.app.android.activities.autoTrade.view.createRoundedBackground
import watt.app.android.activities.autoTrade.view.createTextView
import watt.app.android.activities.autoTrade.view.hideKeyboard
import watt.app.android.activities.autoTrade.view.onActivityRefresh
import watt.app.android.activities.autoTrade.view.showConfirmDialogDefault
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.webapi.ApiDic

/**
 * Parses the payload, computes the preview and renders it. Several lateinit fields are only valid
 * after onCreate passes its payload check, so every method that reads them relies on onCreate
 * running first.
 */
open class AutoTradeMartingalePreviewActivity : MyBaseActivity() {
	/**
	 * Set true only after the privilege check passes, and reset at the start of the request
	 * callback. While it is true, showConfirmDialog returns at once, so a second tap cannot start
	 * a second request.
	 */
	private var submitting = false
	/**
	 * Starts as the current theme palette and is replaced in applyPalette. Every view builder
	 * reads colors from it at build time, so a change only shows after the views are rebuilt.
	 */
	private var palette: ColorPalette = ThemeHelper.createPalette()
	/**
	 * Localized text lookup, created first in onCreate because the invalid-payload toast already
	 * needs it.
	 */
	private lateinit var copy: LocalizedStrings
	/**
	 * Raw plan JSON from the intent. parseSnapshot reads it for the preview, and submitMartingale
	 * reads it again for the request, so both use the same source values.
	 */
	private lateinit var payload: JSONObject
	/**
	 * Repository used only by submitMartingale to start the strategy.
	 */
	private val request = AutoTradeRepository()
	/**
	 * Computed ladder preview. It is only assigned when the payload is non-empty, because onCreate
	 * returns before this point otherwise.
	 */
	private lateinit var snapshot: MartingalePreviewSnapshot
	/**
	 * Vertical column inside the ScrollView. populateContent empties and refills it.
	 */
	private lateinit var contentColumn: LinearLayout
	/**
	 * Shown only when the snapshot reports invalid lot sizes. It lives outside the scroll area, so
	 * it stays visible above the buttons.
	 */
	private lateinit var warningBanner: TextView
	private lateinit var rootLayout: LinearLayout
	/**
	 * Filled from the payload by parseSnapshot with a default of 1.0. It is kept in a field
	 * because the expected-orders section prints it, and the snapshot is not read for this value.
	 */
	private var volumeMultiplier: Double = 1.0

	/**
	 * Order matters: snapshot must exist before buildContentLayout, and the content views must
	 * exist before applyPalette, because applyPalette calls populateContent, which reads all of
	 * them.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		copy = LocalizedStrings(this)
		setContentView(R.layout.activity_auto_trade_container)
		// A missing extra becomes an empty string. The empty string fails to parse, so it ends up
		// in the same empty-object path as malformed JSON.
		val payloadJson = intent.getStringExtra(EXTRA_PAYLOAD_JSON).orEmpty()
		// Any parse failure is replaced with an empty JSONObject so that the single length check
		// below handles every bad input.
		payload = try {
			JSONObject(payloadJson)
		} catch (e: Exception) {
			JSONObject()
		}
		// An empty payload (missing, malformed or literally {}) shows a toast and closes the
		// screen. The return keeps the lateinit fields from being touched later in onCreate.
		if (payload.length() == 0) {
			showToast(this, copy.getText("ret_invalid_data"))
			finish()
			return
		}
		// The snapshot is computed once here. Theme refreshes reuse it and never parse the payload
		// again.
		snapshot = parseSnapshot()
		buildContentLayout()
		applyPalette(palette)
	}

	/**
	 * Stores the new palette, styles the root and header, and rebuilds the scroll content. The
	 * banner and action row made in buildContentLayout are not rebuilt here and keep the colors
	 * they were created with.
	 */
	private fun applyPalette(newPalette: ColorPalette) {
		palette = newPalette
		// The root background and the header use palette fields directly. The section cards pick
		// up their colors when populateContent rebuilds them.
		rootLayout.setBackgroundColor(palette.riseBackground)
		header.setBackgroundColor(palette.riseBorder)
		header.setTitle(copy.getText("CreateMartingalePreviewPage_Title"))
		header.backButton.setOnClickListener { finish() }
		// Rebuilds every section so that text and shape colors follow the new palette.
		populateContent()
	}

	/**
	 * Builds the fixed frame: a scroll area that takes all free height, then the warning banner,
	 * then the action row pinned at the bottom.
	 */
	private fun buildContentLayout() {
		val host = findViewById<FrameLayout>(R.id.auto_trade_container)
		// Clears the container first, so calling this again replaces the frame instead of stacking
		// a second one.
		host.removeAllViews()
		// The layout direction flag comes from ThemeHelper, so row children follow the locale's
		// start and end order.
		rootLayout = LinearLayout(this).apply {
			orientation = LinearLayout.VERTICAL
			layoutDirection = ThemeHelper.getLayoutDirectionFlag(this@AutoTradeMartingalePreviewActivity)
		}
		// Only the content column scrolls. The banner and buttons added after it stay fixed.
		val scrollView = ScrollView(this)
		contentColumn = LinearLayout(this).apply {
			orientation = LinearLayout.VERTICAL
		}
		// WRAP_CONTENT height lets the column grow past the screen so that the ScrollView can
		// scroll it.
		scrollView.addView(contentColumn, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		))
		// A height of 0 with weight 1 gives the ScrollView whatever height is left after the
		// banner and action row are measured.
		rootLayout.addView(scrollView, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			0,
			1f
		))
		// The banner starts with empty text. populateContent decides whether it is visible and
		// what it says.
		warningBanner = createDefaultTextView(this, "", 12f, DigitNormalizer.withFullAlpha(0xD78900)).apply {
			background = createRoundedBackground(DigitNormalizer.withFullAlpha(0xFFF7E6), 6f, this@AutoTradeMartingalePreviewActivity)
			setPadding(dpToPx(this@AutoTradeMartingalePreviewActivity, 12f), dpToPx(this@AutoTradeMartingalePreviewActivity, 10f), dpToPx(this@AutoTradeMartingalePreviewActivity, 12f), dpToPx(this@AutoTradeMartingalePreviewActivity, 10f))
		}
		// Side margins line the banner up with the buttons' 16dp padding. The bottom margin keeps
		// it off the action row.
		rootLayout.addView(
			warningBanner,
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				setMargins(dpToPx(this@AutoTradeMartingalePreviewActivity, 16f), 0, dpToPx(this@AutoTradeMartingalePreviewActivity, 16f), dpToPx(this@AutoTradeMartingalePreviewActivity, 6f))
			}
		)
		// The action row is added last, so it sits at the bottom edge under the banner.
		rootLayout.addView(buildActionRow())
		host.addView(rootLayout, FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT
		))
	}

	/**
	 * Refills the scroll column in a fixed order: expected orders, risk and target, strategy stop,
	 * then the fill-price disclaimer. It also updates the warning banner.
	 */
	private fun populateContent() {
		// Emptying the column first keeps a theme refresh from adding a second copy of every
		// section.
		contentColumn.removeAllViews()
		val horizontalPadding = dpToPx(this, 12f)
		val verticalPadding = dpToPx(this, 14f)
		// Only the first card has a top margin. The later cards use a zero top margin and rely on
		// the previous card's bottom margin for spacing.
		contentColumn.addView(
			buildExpectedOrdersSection(),
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
			}
		)
		contentColumn.addView(
			buildRiskSection(),
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				setMargins(horizontalPadding, 0, horizontalPadding, verticalPadding)
			}
		)
		contentColumn.addView(
			buildStrategyStopSection(),
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				setMargins(horizontalPadding, 0, horizontalPadding, dpToPx(this@AutoTradeMartingalePreviewActivity, 16f))
			}
		)
		// Disclaimer row: an optional warning icon followed by text that takes all remaining width
		// through weight 1.
		val disclaimer = LinearLayout(this).apply {
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
			// A resource id of 0 is treated as no icon, so the row falls back to text only.
			val warningIcon = ThemeHelper.getIconResId(this@AutoTradeMartingalePreviewActivity, "icon_problem", palette.isDark)
			if (warningIcon != 0) {
				val iv = ImageView(this@AutoTradeMartingalePreviewActivity).apply {
					setImageResource(warningIcon)
				}
				val s = dpToPx(this@AutoTradeMartingalePreviewActivity, 22f)
				addView(iv, LinearLayout.LayoutParams(s, s).apply {
					marginEnd = dpToPx(this@AutoTradeMartingalePreviewActivity, 6f)
				})
			}
			addView(createDefaultTextView(
				this@AutoTradeMartingalePreviewActivity,
				copy.getText("CreateMartingalePreviewPage_FillPriceDisclaimer"),
				12f,
				palette.gridColor
			), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
		}
		contentColumn.addView(
			disclaimer,
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				setMargins(horizontalPadding, 0, horizontalPadding, dpToPx(this@AutoTradeMartingalePreviewActivity, 24f))
			}
		)
		// Uses the snapshot's invalid-lot check. When it is true, the banner names the symbol (or
		// "--" if blank) and the lot step formatted by the snapshot. Otherwise the banner is
		// removed from layout with GONE.
		if (snapshot.hasInvalidLots()) {
			warningBanner.visibility = View.VISIBLE
			warningBanner.text = copy.formatText(
				"CreateMartingalePreviewPage_LotStepWarning",
				snapshot.symbol.ifEmpty { "--" },
				snapshot.formatPrice(snapshot.lotStep)
			)
		} else {
			warningBanner.visibility = View.GONE
		}
	}

	/**
	 * Builds the main card from top to bottom: symbol with a direction badge, a line of sample
	 * price, multiplier and point value, a column header, one row per ladder level between dashed
	 * dividers, and a centered summary of the largest position, margin and allowed drawdown.
	 */
	private fun buildExpectedOrdersSection(): LinearLayout {
		val section = buildSectionCard(copy.getText("CreateMartingalePreviewPage_ExpectedOrders"))
		// Header row: the symbol in bold (or "--" when blank), followed by a badge whose label and
		// color come from the numeric direction.
		section.addView(
			LinearLayout(this).apply {
				orientation = LinearLayout.HORIZONTAL
				gravity = Gravity.CENTER_VERTICAL
				addView(
					LinearLayout(this@AutoTradeMartingalePreviewActivity).apply {
						orientation = LinearLayout.HORIZONTAL
						gravity = Gravity.CENTER_VERTICAL
						addView(
							createTextView(this@AutoTradeMartingalePreviewActivity, snapshot.symbol.ifEmpty { "--" }, 16f, palette.neutralBorder, 700)
						)
						val badge = createDirectionBadge(
							this@AutoTradeMartingalePreviewActivity,
							ValueFormatter.sideLabel(copy, snapshot.direction),
							ValueFormatter.sideColor(snapshot.direction, palette)
						)
						addView(
							badge,
							LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT
							).apply {
								marginStart = dpToPx(this@AutoTradeMartingalePreviewActivity, 8f)
							}
						)
					},
					LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
					)
				)
			}
		)
		// The sample-price row opens an information dialog when tapped. Passing a null negative
		// title leaves only the confirm button.
		val samplePriceRow = LinearLayout(this).apply {
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
			// The dialog has no confirm callback, so it only explains the value and changes
			// nothing.
			setOnClickListener {
				showConfirmDialogDefault(
					activity = this@AutoTradeMartingalePreviewActivity,
					palette = palette,
					title = copy.getText("tips"),
					message = copy.getText("CreateMartingalePreviewPage_SamplePriceDialogContent"),
					negativeTitle = null,
					positiveTitle = copy.getText("confirm")
				)
			}
			addView(createDefaultTextView(
				this@AutoTradeMartingalePreviewActivity,
				copy.getText("CreateMartingalePreviewPage_SamplePrice"),
				12f,
				palette.gridColor
			))
			// The reference price is formatted with the symbol's digit count through
			// formatWithDigits, not with formatPrice.
			addView(
				createTextView(
					this@AutoTradeMartingalePreviewActivity,
					snapshot.formatWithDigits(snapshot.referencePrice),
					14f,
					palette.neutralBorder,
					500
				),
				LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				).apply {
					marginStart = dpToPx(this@AutoTradeMartingalePreviewActivity, 6f)
				}
			)
			// Same icon lookup as the disclaimer, drawn smaller. It is skipped when the id is 0.
			val warningIcon = ThemeHelper.getIconResId(this@AutoTradeMartingalePreviewActivity, "icon_problem", palette.isDark)
			if (warningIcon != 0) {
				val iv = ImageView(this@AutoTradeMartingalePreviewActivity).apply {
					setImageResource(warningIcon)
				}
				val s = dpToPx(this@AutoTradeMartingalePreviewActivity, 16f)
				addView(iv, LinearLayout.LayoutParams(s, s).apply {
					marginStart = dpToPx(this@AutoTradeMartingalePreviewActivity, 4f)
				})
			}
		}
		// Three equal-weight columns: sample price at the start, volume multiplier in the center,
		// and point value at the end. The text is "1" plus the snapshot's point size.
		section.addView(
			LinearLayout(this).apply {
				orientation = LinearLayout.HORIZONTAL
				gravity = Gravity.CENTER_VERTICAL
				addView(samplePriceRow, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
				addView(
					createDefaultTextView(
						this@AutoTradeMartingalePreviewActivity,
						copy.formatText("CreateMartingalePreviewPage_VolumeMultiplier", formatVolume(volumeMultiplier)),
						12f,
						palette.gridColor
					).apply {
						gravity = Gravity.CENTER
					},
					LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
				)
				// The literal "1" is passed as the first format argument, next to the point size
				// formatted with the symbol's digits.
				addView(
					createDefaultTextView(
						this@AutoTradeMartingalePreviewActivity,
						copy.formatText(
							"CreateMartingalePreviewPage_PointValue",
							"1",
							snapshot.formatWithDigits(snapshot.pointSize)
						),
						12f,
						palette.gridColor
					).apply {
						gravity = Gravity.END
					},
					LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
				)
			},
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 10f)
			}
		)
		// Dashed 1dp divider with 12dp above and below. The same divider closes the order list
		// further down.
		section.addView(
			createDashedDivider(this, palette),
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				dpToPx(this, 1f)
			).apply {
				topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 12f)
				bottomMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 12f)
			}
		)
		// The column header starts with a 32dp empty view, the same width as the level-badge
		// column in buildOrderRow, so Price, Volume and Loss sit above their values.
		section.addView(
			LinearLayout(this).apply {
				orientation = LinearLayout.HORIZONTAL
				// The spacer is 1px tall. It only reserves width.
				addView(
					View(this@AutoTradeMartingalePreviewActivity),
					LinearLayout.LayoutParams(dpToPx(this@AutoTradeMartingalePreviewActivity, 32f), 1)
				)
				addView(
					createDefaultTextView(
						this@AutoTradeMartingalePreviewActivity,
						copy.getText("Price"),
						12f,
						palette.gridColor
					).apply {
						gravity = Gravity.START
					},
					LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
				)
				addView(
					createDefaultTextView(
						this@AutoTradeMartingalePreviewActivity,
						copy.getText("CreateMartingalePreviewPage_OrderVolume"),
						12f,
						palette.gridColor
					).apply {
						gravity = Gravity.CENTER
					},
					LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
				)
				addView(
					createDefaultTextView(
						this@AutoTradeMartingalePreviewActivity,
						copy.formatText("CreateMartingalePreviewPage_EstimatedFloatingLoss", snapshot.currency),
						12f,
						palette.gridColor
					).apply {
						gravity = Gravity.END
					},
					LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
				)
			},
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				bottomMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 8f)
			}
		)
		// isLast is true only for the final order. With an empty list, no rows are added and the
		// dividers sit next to each other.
		snapshot.orders.forEachIndexed { index, order ->
			section.addView(buildOrderRow(order, index, index == snapshot.orders.lastIndex))
		}
		section.addView(
			createDashedDivider(this, palette),
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				dpToPx(this, 1f)
			).apply {
				topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 12f)
				bottomMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 12f)
			}
		)
		// Summary block, centered horizontally, with two highlighted lines.
		section.addView(
			LinearLayout(this).apply {
				orientation = LinearLayout.VERTICAL
				gravity = Gravity.CENTER_HORIZONTAL
				// Largest cumulative volume plus the lot unit, a middle dot, then the estimated
				// margin. formatMoney falls back to "--" when the margin is null.
				addView(buildHighlightText(
					"${copy.getText("CreateMartingalePreviewPage_MaxCumulativePosition")}  ",
					"${snapshot.formatPrice(snapshot.maxCumulativeVolume)}${copy.getText("PositionOrderPage_Lot")}  ·  ${copy.getText("CreateMartingalePreviewPage_EstimatedMargin")}  ${formatMoney(snapshot.estimatedMargin, snapshot.currency, "--")}",
					palette.neutralBorder
				).apply {
					gravity = Gravity.CENTER
				})
				// Allowed drawdown in points, taken from the snapshot's drawdownOrFallback.
				addView(
					buildHighlightText(
						"${copy.getText("CreateMartingalePreviewPage_MaxAllowedDrawdown")} ",
						copy.formatText("AutoTradeOrder_PointsValue", snapshot.drawdownOrFallback()),
						palette.neutralBorder
					).apply {
						gravity = Gravity.CENTER
					},
					LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT
					).apply {
						topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 6f)
					}
				)
			},
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			)
		)
		return section
	}

	/**
	 * Risk-and-target card: a basket take-profit row, a maximum cycle loss row, then a centered
	 * hint. A null amount shows the "not set" text through formatMoney's null fallback.
	 */
	private fun buildRiskSection(): LinearLayout {
		val section = buildSectionCard(copy.getText("CreateMartingalePage_RiskAndTarget"))
		// The up arrow and the value use buyColor, and the loss row below uses sellColor. This
		// coloring is fixed and does not depend on the sign of the value.
		section.addView(buildMetricRow("↑", palette.buyColor, copy.getText("CreateMartingalePreviewPage_Profit"), formatMoney(snapshot.basketTakeProfit, snapshot.currency, null), palette.buyColor))
		section.addView(
			buildMetricRow("↓", palette.sellColor, copy.getText("CreateMartingalePreviewPage_Loss"), formatMoney(snapshot.maxCycleLoss, snapshot.currency, null), palette.sellColor),
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 10f)
			}
		)
		// Static hint under the two metric rows, 12dp below them.
		section.addView(
			createDefaultTextView(this, copy.getText("CreateMartingalePreviewPage_RoundEndHint"), 12f, palette.gridColor).apply {
				gravity = Gravity.CENTER
			},
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 12f)
			}
		)
		return section
	}

	/**
	 * Strategy-stop card: the cumulative profit and loss limits, the scheduled stop time, and a
	 * hint.
	 */
	private fun buildStrategyStopSection(): LinearLayout {
		val section = buildSectionCard(copy.getText("CreateMartingalePreviewPage_StrategyStop"))
		section.addView(buildMetricRow("↑", palette.buyColor, copy.getText("CreateMartingalePreviewPage_CumulativeProfit"), formatMoney(snapshot.totalProfitStop, snapshot.currency, null), palette.buyColor))
		section.addView(
			buildMetricRow("↓", palette.sellColor, copy.getText("CreateMartingalePreviewPage_CumulativeLoss"), formatMoney(snapshot.totalLossStop, snapshot.currency, null), palette.sellColor),
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 10f)
			}
		)
		// The deadline is formatted as year-month-day hour:minute with Locale.US digits in the
		// device's default time zone. A null stop time shows the "not set" text.
		val deadlineText = snapshot.scheduledStopTime?.let {
			SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(it)
		} ?: copy.getText("CreateGridPage_NotSet")
		section.addView(
			buildMetricRow("◷", palette.gridColor, copy.getText("CreateMartingalePreviewPage_Deadline"), deadlineText, palette.neutralBorder),
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 10f)
			}
		)
		section.addView(
			createDefaultTextView(this, copy.getText("CreateMartingalePreviewPage_StrategyStopHint"), 12f, palette.gridColor).apply {
				gravity = Gravity.CENTER
			},
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			).apply {
				topMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 12f)
			}
		)
		return section
	}

	/**
	 * One ladder level. It has a numbered circular badge, price, volume and estimated floating
	 * loss in a row. Every level except the last also gets a dashed connector with an arrow below
	 * it.
	 */
	private fun buildOrderRow(order: MartingalePreviewOrder, index: Int, isLast: Boolean): View {
		return LinearLayout(this).apply {
			orientation = LinearLayout.VERTICAL
			addView(
				LinearLayout(this@AutoTradeMartingalePreviewActivity).apply {
					orientation = LinearLayout.HORIZONTAL
					gravity = Gravity.CENTER_VERTICAL
					setPadding(0, dpToPx(this@AutoTradeMartingalePreviewActivity, 2f), 0, dpToPx(this@AutoTradeMartingalePreviewActivity, 2f))
					// Accent for the level badge: the first level uses buyColor and the last uses
					// panelBackground. A single-order ladder takes the first branch, because index
					// 0 is checked first.
					val accentColor = when {
						index == 0 -> palette.buyColor
						isLast -> palette.panelBackground
						else -> DigitNormalizer.withFullAlpha(0x8A8FA3)
					}
					// Badge size matches the 22dp icon circles in buildMetricRow.
					val badgeSize = dpToPx(this@AutoTradeMartingalePreviewActivity, 22f)
					val levelLabel = createTextView(
						this@AutoTradeMartingalePreviewActivity,
						(index + 1).toString(),
						12f,
						accentColor,
						600
					).apply {
						gravity = Gravity.CENTER
						background = GradientDrawable().apply {
							shape = GradientDrawable.OVAL
							setColor(Color.TRANSPARENT)
							// The last level gets a thicker ring. coerceAtLeast(1) keeps the
							// stroke from rounding down to 0px on low-density screens.
							setStroke(
								dpToPx(this@AutoTradeMartingalePreviewActivity, if (isLast) 1.6f else 1.2f).coerceAtLeast(1),
								accentColor
							)
						}
					}
						// The badge is centered in a 32dp-wide column. That width must stay equal
						// to the header spacer and to the connector below for the columns to
						// align.
						addView(
							LinearLayout(this@AutoTradeMartingalePreviewActivity).apply {
								gravity = Gravity.CENTER
								addView(levelLabel, LinearLayout.LayoutParams(badgeSize, badgeSize))
							},
							LinearLayout.LayoutParams(dpToPx(this@AutoTradeMartingalePreviewActivity, 32f), LinearLayout.LayoutParams.WRAP_CONTENT)
						)
						addView(
							createDefaultTextView(this@AutoTradeMartingalePreviewActivity, snapshot.formatWithDigits(order.price), 13f, palette.neutralBorder).apply {
								gravity = Gravity.START
							},
							LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
					)
					addView(
						createDefaultTextView(this@AutoTradeMartingalePreviewActivity, snapshot.formatPrice(order.volume), 13f, palette.neutralBorder).apply {
							gravity = Gravity.CENTER
						},
						LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
					)
				// The loss comes from the snapshot order and may be null.
				val loss = order.estimatedFloatingLoss
				// Null uses the neutral grid color. A magnitude under 1e-9 counts as zero and uses
				// buyColor. Any other value uses sellColor, whatever its sign.
				val lossColor = when {
					loss == null -> palette.gridColor
					abs(loss) < 1e-9 -> palette.buyColor
					else -> palette.sellColor
				}
				addView(
					createTextView(
						this@AutoTradeMartingalePreviewActivity,
						formatSignedAmount(loss),
						13f,
						lossColor,
						600
					).apply {
						gravity = Gravity.END
					},
					LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
				)
				}
			)
			// No connector after the last level, so the arrows only link consecutive orders.
			if (!isLast) {
				val lineColor = DigitNormalizer.withFullAlpha(0x8A8FA3)
				// Dashed connector ending in an arrow head that points to the next order
				val lineView = object : View(this@AutoTradeMartingalePreviewActivity) {
					// Dashes and gaps are both 2dp long.
					private val dashLength = dpToPxExact(this@AutoTradeMartingalePreviewActivity, 2f)
					private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
						color = lineColor
						style = Paint.Style.STROKE
						strokeWidth = dpToPxExact(this@AutoTradeMartingalePreviewActivity, 1f)
						pathEffect = DashPathEffect(floatArrayOf(dashLength, dashLength), 0f)
					}
					private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
						color = lineColor
						style = Paint.Style.STROKE
						strokeWidth = dpToPxExact(this@AutoTradeMartingalePreviewActivity, 1.1f)
						strokeCap = Paint.Cap.ROUND
					}

					// Draws the line from the top to y, then two short strokes from (x ± head, y −
					// head) to (x, y) to form the arrow head.
					override fun onDraw(canvas: Canvas) {
						super.onDraw(canvas)
						val x = width / 2f
						// The tip stops 1.5dp above the bottom edge, so the round caps of the
						// arrow strokes are not clipped by the view bounds.
						val y = height - dpToPxExact(this@AutoTradeMartingalePreviewActivity, 1.5f)
						canvas.drawLine(x, 0f, x, y, dashPaint)
						// The arrow arms run 3dp across and 3dp up, which is a 45° V.
						val headSize = dpToPxExact(this@AutoTradeMartingalePreviewActivity, 3f)
						canvas.drawLine(x - headSize, y - headSize, x, y, arrowPaint)
						canvas.drawLine(x + headSize, y - headSize, x, y, arrowPaint)
					}
				}
				addView(
					lineView,
					LinearLayout.LayoutParams(dpToPx(this@AutoTradeMartingalePreviewActivity, 32f), dpToPx(this@AutoTradeMartingalePreviewActivity, 14f))
				)
			}
		}
	}

	/**
	 * Creates a rounded card with a bold title and 14dp of space below it. Callers append their
	 * rows to the returned layout.
	 */
	private fun buildSectionCard(title: String): LinearLayout {
		return LinearLayout(this).apply {
			orientation = LinearLayout.VERTICAL
			background = createRoundedBackground(palette.riseText, 10f, this@AutoTradeMartingalePreviewActivity)
			setPadding(
				dpToPx(this@AutoTradeMartingalePreviewActivity, 12f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 12f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 12f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 16f)
			)
			addView(
				createTextView(this@AutoTradeMartingalePreviewActivity, title, 15f, palette.neutralBorder, 700),
				LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				).apply {
					bottomMargin = dpToPx(this@AutoTradeMartingalePreviewActivity, 14f)
				}
			)
		}
	}

	/**
	 * Builds a bordered row: the icon text inside an outlined circle, a label that takes all free
	 * width, and the value at the end. iconColor only colors the circle. The label and value both
	 * use valueColor.
	 */
	private fun buildMetricRow(icon: String, iconColor: Int, label: String, value: String, valueColor: Int): View {
		return LinearLayout(this).apply {
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
			// The transparent fill with a 1dp border uses a darker or lighter gray depending on
			// palette.isDark.
			background = createBorderedBackground(
				Color.TRANSPARENT,
				DigitNormalizer.withFullAlpha(if (palette.isDark) 0x3A3D4D else 0xDADADA),
				8f,
				this@AutoTradeMartingalePreviewActivity,
				1f
			)
			setPadding(
				dpToPx(this@AutoTradeMartingalePreviewActivity, 12f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 10f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 12f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 10f)
			)
			// Same 22dp circle as the order badges, so the icons in every card share one size.
			val badgeSize = dpToPx(this@AutoTradeMartingalePreviewActivity, 22f)
			val iconBox = createTextView(this@AutoTradeMartingalePreviewActivity, icon, 12f, iconColor, 700).apply {
				gravity = Gravity.CENTER
				background = GradientDrawable().apply {
					shape = GradientDrawable.OVAL
					setColor(Color.TRANSPARENT)
					setStroke(dpToPx(this@AutoTradeMartingalePreviewActivity, 1.2f).coerceAtLeast(1), iconColor)
				}
			}
			addView(iconBox, LinearLayout.LayoutParams(badgeSize, badgeSize).apply {
				marginEnd = dpToPx(this@AutoTradeMartingalePreviewActivity, 10f)
			})
			// Weight 1 with zero width pushes the value to the end of the row.
			addView(
				createTextView(this@AutoTradeMartingalePreviewActivity, label, 14f, valueColor, 500),
				LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
			)
			addView(createTextView(this@AutoTradeMartingalePreviewActivity, value, 14f, valueColor, 600))
		}
	}

	/**
	 * Bottom button bar: "back to edit" finishes this screen, and "confirm and start" opens the
	 * warning dialog.
	 */
	private fun buildActionRow(): View {
		return LinearLayout(this).apply {
			orientation = LinearLayout.HORIZONTAL
			gravity = Gravity.CENTER_VERTICAL
			setPadding(
				dpToPx(this@AutoTradeMartingalePreviewActivity, 16f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 10f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 16f),
				dpToPx(this@AutoTradeMartingalePreviewActivity, 10f)
			)
			// In dark mode the back button's text and border use a fixed light gray instead of
			// palette.neutralBorder.
			val expectedText = if (palette.isDark) Color.parseColor("#F5F5F5") else palette.neutralBorder
			val backButton = createTextView(this@AutoTradeMartingalePreviewActivity, copy.getText("CreateMartingalePreviewPage_BackToEdit"), 15f, expectedText, 600).apply {
				gravity = Gravity.CENTER
				background = createBorderedBackground(
					0,
					expectedText,
					8f,
					this@AutoTradeMartingalePreviewActivity,
					1f
				)
				setOnClickListener { finish() }
			}
			// The confirm button's text uses pageBackground on a panelBackground fill, so it reads
			// as a filled button.
			val confirmButton = createTextView(this@AutoTradeMartingalePreviewActivity, copy.getText("CreateMartingalePreviewPage_ConfirmAndStart"), 15f, palette.pageBackground, 600).apply {
				gravity = Gravity.CENTER
				background = createRoundedBackground(palette.panelBackground, 8f, this@AutoTradeMartingalePreviewActivity)
				setOnClickListener { showConfirmDialog() }
			}
			// The back button has weight 1 and a 12dp end margin.
			addView(
				backButton,
				LinearLayout.LayoutParams(0, dpToPx(this@AutoTradeMartingalePreviewActivity, 44f), 1f).apply {
					marginEnd = dpToPx(this@AutoTradeMartingalePreviewActivity, 12f)
				}
			)
			// Weight 2 makes the confirm button twice the back button's share of the width left
			// after margins.
			addView(
				confirmButton,
				LinearLayout.LayoutParams(0, dpToPx(this@AutoTradeMartingalePreviewActivity, 44f), 2f)
			)
		}
	}

	/**
	 * Returns a text view where only the highlight part is bold and colored. The prefix keeps the
	 * view's default gridColor.
	 */
	private fun buildHighlightText(prefix: String, highlight: String, highlightColor: Int): TextView {
		val builder = SpannableStringBuilder(prefix)
		// start marks where the highlight begins, so the spans cover only the appended text. For
		// example, a prefix of 5 characters and a highlight of 4 gives a span over 5 to 9.
		val start = builder.length
		builder.append(highlight)
		// EXCLUSIVE_EXCLUSIVE spans do not widen if text is later inserted at their edges.
		builder.setSpan(ForegroundColorSpan(highlightColor), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		// The view is created empty and then given the spannable, so the spans are kept.
		return createDefaultTextView(this, "", 13f, palette.gridColor).apply {
			setText(builder)
		}
	}

	/**
	 * Reads the payload into symbol metadata, account info, reference and conversion prices, and
	 * the plan settings, then calls LadderCalculator. Every field falls back to a default, so a
	 * partial payload still produces a snapshot.
	 */
	private fun parseSnapshot(): MartingalePreviewSnapshot {
		// A missing symbolEntity object leaves symbolMeta null. The reference price fallback below
		// then becomes null too, unless the payload has its own snapshot.
		val symbolJson = payload.optJSONObject("symbolEntity")
		val symbolMeta = symbolJson?.let {
			AutoTradeSymbolMeta(
				symbol = it.optString("symbol"),
				symbolCode = it.optString("symbolCode"),
				standardCode = it.optString("standardCode"),
				digits = it.optInt("digits", 2),
				point = it.optDouble("point", 0.0),
				tickSize = it.optDouble("tickSize", 0.0),
				tickValue = it.optDouble("tickValue", 0.0),
				contractSize = it.optDouble("contractSize", 0.0),
				profitMode = it.optInt("profitMode", 0),
				calculationCurrency = it.optString("calculationCurrency"),
				marginCurrency = it.optString("marginCurrency"),
				lotMin = it.optDouble("lotMin", 0.01),
				lotMax = it.optDouble("lotMax", 100.0),
				lotStep = it.optDouble("lotStep", 0.01),
				ask = it.optDouble("ask", 0.0),
				bid = it.optDouble("bid", 0.0),
				prevClose = it.optDouble("prevClose", 0.0),
				open = it.optDouble("open", 0.0),
				high = it.optDouble("high", 0.0),
				low = it.optDouble("low", 0.0)
			)
		}
		// A missing accountInfo object passes null account info to the calculator.
		val accountJson = payload.optJSONObject("accountInfo")
		val accountInfo = accountJson?.let {
			MartingaleAccountInfo(
				currency = it.optString("currency"),
				leverage = it.optInt("leverage", 0),
				balance = it.optDouble("balance", 0.0),
				credit = it.optDouble("credit", 0.0),
				marginStopOut = it.optInt("marginStopOut", 0),
				marginFreeMode = it.optString("marginFreeMode"),
				marginStopOutMode = it.optString("marginStopOutMode")
			)
		}
		// Builds conversion prices from each array element that is a JSON object. Any other
		// element is skipped by the continue.
		val conversionSnapshots = mutableListOf<MartingaleConversionPriceSnapshot>()
		val conversionArray = payload.optJSONArray("conversionPriceSnapshots")
		if (conversionArray != null) {
			for (index in 0 until conversionArray.length()) {
				// optJSONObject returns null for non-object entries, and those are skipped.
				val item = conversionArray.optJSONObject(index) ?: continue
				val snapshot = MartingaleReferencePriceSnapshot(
					price = item.optDouble("price", 0.0),
					ask = item.optDouble("ask", 0.0),
					bid = item.optDouble("bid", 0.0),
					previousClose = item.optDouble("previousClose", 0.0),
					open = item.optDouble("open", 0.0),
					high = item.optDouble("high", 0.0),
					low = item.optDouble("low", 0.0),
					digits = item.optInt("digits", 0),
					point = item.optDouble("point", 0.0)
				)
				conversionSnapshots.add(
					MartingaleConversionPriceSnapshot(
						pairCode = item.optString("pairCode"),
						referencePrice = snapshot
					)
				)
			}
		}
		// Also stored in the field, because the expected-orders section prints it.
		volumeMultiplier = payload.optDouble("volumeMultiplier", 1.0)
		// Volumes in the payload are integers in hundredths of a lot. For example, baseVolume 5
		// becomes 0.05 lot, and the default maxOrderVolume of 100 becomes 1.0 lot. The profit and
		// loss stops become null when they are 0 or negative. A positive scheduledStopTime is
		// converted to epoch seconds and then to a Date in milliseconds. The reference price comes
		// from the payload if present, otherwise from the symbol metadata.
		return LadderCalculator.calculate(
			MartingalePreviewInput(
				symbol = payload.optString("symbol"),
				direction = payload.optInt("direction", 1),
				baseLot = payload.optInt("baseVolume", 1) / 100.0,
				maxOrderVolume = payload.optInt("maxOrderVolume", 100) / 100.0,
				volumeMultiplier = volumeMultiplier,
				priceStep = payload.optInt("priceStep", 0),
				maxLevel = payload.optInt("maxLevel", 1),
				basketTakeProfit = payload.optDouble("basketTakeProfit", 0.0),
				maxCycleLoss = payload.optDouble("maxCycleLoss", 0.0),
				totalProfitStop = payload.optDouble("totalProfitStop", 0.0).takeIf { it > 0 },
				totalLossStop = payload.optDouble("totalLossStop", 0.0).takeIf { it > 0 },
				scheduledStopTime = JsonFields.toEpochSeconds(JsonFields.optPositiveLong(payload, "scheduledStopTime"))?.let { Date(it.toLong() * 1000L) },
				symbolMeta = symbolMeta,
				accountInfo = accountInfo,
				referencePriceSnapshot = payload.optJSONObject("referencePriceSnapshot")?.let {
					MartingaleReferencePriceSnapshot(
						price = it.optDouble("price", 0.0),
						ask = it.optDouble("ask", 0.0),
						bid = it.optDouble("bid", 0.0),
						previousClose = it.optDouble("previousClose", 0.0),
						open = it.optDouble("open", 0.0),
						high = it.optDouble("high", 0.0),
						low = it.optDouble("low", 0.0),
						digits = it.optInt("digits", 0),
						point = it.optDouble("point", 0.0)
					)
				} ?: symbolMeta?.let { MartingaleReferencePriceSnapshot.fromSymbol(it) },
				conversionPriceSnapshots = conversionSnapshots
			)
		)
	}

	/**
	 * Prints up to four decimals, then strips trailing zeros and a trailing point. For example,
	 * 1.5 becomes "1.5000", then "1.5", and 2.0 becomes "2.0000", then "2.", then "2". ifEmpty
	 * returns "0" if nothing is left.
	 */
	private fun formatVolume(value: Double): String =
		String.format(Locale.US, "%.4f", value).trimEnd('0').trimEnd('.').ifEmpty { "0" }

	/**
	 * Formats an amount with an optional currency suffix. Null returns the given fallback, or the
	 * "not set" text when the fallback is null too.
	 */
	private fun formatMoney(value: Double?, currency: String, fallback: String?): String {
		// Callers pass null as the fallback to get the localized "not set" text, or "--" to show a
		// dash instead.
		if (value == null) return fallback ?: copy.getText("CreateGridPage_NotSet")
		// Whole numbers print without decimals and others with two. For example, 250.0 becomes
		// "250" and 12.5 becomes "12.50".
		val number = if (value == Math.rint(value)) String.format(Locale.US, "%.0f", value) else String.format(Locale.US, "%.2f", value)
		// A blank or whitespace-only currency leaves the number without a suffix. Otherwise a
		// space and the currency are appended, as in "250 USD".
		return if (currency.trim().isEmpty()) number else "$number $currency"
	}

	/**
	 * Formats an estimated floating loss as an approximate negative amount, using the same
	 * whole-or-two-decimals rule as formatMoney.
	 */
	private fun formatSignedAmount(value: Double?): String {
		if (value == null) return "--"
		// Only an exact 0.0 prints a plain "0". Any other value goes on to the approximate form.
		if (value == 0.0) return "0"
		val absValue = abs(value)
		// The magnitude is always shown after a minus sign, so -37.5 and 37.5 both print as "≈
		// -37.50", and 120.0 prints as "≈ -120".
		val number = if (absValue == Math.rint(absValue)) String.format(Locale.US, "%.0f", absValue) else String.format(Locale.US, "%.2f", absValue)
		return "≈ -$number"
	}

	/**
	 * Opens the martingale risk warning with cancel and confirm buttons. Only confirm starts the
	 * submission.
	 */
	private fun showConfirmDialog() {
		// Ignores taps while a request is in flight.
		if (submitting) return
		showConfirmDialogDefault(
			activity = this,
			palette = palette,
			title = copy.getText("tips"),
			message = copy.getText("CreateGridPage_MartingaleGridWarning"),
			negativeTitle = copy.getText("cancel"),
			positiveTitle = copy.getText("confirm"),
			onConfirm = { submitMartingale() }
		)
	}

	/**
	 * Checks the account's privilege, then sends the plan to the repository, with the callback
	 * handling the result. The request is built from the raw payload, so the volumes go out as the
	 * integer hundredths, not as the lot values shown.
	 */
	private fun submitMartingale() {
		val mtId = JsonFields.optLong(payload, "mtId")
		val server = JsonFields.optString(payload, "server")
		val mtType = JsonFields.optIntOrNull(payload, "mtType")
		// Without privilege for this account, the service page opens and no request is sent.
		// submitting stays false.
		if (!MarketDataHelper.hasPrivilegeForAccount(mtId, server, mtType)) {
			openServicePage(ApiDic.SERVICE_TYPE.AI_GRID.value, "ZenleDor")
			return
		}
		// Set before the call, so a repeated confirm is blocked until the callback runs.
		submitting = true
		onActivityRefresh(this)
		// Prefers the active profile name and falls back to the payload's token field when that
		// name is empty.
		val profile = MarketDataHelper.getActiveProfileName().ifEmpty { JsonFields.optString(payload, "token") }
		val scheduledStopTimeSeconds = JsonFields.toEpochSeconds(JsonFields.optPositiveLong(payload, "scheduledStopTime"))
		// The defaults here match parseSnapshot's (direction 1, baseVolume 1, maxOrderVolume 100,
		// multiplier 1.0, maxLevel 1), so the request agrees with the preview for missing fields.
		request.startMartingale2(
			token = profile,
			mtId = mtId.toString(),
			server = server,
			mtType = mtType ?: 1,
			symbol = JsonFields.optString(payload, "symbol"),
			direction = JsonFields.optIntOrNull(payload, "direction") ?: 1,
			baseVolume = JsonFields.optIntOrNull(payload, "baseVolume") ?: 1,
			maxOrderVolume = JsonFields.optIntOrNull(payload, "maxOrderVolume") ?: 100,
			basketTakeProfit = payload.optDouble("basketTakeProfit", 0.0),
			maxCycleLoss = payload.optDouble("maxCycleLoss", 0.0),
			totalProfitStop = payload.optDouble("totalProfitStop", 0.0).takeIf { it > 0 },
			totalLossStop = payload.optDouble("totalLossStop", 0.0).takeIf { it > 0 },
			volumeMultiplier = payload.optDouble("volumeMultiplier", 1.0),
			priceStep = payload.optInt("priceStep", 0),
			maxLevel = payload.optInt("maxLevel", 1),
			scheduledStopTime = scheduledStopTimeSeconds
		) { result ->
			submitting = false
			hideKeyboard(this)
			// submitting is cleared first. UI work is then skipped if the activity is closing or
			// already destroyed.
			if (isFinishing || isDestroyed) return@startMartingale2
			// On success, a toast is shown and the auto-trade main screen opens. This activity
			// does not call finish here.
			if (result.isSuccess) {
				showToast(this, copy.getText("CreateGridPage_CreatedSuccessfully"))
				AutoTradeMainActivity.start(this)
				return@startMartingale2
			}
			// A permission error code, matched without regard to case, opens the same service page
			// as the privilege check above.
			if (result.messageCode.equals("NO_VIP_PERMISSION", ignoreCase = true)) {
				openServicePage(ApiDic.SERVICE_TYPE.AI_GRID.value, "ZenleDor")
				return@startMartingale2
			}
			// Any other failure shows the server's message, or a generic system error when the
			// message is null or empty, in a dialog with only a confirm button.
			showConfirmDialogDefault(
				activity = this,
				palette = palette,
				title = copy.getText("tips"),
				message = result.message?.takeIf { it.isNotEmpty() } ?: copy.getText("BotDetailPage_systemError"),
				negativeTitle = null,
				positiveTitle = copy.getText("confirm")
			)
		}
	}

	/**
	 * EventBus handler on the main thread. A refresh event rebuilds the palette from the current
	 * theme and re-renders the content.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onThemeChanged(event: RefreshEvent) {
		applyPalette(ThemeHelper.createPalette())
	}

	/**
	 * createIntent and onCreate share the extra key, so the payload is stored as a string and
	 * parsed back here.
	 */
	companion object {
		/**
		 * Key for the payload string, private so that callers go through createIntent.
		 */
		private const val EXTRA_PAYLOAD_JSON = "martingalePreviewPayloadJson"

		/**
		 * Serializes the payload with toString. Whatever the caller builds here is what
		 * parseSnapshot and submitMartingale read.
		 */
		fun createIntent(context: Context, payload: JSONObject): Intent {
			return Intent(context, AutoTradeMartingalePreviewActivity::class.java).apply {
				putExtra(EXTRA_PAYLOAD_JSON, payload.toString())
			}
		}
	}
}
