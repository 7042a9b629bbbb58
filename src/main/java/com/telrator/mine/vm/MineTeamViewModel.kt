/*
 * Backs the team screen: each method sends one request through RetrofitManager, composes it with
 * RxUtils.applySchedulers, and posts to its own SingleLiveData inside the isSuccessful block. Any
 * thrown error goes to errorLiveData instead. The two focus methods call the same endpoint and
 * differ only in which position they echo back. Child loading writes its result into the entity it
 * was given.
 */
package com.telrator.mine.vm

import com.telrator.base.BaseViewModel
import com.telrator.base.PageEntity
import com.telrator.base.SingleLiveData
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.MineTeamEntity
import rx.functions.Action1

class MineTeamViewModel : BaseViewModel() {

    /**
     * Each getMineTeam call posts only its own page, and nothing here merges pages.
     */
    val teamLiveData = SingleLiveData<PageEntity<MineTeamEntity>>()

    /**
     * Receives the same MineTeamEntity object that was passed to getMineTeamChild, with its child
     * field filled in.
     */
    val childTeamLiveData = SingleLiveData<MineTeamEntity>()

    val focusLiveData = SingleLiveData<Int>()
    /**
     * Posts the caller's IntArray itself, not a copy, so changing the array after the call changes
     * what observers receive.
     */
    val focusChildLiveData = SingleLiveData<IntArray>()

    /**
     * A value is posted only if isSuccessful runs its block, so not every call is followed by a
     * post or an error.
     */
    fun focusChild(position: IntArray, id: String) {
        RetrofitManager.activityAPi.focus(id)
            .compose(RxUtils.applySchedulers())
            .subscribe(
                Action1 {
                    it.isSuccessful {
                        focusChildLiveData.postValue(position)
                    }
                },
                Action1 { throwable ->
                    errorLiveData.postValue(throwable.errorMsg)
                }
            )
    }

    /**
     * This is the same request as focusChild, but here a single Int position is echoed to
     * focusLiveData.
     */
    fun focus(position: Int, id: String) {
        RetrofitManager.activityAPi.focus(id)
            .compose(RxUtils.applySchedulers())
            .subscribe(
                Action1 {
                    it.isSuccessful {
                        focusLiveData.postValue(position)
                    }
                },
                Action1 { throwable ->
                    errorLiveData.postValue(throwable.errorMsg)
                }
            )
    }

    /**
     * The arguments go to the request unchecked; for example, getMineTeam(1, 20) asks for page 1
     * with 20 rows, under whatever page numbering the server uses.
     */
    fun getMineTeam(current: Int, pageSize: Int) {
        RetrofitManager.mineAPi.getMineTeam(current, pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe(
                Action1 {
                    it.isSuccessful {
                        teamLiveData.postValue(it)
                    }
                },
                Action1 { throwable ->
                    errorLiveData.postValue(throwable.errorMsg)
                }
            )
    }

    fun getMineTeamChild(mineTeamEntity: MineTeamEntity) {
        // The paging for the child list comes from the entity itself (memId, pageNo, pageSize), so
        // the caller sets pageNo before calling to load a later page.
        RetrofitManager.mineAPi.getMineTeamChild(mineTeamEntity.memId, mineTeamEntity.pageNo, mineTeamEntity.pageSize)
            .compose(RxUtils.applySchedulers())
            .subscribe(
                Action1 {
                    it.isSuccessful {
                        // The passed entity is changed before it is posted, so any list already
                        // holding that object also sees the new child.
                        mineTeamEntity.child = it
                        childTeamLiveData.postValue(mineTeamEntity)
                    }
                },
                Action1 { throwable ->
                    errorLiveData.postValue(throwable.errorMsg)
                }
            )
    }

}
