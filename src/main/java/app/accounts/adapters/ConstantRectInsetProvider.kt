package app.accounts.adapters

import android.graphics.RectF
import geometry.RectFloatProvider

/**
 * RectF float provider that returns a constant value.
 */
class ConstantRectInsetProvider(val value: Float) : RectFloatProvider {
    /**
     * The rect is ignored, so every rect yields the same value.
     */
    override fun valueFor(rect: RectF): Float = value
}
