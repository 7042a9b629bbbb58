package com.telrator.retrofit.entity

import com.telrator.base.PageEntity

/**
 * A member of the team; pageNo, pageSize, child, isFirst and position are the client's paging of
 * this member's own team.
 */
class MineTeamEntity {
    var memId: String = ""
    var nickName: String? = null
    var iconAddress: String? = null
    var sex: String? = null
    var memType: String? = null
    var isFollow: String? = null
    var imId: String? = null
    var childCount: String? = null
    var pageNo: Int = 1
    var pageSize: Int = 10
    var child: PageEntity<MineTeamEntity>? = null
    var isFirst: Boolean = true
    var position: Int = 0
}
