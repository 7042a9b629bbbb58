package com.telrator.community.push

import cn.jpush.android.service.JCommonService

/**
 * jpush推送服务
 */
class PushService : JCommonService()
