/*
 * Receives the lists a ReleasePickEntity unpacks into and loads them into the activity's theme,
 * sex and send-object pickers, storing each data list alongside its picker so selection listeners
 * can look items up by index.
 */
package com.telrator.release.view

import com.telrator.retrofit.entity.ReleasePickEntity

class ReleasePickConverter(private val observer: ReleasePickObserver<*>) :
    (List<ReleasePickEntity.SubjectPickEntity>, List<List<ReleasePickEntity.SubjectPickEntity>>, List<ReleasePickEntity.PickEntity>, List<ReleasePickEntity.PickEntity>, List<ReleasePickEntity.PickEntity>) -> Unit {
    override fun invoke(subject: List<ReleasePickEntity.SubjectPickEntity>, childSubject: List<List<ReleasePickEntity.SubjectPickEntity>>, sex: List<ReleasePickEntity.PickEntity>, ownerIdentity: List<ReleasePickEntity.PickEntity>, sendObject: List<ReleasePickEntity.PickEntity>) {
        observer.activity.apply {
            mActivityThemePickData = childSubject
            // The theme picker is two-level: subject fills the first column and childSubject,
            // indexed in parallel, fills the second.
            mThemePickView.setPicker(subject, childSubject)
            mActivitySexPickData = sex
            mActivitySexPickView.setPicker(sex)
            mSendPersonPickData = sendObject
            mSendPersonPickView.setPicker(sendObject)
        }
    }
}
