/*
 * Loads the current user's profile and changes their avatar, each path posting its result to a
 * SingleLiveData and sending any thrown error to errorLiveData. Changing the avatar takes two
 * steps that run in order, because updateIcon needs the url that loadImage hands to its callback.
 */
package com.telrator.mine.vm

import com.telrator.base.ImageLoadViewModel
import com.telrator.base.SingleLiveData
import com.telrator.manager.LoginManager
import com.telrator.retrofit.RetrofitManager
import com.telrator.retrofit.RxUtils
import com.telrator.retrofit.entity.UserEntity
import rx.functions.Action1

class MineViewModel : ImageLoadViewModel() {

    val userInfoViewModel = SingleLiveData<UserEntity>()
    /**
     * Holds the url this class passed to updateIcon, not a value read back from the response.
     */
    val uploadViewModel = SingleLiveData<String>()


    fun uploadIcon(path: String) {
        // the image is uploaded first, then its url is set as the user's icon
        loadImage(path) { url: String ->
            RetrofitManager.mineAPi.updateIcon(url).compose(RxUtils.applySchedulers())
                .subscribe(
                    Action1 {
                        it.isSuccessful {
                            // Posts only after updateIcon succeeds, so a failed update leaves
                            // observers on the old icon.
                            uploadViewModel.postValue(url)
                        }
                    },
                    Action1 { throwble ->
                        errorLiveData.postValue(throwble.errorMsg)
                    }
                )
        }

    }

    fun getUserInfo() {
        RetrofitManager.mineAPi
            .getUserInfo()
            .compose(RxUtils.applySchedulers())
            .subscribe(
                Action1 {
                    it.isSuccessful {
                        userInfoViewModel.postValue(it)
                        // Each successful fetch also passes the profile to LoginManager.instance,
                        // in addition to posting it here.
                        LoginManager.instance.userInfo(it)
                    }
                },
                Action1 { throwble ->
                    errorLiveData.postValue(throwble.errorMsg)
                }
            )
    }

}
