/*
 * Two records are equal only when position, seekTime and flag all match.
 */
package tv.klk.video.entity

data class VideoPlayRecord(var position: Int, var seekTime: Int = 0, var flag: Boolean = false)
