package cn.briletia.gumpert.advertisment.event

import com.jeremyliao.liveeventbus.core.LiveEvent
import java.util.UUID

/**
 * 网页请求播放激励视频：pageTag 为发出请求的网页，adID 为广告位
 */
class ShowRewardedVideoAdEvent(val pageTag: UUID, val adID: String) : LiveEvent
