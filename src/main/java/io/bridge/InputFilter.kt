/*
 * Adds filters to a TextView that judge the whole text as it would read after an edit, rejecting
 * edits that fail a predicate; new filters are appended after any already set.
 */
package io.bridge

import android.text.InputFilter
import android.widget.TextView

/**
 * Example with integerLength 3 and decimalLength 2: "123.45" passes, while "1234" and "1.234"
 * fail.
 */
fun TextView.addNumberFilter(integerLength: Int, decimalLength: Int) {
    addFilter { source ->
        when (val index = source.indexOf(".")) {
            -1 -> source.length <= integerLength
            else -> index <= integerLength && source.length - index - 1 <= decimalLength
        }
    }
}

fun TextView.addInputOnlyFilter() {
    addFilter { it.isNotBlank() }
}

fun TextView.addFilter(block: (String) -> Boolean) {
    addFilter(InputFilter { source, start, end, dest, dstart, dend ->
        val stringBuilder = StringBuilder()
        dest?.run { stringBuilder.append(dest.subSequence(0, dstart)) }
        source?.run { stringBuilder.append(source) }
        dest?.run { stringBuilder.append(dest.subSequence(dend, dest.length)) }
        val input = stringBuilder.toString()
        // On rejection keep the text that would have been replaced
        val oldInput = if (dstart != dend) dest?.subSequence(dstart, dend) else ""
        // When the edit would leave no text at all, the predicate is skipped and the deletion goes
        // through.
        when {
            input.isEmpty() -> ""
            block(input) -> source
            else -> oldInput
        }
    })
}

fun TextView.addFilter(filter: InputFilter) {
    val filters = filters
    this.filters = if (null == filters) {
        arrayOf(filter)
    } else {
        arrayOf(*filters, filter)
    }
}
