/*
 * Turns an SVGA video entity into per-frame drawing input. draw fits the shared ImageFitHelper to
 * the canvas and to the entity's d dimensions. getSpritesForFrame collects the layers visible at
 * one frame as pooled Sprite objects. Handing that list back through releaseSprites after drawing
 * lets later frames reuse those instances instead of allocating new ones.
 */
package app.svga

import android.graphics.Canvas
import android.widget.ImageView
import app.imagefit.ImageFitHelper
import app.imagefit.Pools
import app.svgaentity.ChapterRecognizeDao
import app.svgaentity.SpriteEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import org.jetbrains.annotations.Nullable

/**
 * SVGA 绘制器
 *
 * 职责：
 * - 计算和管理视频渲染矩阵（通过 ImageFitHelper）
 * - 根据当前帧获取活跃的精灵列表
 * - 提供精灵对象池以减少 GC
 */
open class SvgaDrawer(
    @JvmField val videoItem: SVGAVideoEntity
) {
    @JvmField
    val renderer = ImageFitHelper()
    /**
     * Capacity follows the number of entries in videoItem.g, clamped to at least 1 so an entity
     * with no entries still gets a usable pool.
     */
    @JvmField
    val spritePool = Pools.SimplePool<Sprite>(Math.max(1,videoItem.g.size))

    /**
     * 计算渲染器的矩阵和渲染区域。
     *
     * @param frameIndex 当前帧索引
     */
    open fun draw(canvas: Canvas, frameIndex:Int, scaleType: ImageView.ScaleType) {
        // The base implementation only recomputes the fit for the given scale type; frameIndex is
        // unused here and is left to overriding subclasses.
        renderer.layoutImage(
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            videoItem.d.width.toFloat(),
            videoItem.d.height.toFloat(),
            scaleType
        )
    }

    fun getRenderer() = renderer

    fun getVideoItem() = videoItem

    fun releaseSprites(sprites:List<Sprite>) {
        for (sprite in sprites) {
            // Released sprites keep their old imageKey, layerName and frameData until
            // getSpritesForFrame overwrites all three on reuse.
            spritePool.release(sprite)
        }
    }

    /**
     * 获取指定帧的所有活跃精灵
     *
     * 遍历视频中的所有 sprite，检查其在指定帧的有效性，
     * 并返回该帧有效的精灵列表。
     *
     * @param frameIndex 当前帧索引
     * @return 该帧所有活跃精灵的列表，包含完整的帧数据信息
     */
    fun getSpritesForFrame(frameIndex: Int): MutableList<Sprite> {
        fun getSprite(
            entity: SpriteEntity,
        ): Sprite? {
            // An entity with too few frames is left out of the result; for example, frameIndex 30
            // on a 20-frame entity returns null.
            if (frameIndex < 0 || frameIndex >= entity.frames.size) {
                return null
            }

            val layerName = entity.layerName
            if (layerName == null) return null

            // 如果是matte层都记录
            if (!layerName.endsWith(".matte")) {
                // 提前计算透明度，如果不可见则跳过，避免无意义的绘制
                if (entity.frames[frameIndex].alpha <= 0) {
                    // Only non-matte layers reach this check, so a layer such as "mask.matte"
                    // stays in the list even when its alpha is 0.
                    return null
                }
            }

            // An empty pool yields null, so a fresh Sprite is created; all three fields are then
            // set, so no data from an earlier frame carries over.
            val sp = spritePool.acquire() ?: Sprite()
            sp.imageKey = entity.imageKey
            sp.layerName = entity.layerName
            sp.frameData = entity.frames[frameIndex]
            return sp
        }

        val sprites = mutableListOf<Sprite>()

        // The result keeps the order of videoItem.g, and filtered-out entries never take a Sprite
        // from the pool.
        for (sprite in this.videoItem.g) {
            val matte = getSprite(sprite)
            if (matte != null) {
                sprites.add(matte)
            }
        }

        return sprites
    }

    /**
     * SVGA 精灵数据
     *
     * 保存图片 key、图层名和当前帧数据。
     */
    inner class Sprite {
        @JvmField
        @Nullable
        var imageKey: String?
        @JvmField
        @Nullable
        var layerName: String?
        @JvmField
        @Nullable
        var frameData: ChapterRecognizeDao?

        constructor(
            @Nullable imageKey: String? = null,
            @Nullable layerName: String? = null,
            @Nullable frameData: ChapterRecognizeDao? = null
        ) {
            this.imageKey = imageKey
            this.layerName = layerName
            this.frameData = frameData
        }

        fun getFrameData():ChapterRecognizeDao{
            // Unlike getFrameDataOrNull, this throws NullPointerException when no frame data is
            // set, for example on a Sprite built with the default constructor.
            return this.frameData?: throw NullPointerException()
        }

        @Nullable
        fun getFrameDataOrNull():ChapterRecognizeDao?{
            return this.frameData
        }

        @Nullable
        fun getLayerName()= layerName

        @Nullable
        fun getLayerNameOrNull() = layerName

        @Nullable
        fun getImageKey()= imageKey

        @Nullable
        fun getImageKeyOrNull()= imageKey

        fun setFrameData(@Nullable frameData:ChapterRecognizeDao?){
            this.frameData = frameData;
        }

        fun setLayerName(@Nullable layerName:String?){
            this.layerName = layerName;
        }

        fun setImageKey(@Nullable imageKey:String?){
            this.imageKey = imageKey;
        }
    }
}
