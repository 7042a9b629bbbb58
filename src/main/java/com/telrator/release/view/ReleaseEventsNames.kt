/*
 * Gives ReleaseEventsActivity short names for this package's objects and classes. A name used
 * without a call, such as the toast checks, ageBlockDefault and numBlockDefault, must refer to a
 * singleton object, so every read shares it. Each newXxxPickView function builds a factory around
 * the given activity and invokes it at once. Each call therefore yields a fresh picker tied to
 * that activity.
 */
package com.telrator.release.view

/**
 * The names ReleaseEventsActivity reads, each pointing at the small class of this package that
 * stands for it (the toast texts of its checks, its pickers and the blocks run after the age and
 * count pickers).
 */
val toastNoFriend = ActivityEmptyToast
val toastNoTitle = TitleEmptyToast
val toastNoTheme = ToastThemeEmpty
val toastNoLocation = ToastActivityAddressEmpty
val toastNoPushLocation = ToastPublishAddressEmpty
val toastNoContent = ToastActivityContentEmpty
val toastContentTooShort = ContentMinLengthToast
val toastNoNum = ParticipantCountToast
val toastNoSex = GenderEmptyToast
val toastNoAge = AgeRequiredToast
val toastNoReleasePerson = SenderEmptyToast
val toastNoStartTime = StartTimeEmptyToast
val toastNoEndTime = EndTimeEmptyToast
val toastStartAfterEnd = StartAfterEndToast
val toastNoPushAddress = PushAddressEmptyToast
val toastNoPushTime = PushTimeEmptyToast
val toastNoSendPerson = ToastSendObjectEmpty
val toastNoPushNum = ToastSendCountEmpty
val toastPushNumZero = ToastSendCountZero
val toastPushNumTooLarge = ToastSendCountTooLarge
/**
 * Unlike the fixed toasts above, this builds a new ToastText around the given text on each call.
 */
fun getErrorToast(text: String) = ToastText(text)
fun getReleaseSuccessToast() = ToastPublishSuccess
/**
 * Builds a new OnLocationFailedLambda on each call, carrying the failure message.
 */
fun getLocationFailedToast(message: String) = OnLocationFailedLambda(message)

fun newPhotoAdapter() = PhotoAdapterFactory()
/**
 * The trailing () calls invoke on the newly built factory, so the picker is returned, not the
 * factory. The other newXxxPickView functions follow the same pattern.
 */
fun newAgePickView(activity: ReleaseEventsActivity) = AgePickViewFactory(activity)()
fun newNumPickView(activity: ReleaseEventsActivity) = NumPickViewLambda(activity)()
fun newThemePickView(activity: ReleaseEventsActivity) = ThemePickViewLambda(activity)()
fun newPersonPickView(activity: ReleaseEventsActivity) = PersonPickViewLambda(activity)()
fun newSendPersonPickView(activity: ReleaseEventsActivity) = SendPersonPickViewLambda(activity)()
fun newActivitySexPickView(activity: ReleaseEventsActivity) = SexPickViewFactory(activity)()
fun newStartTimePickView(activity: ReleaseEventsActivity) = StartTimePickViewLambda(activity)()
fun newEndTimePickView(activity: ReleaseEventsActivity) = EndTimePickViewFactory(activity)()
fun newPushTimePickView(activity: ReleaseEventsActivity) = PushTimePickViewLambda(activity)()
fun newPushAddressPickView(activity: ReleaseEventsActivity) = PushAddressPickViewLambda(activity)()
/**
 * This is a getter, not a stored value: each read builds a new AgePickDismissAction bound to the
 * receiving activity. By contrast, ageBlockDefault is one shared object.
 */
val ReleaseEventsActivity.ageBlockInit get() = AgePickDismissAction(this)
val ageBlockDefault = AgeBlock
val ReleaseEventsActivity.numBlockInit get() = NumPickDismissAction(this)
val numBlockDefault = NumBlock

/** The activity's list helper in the two-argument form the push-address picker calls. */
fun <T> ReleaseEventsActivity.getResult(list: List<T>, index: Int): T? = list.getResult(index)
