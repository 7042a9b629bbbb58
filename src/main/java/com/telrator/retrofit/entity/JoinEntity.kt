package com.telrator.retrofit.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.telrator.base.PageEntity

/**
 * The applicants of an event ([pageResult]); isJoin is the member's own state.
 */
class JoinEntity {
    var nickName: String? = null
    var surplusNumber: String? = null
    var endTime: String? = null
    var isJoin: Int = 0
    var pageResult: PageEntity<Entity>? = null

    /**
     * One applicant; isAgree 0 waiting, 1 agreed, 2 rejected. Shown as [MY] when it is the
     * member, else as [ELSE].
     */
    class Entity : MultiItemEntity {
        companion object {
            const val ELSE = 0
            const val MY = 1
        }

        var id: String? = null
        var headImg: String? = null
        var nickName: String? = null
        var sign: String? = null
        var isAgree: Int = 0
        var applyTime: String? = null
        var type: Int = ELSE

        override val itemType: Int
            get() = type
    }
}
