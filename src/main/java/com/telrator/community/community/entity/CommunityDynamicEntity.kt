package com.telrator.community.community.entity

/**
 * Only id is non-null. Every other text field may be null, and likeCount falls back to 0 when it
 * is not supplied.
 */
data class CommunityDynamicEntity(
    /**
     * 动态Id
     */
    val id: String,//: "动态Id"

    /**
     * 图片
     */
    val image: String?,//: "图片"

    /**
     * 内容
     */
    val content: String?,//: "内容",

    /**
     * 摘要
     */
    val snippet:String?,//: "摘要",

    /**
     * 用户ID
     */
    val userId:String?,//: "用户ID",

    /**
     * 昵称
     */
    val nickname:String?,//: "昵称",

    /**
     * 头像
     */
    val avatar:String?
,//: "头像",

    /**
     * 点赞状态
     */
    val isLike:String?
,//: "点赞状态",

    /**
     * 点赞数量
     */
    val likeCount:Int = 0
,//: "点赞数量",

    /**
     * 关注状态
     */
    val followStatus:String?
,//: "关注状态",

    /**
     * 创建时间
     */
    val createDate:String?
,//: "创建时间"
)
