package app.ext.view

/**
 * dp as whole pixels, rounded as DimensKt.toPixelsInt does.
 */
val Number.dp: Int
    get() = DimensKt.toPixelsInt(this)

/**
 * dp as fractional pixels, as DimensKt.toPixelsFloat.
 */
val Number.dpFloat: Float
    get() = DimensKt.toPixelsFloat(this)
