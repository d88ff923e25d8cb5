/*
 * Holds an editable ordering of indicator codes, split into a visible prefix and a hidden
 * remainder, and applies moves to it. Each move reports a MoveResult and adjusts pinnedCount when
 * a code crosses the boundary. A move that would shrink a visible group already at or under
 * minCount is refused. getVisibleCodes reflects the order left by the latest move.
 */
package watt.app.android.indicator

// keeps a single ordered list; the first pinnedCount entries are the visible codes.
class IndicatorBarDraft(
    catalog: List<String>,
    visible: List<String>,
    private val minCount: Int = 3
) {
    enum class MoveResult {
        MOVED,
        NO_OP,
        BLOCKED_MIN
    }

    private val items = ArrayList<String>(catalog.size)
    private var pinnedCount = 0

    init {
        // Visible codes missing from the catalog are dropped. The rest keep their given order and
        // are followed by the hidden codes in catalog order.
        val catalogSet = catalog.toHashSet()
        val normalizedVisible = visible
            .filter { it in catalogSet }
        val visibleSet = normalizedVisible.toHashSet()
        items += normalizedVisible
        items += catalog.filter { it !in visibleSet }
        pinnedCount = normalizedVisible.size
    }

    fun size(): Int {
        return items.size
    }

    fun getCodeAt(position: Int): String {
        return items[position]
    }

    fun getVisibleCount(): Int {
        return pinnedCount
    }

    fun getVisibleCodes(): List<String> {
        // take returns a new list, so later moves don't alter what callers hold.
        return items.take(pinnedCount).toList()
    }

    fun move(fromPosition: Int, toPosition: Int): MoveResult {
        if (fromPosition == toPosition) {
            return MoveResult.NO_OP
        }
        if (fromPosition !in items.indices || toPosition !in items.indices) {
            return MoveResult.NO_OP
        }

        // Example: with items A–F and pinnedCount 4, move(1, 4) puts B at index 4 and drops
        // pinnedCount to 3, leaving A, C and D visible.
        val crossingVisibleToHidden = fromPosition < pinnedCount && toPosition >= pinnedCount
        val crossingHiddenToVisible = fromPosition >= pinnedCount && toPosition < pinnedCount

        // A visible group already at minCount, e.g. 3 of 3, cannot lose a code.
        if (crossingVisibleToHidden && pinnedCount <= minCount) {
            return MoveResult.BLOCKED_MIN
        }

        val moved = items.removeAt(fromPosition)
        items.add(toPosition, moved)

        if (crossingVisibleToHidden) {
            pinnedCount -= 1
        } else if (crossingHiddenToVisible) {
            pinnedCount += 1
        }

        return MoveResult.MOVED
    }

    // moves the code to the end of the list, which lies in the hidden group.
    fun moveToEnd(fromPosition: Int): MoveResult {
        if (items.isEmpty() || fromPosition !in items.indices) {
            return MoveResult.NO_OP
        }
        // A last item that is still visible, as when every code is visible, is moved anyway so
        // that it becomes hidden.
        if (fromPosition == items.lastIndex && fromPosition >= pinnedCount) {
            return MoveResult.NO_OP
        }

        val crossingVisibleToHidden = fromPosition < pinnedCount
        if (crossingVisibleToHidden && pinnedCount <= minCount) {
            return MoveResult.BLOCKED_MIN
        }

        val moved = items.removeAt(fromPosition)
        items += moved
        if (crossingVisibleToHidden) {
            pinnedCount -= 1
        }
        return MoveResult.MOVED
    }

    // moves a code to the front of the hidden group.
    fun moveAcrossBoundaryBack(fromPosition: Int): MoveResult {
        if (fromPosition !in items.indices) {
            return MoveResult.NO_OP
        }

        if (fromPosition < pinnedCount) {
            if (pinnedCount <= minCount) {
                return MoveResult.BLOCKED_MIN
            }
            // The last visible code already sits at the boundary, so shrinking pinnedCount alone
            // hides it.
            if (fromPosition == pinnedCount - 1) {
                pinnedCount -= 1
                return MoveResult.MOVED
            }

            val moved = items.removeAt(fromPosition)
            // Decrementing before the insert makes index pinnedCount the first hidden slot of the
            // shortened list.
            pinnedCount -= 1
            items.add(pinnedCount, moved)
            return MoveResult.MOVED
        }

        if (fromPosition == pinnedCount) {
            return MoveResult.NO_OP
        }

        val moved = items.removeAt(fromPosition)
        items.add(pinnedCount, moved)
        return MoveResult.MOVED
    }

    // moves a code to the end of the visible group.
    fun moveAcrossBoundaryForward(fromPosition: Int): MoveResult {
        if (fromPosition !in items.indices) {
            return MoveResult.NO_OP
        }

        if (fromPosition < pinnedCount) {
            if (fromPosition == pinnedCount - 1) {
                return MoveResult.NO_OP
            }

            val moved = items.removeAt(fromPosition)
            // After removal, index pinnedCount - 1 is the last visible slot, and the count stays
            // the same because the code remains visible.
            items.add(pinnedCount - 1, moved)
            return MoveResult.MOVED
        }

        // The first hidden code is already at the boundary, so growing pinnedCount reveals it.
        if (fromPosition == pinnedCount) {
            pinnedCount += 1
            return MoveResult.MOVED
        }

        val moved = items.removeAt(fromPosition)
        items.add(pinnedCount, moved)
        pinnedCount += 1
        return MoveResult.MOVED
    }

    companion object {
        // codes replaced when stored selections are read.
        private val aliases: Map<String, String> = mapOf("TD" to "COUNT9")

        fun normalizeCodes(codes: List<String>): List<String> {
            // After aliasing, a repeated code keeps only its first position: ["TD", "COUNT9", "X"]
            // gives ["COUNT9", "X"].
            return codes.map { aliases[it] ?: it }.distinct()
        }
    }
}
