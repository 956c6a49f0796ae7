/*
 * An editable drawing surface: text and image nodes that can be selected, dragged, scaled,
 * rotated, deleted and fitted, plus freehand and shape strokes, a tiled diagonal watermark and an
 * optional background photo. onTouchEvent passes every event to a GestureDetector for double-tap
 * and long-press, then to handlePress, handleDrag and handleRelease. handlePress picks the node
 * and dragMode, handleDrag applies the motion, and handleRelease commits a scale or a delete.
 * nodes keeps the front-most node at index 0, so hit tests walk it forward and onDraw paints it
 * reversed. mHitNode is the selection shared by the touch handlers, the handles, the getters and
 * the callbacks.
 */
package cn.pelsania.zimage.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.core.base.common.BitmapUtils
import app.common.GeometryUtils
import app.ext.view.resize
import app.ext.view.DimensKt.toPixelsFloat
import app.ext.view.DimensKt.toPixelsInt
import app.logging.Logger
import app.files.ImageSaver
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class PhotoView(context: Context, attrs: AttributeSet? =null) :View(context, attrs){
    /**
     * MODE_* values are stored in dragMode by handlePress; SHAPE_* values are read from
     * ImageNode.shape by drawImageNode.
     */
    companion object {
        const val MODE_NONE = 0
        const val MODE_MOVE = 1
        const val MODE_SCALE = 2
        const val MODE_DELETE = 3

        const val SHAPE_NONE = 0
        const val SHAPE_CIRCLE = 1
        const val SHAPE_ROUND_RECT = 2
        const val SHAPE_RECT = 3

    }

    /**
     * bounds is kept unrotated in view coordinates; rotation (degrees) and scale are applied about
     * the bounds centre only when drawing. nodeType 0 is drawn as a TextNode and any other value
     * as an ImageNode, because onDraw casts on it.
     */
    open inner class HitNode(){
        var nodeType = 0
        var scale = 1f
        var rotation = 0f
        var bounds = RectF()
        var color = Color.BLACK
        /**
         * For image nodes this is the border thickness rather than a font size; drawImageNode
         * draws no border when it is 0.
         */
        var textSize = toPixelsFloat(20)
        /**
         * Colours and stops handed to LinearGradient by applyGradient; when null the plain color
         * is used.
         */
        var gradient: Pair<IntArray, FloatArray>? = null
        /**
         * Only the eight multiples of 45 listed in applyGradient give the gradient a direction.
         */
        var gradientAngle: Int = 270
    }

    /**
     * staticLayout is rebuilt by layoutText before every draw. The bounds width sets the wrap
     * width, and layoutText rewrites top and bottom from the layout height.
     */
    open inner class TextNode(): HitNode() {
        lateinit var staticLayout : StaticLayout
        var text = ""
        var underline = false
        var fakeBold = false
        var italic = false
        var strikeThrough = false
        var alignment = Layout.Alignment.ALIGN_CENTER
        /**
         * Line spacing multiplier, passed to setLineSpacing with zero extra spacing.
         */
        var lineSpacing = 1.1f
    }

    /**
     * bitmap must be assigned before the node is drawn. SHAPE_CIRCLE and SHAPE_ROUND_RECT clip the
     * bitmap through a shader; any other shape draws it stretched into the bounds.
     */
    inner class ImageNode(): HitNode(){
        lateinit var bitmap : Bitmap
        var shape = SHAPE_NONE
    }

    /**
     * points grows by one point on the press and one on each move. Type 0 joins all points; types
     * 1 to 4 (line, rectangle, oval, arrow) use only the first and last point.
     */
    inner class PaintStroke(){
        var color = Color.BLACK
        var strokeWidth = toPixelsInt(1)
        var type = 0
        val points = ArrayList<PointF>()
    }
    /**
     * Gets every touch event ahead of the press, drag and release handlers, so a double-tap or
     * long-press also runs the normal press logic.
     */
    private val gestureDetector = GestureDetector(object: GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            var node: HitNode? = null
            // Front-to-back search, so the first hit is the top-most node; the touch is rotated by
            // the negative node rotation about its centre so it can be tested against the
            // unrotated bounds.
            for (n in nodes) {
                val newTouch = GeometryUtils.rotatePoint(
                    e.x,e.y,
                    n.bounds.centerX(), n.bounds.centerY(),
                    -n.rotation)
                if(n.bounds.contains(newTouch.x, newTouch.y)) {
                    node = n
                    break
                }
            }
            if (node != null) {
                // setNode brings the node to the front and fires mHitNodeCallback before the fit
                // animation starts.
                setNode(node)
                if(node is TextNode) {
                    animateFitText(node)
                } else if(node is ImageNode){
                    animateFitNode(node)
                }
            }
            return super.onDoubleTap(e)
        }
        // Same hit test as onDoubleTap; mHitNodeCallback fires inside setNode, and
        // mLongHitNodeCallback fires after it.
        override fun onLongPress(e: MotionEvent) {
            var node: HitNode? = null
            for (n in nodes) {
                val newTouch = GeometryUtils.rotatePoint(
                    e.x,e.y,
                    n.bounds.centerX(), n.bounds.centerY(),
                    -n.rotation)
                if(n.bounds.contains(newTouch.x, newTouch.y)) {
                    node = n
                    break
                }
            }
            if (node != null) {
                setNode(node)
                mLongHitNodeCallback.invoke(node)
            }
        }
    })
    /**
     * In MODE_SCALE and MODE_DELETE these hold the raw press point. In MODE_MOVE they hold the
     * finger's offset from the node's top-left corner, so offsetTo(x - downX, y - downY) keeps the
     * same spot of the node under the finger.
     */
    var downX = 0f;var downY = 0f
    /**
     * Bounds width at the press of the scale handle; text nodes resize from it.
     */
    var startWidth = 0f
    var startRotation = 0f
    /**
     * The node's scale at the press. handleDrag multiplies it, scaleNode divides by it, and
     * animateFitNode uses it as the fit base.
     */
    var scale = 1f
    private val nodes = arrayListOf<HitNode>()
    private lateinit var mHitNode: HitNode
    var dragMode = MODE_NONE
    /**
     * Half the side of the square hit areas centred on the scale and delete handle corners.
     */
    var touchRadius = toPixelsFloat(15)
    val paintStrokes = ArrayList<PaintStroke>()
    private var paintMode = false
    private var paintColor = Color.RED
    private var paintSize = toPixelsInt(3)
    private var paintType = 0
    private var rotateAble = true
    private var xMoveAble = true
    private var waterText: String = ""
    private var waterColor: Int = Color.BLACK
    /**
     * Expected to be 1 to 4, because drawWatermark uses it as offsets[waterDensity - 1].
     */
    private var waterDensity = 1

    private var waterTextSize = toPixelsFloat(15)

    /**
     * Paint alpha on the 0 to 255 scale, applied on top of waterColor.
     */
    private var waterAlpha = 40

    /**
     * When set, onDraw draws this bitmap instead of the background drawable.
     */
    var backgroundBitmap: Bitmap? = null
    /**
     * How many bitmap pixels map to one view pixel; for example, a 2000 px wide photo shown 1000
     * px wide gives 2.
     */
    var bitmapScale = 1.0f
    var mHitNodeCallback: ((HitNode) -> Unit) = {}
    var mLongHitNodeCallback: ((HitNode) -> Unit) = {}
    /**
     * Receives the new rotation, in the range 0 to 360, on each scale-handle move while rotation
     * is enabled.
     */
    var mRotateCallback: ((Float) -> Unit) = {}
    /**
     * Cleared only while exportBitmap renders, so handles do not appear in the saved image.
     */
    private var showHandles = true

    init {
        // 屏幕外的占位节点
        mHitNode = TextNode().also {
            // The placeholder lies outside the view, so touches cannot hit it. It keeps mHitNode
            // initialised before any real node exists and stays at the end of nodes.
            it.bounds.left = -200f
            it.bounds.right = -100f
            it.bounds.top = -200f
            it.bounds.bottom = -100f
        }
        nodes.add(0, mHitNode)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * remove followed by add(0) moves the node to the front without duplicating it; this is also
     * how the selection order changes.
     */
    private fun setNode(node: HitNode){
        mHitNode = node
        nodes.remove(mHitNode)
        nodes.add(0, mHitNode)
        invalidate()
        mHitNodeCallback.invoke(node)
    }
    /**
     * The arguments go to atan2 as (x, y), so the angle is measured from the +y axis toward +x, in
     * the range -180 to 180. For example, angleOf(1, 0) = 90 and angleOf(0, 1) = 0.
     */
    fun angleOf(x: Float, y: Float): Float {
        return (Math.atan2(x.toDouble(), y.toDouble()).toFloat() * 180f / PI).toFloat()
    }

    /**
     * Centred node, toPixelsInt(80) narrower than the view. top and bottom both start at the
     * centre line, and layoutText then grows them to the text height. Selection is set directly,
     * so mHitNodeCallback does not fire.
     */
    fun addTextNode() {
        val node = TextNode()
        val w = width - toPixelsInt(80)
        node.bounds.left = width / 2 - w / 2f
        node.bounds.right = width / 2 + w / 2f
        node.bounds.top = height / 2f
        node.bounds.bottom = height / 2f
        layoutText(node)
        mHitNode = node
        nodes.add(0, node)
        invalidate()
    }

    /**
     * A type 0 stroke with a single point draws nothing, because its loop starts at index 1.
     */
    private fun drawPaintStrokes(canvas: Canvas) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeCap = Paint.Cap.ROUND
        for (stroke in paintStrokes) {
            paint.style = Paint.Style.STROKE
            paint.color = stroke.color
            paint.strokeWidth = stroke.strokeWidth.toFloat()
            if (stroke.type == 0) {
                val n = stroke.points.size
                for (i in 1 until n) {
                    val p1 = stroke.points[i - 1]
                    val p2 = stroke.points[i]
                    canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint)
                }
            } else if (stroke.type == 1) {
                canvas.drawLine(stroke.points.first().x, stroke.points.first().y,
                    stroke.points.last().x, stroke.points.last().y, paint)

            } else if(stroke.type == 2) {
                canvas.drawRect(stroke.points.first().x, stroke.points.first().y,
                    stroke.points.last().x, stroke.points.last().y, paint)
            } else if(stroke.type == 3) {
                canvas.drawOval(stroke.points.first().x, stroke.points.first().y,
                    stroke.points.last().x, stroke.points.last().y, paint)
            } else if(stroke.type == 4) {
                // 箭头
                val cx = stroke.points.first().x; val cy = stroke.points.first().y
                val ex = stroke.points.last().x; val ey = stroke.points.last().y
                // The arrow is drawn along +x from the first point with length len, and the canvas
                // rotation below turns it toward the last point.
                val pathWidth = ex - cx;
                val pathHeight = ey - cy
                val len = sqrt(pathWidth * pathWidth + pathHeight * pathHeight);
                paint.style = Paint.Style.FILL;

                // 90 - angleOf converts to a canvas angle: a drag straight down (0, +d) gives 90 -
                // 0 = 90, which rotates +x to point down.
                val angle = 90 - angleOf(pathWidth, pathHeight)
                canvas.save()
                canvas.rotate(angle, cx, cy)

                // The thickness factor grows with the square root of the length: an arrow of
                // length toPixelsInt(200) gets r2 = r, and one four times as long gets 2r.
                val r = paint.strokeWidth / toPixelsFloat(2)
                val r2 = r * sqrt(abs(len) / toPixelsInt(200))
                // 绘制箭身（由细到粗）
                val path = Path()
                // The shaft is a quadrilateral that is 0.5·r2 wide at the tail and widens to 4·r2
                // where it meets the head, 11·r2 before the tip.
                path.moveTo(cx, cy + toPixelsFloat(0.5) * r2 / 2)
                path.lineTo(cx, cy - toPixelsFloat(0.5) * r2 / 2)
                path.lineTo(cx + len - toPixelsFloat(11) * r2, cy - toPixelsFloat(2) * r2)
                path.lineTo(cx + len - toPixelsFloat(11) * r2, cy + toPixelsFloat(2) * r2)
                path.close();
                canvas.drawPath(path, paint);

                // 绘制箭头头部
                path.reset()
                // The head is a triangle with its tip at len, a base 12·r2 back and 12·r2 wide, so
                // it overlaps the shaft end by r2.
                path.moveTo(cx + len, cy)
                path.lineTo(cx + len - toPixelsFloat(12) * r2, cy + toPixelsFloat(6) * r2)
                path.lineTo(cx + len - toPixelsFloat(12) * r2, cy - toPixelsFloat(6) * r2)
                path.close();
                canvas.drawPath(path, paint);
                canvas.restore()
            }
        }
    }

    /**
     * Rotation and scale are applied about the centre, so the drawing uses unscaled bounds. Each
     * border is inflated by textSize / scale so it keeps textSize on screen; for example, textSize
     * 10 at scale 2 inflates by 5.
     */
    private fun drawImageNode(canvas: Canvas, node: ImageNode) {
        canvas.save()
        canvas.rotate(node.rotation, node.bounds.centerX(), node.bounds.centerY())
        canvas.scale(node.scale, node.scale, node.bounds.centerX(), node.bounds.centerY())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = node.color
        paint.isDither = true
        // The gradient line runs from the canvas origin across the bounds width and height; it
        // covers both the border and the plain-rectangle image.
        if(node.gradient != null) {
            applyGradient(paint, node,
                node.bounds.width(), node.bounds.height())
        }
        paint.style = Paint.Style.FILL
        val srcRect = Rect(0, 0, node.bitmap.width, node.bitmap.height)
        if(node.shape == SHAPE_CIRCLE) {
            val radius = min(node.bounds.width() / 2, node.bounds.height() / 2)
            if (node.textSize > 0) {
                val strokeWidth = node.textSize / node.scale
                canvas.drawCircle(
                    node.bounds.centerX(), node.bounds.centerY(),
                    radius + strokeWidth,
                    paint
                )
            }
            // With ScaleToFit.START the bitmap keeps its aspect ratio and is pinned to the
            // top-left of bounds; the circle or rounded rectangle drawn with the shader then crops
            // it.
            val shader = BitmapShader(node.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val matrix = Matrix()
            matrix.setRectToRect(
                RectF(0f, 0f, node.bitmap.width/1f, node.bitmap.height/1f),
                node.bounds, Matrix.ScaleToFit.START
            )
            shader.setLocalMatrix(matrix)
            paint.shader = shader
            canvas.drawCircle(node.bounds.centerX(), node.bounds.centerY(), radius, paint)
            paint.shader = null
        } else if(node.shape == SHAPE_ROUND_RECT) {
            //绘制描边
            if (node.textSize > 0) {
                val strokeWidth = node.textSize / node.scale
                canvas.drawRoundRect(
                    node.bounds.left - strokeWidth, node.bounds.top - strokeWidth,
                    node.bounds.right + strokeWidth, node.bounds.bottom + strokeWidth,
                    toPixelsFloat(10), toPixelsFloat(10), paint
                )
            }
            val shader = BitmapShader(node.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            val matrix = Matrix()
            matrix.setRectToRect(
                RectF(0f, 0f, node.bitmap.width/1f, node.bitmap.height/1f),
                node.bounds, Matrix.ScaleToFit.START
            )
            shader.setLocalMatrix(matrix)
            paint.shader = shader
            canvas.drawRoundRect(
                node.bounds, toPixelsFloat(10), toPixelsFloat(10),
                paint
            )
            paint.shader = null
        } else {
            //绘制描边
            if(node.textSize >0) {
                val strokeWidth = node.textSize / node.scale
                canvas.drawRect(
                    node.bounds.left - strokeWidth, node.bounds.top - strokeWidth,
                    node.bounds.right + strokeWidth, node.bounds.bottom + strokeWidth, paint
                )
            }
            // Used for SHAPE_NONE and SHAPE_RECT: the whole bitmap is stretched into bounds, so
            // the aspect ratio follows the bounds.
            canvas.drawBitmap(node.bitmap, srcRect, node.bounds, paint)
        }
        // Called inside the saved rotation and scale, so the handles turn and move with the node.
        drawHitHandles(canvas, node)
        canvas.restore()
    }

    /**
     * Draws only for the selected node. Radii are divided by scale so the handles keep a constant
     * on-screen size. The bottom-right circle and top-left cross sit where handlePress places
     * scaleRect and deleteRect.
     */
    private fun drawHitHandles(canvas: Canvas, node: HitNode) {
        if(node != mHitNode)
            return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val drawRect = node is TextNode
        paint.color = if(drawRect) node.color else Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.pathEffect = DashPathEffect(
            floatArrayOf(toPixelsFloat(7), toPixelsFloat(7)),
            0f
        )
        if (showHandles) {
            if(drawRect)
                canvas.drawRect(node.bounds, paint)
            canvas.drawCircle(
                node.bounds.right,
                node.bounds.bottom,
                toPixelsFloat(10) / node.scale,
                paint
            )
            val closeRadius = toPixelsFloat(10) / node.scale
            val crossRadius = toPixelsFloat(8) / node.scale
            canvas.save()
            val cx = node.bounds.left;
            val cy = node.bounds.top;
            // Rotating by 45° turns the plus sign drawn below into an X.
            canvas.rotate(45f, cx, cy)
            // 绘制删除图标
            paint.pathEffect = null
            canvas.drawCircle(cx, cy, closeRadius, paint)
            canvas.drawLine(cx - crossRadius, cy, cx + crossRadius, cy, paint)
            canvas.drawLine(cx, cy - crossRadius, cx, cy + crossRadius, paint)

            canvas.restore()
        }
    }

    /**
     * layoutText runs on every draw, so edits to text fields show up on the next invalidate. The
     * handles are drawn first, using the bounds from the previous layout.
     */
    private fun drawTextNode(canvas: Canvas, textNode: TextNode) {
        canvas.save()
        canvas.rotate(textNode.rotation, textNode.bounds.centerX(), textNode.bounds.centerY())
        canvas.scale(textNode.scale, textNode.scale, textNode.bounds.centerX(), textNode.bounds.centerY())
        drawHitHandles(canvas,textNode)
        layoutText(textNode)
        // The left edge plus 6 px units, matching the 12 px units that layoutText subtracts from
        // the wrap width; the layout is centred vertically on bounds.
        canvas.translate(
            textNode.bounds.centerX() - textNode.bounds.width()/2 + toPixelsInt(6)/*文字两侧各留6dp*/,
            textNode.bounds.centerY() - textNode.staticLayout.height/2
        )
        // The typeface is changed on the layout's paint after the layout is built, so line breaks
        // were measured without italics.
        if(textNode.italic) {
            textNode.staticLayout.paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
        }
        textNode.staticLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * The caller must have set gradient, because of the !!. Example mappings: 270 runs left to
     * right, 90 right to left, 0 top to bottom, 180 bottom to top, and 45, 135, 225 and 315 run
     * corner to corner.
     */
    private fun applyGradient(paint: Paint, node: HitNode, w: Float, h: Float) {
        val gradient = node.gradient!!
        val colors = gradient.first
        val stops = gradient.second
        val line = RectF()
        when (node.gradientAngle) {
            0 -> line.set(0f, 0f, 0f, h)
            45 -> line.set(w, 0f, 0f, h)
            90 -> line.set(w, 0f, 0f, 0f)
            135 -> line.set(w, h, 0f, 0f)
            180 -> line.set(0f, h, 0f, 0f)
            225 -> line.set(0f, h, w, 0f)
            270 -> line.set(0f, 0f, w, 0f)
            315 -> line.set(0f, 0f, w, h)
        }
        paint.shader = LinearGradient(
            line.left, line.top, line.right, line.bottom,
            colors, stops, Shader.TileMode.CLAMP
        )
    }


    /**
     * Toggles the fit on repeated double-taps. With this.scale 1, a view 1000 wide and bounds 500
     * wide, fitScale is 2. Once bounds are 1000 wide at scale 1, the equality holds and fitScale
     * becomes 0.5.
     */
    private fun animateFitNode(node: HitNode) {
        val fitScale = if(node.scale == width / node.bounds.width()){
            this.scale * (width) / node.bounds.width() / 2
        } else this.scale * (width) / node.bounds.width()
        val startLeft = node.bounds.left
        val centredLeft = node.bounds.left + width/2f - node.bounds.centerX()
        val startScale = node.scale
        val startRotation = node.rotation
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener(object: ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                node.scale = startScale + (fitScale - startScale) * value
                // Rotation goes to 360 when it starts above 180 and to 0 otherwise, so it turns
                // the shorter way; 360 and 0 look the same.
                node.rotation = startRotation + ((if (startRotation > 180) 360f else 0f) - startRotation) * value
                val dx = centredLeft - startLeft
                // Only the horizontal position moves toward the view centre; offsetTo keeps the
                // width and the top stays fixed.
                node.bounds.offsetTo(startLeft + dx * value,node.bounds.top)
                invalidate()
            }
        })
        animator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            // The animated scale is undone and the fit is moved into bounds through scaleNode, so
            // the node ends at its starting scale with resized bounds.
            override fun onAnimationEnd(animation: Animator) {
                node.scale = startScale
                scaleNode(node, fitScale)
                node.rotation = 0f
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.duration = 200
        animator.start()

    }

    /**
     * Resizes bounds about their centre by fitScale / this.scale. Example: this.scale 1, fitScale
     * 2, bounds 100×50 centred at (200,100) become (100,50)–(300,150).
     */
    private fun scaleNode(node: HitNode, fitScale: Float) {
        //锚定中心
        val scale = fitScale / this.scale
        val cx = node.bounds.centerX()
        val cy = node.bounds.centerY()
        val w = node.bounds.width()/2
        val h = node.bounds.height()/2
        node.bounds.left = cx - w * scale
        node.bounds.right = cx + w * scale
        node.bounds.top = cy - h * scale
        node.bounds.bottom = cy + h * scale
    }

    /**
     * fitWidth is a half-width. In a view 1000 wide, a 600 wide node fits to 0–1000; tapped again,
     * it is wider than 900, so it fits to 250–750. Height is not animated because layoutText
     * recalculates it on draw.
     */
    private fun animateFitText(textNode: TextNode) {
        val fitWidth = if (textNode.bounds.width() > width * 0.9f) width/4f else width/2f
        val startLeft = textNode.bounds.left; val startRight = textNode.bounds.right
        val fitCenterLeft = width / 2f - fitWidth; val fitCenterRight = width / 2f + fitWidth
        val startRotation = textNode.rotation
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener(object: ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float;
                textNode.rotation = startRotation + ((if (startRotation > 180) 360f else 0f) - startRotation) * value
                textNode.bounds.left = startLeft + (fitCenterLeft - startLeft) * value;
                textNode.bounds.right = startRight + (fitCenterRight - startRight) * value;
                invalidate()
            }
        })
        animator.addListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                textNode.bounds.left = width / 2f - fitWidth;
                textNode.bounds.right = width / 2f + fitWidth;
                textNode.rotation = 0f
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animator.duration = 200
        animator.start()
        invalidate()
    }

    /**
     * Decodes the file with BitmapUtils' sample size for about 4/5 of the view and rotates it by
     * the file's stored degree. The fit scale is then built into the bounds, and scale is reset to
     * 1.
     */
    fun addImageNode(path: String) {
        val point = BitmapUtils.getImageSize(path)
        val sample = BitmapUtils.calculateInSampleSize(point.x,point.y, width * 4/5, height * 4/5)
        val options = BitmapFactory.Options().also {
            it.inSampleSize = sample
        }
        val bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(path, options),
            BitmapUtils.readRotationDegree(path), true)
        val node = ImageNode()
        node.textSize = 0f
        node.nodeType = 1
        node.scale = 1.0f
        node.bitmap = bitmap
        // Fits within 90% of the view on the tighter axis. Example: view 1000×1600 and bitmap
        // 1800×1200 give scale1 2 and scale2 0.83, so scale is 0.5 and the bounds are 900×600,
        // centred.
        if(bitmap.width > width * 0.9f || bitmap.height > height * 0.9f) {
            val scale1 = bitmap.width * 1.0f / width / 0.9f
            val scale2 = bitmap.height * 1.0f / height / 0.9f
            node.scale = 1 / max(scale1, scale2)
        }
        node.bounds.left = width / 2 - bitmap.width * node.scale / 2
        node.bounds.right = width / 2 + bitmap.width * node.scale / 2
        node.bounds.top = height / 2 - bitmap.height * node.scale / 2
        node.bounds.bottom = height / 2 + bitmap.height * node.scale / 2
        node.scale = 1f
        nodes.add(0, node)
        // The node was just added at 0; setNode removes and re-adds it, so it stays single, and
        // fires mHitNodeCallback.
        setNode(node)
        invalidate()
    }

    /**
     * Keeps the back-most node, the last in the list. Touches never bring the off-screen
     * placeholder forward, so this normally leaves only the placeholder.
     */
    fun keepOnlyTopNode() {
        val node = nodes.last()
        nodes.clear()
        nodes.add(node)
        invalidate()
    }

    /**
     * The grid is rotated -45° about the centre and spans -width..2·width and -height..2·height,
     * so it still covers the corners after rotation.
     */
    private fun drawWatermark(canvas: Canvas) {
        canvas.save()
        canvas.rotate(-45f, width/2f, height/2f)
        val strokeWidth = 1
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = waterColor
        paint.alpha = waterAlpha
        paint.strokeWidth = toPixelsFloat(strokeWidth)
        paint.style = Paint.Style.FILL
        paint.textSize = waterTextSize
        val textLength = paint.measureText(waterText)
        val offsets = floatArrayOf(
            toPixelsFloat(90), toPixelsFloat(70),
            toPixelsFloat(50), toPixelsFloat(40)
        )
        var index = 0
        var left = -width / 1f;
        var top = -height / 1f;
        while (top < height * 2) {
            while (left < width * 2) {
                canvas.drawText(waterText, left, top, paint)
                // For density 1 to 4 the gap after each copy is offsets[density - 1]: 90, 70, 50
                // or 40 px units.
                left += textLength + offsets[waterDensity - 1]
            }
            index++
            left = -width / 1f + (index % 2) * offsets[waterDensity - 1] / 2 + (index * index % 5) * toPixelsFloat(strokeWidth)
            // Rows step by the text size plus 90, 70, 50 or 30 px units. Odd rows are shifted by
            // half the gap, and (index² mod 5) adds a small extra shift.
            top += paint.textSize
            top += when(waterDensity) {
                1-> toPixelsFloat(90)
                2-> toPixelsFloat(70)
                3-> toPixelsFloat(50)
                4-> toPixelsFloat(30)
                else -> continue
            }
        }
        canvas.restore()
    }

    /**
     * Removes the most recent stroke; with no strokes it only redraws.
     */
    fun undoPaintStroke() {
        if(paintStrokes.size > 0)
            paintStrokes.removeAt(paintStrokes.size-1)
        invalidate()
    }

    /**
     * The draw filter adds anti-aliasing and bitmap filtering to every paint used below. Layers go
     * in this order: background, nodes back to front, strokes, watermark.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The full-resolution photo is scaled by 1 / bitmapScale to fit the view. During export
        // bitmapScale is 1, so it is drawn at full size.
        if (background != null && backgroundBitmap != null) {
            canvas.save()
            canvas.scale(1f / bitmapScale, 1f / bitmapScale)
            canvas.drawBitmap(backgroundBitmap!!, 0f, 0f, null)
            canvas.restore()
        } else if (background != null) {
            background.draw(canvas)
        }
        canvas.save()
        // Maps view coordinates onto the canvas size. The ratio is 1:1 when the two sizes match,
        // and bitmapScale for exportBitmap's bitmap when a background photo is set.
        canvas.scale(canvas.width/ 1f/width,canvas.height / 1f/height)
        // Reversed, so index 0, the selected or newest node, is painted last and appears on top.
        for (node in nodes.reversed()) {
            if(node.nodeType ==0)
                drawTextNode(canvas, node as TextNode)
            else drawImageNode(canvas, node as ImageNode)
        }
        paint.color = Color.BLACK
        paint.strokeWidth = toPixelsFloat(1) / 2
        paint.style = Paint.Style.FILL
        drawPaintStrokes(canvas)
        drawWatermark(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Returns true so the view receives the whole gesture. event.action is compared as a whole, so
     * pointer-down and pointer-up actions of extra fingers match none of the branches.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        if(event.action == MotionEvent.ACTION_DOWN){
            handlePress(event.x, event.y)
        }else if(event.action == MotionEvent.ACTION_MOVE){
            handleDrag(event.x, event.y)
        }else if(event.action == MotionEvent.ACTION_UP) {
            handleRelease(event.x, event.y)

        }
        return true
    }

    /**
     * In paint mode each move appends to the stroke created by handlePress. In MODE_NONE and
     * MODE_DELETE nothing changes and no redraw is requested.
     */
    private fun handleDrag(x: Float, y: Float) {
        if(paintMode) {
            paintStrokes.last().points.add(PointF(x, y))
            invalidate()
            return
        }
        if(dragMode == MODE_SCALE) {
            val node = mHitNode
            // Angle and distance of the finger from the node centre at the press and now; their
            // ratio and difference drive the scale and rotation.
            val staX = downX - node.bounds.centerX(); val staY = downY - node.bounds.centerY()
            val startAngle = angleOf(staX, staY);
            val startLen = sqrt(staY * staY.toDouble() + staX * staX)
            val curX = x - node.bounds.centerX(); val curY = y - node.bounds.centerY()
            val nowAngle = angleOf(curX, curY);
            val nowLen = sqrt(curY * curY.toDouble() + curX * curX)
            if(node is ImageNode) {
                // Image nodes scale visually during the drag; handleRelease later moves the change
                // into bounds. Text nodes widen instead, with a half-width of at least
                // toPixelsFloat(40), and their height follows the layout.
                node.scale = scale * (nowLen/startLen).toFloat()
            } else {
                var halfWidth = (startWidth / 2 * (nowLen / startLen)).toFloat()
                halfWidth = max(toPixelsFloat(40), halfWidth)
                val cx = node.bounds.centerX()
                node.bounds.left = cx - halfWidth;
                node.bounds.right = cx + halfWidth
            }
            if (rotateAble) {
                // Example: startRotation 30, with the finger moving from right of the centre (90)
                // to below it (0), gives (90 - 0 + 30 + 360) % 360 = 120.
                node.rotation = (startAngle - nowAngle + startRotation + 360) % 360
                mRotateCallback.invoke(node.rotation)
            }
        }else if(dragMode == MODE_MOVE){
            if(xMoveAble) {
                mHitNode.bounds.offsetTo(x - downX, y - downY)
            } else {
                mHitNode.bounds.offsetTo(mHitNode.bounds.left, y - downY)
            }
        } else {
            return
        }
        invalidate()
    }

    /**
     * In paint mode a new stroke is started with the current colour, size and type, and node
     * handling is skipped. Otherwise nodes are tested front to back, and for each node the scale
     * handle, then the delete handle, then the body.
     */
    private fun handlePress(x: Float, y: Float) {
        if(paintMode) {
            val stroke = PaintStroke()
            stroke.color = paintColor
            stroke.strokeWidth = paintSize
            stroke.type = paintType
            stroke.points.add(PointF(x, y))
            paintStrokes.add(stroke)
            return
        }
        for (node in nodes) {
            if(node !is TextNode && node !is ImageNode) continue
            val newTouch = GeometryUtils.rotatePoint(
                x,y,
                node.bounds.centerX(), node.bounds.centerY(),
                -node.rotation
            )
            val scaleRect = RectF(
                node.bounds.right - touchRadius, node.bounds.bottom - touchRadius,
                node.bounds.right + touchRadius, node.bounds.bottom + touchRadius
            )
            val deleteRect = RectF(
                node.bounds.left - touchRadius,
                node.bounds.top - touchRadius, node.bounds.left + touchRadius,
                node.bounds.top + touchRadius
            )
            // The handle areas reach touchRadius past the bounds corners, so they can be grabbed
            // just outside the node.
            if(scaleRect.contains(newTouch.x, newTouch.y)){
                downX = x; downY = y;
                dragMode = MODE_SCALE
                startWidth = node.bounds.width()
                setNode(node)
                startRotation = node.rotation
                scale = node.scale
                invalidate()
                break
            }else if(deleteRect.contains(newTouch.x, newTouch.y)) {
                downX = x; downY = y;
                dragMode = MODE_DELETE
                setNode(node)
                startRotation = node.rotation
                scale = node.scale
                invalidate()
                break
            }else if(node.bounds.contains(newTouch.x, newTouch.y)){
                dragMode = MODE_MOVE
                setNode(node)
                // Read after setNode, so mHitNode is this node; these become the offset that
                // MODE_MOVE needs. If no node is hit, the selection and dragMode stay as they
                // were.
                downX = x - mHitNode.bounds.left
                downY = y - mHitNode.bounds.top
                invalidate()
                break
            }
        }
    }

    fun clearPaintStrokes() {
        paintStrokes.clear()
        invalidate()
    }

    /**
     * Every release resets dragMode to MODE_NONE, so a later move without a hit does nothing.
     */
    private fun handleRelease(x: Float, y: Float) {
        if(paintMode) {
            invalidate()
            return
        }
        if(dragMode == MODE_SCALE) {
            val node = mHitNode
            // Example: a press at scale 1 and a drag to twice the distance leave node.scale 2.
            // scaleNode doubles the bounds, and scale returns to 1, so the size stays and the
            // scale is reset.
            scaleNode(node, node.scale)
            mHitNode.scale = this.scale
            invalidate()
        }else if(dragMode == MODE_DELETE){
            val centerX = mHitNode.bounds.centerX()
            val centerY = mHitNode.bounds.centerY()
            val touch = GeometryUtils.rotatePoint(
                x,y,
                centerX, centerY,
                -mHitNode.rotation
            )
            val deleteRect = RectF(
                mHitNode.bounds.left - touchRadius, mHitNode.bounds.top - touchRadius,
                mHitNode.bounds.left + touchRadius, mHitNode.bounds.top + touchRadius
            )
            // Deletion happens only when the release also lands on the top-left handle, where the
            // press started MODE_DELETE.
            if(deleteRect.contains(touch.x, touch.y)) {
                nodes.remove(mHitNode)
                // This selects the placeholder from init without moving it to the front, so no
                // visible node shows handles and it stays last for keepOnlyTopNode.
                mHitNode = nodes.last()
                mHitNodeCallback.invoke(mHitNode)
                invalidate()
            }
        }
        dragMode = MODE_NONE
    }

    /**
     * Calls onDraw directly on a bitmap canvas with handles hidden and bitmapScale forced to 1,
     * then restores both and redraws on screen. RGB_565 stores no alpha, so transparent areas are
     * not kept in the file.
     */
    @SuppressLint("WrongCall")
    fun exportBitmap(){
        // A background photo is drawn at its full size, so the bitmap grows by bitmapScale to hold
        // all of it and onDraw scales the nodes up to match.
        val exportScale = if (backgroundBitmap != null) bitmapScale else 1f
        val bitmap = Bitmap.createBitmap((width * exportScale).toInt(),
            (height * exportScale).toInt(), Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        showHandles = false
        val oldScale = bitmapScale
        bitmapScale = 1f
        onDraw(canvas)
        bitmapScale = oldScale
        showHandles = true
        invalidate()
        ImageSaver.INSTANCE.saveBitmap(bitmap)
    }

    fun setXMoveAble(enabled:Boolean) {
        xMoveAble = enabled;
    }
    fun setRotateAble(enabled : Boolean) {
        rotateAble = enabled;}
    /**
     * The size and type setters affect only strokes started afterwards, because each stroke copies
     * them at the press.
     */
    fun setPaintSize(size: Int) {
        paintSize = size
        invalidate()
    }
    fun setPaintType(type: Int) {
        paintType = type}
    fun getWaterText(): String {
        return waterText
    }

    fun setWaterText(text: String) {
        waterText = text
        invalidate()
    }

    fun setWaterColor(color: Int) {
        waterColor = color
        invalidate()
    }

    /**
     * Must stay between 1 and 4 to index drawWatermark's offsets.
     */
    fun setWaterDensity(density: Int) {
        waterDensity = density
        invalidate()
    }

    fun setWaterTextSize(size: Float) {
        waterTextSize = size
        invalidate()
    }

    fun setWaterAlpha(alpha: Int) {
        waterAlpha = alpha
        invalidate()
    }

    /**
     * While enabled, presses create strokes, but the gesture detector still selects and fits nodes
     * on a long-press or double-tap.
     */
    fun setPaintMode(enabled: Boolean) {
        paintMode = enabled;
    }

    fun setPaintColor(color: Int) {
        paintColor = color;
        invalidate()
    }
    /**
     * When the selection is not an image, a new unattached ImageNode is returned; changes to it
     * never reach the view, and its bitmap is not set.
     */
    fun getImageNode(): ImageNode {
        return if(mHitNode is ImageNode) mHitNode as ImageNode else ImageNode()
    }

    fun getNode(): HitNode {
        return mHitNode
    }

    /**
     * When the selection is not text, a new unattached TextNode is returned; editing it changes
     * nothing on screen.
     */
    fun getTextNode(): TextNode {
        return if(mHitNode is TextNode) mHitNode as TextNode else TextNode()
    }

    /**
     * Dropping backgroundBitmap makes onDraw draw the drawable instead and makes exportBitmap use
     * the view size.
     */
    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundBitmap = null
    }
    fun setBkColor(color: Int) {
        backgroundBitmap = null
        setBackgroundColor(color)
    }

    /**
     * Requires the parent and grandparent to be Views. The available area is the grandparent's
     * size minus toPixelsInt(4). Width and height are swapped for 90° or 270° rotations before
     * choosing a sample size for about twice the area.
     */
    fun setBkImage(path: String) {
        val imageSize = BitmapUtils.getImageSize(path)
        val screenWidth = parent.parent.let {
            (it as View).width - toPixelsInt(4)
        }
        val screenHeight = parent.parent.let {
            (it as View).height - toPixelsInt(4)
        }
        val degree = BitmapUtils.readRotationDegree(path)
        if(degree == 90 || degree == 270) {
            val tmp = imageSize.y
            imageSize.y = imageSize.x
            imageSize.x = tmp
        }
        val sample = BitmapUtils.calculateInSampleSize(imageSize.x, imageSize.y, screenWidth*2, screenHeight*2)
        val options = BitmapFactory.Options().also {
            it.inSampleSize = sample
        }
        val bitmap = BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(path, options),
            degree, true)
        backgroundBitmap = bitmap
        bitmapScale = 1.0f
        // Example: a 1000×1500 area and a 3000×2000 bitmap give ratios 3 and 1.33, so bitmapScale
        // is 3 and the parent is resized to 1000×666.
        if(bitmap.width > screenWidth
            || bitmap.height > screenHeight) {
            val scale1 = bitmap.width * 1.0f / screenWidth
            val scale2 = bitmap.height * 1.0f / screenHeight
            bitmapScale = max(scale1, scale2)
        }
        Logger.info("w = $screenWidth, h = $screenHeight, bw = ${bitmap.width}, bh = ${bitmap.height}")
        (parent as View).resize((bitmap.width/bitmapScale).toInt(),
            (bitmap.height/bitmapScale).toInt())
        // Setting a drawable makes background non-null, which onDraw needs before it draws
        // backgroundBitmap.
        setBackground(BitmapDrawable(bitmap))
    }

    /**
     * The wrap width is the bounds width minus toPixelsInt(12). Blank text is laid out as a fixed
     * placeholder string, so an empty node still has a size and can be hit.
     */
    private fun layoutText(textNode: TextNode) {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = textNode.textSize
        textPaint.color = textNode.color
        if(textNode.underline) {
            textPaint.isUnderlineText = true
        }
        if(textNode.fakeBold) {
            textPaint.isFakeBoldText = true
        }
        if(textNode.strikeThrough) {
            textPaint.isStrikeThruText = true
        }
        val textString = if(textNode.text.isBlank()) "请输入文字" else textNode.text
        val builder = StaticLayout.Builder.obtain(
            textString, 0, textString.length,
            textPaint, (textNode.bounds.width()).toInt() - toPixelsInt(12)
        ).also {
            it.setAlignment(textNode.alignment)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD)
            }
            it.setLineSpacing(0f, textNode.lineSpacing)
        }
        textNode.staticLayout = builder.build()
        // The gradient is sized to the built layout, so it can only be made after build().
        if(textNode.gradient != null) {
            applyGradient(
                textPaint, textNode,
                textNode.staticLayout.width/1f,
                textNode.staticLayout.height/1f
            )
        }
        //竖直居中
        val cy = textNode.bounds.centerY()
        // Recentres top and bottom on the old centre with 6 px units of padding. Example: centre
        // 500 and layout height 100 give 444 to 556.
        textNode.bounds.top =
            cy - textNode.staticLayout.height / 2f - toPixelsFloat(6)
        textNode.bounds.bottom =
            cy + textNode.staticLayout.height / 2f + toPixelsFloat(6)
    }
}
