package io.bridge

@Deprecated("")
abstract class State<T, R> {

    fun T.bindSelected(positive: Boolean) {
        if (positive) {
            bind(android.R.attr.state_selected)
        } else {
            // A negated attribute matches when the state is absent, i.e. not selected.
            bind(-android.R.attr.state_selected)
        }
    }

    abstract fun T.bind(attrRes: Int)

    @JvmName("bindOf")
    fun bind(value: T, attrRes: Int) = value.bind(attrRes)

    @JvmName("bindSelectedOf")
    fun bindSelected(value: T, positive: Boolean) = value.bindSelected(positive)

    /** No drawable for that state: nothing is added, as a state list ignores a null entry. */
    @JvmName("bindSelectedNone")
    fun bindSelected(value: Nothing?, positive: Boolean) = Unit

    internal abstract fun build(): R
}
