package com.telrator.release.view

import com.telrator.retrofit.entity.ReleasePickEntity

class ReleasePickConverter(private val observer: ReleasePickObserver<List<*>>) :
    (MutableList<ReleasePickEntity.SubjectPickEntity>, MutableList<MutableList<ReleasePickEntity.SubjectPickEntity>>, MutableList<ReleasePickEntity.PickEntity>, MutableList<ReleasePickEntity.PickEntity>, MutableList<ReleasePickEntity.PickEntity>) -> Unit {
    /**
     * Each data field is stored before its picker gets the rows, because the select listeners look
     * up the chosen entry by position in that stored list.
     */
    override fun invoke(subject: MutableList<ReleasePickEntity.SubjectPickEntity>, childSubject: MutableList<MutableList<ReleasePickEntity.SubjectPickEntity>>, sex: MutableList<ReleasePickEntity.PickEntity>, ownerIdentity: MutableList<ReleasePickEntity.PickEntity>, sendObject: MutableList<ReleasePickEntity.PickEntity>) {
        observer.activity.apply {
            mActivityThemePickData = childSubject
            // Two-level picker: childSubject[i] holds the sub-themes listed under subject[i].
            mThemePickView.setPicker(subject, childSubject)
            mActivitySexPickData = sex
            mActivitySexPickView.setPicker(sex)
            mSendPersonPickData = sendObject
            mSendPersonPickView.setPicker(sendObject)
        }
    }
}
