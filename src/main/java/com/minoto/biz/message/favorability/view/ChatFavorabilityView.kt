/*
 * Draws a heart gauge: a background heart bitmap, a shade heart filled from the bottom by an
 * animated wave, and a star bitmap on top, all centred in the view. The fill level comes from a
 * progress value between 0 and 1. The wave is drawn as a red path into an offscreen bitmap, which
 * is then composited with DST_IN so that only the shade heart pixels under the wave remain. The
 * animation runs without an animator: each onDraw moves the wave left and schedules the next
 * redraw about 30 ms later, until progress reaches 0 or 1 or the animation is paused.
 * onSizeChanged must run before the first onDraw, because it lays out the bitmap rectangles and
 * creates the wave canvas.
 */
package com.minoto.biz.message.favorability.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.norvarel.framework.core.utils.ScreenUtil
import com.minoto.biz.message.R
import kotlin.math.max
import kotlin.math.min

class ChatFavorabilityView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Fill fraction. Values strictly between 0 and 1 draw the wave, exactly 1 draws the whole
     * shade heart, and any other value draws no fill.
     */
    private var mProgress: Float = 0f
    /**
     * 波浪起点与形状控制点的间距
     */
    private var mWaveOffset = 0f
    /**
     * 波浪宽度，0f = 心形图片的宽度
     */
    private var mWaveWidth = 0f
    /**
     * 波浪高度，波浪上下起伏的高度，默认 4 dp
     */
    private var mWaveHeight = 0f
    /**
     * 波浪速度，0-1之间
     */
    private var mWaveSpeed = 0.1f

    /**
     * 移动距离
     */
    private var mMoveOffset = 0f

    /**
     * Starts from cfv_start_auto, which defaults to true. doAnimTask clears it as soon as a frame
     * is drawn with progress at 0 or 1.
     */
    private var animPlaying = false

    /**
     * Records whether the animation was running at detach, so that onAttachedToWindow can restart
     * it.
     */
    private var resumeOnAttach = false

    val isAnimPlaying
        get() = animPlaying

    init {
        initView(attrs)
        initConfig()
    }

    private fun initConfig() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        mPaint.strokeWidth = ScreenUtil.px2dp(4f)
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.RED

        mWavePath = Path()

        mBgRectF = RectF()
        mStartRectF = RectF()
        mShadeHeartRectF = RectF()

        // With DST_IN, the destination (the shade heart) survives only where the source (the wave
        // bitmap) is opaque.
        mXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // Software rendering makes the offscreen layer and the xfermode compositing in
        // drawRedHeart happen on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private fun initView(attrs: AttributeSet?) {
        context?.apply {
            val typedArray = obtainStyledAttributes(attrs, R.styleable.ChatFavorabilityView)
            mWaveWidth = typedArray.getDimension(R.styleable.ChatFavorabilityView_cfv_wave_width, 0f)
            mWaveHeight = typedArray.getDimension(
                    R.styleable.ChatFavorabilityView_cfv_wave_height,
                    ScreenUtil.dp2px(4f).toFloat()
            )
            mWaveOffset = typedArray.getDimension(
                    R.styleable.ChatFavorabilityView_cfv_wave_offset,
                    0f
            )
            mWaveSpeed = typedArray.getFloat(
                    R.styleable.ChatFavorabilityView_cfv_wave_speed,
                    0.5f
            )
            // The speed is kept within 0.01 to 0.99 whatever the attribute says, so an attribute
            // value of 2.0 becomes 0.99.
            mWaveSpeed = max(0.01f, min(0.99f, mWaveSpeed))
            mProgress =
                    typedArray.getFloat(R.styleable.ChatFavorabilityView_cfv_progress, 0f)

            animPlaying =
                    typedArray.getBoolean(R.styleable.ChatFavorabilityView_cfv_start_auto, true)
            typedArray.recycle()
        }
    }

    private lateinit var mStartRectF: RectF
    private lateinit var mShadeHeartRectF: RectF
    private lateinit var mPaint: Paint
    private lateinit var mBgRectF: RectF
    private var mBgHeartBmp: Bitmap? = null
    private var mHeartShade: Bitmap? = null
    private var mStarBmp: Bitmap? = null
    private var mWaveBitmap: Bitmap? = null
    private lateinit var mWaveCanvas: Canvas
    private lateinit var mWavePath: Path
    private lateinit var mXfermode: PorterDuffXfermode


    /**
     * Decodes the bitmap lazily and decodes it again if it has been recycled. The star and shade
     * getters follow the same pattern.
     */
    private fun getBgHeartBmp(): Bitmap {
        if (mBgHeartBmp == null) {
            mBgHeartBmp = BitmapFactory.decodeResource(
                    context.resources, R.drawable.qlove_chat_favorability_bg
            )
        } else if (mBgHeartBmp!!.isRecycled) {
            mBgHeartBmp = BitmapFactory.decodeResource(
                    context.resources, R.drawable.qlove_chat_favorability_bg
            )
        }
        return mBgHeartBmp!!
    }

    private fun getShadeBmp(): Bitmap {
        if (mHeartShade == null) {
            mHeartShade = BitmapFactory.decodeResource(
                    context.resources, R.drawable.qlove_chat_favorability_shade
            )
        } else if (mHeartShade!!.isRecycled) {
            mHeartShade = BitmapFactory.decodeResource(
                    context.resources, R.drawable.qlove_chat_favorability_shade
            )
        }
        return mHeartShade!!
    }

    private fun getStarBmp(): Bitmap {
        if (mStarBmp == null) {
            mStarBmp = BitmapFactory.decodeResource(
                    context.resources, R.drawable.qlove_chat_favorability_star
            )
        } else if (mStarBmp!!.isRecycled) {
            mStarBmp = BitmapFactory.decodeResource(
                    context.resources, R.drawable.qlove_chat_favorability_star
            )
        }
        return mStarBmp!!
    }

    /**
     * Sized from mShadeHeartRectF, so it is only usable after onSizeChanged has laid that
     * rectangle out. With an empty rectangle, createBitmap would get a zero size and throw.
     */
    private fun getWaveBmp(): Bitmap {
        if (mWaveBitmap == null || mWaveBitmap!!.isRecycled) {
            mWaveBitmap = Bitmap.createBitmap(
                    mShadeHeartRectF.width().toInt(),
                    mShadeHeartRectF.height().toInt(),
                    Bitmap.Config.ARGB_8888
            )
        }
        return mWaveBitmap!!
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var width = widthSize
        var height = heightSize
        when (widthMode) {
            // AT_MOST and UNSPECIFIED ignore the given limit and take the largest of the three
            // bitmaps. EXACTLY uses the spec size.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED ->
                width = max(getStarBmp().width,
                        max(getBgHeartBmp().width, getShadeBmp().width))
        }
        // Height follows the same rule as width, using the tallest of the three bitmaps.
        when (heightMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED ->
                height = max(getStarBmp().height,
                        max(getBgHeartBmp().height, getShadeBmp().height))
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setBmpRectF(getBgHeartBmp(), mBgRectF)
        setBmpRectF(getStarBmp(), mStartRectF)
        setBmpRectF(getShadeBmp(), mShadeHeartRectF)
        // Binds the offscreen canvas that drawRedHeart clears and paints the wave path into on
        // every frame.
        mWaveCanvas = Canvas(getWaveBmp())
        // A width of zero or less means one wavelength spans the shade heart. For a 100 px wide
        // shade, mWaveWidth becomes 100.
        if (mWaveWidth <= 0) {
            mWaveWidth = mShadeHeartRectF.width()
        }
        if (mWaveSpeed > mWaveWidth) {
            mWaveSpeed %= (mWaveWidth + 0.5f).toInt()
        }
        // The pattern repeats every wavelength, so the offset is wrapped into one of them. With a
        // width of 100 and an offset of 250, the offset becomes 50.
        if (mWaveOffset > mWaveWidth) {
            mWaveOffset %= mWaveWidth
        }
    }

    private fun setBmpRectF(bitmap: Bitmap, rectF: RectF) {
        val bw = bitmap.width
        val bh = bitmap.height
        val vw = measuredWidth
        val vh = measuredHeight
        // Centres the bitmap using integer division. A 101 px view with a 50 px bitmap gives left
        // = 25. If the bitmap is larger than the view, left is negative.
        val left = (vw - bw) / 2
        val top = (vh - bh) / 2
        rectF.set(
                left.toFloat(),
                top.toFloat(),
                (bw + left).toFloat(),
                (bh + top).toFloat()
        )
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        // Draw order is background, then fill, then star, so the star always sits on top.
        val tempBmp = getBgHeartBmp()
        canvas.drawBitmap(tempBmp, null, mBgRectF, null)

        if (mProgress > 0 && mProgress < 1) {
            drawRedHeart(canvas)
        } else if (mProgress == 1f) {
            canvas.drawBitmap(getShadeBmp(), null, mShadeHeartRectF, mPaint)
        }

        canvas.drawBitmap(getStarBmp(), null, mStartRectF, null)
        doAnimTask()
    }

    private fun drawRedHeart(canvas: Canvas) {
        // The offscreen layer confines DST_IN to the shade and wave, so the background heart
        // already on the canvas is not masked.
        val layerId = canvas.saveLayer(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                mPaint
        )
        //画心形阴影
        canvas.drawBitmap(getShadeBmp(), null, mShadeHeartRectF, mPaint)
        //画波浪
        mWaveCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        mWavePath.reset()
        // The wave baseline is measured down from the top of the shade rectangle. With a height of
        // 80 and progress 0.25, y = 60, so the bottom 20 px are filled.
        val y = mShadeHeartRectF.height() * (1 - mProgress)
        // The shift only matters modulo one wavelength. With a width of 100, an offset of -250
        // wraps to -50, which keeps the loop below short.
        if (mMoveOffset < -mWaveWidth) {
            mMoveOffset %= mWaveWidth.toInt()
        }
        val startX = -mWaveOffset + mMoveOffset
        mWavePath.moveTo(startX, y)
        // Each iteration appends one wavelength, a crest then a trough, with coordinates relative
        // to the current point. With width 100, shade 100, offset 0 and move -30, i runs over -30,
        // 70 and 170, giving three waves that span x from -30 to 270.
        for (i in startX.toInt() until (mShadeHeartRectF.width() + mWaveWidth - mMoveOffset).toInt() step mWaveWidth.toInt()) {
            mWavePath.rQuadTo(mWaveWidth / 4, -mWaveHeight, mWaveWidth / 2, 0f)
            mWavePath.rQuadTo(mWaveWidth / 4, mWaveHeight, mWaveWidth / 2, 0f)
        }
        // Closes the shape down to the bottom corners, so everything below the wave line is
        // filled.
        mWavePath.lineTo(mShadeHeartRectF.width(), mShadeHeartRectF.height())
        mWavePath.lineTo(0f, mShadeHeartRectF.height())
        mWavePath.close()
        mWaveCanvas.drawPath(mWavePath, mPaint)
        mPaint.xfermode = mXfermode
        // Composites the wave bitmap with DST_IN to cut the shade heart down to the area under the
        // wave. The xfermode is cleared afterwards so that later draws with mPaint use normal
        // blending.
        canvas.drawBitmap(getWaveBmp(), null, mShadeHeartRectF, mPaint)
        mPaint.xfermode = null

        // Restoring merges the masked layer back onto the view canvas.
        canvas.restoreToCount(layerId)
    }

    private fun doAnimTask() {
        // Stops the animation at either end of the range, since an empty or full heart shows no
        // wave. pauseAnim only redraws if the animation was still marked as playing.
        if (!animPlaying || mProgress == 0f || mProgress == 1f) {
            pauseAnim()
            return
        }

        // Expression evaluated left to right: with speed 0.5 and width 100 it gives 3 × 0.5 / 4 ×
        // 100 = 37.5 px to the left per frame.
        mMoveOffset -= 3f * mWaveSpeed / 4 * mWaveWidth
        // Each frame schedules the next redraw, which keeps the loop running.
        postInvalidateDelayed(30L)
    }

    fun setProgress(percent: Float) {
        // Clamps input such as 1.3 to 1. startAnim then redraws, and if progress is 0 or 1, that
        // frame's doAnimTask switches the animation off again.
        mProgress = max(0f, min(percent, 1f))
        startAnim()
    }

    fun pauseAnim() {
        if (animPlaying) {
            animPlaying = false
            postInvalidate()
        }
    }

    /**
     * The redraw restarts the frame loop through doAnimTask in onDraw.
     */
    fun startAnim() {
        if (!animPlaying) {
            animPlaying = true
            postInvalidate()
        }
    }

    override fun onDetachedFromWindow() {
        // Captured before pauseAnim, because pauseAnim clears animPlaying.
        resumeOnAttach = animPlaying
        pauseAnim()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach) {
            resumeOnAttach = false
            startAnim()
        }
    }
}
