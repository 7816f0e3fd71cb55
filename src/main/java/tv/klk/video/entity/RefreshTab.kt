package tv.klk.video.entity

    /**
     * 更新选中的tab项
     */
    data class RefreshTab(val position: Int = 0)
