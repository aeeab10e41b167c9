/*
 * Lazily splits input into the ranges between matches, like a string split. getNextMatch returns
 * each match as a start index and length, or null when there are no more. Each iterator() call
 * starts over from startIndex, so the sequence can be walked more than once.
 */
package app.search

class MatchRangeSequence(private val input: CharSequence, private val startIndex: Int, private val limit: Int, private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: IntRange? = null
        // startIndex is clamped into 0..input.length, so out-of-range values start at either end.
        var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
        var nextSearchIndex: Int = currentStartIndex
        var counter: Int = 0
        private fun calcNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // With limit > 0, the limit-th range takes the rest of the input. For example,
                // "a,b,c" split on commas with limit 2 gives 0..0, then 2..4. A search index past
                // the end, reached after an empty match at the end, also ends the sequence with
                // the remaining tail.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = currentStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val match = getNextMatch(input, nextSearchIndex)
                    if (match == null) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = match
                        nextItem = currentStartIndex until index
                        currentStartIndex = index + length
                        // An empty match moves the search on by one so the same empty match is not
                        // found again forever; the next range still starts at the match.
                        nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val _nextItem = nextItem as IntRange
            nextItem = null
            // Resetting to -1 makes the next hasNext or next call compute a fresh item. hasNext
            // alone never consumes one.
            nextState = -1
            return _nextItem
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }
    }
}
